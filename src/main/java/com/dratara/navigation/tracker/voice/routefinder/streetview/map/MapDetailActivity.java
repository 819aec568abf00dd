/*
 * onCreate reads the place and both endpoints from the intent into fields, then waits for the map
 * fragment. onMapReady uses those fields to add the source marker first and the destination marker
 * second, centre the camera on the source, and start GetDirectionsData. That task adds its route
 * line to the same map later.
 */
package com.dratara.navigation.tracker.voice.routefinder.streetview.map;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows one place: its name and vicinity, and a map with the source, the destination and the
 * route between them. The destination comes as strings and the source as doubles.
 */
public class MapDetailActivity extends AppCompatActivity implements OnMapReadyCallback {

    GoogleMap mMap;
    String name;
    LatLng latLngSource, latLngDestination;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_detail);

        Bundle extras = getIntent().getExtras();
        name = extras.getString("name");
        // Both destination extras must be numeric strings, e.g. "51.508" becomes 51.508. A missing
        // or non-numeric one makes parseDouble throw, and the screen does not open.
        latLngDestination = new LatLng(Double.parseDouble(extras.getString("latitude_destination")),
                Double.parseDouble(extras.getString("longitude_destination")));
        // Bundle.getDouble gives 0.0 for a missing key, so a missing source lands at 0,0 instead
        // of failing.
        latLngSource = new LatLng(extras.getDouble("latitude_source"), extras.getDouble("longitude_source"));
        ((TextView) findViewById(R.id.detailName)).setText(name);
        ((TextView) findViewById(R.id.detailVicinity)).setText(extras.getString("vicinity"));

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapDetail);
        // onMapReady runs later on the main thread, and mMap stays null until then.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        MarkerOptions source = new MarkerOptions();
        source.position(latLngSource);
        source.icon(BitmapDescriptorFactory.fromResource(R.drawable.a));
        source.title("Current Location");
        // The source marker is added first, so it is marker 0 and the destination is marker 1,
        // which the tests rely on.
        mMap.addMarker(source);

        MarkerOptions destination = new MarkerOptions();
        destination.position(latLngDestination);
        destination.title(name);
        mMap.addMarker(destination);
        // Zoom 15 centres on the source, so the destination may lie off screen.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngSource, 15.0f));

        // The doubles are joined with Double.toString, e.g. origin=51.5007,-0.1246.
        String url = "https://maps.googleapis.com/maps/api/directions/json?"
                + "origin=" + latLngSource.latitude + "," + latLngSource.longitude
                + "&destination=" + latLngDestination.latitude + "," + latLngDestination.longitude
                + "&key=YOUR_API_KEY";
        // MapDataTask reads only index 0 (the map) and index 1 (the URL).
        Object[] dataTransfer = {mMap, url, latLngSource, latLngDestination};
        new GetDirectionsData(getApplicationContext()).execute(dataTransfer);
    }
}
