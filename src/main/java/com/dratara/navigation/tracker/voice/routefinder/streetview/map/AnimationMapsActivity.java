/*
 * Activity that only inflates the animation maps layout; it keeps no state and adds nothing beyond
 * the standard lifecycle.
 */
package com.dratara.navigation.tracker.voice.routefinder.streetview.map;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class AnimationMapsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animation_maps);
    }
}
