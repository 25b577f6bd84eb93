/*
 * Shows one order's details to a shop user and lets them mark the order as used. onCreate binds
 * the views and reads the stored user and the "orderNumber" intent extra. It then calls loadOrder,
 * whose callback stores the order in the shared order field and calls updateViews. updateViews
 * fills every section and switches the status area on the order type. For type 2 it also starts a
 * single background countdown that lowers differTime each second and turns the order into type 3
 * at zero. The write-off button posts a signed request and, on status 200, stops the countdown and
 * opens the success screen.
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
import app.banner.util.DensityUtils;
import app.dialog.RoundedCornersTransformation;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.RandomUtils;
import app.util.ScreenUtils;
import app.util.SignUtils;
import app.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 核销详情页面
 */
public class HxOrderDetailActivity extends AppCompatActivity {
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
    //买家信息
    @BindView(R.id.tvRealName)
    public TextView tvRealName;
    @BindView(R.id.tvPhoneNumber)
    public TextView tvPhoneNumber;
    @BindView(R.id.tvNote)
    public TextView tvNote;

    @BindView(R.id.tvUserName)
    public TextView tvUserName;
    //商品信息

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

    //订单信息
    @BindView(R.id.tvOrderNumber)
    public TextView tvOrderNumber;
    @BindView(R.id.tvOrderTime)
    public TextView tvOrderTime;
    @BindView(R.id.tvPayWay)
    public TextView tvPayWay;
    @BindView(R.id.tvPayTime)
    public TextView tvPayTime;
    //支付信息
    @BindView(R.id.tvZongE)
    public TextView tvZongE;
    @BindView(R.id.tvYouHuiJinE)
    public TextView tvYouHuiJinE;
    @BindView(R.id.tvShiFuKuan)
    public TextView tvShiFuKuan;

    @BindView(R.id.llBottomLayout)
    public LinearLayout llBottomLayout;
    @BindView(R.id.btnHeXiao)
    public Button btnHeXiao;
    @BindView(R.id.rlTuiKuanTipLayout)
    public RelativeLayout rlTuiKuanTipLayout;
    @BindView(R.id.tvTuiKuanJinE)
    public TextView tvTuiKuanJinE;

    /**
     * Logged-in user read from AppDatabase; its user id is sent as shopUserId in both requests, so
     * it must be set before loadOrder runs.
     */
    public UserBean user;
    /**
     * Order number from the intent; it identifies the order in both the detail query and the
     * write-off request.
     */
    public String orderNumber;
    /**
     * Last order parsed from the server; the load callback writes it on the main thread, and the
     * countdown thread reads and decrements it.
     */
    public MyBusinessOrder order;
    /**
     * Loop flag for CountdownThread; it is volatile so the thread sees the false written by
     * onDestroy or by a successful write-off, and leaves its loop within about a second.
     */
    public volatile boolean running=false;
    /**
     * Holds the one countdown thread; updateViews starts a thread only while this is null, so
     * redrawing the views does not start more.
     */
    public CountdownThread countdown;
    /**
     * Background ticker that lowers differTime by one per second while the order is type 2, and
     * posts the formatted remaining time to the UI thread on each tick.
     */
    public class CountdownThread extends Thread {
        @Override
        public void run() {
            while (running) {
                try {
                    // Ticks do nothing until an order has loaded and while it is not type 2; the
                    // loop still sleeps and keeps polling until running becomes false.
                    if (order != null && order.getOrderType() == 2) {
                        if (order.getDifferTime() >= 1) {
                            // differTime counts seconds, so one decrement per one-second sleep
                            // keeps it roughly in step with real time.
                            order.setDifferTime(order.getDifferTime() - 1);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Same split as in updateViews: for differTime 90061, day is
                                    // 1, hour is 3661/3600 = 1 and minute is 61/60 = 1, shown as 1
                                    // day 01 h 01 min; seconds are dropped.
                                    int day=order.getDifferTime() / 60 / 60 / 24;
                                    int hour=order.getDifferTime() % (60*60*24) / 60 / 60;
                                    int minute= order.getDifferTime() % 3600 / 60;

                                    String dayStr = day + "";

                                    String hourStr = (hour >= 10 ? hour + "" : "0" + hour);
                                    String minuteStr = (minute >= 10 ? minute + "" : "0" + minute);
                                    tvTime.setText("剩余"+dayStr+"天"+hourStr+"时"+minuteStr+"分可使用");
                                }
                            });
                        } else {
                            // Once differTime reaches 0, the order is set to type 3 on the UI
                            // thread and redrawn, which hides the write-off button and shows the
                            // refund panel; after that the type check above skips every tick.
                            if(order != null){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        order.setOrderType(3);
                                        updateViews();
                                    }
                                });
                            }
                        }
                    }
                    // One-second pause per tick; an interrupt is only logged, and the loop goes on
                    // while running is true.
                    Thread.sleep(1000);
                }catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * 从服务器请求订单详情
     */
    public final void loadOrder() {
        // Fetches the order by shop user id and order number; MainThreadCallback delivers the
        // result on the main thread, so the callbacks can touch views directly.
        ApiClient apiClient = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("shopUserId", user.getUserId());
        // String.valueOf turns a missing extra into the text "null" instead of putting a null
        // value in the map.
        params.put("payOrderNumber", String.valueOf(orderNumber));
        apiClient.get2(params, ApiUrls.SHOP_ORDER_DETAIL_URL, new MainThreadCallback() {
            @Override
            public void onError(String errorMsg) {
                ToastUtil.showShortToast(HxOrderDetailActivity.this,errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Result result1 = gson.fromJson(result, Result.class);
                // An empty or unparseable body leaves the screen unchanged and shows no message.
                if (result1 == null) {
                    return;
                }
                if (result1.getStatus() == 200) {
                    Gson gson1 = new Gson();
                    // data is parsed as a generic object inside Result, so it is turned back into
                    // JSON and parsed again as MyBusinessOrder.
                    order = gson1.fromJson(gson1.toJson(result1.getData()),
                            new TypeToken<MyBusinessOrder>() {
                            }.getType());
                    if(order != null){
                        updateViews();
                    }
                } else {
                    // Any status other than 200 is treated as an order already written off: the
                    // dialog is shown, and confirming it closes this screen.
                    CommonDialogs.showNoTitleTipDialog(HxOrderDetailActivity.this, "此订单已被核销", "确定", new CommonDialogs.FinishListener() {
                        @Override
                        public void onFinish() {
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts the write-off for this order. The same four fields go into a sorted map, whose key
     * order feeds SignUtils.sign, and into the request map, which then also gets the sign; the
     * sign itself is not part of what is signed.
     */
    public final void submitWriteOff() {
        ApiClient apiClient = new ApiClient(this);
        // Timestamp in whole seconds, not milliseconds.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

        //生成16位随机字符串
        String randomStr = RandomUtils.randomString(16);

        SortedMap<String, String> parameters = new TreeMap<>();
        parameters.put("shopUserId", user.getUserId());
        parameters.put("payOrderNumber", orderNumber);
        parameters.put("nonceStr", randomStr);
        parameters.put("timestamp", timestamp);
        Map<String, String> params = new HashMap<>();
        params.put("shopUserId", user.getUserId());
        params.put("payOrderNumber", orderNumber);
        params.put("nonceStr", randomStr);
        params.put("timestamp", timestamp);
        String signStr = SignUtils.sign("UTF-8", parameters);
        params.put("sign", signStr);
        apiClient.post2(params, ApiUrls.SHOP_ORDER_WRITE_OFF_URL, new MainThreadCallback() {
            @Override
            public void onError(String errorMsg) {
                ToastUtil.showShortToast(HxOrderDetailActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Result result1 = gson.fromJson(result, Result.class);
                if (result1 != null) {
                    if (result1.getStatus() == 200) {
                        // Stops the countdown before leaving, because finish alone does not end
                        // the background thread.
                        running=false;
                        Intent intent = new Intent(HxOrderDetailActivity.this, HxSuccessActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // On a failure status the server's message is shown and the screen stays
                        // for another attempt; a null Result is ignored without a message.
                        ToastUtil.showShortToast(HxOrderDetailActivity.this, result1.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * Back closes the screen; each tap on the write-off button sends its own write-off request.
     */
    public final void bindListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnHeXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitWriteOff();
            }
        });
    }

    /**
     * Sizes the spacer view to the system status bar height on KitKat and later, and to 0 on older
     * versions, by editing its existing layout params object.
     */
    public final void adjustStatusBarHeight() {
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params.height = ScreenUtils.getStatusBarHeight(this);
        } else {
            params.height = 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hx_order_detail);
        // Views must be bound before adjustStatusBarHeight and bindListeners use them, and user
        // and orderNumber must be read before loadOrder builds its request.
        ButterKnife.bind(this);
        adjustStatusBarHeight();
        user = AppDatabase.getUser(this);
        orderNumber = getIntent().getStringExtra("orderNumber");
        loadOrder();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the countdown thread leave its loop so it stops updating this destroyed activity.
        running=false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page-end call here and the page-start call in onResume use the same page name, so
        // StatService can pair them into time spent on this screen.
        StatService.onPageEnd(HxOrderDetailActivity.this, "HxOrderDetailActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(HxOrderDetailActivity.this, "HxOrderDetailActivity");
    }

    /**
     * Fills all sections from order, which must be non-null; it is called after a successful load
     * and by the countdown when the time runs out.
     */
    public final void updateViews() {
        tvRealName.setText(order.getBuyerName());
        tvPhoneNumber.setText(order.getBuyerPhoneNumber());
        tvNote.setText(order.getOrderNote());
        tvUserName.setText(order.getUserName());
        String orderImage=order.getImageUrl();
        // A 6 dp radius, converted to pixels, for the rounded-corner image transformation.
        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(
                this, DensityUtils.dp2px(this, 6));
        roundedCornersTransformation.setCorners(false, false, false, false);
        // The load callback can arrive after the activity has been destroyed, so the Glide image
        // load is skipped in that case.
        if(!ActivityUtils.isActivityDestroyed(this)){
            // A URL starting with "http" is used as it is; anything else is treated as a path
            // under ApiUrls.imageBaseUrl.
            Glide.with(this)
                    .load(orderImage.startsWith("http") ? orderImage : ApiUrls.imageBaseUrl + orderImage)
                    .override(84, 84)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                    .transform(roundedCornersTransformation)
                    .thumbnail(0.2f)
                    .into(ivImage);
        }

        tvTitle.setText(order.getGoodsName());
        double  price  = order.getGoodsMoney();
        // The price is split at the decimal point of its double text form: 12.5 gives "12" and
        // ".5", and 12.0 gives "12" and ".0".
        tvPrice1.setText((price + "").substring(0, (price + "").indexOf(".")));
        tvPrice2.setText((price + "").substring((price + "").indexOf("."), (price + "").length()));
        tvCount.setText("x" + order.getGoodsNum());

        tvOrderNumber.setText(order.getPayOrderNumber());
        tvOrderTime.setText(order .getPlaceCreateTime());
        // Payment way 1 shows the first label; any other value shows the second.
        tvPayWay.setText(order.getPayWayType() == 1 ? "支付宝支付" : "微信支付");
        tvPayTime.setText(order .getPayCreateTime());

        tvZongE.setText("￥"+order.getAggregateMoney());
        tvYouHuiJinE.setText("￥" + order.getDeductionMoney());
        tvShiFuKuan.setText("￥" + order.getPayMoney());
        // Order type drives the status block: 1 is done, 2 awaits write-off with the countdown and
        // button, and 3 is refunded, showing the paid amount as the refund. Other types leave the
        // status views as they were.
        if(order .getOrderType() == 1){
            //已完成
            ivTopStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_user_order_detail_ywc));
            tvTopStatus.setText("已完成");
            llBottomLayout.setVisibility(View.GONE);
            rlTuiKuanTipLayout.setVisibility(View.GONE);
        }else if(order .getOrderType() == 2)
        {
            //待核销
            ivTopStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_user_order_detail_ksy));
            tvTopStatus.setText("待核销");

            int day=order.getDifferTime() / 60 / 60 / 24;
            int hour=order.getDifferTime() % (60*60*24) / 60 / 60;
            int minute= order.getDifferTime() % 3600 / 60;
            String dayStr = day + "";

            String hourStr = (hour >= 10 ? hour + "" : "0" + hour);
            String minuteStr = (minute >= 10 ? minute + "" : "0" + minute);

            tvTime.setText("剩余"+dayStr+"天"+hourStr+"时"+minuteStr+"分可使用");

            llBottomLayout.setVisibility(View.VISIBLE);
            rlTuiKuanTipLayout.setVisibility(View.GONE);
            // Starts the countdown at most once per activity; running is set before start so the
            // new thread enters its loop.
            if(countdown == null){
                running=true;
                countdown=new CountdownThread();
                countdown.start();
            }
        }
        else if(order .getOrderType() == 3)
        {
            //退款成功
            ivTopStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_user_order_detail_tkcg));
            tvTopStatus.setText("退款成功");
            llBottomLayout.setVisibility(View.GONE);
            rlTuiKuanTipLayout.setVisibility(View.VISIBLE);
            tvTuiKuanJinE.setText("￥"+order.getPayMoney());
        }
    }
}
