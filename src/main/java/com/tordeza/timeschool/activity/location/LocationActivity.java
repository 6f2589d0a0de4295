/*
 * Lets the user pick a place by panning a map and returns it with its address as the activity
 * result. The map shows the device position from an AMap location client started through
 * mLocationSource; each time the camera stops, its center is reverse-geocoded, and the reply
 * stores that center in mPickedLocation and writes the address into the label. The
 * back-to-location button recenters on the latest device fix, and share returns the label text
 * with the picked latitude and longitude under the EXTRA_ keys, then finishes.
 */
package com.tordeza.timeschool.activity.location;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseActivity;

public class LocationActivity extends BaseActivity implements
        GeocodeSearch.OnGeocodeSearchListener, AMap.OnMyLocationChangeListener {

    @Bind(R.id.activity_location_backlocation)
    ImageButton mBackLocation;

    @Bind(R.id.activity_location_location_label)
    TextView mLabelView;

    private MapView mapView;
    private AMap aMap;

    /**
     * Latest device fix, written by both the location client listener and the map's my-location
     * callback; it also serves as the template copied into mPickedLocation.
     */
    private Location mMyLocation;

    /**
     * Null until a successful reverse-geocoding reply arrives while mMyLocation is set;
     * sendLocation does nothing before then.
     */
    private Location mPickedLocation;

    private AMap.OnCameraChangeListener mOnCameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // Only a finished camera move starts a query (onCameraChange is empty), so panning
            // makes one request per stop rather than one per frame.
            LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
            // A new GeocodeSearch replaces the field on each stop, and each one reports to this
            // activity, so every reply reaches onRegeocodeSearched.
            geocoderSearch = new GeocodeSearch(LocationActivity.this);
            geocoderSearch.setOnGeocodeSearchListener(LocationActivity.this);
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                    GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
        }

        @Override
        public void onCameraChange(CameraPosition cameraPosition) {

        }
    };

    private GeocodeSearch geocoderSearch;

    /**
     * Keys for the result intent; latitude and longitude are stored as doubles.
     */
    public static final String EXTRA_LAT = "lat";
    public static final String EXTRA_LNG = "lng";
    public static final String EXTRA_ADDRESS = "address";

    @Override
    public int getLayout() {
        return R.layout.activity_location;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map);
        // Exceptions from the MapView's onCreate are only logged, so setup goes on with the map as
        // it is.
        try {
            mapView.onCreate(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The style and listeners are installed only while aMap is still null, but the zoom of 15
        // is applied on every call.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    private void setUpMap() {

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.chat_pic_mylocation));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.tordeza_blue_20_percent));
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(5f);
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Listeners and the location source are set before setMyLocationEnabled(true), which makes
        // the map activate mLocationSource and start receiving fixes.
        aMap.setOnMyLocationChangeListener(this);
        aMap.setLocationSource(mLocationSource);
        aMap.setOnCameraChangeListener(mOnCameraChangeListener);
        aMap.setMyLocationEnabled(true);

    }

    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private LocationSource mLocationSource = new LocationSource() {

        @Override
        public void activate(LocationSource.OnLocationChangedListener listener) {
            // The map's listener is kept so fixes can be forwarded to its location dot; the client
            // is built only when none exists, so repeated activate calls reuse the running client.
            mListener = listener;
            if (mlocationClient == null) {
                mlocationClient = new AMapLocationClient(LocationActivity.this);
                mLocationOption = new AMapLocationClientOption();
                mlocationClient.setLocationListener(mAMapLocationListener);
                mLocationOption
                        .setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                mlocationClient.setLocationOption(mLocationOption);
                mlocationClient.startLocation();
            }
        }

        @Override
        public void deactivate() {
            // Drops the map listener and stops and destroys the client; nulling it lets a later
            // activate build a fresh one. onPause also calls this directly.
            mListener = null;
            if (mlocationClient != null) {
                mlocationClient.stopLocation();
                mlocationClient.onDestroy();
            }
            mlocationClient = null;
        }

    };


    AMapLocationListener mAMapLocationListener = new AMapLocationListener(){
        @Override
        public void onLocationChanged(AMapLocation aLocation) {
            // Fixes reach the map's location dot only while the source is active, but mMyLocation
            // is updated either way.
            if (mListener != null) {
                mListener.onLocationChanged(aLocation);
            }
            // Every fix overwrites mMyLocation; the point picked by panning is kept in mPickedLocation.
            mMyLocation = aLocation;
        }
    };

    @OnClick(R.id.activity_location_backlocation)
    public void backLocation() {
        // Does nothing until a first fix arrives; changeLatLng keeps the current zoom, and the
        // finished camera move triggers a new reverse-geocoding query for the device position.
        if (mMyLocation != null) {
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(mMyLocation.getLatitude(),mMyLocation.getLongitude())));
        }
    }

    @OnClick(R.id.location_head_abort)
    public void abort() {
        finish();
    }

    @OnClick(R.id.location_head_share)
    public void sendLocation() {

        // The label text is compared with the on_locationing string below, so a label still
        // showing that text is never returned.
        String str = mLabelView.getText().toString();

        // mPickedLocation holds the last reverse-geocoded map center.
        // Both a point and a geocoded label are needed.
        if (mPickedLocation != null && !getString(R.string.on_locationing).equals(str)) {

            Intent intent = new Intent();
            // The address returned is the label text, which onRegeocodeSearched last set from a
            // geocoded camera center.
            intent.putExtra(EXTRA_ADDRESS, mLabelView.getText().toString());
            intent.putExtra(EXTRA_LAT, mPickedLocation.getLatitude());
            intent.putExtra(EXTRA_LNG, mPickedLocation.getLongitude());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // The location client is stopped while the screen is hidden; onResume does not call
        // activate itself.
        mLocationSource.deactivate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Forward geocoding is never requested here; the method exists only to satisfy the listener
     * interface.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Failed or empty replies are ignored without a message, and the label and picked point
        // keep their previous values.
        if (rCode == 0) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                // mMyLocation is the template for the copy, so no point is picked before the first
                // device fix even when geocoding succeeds.
                if (mMyLocation != null) {
                    // Stores the queried camera center as the picked point, so sendLocation returns
                    // the picked spot.
                    mPickedLocation = new Location(mMyLocation);
                    // The point comes from the query carried in the reply, so each address is
                    // paired with its own camera center even if queries overlap; a center of 31.2,
                    // 121.5 gives mPickedLocation latitude 31.2 and longitude 121.5, with other
                    // fields copied from mMyLocation.
                    mPickedLocation.setLatitude(result.getRegeocodeQuery().getPoint().getLatitude());
                    mPickedLocation.setLongitude(result.getRegeocodeQuery().getPoint().getLongitude());
                    mLabelView.setText(result.getRegeocodeAddress().getFormatAddress());
                }
            }
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        // The map's own my-location callback also overwrites the device location.
        mMyLocation = location;
    }

}
