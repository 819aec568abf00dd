// Stand-in for Google Play services' Place: a picked place, carried in the autocomplete result.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/**
 * Unlike the library's Place interface, this is a Serializable class.
 */
public final class Place implements Serializable {
    private final String name;
    private final String address;
    private final LatLng latLng;

    public Place(String name, String address, LatLng latLng) {
        this.name = name;
        this.address = address;
        this.latLng = latLng;
    }

    public CharSequence getName() {
        return name;
    }

    public CharSequence getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
