/*
 * Shows one business order, fetched by the buyOrdersId in the launching Intent, and lets the user
 * delete it. onCreate binds the views, reads the id, starts loadOrderDetail and wires the click
 * handlers. A successful load stores the order and calls refreshOrderViews, which picks the
 * header, time text and bottom areas from orderType 1, 2 or 3. For type 2 a CountdownThread lowers
 * differTime on the shared order once a second and repaints through runOnUiThread; at zero it
 * switches the order to type 3 and posts an EventBus map event. The volatile running flag, cleared
 * in onDestroy, ends that loop.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.MyBusinessOrder;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.ScreenUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.dialog.RoundedCornersTransformation;
import app.banner.util.DensityUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MyBusinessOrderDetailActivity extends AppCompatActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.statusBarView)
    public View statusBarView;

    @BindView(R.id.ivTopStatus)
    public ImageView ivTopStatus;

    @BindView(R.id.tvTopStatus)
    public TextView tvTopStatus;

    @BindView(R.id.tvTime)
    public TextView tvTime;

    @BindView(R.id.tvRealName)
    public TextView tvRealName;

    @BindView(R.id.tvPhoneNumber)
    public TextView tvPhoneNumber;

    @BindView(R.id.tvNote)
    public TextView tvNote;

    @BindView(R.id.tvUserName)
    public TextView tvUserName;

    @BindView(R.id.ivImage)
    public ImageView ivImage;

    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.tvPrice1)
    public TextView tvPrice1;

    @BindView(R.id.tvPrice2)
    public TextView tvPrice2;

    @BindView(R.id.tvCount)
    public TextView tvCount;

    @BindView(R.id.tvOrderNumber)
    public TextView tvOrderNumber;

    @BindView(R.id.tvOrderTime)
    public TextView tvOrderTime;

    @BindView(R.id.tvPayWay)
    public TextView tvPayWay;

    @BindView(R.id.tvPayTime)
    public TextView tvPayTime;

    @BindView(R.id.tvZongE)
    public TextView tvZongE;

    @BindView(R.id.tvYouHuiJinE)
    public TextView tvYouHuiJinE;

    @BindView(R.id.tvShiFuKuan)
    public TextView tvShiFuKuan;

    @BindView(R.id.llBottomLayout)
    public LinearLayout llBottomLayout;

    @BindView(R.id.btnShanChu)
    public Button btnShanChu;

    @BindView(R.id.rlTuiKuanTipLayout)
    public RelativeLayout rlTuiKuanTipLayout;

    @BindView(R.id.tvTuiKuanJinE)
    public TextView tvTuiKuanJinE;

    public UserBean user;

    /**
     * Taken from the "buyOrdersId" Intent extra, or 0 when the extra is absent. It is sent as the
     * detail query parameter and echoed in the refund event.
     */
    public int buyOrdersId;

    /**
     * Null until a detail load succeeds, and replaced whole on each successful load. It is read
     * and changed both on the UI thread and by CountdownThread.
     */
    public MyBusinessOrder order;

    /**
     * Volatile so the countdown thread sees the false that onDestroy writes on the UI thread.
     */
    public volatile boolean running = false;
    /**
     * Stays non-null once created, so later type-2 renders reuse the running ticker instead of
     * starting a second one.
     */
    public CountdownThread countdownThread;

    /**
     * Posts the id as a string parameter. On status 200 it broadcasts a deletion event and shows a
     * tip whose confirm button finishes the activity. A non-200 status or a transport error shows
     * the message in a tip dialog and leaves the screen open.
     */
    public final void deleteOrder(final int buyOrdersId) {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("buyOrdersId", buyOrdersId + "");
        apiClient.post2(params, ApiUrls.DELETE_MY_BUSINESS_ORDER, new MainThreadCallback() {

            @Override
            public void onSuccess(String json) {
                Result result = new Gson().fromJson(json, Result.class);
                if (result.getStatus() == 200) {
                    Map<String, Object> param = new HashMap<>();
                    param.put("event", "DeleteMyBusinessOrderSuccess");
                    // The id is put in as a boxed int, so subscribers read a number here even
                    // though the request sent it as a string.
                    param.put("buyOrdersId", buyOrdersId);
                    EventBus.getDefault().post(param);

                    CommonDialogs.showTipWithCallback(MyBusinessOrderDetailActivity.this, "提示", "删除成功", "确定", new CommonDialogs.ConfirmListener() {

                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                } else {
                    CommonDialogs.showTipDialog(MyBusinessOrderDetailActivity.this, "提示", result.getErrorMessage(), "确定");
                }
            }

            @Override
            public void onError(String error) {
                CommonDialogs.showTipDialog(MyBusinessOrderDetailActivity.this, "提示", error, "确定");
            }
        });
    }

    /**
     * Issues a GET for the order identified by buyOrdersId. The response is parsed twice: first
     * into Result, then its data payload is written back to JSON and parsed into MyBusinessOrder
     * through a TypeToken.
     */
    public final void loadOrderDetail() {
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("buyOrdersId", buyOrdersId + "");

        apiClient.get2(params, ApiUrls.BUSINESS_ORDER_DETAIL, new MainThreadCallback() {

            @Override
            public void onSuccess(String json) {
                Result result = new Gson().fromJson(json, Result.class);
                // A null parse result, such as from an empty body, is dropped without any message.
                if (result == null) {
                    return;
                }

                if (result.getStatus() == 200) {
                    order = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<MyBusinessOrder>() {
                    }.getType());

                    // Views are only filled when the payload maps to an order; otherwise they keep
                    // their layout defaults.
                    if (order != null) {
                        refreshOrderViews();
                    }
                } else {
                    ToastUtil.showShortToast(MyBusinessOrderDetailActivity.this, result.getErrorMessage());
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showShortToast(MyBusinessOrderDetailActivity.this, error);
            }
        });
    }

    /**
     * Back closes the screen. Delete first asks for confirmation and does nothing if no order has
     * loaded yet, so taps made before the response arrives are ignored.
     */
    public final void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnShanChu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonDialogs.showConfirmDialog(MyBusinessOrderDetailActivity.this, "确定要删除此订单吗？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {

                    @Override
                    public void onConfirm() {
                        if (order != null) {
                            // Uses the id of the loaded order rather than the Intent value.
                            deleteOrder(order.getBuyOrdersId());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    /**
     * Gives the placeholder view the status bar height on KitKat (API 19) and later, and zero
     * height on older versions, by changing its existing LayoutParams object.
     */
    public final void adjustStatusBarHeight() {
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.height = ScreenUtils.getStatusBarHeight(this);
        } else {
            layoutParams.height = 0;
        }
    }

    /**
     * Needs a non-null order and the UI thread. It is called from the load callback and from the
     * countdown's runOnUiThread blocks, and each call redraws every view from the current order
     * fields.
     */
    public final void refreshOrderViews() {
        tvRealName.setText(order.getBuyerName());
        tvPhoneNumber.setText(order.getBuyerPhoneNumber());
        tvNote.setText(order.getOrderNote());
        tvUserName.setText(order.getUserName());

        String url = order.getImageUrl();
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(this, DensityUtils.dp2px(this, 6.0f));
        transformation.setCorners(false, false, false, false);

        // Glide refuses to start a load for a destroyed activity, so the image request is skipped
        // if the screen is already gone.
        if (!ActivityUtils.isDestroyed(this)) {
            // Paths that do not start with "http" (which also covers https) get imageBaseUrl
            // prefixed. The image is sized to 84×84 px and preceded by a 20% thumbnail.
            Glide.with(this)
                    .load(url.startsWith("http") ? url : ApiUrls.imageBaseUrl + url)
                    .override(84, 84)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                    .transform(transformation)
                    .thumbnail(0.2f)
                    .into(ivImage);
        }

        tvTitle.setText(order.getGoodsName());

        // 整数部分与小数部分分开显示
        double price = order.getGoodsMoney();
        // Splits the String.valueOf text at the dot, so a price of 12.5 shows "12" in one view and
        // ".5" in the other, and 30.0 shows "30" and ".0".
        tvPrice1.setText("" + String.valueOf(price).substring(0, String.valueOf(price).indexOf(".")));
        tvPrice2.setText("" + String.valueOf(price).substring(String.valueOf(price).indexOf("."), String.valueOf(price).length()));
        tvCount.setText("x" + order.getGoodsNum());

        tvOrderNumber.setText(order.getPayOrderNumber());
        tvOrderTime.setText(order.getPlaceCreateTime());
        // A payWayType of 1 picks the first label, and any other value picks the second.
        tvPayWay.setText(order.getPayWayType() == 1 ? "支付宝支付" : "微信支付");
        tvPayTime.setText(order.getPayCreateTime());

        tvZongE.setText("￥" + order.getAggregateMoney());
        tvYouHuiJinE.setText("￥" + order.getDeductionMoney());
        tvShiFuKuan.setText("￥" + order.getPayMoney());

        // Only types 1, 2 and 3 are handled. Any other type leaves the status, time and bottom
        // areas as they were.
        if (order.getOrderType() == 1) {
            ivTopStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_user_order_detail_ywc));
            tvTopStatus.setText("已完成");
            tvTime.setText(order.getPlaceCreateTime());

            llBottomLayout.setVisibility(View.VISIBLE);
            rlTuiKuanTipLayout.setVisibility(View.GONE);
        } else if (order.getOrderType() == 2) {
            ivTopStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_user_order_detail_ksy));
            tvTopStatus.setText("待核销");

            // differTime is in seconds and the seconds remainder is dropped. For example, 93784
            // gives day 93784/86400 = 1, hour 7384/3600 = 2 and min 184/60 = 3, shown as 1天02时03分.
            int day = order.getDifferTime() / (60 * 60 * 24);
            int hour = order.getDifferTime() % (60 * 60 * 24) / (60 * 60);
            int min = order.getDifferTime() % (60 * 60) / 60;

            String dayStr = "" + day;
            // Hours and minutes are zero-padded to two digits, while days are shown unpadded.
            String hourStr = hour >= 10 ? "" + hour : "0" + hour;
            String minStr = min >= 10 ? min + "" : "0" + min;

            tvTime.setText("剩余" + dayStr + "天" + hourStr + "时" + minStr + "分可使用");

            // Both the delete bar and the refund tip are hidden, so a pending order cannot be
            // deleted from this screen.
            llBottomLayout.setVisibility(View.GONE);
            rlTuiKuanTipLayout.setVisibility(View.GONE);

            if (countdownThread == null) {
                running = true;
                countdownThread = new CountdownThread();
                countdownThread.start();
            }
        } else if (order.getOrderType() == 3) {
            ivTopStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_user_order_detail_tkcg));
            tvTopStatus.setText("退款成功");
            tvTime.setText(order.getPlaceCreateTime());

            // A refunded order shows the delete bar and the refund tip, and the refund amount
            // shown equals payMoney.
            llBottomLayout.setVisibility(View.VISIBLE);
            rlTuiKuanTipLayout.setVisibility(View.VISIBLE);

            tvTuiKuanJinE.setText("￥" + order.getPayMoney());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, and binding must finish before
        // adjustStatusBarHeight or any other code touches the views.
        setContentView(R.layout.activity_business_order_detail);
        ButterKnife.bind(this);

        adjustStatusBarHeight();
        user = AppDatabase.getUser(this);

        Intent intent = getIntent();
        buyOrdersId = intent.getIntExtra("buyOrdersId", 0);

        loadOrderDetail();
        bindClickListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so the analytics page-time
        // measurement opens and closes together.
        StatService.onPageEnd(MyBusinessOrderDetailActivity.this, "MyBusinessOrderDetailActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(MyBusinessOrderDetailActivity.this, "MyBusinessOrderDetailActivity");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only signals the countdown loop. The thread notices on its next check, which comes
        // within about one second, after its current sleep.
        running = false;
    }

    // 每秒减少剩余时间，到期后将订单转为退款成功
    public class CountdownThread extends Thread {

        public CountdownThread() {
        }

        /**
         * Once per second, while the order is type 2, this either decrements differTime and
         * repaints tvTime or, at zero, switches the order to type 3 on the UI thread, re-renders
         * it and posts a refund event. After that switch the type check fails, so later iterations
         * only sleep until running becomes false.
         */
        @Override
        public void run() {
            while (running) {
                try {
                    if (order != null && order.getOrderType() == 2) {
                        if (order.getDifferTime() >= 1) {
                            order.setDifferTime(order.getDifferTime() - 1);

                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // Uses the same arithmetic as refreshOrderViews. Because the
                                    // text has minute resolution, it visibly changes only once
                                    // every 60 ticks.
                                    int day = order.getDifferTime() / (60 * 60 * 24);
                                    int hour = order.getDifferTime() % (60 * 60 * 24) / (60 * 60);
                                    int min = order.getDifferTime() % (60 * 60) / 60;

                                    String dayStr = "" + day;
                                    String hourStr = hour >= 10 ? "" + hour : "0" + hour;
                                    String minStr = min >= 10 ? min + "" : "0" + min;

                                    tvTime.setText("剩余" + dayStr + "天" + hourStr + "时" + minStr + "分可使用");
                                }
                            });
                        } else {
                            if (order != null) {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        order.setOrderType(3);
                                        refreshOrderViews();

                                        Map<String, Object> param = new HashMap<>();
                                        param.put("event", "RefundMyBusinessOrderSuccess");
                                        param.put("buyOrdersId", buyOrdersId);
                                        EventBus.getDefault().post(param);
                                    }
                                });
                            }
                        }
                    }
                    // The sleep sits outside the type check, so iterations that have no type-2
                    // order still wait a second instead of spinning.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt is only logged. The loop keeps going as long as running stays
                    // true.
                    e.printStackTrace();
                }
            }
        }
    }
}
