/*
 * Shows the sound catalogue and opens the listen screen for a tapped row. onCreate starts
 * LoadAssetSound, whose callback loadSuccessfull installs an adapter over the loaded list. A tap
 * packs the row's SoundObject, an empty effect list and the title into the intent that
 * ListenActivity reads.
 */
package com.melsaro.soundapp.app;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melsaro.chimes.sounds.R;
import com.melsaro.soundapp.loadsound.LoadAssetSound;
import com.melsaro.soundapp.loadsound.onLoadSound;
import com.melsaro.soundapp.model.SoundEffect;
import com.melsaro.soundapp.model.SoundObject;
import com.melsaro.soundapp.utils.Constants;

import java.util.ArrayList;

/**
 * The launcher: lists the sounds that LoadAssetSound hands back and opens the tapped one.
 */
public class MainActivity extends ListActivity implements onLoadSound {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LoadAssetSound(this, this).execute();
    }

    @Override
    public void loadSuccessfull(ArrayList<SoundObject> list) {
        final ArrayList<Integer> listColor = Constants.getInstance(this).mListColor;
        setListAdapter(new ArrayAdapter<SoundObject>(this, R.layout.row_sound, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when the list offers one and inflates row_sound only
                // otherwise.
                View row = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.row_sound, parent, false);
                SoundObject soundObject = getItem(position);
                ((TextView) row.findViewById(R.id.row_title)).setText(soundObject.getmTitleSound());
                ((ImageView) row.findViewById(R.id.row_icon)).setImageResource(soundObject.getResourceIconId());
                // Colours cycle through the shared list by position modulo its size;
                // MainActivityTest expects color17 on row 0 and color9 on row 19.
                row.setBackgroundColor(getColor(listColor.get(position % listColor.size())));
                return row;
            }
        });
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        SoundObject soundObject = (SoundObject) l.getItemAtPosition(position);
        Intent intent = new Intent(this, ListenActivity.class);
        intent.putExtra(Constants.SOUND_OBJECT, soundObject);
        // An empty effect list, so a sound opened from here plays with no effects alongside it.
        intent.putParcelableArrayListExtra("effect", new ArrayList<SoundEffect>());
        // ListenActivity shows this title and passes it on to the service.
        intent.putExtra("title", soundObject.getmTitleSound());
        startActivity(intent);
    }
}
