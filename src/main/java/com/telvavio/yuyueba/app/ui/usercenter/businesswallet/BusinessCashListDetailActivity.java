/*
 * Shows the outcome of one withdrawal: the amount, where to collect it, and a tappable phone line.
 * onCreate reads the amount and mode from the launching Intent, writes them into the bound views,
 * and then wires the back and phone listeners. The mode picks one of two receipt messages.
 * StatService page tracking is opened in onResume and closed in onPause.
 */
package com.telvavio.yuyueba.app.ui.usercenter.businesswallet;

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
 * 显示提现金额到账详情
 */
public class BusinessCashListDetailActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvWay)
    TextView tvWay;
    /**
     * Filled only in onCreate from the launch extras.
     */
    private float cashMoney;
    private int cashMode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_cash_list_detail);
        ButterKnife.bind(this);
        // Defaults to 0 when the extra is absent or was not stored as a float.
        cashMoney = getIntent().getFloatExtra("cashMoney", 0);
        // A missing mode defaults to 1, the same value the record list sends.
        cashMode = getIntent().getIntExtra("cashMode", 1);
        // Float-to-string conversion keeps a decimal, e.g. 100 is shown as "100.0" and 12.5 as
        // "12.5".
        tvMoney.setText("" + cashMoney);

        // 设置下划线
        tvPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Anti-aliasing smooths the underlined text painted with the flag set above.
        tvPhone.getPaint().setAntiAlias(true);

        // Any mode other than 1 or 3 leaves tvWay with the text from the layout.
        if (cashMode == 1) {
            tvWay.setText("请到支付宝查收");
        } else if (cashMode == 3) {
            tvWay.setText("请到“示例服务”公众号查收");
        }
        setupListeners();
    }

    /**
     * 百度统计
     */
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "BusinessCashListDetailActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BusinessCashListDetailActivity");
    }

    private void setupListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:4000000000"));
                startActivity(intent);
            }
        });
    }
}
