/*
 * Screen for adding or changing the WeChat account that receives payments. The launching intent
 * decides between showing an existing account, with a link to change it, and an input form. To
 * fill the form the user types a real name and authorizes through ShareSDK, whose callback stores
 * the WeChat user id and nickname in the receiptAccount and receiptName fields. submit sends those
 * values with a timestamp, a nonce and a signature to either the add or the update endpoint, and
 * on success returns them to the caller. The views must be bound before initFromIntent runs,
 * because it writes to them at once.
 */
package com.telvavio.yuyueba.app.ui.yuyue;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class WechatAccountActivity extends BaseActivity {

    @BindView(R.id.ivBack)public ImageView ivBack;
    @BindView(R.id.tvTitle)public TextView tvTitle;
    @BindView(R.id.tvChange)public TextView tvChange;
    @BindView(R.id.tvTopTip)public TextView tvTopTip;
    @BindView(R.id.etName)public EditText etName;
    @BindView(R.id.tvWeChatName1)public TextView tvWeChatName1;
    @BindView(R.id.tvName)public TextView tvName;
    @BindView(R.id.tvWeChatName2)public TextView tvWeChatName2;
    @BindView(R.id.btnSet)public Button btnSet;
    @BindView(R.id.rlWeChatAllow)public RelativeLayout rlWeChatAllow;
    @BindView(R.id.llInputLayout)public LinearLayout llInputLayout;
    @BindView(R.id.llShowInfoLayout)public LinearLayout llShowInfoLayout;
    /**
     * These start from the intent extras and are overwritten by a successful authorization; submit
     * sends whatever values they hold at that moment.
     */
    public String receiptAccount;
    public String receiptName;
    public String realName;
    /**
     * Zero, which is also the default when the extra is missing, selects the add endpoint and
     * leaves out receiptRecordId. Any other value selects the update endpoint and sends the record
     * id.
     */
    public int accountStatus;
    public int receiptRecordId;
    /**
     * Loaded in initFromIntent and read by submit for the userId parameter.
     */
    public UserBean user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_account);
        // Binding has to come before initFromIntent, which sets text and visibility on the bound
        // views straight away.
        ButterKnife.bind(this);

        initFromIntent();
        setupClickListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so each visible stretch of
        // the screen is reported as one page view.
        StatService.onPageEnd(this, "WechatAccountActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "WechatAccountActivity");
    }

    /**
     * A missing int extra yields 0 and a missing string extra yields null. An intent without
     * extras therefore ends up in the add path, showing the input form.
     */
    public final void initFromIntent() {
        accountStatus = getIntent().getIntExtra("accountStatus", 0);
        receiptRecordId = getIntent().getIntExtra("receiptRecordId", 0);
        receiptAccount = getIntent().getStringExtra("wechatReceiptAccount");
        receiptName = getIntent().getStringExtra("wechatReceiptName");
        realName = getIntent().getStringExtra("wechatRealName");
        // A non-empty real name switches to display mode: it hides the form and the submit button
        // and shows the stored name, the nickname and the change link. Otherwise the screen starts
        // in input mode.
        if (realName != null && !TextUtils.isEmpty(realName)) {
            tvTitle.setText("我的微信账户");
            llInputLayout.setVisibility(View.GONE);
            llShowInfoLayout.setVisibility(View.VISIBLE);
            btnSet.setVisibility(View.GONE);
            tvChange.setVisibility(View.VISIBLE);
            tvName.setText(realName);
            tvWeChatName2.setText(receiptName);
        } else {
            tvTitle.setText("设置微信账户");
            llInputLayout.setVisibility(View.VISIBLE);
            llShowInfoLayout.setVisibility(View.GONE);
            btnSet.setVisibility(View.VISIBLE);
            tvChange.setVisibility(View.GONE);
        }
        user = AppDatabase.getUser(this);
    }

    public final void setupClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Switches from display mode to input mode and resets the label to a grey prompt.
        // receiptAccount and receiptName keep their intent values, so the authorization check in
        // btnSet passes without authorizing again.
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvChange.setVisibility(View.GONE);
                llShowInfoLayout.setVisibility(View.GONE);
                etName.setText("");
                tvWeChatName1.setText("去微信授权");
                tvWeChatName1.setTextColor(Color.parseColor("#bbbbbb"));
                llInputLayout.setVisibility(View.VISIBLE);
                btnSet.setVisibility(View.VISIBLE);
            }
        });
        rlWeChatAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks ShareSDK for the WeChat user. The outcome comes back through
                // platformListener, which must be set before showUser is called.
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(platformListener);
                wechat.showUser(null);
            }
        });
        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked first and the authorization second, so only one toast
                // appears. The check trims the name, so a name of only spaces is rejected, but
                // submit sends the untrimmed text.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    ToastUtil.showLongToast(WechatAccountActivity.this, "需要输入姓名");
                } else if (receiptName == null || TextUtils.isEmpty(receiptName)) {
                    ToastUtil.showLongToast(WechatAccountActivity.this, "需要微信授权");
                } else {
                    submit();
                }
            }
        });
    }

    /**
     * Fills two maps with the same key/value pairs, one sorted map used for signing and one map
     * sent with the request. Example: with accountStatus 0 the signed map has 7 entries (userId,
     * both receipt fields, real name, type, nonce, timestamp). A nonzero status adds
     * receiptRecordId to make 8. The sent map then gains "sign" as its 8th or 9th entry.
     */
    public final void submit() {
        ApiClient client = new ApiClient(this);
        // The timestamp is in whole seconds, found by integer division: 12345678 ms becomes
        // "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        // sorted copy of the request parameters, used only to compute the signature
        SortedMap<String, String> tempMap = new TreeMap<>();
        if (accountStatus != 0) {
            tempMap.put("receiptRecordId", String.valueOf(receiptRecordId));
        }
        tempMap.put("userId", user.getUserId());
        tempMap.put("wechatReceiptAccount", receiptAccount);
        tempMap.put("wechatReceiptName", receiptName);
        tempMap.put("wechatRealName", etName.getText().toString());
        tempMap.put("wechatType", "2");
        tempMap.put("nonceStr", nonceStr);
        tempMap.put("timestamp", timestamp);

        // This map must hold exactly the entries of tempMap. A key added to only one of them would
        // be sent without being covered by the signature, or signed without being sent.
        Map<String, String> params = new HashMap<>();
        if (accountStatus != 0) {
            params.put("receiptRecordId", String.valueOf(receiptRecordId));
        }
        params.put("userId", user.getUserId());
        params.put("wechatReceiptAccount", receiptAccount);
        params.put("wechatReceiptName", receiptName);
        params.put("wechatRealName", etName.getText().toString());
        params.put("wechatType", "2");
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        // The signature covers only tempMap, so the "sign" entry is added to params alone, after
        // signing.
        String sign = SignUtils.sign("UTF-8", tempMap);
        params.put("sign", sign);

        client.post2(params, accountStatus == 0 ? ApiUrls.ADD_WECHAT_ACCOUNT_URL : ApiUrls.UPDATE_WECHAT_ACCOUNT_URL, new MainThreadCallback() {

            @Override
            public void onSuccess(String t) {
                // A null parse result, as Gson returns for an empty body, leaves the screen
                // unchanged with no message. Status 200 returns the three values to the caller
                // with RESULT_OK and closes the screen; any other status shows the server's error
                // message.
                Result resp = new Gson().fromJson(t, Result.class);
                if (resp != null) {
                    if (resp.getStatus() == 200) {
                        Intent i = new Intent();
                        i.putExtra("wechatReceiptAccount", receiptAccount);
                        i.putExtra("wechatReceiptName", receiptName);
                        // The real name is read from the field when the response arrives, not when
                        // the request was sent, so an edit made in between is what the caller
                        // receives.
                        i.putExtra("wechatRealName", etName.getText().toString());
                        setResult(RESULT_OK, i);
                        finish();
                    } else {
                        ToastUtil.showLongToast(WechatAccountActivity.this, resp.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showLongToast(WechatAccountActivity.this, error);
            }
        });
    }

    /**
     * Shares receiptAccount and receiptName with submit and the btnSet check. Only the label
     * change is posted to the UI thread.
     */
    public PlatformActionListener platformListener = new PlatformActionListener() {

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            PlatformDb pd = platform.getDb();
            pd.exportData();
            receiptAccount = (pd.getUserId());
            receiptName = pd.getUserName();
            // An empty nickname still overwrites receiptName. The label keeps its prompt, and the
            // next press of btnSet reports that authorization is needed.
            if (!TextUtils.isEmpty(receiptName)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvWeChatName1.setText(receiptName);
                        tvWeChatName1.setTextColor(Color.parseColor("#000000"));
                    }
                });
            }
        }

        @Override
        public void onError(Platform platform, int action, Throwable t) {
            // A failed authorization leaves both receipt fields as they were, so any earlier
            // account stays usable.
            t.printStackTrace();
            t.getMessage();
            ToastUtil.showShortToast(WechatAccountActivity.this, "授权失败");
        }

        @Override
        public void onCancel(Platform platform, int action) {
            ToastUtil.showShortToast(WechatAccountActivity.this, "授权取消");
        }
    };

}
