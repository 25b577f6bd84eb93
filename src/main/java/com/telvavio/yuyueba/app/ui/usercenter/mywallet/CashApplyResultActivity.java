/*
 * Shows the result of a withdrawal request and closes when the finish button is tapped. The amount
 * shown comes from the WalletData passed as the Serializable "walletData" extra. Views are bound
 * right after setContentView, and onResume and onPause report the page to Baidu StatService under
 * the class name.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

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
import com.telvavio.yuyueba.app.model.WalletData;

public class CashApplyResultActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvFinish)
    public TextView tvFinish;
    @BindView(R.id.tvMoney)
    public TextView tvMoney;

    public WalletData walletData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_apply_result);
        ButterKnife.bind(this);

        // getSerializableExtra returns a plain Serializable, so the cast to WalletData is needed
        // before the amount can be read.
        walletData = (WalletData) getIntent().getSerializableExtra("walletData");
        // Concatenating with "" turns the withdrawal amount into text whatever its numeric type.
        tvMoney.setText(walletData.getWithdrawalMoney()+"");

        initListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "CashApplyResultActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "CashApplyResultActivity");
    }

    public final void initListeners() {
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
