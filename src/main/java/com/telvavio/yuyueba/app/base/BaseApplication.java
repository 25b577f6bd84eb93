/*
 * Application entry point that sets up third-party SDKs and global defaults once per process. A
 * static block sets the refresh header and footer used by SmartRefreshLayout. onCreate first sets
 * a WebView data-directory suffix for processes other than the main one. It then starts push,
 * sharing, preference storage, chat with its offline-push settings, identity verification and ads,
 * and only then publishes the instance. The memory callbacks clear or trim Glide's memory cache.
 */
package com.telvavio.yuyueba.app.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.webkit.WebView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.security.rp.RPSDK;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.push.EMPushConfig;
import com.hyphenate.push.EMPushHelper;
import com.hyphenate.push.EMPushType;
import com.hyphenate.push.PushListener;
import com.mob.MobSDK;
import com.qq.e.comm.managers.GDTADManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.util.PreferenceHelper;

import java.util.List;

public class BaseApplication  extends Application implements ComponentCallbacks2 {

    public static Context applicationContext;
    /**
     * Assigned only at the end of onCreate, so getInstance returns null until every SDK above it
     * has been set up.
     */
    public static BaseApplication instance;

    static {

        // Runs when the class loads, before any refresh layout is created, so every layout in the
        // app gets these defaults. The header uses white and darker_gray as its primary colours,
        // and the footer uses a drawable size of 20.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, refreshLayout) -> {
                    refreshLayout.setPrimaryColorsId(R.color.white, android.R.color.darker_gray);//全局设置
                    return new ClassicsHeader(context);//指定为经典Header
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, refreshLayout) ->
                new ClassicsFooter(context).setDrawableSize(20));//指定为经典Footer

    }

    /**
     * Static and set back to true in each onCreate, so the flag is shared by the whole process and
     * starts each process as true.
     */
    public static boolean canShowEduDialog = true;
    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Created when the class loads and shared by everyone, with room for one stream at a time on
     * the music audio stream.
     */
    public static SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC,5);

    public static SoundPool getSoundPool() {
        return soundPool;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come before any WebView in this process is used, because the data-directory suffix
        // cannot be set after that.
        setWebViewDataSuffix(this);

        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        //sharesdk
        MobSDK.init(this);

        // Sets up the preference store early, before any activity resumes and reads the login flag
        // from it.
        initStatistics(getApplicationContext());

        //环信IM
        EMOptions options = new EMOptions();
        //是否自动接受加好友邀请
        options.setAcceptInvitationAlways(false);
        options.setAutoTransferMessageAttachments(true);
        options.setAutoDownloadThumbnail(true);
        EMPushConfig.Builder builder = new EMPushConfig.Builder(getApplicationContext());
        //为EMPushConfig.Builder设置小米，华为等离线推送的信息


        builder.enableVivoPush()
                .enableMiPush("YOUR_MI_APP_ID","YOUR_MI_APP_KEY")
                .enableOppoPush("YOUR_OPPO_APP_KEY","YOUR_OPPO_APP_SECRET")
                .enableHWPush();
        //为SDK设置离线推送的配置
        options.setPushConfig(builder.build());
        options.setAutoLogin(true);
        options.setAppKey("YOUR_EASEMOB_APP_KEY");
        // EMClient and EaseUI are given the same options object, so auto-login and the push
        // settings apply to both.
        EMClient.getInstance().init(this, options);
        //初始化
        EaseUI.getInstance().init(this, options);
        EMClient.getInstance().setDebugMode(false);
        // The push listener is registered only in the main process, and its onError does nothing.
        if (EaseUI.getInstance().isMainProcess(this)) {
            EMPushHelper.getInstance().setPushListener(new PushListener() {
                @Override
                public void onError(EMPushType emPushType, long l) {

                }
            });
        }

        RPSDK.initialize(this);

        /**
         * 第一个参数：上下文
         * 第二个参数：APPID
         */
        com.qq.e.comm.managers.GDTADManager.getInstance().initWith(this, "YOUR_GDT_APP_ID");
        instance = this;
        canShowEduDialog = true;
    }

    /**
     * Finds the current process by comparing each running process's pid with this one. It returns
     * null for a null context or when nothing matches.
     */
    public final String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * 初始化本地存储
     */
    public final void initStatistics(Context context) {
        PreferenceHelper.getInstance().init(context);
    }

    /**
     * 设置Webview的目录后缀
     */
    public final void setWebViewDataSuffix(Context context) {
        // Acts only on API 28 and above, and only in processes other than the main one, using the
        // process name as the suffix. On those versions separate processes cannot share one
        // WebView data directory.
        int deviceSdk = Build.VERSION.SDK_INT;
        if (deviceSdk >= Build.VERSION_CODES.P) {
            String processName = getCurrentProcessName(context);
            if (!EaseUI.getInstance().isMainProcess(this)) {
                if (deviceSdk >= Build.VERSION_CODES.P) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        }
    }

    public boolean isCanShowEduDialog() {
        return canShowEduDialog;
    }

    /**
     * When the UI is hidden the whole Glide memory cache is cleared. Every trim level is then also
     * passed to Glide's own trimMemory.
     */
    @Override
    public void onTrimMemory(int trimLevel) {
        super.onTrimMemory(trimLevel);
        if (trimLevel == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).trimMemory(trimLevel);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    /**
     * Although this.canShowEduDialog is used, the field is static, so the new value is seen across
     * the whole process.
     */
    public void setCanShowEduDialog(boolean canShowEduDialog) {
        this.canShowEduDialog = canShowEduDialog;
    }
}
