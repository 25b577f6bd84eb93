/*
 * Checks the recommend-purchase list, its detail screens and the recommend icon on search cards,
 * all against a shared StubServer. Purchases are seeded straight into the endpoints for a
 * signed-in user, with an unsigned buyer listed as the purchaser. The test then checks navigation
 * by post id, record id and product id. Later a second user buys a 上推荐 of 50 shows on
 * ShangTuiJianActivity, and the buyer reads the post 50 times. The icon must then disappear. The
 * card helper runs a new search for each check, so it sees the server state at that moment.
 */
package com.telvavio.yuyueba.app.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.ui.business.stj.ShangTuiJianActivity;
import com.telvavio.yuyueba.app.ui.homepage.InfoDetailActivity;
import com.telvavio.yuyueba.app.ui.homepage.SearchResultActivity;
import com.telvavio.yuyueba.app.ui.mall.SearchProductResultActivity;
import com.telvavio.yuyueba.app.ui.usercenter.recommend.BusinessBuyPeopleListActivity;
import com.telvavio.yuyueba.app.ui.usercenter.recommend.BusinessRecommendDetailActivity;
import com.telvavio.yuyueba.app.ui.usercenter.recommend.RecommendBuyListActivity;
import com.telvavio.yuyueba.app.ui.usercenter.recommend.RecommendBuyListRecyclerAdapter;
import com.telvavio.yuyueba.app.ui.usercenter.recommend.UserRecommendDetailActivity;
import com.telvavio.yuyueba.stubserver.MerchantEndpoints;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.stubserver.UserToolsEndpoints;
import com.telvavio.yuyueba.testing.Backend;
import com.telvavio.yuyueba.testing.Touch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My recommend-traffic purchases, a post's purchase opening its detail, a product purchase's stats and the users who bought through it. */
@RunWith(RobolectricTestRunner.class)
public class RecommendJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void purchasesStatsBuyers() {
        // The buyer is only created here; it is signed in later so that it can read the shop's
        // post.
        StubServer.User buyer = Customer.create(server);
        StubServer.User me = Customer.signIn(Customer.create(server));
        int post = MerchantEndpoints.current.post(me, "周末亲子活动", 2, 1);
        // Two purchases by me, both listing the buyer: the first is made with 1 and the post id,
        // the second with 2 and product 101, and the second's record id is kept for its detail
        // screen.
        UserToolsEndpoints.current.recommend(me, 1, post, "周末亲子活动", 100, 30, Arrays.asList(buyer.userId));
        int record = UserToolsEndpoints.current.recommend(me, 2, 101, "红富士苹果", 100, 50, Arrays.asList(buyer.userId));

        RecommendBuyListActivity list = Robolectric.setupActivity(RecommendBuyListActivity.class);
        RecyclerView rows = Customer.find(list.getWindow().getDecorView(), RecyclerView.class);
        // Waits until both purchases are listed.
        Backend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // A post's purchase opens the post's promotion detail.
        Touch.tap(((RecommendBuyListRecyclerAdapter.RecommendBuyViewHolder) rows.findViewHolderForAdapterPosition(0)).itemLayout);
        assertEquals(post, Customer.next(list, UserRecommendDetailActivity.class).getIntExtra("publishId", 0));

        // The detail screen is opened directly with the recordId of the product purchase.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessRecommendDetailActivity.class).putExtra("recordId", record);
        BusinessRecommendDetailActivity detail = Robolectric.buildActivity(BusinessRecommendDetailActivity.class, intent).setup().get();
        Backend.await(() -> Customer.texts(detail.getWindow().getDecorView()).contains("红富士苹果"));
        Touch.tap(detail.findViewById(R.id.tvLookDianXuanDetail));
        Intent people = Customer.next(detail, BusinessBuyPeopleListActivity.class);
        // The buyers screen must receive productId 101, the same product id given to recommend.
        assertEquals(101, people.getIntExtra("productId", 0));
        BusinessBuyPeopleListActivity buyers = Robolectric.buildActivity(BusinessBuyPeopleListActivity.class, people).setup().get();
        Backend.await(() -> buyers.shareList != null && buyers.shareList.size() == 1);
        assertEquals(buyer.profile.get("userName"), buyers.shareList.get(0).getUserName());

        // While views are left, the bought recommends mark the post's and the product's cards.
        assertTrue(card("周末亲子活动").findViewById(R.id.ivRecommendIcon).isShown());
        SearchProductResultActivity products = Robolectric.buildActivity(SearchProductResultActivity.class,
                new Intent().putExtra("keyword", "红富士苹果")).setup().get();
        Backend.await(() -> products.products != null);
        assertTrue(Touch.row(products.recyclerView, 0).findViewById(R.id.ivRecommendIcon).isShown());

        // A 上推荐 bought on its screen (自定义推广, the least it sells: 50 shows) marks the card until 50 reads use them.
        StubServer.User shop = Customer.signIn(Customer.create(server));
        // shop is now the signed-in user, with a balance of 250.
        shop.profile.put("userRechargeScore", 250);
        int mine = com.telvavio.yuyueba.app.ui.homepage.Member.publish(shop, "秋日果园采摘", "成都市锦江区");
        ShangTuiJianActivity stj = Robolectric.buildActivity(ShangTuiJianActivity.class, new Intent().putExtra("isBusiness", 1)).setup().get();
        // Waits until the screen has loaded shop's only post and the 250 balance.
        Backend.await(() -> stj.publishId == mine && stj.balance == 250);
        assertEquals("10000", stj.tvStjMoneyJiSu.getText().toString());
        Touch.frames(stj.getWindow().getDecorView());
        // Child 0 of tabLayout is the tab strip, and its child 1 is the second tab, the custom
        // promotion that the comment above names.
        Touch.tap(((ViewGroup) stj.tabLayout.getChildAt(0)).getChildAt(1));
        Touch.tap(stj.tvTuiJianCountsItem1);
        Touch.tap(stj.btnStjPayCustom);
        // The purchase must spend the whole 250 balance: the wait ends only when the server
        // profile holds exactly 0.
        Backend.await(() -> Integer.valueOf(0).equals(shop.profile.get("userRechargeScore")));
        // Signing the buyer in makes the reads below come from a user other than the shop.
        Customer.signIn(buyer);
        View card = card("秋日果园采摘");
        assertTrue(card.findViewById(R.id.ivRecommendIcon).isShown());
        // One read per bought show: each tap starts InfoDetailActivity from the card's activity,
        // and the loop waits for publishDetail before the next read.
        for (int i = 0; i < 50; i++) {
            Touch.tap(card.findViewById(R.id.llItemLayout));
            InfoDetailActivity read = Robolectric.buildActivity(InfoDetailActivity.class,
                    Customer.next((Activity) card.getContext(), InfoDetailActivity.class)).setup().get();
            Backend.await(() -> read.publishDetail != null);
        }
        // A new search after the 50th read must show the card without the recommend icon.
        assertFalse(card("秋日果园采摘").findViewById(R.id.ivRecommendIcon).isShown());
    }

    /** The first card that a search of the keyword finds. */
    private static View card(String keyword) {
        // A new SearchResultActivity is built on each call, and row 0 is returned once resultList
        // has loaded.
        SearchResultActivity posts = Robolectric.buildActivity(SearchResultActivity.class, new Intent().putExtra("keyword", keyword)).setup().get();
        Backend.await(() -> posts.resultList != null);
        return Touch.row(posts.recyclerView, 0);
    }
}
