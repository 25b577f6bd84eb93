/*
 * Shows the result screen after a cash withdrawal. The amount comes from the launching Intent's
 * "cashMoney" extra and is shown as text. The phone text is underlined, a finish button closes the
 * screen, and tapping the phone text opens the dialer. onCreate binds the views before touching
 * them and calls initListeners last, once the bound fields are set. onResume and onPause bracket
 * the page for Baidu StatService under the class name.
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

public class AliPayCashResultActivity extends BaseActivity {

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
        setContentView(R.layout.activity_alipay_cash_result);
        // ButterKnife.bind fills the @BindView fields from the inflated layout, so it has to come
        // after setContentView.
        ButterKnife.bind(this);

        // If the extra is missing, the amount is 0.
        cashMoney = getIntent().getIntExtra("cashMoney", 0);
        // Appending "" turns the int into a String, so setText shows the number instead of reading
        // the int as a string resource id; 50 shows as "50".
        tvMoney.setText(cashMoney+"");

        tvPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPhone.getPaint().setAntiAlias(true);

        initListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "AliPayCashResultActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "AliPayCashResultActivity");
    }

    public final void initListeners() {
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and leaves placing the
                // call to the user, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                startActivity(intent);
            }
        });
    }
}
