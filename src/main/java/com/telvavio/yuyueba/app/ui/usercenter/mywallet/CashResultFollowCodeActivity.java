/*
 * Shows a withdrawal result screen. onCreate inflates the layout and binds the annotated views,
 * then writes the amount from the launching intent into tvMoney and attaches the click handlers;
 * both steps need the bound views. The finish text closes the screen and the phone text opens the
 * dialer. onResume and onPause bracket the visible period with StatService page start and end
 * calls under one page name.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

import android.content.Intent;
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

public class CashResultFollowCodeActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvFinish)
    public TextView tvFinish;
    @BindView(R.id.tvMoney)
    public TextView tvMoney;
    @BindView(R.id.tvPhone)
    public TextView tvPhone;
    public int cashMoney;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_follow_code);
        ButterKnife.bind(this);
        // The amount is read as an int extra named cashMoney; when it is absent the screen shows
        // 0.
        cashMoney = getIntent().getIntExtra("cashMoney", 0);
        tvMoney.setText(cashMoney + "");
        setupClickListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "CashResultFollowCodeActivity");
    }

    public final void setupClickListeners() {
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CashResultFollowCodeActivity.this.finish();
            }
        });
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills the number into the dialer; the user still places the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "CashResultFollowCodeActivity");
    }
}
