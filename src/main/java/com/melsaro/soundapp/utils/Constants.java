/*
 * Holds string keys shared across the app plus a lazily created singleton whose one piece of state
 * is an ordered list of color resource IDs. The first getInstance call builds the instance from
 * the application context, and its constructor fills the list at once. Every later call returns
 * that same instance.
 */
package com.melsaro.soundapp.utils;

import android.content.Context;

import com.melsaro.chimes.sounds.R;

import java.util.ArrayList;

public class Constants {
    /**
     * Lazily created shared instance, assigned only inside getInstance.
     */
    private static Constants sInstance;
    Context mContext;
    /**
     * Holds color resource IDs, not resolved color values, in the order loadColour appends them.
     */
    public ArrayList<Integer> mListColor = new ArrayList<>();
    public static final String SOUNDTIMER = "soundtimer";
    public static final String SOUND_PLAYING = "sound_eplaying";
    public static final String PAUSETIMER = "pausetimer";
    public static final String STARTED_SERVICE = "started_service";


    /**
     * Each value here is its constant's name in lower case; for example, CRYSTAL_1 maps to
     * "crystal_1".
     */
    public static final String BELLS = "bells";
    public static final String MECHANICAL_CHIME = "mechanical_chime";
    public static final String DOORBELL = "doorbell";
    public static final String GLASS = "glass";
    public static final String CRYSTAL = "crystal";
    public static final String ALPHA_BELL = "alpha_bell";
    public static final String BUTTERFLY = "butterfly";
    public static final String STARGAZE = "stargaze";
    public static final String CHIME = "chime";
    public static final String DIGITAL_CHIMES = "digital_chimes";
    public static final String RELAXING_CHIMES = "relaxing_chimes";
    public static final String DIGITAL_BELLS = "digital_bells";
    public static final String WATERFALL = "waterfall";
    public static final String DESCENDING_BELL = "descending_bell";
    public static final String JINGLE_BELLS = "jingle_bells";
    public static final String CHIMES_DROPS = "chimes_drops";
    public static final String SHORT_CHIMES = "short_chimes";
    public static final String TRAIN_BELL = "train_bell";
    public static final String LOVELY = "lovely";
    public static final String SLEIGHBELLS = "sleighbells";
    public static final String STORE_BELL = "store_bell";
    public static final String BIKE_BELL = "bike_bell";
    public static final String MYSTERY_CHIMES = "mystery_chimes";
    public static final String CHURCH_BELLS = "church_bells";
    public static final String CRYSTAL_1 = "crystal_1";
    public static final String RHYTHMIC_CHIMES = "rhythmic_chimes";
    public static final String REFLECTION = "reflection";
    public static final String FIREFLY = "firefly";
    public static final String CITY_BELLS = "city_bells";
    public static final String PRESTO = "presto";



    public static final String SOUND_OBJECT = "sound_obj";
    public static final String SOUND_EFFECT="sound_effect";

    /**
     * These values are spelled differently from the constant names, so refer to them through the
     * constants rather than retyping the text.
     */
    public static final String HOCUS_FOCUS_TIMER = "hokusFokusTimer";
    public static final String HOCUS_FOCUS_TIMER_MILLI_SECOND = "hokusFokusTimerMilliSecond";

    public static final String INTENTFILTER_TIMER = "com.melsaro.chimes.sounds";

    /**
     * Synchronized so concurrent first calls cannot build two instances. Only the application
     * context is kept, and the context passed on any later call is ignored.
     */
    public static synchronized Constants getInstance(Context context){
        if(sInstance==null){
            sInstance = new Constants(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * Because the constructor is public, a direct call builds a separate instance with its own
     * freshly filled list, outside the singleton.
     */
    public Constants(Context mContext) {
        this.mContext = mContext;
        loadColour();
    }

    /**
     * Appends 18 IDs with no check for existing entries, so a second call doubles the list from 18
     * to 36. Index 0 is color17, indices 1–8 are color9–color16, index 9 is color18, and indices
     * 10–17 are color1–color8.
     */
    public void loadColour() {
        mListColor.add(R.color.color17);
        mListColor.add(R.color.color9);
        mListColor.add(R.color.color10);
        mListColor.add(R.color.color11);
        mListColor.add(R.color.color12);
        mListColor.add(R.color.color13);
        mListColor.add(R.color.color14);
        mListColor.add(R.color.color15);
        mListColor.add(R.color.color16);
        mListColor.add(R.color.color18);
        mListColor.add(R.color.color1);
        mListColor.add(R.color.color2);
        mListColor.add(R.color.color3);
        mListColor.add(R.color.color4);
        mListColor.add(R.color.color5);
        mListColor.add(R.color.color6);
        mListColor.add(R.color.color7);
        mListColor.add(R.color.color8);
    }
}
