/*
 * Shows the outcome of a settle-in application and lets the user either close the page or start
 * over. onCreate binds the views, then updateStatusView reads applyStatus and applyId from the
 * intent and picks the icon, the text and the extra controls. Listeners are added afterwards.
 * Starting over sends the user back to ApplyBusinessActivity with applyFlag set to 1.
 */
package com.telvavio.yuyueba.app.ui.usercenter.applybusiness;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;

/**
 * 入驻申请结果页面
 */

public class ApplyResultActivity extends BaseActivity {
    @BindView(R.id.rlTitleLayout)
    public RelativeLayout rlTitleLayout;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvFinish)
    public TextView tvFinish;
    @BindView(R.id.ivStatus)
    public ImageView ivStatus;
    @BindView(R.id.tvStatus)
    public TextView tvStatus;
    @BindView(R.id.tvWaitStatus)
    public TextView tvWaitStatus;
    @BindView(R.id.btnReUpLoad)
    public Button btnReUpLoad;

    /**
     * Both are filled from the intent in updateStatusView; applyId is kept so the reupload button
     * can pass it on.
     */
    public int applyStatus = 0;
    public int applyId = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_result);
        ButterKnife.bind(this);

        updateStatusView();
        initListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "ApplyResultActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ApplyResultActivity");
    }

    /**
     * 更新状态
     */
    public final void updateStatusView() {
        // A missing applyStatus extra reads as 0, so the page then shows the pending state.
        applyStatus = getIntent().getIntExtra("applyStatus", 0);
        applyId = getIntent().getIntExtra("applyId", 0);

        // Status 0 means pending and reveals the wait note, 1 means success, and 2 means failure
        // and reveals the reupload button. Any other value leaves every view as the layout defines
        // it.
        if (applyStatus == 0) {
            ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.state_apply_wait));
            tvStatus.setText("审核中");
            tvWaitStatus.setVisibility(View.VISIBLE);
        } else if (applyStatus == 1) {
            ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.state_apply_success));
            tvStatus.setText("恭喜您入驻成功");
        } else if (applyStatus == 2) {
            ivStatus.setImageDrawable(getResources().getDrawable(R.drawable.state_apply_fail));
            tvStatus.setText("入驻失败");
            btnReUpLoad.setVisibility(View.VISIBLE);
        }
    }

    public final void initListeners() {
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnReUpLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reapplying passes applyFlag 1 instead of the chooser's default 0, along with
                // this page's applyId, which ApplyBusinessActivity forwards to whichever apply
                // screen is picked. finish() drops this result page so that going back does not
                // return to it.
                Intent intent = new Intent(ApplyResultActivity.this, ApplyBusinessActivity.class);
                intent.putExtra("applyFlag", 1);
                intent.putExtra("applyId", applyId);
                startActivity(intent);
                finish();
            }
        });
    }
}
