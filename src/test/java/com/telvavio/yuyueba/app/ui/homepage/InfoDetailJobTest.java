/*
 * Runs one reader through a post's detail screen against the stub backend. A separate author
 * publishes the post, a new user signs in, and the test taps follow, collect, the reward claim and
 * a card share in turn, waiting after each tap until the loaded detail or the stub reflects it. It
 * then opens the sharers list and a second detail screen to check that the stub kept each change.
 * Last, it follows the reward into the Mine tab's income screen. The later checks only pass after
 * the earlier taps, so the steps must keep this order.
 */
package com.telvavio.yuyueba.app.ui.homepage;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.usercenter.NewMineFragment;
import com.telvavio.yuyueba.app.ui.usercenter.mywallet.JinRiShouYiActivity;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.api.ApiUrls;

import static org.junit.Assert.assertEquals;

/** Read a post, follow its author, collect it, take its reading reward, share it by its card; the sharer shows in its sharers list. */
@RunWith(RobolectricTestRunner.class)
public class InfoDetailJobTest {
    /**
     * Set once in the class setup and used by the single test.
     */
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void readFollowCollectShare() {
        // A separately registered author gives the reader someone else to follow; the returned id
        // opens both the detail and the sharers screens.
        int publishId = Member.publish(server.addUser("13400000011", "pw"), "湖边露营装备出租", "杭州市西湖区");
        StubServer.User reader = Member.signIn(server);
        // The same intent reopens the detail screen at the end, so both screens load the same
        // post.
        Intent open = new Intent().putExtra("publishId", publishId);
        InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class, open).setup().get();
        // The detail arrives asynchronously, and publishDetail stays null until the stub's answer
        // is parsed, so the assertions below need this wait.
        Backend.await(() -> detail.publishDetail != null);
        assertEquals("湖边露营装备出租", detail.publishDetail.getPublishDetails());
        // A mutualFans of 0 is the baseline that the follow tap must turn into 1.
        assertEquals(0, detail.publishDetail.getMutualFans());

        Touch.tap(detail.btnFollow);
        Backend.await(() -> detail.publishDetail.getMutualFans() == 1);
        Touch.tap(detail.ivMore);
        // The collect option lives in the dialog that the ivMore tap opens, so that tap must come
        // first.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.llOptionCollect));
        Backend.await(() -> detail.publishDetail.getHaveCollection() == 1);
        // the reading reward: the platform's reward for the post
        assertEquals(View.VISIBLE, detail.llJiangLiLayout.getVisibility());
        Touch.tap(detail.btnLingJiang);
        // After btnGiveUp is tapped on the dialog that claiming opens, the count text is still
        // expected to read +20.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnGiveUp));
        Backend.await(() -> "+20".equals(detail.tvLingCount.getText().toString()));
        // share through the share card, which shows the post's code picture
        Touch.tap(detail.rlShareLayout);
        // The card option exists only inside the share popup, which the share layout tap creates.
        Touch.tap(detail.sharePopup.getContentView().findViewById(R.id.llCardLayout));
        View card = detail.shareCardDialog.getContentView();
        // Sharing waits until the card's QR image has a drawable.
        Backend.await(() -> ((ImageView) card.findViewById(R.id.ivQrCodeImg)).getDrawable() != null);
        Touch.tap(card.findViewById(R.id.llWeChatCircleLayout));
        // The screen shows nothing of the share's answer, so the test polls the stub's sharers
        // list until it holds a userName.
        Backend.await(() -> Member.get(ApiUrls.SHARE_PEOPLE_LIST_URL + "?publishId=" + publishId).contains("userName"));

        InfoDetailSharePeopleListActivity sharers = Robolectric.buildActivity(InfoDetailSharePeopleListActivity.class,
                new Intent().putExtra("publishId", publishId)).setup().get();
        Backend.await(() -> sharers.sharePeopleList != null);
        // The reader is the only sharer, so row 0 must carry their name.
        assertEquals(reader.profile.get("userName"), sharers.sharePeopleList.get(0).getUserName());

        InfoDetailActivity again = Robolectric.buildActivity(InfoDetailActivity.class, open).setup().get();
        Backend.await(() -> again.publishDetail != null);
        assertEquals(1, again.publishDetail.getMutualFans());
        assertEquals(1, again.publishDetail.getHaveCollection());
        // One follow, one collect and one share each leave a count of 1 in the reloaded detail.
        assertEquals(1, again.publishDetail.getShareNumber());

        // the reading reward is income in the wallet: the Mine tab's today's income lists it
        NewMineFragment mine = com.telvavio.yuyueba.app.ui.usercenter.Member.mineTab(true);
        Touch.tap(mine.llJinRiShouYiLayout);
        // Member.next checks that the tap started the income screen and hands its intent on.
        JinRiShouYiActivity today = Robolectric.buildActivity(JinRiShouYiActivity.class, Member.next(mine.getActivity(), JinRiShouYiActivity.class)).setup().get();
        Backend.await(() -> today.cashDetails != null);
        assertEquals("20", today.tvMoney.getText().toString());
        // The 20 here matches the +20 claimed on the detail screen.
        assertEquals(20, today.cashDetails.get(0).getRecordCount());
    }
}
