/*
 * Plays a sign-in video ad and lets the viewer leave with a reward only once a countdown finishes.
 * onCreate reads the video details from the launching intent, builds the player and wires the
 * close button. When the video view reports that it is prepared, a CountDownTimer starts and
 * counts remainingSeconds down to 0. The close button checks that shared field: for VIP users or a
 * finished countdown it posts a SignVideoAdsLookFinish event on the default EventBus and closes;
 * otherwise it shows a confirm dialog. Lifecycle callbacks forward to the PlayerView, and
 * onDestroy also stops the timer.
 */
package com.telvavio.yuyueba.app.ui.ads;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.UserBean;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.IjkVideoView;
import com.dou361.ijkplayer.widget.PlayerView;

import app.util.AppDatabase;
import app.util.CommonDialogs;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 签到视频广告播放页面
 */
public class SignVideoAdsActivity extends BaseActivity {

    /**
     * Bound by ButterKnife.bind in onCreate from activity_sign_video_ads, so the layout must
     * contain every id listed here or binding fails. Of these views, this class's own code uses
     * only videoView, tvCountDownTimer and tvClose.
     */
    @BindView(R.id.video_view)
    public IjkVideoView videoView;
    @BindView(R.id.iv_trumb)
    public ImageView ivTrumb;
    @BindView(R.id.ll_bg)
    public LinearLayout llBg;
    @BindView(R.id.app_video_status_text)
    public TextView appVideoStatusText;
    @BindView(R.id.app_video_replay_icon)
    public ImageView appVideoReplayIcon;
    @BindView(R.id.app_video_replay)
    public LinearLayout appVideoReplay;
    @BindView(R.id.app_video_netTie_icon)
    public TextView appVideoNetTieIcon;
    @BindView(R.id.app_video_netTie)
    public LinearLayout appVideoNetTie;
    @BindView(R.id.app_video_speed)
    public TextView appVideoSpeed;
    @BindView(R.id.app_video_loading)
    public LinearLayout appVideoLoading;
    @BindView(R.id.app_video_volume_icon)
    public ImageView appVideoVolumeIcon;
    @BindView(R.id.app_video_volume)
    public TextView appVideoVolume;
    @BindView(R.id.app_video_volume_box)
    public LinearLayout appVideoVolumeBox;
    @BindView(R.id.app_video_brightness_icon)
    public ImageView appVideoBrightnessIcon;
    @BindView(R.id.app_video_brightness)
    public TextView appVideoBrightness;
    @BindView(R.id.app_video_brightness_box)
    public LinearLayout appVideoBrightnessBox;
    @BindView(R.id.app_video_fastForward)
    public TextView appVideoFastForward;
    @BindView(R.id.app_video_fastForward_target)
    public TextView appVideoFastForwardTarget;
    @BindView(R.id.app_video_fastForward_all)
    public TextView appVideoFastForwardAll;
    @BindView(R.id.app_video_fastForward_box)
    public LinearLayout appVideoFastForwardBox;
    @BindView(R.id.app_video_center_box)
    public FrameLayout appVideoCenterBox;
    @BindView(R.id.app_video_finish)
    public ImageView appVideoFinish;
    @BindView(R.id.app_video_title)
    public TextView appVideoTitle;
    @BindView(R.id.app_video_menu)
    public ImageView appVideoMenu;
    @BindView(R.id.app_video_top_box)
    public LinearLayout appVideoTopBox;
    @BindView(R.id.app_video_play)
    public ImageView appVideoPlay;
    @BindView(R.id.app_video_currentTime_full)
    public TextView appVideoCurrentTimeFull;
    @BindView(R.id.app_video_currentTime_left)
    public TextView appVideoCurrentTimeLeft;
    @BindView(R.id.app_video_endTime_left)
    public TextView appVideoEndTimeLeft;
    @BindView(R.id.app_video_lift)
    public LinearLayout appVideoLift;
    @BindView(R.id.app_video_seekBar)
    public SeekBar appVideoSeekBar;
    @BindView(R.id.app_video_currentTime)
    public TextView appVideoCurrentTime;
    @BindView(R.id.app_video_endTime)
    public TextView appVideoEndTime;
    @BindView(R.id.app_video_center)
    public LinearLayout appVideoCenter;
    @BindView(R.id.app_video_endTime_full)
    public TextView appVideoEndTimeFull;
    @BindView(R.id.app_video_process_panl)
    public LinearLayout appVideoProcessPanl;
    @BindView(R.id.app_video_stream)
    public TextView appVideoStream;
    @BindView(R.id.ijk_iv_rotation)
    public ImageView ijkIvRotation;
    @BindView(R.id.app_video_fullscreen)
    public ImageView appVideoFullscreen;
    @BindView(R.id.ll_bottom_bar)
    public LinearLayout llBottomBar;
    @BindView(R.id.simple_player_volume_controller)
    public SeekBar simplePlayerVolumeController;
    @BindView(R.id.simple_player_volume_controller_container)
    public LinearLayout simplePlayerVolumeControllerContainer;
    @BindView(R.id.simple_player_brightness_controller)
    public SeekBar simplePlayerBrightnessController;
    @BindView(R.id.simple_player_brightness_controller_container)
    public LinearLayout simplePlayerBrightnessControllerContainer;
    @BindView(R.id.simple_player_settings_container)
    public LinearLayout simplePlayerSettingsContainer;
    @BindView(R.id.simple_player_select_streams_list)
    public ListView simplePlayerSelectStreamsList;
    @BindView(R.id.simple_player_select_stream_container)
    public LinearLayout simplePlayerSelectStreamContainer;
    @BindView(R.id.play_icon)
    public ImageView playIcon;
    @BindView(R.id.app_video_box)
    public RelativeLayout appVideoBox;
    @BindView(R.id.tvCountDownTimer)
    public TextView tvCountDownTimer;
    @BindView(R.id.tvClose)
    public TextView tvClose;

    /**
     * Read from AppDatabase in onCreate. The close handler tests its VIP flag against 1.
     */
    public UserBean user;
    /**
     * Taken from the intent extra videoId, 0 if absent, and sent as videoId in the finish event.
     */
    public int videoId;
    public String videoName;
    public String videoCoverUrl;
    public String videoUrl;
    /**
     * Countdown length in seconds from the intent, 0 if absent. startCountDown multiplies it by
     * 1000 for the timer.
     */
    public int videoPlayDuration;
    /**
     * Created only once the video is prepared, so it stays null if playback never gets that far;
     * onDestroy checks for that.
     */
    public CountDownTimer countDownTimer;
    /**
     * Shared between the timer and the close handler. It starts at 15, so before the video is
     * prepared the close button shows the dialog. Only a value of exactly 0 releases the finish
     * event.
     */
    public int remainingSeconds = 15;
    /**
     * Built in setupPlayer. The null checks guard callbacks that run before it exists.
     */
    public PlayerView playerView;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Forwards the new configuration to the player. Before setupPlayer has run there is
        // nothing to forward.
        if (playerView != null) {
            playerView.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_video_ads);
        // Must follow setContentView, because it looks the ids up in the inflated layout. It must
        // also come before setupPlayer and setupCloseButton, which use videoView and tvClose.
        ButterKnife.bind(this);

        user = AppDatabase.getUser(this);

        // 获取传递过来的参数
        videoId = getIntent().getIntExtra("videoId", 0);
        videoName = getIntent().getStringExtra("videoName");
        videoUrl = getIntent().getStringExtra("videoUrl");
        videoCoverUrl = getIntent().getStringExtra("videoCoverUrl");
        // A missing duration yields 0. startCountDown then sets remainingSeconds to 0 at once, so
        // the close button posts the finish event as soon as the video is prepared.
        videoPlayDuration = getIntent().getIntExtra("videoPlayDuration", 0);
        setupPlayer();
        setupCloseButton();
    }

    /**
     * Not calling super keeps the activity open, so the back key never bypasses the close
     * handler's checks.
     */
    @Override
    public void onBackPressed() {
        // 禁止返回键关闭
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls, which would otherwise keep writing to the views
        // of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (playerView != null) {
            // Releases the player built in setupPlayer; no other code here frees it.
            playerView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end and page start are reported in pairs under the same name, so both calls must
        // keep the name identical.
        StatService.onPageEnd(this, "SignVideoAdsActivity");
        if (playerView != null) {
            playerView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "SignVideoAdsActivity");
        if (playerView != null) {
            playerView.onResume();
        }
    }

    /**
     * Called from the prepared callback, so the countdown measures time from when playback could
     * begin rather than from when the screen opened.
     */
    public final void startCountDown() {

        // Reset before the timer starts, so the close handler stops seeing the initial 15 and uses
        // the real duration at once.
        remainingSeconds = videoPlayDuration;

        // The total length is videoPlayDuration converted to milliseconds, with one tick per
        // second; for a duration of 30 the timer runs 30000 ms.
        countDownTimer = new CountDownTimer(videoPlayDuration * 1000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 14999 ms left shows as 14.
                remainingSeconds = (int) (millisUntilFinished / 1000);
                // Fills the skip text resource with the remaining seconds, so that string must
                // accept one int argument.
                tvCountDownTimer.setText(String.format(getString(R.string.video_ad_skip_text), remainingSeconds));
                // 显示倒计时
                tvCountDownTimer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                // Setting 0 here does not depend on the last tick's rounding, and 0 is the value
                // the close handler tests for.
                remainingSeconds = 0;
                // 倒计时结束
                tvCountDownTimer.setVisibility(View.GONE);
            }
        };

        // 显示倒计时
        tvCountDownTimer.setVisibility(View.VISIBLE);
        countDownTimer.start();
    }

    /**
     * Only registers the click listener. The decision is made on each click, from the current user
     * and remainingSeconds.
     */
    public final void setupCloseButton() {

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // VIP 用户不受此限制
                if (user.getIsVip() == 1) {
                    // The event is posted as a plain map with the keys event and videoId, so
                    // subscribers must match on the event string. VIP users get the same event and
                    // close as a finished countdown.
                    Map<String, Object> map = new HashMap<>();
                    map.put("event", "SignVideoAdsLookFinish");
                    map.put("videoId", videoId);
                    EventBus.getDefault().post(map);
                    finish();
                    return;
                }

                // Reached only by non-VIP users. Exactly 0 means the timer finished or the
                // duration was 0.
                if (remainingSeconds == 0) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("event", "SignVideoAdsLookFinish");
                    map.put("videoId", videoId);
                    EventBus.getDefault().post(map);
                    finish();
                    return;
                }

                // Shown while the countdown is still running or has not started. Neither dialog
                // callback posts the finish event, so that event comes only from the two branches
                // above.
                CommonDialogs.showConfirmDialog(SignVideoAdsActivity.this,
                        "观看完整广告才可获得奖励！", "关闭广告", "继续观看",
                        new CommonDialogs.ConfirmCancelListener() {
                            @Override
                            public void onConfirm() {

                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });
            }
        });
    }

    /**
     * Builds and starts the player, then hooks videoView's prepared event to start the countdown.
     */
    public final void setupPlayer() {

        // Chained setup: the menu is hidden, the thumbnail is loaded from videoCoverUrl with
        // Glide, and setPlaySource with startPlay begins loading videoUrl.
        playerView = new PlayerView(this)
                .setScaleType(0)
                .hideMenu(true)
                .forbidTouch(false)
                .showThumbnail(new OnShowThumbnailListener() {
                    @Override
                    public void onShowThumbnail(ImageView ivThumbnail) {
                        Glide.with(SignVideoAdsActivity.this)
                                .load(videoCoverUrl)
                                .into(ivThumbnail);
                    }
                })
                .setPlaySource(videoUrl)
                .startPlay();

        // Touch stays allowed during the builder chain and is forbidden here only after playback
        // has been started, so touch on the player is disabled while the ad plays.
        playerView.forbidTouch(true);

        // 当视频准备播放时，开始倒计时
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                // The countdown begins only when the media is prepared, so loading time before
                // that does not count toward videoPlayDuration.
                startCountDown();
            }
        });
    }


}
