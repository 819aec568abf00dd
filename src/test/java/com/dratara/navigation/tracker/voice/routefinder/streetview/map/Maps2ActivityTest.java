/*
 * Drives Maps2Activity with location granted and the stub web service running. Launches either
 * carry a category in the "value" extra or use no intent at all. Fixes, button taps and activity
 * results then lead to markers, toasts, the static recyclerView's adapter or a started screen.
 * Static fields such as recyclerView and latLngStart outlive each activity, which is why one test
 * resets latLngStart before launching.
 */
package com.dratara.navigation.tracker.voice.routefinder.streetview.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Maps2ActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.grantLocation();
        TestSupport.startWebService();
    }

    /**
     * Null means launch with no intent at all, so no "value" extra is present.
     */
    private static Maps2Activity launch(String category) {
        Intent intent = new Intent().putExtra("value", category);
        return Robolectric.buildActivity(Maps2Activity.class, category == null ? null : intent).setup().get();
    }

    private static RecyclerView.Adapter<?> listedPlaces() throws Exception {
        // The adapter is set only after the search answer comes back, so this waits until it is
        // present.
        TestSupport.await(() -> Maps2Activity.recyclerView.getAdapter() != null);
        return Maps2Activity.recyclerView.getAdapter();
    }

    @Test
    public void firstFixMovesTheCameraAndMarksTheStartAndLaterFixesAreIgnored() {
        Maps2Activity activity = launch(null);

        TestSupport.fix(51.5007, -0.1246);
        // The second fix, at 52.0, must leave both the camera and the single start marker at the
        // first fix.
        TestSupport.fix(52.0, -1.0);

        assertEquals(51.5007, activity.mMap.getCameraPosition().target.latitude, 0);
        assertEquals(15f, activity.mMap.getCameraPosition().zoom, 0);
        assertEquals(1, activity.mMap.getMarkers().size());
        assertEquals(-0.1246, activity.mMap.getMarkers().get(0).getPosition().longitude, 0);
    }

    @Test
    public void nullFixTellsTheLocationWasNotFound() {
        // Calls the listener directly with null, which location updates would not deliver.
        launch(null).onLocationChanged(null);

        assertEquals("Location could not be found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoriesButtonOpensTheCategoryScreenAndFinishes() {
        Maps2Activity activity = launch(null);

        TestSupport.tap(activity, "Categories");

        assertEquals(DifferentActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Opening the category screen also finishes this one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void categorySearchMarksAndListsThePlacesWithinTheRadius() throws Exception {
        Maps2Activity activity = launch("Parking");

        // The launch extra chooses the search and the first fix starts it. The start marker comes
        // first, then the places in answer order.
        TestSupport.fix(51.5007, -0.1246);

        assertEquals(2, listedPlaces().getItemCount());
        assertEquals("Start position", activity.mMap.getMarkers().get(0).getTitle());
        assertEquals("Abbey Road Car Park", activity.mMap.getMarkers().get(1).getTitle());
        assertEquals("Riverside Parking", activity.mMap.getMarkers().get(2).getTitle());
    }

    @Test
    public void searchButtonAfterAFixListsThatCategory() throws Exception {
        Maps2Activity activity = launch(null);
        TestSupport.fix(51.5007, -0.1246);

        // With no launch extra, the button runs the search; the test expects the place, not a
        // start marker, as the first marker.
        TestSupport.tap(activity, "Hospital");

        assertEquals(1, listedPlaces().getItemCount());
        assertEquals("St Clement Hospital", activity.mMap.getMarkers().get(0).getTitle());
    }

    @Test
    public void searchWithNoPlaceOrNoAnswerTellsNoPlaceWasFound() throws Exception {
        Maps2Activity activity = launch("Mosque");
        TestSupport.fix(51.5007, -0.1246);
        // An answer with no places must give this toast.
        TestSupport.await(() -> "No place found nearby.".equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        // A task run directly, with the map at index 0 and a URL the test expects to yield no
        // places, must end in the same toast as an empty answer.
        new GetNearByPlacesData(activity).execute(activity.mMap, "https://maps.googleapis.com/maps/api/place/none/json");
        TestSupport.await(() -> "No place found nearby.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void everyCategoryLabelRunsASearch() throws Exception {
        // Every label in R.array.category must end in either a toast or a listed adapter; a label
        // that leads to neither exhausts await and fails.
        for (String category : RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.category)) {
            ShadowToast.reset();
            launch(category);
            TestSupport.fix(51.5007, -0.1246);
            TestSupport.await(() -> ShadowToast.shownToastCount() > 0 || Maps2Activity.recyclerView.getAdapter() != null);
        }
    }

    @Test
    public void beforeTheFirstFixASearchOrAPickTellsTheLocationWasNotFound() {
        // Cleared because an earlier test's fix may have left a start point that would otherwise
        // be reused.
        Maps2Activity.latLngStart = null;
        Maps2Activity activity = launch(null);

        TestSupport.tap(activity, "Parking");
        assertEquals("Location could not be found", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        activity.findViewById(R.id.editText).performClick();
        Intent autocomplete = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(autocomplete, Activity.RESULT_OK,
                new Intent().putExtra("place", new Place("Tower Gate", "5 Tower Hill", new LatLng(51.508, -0.076))));
        assertEquals("Location could not be found", ShadowToast.getTextOfLatestToast());
        // The autocomplete intent was already taken above, so null here proves no detail screen
        // opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tappingAListedPlaceOpensItsDetails() throws Exception {
        Maps2Activity activity = launch("Hospital");
        TestSupport.fix(51.5007, -0.1246);
        RecyclerView.Adapter adapter = listedPlaces();

        // Row 0 is created and bound by hand, so its click listener exists without waiting for
        // layout.
        RecyclerView.ViewHolder row = adapter.createViewHolder(Maps2Activity.recyclerView, 0);
        adapter.bindViewHolder(row, 0);
        row.itemView.performClick();

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("St Clement Hospital", detail.getStringExtra("name"));
        assertEquals("1 Clement Square", detail.getStringExtra("vicinity"));
        // The destination keeps the string from the answer, while the source arrives as a double.
        assertEquals("51.4985", detail.getStringExtra("latitude_destination"));
        assertEquals(-0.1246, detail.getDoubleExtra("longitude_source", 0), 0);
    }

    @Test
    public void editTextOpensAutocompleteAndItsPickOpensTheDetails() {
        Maps2Activity activity = launch(null);
        TestSupport.fix(51.5007, -0.1246);

        activity.findViewById(R.id.editText).performClick();
        // The autocomplete screen is started for a result, which receiveResult then answers with
        // the picked place.
        Intent autocomplete = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(autocomplete, Activity.RESULT_OK,
                new Intent().putExtra("place", new Place("Tower Gate", "5 Tower Hill", new LatLng(51.508, -0.076))));

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Tower Gate", detail.getStringExtra("name"));
        assertEquals("5 Tower Hill", detail.getStringExtra("vicinity"));
        // The destination doubles reach the detail intent as strings, e.g. 51.508 becomes
        // "51.508".
        assertEquals("51.508", detail.getStringExtra("latitude_destination"));
        assertEquals("-0.076", detail.getStringExtra("longitude_destination"));
        assertEquals(51.5007, detail.getDoubleExtra("latitude_source", 0), 0);
    }
}
