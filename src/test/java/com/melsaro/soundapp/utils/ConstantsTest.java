/*
 * Checks that Constants.getInstance returns one shared object for a context and that its
 * mListColor holds the eighteen colour ids in a fixed order.
 */
package com.melsaro.soundapp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.melsaro.chimes.sounds.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Robolectric supplies a working application Context without a device or emulator.
 */
@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

    @Test
    public void getInstanceGivesOneInstanceWithTheColoursInLoadOrder() {
        Context context = RuntimeEnvironment.getApplication();
        Constants constants = Constants.getInstance(context);
        // assertSame checks identity, so a second, equal but new instance fails.
        assertSame(constants, Constants.getInstance(context));
        // List equality compares in order, so the same ids reordered also fail.
        assertEquals(Arrays.asList(R.color.color17, R.color.color9, R.color.color10, R.color.color11,
                R.color.color12, R.color.color13, R.color.color14, R.color.color15, R.color.color16,
                R.color.color18, R.color.color1, R.color.color2, R.color.color3, R.color.color4,
                R.color.color5, R.color.color6, R.color.color7, R.color.color8), constants.mListColor);
    }
}
