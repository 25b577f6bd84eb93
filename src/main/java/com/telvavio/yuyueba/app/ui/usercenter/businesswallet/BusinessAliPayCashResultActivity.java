/*
 * Shows the amount from the Intent extra "cashMoney", an underlined phone text that opens the
 * dialer, and a finish text that closes the screen. The binding happens in onCreate before the
 * texts and listeners are set, since they use the bound fields; onResume and onPause time the page
 * by its class name.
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

public class BusinessAliPayCashResultActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvFinish)
    public TextView tvFinish;
    @BindView(R.id.tvMoney)
    public TextView tvMoney;
    @BindView(R.id.tvPhone)
    public TextView tvPhone;

    public float cashMoney;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_business_alipay_cash_result);
        ButterKnife.bind(this);

        // A missing extra gives 0.
        cashMoney = getIntent().getFloatExtra("cashMoney",0);
        // Joining with "" formats through Float.toString, e.g. 12.5f shows "12.5" and 100f shows
        // "100.0".
        tvMoney.setText(cashMoney+"");
        // setFlags replaces every paint flag with underline alone, so antialiasing is turned back
        // on in the next line.
        tvPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPhone.getPaint().setAntiAlias(true);

        initClickListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing that onResume started under the same name.
        StatService.onPageEnd(this,"BusinessAliPayCashResultActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this,"BusinessAliPayCashResultActivity");
    }

    public final void initClickListeners(){
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is used.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                startActivity(intent);
            }
        });
    }


}
