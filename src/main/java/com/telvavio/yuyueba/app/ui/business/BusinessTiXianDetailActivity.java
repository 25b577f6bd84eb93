/*
 * Displays one withdrawal record passed in as a serialized WithdrawLog extra. The pay type picks
 * the icon and the account label. The schedule value picks the status text, its color, and whether
 * the arrival-time row shows. Times and the order number are copied as they are. showDetail runs
 * once in onCreate after binding, so later changes to the record are not reflected. Back closes
 * the screen, and the phone text opens the dialer.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.WithdrawLog;

/**
 * 提现详情
 */
public class BusinessTiXianDetailActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvMoney)
    TextView tvMoney;
    @BindView(R.id.tvLeftText1)
    TextView tvLeftText1;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvLeftText2)
    TextView tvLeftText2;
    @BindView(R.id.tvDaoZhangTime)
    TextView tvDaoZhangTime;
    @BindView(R.id.rlDaoZhangLayout)
    RelativeLayout rlDaoZhangLayout;
    @BindView(R.id.tvLeftText3)
    TextView tvLeftText3;
    @BindView(R.id.tvFaQiTime)
    TextView tvFaQiTime;
    @BindView(R.id.tvLeftText4)
    TextView tvLeftText4;
    @BindView(R.id.tvTiXianZhangHao)
    TextView tvTiXianZhangHao;
    @BindView(R.id.tvLeftText5)
    TextView tvLeftText5;
    @BindView(R.id.tvTiXianDanHao)
    TextView tvTiXianDanHao;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.ivPayIcon)
    ImageView ivPayIcon;

    /**
     * Null when the intent carried no "withdrawLog" extra; a serializable value of another type
     * makes the cast throw.
     */
    private WithdrawLog withdrawLog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_tx_detail);
        ButterKnife.bind(this);

        // Binding must already have happened here, because showDetail writes into the bound views.
        withdrawLog = (WithdrawLog) this.getIntent().getSerializableExtra("withdrawLog");
        this.showDetail();
        this.setClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "BusinessTiXianDetailActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "BusinessTiXianDetailActivity");
    }

    private void showDetail() {
        // Without a record, every view keeps the text its layout defines.
        if (withdrawLog != null) {
            // Pay type 1 is the WeChat case; every other value, including 0 or unknown codes,
            // falls to the Alipay branch.
            if (withdrawLog.getPayType() == 1) {
                ivPayIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_business_ytx_wechat_round));
                // The receipt name goes in parentheses, and a null name is concatenated as the
                // text "null".
                tvTiXianZhangHao.setText("微信(" + withdrawLog.getWechatReceiptName() + ")");
            } else {
                ivPayIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_business_ytx_alipay_round));
                // Keeps characters 0 to 2 and 7 to 10 of the account and masks the rest, so
                // "abcdefghijk" becomes "abc****hijk". A shorter or missing account shows "****".
                String account = withdrawLog.getAlipayReceiptAccount();
                tvTiXianZhangHao.setText("支付宝(" + (account != null && account.length() >= 11 ? account.substring(0, 3) + "****" + account.substring(7, 11) : "****") + ")");
            }
            // Converted by string concatenation, so the number shows in Java's default form with
            // no currency formatting.
            tvMoney.setText("" + withdrawLog.getRecordCount());
            // Schedule 1 means in progress, and the arrival row is hidden with GONE so it takes no
            // space. Any other value is treated as completed and shows the arrival time from
            // getRecordTime.
            if (withdrawLog.getSchedule() == 1) {
                tvStatus.setText("提现中");
                tvStatus.setTextColor(Color.parseColor("#FDAA27"));
                rlDaoZhangLayout.setVisibility(View.GONE);
            } else {
                tvStatus.setText("提现成功");
                tvStatus.setTextColor(Color.parseColor("#000000"));
                tvDaoZhangTime.setText(withdrawLog.getRecordTime());
                rlDaoZhangLayout.setVisibility(View.VISIBLE);
            }
            // The start time and order number are shown for both statuses, as the strings the
            // record holds.
            tvFaQiTime.setText(withdrawLog.getSponsorTime());
            tvTiXianDanHao.setText(withdrawLog.getOrderNumber());
        }
    }

    private void setClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dialer with the service number prefilled; no call is placed without
                // the user.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                startActivity(dialIntent);
            }
        });
    }
}
