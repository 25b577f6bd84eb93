/*
 * Shows a static information screen about the recommendation service, and both of its controls,
 * the back icon and the back button, simply call finish(). Page start and page end are reported to
 * the statistics service in onResume and onPause.
 */
package com.telvavio.yuyueba.app.ui.business.stj;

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

//上推荐说明
public class StjTuiGuangInfoActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.btnBack)
    public Button btnBack;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stj_tuiguang_info);
        // Views must be bound before bindListeners uses ivBack and btnBack.
        ButterKnife.bind(this);

        bindListeners();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so each visible span is counted under the same page
        // name.
        StatService.onPageEnd(this, "StjTuiGuangInfoActivity"); //"StjTuiGuangInfoActivity"为页面名称，可自定义
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "StjTuiGuangInfoActivity"); //"StjTuiGuangInfoActivity"为页面名称，可自定义
    }

    public final void bindListeners(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
