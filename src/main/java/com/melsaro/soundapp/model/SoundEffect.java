/*
 * Carries one effect's raw resource id and volume across intents as a Parcelable; lists of them
 * travel under the "effect" extra to SoundService.
 */
package com.melsaro.soundapp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An effect looped beside the main sound: a raw resource id and a volume on the 0..100 scale.
 */
public class SoundEffect implements Parcelable {

    private int mRawId;
    private int mVolume;

    public SoundEffect(int rawId, int volume) {
        mRawId = rawId;
        mVolume = volume;
    }

    /**
     * Fields are read in the order writeToParcel writes them, raw id then volume; changing one
     * side alone swaps the two values.
     */
    protected SoundEffect(Parcel in) {
        mRawId = in.readInt();
        mVolume = in.readInt();
    }

    public static final Creator<SoundEffect> CREATOR = new Creator<SoundEffect>() {
        @Override
        public SoundEffect createFromParcel(Parcel in) {
            return new SoundEffect(in);
        }

        @Override
        public SoundEffect[] newArray(int size) {
            return new SoundEffect[size];
        }
    };

    public int getRawId() {
        return mRawId;
    }

    public int getVolume() {
        return mVolume;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mRawId);
        dest.writeInt(mVolume);
    }
}
