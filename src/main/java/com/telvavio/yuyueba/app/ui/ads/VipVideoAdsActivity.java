/*
 * Shows the cover image of a video ad and, once the play icon is tapped, plays the video in a
 * PlayerView. onCreate binds the views, reads the video and cover URLs from the intent, turns
 * relative URLs into absolute ones, loads the cover with Glide and wires the click listeners. A
 * tap goes through launchPlayer to startPlayer, which hides the preview and creates the player.
 * Until that tap, player is null, so the configuration and lifecycle overrides forward to it only
 * after playback has started.
 */
package com.telvavio.yuyueba.app.ui.ads;

import android.content.res.Configuration;
import android.os.Bundle;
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
import com.dou361.ijkplayer.widget.IjkVideoView;
import com.dou361.ijkplayer.widget.PlayerView;

import app.api.ApiUrls;
import app.util.AppDatabase;

public class VipVideoAdsActivity extends BaseActivity {
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvVideoTitle)
    public TextView tvVideoTitle;
    @BindView(R.id.rlBack)
    public RelativeLayout rlBack;
    @BindView(R.id.flPreLayout)
    public FrameLayout flPreLayout;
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
    @BindView(R.id.ivCoverImage)
    public ImageView ivCoverImage;
    @BindView(R.id.ivPlayVideo)
    public ImageView ivPlayVideo;
    public UserBean user3;
    /**
     * Made absolute in onCreate. startPlayer also swaps "https:" for "http:" in it before handing
     * it to the player.
     */
    public String videoUrl;
    public String coverImageUrl;
    /**
     * Stays null until the first tap on ivPlayVideo. Every lifecycle override checks it before
     * forwarding.
     */
    public PlayerView player;
    /**
     * A static entry point that only delegates to startPlayer on the given activity. The click
     * listener uses it.
     */
    public static void launchPlayer(VipVideoAdsActivity act) {
        act.startPlayer();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Before playback starts there is no player, so a rotation only reaches the activity
        // itself.
        if (player != null) {
            player.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_video_ads);
        // This has to run right after setContentView, because initListeners and the Glide call
        // below use bound fields.
        ButterKnife.bind(this);
        user3 = AppDatabase.getUser(this);
        // Both extras must be present. getStringExtra returns null for a missing key, and the
        // startsWith calls below would then throw NullPointerException.
        coverImageUrl = getIntent().getStringExtra("coverImageUrl");
        videoUrl = getIntent().getStringExtra("videoUrl");
        // Any value starting with "http", including "https", is kept as is. Anything else is
        // appended to ApiUrls.imageBaseUrl with no separator added. For example, "v/1.mp4" becomes
        // BASE_URL + "v/1.mp4".
        if (!videoUrl.startsWith("http")){
            videoUrl = ApiUrls.imageBaseUrl + videoUrl;
        }
        // Applies the same prefix rule to the cover URL, but in a local variable, so coverImageUrl
        // keeps the value exactly as it came in the intent.
        String imaegUrl = coverImageUrl;
        if (!imaegUrl.startsWith("http")){
            imaegUrl = ApiUrls.imageBaseUrl + imaegUrl;
        }
        // dontAnimate and dontTransform show the cover without a fade and without Glide's default
        // scaling transform.
        Glide.with(VipVideoAdsActivity.this).load(imaegUrl).dontAnimate().dontTransform().into(ivCoverImage);
        initListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (player != null) {
            player.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so each visible period is
        // reported as one page view.
        StatService.onPageEnd(this, "VipVideoAdsActivity");
        if (player != null) {
            player.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "VipVideoAdsActivity");
        if (player != null) {
            // Forwarded after super.onResume, matching the order in onPause where the player is
            // paused after the activity.
            player.onResume();
        }
    }

    public final void initListeners(){
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the activity leads to onDestroy, which releases the player if one was
                // created.
                finish();
            }
        });
        ivPlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchPlayer(VipVideoAdsActivity.this);
            }
        });
    }

    /**
     * 加载视频演示
     */
    public final void startPlayer() {
        // Hides the preview frame and the title bar before the player is built, so the player's
        // own views take their place.
        flPreLayout.setVisibility(View.GONE);
        tvVideoTitle.setVisibility(View.GONE);
        player = new PlayerView(this)
                .setScaleType(0)
                .hideBack(true)
                .hideMenu(true)
                .hideBottonBar(false)
                .forbidTouch(false)
                .setPlaySource(videoUrl.replace("https:","http:"))
                .startPlay();
        // Called after startPlay, so touch is set to forbidden and overrides the
        // forbidTouch(false) passed in the chain.
        player.forbidTouch(true);
    }
}
