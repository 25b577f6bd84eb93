/*
 * Drives the merchant screens through Robolectric against a stub backend shared by the class. One
 * test fills in the shop form, walks the area and map-search screens, saves, and reads the values
 * back from the set-up screen and the shop's home. The other feeds one photo into each
 * certification slot and checks the review notice after applying. Each child screen is built from
 * the intent its parent started, and its result is handed back by hand, so the screens must be set
 * up in this order.
 */
package com.telvavio.yuyueba.app.ui.business;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.telvavio.yuyueba.app.ui.usercenter.EditProfileJobTest;
import com.telvavio.yuyueba.app.ui.usercenter.userhome.NewBusinessHomeActivity;
import com.telvavio.yuyueba.app.ui.yuyue.ShopAreaActivity;
import com.telvavio.yuyueba.app.ui.yuyue.ShopCertificationActivity;
import com.telvavio.yuyueba.app.ui.yuyue.ShopLocationActivity;
import com.telvavio.yuyueba.app.ui.yuyue.ShopLocationSearchActivity;
import com.telvavio.yuyueba.app.ui.yuyue.ShopSettingActivity;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.After;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop settings (their place searched on the map screens) saved show again from the shop set-up; certification photos are uploaded and under review. */
@RunWith(RobolectricTestRunner.class)
public class ShopSettingsJobTest {
    /**
     * Set once before any test and shared by both tests of the class.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    /**
     * Runs after each test, pass or fail; system properties are JVM-wide, so a location or place
     * list set here would otherwise stay set for later tests in the same run.
     */
    @After
    public void noPlaces() {
        System.clearProperty("yuyueba.location");
        System.clearProperty("yuyueba.places");
    }

    @Test
    public void savedSettingsShowAgain() {
        // The returned user is kept because the shop's home screen is opened later by its userId.
        StubServer.User owner = Merchant.signIn(server, true);
        ShopSettingActivity form = Robolectric.buildActivity(ShopSettingActivity.class).setup().get();
        // The two photos as the picker and the upload leave them.
        form.shopFacadeImageUrl = "shop/facade.jpg";
        form.shopProfileImageUrl = "shop/head.jpg";
        form.etShopName.setText("鲜花小店");
        form.etShopNumber.setText("13800001111");
        form.etQqNumber.setText("12345");
        form.etWxNumber.setText("flower");
        Touch.tap(form.tvCity);
        // The started intent is kept so the area screen can be built from it and its result sent
        // back to the form under the same intent.
        Intent toArea = shadowOf(form).getNextStartedActivity();
        ShopAreaActivity area = Robolectric.buildActivity(ShopAreaActivity.class, toArea).setup().get();
        EditProfileJobTest.pick(area.recyclerProvinceView, "浙江");
        EditProfileJobTest.pick(area.recyclerCityView, "杭州");
        EditProfileJobTest.pick(area.recyclerCountyView, "西湖区");
        Touch.tap(area.btnFinish);
        // Robolectric does not pass a result back between screens by itself, so the area screen's
        // result is handed to the form here.
        shadowOf(form).receiveResult(toArea, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        form.etAddress.setText("文三路1号");
        // The shop's place: near the device's location, or found by a keyword.
        System.setProperty("yuyueba.location", "30.2,120.1");
        // Of the three places, the first two lie next to the location set above and the third far
        // off, which is why the nearby list is awaited at exactly two; only the first has 文三 in
        // its name, which gives the single search result checked below.
        System.setProperty("yuyueba.places", "30.2,120.1,文三路,杭州市,西湖区,;30.205,120.1,黄龙体育中心,杭州市,西湖区,;39.9,116.4,天安门,北京市,东城区,");
        // Granted so the map screen can read the device location set above.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Touch.tap(form.tvLocation);
        ShopLocationActivity map = Robolectric.buildActivity(ShopLocationActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        Touch.tap(map.tvSearch);
        ShopLocationSearchActivity search = Robolectric.buildActivity(ShopLocationSearchActivity.class, shadowOf(map).getNextStartedActivity()).setup().get();
        // The two nearby places must have loaded before the keyword is typed.
        Backend.await(() -> search.nearbyLocations.size() == 2);
        search.etSearch.setText("文三");
        Backend.await(() -> search.searchListAdapter != null);
        assertEquals(1, search.searchResults.size());
        // Picking the only result ends the search screen with that place as its result.
        Touch.tap(Touch.item(search.lvSearchList, 0));
        // The place goes back up by hand, from search to map and then from map to form, with the
        // same request code on both hops.
        map.onActivityResult(127, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        Touch.tap(map.tvSave);
        form.onActivityResult(127, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        Touch.tap(form.btnSave);
        // Waiting for the confirmation dialog means the settings are stored before the set-up
        // screen reads them.
        Backend.await(() -> Merchant.dialogText().contains("信息已提交"));

        ShopSetActivity setUp = Robolectric.buildActivity(ShopSetActivity.class).setup().get();
        // The set-up screen loads the shop's status asynchronously, and its row is tapped only
        // after that load.
        Backend.await(() -> setUp.shopSetStatus != null);
        Touch.tap(setUp.rlShopZiLiao);
        Intent next = shadowOf(setUp).getNextStartedActivity();
        ShopSettingActivity again = Robolectric.buildActivity(ShopSettingActivity.class, next).setup().get();
        // The reopened form fills its fields asynchronously, so the name is awaited before the
        // other fields are checked.
        Backend.await(() -> "鲜花小店".equals(again.etShopName.getText().toString()));
        assertEquals("杭州市西湖区", again.tvCity.getText().toString());
        assertEquals(330106, again.countyId);
        assertEquals("文三路", again.tvLocation.getText().toString());
        assertEquals("flower", again.etWxNumber.getText().toString());

        // the shop's home shows the address and place that were saved, and the distance to them
        NewBusinessHomeActivity home = Robolectric.buildActivity(NewBusinessHomeActivity.class,
                new Intent().putExtra("userId", owner.userId)).setup().get();
        Backend.await(() -> home.tvAddress.length() > 0);
        // The address joins the area pick, the typed street and the picked place: 杭州市西湖区 + 文三路1号 +
        // 文三路.
        assertEquals("杭州市西湖区文三路1号文三路", home.tvAddress.getText().toString());
        // The device location equals the saved place's coordinates, so any whole number is
        // accepted; the check only needs the less-than form of the text.
        assertTrue(home.tvJuLi.getText().toString().matches("距离您直线距离<\\d+米"));
        // and the name and phone it saved: 拨打电话 dials the shop's number
        assertEquals("鲜花小店", home.tvNickName.getText().toString());
        Touch.tap(home.btnCellPhone);
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800001111", dial.getDataString());
    }

    @Test
    public void certificationPhotosAreUploadedAndUnderReview() throws Exception {
        Merchant.signIn(server, false);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        // A 4 by 4 red PNG in the app cache serves as every certification photo.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShopCertificationActivity form = Robolectric.buildActivity(ShopCertificationActivity.class).setup().get();
        // The five request codes in this range match the five image URLs awaited below, and each
        // gets the same path under the PHOTOS extra, as a photo picker would return it.
        for (int code = 133; code <= 137; code++) {
            form.onActivityResult(code, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        }
        // Each URL is set only after its upload, so all five are awaited before applying.
        Backend.await(() -> form.licenseImageUrl != null && form.shopFacadeImageUrl != null && form.shopInsideImageUrl != null
                && form.idCardFrontImageUrl != null && form.idCardReverseImageUrl != null);
        // Stripping the image base prefix gives the path the stub server stores the upload under,
        // which shows the file reached the backend.
        assertNotNull(server.file(form.licenseImageUrl.substring(ApiUrls.imageBaseUrl.length())));
        Touch.tap(form.btnApply);
        Backend.await(() -> Merchant.dialogText().contains("信息已提交"));

        ShopSetActivity setUp = Robolectric.buildActivity(ShopSetActivity.class).setup().get();
        Backend.await(() -> setUp.shopSetStatus != null);
        Touch.tap(setUp.rlShopRenZheng);
        ShopCertificationActivity again = Robolectric.buildActivity(ShopCertificationActivity.class,
                shadowOf(setUp).getNextStartedActivity()).setup().get();
        // Reopened from set-up after applying, the certification screen shows the under-review
        // notice.
        assertEquals("审核中：请耐心等待", again.tvTopTip.getText().toString());
    }
}
