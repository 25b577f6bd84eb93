/*
 * Covers buying VIP and the VIP perks, with the Alipay PayTask's result controlled through its
 * static paid field, which the @After method resets so one test's payment result does not carry
 * into the next. The unpaid test checks that the user stays non-VIP in the app's AppDatabase
 * record and in the server profile, and that a perks screen built from the buy mode's counts keeps
 * both perk buttons disabled. The paid test goes from the VIP screen to pinning a post and then to
 * throwing a video, answering each started activity by hand through Member.next and receiveResult,
 * while galleryHolds supplies the picked video's metadata and content row.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.alipay.sdk.app.PayTask;
import com.telvavio.yuyueba.R;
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
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import app.util.AppDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying VIP stays behind the payment stand-in, and the VIP perks stay closed to a user who is not VIP; a paid order opens them: a post pinned, a video thrown. */
@RunWith(RobolectricTestRunner.class)
public class VipJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @After
    public void unpay() {
        ReflectionHelpers.setStaticField(PayTask.class, "paid", false);
    }

    @Test
    public void unpaidOrderLeavesPerksClosed() {
        // Member.signIn creates a user on the server, signs it in and returns it.
        StubServer.User u = Member.signIn(server);
        VipActivity vip = Robolectric.setupActivity(VipActivity.class);
        // Waits for the price modes to load before tapping the buy button.
        Backend.await(() -> vip.priceModeAdapter != null);
        assertEquals("您还不是VIP会员", vip.tvVipDays.getText().toString());

        Touch.tap(vip.btnRecharge);
        // The Alipay row in the pay dialog starts the payment; with paid still false, the order
        // ends in the failure dialog.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.llAliPayLayout));
        Member.awaitDialog("开通会员失败");
        assertEquals(0, AppDatabase.getUser(vip).getIsVip());
        // The server profile never got an isVip entry, so get returns null rather than 0.
        assertNull(u.profile.get("isVip"));

        // The perks screen gets the buy mode's pin and video totals and remaining counts as
        // extras.
        Intent perks = new Intent(RuntimeEnvironment.getApplication(), SettingVipActivity.class)
                .putExtra("topTotalCount", vip.buyVipMode.getTopTotalCount())
                .putExtra("topRemainingCount", vip.buyVipMode.getTopRemainingCount())
                .putExtra("videoTotalCount", vip.buyVipMode.getVideoTotalCount())
                .putExtra("videoRemainingCount", vip.buyVipMode.getVideoRemainingCount());
        SettingVipActivity setting = Robolectric.buildActivity(SettingVipActivity.class, perks).setup().get();
        // Even with those counts, both perk buttons stay disabled for a user who is not VIP.
        assertFalse(setting.btnSetting1.isEnabled());
        assertFalse(setting.btnSetting2.isEnabled());
    }

    @Test
    public void paidOrderMakesVipWhoPinsAPostAndThrowsAVideo() throws Exception {
        StubServer.User u = Member.signIn(server);
        // This is the homepage package's Member helper, not this package's; it publishes the post
        // that is pinned below.
        com.telvavio.yuyueba.app.ui.homepage.Member.publish(u, "周末特价洗车", "成都市锦江区");
        // Set before the order is placed, so this payment succeeds.
        ReflectionHelpers.setStaticField(PayTask.class, "paid", true);
        VipActivity vip = Robolectric.setupActivity(VipActivity.class);
        Backend.await(() -> vip.priceModeAdapter != null);
        Touch.tap(vip.btnRecharge);
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.llAliPayLayout));
        Member.awaitDialog("开通会员成功");
        assertEquals(1, u.profile.get("isVip"));
        // A fresh VIP screen reloads the user; once it does, the days text ends with the expiry
        // suffix.
        VipActivity again = Robolectric.setupActivity(VipActivity.class);
        Backend.await(() -> again.tvVipDays.getText().toString().endsWith(" 到期"));

        AdRecommendActivity pin = Robolectric.setupActivity(AdRecommendActivity.class);
        Backend.await(() -> pin.publishList != null);
        Touch.tap(pin.btnTop);
        // The toast is awaited because the pin result arrives asynchronously.
        Backend.await(() -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()));
        AdRecommendHistoryActivity history = Robolectric.setupActivity(AdRecommendHistoryActivity.class);
        Backend.await(() -> history.historyList != null && !history.historyList.isEmpty());
        assertEquals("周末特价洗车", history.historyList.get(0).getPublishTitle());
        // After one pin the server profile shows 2 pins remaining.
        assertEquals(2, u.profile.get("topRemainingCount"));

        // The VIP throws a video from the perks screen: a category, then a video picked from the gallery. The VIP
        // screen hides its entry (btnSetting) in both states, so no person can touch it: a click builds the intent.
        again.btnSetting.performClick();
        // Member.next returns the intent the VIP screen started, and that intent builds the perks
        // activity.
        SettingVipActivity perks = Robolectric.buildActivity(SettingVipActivity.class, Member.next(again, SettingVipActivity.class)).setup().get();
        Touch.tap(perks.btnSetting2);
        VideoThrowActivity upload = Robolectric.buildActivity(VideoThrowActivity.class, Member.next(perks, VideoThrowActivity.class)).setup().get();
        Touch.tap(upload.rlSelectTypeLayout);
        Intent typeIntent = Member.next(upload, VideoThrowTypeActivity.class);
        VideoThrowTypeActivity types = Robolectric.buildActivity(VideoThrowTypeActivity.class, typeIntent).setup().get();
        Backend.await(() -> types.adapter != null);
        Touch.tap(Touch.row(types.recyclerView, 0).findViewById(R.id.llItemLayout));
        // Passes the type screen's result intent back to the upload screen, as the system would
        // when the type screen finishes.
        shadowOf(upload).receiveResult(typeIntent, Activity.RESULT_OK, shadowOf(types).getResultIntent());
        File video = new File(upload.getCacheDir(), "trip.mp4");
        // The file only needs to exist with some content at this path; its metadata comes from
        // galleryHolds.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        galleryHolds(video);
        Touch.tap(upload.ivSelectVideo);
        Intent pick = shadowOf(upload).getNextStartedActivity();
        // The picked URI ends in 7, the _id that galleryHolds' cursor returns, and its media
        // authority routes the query to the provider registered there.
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/7")));
        Touch.tap(upload.btnThrow);
        // The upload screen finishes itself once the throw has gone through.
        Backend.await(upload::isFinishing);
        assertNotNull(Member.dialog("上传成功"));
        // One throw brings videoRemainingCount down to 0 on the server.
        assertEquals(0, u.profile.get("videoRemainingCount"));
        VideoThrowHistoryActivity thrown = Robolectric.setupActivity(VideoThrowHistoryActivity.class);
        Backend.await(() -> thrown.historyList != null && !thrown.historyList.isEmpty());
        // The history entry keeps the uploaded video's URL, which ends in .mp4.
        assertTrue(thrown.historyList.get(0).getVideoUrl().endsWith(".mp4"));
    }

    /** The device's gallery holds the video (a frame of it, its size and length), as the picker answers. */
    private static void galleryHolds(File video) {
        // The same absolute path keys the retriever metadata and fills the cursor's _data column,
        // so both lookups describe one file.
        String path = video.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "64");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // One frame at 1,000,000 microseconds, that is one second, which lies inside the 2000 ms
        // duration given above.
        ShadowMediaMetadataRetriever.addFrame(path, 1000000, Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Every query returns this one row, whatever the URI, projection, selection or
                // order.
                MatrixCursor row = new MatrixCursor(new String[]{"_id", "title", "_data", "duration", "_size"});
                // The size is the file's real length, so it matches the bytes written by the test.
                row.addRow(new Object[]{7, "trip", path, 2000, video.length()});
                return row;
            }

            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public String getType(Uri uri) {
                return "video/mp4";
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }
}
