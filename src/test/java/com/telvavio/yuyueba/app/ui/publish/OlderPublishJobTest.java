/*
 * Starts the older publish screens directly, with the extras their callers pass, and checks them
 * against the shared StubServer. The main test loads classifications, products and the user's post
 * into those screens. It then sets, changes, resets and stops share and recommend campaigns on
 * PublishSetInfoActivity and on PublishFragment, and tracks each charge and refund through the
 * balance label. It checks the purchase history and share detail, and then fills and publishes the
 * link form that was started early on. The other two tests publish from InfoPublishActivity, one
 * after removing an entered link and one after removing a photo whose upload failed. The location
 * property the tests set is cleared after each test.
 */
package com.telvavio.yuyueba.app.ui.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.Classify;
import com.telvavio.yuyueba.app.ui.homepage.Member;
import com.telvavio.yuyueba.app.ui.mall.Shopper;
import com.telvavio.yuyueba.app.ui.photo.LocalPhotoActivity;
import com.telvavio.yuyueba.stubserver.MerchantEndpoints;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import app.api.ApiUrls;
import app.util.CityPicker2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older publish flow's screens, started as their callers start them, show what the backend holds and set, change, reset and stop campaigns. */
@RunWith(RobolectricTestRunner.class)
public class OlderPublishJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void olderPublishScreensShowTheBackendsData() throws IOException {
        StubServer.User u = Member.signIn(server);
        PublishHomeActivity home = Robolectric.setupActivity(PublishHomeActivity.class);
        Backend.await(() -> home.classifyList != null);
        // The first classification is expected to be 美食, whose title hint the info screen then
        // shows.
        Classify food = home.classifyList.get(0);
        assertEquals("美食", food.getClassifyName());

        InfoPublishActivity info = Robolectric.buildActivity(InfoPublishActivity.class,
                new Intent().putExtra("classify", food)).setup().get();
        assertEquals("店名与招牌菜", info.etTitle.getHint().toString());

        // The extras preselect classification 11 under 美食, and the large classification list is
        // expected to hold two entries.
        SelectClassificationActivity select = Robolectric.buildActivity(SelectClassificationActivity.class,
                new Intent().putExtra("selectClassifyId", 11).putExtra("largeClassifyName", "美食")).setup().get();
        Backend.await(() -> select.classifies != null);
        assertEquals(2, select.lvLargeClassification.getAdapter().getCount());

        Robolectric.setupActivity(LinkPublishActivity.class);
        // The link screen locates the person on its start, with the permission granted
        System.setProperty("yuyueba.location", "30.25,120.15,浙江省,杭州市,西湖区,西湖文化广场");
        // The location property and permission are set before the link screen starts, since it
        // locates on its start; the screen is only used again near the end of the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LinkPublishEditActivity link = Robolectric.buildActivity(LinkPublishEditActivity.class,
                new Intent().putExtra("linkName", "周末去哪儿").putExtra("linkUrl", "https://www.app-host.example/web/weekend.html")).setup().get();

        BindProductActivity bind = Robolectric.setupActivity(BindProductActivity.class);
        Backend.await(() -> bind.products != null);
        assertEquals("红富士苹果", bind.products.get(0).getProductName());

        // The new post is the one the set screen and the tab list; the 10000 recharge score put on
        // the profile funds the campaigns below.
        int post = Member.publish(u, "湖边露营两日游，含帐篷", "杭州");
        u.profile.put("userRechargeScore", 10000);
        PublishSetInfoActivity set = Robolectric.setupActivity(PublishSetInfoActivity.class);
        // Waits for both the post list and a non-empty balance label before either is read.
        Backend.await(() -> set.publishList != null && set.tvYuE1.getText().length() > 0);
        assertEquals("湖边露营两日游，含帐篷", set.tvPublishTitle.getText().toString());
        // Set a share (300 × 20) and a recommend (5 × 50) campaign, change the recommend to 60 shows, then reset it.
        assertEquals("300先先贝 20次+ 6000", set.tvOnceShareCount1.getText() + " " + set.tvShareCountsItem1.getText() + " " + set.tvSharePayMoney.getText());
        // The share campaign costs 300 × 20 = 6000 and the recommend one 5 × 50 = 250, so the
        // balance falls from 10000 to 3750.
        Touch.tap(set.btnSharePay);
        Touch.tap(set.btnTuiJianPay);
        awaitBalance(set.tvYuE1, "3750");
        Backend.await(set.btnTuiJianChongZhi::isShown);
        Touch.tap(set.btnTuiJianChongZhi);
        // Resetting to 60 shows at 5 each costs 300, which is 50 more than was paid, so 3750
        // becomes 3700.
        recount(set.recommendRechargePopup, "60");
        awaitBalance(set.tvYuE1, "3700");
        Touch.tap(set.btnTuiJianChongZhi);
        // Stopping refunds the recommend campaign's 300, so 3700 + 300 = 4000, and the post's
        // recommend show count drops to 0.
        stop(set.recommendRechargePopup);
        awaitBalance(set.tvYuE1, "4000");
        assertEquals(0, MerchantEndpoints.current.post(post).get("recommendShowCount"));

        // The older publish tab: set a recommend campaign, change it to 100 shows, stop the share campaign.
        PublishFragment tab = new PublishFragment();
        // commitNow adds the fragment synchronously to the set screen, so its views and loading
        // start within a live activity.
        set.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Backend.await(() -> tab.publishList != null);
        awaitBalance(tab.tvYuE1, "4000");
        // The share campaign from above still has all 20 of its 20 shares, and a new recommend
        // campaign again costs 250.
        assertEquals("20/20次", tab.tvShareProgressCount.getText().toString());
        assertEquals("250", tab.tvTuiJianPayMoney.getText().toString());
        Touch.tap(tab.btnTuiJianPay);
        awaitBalance(tab.tvYuE1, "3750");
        Backend.await(tab.btnTuiJianChongZhi::isShown);
        Touch.tap(tab.btnTuiJianChongZhi);
        // 100 shows at 5 each cost 500, which is 250 more than the 250 paid, so 3750 becomes 3500.
        recount(tab.recommendRechargeDialog, "100");
        awaitBalance(tab.tvYuE1, "3500");
        Touch.tap(tab.btnShareChongZhi);
        // Stopping the untouched share campaign refunds its 6000, so 3500 + 6000 = 9500, and no
        // shares remain on the post.
        stop(tab.shareRechargeDialog);
        awaitBalance(tab.tvYuE1, "9500");
        assertEquals(100, MerchantEndpoints.current.post(post).get("recommendShowCount"));
        assertEquals(0, MerchantEndpoints.current.post(post).get("remainShareCount"));

        // With type 1 the first history entry is the 6000 share purchase for this post.
        BuyHistoryActivity history = Robolectric.buildActivity(BuyHistoryActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        Backend.await(() -> history.histories != null);
        assertEquals(6000, history.histories.get(0).getRecordCount());
        assertEquals("湖边露营两日游，含帐篷", history.histories.get(0).getAssociatedPublishTitle());
        Touch.tap(Touch.row(history.recyclerView, 0).findViewById(R.id.rlItemLayout));
        // Tapping the row starts ShareDetailActivity, which is built from the started intent.
        ShareDetailActivity detail = Robolectric.buildActivity(ShareDetailActivity.class,
                Member.next(history, ShareDetailActivity.class)).setup().get();
        Backend.await(() -> detail.publishDetail != null);
        assertEquals("20次分享、300先先贝/分享", detail.tvBuyTitle.getText().toString());

        // The link's form as a person fills it: the text, a photo from the add tile, a kind from the kind list and the
        // area from the area wheels; the located place is kept. Then the screen lets its publish button be touched.
        Backend.await(() -> link.city.length() > 0);
        // The link screen has located by this point (its city is non-empty), so the located place
        // goes out with the publish.
        link.etContent.setText("周末湖边好去处");
        // The first photo row is the add tile; the picker's result is then handed back directly
        // with one PNG path.
        Touch.tap(Touch.row(link.recyclerImg, 0).findViewById(R.id.ivFooterImg));
        shadowOf(link).receiveResult(Member.next(link, LocalPhotoActivity.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("PHOTOS", new ArrayList<>(Collections.singletonList(picture()))));
        Touch.tap(link.rlSelectTypeLayout);
        Intent pickKind = Member.next(link, SelectClassificationActivity.class);
        SelectClassificationActivity kinds = Robolectric.buildActivity(SelectClassificationActivity.class, pickKind).setup().get();
        Backend.await(() -> kinds.lvSmallClassification.getAdapter() != null);
        Touch.tap(Touch.item(kinds.lvLargeClassification, 0));
        Touch.tap(Touch.item(kinds.lvSmallClassification, 0));
        Backend.await(kinds::isFinishing);
        // The kind screen's result is passed back to the link screen directly; picking the first
        // large and first small items sets child classification 111.
        shadowOf(link).receiveResult(pickKind, shadowOf(kinds).getResultCode(), shadowOf(kinds).getResultIntent());
        assertEquals(111, link.classifyChildId);
        Touch.tap(link.rlSelectTouFangLayout);
        CityPicker2 area = link.cityPicker;
        int province = area.provinceNames.indexOf("浙江省");
        int city = area.cityNames.get(province).indexOf("杭州市");
        // Wheel indexes are looked up by name in order, province then city then district, since
        // each wheel's list is taken from the choice before it.
        area.pickerView.setSelectOptions(province, city, area.districtNames.get(province).get(city).indexOf("西湖区"));
        // The picker's submit view is reached by reflection and tapped to confirm the area.
        Touch.tap((View) ReflectionHelpers.callInstanceMethod(area.pickerView, "getSubmitView"));
        Touch.tap(link.btnPublish);
        Backend.await(link::isFinishing);
        // Lists the user's posts with audit status 2 and checks that the text, the link name and
        // the link address all arrived.
        String mine = Shopper.post(ApiUrls.MY_PUBLISH_LIST, "userId", u.userId, "auditStatus", "2");
        assertTrue(mine, mine.contains("周末湖边好去处") && mine.contains("周末去哪儿") && mine.contains("weekend.html"));
    }

    /**
     * Clears the location property after every test, so no test sees a place left by an earlier
     * one.
     */
    @After
    public void noPlace() {
        System.clearProperty("yuyueba.location");
    }

    /**
     * Writes a blank 60×60 PNG to a temp file and returns its path for use as a picked photo.
     */
    private static String picture() throws IOException {
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo.getPath();
    }

    private static void awaitBalance(TextView label, String balance) {
        Backend.await(() -> balance.equals(label.getText().toString()));
        // The assertion reports the label's actual text if the wait ended without the expected
        // balance.
        assertEquals(balance, label.getText().toString());
    }

    /** Changes the campaign to this many shows in its top-up popup. */
    private static void recount(PopupWindow popup, String shows) {
        ((EditText) popup.getContentView().findViewById(R.id.etInputCiShu)).setText(shows);
        // btnReset applies the typed show count to the running campaign.
        Touch.tap(popup.getContentView().findViewById(R.id.btnReset));
    }

    /** Stops the campaign from its top-up popup and confirms. */
    private static void stop(PopupWindow popup) {
        Touch.tap(popup.getContentView().findViewById(R.id.btnStop));
        // Stopping asks for confirmation in a dialog, and its sure button is tapped on the latest
        // dialog.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure));
    }

    @Test
    public void aRemovedLinkIsNotPublished() throws IOException {
        StubServer.User u = Member.signIn(server);
        System.setProperty("yuyueba.location", "30.25,120.15,浙江省,杭州市,西湖区,西湖文化广场");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PublishHomeActivity home = Robolectric.setupActivity(PublishHomeActivity.class);
        Backend.await(() -> home.classifyList != null);
        InfoPublishActivity info = Robolectric.buildActivity(InfoPublishActivity.class,
                new Intent().putExtra("classify", home.classifyList.get(0))).setup().get();
        info.etContent.setText("湖边烧烤，自带食材");
        Touch.tap(Touch.row(info.recyclerImg, 0).findViewById(R.id.ivFooterImg));
        shadowOf(info).receiveResult(Member.next(info, LocalPhotoActivity.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("PHOTOS", new ArrayList<>(Collections.singletonList(picture()))));
        Touch.tap(info.rlSelectTouFangLayout);
        CityPicker2 area = info.citySelector;
        // Picks 浙江省 by name with the first city and district in it.
        area.pickerView.setSelectOptions(area.provinceNames.indexOf("浙江省"), 0, 0);
        Touch.tap((View) ReflectionHelpers.callInstanceMethod(area.pickerView, "getSubmitView"));
        // a link is entered, then removed before publishing
        Touch.tap(info.rlInputLinkLayout);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.etLink)).setText("https://www.app-host.example/web/weekend.html");
        // Confirming the dialog shows the link on the screen with one of two clear buttons beside
        // it.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnSure));
        Backend.await(() -> info.ivClearLink1.isShown() || info.ivClearLink2.isShown());
        // Clears whichever link slot is showing the link, so the post is published without it.
        Touch.tap(info.ivClearLink1.isShown() ? info.ivClearLink1 : info.ivClearLink2);
        Touch.tap(info.btnPublish);
        Backend.await(info::isFinishing);
        String mine = Shopper.post(ApiUrls.MY_PUBLISH_LIST, "userId", u.userId, "auditStatus", "2");
        // The published text is listed, but the link address is not.
        assertTrue(mine, mine.contains("湖边烧烤") && !mine.contains("weekend.html"));
    }

    /** Of two photos one fails to upload; once it is removed, publishing goes ahead with the other. */
    @Test
    public void aRemovedFailedPhotoDoesNotHoldBackPublishing() throws IOException {
        Member.signIn(server);
        System.setProperty("yuyueba.location", "30.25,120.15,浙江省,杭州市,西湖区,西湖文化广场");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PublishHomeActivity home = Robolectric.setupActivity(PublishHomeActivity.class);
        Backend.await(() -> home.classifyList != null);
        InfoPublishActivity info = Robolectric.buildActivity(InfoPublishActivity.class,
                new Intent().putExtra("classify", home.classifyList.get(0))).setup().get();
        info.etContent.setText("湖边露营，两张照片");
        Touch.tap(Touch.row(info.recyclerImg, 0).findViewById(R.id.ivFooterImg));
        shadowOf(info).receiveResult(Member.next(info, LocalPhotoActivity.class), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("PHOTOS", new ArrayList<>(Arrays.asList(picture(), picture()))));
        Touch.tap(info.rlSelectTouFangLayout);
        CityPicker2 area = info.citySelector;
        area.pickerView.setSelectOptions(area.provinceNames.indexOf("浙江省"), 0, 0);
        Touch.tap((View) ReflectionHelpers.callInstanceMethod(area.pickerView, "getSubmitView"));
        // Counts upload token requests; the second request (count 1) throws, so one of the two
        // photos fails to upload.
        AtomicInteger tokens = new AtomicInteger();
        server.on(ApiUrls.UPLOAD_TOKEN_URL, false, call -> {
            if (tokens.getAndIncrement() == 1) {
                throw new IllegalStateException("down");
            }
            return "stub-" + UUID.randomUUID();
        });
        Touch.tap(info.btnPublish);
        // Waits until both tokens were requested, the publish button is enabled again after the
        // failure, and one photo path has become an uploaded http address.
        Backend.await(() -> tokens.get() == 2 && info.btnPublish.isEnabled() && info.imagePaths.stream().anyMatch(p -> p.startsWith("http")));
        // Token requests succeed again from here on.
        server.on(ApiUrls.UPLOAD_TOKEN_URL, false, call -> "stub-" + UUID.randomUUID());
        // Removes the photo whose path is still local, which is row 1 if the first photo uploaded
        // and row 0 otherwise.
        Touch.tap(Touch.row(info.recyclerImg, info.imagePaths.get(0).startsWith("http") ? 1 : 0).findViewById(R.id.ivDelete));
        Touch.tap(info.btnPublish);
        // Publishing now goes through with only the uploaded photo, and the screen closes.
        Backend.await(info::isFinishing);
    }
}
