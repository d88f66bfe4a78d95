/*
 * Drives the real activities and service in one flow: load the list, tap row 0, hand the resulting
 * intent to ListenActivity, then replay the service start it requested, so that the notification
 * exists before it is read.
 */
package com.melsaro.soundapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.melsaro.chimes.sounds.R;
import com.melsaro.soundapp.app.ListenActivity;
import com.melsaro.soundapp.app.MainActivity;
import com.melsaro.soundapp.manager.SoundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app in Robolectric, its host here: `mvn test -Dtest=RunApp`. It opens the sound list,
 * taps the first sound, and prints what the list, the listen screen and the notification show.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        // Every data source reports a 1000 ms duration with no preparation delay, so
        // MediaPlayer.create succeeds for the raw resources.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // AsyncTask work runs inline, so LoadAssetSound's background part finishes inside setup().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Delivers the posted result, so the adapter exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes getView inflate a fresh row for each index.
            TextView title = list.getAdapter().getView(i, null, list).findViewById(R.id.row_title);
            System.out.println((i + 1) + ". " + title.getText());
        }
        shadowOf(list).performItemClick(0);

        // The host's part: the service answers the screen's bind, and runs the start it asks for.
        ServiceController<SoundService> service = Robolectric.buildService(SoundService.class).create();
        // Must come before the ListenActivity setup, because its onCreate binds at once.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SoundService.class),
                service.get().onBind(null));
        ListenActivity listen = Robolectric.buildActivity(ListenActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Replays the startService intent that ListenActivity recorded, so SoundService plays and
        // posts its foreground notification.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);

        StringBuilder screen = new StringBuilder("Listen screen: ");
        screen.append(((TextView) listen.findViewById(R.id.listen_title)).getText());
        for (int id : new int[] {R.id.btn_pause, R.id.btn_resume, R.id.btn_stop, R.id.btn_timer}) {
            screen.append(" [").append(((TextView) listen.findViewById(id)).getText()).append("]");
        }
        System.out.println(screen);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        System.out.println("Notification: " + notification.extras.getString(Notification.EXTRA_TITLE)
                + " - " + notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
