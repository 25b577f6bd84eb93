/*
 * Shows the integral limit screen. The limit is read from the launching intent's
 * "accountIntegralMaxLimit" extra, or 0 if absent, formatted with digit grouping into the
 * remaining-count and remaining-limit texts, and turned into a progress percentage of 30000.
 * ButterKnife binds the views in onCreate before any of them is used. StatService page start and
 * end are recorded in onResume and onPause. The three buttons close the screen, open an
 * explanation page in CommonWebActivity, or open HomeInviteActivity.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.content.Intent;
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
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import com.telvavio.yuyueba.app.widget.EduProgressView;

import java.text.DecimalFormat;

/**
 * 积分额度管理
 */
public class EduGuanLiActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvRightText)
    public TextView tvRightText;

    @BindView(R.id.progressView)
    public EduProgressView progressView;
    @BindView(R.id.tvShengYuCount)
    public TextView tvShengYuCount;//剩余多少次
    @BindView(R.id.tvZongEdu)
    public TextView tvZongEdu;//总额度
    @BindView(R.id.tvShengYuEdu)
    public TextView tvShengYuEdu;//剩余额度
    @BindView(R.id.tvInviteTitle)
    public TextView tvInviteTitle;
    @BindView(R.id.ivInvite)
    public ImageView ivInvite;

    /**
     * Stays 0 until onCreate reads the intent extra, and is also 0 when the extra is missing.
     */
    public int integralLimit = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edu_guanli);
        ButterKnife.bind(this);

        integralLimit = getIntent().getIntExtra("accountIntegralMaxLimit", 0);

        // The pattern groups digits by thousands with no decimals, e.g. 25000 becomes "25,000"
        // where the default locale uses comma grouping.
        DecimalFormat df = new DecimalFormat(",###");
        tvShengYuCount.setText("" + df.format(integralLimit));
        tvShengYuEdu.setText("" + df.format(integralLimit));

        // Multiplying as float keeps the fraction, e.g. 15000 * 100 / 30000 = 50.0. A limit above
        // 30000 gives a value over 100, which is passed on as is.
        float percent = integralLimit * 100.0F / 30000.0F;

        progressView.setProgress(percent, true);

        initListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart so the statistics pair the two
        // calls.
        StatService.onPageEnd(this, "EduGuanLiActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "EduGuanLiActivity");
    }

    /**
     * Called from onCreate after ButterKnife.bind, because each listener is attached to a bound
     * view field that is null before binding.
     */
    public final void initListeners() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EduGuanLiActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_TITLE", "说明");
                // The explanation page opens with the title "说明" and sharing turned off.
                intent.putExtra("EXTRA_URL", "https://www.app-host.example/web/explain.html");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }
        });
        ivInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EduGuanLiActivity.this, HomeInviteActivity.class);
                startActivity(intent);
            }
        });
    }
}
