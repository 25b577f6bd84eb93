/*
 * Takes a withdrawal amount and checks it before passing it to the method-selection screen.
 * onCreate binds the views, registers with EventBus and reads the balance and limits from a
 * WalletData extra. It then fills the tip and hint and installs the listeners, and both steps use
 * those values. A TextWatcher enables submit only for positive amounts. Submit rejects amounts
 * above the balance or the daily maximum, and otherwise starts SelectDrawCashWayActivity. A
 * cashSuccess event on the bus closes the screen.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.model.WalletData;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import app.util.AppDatabase;
import app.util.CommonDialogs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * 提现金额输入UI
 */
public class DrawCashActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivRightIcon)
    public ImageView ivRightIcon;
    @BindView(R.id.tvSymbol)
    public TextView tvSymbol;
    @BindView(R.id.ivClearNumber)
    public ImageView ivClearNumber;
    @BindView(R.id.etInputNumber)
    public EditText etInputNumber;
    @BindView(R.id.tvTipText)
    public TextView tvTipText;
    @BindView(R.id.btnCash)
    public Button btnCash;


    public String weChatName;
    public UserBean userBean;
    public String weChatHeadImage;
    /**
     * Stays 0 when no wallet extra was passed, so any positive amount is then rejected as over the
     * balance.
     */
    public double canWithdrawMoney;
    public WalletData walletData;
    public int minLimitMoney;
    /**
     * The 100 default lasts only when the intent has no WalletData; otherwise onCreate overwrites
     * it.
     */
    public int maxLimitMoney = 100;
    public int accountTaskFinishStatus = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_cash);
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; onCashSuccess receives events only while
        // registered.
        EventBus.getDefault().register(this);
        userBean = AppDatabase.getUser(this);
        // May be null; the fields then keep their defaults, and null is still forwarded as
        // walletData on submit.
        walletData = (WalletData) getIntent().getSerializableExtra("walletData");
        if (walletData != null) {
            weChatName = walletData.getWeChatName();
            weChatHeadImage = walletData.getWeChatHeadImage();
            canWithdrawMoney = walletData.getCanWithdrawScoreMoney();      //可提现总额
            minLimitMoney = walletData.getCanWithdrawScoreMinLimitMoney();
            maxLimitMoney = walletData.getCanWithdrawScoreMaxLimitMoney();
            accountTaskFinishStatus = walletData.getAccountTaskFinishStatus();
        }
        updateTipText();
        setupListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "DrawCashActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "DrawCashActivity");
    }

    public final void updateTipText() {
        updateHint();
        // Because the balance is a double, a balance of 12 prints as 12.0. The grey colour
        // replaces the red used by rejection messages.
        tvTipText.setText("可提现余额" + canWithdrawMoney + "元，每日最高可提现" + maxLimitMoney + "元");
        tvTipText.setTextColor(Color.parseColor("#999999"));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCashSuccess(Map<String, String> event) {
        // Events are plain maps. Only a map whose event key holds cashSuccess closes the screen;
        // other maps posted on the bus are ignored.
        if (event.containsKey("event") && event.get("event").equals("cashSuccess")) {
            finish();
        }
    }

    public final void updateHint() {
        SpannableString hintText = new SpannableString(String.format("每日最高提现%s元", maxLimitMoney));
        // The true flag makes 17 a dip size, so the hint keeps that size whatever text size the
        // EditText uses.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(17, true);
        hintText.setSpan(ass, 0, hintText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        etInputNumber.setHint(new SpannedString(hintText));
    }

    /**
     * Returns 0 for text that is not a number, such as a lone dot, so the watcher treats it as not
     * positive instead of throwing.
     */
    private static double parseAmount(String text) {
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public final void setupListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(DrawCashActivity.this, CommonWebActivity.class);
                i.putExtra("EXTRA_TITLE", "提现说明");
                i.putExtra("EXTRA_URL", "https://www.app.example/new/withdrawDeposit.html");
                i.putExtra("EXTRA_SHARE", false);
                startActivity(i);
            }
        });

        etInputNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For non-empty text, the button is enabled only above 0: input of 0, 0.00 or a
                // lone dot leaves it disabled. The clear icon shows in every non-empty case.
                if (!TextUtils.isEmpty(etInputNumber.getText().toString())) {
                    if (parseAmount(etInputNumber.getText().toString()) > 0) {
                        btnCash.setEnabled(true);
                    } else {
                        btnCash.setEnabled(false);
                    }
                    ivClearNumber.setVisibility(View.VISIBLE);
                } else {
                    // Empty text restores the grey default tip, which removes any red message left
                    // by a rejected submit.
                    ivClearNumber.setVisibility(View.GONE);
                    btnCash.setEnabled(false);
                    tvTipText.setText("可提现余额" + canWithdrawMoney + "元，每日最高可提现" + maxLimitMoney + "元");
                    tvTipText.setTextColor(Color.parseColor("#999999"));
                }
            }
        });
        ivClearNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher, and the watcher resets the button, the
                // icon and the tip.
                etInputNumber.setText("");
            }
        });

        btnCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled to block repeated taps while checking; every branch enables it again.
                btnCash.setEnabled(false);
                // The button is enabled only when parseAmount read a positive number, so this
                // parse gets a number. Example: with a balance of 12.0, an input of 20 fails this
                // test and shows the red over-balance tip and a toast.
                if (Double.valueOf(etInputNumber.getText().toString()) > canWithdrawMoney) {
                    tvTipText.setText("金额已超过可提现余额");
                    tvTipText.setTextColor(Color.parseColor("#E8070E"));
                    CommonDialogs.showMessageToast(DrawCashActivity.this, "超出可提现余额");
                    btnCash.setEnabled(true);
                } else if ((Float.valueOf(etInputNumber.getText().toString()) > maxLimitMoney)) {
                    tvTipText.setText("每日最高提现" + maxLimitMoney + "元");
                    tvTipText.setTextColor(Color.parseColor("#E8070E"));
                    CommonDialogs.showMessageToast(DrawCashActivity.this, "每日最高提现" + maxLimitMoney + "元");
                    btnCash.setEnabled(true);
                } else {
                    // An amount within both limits moves on; it is sent as a Float extra parsed
                    // from the trimmed text.
                    Intent intentSelectDrawCashWayActivity = new Intent(DrawCashActivity.this, SelectDrawCashWayActivity.class);
                    intentSelectDrawCashWayActivity.putExtra("walletData", walletData);
                    intentSelectDrawCashWayActivity.putExtra("cashMoney", Float.valueOf(etInputNumber.getText().toString().trim()));
                    startActivity(intentSelectDrawCashWayActivity);
                    btnCash.setEnabled(true);
                }
            }
        });
    }

}
