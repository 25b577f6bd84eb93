/*
 * Plays a task video ad full screen and lets the user close it, reporting completion only when the
 * watch rule is met. onCreate reads the user, list position, fragment type and VideoAds item, then
 * builds a PlayerView for the ad. Once the media is prepared, a CountDownTimer runs for the ad's
 * play duration and keeps countdownSeconds current. The close button reads that shared counter: a
 * VIP user or a counter at zero posts a TaskVideoAdsLookFinish map on EventBus and finishes, and
 * anyone else gets a confirmation dialog.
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
import com.telvavio.yuyueba.app.model.VideoAds;
import com.dou361.ijkplayer.widget.IjkVideoView;
import com.dou361.ijkplayer.widget.PlayerView;

import app.util.AppDatabase;
import app.util.CommonDialogs;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MissionVideoAdsActivity extends BaseActivity {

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

    /**
     * Close control. Its click listener is set in setupCloseButton, and it is the only exit, since
     * the back key is ignored.
     */
    @BindView(R.id.tvClose)
    public TextView tvClose;

    /**
     * Shows the remaining seconds. It is made visible when the countdown starts and hidden again
     * in onFinish.
     */
    @BindView(R.id.tvCountDownTimer)
    public TextView tvCountDownTimer;

    public PlayerView playerView;

    /**
     * Created only in startCountDown, so it stays null if the video never prepares; onDestroy
     * checks for that.
     */
    public CountDownTimer countDownTimer;

    public UserBean userBean;

    /**
     * position and fragmentType come from the intent with a default of 0. Both are put unchanged
     * into the completion event, so its receiver gets them back.
     */
    public int position;

    public int fragmentType;

    public VideoAds videoAds;

    /**
     * Seconds left before a non-VIP user may close with credit. It starts at 15, so the close
     * button cannot report completion before the video has prepared; startCountDown then replaces
     * it with the ad's duration.
     */
    public int countdownSeconds = 15;

    /**
     * Empty and without a super call, so the back key does nothing and the ad can only be left
     * through tvClose.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (playerView != null) {
            playerView.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_video_ads);
        ButterKnife.bind(this);

        userBean = AppDatabase.getUser(this);

        position = getIntent().getIntExtra("position", 0);
        fragmentType = getIntent().getIntExtra("fragmentType", 0);
        videoAds = (VideoAds) getIntent().getSerializableExtra("videoAds");

        initPlayer();
        setupCloseButton();
    }

    /**
     * Builds and starts the player in one chain. videoAds must already be set, because both the
     * thumbnail and the source read it.
     */
    public final void initPlayer() {
        // The cover URL is loaded with Glide into the thumbnail view that PlayerView passes to the
        // lambda. Every "https:" in the video URL is replaced with "http:" before setPlaySource.
        playerView = new PlayerView(this).setScaleType(0)
            .hideMenu(true)
            .forbidTouch(false)
            .showThumbnail(ivTrumb -> Glide.with(MissionVideoAdsActivity.this)
                .load(videoAds.getVideoCoverUrl())
                .into(ivTrumb))
            .setPlaySource(videoAds.getVideoUrl().replace("https:", "http:"))
            .startPlay();
        // forbidTouch was set to false inside the chain. Calling it with true after startPlay
        // leaves touch forbidden for the rest of playback.
        playerView.forbidTouch(true);
        // The countdown starts on prepare rather than in onCreate, so time spent loading the
        // stream is not counted.
        videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                startCountDown();
            }
        });
    }

    /**
     * With a duration of 15, the timer runs 15,000 ms in 1,000 ms steps. A duration of 0 makes
     * CountDownTimer call onFinish straight away, which sets the counter to 0.
     */
    public final void startCountDown() {
        countdownSeconds = videoAds.getVideoPlayDuration();
        countDownTimer = new CountDownTimer(videoAds.getVideoPlayDuration() * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 14,600 ms left shows as 14. The
                // video_ad_skip_text format receives that whole number.
                countdownSeconds = (int) (millisUntilFinished / 1000);
                tvCountDownTimer.setText(String.format(getString(R.string.video_ad_skip_text), countdownSeconds));
                tvCountDownTimer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                // Zero is the value setupCloseButton tests for. Only after this runs, or after a
                // tick under one second, can a non-VIP user close and post the completion event.
                countdownSeconds = 0;
                tvCountDownTimer.setVisibility(View.GONE);
            }
        };
        tvCountDownTimer.setVisibility(View.VISIBLE);
        countDownTimer.start();
    }

    /**
     * Both completion branches build the same map with keys event, position and fragmentType, post
     * it on the default EventBus and finish. countdownSeconds is read at click time, so the branch
     * taken depends on how far the timer has got.
     */
    public final void setupCloseButton() {
        // VIP users may close at once; others only after the countdown has run out
        tvClose.setOnClickListener(v -> {
            if (userBean.getIsVip() == 1) {
                Map<String, Object> map = new HashMap<>();
                map.put("event", "TaskVideoAdsLookFinish");
                map.put("position", position);
                map.put("fragmentType", fragmentType);
                EventBus.getDefault().post(map);
                finish();
            } else {
                if (countdownSeconds == 0) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("event", "TaskVideoAdsLookFinish");
                    map.put("position", position);
                    map.put("fragmentType", fragmentType);
                    EventBus.getDefault().post(map);
                    finish();
                } else {
                    // The message says the reward requires watching the full ad. onConfirm is
                    // empty, so that choice leaves playback running; onCancel finishes without
                    // posting the event, so no completion is reported.
                    CommonDialogs.showConfirmDialog(this, "观看完整广告才可获得奖励！", "关闭广告", "继续观看", new CommonDialogs.ConfirmCancelListener() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cancelling the timer stops further onTick calls, which would otherwise keep writing to
        // tvCountDownTimer after the activity is gone.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (playerView != null) {
            playerView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page end and page start use the same name string, so the two StatService calls pair up
        // for this screen.
        StatService.onPageEnd(this, "MissionVideoAdsActivity");
        if (playerView != null) {
            // Only the player is paused here. The countdown keeps running while the activity is in
            // the background.
            playerView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "MissionVideoAdsActivity");
        if (playerView != null) {
            playerView.onResume();
        }
    }
}
