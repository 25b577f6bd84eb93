/*
 * Shows an order confirmation screen for buying one product and submits that order to the server.
 * The launching Intent supplies the product, SKU, count, gifts and two coupon lists, and
 * readIntentExtras fills the views from them and starts the address and shop-coupon requests.
 * Choosing an address (the first loaded one, or one returned from the address manager) goes
 * through showAddressInfo, which requests freight. The displayed subtotal and payable amount are
 * recomputed from shared float fields (totalPrice, freightAmount and three reductions) whenever a
 * coupon choice or the freight changes. The submit button sends a partly signed form and, on
 * success, opens the wait-for-payment screen.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import app.dialog.CouponPopup;
import app.dialog.OrderUseQuanPopup;
import app.dialog.ProductActivityQuanPopup;
import app.dialog.RoundedCornersTransformation;
import app.banner.util.DensityUtils;
import com.telvavio.yuyueba.app.model.BuyProductResult;
import com.telvavio.yuyueba.app.model.Freight;
import com.telvavio.yuyueba.app.model.GiftProduct;
import com.telvavio.yuyueba.app.model.GoodAddress;
import com.telvavio.yuyueba.app.model.MallOrderLotsBean;
import com.telvavio.yuyueba.app.model.MallOrderProductListEntity;
import com.telvavio.yuyueba.app.model.MallOrdersListEntity;
import com.telvavio.yuyueba.app.model.OrderGiftProduct;
import com.telvavio.yuyueba.app.model.ProductActivityCoupon;
import com.telvavio.yuyueba.app.model.ProductCanUseQuan;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.util.KeyboardUtils;
import app.util.NetworkUtils;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 确认订单
 */
public class MallOrderConfirmActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;
    @BindView(R.id.rlAddressLayout)
    public RelativeLayout rlAddressLayout;
    @BindView(R.id.llAddressInfoLayout)
    public LinearLayout llAddressInfoLayout;
    @BindView(R.id.tvNameAndPhone)
    public TextView tvNameAndPhone;
    @BindView(R.id.tvAddress)
    public TextView tvAddress;
    @BindView(R.id.ivAddressLeftIcon)
    public ImageView ivAddressLeftIcon;
    @BindView(R.id.ivAddressRightIcon)
    public ImageView ivAddressRightIcon;
    @BindView(R.id.tvEmptyAddress)
    public TextView tvEmptyAddress;
    @BindView(R.id.tvShopName)
    public TextView tvShopName;
    @BindView(R.id.tvProductName)
    public TextView tvProductName;
    @BindView(R.id.ivProductImage)
    public ImageView ivProductImage;
    @BindView(R.id.ivProductQuanRightIcon)
    public ImageView ivProductQuanRightIcon;
    @BindView(R.id.tvSpecification)
    public TextView tvSpecification;
    @BindView(R.id.tvProductPrice)
    public TextView tvProductPrice;
    @BindView(R.id.tvBuyCount)
    public TextView tvBuyCount;
    @BindView(R.id.etNote)
    public EditText etNote;
    @BindView(R.id.tvShopQuan)
    public TextView tvShopQuan;
    @BindView(R.id.tvShopQuanLessMoney)
    public TextView tvShopQuanLessMoney;
    @BindView(R.id.tvXiaoJi)
    public TextView tvXiaoJi;
    @BindView(R.id.tvPrice)
    public TextView tvPrice;
    @BindView(R.id.btnOrderConfirm)
    public Button btnOrderConfirm;
    @BindView(R.id.llProductPriceLayout)
    public LinearLayout llProductPriceLayout;
    @BindView(R.id.rlBottomLayout)
    public RelativeLayout rlBottomLayout;
    @BindView(R.id.rlZheKou)
    public RelativeLayout rlZheKou;
    @BindView(R.id.ivShopQuanRightIcon)
    public ImageView ivShopQuanRightIcon;
    @BindView(R.id.rlFreightLayout)
    public RelativeLayout rlFreightLayout;
    @BindView(R.id.tvFreightMoney)
    public TextView tvFreightMoney;
    @BindView(R.id.rlProductQuanLayout)
    public RelativeLayout rlProductQuanLayout;
    @BindView(R.id.giftRecyclerView)
    public RecyclerView giftRecyclerView;

    /**
     * Read from the local database in onCreate before any request starts, because every request
     * sends its user id.
     */
    public UserBean userBean;

    /**
     * Filled by loadAddresses; the order cannot be submitted until selectedAddress is set, either
     * to the first loaded address or to one returned by the address manager.
     */
    public List<GoodAddress> addressList;
    public GoodAddress selectedAddress;

    /**
     * Filled by loadShopQuans, which appends an extra entry with coupon id -1 that stands for
     * using no coupon; selectedShopQuan is set only when the popup confirms a real coupon.
     */
    public List<ProductCanUseQuan> shopQuanList;
    public ProductCanUseQuan selectedShopQuan;
    //选择商品店铺优惠弹出框
    public OrderUseQuanPopup shopQuanPopup;
    //当前所有优惠券的选择状态
    public Map<Integer, Boolean> shopQuanSelection = new HashMap<Integer, Boolean>();

    /**
     * Replaced in readIntentExtras by the Intent extra, which may be null, so each later use
     * checks for null.
     */
    public List<GiftProduct> giftList = new ArrayList<GiftProduct>();

    public int shopUserId;//店铺ID
    public long productId;//商品ID
    public String productName;//商品名称
    public String productImage;//商品图片
    public float productPrice;//商品价格
    public String shopName;//店铺名称
    public String productSpecification;//商品规格

    public int buyCount;//购买数量

    /**
     * Read from the Intent (0 if absent) and sent as productSkuId in the coupon, order and freight
     * requests.
     */
    public int skuId;

    /**
     * Set once in readIntentExtras as productPrice times buyCount, e.g. 25.5 × 2 = 51.0; every
     * price shown on the screen starts from it.
     */
    public float totalPrice;//商品总价

    /**
     * Created only when the gift list is non-empty; otherwise the gift list view stays hidden and
     * has no adapter.
     */
    public MallOrderGiftRecyclerViewAdapter giftAdapter;

    //商品优惠券
    @BindView(R.id.tvProductQuanLessMoney)
    public TextView tvProductQuanLessMoney;
    /**
     * Shown only for display: it is given the list but no selection callback, so
     * productQuanReduction never changes after readIntentExtras.
     */
    public ProductActivityQuanPopup productQuanDialog;
    /**
     * Every coupon in this list is applied at once; their reduction amounts are summed into
     * productQuanReduction.
     */
    public List<ProductActivityCoupon> productQuanList;

    //新人优惠
    @BindView(R.id.tvNewUserQuanLessMoney)
    public TextView tvNewUserQuanLessMoney;
    @BindView(R.id.ivNewUserQuanRightIcon)
    public ImageView ivNewUserQuanRightIcon;
    @BindView(R.id.rlNewUserQuanLayout)
    public RelativeLayout rlNewUserQuanLayout;
    /**
     * Rebuilt on every click of the new-user coupon row; its callback sets newUserQuanReduction
     * from the entries marked as selected.
     */
    public CouponPopup newUserQuanDialog;
    /**
     * After readIntentExtras this list ends with an extra entry of coupon id -1 that means no
     * coupon, and that entry starts out selected.
     */
    public List<ProductActivityCoupon> newUserQuanList;

    /**
     * Payable amount = totalPrice + freightAmount − shopQuanReduction − productQuanReduction −
     * newUserQuanReduction; e.g. 100 + 10 − 20 − 5 − 0 = 85.00.
     */
    public float productQuanReduction = 0;//商品券优惠金额
    public float newUserQuanReduction = 0;//新人券优惠金额

    public float shopQuanReduction = 0;//店铺优惠券优惠金额

    public float freightAmount = 0f;//运费

    /**
     * The call order matters: views must be bound before readIntentExtras writes to them, the
     * layout manager must be set before the gift adapter, and userBean must be loaded before the
     * requests that read its id.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_order_confirm);
        ButterKnife.bind(this);
        userBean = AppDatabase.getUser(this);
        initRecyclerView();
        readIntentExtras();
        bindListeners();
    }

    /**
     * Vertical list for the gift items; the adapter is attached later in readIntentExtras.
     */
    public final void initRecyclerView() {
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        giftRecyclerView.setLayoutManager(mManager);
    }

    /**
     * Besides reading the extras, this fills the product views, starts the image load, fires the
     * address and shop-coupon requests, sets up the gift and coupon rows, and shows the first
     * subtotal.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        // Missing numeric extras default to 0, so a missing buyCount gives a total price of 0.
        shopUserId = intent.getIntExtra("shopUserId", 0);
        productId = intent.getLongExtra("productId", 0);
        productName = intent.getStringExtra("productName");
        productImage = intent.getStringExtra("productImage");
        productPrice = intent.getFloatExtra("productPrice", 0);
        shopName = intent.getStringExtra("shopName");
        productSpecification = intent.getStringExtra("productSpecification");
        buyCount = intent.getIntExtra("buyCount", 0);
        skuId = intent.getIntExtra("skuId", 0);

        //转换为实现序列化的传递
        giftList = (List<GiftProduct>)getIntent().getSerializableExtra("giftList");//拿出序列化的数据

        productQuanList = (List<ProductActivityCoupon>)getIntent().getSerializableExtra("productQuan");//拿出序列化的数据

        newUserQuanList = (List<ProductActivityCoupon>)getIntent().getSerializableExtra("newUserQuan");//拿出序列化的数据

        // e.g. productPrice 19.9 and buyCount 3 give about 59.7 in float arithmetic, which
        // displays as 59.70.
        totalPrice = productPrice * (float) buyCount;//计算商品总价

        tvShopName.setText(shopName);
        tvProductName.setText(productName);
        tvSpecification.setText("已选: " + productSpecification);
        tvProductPrice.setText(String.valueOf(productPrice));
        tvBuyCount.setText("x" + buyCount);

        // Skips the image load when the activity is already destroyed, so Glide does not start a
        // request tied to a dead activity.
        if (!NetworkUtils.isActivityDestroyed(MallOrderConfirmActivity.this)) {
            // The corner radius is 4dp converted to pixels for this screen's density.
            RoundedCornersTransformation topLeft = new RoundedCornersTransformation(this, DensityUtils.dp2px(this, 4));//圆角变换
            topLeft.setCorners(false, false, false, false);
            // Values that start with "http" (which includes https) are used as they are; any other
            // value is treated as a relative path and prefixed with the image base URL.
            Glide.with(this).asBitmap()
                    .load(productImage.startsWith("http") ? productImage : ApiUrls.imageBaseUrl + productImage)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(topLeft)
                    .dontAnimate()
                    .into(ivProductImage);
        }

        // Both requests are asynchronous and their callbacks run later on the main thread; a
        // successful address load goes on to request freight.
        loadAddresses();
        loadShopQuans();

        // The gift section is shown only when at least one gift was passed in.
        if (giftList != null && !giftList.isEmpty()) {
            giftRecyclerView.setVisibility(View.VISIBLE);
            giftAdapter = new MallOrderGiftRecyclerViewAdapter(MallOrderConfirmActivity.this, giftList);
            giftRecyclerView.setAdapter(giftAdapter);
        } else {
            giftRecyclerView.setVisibility(View.GONE);
        }

        //商品优惠券
        if (productQuanList != null && !productQuanList.isEmpty()) {
            // All product coupons are summed, e.g. reductions of 5 and 3 give 8, which is shown as
            // "- ¥8.00".
            for (int i = 0; i < productQuanList.size(); i++) {
                productQuanReduction += (float) productQuanList.get(i).getCouponReductionAmount();
            }
            tvProductQuanLessMoney.setText("- \u00a5" + decimalOrderFormatFloat(productQuanReduction));
            rlProductQuanLayout.setVisibility(View.VISIBLE);
        } else {
            rlProductQuanLayout.setVisibility(View.GONE);
        }

        //新用户补贴优惠券
        if (newUserQuanList != null && !newUserQuanList.isEmpty()) {
            // Clears the selected flag on every incoming coupon so that only the appended
            // no-coupon entry starts out selected; set(i, quan) writes the same object back.
            for (int i = 0; i < newUserQuanList.size(); i++) {
                ProductActivityCoupon quan = newUserQuanList.get(i);
                quan.setSelected(false);
                newUserQuanList.set(i, quan);
            }
            // The id -1 entry is the "no coupon" choice; the dialog callback and submitOrder both
            // treat -1 as nothing to apply.
            ProductActivityCoupon quan = new ProductActivityCoupon();
            quan.setCouponId(-1);
            quan.setSelected(true);
            newUserQuanList.add(quan); //不使用优惠券
            tvNewUserQuanLessMoney.setText("");
            rlNewUserQuanLayout.setVisibility(View.VISIBLE);
        } else {
            rlNewUserQuanLayout.setVisibility(View.GONE);
        }
        // At this point only the product coupons can be non-zero; freight and the other reductions
        // are still 0 and are added when their callbacks update the totals.
        tvXiaoJi.setText("小计:\uffe5" + decimalOrderFormatFloat(totalPrice - productQuanReduction)); //小计
        tvPrice.setText(decimalOrderFormatFloat(totalPrice - productQuanReduction)); //实付
    }

    public final void bindListeners() {
        //后退
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard first if the note field has focus, so it does not stay on
                // screen after the activity closes.
                hideSoftKeyboard();
                finish();
            }
        });

        // Opens the address manager in pick mode; the chosen address comes back through
        // onActivityResult under the same request code 0x20.
        rlAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MallOrderConfirmActivity.this, AddressManagerActivity.class);
                i.putExtra("fromMallOrder", true);
                startActivityForResult(i, 0x20);//请求码
            }
        });

        //店铺优惠券
        rlZheKou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection map is built only on the first open: the -1 "no coupon" entry is
                // marked true and all others false. Later opens reuse the map last confirmed in
                // the popup.
                if (shopQuanSelection.isEmpty()) {
                    for (int i = 0; i < shopQuanList.size(); i++) {
                        if (shopQuanList.get(i).getCouponId() == -1) {//等于-1的是不适用优惠
                            shopQuanSelection.put(shopQuanList.get(i).getCouponId(), true);
                        } else {
                            shopQuanSelection.put(shopQuanList.get(i).getCouponId(), false);
                        }
                    }
                }
                // A new popup is created on each click, using the current list and selection map.
                shopQuanPopup = new OrderUseQuanPopup(MallOrderConfirmActivity.this, shopQuanList, shopQuanSelection, new OrderUseQuanPopup.SelectionListener() {
                    @Override
                    public void onSelectionConfirmed(Map<Integer, Boolean> selection) {
                        // The confirmed map replaces the stored one, so the next open shows this
                        // choice again.
                        shopQuanSelection = selection;
                        if (shopQuanSelection.containsValue(true)) {
                            // Takes the last key marked true in HashMap iteration order; if only
                            // the -1 entry is true, targetKey stays -1 and the no-coupon branch
                            // runs. If nothing is true, no field or view changes.
                            int targetKey = -1;
                            for (int key : shopQuanSelection.keySet()) {
                                if (shopQuanSelection.get(key) == true) {
                                    targetKey = key;
                                }
                            }
                            if (targetKey != -1) {
                                // Looks up the coupon object whose id matches the chosen key.
                                for (int i = 0; i < shopQuanList.size(); i++) {
                                    if (shopQuanList.get(i).getCouponId() == targetKey) {
                                        selectedShopQuan = shopQuanList.get(i);
                                    }
                                }

                                // Type 1 takes its reduction amount off the total as a fixed sum.
                                if (selectedShopQuan.getCouponType() == 1) {
                                    tvShopQuan.setText("满" + selectedShopQuan.getCouponMeetAmount() + "减" + selectedShopQuan.getCouponReductionAmount() + "元");
                                    tvShopQuan.setTextColor(Color.parseColor("#ff4f54"));
                                    shopQuanReduction = selectedShopQuan.getCouponReductionAmount();
                                } else if (selectedShopQuan.getCouponType() == 2) {
                                    tvShopQuan.setText("满" + selectedShopQuan.getCouponMeetAmount() + "打" + selectedShopQuan.getCouponDiscount() + "折");
                                    tvShopQuan.setTextColor(Color.parseColor("#ff4f54"));
                                    // Types 2 and 4 treat the discount as tenths of the price:
                                    // total 200 with discount 8 gives 200 × 8 / 10 = 160 to pay,
                                    // so the reduction is 40.
                                    float dashang = totalPrice * selectedShopQuan.getCouponDiscount();
                                    shopQuanReduction = totalPrice - dashang / 10.0f;
                                } else if (selectedShopQuan.getCouponType() == 4) {
                                    tvShopQuan.setText("打" + selectedShopQuan.getCouponDiscount() + "折");
                                    tvShopQuan.setTextColor(Color.parseColor("#ff4f54"));
                                    float dashang = totalPrice * selectedShopQuan.getCouponDiscount();
                                    shopQuanReduction = totalPrice - dashang / 10.0f;
                                }

                                // Recomputes the subtotal and payable amount with the new shop
                                // reduction and the other current reductions and freight.
                                tvXiaoJi.setText("小计:\uffe5" + decimalOrderFormatFloat(totalPrice + freightAmount - shopQuanReduction - productQuanReduction - newUserQuanReduction)); //小计
                                tvPrice.setText(decimalOrderFormatFloat(totalPrice + freightAmount - shopQuanReduction - productQuanReduction - newUserQuanReduction)); //实付
                            } else {
                                // The no-coupon choice resets the shop reduction to 0 and restores
                                // the grey default label.
                                tvShopQuan.setText("不使用优惠");
                                tvShopQuan.setTextColor(Color.parseColor("#333333"));
                                shopQuanReduction = 0;
                                tvXiaoJi.setText("小计:\uffe5" + decimalOrderFormatFloat(totalPrice + freightAmount - shopQuanReduction - productQuanReduction - newUserQuanReduction)); //小计
                                tvPrice.setText(decimalOrderFormatFloat(totalPrice + freightAmount - shopQuanReduction - productQuanReduction - newUserQuanReduction)); //实付
                            }
                        }
                    }
                });

                if (shopQuanPopup == null) {
                    return;
                }
                // Dims the activity window to 0.4 alpha behind the popup, which is anchored at the
                // bottom center of the base layout.
                if (!shopQuanPopup.isShowing()) {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.4f;
                    getWindow().setAttributes(params);
                    shopQuanPopup.showAtLocation(llBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });

        //提交订单
        btnOrderConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until a response arrives, which stops repeated taps
                // from sending duplicate orders; every exit path turns it back on.
                btnOrderConfirm.setEnabled(false);
                if (selectedAddress == null) {
                    CommonDialogs.showMessageToast(MallOrderConfirmActivity.this, "请填写收货地址");
                    btnOrderConfirm.setEnabled(true);
                    return;
                }
                // The progress indicator stays visible until either submitOrder callback hides it.
                showProgress(true);
                submitOrder();
            }
        });

        //商品优惠券
        rlProductQuanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only lists the product coupons; nothing chosen here changes the totals.
                productQuanDialog = new ProductActivityQuanPopup(MallOrderConfirmActivity.this, productQuanList);
                if (productQuanDialog == null) {
                    return;
                }
                if (!productQuanDialog.isShowing()) {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.4f;
                    getWindow().setAttributes(params);
                    productQuanDialog.showAtLocation(llBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });

        //新用户优惠券
        rlNewUserQuanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback does not use its selectedCoupons argument; it reads the isSelected
                // flags straight from newUserQuanList.
                newUserQuanDialog = new CouponPopup(MallOrderConfirmActivity.this, newUserQuanList,
                        new CouponPopup.CouponSelectListener() {
                            @Override
                            public void onCouponsSelected(List<ProductActivityCoupon> selectedCoupons) {
                                // If several entries are marked as selected, the last one in the
                                // list sets the reduction; the -1 entry sets it to 0 and clears
                                // the label.
                                for (int i = 0; i < newUserQuanList.size(); i++) { //更新选择状态
                                    if (newUserQuanList.get(i).isSelected()) {
                                        ProductActivityCoupon coupon = newUserQuanList.get(i);
                                        if (coupon.getCouponId() != -1) {
                                            newUserQuanReduction = coupon.getCouponReductionAmount();
                                            tvNewUserQuanLessMoney.setText("- \u00a5" + decimalOrderFormatFloat(newUserQuanReduction));
                                            tvXiaoJi.setText("小计:\uffe5" + decimalOrderFormatFloat(totalPrice + freightAmount - shopQuanReduction - productQuanReduction - newUserQuanReduction)); //小计
                                            tvPrice.setText(decimalOrderFormatFloat(totalPrice + freightAmount - shopQuanReduction - productQuanReduction - newUserQuanReduction)); //实付
                                        } else {
                                            newUserQuanReduction = 0;
                                            tvNewUserQuanLessMoney.setText("");
                                            tvXiaoJi.setText("小计:\uffe5" + decimalOrderFormatFloat(totalPrice + freightAmount - shopQuanReduction - productQuanReduction - newUserQuanReduction)); //小计
                                            tvPrice.setText(decimalOrderFormatFloat(totalPrice + freightAmount - shopQuanReduction - productQuanReduction - newUserQuanReduction)); //实付
                                        }
                                    }
                                }
                            }
                });
                if (newUserQuanDialog == null) {
                    return;
                }
                if (!newUserQuanDialog.isShowing()) {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 0.4f;
                    getWindow().setAttributes(params);
                    newUserQuanDialog.showAtLocation(llBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });
    }

    /**
     * Formats with at least one integer digit and exactly two decimals, rounding half up, e.g. 3
     * gives "3.00" and 0.125 gives "0.13".
     */
    public static String decimalOrderFormatFloat(float num)
    {
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(num);
    }

    /**
     * 加载地址列表
     */
    public final void loadAddresses() {
        // The GET request sends only the user id.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userBean.getUserId());
        ApiClient client = new ApiClient(this);
        client.get2(params, ApiUrls.ADDRESS_LIST, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                CommonDialogs.showMessageToast(MallOrderConfirmActivity.this, message);
            }

            @Override
            public void onSuccess(String response) {
                // The response is a generic Result; its data is turned back into JSON and parsed
                // again with a TypeToken to get a typed address list.
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null) {
                    // Status 200 means success; any other status shows the server's error message,
                    // and an unparseable (null) result is ignored.
                    if (result.getStatus() == 200) {
                        addressList = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<GoodAddress>>() {}.getType());
                        if (addressList != null && !addressList.isEmpty()) {
                            // The first address becomes the default, and showAddressInfo then
                            // requests freight for it.
                            selectedAddress = addressList.get(0);
                            showAddressInfo(selectedAddress);
                        }
                    } else {
                        CommonDialogs.showMessageToast(MallOrderConfirmActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }
    /**
     * 加载可用电子券列表
     */
    public final void loadShopQuans() {
        // Coupons are requested for this exact product, SKU and count, so the server can judge
        // which ones apply to the order.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userBean.getUserId());
        params.put("productCount", String.valueOf(buyCount));
        params.put("productId", String.valueOf(productId));
        params.put("productSkuId", String.valueOf(skuId));
        ApiClient client = new ApiClient(this);
        client.post2(params, ApiUrls.PRODUCT_CAN_USE_COUPONS, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                CommonDialogs.showMessageToast(MallOrderConfirmActivity.this, message);
            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        shopQuanList = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<ProductCanUseQuan>>() {}.getType());
                        // A non-empty list gets the -1 "no coupon" entry appended and shows that
                        // as the default; an empty list hides the shop-coupon row.
                        if (shopQuanList != null && !shopQuanList.isEmpty()) {
                            shopQuanList.add(new ProductCanUseQuan(-1));//不适用优惠
                            tvShopQuan.setText("不使用优惠"); //默认选择不使用优惠
                            tvShopQuan.setTextColor(Color.parseColor("#333333"));
                            rlZheKou.setVisibility(View.VISIBLE);
                        } else {
                            rlZheKou.setVisibility(View.GONE);
                        }
                    } else {
                        CommonDialogs.showMessageToast(MallOrderConfirmActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }
    //提交订单
    public final void submitOrder() {
        ApiClient client = new ApiClient(this);
        // The timestamp (in seconds) and the 16-character nonce go into both maps, so the
        // signature covers the same values that are sent.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000L);
        String nonceStr = RandomUtils.randomString(16);//随机字符串
        // Only userId, productId, productCount, nonceStr and timestamp are signed; TreeMap keeps
        // them sorted by key.
        SortedMap<String, String> signParams = new TreeMap<String, String>();//参数对象

        signParams.put("userId", userBean.getUserId());
        signParams.put("productId", String.valueOf(productId));
        signParams.put("productCount", String.valueOf(buyCount));
        signParams.put("nonceStr", nonceStr);
        signParams.put("timestamp", timestamp);

        // The full form sent to the server; it is a superset of the signed fields.
        SortedMap<String, String> params = new TreeMap<String, String>();
        params.put("userId", userBean.getUserId());
        params.put("productId", String.valueOf(productId));
        params.put("orderNote", etNote.getText().toString().trim());
        params.put("productCount", String.valueOf(buyCount));
        params.put("productSkuId", String.valueOf(skuId));
        // Only a real coupon id (greater than 0) is sent; the -1 placeholder or no selection both
        // send 0.
        if (selectedShopQuan != null) {
            if (selectedShopQuan.getCouponId() > 0) {
                params.put("orderUseCouponId", String.valueOf(selectedShopQuan.getCouponId()));
            } else {
                params.put("orderUseCouponId", String.valueOf(0));
            }
        }else {
            params.put("orderUseCouponId", String.valueOf(0));
        }

        // A new-user coupon id is sent only while a positive reduction is applied; otherwise the
        // request sends 0.
        if (newUserQuanList != null && newUserQuanReduction > 0) {
            for (int i = 0; i < newUserQuanList.size(); i++) {
                if (newUserQuanList.get(i).isSelected()) {
                    params.put("orderNewUserCouponId", String.valueOf(newUserQuanList.get(i).getCouponId()));
                }
            }
        }else {
            params.put("orderNewUserCouponId", String.valueOf(0));
        }

        // Indexed keys let the server bind a list, e.g. mallOrderGiftProductList[0].giftProductId,
        // then [1] for the next gift.
        if (giftList != null && !giftList.isEmpty()) {
            for (int i = 0; i < giftList.size(); i++) {
                params.put("mallOrderGiftProductList[" + i + "].giftProductId", String.valueOf(giftList.get(i).getProductId()));
                params.put("mallOrderGiftProductList[" + i + "].giftProductSkuId", String.valueOf(giftList.get(i).getCurrentSkuId()));
            }
        }
        // The buyer address is the province, city, county and detail joined with no separator, the
        // same way the screen shows it.
        params.put("buyerName", selectedAddress.getConsigneeName());
        params.put("buyerAddress", selectedAddress.getAddressProvince() + selectedAddress.getAddressCity() + selectedAddress.getAddressCounty() + selectedAddress.getAddressDetail());
        params.put("buyerPhoneNumber", selectedAddress.getConsigneePhoneNumber());
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestamp);
        // The signature is computed over signParams only, not over the full form.
        params.put("sign", SignUtils.sign("UTF-8", signParams));

        client.post2(params, ApiUrls.CREATE_ORDER, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                CommonDialogs.showMessageToast(MallOrderConfirmActivity.this, message);
                btnOrderConfirm.setEnabled(true);
                showProgress(false);
            }

            @Override
            public void onSuccess(String response) {
                // The button and progress indicator are reset before the response is parsed, so a
                // rejected order can be retried.
                btnOrderConfirm.setEnabled(true);
                showProgress(false);
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // On success the parsed order result is passed to the wait-for-payment
                        // screen, and this screen finishes so Back does not return to the
                        // confirmation.
                        BuyProductResult buyProductResult = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<BuyProductResult>() {}.getType());
                        Intent intent = new Intent(MallOrderConfirmActivity.this, BuyProductWaitPayActivity.class);
                        intent.putExtra("buyProductResult", buyProductResult);
                        startActivity(intent);
                        finish();
                    } else {
                        CommonDialogs.showMessageToast(MallOrderConfirmActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * Builds a nested JSON body holding one order lot with one order of one product and its gifts,
     * and posts it to get the freight. Callers must have set selectedAddress first;
     * showAddressInfo only calls it after an address is set.
     */
    public final void requestFreight() {
        ApiClient client = new ApiClient(this);

        MallOrderLotsBean mallOrderLotsBean = new MallOrderLotsBean(); //下单请求
        mallOrderLotsBean.setBuyerAddress(selectedAddress.getAddressProvince() + selectedAddress.getAddressCity() + selectedAddress.getAddressCounty() + selectedAddress.getAddressDetail());
        mallOrderLotsBean.setBuyerName(selectedAddress.getConsigneeName());
        mallOrderLotsBean.setBuyerPhoneNumber(selectedAddress.getConsigneePhoneNumber());
        List<MallOrdersListEntity> mallOrdersList = new ArrayList<>(); //订单列表

        MallOrdersListEntity mallOrdersListEntity = new MallOrdersListEntity(); //订单
        // The string user id is parsed with Integer.valueOf, which throws NumberFormatException on
        // a value that is not numeric.
        mallOrdersListEntity.setUserId(Integer.valueOf(userBean.getUserId()));
        mallOrdersListEntity.setShopUserId(shopUserId);
        mallOrdersListEntity.setOrderNote(etNote.getText().toString().trim());
        List<MallOrderProductListEntity> mallOrderProductList = new ArrayList<>(); //订单商品列表

        MallOrderProductListEntity mallOrderProductListEntity = new MallOrderProductListEntity(); //订单商品
        // The long product id goes through a String into Integer.valueOf, which throws
        // NumberFormatException for values outside the int range.
        mallOrderProductListEntity.setProductId(Integer.valueOf(String.valueOf(productId)));
        mallOrderProductListEntity.setProductCount(buyCount);
        mallOrderProductListEntity.setProductSkuId(skuId);
        List<OrderGiftProduct> mallOrderGiftProductList = new ArrayList<>(); //礼物列表
        // The null check inside the loop condition gives an empty gift list when no gifts were
        // passed in.
        for (int i = 0; giftList != null && i < giftList.size(); i++) {
            OrderGiftProduct giftProduct = new OrderGiftProduct(Integer.valueOf(String.valueOf(giftList.get(i).getProductId())), giftList.get(i).getCurrentSkuId());
            mallOrderGiftProductList.add(giftProduct);
        }
        mallOrderProductListEntity.setMallOrderGiftProductList(mallOrderGiftProductList);
        mallOrderProductList.add(mallOrderProductListEntity);
        mallOrdersListEntity.setMallOrderProductList(mallOrderProductList);
        mallOrdersList.add(mallOrdersListEntity);

        mallOrderLotsBean.setMallOrdersList(mallOrdersList);

        String body = new Gson().toJson(mallOrderLotsBean);

        client.postJson(body, ApiUrls.ORDER_FREIGHT, new MainThreadCallback() {
            @Override
            public void onError(String message) {
                CommonDialogs.showMessageToast(MallOrderConfirmActivity.this, message);
            }

            @Override
            public void onSuccess(String response) {
                Result result = new Gson().fromJson(response, Result.class);
                if (result != null) {
                    if (result.getStatus() == 200) {
                        List<Freight> data = new Gson().fromJson(new Gson().toJson(result.getData()), new TypeToken<List<Freight>>() {}.getType());
                        // Only the first freight entry is used; its total replaces freightAmount
                        // and the totals are redrawn. An empty list hides the freight row and
                        // leaves freightAmount unchanged.
                        if (data != null && !data.isEmpty()) {
                            rlFreightLayout.setVisibility(View.VISIBLE);
                            Freight freight = data.get(0);
                            freightAmount = freight.getOrderFreightTotalAmount();
                            tvFreightMoney.setText("+ \u00a5" + decimalOrderFormatFloat(freightAmount));
                            tvXiaoJi.setText("小计:\uffe5" + decimalOrderFormatFloat(totalPrice + freightAmount - shopQuanReduction - productQuanReduction - newUserQuanReduction)); //小计
                            tvPrice.setText(decimalOrderFormatFloat(totalPrice + freightAmount - shopQuanReduction - productQuanReduction - newUserQuanReduction)); //实付
                        } else {
                            rlFreightLayout.setVisibility(View.GONE);
                        }
                    } else {
                        CommonDialogs.showMessageToast(MallOrderConfirmActivity.this, result.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * 显示收货信息
     */
    public final void showAddressInfo(GoodAddress address) {
        // Swaps the empty-address hint for the address details, then requests freight, so each
        // address change also refreshes the freight and totals.
        tvEmptyAddress.setVisibility(View.GONE);
        llAddressInfoLayout.setVisibility(View.VISIBLE);
        tvNameAndPhone.setText(address.getConsigneeName() + "  " + address.getConsigneePhoneNumber());
        tvAddress.setText(address.getAddressProvince() + address.getAddressCity() + address.getAddressCounty() + address.getAddressDetail());
        requestFreight();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK under request code 0x20 is handled; the returned Intent is expected to
        // carry the chosen address under "goodAddress".
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0x20:
                    selectedAddress = (GoodAddress) data.getSerializableExtra("goodAddress");
                    showAddressInfo(selectedAddress);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 隐藏软键盘
     */
    public final void hideSoftKeyboard() {
        // The keyboard is hidden only when the note field has focus.
        if (etNote.isFocused())
            KeyboardUtils.hideKeyboard(etNote, MallOrderConfirmActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page view started in onResume, under the same page name.
        StatService.onPageEnd(this, "MallOrderConfirmActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MallOrderConfirmActivity");
    }
}
