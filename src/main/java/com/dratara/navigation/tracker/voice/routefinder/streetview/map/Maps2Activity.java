/*
 * Shows a map centred on the device's first location fix and lists places of one category found
 * near it, or opens a detail screen for a place the user searches for. Control runs in a fixed
 * order: onCreate asks for the map, onMapReady builds and connects the location client,
 * onConnected requests updates, and onLocationChanged takes the first fix, drops a start marker
 * and may run a category search chosen by the "value" extra. Each search clears the map, builds a
 * Places nearby-search URL from the stored latitude and longitude strings, and hands the map and
 * URL to a GetNearByPlacesData task. The static put_list fills the RecyclerView from parallel
 * result lists through the static context, list and start point. Most user actions first show an
 * interstitial ad when one is loaded and run only after it closes.
 */
package com.dratara.navigation.tracker.voice.routefinder.streetview.map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * The activity is its own listener for the map, the location client's connection and location
 * updates, so each of those callbacks arrives as a method on this class.
 */
public class Maps2Activity extends AppCompatActivity implements
        OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Null until onMapReady runs, which is why the search methods check it before clearing;
     * startMap is set to the same map and read nowhere here.
     */
    GoogleMap mMap;
    /**
     * Destination of the last place picked through autocomplete; static, so it belongs to the
     * class rather than to one activity instance.
     */
    static LatLng latLngEnd;
    /**
     * Marker for the device position, replaced on every fix that reaches onLocationChanged.
     */
    Marker startMarker;
    Marker endMarker;

    /**
     * Decimal text of the first fix, such as "24.86" for a latitude of 24.86; getUrl puts these
     * strings straight into the query, so they stay null until a fix arrives.
     */
    String longitude;
    String latitude;
    GoogleMap startMap;
    /**
     * Set only in onLocationChanged and read by the searches, by onActivityResult and by the
     * static put_list; a null value means no fix has been taken.
     */
    static LatLng latLngStart;
    GoogleApiClient client;
    LocationRequest request;
    EditText editText;
    /**
     * The activity stored as a Context in onCreate, so static put_list can show Toasts and build
     * its adapter, and ad listeners can pass the activity where this would be the listener.
     */
    static Context c;
    /**
     * Static so put_list can reach the list without an activity reference.
     */
    static RecyclerView recyclerView;
    static RecyclerView.Adapter adapter;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Category label from the launching intent's "value" extra; onLocationChanged compares it
     * exactly, case included, against fixed labels.
     */
    String category_request;
    /**
     * One interstitial shared by every action; each close reloads it, so the next action can show
     * a fresh ad.
     */
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard stays hidden because editText serves only as a tap target that opens the
        // autocomplete overlay, not as a place to type.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_maps2);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Loading starts here so that isLoaded may already be true by the time the first action
        // runs; until then actions run without an ad.
        interstitialAd.loadAd(new AdRequest.Builder().build());

        recyclerView = findViewById(R.id.recyclerView1);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Item changes do not resize the RecyclerView, so the list does not measure itself again
        // when a new adapter is set.
        recyclerView.setHasFixedSize(true);
        c = this;


        editText = findViewById(R.id.editText);
        // Tapping the field opens the autocomplete overlay, and the picked place returns through
        // onActivityResult.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    Intent intent =
                            new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_OVERLAY)
                                    .build(Maps2Activity.this);
                    // Request code 200 must match the check in onActivityResult, or the result is
                    // ignored.
                    startActivityForResult(intent, 200);
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                }

            }
        });
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map2);
        // The map arrives later in onMapReady, and the location client is created only there, so
        // no location work starts before the map exists.
        mapFragment.getMapAsync(this);
        Bundle extras = getIntent().getExtras();
        // With no extras, category_request stays null and the first fix only centres the map
        // without a search.
        if (extras != null) {
            category_request = extras.getString("value");
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Setting mMap before building the client means any fix, which needs a connected client,
        // finds the map ready; onLocationChanged therefore uses mMap without a null check.
        mMap = googleMap;
        startMap = googleMap;
        client = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();

        // Connecting is asynchronous; success arrives in onConnected, while failure goes to the
        // empty onConnectionFailed and leaves the map without a fix.
        client.connect();

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // High accuracy with a one-second interval; only the first update is used because
        // onLocationChanged removes the request at once.
        request.setInterval(1000);

        // Either fine or coarse permission is enough; if neither is granted, no updates are
        // requested, so onLocationChanged never runs and no start marker or automatic search
        // appears.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {


            LocationServices.FusedLocationApi.requestLocationUpdates(client, request, this);

        }

    }

    @Override
    public void onLocationChanged(Location location) {


        // Only the first fix is needed
        LocationServices.FusedLocationApi.removeLocationUpdates(client, this);

        if (location == null) {
            Toast.makeText(getApplicationContext(), "Location could not be found", Toast.LENGTH_LONG).show();
        } else {


            // Both are kept as strings for getUrl, while latLngStart keeps the same point as
            // numbers for markers and intents.
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());


            latLngStart = new LatLng(location.getLatitude(), location.getLongitude());
            // Zoom 15 centres the camera on the fix at street level before the marker is drawn.
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLngStart, 15);
            mMap.moveCamera(update);
            // Old markers are removed only when both are non-null; otherwise a new start marker is
            // added over whatever is already on the map.
            if (startMarker != null && endMarker != null) {
                startMarker.remove();
                endMarker.remove();
            }

            // This first marker uses the drawable a and its title is the LatLng's text form,
            // unlike the plain "Start position" marker the searches draw after clearing.
            MarkerOptions optionsStart = new MarkerOptions();
            optionsStart.title(latLngStart.toString());
            optionsStart.icon(BitmapDescriptorFactory.fromResource(R.drawable.a));
            optionsStart.position(new LatLng(location.getLatitude(), location.getLongitude()));

            startMarker = mMap.addMarker(optionsStart);

            // The label picks one search by exact, case-sensitive match: for example "Gas station"
            // runs getPetrol with keyword "petrol", "Grocery store" runs getStore with "store",
            // and a label that matches none runs nothing.
            if (category_request != null && category_request.equals("Parking")) {

                // getParking, getRestaurant and getHospital take a View parameter, so null is
                // passed when they are called from here.
                getParking(null);
            } else if (category_request != null && category_request.equals("Gas station")) {

                getPetrol();

            } else if (category_request != null && category_request.equals("Restaurant")) {

                getRestaurant(null);

            } else if (category_request != null && category_request.equals("Coffee")) {

                getCoffee();

            } else if (category_request != null && category_request.equals("Pharmacy")) {

                getPharmacy();

            } else if (category_request != null && category_request.equals("Grocery store")) {

                getStore();

            } else if (category_request != null && category_request.equals("Hospital")) {

                getHospital(null);

            } else if (category_request != null && category_request.equals("Hotel")) {

                getHotel();

            } else if (category_request != null && category_request.equals("Park")) {
                getPark();

            } else if (category_request != null && category_request.equals("ATM")) {

                getATM();

            } else if (category_request != null && category_request.equals("Bank")) {

                getBank();

            } else if (category_request != null && category_request.equals("Mosque")) {

                getMosque();

            } else if (category_request != null && category_request.equals("School")) {

                getSchool();

            } else if (category_request != null && category_request.equals("University")) {

                getUniversity();
            }
        }
    }


    /**
     * Suspension and connection failure are both ignored, so the map simply waits with no fix and
     * no message.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Updates stay registered until the first fix; the client exists once the map is ready.
        if (client != null && client.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(client, this);
            // The isConnected check covers both calls, and updates are removed before the client
            // is disconnected.
            client.disconnect();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the autocomplete request uses code 200; any other result falls through with no
        // action.
        if (requestCode == 200) {
            // A cancelled or failed search returns another result code and leaves the screen
            // unchanged.
            if (resultCode == RESULT_OK) {
                // latLngStart is set only by onLocationChanged, so a place picked before the first
                // fix has no source point and opens nothing.
                if (latLngStart == null) {
                    Toast.makeText(getApplicationContext(), "Location could not be found", Toast.LENGTH_LONG).show();
                    return;
                }
                // Detaching the adapter empties any earlier category list before the detail screen
                // opens.
                recyclerView.setAdapter(null);
                Place place = PlaceAutocomplete.getPlace(this, data);
                latLngEnd = place.getLatLng();
                String vicinity = place.getAddress().toString();
                String name = place.getName().toString();

                Intent myintent = new Intent(this, MapDetailActivity.class);
                myintent.putExtra("name", name);
                myintent.putExtra("vicinity", vicinity);
                // The destination travels as strings but the source at 273 as doubles, so the
                // receiving screen must read each with the matching getter; reading the source as
                // a String would give null.
                myintent.putExtra("latitude_destination", String.valueOf(latLngEnd.latitude));
                myintent.putExtra("longitude_destination", String.valueOf(latLngEnd.longitude));
                myintent.putExtra("latitude_source", latLngStart.latitude);
                myintent.putExtra("longitude_source", latLngStart.longitude);
                startActivity(myintent);

            }

        }


    }

    /**
     * Checks for a fix first, then runs the parking search, right away when no ad is loaded or
     * after a loaded ad closes.
     */
    public void getParking(View v) {
        if (latLngStart == null) {
            Toast.makeText(getApplicationContext(), "Location could not be found", Toast.LENGTH_LONG).show();
            return;
        }
        // When an ad is ready the search waits inside onAdClosed, so nothing changes on the map
        // until the user dismisses the ad.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            // Each call replaces the listener, so when several actions run while one ad is
            // showing, only the last one's work runs on close.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    if (mMap != null) {
                        // clear removes every marker and earlier result, so the start point is
                        // drawn again as a plain marker titled "Start position".
                        mMap.clear();
                        MarkerOptions options = new MarkerOptions();
                        options.position(latLngStart);
                        options.title("Start position");
                        mMap.addMarker(options);
                    }


                    String url = getUrl(latitude, longitude, "parking");
                    // The task takes the map and the URL as one Object array passed to execute,
                    // with the map first and the URL second.
                    Object[] dataTransfer = {mMap, url};
                    // Inside the listener this means the AdListener, so the static context c
                    // supplies the activity instead.
                    GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(c);
                    getNearByPlacesData.execute(dataTransfer);
                    Toast.makeText(getApplicationContext(), "Showing nearby parkings", Toast.LENGTH_LONG).show();
                }

            });
        } else {
            if (mMap != null) {
                mMap.clear();
                MarkerOptions options = new MarkerOptions();
                options.position(latLngStart);
                options.title("Start position");
                mMap.addMarker(options);
            }
            String url = getUrl(latitude, longitude, "parking");
            Object[] dataTransfer = {mMap, url};
            // Without an ad the same steps run at once and the activity itself is passed as the
            // context.
            GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(this);
            getNearByPlacesData.execute(dataTransfer);
            Toast.makeText(getApplicationContext(), "Showing nearby parkings", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Same flow as getParking with keyword "restaurant", except that the redrawn start marker has
     * no title.
     */
    public void getRestaurant(View v) {
        if (latLngStart == null) {
            Toast.makeText(getApplicationContext(), "Location could not be found", Toast.LENGTH_LONG).show();
            return;
        }
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    if (mMap != null) {
                        mMap.clear();
                        MarkerOptions options = new MarkerOptions();
                        options.position(latLngStart);
                        mMap.addMarker(options);
                    }
                    String url = getUrl(latitude, longitude, "restaurant");
                    Object[] dataTransfer = {mMap, url};
                    GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(c);
                    getNearByPlacesData.execute(dataTransfer);
                    Toast.makeText(getApplicationContext(), "Showing nearby Restaurant", Toast.LENGTH_LONG).show();

                }
            });

        } else {
            if (mMap != null) {
                mMap.clear();
                MarkerOptions options = new MarkerOptions();
                options.position(latLngStart);
                mMap.addMarker(options);
            }
            String url = getUrl(latitude, longitude, "restaurant");
            Object[] dataTransfer = {mMap, url};
            GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(this);
            getNearByPlacesData.execute(dataTransfer);
            Toast.makeText(getApplicationContext(), "Showing nearby Restaurant", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Same flow with keyword "hospital", but after clearing it draws no start marker and shows no
     * Toast, so the map holds only what the task adds.
     */
    public void getHospital(View v) {
        if (latLngStart == null) {
            Toast.makeText(getApplicationContext(), "Location could not be found", Toast.LENGTH_LONG).show();
            return;
        }
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();


            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    if (mMap != null) {
                        mMap.clear();
                    }
                    String url = getUrl(latitude, longitude, "hospital");
                    Object[] dataTransfer = {mMap, url};
                    GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(c);
                    getNearByPlacesData.execute(dataTransfer);
                }
            });

        } else {
            if (mMap != null) {
                mMap.clear();
            }
            String url = getUrl(latitude, longitude, "hospital");
            Object[] dataTransfer = {mMap, url};
            GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(this);
            getNearByPlacesData.execute(dataTransfer);
        }
    }

    /**
     * Clears the map and searches with keyword "coffee"; it has no start-position check and no
     * start marker, and onLocationChanged calls it after setting latitude and longitude.
     */
    public void getCoffee() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    if (mMap != null) {
                        mMap.clear();
                    }
                    String url = getUrl(latitude, longitude, "coffee");
                    Object[] dataTransfer = {mMap, url};
                    GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(c);
                    getNearByPlacesData.execute(dataTransfer);

                }
            });
        } else {
            if (mMap != null) {
                mMap.clear();
            }
            String url = getUrl(latitude, longitude, "coffee");
            Object[] dataTransfer = {mMap, url};
            GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(this);
            getNearByPlacesData.execute(dataTransfer);
        }
    }

    /**
     * Same pattern with keyword "atm", run for the "ATM" category.
     */
    public void getATM() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    if (mMap != null) {
                        mMap.clear();
                    }
                    String url = getUrl(latitude, longitude, "atm");
                    Object[] dataTransfer = {mMap, url};
                    GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(c);
                    getNearByPlacesData.execute(dataTransfer);
                }
            });
        } else {
            if (mMap != null) {
                mMap.clear();
            }
            String url = getUrl(latitude, longitude, "atm");
            Object[] dataTransfer = {mMap, url};
            GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(this);
            getNearByPlacesData.execute(dataTransfer);
        }
    }

    /**
     * Same pattern with keyword "bank", run for the "Bank" category.
     */
    public void getBank() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();


            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    if (mMap != null) {
                        mMap.clear();
                    }
                    String url = getUrl(latitude, longitude, "bank");
                    Object[] dataTransfer = {mMap, url};
                    GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(c);
                    getNearByPlacesData.execute(dataTransfer);

                }
            });
        } else {
            if (mMap != null) {
                mMap.clear();
            }
            String url = getUrl(latitude, longitude, "bank");
            Object[] dataTransfer = {mMap, url};
            GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(this);
            getNearByPlacesData.execute(dataTransfer);

        }
    }

    /**
     * Same pattern with keyword "mosque", run for the "Mosque" category.
     */
    public void getMosque() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    if (mMap != null) {
                        mMap.clear();
                    }
                    String url = getUrl(latitude, longitude, "mosque");
                    Object[] dataTransfer = {mMap, url};
                    GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(c);
                    getNearByPlacesData.execute(dataTransfer);
                }
            });
        } else {
            if (mMap != null) {
                mMap.clear();
            }
            String url = getUrl(latitude, longitude, "mosque");
            Object[] dataTransfer = {mMap, url};
            GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(this);
            getNearByPlacesData.execute(dataTransfer);
        }
    }

    /**
     * Same pattern with keyword "school", run for the "School" category.
     */
    public void getSchool() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    if (mMap != null) {
                        mMap.clear();
                    }
                    String url = getUrl(latitude, longitude, "school");
                    Object[] dataTransfer = {mMap, url};
                    GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(c);
                    getNearByPlacesData.execute(dataTransfer);
                }
            });
        } else {
            if (mMap != null) {
                mMap.clear();
            }
            String url = getUrl(latitude, longitude, "school");
            Object[] dataTransfer = {mMap, url};
            GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(this);
            getNearByPlacesData.execute(dataTransfer);
        }
    }

    /**
     * Same pattern with keyword "university", run for the "University" category.
     */
    public void getUniversity() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    if (mMap != null) {
                        mMap.clear();
                    }
                    String url = getUrl(latitude, longitude, "university");
                    Object[] dataTransfer = {mMap, url};
                    GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(c);
                    getNearByPlacesData.execute(dataTransfer);
                }
            });
        } else {
            if (mMap != null) {
                mMap.clear();
            }
            String url = getUrl(latitude, longitude, "university");
            Object[] dataTransfer = {mMap, url};
            GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(this);
            getNearByPlacesData.execute(dataTransfer);

        }
    }

    /**
     * Same pattern with keyword "pharmacy", run for the "Pharmacy" category.
     */
    public void getPharmacy() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    if (mMap != null) {
                        mMap.clear();
                    }
                    String url = getUrl(latitude, longitude, "pharmacy");
                    Object[] dataTransfer = {mMap, url};
                    GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(c);
                    getNearByPlacesData.execute(dataTransfer);

                }
            });

        } else {
            if (mMap != null) {
                mMap.clear();
            }
            String url = getUrl(latitude, longitude, "pharmacy");
            Object[] dataTransfer = {mMap, url};
            GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(this);
            getNearByPlacesData.execute(dataTransfer);
        }
    }

    /**
     * Same pattern with keyword "hotel", run for the "Hotel" category.
     */
    public void getHotel() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();


            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    if (mMap != null) {
                        mMap.clear();
                    }
                    String url = getUrl(latitude, longitude, "hotel");
                    Object[] dataTransfer = {mMap, url};
                    GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(c);
                    getNearByPlacesData.execute(dataTransfer);

                }
            });
        } else {
            if (mMap != null) {
                mMap.clear();
            }
            String url = getUrl(latitude, longitude, "hotel");
            Object[] dataTransfer = {mMap, url};
            GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(this);
            getNearByPlacesData.execute(dataTransfer);
        }
    }

    /**
     * Same pattern with keyword "store", run for the "Grocery store" label, so the label and the
     * keyword differ.
     */
    public void getStore() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();


            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    if (mMap != null) {
                        mMap.clear();
                    }
                    String url = getUrl(latitude, longitude, "store");
                    Object[] dataTransfer = {mMap, url};
                    GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(c);
                    getNearByPlacesData.execute(dataTransfer);
                }
            });
        } else {
            if (mMap != null) {
                mMap.clear();
            }
            String url = getUrl(latitude, longitude, "store");
            Object[] dataTransfer = {mMap, url};
            GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(this);
            getNearByPlacesData.execute(dataTransfer);
        }

    }

    /**
     * Same pattern with keyword "park", run for the "Park" label; "Parking" goes to getParking
     * instead.
     */
    public void getPark() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    if (mMap != null) {
                        mMap.clear();
                    }
                    String url = getUrl(latitude, longitude, "park");
                    Object[] dataTransfer = {mMap, url};
                    GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(c);
                    getNearByPlacesData.execute(dataTransfer);
                }
            });
        } else {
            if (mMap != null) {
                mMap.clear();
            }
            String url = getUrl(latitude, longitude, "park");
            Object[] dataTransfer = {mMap, url};
            GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(this);
            getNearByPlacesData.execute(dataTransfer);

        }
    }


    /**
     * Runs for the "Gas station" label with keyword "petrol"; only in the no-ad branch is execute
     * wrapped in a platform-version check.
     */
    public void getPetrol() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    if (mMap != null) {
                        mMap.clear();
                    }
                    String url = getUrl(latitude, longitude, "petrol");
                    Object[] dataTransfer = {mMap, url};
                    GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(c);
                    getNearByPlacesData.execute(dataTransfer);
                }
            });
        } else {
            if (mMap != null) {
                mMap.clear();
            }
            String url = getUrl(latitude, longitude, "petrol");
            Object[] dataTransfer = {mMap, url};
            GetNearByPlacesData getNearByPlacesData = new GetNearByPlacesData(this);
            if (Build.VERSION.SDK_INT > 2) {
                getNearByPlacesData.execute(dataTransfer);
            }

        }
    }

    /**
     * Opens the category screen, after the ad closes if one is loaded, and finishes this activity
     * so it is not left behind the new screen.
     */
    public void openCategory(View v) {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    Intent i = new Intent(Maps2Activity.this, DifferentActivity.class);
                    startActivity(i);
                    // Finishing here also drops this activity's location client through onDestroy.
                    finish();
                }
            });


        } else {
            Intent i = new Intent(this, DifferentActivity.class);
            startActivity(i);
            finish();
        }

    }

    /**
     * Static, so it can be called with no reference to the activity; the four lists are parallel,
     * and entry j of each describes the same place.
     */
    public static void put_list(ArrayList<String> name_List, ArrayList<String> latList, ArrayList<String> lngList, ArrayList<String> vicinity_list) {

        // Reads the static start point, so a fix must have set latLngStart before any results
        // arrive.
        final String source_lat = String.valueOf(latLngStart.latitude);
        final String source_lng = String.valueOf(latLngStart.longitude);
        ArrayList<SingleRow> mylist = new ArrayList<SingleRow>();
        // An empty result shows a Toast and leaves the current adapter in place, so an earlier
        // list stays visible.
        if (name_List.size() == 0) {

            Toast.makeText(c, "No place found nearby.", Toast.LENGTH_LONG).show();
        } else {

            // Every list must hold at least as many entries as name_List, or get(j) throws
            // IndexOutOfBoundsException.
            for (int j = 0; j < name_List.size(); j++) {

                // SingleRow takes name, vicinity, latitude, longitude in that order, which differs
                // from the order of this method's parameters.
                mylist.add(new SingleRow(name_List.get(j), vicinity_list.get(j), latList.get(j), lngList.get(j)));
            }

            // The adapter gets the rows, the raw name and vicinity lists, and the start point as
            // text for the rows to use.
            adapter = new CountryAdapter(c, mylist, name_List, vicinity_list, source_lat, source_lng);
            recyclerView.setAdapter(adapter);
        }


    }


    /**
     * Builds a nearby-search request, for example lat "24.86", long1 "67.01" and "atm" give
     * ".../nearbysearch/json?location=24.86,67.01&radius=1200&keyword=atm" followed by the key
     * parameter.
     */
    private String getUrl(String lat, String long1, String nearbyPlace) {

        StringBuilder googlePlaceUrl = new StringBuilder("https://maps.googleapis.com/maps/api/place/nearbysearch/json?");
        googlePlaceUrl.append("location=" + lat + "," + long1);
        // The Places nearby search reads radius in metres, so results come from within 1.2 km of
        // the fix.
        googlePlaceUrl.append("&radius=" + 1200);
        // The keyword is appended without URL encoding; every keyword passed here is a single
        // lowercase word, so none needs it.
        googlePlaceUrl.append("&keyword=" + nearbyPlace);
        // Logged before the API key is appended
        Log.d("CHECK", googlePlaceUrl.toString());
        googlePlaceUrl.append("&key=" + "YOUR_PLACES_API_KEY");
        return googlePlaceUrl.toString();
    }

}
