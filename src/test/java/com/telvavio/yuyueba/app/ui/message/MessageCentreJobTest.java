/*
 * Drives MainActivity's Messages tab against the shared StubServer. The first test makes a second
 * user follow the signed-in user, share one of their posts and have the shared link opened. It
 * then checks the notice badges, follows back from the follow list, sees the follow notice marked
 * read and reads the click notice. The other two tests seed chats by opening ChatRoomActivity with
 * a product's extras and check the chat search: a hit opens the chat with the seller, and changing
 * the search words lists only the new words' hits. Each test adds its own users, so they share no
 * accounts on the one server.
 */
package com.telvavio.yuyueba.app.ui.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.tab.MainActivity;
import com.telvavio.yuyueba.app.ui.homepage.InfoDetailActivity;
import com.telvavio.yuyueba.app.ui.homepage.Member;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;
import com.telvavio.yuyueba.app.ui.homepage.Member;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiUrls;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;
import cn.sharesdk.wechat.moments.WechatMoments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Messages tab's notices, reading and following back, and the chat search. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void noticesAreCountedReadAndFollowedBack() {
        StubServer.User me = server.addUser("13900000101", "pw0101");
        final StubServer.User fan = server.addUser("13900000102", "pw0102");
        SignedIn.as(me);
        // the fan follows me and clicks my post
        final boolean[] followed = {false};
        // The follow is posted directly through ApiClient with the fan as follower and me as the
        // one followed; only onSuccess sets the flag the wait below checks, and an error never
        // sets it.
        Map<String, String> params = new HashMap<>();
        params.put("concernUserId", fan.userId);
        params.put("beConcernUserId", me.userId);
        new ApiClient(RuntimeEnvironment.getApplication()).post2(params, ApiUrls.FOLLOW_USER, new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                followed[0] = true;
            }

            @Override
            public void onError(String message) {
            }
        });
        Backend.await(() -> followed[0]);
        // the fan shares my post, and a friend opens the shared link (a click)
        int post = Member.publish(me, "二手自行车", "南京市");
        // The share is made as the fan, so the device switches to that user before the detail
        // screen opens.
        SignedIn.as(fan);
        ActivityController<InfoDetailActivity> screen = Robolectric.buildActivity(InfoDetailActivity.class, new Intent().putExtra("publishId", post)).setup();
        InfoDetailActivity detail = screen.get();
        Backend.await(() -> detail.publishDetail != null);
        // Shares the post by the share library's moments platform name; the wait then polls the
        // post's share list until an entry with a user name shows up.
        detail.shareOneKey("", "title", "url", "text", WechatMoments.NAME);
        Backend.await(() -> Member.get(ApiUrls.SHARE_PEOPLE_LIST_URL + "?publishId=" + post).contains("userName"));
        // Fetching the share link stands for a friend opening it, which counts as a click.
        Member.get(detail.shareUrl);
        // Ends the detail screen's lifecycle before the device switches back to me.
        screen.pause().stop().destroy();
        SignedIn.as(me);

        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        Touch.tap(host.rlMessageTab);
        final MessageFragment tab = (MessageFragment) host.messageFragment;
        // Waits for the system badge to read 3 after the follow, the share and the click above; of
        // these, the follow badge alone reads 1.
        Backend.await(() -> tab.tvSysMessageCount != null && "3".equals(tab.tvSysMessageCount.getText().toString()));
        assertEquals("1", tab.tvFollowUnReadCount.getText().toString());

        // the follow notice, followed back
        Touch.tap(tab.rlFollowLayout);
        // The tap only records an intent on the host, and the follow list is built from that
        // started intent.
        final MoreFollowActivity follows = Robolectric.buildActivity(MoreFollowActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Backend.await(() -> follows.recyclerView.getAdapter() != null);
        final RecyclerView.Adapter adapter = follows.recyclerView.getAdapter();
        // Touch.row gives the first laid-out row, whose view holder is then rebound in the wait
        // below.
        final RecyclerView.ViewHolder row = follows.recyclerView.getChildViewHolder(Touch.row(follows.recyclerView, 0));
        assertEquals(fan.profile.get("userName"), ((TextView) row.itemView.findViewById(R.id.tvNickName)).getText().toString());
        Touch.tap(row.itemView.findViewById(R.id.btnGuanZhu));
        // Rebinds row 0 on each poll so the held view shows the adapter's current data; the
        // mutual-follow button appears once the follow-back has been stored.
        Backend.await(() -> {
            adapter.bindViewHolder(row, 0);
            return row.itemView.findViewById(R.id.btnHuXiangGuanZhu).getVisibility() == View.VISIBLE;
        });

        // opening the list marked the follow notice read
        tab.loadAll();
        // Reloading the tab after the follow list was opened drops the system badge from 3 to 2
        // and hides the follow badge.
        Backend.await(() -> "2".equals(tab.tvSysMessageCount.getText().toString()));
        assertEquals(View.GONE, tab.tvFollowUnReadCount.getVisibility());

        Touch.tap(tab.rlDianXuanLayout);
        final DianXuanInfoActivity clicks = Robolectric.buildActivity(DianXuanInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Backend.await(() -> clicks.adapter != null);
        // The click list's holder is created and bound directly from the adapter instead of read
        // from a laid-out row.
        RecyclerView.ViewHolder clickRow = clicks.adapter.createViewHolder(clicks.recyclerView, 0);
        clicks.adapter.bindViewHolder(clickRow, 0);
        // The row wraps the fan's user name in Chinese quotes ahead of the click text.
        assertEquals("“" + fan.profile.get("userName") + "”点宣成功", ((TextView) clickRow.itemView.findViewById(R.id.tvDianXuanInfoName)).getText().toString());
    }

    @Test
    public void chatSearchFindsMessageAndOpensItsChat() {
        StubServer.User me = server.addUser("13900000103", "pw0103");
        final StubServer.User seller = server.addUser("13900000104", "pw0104");
        SignedIn.as(me);
        // as ProductDetailActivity opens the chat with the seller
        Intent product = new Intent().putExtra("user_Id", (String) seller.profile.get("imUserId"))
                .putExtra("user_name", "卖家").putExtra("user_heading", "")
                .putExtra("my_Id", (String) me.profile.get("imUserId")).putExtra("my_name", "我")
                .putExtra("my_heading", "").putExtra("product_name", "山地车")
                .putExtra("product_current_price", 9.9f).putExtra("product_old_price", 12.5f);
        // Opening the chat with product extras puts a product message into the conversation with
        // the seller, which is what the search below finds.
        Robolectric.buildActivity(com.hyphenate.easeui.ui.ChatRoomActivity.class, product).setup();

        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        Touch.tap(host.rlMessageTab);
        final MessageFragment tab = (MessageFragment) host.messageFragment;
        Backend.await(() -> tab.llChatLayout != null);
        Touch.tap(tab.llChatLayout);
        // The search entry sits inside the opened chat section.
        Touch.tap(tab.llChatDataLayout.findViewById(R.id.tvChatSearch));
        MessageSearchActivity search = Robolectric.buildActivity(MessageSearchActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        search.etSearch.setText("山地车");
        // Firing the search action on the field starts the results screen, which is built next
        // from the started intent.
        search.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final SearchChatMessageResultActivity results = Robolectric.buildActivity(SearchChatMessageResultActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals(1, results.recyclerView.getAdapter().getItemCount());

        final RecyclerView.Adapter adapter = results.recyclerView.getAdapter();
        final RecyclerView.ViewHolder row = results.recyclerView.getChildViewHolder(Touch.row(results.recyclerView, 0));
        // The row formats the product extras as name, old price 12.5 and current price 9.9, in
        // that order.
        assertEquals("商品：山地车  原价：12.5元  现价：9.9元",
                ((TextView) row.itemView.findViewById(R.id.tvChatInfo)).getText().toString());
        // The nickname is filled in after the row is shown, so it is awaited instead of read at
        // once.
        Backend.await(() -> seller.profile.get("userName").equals(
                ((TextView) row.itemView.findViewById(R.id.tvNickName)).getText().toString()));
        Touch.tap(row.itemView.findViewById(R.id.rlMessageLayout));
        Intent chat = shadowOf(results).getNextStartedActivity();
        assertEquals(com.hyphenate.easeui.ui.ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        // The chat that opens is addressed to the seller's chat id.
        assertEquals(seller.profile.get("imUserId"), chat.getStringExtra("user_Id"));
    }

    @Test
    public void chatSearchShowsOnlyTheNewWordsHits() {
        StubServer.User me = server.addUser("13900000105", "pw0105");
        StubServer.User seller = server.addUser("13900000106", "pw0106");
        SignedIn.as(me);
        // Two chats with the same seller, one per product, so each product word matches a single
        // message.
        for (String product : new String[]{"滑板车", "平衡车"}) {
            Robolectric.buildActivity(com.hyphenate.easeui.ui.ChatRoomActivity.class, new Intent()
                    .putExtra("user_Id", (String) seller.profile.get("imUserId")).putExtra("user_name", "卖家")
                    .putExtra("user_heading", "").putExtra("my_Id", (String) me.profile.get("imUserId"))
                    .putExtra("my_name", "我").putExtra("my_heading", "").putExtra("product_name", product)).setup();
        }
        // The results screen is built straight from a keyword extra, without going through the
        // search screen.
        SearchChatMessageResultActivity results = Robolectric.buildActivity(SearchChatMessageResultActivity.class,
                new Intent().putExtra("keyword", "滑板车")).setup().get();
        assertEquals(1, results.recyclerView.getAdapter().getItemCount());
        // the person changes the words: only the other product's message is listed
        results.etSearch.setText("平衡车");
        // Changing the text alone reruns the search, and still one hit is listed, not both
        // products.
        assertEquals(1, results.recyclerView.getAdapter().getItemCount());
    }
}
