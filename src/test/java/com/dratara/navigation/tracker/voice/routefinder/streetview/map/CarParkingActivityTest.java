/*
 * Exercises CarParkingActivity with location granted before each launch. Fixes arrive through
 * TestSupport.fix, and the tests read the map's markers and camera, the "carparking" preferences,
 * button4 (park or remove), button5 (navigate) and toasts. A second launch within one test reads
 * the preferences that the first launch wrote.
 */
package com.dratara.navigation.tracker.voice.routefinder.streetview.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarParkingActivityTest {

    @Before
    public void setUp() {
        TestSupport.grantLocation();
    }

    private static CarParkingActivity launch() {
        return Robolectric.buildActivity(CarParkingActivity.class).setup().get();
    }

    /**
     * Appends each marker title in map order, followed by ';', so "Current Location;Your car;"
     * checks both the count and the order in one comparison.
     */
    private static String titles(CarParkingActivity activity) {
        StringBuilder titles = new StringBuilder();
        for (Marker marker : activity.mMap.getMarkers()) {
            titles.append(marker.getTitle()).append(';');
        }
        return titles.toString();
    }

    @Test
    public void eachFixMovesTheCurrentLocationMarker() {
        CarParkingActivity activity = launch();
        assertEquals("Parking Reminder", ((Toolbar) activity.findViewById(R.id.toolbarCarParking)).getTitle());

        // Two fixes leave one marker at the second fix, while the camera stays at the first fix
        // (51.5) at zoom 15, so only the first fix moves the camera.
        TestSupport.fix(51.5, -0.12);
        TestSupport.fix(51.6, -0.13);

        List<Marker> markers = activity.mMap.getMarkers();
        assertEquals(1, markers.size());
        assertEquals("Current Location", markers.get(0).getTitle());
        assertEquals(51.6, markers.get(0).getPosition().latitude, 0);
        assertEquals(51.5, activity.mMap.getCameraPosition().target.latitude, 0);
        assertEquals(15f, activity.mMap.getCameraPosition().zoom, 0);
    }

    @Test
    public void withoutPermissionNoFixArrives() {
        // Denied before launch, so the fix that follows must leave the map empty.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CarParkingActivity activity = launch();

        TestSupport.fix(51.5, -0.12);

        assertTrue(activity.mMap.getMarkers().isEmpty());
    }

    @Test
    public void parkedCarIsStoredAndShownOnTheNextLaunch() {
        CarParkingActivity activity = launch();
        TestSupport.fix(51.5, -0.12);

        // button4 parks at the last fix. The latitude is stored as the string "51.5", button5
        // appears and button4's label flips to remove.
        activity.findViewById(R.id.button4).performClick();

        SharedPreferences sp = activity.getSharedPreferences("carparking", Context.MODE_PRIVATE);
        assertTrue(sp.getBoolean("isCarParked", false));
        assertEquals("51.5", sp.getString("car_latitude", null));
        assertEquals("Current Location;Your car;", titles(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button5).getVisibility());
        assertEquals("REMOVE MY CAR", activity.b4_park.getText().toString());

        // A fresh launch with no fix yet shows only the stored car, titled "My car" rather than
        // "Your car", and keeps the remove label.
        CarParkingActivity again = launch();
        assertEquals("My car;", titles(again));
        assertEquals("REMOVE MY CAR", again.b4_park.getText().toString());
    }

    @Test
    public void removingTheCarClearsItAndTheCurrentMarkerStillFollowsFixes() {
        CarParkingActivity activity = launch();
        TestSupport.fix(51.5, -0.12);
        activity.findViewById(R.id.button4).performClick();

        // The second click on button4 removes the car parked by the first.
        activity.findViewById(R.id.button4).performClick();

        assertFalse(activity.getSharedPreferences("carparking", Context.MODE_PRIVATE).getBoolean("isCarParked", true));
        assertEquals("Current Location;", titles(activity));
        assertEquals("Car removed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.button5).getVisibility());
        assertEquals("PARK MY CAR", activity.b4_park.getText().toString());

        // After removal, fixes still move the remaining current marker.
        TestSupport.fix(51.6, -0.13);
        assertEquals(51.6, activity.mMap.getMarkers().get(0).getPosition().latitude, 0);
    }

    @Test
    public void navigateDrawsTheRouteFromTheFixToTheCar() throws Exception {
        // Navigation downloads its route, so the stub web service must be running.
        TestSupport.startWebService();
        final CarParkingActivity activity = launch();
        TestSupport.fix(51.5, -0.12);
        activity.findViewById(R.id.button4).performClick();
        // The car stays at 51.5 while the user moves to 51.51, so the route must start at the
        // newest fix and end at the car.
        TestSupport.fix(51.51, -0.13);

        activity.findViewById(R.id.button5).performClick();

        TestSupport.await(() -> !activity.mMap.getPolylines().isEmpty());
        List<LatLng> route = activity.mMap.getPolylines().get(0).getPoints();
        assertEquals(51.51, route.get(0).latitude, 0);
        assertEquals(51.5, route.get(route.size() - 1).latitude, 0);
    }

    @Test
    public void beforeTheFirstFixParkAndNavigateWaitForItAndRemoveStillWorks() {
        CarParkingActivity activity = launch();
        activity.findViewById(R.id.button4).performClick();
        // Parking before any fix only shows a toast, and the label stays unchanged.
        assertEquals("Location could not be found", ShadowToast.getTextOfLatestToast());
        assertEquals("PARK MY CAR", activity.b4_park.getText().toString());
        TestSupport.fix(51.5, -0.12);
        activity.findViewById(R.id.button4).performClick();

        CarParkingActivity again = launch();
        // Cleared so the next assertion proves the navigate click itself showed the toast, not the
        // earlier park attempt.
        ShadowToast.reset();
        again.findViewById(R.id.button5).performClick();
        assertEquals("Location could not be found", ShadowToast.getTextOfLatestToast());
        // Removal needs only the stored car, not a fix.
        again.findViewById(R.id.button4).performClick();
        assertEquals("Car removed", ShadowToast.getTextOfLatestToast());

        // After removal, the first fix draws only the current marker and centres the camera on it.
        TestSupport.fix(51.6, -0.13);
        assertEquals("Current Location;", titles(again));
        assertEquals(51.6, again.mMap.getCameraPosition().target.latitude, 0);
    }

    @Test
    public void leavingBeforeTheMapIsReadyClosesTheScreen() {
        // Destroyed right after create, before setup's start and resume steps; the test passes as
        // long as nothing throws.
        Robolectric.buildActivity(CarParkingActivity.class).create().destroy();
    }

    @Test
    public void upArrowClosesTheScreen() {
        CarParkingActivity activity = launch();

        // Simulates the toolbar's up arrow, which must finish the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);

        assertTrue(activity.isFinishing());
    }
}
