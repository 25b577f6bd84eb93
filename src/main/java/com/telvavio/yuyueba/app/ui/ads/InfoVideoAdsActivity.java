/*
 * Shows an ad video's cover and title from intent extras, plays the video when the play icon is
 * tapped and, once playback completes, asks the server for a reward and shows a full-screen reward
 * dialog. onCreate reads the extras and binds views. The play button calls initPlayer, which hides
 * the preview layer and builds the PlayerView. Its completion listener calls requestReward, whose
 * success path passes goldCount to openRewardDialog. The lifecycle callbacks forward to playerView
 * only after it exists, so before the first tap they do nothing beyond the superclass calls.
 */
package com.telvavio.yuyueba.app.ui.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.telvavio.yuyueba.R;
import com.telvavio.yuyueba.app.base.BaseActivity;
import com.telvavio.yuyueba.app.model.Result;
import com.telvavio.yuyueba.app.model.UserBean;
import com.dou361.ijkplayer.widget.IjkVideoView;
import com.dou361.ijkplayer.widget.PlayerView;
import com.google.gson.Gson;

import app.api.ApiUrls;
import app.util.AppDatabase;
import app.util.RandomUtils;
import app.util.SignUtils;
import app.util.ToastUtil;
import app.util.TripleDesCipher;
import app.util.DialogUtil;
import app.net.http.ApiClient;
import app.net.http.MainThreadCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class InfoVideoAdsActivity extends BaseActivity {

    @BindView(R.id.iv_trumb)
    public ImageView ivTrumb;
    @BindView(R.id.tvVideoTitle)
    public TextView tvVideoTitle;
    @BindView(R.id.rlBack)
    public RelativeLayout rlBack;
    @BindView(R.id.play_icon)
    public ImageView playIcon;
    @BindView(R.id.ll_bg)
    public LinearLayout llBg;
    @BindView(R.id.video_view)
    public IjkVideoView videoView;
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.ivPlayVideo)
    public ImageView ivPlayVideo;
    @BindView(R.id.flPreLayout)
    public FrameLayout flPreLayout;
    @BindView(R.id.ivCoverImage)
    public ImageView ivCoverImage;
    @BindView(R.id.app_video_box)
    public RelativeLayout appVideoBox;
    @BindView(R.id.app_video_brightness)
    public TextView appVideoBrightness;
    @BindView(R.id.app_video_brightness_box)
    public LinearLayout appVideoBrightnessBox;
    @BindView(R.id.app_video_brightness_icon)
    public ImageView appVideoBrightnessIcon;
    @BindView(R.id.app_video_center)
    public LinearLayout appVideoCenter;
    @BindView(R.id.app_video_center_box)
    public FrameLayout appVideoCenterBox;
    @BindView(R.id.app_video_currentTime)
    public TextView appVideoCurrentTime;
    @BindView(R.id.app_video_currentTime_full)
    public TextView appVideoCurrentTimeFull;
    @BindView(R.id.app_video_currentTime_left)
    public TextView appVideoCurrentTimeLeft;
    @BindView(R.id.app_video_endTime)
    public TextView appVideoEndTime;
    @BindView(R.id.app_video_endTime_full)
    public TextView appVideoEndTimeFull;
    @BindView(R.id.app_video_endTime_left)
    public TextView appVideoEndTimeLeft;
    @BindView(R.id.app_video_fastForward)
    public TextView appVideoFastForward;
    @BindView(R.id.app_video_fastForward_all)
    public TextView appVideoFastForwardAll;
    @BindView(R.id.app_video_fastForward_box)
    public LinearLayout appVideoFastForwardBox;
    @BindView(R.id.app_video_fastForward_target)
    public TextView appVideoFastForwardTarget;
    @BindView(R.id.app_video_finish)
    public ImageView appVideoFinish;
    @BindView(R.id.app_video_fullscreen)
    public ImageView appVideoFullscreen;
    @BindView(R.id.app_video_lift)
    public LinearLayout appVideoLift;
    @BindView(R.id.app_video_loading)
    public LinearLayout appVideoLoading;
    @BindView(R.id.app_video_menu)
    public ImageView appVideoMenu;
    @BindView(R.id.app_video_netTie)
    public LinearLayout appVideoNetTie;
    @BindView(R.id.app_video_netTie_icon)
    public TextView appVideoNetTieIcon;
    @BindView(R.id.app_video_play)
    public ImageView appVideoPlay;
    @BindView(R.id.app_video_process_panl)
    public LinearLayout appVideoProcessPanl;
    @BindView(R.id.app_video_replay)
    public LinearLayout appVideoReplay;
    @BindView(R.id.app_video_replay_icon)
    public ImageView appVideoReplayIcon;
    @BindView(R.id.app_video_seekBar)
    public SeekBar appVideoSeekBar;
    @BindView(R.id.app_video_speed)
    public TextView appVideoSpeed;
    @BindView(R.id.app_video_status_text)
    public TextView appVideoStatusText;
    @BindView(R.id.app_video_stream)
    public TextView appVideoStream;
    @BindView(R.id.app_video_title)
    public TextView appVideoTitle;
    @BindView(R.id.app_video_top_box)
    public LinearLayout appVideoTopBox;
    @BindView(R.id.app_video_volume)
    public TextView appVideoVolume;
    @BindView(R.id.app_video_volume_box)
    public LinearLayout appVideoVolumeBox;
    @BindView(R.id.app_video_volume_icon)
    public ImageView appVideoVolumeIcon;
    @BindView(R.id.ijk_iv_rotation)
    public ImageView ijkIvRotation;
    @BindView(R.id.ll_bottom_bar)
    public LinearLayout llBottomBar;
    @BindView(R.id.simple_player_brightness_controller)
    public SeekBar simplePlayerBrightnessController;
    @BindView(R.id.simple_player_brightness_controller_container)
    public LinearLayout simplePlayerBrightnessControllerContainer;
    @BindView(R.id.simple_player_select_stream_container)
    public LinearLayout simplePlayerSelectStreamContainer;
    @BindView(R.id.simple_player_select_streams_list)
    public ListView simplePlayerSelectStreamsList;
    @BindView(R.id.simple_player_settings_container)
    public LinearLayout simplePlayerSettingsContainer;
    @BindView(R.id.simple_player_volume_controller)
    public SeekBar simplePlayerVolumeController;
    @BindView(R.id.simple_player_volume_controller_container)
    public LinearLayout simplePlayerVolumeControllerContainer;

    /**
     * Filled from intent extras in onCreate. publishId is sent as videoId in the reward request,
     * while goldCount is only shown in the dialog and is not sent.
     */
    public String videoUrl;
    public String coverImageUrl;
    public String videoTitle;
    public int publishId;
    /**
     * Read from AppDatabase in onCreate; it supplies the userId for the reward request.
     */
    public UserBean userBean;
    public int goldCount;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_video_ads);
        // Binding must follow setContentView because ButterKnife looks the ids up in the inflated
        // layout.
        ButterKnife.bind(this);
        userBean = AppDatabase.getUser(this);

        // Missing int extras default to 0.
        publishId = getIntent().getIntExtra("publishId", 0);
        goldCount = getIntent().getIntExtra("goldCount", 0);
        coverImageUrl = getIntent().getStringExtra("coverImageUrl");
        videoTitle = getIntent().getStringExtra("videoTitle");
        videoUrl = getIntent().getStringExtra("videoUrl");

        // Relative cover paths get ApiUrls.imageBaseUrl in front, and values starting with "http"
        // (which includes "https") are used as they are. For example, "/img/a.jpg" becomes
        // imageBaseUrl + "/img/a.jpg".
        String coverImageUrlStr = coverImageUrl.startsWith("http") ? coverImageUrl : ApiUrls.imageBaseUrl + coverImageUrl;
        // The cover is shown without Glide's crossfade and without any transformation.
        Glide.with(this).load(coverImageUrlStr).dontAnimate().dontTransform().into(ivCoverImage);
        tvVideoTitle.setText(videoTitle);

        setupClickListeners();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // playerView stays null until the play icon is first tapped, which is why each lifecycle
        // override checks it.
        if (playerView != null) {
            playerView.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playerView != null) {
            playerView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page end here and the page start in onResume use the same page name, so StatService
        // can pair them to time this screen.
        StatService.onPageEnd(this, "InfoVideoAdsActivity");
        if (playerView != null) {
            playerView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(this, "InfoVideoAdsActivity");
        if (playerView != null) {
            playerView.onResume();
        }
    }

    /*-- 设置监听 */
    public final void setupClickListeners() {
        // finish() leads to onDestroy, which releases the player if one was created.
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each tap calls initPlayer again, which builds a new PlayerView and replaces the field.
        ivPlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPlayer();
            }
        });

    }

    /*--  视频播放*/
    public PlayerView playerView;

    public final void initPlayer() {
        // Hiding the preview frame and the title reveals the player area underneath.
        flPreLayout.setVisibility(View.GONE);
        tvVideoTitle.setVisibility(View.GONE);

        String videoUrlStr = videoUrl.replace("https:", "http:");
        // The chain sets scale type 0, hides the menu and back button, keeps the bottom bar, sets
        // the source and starts playback.
        playerView = new PlayerView(this)
                .setScaleType(0)
                .hideMenu(true)
                .hideBack(true)
                .hideBottonBar(false)
                .forbidTouch(false)
                .setPlaySource(videoUrlStr)
                .startPlay();

        // This later call overrides forbidTouch(false) in the chain, so touch gestures end up
        // disabled while the ad plays.
        playerView.forbidTouch(true);

        // The reward request is tied to completion of the bound video view, so it fires each time
        // playback completes.
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                requestReward();
            }
        });
    }

    /*-- 获取金币*/
    public final void requestReward() {
        ApiClient client = new ApiClient(InfoVideoAdsActivity.this);
        // The timestamp is in whole seconds. The same timestamp and 16-character nonce go into
        // both maps, so the sent values match the ones that were signed.
        String timestampStr = String.valueOf(System.currentTimeMillis() / 1000L);
        String nonceStr = RandomUtils.randomString(16);
        // TreeMap keeps the keys in alphabetical order (nonceStr, timestamp, userId, videoId), so
        // SignUtils receives them already sorted. The sign is computed over these four fields
        // only.
        SortedMap<String, String> paramSignParam = new TreeMap<>();
        paramSignParam.put("userId", userBean.getUserId());
        paramSignParam.put("videoId", publishId + "");
        paramSignParam.put("nonceStr", nonceStr);
        paramSignParam.put("timestamp", timestampStr);

        // This map holds the same four entries plus the sign built from the first map.
        SortedMap<String, String> params = new TreeMap<>();
        params.put("userId", userBean.getUserId());
        params.put("videoId", publishId + "");
        params.put("nonceStr", nonceStr);
        params.put("timestamp", timestampStr);
        params.put("sign", SignUtils.sign("UTF-8", paramSignParam));

        // The whole parameter map is serialized to JSON, encrypted with TripleDesCipher and sent
        // as the single field "h7". If encryption throws, the stack trace is printed and post2
        // still runs with an empty map.
        Map<String, String> deParams = new HashMap<>();
        try {
            deParams.put("h7", TripleDesCipher.encrypt(new Gson().toJson(params)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        client.post2(deParams, ApiUrls.VIDEO_REWARD, new MainThreadCallback() {
            @Override
            public void onError(String errorStr) {
                ToastUtil.showShortToast(InfoVideoAdsActivity.this, errorStr);
            }

            @Override
            public void onSuccess(String result) {
                // Status 200 opens the reward dialog with goldCount, and any other status shows
                // the server's error message. If Gson yields null, for example for an empty body,
                // nothing is shown.
                Result result1 = new Gson().fromJson(result, Result.class);
                if (result1 != null) {
                    if (result1.getStatus() == 200) {
                        openRewardDialog(InfoVideoAdsActivity.this, goldCount);
                    } else {
                        ToastUtil.showShortToast(InfoVideoAdsActivity.this, result1.getErrorMessage());
                    }
                }
            }
        });
    }

    /**
     * Builds a full-screen, non-cancelable dialog that plays a looping gold animation and shows
     * the reward count.
     */
    public final void openRewardDialog(Activity activity, int count) {
        final Dialog dialog = new Dialog(activity, R.style.commonDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_get_reward_gold_anim_2, null);
        LottieAnimationView lvGold = view.findViewById(R.id.animationView);
        final TextView textViewCount = view.findViewById(R.id.tvRewardCount);
        Button btnSure = view.findViewById(R.id.btnSure);
        dialog.setContentView(view);
        // Back presses and outside taps do not close the dialog; only btnSure dismisses it.
        dialog.setCancelable(false);
        // For count 50, the text is "+50" followed by the fixed suffix.
        textViewCount.setText("+" + count + "先先贝");

        lvGold.setAnimation("lottie_gold.json");
        // The animation is scaled by the inverse of the screen density. For example, a density of
        // 3.0 gives a scale of about 0.33.
        float scale = 1 / activity.getResources().getDisplayMetrics().density;
        lvGold.setScale(scale);
        // Images referenced by lottie_gold.json are loaded from the lottie_images assets folder,
        // and the animation repeats until the dialog goes away.
        lvGold.setImageAssetsFolder("lottie_images");
        lvGold.loop(true);
        lvGold.playAnimation();
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // Dismissing sets the dialog's dim amount back to 1f through DialogUtil.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                DialogUtil.setDimAmount(dialog, 1f);
            }
        });
        // The window size and dim are applied after show(), stretching the dialog to the display's
        // width and height with a 0.7 dim amount.
        dialog.show();
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();//宽度设置为屏幕
        p.height = d.getHeight();//高度设置为屏幕
        dialog.getWindow().setAttributes(p);
        DialogUtil.setDimAmount(dialog, 0.7f);
    }
}
