/*
 * Shows a fixed explanation of the sharing promotion feature, with two controls that close the
 * screen. onCreate sets the layout, binds the views, wires both back controls and fills tvText
 * from an HTML string. onResume and onPause report page start and end under one page name.
 */
package com.telvavio.yuyueba.app.ui.business.share;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;

public class ShareTuiGuangInfoActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.btnBack)
    public Button btnBack;
    @BindView(R.id.tvText)
    public TextView tvText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_tuiguang_info);
        // Binding must come before bindBackListeners and setText, which use ivBack, btnBack and
        // tvText.
        ButterKnife.bind(this);
        bindBackListeners();

        String content= "分享推广是平台专门为推广者提供的让用户主动分享你的信息的工具，<font color=\"#F7B516\">平台的用户必须将信息分享到朋友圈后，平台才会将推广者设置的分享推广奖励分发给分享者本身。</font>帮助推广者的信息通过大量的 转发到朋友圈快速裂变。";
        // Html.fromHtml turns the font tag into a colour span, so one sentence appears in #F7B516
        // while the rest keeps the default colour.
        tvText.setText(Html.fromHtml(content));
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ShareTuiGuangInfoActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "ShareTuiGuangInfoActivity");
    }

    public final void bindBackListeners() {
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
