/*
 * Shows the shop's Alipay and WeChat receipt accounts and opens an editor screen for each. On
 * creation it reads a ShopSetStatus from the intent, and a nonzero receipt-info status triggers a
 * GET that fills both labels and the cached account fields. Tapping a row starts the matching
 * editor for a result, passing the current status, record id and cached values. The WeChat row
 * first asks for confirmation when an account already exists. A successful result updates the
 * cached fields and labels at once, sets the status to 3 and reloads from the server, whose reply
 * then overwrites them.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ShopAccount;
import com.telvavio.yuyueba.app.model.ShopSetStatus;
import com.telvavio.yuyueba.app.model.UserBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.HashMap;
import java.util.Map;

public class SetAccountActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvTopTip)
    public TextView tvTopTip;

    @BindView(R.id.ivRightIcon1)
    public ImageView ivRightIcon1;
    @BindView(R.id.tvAliAccount)
    public TextView tvAliAccount;
    @BindView(R.id.rlAliPayAccountLayout)
    public RelativeLayout rlAliPayAccountLayout;

    @BindView(R.id.ivRightIcon2)
    public ImageView ivRightIcon2;
    @BindView(R.id.tvWeChatAccount)
    public TextView tvWeChatAccount;
    @BindView(R.id.rlWeChatAccountLayout)
    public RelativeLayout rlWeChatAccountLayout;

    @BindView(R.id.btnCommit)
    public Button btnCommit;
    @BindView(R.id.tvCommit)
    public TextView tvCommit;
    @BindView(R.id.llButtonLayout)
    public LinearLayout llButtonLayout;

    /**
     * Logged-in user read from AppDatabase in onCreate; its id is the only request parameter sent
     * by loadAccountInfo.
     */
    public UserBean userBean;
    public ShopSetStatus shopSetStatus;
    /**
     * Receipt-info status taken from the intent, or 0 when no ShopSetStatus was passed; it decides
     * whether onCreate loads from the server and is forwarded to both editors.
     */
    public int accountStatus;

    /**
     * Last account returned by the server; it stays null until a load succeeds, and while it is
     * null the editors get no receiptRecordId extra.
     */
    public ShopAccount shopAccount;
    //支付宝
    public String alipayReceiptAccount;
    public String alipayReceiptName;
    //微信
    public String wechatReceiptAccount;
    public String wechatReceiptName;
    /**
     * Only passed to and received from the WeChat editor; no label in this screen shows it.
     */
    public String wechatRealName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_account);
        ButterKnife.bind(this);
        userBean = AppDatabase.getUser(this);
        //初始化数据
        shopSetStatus = (ShopSetStatus) getIntent().getSerializableExtra("shopSetStatus");
        if (shopSetStatus != null) {
            accountStatus = shopSetStatus.getShopReceiptInfoStatus();
        }
        // With status 0 no request is made, so the labels keep their layout text until an editor
        // returns a result.
        if (accountStatus != 0) {
            loadAccountInfo();
        }
        bindClickListeners();
    }

    public final void loadAccountInfo() {
        ApiClient client = new ApiClient(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userBean.getUserId());
        // Errors are ignored, leaving the labels and cached fields as they were.
        client.get2(params, ApiUrls.GET_SHOP_ACCOUNT, new MainThreadCallback() {
            @Override
            public void onError(String response) {
            }

            @Override
            public void onSuccess(String response) {
                Gson gson = new Gson();
                Result result = gson.fromJson(response, Result.class);
                // Any status other than 200 is dropped silently, just like a transport error.
                if (result.getStatus() == 200) {
                    // getData() holds whatever Gson built for the untyped field, so it is written
                    // back to JSON and parsed again to get a typed ShopAccount.
                    shopAccount = gson.fromJson(gson.toJson(result.getData()), new TypeToken<ShopAccount>() {
                    }.getType());
                    if (shopAccount != null) {
                        alipayReceiptAccount = shopAccount.getAlipayReceiptAccount();
                        alipayReceiptName = shopAccount.getAlipayReceiptName();
                        // The Alipay label shows the account itself, while the WeChat label below
                        // shows the receipt name instead of the account.
                        tvAliAccount.setText(alipayReceiptAccount);
                        tvAliAccount.setTextColor(Color.parseColor("#000000"));

                        wechatReceiptAccount = shopAccount.getWechatReceiptAccount();
                        wechatReceiptName = shopAccount.getWechatReceiptName();
                        wechatRealName = shopAccount.getWechatRealName();
                        tvWeChatAccount.setText(wechatReceiptName);
                        tvWeChatAccount.setTextColor(Color.parseColor("#000000"));
                    }
                }
            }
        });

    }


    public final void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rlAliPayAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //支付宝
                Intent intent = new Intent(SetAccountActivity.this, AlipayAccountActivity.class);
                intent.putExtra("accountStatus", accountStatus);
                // The record id is only sent once a server load has produced shopAccount.
                if (shopAccount != null) {
                    intent.putExtra("receiptRecordId", shopAccount.getReceiptRecordId());
                }
                intent.putExtra("alipayReceiptAccount", alipayReceiptAccount);
                intent.putExtra("alipayReceiptName", alipayReceiptName);
                // Request code 127 identifies the Alipay editor in onActivityResult, and 128
                // identifies the WeChat one.
                startActivityForResult(intent, 127);
            }
        });
        rlWeChatAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //微信
                if (wechatReceiptAccount == null || TextUtils.isEmpty(wechatReceiptAccount)) {
                    Intent intent = new Intent(SetAccountActivity.this, WechatAccountActivity.class);
                    intent.putExtra("accountStatus", accountStatus);
                    if (shopAccount != null) {
                        intent.putExtra("receiptRecordId", shopAccount.getReceiptRecordId());
                    }
                    intent.putExtra("wechatReceiptAccount", wechatReceiptAccount);
                    intent.putExtra("wechatReceiptName", wechatReceiptName);
                    intent.putExtra("wechatRealName", wechatRealName);
                    startActivityForResult(intent, 128);
                } else {
                    //已经有了微信账户了，换绑的话需要进行提示
                    CommonDialogs.showConfirmDialog(SetAccountActivity.this, "确定要换绑当前微信收款账户吗？", "取消", "确定", new CommonDialogs.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(SetAccountActivity.this, WechatAccountActivity.class);
                            intent.putExtra("accountStatus", accountStatus);
                            if (shopAccount != null) {
                                intent.putExtra("receiptRecordId", shopAccount.getReceiptRecordId());
                            }
                            intent.putExtra("wechatReceiptAccount", wechatReceiptAccount);
                            intent.putExtra("wechatReceiptName", wechatReceiptName);
                            intent.putExtra("wechatRealName", wechatRealName);
                            startActivityForResult(intent, 128);
                        }

                        // Cancelling does nothing, so no editor is started.
                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Both branches ignore a result that is not RESULT_OK or carries no data, keeping the
        // previous values.
        if (requestCode == 127 && resultCode == RESULT_OK) {
            if (data != null) {
                alipayReceiptAccount = data.getStringExtra("alipayReceiptAccount");
                alipayReceiptName = data.getStringExtra("alipayReceiptName");
                tvAliAccount.setText(alipayReceiptAccount);
                tvAliAccount.setTextColor(Color.parseColor("#000000"));
                //主动去刷新
                accountStatus = 3;
                loadAccountInfo();
            }
        } else if (requestCode == 128 && resultCode == RESULT_OK) {
            if (data != null) {
                wechatReceiptAccount = data.getStringExtra("wechatReceiptAccount");
                wechatReceiptName = data.getStringExtra("wechatReceiptName");
                wechatRealName = data.getStringExtra("wechatRealName");
                tvWeChatAccount.setText(wechatReceiptName);
                tvWeChatAccount.setTextColor(Color.parseColor("#000000"));
                //主动刷新一下数据
                accountStatus = 3;
                loadAccountInfo();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so the stats library can
        // time this page.
        StatService.onPageEnd(this, "SetAccountActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "SetAccountActivity");
    }
}
