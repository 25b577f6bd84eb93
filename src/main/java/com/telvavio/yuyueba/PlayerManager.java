package com.telvavio.yuyueba;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TimeZone;

/**
 * Player, views, timer and progress are static, so every instance shares them.
 */
public class PlayerManager implements OnBufferingUpdateListener,OnCompletionListener,OnPreparedListener ,SeekBar.OnSeekBarChangeListener{

    private static Context mContext;
    public static MediaPlayer mediaPlayer;
    private static SeekBar seekBar;
    private static TextView startTime;
    private static TextView totalTime;

    private long currentTime;
    private static int progress;//当前播放进度

    private static Timer mTimer = new Timer();//计时器
    private static TimerTask timerTask;

    private static volatile PlayerManager mInstance;

    public PlayerManager(Context context){
        mContext=context;
        if (mediaPlayer != null) {
            stopTimer();
            mediaPlayer.release();
        }
        mediaPlayer= new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnPreparedListener(this);
    }
    /**
     * Each call builds a new instance whose constructor replaces the static mediaPlayer, and
     * progress is reset to 0.
     */
    public static PlayerManager getInstance(Context context) {
        progress=0;
        return new PlayerManager(context);
    }


    @Override
    public void onPrepared(MediaPlayer mp) {
        // 装载完毕回调
        playStart();
        Log.e("mediaPlayer", "onPrepared");
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.e("mediaPlayer", "onCompletion");
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int bufferingProgress) {
        seekBar.setSecondaryProgress(bufferingProgress);
        // Used only for the log. For example, max 100 and position 30000 of 120000 ms gives 25.
        int currentProgress=seekBar.getMax()* mediaPlayer.getCurrentPosition()/ mediaPlayer.getDuration();
        Log.e(currentProgress+"% play", bufferingProgress + " buffer");
    }

    //播放音频
    public void playUrl(String url,SeekBar sb,TextView sTime,TextView tTime){
        // Stored before playback starts because the timer and callbacks read these static fields.
        seekBar =sb;
        startTime=sTime;
        totalTime=tTime;
        seekBar.setOnSeekBarChangeListener(this);
        Uri myUri = Uri.parse(url);
        try {
            // 重置多媒体
            mediaPlayer.reset();
            // 为多媒体对象设置播放路径
            mediaPlayer.setDataSource(mContext, myUri);
            // 准备播放
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //  开始播放音频
    public static void playStart() {
        if (mediaPlayer!=null){
            mediaPlayer.start();
            startTimer();
        }
    }

    //   暂停播放音频
    public static void playPause() {
        if (mediaPlayer!=null){
            mediaPlayer.pause();
            stopTimer();
        }
    }

    //   停止播放音频
    public static void playStop() {
        if (mediaPlayer!=null){
            mediaPlayer.stop();
            // A released player cannot be reused. It is nulled so the null checks skip it, and
            // playing again needs a new PlayerManager.
            mediaPlayer.release();
            stopTimer();
            mediaPlayer=null;
        }
    }

    //   获取总时长
    public int playDuration(){
        if (mediaPlayer!=null){
            return mediaPlayer.getDuration();
        }else {
            return 0;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // currentTime is in ms. For example, duration 200000 at progress 50 gives 100000, shown as
        // "01:40". progress becomes the ms target for seekTo.
        currentTime=playDuration()*progress/100;
        this.progress=progress*playDuration()/seekBar.getMax();
        startTime.setText(formatTime(currentTime));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks to the ms position computed in onProgressChanged.
        if (mediaPlayer != null)
            mediaPlayer.seekTo(progress);
        startTime.setText(formatTime(currentTime));
    }

    /**
     * A cancelled Timer cannot be scheduled again, so both are nulled and startTimer builds new
     * ones.
     */
    private static void stopTimer(){
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    /**
     * 注意：
     *  使用定时器后除了在Activity关闭时停止定时器，在每次播放完毕后也要记得停止定时器
     */
    private static void startTimer() {
        stopTimer();
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mediaPlayer == null)
                        return;
                    // The player and views are read in the handler, not from the timer thread.
                    handler.sendEmptyMessage(0);
                }
            };
        }

        if(mTimer != null && timerTask != null )
            mTimer.schedule(timerTask, 0, 1000);
    }

    /**
     * Runs on the looper of the thread that created it, which is where the SeekBar is updated.
     */
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Skipped while the thumb is pressed, so the timer does not move it during a drag.
            if (mediaPlayer == null || !mediaPlayer.isPlaying() || seekBar.isPressed())
                return;
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();

            if (duration > 0) {
                // For example, max 100 and 45000 of 180000 ms gives 25.
                long pos = seekBar.getMax() * position / duration;
                seekBar.setProgress((int) pos);
            }
        };
    };

    //格式化时间
    public static String formatTime(long time){
        // Shows minutes past the hour only, so 3661000 ms shows "01:01". 95000 ms shows "01:35".
        SimpleDateFormat format=new SimpleDateFormat("mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date=new Date(time);
        return format.format(date);
    }
}
