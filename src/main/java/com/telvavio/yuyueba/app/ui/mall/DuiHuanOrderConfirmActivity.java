/*
 * Shows a confirmation screen for exchanging one product and submits the order to the server.
 * onCreate binds the views, reads the stored user and then calls initData. initData fills the
 * product fields from Intent extras, derives the totals from the unit values times buyCount, loads
 * the image and starts an address fetch whose first entry becomes selectedAddress. The address row
 * opens AddressManagerActivity for a result with request code 32, and that result replaces
 * selectedAddress. The confirm button needs a non-null selectedAddress; submitOrder then posts a
 * signed request and, on status 200, opens BuyProductWaitPayActivity and finishes.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.BuyProductResult;
import com.telvavio.yuyueba.app.model.GoodAddress;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.KeyboardUtils;
import app.util.NetworkUtils;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import app.dialog.RoundedCornersTransformation;
import app.banner.util.DensityUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class DuiHuanOrderConfirmActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.btnOrderConfirm)
    public Button btnOrderConfirm;
    @BindView(R.id.rlBottomLayout)
    public RelativeLayout rlBottomLayout;
    @BindView(R.id.ivAddressLeftIcon)
    public ImageView ivAddressLeftIcon;
    @BindView(R.id.ivAddressRightIcon)
    public ImageView ivAddressRightIcon;
    @BindView(R.id.tvEmptyAddress)
    public TextView tvEmptyAddress;
    @BindView(R.id.tvNameAndPhone)
    public TextView tvNameAndPhone;
    @BindView(R.id.tvAddress)
    public TextView tvAddress;
    @BindView(R.id.llAddressInfoLayout)
    public LinearLayout llAddressInfoLayout;
    @BindView(R.id.rlAddressLayout)
    public RelativeLayout rlAddressLayout;
    @BindView(R.id.tvShopName)
    public TextView tvShopName;
    @BindView(R.id.ivProductImage)
    public ImageView ivProductImage;
    @BindView(R.id.tvProductName)
    public TextView tvProductName;
    @BindView(R.id.tvSpecification)
    public TextView tvSpecification;
    @BindView(R.id.tvXianXianBei)
    public TextView tvXianXianBei;
    @BindView(R.id.tvProductPrice)
    public TextView tvProductPrice;
    @BindView(R.id.llProductPriceLayout)
    public LinearLayout llProductPriceLayout;
    @BindView(R.id.tvBuyCount)
    public TextView tvBuyCount;
    @BindView(R.id.etNote)
    public EditText etNote;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;
    @BindView(R.id.tvXiaoJiXianXianBei)
    public TextView tvXiaoJiXianXianBei;
    @BindView(R.id.tvXiaoJiProductPrice)
    public TextView tvXiaoJiProductPrice;
    @BindView(R.id.tvHeJiXianXianBei)
    public TextView tvHeJiXianXianBei;
    @BindView(R.id.tvHeJiProductPrice)
    public TextView tvHeJiProductPrice;

    /**
     * Read in onCreate before initData, because loadAddresses and submitOrder both send
     * userBean.getUserId().
     */
    public UserBean userBean;

    /**
     * Filled from Intent extras in initData; numeric extras that are missing become 0.
     */
    public long productId;
    public String productName;
    public String productImage;
    public float productPrice;
    public String shopName;
    public String productSpecification;
    public int buyCount;
    public int skuId;
    public int productXianXianBei;
    /**
     * Equals productPrice * buyCount, worked out once in initData; for example 12.5 and 3 give
     * 37.5, shown as "37.50".
     */
    public float totalPrice;
    /**
     * Equals productXianXianBei * buyCount, as an int; for example 20 and 3 give 60.
     */
    public int totalXianXianBei;

    /**
     * selectedAddress stays null until the server list or the picker supplies one, and while it is
     * null the confirm button only shows a toast.
     */
    public List<GoodAddress> addressList;
    public GoodAddress selectedAddress;

    /**
     * Formats to exactly two decimals with HALF_UP rounding of the float's widened double value;
     * 3f gives "3.00" and 0.125f gives "0.13".
     */
    public static String decimalOrderFormatFloat(float v) {
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duihuan_order_confirm);
        // Must follow setContentView and precede initData, because initData writes into the bound
        // views.
        ButterKnife.bind(this);

        // Set before initData, because loadAddresses reads the user id straight away.
        userBean = AppDatabase.getUser(this);

        initData();
        initListeners();
    }

    public final void initData() {
        productId = getIntent().getLongExtra("productId", 0);
        productName = getIntent().getStringExtra("productName");
        productImage = getIntent().getStringExtra("productImage");
        productPrice = getIntent().getFloatExtra("productPrice", 0);
        shopName = getIntent().getStringExtra("shopName");
        productSpecification = getIntent().getStringExtra("productSpecification");
        buyCount = getIntent().getIntExtra("buyCount", 0);
        skuId = getIntent().getIntExtra("skuId", 0);
        productXianXianBei = getIntent().getIntExtra("productXianXianBei", 0);
        // A missing buyCount extra defaults to 0, which makes both totals zero.
        totalPrice = productPrice * buyCount;
        totalXianXianBei = productXianXianBei * buyCount;
        tvShopName.setText(shopName);
        tvProductName.setText(productName);
        tvSpecification.setText("已选: " + productSpecification);
        tvXianXianBei.setText(String.valueOf(productXianXianBei));
        // Unlike the totals, the unit price uses String.valueOf rather than
        // decimalOrderFormatFloat, so 12.5 shows as "12.5".
        tvProductPrice.setText(String.valueOf(productPrice));
        tvBuyCount.setText("x" + buyCount);
        // The subtotal rows and the total rows receive the same values.
        tvXiaoJiXianXianBei.setText(String.valueOf(totalXianXianBei));
        tvXiaoJiProductPrice.setText(decimalOrderFormatFloat(totalPrice));
        tvHeJiXianXianBei.setText(String.valueOf(totalXianXianBei));
        tvHeJiProductPrice.setText(decimalOrderFormatFloat(totalPrice));
        // Skips the Glide load when the helper reports the activity as destroyed, because
        // Glide.with rejects a destroyed activity.
        if (!NetworkUtils.isActivityDestroyed(DuiHuanOrderConfirmActivity.this)) {
            //显示圆角
            RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(this, DensityUtils.dp2px(this, 4));
            roundedCornersTransformation.setCorners(false, false, false, false);
            // 加载图片
            Glide.with(this).asBitmap().load(productImage.startsWith("http") ? productImage : ApiUrls.imageBaseUrl + productImage).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).transform(roundedCornersTransformation).dontAnimate().into(ivProductImage);
        }

        // The request is asynchronous; the address section is filled later, in the callback.
        loadAddresses();
    }

    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                hideKeyboard();
                finish();
            }
        });

        rlAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DuiHuanOrderConfirmActivity.this, AddressManagerActivity.class);
                intent.putExtra("fromMallOrder", true);
                // Request code 32 must match the check in onActivityResult, or the chosen address
                // is ignored.
                startActivityForResult(intent, 32);
            }
        });

        btnOrderConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled first to block a double submit; it is re-enabled on the missing-address
                // path and in both submitOrder callbacks.
                btnOrderConfirm.setEnabled(false);
                if (selectedAddress == null) {
                    CommonDialogs.showMessageToast(DuiHuanOrderConfirmActivity.this, "请填写收货地址");
                    btnOrderConfirm.setEnabled(true);
                    return;
                }
                showProgress(true);
                submitOrder();
            }
        });
    }

    public final void showAddress(GoodAddress goodAddress) {
        tvEmptyAddress.setVisibility(View.GONE);
        llAddressInfoLayout.setVisibility(View.VISIBLE);
        tvNameAndPhone.setText(goodAddress.getConsigneeName() + "  " + goodAddress.getConsigneePhoneNumber());
        tvAddress.setText(goodAddress.getAddressProvince() + goodAddress.getAddressCity() + goodAddress.getAddressCounty() + goodAddress.getAddressDetail());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result for request 32 is handled; a cancelled picker leaves selectedAddress
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == 32) {
            selectedAddress = (GoodAddress) data.getSerializableExtra("goodAddress");
            showAddress(selectedAddress);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // counted.
        StatService.onPageStart(this, "DuiHuanOrderConfirmActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "DuiHuanOrderConfirmActivity");
    }

    /**
     * Sends the order fields, but the signature covers only userId, productId, productCount,
     * nonceStr and timestamp; orderNote, the SKU, the coupon id and the buyer fields are sent
     * outside it.
     */
    public final void submitOrder() {
        ApiClient apiClient = new ApiClient(this);
        // The timestamp is in seconds; the same timestamp and nonce go into both maps so the
        // server can rebuild the signed set.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String nonceStr = RandomUtils.randomString(16);
        // A TreeMap keeps the keys sorted, which gives the signer a fixed parameter order.
        SortedMap<String, String> signMap = new TreeMap<>();
        signMap.put("userId", userBean.getUserId());
        signMap.put("productId", String.valueOf(productId));
        signMap.put("productCount", String.valueOf(buyCount));
        signMap.put("nonceStr", nonceStr);
        signMap.put("timestamp", timestamp);
        SortedMap<String, String> parameters = new TreeMap<>();
        parameters.put("userId", userBean.getUserId());
        parameters.put("productId", String.valueOf(productId));
        parameters.put("orderNote", etNote.getText().toString().trim());
        parameters.put("productCount", String.valueOf(buyCount));
        parameters.put("productSkuId", String.valueOf(skuId));
        // The coupon id is always sent as "0" from this screen.
        parameters.put("orderUseCouponId", String.valueOf(0));
        parameters.put("buyerName", selectedAddress.getConsigneeName());
        // Joins the parts with no separators, in the same order showAddress uses to display them.
        parameters.put("buyerAddress", selectedAddress.getAddressProvince() + selectedAddress.getAddressCity() + selectedAddress.getAddressCounty() + selectedAddress.getAddressDetail());
        parameters.put("buyerPhoneNumber", selectedAddress.getConsigneePhoneNumber());
        parameters.put("nonceStr", nonceStr);
        parameters.put("timestamp", timestamp);
        // Computed only from signMap; "sign" is added to parameters afterwards and is not part of
        // the signed data.
        String sign = SignUtils.sign("UTF-8", signMap);
        parameters.put("sign", sign);
        apiClient.post2(parameters, ApiUrls.EXCHANGE_ORDER_URL, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                // On failure the message is shown and the button and progress state are restored
                // so the user can retry.
                CommonDialogs.showMessageToast(DuiHuanOrderConfirmActivity.this, message);
                btnOrderConfirm.setEnabled(true);
                showProgress(false);
            }

            @Override
            public void onSuccess(String response) {
                // Restored before parsing, so a non-200 status also leaves the button usable.
                btnOrderConfirm.setEnabled(true);
                showProgress(false);
                Result result = new Gson().fromJson(response, Result.class);
                // If Gson returns null, as it does for an empty body, nothing is shown beyond the
                // restored button.
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // getData comes back in generic parsed form, so it is serialized back to
                        // JSON and parsed again into BuyProductResult.
                        BuyProductResult buyProductResult = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<BuyProductResult>() {
                        }.getType());
                        Intent intent = new Intent(DuiHuanOrderConfirmActivity.this, BuyProductWaitPayActivity.class);
                        intent.putExtra("buyProductResult", buyProductResult);
                        startActivity(intent);
                        // Finishing means Back from the payment screen does not return to this
                        // confirmation.
                        finish();
                    } else {
                        CommonDialogs.showMessageToast(DuiHuanOrderConfirmActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }

    public final void hideKeyboard() {
        // Hides the keyboard only when the note field has focus.
        if (etNote.isFocused()) {
            KeyboardUtils.hideKeyboard(etNote, this);
        }
    }

    /**
     * 获取所有的地址
     */
    public final void loadAddresses() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userBean.getUserId());
        ApiClient apiClient = new ApiClient(this);
        apiClient.get2(params, ApiUrls.ADDRESS_LIST, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                // On a network error only a toast appears; selectedAddress stays null, so
                // confirming asks for an address.
                CommonDialogs.showMessageToast(DuiHuanOrderConfirmActivity.this, message);
            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        addressList = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<GoodAddress>>() {
                        }.getType());
                        // A null or empty list leaves the empty-address view showing and
                        // selectedAddress null.
                        if (addressList != null && !addressList.isEmpty()) {
                            // The first address in the server's order becomes the default choice.
                            selectedAddress = addressList.get(0);
                            showAddress(selectedAddress);
                        }
                    } else {
                        CommonDialogs.showMessageToast(DuiHuanOrderConfirmActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }
}
