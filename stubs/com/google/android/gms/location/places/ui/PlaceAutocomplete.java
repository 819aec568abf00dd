// Stand-in for Google Play services' place autocomplete screen: the Intent that asks for it, and
// the picked Place read back from the result Intent (extra "place").
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;

public final class PlaceAutocomplete {
    public static final int MODE_OVERLAY = 2;

    public static Place getPlace(Context context, Intent data) {
        return (Place) data.getSerializableExtra("place");
    }

    public static final class IntentBuilder {
        public IntentBuilder(int mode) {
        }

        /**
         * Never throws here and ignores the mode, unlike the library.
         */
        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent("com.google.android.gms.location.places.ui.PICK_PLACE");
        }
    }
}
