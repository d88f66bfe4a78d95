/*
 * Checks ListenActivity against a real SoundService under Robolectric: the extras it forwards on
 * start, that its buttons reach the bound service, that a recreated screen does not start the
 * sound again, and that the sleep timer sets and clears the alarm and shows the time left. Setup
 * wires the bind to the service's binder before the activity is built, then replays the recorded
 * start, so the service is playing in every test.
 */
package com.melsaro.soundapp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.melsaro.chimes.sounds.R;
import com.melsaro.soundapp.manager.AlarmReciever;
import com.melsaro.soundapp.manager.SoundService;
import com.melsaro.soundapp.model.SoundEffect;
import com.melsaro.soundapp.model.SoundObject;
import com.melsaro.soundapp.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ListenActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<SoundService> mServiceController;
    private ActivityController<ListenActivity> mActivityController;
    private ListenActivity mActivity;
    private Intent mStarted;

    /** Plays the host: the service's binder answers the screen's bind, and it runs the start. */
    @Before
    public void openStoreBell() {
        // Gives every data source a 1000 ms duration, so the players can be created.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        mServiceController = Robolectric.buildService(SoundService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SoundService.class),
                mServiceController.get().onBind(null));
        SoundObject soundObject = new SoundObject();
        soundObject.setmTitleSound("Store bell");
        // A raw-resource uri for the store bell, in the same form LoadAssetSoundTest expects from
        // the loader.
        soundObject.setmUriSound("android.resource://com.melsaro.chimes.sounds/" + R.raw.store_bell);
        soundObject.setResourceBackgroundId(R.drawable.bg_store_bell);
        // One effect at volume 50, so the service builds player1 and the forwarded effect list can
        // be counted.
        Intent intent = new Intent(app, ListenActivity.class)
                .putExtra("sound_obj", soundObject)
                .putParcelableArrayListExtra("effect", new ArrayList<>(Arrays.asList(new SoundEffect(R.raw.bells, 50))))
                .putExtra("title", "Store bell");
        mActivityController = Robolectric.buildActivity(ListenActivity.class, intent).setup();
        mActivity = mActivityController.get();
        // The intent ListenActivity passed to startService, kept for the extras checks.
        mStarted = shadowOf(app).getNextStartedService();
        mServiceController.withIntent(mStarted).startCommand(0, 1);
    }

    private void click(int id) {
        mActivity.findViewById(id).performClick();
    }

    @Test
    public void startsTheServiceAndItsButtonsReachIt() {
        assertEquals(SoundService.class.getName(), mStarted.getComponent().getClassName());
        // Only uri_sound is added by the activity; the three extras below are copied from its own
        // intent.
        assertEquals("android.resource://com.melsaro.chimes.sounds/" + R.raw.store_bell, mStarted.getStringExtra("uri_sound"));
        assertEquals("Store bell", ((SoundObject) mStarted.getParcelableExtra("sound_obj")).getmTitleSound());
        assertEquals(1, mStarted.getParcelableArrayListExtra("effect").size());
        assertEquals("Store bell", mStarted.getStringExtra("title"));
        assertEquals("Store bell", ((TextView) mActivity.findViewById(R.id.listen_title)).getText().toString());
        assertEquals(R.drawable.bg_store_bell,
                shadowOf(mActivity.findViewById(R.id.listen_root).getBackground()).getCreatedFromResId());

        SoundService service = mServiceController.get();
        // player1 belongs to the single effect and shows whether the button calls reached the
        // service.
        assertTrue(service.player1.isPlaying());
        click(R.id.btn_pause);
        assertFalse(service.player1.isPlaying());
        click(R.id.btn_resume);
        assertTrue(service.player1.isPlaying());
        click(R.id.btn_stop);
        // Stop ends in stopSelf inside the service, not in a stopService call from the screen.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void recreatedScreenDoesNotStartTheSoundAgain() {
        // Clears the setup's start, so only what recreate records is seen.
        shadowOf(app).clearStartedServices();
        mActivityController.recreate();
        // Only the bind is recorded.
        assertFalse(shadowOf(app).getNextStartedService().hasExtra("uri_sound"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void timerSetsAndCancelsTheAlarmAndShowsTimeLeft() {
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ((EditText) mActivity.findViewById(R.id.edit_minutes)).setText("5");
        click(R.id.btn_timer);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        // The trigger time should be now + 300000 ms; the one-second tolerance covers time passing
        // between the click and the check.
        assertEquals(5 * 60 * 1000, alarm.getTriggerAtMs() - System.currentTimeMillis(), 1000);
        // The same request code and receiver as cancelAlarm uses, which is what lets the later
        // cancel find this alarm.
        assertEquals(9999, shadowOf(alarm.operation).getRequestCode());
        assertEquals(AlarmReciever.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(1, app.getSharedPreferences("soundapp", Context.MODE_PRIVATE).getInt("timerset", -1));

        ((EditText) mActivity.findViewById(R.id.edit_minutes)).setText("");
        // Empty text counts as 0 minutes, so this click cancels.
        click(R.id.btn_timer);
        assertNull(shadowOf(alarmManager).getNextScheduledAlarm());
        // The flag goes back to 0 through the service's cancelAlarm, which the click calls.
        assertEquals(0, app.getSharedPreferences("soundapp", Context.MODE_PRIVATE).getInt("timerset", -1));

        // A hand-made tick: 65000 ms is 65000 / 60000 = 1 minute and 65000 / 1000 % 60 = 5
        // seconds.
        app.sendBroadcast(new Intent(Constants.INTENTFILTER_TIMER).putExtra(Constants.HOCUS_FOCUS_TIMER_MILLI_SECOND, 65000L));
        // Runs the receiver, registered in onResume, on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01:05", ((TextView) mActivity.findViewById(R.id.text_time_left)).getText().toString());
    }
}
