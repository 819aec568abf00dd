/*
 * Turns a Directions JSON answer into a line on the map that MapDataTask stored. It walks the
 * steps of the first leg of the first route, adding the first step's start and then every step's
 * end, so the points run in order from origin to destination.
 */
package com.dratara.navigation.tracker.voice.routefinder.streetview.map;

import android.content.Context;

import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs a Directions request. execute takes the map, the URL, the origin and the destination, in
 * that order; the first route's steps are drawn on the map as one polyline. No route draws nothing.
 */
public class GetDirectionsData extends MapDataTask {

    GetDirectionsData(Context context) {
        super(context);
    }

    @Override
    protected void onPostExecute(String s) {
        // Null marks a failed download, so no line is drawn.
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
                // With 3 steps this adds step 0's start and then the ends of steps 0, 1 and 2,
                // giving 4 points. Each step begins where the previous one ended, so no point is
                // added twice.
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
}
