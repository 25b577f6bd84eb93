/*
 * Shows one ordered product and lets the user submit a refund request for it with a chosen reason.
 * onCreate reads the UserOrderProduct extra, fills the product views, builds the reason popup and
 * wires the clicks. The popup's callback writes the chosen reason into tvReason. The confirm
 * handler then compares that text with the placeholder "请选择" before it calls submitRefund.
 * submitRefund posts the order product id, reason and refundType with a nonce, timestamp and
 * signature. The response either closes the page after a dialog or re-enables the button for
 * another try.
 */
package com.telvavio.yuyueba.app.ui.usercenter.aftersale;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserOrderProduct;
import com.google.gson.Gson;

import app.api.ApiUrls;
import app.dialog.ApplyMoneyReasonPopup;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.util.CommonDialogs;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.SortedMap;
import java.util.TreeMap;

/**
 * @Description: 退款-申请退款
 */
public class ApplyMoneyActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.ivProductImage)
    public ImageView ivProductImage;
    @BindView(R.id.tvProductName)
    public TextView tvProductName;
    @BindView(R.id.tvSpecification)
    public TextView tvSpecification;
    @BindView(R.id.tvProductPrice)
    public TextView tvProductPrice;
    @BindView(R.id.llProductPriceLayout)
    public LinearLayout llProductPriceLayout;
    @BindView(R.id.tvBuyCount)
    public TextView tvBuyCount;

    @BindView(R.id.tvReasonText)
    public TextView tvReasonText;  //退款原因
    /**
     * Holds either the placeholder text or the reason picked in the popup; its current text is
     * what gets sent as refundReason.
     */
    @BindView(R.id.tvReason)
    public TextView tvReason;
    @BindView(R.id.rlReasonLayout)
    public RelativeLayout rlReasonLayout;

    @BindView(R.id.btnConfirm)
    public Button btnConfirm;

    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;

    /**
     * Set only from the "userOrderProduct" intent extra; every init method and submitRefund read
     * from it.
     */
    public UserOrderProduct orderProduct;
    public int mallOrderProductId;     //订单商品ID
    /**
     * Nothing in this activity changes it, so every request sends refundType "1".
     */
    public int refundType = 1;     //退款类型
    /**
     * Created once in initReasonPopup; the click handlers and the selection callback both
     * null-check it before use.
     */
    public ApplyMoneyReasonPopup reasonPopup;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_money);
        ButterKnife.bind(this);
        // The cast and the getMallOrderProductId call both need the extra to be present, so a
        // missing extra throws here.
        orderProduct = (UserOrderProduct) getIntent().getSerializableExtra("userOrderProduct");
        mallOrderProductId = orderProduct.getMallOrderProductId();

        // initProductView needs orderProduct from the lines above, and all three init calls need
        // the views bound by ButterKnife.bind.
        initProductView();
        initReasonPopup();
        initListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the statistics page opened in onResume under the same page name, so both calls must
        // keep matching names.
        StatService.onPageEnd(this, "ApplyMoneyActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "ApplyMoneyActivity");
    }

    public final void initReasonPopup() {
        reasonPopup = new ApplyMoneyReasonPopup(ApplyMoneyActivity.this, new ApplyMoneyReasonPopup.ApplyMoneyReasonListener() {
            @Override
            public void onReasonSelected(String reason) {
                // Gives the chosen reason a dark text colour so it reads differently from the
                // placeholder.
                tvReason.setTextColor(Color.parseColor("#3f3f3f"));
                tvReason.setText(reason);    //退款原因

                // Closes the popup once a reason is picked; the isShowing check skips dismiss when
                // it is already gone.
                if (reasonPopup != null && reasonPopup.isShowing()) {
                    reasonPopup.dismiss();
                }
            }
        });
    }

    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rlReasonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the popup only when it is not already visible, so repeated taps do not
                // stack it.
                if (reasonPopup != null && !reasonPopup.isShowing()) {
                    // Dims the whole window to 40% opacity behind the popup before anchoring it to
                    // the bottom centre of llBaseLayout.
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.4f;
                    getWindow().setAttributes(lp);
                    reasonPopup.showAtLocation(llBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disables the button before anything else so a second tap cannot start another
                // submission. Every failure path, including the failed check below, re-enables it
                // and hides the progress.
                btnConfirm.setEnabled(false);
                showProgress(true);

                // The check is an exact text match on the placeholder, so any other text in
                // tvReason counts as a chosen reason.
                if (tvReason.getText().toString().equals("请选择")) {
                    ToastUtil.showShortToast(ApplyMoneyActivity.this, "请选择退款原因");
                    btnConfirm.setEnabled(true);
                    showProgress(false);
                    return;
                }

                submitRefund();
            }
        });
    }

    /**
     * 显示商品相关信息
     */
    public final void initProductView() {
        // Glide loads only while the activity is not finishing. URLs starting with "http" (which
        // includes "https") are used as they are. Any other path gets ApiUrls.imageBaseUrl in
        // front of it, e.g. "/p/1.jpg" becomes imageBaseUrl + "/p/1.jpg".
        if (!ActivityUtils.isActivityFinishing(this)) {
            Glide.with(this)
                    .load(orderProduct.getProductImageUrl().startsWith("http") ? orderProduct.getProductImageUrl() : ApiUrls.imageBaseUrl + orderProduct.getProductImageUrl())
                    .into(ivProductImage);
        }
        tvProductName.setText(orderProduct.getProductName());
        tvSpecification.setText(orderProduct.getProductSkuDetail());
        // Shows the quantity with an "x" prefix, e.g. a count of 2 is shown as "x2".
        tvBuyCount.setText("x" + orderProduct.getProductCount());
        tvProductPrice.setText(String.valueOf(orderProduct.getProductBuyingPrice()));
    }

    /**
     * 提交申请退款
     */
    public final void submitRefund() {
        ApiClient apiClient = new ApiClient(this);
        // Unix time in whole seconds; the division drops the milliseconds.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        // Both maps are TreeMaps, so keys are iterated in sorted order. paramValues holds exactly
        // the five fields that get signed.
        SortedMap<String, String> paramValues = new TreeMap<String, String>();
        paramValues.put("nonceStr", nonceStr);
        paramValues.put("timestamp", timestamp);
        paramValues.put("mallOrderProductId", String.valueOf(mallOrderProductId));
        paramValues.put("refundReason", tvReason.getText().toString());  //退款原因
        paramValues.put("refundType", String.valueOf(refundType));  //退款类型

        // paramMap is the map actually posted: the same five fields plus "sign".
        SortedMap<String, String> paramMap = new TreeMap<String, String>();
        paramMap.put("nonceStr", nonceStr);
        paramMap.put("timestamp", timestamp);
        paramMap.put("mallOrderProductId", String.valueOf(mallOrderProductId));
        paramMap.put("refundReason", tvReason.getText().toString());  //退款原因
        paramMap.put("refundType", String.valueOf(refundType));  //退款类型

        // The signature is computed before "sign" is added to paramMap, so it covers only the five
        // request fields and not itself.
        final String sign = SignUtils.sign("UTF-8", paramValues);
        paramMap.put("sign", sign);
        apiClient.post2(paramMap, ApiUrls.REFUND_USER_ORDER, new MainThreadCallback() {
            @Override
            public void onError(String error) {
                btnConfirm.setEnabled(true);
                showProgress(false);
                CommonDialogs.showTipDialog(ApplyMoneyActivity.this, "提示", "提交退款申请失败", "确定");
            }

            @Override
            public void onSuccess(String response) {
                // Status 200 is the only success case. On success the button stays disabled, and
                // confirming the dialog finishes the activity.
                Result result = new Gson().fromJson(response, Result.class);
                if (result.getStatus() == 200) {
                    showProgress(false);
                    CommonDialogs.showTipWithCallback(ApplyMoneyActivity.this, "提示", "提交退款申请成功", "确定", new CommonDialogs.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }
                    });
                } else {
                    btnConfirm.setEnabled(true);
                    showProgress(false);
                    CommonDialogs.showTipDialog(ApplyMoneyActivity.this, "提示", "提交退款申请失败", "确定");
                }
            }
        });
    }
}
