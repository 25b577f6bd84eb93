/*
 * Shows the waiting screen after a cash withdrawal is submitted. It reads the amount from the
 * launching intent, displays it, and underlines the service phone text. The back icon and the
 * finish text both close the screen, while the phone text opens the dialer. Page start and end
 * events go to StatService in onResume and onPause.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;

/**
 * 提现等待
 */
public class BusinessDrawCashWaitActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvFinish)
    TextView tvFinish;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvPhone)
    TextView tvPhone;

    /**
     * Read from the "cashMoney" extra, and 0.0 when the extra is missing.
     */
    private double cashMoney;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_draw_cash_wait);
        ButterKnife.bind(this);

        cashMoney = this.getIntent().getDoubleExtra("cashMoney", 0.00);
        // This is plain double-to-string concatenation, so 12.5 shows "12.5" and a whole 100 shows
        // "100.0", with no currency formatting or fixed number of decimals.
        tvMoney.setText("" + cashMoney);
        // setFlags replaces every paint flag with the underline flag alone, which clears
        // anti-aliasing; that is why the next line turns it back on.
        tvPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tvPhone.getPaint().setAntiAlias(true);//抗锯齿
        this.setClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name must be passed to onPageEnd in onPause so the two calls can be paired
        // into one visit.
        StatService.onPageStart(this, "BusinessDrawCashWaitActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "BusinessDrawCashWaitActivity");
    }

    private void setClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in. The user still has
                // to press call, so no call permission is needed.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                startActivity(dialIntent);
            }
        });
    }
}
