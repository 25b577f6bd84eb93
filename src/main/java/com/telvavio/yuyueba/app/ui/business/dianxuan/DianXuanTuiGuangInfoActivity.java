/*
 * Shows a fixed explanation screen: it inflates its layout, binds the views, and fills one text
 * view with HTML in which the middle passage is drawn in a highlight colour. Tapping either the
 * back icon or the back button closes the activity. The page is reported to StatService as started
 * in onResume and ended in onPause, under the same page name.
 */
package com.telvavio.yuyueba.app.ui.business.dianxuan;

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

public class DianXuanTuiGuangInfoActivity extends BaseActivity{

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvText)
    public TextView tvText;

    @BindView(R.id.btnBack)
    public Button btnBack;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dianxuan_tuiguang_info);
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout. initListeners has to follow binding, or ivBack and btnBack would still be null
        // when it sets their click listeners.
        ButterKnife.bind(this);
        initListeners();

        // Html.fromHtml turns the font tag into a coloured span, so only the text inside the tag
        // is shown in that colour. The rest keeps the text view's own colour.
        tvText.setText(Html.fromHtml("点宣推广是为推广者提供的推广工具，" +
                "<font color=\"#FD273F\">平台用户必须将信息分享到朋友圈、好友、微信群，分享之" +
                "后的页面被分享者的微信好友必须点击打开后并点击了“宣”，分享者才能领取到佣金。" +
                " </font>让分享更有价值，起到真正意义上的传播价值。让推广者的每一分钱都花的不冤！"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name matches the one passed to onPageStart, so the two calls mark the start and
        // end of the same page.
        StatService.onPageEnd(this, "DianXuanTuiGuangInfoActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "DianXuanTuiGuangInfoActivity");
    }

    /**
     * Both controls do the same thing and only close this screen. No result or extra is returned
     * to the caller.
     */
    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
