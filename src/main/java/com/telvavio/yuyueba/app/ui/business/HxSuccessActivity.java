/*
 * Success screen shown after an order is written off, offering three ways out. Back only closes
 * it. Back-home returns to MainActivity, and look-order opens MyBusinessOrderListActivity with
 * tabIndex 2; both close this screen. onResume and onPause report page start and end to
 * StatService.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.ui.tab.MainActivity;

public class HxSuccessActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.btnBackHome)
    public Button btnBackHome;
    @BindView(R.id.btnLookOrder)
    public Button btnLookOrder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hx_success);
        ButterKnife.bind(this);
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(HxSuccessActivity.this, "HxSuccessActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(HxSuccessActivity.this, "HxSuccessActivity");
    }

    public final void bindListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HxSuccessActivity.this, MainActivity.class);
                // CLEAR_TOP removes the activities above an existing MainActivity, and SINGLE_TOP
                // keeps that instance instead of creating a new one, so the user returns to the
                // current home screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        });
        btnLookOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HxSuccessActivity.this, MyBusinessOrderListActivity.class);
                // The order list reads tabIndex 2 to choose the tab it opens on.
                intent.putExtra("tabIndex", 2);
                startActivity(intent);
                finish();
            }
        });
    }
}
