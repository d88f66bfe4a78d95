package com.melsaro.soundapp.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Fires when the sleep timer's alarm is due: ends playback and clears the timer flag.
 */
public class AlarmReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.stopService(new Intent(context, SoundService.class));
        context.getSharedPreferences("soundapp", Context.MODE_PRIVATE).edit().putInt("timerset", 0).commit();
    }
}
