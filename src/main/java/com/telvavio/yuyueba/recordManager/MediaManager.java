/*
 * Keeps one static MediaPlayer shared by every caller. playSound resets and reuses it, so a new
 * clip stops the one playing, and release frees it until the next playSound makes another.
 */
package com.telvavio.yuyueba.recordManager;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one recorded clip at a time.
 */
public class MediaManager {
    private static MediaPlayer mPlayer;

    public static void playSound(String filePath, MediaPlayer.OnCompletionListener onCompletion) {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        } else {
            // reset returns the player to its idle state, which setDataSource requires.
            mPlayer.reset();
        }
        try {
            mPlayer.setOnCompletionListener(onCompletion);
            mPlayer.setDataSource(filePath);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            // On a failed load the completion listener still runs, so the caller's end-of-play
            // handling happens even though nothing played.
            if (onCompletion != null) {
                onCompletion.onCompletion(mPlayer);
            }
        }
    }

    public static void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
