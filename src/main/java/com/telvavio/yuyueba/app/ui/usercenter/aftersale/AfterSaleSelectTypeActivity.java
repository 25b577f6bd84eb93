/*
 * Lets the user choose between returning and exchanging one ordered product. onCreate inflates the
 * layout, binds the views, reads the product from the launching intent, then installs the click
 * handlers and fills the product card. Either choice starts the matching after-sale screen with
 * the same product under the key "userOrderProduct" and closes this one. onResume and onPause
 * report page start and end to Baidu mobile statistics under a fixed page name.
 */
package com.telvavio.yuyueba.app.ui.usercenter.aftersale;

import android.content.Intent;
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
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.UserOrderProduct;

import app.api.ApiUrls;
import app.util.NetworkUtils;

public class AfterSaleSelectTypeActivity extends BaseActivity {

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
    @BindView(R.id.tvReturnName)
    public TextView tvReturnName;
    @BindView(R.id.rlReturnGoodsLayout)
    public RelativeLayout rlReturnGoodsLayout;
    @BindView(R.id.tvBarterName)
    public TextView tvBarterName;
    @BindView(R.id.rlBarterLayout)
    public RelativeLayout rlBarterLayout;

    /**
     * Read from the intent extra "userOrderProduct"; bindProductInfo dereferences it, so the
     * launching screen must supply it.
     */
    public UserOrderProduct userOrderProduct;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it. The product must be read before bindProductInfo, which uses it.
        setContentView(R.layout.activity_after_sale_select_type);
        ButterKnife.bind(this);
        userOrderProduct = (UserOrderProduct) getIntent().getSerializableExtra("userOrderProduct");
        bindClickListeners();
        bindProductInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page under the same name that onResume starts it with, so the two calls are
        // paired.
        StatService.onPageEnd(this, "AfterSaleSelectTypeActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "AfterSaleSelectTypeActivity");
    }

    /**
     * 监听点击事件
     */
    public final void bindClickListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rlReturnGoodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the product under the same key this screen was started with. Finishing
                // afterwards removes this screen, so backing out of the next screen skips it.
                Intent intent = new Intent(AfterSaleSelectTypeActivity.this, AfterSaleReturnGoodsActivity.class);
                intent.putExtra("userOrderProduct", userOrderProduct);
                startActivity(intent);
                finish();
            }
        });

        rlBarterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exchange path mirrors the return path and differs only in the activity it
                // starts.
                Intent intent = new Intent(AfterSaleSelectTypeActivity.this, AfterSaleBarterActivity.class);
                intent.putExtra("userOrderProduct", userOrderProduct);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * 绑定数据
     */
    public final void bindProductInfo(){
        // Skipped for a destroyed activity, since Glide cannot start a load for one. A URL not
        // starting with "http" gets ApiUrls.imageBaseUrl prepended.
        if (!NetworkUtils.isActivityDestroyed(this)) {
            Glide.with(this)
                    .load(userOrderProduct.getProductImageUrl().startsWith("http") ? userOrderProduct.getProductImageUrl() : ApiUrls.imageBaseUrl + userOrderProduct.getProductImageUrl())
                    .into(ivProductImage);
        }
        tvProductName.setText(userOrderProduct.getProductName());
        tvSpecification.setText(userOrderProduct.getProductSkuDetail());
        // The count is shown with an "x" prefix, so 3 becomes "x3".
        tvBuyCount.setText("x" + userOrderProduct.getProductCount());
        // The price is shown as String.valueOf renders it, with no currency sign or rounding
        // added.
        tvProductPrice.setText(String.valueOf(userOrderProduct.getProductBuyingPrice()));
    }
}
