/*
 * Shows the signed-in user's products for paid recommendation and buys a number of recommendation
 * shows for the selected product. onCreate loads the user and sets up the list and listeners, then
 * requestProducts fetches the products and updateViews renders them. The first product starts as
 * selected, and the adapter's item callback changes the selection. The show-count options keep
 * showCount and payMoney in step, and the pay button sends both, signed, to the purchase endpoint.
 */
package com.telvavio.yuyueba.app.ui.usercenter.recommend;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.telvavio.yuyueba.app.model.Product;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.telvavio.yuyueba.app.ui.CommonWebActivity;
import com.telvavio.yuyueba.app.ui.usercenter.outreachtools.RechargeActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.ui.recommend.RecommendShowCountPopup;
import com.telvavio.yuyueba.app.util.ActivityUtils;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.banner.util.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class BusinessRecommendActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.ivPublish)
    public ImageView ivPublish;

    @BindView(R.id.rlEmptyLayout)
    public RelativeLayout rlEmptyLayout;

    //产品信息 --start--
    @BindView(R.id.ivProductImage)
    public ImageView ivProductImage;

    @BindView(R.id.tvProductName)
    public TextView tvProductName;

    @BindView(R.id.tvProductPrice)
    public TextView tvProductPrice;

    @BindView(R.id.productRecyclerView)
    public RecyclerView productRecyclerView;
    //产品信息 --end--

    @BindView(R.id.llProductInfoLayout)
    public LinearLayout llProductInfoLayout;

    @BindView(R.id.ivQuestion1)
    public ImageView ivQuestion1;

    @BindView(R.id.tvShowCountsItem1)
    public TextView tvShowCountsItem1;

    @BindView(R.id.tvShowCountsItem2)
    public TextView tvShowCountsItem2;

    @BindView(R.id.tvShowCountsCustom)
    public TextView tvShowCountsCustom;

    @BindView(R.id.tvPayMoney)
    public TextView tvPayMoney;

    @BindView(R.id.btnPay)
    public Button btnPay;

    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;

    public RecommendShowCountPopup countPopup;

    /**
     * Default option is 1000 shows; payMoney starts at 5000, which matches showCount * 5, the rule
     * every option handler uses.
     */
    public int showCount = 1000;
    public int payMoney = 5000;

    /**
     * Zero means no product is selected, and the pay button ignores clicks until updateViews or an
     * item click sets a real id.
     */
    public long selectedProductId = 0L;

    /**
     * The adapter is built around this exact list object, so requestProducts refills it in place
     * rather than replacing it once it exists.
     */
    public List<Product> products;
    public BusinessProductRecyclerViewAdapter productAdapter;

    public UserBean currentUser;

    /**
     * Sent unchanged as the purchaseType field of every purchase request.
     */
    public int purchaseType = 2;

    /**
     * Fetches every product in one page: page 1 with a page size of Integer.MAX_VALUE. Any non-200
     * status, an unparseable body or a network error leaves the views as they were.
     */
    public final void requestProducts() {
        ApiClient client = new ApiClient(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", currentUser.getUserId());
        params.put("pageNum", "1");
        params.put("pageSize", String.valueOf(Integer.MAX_VALUE));
        client.get2(params, ApiUrls.RECOMMEND_PRODUCT_LIST, new MainThreadCallback() {
            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // getData() is an untyped object, so it is turned back into JSON and
                        // parsed again as a typed List<Product>.
                        List<Product> loaded = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<Product>>() {}.getType());
                        // The same list object is kept so that the adapter sees the new items.
                        if (products == null) {
                            // The first load adopts the parsed list, which may be null;
                            // updateViews then shows the empty layout.
                            products = loaded;
                        } else {
                            products.clear();
                            if (loaded != null) products.addAll(loaded);
                        }
                        updateViews();
                    }
                }
            }

            @Override
            public void onError(String message) {

            }

        });
    }

    /**
     * Must run after ButterKnife.bind, because every view field used here is null before binding.
     */
    public final void bindListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BusinessRecommendActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_URL", "https://www.appsite.example/new/PublishedGuidelines.html");
                intent.putExtra("EXTRA_TITLE", "发布指南");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }
        });

        tvShowCountsItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvShowCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
                tvShowCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvShowCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));

                tvShowCountsItem1.setTextColor(Color.parseColor("#ff4f54"));
                tvShowCountsItem2.setTextColor(Color.parseColor("#333333"));
                tvShowCountsCustom.setTextColor(Color.parseColor("#333333"));
                tvShowCountsCustom.setText("自定义");

                // Fixed option: 1000 shows at 5 per show gives payMoney 5000, which is shown at
                // once in tvPayMoney.
                showCount = 1000;//增加1000个推荐次数
                payMoney = (showCount*5);
                tvPayMoney.setText(payMoney+"");
            }
        });

        tvShowCountsItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvShowCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                tvShowCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));
                tvShowCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));

                tvShowCountsItem1.setTextColor(Color.parseColor("#333333"));
                tvShowCountsItem2.setTextColor(Color.parseColor("#ff4f54"));
                tvShowCountsCustom.setTextColor(Color.parseColor("#333333"));
                tvShowCountsCustom.setText("自定义");

                // 5000 shows at 5 each gives payMoney 25000.
                showCount = 5000;//增加5000个推荐次数
                payMoney = (showCount*5);
                tvPayMoney.setText(payMoney+"");
            }
        });

        tvShowCountsCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择自定义次数
                countPopup = new RecommendShowCountPopup(BusinessRecommendActivity.this, new RecommendShowCountPopup.OnShowCountConfirmListener() {
                    @Override
                    public void onShowCountConfirm(int showCountCustom) {
                        tvShowCountsItem1.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvShowCountsItem2.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_grey));
                        tvShowCountsCustom.setBackground(getResources().getDrawable(R.drawable.bg_stj_lable_red));

                        tvShowCountsItem1.setTextColor(Color.parseColor("#333333"));
                        tvShowCountsItem2.setTextColor(Color.parseColor("#333333"));
                        tvShowCountsCustom.setTextColor(Color.parseColor("#ff4f54"));

                        showCount = showCountCustom;//增加N个推荐次数
                        payMoney = (showCount*5);

                        // Counts of 10000 and above are shown in units of ten thousand, so 25000
                        // shows as 2.5 with that suffix; 9999 is shown as is.
                        if (showCountCustom < 10000) {
                            tvShowCountsCustom.setText(showCountCustom+"次+");
                        } else {
                            tvShowCountsCustom.setText((double)(showCountCustom/10000.0)+"万次+");
                        }
                        tvPayMoney.setText(payMoney+"");
                    }
                });
                // A new popup is built on every click, and the activity window is dimmed to 0.4
                // alpha just before it appears.
                if (countPopup != null && !countPopup.isShowing()) {
                    WindowManager.LayoutParams lp=getWindow().getAttributes();
                    lp.alpha = 0.4f;
                    getWindow().setAttributes(lp);
                    countPopup.showAtLocation(llBaseLayout, Gravity.NO_GRAVITY, 0, 0);
                }
            }
        });

        ivQuestion1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //权益说明
                Intent intent = new Intent(BusinessRecommendActivity.this, CommonWebActivity.class);
                intent.putExtra("EXTRA_URL", "https://www.appsite.example/new/equityExplain.html");
                intent.putExtra("EXTRA_TITLE", "权益说明");
                intent.putExtra("EXTRA_SHARE", false);
                startActivity(intent);
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also blocks payment when the loaded list was empty on the first load, because
                // selectedProductId is then still 0.
                if (selectedProductId == 0) return;

                ApiClient client = new ApiClient(BusinessRecommendActivity.this);

                // Timestamp is in whole seconds, and a 16-character random nonce is created for
                // each click; both go into the signed fields.
                String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                String nonceStr = RandomUtils.randomString(16);
                // A TreeMap keeps the signed fields in ascending key order, so the signature input
                // does not depend on insertion order.
                SortedMap<String, String> signParams = new TreeMap<>();
                signParams.put("purchaseUserId", currentUser.getUserId());
                signParams.put("purchaseType", String.valueOf(purchaseType));
                signParams.put("purchaseIntegralCount", String.valueOf(payMoney));
                signParams.put("trafficRecommendId", String.valueOf(selectedProductId));
                signParams.put("trafficShowCount", String.valueOf(showCount));
                signParams.put("trafficGiveLikeBonus", "0");
                signParams.put("trafficGiveLikePool", "0");
                signParams.put("nonceStr", nonceStr);
                signParams.put("timestamp", timestamp);
                // The request body repeats the signed fields with the same values, so a field
                // added or changed in one map must be changed in the other too. The sign value
                // itself is added only to this map.
                Map<String, String> params = new HashMap<>();
                params.put("purchaseUserId", currentUser.getUserId());
                params.put("purchaseType", String.valueOf(purchaseType));
                params.put("purchaseIntegralCount", String.valueOf(payMoney));
                params.put("trafficRecommendId", String.valueOf(selectedProductId));
                params.put("trafficShowCount", String.valueOf(showCount));
                params.put("trafficGiveLikeBonus", "0");
                params.put("trafficGiveLikePool", "0");
                params.put("nonceStr", nonceStr);
                params.put("timestamp", timestamp);
                String sign = SignUtils.sign("UTF-8", signParams);
                params.put("sign", sign);

                client.post2(params, ApiUrls.PURCHASE_RECOMMEND, new MainThreadCallback() {
                    @Override
                    public void onError(String message) {
                        ToastUtil.showShortToast(BusinessRecommendActivity.this, message);
                    }

                    @Override
                    public void onSuccess(String response) {
                        Result result = new Gson().fromJson(response, Result.class);
                        if (result != null) {
                            // Status 200 opens the result screen with the amount paid and closes
                            // this one. Status 203 offers a trip to the recharge screen. Any other
                            // status shows the server's error message. A body that parses to null
                            // does nothing.
                            if (result.getStatus() == 200) {
                                Intent intent = new Intent(BusinessRecommendActivity.this, RecommendPayResultActivity.class);
                                intent.putExtra("payMoney", payMoney);
                                startActivity(intent);
                                finish();
                            } else if (result.getStatus() == 203) {
                                //提示用户去充值
                                CommonDialogs.showConfirmDialog(BusinessRecommendActivity.this, "当前先先贝余额不足", "取消", "去充值", new CommonDialogs.ConfirmCancelListener() {
                                    @Override
                                    public void onConfirm() {
                                        Intent intent = new Intent(BusinessRecommendActivity.this, RechargeActivity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }else {
                                ToastUtil.showShortToast(BusinessRecommendActivity.this, result.getErrorMessage());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Items scroll horizontally with a 10dp gap to the right of each item; dp2px converts that to
     * pixels for this device.
     */
    public final void initRecyclerView() {
        int itemSpacing = DensityUtils.dp2px(10);
        productRecyclerView.addItemDecoration(new SpacesItemDecoration(itemSpacing));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //设置为横向滑动
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        productRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Called after every successful load. An empty or null list shows only the empty layout.
     * Otherwise the product detail area is shown and filled from the first product.
     */
    public final void updateViews() {
        if (products == null || products.isEmpty()) {
            rlEmptyLayout.setVisibility(View.VISIBLE);
            llProductInfoLayout.setVisibility(View.GONE);
        } else {
            rlEmptyLayout.setVisibility(View.GONE);
            llProductInfoLayout.setVisibility(View.VISIBLE);

            // Each reload selects the first product again, replacing any earlier item selection.
            Product product = products.get(0);
            // The network callback can arrive after the activity is destroyed, and Glide must not
            // be given a destroyed activity, so the image load is skipped then.
            if (!ActivityUtils.isActivityDestroyed(this)) {
                Glide.with(this).load(product.getImageUrl()).into(ivProductImage);
            }
            tvProductName.setText(product.getProductName());
            tvProductPrice.setText(product.getProductCurrentPrice() +"");
            selectedProductId = product.getProductId();
            // The adapter is created once; later loads only notify it, which works because
            // products is still the same list object.
            if (productAdapter == null) {
                productAdapter = new BusinessProductRecyclerViewAdapter(this, products, new BusinessProductRecyclerViewAdapter.ProductClickListener() {
                    @Override
                    public void onItemSelected(int position) {
                        // Item clicks repeat the first-product rendering for the tapped position
                        // and make that product the one the pay button buys.
                        Product product = products.get(position);
                        if (!ActivityUtils.isActivityDestroyed(BusinessRecommendActivity.this)) {
                            Glide.with(BusinessRecommendActivity.this).load(product.getImageUrl()).into(ivProductImage);
                        }
                        tvProductName.setText(product.getProductName());
                        tvProductPrice.setText(product.getProductCurrentPrice() + "");
                        selectedProductId = product.getProductId();
                    }

                    @Override
                    public void onFooterClick() {
                        Intent intent = new Intent(BusinessRecommendActivity.this, CommonWebActivity.class);
                        intent.putExtra("EXTRA_URL", "https://www.appsite.example/new/PublishedGuidelines.html");
                        intent.putExtra("EXTRA_TITLE", "发布指南");
                        intent.putExtra("EXTRA_SHARE", false);
                        startActivity(intent);
                    }
                });
                productRecyclerView.setAdapter(productAdapter);
            } else {
                productAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Closes the statistics page session that onResume opens under the same page name.
        StatService.onPageEnd(this, "BusinessRecommendActivity");
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Reloads the list each time the activity comes back from the stopped state, so returning
        // from another screen shows current products.
        requestProducts();
    }

    @Override
    public void onResume() {
        super.onResume();

        StatService.onPageStart(this, "BusinessRecommendActivity");
    }

    /**
     * The order matters: views are bound before setContentView's views are used, the user is
     * loaded before requestProducts reads its id, and listeners are attached before any result
     * arrives.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_business_recommend);
        ButterKnife.bind(this);

        currentUser = AppDatabase.getUser(this);

        initRecyclerView();
        bindListeners();
        requestProducts();
    }

    /**
     * Adds spacing only on the right edge of each item, giving the gaps between items in the
     * horizontal list.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        public int spacing;

        public SpacesItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = 0;
            outRect.right = spacing;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
