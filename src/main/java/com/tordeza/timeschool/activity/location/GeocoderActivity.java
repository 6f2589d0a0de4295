/*
 * Shows one coordinate on an AMap 2D map, reverse-geocodes it to an address, and offers to open
 * the point in an external map app. The Bundle init reads x, y and an address from the intent
 * extras, creates the geocoder and progress dialog, then the private init() sets up the map and
 * two markers and starts the reverse-geocoding request. The reply arrives asynchronously in
 * onRegeocodeSearched, which dismisses the dialog, moves the camera and red marker to the point
 * and shows the formatted address. The progDialog field doubles as a liveness flag: onDestroy
 * nulls it and both callbacks return early when it is null.
 */
package com.tordeza.timeschool.activity.location;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.basic.BaseActivity;
import com.tordeza.timeschool.utils.AMapUtil;

public class GeocoderActivity extends BaseActivity
		implements GeocodeSearch.OnGeocodeSearchListener {

	@Bind(R.id.geocoderMap)
	MapView mapView;

	@Bind(R.id.tordeza_title_text)
	TextView tordezaTitleText;

	@Bind(R.id.gps_bar_relativeLayout)
	RelativeLayout gpsBarRelativeLayout;


	@Bind(R.id.address_name_textView)
	TextView addressNameTextView;

	@Bind(R.id.address_code_textView)
	TextView addressCodeTextView;

	private AMap aMap;
	private GeocodeSearch geocoderSearch;
	private ProgressDialog progDialog = null;
	private Marker geoMarker;
	private Marker regeoMarker;
	private LatLonPoint latLonPoint;
	/**
	 * x is passed as the LatLonPoint latitude and y as its longitude; Bundle.getDouble gives 0.0
	 * when an extra is absent.
	 */
	private Double x;
	private Double y;
	/**
	 * Starts as the intent's address text; the geocoding callbacks overwrite it, so a later
	 * GPS-bar tap uses the geocoded text instead of the passed one.
	 */
	private String addressName;



	@OnClick(R.id.gps_bar_relativeLayout)
	void onGpsBarClick()
	{
		try {
			// For x = 39.9, y = 116.4 and addressName "Library" this builds
			// "geo:39.9,116.4?q=Library", which Android offers to any installed app handling geo:
			// URIs.
			Uri mUri = Uri.parse("geo:" + x
					+ "," + y + "?q=" + addressName);
			Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
			startActivity(mIntent);
		}catch (Exception e)
		{
			e.printStackTrace();
			// startActivity throws when no app handles the URI; the catch turns that, or any other
			// exception here, into a toast instead of a crash.
			Toast.makeText(this, "未检测到可用的地图应用！", Toast.LENGTH_SHORT).show();
		}
	}

	@OnClick(R.id.back_btn)
	void onBackBtn()
	{
		onBackPressed();
	}

	@Override
	public int getLayout() {
		return R.layout.activity_geocoder;
	}

	@Override
	public void init(Bundle savedInstanceState) {
		// The MapView needs its onCreate forwarded before the private init() calls getMap on it.
		mapView.onCreate(savedInstanceState);
		x = getIntent().getExtras().getDouble("x");
		y = getIntent().getExtras().getDouble("y");
		addressName = getIntent().getExtras().getString("address");
		// A null or empty address hides the GPS bar, so the external-map action is only offered
		// when a place name was passed.
		if (addressName == null || "".equals(addressName)) {
			gpsBarRelativeLayout.setVisibility(View.GONE);
		}else{
			gpsBarRelativeLayout.setVisibility(View.VISIBLE);
			addressNameTextView.setText(addressName);
		}
		latLonPoint = new LatLonPoint(x, y);
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		// The dialog must exist before init() runs, because getAddress calls showDialog, which
		// uses progDialog without a null check.
		progDialog = new ProgressDialog(this);
		init();
	}

	/**
	 * 初始化AMap对象
	 */
	private void init() {
		// The null check keeps a repeated call from adding a second pair of markers, while
		// getAddress still runs every time.
		if (aMap == null) {
			aMap = mapView.getMap();
			// Zoom 18 is only the starting view; a successful geocoding reply animates the camera
			// to zoom 15.
			aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
			// The hues 240 and 0 (blue and red on the hue circle) tell the forward-geocoding
			// marker from the reverse-geocoding one; both stay at their default position until a
			// callback moves them.
			geoMarker = aMap.addMarker(new MarkerOptions()
					.anchor(0.5f, 0.5f)
					.icon(BitmapDescriptorFactory
							.defaultMarker(240.0f)));
			regeoMarker = aMap.addMarker(new MarkerOptions()
					.anchor(0.5f, 0.5f)
					.icon(BitmapDescriptorFactory
							.defaultMarker(0.0f)));
		}
		getAddress(latLonPoint);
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

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// Dismissing and then nulling progDialog makes any geocoding reply that arrives after
		// destruction return early in the callbacks.
		dismissDialog();
		progDialog = null;
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * 显示进度条对话框
	 */
	public void showDialog() {
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage("正在获取地址");
		progDialog.show();
	}

	/**
	 * 隐藏进度条对话框
	 */
	public void dismissDialog() {
		// The null check covers calls after onDestroy has cleared the dialog.
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	/**
	 * 响应地理编码
	 */
	public void getLatlon(final String name) {
		showDialog();
		// The second argument is the city scope, given as a fixed city code, so name is looked up
		// within that one city.
		GeocodeQuery query = new GeocodeQuery(name, "010");// 第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
		geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
	}

	/**
	 * 响应逆地理编码
	 */
	public void getAddress(final LatLonPoint latLonPoint) {
		showDialog();
		// The result is not returned here; it arrives later in onRegeocodeSearched, which also
		// closes the dialog opened above.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
		geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
	}

	/**
	 * 地理编码查询回调
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// progDialog is null only after onDestroy, so this drops replies that arrive once the
		// activity is gone.
		if (progDialog == null) {
			return;
		}
		dismissDialog();
		// rCode 0 means success; 27 and 32 get the network and key error messages, and any other
		// code is appended to the generic error text, e.g. 33 shows map_error_other followed by
		// 33.
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				// Only the first match is used: the camera zooms to 15 on it, the blue marker
				// moves there, and addressName becomes text combining the point and its formatted
				// address.
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
						AMapUtil.convertToLatLng(address.getLatLonPoint()), 15));
				geoMarker.setPosition(AMapUtil.convertToLatLng(address
						.getLatLonPoint()));
				addressName = "经纬度值:" + address.getLatLonPoint() + "\n位置描述:"
						+ address.getFormatAddress();

			} else {
				Toast.makeText(this, R.string.map_no_result, Toast.LENGTH_SHORT).show();
			}

		} else if (rCode == 27) {
			Toast.makeText(this, R.string.map_error_network, Toast.LENGTH_SHORT).show();
		} else if (rCode == 32) {
			Toast.makeText(this, R.string.map_error_key, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, getString(R.string.map_error_other) + rCode, Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 逆地理编码回调
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Same liveness guard as the forward callback: no UI work after onDestroy has nulled the
		// dialog.
		if (progDialog == null) {
			return;
		}
		dismissDialog();
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				// The formatted address plus a fixed suffix replaces addressName, so a later
				// GPS-bar tap queries with it; the text view below gets the address without the
				// suffix.
				addressName = result.getRegeocodeAddress().getFormatAddress()
						+ "附近";
				// The camera and red marker use the requested latLonPoint, not a point taken from
				// the result.
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
						AMapUtil.convertToLatLng(latLonPoint), 15));
				regeoMarker.setPosition(AMapUtil.convertToLatLng(latLonPoint));
				addressCodeTextView.setText(result.getRegeocodeAddress().getFormatAddress());

			} else {
				Toast.makeText(this, R.string.map_no_result, Toast.LENGTH_SHORT).show();
			}
		} else if (rCode == 27) {
			Toast.makeText(this, R.string.map_error_network, Toast.LENGTH_SHORT).show();
		} else if (rCode == 32) {
			Toast.makeText(this, R.string.map_error_key, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, getString(R.string.map_error_other) + rCode, Toast.LENGTH_SHORT).show();
		}
	}

}
