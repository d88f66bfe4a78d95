/*
 * Counts down the sleep timer and broadcasts the milliseconds left under
 * Constants.INTENTFILTER_TIMER on each tick and 0 at the end, which ListenActivity's receiver
 * turns into mm:ss.
 */
package com.melsaro.soundapp.helper;

import android.content.Intent;
import android.os.CountDownTimer;

import com.melsaro.soundapp.app.SoundApplication;
import com.melsaro.soundapp.utils.Constants;

/**
 * The sleep timer's countdown: broadcasts the milliseconds left on each tick, and 0 when done.
 */
public class CountDownTimerClass extends CountDownTimer {

    public CountDownTimerClass(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        sendTime(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        // The final 0 makes the screen read 00:00 when the time is up.
        sendTime(0);
    }

    private void sendTime(long millis) {
        Intent intent = new Intent(Constants.INTENTFILTER_TIMER);
        intent.putExtra(Constants.HOCUS_FOCUS_TIMER_MILLI_SECOND, millis);
        SoundApplication.getAppContext().sendBroadcast(intent);
    }
}
