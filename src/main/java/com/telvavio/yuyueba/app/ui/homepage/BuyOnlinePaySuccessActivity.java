/*
 * Shows a layout with three controls: one closes the screen, one returns to MainActivity and one
 * opens MyUserOrderListActivity, and the last two also close this screen. Views are bound before
 * the listeners are attached. Page start and end are reported to Baidu Mobile Statistics on resume
 * and pause under one label.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.ui.tab.MainActivity;
import com.telvavio.yuyueba.app.ui.usercenter.order.MyUserOrderListActivity;

public class BuyOnlinePaySuccessActivity extends BaseActivity {

    @BindView(R.id.tvFinish)
    public TextView tvFinish;
    @BindView(R.id.btnBackHome)
    public Button btnBackHome;
    @BindView(R.id.btnLookOrder)
    public Button btnLookOrder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_buy_online_pay_success);

        ButterKnife.bind(this);

        // initListeners reads the three bound fields, so it must run after ButterKnife.bind or it
        // meets null views.
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "BuyOnlinePaySuccessActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BuyOnlinePaySuccessActivity");
    }

    public final void initListeners(){
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyOnlinePaySuccessActivity.this, MainActivity.class);
                // CLEAR_TOP together with SINGLE_TOP means that if a MainActivity is already in
                // the task, the activities above it are closed. That existing instance then
                // receives the intent through onNewIntent instead of being recreated.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });

        btnLookOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BuyOnlinePaySuccessActivity.this, MyUserOrderListActivity.class);
                // The order list receives the integer extra tabIndex set to 1. finish then removes
                // this screen, so Back from the list does not return here.
                intent.putExtra("tabIndex",1);
                startActivity(intent);
                finish();
            }
        });
    }
}
