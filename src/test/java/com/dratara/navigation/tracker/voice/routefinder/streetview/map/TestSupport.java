/*
 * Shared helpers for the Robolectric tests. They grant location permission, start the stub maps
 * web service, deliver GPS fixes through the shadow LocationManager, poll the main looper until a
 * condition holds, and click a view found by its text. Fixes and taps idle the main looper, so
 * listeners and posted work run before the next line of a test.
 */
package com.dratara.navigation.tracker.voice.routefinder.streetview.map;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import googleapis.MapsWebService;

/** What the tests share: the permission a user grants, location fixes, waits and the web service. */
final class TestSupport {

    static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    static void startWebService() throws Exception {
        try {
            // A second start within the same JVM fails to bind, and that failure is swallowed
            // below.
            MapsWebService.start("stubs/places.tsv");
        } catch (BindException alreadyRunning) {
            // started by an earlier test class in this JVM
        }
    }

    static void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Time and elapsed realtime are set so the fix counts as a complete location.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Goes through the shadow LocationManager, so every listener registered for updates
        // receives it.
        shadowOf(manager).simulateLocation(location);
        // a second apart, so that the next fix passes the requested update interval
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs the main looper until the condition holds, as background work answers. */
    static void await(Callable<Boolean> condition) throws Exception {
        // 500 tries with 20 ms sleeps wait roughly ten seconds, plus idling time, before failing.
        for (int i = 0; i < 500; i++) {
            // Runs posted main-thread work, such as onPostExecute, before the check; the sleep
            // below gives background downloads time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    static void tap(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text matches; get(0) throws if no view matches.
        views.get(0).performClick();
        // Runs any work the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
