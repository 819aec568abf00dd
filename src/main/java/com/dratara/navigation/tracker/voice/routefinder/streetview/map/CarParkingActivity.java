/*
 * Remembers where a car was parked and requests a route back to it. onCreate reads the saved
 * parked flag and asks for the map. onMapReady then builds and connects the location client, whose
 * onConnected starts position updates and restores the saved car marker and button states.
 * onLocationChanged keeps the latest position and its marker current. park_mycar toggles between
 * saving that position as the car's and clearing it, sometimes after an interstitial ad closes.
 * navigate_to_car hands a Directions request URL and both end points to GetDirectionsData.
 */
package com.dratara.navigation.tracker.voice.routefinder.streetview.map;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class CarParkingActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Created in onConnected; asks for high-accuracy fixes every 600 ms.
     */
    LocationRequest request;
    /**
     * Created only in onMapReady, so it stays null until the map is ready.
     */
    GoogleApiClient client;
    /**
     * Assigned in onMapReady before the client connects, so onConnected and onLocationChanged
     * always find it set.
     */
    GoogleMap mMap;
     /**
      * Latest fix; null until the first non-null location arrives, which is why park_mycar and
      * navigate_to_car check it.
      */
     LatLng latLngCurrent;
    /**
     * currentMarker is created once and then moved on each fix. carMarker holds the marker added
     * when parking; mMap.clear() takes it off the map.
     */
    Marker currentMarker, carMarker;

    /**
     * The label of b4_park doubles as state: park_mycar picks its branch by comparing the text
     * with "PARK MY CAR" or "REMOVE MY CAR", so every label and comparison must use the same
     * strings.
     */
    Button b4_park,b5_navigate;
    /**
     * In-memory copy of the "isCarParked" preference; onConnected uses it to choose the button
     * states and whether to draw the car.
     */
    boolean isCarParked;
    SharedPreferences sp;
/**
 * Loaded once in onCreate; park_mycar shows it only if loading has finished.
 */
InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_parking);
        b4_park = findViewById(R.id.button4);
        b5_navigate = findViewById(R.id.button5);
        Toolbar toolbar= findViewById(R.id.toolbarCarParking);
        toolbar.setTitle("Parking Reminder");
        setSupportActionBar(toolbar);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        // The up arrow added here is handled in onOptionsItemSelected, which finishes the
        // activity.
        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }


        // The same file name is read again in park_mycar and navigate_to_car, so all three must
        // match.
        sp = getSharedPreferences("carparking", MODE_PRIVATE);
        isCarParked = sp.getBoolean("isCarParked", false);

        // getMapAsync calls onMapReady later, and all location work is chained from there.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapcarpark);
        mapFragment.getMapAsync(this);
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Runs once the client connects; the updates registered here arrive in onLocationChanged
        // because this activity is the listener.
        request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(600);
        // Either fine or coarse permission is enough. If neither is granted, no updates start, the
        // car marker is not restored and the buttons keep their layout defaults.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(client, request, this);

            if (!isCarParked) {
                b4_park.setText("PARK MY CAR");
                b5_navigate.setVisibility(View.GONE);

            } else {
                b5_navigate.setVisibility(View.VISIBLE);
                b4_park.setText("REMOVE MY CAR");
                // The coordinates were stored as text with String.valueOf, e.g. 48.8584 becomes
                // "48.8584" and parses back to 48.8584. This branch runs only while the saved flag
                // is true.
                double car_latitude = Double.parseDouble(sp.getString("car_latitude", null));
                double car_longitude = Double.parseDouble(sp.getString("car_longitude", null));
                LatLng latLngCar = new LatLng(car_latitude, car_longitude);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.carred));
                markerOptions.position(latLngCar);
                markerOptions.title("My car");
                mMap.addMarker(markerOptions);
            }

        }


    }

    /**
     * Connection failures and suspensions are ignored, so no location updates arrive in those
     * cases.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {

        if (location != null) {
            latLngCurrent = new LatLng(location.getLatitude(), location.getLongitude());
        }

        if (currentMarker != null) {
            currentMarker.setPosition(latLngCurrent);
        } else {

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLngCurrent);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.a));
            markerOptions.title("Current Location");
            currentMarker = mMap.addMarker(markerOptions);

            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLngCurrent, 15.0f);
            mMap.moveCamera(cameraUpdate);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // mMap is set before the client is built, so the connection callbacks never see a missing
        // map.
        mMap = googleMap;
        client = new GoogleApiClient.Builder(this).addApi(LocationServices.API).addConnectionCallbacks(CarParkingActivity.this)
                .addOnConnectionFailedListener(this).
                        build();
        client.connect();
    }


    /**
     * Toggles parking based on the button label. If the interstitial has loaded, the toggle runs
     * only after the user closes the ad; otherwise it runs at once.
     */
    public void park_mycar(View view) {
        // Parking stores the current position, so it waits for the first fix.
        if (latLngCurrent == null && b4_park.getText().toString().equals("PARK MY CAR")) {
            Toast.makeText(getApplicationContext(), "Location could not be found", Toast.LENGTH_LONG).show();
            return;
        }

        if(interstitialAd.isLoaded()) {
            interstitialAd.show();
            // The listener is attached after show(). onAdClosed fires once the ad is dismissed and
            // reads the button label again at that moment.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                    // Removal writes the flag as false and empties both stored coordinates, so
                    // onConnected will not try to restore a car on the next launch.
                    if (b4_park.getText().toString().equals("REMOVE MY CAR")) {
                        isCarParked = false;
                        sp.edit().putBoolean("isCarParked", isCarParked).apply();
                        sp.edit().putString("car_latitude", "").apply();
                        sp.edit().putString("car_longitude", "").apply();
                        b4_park.setText("PARK MY CAR");
                        b5_navigate.setVisibility(View.GONE);
                        // clear() removes every marker, so the current-position marker is added
                        // again below; before the first fix, onLocationChanged adds it.
                        mMap.clear();

                        if (latLngCurrent != null) {
                            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLngCurrent, 15.0f);
                            mMap.moveCamera(cameraUpdate);
                        }

                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLngCurrent);
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.a));
                        Toast.makeText(getApplicationContext(), "Car removed", Toast.LENGTH_LONG).show();
                        markerOptions.title("Current Location");
                        // Skips the marker while no fix exists; onLocationChanged creates it when
                        // the first fix arrives, because currentMarker is null.
                        currentMarker = latLngCurrent == null ? null : mMap.addMarker(markerOptions);

                    } else if (b4_park.getText().toString().equals("PARK MY CAR")) {
                        // Writes the flag and both coordinates with three separate apply calls to
                        // the same preferences file that onConnected and navigate_to_car read.
                        SharedPreferences sharedPreferences = getSharedPreferences("carparking", MODE_PRIVATE);
                        sharedPreferences.edit().putBoolean("isCarParked", true).apply();
                        sharedPreferences.edit().putString("car_latitude", String.valueOf(latLngCurrent.latitude)).apply();
                        sharedPreferences.edit().putString("car_longitude", String.valueOf(latLngCurrent.longitude)).apply();
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLngCurrent);
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.carred));
                        markerOptions.title("Your car");

                        carMarker = mMap.addMarker(markerOptions);
                        b4_park.setText("REMOVE MY CAR");

                        b5_navigate.setVisibility(View.VISIBLE);
                        isCarParked = true;

                    }


                }
            });



        }

        else {
            // Same removal steps as the ad-closed path, run without showing an ad.
            if (b4_park.getText().toString().equals("REMOVE MY CAR")) {
                isCarParked = false;
                sp.edit().putBoolean("isCarParked", isCarParked).apply();
                sp.edit().putString("car_latitude", "").apply();
                sp.edit().putString("car_longitude", "").apply();
                b4_park.setText("PARK MY CAR");
                b5_navigate.setVisibility(View.GONE);
                mMap.clear();

                if (latLngCurrent != null) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLngCurrent, 15.0f);
                    mMap.moveCamera(cameraUpdate);
                }

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLngCurrent);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.a));
                Toast.makeText(getApplicationContext(), "Car removed", Toast.LENGTH_LONG).show();
                markerOptions.title("Current Location");
                currentMarker = latLngCurrent == null ? null : mMap.addMarker(markerOptions);

            } else if (b4_park.getText().toString().equals("PARK MY CAR")) {
                SharedPreferences sharedPreferences = getSharedPreferences("carparking", MODE_PRIVATE);
                sharedPreferences.edit().putBoolean("isCarParked", true).apply();
                sharedPreferences.edit().putString("car_latitude", String.valueOf(latLngCurrent.latitude)).apply();
                sharedPreferences.edit().putString("car_longitude", String.valueOf(latLngCurrent.longitude)).apply();
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLngCurrent);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.carred));
                markerOptions.title("Your car");

                carMarker = mMap.addMarker(markerOptions);
                b4_park.setText("REMOVE MY CAR");

                b5_navigate.setVisibility(View.VISIBLE);
                isCarParked = true;
                // Only the parking branch requests a new ad here, so a later tap can show one once
                // it loads.
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);


            }


        }
    }
    /**
     * Builds a Directions request from the current fix to the saved car position. For example,
     * origin=48.85,2.29&destination=48.86,2.35 is followed by the key parameter.
     */
    public void navigate_to_car(View view) {
        if (latLngCurrent == null) {
            Toast.makeText(getApplicationContext(), "Location could not be found", Toast.LENGTH_LONG).show();
            return;
        }


        SharedPreferences sp1 = getSharedPreferences("carparking", MODE_PRIVATE);
        // The car position comes from the preferences file rather than from carMarker.
        String carLat = sp1.getString("car_latitude", "");
        String carLong = sp1.getString("car_longitude", "");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("https://maps.googleapis.com/maps/api/directions/json?");
        stringBuilder.append("origin=" + latLngCurrent.latitude + "," + latLngCurrent.longitude);
        stringBuilder.append("&destination=" + carLat + "," + carLong);
        stringBuilder.append("&key=YOUR_API_KEY");

        GetDirectionsData getDirectionsData = new GetDirectionsData(this.getApplicationContext());
        // GetDirectionsData receives its inputs by position, as the map, the URL, the origin and
        // the destination, so this order must not change.
        Object[] dataTransfer = new Object[4];
        dataTransfer[0] = mMap;
        dataTransfer[1] = stringBuilder.toString();
        dataTransfer[2] = new LatLng(latLngCurrent.latitude, latLngCurrent.longitude);
        dataTransfer[3] = new LatLng(Double.parseDouble(carLat), Double.parseDouble(carLong));
        getDirectionsData.execute(dataTransfer);

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemid=item.getItemId();
        // Only the up arrow finishes the activity; every item is still passed to the superclass.
        if (itemid==android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the updates registered for this listener in onConnected and closes the client,
        // which exists and is connected only once the map is ready.
        if (client != null && client.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
            client.disconnect();
        }
    }
}
