package com.telvavio.yuyueba.app.ui.homepage;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.telvavio.yuyueba.app.model.HomeData;
import com.telvavio.yuyueba.stubserver.StubServer;
import com.telvavio.yuyueba.testing.Backend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.ApiUrls;
import app.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J05: the home feed shows the banners and the posts of the located city, picking a city changes it; the follow, recommend and category tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFeedJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void feedFollowsTheCity() {
        Member.publish(server.addUser("13400000021", "pw"), "新街口新开的咖啡馆", "南京市玄武区新街口");
        Member.publish(server.addUser("13400000022", "pw"), "陆家嘴夜景游船", "上海市浦东新区");
        Member.signIn(server);
        PreferenceHelper.getInstance().putString("locationCityName", "南京");
        PreferenceHelper.getInstance().putString("locationAreaName", "玄武区");
        PreferenceHelper.getInstance().putString("locationDepth", "3");
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        NewHomePageFragment home = new NewHomePageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        Backend.await(() -> home.feedItems != null);
        assertEquals(2, home.bannerList.size());
        assertEquals(Arrays.asList("新街口新开的咖啡馆"), posts(home));
        // the feed gets room under the banner: its row is laid out on a phone-sized screen
        View screen = host.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 1600);
        assertTrue(home.recyclerView.getChildCount() > 0);

        home.llAreaLayout.performClick();
        Intent pick = Member.next(host, CityPickerActivity.class);
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, pick).setup().get();
        picker.etSearch.setText("上海");
        picker.listviewSearchResult.performItemClick(null, 0, 0);
        Backend.await(() -> posts(home).equals(Arrays.asList("陆家嘴夜景游船")));
        assertEquals("上海", home.tvArea.getText().toString());
    }

    @Test
    public void followAndRecommendTabs() {
        StubServer.User author = server.addUser("13400000023", "pw");
        Member.publish(author, "平江路晨跑约伴", "苏州市姑苏区", "classifies[0].classifyId", "111");
        Member.publish(server.addUser("13400000024", "pw"), "金鸡湖灯会攻略", "苏州市工业园区");
        StubServer.User me = Member.signIn(server);
        Member.get(ApiUrls.FOLLOW_USER + "?concernUserId=" + me.userId + "&beConcernUserId=" + author.userId);
        PreferenceHelper.getInstance().putString("locationCityName", "苏州");
        PreferenceHelper.getInstance().putString("locationAreaName", "姑苏区");
        PreferenceHelper.getInstance().putString("locationDepth", "3");
        HomePageListActivity list = Robolectric.setupActivity(HomePageListActivity.class);
        Backend.await(() -> list.fragments != null);
        assertEquals(4, list.fragments.size());
        HomeFollowFragment follow = (HomeFollowFragment) list.fragments.get(0);
        HomeChildFragment recommend = (HomeChildFragment) list.fragments.get(1);
        Backend.await(() -> follow.items != null && recommend.dataList != null);
        assertEquals(Arrays.asList("平江路晨跑约伴"), texts(follow.items));
        assertTrue(texts(recommend.dataList).containsAll(Arrays.asList("平江路晨跑约伴", "金鸡湖灯会攻略")));
        // the 美食 tab lists the post published under its child category 餐厅
        CommonChildFragment food = (CommonChildFragment) list.fragments.get(2);
        Backend.await(() -> food.dataList != null);
        assertEquals(Arrays.asList("平江路晨跑约伴"), texts(food.dataList));
    }

    private static List<String> posts(NewHomePageFragment home) {
        return texts(home.feedItems);
    }

    private static List<String> texts(List<Object> items) {
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof HomeData.PromotePublishListEntity) {
                texts.add(((HomeData.PromotePublishListEntity) item).getPublishDetails());
            }
        }
        return texts;
    }
}
