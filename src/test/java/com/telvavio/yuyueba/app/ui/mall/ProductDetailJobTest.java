/*
 * Works through the mall product detail screen against the shared stub server: collecting, the
 * share card, taking coupons, the spec popup, the cart, buying with coupons and the stock limit of
 * each spec. open builds a detail screen for a product id, 101 by default, and returns it once the
 * product has loaded. The other helpers tap into the spec popup's first spec row or a coupon
 * list's first row. Prices are checked on the confirmation screen and again in the pay screen's
 * BuyProductResult. Then the orders and coupons screens are opened to find the order and the used
 * coupons. The last test starts signed out and signs in while the screen is open.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.BuyProductResult;
import com.telvavio.yuyueba.app.ui.usercenter.myquan.MyQuanActivity;
import com.telvavio.yuyueba.app.ui.usercenter.myquan.OnlineFragment;
import com.telvavio.yuyueba.app.ui.usercenter.myquan.UsedOnlineQuanFragment;
import com.telvavio.yuyueba.app.ui.usercenter.userorder.UserOrderActivity;
import com.telvavio.yuyueba.app.ui.usercenter.userorder.WaitPayUserOrderFragment;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiUrls;
import app.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;

/** Product detail: collect, share a card, take a shop coupon once, pick a spec, add it to the cart, buy it with the coupon. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailJobTest {
    /**
     * Started once for the class; every test signs in on it.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void collectCouponSpecAndCart() {
        StubServer.User u = Shopper.signIn(server);
        ProductDetailActivity detail = open();
        assertEquals("红富士苹果", detail.productDetail.getProductName());
        assertEquals(0, detail.productDetail.getHaveCollection());
        Touch.tap(detail.llCollectLayout);
        Backend.await(() -> detail.productDetail.getHaveCollection() == 1);
        // A fresh detail screen for the same product reads the collection back as 1.
        assertEquals(1, open().productDetail.getHaveCollection());
        // the share menu's card shows the product with its QR
        Touch.tap(detail.ivShare);
        Touch.tap(detail.moreShareDialog.contentView.findViewById(R.id.llCardLayout));
        // The wait needs the card dialog shown and its QR image loaded.
        Backend.await(() -> detail.shareDialog.isShowing() && ((ImageView) detail.shareDialog.contentView.findViewById(R.id.ivQrCodeImg)).getDrawable() != null);
        detail.shareDialog.dismiss();

        Touch.tap(detail.llGetQuanLayout);
        // receiveCoupon is called directly with the first coupon's id; the second call with the
        // same id must be refused with the already-taken message.
        detail.couponDialog.receiveCoupon(u.userId, detail.productDetail.getProductCouponList().get(0).getCouponId(), 0);
        Backend.await(() -> "领取成功".equals(Shopper.message()));
        detail.couponDialog.receiveCoupon(u.userId, detail.productDetail.getProductCouponList().get(0).getCouponId(), 0);
        Backend.await(() -> "您已领取过该优惠券".equals(Shopper.message()));

        Touch.tap(detail.btnAddCar);
        View popup = detail.skuDialog.contentView;
        Touch.tap(popup.findViewById(R.id.btnBuy));
        // Buying before any spec is picked only shows this message.
        assertEquals("请选择商品规格", Shopper.message());
        TagFlowLayout tags = Touch.row(popup.findViewById(R.id.recyclerView), 0).findViewById(R.id.flowAttribute);
        // Choice 1 of the first spec is the one the cart later shows as 10斤装.
        Touch.tap(tags.getChildAt(1));
        Touch.tap(popup.findViewById(R.id.btnBuy));

        ProductCarActivity cart = Robolectric.setupActivity(ProductCarActivity.class);
        // The wait is for any cart entry, and the assertion then demands exactly one.
        Backend.await(() -> !cart.shopCarList.isEmpty());
        assertEquals(1, cart.shopCarList.size());
        assertEquals("10斤装", cart.shopCarList.get(0).getShoppingCartList().get(0).getProductSkuDetail());

        // Buy it now with the coupon: the order holds the freight the screen showed, the coupon turns used.
        Shopper.post(ApiUrls.ADD_ADDRESS_URL, "userId", u.userId, "consigneeName", "张三", "consigneePhoneNumber", "13812345678",
                "addressProvince", "广东省", "addressCity", "深圳市", "addressCounty", "南山区", "addressDetail", "科技园1号", "isDefault", "1");
        // The address posted just above gives the confirmation screen one to use.
        Touch.tap(detail.btnBuy);
        // The spec picked for the cart is still selected, so the popup's buy leads straight to
        // confirmation.
        Touch.tap(detail.skuDialog.contentView.findViewById(R.id.btnBuy));
        MallOrderConfirmActivity confirm = Robolectric.buildActivity(MallOrderConfirmActivity.class,
                Shopper.next(detail, MallOrderConfirmActivity.class)).setup().get();
        // Both the shop coupon list and the freight must have loaded before the price is read.
        Backend.await(() -> confirm.shopQuanList != null && confirm.tvFreightMoney.length() > 0);
        // 63.00 is 55 plus a freight of 8, as the order check below spells out.
        assertEquals("63.00", confirm.tvPrice.getText().toString());
        Touch.tap(confirm.rlZheKou);
        // The popup's selected map is set by hand, key -1 off and coupon 71 on; the price read
        // after dismiss shows the choice took effect.
        confirm.shopQuanPopup.selected.put(-1, false);
        confirm.shopQuanPopup.selected.put(71, true);
        confirm.shopQuanPopup.dismiss();
        // 58.00 is 63 less the coupon's 5.
        assertEquals("58.00", confirm.tvPrice.getText().toString());
        Touch.tap(confirm.btnOrderConfirm);
        BuyProductResult order = (BuyProductResult) Shopper.next(confirm, BuyProductWaitPayActivity.class).getSerializableExtra("buyProductResult");
        // The amount is a float, so it is compared within 0.01.
        assertEquals(55 + 8 - 5, order.getPayMoneyAmount(), 0.01f);
        // its row in my orders names the shop coupon it used
        UserOrderActivity orders = Robolectric.setupActivity(UserOrderActivity.class);
        Touch.tab(orders.tabLayout, orders.viewPager, 1);
        WaitPayUserOrderFragment waitPay = (WaitPayUserOrderFragment) orders.fragments.get(1);
        Backend.await(() -> waitPay.orders != null);
        assertEquals("满50减5元", ((TextView) Touch.row(waitPay.recyclerView, 0).findViewById(R.id.tvShopQuanInfo)).getText().toString());
        MyQuanActivity quans = Robolectric.setupActivity(MyQuanActivity.class);
        // The coupons screen's first fragment is the online one, and its second fragment lists
        // used coupons; the one used coupon is the shop coupon.
        UsedOnlineQuanFragment used = (UsedOnlineQuanFragment) ((OnlineFragment) quans.fragments.get(0)).fragments.get(1);
        Backend.await(() -> used.quanList != null && used.quanList.size() == 1);
    }

    /**
     * The gift zone's product offers its gift, whose detail opens, and its activity coupon and the shop's new-user
     * coupon, which the user takes; bought now, the order keeps the gift and both reductions. The one-yuan product
     * is limited to one.
     */
    @Test
    public void giftCouponsAndPurchaseLimit() {
        StubServer.User u = Shopper.signIn(server);
        Shopper.post(ApiUrls.ADD_ADDRESS_URL, "userId", u.userId, "consigneeName", "张三", "consigneePhoneNumber", "13812345678",
                "addressProvince", "广东省", "addressCity", "深圳市", "addressCounty", "南山区", "addressDetail", "科技园1号", "isDefault", "1");
        // Product 105 is the product that offers a gift.
        ProductDetailActivity detail = open(105L);
        Touch.tap(detail.rlGiftLayout);
        // The gift popup's first item opens the gift's own detail.
        Touch.tap(((ViewGroup) detail.giftDialog.getContentView().findViewById(R.id.llItems)).getChildAt(0));
        GiftProductDetailActivity gift = Robolectric.buildActivity(GiftProductDetailActivity.class,
                Shopper.next(detail, GiftProductDetailActivity.class)).setup().get();
        Backend.await(() -> gift.productDetail != null);
        assertEquals("抽纸12包", gift.productDetail.getProductName());

        assertEquals("2元无门槛券", detail.tvXRZXInfo.getText().toString());
        assertEquals("指定商品优惠4元", detail.tvSPInfo.getText().toString());
        Touch.tap(detail.rlNewAllQuanLayout);
        // The new-user coupon and then the activity coupon are taken from the all-coupons dialog's
        // two lists. Each wait ends when that coupon's receive status is 1.
        take(detail.allCouponDialog.contentView.findViewById(R.id.newUserRecyclerView));
        Backend.await(() -> detail.newUserCoupons.get(0).getCouponyUserReceiveStatus() == 1);
        take(detail.allCouponDialog.contentView.findViewById(R.id.productRecyclerView));
        Backend.await(() -> detail.activityCoupons.get(0).getCouponyUserReceiveStatus() == 1);

        Touch.tap(detail.btnBuy);
        pickFirstSpec(detail.skuDialog.contentView.findViewById(R.id.recyclerView));
        Touch.tap(detail.skuDialog.contentView.findViewById(R.id.btnBuy));
        MallOrderConfirmActivity confirm = Robolectric.buildActivity(MallOrderConfirmActivity.class,
                Shopper.next(detail, MallOrderConfirmActivity.class)).setup().get();
        Backend.await(() -> confirm.tvFreightMoney.length() > 0);
        // 36.00 is 35 + 5 - 4. The new-user coupon of 2 is chosen next, so the order pays 35 + 5 -
        // 4 - 2 = 34.
        assertEquals("36.00", confirm.tvPrice.getText().toString());
        Touch.tap(confirm.rlNewUserQuanLayout);
        // Taps the first coupon in the new-user coupon dialog.
        Touch.tap(((ViewGroup) confirm.newUserQuanDialog.getContentView().findViewById(R.id.llItems)).getChildAt(0));
        Touch.tap(confirm.btnOrderConfirm);
        BuyProductResult order = (BuyProductResult) Shopper.next(confirm, BuyProductWaitPayActivity.class).getSerializableExtra("buyProductResult");
        assertEquals(35 + 5 - 4 - 2, order.getPayMoneyAmount(), 0.01f);
        UserOrderActivity orders = Robolectric.setupActivity(UserOrderActivity.class);
        WaitPayUserOrderFragment waitPay = (WaitPayUserOrderFragment) orders.fragments.get(1);
        Backend.await(() -> waitPay.orders != null);
        // The gift stays with the order: the first product of the first order lists 抽纸12包 as its
        // gift.
        assertEquals("抽纸12包", waitPay.orders.get(0).getMallOrderProductList().get(0).getMallOrderGiftProductList().get(0).getProductName());
        // my used online coupons: the product coupon's card is titled with its product
        OnlineFragment online = (OnlineFragment) Robolectric.setupActivity(MyQuanActivity.class).fragments.get(0);
        Touch.tab(online.tabLayout, online.viewPager, 1);
        UsedOnlineQuanFragment used = (UsedOnlineQuanFragment) online.fragments.get(1);
        Backend.await(() -> used.quanList != null && used.quanList.size() == 2);
        // The two used coupons can come in either order, so the card is chosen by coupon id 73.
        View card = Touch.row(used.recyclerView, used.quanList.get(0).getCouponId() == 73 ? 0 : 1);
        assertEquals("洗衣液", ((TextView) card.findViewById(R.id.tvTitle)).getText().toString());
        // Product 103 is limited to one per person.
        assertEquals("每人限购1份", open(103L).tvXianGouCount.getText().toString());
    }

    /** Touches 领取 on the first coupon of the list. */
    private static void take(RecyclerView list) {
        // The first row may not be laid out yet, and findViewHolderForAdapterPosition returns null
        // until it is.
        Backend.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        Touch.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivReceive));
    }

    /** Picks the first choice of the spec popup's first spec. */
    private static void pickFirstSpec(RecyclerView list) {
        Touch.tap(((TagFlowLayout) Touch.row(list, 0).findViewById(R.id.flowAttribute)).getChildAt(0));
    }

    private static ProductDetailActivity open() {
        // Product 101 is 红富士苹果, as the first test asserts.
        return open(101L);
    }

    private static ProductDetailActivity open(long productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("productId", productId);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // Returns only after the product detail has loaded.
        Backend.await(() -> detail.productDetail != null);
        return detail;
    }

    /** A switch of spec keeps the count within that spec's stock: + works again under a larger stock, and a count
     *  above a smaller stock comes down to it, so the order asks no more than there is. */
    @Test
    public void countFollowsTheSpecStock() {
        Shopper.signIn(server);
        ProductDetailActivity detail = open();
        Touch.tap(detail.btnBuy);
        View popup = detail.skuDialog.contentView;
        TextView count = popup.findViewById(R.id.tvProductCount);
        pickSpec(popup, 1); // 10斤装, 20 in stock
        // Nineteen taps on + raise the count from 1 to 20, the whole stock of this spec.
        for (int i = 1; i < 20; i++) {
            Touch.tap(popup.findViewById(R.id.btnJia));
        }
        assertEquals("20", count.getText().toString());
        pickSpec(popup, 0); // 5斤装, 30 in stock
        // Under the larger stock of 30, + works again and gives 21.
        Touch.tap(popup.findViewById(R.id.btnJia));
        assertEquals("21", count.getText().toString());
        // Back under the stock of 20, the count of 21 is lowered to 20.
        pickSpec(popup, 1);
        assertEquals("20", count.getText().toString());
        Touch.tap(popup.findViewById(R.id.btnBuy));
        // The confirmation screen receives the lowered count of 20.
        assertEquals(20, Shopper.next(detail, MallOrderConfirmActivity.class).getIntExtra("buyCount", 0));
    }

    /** Picks a choice of the spec popup's first spec. */
    private static void pickSpec(View popup, int choice) {
        Touch.tap(((TagFlowLayout) Touch.row(popup.findViewById(R.id.recyclerView), 0).findViewById(R.id.flowAttribute)).getChildAt(choice));
    }

    /** A guest sees the product's picture, signs in on the open page and adds the product to the cart. */
    @Test
    public void guestSeesPictureSignsInAndAddsToCart() {
        // Setting the login flag to false makes the screen open for a guest.
        PreferenceHelper.getInstance().putBoolean("current_login_status", false);
        ProductDetailActivity detail = open();
        ViewGroup pages = (ViewGroup) detail.banner.getChildAt(0);
        // The banner picture must load for a guest too.
        Backend.await(() -> pages.getChildCount() > 0 && ((ImageView) pages.getChildAt(0)).getDrawable() != null);
        // Signs in while this screen stays open, and the add to cart that follows uses the same
        // activity.
        Shopper.signIn(server);
        Touch.tap(detail.btnAddCar);
        pickFirstSpec(detail.skuDialog.contentView.findViewById(R.id.recyclerView));
        Touch.tap(detail.skuDialog.contentView.findViewById(R.id.btnBuy));
        // Success is read from the latest toast.
        Backend.await(() -> "已添加到购物车".equals(ShadowToast.getTextOfLatestToast()));
    }
}
