// Stand-in for Google Play services' exception for a Play services app that needs repair.
package com.google.android.gms.common;

public final class GooglePlayServicesRepairableException extends Exception {
}
