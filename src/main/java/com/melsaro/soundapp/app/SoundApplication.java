package com.melsaro.soundapp.app;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context for the parts that are built without one, such as
 * CountDownTimerClass.
 */
public class SoundApplication extends Application {

    private static SoundApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static Context getAppContext() {
        return sInstance;
    }
}
