/*
 * Exercises SoundService directly. Starting it plays the main sound and each effect in a loop and
 * posts a foreground notification that reopens the listen screen, and a later start replaces the
 * effects. Pause, resume, stop and destroy release the players, the countdown broadcasts until set
 * to 0, and the alarm is cancelled or, when it fires, stops the service. Every test first gives
 * MediaPlayer a media provider, so the raw resources can be played.
 */
package com.melsaro.soundapp.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Looper;

import com.melsaro.chimes.sounds.R;
import com.melsaro.soundapp.app.ListenActivity;
import com.melsaro.soundapp.model.SoundEffect;
import com.melsaro.soundapp.model.SoundObject;
import com.melsaro.soundapp.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SoundServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void registerSounds() {
        // A 1000 ms duration with no preparation delay for any data source, so MediaPlayer.create
        // returns a playable player.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * The same extras ListenActivity sends: uri_sound, sound_obj, title and the effect list.
     */
    private Intent startIntent(String title, SoundEffect... effects) {
        SoundObject soundObject = new SoundObject();
        soundObject.setmTitleSound(title);
        return new Intent(app, SoundService.class)
                .putExtra("uri_sound", "android.resource://com.melsaro.chimes.sounds/" + R.raw.store_bell)
                .putExtra("sound_obj", soundObject)
                .putExtra("title", title)
                .putParcelableArrayListExtra("effect", new ArrayList<>(Arrays.asList(effects)));
    }

    private ServiceController<SoundService> start(SoundEffect... effects) {
        // Builds, creates and starts the service in one chain, with start id 1.
        return Robolectric.buildService(SoundService.class, startIntent("Store bell", effects)).create().startCommand(0, 1);
    }

    private static void assertLoopsAndPlays(MediaPlayer player) {
        assertTrue(player.isLooping());
        assertTrue(player.isPlaying());
    }

    @Test
    public void startPlaysSoundAndEffectsAndPostsNotification() {
        SoundService service = start(new SoundEffect(R.raw.bells, 90), new SoundEffect(R.raw.glass, 0)).get();

        // player wraps the main sound's MediaPlayer; player1 and player2 are one per effect, in
        // the order given.
        assertLoopsAndPlays(service.player.mPlayer);
        assertLoopsAndPlays(service.player1);
        assertLoopsAndPlays(service.player2);
        // Effect volume 90 gives 0.5 on the left channel and volume 0 gives 0 on the right, as the
        // service sets them.
        assertEquals(0.5f, shadowOf(service.player1).getLeftVolume(), 0.001f);
        assertEquals(0f, shadowOf(service.player2).getRightVolume(), 0.001f);

        // The service runs in the foreground under notification id 1000.
        assertEquals(1000, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Store bell", notification.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the notification reopens ListenActivity with the same sound, both effects and
        // the title.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ListenActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Store bell", ((SoundObject) opened.getParcelableExtra("sound_obj")).getmTitleSound());
        assertEquals(2, opened.getParcelableArrayListExtra("effect").size());
        assertEquals("Store bell", opened.getStringExtra("title"));

        // A second start replaces the earlier effects and the notification opens the new sound.
        MediaPlayer oldEffect = service.player2;
        // No effects this time, with start id 2.
        service.onStartCommand(startIntent("Bells"), 0, 2);
        // END shows the earlier effect player was released, not just stopped.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(oldEffect).getState());
        assertNull(service.player2);
        opened = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals("Bells", opened.getStringExtra("title"));
        assertEquals(0, opened.getParcelableArrayListExtra("effect").size());
    }

    @Test
    public void startWithoutUriPlaysNothing() {
        // Only a title and no uri_sound: the service must neither build a player nor go into the
        // foreground.
        Intent intent = new Intent(app, SoundService.class).putExtra("title", "Store bell");
        SoundService service = Robolectric.buildService(SoundService.class, intent).create().startCommand(0, 1).get();
        assertNull(service.player);
        assertNull(shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void pauseResumeStopAndDestroy() {
        ServiceController<SoundService> controller = start(new SoundEffect(R.raw.bells, 50));
        SoundService service = controller.get();
        MediaPlayer first = service.player.mPlayer;

        service.pauseBackgroundMusic();
        assertFalse(first.isPlaying());
        assertFalse(service.player1.isPlaying());

        MediaPlayer pausedEffect = service.player1;
        // Resume does not restart the paused players: it releases them, leaving them in state END,
        // and builds new looping ones.
        service.resumePlayer();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(pausedEffect).getState());
        assertLoopsAndPlays(service.player.mPlayer);
        assertLoopsAndPlays(service.player1);

        MediaPlayer effect = service.player1;
        // The same pair of calls as the screen's stop button; stopApp leads to stopSelf.
        service.stopBackgroundMusic();
        service.stopApp();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Destroy releases the main player, leaving its mPlayer null, releases the effect and
        // leaves the foreground.
        controller.destroy();
        assertNull(service.player.mPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(effect).getState());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    @Test
    public void countDownBroadcastsTimeLeftUntilCancelled() {
        SoundService service = start().get();
        final ArrayList<Long> times = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                times.add(intent.getLongExtra(Constants.HOCUS_FOCUS_TIMER_MILLI_SECOND, -1));
            }
        }, new IntentFilter(Constants.INTENTFILTER_TIMER));

        // A 3 s countdown; after 1.1 s of main-looper time at least one tick must have arrived,
        // reporting at most 2000 ms left.
        service.setCountDown(3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(times.size() >= 1);
        assertTrue(times.get(times.size() - 1) <= 2000);
        // 0 cancels the running countdown: five more seconds bring no further broadcast, not even
        // the final 0.
        service.setCountDown(0);
        int count = times.size();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(count, times.size());
    }

    @Test
    public void alarmIsCancelledAndItsReceiverStopsTheService() {
        SoundService service = start().get();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(app, 9999,
                new Intent(app, AlarmReciever.class), PendingIntent.FLAG_CANCEL_CURRENT);
        // Schedules an alarm built like ListenActivity's timer alarm, with the same request code
        // 9999 and receiver, which cancelAlarm must match to find it.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60000, alarmIntent);
        app.getSharedPreferences("soundapp", Context.MODE_PRIVATE).edit().putInt("timerset", 1).commit();

        // Removes the alarm and resets timerset from 1 to 0.
        service.cancelAlarm();
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
        assertEquals(0, app.getSharedPreferences("soundapp", Context.MODE_PRIVATE).getInt("timerset", -1));

        app.getSharedPreferences("soundapp", Context.MODE_PRIVATE).edit().putInt("timerset", 1).commit();
        // Calls the receiver as the alarm would, with timerset set back to 1 beforehand.
        new AlarmReciever().onReceive(app, new Intent(app, AlarmReciever.class));
        // The receiver ends the service through stopService, which the application records.
        assertEquals(SoundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, app.getSharedPreferences("soundapp", Context.MODE_PRIVATE).getInt("timerset", -1));
    }
}
