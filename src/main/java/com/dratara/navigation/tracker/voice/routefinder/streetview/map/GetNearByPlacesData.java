/*
 * Parses a Places results array into four parallel lists, one entry per place in answer order. For
 * each place it also adds a titled marker to the map stored by MapDataTask, then hands the lists
 * to Maps2Activity.put_list on the main thread.
 */
package com.dratara.navigation.tracker.voice.routefinder.streetview.map;

import android.content.Context;

import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Runs a Places nearby search. execute takes the map at index 0 and the search URL at index 1;
 * each place found gets a marker, and the places go to Maps2Activity.put_list. A failed download
 * counts as no place found.
 */
public class GetNearByPlacesData extends MapDataTask {

    GetNearByPlacesData(Context context) {
        super(context);
    }

    @Override
    protected void onPostExecute(String s) {
        ArrayList<String> name_List = new ArrayList<String>();
        ArrayList<String> latList = new ArrayList<String>();
        ArrayList<String> lngList = new ArrayList<String>();
        ArrayList<String> vicinity_list = new ArrayList<String>();
        try {
            // Null becomes an empty array, so put_list still runs, with empty lists.
            JSONArray results = s == null ? new JSONArray() : new JSONObject(s).getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject place = results.getJSONObject(i);
                JSONObject location = place.getJSONObject("geometry").getJSONObject("location");
                String name = place.getString("name");
                name_List.add(name);
                // optString, so a place without a vicinity does not stop the loop.
                vicinity_list.add(place.optString("vicinity"));
                // Coordinates stay as the answer's text for the lists; only the marker parses
                // them, through latLng.
                latList.add(location.getString("lat"));
                lngList.add(location.getString("lng"));

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng(location));
                markerOptions.title(name);
                mMap.addMarker(markerOptions);
            }
        } catch (JSONException e) {
            // A parse error keeps the places already added, and put_list below still runs.
            e.printStackTrace();
        }
        // Runs after every answer, including failed ones, so Maps2Activity always hears the
        // outcome.
        Maps2Activity.put_list(name_List, latList, lngList, vicinity_list);
    }
}
