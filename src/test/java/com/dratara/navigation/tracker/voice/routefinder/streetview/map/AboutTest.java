/*
 * Launches About and AnimationMapsActivity through a full Robolectric setup and checks their views
 * once they are created: the feature text, the ad banner and the map fragment.
 */
package com.dratara.navigation.tracker.voice.routefinder.streetview.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutShowsEightFeaturesAndAsksForTheBanner() {
        About about = Robolectric.buildActivity(About.class).setup().get();

        String text = ((TextView) about.findViewById(R.id.about1)).getText().toString();
        // Splitting on blank lines gives one piece per feature, so 8 pieces means eight
        // paragraphs, each separated by a single blank line.
        assertEquals(8, text.split("\n\n").length);
        assertTrue(text.contains("8-Car Parking"));
        // isLoading being true after setup means a banner request has already started.
        assertTrue(((AdView) about.findViewById(R.id.adView)).isLoading());
    }

    @Test
    public void animationScreenOpensItsMap() {
        AnimationMapsActivity activity = Robolectric.buildActivity(AnimationMapsActivity.class).setup().get();

        // The map fragment must exist under R.id.map once setup has finished.
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.map));
    }
}
