/*
 * Plays one chosen sound through SoundService and gives it a control screen. onCreate starts the
 * service with the incoming extras plus the sound's uri, but only on a fresh create. It always
 * binds, so the buttons can call the bound service through mService. The sleep timer pairs an
 * AlarmManager broadcast to AlarmReciever, which stops the service when due, with a service
 * countdown whose ticks timerReceiver shows while the screen is resumed.
 */
package com.melsaro.soundapp.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melsaro.chimes.sounds.R;
import com.melsaro.soundapp.manager.AlarmReciever;
import com.melsaro.soundapp.manager.SoundService;
import com.melsaro.soundapp.model.SoundObject;
import com.melsaro.soundapp.utils.Constants;

import java.util.Locale;

/**
 * The listen screen: starts the sound in SoundService, binds to it, and offers pause, resume,
 * stop and the sleep timer.
 */
public class ListenActivity extends Activity implements View.OnClickListener {

    SoundService mService;
    EditText mMinutes;
    TextView mTimeLeft;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast to SoundService.MusicBinder hands back the service object itself, so the
            // button handlers make direct method calls on it.
            mService = ((SoundService.MusicBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    private final BroadcastReceiver timerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0 and shows 00:00. Minutes are not wrapped at 60: 65000 ms
            // gives 01:05 and 3600000 ms gives 60:00.
            long millis = intent.getLongExtra(Constants.HOCUS_FOCUS_TIMER_MILLI_SECOND, 0);
            mTimeLeft.setText(String.format(Locale.US, "%02d:%02d", millis / 60000, millis / 1000 % 60));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen);
        SoundObject soundObject = getIntent().getParcelableExtra(Constants.SOUND_OBJECT);
        findViewById(R.id.listen_root).setBackgroundResource(soundObject.getResourceBackgroundId());
        ((TextView) findViewById(R.id.listen_title)).setText(getIntent().getStringExtra("title"));
        mMinutes = findViewById(R.id.edit_minutes);
        mTimeLeft = findViewById(R.id.text_time_left);
        findViewById(R.id.btn_pause).setOnClickListener(this);
        findViewById(R.id.btn_resume).setOnClickListener(this);
        findViewById(R.id.btn_stop).setOnClickListener(this);
        findViewById(R.id.btn_timer).setOnClickListener(this);
        // A null bundle means a fresh launch, so the sound is started once; a recreated screen,
        // e.g. after rotation, only binds again to the service already playing.
        if (savedInstanceState == null) {
            // sound_obj, effect and title are handed on as they came.
            Intent intent = new Intent(this, SoundService.class);
            intent.putExtras(getIntent());
            // The service takes the uri as this string extra; without it SoundService plays
            // nothing and posts no notification, as SoundServiceTest checks.
            intent.putExtra("uri_sound", soundObject.getmUriSound());
            startService(intent);
        }
        // Flags 0: the binding does not keep alive a service that the timer's alarm stopped.
        bindService(new Intent(this, SoundService.class), mConnection, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pause:
                mService.pauseBackgroundMusic();
                break;
            case R.id.btn_resume:
                mService.resumePlayer();
                break;
            case R.id.btn_stop:
                mService.stopBackgroundMusic();
                mService.stopApp();
                break;
            case R.id.btn_timer:
                setTimer();
                break;
        }
    }

    private void setTimer() {
        String text = mMinutes.getText().toString();
        // An empty field counts as 0 minutes, which cancels the timer instead of setting one.
        long minutes = text.isEmpty() ? 0 : Long.parseLong(text);
        if (minutes == 0) {
            // Removes the pending alarm and, as SoundServiceTest checks, resets the timerset
            // preference to 0; setCountDown(0) then ends the on-screen countdown.
            mService.cancelAlarm();
            mService.setCountDown(0);
        } else {
            // 5 minutes becomes 5 * 60 * 1000 = 300000 ms, used both for the alarm's trigger time
            // and for the service countdown.
            long millis = minutes * 60 * 1000;
            // The same PendingIntent as in SoundService.cancelAlarm, so that it finds this alarm.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 9999,
                    new Intent(this, AlarmReciever.class), PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP fires at wall-clock now + millis and wakes the device; AlarmReciever then
            // stops SoundService and sets timerset back to 0.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + millis, alarmIntent);
            getSharedPreferences("soundapp", MODE_PRIVATE).edit().putInt("timerset", 1).commit();
            mService.setCountDown(millis);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so ticks broadcast while the screen is
        // hidden are dropped and the text catches up on the next tick.
        registerReceiver(timerReceiver, new IntentFilter(Constants.INTENTFILTER_TIMER));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(timerReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindService(mConnection);
    }
}
