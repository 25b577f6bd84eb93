package com.telvavio.yuyueba;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvavio.yuyueba.fragment.HomeFragment;
import com.telvavio.yuyueba.ui.activity.FilterActivity;
import com.telvavio.yuyueba.fragment.MyFragment;
import com.telvavio.yuyueba.fragment.PublishFragment;
import com.githang.statusbar.StatusBarCompat;

/**
 * Bottom tabs swap three fragments inside main_fragment. The filter button opens FilterActivity
 * instead of switching tabs.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {


    @BindView(R.id.main_fragment)
    FrameLayout mainFragment;
    @BindView(R.id.home_image)
    ImageView homeImage;
    @BindView(R.id.home_text)
    TextView homeText;
    @BindView(R.id.home_layout)
    RelativeLayout homeLayout;
    @BindView(R.id.mid_img)
    ImageView midImg;
    @BindView(R.id.mid_text)
    TextView midText;
    @BindView(R.id.mid_layout)
    RelativeLayout midLayout;
    @BindView(R.id.my_image)
    ImageView myImage;
    @BindView(R.id.my_text)
    TextView myText;
    @BindView(R.id.my_layout)
    RelativeLayout myLayout;
    @BindView(R.id.filter_layout)
    RelativeLayout filterLayout;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    private Fragment myFragment, publishFragment, homeFragment, mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.statusBarColor), true);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout. The listeners below need it done first.
        ButterKnife.bind(this);
        //设置底部按钮的点击监听
        myLayout.setOnClickListener(this);
        midLayout.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);

        if (savedInstanceState != null) {
            // Drop fragments restored by the framework; fresh instances are added below.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (Class<?> c : new Class<?>[]{MyFragment.class, PublishFragment.class, HomeFragment.class}) {
                Fragment f = getSupportFragmentManager().findFragmentByTag(c.getName());
                if (f != null) {
                    ft.remove(f);
                }
            }
            ft.commit();
        }
        // Each fragment is created once and reused, so switching tabs keeps its view instead of
        // rebuilding it.
        myFragment = new MyFragment();
        publishFragment = new PublishFragment();
        homeFragment = new HomeFragment();
        initData();
    }

    /**
     * Home is added here directly because mFragment is still null, and switchFragment would try to
     * hide it.
     */
    private void initData() {
        //设置默认进入时显示的页面
        getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, homeFragment, homeFragment.getClass().getName()).commit();
        // mFragment must always name the fragment on screen, since switchFragment hides it on the
        // next switch.
        mFragment = homeFragment;
        homeLayout.setSelected(true);
        homeImage.setSelected(true);
        homeText.setSelected(true);
    }


    @Override
    public void onClick(View v) {
        // Each tab selects its own three views and deselects the other six. A new tab must update
        // every case.
        switch (v.getId()){
            case R.id.home_layout:
                homeLayout.setSelected(true);
                homeImage.setSelected(true);
                homeText.setSelected(true);
                midLayout.setSelected(false);
                midImg.setSelected(false);
                midText.setSelected(false);
                myLayout.setSelected(false);
                myImage.setSelected(false);
                myText.setSelected(false);
                switchFragment(homeFragment);
                break;
            case R.id.my_layout:
                myLayout.setSelected(true);
                myImage.setSelected(true);
                myText.setSelected(true);
                homeLayout.setSelected(false);
                homeImage.setSelected(false);
                homeText.setSelected(false);
                midLayout.setSelected(false);
                midImg.setSelected(false);
                midText.setSelected(false);
                switchFragment(myFragment);
                break;
            case R.id.mid_layout:
                midLayout.setSelected(true);
                midImg.setSelected(true);
                midText.setSelected(true);
                homeLayout.setSelected(false);
                homeImage.setSelected(false);
                homeText.setSelected(false);
                myLayout.setSelected(false);
                myImage.setSelected(false);
                myText.setSelected(false);
                switchFragment(publishFragment);
                break;
            // The selection is left unchanged, so the current tab stays highlighted.
            case R.id.filter_layout:
                startActivity(new Intent(MainActivity.this, FilterActivity.class));
                break;
        }
    }

    /**
     * Uses hide/show rather than replace, so fragments keep their views. Tapping the current tab
     * does nothing. A fragment is added on its first visit and shown on later ones.
     */
    private void switchFragment(Fragment fragment) {
        if (mFragment != fragment) {
            if (!fragment.isAdded()) { // 先判断是否被add过
                getSupportFragmentManager().beginTransaction().hide(mFragment).add(R.id.main_fragment, fragment, fragment.getClass().getName()).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                getSupportFragmentManager().beginTransaction().hide(mFragment).show(fragment).commit(); // 隐藏当前的fragment，显示下一个
            }
            mFragment = fragment;
        }
    }
}
