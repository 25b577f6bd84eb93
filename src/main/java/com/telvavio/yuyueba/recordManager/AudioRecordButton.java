/*
 * Turns press-and-hold into an AMR recording. ACTION_DOWN starts a MediaRecorder that writes a new
 * file in the app's external cache; ACTION_UP or ACTION_CANCEL stops it and reports the elapsed
 * seconds and the path. The recorder, path and start time are shared between startRecording and
 * stopRecording, and a failed start leaves mRecorder null, so the later stop returns early and no
 * callback fires.
 */
package com.telvavio.yuyueba.recordManager;

import android.content.Context;
import android.media.MediaRecorder;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.io.File;
import java.io.IOException;

/**
 * Records while it is held down; on release the clip's length in seconds and its file go to
 * the listener.
 */
public class AudioRecordButton extends AppCompatButton {
    private AudioFinishRecorderListener mListener;
    /**
     * Null whenever no recording is running; stopRecording tests this to skip both the stop and
     * the callback.
     */
    private MediaRecorder mRecorder;
    private String mFilePath;
    private long mStartTime;

    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                setText("松开 结束");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setText("按住 说话");
                stopRecording();
                break;
        }
        // Returning true for every event keeps the button receiving the rest of the gesture,
        // including the UP that ends the recording.
        return true;
    }

    private void startRecording() {
        File dir = new File(getContext().getExternalCacheDir(), "audio");
        dir.mkdirs();
        // The file name is the current time in milliseconds, so presses in different milliseconds
        // write different files.
        mFilePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, format, encoder, output file, then prepare
            // before start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mRecorder.start();
            // Taken after start, so the reported length leaves out the setup time.
            mStartTime = System.currentTimeMillis();
        } catch (IOException | RuntimeException e) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    private void stopRecording() {
        if (mRecorder == null) {
            return;
        }
        try {
            // stop throws a RuntimeException when no valid audio was captured, such as on a very
            // short press; it is swallowed, and the release and callback still run.
            mRecorder.stop();
        } catch (RuntimeException ignored) {
        }
        mRecorder.release();
        mRecorder = null;
        // A press at 10000 ms released at 12500 ms gives 2500 / 1000 = 2.5 seconds.
        float seconds = (System.currentTimeMillis() - mStartTime) / 1000f;
        if (mListener != null) {
            mListener.onFinished(seconds, mFilePath);
        }
    }
}
