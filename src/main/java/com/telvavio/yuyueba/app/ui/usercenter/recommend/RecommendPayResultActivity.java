/*
 * Displays the amount passed in the launching intent and closes when either the finish text or the
 * back icon is tapped, while reporting page start and end to StatService.
 */
package com.telvavio.yuyueba.app.ui.usercenter.recommend;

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

public class RecommendPayResultActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvFinish)
    public TextView tvFinish;
    @BindView(R.id.tvMoney)
    public TextView tvMoney;


    public int payMoney = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_pay_result);

        ButterKnife.bind(this);

        // A missing "payMoney" extra falls back to 0, so the screen then shows 0; concatenation
        // below makes it text rather than a resource id.
        payMoney = getIntent().getIntExtra("payMoney", 0);

        tvMoney.setText(payMoney + "");

        // Must run after ButterKnife.bind, since it attaches the listener to the bound fields,
        // which are null before binding.
        bindFinishClick();
    }


    public final void bindFinishClick() {
        View.OnClickListener finishListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        };
        tvFinish.setOnClickListener(finishListener);
        ivBack.setOnClickListener(finishListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The same page name is used in onResume and onPause so the stat library can pair each
        // start with its end.
        StatService.onPageEnd(this, "RecommendPayResultActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "RecommendPayResultActivity");
    }
}
