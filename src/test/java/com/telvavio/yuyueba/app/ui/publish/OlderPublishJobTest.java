package com.telvavio.yuyueba.app.ui.publish;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.Classify;
import com.telvavio.yuyueba.app.ui.homepage.Member;
import com.telvavio.yuyueba.app.ui.mall.Shopper;
import com.telvavio.yuyueba.stubserver.MerchantEndpoints;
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
import static org.junit.Assert.assertTrue;

/** X2: the older publish flow's screens, started as their callers start them, show what the backend holds and set, change, reset and stop campaigns. */
@RunWith(RobolectricTestRunner.class)
public class OlderPublishJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void olderPublishScreensShowTheBackendsData() {
        StubServer.User u = Member.signIn(server);
        PublishHomeActivity home = Robolectric.setupActivity(PublishHomeActivity.class);
        Backend.await(() -> home.classifyList != null);
        Classify food = home.classifyList.get(0);
        assertEquals("美食", food.getClassifyName());

        InfoPublishActivity info = Robolectric.buildActivity(InfoPublishActivity.class,
                new Intent().putExtra("classify", food)).setup().get();
        assertEquals("店名与招牌菜", info.etTitle.getHint().toString());

        SelectClassificationActivity select = Robolectric.buildActivity(SelectClassificationActivity.class,
                new Intent().putExtra("selectClassifyId", 11).putExtra("largeClassifyName", "美食")).setup().get();
        Backend.await(() -> select.classifies != null);
        assertEquals(2, select.lvLargeClassification.getAdapter().getCount());

        Robolectric.setupActivity(LinkPublishActivity.class);
        LinkPublishEditActivity link = Robolectric.buildActivity(LinkPublishEditActivity.class,
                new Intent().putExtra("linkName", "周末去哪儿").putExtra("linkUrl", "https://www.app-host.example/web/weekend.html")).setup().get();

        BindProductActivity bind = Robolectric.setupActivity(BindProductActivity.class);
        Backend.await(() -> bind.products != null);
        assertEquals("红富士苹果", bind.products.get(0).getProductName());

        int post = Member.publish(u, "湖边露营两日游，含帐篷", "杭州");
        u.profile.put("userRechargeScore", 10000);
        PublishSetInfoActivity set = Robolectric.setupActivity(PublishSetInfoActivity.class);
        Backend.await(() -> set.publishList != null && set.tvYuE1.getText().length() > 0);
        assertEquals("湖边露营两日游，含帐篷", set.tvPublishTitle.getText().toString());
        // Set a share (300 × 20) and a recommend (5 × 50) campaign, change the recommend to 60 shows, then reset it.
        set.btnSharePay.performClick();
        set.btnTuiJianPay.performClick();
        awaitBalance(set.tvYuE1, "3750");
        set.btnTuiJianChongZhi.performClick();
        recount(set.recommendRechargePopup, "60");
        awaitBalance(set.tvYuE1, "3700");
        set.btnTuiJianChongZhi.performClick();
        stop(set.recommendRechargePopup);
        awaitBalance(set.tvYuE1, "4000");
        assertEquals(0, MerchantEndpoints.current.post(post).get("recommendShowCount"));

        // The older publish tab: set a recommend campaign, change it to 100 shows, stop the share campaign.
        PublishFragment tab = new PublishFragment();
        set.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Backend.await(() -> tab.publishList != null);
        awaitBalance(tab.tvYuE1, "4000");
        assertEquals("20/20次", tab.tvShareProgressCount.getText().toString());
        tab.btnTuiJianPay.performClick();
        awaitBalance(tab.tvYuE1, "3750");
        tab.btnTuiJianChongZhi.performClick();
        recount(tab.recommendRechargeDialog, "100");
        awaitBalance(tab.tvYuE1, "3500");
        tab.btnShareChongZhi.performClick();
        stop(tab.shareRechargeDialog);
        awaitBalance(tab.tvYuE1, "9500");
        assertEquals(100, MerchantEndpoints.current.post(post).get("recommendShowCount"));
        assertEquals(0, MerchantEndpoints.current.post(post).get("remainShareCount"));

        BuyHistoryActivity history = Robolectric.buildActivity(BuyHistoryActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        Backend.await(() -> history.histories != null);
        assertEquals(6000, history.histories.get(0).getRecordCount());
        assertEquals("湖边露营两日游，含帐篷", history.histories.get(0).getAssociatedPublishTitle());
        Member.row(history.recyclerView, 0).findViewById(R.id.rlItemLayout).performClick();
        ShareDetailActivity detail = Robolectric.buildActivity(ShareDetailActivity.class,
                Member.next(history, ShareDetailActivity.class)).setup().get();
        Backend.await(() -> detail.publishDetail != null);
        assertEquals("20次分享、300先先贝/分享", detail.tvBuyTitle.getText().toString());

        link.photoPaths.add("http://img.example/weekend.png");
        link.classifyChildId = 111;
        link.etContent.setText("周末湖边好去处");
        link.btnPublish.performClick();
        Backend.await(link::isFinishing);
        String mine = Shopper.post(ApiUrls.MY_PUBLISH_LIST, "userId", u.userId, "auditStatus", "2");
        assertTrue(mine, mine.contains("周末湖边好去处") && mine.contains("周末去哪儿") && mine.contains("weekend.html"));
    }

    private static void awaitBalance(TextView label, String balance) {
        Backend.await(() -> balance.equals(label.getText().toString()));
        assertEquals(balance, label.getText().toString());
    }

    /** Changes the campaign to this many shows in its top-up popup. */
    private static void recount(PopupWindow popup, String shows) {
        ((EditText) popup.getContentView().findViewById(R.id.etInputCiShu)).setText(shows);
        Touch.tap(popup.getContentView().findViewById(R.id.btnReset));
    }

    /** Stops the campaign from its top-up popup and confirms. */
    private static void stop(PopupWindow popup) {
        Touch.tap(popup.getContentView().findViewById(R.id.btnStop));
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvSure));
    }
}
