package com.melsaro.soundapp.loadsound;

import com.melsaro.soundapp.model.SoundObject;

import java.util.ArrayList;

/**
 * Receives the sorted sound list from LoadAssetSound on the main thread.
 */
public interface onLoadSound {
    void loadSuccessfull(ArrayList<SoundObject> list);
}
