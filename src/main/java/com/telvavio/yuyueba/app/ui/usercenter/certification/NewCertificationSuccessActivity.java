/*
 * Final screen of the certification flow, opened after the ticket is accepted. The back icon and
 * the return icon both just finish it, and the StatService page start and end calls in onResume
 * and onPause time the visit under the class's simple name.
 */
package com.telvavio.yuyueba.app.ui.usercenter.certification;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;

public class NewCertificationSuccessActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.ivReturn)
    public ImageView ivReturn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_certification_success);
        ButterKnife.bind(this);
        bindClickListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, NewCertificationSuccessActivity.class.getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, NewCertificationSuccessActivity.class.getSimpleName());
    }

    /**
     * Two separate listeners do the same thing, so either icon closes this screen and returns to
     * whatever lies beneath it in the back stack.
     */
    public final void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
