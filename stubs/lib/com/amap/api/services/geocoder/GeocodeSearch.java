/*
 * Stand-in for AMap's search SDK (com.amap.api.services), whose geocoding is AMap's own network
 * service (it cannot be had here). This GeocodeSearch answers through the platform's
 * android.location.Geocoder (Robolectric's shadow in tests), off the main thread, and calls the
 * listener back on the main thread, as AMap does. Result codes are the ones the app checks:
 * 0 for an answer (found or not), 27 when the geocoder fails (no service or no network).
 * Only what the app calls.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    /** Coordinates as the map gives them. */
    public static final String AMAP = "autonavi";

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_NETWORK_ERROR = 27;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Reverse geocoding: the point's address, with the places the geocoder knows within the radius as POIs. */
    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                RegeocodeResult result = null;
                int code = CODE_SUCCESS;
                try {
                    LatLonPoint p = query.getPoint();
                    List<Address> found = new Geocoder(context).getFromLocation(p.getLatitude(), p.getLongitude(), 10);
                    if (found != null && !found.isEmpty()) {
                        List<PoiItem> pois = new ArrayList<>();
                        for (Address a : found) {
                            if (a.hasLatitude() && a.hasLongitude()
                                    && distance(p, a.getLatitude(), a.getLongitude()) <= query.getRadius()) {
                                pois.add(PoiItem.of(a));
                            }
                        }
                        result = new RegeocodeResult(query, new RegeocodeAddress(found.get(0), pois));
                    } else {
                        result = new RegeocodeResult(query, null);
                    }
                } catch (IOException e) {
                    code = CODE_NETWORK_ERROR;
                }
                final RegeocodeResult answer = result;
                final int rCode = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRegeocodeSearched(answer, rCode);
                        }
                    }
                });
            }
        }).start();
    }

    /** Geocoding: the places the geocoder finds for the name. */
    public void getFromLocationNameAsyn(final GeocodeQuery query) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                GeocodeResult result = null;
                int code = CODE_SUCCESS;
                try {
                    List<Address> found = new Geocoder(context).getFromLocationName(query.getLocationName(), 10);
                    List<GeocodeAddress> list = new ArrayList<>();
                    if (found != null) {
                        for (Address a : found) {
                            list.add(new GeocodeAddress(a));
                        }
                    }
                    result = new GeocodeResult(list);
                } catch (IOException e) {
                    code = CODE_NETWORK_ERROR;
                }
                final GeocodeResult answer = result;
                final int rCode = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onGeocodeSearched(answer, rCode);
                        }
                    }
                });
            }
        }).start();
    }

    /** Metres between a point and a position. */
    public static float distance(LatLonPoint p, double latitude, double longitude) {
        float[] out = new float[1];
        android.location.Location.distanceBetween(p.getLatitude(), p.getLongitude(), latitude, longitude, out);
        return out[0];
    }

    /** The address as one line, as AMap formats it (province first, no separators) when the geocoder gives no line. */
    static String format(Address a) {
        if (a.getMaxAddressLineIndex() >= 0) {
            StringBuilder s = new StringBuilder(a.getAddressLine(0));
            for (int i = 1; i <= a.getMaxAddressLineIndex(); i++) {
                s.append(' ').append(a.getAddressLine(i));
            }
            return s.toString();
        }
        StringBuilder s = new StringBuilder();
        for (String part : new String[]{a.getAdminArea(), a.getLocality(), a.getSubLocality(),
                a.getThoroughfare(), a.getSubThoroughfare(), a.getFeatureName()}) {
            if (part != null && s.indexOf(part) < 0) {
                s.append(part);
            }
        }
        return s.length() == 0 ? null : s.toString();
    }
}
