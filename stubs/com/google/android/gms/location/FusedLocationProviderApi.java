// Stand-in for Google Play services' fused location provider: it hands on to the platform
// LocationManager's GPS provider.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        android.location.LocationListener platform = listener::onLocationChanged;
        removeLocationUpdates(client, listener);
        listeners.put(listener, platform);
        // The request's priority is not used here, while the library picks its location sources by
        // it.
        manager(client).requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0, platform, Looper.getMainLooper());
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected");
        }
        android.location.LocationListener platform = listeners.remove(listener);
        if (platform != null) {
            manager(client).removeUpdates(platform);
        }
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
