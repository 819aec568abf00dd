// Stand-in for Google Play services' exception for a missing Play services app.
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
}
