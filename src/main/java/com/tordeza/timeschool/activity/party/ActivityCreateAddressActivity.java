/*
 * Lets the user pick a place on a 2D map and returns its name and coordinates to the caller. On
 * start the camera moves to the position stored in MainApplication, and each camera stop reverse
 * geocodes the map center. The first good reply after a device location is known runs a nearby
 * search for mLabel, whose results fill the lower list, preceded by a current-position entry when
 * the reverse geocode listed nearby places. Typing in the search box runs a keyword search that
 * fills a dropdown; tapping a row there moves it to the top of the lower list and selects it. The
 * share button puts the selected item into the result Intent.
 */
package com.tordeza.timeschool.activity.party;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.tordeza.timeschool.R;
import com.tordeza.timeschool.activity.MainApplication;
import com.tordeza.timeschool.activity.basic.BaseActivity;
import com.tordeza.timeschool.utils.SoftInputUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the map's location source, its my-location listener and the reverse-geocode listener;
 * mMyLocation and regeocodeResult, written by those callbacks, must both be set before onQuery can
 * build a search.
 */
public class ActivityCreateAddressActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener, AMap.OnMyLocationChangeListener {
    /**
     * Dropdown of keyword results; hidden when the text is cleared, when a search returns nothing,
     * or when a row is tapped.
     */
    @Bind(R.id.address_search_result_recyclerView)
    RecyclerView addressSearchResultListView;

    /**
     * Lower list whose first row is marked automatically after each setList; its marked item is
     * what sendLocation returns.
     */
    @Bind(R.id.address_select_recyclerView)
    RecyclerView addressSelectRecyclerView;

    @Bind(R.id.search_address_editText)
    EditText searchAddressEditText;

    // 分享地址Text
    @Bind(R.id.location_head_share)
    TextView locationHeadShare;

    // 查询
    PoiSearch.Query query;

    // 反查
    RegeocodeResult regeocodeResult;

    /**
     * Intent extra key for the search keyword; init accepts only one of six listed values and
     * otherwise keeps the default mLabel.
     */
    public static final String LABEL = "LABEL";

    /**
     * Result extra keys written by sendLocation: the item title, then its latitude and longitude
     * as doubles.
     */
    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_LAT = "lat";
    public static final String EXTRA_LNG = "lng";

    // 查询附近条目的关键字
    public String mLabel = "学校";

    // 地址Adapter
    AddressListAdapter addressSearchListAdapter;
    AddressListAdapter addressSelectListAdapter;

    /**
     * Backing list of the dropdown adapter after a keyword search: each later keyword result
     * clears and refills this same list instead of replacing it.
     */
    List<PoiItem> addressList = new ArrayList<>();

    // 当前位置信息
    private Location mMyLocation;

    private AMap aMap;
    private MapView mapView;
    /**
     * Map callback received in activate and cleared in deactivate; while it is null, fixes from
     * the client still update mMyLocation but are not drawn.
     */
    private com.amap.api.maps2d.LocationSource.OnLocationChangedListener mListener;

    //声明AMapLocationClient类对象
    private AMapLocationClient mlocationClient;
    //声明定位回调监听器
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aLocation) {
            // Forwarding the fix lets the map draw the position marker; the fix is stored either
            // way so onQuery and backLocation can use it.
            if (mListener != null) {
                mListener.onLocationChanged(aLocation);
            }

            mMyLocation = aLocation;
        }
    };
    private AMapLocationClientOption mLocationOption;

    /**
     * Replaced by a new instance on every camera stop.
     */
    private GeocodeSearch geocoderSearch;// 地址解析

    @OnTextChanged(R.id.search_address_editText)
    void searchAddressTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Text equal to the last keyword starts no new search. Clearing the box only hides the
        // dropdown and keeps keyWord, so typing that same keyword again does not search anew.
        if (!charSequence.toString().equals(keyWord)) {
            if (!"".equals(charSequence.toString())) {
                keyWord = charSequence.toString();
                onQuery(keyWord);
            } else {
                addressSearchResultListView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Last non-empty text passed to onQuery from the search box; null until the first edit.
     */
    String keyWord;
    /**
     * True until a search returns results: that first result fills the lower list, and every later
     * one fills the dropdown instead.
     */
    boolean firstQuery = true;

    @Override
    public int getLayout() {
        return R.layout.activity_create_activity_address;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The extra must be non-null, non-empty and one of the six listed labels to replace
        // mLabel; any other value leaves the default keyword in place.
        if (getIntent() .getStringExtra(LABEL) != null && !"".equals(getIntent().getStringExtra(LABEL))) {
            String labels = getIntent().getStringExtra(LABEL);
            if (labels.equals("KTV") || labels.equals("桌游") || labels.equals("电影") || labels.equals("台球") || labels.equals("棋牌") || labels.equals("酒吧")) {
                mLabel = getIntent().getStringExtra(LABEL);
            }
        }
        // mapView.onCreate must receive the saved state before getMap is used; setUpMap runs only
        // when aMap is first obtained.
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        // Zoom to level 18, then move to the stored position; when this move ends,
        // onCameraChangeFinish starts the first reverse geocode.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(MainApplication.getGeoLat(), MainApplication.getGeoLng())));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addressSearchResultListView.setLayoutManager(mLayoutManager);

        LinearLayoutManager mSelectLayoutManager = new LinearLayoutManager(this);
        mSelectLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addressSelectRecyclerView.setLayoutManager(mSelectLayoutManager);

        // The dropdown adapter extends the click hook. After the base onClick has moved the camera
        // and hidden the dropdown, this disables share until the next camera stop, hides the
        // keyboard and gives the lower list the results with the tapped item moved to the front.
        // For results [A, B, C], tapping B gives index 1 and the list [B, A, C]; because setList
        // forgets the marked holder, binding position 0 then selects B.
        addressSearchListAdapter = new AddressListAdapter(aMap, searchAddressEditText, ActivityCreateAddressActivity.this) {
            @Override
            public void onClick(Object object) {
                super.onClick(object);
                if (object instanceof MyViewHolder) {
                    ActivityCreateAddressActivity.this.locationHeadShare.setEnabled(false);
                    SoftInputUtil.hideKeyBoard(ActivityCreateAddressActivity.this, searchAddressEditText.getApplicationWindowToken() );
                    MyViewHolder myViewHolder = (MyViewHolder) object;
                    List<PoiItem> list = new ArrayList<PoiItem>();
                    // Copied because the dropdown's list is addressList, which the next keyword
                    // result clears and refills; without a copy the lower list would change with
                    // it.
                    list.addAll(addressSearchListAdapter.getList());
                    int index = addressSearchListAdapter.getList().indexOf(myViewHolder.getPoiItem());
                    PoiItem poiItem = list.get(index);
                    list.remove(index);
                    list.add(0, poiItem);
                    addressSelectListAdapter.setList(list);
                }
            }
        };
        // The dropdown adapter keeps no selection and hides its RecyclerView on a tap; the lower
        // adapter keeps a selection and stays visible.
        addressSearchListAdapter.setRecyclerView(addressSearchResultListView);
        addressSearchListAdapter.setSelected(false);
        addressSearchResultListView.setAdapter(addressSearchListAdapter);

        addressSelectListAdapter = new AddressListAdapter(aMap, searchAddressEditText, this);
        addressSelectListAdapter.setRecyclerView(addressSelectRecyclerView);
        addressSelectListAdapter.setSelected(true);
        addressSelectRecyclerView.setAdapter(addressSelectListAdapter);
    }

    public void onQuery(final String key) {
        // Starts an asynchronous search for key, returning page 0 with up to 20 items. The search
        // is limited to the listed categories, the city code of the last reverse geocode and a
        // 15000 m circle around mMyLocation. If regeocodeResult or mMyLocation is still null, the
        // exception is caught below and no search starts.
        try {
            // The second argument is a pipe-separated list of POI category names.
            query = new PoiSearch.Query(key, "餐饮服务|体育休闲服务|风景名胜|政府机构及社会团体|科教文化服务|道路附属设施|地名地址信息", regeocodeResult.getRegeocodeAddress().getCityCode());
            query.setPageSize(20);// 设置每页最多返回多少条poiitem
            query.setPageNum(0);// 设置查第一页
            PoiSearch poiSearch = new PoiSearch(this, query);
            PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(new LatLonPoint(mMyLocation.getLatitude(), mMyLocation.getLongitude()), 15000);
            poiSearch.setBound(searchBound);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    // A null or empty result hides the dropdown, shows a toast and returns before
                    // firstQuery changes.
                    if (poiResult == null || poiResult.getPois().size() <= 0) {
                        addressSearchResultListView.setVisibility(View.GONE);
                        Toast.makeText(ActivityCreateAddressActivity.this, "没有搜索到结果！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (firstQuery) {
                        // The current-position row uses the reverse geocode's query point, that is
                        // the camera center at that time. It stores the formatted address as
                        // province so that formatAddress shows the full address on the detail
                        // line.
                        if(regeocodeResult != null && regeocodeResult.getRegeocodeAddress().getPois().size() > 0) {
                            PoiItem poiItem = new PoiItem("", regeocodeResult.getRegeocodeQuery().getPoint(), "当前位置", "");
                            poiItem.setProvinceName(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                            poiResult.getPois().add( 0, poiItem );

                            regeocodeResult.getRegeocodeAddress();
                        }
                        addressSelectListAdapter.setList(poiResult.getPois());
                        addressSelectListAdapter.notifyDataSetChanged();

                    } else {
                        addressList.clear();
                        addressList.addAll(poiResult.getPois());
                        addressSearchListAdapter.setList(addressList);
                        addressSearchListAdapter.notifyDataSetChanged();
                        // Shown again, since clearing the text or tapping a row hid it.
                        addressSearchResultListView.setVisibility(View.VISIBLE);
                    }
                    firstQuery = false;
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            poiSearch.searchPOIAsyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a scroll listener to the lower list that shows a load-more toast when scrolling stops
     * with the last row completely visible.
     */
    public void intLoadingNextPage() {
        addressSelectRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastCompletelyVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                    int itemCount = linearLayoutManager.getItemCount();
                    // With 20 rows the toast appears only when position 19 is completely visible;
                    // an empty list also matches, since -1 equals 0 - 1.
                    if (lastCompletelyVisibleItem == (itemCount - 1)) {
                        Toast.makeText(ActivityCreateAddressActivity.this, "加载更多", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private AMap.OnCameraChangeListener mOnCameraChangeListener = new AMap.OnCameraChangeListener() {
        @Override
        public void onCameraChange(CameraPosition cameraPosition) {

        }

        @Override
        public void onCameraChangeFinish(CameraPosition cameraPosition) {
            // Each camera stop reverse geocodes the new center within 200 m in AMap coordinates;
            // the reply arrives in onRegeocodeSearched. Share is re-enabled here after a dropdown
            // tap disabled it.
            LatLonPoint latLonPoint = new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude);
            geocoderSearch = new GeocodeSearch(ActivityCreateAddressActivity.this);
            geocoderSearch.setOnGeocodeSearchListener(ActivityCreateAddressActivity.this);
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);

            locationHeadShare.setEnabled(true);
        }
    };

    /**
     * Styles the location marker with a custom icon, a tinted fill and an invisible outline, and
     * hides the zoom buttons. Enabling my-location last makes the map call
     * mLocationSource.activate, which starts the location client.
     */
    private void setUpMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.chat_pic_mylocation));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.tordeza_blue_20_percent));

        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(5);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setLogoPosition(2);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnMyLocationChangeListener(this);
        aMap.setLocationSource(mLocationSource);
        aMap.setOnCameraChangeListener(mOnCameraChangeListener);
        aMap.setMyLocationEnabled(true);
    }

    @OnClick(R.id.activity_location_backlocation)
    public void backLocation() {
        // Does nothing until a fix has arrived from either location callback.
        if (mMyLocation != null) {
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(mMyLocation.getLatitude(), mMyLocation.getLongitude())));
        }
    }

    @OnClick(R.id.location_head_abort)
    public void abort() {
        finish();
    }

    @OnClick(R.id.location_head_share)
    public void sendLocation() {
        // The selection exists only after the lower list has bound its first row; before the first
        // search result arrives, a wait-for-location toast is shown instead.
        if (addressSelectListAdapter.getSelectedPoiItem() != null) {
            PoiItem poiItem = addressSelectListAdapter.getSelectedPoiItem();
            Intent mIntent = new Intent();
            mIntent.putExtra(EXTRA_ADDRESS, poiItem.getTitle());
            mIntent.putExtra(EXTRA_LAT, poiItem.getLatLonPoint().getLatitude());
            mIntent.putExtra(EXTRA_LNG, poiItem.getLatLonPoint().getLongitude());
            setResult(RESULT_OK, mIntent);
            finish();
        } else {
            Toast.makeText(this, "正在定位中，请稍等...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Location provider for the map. activate keeps the map callback and starts one high-accuracy
     * client if none is running. deactivate stops and destroys the client and nulls the field, so
     * the next activate builds a new one.
     */
    private LocationSource mLocationSource = new LocationSource() {
        @Override
        public void activate(com.amap.api.maps2d.LocationSource.OnLocationChangedListener listener) {
            mListener = listener;
            if (mlocationClient == null) {
                mlocationClient = new AMapLocationClient(ActivityCreateAddressActivity.this);
                mLocationOption = new AMapLocationClientOption();
                //设置定位监听
                mlocationClient.setLocationListener(mAMapLocationListener);
                //设置为高精度定位模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                //设置定位参数
                mlocationClient.setLocationOption(mLocationOption);
                mlocationClient.startLocation();
            }
        }

        @Override
        public void deactivate() {
            mListener = null;
            if (mlocationClient != null) {
                mlocationClient.stopLocation();
                mlocationClient.onDestroy();
            }
            mlocationClient = null;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops the location client while the screen is paused.
        mLocationSource.deactivate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Only a result with code 0 and a formatted address is stored; anything else keeps the
        // previous regeocodeResult, so onQuery goes on using the last good city code.
        if (i == 0) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                this.regeocodeResult = regeocodeResult;
                // onQuery assigns query before anything else can fail, so this label search runs
                // at most once, on the first good reply after a fix. Later camera stops only
                // refresh regeocodeResult for keyword searches.
                if( query == null && mMyLocation != null ) {
                    onQuery(mLabel);
                }
            }
        }
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Updates the fix from the map's own location events as well as from the client listener.
        mMyLocation = location;
    }

    /**
     * Used twice: with selected false as the dropdown, and with selected true as the lower list,
     * where myViewHolder and poiItem track the marked row. Row clicks reach onClick(View), which
     * then calls the onClick(Object) hook that subclasses override.
     */
    static class AddressListAdapter extends RecyclerView.Adapter<MyViewHolder> implements View.OnClickListener {
        private List<PoiItem> list = new ArrayList<>();
        LayoutInflater inflater;
        RecyclerView mRecyclerView;
        boolean selected = false;

        MyViewHolder myViewHolder;
        PoiItem poiItem;

        AMap mAMap;

        TextView shareAddressEditText;

        AddressListAdapter(AMap aMap, TextView edittext, Context context) {
            inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            mAMap = aMap;
            shareAddressEditText = edittext;
        }

        public PoiItem getSelectedPoiItem() {
            return poiItem;
        }

        public void setRecyclerView(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
        }

        public void setSelected(boolean selected1) {
            selected = selected1;
        }

        /**
         * Takes the given list without copying it and forgets the marked holder; in a selecting
         * adapter the next bind of position 0 marks that row and replaces poiItem.
         */
        public void setList(List<PoiItem> list1) {
            this.list = list1;
            myViewHolder = null;
            this.notifyDataSetChanged();
        }

        public List getList() {
            return list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the item root's layout_ attributes are not applied.
            return new MyViewHolder(inflater.inflate(R.layout.item_recyclerview_activity_select_address, null));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Binding first hides the mark. The branches then restore it on position 0 when
            // nothing is marked yet, or on the row holding the same PoiItem instance as poiItem,
            // so a recycled holder shows the mark only where it belongs.
            holder.onBindViewHolder(list.get(position), selected, this);
            // 如果为选中状态
            if (myViewHolder == null && selected && position == 0) {
                holder.setSelected(true);
                poiItem = holder.getPoiItem();
                myViewHolder = holder;
            } else if (poiItem == list.get(position)) {
                holder.setSelected(true);
                myViewHolder = holder;
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onClick(View view) {
            // 如果是我们的MyViewHolder
            if (view.getTag() instanceof MyViewHolder) {
                MyViewHolder vh = (MyViewHolder) view.getTag();

                LatLonPoint latLonPoint = null;
                if (vh.getPoiItem() != null) {
                    latLonPoint = vh.getPoiItem().getLatLonPoint();
                }
                // A row without a point leaves the camera where it is.
                if (latLonPoint != null) {
                    mAMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude())));
                }

                // The dropdown just hides; the lower list moves the mark from the old holder to
                // the tapped one and takes its PoiItem as the selection.
                if (!selected && mRecyclerView != null) {
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    myViewHolder.setSelected(false);
                    myViewHolder = vh;
                    myViewHolder.setSelected(true);
                    poiItem = myViewHolder.getPoiItem();
                }

                // The hook runs after the built-in handling, so an override already sees the
                // updated selection.
                onClick(view.getTag());
            }
        }

        /**
         * Hook for subclasses; it receives the tapped MyViewHolder and does nothing by default.
         */
        public void onClick(Object object) {
        }
    }

    /**
     * Row for one PoiItem: its name, an address line and a mark image that is shown only while the
     * row is selected.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.address_selected_imageView)
        ImageView imageView;

        @Bind(R.id.address_name_textView)
        TextView addressName;

        @Bind(R.id.address_detail_textView)
        TextView addressCode;

        boolean selected;
        PoiItem poiItem;

        public PoiItem getPoiItem() {
            return poiItem;
        }

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The mark is shown only through this method; onBindViewHolder always hides it.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
            imageView.setVisibility(selected ? View.VISIBLE : View.GONE);
        }

        /**
         * Stores the item and sets the holder itself as the row's tag, then installs the adapter
         * as click listener; this is how a tap reaches AddressListAdapter.onClick.
         */
        public void onBindViewHolder(PoiItem info, boolean selected, View.OnClickListener onClickListener) {
            this.selected = selected;
            imageView.setVisibility(View.GONE);

            this.poiItem = info;
            this.addressName.setText(poiItem.getTitle());

            this.addressCode.setText(formatAddress(info));
            itemView.setTag(this);
            itemView.setOnClickListener(onClickListener);
        }

        public ImageView getImageView() {
            return imageView;
        }
    }

    /**
     * Joins province, district and snippet with no separator, treating null as empty; for province
     * "A", district null and snippet "B" the result is "AB".
     */
    public static String formatAddress(PoiItem poiItem) {
        return (poiItem.getProvinceName() == null ? "" : poiItem.getProvinceName()) +
                (poiItem.getAdName() == null ? "" : poiItem.getAdName()) +
                (poiItem.getSnippet() == null ? "" : poiItem.getSnippet());
    }
}
