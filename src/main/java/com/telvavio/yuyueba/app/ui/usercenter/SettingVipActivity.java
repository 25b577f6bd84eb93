/*
 * Shows two quotas, each as a remaining count and a total, which the calling screen passes in as
 * Intent extras: one for the "top" recommendation and one for video. Each setting button is
 * enabled only when its remaining count is non-zero. The first button opens AdRecommendActivity
 * and the second opens VideoThrowActivity. onCreate must inflate the layout and bind the views
 * before initListeners runs, because the listeners are attached to the bound fields. Page visits
 * are reported to StatService, starting in onResume and ending in onPause.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.UserBean;

import app.util.AppDatabase;

/**
 * usage   设置vip到数页面
 */
public class SettingVipActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivImage1)
    public ImageView ivImage1;
    @BindView(R.id.tvCount1)
    public TextView tvCount1;
    @BindView(R.id.tvAllCount1)
    public TextView tvAllCount1;
    @BindView(R.id.btnSetting1)
    public Button btnSetting1;
    @BindView(R.id.ivImage2)
    public ImageView ivImage2;
    @BindView(R.id.tvCount2)
    public TextView tvCount2;
    @BindView(R.id.tvAllCount2)
    public TextView tvAllCount2;
    @BindView(R.id.btnSetting2)
    public Button btnSetting2;

    /**
     * Each quota is a pair of fields, a total and a remaining count; the top pair drives the first
     * row of views and the video pair drives the second.
     */
    public int topTotalCount;//上限总次数
    public int topRemainingCount;//剩余次数
    public int videoTotalCount;//上限总次数
    public int videoRemainingCount;//剩余次数
    public UserBean userBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_vip);
        // Binding has to follow setContentView, because ButterKnife looks the views up in the
        // layout that was just inflated, and it has to come before initListeners, which
        // dereferences the bound buttons.
        ButterKnife.bind(this);

        userBean = AppDatabase.getUser(this);

        initListeners();
        // An extra the caller leaves out falls back to 0, and a zero remaining count disables the
        // matching button below.
        topTotalCount = getIntent().getIntExtra("topTotalCount",0);
        topRemainingCount = getIntent().getIntExtra("topRemainingCount",0);
        videoTotalCount = getIntent().getIntExtra("videoTotalCount",0);
        videoRemainingCount = getIntent().getIntExtra("videoRemainingCount",0);

        tvCount1.setText(""+topRemainingCount);
        // Remaining and total go into separate views; for example, remaining 3 with total 5 shows
        // "3" and "/5)".
        tvAllCount1.setText("/"+topTotalCount+")");
        tvCount2.setText(""+videoRemainingCount);
        tvAllCount2.setText("/"+videoTotalCount+")");

        // Only an exact zero disables the button and gives it the disabled drawable; any other
        // value, negative ones included, leaves it clickable.
        if(topRemainingCount==0){
            btnSetting1.setBackground(getResources().getDrawable(R.drawable.btn_setting_vip_unenable));
            btnSetting1.setEnabled(false);
        }else{
            btnSetting1.setBackground(getResources().getDrawable(R.drawable.btn_setting_vip_noraml));
            btnSetting1.setEnabled(true);
        }

        if(videoRemainingCount==0){
            btnSetting2.setBackground(getResources().getDrawable(R.drawable.btn_setting_vip_unenable));
            btnSetting2.setEnabled(false);
        }else {
            btnSetting2.setBackground(getResources().getDrawable(R.drawable.btn_setting_vip_noraml));
            btnSetting2.setEnabled(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This call is paired with onPageStart in onResume and uses the same page name, so each
        // time the screen is visible it is counted as one page visit.
        StatService.onPageEnd(this,"SettingVipActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this,"SettingVipActivity");
    }

    /**
     * These listeners rely on the views already being bound; a disabled button from onCreate does
     * not deliver its click.
     */
    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //设置推荐页面
        btnSetting1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingVipActivity.this,AdRecommendActivity.class);
                startActivity(intent);
            }
        });
        //视频页面
        btnSetting2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingVipActivity.this,VideoThrowActivity.class);
                startActivity(intent);
            }
        });
    }
}
