/*
 * Shows the coupon behind a scanned verification code and lets the user confirm its consumption.
 * onCreate reads the stored user and the code from the launching intent, then loadQuanInfo queries
 * the server. On status 200 the reply is parsed into quan and showQuanType fills the card;
 * otherwise the error panel is shown. The confirm image calls consumeCoupon, which sends the same
 * kind of request to a second endpoint and closes the screen once the success dialog is confirmed.
 * Both requests sign a parameter set that includes the token, then send the token-free parameters
 * plus that signature as one JSON string passed through TripleDesCipher.encrypt.
 */
package com.telvavio.yuyueba.app.ui.usercenter.myquan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.MyQuan;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.TripleDesCipher;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class SacnQuanResultActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivQuanType)
    public ImageView ivQuanType;
    @BindView(R.id.tvText1)
    public TextView tvText1;
    @BindView(R.id.tvManJianMoney)
    public TextView tvManJianMoney;
    @BindView(R.id.llManJianLayout)
    public LinearLayout llManJianLayout;
    @BindView(R.id.tvManZhe)
    public TextView tvManZhe;
    @BindView(R.id.tvText2)
    public TextView tvText2;
    @BindView(R.id.llManZheLayout)
    public LinearLayout llManZheLayout;
    @BindView(R.id.tvManZeng)
    public TextView tvManZeng;
    @BindView(R.id.llManZengLayout)
    public LinearLayout llManZengLayout;
    @BindView(R.id.tvZheKou)
    public TextView tvZheKou;
    @BindView(R.id.tvText3)
    public TextView tvText3;
    @BindView(R.id.llZheKouLayout)
    public LinearLayout llZheKouLayout;
    @BindView(R.id.tvDuiHuan)
    public TextView tvDuiHuan;
    @BindView(R.id.llDuiHuanLayout)
    public LinearLayout llDuiHuanLayout;
    @BindView(R.id.tvShareTitle)
    public TextView tvShareTitle;
    @BindView(R.id.tvZengSongTitle)
    public TextView tvZengSongTitle;
    @BindView(R.id.tvTime)
    public TextView tvTime;
    @BindView(R.id.flQuanBgLayout)
    public FrameLayout flQuanBgLayout;
    @BindView(R.id.ivCancel)
    public ImageView ivCancel;
    @BindView(R.id.ivSure)
    public ImageView ivSure;
    @BindView(R.id.llQuanInfoLayout)
    public LinearLayout llQuanInfoLayout;
    @BindView(R.id.ivErrorCancel)
    public ImageView ivErrorCancel;
    @BindView(R.id.llErrorLayout)
    public LinearLayout llErrorLayout;

    /**
     * Read once in onCreate; both requests read its id and token, so it must be non-null before
     * loadQuanInfo runs.
     */
    public UserBean user;
    /**
     * Taken from the intent extra couponVerificationCode and sent unchanged to both the query and
     * the consume endpoints.
     */
    public String couponCode;

    /**
     * Set only when the query reply has status 200; showQuanType reads it, so it stays null while
     * the error panel is shown.
     */
    public MyQuan quan;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_quan_result);

        ButterKnife.bind(this);

        user = AppDatabase.getUser(this);
        couponCode = getIntent().getStringExtra("couponVerificationCode");

        // Order matters: the views must be bound and user loaded first, because the request reads
        // user and its callback writes to bound views.
        loadQuanInfo();

        setClickListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Start and end are reported under the same page name so the statistics service can pair
        // them.
        StatService.onPageEnd(this,"SacnQuanResultActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this,"SacnQuanResultActivity");
    }

    public final void loadQuanInfo() {
        ApiClient request = new ApiClient(SacnQuanResultActivity.this);

        // Whole seconds since the epoch as a string; for example 12345678 ms becomes "12345".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

        // One 16-character nonce is put into both maps, so the signed value matches the sent one.
        String randomNum = RandomUtils.randomString(16);

        // TreeMap iterates keys in sorted order (couponVerificationCode, nonceStr, timestamp,
        // token, userId), so signing sees the same order whatever the insertion order.
        SortedMap<String, String> signParams = new TreeMap<>();
        signParams.put("userId", user.getUserId());
        signParams.put("couponVerificationCode", couponCode);
        signParams.put("nonceStr", randomNum);
        signParams.put("timestamp", timestamp);
        // The token is signed but not sent; params below has no token entry.
        signParams.put("token", user.getToken());

        SortedMap<String, String> params = new TreeMap<>();
        params.put("userId", user.getUserId());
        params.put("couponVerificationCode", couponCode);
        params.put("nonceStr", randomNum);
        params.put("timestamp", timestamp);
        // platform and sign are sent but are not part of the signed set.
        params.put("platform", "android");
        params.put("sign", SignUtils.sign("UTF-8", signParams));

        Map<String, String> postParams = new HashMap<>();
        try {
            // The sorted params become one JSON string, and the result of TripleDesCipher.encrypt
            // is the only form field, h7. If it throws, the stack trace is printed and postParams
            // stays empty.
            postParams.put("h7", TripleDesCipher.encrypt(new Gson().toJson(params)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        request.post2(postParams, ApiUrls.QUERY_VERIFICATION_COUPON, new MainThreadCallback() {
            @Override
            public void onError(String errorMsg) {
                // Transport errors only show a toast; neither panel's visibility is changed.
                CommonDialogs.showMessageToast(SacnQuanResultActivity.this,errorMsg);
            }

            @Override
            public void onSuccess(String response) {
                Result model = new Gson().fromJson(response, Result.class);
                // Gson returns null for an empty body, which ends the callback without any
                // message.
                if (model == null) {
                    return;
                }
                if (model.getStatus() == 200) {
                    // The data field is written back to JSON and parsed again to turn it into a
                    // typed MyQuan.
                    quan = new Gson().fromJson(new Gson().toJson(model.getData()), new TypeToken<MyQuan>(){}.getType());

                    llQuanInfoLayout.setVisibility(View.VISIBLE);
                    llErrorLayout.setVisibility(View.GONE);

                    // Runs only after quan is assigned, because showQuanType dereferences it.
                    showQuanType();
                } else {
                    // Any non-200 status swaps to the error panel, whose cancel image closes the
                    // activity, and toasts the server's message.
                    llQuanInfoLayout.setVisibility(View.GONE);
                    llErrorLayout.setVisibility(View.VISIBLE);
                    CommonDialogs.showMessageToast(SacnQuanResultActivity.this,model.getErrorMessage());
                }
            }
        });

    }

    public final void setClickListeners() {
        // Both cancel images only close the screen; ivSure is the only control that starts the
        // consume request.
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                consumeCoupon();
            }
        });

        ivErrorCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Chooses badge, title and detail row by couponType 1 to 5, and each branch makes only its own
     * detail layout visible. For example, type 1 with meet amount 100 and reduction 20 gives the
     * title 送满100减20元 and detail text 20. Any other type leaves badge and rows untouched but still
     * sets the validity text.
     */
    public final void showQuanType() {
        if (quan.getCouponType() == 1) {
            ivQuanType.setImageDrawable(getResources().getDrawable(R.drawable.btn_manjian));

            tvZengSongTitle.setText("送满" + quan.getCouponMeetAmount() + "减" + quan.getCouponReductionAmount() + "元");

            tvManJianMoney.setText(quan.getCouponReductionAmount() + "");

            llManJianLayout.setVisibility(View.VISIBLE);
        } else if (quan.getCouponType() == 2) {
            ivQuanType.setImageDrawable(getResources().getDrawable(R.drawable.btn_manzhe));

            tvZengSongTitle.setText("送满" + quan.getCouponMeetAmount() + "打" + quan.getCouponDiscount() + "折");

            tvManZhe.setText(quan.getCouponDiscount()+"");
            llManZheLayout.setVisibility(View.VISIBLE);

        } else if (quan.getCouponType() == 3) {
            ivQuanType.setImageDrawable(getResources().getDrawable(R.drawable.btn_manzeng));

            tvZengSongTitle.setText("送满" + quan.getCouponMeetAmount() + "赠" + quan.getCouponGiftName());

            tvManZeng.setText(quan.getCouponGiftName());
            llManZengLayout.setVisibility(View.VISIBLE);
        } else if (quan.getCouponType() == 4) {
            ivQuanType.setImageDrawable(getResources().getDrawable(R.drawable.btn_zhekou));

            // Type 4 builds its title from the discount alone, without a meet amount.
            tvZengSongTitle.setText("送" + quan.getCouponDiscount() + "折券");

            tvZheKou.setText(quan.getCouponDiscount()+"");
            llZheKouLayout.setVisibility(View.VISIBLE);
        } else if (quan.getCouponType() == 5) {
            ivQuanType.setImageDrawable(getResources().getDrawable(R.drawable.btn_duihuan));

            tvZengSongTitle.setText("兑换" + quan.getCouponGiftName());

            tvDuiHuan.setText(quan.getCouponGiftName());
            llDuiHuanLayout.setVisibility(View.VISIBLE);
        }


        // The effective and failure values are joined by '-' exactly as the model returns them,
        // with no formatting.
        tvTime.setText(quan.getCouponEffectiveTime()+"-"+ quan.getCouponFailureTime());
    }


    /**
     * Builds the same signed parameters as loadQuanInfo, but with a fresh timestamp and nonce on
     * every call, and posts them to CONSUME_COUPON.
     */
    public final void consumeCoupon() {
        ApiClient request = new ApiClient(SacnQuanResultActivity.this);

        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

        String randomNum = RandomUtils.randomString(16);

        SortedMap<String, String> signParams = new TreeMap<>();
        signParams.put("userId", user.getUserId());
        signParams.put("couponVerificationCode", couponCode);
        signParams.put("nonceStr", randomNum);
        signParams.put("timestamp", timestamp);
        signParams.put("token", user.getToken());

        SortedMap<String, String> params = new TreeMap<>();
        params.put("userId", user.getUserId());
        params.put("couponVerificationCode", couponCode);
        params.put("nonceStr", randomNum);
        params.put("timestamp", timestamp);
        params.put("platform", "android");
        params.put("sign", SignUtils.sign("UTF-8", signParams));

        Map<String, String> postParams = new HashMap<>();
        try {
            postParams.put("h7", TripleDesCipher.encrypt(new Gson().toJson(params)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        request.post2(postParams, ApiUrls.CONSUME_COUPON, new MainThreadCallback() {
            @Override
            public void onError(String errorMsg) {
                CommonDialogs.showMessageToast(SacnQuanResultActivity.this,errorMsg);
            }

            @Override
            public void onSuccess(String response) {
                Result model = new Gson().fromJson(response, Result.class);
                if (model == null) {
                    return;
                }
                // On success the activity closes only when the dialog's button is pressed; on
                // another status the screen stays open and ivSure can be pressed again.
                if (model.getStatus() == 200) {
                    CommonDialogs.showTipWithCallback(SacnQuanResultActivity.this, "", "消费成功", "完成", new CommonDialogs.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                } else {
                    CommonDialogs.showMessageToast(SacnQuanResultActivity.this,model.getErrorMessage());
                }
            }
        });
    }

}
