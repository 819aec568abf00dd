/*
 * Starts MapDetailActivity with a hand-built intent, checks its text and markers right after
 * setup, then waits for the route from the stub web service.
 */
package com.dratara.navigation.tracker.voice.routefinder.streetview.map;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapDetailActivityTest {

    @Test
    public void showsThePlaceBothEndsAndTheRoute() throws Exception {
        TestSupport.startWebService();
        // The destination goes as strings and the source as doubles, matching the getString and
        // getDouble calls that MapDetailActivity makes.
        Intent intent = new Intent()
                .putExtra("name", "Tower Gate").putExtra("vicinity", "5 Tower Hill")
                .putExtra("latitude_destination", "51.508").putExtra("longitude_destination", "-0.076")
                .putExtra("latitude_source", 51.5007).putExtra("longitude_source", -0.1246);
        final MapDetailActivity activity = Robolectric.buildActivity(MapDetailActivity.class, intent).setup().get();

        assertEquals("Tower Gate", ((TextView) activity.findViewById(R.id.detailName)).getText().toString());
        assertEquals("5 Tower Hill", ((TextView) activity.findViewById(R.id.detailVicinity)).getText().toString());
        // Marker 0 is the source and marker 1 the destination, in the order onMapReady adds them.
        assertEquals(51.5007, activity.mMap.getMarkers().get(0).getPosition().latitude, 0);
        assertEquals("Tower Gate", activity.mMap.getMarkers().get(1).getTitle());

        // The route arrives through a background task, so the test waits for the polyline.
        TestSupport.await(() -> !activity.mMap.getPolylines().isEmpty());
        List<LatLng> route = activity.mMap.getPolylines().get(0).getPoints();
        // The first route point must lie at the source and the last at the destination.
        assertEquals(-0.1246, route.get(0).longitude, 0);
        assertEquals(-0.076, route.get(route.size() - 1).longitude, 0);
    }
}
