/*
 * Mall home screen. onCreate binds views, registers with EventBus, sizes the status-bar
 * placeholder and requests the product category list; on success initPages builds a fixed home
 * page plus one fragment per category and links the tabs to the pager. The top bar and status bar
 * colours follow events: a banner colour from LoopingPicture events, and white when a non-home
 * page is selected or a home child scrolls. Jump events select page 1 or 2 after 500 ms, or store
 * the index in currentPage when the pages do not exist yet, and initPages then applies it. Cart,
 * order and rollback icons send users who are not logged in to WeChatLoginActivity.
 */
package com.telvavio.yuyueba.app.ui.mall;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.LoopingPicture;
import com.telvavio.yuyueba.app.model.ProductClassify;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.ui.login.WeChatLoginActivity;
import com.telvavio.yuyueba.app.ui.usercenter.myrollback.MyRollBackActivity;
import com.telvavio.yuyueba.app.ui.usercenter.userorder.UserOrderActivity;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.api.ApiUrls;
import app.util.ScreenUtils;
import app.util.PreferenceHelper;
import app.util.CommonDialogs;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 目的:商场主页面
 * */
public class MallActivity extends AppCompatActivity {

    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.llBackLayout)
    public LinearLayout llBackLayout;
    @BindView(R.id.ivSearch)
    public ImageView ivSearch;
    @BindView(R.id.ivProductCar)
    public ImageView ivProductCar;
    @BindView(R.id.tabLayout)
    public XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;
    @BindView(R.id.ivClassify)
    public ImageView ivClassify;
    @BindView(R.id.statusBarView)
    public View statusBarView;
    @BindView(R.id.llTopBarLayout)
    public LinearLayout llTopBarLayout;
    @BindView(R.id.ivDingDan)
    public ImageView ivDingDan;

    /**
     * Index 0 is the home fragment and index i is the child fragment for category i. The list is
     * created lazily and appended to, never cleared.
     */
    public List<Fragment> fragments;
    public MallFragmentPagerAdapter pagerAdapter;
    /**
     * The page initPages selects. Jump events set it to 1 or 2 when they arrive before the pages
     * are built.
     */
    public int currentPage = 0;
    /**
     * Null until the category request succeeds. After initPages it also holds the inserted home
     * entry at index 0.
     */
    public List<ProductClassify> productClassifies;
    @BindView(R.id.ivFanLi)
    public ImageView ivFanLi;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        // Binding must come before adjustStatusBarHeight and bindClickListeners, which use the
        // @BindView fields.
        ButterKnife.bind(this);
        //初始化总线
        EventBus.getDefault().register(this);

        adjustStatusBarHeight();
        tvTitle.setTextSize(22.0f);
        //载入产品分类
        loadProductClassifies();
        //绑定某些控件的点击事件
        bindClickListeners();
    }

    public final void loadProductClassifies() {
     // A failed request only shows a toast, so the pager stays empty.
     new ApiClient(this).get2(null, ApiUrls.PRODUCT_CLASSIFY_LIST, new MainThreadCallback() {

            @Override
            public void onError(String message) {
                CommonDialogs.showMessageToast(MallActivity.this,message);
            }

            @Override
            public void onSuccess(String response) {
                // An unparsable or empty response gives a null Result and is silently ignored.
                Result type = new Gson().fromJson(response,Result.class);
                if(type == null){
                    return;
                }
                if(type.getStatus() == 200){
                    // The data field is converted back to JSON and parsed again with a TypeToken,
                    // so the list elements come out as ProductClassify objects.
                    MallActivity.this.productClassifies = new Gson().fromJson(new Gson().toJson(type.getData()),new TypeToken<List<ProductClassify>>(){}.getType());
                    initPages(MallActivity.this.productClassifies);
                } else{
                    // Any status other than 200 shows the server's error message instead of
                    // building pages.
                    CommonDialogs.showMessageToast(MallActivity.this,type.getErrorMessage());
                }
            }
        });
    }

    public final void bindClickListeners() {
        this.llBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        this.ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到商城产品查找页面
                Intent intent = new Intent(MallActivity.this,SearchProductActivity.class);
                startActivity(intent);
            }
        });

        this.ivClassify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到商城产品分类页
                Intent intent = new Intent(MallActivity.this,SmallProductAsTypeActivity.class);
                startActivity(intent);
            }
        });

        this.ivProductCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login flag is read from preferences and defaults to false, so a missing flag
                // leads to the login screen.
                if(PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status",false)){
                    //跳转到商城购物车界面
                    Intent intent = new Intent(MallActivity.this,ProductCarActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MallActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        this.ivDingDan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status",false)){
                    Intent intent = new Intent(MallActivity.this, UserOrderActivity.class);
                    // pageIndex 0 asks the order screen to open on its first tab.
                    intent.putExtra("pageIndex",0);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MallActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        this.ivFanLi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PreferenceHelper.getInstance().getBooleanOrDefault("current_login_status",false)){
                    Intent intent = new Intent(MallActivity.this, MyRollBackActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MallActivity.this, WeChatLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /*
    目的: 给状态栏填充占位view
    * */
    public final void adjustStatusBarHeight() {
        // The params object is changed in place. Because this runs from onCreate before the first
        // layout, no setLayoutParams call is needed. Below KitKat the placeholder collapses to
        // zero height.
        ViewGroup.LayoutParams params = this.statusBarView.getLayoutParams();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            params.height = ScreenUtils.getStatusBarHeight(this);;
        } else {
            params.height = 0;
        }
    }

    /**
     * The passed list is the productClassifies field, and it is modified in place. After the
     * insert, tab titles and fragments line up by index: with 3 categories from the server the
     * list holds 4 entries and fragments holds the home page plus 3 child pages.
     */
    public final void initPages(List<ProductClassify> productClassifies) {
        if (this.fragments == null) {
            this.fragments = new ArrayList<>();
        }
        //先添加首页分类
        productClassifies.add(0,new ProductClassify(0,"首页"));
        //添加fragment
        this.fragments.add(new MallHomePageFragment());
        for(int i=0;i<productClassifies.size();i++){
            //给首页留出位置
            if (i > 0) {
                Fragment fragment = new MallChildFragment();
                Bundle bundle = new Bundle();
                // Each child page receives its category as a Serializable argument under
                // "productClassify".
                bundle.putSerializable("productClassify",productClassifies.get(i));
                fragment.setArguments(bundle);
                this.fragments.add(fragment);
            }
        }
        //初始化适配器
        this.pagerAdapter = new MallFragmentPagerAdapter(getSupportFragmentManager(),this.fragments,this,productClassifies);
        // A limit of size + 1 is larger than the page count (for 4 pages, a limit of 5), so every
        // page stays alive once it has been created.
        this.viewPager.setOffscreenPageLimit(productClassifies.size() + 1);
        this.viewPager.setAdapter(pagerAdapter);
        //设置viewpager的页面变化事件
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only non-home pages change the colour, and only after 500 ms. Selecting page 0
                // changes nothing here; the colour then changes only through the event handlers
                // below.
                if(position != 0){
                    //只要不是首页就全部不透明
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            llTopBarLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                            statusBarView.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    },500);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //将tablayout和viewpager关联到一起
        this.tabLayout.setupWithViewPager(this.viewPager);
        //设置跳转到哪个页面
        this.viewPager.setCurrentItem(this.currentPage);
    }

    /*
    目的: 深色背景图变色
       *
    @param loopingPicture
      */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBannerPageChange(LoopingPicture loopingPicture){
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so the
        // value has to be a colour string such as "#rrggbb".
        if( loopingPicture.getBackgroundColor() != null && !TextUtils.isEmpty(loopingPicture.getBackgroundColor())){
            this.llTopBarLayout.setBackgroundColor(Color.parseColor(loopingPicture.getBackgroundColor()));
            this.statusBarView.setBackgroundColor(Color.parseColor(loopingPicture.getBackgroundColor()));
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so events stop reaching a
        // destroyed activity.
        super.onDestroy();
        //注销总线
        EventBus.getDefault().unregister(this);
    }

    /*
    目的: 接收滚动apptopbar自动变色事件
     *
      */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMallHomeChildScrollChange(Map<String,String> maps){
        // EventBus delivers by parameter type, so every posted Map<String,String> reaches all
        // three Map handlers, and each one filters on its own "event" value.
        if(maps.containsKey("event") && maps.get("event").equals("MallHomeChildScrollChange")){
            this.llTopBarLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            this.statusBarView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
    }

    /*
    目的: 接受优选爆款事件的消息
     *
    @param maps
      */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpYouXuanBaoKuan(Map<String,String> maps){
        if(maps.containsKey("event") && maps.get("event").equals("JumpYouXuanBaoKuan")){
            //跳转到优选爆款页面
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Page 1, the first category after home, exists once the list is non-empty and
                    // the adapter is set. Before that, the index is stored and initPages applies
                    // it.
                    if(MallActivity.this.productClassifies != null && !MallActivity.this.productClassifies.isEmpty() && MallActivity.this.pagerAdapter != null){
                        MallActivity.this.viewPager.setCurrentItem(1);
                    } else {
                        MallActivity.this.currentPage = 1;
                    }
                }
            },500);
        }
    }

    /*
    目的:会员专区广播
       *
    @param maps
      */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpHuiYuanZhuanQu(Map<String,String> maps){
        if(maps.containsKey("event") && maps.get("event").equals("JumpHuiYuanZhuanQu")){
            //跳转到会员专区
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Index 2 needs at least three entries: home plus two categories.
                    if(MallActivity.this.productClassifies != null && MallActivity.this.productClassifies.size() > 2 && MallActivity.this.pagerAdapter != null){
                        MallActivity.this.viewPager.setCurrentItem(2);
                    } else {
                        MallActivity.this.currentPage = 2;
                    }
                }
            },500);
        }
    }

    @Override
    public void onResume() {
        // The Baidu statistics calls in onResume and onPause bracket the time spent on this page
        // under the name "MallActivity".
        super.onResume();
        //百度统计
        StatService.onPageStart(this, "MallActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        //百度统计
        StatService.onPageEnd(this, "MallActivity");
    }
}
