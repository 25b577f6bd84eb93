/*
 * Reacts to push-service broadcasts by comparing the Intent action with fixed strings. For a
 * received custom message, it parses the JSON extra, plays a tone chosen by its actionType when
 * the ringer is in normal mode, and posts a map whose event is JPushRefreshMessage on the default
 * EventBus. For an opened notification, it launches MainActivity. Other listed actions, and any
 * unknown one, are accepted and ignored. Tones go through the SoundPool shared by BaseApplication,
 * whose load-complete listener plays each sample and then unloads it.
 */
package com.telvavio.yuyueba.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;

import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseApplication;
import com.telvavio.yuyueba.app.ui.tab.MainActivity;
import app.util.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送监听
 */

public class JPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            // A null or empty payload skips parsing, the tone and the event.
            String payload = bundle.getString("cn.jpush.android.EXTRA");
            if (payload != null && !"".equals(payload)) {
                try {
                    JSONObject json = new JSONObject(payload);
                    // optString returns an empty string for a missing key, so a payload without
                    // actionType still posts the refresh event but matches no tone.
                    String actionType = json.optString("actionType");
                    playNotificationSound(context, actionType);

                    Map map = new HashMap();
                    map.put("event", "JPushRefreshMessage");
                    EventBus.getDefault().post(map);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Intent mIntent = new Intent(context, MainActivity.class);
            // The receiver's Context is not an Activity, so starting an Activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {

        } else {

        }
    }

    /**
     * 播放通知声音
     */
    public final void playNotificationSound(Context mContext, String actionType) {
        AudioManager audio = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // 获取铃声模式
        int audio_Current = audio.getRingerMode();
        // Only RINGER_MODE_NORMAL plays anything; silent and vibrate reach empty cases, and no
        // vibration is triggered here.
        switch (audio_Current) {
            // 正常模式
            case AudioManager.RINGER_MODE_NORMAL:
                playVoiceTone(mContext, actionType);
                break;
            // 静音模式
            case AudioManager.RINGER_MODE_SILENT:

                break;
            // 震动模式
            case AudioManager.RINGER_MODE_VIBRATE:

                break;
        }
    }

    // 按消息类型播放提示音
    public final void playVoiceTone(final Context mContext, String actionType) {
        SoundPool mSoundPool = BaseApplication.getSoundPool();
        // autoPause pauses every stream now playing in the shared pool, so a new tone cuts off any
        // earlier one still sounding.
        mSoundPool.autoPause();
        // Setting the listener on each call replaces the previous one on the shared pool; loading
        // is asynchronous, so playback happens only once the sample has loaded.
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Plays at full left and right volume, priority 0, no loop, normal rate.
                soundPool.play(sampleId, 1, 1, 0, 0, 1);
                // The playing stream keeps its own reference, so the sample can leave the pool now.
                soundPool.unload(sampleId);
            }
        });

        // The five action strings are distinct, so at most one load runs per call; each branch
        // also requires the messageVoiceStatus preference, which counts as true when unset.
        if (actionType.equals("SomeXuan") && PreferenceHelper.getInstance().getBooleanOrDefault("messageVoiceStatus", true))
            mSoundPool.load(mContext, R.raw.huodedianxuan, 1);

        if (actionType.equals("attractBusiness") && PreferenceHelper.getInstance().getBooleanOrDefault("messageVoiceStatus", true))
            mSoundPool.load(mContext, R.raw.wanchengchongzhi, 1);

        if (actionType.equals("realName") && PreferenceHelper.getInstance().getBooleanOrDefault("messageVoiceStatus", true))
            mSoundPool.load(mContext, R.raw.wanchengshiming, 1);

        if (actionType.equals("attention") && PreferenceHelper.getInstance().getBooleanOrDefault("messageVoiceStatus", true))
            mSoundPool.load(mContext, R.raw.xinzengguanzhu, 1);

        if (actionType.equals("share") && PreferenceHelper.getInstance().getBooleanOrDefault("messageVoiceStatus", true))
            mSoundPool.load(mContext, R.raw.xinxibeifenxiang, 1);
    }

}
