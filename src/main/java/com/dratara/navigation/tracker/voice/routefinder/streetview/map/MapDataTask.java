/*
 * Base of the two web service tasks. doInBackground stores the map and fetches the whole body of
 * the URL as one string on a worker thread. Each subclass's onPostExecute then parses that string
 * on the main thread and draws on the stored map. latLng is the shared conversion from a JSON
 * location to a map point.
 */
package com.dratara.navigation.tracker.voice.routefinder.streetview.map;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Downloads a web service answer in the background for the map at index 0 of execute's
 * arguments, from the URL at index 1. A failed download hands null to onPostExecute.
 */
abstract class MapDataTask extends AsyncTask<Object, String, String> {

    Context context;
    GoogleMap mMap;

    MapDataTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(Object... objects) {
        // Stored before the download so onPostExecute has the map even when the download fails.
        mMap = (GoogleMap) objects[0];
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL((String) objects[1]).openConnection();
            try (InputStream inputStream = connection.getInputStream()) {
                // The "\\A" delimiter makes the whole stream a single token. An empty body returns
                // "", which the subclasses then fail to parse as JSON.
                Scanner scanner = new Scanner(inputStream, "UTF-8").useDelimiter("\\A");
                return scanner.hasNext() ? scanner.next() : "";
            } finally {
                // The finally block runs even when getInputStream throws, for example on an HTTP
                // error status, so the connection is always released.
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Null marks failure, as distinct from the empty string of an empty body.
            return null;
        }
    }

    /** The point of a web service answer's location object, {"lat": ..., "lng": ...}. */
    static LatLng latLng(JSONObject location) throws JSONException {
        return new LatLng(location.getDouble("lat"), location.getDouble("lng"));
    }
}
