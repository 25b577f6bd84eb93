/*
 * Lists DetailsBean entries with their text and image count, and deletes them only after the
 * server confirms. The delete button closes the slid row and posts the detail id as a form field.
 * On a "200" status every entry with that id leaves the list, on the main thread. A network
 * failure shows a failure toast. Any other status leaves the list unchanged with no toast.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.newbean.DetailsBean;
import com.telvavio.yuyueba.ui.customView.SideslipListView;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import app.util.ToastUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The user's photo-text library: each entry's text and its number of images; a slid row can be
 * deleted.
 */
public class MyPhotoTextListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<DetailsBean> mList;
    private final SideslipListView mListView;

    public MyPhotoTextListAdapter(Context context, List<DetailsBean> list, SideslipListView listView) {
        this.mContext = context;
        this.mList = list;
        this.mListView = listView;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public DetailsBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_photo_text, null);
        }
        // Final so the delete listener can capture it; a null image list counts as zero images in
        // the count text.
        final DetailsBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(bean.getDetailName());
        ((TextView) convertView.findViewById(R.id.tv_photo_count)).setText(
                (bean.getImageDetailList() == null ? 0 : bean.getImageDetailList().size()) + "张图片");
        convertView.findViewById(R.id.txtv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the slid row is closed here; the entry stays visible until the server
                // confirms.
                mListView.turnNormal();
                deleteDetail(bean.getDetailId());
            }
        });
        return convertView;
    }

    private void deleteDetail(final String detailId) {
        // A null id is sent as an empty field value instead of being passed to the builder.
        FormBody body = new FormBody.Builder().add("detailId", detailId == null ? "" : detailId).build();
        // An asynchronous POST on a new OkHttpClient; its callbacks run on OkHttp's threads, hence
        // the Handler posts.
        new OkHttpClient().newCall(new Request.Builder().url(UrlPath.DELETE_MY_DETAILS_LIST).post(body).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // The toast is posted to the main looper like every other UI change in
                        // this adapter.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShortToast(mContext, "删除失败");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if ("200".equals(new JSONObject(response.body().string()).optString("status"))) {
                                // The answer comes on OkHttp's thread: the list and toast are updated on the main one.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Walking backwards keeps removals from shifting entries
                                        // still to be checked, and every match is removed. With
                                        // matches at 1 and 2 in a list of 4, index 3 is kept, then
                                        // 2 and 1 are removed.
                                        for (int i = mList.size() - 1; i >= 0; i--) {
                                            if (TextUtils.equals(detailId, mList.get(i).getDetailId())) {
                                                mList.remove(i);
                                            }
                                        }
                                        // Runs even when no entry matched, such as when the list
                                        // was reloaded meanwhile.
                                        notifyDataSetChanged();
                                        ToastUtil.showShortToast(mContext, "删除成功");
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // A body that is not JSON is only logged and gives no toast.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
