/*
 * Hosts the mission centre: three task fragments in a pager linked to tabs, opened on the tab the
 * launching intent asks for. It talks to its fragments through EventBus map events. Each return
 * from the background (onRestart) broadcasts a refresh event, and a "GoHomeToShare" event closes
 * the screen. Statistics page tracking starts in onResume and ends in onPause.
 */
package com.telvavio.yuyueba.app.ui.usercenter.missioncentre;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.widget.NoScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class MissionCentreActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tabLayout)
    public XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    public NoScrollViewPager viewPager;
    /**
     * Kept parallel to fragments: entry i is the tab label of fragment i, and the adapter reads
     * both lists by the same position.
     */
    public List<String> titles = new ArrayList<String>();
    public List<Fragment> fragments = new ArrayList<Fragment>();
    public MissionCentreFragmentPagerAdapter adapter;
    public int pageIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_centre);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // Defaults to 0 when the extra is absent; ViewPager clamps out-of-range values, so 7 opens
        // the last of the three tabs.
        pageIndex = getIntent().getIntExtra("pageIndex", 0);

        initViews();
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers by the posted object's class, so every Map posted in the app arrives here,
     * including this activity's own refresh event; only "GoHomeToShare" finishes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoHomeToShare(Map<String, String> map) {
        if (map.containsKey("event")) {
            if (map.get("event").equals("GoHomeToShare")) {
                finish();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 页面结束位置
        StatService.onPageEnd(this, "MissionCentreActivity");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Fragments stay alive while the activity is stopped, so this broadcast makes subscribed
        // task lists reload when the user comes back.
        Map<String, String> map = new HashMap<String, String>();
        map.put("event", "RefreshMissionCentre");
        EventBus.getDefault().post(map);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MissionCentreActivity");
    }

    public final void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void initViews() {
        titles.add("新手任务");
        titles.add("日常任务");
        titles.add("会员任务");

        fragments.add(new NoviceTaskFragment());
        fragments.add(new RoutineTaskFragment());
        fragments.add(new MemberTaskFragment());

        adapter = new MissionCentreFragmentPagerAdapter(getSupportFragmentManager(), fragments, MissionCentreActivity.this, titles);
        // Keeps one page on each side of the current one alive; from the middle tab all three stay
        // alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        // Must follow setAdapter so the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(pageIndex);
    }
}
