/*
 * Plays one looping main sound plus up to three looping effect sounds in a foreground service, and
 * lets bound clients pause, stop, resume and time the playback. Each onStartCommand keeps its
 * intent and rebuilds all players from the intent's extras through initMusicPlayer. It also posts
 * a foreground notification that reopens ListenActivity. Clients reach the instance through
 * MusicBinder, resumePlayer replays the last kept intent, and onDestroy stops and releases
 * whatever players exist. Separate helpers cancel the AlarmReciever alarm and start or cancel the
 * countdown timer.
 */
package com.melsaro.soundapp.manager;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.melsaro.chimes.sounds.R;
import com.melsaro.soundapp.app.ListenActivity;
import com.melsaro.soundapp.helper.AppLog;
import com.melsaro.soundapp.helper.CountDownTimerClass;
import com.melsaro.soundapp.model.SoundEffect;
import com.melsaro.soundapp.model.SoundObject;

import java.util.ArrayList;

public class SoundService extends Service {

    private static final String TAG = "SOUNDSERVICE";
    private Context mContext = null;
    /**
     * Null until the first non-zero setCountDown call, and replaced on each one after that.
     */
    public CountDownTimerClass countDown;
    /**
     * The effect players are created only for as many effects as the start intent carries, up to
     * three; the rest stay null.
     */
    public MediaPlayer player1, player2, player3;
    /**
     * The same binder object is returned to every client.
     */
    private final IBinder musicBind = new MusicBinder();
    public LooperMediaPlayer player;
    public AudioManager mAudioManager;
    /**
     * maxVolume is the top of the effect volume scale used in the logarithmic mapping. isStop is
     * only reset to 0 in onDestroy.
     */
    int maxVolume = 100, isStop = 0;
    /**
     * Kept so that resumePlayer can rebuild playback without a new start command.
     */
    Intent lastIntent;
    private long timeDifference;

    public int onStartCommand(Intent intent,int flags,int startId) {

        lastIntent = intent;
        initMusicPlayer(intent);
        // mAudioManager is set only here, so it stays null until the first start command, even for
        // a client that bound earlier.
        initSounds(this);
        // START_STICKY lets the system recreate the service with a null intent. initMusicPlayer
        // then only releases the old players and posts no notification.
        return Service.START_STICKY;
    }

    public void initSounds(Context theContext) {

        mContext = theContext;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public void stopBackgroundMusic() {
        // Unlike onDestroy, this leaves the effect players and the foreground notification
        // untouched.
        player.stopAndRelease();
    }

    public void pauseBackgroundMusic() {
        // Only players that are currently playing get paused. Any exception, for example from an
        // effect player that was never created, is logged, and the players after it are left as
        // they are.
        try {
            if (player != null) {
                player.pause();
                if (player1.isPlaying()) {
                    player1.pause();
                }
                if (player2.isPlaying()) {
                    player2.pause();
                }
                if (player3.isPlaying()) {
                    player3.pause();
                }
            }
        } catch (Exception e) {
            Log.e("NULL", "Player null");
        }
    }

    public void stopApp() {
        // Asks the system to stop the service, after which onDestroy does the cleanup.
        stopSelf();
    }

    /**
     * Bound clients cast the IBinder from onBind to this class and call getService to reach the
     * running instance and its public players and methods.
     */
    public class MusicBinder extends Binder {

        public SoundService getService() {

            return SoundService.this;
        }
    }


    /**
     * Reads the extras uri_sound, effect, sound_obj and title. An empty or missing uri_sound
     * leaves all players released and posts no notification.
     */
    public void initMusicPlayer(Intent intent) {

        // The previous main and effect players are released first, so only the players of this
        // start are active.
        if(player != null){
            player.release();
            player = null;
        }
        for (MediaPlayer effectPlayer : new MediaPlayer[]{player1, player2, player3}) {
            if (effectPlayer != null) {
                effectPlayer.release();
            }
        }
        // Cleared so that pause and destroy treat players as absent when this start carries fewer
        // effects.
        player1 = player2 = player3 = null;
        if(intent != null){
            if(!intent.getExtras().getString("uri_sound", "").equals("")) {
                player = new LooperMediaPlayer(this, Uri.parse(intent.getExtras().getString("uri_sound")));
                ArrayList<SoundEffect> mListSelectedEffect = new ArrayList<>();
                ArrayList<SoundEffect> mListEffect = intent.getExtras().getParcelableArrayList("effect");
                // Effect volume is mapped logarithmically from the 0..maxVolume scale
                switch (mListEffect.size()) {
                    // The list size decides how many effect players are built, with player k
                    // playing the effect at index k-1. A list of 0 or more than 3 effects starts
                    // none.
                    case 1 :
                        player1 = MediaPlayer.create(SoundService.this, mListEffect.get(0).getRawId());
                        player1.setLooping(true);
                        player1.start();
                        // For volume v, log is ln(100-v)/ln(100) and the player gets 1-log. So v=0
                        // gives 0 (silent), v=50 gives about 0.15, v=90 gives 0.5 and v=99 gives
                        // 1.
                        float log=(float)(Math.log(maxVolume-mListEffect.get(0).getVolume())/Math.log(maxVolume));
                        player1.setVolume(1-log, 1-log);
                        break;
                    case 2 :
                        player1 = MediaPlayer.create(SoundService.this, mListEffect.get(0).getRawId());
                        player1.setLooping(true);
                        player1.start();
                        float log3 = (float) (Math.log(maxVolume - mListEffect.get(0).getVolume()) / Math.log(maxVolume));
                        player1.setVolume(1 - log3, 1 - log3);
                        player2 = MediaPlayer.create(SoundService.this, mListEffect.get(1).getRawId());
                        player2.setLooping(true);
                        player2.start();
                        float log4 = (float) (Math.log(maxVolume - mListEffect.get(1).getVolume()) / Math.log(maxVolume));
                        player2.setVolume(1 - log4, 1 - log4);
                        break;
                    case 3 :
                        player1 = MediaPlayer.create(SoundService.this, mListEffect.get(0).getRawId());
                        player1.setLooping(true);
                        player1.start();
                        float log5=(float)(Math.log(maxVolume - mListEffect.get(0).getVolume())/Math.log(maxVolume));
                        player1.setVolume(1-log5, 1-log5);
                        player2 = MediaPlayer.create(SoundService.this, mListEffect.get(1).getRawId());
                        player2.setLooping(true);
                        player2.start();
                        float log6 = (float) (Math.log(maxVolume - mListEffect.get(1).getVolume()) / Math.log(maxVolume));
                        player2.setVolume(1 - log6, 1 - log6);
                        player3 = MediaPlayer.create(SoundService.this, mListEffect.get(2).getRawId());
                        player3.setLooping(true);
                        player3.start();
                        float log7=(float)(Math.log(maxVolume - mListEffect.get(2).getVolume())/Math.log(maxVolume));
                        player3.setVolume(1-log7, 1-log7);
                        break;
                }

                // The notification intent carries the same sound, effects and title, so tapping
                // the notification reopens ListenActivity on what is playing.
                SoundObject soundObject = intent.getExtras().getParcelable("sound_obj");
                Intent notificationIntent = new Intent(SoundService.this, ListenActivity.class);
                notificationIntent.putExtra("sound_obj", soundObject);
                notificationIntent.putParcelableArrayListExtra("effect", mListEffect);
                notificationIntent.putExtra("title", soundObject.getmTitleSound());
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces
                // its extras with the values from this start.
                PendingIntent pendingIntent =
                        PendingIntent.getActivity(SoundService.this, 0, notificationIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);

                Notification notification =
                        new NotificationCompat.Builder(SoundService.this)
                                .setSmallIcon(R.drawable.ic_notif_playing)
                                .setContentTitle(getString(R.string.app_name))
                                .setContentIntent(pendingIntent)
                                .setContentText(intent.getExtras().getString("title", "Sound") + "")
                                .build();

                // Id 1000 is used on every start, so a new start replaces the existing
                // notification instead of adding another.
                startForeground(1000, notification);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // A player that was never created is skipped, so the rest of the sequence still runs.
            if (player != null) {
                player.stopAndRelease();
            }
            if (player1 != null) {
                player1.stop();
                player1.release();
            }
            if (player2 != null) {
                player2.stop();
                player2.release();
            }
            if (player3 != null) {
                player3.stop();
                player3.release();
            }
            // Removes the notification posted by startForeground.
            stopForeground(true);
            stopSelf();
            isStop = 0;
        }catch (Exception e){
            // Any failure is logged and the remaining steps of the sequence are skipped.
            Log.e(TAG, "onDestroy", e);
        }
    }

    public void resumePlayer(){
        // Starts again from the last onStartCommand intent. If that intent was null, the old
        // players are only released.
        initMusicPlayer(lastIntent);

    }
    @Override
    public IBinder onBind(Intent intent) {
        return musicBind;
    }

    @Override
    public boolean onUnbind(Intent intent){
        // Returning false tells the system not to call onRebind when a client binds again.
        return false;
    }

    /**
     * Removes the alarm set for AlarmReciever and records in the soundapp preferences that no
     * timer is set.
     */
    public void cancelAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intentAlarm = new Intent(SoundService.this, AlarmReciever.class);
        // A PendingIntent matches only with the same AlarmReciever intent and request code 9999,
        // so only an alarm set that way is cancelled. FLAG_CANCEL_CURRENT also cancels any
        // existing PendingIntent that matches.
        PendingIntent morningIntent = PendingIntent.getBroadcast(SoundService.this, 9999,
                intentAlarm, PendingIntent.FLAG_CANCEL_CURRENT);
        SharedPreferences sharedPreferences = getSharedPreferences("soundapp", MODE_PRIVATE);
        // commit writes synchronously, so timerset is 0 before the alarm is cancelled.
        sharedPreferences.edit().putInt("timerset", 0).commit();
        alarmManager.cancel(morningIntent);
        morningIntent.cancel();
    }

    /**
     * A non-zero i replaces any running timer with a new one built from i and a 1000 interval,
     * while zero only cancels. Example: setCountDown(60000) followed by setCountDown(0) leaves no
     * timer running.
     */
    public void setCountDown(long i){
        if(i != 0) {
            try {
                // Before the first timer countDown is null, and the empty catch lets a new timer
                // start anyway.
                countDown.cancel();
                AppLog.showLog(TAG, "Timer Stopped");
            } catch (Exception e) {

            }
            countDown = new CountDownTimerClass(i, 1000);
            countDown.start();
        } else if(i == 0){
            try {
                countDown.cancel();
                AppLog.showLog(TAG, "Timer Stopped");
            } catch (Exception e) {

            }
        }
    }
}
