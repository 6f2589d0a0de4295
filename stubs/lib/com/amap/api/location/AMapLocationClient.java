/*
 * Stand-in for AMap's location SDK (com.amap.api.location), which fixes the device through
 * AMap's own network service; neither can be had here. This client takes its fixes from the
 * platform's LocationManager instead (a run or a test supplies them there, e.g. with
 * Robolectric's ShadowLocationManager.simulateLocation): startLocation listens to the providers
 * of the option's mode, hands the newest last known fix on first, as AMap hands on its cached
 * one, and then each new fix, as an AMapLocation on the main thread. Only what the app calls.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }
    };

    public AMapLocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (started || manager == null) {
            return;
        }
        started = true;
        Location newest = null;
        for (String provider : option.mode.providers) {
            if (!manager.getAllProviders().contains(provider)) {
                continue;
            }
            try {
                manager.requestLocationUpdates(provider, 0L, 0f, platformListener, Looper.getMainLooper());
                Location known = manager.getLastKnownLocation(provider);
                if (known != null && (newest == null || known.getTime() > newest.getTime())) {
                    newest = known;
                }
            } catch (SecurityException e) {
                // Without the location permission this provider gives no fixes.
            }
        }
        if (newest != null) {
            final Location cached = newest;
            main.post(new Runnable() {
                @Override
                public void run() {
                    deliver(cached);
                }
            });
        }
    }

    public void stopLocation() {
        started = false;
        if (manager != null) {
            manager.removeUpdates(platformListener);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void deliver(Location location) {
        if (started && listener != null) {
            listener.onLocationChanged(new AMapLocation(location));
        }
    }
}
