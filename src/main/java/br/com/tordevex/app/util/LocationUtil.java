/*
 * Reports location as on when either the GPS or the network provider is enabled, asking through
 * the application context.
 */
package br.com.tordevex.app.util;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtil {

    public static boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) TordeVexApplication.getContext().getSystemService(Context.LOCATION_SERVICE);

        boolean gpsEnabled = false;
        // Each provider is checked in its own try, so an exception on one counts that provider as
        // off without skipping the other.
        try {
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
        }

        boolean networkEnabled = false;
        try {
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
        }

        return gpsEnabled || networkEnabled;
    }
}
