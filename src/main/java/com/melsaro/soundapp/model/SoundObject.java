/*
 * Bundles one catalogue entry so it can cross intents as a Parcelable. MainActivity puts it in the
 * listen intent, and ListenActivity takes its background and uri from it. The same extra travels
 * on to SoundService and into its notification's intent.
 */
package com.melsaro.soundapp.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sound of the list: its title, its raw resource uri and the two drawables that show it.
 */
public class SoundObject implements Parcelable {

    private String mTitleSound;
    private String mUriSound;
    private int mResourceBackgroundId;
    private int mResourceIconId;

    /**
     * An empty instance to be filled through the setters, as the tests do; unset strings stay null
     * and ids stay 0.
     */
    public SoundObject() {
    }

    /**
     * Reads strictly in writeToParcel's order: title, uri, background id, icon id. Null strings
     * survive the round trip because Parcel's writeString and readString carry null.
     */
    protected SoundObject(Parcel in) {
        mTitleSound = in.readString();
        mUriSound = in.readString();
        mResourceBackgroundId = in.readInt();
        mResourceIconId = in.readInt();
    }

    public static final Creator<SoundObject> CREATOR = new Creator<SoundObject>() {
        @Override
        public SoundObject createFromParcel(Parcel in) {
            return new SoundObject(in);
        }

        @Override
        public SoundObject[] newArray(int size) {
            return new SoundObject[size];
        }
    };

    public String getmTitleSound() {
        return mTitleSound;
    }

    public void setmTitleSound(String mTitleSound) {
        this.mTitleSound = mTitleSound;
    }

    public String getmUriSound() {
        return mUriSound;
    }

    public void setmUriSound(String mUriSound) {
        this.mUriSound = mUriSound;
    }

    public int getResourceBackgroundId() {
        return mResourceBackgroundId;
    }

    public void setResourceBackgroundId(int resourceBackgroundId) {
        mResourceBackgroundId = resourceBackgroundId;
    }

    public int getResourceIconId() {
        return mResourceIconId;
    }

    public void setResourceIconId(int resourceIconId) {
        mResourceIconId = resourceIconId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitleSound);
        dest.writeString(mUriSound);
        dest.writeInt(mResourceBackgroundId);
        dest.writeInt(mResourceIconId);
    }
}
