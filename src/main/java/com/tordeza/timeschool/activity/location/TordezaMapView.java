/*
 * A map view that acts as its own location source. It feeds location fixes into the map's
 * my-location layer, and it runs a reverse geocode each time the camera settles. Callers run
 * initMap once; it styles the map and enables the location layer, which lets the map call activate
 * and start location requests. Fixes from the location listener, from the map's own location
 * callback and from successful reverse geocodes all write the shared mMyLocation field. deactivate
 * stops the requests and frees the location manager.
 */
package com.tordeza.timeschool.activity.location;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.utils.LogUtil;

/**
 *  封装了地图的MapView
 *
 */
public class TordezaMapView extends MapView implements LocationSource,
        AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnMyLocationChangeListener {
    /**
     * aMap stays null until initMap runs, and getAMap returns null before then. mListener is
     * non-null only between activate and deactivate.
     */
    private AMap aMap;
    private LocationSource.OnLocationChangedListener mListener;
    private LocationManagerProxy mAMapLocationManager;
    private GeocodeSearch geocoderSearch;

    Context mContext;
    private Location mMyLocation;
    public TordezaMapView(Context context) {
        this(context,null);
    }

    public TordezaMapView(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;
    }

    /**
     * The null check lets repeated calls go through without registering the listeners again.
     */
    public void initMap(){
        if (aMap == null) {
            aMap = this.getMap();
            setUpMap();
        }
    }

    private void setUpMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The accuracy circle is filled with a 20 percent blue and has a transparent stroke, so
        // its 5-pixel width never shows.
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.chat_pic_mylocation));// 设置小蓝点的图标
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.tordeza_blue_20_percent));
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(5f);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMyLocationChangeListener(this);
        // The location source is set before the location layer is enabled, so the map can call
        // activate on this view once the layer is on.
        aMap.setLocationSource(this);// 设置定位资源
        aMap.setOnCameraChangeListener(this);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        startOnLocation();
    }

    /**
     * Any earlier manager is removed and destroyed first, so repeated calls never stack two
     * request streams on the same listener. The second check is therefore always true.
     */
    public void startOnLocation(){
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(mAMapLocationListener);
            mAMapLocationManager.destroy();
            mAMapLocationManager = null;
        }
        if (mAMapLocationManager == null) {
            // Requests network-based fixes at least 5000 ms apart, each after moving at least 10
            // metres.
            mAMapLocationManager = LocationManagerProxy.getInstance(mContext);
            // 第一个参数是定位provider，第二个参数时间最短是5000毫秒，第三个参数距离间隔单位是米，第四个参数是定位监听者
            mAMapLocationManager.requestLocationData(
                    LocationProviderProxy.AMapNetwork, 5000, 10, mAMapLocationListener);
        }
    }

    /**
     * Both location callbacks pass the fix on to the map's listener, so the blue dot is drawn.
     * Each fix is also kept in mMyLocation, even after deactivate has cleared mListener.
     */
    AMapLocationListener mAMapLocationListener = new AMapLocationListener(){
        @Override
        public void onLocationChanged(Location location) {
            LogUtil.d(location.toString());
            if (mListener != null) {
                mListener.onLocationChanged(location);// 显示系统小蓝点
            }
            mMyLocation = location;
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
            LogUtil.d(s);
        }

        @Override
        public void onProviderEnabled(String s) {
            LogUtil.d(s);
        }

        @Override
        public void onProviderDisabled(String s) {

        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (mListener != null) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
            }
            mMyLocation = aMapLocation;
        }
    };

    /**
     * mAMapLocationManager is set to null outside the check, so a later startOnLocation always
     * builds a new manager.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mAMapLocationManager != null) {
            mAMapLocationManager.removeUpdates(mAMapLocationListener);
            mAMapLocationManager.destroy();
        }
        mAMapLocationManager = null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /**
     * Builds a new GeocodeSearch for each camera stop and asks for the address within 200 units of
     * the camera target. The answer comes back asynchronously in onRegeocodeSearched.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        LatLonPoint latLngPoint = new LatLonPoint(cameraPosition.target.latitude,cameraPosition.target.longitude);
        geocoderSearch = new GeocodeSearch(mContext);
        geocoderSearch.setOnGeocodeSearchListener(this);
        RegeocodeQuery query = new RegeocodeQuery(latLngPoint, 200,
                GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A code of 0 counts as success. The formatted address only gates the update; the point
        // copied is the query's own point. For example, once the camera settles at 30.0, 120.0,
        // mMyLocation takes those coordinates, as long as a fix already exists.
        if (rCode == 0) {
            if (result != null
                    && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null&&mMyLocation!=null){
                mMyLocation.setLatitude(result.getRegeocodeQuery().getPoint().getLatitude());
                mMyLocation.setLongitude(result.getRegeocodeQuery().getPoint().getLongitude());
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onMyLocationChange(Location location) {
        mMyLocation = location;
    }
    public AMap getAMap(){
        return aMap;
    }

}
