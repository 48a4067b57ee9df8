/*
 * Shows an AMap map that either displays a given address or lets the user pick one, then returns
 * the pick as an Address result or sends it into a chat conversation. Intent extras set the mode,
 * title, chat flag and starting Address, and onCreate then builds the map, a one-shot location
 * client and, in select mode only, keyword search. In select mode, every finished camera move
 * writes the camera centre into the shared address field and starts a reverse geocode. That move
 * can come from dragging, a location fix or a tapped search result. The geocode callback fills in
 * the remaining fields, which the confirm button checks before accepting the point.
 */
package com.cybenex.carlife.map.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessageChannel;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapOptions;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.cybenex.carlife.R;
import com.cybenex.carlife.map.MapUtils;
import com.cybenex.carlife.model.recruit.Address;
import com.cybenex.carlife.ui.adapter.base.BaseRecyclerViewAdapter;
import com.cybenex.carlife.ui.base.BaseNetCompatActivity;
import com.cybenex.carlife.utils.CommonUtils;
import com.cybenex.carlife.utils.MyToast;
import com.cybenex.carlife.utils.Timber;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址
 */
public class SiteMapActivity extends BaseNetCompatActivity implements AMap.OnMapLoadedListener, AMap
        .OnMapClickListener, AMap.OnMapTouchListener, AMap.OnMapLongClickListener, AMap.OnCameraChangeListener,
        AMapLocationListener, LocationSource, AMap.CancelableCallback, GeocodeSearch.OnGeocodeSearchListener {

    // 是否是聊天界面
    boolean isChatMap = false;

    // 是否聊天界面参数键
    public static final String IS_CHAT_KEY = "is_chat_key";
    /**
     * A public static hand-off. It must be assigned before the activity opens in chat select mode,
     * because setReturnResult sends through it; onDestroy sets it back to null.
     */
    public static YWConversation conversation;

    @Bind(R.id.tv_bar_title)
    TextView tv_bar_title;
    @Bind(R.id.tv_bar_right)
    TextView tv_bar_right;
    @Bind(R.id.addressLabelTV)
    TextView addressLabelTV;

    @Override
    protected int initLayout() {
        return R.layout.activity_site_map_layout;
    }

    @Override
    protected void init() {
        // If the mode extra is missing, the screen falls back to show mode, so callers must pass
        // MAP_MODE_SELECT explicitly to get search, dragging and a working confirm button.
        isChatMap = getIntent().getBooleanExtra(IS_CHAT_KEY, false);
        mapMode = getIntent().getIntExtra(MODE_KEY, MAP_MODE_SHOW);
        String titleStr = getIntent().getStringExtra(TITLE_KEY);
        if (TextUtils.isEmpty(titleStr)) {
            tv_bar_title.setText("位置选择");
        } else {
            tv_bar_title.setText(titleStr);
        }
        // The right button's text is set only in select mode; in show mode onClick ignores that
        // button anyway.
        if (mapMode == MAP_MODE_SELECT) {
            if (isChatMap) {
                tv_bar_right.setText("发送");
            } else {
                tv_bar_right.setText("确定");
            }
        } else {
            searchET.setVisibility(View.GONE);
        }
        // This may be null. initMap then creates an empty Address and locates the device instead
        // of centring on a given point.
        address = (Address) getIntent().getSerializableExtra(ADDRESS_PARAM_KEY);

        // 搜索结果列表
        mAdapter = new PoiListAdapter(mContext);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Tapping a result moves the camera to that POI at zoom 17. When the move
                // finishes, onCameraChangeFinish reverse-geocodes the point into address. The list
                // is then emptied and hidden, and the keyboard closed, so the map is unobstructed.
                PoiItem poiItem = mAdapter.getDatas().get(position);
                LatLng latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint()
                        .getLongitude());
                CameraPosition cameraPosition = CameraPosition.builder()
                        .target(latLng)
                        .zoom(17)
                        .build();
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 500, SiteMapActivity.this);

                mAdapter.clearDatas();
                mRecyclerView.setVisibility(View.GONE);
                hideInputMethod();
            }
        });
    }

    // 地理编码搜索
    GeocodeSearch geocodeSearch;

    Address address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
        // initMap reads mapMode and address, so it depends on init having run already.
        // mapView.onCreate is forwarded first, as the AMap MapView requires before its map is
        // used.
        initMap();
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // Reverse geocode replies for camera moves arrive in onRegeocodeSearched, because this
        // activity is the listener.
        geocodeSearch = new GeocodeSearch(mContext);
        geocodeSearch.setOnGeocodeSearchListener(this);
        aMap = mapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnMapLongClickListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
        aMap.getUiSettings().setScaleControlsEnabled(true);
        // Select mode enables dragging, the location button, the location source and search. Show
        // mode freezes scrolling and detaches the location source, so the camera stays on the
        // given point.
        if (mapMode == MAP_MODE_SELECT) {
            locationBtIV.setEnabled(true);
            aMap.getUiSettings().setScrollGesturesEnabled(true);
            // activate checks for a null client because initLocation has not yet run at this
            // point.
            aMap.setLocationSource(this);// 设置定位监听
            aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
            initSearch();
        } else if (mapMode == MAP_MODE_SHOW) {
            locationBtIV.setEnabled(false);
            aMap.getUiSettings().setScrollGesturesEnabled(false);
            aMap.setLocationSource(null);// 取消定位监听
            aMap.setMyLocationEnabled(false);// 不显示当前位置
        }

        // This must come before the startLocation call below, which needs the client it creates.
        initLocation();

        // 设置缩放级别
        aMap.animateCamera(CameraUpdateFactory.zoomTo(17));
        // With no starting point, an empty Address is created for onCameraChangeFinish and
        // onRegeocodeSearched to fill, and a single fix is requested. This happens in both modes,
        // and onLocationChanged then moves the camera.
        if (address == null) {
            // 定位当前位置
            address = new Address();
            mLocationClient.startLocation();
        } else {
            // 显示设定位置
            LatLng latLng = new LatLng(address.getLat(), address.getLng());
            CameraPosition cameraPosition = CameraPosition.builder()
                    .target(latLng)
                    .zoom(17)
                    .build();
            // Passing this as the callback sends completion to onFinish or onCancel, which only
            // log.
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 500, this);
        }
    }

    AMap aMap;

    AMapLocationClient mLocationClient;
    AMapLocationClientOption mLocationOption;
    LocationSource.OnLocationChangedListener locationChangedListener;

    @Bind(R.id.mMapView)
    MapView mapView;
    @Bind(R.id.locationBtIV)
    ImageView locationBtIV;
    // 地址搜索
    @Bind(R.id.searchET)
    AutoCompleteTextView searchET;

    public static final int MAP_MODE_SHOW = 1;// 位置显示模式
    public static final int MAP_MODE_SELECT = 2;// 位置选择 模式
    public static final String MODE_KEY = "mode_param_key";// 模式键
    public static final String ADDRESS_PARAM_KEY = "address_param_key";// 地址参数键
    public static final String TITLE_KEY = "title_param_key";// 标题
    /**
     * Holds MAP_MODE_SHOW or MAP_MODE_SELECT from the intent. onCameraChangeFinish and the confirm
     * button act only in select mode.
     */
    int mapMode;

    /**
     * Kept in a field so the POI callback can compare each reply's query with the latest one.
     */
    PoiSearch.Query query;
    // POI搜索
    PoiSearch poiSearch;
    // POI搜索结果
    PoiResult poiResult;
    // 当前页面，从0开始计数
    int currentPage = 0;

    // POI搜索结果列表
    PoiListAdapter mAdapter;
    @Bind(R.id.searchResultRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Called only in select mode; in show mode the search field is hidden.
     */
    private void initSearch() {
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 清除结果
                mAdapter.clearDatas();
                // Every keystroke clears earlier POI results and asks for fresh tips, so the list
                // never shows results for older text.
                mRecyclerView.setVisibility(View.GONE);
                searchInputTips(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 软键盘搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchPoi(v.getText());
                }
                // Returning false lets the editor's default action handling continue after the
                // search has started.
                return false;
            }
        });

        // 选择搜索
        searchET.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Timber.d("AutoCompleteTextView.onItemClick: position = %s, id = %s", position, id);
                hideInputMethod();
                // The AutoCompleteTextView has already put the chosen tip into the field, so the
                // POI search runs on that tip's name.
                searchPoi(searchET.getText());
            }
        });

    }

    /**
     * 提示信息查询
     */
    private void searchInputTips(CharSequence keyWord) {
        // Empty text sends no request and leaves the existing dropdown adapter in place.
        if (!TextUtils.isEmpty(keyWord)) {
            // 第一个输入参数为输入提示关键字，第二个参数为查询城市区域
            String city = "";
            // Tips are limited to the city of the current address, which comes from the passed-in
            // Address or the last reverse geocode.
            if (address != null) {
                city = address.getCity();
            }
            InputtipsQuery inputtipsQuery = new InputtipsQuery(keyWord.toString(), city);
            inputtipsQuery.setCityLimit(true);
            Inputtips inputTips = new Inputtips(this, inputtipsQuery);
            inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                @Override
                public void onGetInputtips(List<Tip> tipList, int rCode) {
                    // Each tip's name becomes one dropdown row, and a new adapter replaces the
                    // previous one on every successful reply.
                    if (rCode == 1000) {// 正确返回
                        List<String> listString = new ArrayList<>();
                        for (int i = 0; i < tipList.size(); i++) {
                            listString.add(tipList.get(i).getName());
                        }

                        ArrayAdapter<String> aAdapter = new ArrayAdapter<>(
                                getApplicationContext(),
                                R.layout.activity_site_map_tag_item_view,
                                R.id.tagNameTV,
                                listString);
                        searchET.setAdapter(aAdapter);
                        aAdapter.notifyDataSetChanged();
                    } else {
                        MapUtils.showError(mContext, rCode);
                    }
                }
            });
            //异步查询
            inputTips.requestInputtipsAsyn();
        }
    }

    /**
     * 地图搜索
     */
    private void searchPoi(CharSequence keyWord) {
        if (!TextUtils.isEmpty(keyWord)) {
            // Each new keyword restarts at page 0 with at most 20 items per page. Showing a
            // non-empty first page advances currentPage to 1.
            currentPage = 0;
            // 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，
            // 第三个参数表示POI搜索区域
            String city = "";
            if (address != null) {
                city = address.getCity();
            }
            query = new PoiSearch.Query(keyWord.toString(), "", city);
            query.setPageSize(20);// 设置每页最多返回多少条poiitem
            query.setPageNum(currentPage);// 设置查第一页
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    // The dialog is closed first, so every reply ends the dialog opened before
                    // searchPOIAsyn, including error and stale replies.
                    dismissLoadingDialog();
                    if (rCode == 1000) {
                        if (result != null && result.getQuery() != null) {// 搜索poi的结果
                            // A reply whose query differs from the current one belongs to an older
                            // search and is dropped without any message.
                            if (result.getQuery().equals(query)) {// 是否是同一条
                                poiResult = result;
                                List<PoiItem> poiItems = poiResult.getPois();// 取得当前页的poiitem数据
                                if (poiItems != null && poiItems.size() > 0) {
                                    // 显示结果
                                    currentPage++;
                                    mAdapter.bindDatas(poiItems);
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    MyToast.showToast("未搜索到相关地址");
                                }
                            }
                        } else {
                            MyToast.showToast("未搜索到相关地址");
                        }
                    } else {
                        MapUtils.showError(mContext, rCode);
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            showLoadingDialog();
            poiSearch.searchPOIAsyn();
        }
    }

    /**
     * 拼接推荐城市的信息
     */
    private String convertSuggestCity(List<SuggestionCity> cities) {
        // Builds one line per city after a header line; an empty list yields just the header.
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:" + cities
                    .get(i).getCityCode() + "城市编码:" + cities.get(i).getAdCode() + "\n";
        }
        return infomation;
    }

    /**
     * Each call creates a new client, and onClick calls it again after deactivate has destroyed
     * the previous one. Once-location mode means each startLocation produces a single callback to
     * onLocationChanged.
     */
    private void initLocation() {
        //初始化客户端；
        mLocationClient = new AMapLocationClient(mContext);
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        // 初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置返回地址信息
        mLocationOption.setNeedAddress(true);
        // 设置只定位一次
        mLocationOption.setOnceLocation(true);
        // 设置强制刷新WIFI
        mLocationOption.setWifiActiveScan(true);
        // 设置不允许模拟位置
        mLocationOption.setMockEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
    }

    @Override
    public void onMapLoaded() {
        Timber.d("AMap: onMapLoaded: ");
    }

    @Override
    public void onMapClick(LatLng latLng) {
        Timber.d("AMap: onMapClick: ");
    }

    @Override
    public void onFinish() {
        Timber.d("AMap: onFinish: aMap.animateCamera finish");
    }

    @Override
    public void onCancel() {
        Timber.d("AMap: onCancel: aMap.animateCamera cancel");
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        Timber.d("AMap: onTouch: ");
    }

    @Override
    public void onMapLongClick(LatLng latLng) {
        Timber.d("AMap: onMapLongClick: ");
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        Timber.d("AMap: onCameraChange: ");
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Timber.d("AMap: onCameraChangeFinish: ");
        // Show mode leaves address untouched and makes no geocode request.
        if (mapMode == MAP_MODE_SELECT) {
            // The centre is read from the map's current camera and written into address before the
            // geocode, so latitude and longitude stay current even if the geocode fails.
            LatLng latLng = aMap.getCameraPosition().target;
            address.setLat(latLng.latitude);
            address.setLng(latLng.longitude);
            if (!cameraPosition.isAbroad) { // true 国外 false 国内
                address.setCounty("中国");
            } else {
                address.setCounty("国外");
            }
            // 显示加载框
            showLoadingDialog();
            // 查询逆地理编码
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * Starts true so the first button press can locate. onClick sets it to false while a fix is
     * pending and onLocationChanged sets it back, so presses during a pending request are ignored.
     */
    boolean locationEnd = true;// 是否定位结束

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Reset before the success check, so a failed fix also re-enables the location button.
        locationEnd = true;
        Timber.d("AMap: onLocationChanged: ");
        // 定位结果处理部分
        // 必须判断是否返回成功
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            // This is set only while the map has activated this source, which happens in select
            // mode. Passing the fix lets the map show the current position.
            if (locationChangedListener != null) {
                locationChangedListener.onLocationChanged(aMapLocation);
            }
            // 移动到定位位置
            LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            CameraPosition cameraPosition = CameraPosition.builder()
                    .target(latLng)
                    .zoom(17)
                    .build();
            // In select mode, the camera move ends in onCameraChangeFinish, which turns this fix
            // into a geocoded address.
            aMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 500, this);
        } else {
            //显示错误信息ErrCode是错误码，errInfo是错误信息
            String errText = "定位失败,  " + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
            Timber.d("AMap: onLocationChanged: AmapErr = %s", errText);
            MyToast.showToast("定位失败：" + aMapLocation.getErrorInfo());
        }
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        Timber.d("AMap: activate: 激活定位");
        // Kept so later fixes in onLocationChanged reach the map until deactivate clears it.
        locationChangedListener = onLocationChangedListener;
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        Timber.d("AMap: deactivate: 停止定位");
        // Destroying the client sets it to null, so the location button recreates it before its
        // next startLocation call.
        locationChangedListener = null;
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        Timber.d("AMap: onRegeocodeSearched: 逆地理编码回调");
        // 关闭加载框
        dismissLoadingDialog();
        // Success needs both the success code and a non-null result; anything else takes the
        // clearing branch.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null) {
            // The ad code is parsed as an integer; a blank or non-numeric code is stored as 0.
            try {
                address.setXzcode(Integer.parseInt(result.getRegeocodeAddress().getAdCode()));
            } catch (NumberFormatException e) {
                address.setXzcode(0);
            }
            // The formatted address serves as both street and label text, and is the description
            // of a chat geo message in setReturnResult.
            address.setProvince(result.getRegeocodeAddress().getProvince());
            address.setCity(result.getRegeocodeAddress().getCity());
            address.setCounty(result.getRegeocodeAddress().getTownship());
            address.setStreet(result.getRegeocodeAddress().getFormatAddress());
            addressLabelTV.setText(result.getRegeocodeAddress().getFormatAddress());
            addressLabelTV.setVisibility(View.VISIBLE);
        } else {
            // On failure every geocoded field is cleared and xzcode set to 0, so setReturnResult
            // rejects the point until a later move geocodes successfully.
            address.setXzcode(0);
            address.setProvince(null);
            address.setCity(null);
            address.setCounty(null);
            address.setStreet(null);
            addressLabelTV.setText("");
            addressLabelTV.setVisibility(View.GONE);
            MapUtils.showError(mContext, rCode);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        Timber.d("AMap: onGeocodeSearched: 地理编码查询回调");

    }

    @OnClick({R.id.iv_bar_back, R.id.tv_bar_right, R.id.locationBtIV})
    public void onClick(View view) {
        // A shared guard against rapid repeats, on top of the binder's debouncing listeners.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_bar_back:// 返回
                onBackPressed();
                break;
            case R.id.tv_bar_right:// 确定
                // The confirm button does nothing in show mode.
                if (mapMode == MAP_MODE_SELECT) {
                    setReturnResult();
                }
                break;
            case R.id.locationBtIV:
                if (locationEnd) {
                    locationEnd = false;
                    if (mLocationClient == null) {
                        initLocation();
                    }
                    mLocationClient.startLocation();
                }
                break;
        }
    }

    /**
     * A point is accepted only when xzcode is positive and street is non-empty. For example, a
     * geocode whose ad code parses to 123456 with a formatted address passes, while a failed
     * geocode or a non-numeric ad code leaves 0 and is rejected.
     */
    private void setReturnResult() {
        if (address.getXzcode() > 0 && !TextUtils.isEmpty(address.getStreet())) {
            if (isChatMap) {
                // Chat mode sends latitude, longitude and street as a geo message through the
                // static conversation, then closes without setting a result.
                conversation.getMessageSender().sendMessage(YWMessageChannel.createGeoMessage(address.getLat(), address.getLng(), address.getStreet()), 120, null);
                finish();
            } else {
                Intent intent = new Intent();
                // The Address goes back under the same key used to pass it in, so the caller reads
                // it the same way it supplied the starting point.
                intent.putExtra(ADDRESS_PARAM_KEY, address);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else {
            MyToast.showToast("位置选取失败");
            // If the search list is showing, this back press only hides the list and the activity
            // stays open.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open result list; only a back press with the list hidden
        // leaves the activity.
        if (mRecyclerView.getVisibility() == View.VISIBLE) {
            mAdapter.clearDatas();
            mRecyclerView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        // The MapView needs each lifecycle step forwarded to it, as here and in onPause,
        // onSaveInstanceState and onDestroy.
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (mLocationClient != null) {
            // Releases the client unless deactivate has already destroyed it and set the field to
            // null.
            mLocationClient.onDestroy();
        }
        // Clears the static conversation so it is not kept after this activity ends.
        conversation = null;
        super.onDestroy();
    }
}
