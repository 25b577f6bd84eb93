/*
 * First-run guide that pages through three drawable images in a ViewPager, with three dot
 * indicators and a start button that appears only on the last page. onCreate binds the views with
 * ButterKnife, builds the page ImageViews, reads any update info from the launching intent,
 * attaches the pager adapter and page listener, and finally wires the start button. The user
 * leaves the guide by tapping the start button, tapping the last image, or dragging past the last
 * page. Each of these exits clears the "first_login" preference, passes the update info to
 * MainActivity and finishes this activity. Page visibility is reported to Baidu Mobile Stats in
 * onResume and onPause.
 */
package com.telvavio.yuyueba.app.ui.launch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.model.GetUpdateMessageBean;
import com.telvavio.yuyueba.app.ui.tab.MainActivity;

import app.util.PreferenceHelper;

import java.util.ArrayList;

/**
 * 引导界面
 */

public class GuideActivity extends AppCompatActivity {

    @BindView(R.id.vp_guide)
    public ViewPager vpGuide;
    @BindView(R.id.ivPoint1)
    public ImageView ivPoint1;
    @BindView(R.id.ivPoint2)
    public ImageView ivPoint2;
    @BindView(R.id.ivPoint3)
    public ImageView ivPoint3;
    @BindView(R.id.ivStart)
    public ImageView ivStart;

    /**
     * Holds one ImageView per guideImageIds entry, in the same order. The pager adapter hands out
     * these same instances rather than creating new views.
     */
    public ArrayList<ImageView> guideImages;//引导图片源
    /**
     * The length of this array sets the page count, and its last index (3 - 1 = 2) is the page
     * from which the guide can be left.
     */
    public int[] guideImageIds = new int[]{R.drawable.guide_one, R.drawable.guide_two, R.drawable.guide_three};//引导图片
    /**
     * This stays null when the launching intent has no "updateVersionBean" extra, and it is passed
     * to MainActivity either way.
     */
    public GetUpdateMessageBean updateMessage = null;//更新信息

    /**
     * 初始化引导图
     */
    public final void initGuideImages() {
        guideImages = new ArrayList<>();
        for (int i = 0; i < guideImageIds.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide loads the drawable resource into the view, which center-crops it to fill the
            // page.
            Glide.with(this).load(guideImageIds[i]).into(imageView);
            guideImages.add(imageView);
        }
        // The extra is cast to GetUpdateMessageBean only when it is present.
        if(getIntent().getSerializableExtra("updateVersionBean")!=null){
            updateMessage = (GetUpdateMessageBean) getIntent().getSerializableExtra("updateVersionBean");
        }
    }


    /**
     * 设置启动按钮的点击监听
     */
    public final void setStartButtonListener() {
        ivStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writing false to "first_login" records that the guide has been seen, and this
                // happens before MainActivity starts.
                PreferenceHelper.getInstance().putBoolean("first_login", false);
                Intent intent = new Intent();
                intent.setClass(GuideActivity.this, MainActivity.class);
                intent.putExtra("updateVersionBean",updateMessage);
                startActivity(intent);
                // Finishing removes the guide from the back stack, so pressing Back in
                // MainActivity does not return here.
                finish();
            }
        });
    }

    /**
     * ViewPager设置
     */
    public void setupViewPager() {
        GuidePagerAdapter guidePagerAdapter = new GuidePagerAdapter(this);
        vpGuide.setAdapter(guidePagerAdapter);

        /** 使用匿名内部类，初始化解锁的标志变量 */
        vpGuide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /** 初始化解锁标志变量 */
            boolean settling = false;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 2 is the last page: its dot turns gray to mark it as current and the start
                // button appears, while the other pages hide the button. Any index above 2 matches
                // no case, so adding a guide image also needs a new case here.
                switch (position) {
                    case 0:
                        ivPoint1.setImageDrawable(getResources().getDrawable(R.drawable.icon_guide_point_gray));
                        ivPoint2.setImageDrawable(getResources().getDrawable(R.drawable.icon_guide_point_white));
                        ivPoint3.setImageDrawable(getResources().getDrawable(R.drawable.icon_guide_point_white));
                        ivStart.setVisibility(View.GONE);
                        break;
                    case 1:
                        ivPoint1.setImageDrawable(getResources().getDrawable(R.drawable.icon_guide_point_white));
                        ivPoint2.setImageDrawable(getResources().getDrawable(R.drawable.icon_guide_point_gray));
                        ivPoint3.setImageDrawable(getResources().getDrawable(R.drawable.icon_guide_point_white));
                        ivStart.setVisibility(View.GONE);
                        break;
                    case 2:
                        ivPoint1.setImageDrawable(getResources().getDrawable(R.drawable.icon_guide_point_white));
                        ivPoint2.setImageDrawable(getResources().getDrawable(R.drawable.icon_guide_point_white));
                        ivPoint3.setImageDrawable(getResources().getDrawable(R.drawable.icon_guide_point_gray));
                        ivStart.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The settling flag becomes false on DRAGGING, and true on SETTLING and after
                // IDLE. When the user swipes from page 1 to page 2, the sequence DRAGGING →
                // SETTLING → IDLE leaves the flag true, so the guide stays open. When the user
                // drags on page 2 and lets go, the pager may go straight to IDLE with the flag
                // false, which means an attempt to swipe past the end, and the guide exits.
                switch (state) {
                    /** 手指放开后进入此状态 */
                    case ViewPager.SCROLL_STATE_IDLE:
                        /** 如果当前索引是最后一项，并且标志变量为 false */
                        if (vpGuide.getCurrentItem() == guideImageIds.length - 1 && !settling) {
                            PreferenceHelper.getInstance().putBoolean("first_login", false);
                            Intent intent = new Intent();
                            intent.setClass(GuideActivity.this, MainActivity.class);
                            intent.putExtra("updateVersionBean",updateMessage);
                            startActivity(intent);
                            finish();
                        }
                        /**  初始化解锁标志变量 */
                        settling = true;
                        break;
                    /**  进行滚动 */
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        settling = false;
                        break;
                    /** 在滚动之后的状态 */
                    case ViewPager.SCROLL_STATE_SETTLING:
                        settling = true;
                        break;
                }
            }
        });
    }

    /**
     * ----------------------------------图片适配器类---------------------------------
     */
    public class GuidePagerAdapter extends PagerAdapter {
        public Context context;

        public GuidePagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The page count equals the number of built images, 3, so initGuideImages must run
            // before this adapter is attached.
            return guideImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = guideImages.get(position);
            // destroyItem removes this same cached view, which lets it be added again when the
            // page is instantiated later.
            container.addView(imageView);

            // Only a tap on the last page's image leaves the guide; taps on earlier pages do
            // nothing. The listener is set again each time the page is instantiated.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (position == guideImageIds.length - 1) {
                        PreferenceHelper.getInstance().putBoolean("first_login", false);
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("updateVersionBean",updateMessage);
                        // Only this exit path adds FLAG_ACTIVITY_CLEAR_TOP; the other two start
                        // MainActivity without extra flags.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);

        // The order matters: the pager adapter reads guideImages, so the images must be built
        // before setupViewPager runs.
        initGuideImages();
        setupViewPager();
        setStartButtonListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name matches the one in onResume, so each start is paired with an end.
        StatService.onPageEnd(this, "GuideActivity");
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "GuideActivity");
    }
}
