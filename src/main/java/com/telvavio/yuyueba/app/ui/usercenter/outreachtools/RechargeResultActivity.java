/*
 * Shows the result of a recharge passed in the launching Intent: a success or failure icon and
 * text, and the amount when the recharge succeeded. showResult reads the extras and fills the
 * views, so it has to run after ButterKnife.bind. Tapping the finish text closes the screen.
 */
package com.telvavio.yuyueba.app.ui.usercenter.outreachtools;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;

/**
 * 充值结果
 */
public class RechargeResultActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivStatus)
    public ImageView ivStatus;
    @BindView(R.id.tvStatus)
    public TextView tvStatus;
    @BindView(R.id.tvMoney)
    public TextView tvMoney;
    @BindView(R.id.llMoneyLayout)
    public LinearLayout llMoneyLayout;
    @BindView(R.id.tvFinish)
    public TextView tvFinish;
    @BindView(R.id.rlTitleLayout)
    public RelativeLayout rlTitleLayout;

    public boolean success;    //是否充值成功
    /**
     * Read from the Intent in showResult; the initial value is replaced there.
     */
    public float depositAmount = 0.00f;    //充值金额

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_result);
        ButterKnife.bind(this);

        showResult();
        initFinishListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "RechargeResultActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "RechargeResultActivity");
    }

    public final void showResult() {
        // A missing "status" extra counts as a failure, and a missing amount reads as 0.
        success = getIntent().getBooleanExtra("status", false);
        depositAmount = getIntent().getFloatExtra("depositAmount", 0.00f);

        // The icon and the status text both follow the same success flag.
        ivStatus.setImageDrawable(getResources().getDrawable(success ? R.drawable.recharge_success : R.drawable.recharge_failure));
        tvStatus.setText(success ? "充值成功" : "充值失败");
        // The amount is multiplied by 1000 and the fraction is cut off. For example, 1.5 shows
        // 1500 and 0.0015 shows 1.
        tvMoney.setText("" + (int) (depositAmount * 1000));

        // On failure the amount row is INVISIBLE rather than GONE, so it keeps its space and the
        // layout does not shift.
        llMoneyLayout.setVisibility(success ? View.VISIBLE : View.INVISIBLE);
    }

    public final void initFinishListener() {
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
