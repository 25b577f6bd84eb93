package com.telvavio.yuyueba.app.ui.homepage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.HomeData;
import com.telvavio.yuyueba.app.ui.ads.InfoVideoAdsActivity;
import com.telvavio.yuyueba.app.ui.publish.InfoPublishActivity;
import com.telvavio.yuyueba.app.ui.publish.PublishHomeActivity;
import com.telvavio.yuyueba.app.widget.IdentityImageView;
import com.telvavio.yuyueba.stubserver.MerchantEndpoints;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.api.ApiUrls;
import app.util.CityPicker2;
import app.util.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed shows the banners and the posts of the located city (one published on a category screen, by the area it picked), picking a city changes it; the follow, recommend and category tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomePageFeedJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startBackend() {
        server = Backend.server();
    }

    @Test
    public void feedFollowsTheCity() throws Exception {
        // a 杭州 user publishes under 美食 on the category publish screen, which sends the place name alone as the address
        Member.signIn(server);
        System.setProperty("yuyueba.location", "30.25,120.15,浙江省,杭州市,西湖区,西湖文化广场");
        try {
            publishUnderFood("西湖边新开的杭帮菜馆");
        } finally {
            System.clearProperty("yuyueba.location");
        }
        Member.publish(server.addUser("13400000022", "pw"), "陆家嘴夜景游船", "上海市浦东新区");
        NewHomePageFragment home = homeTab("杭州", "西湖区");
        FragmentActivity host = (FragmentActivity) home.getActivity();
        Backend.await(() -> home.feedItems != null);
        assertEquals(2, home.bannerList.size());
        // the banner's backdrop shows behind it and its colour tints the top bar
        Backend.await(() -> home.bannerBgContainer.getChildCount() == 2 && ((ImageView) home.bannerBgContainer.getChildAt(0)).getDrawable() != null);
        assertEquals(Color.parseColor("#3a6fd8"), ((ColorDrawable) home.llTopBarLayout.getBackground()).getColor());
        assertEquals(Arrays.asList("西湖边新开的杭帮菜馆"), posts(home));
        // on the host's default screen the feed's row shows under the header, and the header scrolls away over it
        int rowTop = feedTop(host);
        assertTrue(home.recyclerView.getChildCount() > 0 && rowTop < host.getResources().getDisplayMetrics().heightPixels);
        drag(host, home.recyclerView, -300);
        assertTrue(feedTop(host) < rowTop - 200);
        // dragged down, the feed brings the header back before a pull refreshes it
        View header = home.refreshLayout.getChildAt(0);
        drag(host, home.recyclerView, 300);
        assertEquals(rowTop, feedTop(host));
        assertEquals(View.GONE, header.getVisibility());
        drag(host, home.recyclerView, 300);
        assertEquals(View.VISIBLE, header.getVisibility());
        Backend.await(() -> home.feedItems != null && !home.feedItems.isEmpty());
        // a person opens the post by touching its row where it shows
        Touch.tap(home.recyclerView.getChildAt(0).findViewById(R.id.rlItemLayout));
        Member.next(host, InfoDetailActivity.class);
        // the 美食 tab of the city lists it too
        HomePageListActivity list = Robolectric.setupActivity(HomePageListActivity.class);
        Backend.await(() -> list.fragments != null);
        CommonChildFragment food = (CommonChildFragment) list.fragments.get(2);
        Backend.await(() -> food.dataList != null);
        assertEquals(Arrays.asList("西湖边新开的杭帮菜馆"), texts(food.dataList));

        Touch.tap(home.llAreaLayout);
        Intent pick = Member.next(host, CityPickerActivity.class);
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, pick).setup().get();
        picker.etSearch.setText("上海");
        Touch.tap(Touch.item(picker.listviewSearchResult, 0));
        Backend.await(() -> posts(home).equals(Arrays.asList("陆家嘴夜景游船")));
        assertEquals("上海", home.tvArea.getText().toString());
    }

    /** Publishes a post with a photo under the first category from the category publish screens, shown in 浙江省/杭州市/西湖区. */
    private static void publishUnderFood(String text) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        PublishHomeActivity start = Robolectric.setupActivity(PublishHomeActivity.class);
        Backend.await(() -> start.publishTypeAdapter != null);
        Touch.tap(Touch.row(start.recyclerViewPublishType, 0).findViewById(R.id.llItemLayout));
        InfoPublishActivity info = Robolectric.buildActivity(InfoPublishActivity.class, Member.next(start, InfoPublishActivity.class)).setup().get();
        Backend.await(() -> info.longitude != 0);
        info.etContent.setText(text);
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        info.onActivityResult(136, Activity.RESULT_OK, new Intent().putStringArrayListExtra("PHOTOS", new ArrayList<>(Arrays.asList(photo.getPath()))));
        Touch.tap(info.rlSelectTouFangLayout);
        CityPicker2 area = info.citySelector;
        int province = area.provinceNames.indexOf("浙江省");
        int city = area.cityNames.get(province).indexOf("杭州市");
        area.pickerView.setSelectOptions(province, city, area.districtNames.get(province).get(city).indexOf("西湖区"));
        Touch.tap((View) org.robolectric.util.ReflectionHelpers.callInstanceMethod(area.pickerView, "getSubmitView"));
        Touch.tap(info.btnPublish);
        Backend.await(info::isFinishing);
    }

    /** A person's drag of dy px on the view, from the end of its shown part it leaves, in steps. */
    private static void drag(FragmentActivity host, View view, int dy) {
        feedTop(host);
        android.graphics.Rect seen = new android.graphics.Rect();
        view.getGlobalVisibleRect(seen);
        float x = seen.exactCenterX();
        float y = dy < 0 ? seen.bottom - 10 : seen.top + 10;
        View window = host.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 220, MotionEvent.ACTION_UP, x, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the screen out at the host's default size; the window top of the feed's first row. */
    private static int feedTop(FragmentActivity host) {
        View screen = host.getWindow().getDecorView();
        DisplayMetrics size = host.getResources().getDisplayMetrics();
        screen.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, size.widthPixels, size.heightPixels);
        int[] at = new int[2];
        ((NewHomePageFragment) host.getSupportFragmentManager().getFragments().get(0)).recyclerView.getChildAt(0).getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void followAndRecommendTabs() {
        StubServer.User author = server.addUser("13400000023", "pw");
        Member.publish(author, "平江路晨跑约伴", "苏州市姑苏区", "classifies[0].classifyId", "111");
        Member.publish(server.addUser("13400000024", "pw"), "金鸡湖灯会攻略", "苏州市工业园区");
        StubServer.User me = Member.signIn(server);
        Member.get(ApiUrls.FOLLOW_USER + "?concernUserId=" + me.userId + "&beConcernUserId=" + author.userId);
        inCity("苏州", "姑苏区");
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

    @Test
    public void videoPostPaysItsRewardOnce() {
        // a 南京 user opens the lists from the home tab; the recommend tab shows the merchant's video post
        StubServer.User me = Member.signIn(server);
        NewHomePageFragment home = homeTab("南京", "秦淮区");
        FragmentActivity host = (FragmentActivity) home.getActivity();
        Backend.await(() -> home.bannerList != null);
        Touch.tap(home.rlActivity2);
        HomePageListActivity list = Robolectric.buildActivity(HomePageListActivity.class, Member.next(host, HomePageListActivity.class)).setup().get();
        Backend.await(() -> list.fragments != null);
        HomeChildFragment recommend = (HomeChildFragment) list.fragments.get(1);
        Backend.await(() -> recommend.dataList != null);
        assertEquals(Arrays.asList("video/qinhuai.mp4"), texts(recommend.dataList));
        // watched to its end, the video pays its 30 once; a second watch is refused
        for (String answer : new String[]{"+30先先贝", "已领取过奖励"}) {
            Touch.tap(Touch.row(recommend.recyclerView, 0).findViewById(R.id.rlItemLayout));
            InfoVideoAdsActivity video = Robolectric.buildActivity(InfoVideoAdsActivity.class, Member.next(list, InfoVideoAdsActivity.class)).setup().get();
            Touch.tap(video.ivPlayVideo);
            Backend.await(() -> answer.equals(ShadowToast.getTextOfLatestToast()) || ShadowDialog.getLatestDialog() != null
                    && answer.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvRewardCount)).getText().toString()));
            assertEquals(30, me.profile.get("userScoreCount"));
        }
    }

    /** The user's located city and district, as the home tab keeps them. */
    private static void inCity(String city, String district) {
        PreferenceHelper.getInstance().putString("locationCityName", city);
        PreferenceHelper.getInstance().putString("locationAreaName", district);
        PreferenceHelper.getInstance().putString("locationDepth", "3");
    }

    /** The home tab, shown for a user located in the city and district. */
    private static NewHomePageFragment homeTab(String city, String district) {
        inCity(city, district);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        NewHomePageFragment home = new NewHomePageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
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

    @Test
    public void cityPickerFindsNothingForAnUnknownName() {
        NewHomePageFragment home = homeTab("杭州", "西湖区");
        FragmentActivity host = (FragmentActivity) home.getActivity();
        Touch.tap(home.llAreaLayout);
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, Member.next(host, CityPickerActivity.class)).setup().get();
        picker.etSearch.setText("上海");
        int[] at = new int[2];
        Touch.item(picker.listviewSearchResult, 0).getLocationInWindow(at);
        // typed on to a name no city has, the picker says it has none; a touch where 上海 showed picks nothing
        picker.etSearch.setText("上海滩");
        Touch.frames(picker.getWindow().getDecorView());
        View window = picker.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + 10, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at[0] + 20, at[1] + 10, 0));
        Touch.frames(window);
        assertTrue(picker.emptyView.isShown());
        assertTrue(!picker.isFinishing());
        // nor does one on its 暂无数据: the full list under it stays out of reach
        Touch.tap(picker.emptyView);
        assertTrue(!picker.isFinishing());
    }

    @Test
    public void categoryTabEmptiesForACityWithoutItsPosts() {
        // a 西安 user's 美食 tab lists the post under 餐厅; picking 兰州, where 美食 has none, shows the empty view
        int post = Member.publish(server.addUser("13400000025", "pw"), "回民街泡馍小馆", "西安市莲湖区", "classifies[0].classifyId", "111");
        try {
            Member.signIn(server);
            inCity("西安", "莲湖区");
            HomePageListActivity list = Robolectric.setupActivity(HomePageListActivity.class);
            Backend.await(() -> list.fragments != null);
            CommonChildFragment food = (CommonChildFragment) list.fragments.get(2);
            Backend.await(() -> food.dataList != null);
            assertEquals(Arrays.asList("回民街泡馍小馆"), texts(food.dataList));
            Touch.tap(list.llAreaLayout);
            CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, Member.next(list, CityPickerActivity.class)).setup().get();
            picker.etSearch.setText("兰州");
            Touch.tap(Touch.item(picker.listviewSearchResult, 0));
            Backend.await(() -> food.rlEmptyLayout.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, food.llRecyclerLayout.getVisibility());
        } finally {
            // taken down, so the other tests' feeds don't list it
            MerchantEndpoints.current.post(post).put("status", 0);
        }
    }

    @Test
    public void recommendTabFollowsThePickedCity() {
        // a 西安 user picks 兰州: the recommend tab then lists 兰州's post, not 西安's
        int here = Member.publish(server.addUser("13400000028", "pw"), "大雁塔夜游", "西安市雁塔区");
        int there = Member.publish(server.addUser("13400000029", "pw"), "中山桥黄河夜景", "兰州市城关区");
        try {
            Member.signIn(server);
            inCity("西安", "雁塔区");
            HomePageListActivity list = Robolectric.setupActivity(HomePageListActivity.class);
            Backend.await(() -> list.fragments != null);
            HomeChildFragment recommend = (HomeChildFragment) list.fragments.get(1);
            Backend.await(() -> recommend.dataList != null);
            Touch.tap(list.llAreaLayout);
            CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, Member.next(list, CityPickerActivity.class)).setup().get();
            picker.etSearch.setText("兰州");
            Touch.tap(Touch.item(picker.listviewSearchResult, 0));
            Backend.await(() -> texts(recommend.dataList).equals(Arrays.asList("中山桥黄河夜景")));
        } finally {
            MerchantEndpoints.current.post(here).put("status", 0);
            MerchantEndpoints.current.post(there).put("status", 0);
        }
    }

    @Test
    public void rowOfAVipShowsNoBadgeForTheNextPost() {
        // a 成都 user's 美食 tab shows a VIP's post with the VIP badge; picking 重庆, the row shows another's post, without it
        int vip = Member.publish(server.addUser("13400000026", "pw"), "春熙路火锅", "成都市锦江区", "classifies[0].classifyId", "111");
        int plain = Member.publish(server.addUser("13400000027", "pw"), "解放碑小面", "重庆市渝中区", "classifies[0].classifyId", "111");
        MerchantEndpoints.current.post(vip).put("isVip", 1);
        try {
            Member.signIn(server);
            inCity("成都", "锦江区");
            HomePageListActivity list = Robolectric.setupActivity(HomePageListActivity.class);
            Backend.await(() -> list.fragments != null);
            CommonChildFragment food = (CommonChildFragment) list.fragments.get(2);
            Backend.await(() -> food.dataList != null);
            IdentityImageView head = Touch.row(food.recyclerView, 0).findViewById(R.id.ivHeadImg);
            Backend.await(() -> head.getSmallCircleImageView().getDrawable() != null);
            Touch.tap(list.llAreaLayout);
            CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, Member.next(list, CityPickerActivity.class)).setup().get();
            picker.etSearch.setText("重庆");
            Touch.tap(Touch.item(picker.listviewSearchResult, 0));
            Backend.await(() -> texts(food.dataList).equals(Arrays.asList("解放碑小面")));
            IdentityImageView next = Touch.row(food.recyclerView, 0).findViewById(R.id.ivHeadImg);
            assertEquals(null, next.getSmallCircleImageView().getDrawable());
            assertEquals(0.3f, next.radiusScale, 0f);
        } finally {
            MerchantEndpoints.current.post(vip).put("status", 0);
            MerchantEndpoints.current.post(plain).put("status", 0);
        }
    }

    @Test
    public void listsOpenOnTheDefaultCityWhenLocationIsDenied() {
        // with no saved area, the lists ask for the location; the user denies it, and the tabs open on the default city
        PreferenceHelper.getInstance().putString("locationAreaName", "");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomePageListActivity list = Robolectric.setupActivity(HomePageListActivity.class);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(list).getLastRequestedPermission();
        list.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        Backend.await(() -> list.fragments != null);
        assertEquals("郑州", list.tvArea.getText().toString());
    }
}
