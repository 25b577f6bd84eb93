package com.telvavio.yuyueba.app.ui.mall;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** J16: product detail: collect, take a shop coupon once, pick a spec and add it to the cart. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailJobTest {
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
        detail.llCollectLayout.performClick();
        Backend.await(() -> detail.productDetail.getHaveCollection() == 1);
        assertEquals(1, open().productDetail.getHaveCollection());

        detail.llGetQuanLayout.performClick();
        detail.couponDialog.receiveCoupon(u.userId, detail.productDetail.getProductCouponList().get(0).getCouponId(), 0);
        Backend.await(() -> "领取成功".equals(Shopper.message()));
        detail.couponDialog.receiveCoupon(u.userId, detail.productDetail.getProductCouponList().get(0).getCouponId(), 0);
        Backend.await(() -> "您已领取过该优惠券".equals(Shopper.message()));

        detail.btnAddCar.performClick();
        View popup = detail.skuDialog.contentView;
        popup.findViewById(R.id.btnBuy).performClick();
        assertEquals("请选择商品规格", Shopper.message());
        RecyclerView specs = popup.findViewById(R.id.recyclerView);
        specs.measure(0, 0);
        specs.layout(0, 0, 1000, 1000);
        TagFlowLayout tags = specs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.flowAttribute);
        tags.getChildAt(1).performClick();
        popup.findViewById(R.id.btnBuy).performClick();

        ProductCarActivity cart = Robolectric.setupActivity(ProductCarActivity.class);
        Backend.await(() -> !cart.shopCarList.isEmpty());
        assertEquals(1, cart.shopCarList.size());
        assertEquals("10斤装", cart.shopCarList.get(0).getShoppingCartList().get(0).getProductSkuDetail());
    }

    private static ProductDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("productId", 101L);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        Backend.await(() -> detail.productDetail != null);
        return detail;
    }
}
