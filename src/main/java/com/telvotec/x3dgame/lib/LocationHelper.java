/*
 * Keeps a single static LocationService that listens for location updates and exposes its latest
 * fix and a pending-update flag to static callers. init must store an Activity context first,
 * since the service reads the location manager from it and posts registration and removal onto its
 * UI thread. startUpdatingLocation creates the service if none exists and registers it, and
 * stopUpdatingLocation unregisters it and drops it. getLatitude and getLongitude read the last
 * stored fix, while the flag is raised by the service and can be cleared through setPendingUpdate
 * to detect newer fixes.
 */
package com.telvotec.x3dgame.lib;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

public class LocationHelper {

    private static final String TAG = LocationHelper.class.getCanonicalName();
    private static Context sContext;
    private static LocationService mService;

    /**
     * Returns the distance in metres between two points given in degrees, computed by
     * Location.distanceTo and widened from float to double.
     */
    public static double calcGPSDistance(double lat1, double lon1, double lat2, double lon2) {
        Location locationA = new Location("point A");
        locationA.setLatitude(lat1);
        locationA.setLongitude(lon1);
        Location locationB = new Location("point B");
        locationB.setLatitude(lat2);
        locationB.setLongitude(lon2);
        return locationA.distanceTo(locationB);
    }

    /**
     * Returns 0.0 both before updates start and while no fix exists, so 0.0 cannot be told apart
     * from a real reading of zero.
     */
    public static double getLatitude() {
        if (mService == null || mService.mLocation == null) {
            return 0.0d;
        }
        return mService.mLocation.getLatitude();
    }

    public static double getLongitude() {
        if (mService == null || mService.mLocation == null) {
            return 0.0d;
        }
        return mService.mLocation.getLongitude();
    }

    public static void init(Context context) {
        sContext = context;
    }

    public static boolean isPendingUpdate() {
        Log.d(TAG,"get into the is pendingupdate");
        if (mService != null) {
            Log.d(TAG, "mService is not null");
            return mService.mPendingUpdate;
        }
        Log.d(TAG, "mService is null");
        return false;
    }

    public static void setPendingUpdate(boolean pending) {
        if (mService != null) {
            mService.mPendingUpdate = pending;
        }
    }

    /**
     * A creation failure, such as a null context, is printed and leaves the service null, so
     * nothing is registered and a later call tries again; calling again with a live service
     * requests updates for the same listener.
     */
    public static void startUpdatingLocation() {
        if (mService == null) {
            try {
                mService = new LocationService();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mService != null) {
            mService.requestUpdate();
        }
    }

    /**
     * Removal is posted to the UI thread, but the field is cleared at once, so the getters return
     * 0.0 straight after this call.
     */
    public static void stopUpdatingLocation() {
        if (mService != null) {
            mService.removeRequestUpdate();
        }
        mService = null;
    }

    static class LocationService implements LocationListener {

        private static final String TAG = LocationService.class.getName();
        private Location mLocation = null;
        private boolean mPendingUpdate = false;
        private String mProvider = null;

        /**
         * Picks the best enabled provider for fine accuracy and seeds mLocation from its last
         * known fix, which may be null. mPendingUpdate is set to true in every outcome, even with
         * no manager or no provider.
         */
        LocationService() {
            LocationManager locationManager = (LocationManager) LocationHelper.sContext.getSystemService("location");
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_FINE);
            criteria.setAltitudeRequired(false);
            criteria.setBearingRequired(false);
            criteria.setCostAllowed(true);
            if (locationManager == null) {
                Log.d(TAG, "Error, no available location manager.");
                this.mPendingUpdate = true;
                return;
            }
            if (!locationManager.isProviderEnabled("gps")) {
                locationManager.isProviderEnabled("network");
            }
            // The true argument limits the choice to enabled providers; with none enabled
            // mProvider stays null and requestUpdate registers nothing.
            this.mProvider = locationManager.getBestProvider(criteria, true);
            if (this.mProvider != null) {
                this.mLocation = locationManager.getLastKnownLocation(this.mProvider);
            } else {
                Log.d(TAG, "Error, no available location provider.");
            }
            this.mPendingUpdate = true;
        }

        /**
         * Delivered on the UI thread's looper because registration happens there; each new fix
         * replaces the stored one and raises the flag.
         */
        public void onLocationChanged(Location loc) {
            this.mLocation = loc;
            this.mPendingUpdate = true;
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        public void removeRequestUpdate() {
            ((Activity) LocationHelper.sContext).runOnUiThread(new Runnable() {
                public void run() {
                    LocationManager locationManager = (LocationManager) LocationHelper.sContext.getSystemService("location");
                    if (locationManager == null) {
                        Log.d(TAG, "Error, no available location manager.");
                    } else {
                        locationManager.removeUpdates(LocationService.this);
                    }
                }
            });
        }

        public void requestUpdate() {
            Log.d(TAG, "android enter requestUpdate success.");
            ((Activity) LocationHelper.sContext).runOnUiThread(new Runnable() {
                public void run() {
                    LocationManager locationManager = (LocationManager) LocationHelper.sContext.getSystemService("location");
                    if (locationManager == null || LocationService.this.mProvider == null) {
                        Log.d(TAG, "Error, no available location manager.");
                    } else {
                        // Asks for updates no more often than every 60000 ms and only after the
                        // device has moved at least 100 metres.
                        locationManager.requestLocationUpdates(LocationService.this.mProvider, 60000L, 100.0f, LocationService.this);
                    }
                }
            });
        }
    }
}
