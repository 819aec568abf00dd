/*
 * A plain holder that CountryAdapter binds: name and vicinity fill a row's text, and lat and lng
 * go unparsed into MapDetailActivity's destination extras.
 */
package com.dratara.navigation.tracker.voice.routefinder.streetview.map;

/**
 * One place of a nearby search, with its coordinates as the strings the search returned.
 */
public class SingleRow {
    String name;
    String vicinity;
    String lat;
    String lng;

    SingleRow(String name, String vicinity, String lat, String lng) {
        this.name = name;
        this.vicinity = vicinity;
        this.lat = lat;
        this.lng = lng;
    }
}
