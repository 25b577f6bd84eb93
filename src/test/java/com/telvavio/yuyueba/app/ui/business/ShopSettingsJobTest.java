package com.telvavio.yuyueba.app.ui.business;

import android.app.Activity;
import android.content.Intent;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.telvavio.yuyueba.app.ui.yuyue.ShopCertificationActivity;
import com.telvavio.yuyueba.app.ui.yuyue.ShopSettingActivity;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import app.api.ApiUrls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J40: the shop settings saved show again from the shop set-up; certification photos are uploaded and under review. */
@RunWith(RobolectricTestRunner.class)
public class ShopSettingsJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void savedSettingsShowAgain() {
        Merchant.signIn(server, false);
        ShopSettingActivity form = Robolectric.buildActivity(ShopSettingActivity.class).setup().get();
        // The two photos as the picker and the upload leave them.
        form.shopFacadeImageUrl = "shop/facade.jpg";
        form.shopProfileImageUrl = "shop/head.jpg";
        form.etShopName.setText("鲜花小店");
        form.etShopNumber.setText("13800001111");
        form.etQqNumber.setText("12345");
        form.etWxNumber.setText("flower");
        form.onActivityResult(228, Activity.RESULT_OK, new Intent().putExtra("areaName", "浙江省杭州市西湖区")
                .putExtra("provinceId", 11).putExtra("cityId", 1101).putExtra("countyId", 110101));
        form.etAddress.setText("文三路1号");
        form.onActivityResult(127, Activity.RESULT_OK, new Intent().putExtra("locationName", "文三路")
                .putExtra("longitude", 120.1).putExtra("latitude", 30.2));
        form.btnSave.performClick();
        Backend.await(() -> Merchant.dialogText().contains("信息已提交"));

        ShopSetActivity setUp = Robolectric.buildActivity(ShopSetActivity.class).setup().get();
        Backend.await(() -> setUp.shopSetStatus != null);
        setUp.rlShopZiLiao.performClick();
        Intent next = shadowOf(setUp).getNextStartedActivity();
        ShopSettingActivity again = Robolectric.buildActivity(ShopSettingActivity.class, next).setup().get();
        Backend.await(() -> "鲜花小店".equals(again.etShopName.getText().toString()));
        assertEquals("浙江省杭州市西湖区", again.tvCity.getText().toString());
        assertEquals("文三路", again.tvLocation.getText().toString());
        assertEquals("flower", again.etWxNumber.getText().toString());
    }

    @Test
    public void certificationPhotosAreUploadedAndUnderReview() throws Exception {
        Merchant.signIn(server, false);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShopCertificationActivity form = Robolectric.buildActivity(ShopCertificationActivity.class).setup().get();
        for (int code = 133; code <= 137; code++) {
            form.onActivityResult(code, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        }
        Backend.await(() -> form.licenseImageUrl != null && form.shopFacadeImageUrl != null && form.shopInsideImageUrl != null
                && form.idCardFrontImageUrl != null && form.idCardReverseImageUrl != null);
        assertNotNull(server.file(form.licenseImageUrl.substring(ApiUrls.imageBaseUrl.length())));
        form.btnApply.performClick();
        Backend.await(() -> Merchant.dialogText().contains("信息已提交"));

        ShopSetActivity setUp = Robolectric.buildActivity(ShopSetActivity.class).setup().get();
        Backend.await(() -> setUp.shopSetStatus != null);
        setUp.rlShopRenZheng.performClick();
        ShopCertificationActivity again = Robolectric.buildActivity(ShopCertificationActivity.class,
                shadowOf(setUp).getNextStartedActivity()).setup().get();
        assertEquals("审核中：请耐心等待", again.tvTopTip.getText().toString());
    }
}
