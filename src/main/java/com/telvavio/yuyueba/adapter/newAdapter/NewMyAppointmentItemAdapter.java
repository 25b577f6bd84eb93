/*
 * Binds each order detail row to a list item showing an image, title, booking number, optional
 * time, a status label and action buttons chosen by the row's orderType and orderKind. Button taps
 * either start other screens with Intent extras drawn from the row, orderBean, address and
 * publishId, or call one of three helpers that POST a form to a server endpoint through OkHttp. On
 * a "200" status reply, each helper posts an OrderEvent on EventBus's default bus. The
 * serviceDetailBean field is rebuilt on every getView call, and each row's delete-order handler
 * keeps its own reference to the bean built for it.
 */
package com.telvavio.yuyueba.adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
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
import com.telvavio.yuyueba.bean.newbean.MyPublishOrderBean;
import com.telvavio.yuyueba.bean.newbean.OrderEvent;
import com.telvavio.yuyueba.bean.newbean.ServiceDetailBean;
import com.telvavio.yuyueba.ui.activity.New.AssessActivity;
import com.telvavio.yuyueba.ui.activity.New.MyAppointmentActivity;
import com.telvavio.yuyueba.ui.activity.New.SeeAssessActivity;
import com.telvavio.yuyueba.ui.activity.TimeYuYueDetailListActivity;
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

public class NewMyAppointmentItemAdapter extends BaseAdapter {

    private Context context;
    /**
     * Rows backing getCount and getItem. Click handlers call list.get(i) when tapped rather than
     * when bound, so they read whatever element sits at that index at tap time.
     */
    private List<MyPublishOrderBean.OrderDetailList> list;
    private String publishId;
    private String address;
    /**
     * Supplies the contacts used by the dial button and the status that the delete-order button
     * checks, and is shared by every row.
     */
    private MyPublishOrderBean orderBean;
    /**
     * Starts as an empty bean and is replaced at the end of every getView call, so after binding
     * it holds the bean of the last row bound.
     */
    private ServiceDetailBean serviceDetailBean;
    private String publishName;

    public NewMyAppointmentItemAdapter(Context context, List<MyPublishOrderBean.OrderDetailList> list,
                                       String publishId, String address, String publishName,
                                       MyPublishOrderBean orderBean) {
        this.context = context;
        this.list = list;
        this.publishId = publishId;
        this.address = address;
        this.publishName = publishName;
        this.orderBean = orderBean;
        serviceDetailBean = new ServiceDetailBean();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are stable only while the list order stays the
        // same.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A freshly inflated view gets a Holder stored as its tag. A recycled view reuses that
        // Holder, so findViewById runs once per view and not once per bind.
        Holder holder;
        if (view == null) {
            holder = new Holder();
            view = View.inflate(context, R.layout.adapter_my_appointment_item, null);
            holder.iv_head = view.findViewById(R.id.iv_head);
            holder.tv_service_name = view.findViewById(R.id.tv_service_name);
            holder.ll_reserve = view.findViewById(R.id.ll_reserve);
            holder.ll_time = view.findViewById(R.id.ll_time);
            holder.tv_yuyue_number = view.findViewById(R.id.tv_yuyue_number);
            holder.tv_time = view.findViewById(R.id.tv_time);
            holder.tv_status = view.findViewById(R.id.tv_status);
            holder.ll_edit = view.findViewById(R.id.ll_edit);
            holder.ll_see_score = view.findViewById(R.id.ll_see_score);
            holder.ll_delete_order = view.findViewById(R.id.ll_delete_order);
            holder.ll_go_score = view.findViewById(R.id.ll_go_score);
            holder.ll_delete_order_new = view.findViewById(R.id.ll_delete_order_new);
            holder.llTimeLayout = view.findViewById(R.id.llTimeLayout);
            holder.llFinishLayout = view.findViewById(R.id.llFinishLayout);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // The image URL is the host prefix joined directly with the row's relative path. The
        // get_photo drawable shows while loading and again if the load fails.
        Glide.with(context)
                .load(UrlPath.IMAGE_HOST_NAME + list.get(i).getAppointmentImgUrl())
                .placeholder(R.drawable.get_photo)
                .error(R.drawable.get_photo)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.iv_head);
        holder.tv_service_name.setText(list.get(i).getAppointmentTitle());
        holder.tv_yuyue_number.setText(list.get(i).getTimeNumber());
        // Only orderKind 1 shows the time row, filled with the date and start time joined by a
        // single space. Any other kind hides the row and leaves the old text in place.
        if (list.get(i).getOrderKind() == 1) {
            holder.tv_time.setText(list.get(i).getTimeDate() + " " + list.get(i).getTimeStart());
            holder.llTimeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.llTimeLayout.setVisibility(View.GONE);
        }
        // A recycled view keeps the visibility set by its previous row, so every action button is
        // hidden first. The status branch below then reveals only the buttons that fit this row.
        holder.ll_edit.setVisibility(View.GONE);
        holder.ll_time.setVisibility(View.GONE);
        holder.ll_see_score.setVisibility(View.GONE);
        holder.ll_delete_order.setVisibility(View.GONE);
        holder.ll_go_score.setVisibility(View.GONE);
        holder.ll_delete_order_new.setVisibility(View.GONE);
        Log.e("tag", "OrderList" + list.get(i).toString());
        // orderType is compared as a string. "1" shows the cancel and dial buttons, plus finish
        // for kind 3. "3" shows rate, "4" shows view-rating and delete, and "5" shows delete, plus
        // the booking-list button for kind 1. "2" shows only its label.
        if (list.get(i).getOrderType().equals("1")) {
            holder.tv_status.setText("已预约");
            holder.ll_edit.setVisibility(View.VISIBLE);
            holder.ll_time.setVisibility(View.VISIBLE);
            holder.ll_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the first contact of type 3 or 4 starts a dial screen. With no such
                    // contact, the tap does nothing.
                    if (orderBean.getContacts().size() > 0) {
                        for (int index = 0; index < orderBean.getContacts().size(); index++) {
                            if (orderBean.getContacts().get(index).getContactType() == 3 || orderBean.getContacts().get(index).getContactType() == 4) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + orderBean.getContacts().get(index).getContactNum()));
                                context.startActivity(intent);
                                break;
                            }
                        }
                    }
                }
            });
            holder.ll_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A width and height of -1 (MATCH_PARENT) make the confirmation layout fill
                    // the window, and focusable true lets the popup take key input such as back.
                    final View popView1 = LayoutInflater.from(context).inflate(R.layout.popwin_delete, null, false);
                    final PopupWindow popwin = new PopupWindow(popView1, -1, -1, true);
                    popwin.showAtLocation(view, Gravity.CENTER, 0, 0);
                    TextView tv_canel = popView1.findViewById(R.id.tv_canel);
                    TextView tv_save = popView1.findViewById(R.id.tv_save);
                    TextView tv_text = popView1.findViewById(R.id.tv_text);
                    tv_text.setText("确认取消此项预约吗？");
                    tv_canel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popwin.dismiss();
                        }
                    });
                    tv_save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup closes before the request starts. Both ids become strings
                            // through "" concatenation, so a numeric id such as 42 is sent as
                            // "42".
                            popwin.dismiss();
                            cancelService("" + list.get(i).getOrderId(), "" + list.get(i).getTimeId());

                        }
                    });
                }
            });
            // Inside this branch the orderType test is already true, so orderKind == 3 alone
            // decides whether the finish button appears.
            if (list.get(i).getOrderType().equals("1") && list.get(i).getOrderKind() == 3) {
                holder.llFinishLayout.setVisibility(View.VISIBLE);
                holder.llFinishLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Called straight from the click handler. finishService only enqueues the
                        // call, so the UI thread does not wait for the network.
                        finishService("" + list.get(i).getOrderId(), "" + list.get(i).getTimeId());

                    }
                });
            } else {
                holder.llFinishLayout.setVisibility(View.GONE);
            }
        } else if (list.get(i).getOrderType().equals("2")) {
            holder.tv_status.setText("进行中");
            holder.llFinishLayout.setVisibility(View.GONE);
        } else if (list.get(i).getOrderType().equals("3")) {
            holder.tv_status.setText("待评分");
            holder.llFinishLayout.setVisibility(View.GONE);
            holder.ll_go_score.setVisibility(View.VISIBLE);
        } else if (list.get(i).getOrderType().equals("4")) {
            holder.tv_status.setText("已完成");
            holder.llFinishLayout.setVisibility(View.GONE);
            holder.ll_see_score.setVisibility(View.VISIBLE);
            holder.ll_delete_order_new.setVisibility(View.VISIBLE);
        } else if (list.get(i).getOrderType().equals("5")) {
            holder.tv_status.setText("已取消");
            if (list.get(i).getOrderKind() == 1) {
                holder.ll_delete_order.setVisibility(View.VISIBLE);
                holder.llFinishLayout.setVisibility(View.GONE);
            } else {
                holder.ll_delete_order.setVisibility(View.GONE);
                holder.llFinishLayout.setVisibility(View.GONE);
            }
            holder.ll_delete_order_new.setVisibility(View.VISIBLE);
        }

        // Each getView call fills a new ServiceDetailBean, and the click handler keeps the one made
        // for row i.
        serviceDetailBean = new ServiceDetailBean();
        final ServiceDetailBean rowBean = serviceDetailBean;
        serviceDetailBean.setAppointmentId(list.get(i).getAppointmentId());
        // Parses the same orderType string tested above, so "4" becomes 4. A non-numeric value
        // throws NumberFormatException during binding.
        serviceDetailBean.setAppointmentType(Integer.parseInt(list.get(i).getOrderType()));
        serviceDetailBean.setAppointmentImgUrl(list.get(i).getAppointmentImgUrl());
        serviceDetailBean.setAppointmentTitle(list.get(i).getAppointmentTitle());
        serviceDetailBean.setAppointmentDetail(list.get(i).getAppointmentDetail());
        serviceDetailBean.setUserId(list.get(i).getUserId());
        serviceDetailBean.setTimeStart(list.get(i).getTimeStart());
        // A null duration leaves the duration unset in this row's bean.
        if (list.get(i).getTimeDuration() != null) {
            serviceDetailBean.setTimeDuration(Integer.parseInt(list.get(i).getTimeDuration()));
        }
        serviceDetailBean.setAppointmentStatus(list.get(i).getAppointmentStatus());

        // Deletes the order behind the row tapped. The row disappears only after a successful
        // reply posts OrderEvent and a subscriber reloads the list.
        holder.ll_delete_order_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleOrder("" + list.get(i).getOrderId());
            }
        });
        holder.ll_delete_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both orderBean.getStatus() and this row's bean appointment status must be 1 to
                // open the booking list; otherwise an alert is shown.
                if (orderBean.getStatus().equals("1") && rowBean.getAppointmentStatus() == 1) {
                    // Passes the appointment id as a string, this row's bean, and the address and
                    // publishId given to the constructor.
                    Intent i1 = new Intent(context, TimeYuYueDetailListActivity.class);
                    i1.putExtra("serviceId", "" + list.get(i).getAppointmentId());
                    i1.putExtra("serviceDetailBean", rowBean);
                    i1.putExtra("address", address);
                    i1.putExtra("publishId", publishId);
                    context.startActivity(i1);
                } else {
                    ToastUtil.showShortToast(context, "该服务已下架或删除");
                }
            }
        });
        holder.ll_see_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, SeeAssessActivity.class);
                // The row object is cast to Serializable for the extra. If the element type does
                // not implement it, the tap throws ClassCastException.
                intent.putExtra("OrderDetailList", (Serializable) list.get(i));
                context.startActivity(intent);
            }
        });
        holder.ll_go_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same extra key as the view-rating button, so the rating screen receives
                // the whole row under "OrderDetailList".
                Intent intent = new Intent(context, AssessActivity.class);
                intent.putExtra("OrderDetailList", (Serializable) list.get(i));
                context.startActivity(intent);
            }
        });

        return view;
    }

    /**
     * A new thread builds a fresh client and request and enqueues the call. enqueue returns at
     * once and runs the callbacks on an OkHttp worker thread, so the thread only schedules the
     * request.
     */
    private void deleOrder(final String orderId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                RequestBody formBody = new FormBody.Builder()
                        .add("orderId", orderId)
                        .build();
                Request request1 = new Request.Builder()
                        .url(UrlPath.DELETE_ORDER)
                        .post(formBody)
                        .build();
                Call call1 = client.newCall(request1);
                call1.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // string() reads the whole body once. A body that is not a JSON object
                            // raises JSONException, which is caught and printed, so no event is
                            // posted.
                            JSONObject object = new JSONObject(response.body().string());
                            System.out.println("删除订单返回" + object);
                            // Only a "status" field equal to the string "200" posts OrderEvent.
                            // The post happens on the OkHttp worker thread, so each subscriber's
                            // thread mode decides where it is handled.
                            if (object.has("status") && object.getString("status").equals("200")) {
                                EventBus.getDefault().post(new OrderEvent());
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
     * Works like deleOrder but also sends timeId to the cancel endpoint and reports network
     * failure to the user.
     */
    private void cancelService(final String orderId, final String timeId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient client = new OkHttpClient();
                RequestBody formBody = new FormBody.Builder()
                        .add("orderId", orderId)
                        .add("timeId", timeId)
                        .build();
                Request request1 = new Request.Builder()
                        .url(UrlPath.CANEL_ORDER)
                        .post(formBody)
                        .build();
                Call call1 = client.newCall(request1);
                call1.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // onFailure runs on a worker thread, so the toast is posted to a Handler
                        // on the main Looper so that it is shown from the UI thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShortToast(context, "取消预约失败，请检查网络");
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject object = new JSONObject(response.body().string());
                            System.out.println("取消预约返回" + object);
                            // Any reply other than status "200", including a missing status field,
                            // ends silently with no toast and no event.
                            if (object.has("status") && object.getString("status").equals("200")) {
                                EventBus.getDefault().post(new OrderEvent());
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
     * Unlike the other two helpers, this one builds the call on the calling thread, normally the
     * UI thread from the click handler, and relies on enqueue for the background work.
     */
    private void finishService(String orderId, String timeId) {
        OkHttpClient client = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("orderId", orderId)
                .add("timeId", timeId)
                .build();
        Request request1 = new Request.Builder()
                .url(UrlPath.FINISH_SERVICE)
                .post(formBody)
                .build();
        Call call1 = client.newCall(request1);
        call1.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ((MyAppointmentActivity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    System.out.println("结束服务返回" + object);
                    if (object.has("status")) {
                        // The code is read on the worker thread and captured as final for the UI
                        // runnable. The toasts and the event post then run on the UI thread.
                        final String code = object.getString("status");
                        ((MyAppointmentActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Status "200" shows a toast and posts OrderEvent, and "201" shows
                                // a different toast. Any other code, or a reply with no status
                                // field, produces no feedback.
                                if (code.equals("200")) {
                                    ToastUtil.showShortToast(context, "服务已完成");
                                    EventBus.getDefault().post(new OrderEvent());
                                }
                                if (code.equals("201")) {
                                    ToastUtil.showShortToast(context, "修改订单状态失败");
                                }
                            }
                        });

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Holds the row's views after the first inflate. getView assigns only some of these fields,
     * and the others stay null.
     */
    class Holder {
        ImageView iv_head;
        LinearLayout ll_reserve;
        LinearLayout ll_time;
        LinearLayout ll_go_score;
        LinearLayout ll_delete;
        LinearLayout ll_edit;
        LinearLayout ll_see_score;
        LinearLayout ll_delete_order;
        LinearLayout ll_delete_order_new;
        TextView tv_service_name;
        TextView tv_yuyue_number;
        TextView tv_time;
        TextView tv_status;
        TextView tv_service_num;
        TextView tv_service_content;
        TextView tv_username;
        LinearLayout llTimeLayout, llFinishLayout;
    }
}
