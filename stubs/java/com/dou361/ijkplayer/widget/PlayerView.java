// Stand-in for the dou361 ijkplayer PlayerView (the player controls around the activity's
// IjkVideoView, id "video_view"): no controls are drawn; it hands the source to that view and
// starts it.
package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.content.res.Configuration;
import android.widget.ImageView;

import com.dou361.ijkplayer.listener.OnShowThumbnailListener;

public class PlayerView {
    private final Activity activity;
    private final IjkVideoView videoView;
    private String source;

    public PlayerView(Activity activity) {
        this.activity = activity;
        int id = activity.getResources().getIdentifier("video_view", "id", activity.getPackageName());
        videoView = id == 0 ? null : (IjkVideoView) activity.findViewById(id);
    }

    public PlayerView setScaleType(int type) {
        return this;
    }

    public PlayerView hideBack(boolean hide) {
        return this;
    }

    public PlayerView hideMenu(boolean hide) {
        return this;
    }

    public PlayerView hideBottonBar(boolean hide) {
        return this;
    }

    public PlayerView forbidTouch(boolean forbid) {
        return this;
    }

    public PlayerView showThumbnail(OnShowThumbnailListener listener) {
        // The listener gets a fresh ImageView outside any layout, unlike the library's cover view,
        // so a cover it loads is never shown.
        listener.onShowThumbnail(new ImageView(activity));
        return this;
    }

    public PlayerView setPlaySource(String url) {
        source = url;
        return this;
    }

    public PlayerView startPlay() {
        if (videoView != null && source != null) {
            videoView.setVideoPath(source);
            videoView.start();
        }
        return this;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
