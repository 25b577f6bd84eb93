/*
 * Lists NewHomeItemBean drafts and deletes them optimistically. A delete tap takes the row out of
 * the list at once, resets the slid row, then sends the request. If the request fails, the status
 * is not "200" or the body cannot be parsed, restoreDraft puts the same bean back. A success only
 * shows a toast.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.newbean.NewHomeItemBean;
import com.telvavio.yuyueba.ui.customView.SideslipListView;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import app.util.ToastUtil;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The user's draft publishes; a slid row can be deleted.
 */
public class MyDraftsAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<NewHomeItemBean> mList;
    private final SideslipListView mListView;

    public MyDraftsAdapter(Context context, List<NewHomeItemBean> list, SideslipListView listView) {
        this.mContext = context;
        this.mList = list;
        this.mListView = listView;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public NewHomeItemBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_drafts, null);
        }
        final NewHomeItemBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_drafts_title)).setText(bean.getPublishName());
        ((TextView) convertView.findViewById(R.id.tv_drafts_time)).setText(bean.getAddTime());
        convertView.findViewById(R.id.txtv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row disappears before the server answers; the captured position and bean go
                // to deleteDraft so a failure can put the draft back where it was.
                mList.remove(position);
                notifyDataSetChanged();
                mListView.turnNormal();
                deleteDraft(bean.getPublishId(), position, bean);
            }
        });
        return convertView;
    }

    /**
     * Called from OkHttp's threads, so the list and toast are handled on the main looper. The
     * index is clamped: if a 5-row list lost row 4 and another deletion then left 3 rows, the bean
     * returns at index 3, the end, instead of throwing.
     */
    private void restoreDraft(final int position, final NewHomeItemBean bean) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mList.add(Math.min(position, mList.size()), bean);
                notifyDataSetChanged();
                ToastUtil.showShortToast(mContext, "删除失败");
            }
        });
    }

    private void deleteDraft(int publishId, final int position, final NewHomeItemBean bean) {
        // A fresh OkHttpClient sends an asynchronous GET with the publish id as a query parameter.
        new OkHttpClient().newCall(new Request.Builder().url(UrlPath.DELTETE_DRAFTS + "?publishId=" + publishId).get().build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        restoreDraft(position, bean);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            if ("200".equals(new JSONObject(response.body().string()).optString("status"))) {
                                // The answer comes on OkHttp's thread: the toast is shown on the main one.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showShortToast(mContext, "删除成功");
                                    }
                                });
                            } else {
                                restoreDraft(position, bean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A body that is not JSON also counts as a failure and restores the
                            // draft.
                            restoreDraft(position, bean);
                        }
                    }
                });
    }
}
