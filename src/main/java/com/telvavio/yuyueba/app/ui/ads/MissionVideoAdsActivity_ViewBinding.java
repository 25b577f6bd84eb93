/*
 * Connects MissionVideoAdsActivity's view fields to the views of an inflated layout, and later
 * detaches them. The constructor looks up each id under a source view and writes the typed result
 * straight into the target's public fields. unbind then nulls those same fields and drops the
 * target reference. The calls must come in that order, once each: a second unbind fails because
 * the target reference is already gone. The ids and field names match the ones
 * SignVideoAdsActivity declares with @BindView, so both screens expect the same player layout.
 */
package com.telvavio.yuyueba.app.ui.ads;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvavio.yuyueba.R;
import com.dou361.ijkplayer.widget.IjkVideoView;

/**
 * Generic over T so that a subclass of MissionVideoAdsActivity can be bound without a cast.
 * Implementing Unbinder lets the owner keep only that handle and call unbind when its views go
 * away.
 */
public class MissionVideoAdsActivity_ViewBinding<T extends MissionVideoAdsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as the marker that the bindings
   * were already cleared.
   */
  public T target;

  /**
   * Must run on the UI thread after the activity's content view exists under source, because every
   * lookup reads the live view tree.
   */
  @UiThread
  public MissionVideoAdsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view found is not of the given
    // class. The quoted field name only labels that error. Every lookup here is required, so one
    // missing view aborts the constructor: the fields assigned before it stay set and the later
    // ones stay unset.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
    target.ivTrumb = Utils.findRequiredViewAsType(source, R.id.iv_trumb, "field 'ivTrumb'", ImageView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
    target.appVideoStatusText = Utils.findRequiredViewAsType(source, R.id.app_video_status_text, "field 'appVideoStatusText'", TextView.class);
    target.appVideoReplayIcon = Utils.findRequiredViewAsType(source, R.id.app_video_replay_icon, "field 'appVideoReplayIcon'", ImageView.class);
    target.appVideoReplay = Utils.findRequiredViewAsType(source, R.id.app_video_replay, "field 'appVideoReplay'", LinearLayout.class);
    target.appVideoNetTieIcon = Utils.findRequiredViewAsType(source, R.id.app_video_netTie_icon, "field 'appVideoNetTieIcon'", TextView.class);
    target.appVideoNetTie = Utils.findRequiredViewAsType(source, R.id.app_video_netTie, "field 'appVideoNetTie'", LinearLayout.class);
    target.appVideoSpeed = Utils.findRequiredViewAsType(source, R.id.app_video_speed, "field 'appVideoSpeed'", TextView.class);
    target.appVideoLoading = Utils.findRequiredViewAsType(source, R.id.app_video_loading, "field 'appVideoLoading'", LinearLayout.class);
    target.appVideoVolumeIcon = Utils.findRequiredViewAsType(source, R.id.app_video_volume_icon, "field 'appVideoVolumeIcon'", ImageView.class);
    target.appVideoVolume = Utils.findRequiredViewAsType(source, R.id.app_video_volume, "field 'appVideoVolume'", TextView.class);
    target.appVideoVolumeBox = Utils.findRequiredViewAsType(source, R.id.app_video_volume_box, "field 'appVideoVolumeBox'", LinearLayout.class);
    target.appVideoBrightnessIcon = Utils.findRequiredViewAsType(source, R.id.app_video_brightness_icon, "field 'appVideoBrightnessIcon'", ImageView.class);
    target.appVideoBrightness = Utils.findRequiredViewAsType(source, R.id.app_video_brightness, "field 'appVideoBrightness'", TextView.class);
    target.appVideoBrightnessBox = Utils.findRequiredViewAsType(source, R.id.app_video_brightness_box, "field 'appVideoBrightnessBox'", LinearLayout.class);
    target.appVideoFastForward = Utils.findRequiredViewAsType(source, R.id.app_video_fastForward, "field 'appVideoFastForward'", TextView.class);
    target.appVideoFastForwardTarget = Utils.findRequiredViewAsType(source, R.id.app_video_fastForward_target, "field 'appVideoFastForwardTarget'", TextView.class);
    target.appVideoFastForwardAll = Utils.findRequiredViewAsType(source, R.id.app_video_fastForward_all, "field 'appVideoFastForwardAll'", TextView.class);
    target.appVideoFastForwardBox = Utils.findRequiredViewAsType(source, R.id.app_video_fastForward_box, "field 'appVideoFastForwardBox'", LinearLayout.class);
    // Cast to FrameLayout while the surrounding boxes are LinearLayouts, so the layout's view at
    // this id must really be a FrameLayout or binding fails.
    target.appVideoCenterBox = Utils.findRequiredViewAsType(source, R.id.app_video_center_box, "field 'appVideoCenterBox'", FrameLayout.class);
    target.appVideoFinish = Utils.findRequiredViewAsType(source, R.id.app_video_finish, "field 'appVideoFinish'", ImageView.class);
    target.appVideoTitle = Utils.findRequiredViewAsType(source, R.id.app_video_title, "field 'appVideoTitle'", TextView.class);
    target.appVideoMenu = Utils.findRequiredViewAsType(source, R.id.app_video_menu, "field 'appVideoMenu'", ImageView.class);
    target.appVideoTopBox = Utils.findRequiredViewAsType(source, R.id.app_video_top_box, "field 'appVideoTopBox'", LinearLayout.class);
    target.appVideoPlay = Utils.findRequiredViewAsType(source, R.id.app_video_play, "field 'appVideoPlay'", ImageView.class);
    target.appVideoCurrentTimeFull = Utils.findRequiredViewAsType(source, R.id.app_video_currentTime_full, "field 'appVideoCurrentTimeFull'", TextView.class);
    target.appVideoCurrentTimeLeft = Utils.findRequiredViewAsType(source, R.id.app_video_currentTime_left, "field 'appVideoCurrentTimeLeft'", TextView.class);
    target.appVideoEndTimeLeft = Utils.findRequiredViewAsType(source, R.id.app_video_endTime_left, "field 'appVideoEndTimeLeft'", TextView.class);
    target.appVideoLift = Utils.findRequiredViewAsType(source, R.id.app_video_lift, "field 'appVideoLift'", LinearLayout.class);
    // The player's progress bar, bound as a SeekBar like the volume and brightness controllers
    // further down.
    target.appVideoSeekBar = Utils.findRequiredViewAsType(source, R.id.app_video_seekBar, "field 'appVideoSeekBar'", SeekBar.class);
    target.appVideoCurrentTime = Utils.findRequiredViewAsType(source, R.id.app_video_currentTime, "field 'appVideoCurrentTime'", TextView.class);
    target.appVideoEndTime = Utils.findRequiredViewAsType(source, R.id.app_video_endTime, "field 'appVideoEndTime'", TextView.class);
    target.appVideoCenter = Utils.findRequiredViewAsType(source, R.id.app_video_center, "field 'appVideoCenter'", LinearLayout.class);
    target.appVideoEndTimeFull = Utils.findRequiredViewAsType(source, R.id.app_video_endTime_full, "field 'appVideoEndTimeFull'", TextView.class);
    target.appVideoProcessPanl = Utils.findRequiredViewAsType(source, R.id.app_video_process_panl, "field 'appVideoProcessPanl'", LinearLayout.class);
    target.appVideoStream = Utils.findRequiredViewAsType(source, R.id.app_video_stream, "field 'appVideoStream'", TextView.class);
    target.ijkIvRotation = Utils.findRequiredViewAsType(source, R.id.ijk_iv_rotation, "field 'ijkIvRotation'", ImageView.class);
    target.appVideoFullscreen = Utils.findRequiredViewAsType(source, R.id.app_video_fullscreen, "field 'appVideoFullscreen'", ImageView.class);
    target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'llBottomBar'", LinearLayout.class);
    target.simplePlayerVolumeController = Utils.findRequiredViewAsType(source, R.id.simple_player_volume_controller, "field 'simplePlayerVolumeController'", SeekBar.class);
    target.simplePlayerVolumeControllerContainer = Utils.findRequiredViewAsType(source, R.id.simple_player_volume_controller_container, "field 'simplePlayerVolumeControllerContainer'", LinearLayout.class);
    target.simplePlayerBrightnessController = Utils.findRequiredViewAsType(source, R.id.simple_player_brightness_controller, "field 'simplePlayerBrightnessController'", SeekBar.class);
    target.simplePlayerBrightnessControllerContainer = Utils.findRequiredViewAsType(source, R.id.simple_player_brightness_controller_container, "field 'simplePlayerBrightnessControllerContainer'", LinearLayout.class);
    target.simplePlayerSettingsContainer = Utils.findRequiredViewAsType(source, R.id.simple_player_settings_container, "field 'simplePlayerSettingsContainer'", LinearLayout.class);
    // The only ListView in the set. Only the reference is stored here; no adapter is attached.
    target.simplePlayerSelectStreamsList = Utils.findRequiredViewAsType(source, R.id.simple_player_select_streams_list, "field 'simplePlayerSelectStreamsList'", ListView.class);
    target.simplePlayerSelectStreamContainer = Utils.findRequiredViewAsType(source, R.id.simple_player_select_stream_container, "field 'simplePlayerSelectStreamContainer'", LinearLayout.class);
    target.playIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'playIcon'", ImageView.class);
    // Outer container of the player, bound as a RelativeLayout.
    target.appVideoBox = Utils.findRequiredViewAsType(source, R.id.app_video_box, "field 'appVideoBox'", RelativeLayout.class);
    // These last two ids use camelCase names in the layout, unlike the snake_case ids above.
    // Renaming either in the XML changes the generated R.id constant and breaks this line.
    target.tvCountDownTimer = Utils.findRequiredViewAsType(source, R.id.tvCountDownTimer, "field 'tvCountDownTimer'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tvClose, "field 'tvClose'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copied into a local so that the null check and all the clears work on one reference.
    T target = this.target;
    // A second call fails fast here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the same fields the constructor set, in the same order, so the activity holds no view
    // references after unbind. Activity code that reads these fields afterwards sees null.
    target.videoView = null;
    target.ivTrumb = null;
    target.llBg = null;
    target.appVideoStatusText = null;
    target.appVideoReplayIcon = null;
    target.appVideoReplay = null;
    target.appVideoNetTieIcon = null;
    target.appVideoNetTie = null;
    target.appVideoSpeed = null;
    target.appVideoLoading = null;
    target.appVideoVolumeIcon = null;
    target.appVideoVolume = null;
    target.appVideoVolumeBox = null;
    target.appVideoBrightnessIcon = null;
    target.appVideoBrightness = null;
    target.appVideoBrightnessBox = null;
    target.appVideoFastForward = null;
    target.appVideoFastForwardTarget = null;
    target.appVideoFastForwardAll = null;
    target.appVideoFastForwardBox = null;
    target.appVideoCenterBox = null;
    target.appVideoFinish = null;
    target.appVideoTitle = null;
    target.appVideoMenu = null;
    target.appVideoTopBox = null;
    target.appVideoPlay = null;
    target.appVideoCurrentTimeFull = null;
    target.appVideoCurrentTimeLeft = null;
    target.appVideoEndTimeLeft = null;
    target.appVideoLift = null;
    target.appVideoSeekBar = null;
    target.appVideoCurrentTime = null;
    target.appVideoEndTime = null;
    target.appVideoCenter = null;
    target.appVideoEndTimeFull = null;
    target.appVideoProcessPanl = null;
    target.appVideoStream = null;
    target.ijkIvRotation = null;
    target.appVideoFullscreen = null;
    target.llBottomBar = null;
    target.simplePlayerVolumeController = null;
    target.simplePlayerVolumeControllerContainer = null;
    target.simplePlayerBrightnessController = null;
    target.simplePlayerBrightnessControllerContainer = null;
    target.simplePlayerSettingsContainer = null;
    target.simplePlayerSelectStreamsList = null;
    target.simplePlayerSelectStreamContainer = null;
    target.playIcon = null;
    target.appVideoBox = null;
    target.tvCountDownTimer = null;
    target.tvClose = null;

    // Cleared last so that the check above trips on any later call to unbind.
    this.target = null;
  }
}
