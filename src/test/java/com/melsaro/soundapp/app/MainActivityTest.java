/*
 * Checks the launcher list end to end. It holds thirty sounds in rank order from Store bell to
 * Waterfall, and its rows get the right icon and cycling colour. Tapping the first row starts
 * ListenActivity with that sound, an empty effect list and its title.
 */
package com.melsaro.soundapp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melsaro.chimes.sounds.R;
import com.melsaro.soundapp.model.SoundObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void listsSoundsInRankOrderAndTapOpensListenScreen() {
        // Runs AsyncTask work inline; the idle below then delivers the loader's result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.getListView();
        // Thirty entries, the same count LoadAssetSoundTest expects.
        assertEquals(30, list.getAdapter().getCount());

        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Store bell", ((TextView) first.findViewById(R.id.row_title)).getText().toString());
        assertEquals(R.drawable.circle_store_bell,
                shadowOf(((ImageView) first.findViewById(R.id.row_icon)).getDrawable()).getCreatedFromResId());
        // Row colours come from position modulo the colour list size; these two rows pin that
        // mapping.
        assertEquals(activity.getColor(R.color.color17), ((ColorDrawable) first.getBackground()).getColor());
        View row19 = list.getAdapter().getView(19, null, list);
        assertEquals(activity.getColor(R.color.color9), ((ColorDrawable) row19.getBackground()).getColor());
        View last = list.getAdapter().getView(29, null, list);
        assertEquals("Waterfall", ((TextView) last.findViewById(R.id.row_title)).getText().toString());

        shadowOf(list).performItemClick(0);
        // Robolectric records the intent rather than launching the activity.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListenActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(R.drawable.bg_store_bell, ((SoundObject) opened.getParcelableExtra("sound_obj")).getResourceBackgroundId());
        // MainActivity always sends an empty effect list.
        assertTrue(opened.getParcelableArrayListExtra("effect").isEmpty());
        assertEquals("Store bell", opened.getStringExtra("title"));
    }
}
