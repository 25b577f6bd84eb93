/*
 * Backs a SideslipListView of CameraUrlBean entries kept in the caller's list. In type 2 each
 * row's tick image mirrors the bean's is_check flag, a tap flips it, and the bean is posted on the
 * default EventBus after every flip so a subscriber can collect the picked cameras. In other types
 * the slide-out delete button closes the slid row with turnNormal and sends a delete request with
 * the camera id. The bean leaves the list only after a response whose status is "200", and that
 * change runs on the main thread.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.newbean.CameraUrlBean;
import com.telvavio.yuyueba.ui.customView.SideslipListView;

import org.greenrobot.eventbus.EventBus;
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
 * The user's cameras. Type 2 picks cameras for a publish (each tap flips the row and posts its
 * bean on the EventBus); any other type lets a slid row be deleted.
 */
public class MyCameraListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<CameraUrlBean> mList;
    /**
     * Kept so a delete tap can put the slid row back before the request is sent.
     */
    private final SideslipListView mListView;
    /**
     * 2 selects the picking mode; any other value gives the delete mode.
     */
    private final int type;

    public MyCameraListAdapter(Context context, List<CameraUrlBean> list, SideslipListView listView, int type) {
        this.mContext = context;
        this.mList = list;
        this.mListView = listView;
        this.type = type;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CameraUrlBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Views are looked up once per inflated row and stored in the tag, so reused rows skip
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_web_list, null);
            holder.delete = convertView.findViewById(R.id.delete);
            holder.name = convertView.findViewById(R.id.tv_camera_name);
            holder.sn = convertView.findViewById(R.id.tv_camera_id);
            holder.rl_check = convertView.findViewById(R.id.rl_check);
            holder.txtv_delete = convertView.findViewById(R.id.txtv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CameraUrlBean bean = mList.get(position);
        holder.name.setText(bean.getWebcamName());
        holder.sn.setText(bean.getWebcamDevicesn());
        // Set on every bind in both modes, so a reused row shows this bean's flag.
        holder.delete.setBackgroundResource(bean.isIs_check() ? R.drawable.icon_fabu_selected : R.drawable.icon_fabu_default);
        if (type == 2) {
            holder.txtv_delete.setVisibility(View.GONE);
            holder.delete.setVisibility(View.VISIBLE);
            // getView runs again for each reused row, so the listener is replaced every time and
            // always captures the bean now shown.
            holder.rl_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag lives on the bean, so it survives scrolling; the image is updated
                    // directly because the adapter is not notified.
                    bean.setIs_check(!bean.isIs_check());
                    holder.delete.setBackgroundResource(bean.isIs_check() ? R.drawable.icon_fabu_selected : R.drawable.icon_fabu_default);
                    // The same bean is posted for both checking and unchecking, and subscribers
                    // read isIs_check to tell which.
                    EventBus.getDefault().post(bean);
                }
            });
        } else {
            holder.txtv_delete.setVisibility(View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
            holder.txtv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListView.turnNormal();
                    deleteCamera(bean.getWebcamId());
                }
            });
        }
        return convertView;
    }

    private void deleteCamera(final String id) {
        // Each delete builds its own OkHttpClient and sends an asynchronous GET with the camera id
        // as the id query parameter.
        new OkHttpClient().newCall(new Request.Builder().url(UrlPath.DELETE_CAMERA + "?id=" + id).get().build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // Any status other than "200" leaves the list as it is; a body that is
                            // not JSON falls into the catch and is only logged.
                            if ("200".equals(new JSONObject(response.body().string()).optString("status"))) {
                                // The answer comes on OkHttp's thread: the toast is shown on the main one.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The bean is found again by id rather than by position,
                                        // since rows may have changed while the request was out;
                                        // only the first match is removed.
                                        for (int i = 0; i < mList.size(); i++) {
                                            if (TextUtils.equals(id, mList.get(i).getWebcamId())) {
                                                mList.remove(i);
                                                notifyDataSetChanged();
                                                break;
                                            }
                                        }
                                        ToastUtil.showShortToast(mContext, "删除成功");
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    class ViewHolder {
        ImageView delete;
        TextView name;
        TextView sn;
        TextView txtv_delete;
        RelativeLayout rl_check;
    }
}
