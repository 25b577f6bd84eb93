package com.telvavio.yuyueba.app.ui.usercenter.aftersale;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.UserOrder;
import com.telvavio.yuyueba.app.ui.mall.Shopper;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.ApiUrls;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20: return a received product with a photo; the photo goes through the storage stand-in. */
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
        String number = order.replaceAll(".*\"orderNumber\":\"([^\"]+)\".*", "$1");
        Shopper.pay(order);
        Shopper.signedPost(ApiUrls.BUSINESS_SURE_SEND, "shopUserId", "501", "orderId", number.substring(1),
                "deliveryCode", "shunfeng", "deliveryCompany", "顺丰速运", "deliveryNumber", "SF100400");
        Shopper.signedPost(ApiUrls.CONFIRM_RECEIPT, "userId", u.userId, "orderId", number.substring(1));
        List<UserOrder> orders = new Gson().fromJson(JsonParser.parseString(Shopper.post(ApiUrls.USER_ORDER_LIST, "userId", u.userId))
                .getAsJsonObject().get("data"), new TypeToken<List<UserOrder>>() {}.getType());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterSaleReturnGoodsActivity.class)
                .putExtra("userOrderProduct", orders.get(0).getMallOrderProductList().get(0));
        AfterSaleReturnGoodsActivity screen = Robolectric.buildActivity(AfterSaleReturnGoodsActivity.class, intent).setup().get();
        screen.recyclerView.measure(0, 0);
        screen.recyclerView.layout(0, 0, 1000, 1000);
        screen.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivFooterImg).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath()))));

        screen.tvReason.setText("质量问题");
        screen.etCompanyName.setText("顺丰速运");
        screen.etOrderNumber.setText("SF900");
        screen.btnConfirm.performClick();
        Backend.await(() -> Shopper.post(ApiUrls.USER_AFTER_SALE_LIST, "userId", u.userId).contains("质量问题"));
        String afterSale = Shopper.post(ApiUrls.USER_AFTER_SALE_LIST, "userId", u.userId);
        assertTrue(afterSale, afterSale.contains(".jpg"));
        assertTrue(afterSale, afterSale.contains("SF900"));
    }
}
