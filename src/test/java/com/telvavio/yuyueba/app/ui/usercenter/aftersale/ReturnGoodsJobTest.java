/*
 * Tests returning goods after a mall purchase. Shopper's signed posts first take the order through
 * the server (create, pay, ship, confirm receipt), and then the app's screens take over. Each
 * screen started by a tap is built from the intent that Shopper.next reports, and the photo picker
 * is answered through receiveResult with a PHOTOS list that names a file in the cache directory.
 * Success is judged from the server's after-sale list rather than from the screen; Backend.await
 * polls that list until the submitted record shows up.
 */
package com.telvavio.yuyueba.app.ui.usercenter.aftersale;

import android.app.Activity;
import android.content.Intent;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.UserOrderProduct;
import com.telvavio.yuyueba.app.ui.mall.Shopper;
import com.telvavio.yuyueba.app.ui.usercenter.userorder.FinishedUserOrderFragment;
import com.telvavio.yuyueba.app.ui.usercenter.userorder.UserOrderActivity;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import app.api.ApiUrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Return a received product from its order row, with a photo that goes through the storage stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReturnGoodsJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void returnWithPhoto() throws Exception {
        StubServer.User u = Shopper.signIn(server);
        String order = Shopper.signedPost(ApiUrls.CREATE_ORDER, "userId", u.userId, "productId", "101", "productCount", "1");
        // Pulls orderNumber out of the raw JSON response with a regex; if the key were absent,
        // replaceAll would return the whole response unchanged.
        String number = order.replaceAll(".*\"orderNumber\":\"([^\"]+)\".*", "$1");
        Shopper.pay(order);
        // The orderId sent is the order number without its first character, for both shipping and
        // receipt.
        Shopper.signedPost(ApiUrls.BUSINESS_SURE_SEND, "shopUserId", "501", "orderId", number.substring(1),
                "deliveryCode", "shunfeng", "deliveryCompany", "顺丰速运", "deliveryNumber", "SF100400");
        Shopper.signedPost(ApiUrls.CONFIRM_RECEIPT, "userId", u.userId, "orderId", number.substring(1));
        // The received cash order offers after-sale on its product row.
        UserOrderActivity list = Robolectric.setupActivity(UserOrderActivity.class);
        // Page 4 holds the finished orders; passing false switches pages without smooth scrolling.
        list.viewPager.setCurrentItem(4, false);
        FinishedUserOrderFragment finished = (FinishedUserOrderFragment) list.fragments.get(4);
        Backend.await(() -> finished.orders != null && finished.orders.size() == 1);
        // Each order row holds a nested RecyclerView of products, so first is applied twice to
        // reach the first product row.
        View row = first(first(finished.recyclerView).findViewById(R.id.recyclerView));
        // The product row shows the price of product 101 in this format.
        assertEquals("￥29.9", ((TextView) row.findViewById(R.id.tvProductPrice)).getText().toString());
        // After receipt, the after-sale icon is visible on the product row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivAfterBuy).getVisibility());
        Touch.tap(row.findViewById(R.id.ivAfterBuy));
        AfterSaleSelectTypeActivity type = Robolectric.buildActivity(AfterSaleSelectTypeActivity.class,
                Shopper.next(list, AfterSaleSelectTypeActivity.class)).setup().get();
        Touch.tap(type.rlReturnGoodsLayout);
        AfterSaleReturnGoodsActivity screen = Robolectric.buildActivity(AfterSaleReturnGoodsActivity.class,
                Shopper.next(type, AfterSaleReturnGoodsActivity.class)).setup().get();
        // ivFooterImg on the screen's first list row opens the picker; the request it starts is
        // taken here so its intent can be answered.
        Touch.tap(first(screen.recyclerView).findViewById(R.id.ivFooterImg));
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
        // Bytes are written so the file exists at the path handed back in PHOTOS.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath()))));

        screen.tvReason.setText("质量问题");
        screen.etCompanyName.setText("顺丰速运");
        screen.etOrderNumber.setText("SF900");
        Touch.tap(screen.btnConfirm);
        // Polls the server's after-sale list until the reason appears, since the submission
        // finishes in the background.
        Backend.await(() -> Shopper.post(ApiUrls.USER_AFTER_SALE_LIST, "userId", u.userId).contains("质量问题"));
        String afterSale = Shopper.post(ApiUrls.USER_AFTER_SALE_LIST, "userId", u.userId);
        assertTrue(afterSale, afterSale.contains(".jpg"));
        // The stored record must carry the tracking number SF900 and productReturnStatus 2.
        assertTrue(afterSale, afterSale.contains("SF900") && afterSale.contains("\"productReturnStatus\":2"));
    }

    /**
     * Waits until row 0 is bound and returns its item view; the argument must be a RecyclerView,
     * or the cast throws ClassCastException.
     */
    private static View first(View list) {
        Backend.await(() -> ((RecyclerView) list).findViewHolderForAdapterPosition(0) != null);
        return ((RecyclerView) list).findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void confirmAgainRetriesAPhotoWhoseUploadFailed() throws Exception {
        StubServer.User u = Shopper.signIn(server);
        // This order is paid but never shipped or received, and the return screen is opened
        // directly with the order product instead of through the order list.
        Shopper.pay(Shopper.signedPost(ApiUrls.CREATE_ORDER, "userId", u.userId, "productId", "101", "productCount", "1"));
        JsonObject order = JsonParser.parseString(Shopper.post(ApiUrls.USER_ORDER_LIST, "userId", u.userId)).getAsJsonObject()
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // Turns the first product of the listed order into the UserOrderProduct that the screen
        // reads from the userOrderProduct extra.
        UserOrderProduct line = new Gson().fromJson(order.getAsJsonArray("mallOrderProductList").get(0), UserOrderProduct.class);
        AfterSaleReturnGoodsActivity screen = Robolectric.buildActivity(AfterSaleReturnGoodsActivity.class,
                new Intent().putExtra("userOrderProduct", line)).setup().get();
        Touch.tap(first(screen.recyclerView).findViewById(R.id.ivFooterImg));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "again.jpg");
        Files.write(photo.toPath(), new byte[]{5, 6, 7});
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        screen.tvReason.setText("质量问题");
        screen.etCompanyName.setText("顺丰速运");
        screen.etOrderNumber.setText("SF901");
        // The upload token service is down for the first tap only.
        server.on(ApiUrls.UPLOAD_TOKEN_URL, false, call -> {
            throw new StubServer.Refusal(500, "busy");
        });
        Touch.tap(screen.btnConfirm);
        // The confirm button becomes enabled again once the failed attempt has ended, and only
        // then is it safe to read the toast.
        Backend.await(() -> screen.btnConfirm.isEnabled());
        // The toast reports that the first photo failed.
        assertEquals("上传第1张图片失败", ShadowToast.getTextOfLatestToast());
        // Each token request now gets a new random token, so no two uploads share one.
        server.on(ApiUrls.UPLOAD_TOKEN_URL, false, call -> "stub-" + UUID.randomUUID());
        Touch.tap(screen.btnConfirm);
        Backend.await(() -> Shopper.post(ApiUrls.USER_AFTER_SALE_LIST, "userId", u.userId).contains("SF901"));
        String afterSale = Shopper.post(ApiUrls.USER_AFTER_SALE_LIST, "userId", u.userId);
        // The stored record holds a URL under imageBaseUrl and not the local file name, which
        // shows the photo was uploaded on the retry rather than its path being sent.
        assertTrue(afterSale, afterSale.contains(ApiUrls.imageBaseUrl) && !afterSale.contains(photo.getName()));
    }
}
