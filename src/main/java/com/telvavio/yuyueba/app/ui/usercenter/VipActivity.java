/*
 * Shows the user's membership status and sells membership plans through Alipay or WeChat Pay. On
 * create it reads the stored user to style the avatar and nickname, then posts the user id to the
 * VIP info endpoint; that reply fills the status area and a three-column grid of plan templates,
 * with the first plan selected. Tapping recharge opens a pay-way dialog, and either choice posts a
 * signed order request: Alipay then runs on a worker thread and reports back through the handler,
 * while WeChat reports back through an EventBus map event. Both outcomes set paySuccess and
 * payState, and on success they mark the stored user as VIP and broadcast a PayVipSuccess event.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.BuyVipMode;
import com.telvavio.yuyueba.app.model.PayResult;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.VipTemplate;
import com.telvavio.yuyueba.app.model.WxPayBean;
import com.telvavio.yuyueba.app.widget.IdentityImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.api.ApiUrls;
import app.util.SignUtils;
import app.util.AppDatabase;
import app.util.ToastUtil;
import app.util.CommonDialogs;
import app.util.DialogUtil;
import app.util.NetworkUtils;
import app.util.RandomUtils;
import app.util.StatusBarUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered on EventBus from onCreate until onDestroy, so weChatPayListener only receives events
 * while the activity exists.
 */
public class VipActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivHeadImg)
    public IdentityImageView ivHeadImg;
    @BindView(R.id.tvNickName)
    public TextView tvNickName;
    @BindView(R.id.ivStatusImage)
    public ImageView ivStatusImage;
    @BindView(R.id.btnRecharge)
    public Button btnRecharge;
    @BindView(R.id.btnSetting)
    public Button btnSetting;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.llBottomLayout)
    public LinearLayout llBottomLayout;
    /**
     * Ten benefit rows; bindClickListeners gives each one a tip dialog with that benefit's title
     * and description.
     */
    @BindView(R.id.llTip1)
    public LinearLayout llTip1;
    @BindView(R.id.llTip2)
    public LinearLayout llTip2;
    @BindView(R.id.llTip3)
    public LinearLayout llTip3;
    @BindView(R.id.llTip4)
    public LinearLayout llTip4;
    @BindView(R.id.llTip5)
    public LinearLayout llTip5;
    @BindView(R.id.llTip6)
    public LinearLayout llTip6;
    @BindView(R.id.llTip7)
    public LinearLayout llTip7;
    @BindView(R.id.llTip8)
    public LinearLayout llTip8;
    @BindView(R.id.llTip9)
    public LinearLayout llTip9;
    @BindView(R.id.llTip10)
    public LinearLayout llTip10;
    @BindView(R.id.tvVipDays)
    public TextView tvVipDays;
    /**
     * Read from the local database in onCreate; its user id keys the info request, both order
     * requests and every isVip update below.
     */
    public UserBean user;
    /**
     * Created in initWxApi at the end of onCreate, before any tap can reach the WeChat branch of
     * the pay-way dialog.
     */
    public IWXAPI wxApi;
    /**
     * Parsed from the info response on an OkHttp thread and left null until a reply with status
     * "200" arrives; the settings button reads its top and video counts.
     */
    public BuyVipMode buyVipMode;
    /**
     * Plan list taken from buyVipMode; the grid adapter and the selection callback both index into
     * this same list.
     */
    public List<VipTemplate> vipTemplateList;
    public VipPriceModeRecyclerAdapter priceModeAdapter;
    /**
     * Set by the pay-way dialog just before an order request and posted as the payWay form field;
     * the default of 1 matches the Alipay branch.
     */
    public int payWay = 1;
    /**
     * Order string from the server's reply, read by the Alipay worker thread when it calls
     * PayTask.payV2.
     */
    public String orderInfo = "";
    /**
     * Null until the info reply lands; recharge shows a toast and stops while it is null.
     */
    public VipTemplate selectedTemplate;
    /**
     * paySuccess holds the last outcome. payState is 0 when no result is pending, 1 after an
     * Alipay result and 2 after a WeChat result; the device-specific branch in onResume reads both
     * and resets payState to 0.
     */
    public boolean paySuccess = false;
    public int payState = 0;

    /**
     * EventBus delivers every posted Map here on the main thread, and only maps whose "event" is
     * "WeChatPay" are acted on. Their "status" value must be a Boolean, because the cast unboxes
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weChatPayListener(Map<String, Object> data) {
        // Maps without an "event" key pass through untouched; this includes maps posted by other
        // screens.
        if (data.containsKey("event")) {
            if (data.get("event").equals("WeChatPay")) {
                paySuccess = (boolean) data.get("status");
                payState = 2;
                if (paySuccess) {
                    // Updates the stored user before posting PayVipSuccess. This activity also
                    // receives that map, but ignores it because its event is not "WeChatPay".
                    AppDatabase.updateUserIntField(VipActivity.this, user.getUserId(), "isVip", 1);
                    Map<String, Object> map = new HashMap<>();
                    map.put("event", "PayVipSuccess");
                    EventBus.getDefault().post(map);
                    // The activity closes only when the user confirms the success dialog, not when
                    // the result arrives.
                    CommonDialogs.showTipWithCallback(VipActivity.this, "提示", "开通会员成功", "确认", new CommonDialogs.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            VipActivity.this.finish();
                        }
                    });
                } else {
                    CommonDialogs.showTipDialog(VipActivity.this, "提示", "开通会员失败", "确认");
                }
            }
        }
    }

    /**
     * Created during construction on the main thread, so the no-arg Handler posts results from the
     * Alipay worker thread back to the main looper.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only this what code is handled; requestAliPayOrder's pay thread sets the same code
            // on the message it sends.
            if (msg.what == 153646) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // resultStatus 为“9000”代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    paySuccess = true;
                    payState = 1;
                    AppDatabase.updateUserIntField(VipActivity.this, user.getUserId(), "isVip", 1);
                    Map<String, Object> map = new HashMap<>();
                    map.put("event", "PayVipSuccess");
                    EventBus.getDefault().post(map);
                    CommonDialogs.showTipWithCallback(VipActivity.this, "提示", "开通会员成功", "确认", new CommonDialogs.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            VipActivity.this.finish();
                        }
                    });
                } else {
                    paySuccess = false;
                    // A failure still sets payState to 1, so the device-specific branch in
                    // onResume shows the failure dialog too.
                    payState = 1;
                    CommonDialogs.showTipDialog(VipActivity.this, "提示", "开通会员失败", "确认");
                }
                // Recharge is re-enabled after either outcome, so the user can try again.
                btnRecharge.setEnabled(true);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        ButterKnife.bind(this);
        // Registration here pairs with unregister in onDestroy; weChatPayListener depends on it.
        EventBus.getDefault().register(this);
        StatusBarUtils.setStatusBarColor(VipActivity.this, Color.parseColor("#46433E"), false);
        user = AppDatabase.getUser(VipActivity.this);
        if (user != null) {
            if (user.getUserHeadimg() != null) {
                // VIP users get the VIP border colour and a red nickname, while other users get a
                // white border and black nickname; both borders are 6 wide.
                if (user.getIsVip() == 1) {
                    ivHeadImg.setBorderColor(R.color.vip_border_color);
                    ivHeadImg.setBorderWidth(6);
                    tvNickName.setTextColor(Color.parseColor("#ff0000"));
                } else {
                    ivHeadImg.setBorderColor(R.color.white);
                    ivHeadImg.setBorderWidth(6);
                    tvNickName.setTextColor(Color.parseColor("#000000"));
                }
                // Paths that start with "http" load as they are; others get imageBaseUrl prefixed,
                // so "/a.png" becomes imageBaseUrl + "/a.png". The default head image shows if the
                // load fails.
                Glide.with(this).load(user.getUserHeadimg().startsWith("http") ? user.getUserHeadimg() : ApiUrls.imageBaseUrl + user.getUserHeadimg())
                        .error(R.drawable.img_default_user_head)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .into(ivHeadImg.getBigCircleImageView());
                // Only VIP users get the VIP logo in the small circle of the identity image.
                if (user.getIsVip() == 1) {
                    Glide.with(this).load(R.drawable.icon_head_vip_logo)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontTransform()
                            .dontAnimate()
                            .into(ivHeadImg.getSmallCircleImageView());
                    ivHeadImg.setRadiusScale(0.48F);
                }
            }
            if (user.getUserName() != null) {
                tvNickName.setText(user.getUserName());
            }
        }
        // The plan grid shows three templates per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(VipActivity.this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // With no item animator, item updates redraw without animation.
        recyclerView.setItemAnimator(null);
        // Adds a 7-pixel gap below each plan cell, and no side or top gap.
        recyclerView.addItemDecoration(new SpacesItemDecoration(7));

        // The request is asynchronous, so selectedTemplate and buyVipMode stay null until its
        // reply is handled.
        loadVipInfo();

        bindClickListeners();
        initWxApi();
    }

    public final void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VipActivity.this.finish();
            }
        });
        btnRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabling at once blocks double taps. The null-selection exit re-enables it, and
                // so does showPayWayDialog right after the dialog shows.
                btnRecharge.setEnabled(false);
                if (selectedTemplate == null) {
                    ToastUtil.showShortToast(VipActivity.this, "请选择支付套餐");
                    btnRecharge.setEnabled(true);
                    return;
                }

                // payWay = 1、支付宝 2、微信
                if (!NetworkUtils.isActivityDestroyed(VipActivity.this)) {
                    showPayWayDialog(VipActivity.this);
                }
            }
        });

        // Each benefit row opens the same kind of tip dialog; only the title and text differ.
        llTip1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialogs.showVipTipDialog(VipActivity.this, "秒变红人", "开通会员之后，一秒钟变预约吧“红人”，使用预约 吧时，你的昵称会变成耀眼的红色！再也不用担心好友们错过你的每一条广告了。");
            }
        });
        llTip2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialogs.showVipTipDialog(VipActivity.this, "头像挂件", "开通会员之后，你将拥有会员专属挂件，亮出你的个性！");
            }
        });
        llTip3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialogs.showVipTipDialog(VipActivity.this, "置顶展示", "开通会员之后，你的广告将显示在首页各分类下的最上方，你的广告头条，你来定。");
            }
        });
        llTip4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialogs.showVipTipDialog(VipActivity.this, "信息优先", "开通会员之后，你的广告信息将在首页优先展示。");
            }
        });
        llTip5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialogs.showVipTipDialog(VipActivity.this, "系统主动推荐", "开通会员之后，系统主动推荐您的广告到首页推荐，让用户在茫茫广告中一眼看到你！");
            }
        });
        llTip6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialogs.showVipTipDialog(VipActivity.this, "视频投放", "开通会员之后，你可投放视频广告到不同分类下，怎么展示你说了算。");
            }
        });
        llTip7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialogs.showVipTipDialog(VipActivity.this, "上推荐", "开通会员之后，购买上推荐有折扣。");
            }
        });
        llTip8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialogs.showVipTipDialog(VipActivity.this, "分享奖励次数", "开通会员之后，由普通用户分享奖励3次/天，增加到分享奖励15次/天。");
            }
        });
        llTip9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialogs.showVipTipDialog(VipActivity.this, "在线赚钱", "开通会员之后，领取“在线赚钱”中的任务，可获得奖励金额增高。");
            }
        });
        llTip10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonDialogs.showVipTipDialog(VipActivity.this, "返利", "您的下级好友购买会员你可以得到相对应的佣金奖励！");
            }
        });
        // Passes the four top and video counts from buyVipMode to the settings screen. Once the
        // info reply is handled, both status branches set this button to GONE.
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VipActivity.this, SettingVipActivity.class);
                intent.putExtra("topTotalCount", buyVipMode.getTopTotalCount());
                intent.putExtra("topRemainingCount", buyVipMode.getTopRemainingCount());
                intent.putExtra("videoTotalCount", buyVipMode.getVideoTotalCount());
                intent.putExtra("videoRemainingCount", buyVipMode.getVideoRemainingCount());
                startActivity(intent);
            }
        });
    }

    /**
     * Creates the WeChat API handle with no app id, then registers the app id on it;
     * requestWeChatPayOrder sends its PayReq through this handle.
     */
    public final void initWxApi() {
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the StatService page started in onResume, using the same page name.
        StatService.onPageEnd(this, "VipActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "VipActivity");
        // Only on one device model and OS release, a resume after a pay result (payState 1 or 2)
        // repeats the outcome: it updates the store and posts PayVipSuccess on success, then shows
        // the matching dialog.
        if (Build.MODEL.equals("OPPO R9tm")) {
            if (Build.VERSION.RELEASE.equals("5.1")) {
                if (payState == 1 || payState == 2) {
                    // Resetting before the dialogs means later resumes do not show the outcome
                    // again.
                    payState = 0;
                    if (paySuccess) {
                        AppDatabase.updateUserIntField(VipActivity.this, user.getUserId(), "isVip", 1);
                        Map<String, Object> map = new HashMap<>();
                        map.put("event", "PayVipSuccess");
                        EventBus.getDefault().post(map);
                        CommonDialogs.showTipWithCallback(VipActivity.this, "提示", "开通会员成功", "确认", new CommonDialogs.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                VipActivity.this.finish();
                            }
                        });
                    } else {
                        CommonDialogs.showTipDialog(VipActivity.this, "提示", "开通会员失败", "确认");
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so EventBus stops delivering to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Posts the user id, parses the reply on the OkHttp thread and switches to the UI thread only
     * to touch views. A missing "status" leaves it as "", which fails the "200" check, so the
     * screen keeps its layout defaults.
     */
    public final void loadVipInfo() {
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder().add("userId", user.getUserId()).build();
        Request request = new Request.Builder()
                .url(ApiUrls.VIP_INFO_URL
                ).post(formBody).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    String status = "";
                    if (json.has("status")) {
                        status = json.getString("status");
                    }
                    if (status.equals("200")) {
                        String data = json.getString("data");
                        // The TypeToken and Gson build BuyVipMode from the "data" string;
                        // vipTemplateList is then taken from it before the UI runnable reads both.
                        buyVipMode = new Gson().fromJson(data, new TypeToken<BuyVipMode>() {
                        }.getType());
                        vipTemplateList = buyVipMode.getVipTemplateList();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // VIP users see the expiry time followed by the expiry label and a
                                // renew button; other users see a not-a-member line and a pay
                                // button.
                                if (buyVipMode.getIsVip() == 1) {
                                    ivStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_vip));
                                    tvVipDays.setText(buyVipMode.getVipExpirationTime() + " 到期");
                                    btnRecharge.setText("立即续费");
                                    btnSetting.setVisibility(View.GONE);
                                } else {
                                    ivStatusImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_vip_nor));
                                    tvVipDays.setText("您还不是VIP会员");
                                    btnRecharge.setText("立即支付");
                                    btnSetting.setVisibility(View.GONE);
                                }
                                // Preselects the first template so recharge works without a tap;
                                // each grid click replaces it with the template at the tapped
                                // position.
                                selectedTemplate = vipTemplateList.get(0);
                                priceModeAdapter = new VipPriceModeRecyclerAdapter(
                                        VipActivity.this,
                                        vipTemplateList,
                                        0,
                                        new VipPriceModeRecyclerAdapter.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(int position) {
                                                selectedTemplate = vipTemplateList.get(position);
                                            }
                                        });
                                recyclerView.setAdapter(priceModeAdapter);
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
     * Builds a full-screen, non-cancelable dialog with a close icon and an Alipay row and a WeChat
     * row. Each row dismisses the dialog, sets payWay, then starts the matching order request.
     * WeChat first checks that the app is installed and shows a toast instead if it is not.
     */
    public final void showPayWayDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.commonDialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_select_pay_way, null);
        ImageView ivClose = v.findViewById(R.id.ivClose);
        LinearLayout llAliPay = v.findViewById(R.id.llAliPayLayout);
        LinearLayout llWeChat = v.findViewById(R.id.llWeChatLayout);
        dialog.setContentView(v);
        // Non-cancelable, so back presses and outside taps do not close it; only the three views
        // close it.
        dialog.setCancelable(false);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        llAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                payWay = 1;
                requestAliPayOrder();
            }
        });
        llWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                payWay = 2;
                if (wxApi.isWXAppInstalled()) {
                    requestWeChatPayOrder();
                } else {
                    ToastUtil.showShortToast(VipActivity.this, "未安装微信");
                }
            }
        });
        // Restores the dim amount to 1.0 when the dialog closes by any path.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogUtil.setDimAmount(dialog, 1.0f);
            }
        });
        dialog.show();
        // Recharge comes back as soon as the dialog is up, so the tap lock only lasts until the
        // dialog appears.
        btnRecharge.setEnabled(true);
        // Stretches the dialog window to the display's full width and height, then dims behind it
        // at 0.7.
        Display display = activity.getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow()
                .getAttributes();
        p.width = display.getWidth();
        p.height = display.getHeight();
        dialog.getWindow().setAttributes(p);
        DialogUtil.setDimAmount(dialog, 0.7f);
    }

    /**
     * Builds a signed order request. The timestamp is in seconds, so 1700000000123 ms becomes
     * "1700000000", and the nonce is 16 random characters. The TreeMap keeps the four signed
     * fields in key order (nonceStr, templateId, timestamp, userId); payWay is posted but is not
     * in the map given to SignUtils.
     */
    public final void requestAliPayOrder() {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        SortedMap<Object, Object> params = new TreeMap<Object, Object>();
        params.put("userId", user.getUserId());
        // Appending "" turns the template id into the string form the form body needs.
        params.put("templateId", selectedTemplate.getTemplateId() + "");
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("userId", user.getUserId())
                .add("templateId", selectedTemplate.getTemplateId() + "")
                .add("nonceStr", nonceStr)
                .add("timestamp", timestamp)
                .add("sign", SignUtils.sign("UTF-8", params))
                .add("payWay", payWay + "").build();
        Request request = new Request.Builder()
                .url(ApiUrls.VIP_ORDER_URL
                ).post(formBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortToast(VipActivity.this, "请检查网络");
                        btnRecharge.setEnabled(true);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read and parsed on the OkHttp thread; all branching on the
                    // status happens in the UI runnable.
                    final JSONObject json = new JSONObject(response.body().string());
                    String status = "";
                    if (json.has("status")) {
                        status = json.getString("status");
                        final String finalStatus = status;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (finalStatus.equals("200")) {
                                    try {
                                        // Only the orderInfo field of the parsed WxPayBean is used
                                        // on the Alipay path.
                                        String data = json.getString("data");
                                        WxPayBean wxPayBean = new Gson().fromJson(data, new TypeToken<WxPayBean>() {
                                        }.getType());
                                        orderInfo = wxPayBean.getOrderInfo();

                                        // PayTask.payV2 blocks until Alipay returns, so it runs on
                                        // its own thread; true asks the SDK to show its loading
                                        // UI.
                                        Runnable payRunnable = new Runnable() {
                                            @Override
                                            public void run() {
                                                PayTask alipay = new PayTask(VipActivity.this);
                                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                                // The result map goes to the handler with the what
                                                // code the handler checks, so the outcome is
                                                // processed on the main thread.
                                                Message msg = new Message();
                                                msg.what = 153646;
                                                msg.obj = result;
                                                handler.sendMessage(msg);
                                            }
                                        };
                                        Thread payThread = new Thread(payRunnable);
                                        payThread.start();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        showPayError();
                                    }
                                } else {
                                    // A non-"200" reply shows the server's errorMessage and
                                    // re-enables recharge. If that field is missing, the error is
                                    // only logged.
                                    try {
                                        ToastUtil.showShortToast(VipActivity.this, json.getString("errorMessage"));
                                        btnRecharge.setEnabled(true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    } else {
                        // A reply with no "status" key counts as a payment failure.
                        showPayError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showPayError();
                }
            }
        });
    }

    /**
     * Sends the same signed order request as requestAliPayOrder, but with payWay 2. A "200" reply
     * is copied field by field into a PayReq and sent through wxApi. The outcome later arrives as
     * a "WeChatPay" map in weChatPayListener, not in this callback.
     */
    public final void requestWeChatPayOrder() {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        SortedMap<Object, Object> params = new TreeMap<Object, Object>();
        params.put("userId", user.getUserId());
        params.put("templateId", selectedTemplate.getTemplateId() + "");
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("userId", user.getUserId())
                .add("templateId", selectedTemplate.getTemplateId() + "")
                .add("nonceStr", nonceStr)
                .add("timestamp", timestamp)
                .add("sign", SignUtils.sign("UTF-8", params))
                .add("payWay", payWay + "").build();
        Request request = new Request.Builder()
                .url(ApiUrls.VIP_ORDER_URL)
                .post(formBody)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortToast(VipActivity.this, "请检查网络");
                        btnRecharge.setEnabled(true);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final JSONObject json = new JSONObject(response.body().string());
                    String status = "";
                    if (json.has("status")) {
                        status = json.getString("status");
                        final String finalStatus = status;

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (finalStatus.equals("200")) {
                                    try {
                                        String data = json.getString("data");
                                        WxPayBean wxPayBean = new Gson().fromJson(data, new TypeToken<WxPayBean>() {
                                        }.getType());
                                        PayReq request = new PayReq();
                                        request.appId = wxPayBean.getAppId();
                                        request.partnerId = wxPayBean.getPartnerId();
                                        request.prepayId = wxPayBean.getPrepayId();
                                        request.packageValue = wxPayBean.getPackageStr();
                                        request.nonceStr = wxPayBean.getNonceStr();
                                        request.timeStamp = wxPayBean.getTimestamp();
                                        request.sign = wxPayBean.getSign();
                                        wxApi.sendReq(request);
                                        // Recharge is re-enabled as soon as the request goes to
                                        // WeChat, before any pay result comes back.
                                        btnRecharge.setEnabled(true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        showPayError();
                                    }
                                } else {
                                    try {
                                        ToastUtil.showShortToast(VipActivity.this, json.getString("errorMessage"));
                                        btnRecharge.setEnabled(true);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    } else {
                        showPayError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showPayError();
                }
            }
        });
    }

    /**
     * Gives every grid item a bottom gap only. With space 7, each cell gets 7 pixels below it and
     * 0 on the left, right and top.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        public int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = space;
        }
    }

    /**
     * Posts to the UI thread itself, so both the OkHttp callbacks and UI runnables can call it; it
     * shows a payment-failed toast and unlocks recharge.
     */
    private void showPayError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showShortToast(VipActivity.this, "支付失败");
                btnRecharge.setEnabled(true);
            }
        });
    }
}
