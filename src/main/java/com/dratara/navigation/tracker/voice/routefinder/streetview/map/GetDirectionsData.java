package com.dratara.navigation.tracker.voice.routefinder.streetview.map;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Runs a Directions request. execute takes the map, the URL, the origin and the destination, in
 * that order; the first route's steps are drawn on the map as one polyline. No route draws nothing.
 */
public class GetDirectionsData extends AsyncTask<Object, String, String> {

    Context context;
    GoogleMap mMap;

    GetDirectionsData(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(Object... objects) {
        mMap = (GoogleMap) objects[0];
        try {
            return DownloadUrl.readUrl((String) objects[1]);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String s) {
        if (s == null) {
            return;
        }
        try {
            JSONArray routes = new JSONObject(s).getJSONArray("routes");
            if (routes.length() == 0) {
                return;
            }
            JSONArray steps = routes.getJSONObject(0).getJSONArray("legs").getJSONObject(0).getJSONArray("steps");
            PolylineOptions polylineOptions = new PolylineOptions();
            for (int i = 0; i < steps.length(); i++) {
                JSONObject step = steps.getJSONObject(i);
                if (i == 0) {
                    polylineOptions.add(latLng(step.getJSONObject("start_location")));
                }
                polylineOptions.add(latLng(step.getJSONObject("end_location")));
            }
            mMap.addPolyline(polylineOptions);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static LatLng latLng(JSONObject location) throws JSONException {
        return new LatLng(location.getDouble("lat"), location.getDouble("lng"));
    }
}
