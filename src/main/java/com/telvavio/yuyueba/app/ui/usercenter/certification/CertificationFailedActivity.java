/*
 * Shows the screen reached after an identity submission is rejected, and sends the user back to
 * the real-name entry screen. The re-upload button and the back key both start
 * RealNameCertificationActivity and then finish this activity, so this screen does not stay on the
 * back stack. The analytics page-start and page-end calls mark the time the screen is visible,
 * between onResume and onPause.
 */
package com.telvavio.yuyueba.app.ui.usercenter.certification;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;

public class CertificationFailedActivity extends BaseActivity{

    @BindView(R.id.btnReUpLoad)
    public Button btnReUpLoad;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_failed);
        // Binding must follow setContentView so the button can be found, and initListeners must
        // follow binding or btnReUpLoad is still null.
        ButterKnife.bind(this);
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        //百度统计
        StatService.onPageStart(this, "CertificationFailedActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        //百度统计
        StatService.onPageEnd(this, "CertificationFailedActivity");
    }


    /*
     *
     * 监听事件
     *
     * */
    public final void initListeners(){
        btnReUpLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CertificationFailedActivity.this, RealNameCertificationActivity.class);
                CertificationFailedActivity.this.startActivity(intent);
                // Finishing here means that pressing back from the entry screen does not land on
                // this failed screen again.
                CertificationFailedActivity.this.finish();
            }
        });
    }
    /**
     * 按下返回键触发
     */
    @Override
    public void onBackPressed() {
        // Back does not just close this screen: it goes forward to the entry screen, the same way
        // the button does.
        Intent intent = new Intent(this, RealNameCertificationActivity.class);
        startActivity(intent);
        finish();
    }

}
