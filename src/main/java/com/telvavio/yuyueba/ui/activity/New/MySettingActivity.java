/*
 * Runs the settings screen: it shows the cache size, asks for confirmation in a popup before
 * clearing the cache, opens the password, feedback and about screens, and logs out. onCreate loads
 * the stored user detail before views are bound and listeners are attached, so the user id is
 * already there when logout runs. Logout removes the push alias for that user id, posts an "exit"
 * UpdateEvent on the default EventBus for other screens to react to, and closes this screen.
 * onResume and onPause report page start and end to Baidu statistics.
 */
package com.telvavio.yuyueba.ui.activity.New;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.telvavio.yuyueba.DBUtils.DBUtils;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.bean.UserDetailBean;
import com.telvavio.yuyueba.bean.newbean.UpdateEvent;
import com.telvavio.yuyueba.ui.activity.AboutWeActvity;
import com.telvavio.yuyueba.app.ui.usercenter.FeedBackActivity;
import app.util.CacheUtils;
import app.util.ToastUtil;
import com.githang.statusbar.StatusBarCompat;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的设置界面
 */

public class MySettingActivity extends AppCompatActivity {
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rl_clear_cache;//清理缓存
    @BindView(R.id.tv_cache_num)
    TextView tv_cache_num;//缓存大小
    @BindView(R.id.rl_modify_password)
    RelativeLayout rl_modify_password;//修改密码
    @BindView(R.id.rl_advice_submit)
    RelativeLayout rl_advice_submit;//意见提交
    @BindView(R.id.rl_about_app)
    RelativeLayout rl_about_app;//关于我们
    @BindView(R.id.bt_exit)
    Button bt_exit;//退出登录
    /**
     * Placeholder until onCreate replaces it with the user detail read from the local database;
     * logout reads the user id from it.
     */
    private UserDetailBean userBean = new UserDetailBean();

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same page name as onPageEnd in onPause so the statistics service can pair the
        // two calls.
        StatService.onPageStart(this, "MySettingActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "MySettingActivity");
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting);
        int color = getResources().getColor(R.color.statusBarColor);
        StatusBarCompat.setStatusBarColor(this, color, true);
        // Loads the user before initView attaches the logout listener that depends on it.
        userBean = DBUtils.queryUserDetail(this);
        // Must run after setContentView, because binding looks up the annotated views in the
        // content layout, and before initView, which uses those fields.
        ButterKnife.bind(this);
        initView();
    }

    public void initView(){
        //获取缓存大小
        try {
            // If computing the size throws, the exception is only printed and the label keeps its
            // layout text.
            tv_cache_num.setText(CacheUtils.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //清理缓存
        rl_clear_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIsOpenPopwin();
            }
        });
        //修改密码
        rl_modify_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MySettingActivity.this,UpdatePassWodActivity.class);
                startActivity(intent);
            }
        });
        //意见提交
        rl_advice_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MySettingActivity.this,FeedBackActivity.class);
                startActivity(intent);
            }
        });
        //关于我们
        rl_about_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MySettingActivity.this, AboutWeActvity.class);
                startActivity(intent);
            }
        });
        //退出登录
        bt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored user id must be a decimal integer string, because it is parsed to the
                // int argument of the alias removal call.
                JPushInterface.deleteAlias(MySettingActivity.this, Integer.parseInt(userBean.getUserId()));
                // Posted before finish so subscribers receive the "exit" event while this screen
                // is still closing.
                EventBus.getDefault().post(new UpdateEvent("exit"));
                finish();
            }
        });
    }

    /**
     * Builds a confirmation popup that fills the window; cancel only dismisses it, while confirm
     * dismisses it, clears the cache and resets the size label.
     */
    private void showIsOpenPopwin() {
        try {
            View view =  LayoutInflater.from(this).inflate( R.layout.popwin_delete_cache, null);
            // Both dimensions are MATCH_PARENT and the popup is focusable, so it covers the screen
            // and takes touches and the back key until dismissed.
            final PopupWindow popwin = new PopupWindow(view,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT,true);
            // The clear-cache row only supplies the window to attach to; Gravity.CENTER with zero
            // offsets centres the popup.
            popwin.showAtLocation(rl_clear_cache, Gravity.CENTER, 0, 0);

            TextView tv_canel = view.findViewById(R.id.tv_canel);
            TextView tv_save = view.findViewById(R.id.tv_save);
            TextView tv_num = view.findViewById(R.id.tv_num);
            TextView tv_text = view.findViewById(R.id.tv_text);

            // The size is computed again when the popup opens, so it can differ from the label set
            // in initView.
            tv_num.setText("当前缓存"+ CacheUtils.getTotalCacheSize(this));
            tv_canel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popwin.dismiss();
                }
            });

            tv_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popwin.dismiss();
                    try {
                        // The toast is shown before clearCache runs, so it appears even if
                        // clearing then throws.
                        ToastUtil.showShortToast(MySettingActivity.this, "清理成功！");
                        CacheUtils.clearCache(MySettingActivity.this);
                        // The label is set to a fixed "0.00M" rather than measured again after
                        // clearing.
                        tv_cache_num.setText("0.00M");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Any failure while inflating or showing the popup is printed and no popup appears.
            e.printStackTrace();
        }
    }

    // 返回
    @OnClick(R.id.ll_back)
    void back() {
        // Bound to the back view by ButterKnife; closing the screen returns to the previous
        // activity.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
