/*
 * Shows the details of one purchased order and the actions allowed on it. The order is fetched
 * from the server by the id passed in the launching intent. onCreate binds the views, sizes the
 * status-bar spacer and starts the async load. A successful response is stored in the shared
 * `order` field and rendered by bindOrderViews, which picks the header, time line and button group
 * from the order type. For a usable order, a background CountdownThread lowers the remaining
 * seconds once per second and switches the order to the refunded state at zero. Delete and refund
 * ask for confirmation, post to the server and publish a map event on the default EventBus.
 */
package com.telvavio.yuyueba.app.ui.usercenter.order;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.MyUserOrder;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.homepage.BuyOnLineOrderPayActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.dialog.RoundedCornersTransformation;
import app.banner.util.DensityUtils;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.NetworkUtils;
import app.util.RandomUtils;
import app.util.ScreenUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class MyUserOrderDetailActivity extends AppCompatActivity{

    @BindView(R.id.llCanUseButtonLayout)
    public LinearLayout llCanUseButtonLayout;
    @BindView(R.id.llNotCanUseButtonLayout)
    public LinearLayout llNotCanUseButtonLayout;
    @BindView(R.id.tvNote)
    public TextView tvNote;
    @BindView(R.id.tvPhoneNumber)
    public TextView tvPhoneNumber;
    @BindView(R.id.tvRealName)
    public TextView tvRealName;
    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivImage)
    public ImageView ivImage;
    @BindView(R.id.tvShopName)
    public TextView tvShopName;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvPrice1)
    public TextView tvPrice1;
    @BindView(R.id.tvPrice2)
    public TextView tvPrice2;
    @BindView(R.id.tvCount)
    public TextView tvCount;
    @BindView(R.id.ivTopStatus)
    public ImageView ivTopStatus;
    @BindView(R.id.tvTopStatus)
    public TextView tvTopStatus;
    @BindView(R.id.tvTime)
    public TextView tvTime;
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
    @BindView(R.id.llTuiKuanTipLayout)
    public LinearLayout llTuiKuanTipLayout;
    @BindView(R.id.tvTuiKuanJinE)
    public TextView tvTuiKuanJinE;

    @BindView(R.id.btnZaiLai2)
    public Button btnZaiLai2;
    @BindView(R.id.btnShanChu)
    public Button btnShanChu;
    @BindView(R.id.btnHeXiaoMa)
    public Button btnHeXiaoMa;
    @BindView(R.id.btnZaiLai1)
    public Button btnZaiLai1;
    @BindView(R.id.btnShenQingTuiKuan)
    public Button btnShenQingTuiKuan;
    /**
     * Order id from the intent extra "buyOrdersId", 0 when the extra is absent; sent by loadOrder
     * and put into the countdown's expiry event.
     */
    public int buyOrdersId;
    /**
     * Stays null until loadOrder parses a response, which is why every click handler checks it;
     * the countdown thread changes its remaining time and type while the UI thread reads them.
     */
    public MyUserOrder order;
    /**
     * Created at most once, by bindOrderViews the first time it renders a type-2 order.
     */
    public CountdownThread countdownThread;
    public UserBean user;
    /**
     * Volatile so the countdown loop on its own thread sees the false written by onDestroy and
     * stops.
     */
    public volatile boolean running = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_order_detail);
        // Must run before adjustStatusBarHeight, which reads the injected statusBarView.
        ButterKnife.bind(this);
        adjustStatusBarHeight();
        user = AppDatabase.getUser(this);
        // With no extra this is 0, and loadOrder still requests order 0.
        buyOrdersId = getIntent().getIntExtra("buyOrdersId", 0);
        // The request is asynchronous, so the views stay empty until onSuccess calls
        // bindOrderViews.
        loadOrder();
        // Listeners are set before any order exists; taps that happen before the load finishes
        // fall through the null checks and do nothing.
        setClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the countdown loop, but only after its current sleep, so the thread may run up to
        // about one more second.
        running = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the statistics page span that onResume opened under the same page name.
        StatService.onPageEnd(this, "MyUserOrderDetailActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MyUserOrderDetailActivity");
    }

    /**
     * Fills every view from `order`, so it must only run after `order` is set. It is called after
     * the initial load, after a successful refund and by the countdown at zero. Types 1, 2 and 3
     * each set the header icon and text, the time line and which button layout and refund tip are
     * visible. Any other type leaves those views unchanged.
     */
    public final void bindOrderViews() {
        tvRealName.setText(order.getBuyerName());
        tvPhoneNumber.setText(order.getBuyerPhoneNumber());
        tvNote.setText(order.getOrderNote());
        tvShopName.setText(order.getShopName());
        String logoImage = order.getImageUrl();
        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(this, DensityUtils.dpToPx(this, 6.0F));
        roundedCornersTransformation.setCorners(false, false, false, false);
        // Glide is skipped when NetworkUtils.isActivityDestroyed returns true for this activity,
        // so a response that arrives after the screen closes does not load the image.
        if (!NetworkUtils.isActivityDestroyed(this)) {
            // A relative path is prefixed with ApiUrls.imageBaseUrl and a value starting with
            // "http" is used as is, so "/g/1.png" becomes imageBaseUrl + "/g/1.png".
            Glide.with(this)
                    .load(logoImage.startsWith("http") ? logoImage : ApiUrls.imageBaseUrl + logoImage)
                    .override(84, 84)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .skipMemoryCache(false)
                    .transform(roundedCornersTransformation)
                    .thumbnail(0.2f)
                    .into(ivImage);
        }
        tvTitle.setText(order.getGoodsName());
        double price = order.getGoodsMoney();
        // The price text is split at its decimal point so the whole and fractional parts go to
        // separate views: 12.5 gives "12" and ".5", and 12.0 gives "12" and ".0".
        tvPrice1.setText("" + String.valueOf(price).substring(0, String.valueOf(price).indexOf(".")));
        tvPrice2.setText(String.valueOf(price).substring(String.valueOf(price).indexOf("."), String.valueOf(price).length()));
        tvCount.setText("x" + order.getGoodsNum());
        tvOrderNumber.setText(order.getPayOrderNumber());
        tvOrderTime.setText(order.getPlaceCreateTime());
        // Type 1 shows the first label; any other value, including 0, shows the second.
        tvPayWay.setText(order.getPayWayType() == 1 ? "支付宝支付" : "微信支付");
        tvPayTime.setText(order.getPayCreateTime());
        tvZongE.setText("\uffe5" + order.getAggregateMoney());
        tvYouHuiJinE.setText("\uffe5" + order.getDeductionMoney());
        tvShiFuKuan.setText("\uffe5" + order.getPayMoney());
        // Order type selects the state shown by the labels: 1 completed, 2 usable, 3 refunded.
        if (order.getOrderType() == 1) {
            ivTopStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_user_order_detail_ywc));
            tvTopStatus.setText("已完成");
            tvTime.setText(order.getPlaceCreateTime());
            llCanUseButtonLayout.setVisibility(View.GONE);
            llNotCanUseButtonLayout.setVisibility(View.VISIBLE);
            llTuiKuanTipLayout.setVisibility(View.GONE);
        } else if (order.getOrderType() == 2) {
            ivTopStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_user_order_detail_ksy));
            tvTopStatus.setText("可使用");
            // differTime is in seconds. For 90061, day = 1, hour = 3661 / 3600 = 1 and min = 61 /
            // 60 = 1, shown as 1 day 01 h 01 min; the leftover seconds are dropped.
            int day = order.getDifferTime() / (24 * 3600);
            int hour = order.getDifferTime() % (24 * 3600) / 3600;
            int min = order.getDifferTime() % 3600 / 60;
            String dayString = "" + day;
            String hourString = hour >= 10 ? "" + hour : "0" + hour;
            String minString = min >= 10 ? "" + min : "0" + min;
            tvTime.setText("剩余" + dayString + "天" + hourString + "时" + minString + "分可使用");
            llCanUseButtonLayout.setVisibility(View.VISIBLE);
            llNotCanUseButtonLayout.setVisibility(View.GONE);
            llTuiKuanTipLayout.setVisibility(View.GONE);

            // `running` is set before start so the loop does not exit on its first check; the null
            // check keeps repeated renders from starting a second thread.
            if (countdownThread == null) {
                running = true;
                countdownThread = new CountdownThread();
                countdownThread.start();
            }
        } else if (order.getOrderType() == 3) {
            ivTopStatus.setImageDrawable(getResources().getDrawable(R.drawable.icon_user_order_detail_tkcg));
            tvTopStatus.setText("退款成功");
            tvTime.setText(order.getPlaceCreateTime());
            llCanUseButtonLayout.setVisibility(View.GONE);
            llNotCanUseButtonLayout.setVisibility(View.VISIBLE);
            llTuiKuanTipLayout.setVisibility(View.VISIBLE);
            tvTuiKuanJinE.setText("\uffe5" + order.getPayMoney());
        }
    }

    /**
     * Sends a GET with the order id. On status 200 it converts result.getData() into a MyUserOrder
     * by serializing it back to JSON and parsing it with the MyUserOrder type. Any other status
     * shows the server's error message as a toast, and a null parsed order leaves the screen
     * empty.
     */
    public final void loadOrder() {
        ApiClient client = new ApiClient(this);
        Map<String, String> body = new HashMap<>();
        body.put("buyOrdersId", String.valueOf(buyOrdersId));

        client.get2(body, ApiUrls.ORDER_DETAIL_URL, new MainThreadCallback() {
            @Override
            public void onError(String errorMsg) {
                ToastUtil.showShortToast(MyUserOrderDetailActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result.getStatus() == 200) {
                    order = new Gson().fromJson(new Gson().toJson(result.getData()),
                            new TypeToken<MyUserOrder>() {
                            }.getType());
                    if (order != null) {
                        bindOrderViews();
                    }
                } else {
                    ToastUtil.showShortToast(MyUserOrderDetailActivity.this, result.getErrorMessage());
                }
            }

        });
    }

    public final void setClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 再次支付
        btnZaiLai1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order != null) {
                    // Opens the payment screen for the same goods, reusing the order's image,
                    // name, price and goods id; btnZaiLai2 below sends the same extras.
                    Intent intent = new Intent(MyUserOrderDetailActivity.this, BuyOnLineOrderPayActivity.class);
                    intent.putExtra("imageUrl", order.getImageUrl());
                    intent.putExtra("publishName", order.getGoodsName());
                    intent.putExtra("publishPrice", order.getGoodsMoney());
                    intent.putExtra("publishId", order.getGoodsId());
                    startActivity(intent);
                }
            }
        });
        // 核销码
        btnHeXiaoMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order != null) {
                    // Passes the pay order number and goods details to the code screen; the order
                    // id itself is not sent.
                    Intent intent = new Intent(MyUserOrderDetailActivity.this, MyUserOrderCodeActivity.class);
                    intent.putExtra("orderNumber", order.getPayOrderNumber());
                    intent.putExtra("shopName", order.getShopName());
                    intent.putExtra("publishName", order.getGoodsName());
                    intent.putExtra("publishImageUrl", order.getImageUrl());
                    intent.putExtra("goodsNum", order.getGoodsNum());
                    intent.putExtra("goodsMoney", order.getGoodsMoney());
                    startActivity(intent);
                }
            }
        });
        // 删除
        btnShanChu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialogs.showConfirmDialog(MyUserOrderDetailActivity.this, "确定要删除此订单吗？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        // The null check runs when the user confirms, not when the button is
                        // tapped.
                        if (order != null) {
                            deleteOrder(order.getBuyOrdersId());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
        // 在来一单
        btnZaiLai2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order != null) {
                    Intent intent = new Intent(MyUserOrderDetailActivity.this, BuyOnLineOrderPayActivity.class);
                    intent.putExtra("imageUrl", order.getImageUrl());
                    intent.putExtra("publishName", order.getGoodsName());
                    intent.putExtra("publishPrice", order.getGoodsMoney());
                    intent.putExtra("publishId", order.getGoodsId());
                    startActivity(intent);
                }
            }
        });
        // 申请退款
        btnShenQingTuiKuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonDialogs.showConfirmDialog(MyUserOrderDetailActivity.this, "退款将退还您实际支付的金额，先先贝抵扣优惠概不退还，确定要申请退款吗？",
                        "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {
                                if (order != null) {
                                    refundOrder(order.getBuyOrdersId());
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });

    }

    // 删除订单
    public final void deleteOrder(final int buyOrdersId) {
        // Posts the order id to the delete endpoint. A network error and a non-200 status both
        // show a tip dialog and keep the screen open.
        ApiClient client = new ApiClient(MyUserOrderDetailActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("buyOrdersId", String.valueOf(buyOrdersId));
        client.post2(map, ApiUrls.USER_DEL_BUY_ORDER_URL, new MainThreadCallback() {
            // 删除订单失败
            @Override
            public void onError(String errorMsg) {
                CommonDialogs.showTipDialog(MyUserOrderDetailActivity.this, "提示", errorMsg, "确定");
            }

            // 删除订单成功
            @Override
            public void onSuccess(String data) {
                Result result = new Gson().fromJson(data, Result.class);
                if (result.getStatus() == 200) {
                    // Other screens receive a HashMap whose "event" key names the action and whose
                    // "buyOrdersId" key holds the int id.
                    HashMap<String, Object> eventData = new HashMap<>();
                    eventData.put("event", "DeleteMyUserOrderSuccess");
                    eventData.put("buyOrdersId", buyOrdersId);
                    EventBus.getDefault().post(eventData);

                    // The activity finishes only when the user confirms the success dialog.
                    CommonDialogs.showTipWithCallback(MyUserOrderDetailActivity.this, "提示", "删除成功", "确定", new CommonDialogs.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                } else {
                    CommonDialogs.showTipDialog(MyUserOrderDetailActivity.this, "提示", result.getErrorMessage(), "确定");
                }
            }
        });
    }

    // 退款订单
    public final void refundOrder(final int buyOrdersId) {
        // Builds a signed refund request: a timestamp in whole seconds, a 16-character random
        // nonce and the order id. The signature is computed over a TreeMap of these three entries,
        // so the keys are iterated in sorted order (buyOrdersId, nonceStr, timestamp). "sign" is
        // added only to the outgoing map and is never part of the signed data.
        String apiUrl = ApiUrls.REFUND_URL;
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        SortedMap<String, String> signMap = new TreeMap<>();
        signMap.put("buyOrdersId", buyOrdersId + "");
        signMap.put("nonceStr", nonceStr);
        signMap.put("timestamp", timestamp);
        Map<String, String> map = new HashMap<>();
        map.put("buyOrdersId", buyOrdersId + "");
        map.put("nonceStr", nonceStr);
        map.put("timestamp", timestamp);
        // The signed entries must match the sent values exactly, which is why the same timestamp
        // and nonce strings are reused in both maps.
        map.put("sign", SignUtils.sign("UTF-8", signMap));
        ApiClient client = new ApiClient(MyUserOrderDetailActivity.this);
        client.post2(map, apiUrl, new MainThreadCallback() {
            // 退款订单失败
            @Override
            public void onError(String errorMsg) {
                CommonDialogs.showTipDialog(MyUserOrderDetailActivity.this, "提示", errorMsg, "确定");
            }

            // 退款订单成功
            @Override
            public void onSuccess(String data) {
                // On status 200 it publishes the refund event, shows a dialog whose confirm does
                // nothing, and re-renders the order as type 3. Unlike delete, the screen stays
                // open.
                Result result = new Gson().fromJson(data, Result.class);
                if (result.getStatus() == 200) {
                    HashMap<String, Object> eventData = new HashMap<>();
                    eventData.put("event", "RefundMyUserOrderSuccess");
                    eventData.put("buyOrdersId", buyOrdersId);
                    EventBus.getDefault().post(eventData);

                    CommonDialogs.showTipWithCallback(MyUserOrderDetailActivity.this, "提示", "退款成功", "确定", new CommonDialogs.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
                    // 更新UI
                    order.setOrderType(3);
                    // Rendering type 3 hides the usable buttons and shows the refund amount. The
                    // countdown thread keeps looping but skips its body because the type is no
                    // longer 2.
                    bindOrderViews();
                } else {
                    CommonDialogs.showTipDialog(MyUserOrderDetailActivity.this, "提示", result.getErrorMessage(), "确定");
                }
            }
        });
    }

    /**
     * Called from onCreate before the first layout pass. From KitKat on, the spacer takes the
     * status bar height from ScreenUtils; on earlier versions it collapses to 0.
     */
    public final void adjustStatusBarHeight() {
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params.height = ScreenUtils.getStatusBarHeight(this);
        } else {
            params.height = 0;
        }
    }

    /**
     * Runs until `running` is false and ticks about once per second. While the order is type 2
     * with time left, each tick removes one second on this thread and posts a text refresh to the
     * UI thread. Once the time drops below 1, it posts the switch to type 3 and the refund event
     * instead.
     */
    public class CountdownThread extends Thread {

        @Override
        public void run() {
            while (running) {
                try {
                    // While the order is still null or not type 2, each iteration only sleeps, so
                    // the thread idles until onDestroy clears `running`.
                    if (order != null && order.getOrderType() == 2) {
                        if (order.getDifferTime() < 1) {
                            // 更新成为退款
                            if (order != null) {
                                // The state change and rendering are posted to the UI thread
                                // because views may only be touched there.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        order.setOrderType(3);
                                        bindOrderViews();

                                        HashMap<String, Object> eventData = new HashMap<>();
                                        eventData.put("event", "RefundMyUserOrderSuccess");
                                        eventData.put("buyOrdersId", buyOrdersId);
                                        EventBus.getDefault().post(eventData);
                                    }
                                });

                            }
                        } else {
                            order.setDifferTime(order.getDifferTime() - 1);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Uses the same day, hour and minute formatting as
                                    // bindOrderViews, so the visible text changes only once every
                                    // 60 ticks.
                                    int day = order.getDifferTime() / (24 * 3600);
                                    int hour = order.getDifferTime() % (24 * 3600) / 3600;
                                    int min = order.getDifferTime() % 3600 / 60;
                                    String dayString = "" + day;
                                    String hourString = hour >= 10 ? "" + hour : "0" + hour;
                                    String minString = min >= 10 ? "" + min : "0" + min;
                                    tvTime.setText("剩余" + dayString + "天" + hourString + "时" + minString + "分可使用");
                                }
                            });
                        }
                    }

                    // The thread sleeps on every iteration, whatever the order state. An interrupt
                    // is printed and the loop continues while `running` is true.
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
