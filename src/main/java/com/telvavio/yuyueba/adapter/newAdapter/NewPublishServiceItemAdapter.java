/*
 * Lists the appointments of a publish with image, title and detail. A delete tap records the
 * tapped view in anchorView and opens a full-screen confirmation popup centred over its window.
 * Confirming dismisses the popup and sends a GET with the appointment id. The OkHttp callback
 * turns the reply into a success flag and hands it to showDeleted. On the main thread, showDeleted
 * removes the item from the list on success, refreshes the rows and shows a toast.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.newbean.MyPublishServiceBean;
import app.util.ToastUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row adapter for published appointments. The delete row opens a confirmation popup, whose
 * confirm deletes that row's appointment from its publish.
 */
public class NewPublishServiceItemAdapter extends BaseAdapter {
    private Context context;
    private List<MyPublishServiceBean.Appointments> list;
    /**
     * Set by each delete tap just before the popup opens, and used only as the popup's anchor.
     * showIsOpenPopwin must run after it is set, since the field starts out null.
     */
    private View anchorView;

    /**
     * The list is kept by reference and changed in place by showDeleted, so the caller's list
     * loses deleted items too.
     */
    public NewPublishServiceItemAdapter(Context context, List<MyPublishServiceBean.Appointments> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder;
        // A new row inflates the layout and caches its views in a Holder tag, and a recycled row
        // takes the Holder back.
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.adapter_publishservice_item, null);
            holder.iv_head = convertView.findViewById(R.id.iv_head);
            holder.tv_service_name = convertView.findViewById(R.id.tv_service_name);
            holder.tv_service_content = convertView.findViewById(R.id.tv_service_content);
            holder.tv_service_num = convertView.findViewById(R.id.tv_service_num);

            holder.ll_reserve = convertView.findViewById(R.id.ll_reserve);
            holder.ll_time = convertView.findViewById(R.id.ll_time);
            holder.ll_delete = convertView.findViewById(R.id.ll_delete);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        //data填充
        Glide.with(context).load(UrlPath.IMAGE_HOST_NAME + list.get(position).getAppointmentImgUrl()).placeholder(R.drawable.get_photo)
                .error(R.drawable.get_photo).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(holder.iv_head);
        // Only title and detail text are written on each bind. The image above loads from the
        // image host plus the row's relative URL, with the placeholder used while loading and on
        // error.
        holder.tv_service_name.setText(list.get(position).getAppointmentTitle());
        holder.tv_service_content.setText(list.get(position).getAppointmentDetail());


        // The popup gets the tapped row's appointment, the one its confirm deletes.
        holder.ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The anchor must be stored before showIsOpenPopwin runs, because that method
                // reads the field rather than taking the view as an argument.
                anchorView = v;
                // The item is read at tap time, using the position this view was last bound to.
                showIsOpenPopwin(list.get(position));
            }
        });

        holder.ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return convertView;
    }


    private void showIsOpenPopwin(final MyPublishServiceBean.Appointments item) {

        try {
            View vPopWindow = LayoutInflater.from(context).inflate(
                    R.layout.popwin_delete_cache, null, false);
            // The popup fills the screen and is focusable, so it takes input until it is
            // dismissed. It is centred in the anchor's window with no offset.
            final PopupWindow popwin = new PopupWindow(vPopWindow,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popwin.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
            // The four text views come from the popup layout, and their texts are all set here.
            TextView tv_canel = vPopWindow.findViewById(R.id.tv_canel);
            TextView tv_save = vPopWindow.findViewById(R.id.tv_save);
            TextView tv_text = vPopWindow.findViewById(R.id.tv_text);
            TextView tv_num = vPopWindow.findViewById(R.id.tv_num);
            tv_text.setText("确定删除该服务吗？");
            tv_num.setText("删除后，系统将清除该条服务的内容");
            tv_canel.setText("再考虑一下");
            tv_save.setText("确定删除");

            tv_canel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popwin.dismiss();
                }
            });
            tv_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the request starts. The outcome shows later only as
                    // a toast, and the row stays until showDeleted removes it.
                    popwin.dismiss();
                    deleteService(item);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //删除该项服务：只有服务器答200时才移除这一行，其余都提示删除失败
    private void deleteService(final MyPublishServiceBean.Appointments item) {
        // The appointment id goes in the query string of a GET, e.g. an id of 12 gives
        // DELETE_SERVICE_IN_SET followed by ?appointmentId=12.
        Request request = new Request.Builder()
                .url(UrlPath.DELETE_SERVICE_IN_SET + "?appointmentId=" + item.getAppointmentId())
                .get()
                .build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure counts as not deleted, so the list stays unchanged and the
                // failure toast appears.
                showDeleted(item, false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                boolean deleted = false;
                try {
                    // A status of 200 counts whether it arrives as a number or a string. A missing
                    // status, any other status or a body that is not JSON all leave deleted false.
                    deleted = "200".equals(new JSONObject(response.body().string()).optString("status"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showDeleted(item, deleted);
            }
        });
    }

    // OkHttp answers on its own thread; the list and the toast change on the main thread.
    private void showDeleted(final MyPublishServiceBean.Appointments item, final boolean deleted) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (deleted) {
                    // Removal goes by item, not position, so rows that shifted while the request
                    // ran do not matter. notifyDataSetChanged must follow so the ListView drops
                    // the row.
                    list.remove(item);
                    notifyDataSetChanged();
                }
                ToastUtil.showShortToast(context, deleted ? "删除服务成功" : "删除服务失败");
            }
        });
    }

    /**
     * Filled once per inflated row in getView and reused through the view tag.
     */
    class Holder {
        ImageView iv_head;
        TextView tv_service_name;
        TextView tv_service_content;
        TextView tv_service_num;

        LinearLayout ll_delete;
        LinearLayout ll_reserve;
        LinearLayout ll_time;
    }
}
