// Stand-in for the dou361 ijkplayer video view: decodes and shows nothing. Playing a source
// reports prepared and then completed, each on the main thread.
package com.dou361.ijkplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout implements IMediaPlayer {
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private String path;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setVideoPath(String path) {
        this.path = path;
    }

    public void start() {
        if (path == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (preparedListener != null) {
                    preparedListener.onPrepared(IjkVideoView.this);
                }
                // Completion is posted straight after prepared, so no playback time passes, unlike
                // the library, which reports completion when the media ends.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (completionListener != null) {
                            completionListener.onCompletion(IjkVideoView.this);
                        }
                    }
                });
            }
        });
    }
}
