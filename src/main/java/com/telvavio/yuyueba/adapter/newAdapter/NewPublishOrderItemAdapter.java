/*
 * Binds a list of order rows to a layout whose status label and action buttons depend on each
 * row's order type, and whose time line depends on its order kind. Taps on a row's buttons either
 * open the dialer with the customer's number, open SeeAssessActivity with the row's bean, or send
 * a form POST that starts a service, finishes it or deletes the order. The replies arrive on
 * OkHttp's callback thread. A reply with status 200 posts a new MessageEvent on the default
 * EventBus, and a network failure shows a toast on the main thread. Nothing in this adapter
 * changes its list; the event is the only sign of success.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.UrlPath;
import com.telvavio.yuyueba.bean.newbean.MessageEvent;
import com.telvavio.yuyueba.bean.newbean.MyPublishOrderBean;
import com.telvavio.yuyueba.ui.activity.New.SeeAssessActivity;
import app.util.ToastUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NewPublishOrderItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Rows shown, held by reference. getCount, getItem and every click listener read it when they
     * run, so the adapter sees changes the caller makes to the same list.
     */
    private List<MyPublishOrderBean.OrderDetailList> list;
    private MyPublishOrderBean orderBean;


    public NewPublishOrderItemAdapter(Context context, List<MyPublishOrderBean.OrderDetailList> list, MyPublishOrderBean orderBean) {
        this.context = context;
        this.list = list;
        this.orderBean = orderBean;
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
        // The id is just the row index, so it moves when rows shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final Holder holder;
        // Views are recycled. A new row inflates the layout and caches its child views in a Holder
        // set as the tag, and a reused row takes that Holder back. Every visible state below must
        // therefore be set again on each call.
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.adapter_publish_order_item, null);
            holder.iv_head = convertView.findViewById(R.id.iv_head);
            holder.tv_service_name = convertView.findViewById(R.id.tv_service_name);

            holder.ll_reserve = convertView.findViewById(R.id.ll_reserve);
            holder.ll_time = convertView.findViewById(R.id.ll_time);
            holder.tv_yuyue_number = convertView.findViewById(R.id.tv_yuyue_number);
            holder.tv_username = convertView.findViewById(R.id.tv_username);
            holder.tv_time = convertView.findViewById(R.id.tv_time);
            holder.tvStartService = convertView.findViewById(R.id.tvStartService);
            holder.tv_status = convertView.findViewById(R.id.tv_status);
            holder.ll_edit = convertView.findViewById(R.id.ll_edit);
            holder.ll_end = convertView.findViewById(R.id.ll_end);
            holder.ll_see_score = convertView.findViewById(R.id.ll_see_score);
            holder.ll_delete_order = convertView.findViewById(R.id.ll_delete_order);
            holder.llTimeLayout = convertView.findViewById(R.id.llTimeLayout);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        //data填充
        Glide.with(context).load(UrlPath.IMAGE_HOST_NAME + list.get(position).getAppointmentImgUrl()).placeholder(R.drawable.get_photo)
                .error(R.drawable.get_photo).centerCrop().transition(DrawableTransitionOptions.withCrossFade()).into(holder.iv_head);
        // Title, time number and user name are rewritten on every bind. The image above is loaded
        // by Glide from the image host joined with the row's relative URL, with the placeholder
        // also used on error.
        holder.tv_service_name.setText(list.get(position).getAppointmentTitle());
        holder.tv_yuyue_number.setText(list.get(position).getTimeNumber());
        holder.tv_username.setText(list.get(position).getUserName());
        // Only orderKind 1 rows show a time, as timeDate and timeStart joined by one space. Other
        // kinds hide the whole time layout rather than clearing its text.
        if (list.get(position).getOrderKind() == 1) {
            holder.tv_time.setText(list.get(position).getTimeDate() + " " + list.get(position).getTimeStart());
            holder.llTimeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.llTimeLayout.setVisibility(View.GONE);
        }

        // Every action button is hidden first so a recycled row never keeps the buttons of the
        // order it showed before. The branches below then turn on only the ones that order type
        // allows.
        holder.ll_edit.setVisibility(View.GONE);
        holder.ll_time.setVisibility(View.GONE);
        holder.ll_end.setVisibility(View.GONE);
        holder.ll_see_score.setVisibility(View.GONE);
        holder.ll_delete_order.setVisibility(View.GONE);

        // Order type is compared as a string. "1" shows the call and time buttons, "2" the end
        // button, "3" none, "4" the score and delete buttons, and "5" only delete.
        if (list.get(position).getOrderType().equals("1")) {
            holder.tv_status.setText("已预约");
            holder.ll_edit.setVisibility(View.VISIBLE);
            holder.ll_time.setVisibility(View.VISIBLE);

            // The label set here is what the ll_time listener later matches on. orderKind 1 gets
            // the label that leads to startService, and any other kind gets the one that leads to
            // finishService. For example, a type "1" row of kind 2 finishes directly, with no
            // start step.
            if(list.get(position).getOrderKind() ==1){
                holder.tvStartService.setText("开始服务");
            }else {
                holder.tvStartService.setText("完成服务");
            }
            // ACTION_DIAL only opens the dialer with the number filled in and places no call, so
            // no call permission is involved.
            holder.ll_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + list.get(position).getUserPhonenum()));
                    context.startActivity(dialIntent);
                }
            });
        } else if (list.get(position).getOrderType().equals("2")) {
            holder.tv_status.setText("进行中");
            holder.ll_end.setVisibility(View.VISIBLE);
        } else if (list.get(position).getOrderType().equals("3")) {
            holder.tv_status.setText("待评分");
        } else if (list.get(position).getOrderType().equals("4")) {
            holder.tv_status.setText("已完成");
            holder.ll_see_score.setVisibility(View.VISIBLE);
            holder.ll_delete_order.setVisibility(View.VISIBLE);
        } else if (list.get(position).getOrderType().equals("5")) {
            holder.tv_status.setText("已取消");
            holder.ll_delete_order.setVisibility(View.VISIBLE);
        }

        // These three listeners are set on every bind whatever the type. Buttons left GONE above
        // receive no taps, and each listener reads its row from list at click time.
        holder.ll_see_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SeeAssessActivity.class);
                // The bean is passed as a Serializable extra under the key "OrderDetailList",
                // which the receiving activity must read under the same key. The cast throws at
                // click time if the row class is not Serializable.
                intent.putExtra("OrderDetailList", (Serializable) list.get(position));
                context.startActivity(intent);
            }
        });

        holder.ll_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids become strings by concatenation with an empty string, e.g. an orderId of 57
                // is sent as "57".
                finishService("" + list.get(position).getOrderId(), "" + list.get(position).getTimeId());
            }
        });

        holder.ll_delete_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteOrder("" + list.get(position).getOrderId());
            }
        });

        holder.ll_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is made from the label on screen, not from orderKind, so these
                // strings must stay identical to the ones set in the branch above.
                if (holder.tvStartService.getText().toString().equals("开始服务")) {
                    startService("" + list.get(position).getOrderId(), "" + list.get(position).getTimeId());
                } else if (holder.tvStartService.getText().toString().equals("完成服务")) {
                    finishService("" + list.get(position).getOrderId(), "" + list.get(position).getTimeId());
                }
            }
        });

        return convertView;
    }


    /**
     * Posts orderId and timeId as a form to START_SERVICE. The request is built on a new thread,
     * but enqueue sends it on OkHttp's own dispatcher, so both callbacks run off the main thread.
     */
    private void startService(final String orderId, final String timeId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient mOkHttpClient = new OkHttpClient();
                FormBody.Builder formBuilder = new FormBody.Builder();
                formBuilder.add("orderId", orderId);
                formBuilder.add("timeId", timeId);
                RequestBody formBody = formBuilder.build();
                Request request = new Request.Builder()
                        .url(UrlPath.START_SERVICE)
                        .post(formBody)
                        .build();
                Call call = mOkHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        showFailure();

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // The whole body is parsed as one JSON object. A body that is not JSON
                            // is only logged, with no toast and no event.
                            JSONObject object = new JSONObject(response.body().string());
                            System.out.println("开始服务返回" + object);
                            // getString coerces numbers, so a status of 200 counts whether it
                            // arrives as a number or a string. Any other status, or a missing one,
                            // does nothing.
                            if (object.has("status") && object.getString("status").equals("200")) {
                                // The event carries no data; it only signals that an order
                                // changed.
                                EventBus.getDefault().post(new MessageEvent());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Same request and reply handling as startService, aimed at FINISH_SERVICE. Both the end
     * button and the finish label of ll_time lead here.
     */
    private void finishService(final String orderId, final String timeId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient mOkHttpClient = new OkHttpClient();
                FormBody.Builder formBuilder = new FormBody.Builder();
                formBuilder.add("orderId", orderId);
                formBuilder.add("timeId", timeId);
                RequestBody formBody = formBuilder.build();
                Request request = new Request.Builder()
                        .url(UrlPath.FINISH_SERVICE)
                        .post(formBody)
                        .build();
                Call call = mOkHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        showFailure();

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            System.out.println("结束服务返回" + object);
                            if (object.has("status") && object.getString("status").equals("200")) {
                                EventBus.getDefault().post(new MessageEvent());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Posts only orderId to DELETE_ORDER. As with the other two requests, the row stays in list;
     * success is reported only through the MessageEvent.
     */
    private void deleteOrder(final String orderId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient mOkHttpClient = new OkHttpClient();
                FormBody.Builder formBuilder = new FormBody.Builder();
                formBuilder.add("orderId", orderId);
                RequestBody formBody = formBuilder.build();
                Request request = new Request.Builder()
                        .url(UrlPath.DELETE_ORDER)
                        .post(formBody)
                        .build();
                Call call = mOkHttpClient.newCall(request);
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        showFailure();

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            System.out.println("删除订单返回" + object);
                            if (object.has("status") && object.getString("status").equals("200")) {
                                EventBus.getDefault().post(new MessageEvent());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Failures are reported on OkHttp's thread, so the toast is posted to the main looper, where
     * Android allows toasts.
     */
    private void showFailure() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(context, "请检查网络");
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
        TextView tv_yuyue_number;
        TextView tv_username;
        TextView tv_time;
        TextView tv_status;
        LinearLayout ll_delete;
        LinearLayout ll_reserve;
        LinearLayout ll_time;
        LinearLayout ll_edit;
        LinearLayout ll_end;
        LinearLayout ll_see_score;
        LinearLayout ll_delete_order;
        TextView tvStartService;
        LinearLayout llTimeLayout;
    }
}
