/*
 * Tests the daily sign-in screen and its tasks against a shared test server, each test with a
 * newly signed-in user. Taps and direct calls on SignActivity are followed by waits on signData or
 * on screen text, since the answers arrive asynchronously, while scores and make-up card counts
 * are set or read on the server profile. Make-up days are chosen by writing a yyyy-MM-dd string
 * one or two days before now into selectedDate before tapping the make-up label.
 */
package com.telvavio.yuyueba.app.ui.usercenter.sign;

import android.os.Looper;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.SignData;
import com.telvavio.yuyueba.app.model.SignReward;
import com.telvavio.yuyueba.app.ui.ads.SignVideoAdsActivity;
import com.telvavio.yuyueba.app.ui.usercenter.NewMineFragment;
import com.telvavio.yuyueba.app.ui.usercenter.mywallet.LeiJiShouYiActivity;
import com.telvavio.yuyueba.app.ui.usercenter.Member;
import com.telvavio.yuyueba.app.ui.usercenter.RoutineTaskActivity;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Sign in once a day, then claim the daily task's reward; the sign video gives a make-up card; a three-day streak's reward is claimed. */
@RunWith(RobolectricTestRunner.class)
public class SignInTaskJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void signInOnceThenClaimTask() {
        StubServer.User u = Member.signIn(server);
        SignActivity sign = Robolectric.setupActivity(SignActivity.class);
        // Both the data and an enabled button are awaited, so the tap below is not lost.
        Backend.await(() -> sign.signData != null && sign.btnSign.isEnabled());
        // The old object is kept so the wait below can see a new signData replace it.
        SignData before = sign.signData;
        Touch.tap(sign.btnSign);
        Backend.await(() -> sign.signData != before);
        assertEquals(1, sign.signData.getUserSignInDays());
        assertFalse(sign.btnSign.isEnabled());
        // A first sign-in gives 100 score.
        assertEquals(100, u.profile.get("userScoreCount"));

        // A second sign-in the same day is refused.
        sign.signIn();
        // Calling signIn directly goes past the disabled button to reach the refusal.
        Member.awaitDialog("今日已签到");

        RoutineTaskActivity tasks = Robolectric.setupActivity(RoutineTaskActivity.class);
        Backend.await(() -> tasks.taskAdapter != null);
        // The first task reads status 3 before its claim button is tapped, and must reach 4 after
        // it.
        assertEquals(3, tasks.taskList.get(0).getTaskFinishStatus());
        Touch.tap(Touch.row(tasks.recyclerView, 0).findViewById(R.id.btnRightButton));
        // The task reward adds 50: 100 + 50 = 150.
        Backend.await(() -> Integer.valueOf(150).equals(u.profile.get("userScoreCount")));
        Backend.await(() -> tasks.taskList.get(0).getTaskFinishStatus() == 4);

        // Both rewards show as income from the Mine tab.
        NewMineFragment tab = Member.mineTab(true);
        Touch.tap(tab.llLeiJiShouYiLayout);
        LeiJiShouYiActivity income = Robolectric.buildActivity(LeiJiShouYiActivity.class,
                Member.next(tab.getActivity(), LeiJiShouYiActivity.class)).setup().get();
        Backend.await(() -> income.cashDetails != null);
        // Two income entries: the sign-in reward and the task reward.
        assertEquals(2, income.cashDetails.size());
    }

    @Test
    public void makeUpCardsAndSignInEarnTheStreakReward() {
        StubServer.User u = Member.signIn(server);
        SignActivity sign = Robolectric.setupActivity(SignActivity.class);
        Backend.await(() -> sign.signData != null);
        Touch.tap(sign.tvReSign);
        // The tap opens a dialog whose ivLook starts the video screen.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ivLook));
        SignVideoAdsActivity video = Robolectric.buildActivity(SignVideoAdsActivity.class,
                Member.next(sign, SignVideoAdsActivity.class)).setup().get();
        // The main looper is moved 16 seconds on before close is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        Touch.tap(video.tvClose);
        // Closing the video gives one card, shown as the label on tvReSign.
        Backend.await(() -> "补签+1".equals(sign.tvReSign.getText().toString()));

        // Yesterday as a yyyy-MM-dd string; 86400000 ms is one day.
        sign.selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        Touch.tap(sign.tvReSign);
        Backend.await(() -> sign.signData.getUserSignInDays() == 1);
        // The label is empty once the only card is used.
        assertEquals("", sign.tvReSign.getText().toString());

        // A card from an earlier day's video makes up the day before: with today's sign-in, three days.
        u.profile.put("userRetroactiveCardCount", 1);
        // A fresh screen loads the card count set above.
        SignActivity again = Robolectric.setupActivity(SignActivity.class);
        Backend.await(() -> "补签+1".equals(again.tvReSign.getText().toString()));
        // The day before yesterday, made up next to yesterday.
        again.selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 2 * 86400000L));
        Touch.tap(again.tvReSign);
        Backend.await(() -> again.signData.getUserSignInDays() == 2);
        Touch.tap(again.btnSign);
        // Today's sign-in makes three days in a row.
        Backend.await(() -> again.signData.getUserSignInDays() == 3);
        Touch.tap(Touch.row(again.recyclerView, 0).findViewById(R.id.btnRightButton));
        // Reward 0 reaches receive status 2 after the claim, while reward 1 stays at 0.
        Backend.await(() -> ((SignReward) again.signData.getSignRewardList().get(0)).getRewardReceiveStatus() == 2);
        assertEquals(0, ((SignReward) again.signData.getSignRewardList().get(1)).getRewardReceiveStatus());
        assertEquals(400, u.profile.get("userScoreCount"));
    }

    /** Left open into a new month, the calendar still shows the month before: its last day is past and can be made up. */
    @Test
    public void lastDayOfTheMonthBeforeCanBeMadeUp() {
        Member.signIn(server);
        SignActivity sign = Robolectric.setupActivity(SignActivity.class);
        Backend.await(() -> sign.signData != null);
        Calendar last = Calendar.getInstance();
        // Day 0 rolls back to the last day of the previous month, so last holds that date.
        last.set(Calendar.DAY_OF_MONTH, 0);
        // Calendar months count from zero, so 1 is added for setMonth.
        sign.calendarDateView.setMonth(last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1);
        int cell = 0;
        // Skips cells with a non-zero monthType and cells of other days until it reaches that last
        // day; if no cell matches, get throws once cell passes the end.
        while (sign.calendarDateView.days.get(cell).monthType != 0 || sign.calendarDateView.days.get(cell).day != last.get(Calendar.DAY_OF_MONTH)) {
            cell++;
        }
        Touch.tap(sign.calendarDateView.getChildAt(cell));
        // Tapping the cell stores its date as selectedDate.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(last.getTime()), sign.selectedDate);
    }

    /** The screen is left before the make-up answer comes: the day is made up and no dialog opens on the left screen. */
    @Test
    public void leavingBeforeTheMakeUpAnswerShowsNoDialog() {
        StubServer.User u = Member.signIn(server);
        // One card is given so that the make-up tap can go to the server at once.
        u.profile.put("userRetroactiveCardCount", 1);
        ActivityController<SignActivity> screen = Robolectric.buildActivity(SignActivity.class).setup();
        SignActivity sign = screen.get();
        Backend.await(() -> "补签+1".equals(sign.tvReSign.getText().toString()));
        sign.selectedDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        Touch.tap(sign.tvReSign);
        Touch.tap(sign.ivBack);
        // The screen is paused, stopped and destroyed while the answer is still pending.
        screen.pause().stop().destroy();
        // Waits until the answer has cleared selectedDate, even on the destroyed screen.
        Backend.await(() -> sign.selectedDate.isEmpty());
        // No dialog has been created at all.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
