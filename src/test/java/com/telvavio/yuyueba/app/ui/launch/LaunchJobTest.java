/*
 * Drives LaunchActivity under Robolectric through three launch paths, chosen by the "first_login"
 * preference. When it is true, the guide runs and then MainActivity opens; when it is false, the
 * splash ad runs and then MainActivity opens. Each test sets the preference and starts
 * LaunchActivity. It then uses LoginJobTest.next to take the Intent that screen started and builds
 * the following activity from it. Tests that edit the server's "update" or "ad" seed objects in
 * place put the old values back in a finally block, so later tests see the usual replies.
 */
package com.telvavio.yuyueba.app.ui.launch;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.GetUpdateMessageBean;
import com.telvavio.yuyueba.app.ui.tab.MainActivity;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.time.Duration;

import app.util.PreferenceHelper;

import static com.telvavio.yuyueba.app.ui.login.LoginJobTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first run shows the guide, then the main screen under the invite dialog that its close picture closes; a later run shows the splash ad, then the main screen; the update notice. */
@RunWith(RobolectricTestRunner.class)
public class LaunchJobTest {
    /**
     * Set once per class in startBackend; every test reads and edits seeds through this same
     * instance.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void firstRunGoesThroughGuideToMain() {
        // Forces the guide branch whatever value another test stored in the preference.
        PreferenceHelper.getInstance().putBoolean("first_login", true);
        LaunchActivity launch = Robolectric.setupActivity(LaunchActivity.class);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next(launch, GuideActivity.class)).setup().get();
        // The start button is checked hidden on the first page, then visible once the pager is
        // moved to index 2.
        assertEquals(View.GONE, guide.ivStart.getVisibility());
        guide.vpGuide.setCurrentItem(2);
        assertEquals(View.VISIBLE, guide.ivStart.getVisibility());
        Touch.tap(guide.ivStart);
        Robolectric.buildActivity(MainActivity.class, next(guide, MainActivity.class)).setup();
        // The read defaults to true, so this passes only if the guide flow actually wrote false; a
        // missing key would fail it.
        assertFalse(PreferenceHelper.getInstance().getBooleanOrDefault("first_login", true));
        // a person closes the invite dialog, which back can't close, with the close picture it shows
        Dialog invite = ShadowDialog.getLatestDialog();
        // The dialog comes from ShadowDialog.getLatestDialog, so it must be the last dialog
        // MainActivity showed during setup.
        Touch.tap(invite.findViewById(R.id.ivClose));
        assertFalse(invite.isShowing());
    }

    @Test
    public void laterRunShowsSplashAdThenMainWithForcedUpdate() {
        PreferenceHelper.getInstance().putBoolean("first_login", false);
        // seed hands back the JsonObject the update reply is built from, so these edits change
        // what LaunchActivity receives until the finally block restores 1.2.8, false and 1.
        JsonObject update = server.seed("update").getAsJsonObject();
        update.addProperty("version", "9.0.0");
        update.addProperty("forceUpdate", true);
        // an id as long as the documented sample's
        update.addProperty("noticeId", new BigInteger("210140916133928021123"));
        try {
            LaunchActivity launch = Robolectric.setupActivity(LaunchActivity.class);
            // the ad picture arrives, its five-second countdown runs out and MainActivity opens by itself
            Backend.await(() -> launch.adContainer.getChildCount() > 0 && ((ImageView) launch.adContainer.getChildAt(0)).getDrawable() != null
                    && launch.updateMessageBean != null);
            // Six seconds of main-looper time covers the five-second countdown with one to spare,
            // so its posted callbacks run and the next activity is started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            Intent main = next(launch, MainActivity.class);
            // The forced flag set in the seed must survive into the Intent extra handed to
            // MainActivity.
            assertTrue(((GetUpdateMessageBean) main.getSerializableExtra("updateVersionBean")).isForceUpdate());

            MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
            // The notice is a PopupWindow, not a Dialog, so it is looked up through the
            // application's shadow.
            Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
            PopupWindow notice = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertEquals("修复已知问题", ((TextView) notice.getContentView().findViewById(R.id.tv_content)).getText().toString());
            // With both flags false, touches outside the notice do not dismiss it, which keeps a
            // forced notice on screen.
            assertFalse(notice.isFocusable());
            assertFalse(notice.isOutsideTouchable());
            // 立即更新 opens the notice's link; a forced update keeps the notice up
            Touch.tap(notice.getContentView().findViewById(R.id.btn_sure));
            // getNextStartedActivity takes the queued Intent; ACTION_VIEW shows the link was
            // opened.
            assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
            assertTrue(notice.isShowing());
        } finally {
            // Restores the seed values even when an assertion above fails.
            update.addProperty("version", "1.2.8");
            update.addProperty("forceUpdate", false);
            update.addProperty("noticeId", 1);
        }
    }

    @Test
    public void adOfTypeTwoStillOpensMain() {
        PreferenceHelper.getInstance().putBoolean("first_login", false);
        JsonObject ad = server.seed("ad").getAsJsonObject();
        // Only the ad kind changes here; the test checks nothing but that MainActivity is still
        // started.
        ad.addProperty("activityType", 2);
        try {
            // next asserts the started component is MainActivity; the returned Intent is not used.
            next(Robolectric.setupActivity(LaunchActivity.class), MainActivity.class);
        } finally {
            // Puts back type 1 so other launch tests get the usual ad.
            ad.addProperty("activityType", 1);
        }
    }
}
