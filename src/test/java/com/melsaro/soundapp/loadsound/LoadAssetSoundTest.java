/*
 * Checks that LoadAssetSound makes one callback with thirty SoundObjects in rank order, whose uris
 * and drawables match their titles. Also checks that bubbleSort orders the rank list, moves the
 * sound list with it and keeps equal ranks in their first order.
 */
package com.melsaro.soundapp.loadsound;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.melsaro.chimes.sounds.R;
import com.melsaro.soundapp.model.SoundObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LoadAssetSoundTest {

    private SoundObject sound(String title) {
        SoundObject soundObject = new SoundObject();
        soundObject.setmTitleSound(title);
        return soundObject;
    }

    @Test
    public void handsTheListenerThirtySoundsInRankOrder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final ArrayList<ArrayList<SoundObject>> received = new ArrayList<>();
        // The listener stores each list it is handed, so the number of callbacks can be counted.
        new LoadAssetSound(context, new onLoadSound() {
            @Override
            public void loadSuccessfull(ArrayList<SoundObject> list) {
                received.add(list);
            }
        }).execute().get();
        // execute().get() waits for the background work, but the result callback is posted to the
        // main looper, so it only runs here.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        ArrayList<SoundObject> list = received.get(0);
        assertEquals(30, list.size());
        assertEquals("Store bell", list.get(0).getmTitleSound());
        assertEquals("android.resource://com.melsaro.chimes.sounds/" + R.raw.store_bell, list.get(0).getmUriSound());
        assertEquals(R.drawable.bg_store_bell, list.get(0).getResourceBackgroundId());
        assertEquals(R.drawable.circle_store_bell, list.get(0).getResourceIconId());
        assertEquals("City bells", list.get(9).getmTitleSound());
        assertEquals(R.drawable.bg_city_bell, list.get(9).getResourceBackgroundId());
        // Titles need not be unique: Crystal appears at index 10 and again at 27.
        assertEquals("Crystal", list.get(10).getmTitleSound());
        assertEquals(R.drawable.circle_crystal_1, list.get(10).getResourceIconId());
        assertEquals(R.drawable.bg_mechanical_chimes, list.get(19).getResourceBackgroundId());
        assertEquals("Crystal", list.get(27).getmTitleSound());
        assertEquals("Waterfall", list.get(29).getmTitleSound());
        assertEquals("android.resource://com.melsaro.chimes.sounds/" + R.raw.waterfall, list.get(29).getmUriSound());
    }

    @Test
    public void bubbleSortKeepsListsAlignedAndEqualRanksInOrder() {
        SoundObject a = sound("a"), b = sound("b"), c = sound("c"), d = sound("d");
        // Ranks 3,1,2,1 pair with a,b,c,d. Sorted, the ranks become 1,1,2,3 and the sounds
        // b,d,c,a, with b kept before d because both have rank 1 and b came first.
        ArrayList<Integer> ranks = new ArrayList<>(Arrays.asList(3, 1, 2, 1));
        ArrayList<SoundObject> sounds = new ArrayList<>(Arrays.asList(a, b, c, d));
        // Nulls suffice, since only the sort is used here.
        new LoadAssetSound(null, null).bubbleSort(ranks, sounds);
        assertEquals(Arrays.asList(1, 1, 2, 3), ranks);
        assertEquals(Arrays.asList(b, d, c, a), sounds);
    }
}
