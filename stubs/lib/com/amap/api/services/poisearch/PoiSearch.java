/*
 * Stand-in for AMap's search SDK (com.amap.api.services), whose POI search is AMap's own network
 * service (it cannot be had here). This PoiSearch asks the platform's android.location.Geocoder
 * for the keyword off the main thread, keeps the places within the bound, serves the query's
 * page and calls the listener back on the main thread, as AMap does (code 0; 27 with no result
 * when the geocoder fails). The category and city narrow nothing here. Only what the app calls.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    private final Context context;
    private final Query query;
    private final Handler main = new Handler(Looper.getMainLooper());
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context.getApplicationContext();
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PoiResult result = null;
                int code = GeocodeSearch.CODE_SUCCESS;
                try {
                    int end = (query.pageNum + 1) * query.pageSize;
                    List<Address> found = new Geocoder(context).getFromLocationName(query.keyword, end);
                    ArrayList<PoiItem> all = new ArrayList<>();
                    if (found != null) {
                        for (Address a : found) {
                            if (bound == null || (a.hasLatitude() && a.hasLongitude()
                                    && GeocodeSearch.distance(bound.center, a.getLatitude(), a.getLongitude()) <= bound.radius)) {
                                all.add(PoiItem.of(a));
                            }
                        }
                    }
                    int from = Math.min(query.pageNum * query.pageSize, all.size());
                    result = new PoiResult(new ArrayList<>(all.subList(from, Math.min(end, all.size()))));
                } catch (IOException e) {
                    code = GeocodeSearch.CODE_NETWORK_ERROR;
                }
                final PoiResult answer = result;
                final int rCode = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPoiSearched(answer, rCode);
                        }
                    }
                });
            }
        }).start();
    }
}
