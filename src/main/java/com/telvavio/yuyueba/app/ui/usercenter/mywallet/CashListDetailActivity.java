/*
 * Shows one withdrawal record opened from the withdrawal list. The amount and payout mode arrive
 * as Intent extras; the amount is displayed, and a hint tells the user where to collect the money.
 * The back icon closes the screen, and the underlined phone text opens the dialer. Views are bound
 * before any are used, and onResume and onPause report the page to Baidu StatService.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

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

public class CashListDetailActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.tvMoney)
    public TextView tvMoney;

    @BindView(R.id.tvPhone)
    public TextView tvPhone;

    @BindView(R.id.tvWay)
    public TextView tvWay;

    public float cashMoney;
    public int cashMode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_list_detail);
        ButterKnife.bind(this);

        cashMoney = getIntent().getFloatExtra("cashMoney", 0F);
        // If the mode extra is missing it defaults to 1, so the Alipay hint is shown.
        cashMode = getIntent().getIntExtra("cashMode", 1);
        // A float prints with its decimal part, so 10 shows as "10.0" and 12.5 as "12.5".
        tvMoney.setText(cashMoney+"");
        tvPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPhone.getPaint().setAntiAlias(true);

        // 1: Alipay, 3: WeChat
        if(cashMode == 1) {
            // Modes other than 1 and 3 set nothing, leaving tvWay with the text the layout gives
            // it.
            tvWay.setText("请到支付宝查收");
        }
        else if(cashMode == 3) {
            tvWay.setText("请到“示例服务”公众号查收");
        }

        initListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "CashListDetailActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "CashListDetailActivity");
    }

    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills in the dialer without calling, so the user confirms the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                startActivity(intent);
            }
        });
    }
}
