/*
 * Shows one score record passed in by the list adapter: the amount, the giver's avatar, the time
 * and the linked publish title. onCreate reads the extras into fields and fills the bound views.
 * Then initClickListeners wires the back button, a dial action on tvPhone, and a link that opens
 * InfoDetailActivity with the stored publishId.
 */
package com.telvavio.yuyueba.app.ui.usercenter.mywallet;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.ui.homepage.InfoDetailActivity;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 积分明细详情
 */
public class IntegralListDetailActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvMoney)
    public TextView tvMoney;
    @BindView(R.id.tvPhone)
    public TextView tvPhone;
    @BindView(R.id.ivHeadImg)
    public CircleImageView ivHeadImg;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.tvPublishName)
    public TextView tvPublishName;

    public int integralMoney;
    public String avatarUrl;
    public String integralTime;
    public String publishTitle;
    public int publishId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_list_detail);
        ButterKnife.bind(this);
        // A missing int extra reads as 0, so an absent publishId is forwarded as 0.
        integralMoney = getIntent().getIntExtra("integralMoney", 0);
        avatarUrl = getIntent().getStringExtra("weChatHeadImg");
        integralTime = getIntent().getStringExtra("integralTime");
        publishTitle = getIntent().getStringExtra("publishTitle");
        publishId = getIntent().getIntExtra("publishId",0);
        tvMoney.setText(integralMoney+"");
        String avatar;
        // A relative path gets ApiUrls.imageBaseUrl in front, so "/a.jpg" becomes imageBaseUrl +
        // "/a.jpg". Anything starting with "http", https included, is used as is.
        if (avatarUrl.startsWith("http")) {
            avatar = avatarUrl;
        } else {
            avatar = ApiUrls.imageBaseUrl + avatarUrl;
        }
        Glide.with(this).load(avatar).into(ivHeadImg);
        tvTime.setText(integralTime);
        tvPublishName.setText(publishTitle + " >");
        // setFlags replaces the whole flag set, which drops anti-aliasing along with any other
        // flags, so the next step turns anti-aliasing back on.
        tvPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvPhone.getPaint().setAntiAlias(true);
        initClickListeners();
    }

    public final void initClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                startActivity(intent);
            }
        });

        tvPublishName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntegralListDetailActivity.this, InfoDetailActivity.class);
                intent.putExtra("publishId", publishId);
                IntegralListDetailActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "IntegralListDetailActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "IntegralListDetailActivity");
    }
}
