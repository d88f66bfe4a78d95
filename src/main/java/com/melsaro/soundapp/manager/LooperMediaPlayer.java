package com.melsaro.soundapp.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * Plays one sound in a loop from the moment it is built. Release may be called more than once.
 */
public class LooperMediaPlayer {

    MediaPlayer mPlayer;

    public LooperMediaPlayer(Context context, Uri uri) {
        mPlayer = MediaPlayer.create(context, uri);
        mPlayer.setLooping(true);
        mPlayer.start();
    }

    public void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    public void stopAndRelease() {
        if (mPlayer != null) {
            mPlayer.stop();
            release();
        }
    }
}
