/*
 * Binds the views of a SignVideoAdsActivity layout into public fields of that activity and clears
 * them again, implementing butterknife's Unbinder. The constructor looks up each required view
 * under a root View and stores it on the target. unbind() sets the same fields back to null and
 * drops the target. The target must be bound first and unbound once, because a second unbind()
 * throws. The activity never holds a field from this class between the constructor and unbind();
 * it only reads its own fields.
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
 * The type parameter lets a subclass of SignVideoAdsActivity be bound with the same field set,
 * since every assignment goes through T, which must expose all these fields as writable.
 */
public class SignVideoAdsActivity_ViewBinding<T extends SignVideoAdsActivity> implements Unbinder {
    /**
     * Holds the bound activity from the constructor until unbind(). A null value is the marker
     * unbind() checks to detect a repeated call.
     */
    public T target;

    /**
     * The constructor must run on the UI thread, after the layout holding every id below is in the
     * view tree under source. Each lookup both finds the view and checks its class, so the fields
     * are ready as soon as the constructor returns.
     */
    @UiThread
    public SignVideoAdsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view
        // has another class. The quoted field name goes into that error message. If a lookup
        // fails, every field assigned above it stays set, because nothing is undone.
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
        // The class argument has to match the widget in the layout. For example, if
        // app_video_center_box were a LinearLayout instead of a FrameLayout, this line would throw
        // instead of assigning.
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
        // appVideoSeekBar, simplePlayerVolumeController and simplePlayerBrightnessController are
        // all bound as SeekBar. The layout therefore needs three distinct SeekBar ids.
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
        // This is the only ListView in the binding. Any adapter for it is set elsewhere, because
        // the binding only stores the reference.
        target.simplePlayerSelectStreamsList = Utils.findRequiredViewAsType(source, R.id.simple_player_select_streams_list, "field 'simplePlayerSelectStreamsList'", ListView.class);
        target.simplePlayerSelectStreamContainer = Utils.findRequiredViewAsType(source, R.id.simple_player_select_stream_container, "field 'simplePlayerSelectStreamContainer'", LinearLayout.class);
        target.playIcon = Utils.findRequiredViewAsType(source, R.id.play_icon, "field 'playIcon'", ImageView.class);
        target.appVideoBox = Utils.findRequiredViewAsType(source, R.id.app_video_box, "field 'appVideoBox'", RelativeLayout.class);
        // These last two ids use camelCase, unlike the rest. They are still required, so a layout
        // without tvCountDownTimer or tvClose fails here.
        target.tvCountDownTimer = Utils.findRequiredViewAsType(source, R.id.tvCountDownTimer, "field 'tvCountDownTimer'", TextView.class);
        target.tvClose = Utils.findRequiredViewAsType(source, R.id.tvClose, "field 'tvClose'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reads the field into a local before the null check so that the clearing below works on
        // one fixed reference.
        T target = this.target;
        // Any second call, or a call after a failed clear, finds target null and throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The list of fields cleared here has to match the fields assigned in the constructor. A
        // field added to one but not the other stays set after unbind() and keeps its view
        // reachable.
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

        // Cleared last, after every field, so that the check above rejects the next call and this
        // binder no longer refers to the activity.
        this.target = null;
    }
}
