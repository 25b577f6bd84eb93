/*
 * Confirms an order that spans several shops. It reads the cart groups and the pre-discount amount
 * from the launching intent, then fetches the user's addresses, the freight and each shop's usable
 * coupons, and keeps a running total before posting the combined order. Per-shop state lives in
 * maps keyed by shop id, and the list adapter holds these same map objects; the popup callbacks
 * change them and then call the adapter's update methods. The adapter is built only after every
 * shop's coupon request has answered, which a counter and a delayed check detect. A successful
 * submit opens the payment-wait screen and finishes this one.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.telvavio.yuyueba.R;
import app.api.ApiUrls;
import com.telvavio.yuyueba.app.base.BaseActivity;
import app.dialog.CouponPopup;
import app.dialog.ProductActivityQuanPopup;
import app.dialog.UseQuanPopup;
import com.telvavio.yuyueba.app.model.BuyProductResult;
import com.telvavio.yuyueba.app.model.Freight;
import com.telvavio.yuyueba.app.model.GoodAddress;
import com.telvavio.yuyueba.app.model.MallOrderLotsBean;
import com.telvavio.yuyueba.app.model.MallOrderProductListEntity;
import com.telvavio.yuyueba.app.model.MallOrdersListEntity;
import com.telvavio.yuyueba.app.model.OrderGiftProduct;
import com.telvavio.yuyueba.app.model.ProductActivityCoupon;
import com.telvavio.yuyueba.app.model.ProductCanUseQuan;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.ShopCarBusinessBean;
import com.telvavio.yuyueba.app.model.UserBean;
import app.util.AppDatabase;
import app.util.CommonDialogs;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MallOrderLotsConfirmActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    public ImageView ivBack;

    @BindView(R.id.llBaseLayout)
    public LinearLayout llBaseLayout;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.rlBottomLayout)
    public RelativeLayout rlBottomLayout;

    @BindView(R.id.tvPrice)
    public TextView tvPrice;

    @BindView(R.id.btnOrderConfirm)
    public Button btnOrderConfirm;

    /**
     * Addresses from the address-list request. Only the first entry is used, as the default
     * delivery address.
     */
    public List<GoodAddress> addressList;

    /**
     * Delivery address used for freight and submission: the first listed address, or the one
     * returned by the address manager. It stays null when the user has none, and the confirm
     * button checks for that before submitting.
     */
    public GoodAddress address;

    /**
     * Stays null until the delayed check in loadShopCoupons finds that every shop's coupon
     * response has arrived. Every later use tests it for null first.
     */
    public MallOrderLotsRecyclerAdapter lotsAdapter;

    /**
     * Maps shop id to that shop's usable coupons, each one unselected, plus a trailing selected
     * entry with coupon id -1 that stands for using no coupon. Shops with no usable coupons get no
     * entry.
     */
    public Map<Integer, List<ProductCanUseQuan>> productQuans = new HashMap<>();    //商户优惠券

    /**
     * Maps shop id to order note. saveNotes replaces this field with whatever map the adapter
     * passes. submitOrder and loadFreight read from it by shop id, so a shop without a note sends
     * null.
     */
    public Map<Integer, String> notes = new HashMap<>();

    /**
     * Cart lines grouped by shop, read from the intent. Its order fixes the order of shops in
     * every request body and in every price loop.
     */
    public List<ShopCarBusinessBean> shopCarList = new ArrayList<>();

    /**
     * Maps shop id to the shop's new-user coupons, reset to unselected, plus a selected sentinel
     * with coupon id -1 meaning none.
     */
    public Map<Integer, List<ProductActivityCoupon>> newUserCoupons = new HashMap<>();

    /**
     * Maps shop id to one activity coupon per distinct product. It is filled only for shops that
     * have any, and it is shown in the popup opened by selectFreight.
     */
    public Map<Integer, List<ProductActivityCoupon>> productActivityCoupons = new HashMap<>();

    /**
     * Amount before reductions and freight, from the intent's buyMoney extra, defaulting to 0.
     * Every full recalculation of the shown total starts from it.
     */
    public float buyMoney = 0;

    /**
     * Whether a shop's coupon row is shown. Every shop needs an entry before any recalculation
     * runs, because the loops unbox the Boolean returned by get, and a missing key would throw
     * NullPointerException.
     */
    public Map<Integer, Boolean> couponVisible = new HashMap<>();

    /**
     * Reduction from the chosen shop coupon, per shop id. It is 0 while the -1 sentinel is
     * selected.
     */
    public Map<Integer, Float> couponReductions = new HashMap<>();

    /**
     * Whether a shop has new-user coupons. readIntentData sets this for every shop, so the
     * recalculation loops can always unbox it.
     */
    public Map<Integer, Boolean> newUserQuanVisible = new HashMap<>();

    /**
     * New-user coupon reduction per shop id. It starts at 0 because the sentinel starts selected.
     */
    public Map<Integer, Float> newUserQuanReductions = new HashMap<>();

    /**
     * Freight entries from the latest freight response. Their order totals are summed and added on
     * each price update.
     */
    public List<Freight> freightList = new ArrayList<>();

    /**
     * Filled in readIntentData from the product activity coupons, with an entry for every shop,
     * and handed to the adapter through setFreightVisible.
     */
    public Map<Integer, Boolean> productCouponVisible = new HashMap<>();

    /**
     * Sum of the activity coupon reductions per shop. It is handed to the adapter through
     * setFreightFees and subtracted unchanged in every recalculation.
     */
    public Map<Integer, Float> productCouponReductions = new HashMap<>();

    public UserBean user;          //当前登录的用户

    /**
     * The latest popup of each kind. Each tap builds a new instance and overwrites the field.
     */
    public UseQuanPopup useQuanPopup;

    public CouponPopup couponPopup;

    public ProductActivityQuanPopup productActivityQuanPopup;

    /**
     * Maps shop id to the sum of current price times count over that shop's cart lines. Discount
     * coupons of types 2 and 4 take their reduction from this figure.
     */
    public Map<Integer, Float> shopTotals = new HashMap<>();

    /**
     * Maps shop id to the freight amount from the latest freight response, for the adapter to
     * display.
     */
    public Map<Integer, Float> extraFees = new HashMap<>();

    /**
     * Becomes true when an address comes back from the address manager. It makes the freight
     * callback rebuild the total from buyMoney instead of adding freight to the text already
     * shown.
     */
    public boolean addressChanged = false;

    /**
     * This counts the shop coupon responses received so far, failed ones included.
     */
    private int couponResponseCount = 0;

    /**
     * The order of steps matters. ButterKnife.bind must come before readIntentData, which writes
     * to tvPrice. The user and the shop list must be in place before loadAddresses, whose requests
     * use the user id and loop over the shops.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_order_lots_confirm);
        ButterKnife.bind(this);

        user = AppDatabase.getUser(this);

        initRecyclerView();

        readIntentData();

        initListeners();

        loadAddresses();
    }

    /**
     * Formats with at least one integer digit and exactly two decimals, rounding half up: 7.5f
     * gives 7.50 and 0 gives 0.00. US symbols keep the decimal point a dot whatever the device
     * locale. loadFreight relies on this when it parses tvPrice back with Float.valueOf.
     */
    public static String decimalOrderFormatFloat(float f) {
        DecimalFormat decimalFormat = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(f);
    }

    /**
     * 提交订单
     */
    public final void submitOrder() {
        // Builds one MallOrdersListEntity per shop, in shopCarList order, with the shared buyer
        // details, the chosen coupon ids and the cart lines with their gifts, then posts it all as
        // JSON. The click handler has already disabled the button, shown progress and checked that
        // address is non-null.
        ApiClient client = new ApiClient(this);
        MallOrderLotsBean parm = new MallOrderLotsBean();
        // The address is sent as province, city, county and detail joined with no separator.
        parm.setBuyerAddress(address.getAddressProvince() + address.getAddressCity() + address.getAddressCounty() + address.getAddressDetail());
        parm.setBuyerName(address.getConsigneeName());
        parm.setBuyerPhoneNumber(address.getConsigneePhoneNumber());
        List<MallOrdersListEntity> orders = new ArrayList<>();
        for (int n = 0; n < shopCarList.size(); n ++) {
            MallOrdersListEntity order = new MallOrdersListEntity();
            // The user id is held as a string and parsed here. A non-numeric value would throw
            // NumberFormatException before any request is sent.
            order.setUserId(Integer.valueOf(user.getUserId()));
            order.setShopUserId(shopCarList.get(n).getShopId());
            order.setOrderNote(notes.get(shopCarList.get(n).getShopId()));
            //优惠券id
            if (productQuans.containsKey(shopCarList.get(n).getShopId())) {
                List<ProductCanUseQuan> quans = productQuans.get(shopCarList.get(n).getShopId());
                for (int m = 0; m < quans.size(); m ++) {
                    if (quans.get(m).isSelected()) {
                        order.setOrderUseCouponId(quans.get(m).getCouponId() == -1 ? 0 : quans.get(m).getCouponId());
                    }
                }
            } else {
                order.setOrderUseCouponId(0);
            }
            //新人红包
            if (newUserCoupons.containsKey(shopCarList.get(n).getShopId())) {
                List< ProductActivityCoupon> coupons = newUserCoupons.get(shopCarList.get(n).getShopId());
                for (int x = 0; x < coupons.size(); x ++) {
                    if (coupons.get(x).isSelected()) {
                        order.setOrderNewUserCouponId(coupons.get(x).getCouponId() == -1 ? 0 : coupons.get(x).getCouponId());
                    }
                }
            } else {
                order.setOrderNewUserCouponId(0);
            }
            List<MallOrderProductListEntity> productList = new ArrayList<>();
            for (int i = 0; i < shopCarList.get(n).getShoppingCartList().size(); i++) {
                MallOrderProductListEntity product = new MallOrderProductListEntity();
                product.setProductId(shopCarList.get(n).getShoppingCartList().get(i).getProductId());
                product.setProductCount(shopCarList.get(n).getShoppingCartList().get(i).getProductCount());
                product.setProductSkuId(shopCarList.get(n).getShoppingCartList().get(i).getProductSkuId());
                List<OrderGiftProduct> giftProducts = new ArrayList<>();
                // Each gift line carries only the gift's product id and sku id.
                for (int j = 0; j < shopCarList.get(n).getShoppingCartList().get(i).getShopCartGiftProductList().size(); j++) {
                    OrderGiftProduct giftProduct = new OrderGiftProduct(shopCarList.get(n).getShoppingCartList().get(i).getShopCartGiftProductList().get(j).getGiftProductId(), shopCarList.get(n).getShoppingCartList().get(i).getShopCartGiftProductList().get(j).getGiftProductSkuId());
                    giftProducts.add(giftProduct);
                }
                product.setMallOrderGiftProductList(giftProducts);
                productList.add(product);
            }
            order.setMallOrderProductList(productList);
            orders.add(order);
        }
        parm.setMallOrdersList(orders);
        client.postJson(new Gson().toJson(parm), ApiUrls.SUBMIT_LOTS_ORDER, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                // The button and the progress indicator are restored before the status is
                // examined, so they recover on an error status as well.
                btnOrderConfirm.setEnabled(true);
                showProgress(false);
                Result ret = new Gson().fromJson(data, Result.class);
                // A null parse result, as Gson gives for an empty body, leaves the screen
                // unchanged with no message.
                if (ret != null) {
                    if (ret.getStatus() == 200) {
                        // ret.getData() is serialized back to JSON and parsed as BuyProductResult.
                        // It goes to the payment-wait screen under the buyProductResult extra, and
                        // this screen finishes so that back does not return to a submitted order.
                        BuyProductResult buyProductResult = new Gson().fromJson(new Gson().toJson(ret.getData()), new TypeToken<BuyProductResult>() {
                        }.getType());
                        Intent intent = new Intent(MallOrderLotsConfirmActivity.this, BuyProductWaitPayActivity.class);
                        intent.putExtra("buyProductResult", buyProductResult);
                        startActivity(intent);
                        finish();
                    } else {
                        CommonDialogs.showMessageToast(MallOrderLotsConfirmActivity.this, ret.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String msg) {
                // A network failure shows the message and re-enables the button, so the user can
                // tap confirm again.
                CommonDialogs.showMessageToast(MallOrderLotsConfirmActivity.this, msg);
                btnOrderConfirm.setEnabled(true);
                showProgress(false);
            }
        });
    }

    /**
     * 查询收货地址
     */
    public final void loadAddresses() {
        // Fetches the user's addresses. If there is at least one, the first becomes current and
        // freight is requested. Whether or not there are addresses, a coupon request is then sent
        // for each shop. On a non-200 status or a network error only a toast appears and no coupon
        // request is sent, so the adapter is never built.
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        ApiClient client = new ApiClient(this);
        client.get2(params, ApiUrls.ADDRESS_LIST, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Result ret = new Gson().fromJson(data, Result.class);
                if (ret != null) {
                    if (ret.getStatus() == 200) {
                        addressList = new Gson().fromJson(new Gson().toJson(ret.getData()), new TypeToken<List<GoodAddress>>() {
                        }.getType());
                        if (addressList != null && !addressList.isEmpty()) {
                            address = addressList.get(0);
                            //查询运费
                            loadFreight();
                        }
                        // With an empty shop list no request goes out, the counter stays 0, and
                        // the adapter is not created.
                        for (int a = 0; a < shopCarList.size(); a ++) {
                            // The shop's index is passed so the callback can key its results by
                            // shop.
                            loadShopCoupons(shopCarList.get(a).getShopId(), user.getUserId(), shopCarList.get(a).getShoppingCartList(), a);
                        }
                    } else {
                        CommonDialogs.showMessageToast(MallOrderLotsConfirmActivity.this, ret.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String msg) {
                CommonDialogs.showMessageToast(MallOrderLotsConfirmActivity.this, msg);
            }
        });
    }

    /**
     * 查询优惠券
     */
    public final void loadShopCoupons(int shopId, String userId, List<ShopCarBusinessBean.ShoppingCartListEntity> products, final int shopIndex) {
        // Posts the shop id, the user id and the cart lines as form fields named by list index.
        // For two products the keys run from mallOrderProductList[0].productId to
        // mallOrderProductList[1].productCount, six product keys in all. The callback stores the
        // shop's coupon state under its shop id and then schedules the adapter check.
        Map<String, String> params = new HashMap<>();
        params.put("shopUserId", String.valueOf(shopId));
        params.put("userId", userId);
        for (int i = 0; i < products.size(); i ++) {
            params.put("mallOrderProductList[" + i + "].productId", String.valueOf(products.get(i).getProductId()));
            params.put("mallOrderProductList[" + i + "].productSkuId", String.valueOf(products.get(i).getProductSkuId()));
            params.put("mallOrderProductList[" + i + "].productCount", String.valueOf(products.get(i).getProductCount()));
        }
        ApiClient client = new ApiClient(this);
        client.post2(params, ApiUrls.PRODUCT_USABLE_QUANS, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Result ret = new Gson().fromJson(data, Result.class);
                // The count goes up before the status is examined, so failed responses also count
                // toward the total that the adapter check waits for.
                couponResponseCount++;
                if (ret != null && ret.getStatus() != 200) {
                    CommonDialogs.showMessageToast(MallOrderLotsConfirmActivity.this, ret.getErrorMessage());
                }
                {
                    {
                        // A failed or unreadable response is treated as a shop with no coupons.
                        List<ProductCanUseQuan> quans = null;
                        if (ret != null && ret.getStatus() == 200) {
                            quans = new Gson().fromJson(new Gson().toJson(ret.getData()), new TypeToken<List<ProductCanUseQuan>>() {
                            }.getType());
                        }
                        // The returned coupons are reset to unselected and the selected -1
                        // sentinel is appended last, so the default choice is no coupon and the
                        // reduction starts at 0. With no coupons the row is hidden, but the shop
                        // still gets entries in couponVisible and couponReductions, which the
                        // recalculations need.
                        if (quans != null && !quans.isEmpty()) {
                            for (int i = 0; i < quans.size(); i ++) {
                                ProductCanUseQuan quan = quans.get(i);
                                quan.setSelected(false);
                                quans.set(i, quan);
                            }
                            ProductCanUseQuan quan = new ProductCanUseQuan();
                            quan.setCouponId(-1);
                            quan.setSelected(true);
                            quans.add(quan);
                            productQuans.put(shopCarList.get(shopIndex).getShopId(), quans);
                            couponVisible.put(shopCarList.get(shopIndex).getShopId(), true);
                            couponReductions.put(shopCarList.get(shopIndex).getShopId(), 0f);
                        } else {
                            couponVisible.put(shopCarList.get(shopIndex).getShopId(), false);
                            couponReductions.put(shopCarList.get(shopIndex).getShopId(), 0f);
                        }

                        // The adapter is built once every shop's response has arrived, so the
                        // shared maps hold an entry for each shop before the adapter is handed them.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // loadAddresses starts one request per shop, and each response,
                                // failed or not, is counted.
                                if (couponResponseCount == shopCarList.size() && lotsAdapter == null) {
                                    lotsAdapter = new MallOrderLotsRecyclerAdapter(MallOrderLotsConfirmActivity.this, new MallOrderLotsRecyclerAdapter.ActionListener() {
                                        @Override
                                        public void saveNotes(Map<Integer, String> notes) {
                                            MallOrderLotsConfirmActivity.this.notes = notes;
                                        }

                                        @Override
                                        public void selectCoupon(final int position) {
                                            // position is used directly as the key into
                                            // productQuans, which this class fills by shop id.
                                            List<ProductCanUseQuan> quans = productQuans.get(position);
                                            useQuanPopup = new UseQuanPopup(MallOrderLotsConfirmActivity.this, quans, new UseQuanPopup.OnUseQuanListener() {
                                                @Override
                                                public void onUseQuanSelected(List<ProductCanUseQuan> quans) {
                                                    // The popup's list replaces the stored one, then the
                                                    // total is rebuilt from buyMoney. For each shop, the
                                                    // shop coupon reduction is recomputed from the
                                                    // selected coupon. The stored activity and new-user
                                                    // reductions are subtracted as they are, and the
                                                    // freight is added last.
                                                    productQuans.put(position, quans);
                                                    float price = buyMoney;
                                                    for (int i = 0; i < shopCarList.size(); i ++) {
                                                        if (couponVisible.get(shopCarList.get(i).getShopId())) {
                                                            List<ProductCanUseQuan> canUseQuans = productQuans.get(shopCarList.get(i).getShopId());
                                                            for (int j = 0; j < canUseQuans.size(); j ++) {
                                                                if (canUseQuans.get(j).isSelected()) {
                                                                    ProductCanUseQuan quan = canUseQuans.get(j);
                                                                    if (quan.getCouponId() != -1) {
                                                                        couponVisible.put(shopCarList.get(i).getShopId(), true);
                                                                        // Type 1 subtracts the coupon's fixed reduction
                                                                        // amount.
                                                                        if (quan.getCouponType() == 1) {
                                                                            couponReductions.put(shopCarList.get(i).getShopId(), (float)quan.getCouponReductionAmount());
                                                                            price = price - (float)quan.getCouponReductionAmount();
                                                                        } else if (quan.getCouponType() == 2) {      //折扣
                                                                            // Types 2 and 4 treat couponDiscount as tenths of
                                                                            // the price. A shop total of 200 with discount 8.5
                                                                            // pays 170, so a reduction of 30 is stored and
                                                                            // subtracted. Any other type leaves the stored
                                                                            // reduction as it was and subtracts nothing.
                                                                            couponReductions.put(shopCarList.get(i).getShopId(), shopTotals.get(shopCarList.get(i).getShopId()) - shopTotals.get(shopCarList.get(i).getShopId()) * quan.getCouponDiscount() / 10);
                                                                            price = price - (shopTotals.get(shopCarList.get(i).getShopId()) - shopTotals.get(shopCarList.get(i).getShopId()) * quan.getCouponDiscount() / 10);
                                                                        } else if (quan.getCouponType() == 4) {
                                                                            couponReductions.put(shopCarList.get(i).getShopId(), shopTotals.get(shopCarList.get(i).getShopId()) - shopTotals.get(shopCarList.get(i).getShopId()) * quan.getCouponDiscount() / 10);
                                                                            price = price - (shopTotals.get(shopCarList.get(i).getShopId()) - shopTotals.get(shopCarList.get(i).getShopId()) * quan.getCouponDiscount() / 10);
                                                                        }
                                                                    } else {
                                                                        // The sentinel keeps the row visible and sets the
                                                                        // reduction to 0.
                                                                        couponVisible.put(shopCarList.get(i).getShopId(), true);
                                                                        couponReductions.put(shopCarList.get(i).getShopId(), 0f);
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            couponVisible.put(shopCarList.get(i).getShopId(), false);
                                                            couponReductions.put(shopCarList.get(i).getShopId(), 0f);
                                                        }

                                                        // The coupon maps are pushed to the adapter once per
                                                        // shop inside this loop.
                                                        if (lotsAdapter != null) {
                                                            lotsAdapter.updateCoupons(productQuans, couponVisible, couponReductions);
                                                        }

                                                        // Activity coupon reductions are reused from
                                                        // readIntentData. A shop without them gets its false
                                                        // and 0 entries written again.
                                                        if (productCouponVisible.get(shopCarList.get(i).getShopId())) {
                                                            price = price - productCouponReductions.get(shopCarList.get(i).getShopId());
                                                        } else {
                                                            productCouponVisible.put(shopCarList.get(i).getShopId(), false);
                                                            productCouponReductions.put(shopCarList.get(i).getShopId(), 0f);
                                                        }

                                                        if (newUserQuanVisible.get(shopCarList.get(i).getShopId())) {
                                                            price = price - newUserQuanReductions.get(shopCarList.get(i).getShopId());
                                                        } else {
                                                            newUserQuanVisible.put(shopCarList.get(i).getShopId(), false);
                                                            newUserQuanReductions.put(shopCarList.get(i).getShopId(), 0f);
                                                        }
                                                    }
                                                    // Freight is summed from freightList. For example,
                                                    // 180 after reductions plus freight of 10 and 6
                                                    // shows 196.00.
                                                    float totalFee = 0;
                                                    for (int x = 0; x < freightList.size(); x ++) {
                                                        totalFee = totalFee + freightList.get(x).getOrderFreightTotalAmount();
                                                    }
                                                    tvPrice.setText(decimalOrderFormatFloat(price + totalFee));
                                                }
                                            });
                                            //调整透明度
                                            if (useQuanPopup != null && !useQuanPopup.isShowing()) {
                                                WindowManager.LayoutParams lp = getWindow().getAttributes();
                                                lp.alpha = 0.4f;
                                                getWindow().setAttributes(lp);
                                                useQuanPopup.showAtLocation(llBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                            }
                                        }

                                        @Override
                                        public void selectNewUserQuan(final int position) {
                                            List<ProductActivityCoupon> quans = newUserCoupons.get(position);
                                            couponPopup = new CouponPopup(MallOrderLotsConfirmActivity.this, quans, new CouponPopup.CouponSelectListener() {
                                                @Override
                                                public void onCouponsSelected(List<ProductActivityCoupon> quans) {
                                                    // Works like the shop coupon callback with the roles
                                                    // swapped. Shop coupon and activity reductions are
                                                    // reused from the maps. Only the new-user reduction
                                                    // is recomputed: the selected coupon's fixed
                                                    // reduction amount, or 0 for the -1 sentinel.
                                                    newUserCoupons.put(position, quans);
                                                    float price = buyMoney;
                                                    for (int i = 0; i < shopCarList.size(); i ++) {
                                                        if (couponVisible.get(shopCarList.get(i).getShopId())) {
                                                           price = price - couponReductions.get(shopCarList.get(i).getShopId());
                                                        } else {
                                                            couponVisible.put(shopCarList.get(i).getShopId(), false);
                                                            couponReductions.put(shopCarList.get(i).getShopId(), 0f);
                                                        }

                                                        if (lotsAdapter != null) {
                                                            lotsAdapter.updateCoupons(productQuans, couponVisible, couponReductions);
                                                        }

                                                        if (productCouponVisible.get(shopCarList.get(i).getShopId())) {
                                                            price = price - productCouponReductions.get(shopCarList.get(i).getShopId());
                                                        } else {
                                                            productCouponVisible.put(shopCarList.get(i).getShopId(), false);
                                                            productCouponReductions.put(shopCarList.get(i).getShopId(), 0f);
                                                        }

                                                        if (newUserQuanVisible.get(shopCarList.get(i).getShopId())) {
                                                            List<ProductActivityCoupon> coupons = newUserCoupons.get(shopCarList.get(i).getShopId());
                                                            for (int j = 0; j < coupons.size(); j ++) {
                                                                if (coupons.get(j).isSelected()) {
                                                                    ProductActivityCoupon coupon = coupons.get(j);
                                                                    if (coupon.getCouponId() != -1) {
                                                                        newUserQuanVisible.put(shopCarList.get(i).getShopId(), true);
                                                                        newUserQuanReductions.put(shopCarList.get(i).getShopId(), (float)coupon.getCouponReductionAmount());
                                                                        price = price - (float)coupon.getCouponReductionAmount();
                                                                    } else {
                                                                        newUserQuanVisible.put(shopCarList.get(i).getShopId(), true);
                                                                        newUserQuanReductions.put(shopCarList.get(i).getShopId(), 0f);
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            newUserQuanVisible.put(shopCarList.get(i).getShopId(), false);
                                                            newUserQuanReductions.put(shopCarList.get(i).getShopId(), 0f);
                                                        }

                                                    }
                                                    // New-user state goes to the adapter once, after the
                                                    // loop. The coupon maps are pushed inside the loop
                                                    // instead.
                                                    if (lotsAdapter != null) {
                                                        lotsAdapter.updateNewUserQuan(newUserQuanVisible, newUserQuanReductions);
                                                    }
                                                    float totalFee = 0;
                                                    for (int x = 0; x < freightList.size(); x ++) {
                                                        totalFee = totalFee + freightList.get(x).getOrderFreightTotalAmount();
                                                    }
                                                    tvPrice.setText(decimalOrderFormatFloat(price + totalFee));
                                                }
                                            });

                                            //调整透明度
                                            if (couponPopup != null && !couponPopup.isShowing()) {
                                                WindowManager.LayoutParams lp = getWindow().getAttributes();
                                                lp.alpha = 0.4f;
                                                getWindow().setAttributes(lp);
                                                couponPopup.showAtLocation(llBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                            }
                                        }

                                        @Override
                                        public void selectAddress() {
                                            Intent intent = new Intent(MallOrderLotsConfirmActivity.this, AddressManagerActivity.class);
                                            // The fromMallOrder flag goes to the address manager.
                                            // Request code 32 is what onActivityResult checks
                                            // before it reads the chosen address.
                                            intent.putExtra("fromMallOrder", true);
                                            startActivityForResult(intent, 32);
                                        }

                                        @Override
                                        public void selectFreight(final int position) {
                                            // selectFreight shows the product activity coupons
                                            // stored under position, with no selection callback.
                                            // These reductions stay as readIntentData set them.
                                            List<ProductActivityCoupon> coupons = productActivityCoupons.get(position);
                                            productActivityQuanPopup = new ProductActivityQuanPopup(MallOrderLotsConfirmActivity.this, coupons);
                                            //调整透明度
                                            if (productActivityQuanPopup != null && !productActivityQuanPopup.isShowing()) {
                                                WindowManager.LayoutParams lp = getWindow().getAttributes();
                                                lp.alpha = 0.4f;
                                                getWindow().setAttributes(lp);
                                                productActivityQuanPopup.showAtLocation(llBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                            }
                                        }
                                    });
                                    // The adapter receives the same map objects the callbacks
                                    // later write to. The update calls pass them again after each
                                    // change.
                                    lotsAdapter.setAddress(address);
                                    lotsAdapter.setShops(shopCarList);
                                    lotsAdapter.setProductQuans(productQuans);
                                    lotsAdapter.setCouponVisible(couponVisible);
                                    lotsAdapter.setNewUserQuanVisible(newUserQuanVisible);
                                    lotsAdapter.setFreightVisible(productCouponVisible);
                                    lotsAdapter.setCouponReductions(couponReductions);
                                    lotsAdapter.setNewUserQuanReductions(newUserQuanReductions);
                                    lotsAdapter.setFreightFees(productCouponReductions);
                                    lotsAdapter.setShopTotals(shopTotals);
                                    lotsAdapter.setNotes(notes);
                                    lotsAdapter.setExtraFees(extraFees);
                                    recyclerView.setAdapter(lotsAdapter);
                                }
                            }
                        }, 500);
                    }
                }
            }

            @Override
            public void onError(String msg) {
                CommonDialogs.showMessageToast(MallOrderLotsConfirmActivity.this, msg);
                // A network error is handled as a null body. Gson returns null for it, so the shop
                // is counted, gets no coupons, and the adapter check is still scheduled.
                onSuccess(null);
            }
        });
    }

    /**
     * Reads the cart groups and buyMoney from the intent. It then fills, per shop, the new-user
     * coupon lists, the product activity reductions and the shop totals, and shows buyMoney minus
     * the activity reductions. A missing shopCarList extra makes the first loop throw
     * NullPointerException.
     */
    public final void readIntentData() {
        shopCarList = (List<ShopCarBusinessBean>) getIntent().getSerializableExtra("shopCarList");
        buyMoney = getIntent().getFloatExtra("buyMoney", 0f);
        for (int i = 0; i < shopCarList.size(); i ++) {
            List<ProductActivityCoupon> coupons = shopCarList.get(i).getShopNewUserCouponList();
            // New-user coupons start unselected, and a selected -1 sentinel is appended to the
            // list held by the shop bean, so the first new-user reduction is 0.
            if (coupons != null && !coupons.isEmpty()) {
                for (int j = 0; j < coupons.size(); j ++) {
                    ProductActivityCoupon coupon = coupons.get(j);
                    coupon.setSelected(false);
                    coupons.set(j, coupon);
                }
                ProductActivityCoupon coupon = new ProductActivityCoupon();
                coupon.setCouponId(-1);
                coupon.setSelected(true);
                coupons.add(coupon);
                newUserCoupons.put(shopCarList.get(i).getShopId(), coupons);
                newUserQuanVisible.put(shopCarList.get(i).getShopId(), true);
                newUserQuanReductions.put(shopCarList.get(i).getShopId(), 0f);
            } else {
                newUserQuanVisible.put(shopCarList.get(i).getShopId(), false);
                newUserQuanReductions.put(shopCarList.get(i).getShopId(), 0f);
            }
        }

        //读取优惠券信息
        float reductions = 0;
        for (int i = 0; i < shopCarList.size(); i ++) {
            float shopReduction = 0;
            List<ShopCarBusinessBean.ShoppingCartListEntity> cartListEntities = shopCarList.get(i).getShoppingCartList();
            List<ProductActivityCoupon> coupons = new ArrayList<>();
            List<String> productIds = new ArrayList<>();
            for (int j = 0; j < cartListEntities.size(); j ++) {
                List<ProductActivityCoupon> couponList = cartListEntities.get(j).getProductActivityCouponList();
                if (!productIds.contains(String.valueOf(cartListEntities.get(j).getProductId()))) {
                    if (couponList != null && !couponList.isEmpty()) {
                        ProductActivityCoupon coupon = couponList.get(0);
                        coupon.setProductName(cartListEntities.get(j).getProductName());
                        coupons.add(coupon);
                        productIds.add(String.valueOf(cartListEntities.get(j).getProductId()));
                    }
                }
            }
            if (!coupons.isEmpty()) {
                for (int z = 0; z < coupons.size(); z ++) {
                    shopReduction = shopReduction + (float) coupons.get(z).getCouponReductionAmount();
                }
                reductions = reductions + shopReduction;
                productCouponVisible.put(shopCarList.get(i).getShopId(), true);
                productCouponReductions.put(shopCarList.get(i).getShopId(), shopReduction);
                productActivityCoupons.put(shopCarList.get(i).getShopId(), coupons);
            } else {
                productCouponVisible.put(shopCarList.get(i).getShopId(), false);
                productCouponReductions.put(shopCarList.get(i).getShopId(), 0f);
            }
        }

        // The shop total is current price times count over every line. For example, 2 × 19.9 plus
        // 1 × 10 comes to about 49.8.
        for (int i = 0; i < shopCarList.size(); i ++) {
            float shopTotal = 0;
            for (int j = 0; j < shopCarList.get(i).getShoppingCartList().size(); j ++) {
                shopTotal += shopCarList.get(i).getShoppingCartList().get(j).getProductCurrentPrice() * shopCarList.get(i).getShoppingCartList().get(j).getProductCount();
            }
            shopTotals.put(shopCarList.get(i).getShopId(), shopTotal);
        }
        // This first total leaves out shop and new-user coupons, since their sentinels start
        // selected. It also leaves out freight, which loadFreight adds to this text when the
        // freight response arrives.
        tvPrice.setText(decimalOrderFormatFloat(buyMoney - reductions));
    }

    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnOrderConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled at the tap, so a second tap cannot post the order twice
                // while the request runs. It is enabled again when no address is set or when a
                // submit callback runs.
                btnOrderConfirm.setEnabled(false);
                if (address == null) {
                    CommonDialogs.showMessageToast(MallOrderLotsConfirmActivity.this, "请填写收货地址");
                    btnOrderConfirm.setEnabled(true);
                    return;
                }
                showProgress(true);
                submitOrder();
            }
        });
    }

    public final void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Item animations are turned off, so rows redraw without the default change animation when
        // the adapter is updated.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * 查询运费
     */
    public final void loadFreight() {
        // Sends the same order body as submitOrder, without coupon ids, and records each shop's
        // freight in extraFees. The first response adds its freight total to the price already
        // shown. After an address change, addressChanged makes the response rebuild the whole
        // total from buyMoney, so freight for the old address is not counted twice.
        ApiClient client = new ApiClient(this);
        MallOrderLotsBean parm = new MallOrderLotsBean();
        parm.setBuyerAddress(address.getAddressProvince() + address.getAddressCity() + address.getAddressCounty() + address.getAddressDetail());
        parm.setBuyerName(address.getConsigneeName());
        parm.setBuyerPhoneNumber(address.getConsigneePhoneNumber());
        List<MallOrdersListEntity> orders = new ArrayList<>();
        for (int n = 0; n < shopCarList.size(); n ++) {
            MallOrdersListEntity order = new MallOrdersListEntity();
            order.setUserId(Integer.valueOf(user.getUserId()));
            order.setShopUserId(shopCarList.get(n).getShopId());
            order.setOrderNote(notes.get(shopCarList.get(n).getShopId()));
            List<MallOrderProductListEntity> productList = new ArrayList<>();
            for (int i = 0; i < shopCarList.get(n).getShoppingCartList().size(); i++) {
                MallOrderProductListEntity product = new MallOrderProductListEntity();
                product.setProductId(shopCarList.get(n).getShoppingCartList().get(i).getProductId());
                product.setProductCount(shopCarList.get(n).getShoppingCartList().get(i).getProductCount());
                product.setProductSkuId(shopCarList.get(n).getShoppingCartList().get(i).getProductSkuId());
                List<OrderGiftProduct> giftProducts = new ArrayList<>();
                for (int j = 0; j < shopCarList.get(n).getShoppingCartList().get(i).getShopCartGiftProductList().size(); j++) {
                    OrderGiftProduct giftProduct = new OrderGiftProduct(shopCarList.get(n).getShoppingCartList().get(i).getShopCartGiftProductList().get(j).getGiftProductId(), shopCarList.get(n).getShoppingCartList().get(i).getShopCartGiftProductList().get(j).getGiftProductSkuId());
                    giftProducts.add(giftProduct);
                }
                product.setMallOrderGiftProductList(giftProducts);
                productList.add(product);
            }
            order.setMallOrderProductList(productList);
            orders.add(order);
        }
        parm.setMallOrdersList(orders);
        client.postJson(new Gson().toJson(parm), ApiUrls.FREIGHT_FEES, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                Result ret = new Gson().fromJson(data, Result.class);
                if (ret != null) {
                    if (ret.getStatus() == 200) {
                        freightList = new Gson().fromJson(new Gson().toJson(ret.getData()), new TypeToken<List<Freight>>() {
                        }.getType());
                        if (freightList != null && !freightList.isEmpty()) {
                            for (int i = 0; i < freightList.size(); i ++) {
                                extraFees.put(freightList.get(i).getShopUserId(), freightList.get(i).getOrderFreightTotalAmount());
                            }
                        }
                        float freight = 0;
                        for (int i = 0; i < freightList.size(); i ++) {
                            freight = freight + freightList.get(i).getOrderFreightTotalAmount();
                        }
                        if (addressChanged) {
                            if (lotsAdapter != null) {
                                lotsAdapter.updateExtraFees(extraFees);
                            }
                            float price = buyMoney;
                            // The total is rebuilt from buyMoney with every stored reduction,
                            // without reading any popup selection, and then the new freight is
                            // added.
                            for (int i = 0; i < shopCarList.size(); i++) {
                                if (couponVisible.get(shopCarList.get(i).getShopId())) {
                                    price = price - couponReductions.get(shopCarList.get(i).getShopId());
                                } else {
                                    couponVisible.put(shopCarList.get(i).getShopId(), false);
                                    couponReductions.put(shopCarList.get(i).getShopId(), 0f);
                                }

                                if (lotsAdapter != null) {
                                    lotsAdapter.updateCoupons(productQuans, couponVisible, couponReductions);
                                }

                                if (productCouponVisible.get(shopCarList.get(i).getShopId())) {
                                    price = price - productCouponReductions.get(shopCarList.get(i).getShopId());
                                } else {
                                    productCouponVisible.put(shopCarList.get(i).getShopId(), false);
                                    productCouponReductions.put(shopCarList.get(i).getShopId(), 0f);
                                }
                                if (newUserQuanVisible.get(shopCarList.get(i).getShopId())) {
                                    price = price - newUserQuanReductions.get(shopCarList.get(i).getShopId());
                                } else {
                                    newUserQuanVisible.put(shopCarList.get(i).getShopId(), false);
                                    newUserQuanReductions.put(shopCarList.get(i).getShopId(), 0f);
                                }
                            }
                            tvPrice.setText(decimalOrderFormatFloat(price + freight));
                        } else {
                            // Parses the shown text back, which works because
                            // decimalOrderFormatFloat always uses a dot as the decimal separator.
                            // For example, 49.80 shown plus freight of 6 gives 55.80.
                            tvPrice.setText(decimalOrderFormatFloat(Float.valueOf(tvPrice.getText().toString()) + freight));
                        }
                    } else {
                        CommonDialogs.showMessageToast(MallOrderLotsConfirmActivity.this, ret.getErrorMessage());
                    }
                }
            }

            @Override
            public void onError(String msg) {
                CommonDialogs.showMessageToast(MallOrderLotsConfirmActivity.this, msg);
            }
        });
    }

    /**
     * Only a successful return for request code 32 is handled. The chosen address is read from the
     * goodAddress extra and handed to the adapter if it exists. addressChanged is set before
     * freight is reloaded, so the freight callback rebuilds the total.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        //从收货地址管理页面返回
        if (resultCode == RESULT_OK && requestCode == 32) {
            address = (GoodAddress) data.getSerializableExtra("goodAddress");
            if (lotsAdapter != null) {
                lotsAdapter.updateAddress(address);
            }
            addressChanged = true;
            //计算运费
            loadFreight();
        }
    }

    /**
     * StatService page start and end are paired in onResume and onPause under the same page name,
     * so the time spent on this screen is measured.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MallOrderLotsConfirmActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "MallOrderLotsConfirmActivity");
    }
}
