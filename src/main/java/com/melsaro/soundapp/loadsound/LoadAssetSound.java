/*
 * Builds the list of sounds shown to the user from the app's raw resources on a background thread,
 * then hands it to a listener on the main thread. doInBackground walks every field of R.raw and
 * resolves each name to a resource ID. Each name it recognises becomes a SoundObject with a title,
 * an android.resource URI, a background drawable and an icon drawable. Each entry also gets a
 * fixed rank in a parallel list, and bubbleSort reorders both lists together by that rank.
 * onPostExecute then passes the sorted list to the listener's loadSuccessfull.
 */
package com.melsaro.soundapp.loadsound;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.melsaro.chimes.sounds.R;
import com.melsaro.soundapp.model.SoundObject;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Takes no parameters, publishes no progress and returns no result. The outcome lives in mList,
 * which the listener receives.
 */
public class LoadAssetSound extends AsyncTask<Void, Void, Void> {

    /**
     * Filled only by doInBackground and read in onPostExecute. AsyncTask runs onPostExecute after
     * doInBackground returns, so the list is complete when the listener gets it.
     */
    ArrayList<SoundObject> mList = new ArrayList<>();
    /**
     * Used for resource lookups and for the package name in the built URIs.
     */
    Context mContext;
    /**
     * Receives the sorted list once loading ends.
     */
    private onLoadSound mListener;

    public LoadAssetSound(Context context, onLoadSound listener){
        mContext = context;
        mListener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Each public static field of the generated R.raw class names one raw resource. Reading
        // the fields by reflection finds every raw file, but only names with a case in the switch
        // below end up in the list.
        Field[] fields=R.raw.class.getFields();
        // Holds the rank of each entry at the same index as its SoundObject in mList. bubbleSort
        // relies on the two lists having equal length and matching positions, which holds because
        // every case adds to both lists together.
        ArrayList<Integer> listSort = new ArrayList<>();
        for(int count = 0; count < fields.length; count++){
            // An exception while handling one field drops only that field, and the loop goes on
            // with the next one.
            try{
                // Looks the field name up as a raw resource of this package. A result of 0 means
                // it was not found, and the field is skipped.
                int resourceID=mContext.getResources().getIdentifier( fields[count].getName(), "raw", mContext.getPackageName());
                if(resourceID != 0){
                    SoundObject soundObject = new SoundObject();
                    String title = fields[count].getName().replace("_", " ");
                    // Underscores become spaces and only the first letter is upper-cased:
                    // store_bell becomes store bell, then Store bell.
                    soundObject.setmTitleSound(title.substring(0, 1).toUpperCase() + title.substring(1));
                    Uri uri = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + resourceID);
                    soundObject.setmUriSound(uri.toString());
                    // Only names listed here get drawables and are added to the list. Any other
                    // raw resource is built into a SoundObject and then dropped. The number added
                    // to listSort is the display position, from 1 for store_bell up to 30 for
                    // waterfall. To reorder the list, change these numbers rather than the order
                    // of the cases.
                    switch (fields[count].getName()) {
                        case "store_bell" :
                            soundObject.setResourceBackgroundId(R.drawable.bg_store_bell);
                            soundObject.setResourceIconId(R.drawable.circle_store_bell);
                            mList.add(soundObject);
                            listSort.add(1);
                            break;
                        case "train_bell" :
                            soundObject.setResourceBackgroundId(R.drawable.bg_train_bell);
                            soundObject.setResourceIconId(R.drawable.circle_train_bell);
                            mList.add(soundObject);
                            listSort.add(2);
                            break;
                        case "relaxing_chimes":
                            soundObject.setResourceBackgroundId(R.drawable.bg_relaxing_chimes);
                            soundObject.setResourceIconId(R.drawable.circle_relaxing_chimes);
                            mList.add(soundObject);
                            listSort.add(3);
                            break;
                        case "short_chimes":
                            soundObject.setResourceBackgroundId(R.drawable.bg_short_chimes);
                            soundObject.setResourceIconId(R.drawable.circle_short_chimes);
                            mList.add(soundObject);
                            listSort.add(4);
                            break;
                        // The raw name here is plural, while the drawables use the singular
                        // church_bell, so a rename on either side must keep this pairing.
                        case "church_bells":
                            soundObject.setResourceBackgroundId(R.drawable.bg_church_bell);
                            soundObject.setResourceIconId(R.drawable.circle_church_bell);
                            mList.add(soundObject);
                            listSort.add(5);
                            break;
                        case "doorbell":
                            soundObject.setResourceBackgroundId(R.drawable.bg_doorbell);
                            soundObject.setResourceIconId(R.drawable.circle_doorbell);
                            mList.add(soundObject);
                            listSort.add(6);
                            break;
                        case "firefly":
                            soundObject.setResourceBackgroundId(R.drawable.bg_firefly);
                            soundObject.setResourceIconId(R.drawable.circle_firefly);
                            mList.add(soundObject);
                            listSort.add(7);
                            break;
                        case "descending_bell":
                            soundObject.setResourceBackgroundId(R.drawable.bg_descending_bell);
                            soundObject.setResourceIconId(R.drawable.circle_descending_bell);
                            mList.add(soundObject);
                            listSort.add(8);
                            break;
                        case "lovely":
                            soundObject.setResourceBackgroundId(R.drawable.bg_lovely);
                            soundObject.setResourceIconId(R.drawable.circle_lovely);
                            mList.add(soundObject);
                            listSort.add(9);
                            break;
                        case "city_bells":
                            soundObject.setResourceBackgroundId(R.drawable.bg_city_bell);
                            soundObject.setResourceIconId(R.drawable.circle_city_bell);
                            mList.add(soundObject);
                            listSort.add(10);
                            break;
                        case "crystal_1":
                            soundObject.setResourceBackgroundId(R.drawable.bg_crystal_1);
                            soundObject.setResourceIconId(R.drawable.circle_crystal_1);
                            // Without this line the title would be Crystal 1. The crystal case
                            // also yields Crystal, so both entries show the same name.
                            soundObject.setmTitleSound("Crystal");
                            mList.add(soundObject);
                            listSort.add(11);
                            break;
                        case "bells":
                            soundObject.setResourceBackgroundId(R.drawable.bg_bells);
                            soundObject.setResourceIconId(R.drawable.circle_bells);
                            mList.add(soundObject);
                            listSort.add(12);
                            break;
                        case "jingle_bells":
                            soundObject.setResourceBackgroundId(R.drawable.bg_jingle_bells);
                            soundObject.setResourceIconId(R.drawable.circle_jingle_bells);
                            mList.add(soundObject);
                            listSort.add(13);
                            break;
                        case "digital_bells":
                            soundObject.setResourceBackgroundId(R.drawable.bg_digital_bells);
                            soundObject.setResourceIconId(R.drawable.circle_digital_bells);
                            mList.add(soundObject);
                            listSort.add(14);
                            break;
                        case "chime":
                            soundObject.setResourceBackgroundId(R.drawable.bg_chime);
                            soundObject.setResourceIconId(R.drawable.circle_chime);
                            mList.add(soundObject);
                            listSort.add(15);
                            break;
                        case "mystery_chimes":
                            soundObject.setResourceBackgroundId(R.drawable.bg_mystery_chimes);
                            soundObject.setResourceIconId(R.drawable.circle_mystery_chimes);
                            mList.add(soundObject);
                            listSort.add(16);
                            break;
                        case "chimes_drops":
                            soundObject.setResourceBackgroundId(R.drawable.bg_chimes_drops);
                            soundObject.setResourceIconId(R.drawable.circle_chimes_drops);
                            mList.add(soundObject);
                            listSort.add(17);
                            break;
                        case "stargaze":
                            soundObject.setResourceBackgroundId(R.drawable.bg_stargaze);
                            soundObject.setResourceIconId(R.drawable.circle_stargaze);
                            mList.add(soundObject);
                            listSort.add(18);
                            break;
                        case "butterfly":
                            soundObject.setResourceBackgroundId(R.drawable.bg_butterfly);
                            soundObject.setResourceIconId(R.drawable.circle_butterfly);
                            mList.add(soundObject);
                            listSort.add(19);
                            break;
                        case "mechanical_chime":
                            // The resource name mechanical_chime pairs with drawables named
                            // mechanical_chimes. The names differ by the final s.
                            soundObject.setResourceBackgroundId(R.drawable.bg_mechanical_chimes);
                            soundObject.setResourceIconId(R.drawable.circle_mechanical_chimes);
                            mList.add(soundObject);
                            listSort.add(20);
                            break;
                        case "digital_chimes":
                            soundObject.setResourceBackgroundId(R.drawable.bg_digital_chimes);
                            soundObject.setResourceIconId(R.drawable.circle_digital_chimes);
                            mList.add(soundObject);
                            listSort.add(21);
                            break;
                        case "reflection":
                            soundObject.setResourceBackgroundId(R.drawable.bg_reflection);
                            soundObject.setResourceIconId(R.drawable.circle_reflection);
                            mList.add(soundObject);
                            listSort.add(22);
                            break;
                        case "rhythmic_chimes":
                            soundObject.setResourceBackgroundId(R.drawable.bg_rhythmic_chimes);
                            soundObject.setResourceIconId(R.drawable.circle_rhythmic_chimes);
                            mList.add(soundObject);
                            listSort.add(23);
                            break;
                        case "presto":
                            soundObject.setResourceBackgroundId(R.drawable.bg_presto);
                            soundObject.setResourceIconId(R.drawable.circle_presto);
                            mList.add(soundObject);
                            listSort.add(24);
                            break;
                        case "alpha_bell":
                            soundObject.setResourceBackgroundId(R.drawable.bg_alpha_bell);
                            soundObject.setResourceIconId(R.drawable.circle_alpha_bell);
                            mList.add(soundObject);
                            listSort.add(25);
                            break;
                        case "bike_bell":
                            soundObject.setResourceBackgroundId(R.drawable.bg_bike_bell);
                            soundObject.setResourceIconId(R.drawable.circle_bike_bell);
                            mList.add(soundObject);
                            listSort.add(26);
                            break;
                        case "sleighbells":
                            soundObject.setResourceBackgroundId(R.drawable.bg_sleighbells);
                            soundObject.setResourceIconId(R.drawable.circle_sleighbells);
                            mList.add(soundObject);
                            listSort.add(27);
                            break;
                        case "crystal":
                            soundObject.setResourceBackgroundId(R.drawable.bg_crystal);
                            soundObject.setResourceIconId(R.drawable.circle_crystal);
                            mList.add(soundObject);
                            listSort.add(28);
                            break;
                        case "glass":
                            soundObject.setResourceBackgroundId(R.drawable.bg_glass);
                            soundObject.setResourceIconId(R.drawable.circle_glass);
                            mList.add(soundObject);
                            listSort.add(29);
                            break;
                        case "waterfall":
                            soundObject.setResourceBackgroundId(R.drawable.bg_waterfall);
                            soundObject.setResourceIconId(R.drawable.circle_waterfall);
                            mList.add(soundObject);
                            listSort.add(30);
                            break;
                    }
                }
            } catch (Exception e) {

            }
        }
        // Sorting here keeps the work off the main thread. Afterwards mList is in rank order 1, 2,
        // 3 and so on, and any rank whose resource was not found is simply absent.
        bubbleSort(listSort, mList);
        return null;
    }

    /**
     * Sorts numArray in ascending order and applies every swap to mListSound too, so each sound
     * stays paired with its rank. Both lists are changed in place, and only numArray's size bounds
     * the loops. Example: ranks [3, 1, 2] with sounds [A, B, C] become [1, 2, 3] with [B, C, A].
     */
    public void bubbleSort(ArrayList<Integer> numArray, ArrayList<SoundObject> mListSound) {
        int n = numArray.size();
        Integer temp = 0;
        SoundObject soundTemp = new SoundObject();
        for(int i=0; i < n; i++){
            // After pass i, the largest i+1 ranks already sit at the end, so the inner loop stops
            // n-i short. The strict comparison never swaps equal ranks.
            for(int j=1; j < (n-i); j++){
                if(numArray.get(j-1) > numArray.get(j)){
                    temp = numArray.get(j-1);
                    numArray.set(j-1, numArray.get(j));
                    numArray.set(j, temp);
                    soundTemp = mListSound.get(j-1);
                    mListSound.set(j-1, mListSound.get(j));
                    mListSound.set(j, soundTemp);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // onPostExecute runs on the main thread, so the listener can update views directly. The
        // listener receives the task's own mList object.
        mListener.loadSuccessfull(mList);
    }
}
