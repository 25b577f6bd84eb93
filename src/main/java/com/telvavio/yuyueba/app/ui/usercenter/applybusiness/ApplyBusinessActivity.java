/*
 * Shows the entry screen for applying to settle in as a business, where the user picks either a
 * company application or a personal one. onCreate inflates the layout, binds views, sizes the
 * status-bar placeholder, reads applyFlag and applyId from the launching intent and then attaches
 * listeners. Both choices pass those two values on to the chosen apply screen and close this one.
 * Scrolling fades the title background in, and onResume and onPause mark the page start and end
 * for StatService analytics.
 */
package com.telvavio.yuyueba.app.ui.usercenter.applybusiness;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import com.telvavio.yuyueba.app.widget.CustomScrollView;

import app.util.ScreenUtils;

/**
 * 申请入驻端口
 */

public class ApplyBusinessActivity extends AppCompatActivity {
    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.ivTopBgLayout)
    public ImageView ivTopBgLayout;
    @BindView(R.id.scrollView)
    public CustomScrollView scrollView;
    @BindView(R.id.viewTitleBgLayout)
    public View viewTitleBgLayout;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivBusinessIcon)
    public ImageView ivBusinessIcon;
    @BindView(R.id.tvBusinessTitle)
    public TextView tvBusinessTitle;
    @BindView(R.id.rlCompanyApply)
    public RelativeLayout rlCompanyApply;
    @BindView(R.id.ivPersonIcon)
    public ImageView ivPersonIcon;
    @BindView(R.id.tvPersonTitle)
    public TextView tvPersonTitle;
    @BindView(R.id.rlPersonApply)
    public RelativeLayout rlPersonApply;
    @BindView(R.id.tvPublishTip)
    public TextView tvPublishTip;

    public int titleBgHeight = 0; //头部渐变背景高度默认
    /**
     * Both default to 0 when the intent lacks them; ApplyResultActivity launches this screen with
     * applyFlag 1.
     */
    public int applyFlag = 0;
    public int applyId = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_business);
        // Binding must come after setContentView and before the next two calls, because both of
        // them touch bound views.
        ButterKnife.bind(this);
        adjustStatusBarHeight();

        applyFlag = getIntent().getIntExtra("applyFlag", 0);
        applyId = getIntent().getIntExtra("applyId", 0);

        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so each visible span is
        // recorded as one page view.
        StatService.onPageEnd(this, "ApplyBusinessActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ApplyBusinessActivity");
    }

    public final void initListeners() {
        scrollView.setScrollViewListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScrolled(CustomScrollView scrollView, int l, int t, int oldl, int oldt) {
                // Read on every scroll rather than once in onCreate, because the view has no
                // measured height until layout has run.
                titleBgHeight = viewTitleBgLayout.getHeight();
                // Maps the scroll offset t to alpha: at or above the top the background is
                // transparent, across the first titleBgHeight pixels it ramps linearly, and beyond
                // that it is opaque. For example, with a height of 200, t = 50 gives 0.25 and t =
                // 300 gives 1. If the height is still 0, any t > 0 falls to the last branch, so
                // the division never runs with a zero divisor.
                if (t <= 0) {
                    viewTitleBgLayout.setAlpha(0);
                } else if (t > 0 && t <= titleBgHeight) {
                    float scale = (float) t / titleBgHeight;
                    viewTitleBgLayout.setAlpha(scale);
                } else {
                    viewTitleBgLayout.setAlpha(1);
                }
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rlCompanyApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling finish() after starting the form removes this chooser from the back
                // stack, so going back from the form skips it.
                Intent intent = new Intent(ApplyBusinessActivity.this, CompanyApplyActivity.class);
                intent.putExtra("applyFlag", applyFlag);
                intent.putExtra("applyId", applyId);
                startActivity(intent);
                finish();
            }
        });

        rlPersonApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ApplyBusinessActivity.this, PersonApplyActivity.class);
                intent.putExtra("applyFlag", applyFlag);
                intent.putExtra("applyId", applyId);
                startActivity(intent);
                finish();
            }
        });

        tvPublishTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 查看发布指南
                Intent intent = new Intent(ApplyBusinessActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_URL", "https://www.appointment-site.example/new/PublishedGuidelines.html");
                intent.putExtra("EXTRA_TITLE", "发布指南");
                // Opens the guide in the shared web screen with sharing turned off.
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }
        });
    }

    /**
     * 调整statusBarView的高，使其填充状态栏
     */
    public final void adjustStatusBarHeight() {
        // Edits the view's existing params object in place during onCreate, before the first
        // layout pass reads it. Below KitKat the placeholder collapses to zero height.
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.height = ScreenUtils.getStatusBarHeight(this);
        } else {
            layoutParams.height = 0;
        }
    }
}
