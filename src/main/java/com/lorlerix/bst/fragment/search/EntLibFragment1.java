/*
 * Shows a map centred on the device, loads EntLibsModel entries from the API around the current
 * point and draws each one as a labelled marker, then plans a driving route from the current
 * position to a chosen marker. Setup starts in onFirstUserVisible, which obtains the AMap and,
 * once location permission is available, runs initLocation. The map then calls activate, and the
 * location client it starts feeds fixes back through onLocationChanged. Location updates and
 * finished camera moves call getEntLibs, gated by the shared drawMarker flag, while the markers,
 * lats, lons and names lists remember what is already drawn so a repeated entry is not added
 * again. Tapping a marker or returning from the search screen opens a popup and records mEndPoint;
 * a MapEvent of type 1 then calls searchRouteResult, whose asynchronous result is drawn in
 * onDriveRouteSearched.
 */
package com.lorlerix.bst.fragment.search;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.search.CommanyDetailActivity_;
import com.lorlerix.bst.activity.search.JoinEntLibActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.MapEvent;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.EntLibsModel;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.bst.utils.map.AMapUtil;
import com.lorlerix.bst.utils.map.DrivingRouteOverlay;
import com.lorlerix.bst.view.MapPop;
import com.lorlerix.common.util.EventBusUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

@EFragment(R.layout.fragment_ent_lib)
public class EntLibFragment1 extends BaseLazyFragment implements LocationSource, AMapLocationListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener, RouteSearch.OnRouteSearchListener, EasyPermissions.PermissionCallbacks {
    @ViewById
    MapView map;
    /**
     * Filled once in onFirstUserVisible. initLocation, getEntLibs, the marker code and the route
     * overlay all use it, so none of them may run before the fragment has first become visible.
     */
    AMap aMap;
    @ViewById
    RelativeLayout bottom_layout;
    @ViewById
    TextView firstline;
    @ViewById
    TextView secondline;

    MyLocationStyle myLocationStyle;
    /**
     * The callback the map hands over in activate. It is null again after deactivate, and
     * onLocationChanged drops fixes while it is null.
     */
    LocationSource.OnLocationChangedListener mListener;
    /**
     * Created lazily in activate, then destroyed and cleared in deactivate, so a later activate
     * builds a fresh client.
     */
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;

    // 第一次定位移动，悬浮按钮点击后跟随移动
    private boolean followMove = true;
    //是否第一次定位
    private boolean firstMove = true;
    //移动地图是否添加Marker
    private boolean drawMarker = true;
    /**
     * The last popup shown. It is replaced on each marker tap or search result, and dismissed in
     * onDestroyView if it is still showing.
     */
    private MapPop mapPop;
    private LatLng latlng;
    /**
     * The most recently added marker; getEntLibs and onActivityResult reuse this field while
     * building a marker.
     */
    private Marker marker;
    /**
     * These four lists are always appended together, so index k in each describes the same drawn
     * marker. The duplicate checks, however, test lats, lons and names separately with contains.
     */
    List<Marker> markers = new CopyOnWriteArrayList<>();
    List<String> lats = new CopyOnWriteArrayList<>();
    List<String> lons = new CopyOnWriteArrayList<>();
    List<String> names = new CopyOnWriteArrayList<>();

    //驾车路线规划
    private RouteSearch mRouteSearch;
    /**
     * Keeps the last drive result that had at least one path, so its start, target and taxi cost
     * can be read while drawing.
     */
    private DriveRouteResult mDriveRouteResult;
    private LatLonPoint mStartPoint;//起点，
    private LatLonPoint mEndPoint;//终点，
    /**
     * The route type that searchRouteResult compares against; onEvent passes it to request a
     * driving route.
     */
    private final int ROUTE_TYPE_DRIVE = 2;
    /**
     * The overlay of the route currently drawn. It is removed before each new result is handled,
     * so only one route stays on the map.
     */
    private DrivingRouteOverlay drivingRouteOverlay;

    //请求code
    private final int LOCATION_CODE = 4;

    /**
     * Runs the first time the fragment is shown. The event bus must be registered before any
     * MapEvent can reach onEvent, and map.onCreate must come before getMap and the later lifecycle
     * forwarding calls.
     */
    @Override
    public void onFirstUserVisible() {
        EventBusUtil.register(this);
        map.onCreate(null);
        if (aMap == null) {
            aMap = map.getMap();
        }
        takeLocation();
    }

    /**
     * On later showings, with API 23 or higher, asks the platform for coarse location again if it
     * is still not granted. The answer comes back through onRequestPermissionsResult with request
     * code LOCATION_CODE.
     */
    @Override
    public void onUserVisible() {
        super.onUserVisible();
        if (Build.VERSION.SDK_INT >= 23) {//Android 6.0及以上
            // 检查权限
            int location = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
            if (location != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_CODE);
                shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
        }
    }

    /**
     * Below API 23 the map is set up at once; otherwise the permission path decides. Every path
     * ends with the same steps: initLocation, then a new RouteSearch with this fragment as its
     * listener.
     */
    void takeLocation() {
        if (Build.VERSION.SDK_INT >= 23) {//Android 6.0及以上需申请权限
            requireSomePermission();
        } else {
            initLocation();
            mRouteSearch = new RouteSearch(getContext());
            mRouteSearch.setRouteSearchListener(this);
        }
    }

    private void requireSomePermission() {
        // When permission is already granted, the map is set up directly.
        if (!EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            // EasyPermissions shows the rationale text. The result returns through
            // onRequestPermissionsResult and then reaches onPermissionsGranted or
            // onPermissionsDenied.
            EasyPermissions.requestPermissions(this, "需要定位权限才能使用地图", LOCATION_CODE, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            initLocation();
            mRouteSearch = new RouteSearch(getContext());
            mRouteSearch.setRouteSearchListener(this);
        }
    }

    /**
     * EasyPermissions calls this for any request code once a permission is granted; it repeats the
     * setup from takeLocation.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        initLocation();
        mRouteSearch = new RouteSearch(getContext());
        mRouteSearch.setRouteSearchListener(this);
    }

    /**
     * Only informs the user; the location setup is not run.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        MyToast.showToast(getContext(), "权限申请失败请到设置中手动开启");
    }

    /**
     * Forwarding the platform result to EasyPermissions is what triggers onPermissionsGranted or
     * onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //动态权限
    private void doNext(int requestCode, int[] grantResults) {
        switch (requestCode) {
            case LOCATION_CODE:
                // An empty grantResults array would throw here.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initLocation();
                    mRouteSearch = new RouteSearch(getContext());
                    mRouteSearch.setRouteSearchListener(this);
                }
        }
    }

    /**
     * Requests entries around the given point. The API call takes longitude before latitude, so
     * the two arguments swap places when passed on. Failures are ignored.
     */
    void getEntLibs(String mLatitude, String mLongitude) {
        APIManager.getInstance().getEntLibs(getContext(), "", mLongitude, mLatitude, new APIManager.APIManagerInterface.common_list<EntLibsModel>() {
            @Override
            public void Failure(Context context, JSONObject jsonObject) {

            }

            @Override
            public void Success(Context context, List<EntLibsModel> my) {
                // Example: in a response of three entries where the second has an empty latitude,
                // at most two markers are drawn, but i still counts all three, so the log shows 3.
                if (drawMarker) {
                    int i = 0;
                    for (EntLibsModel entLibsModel : my) {
                        i++;
                        // An entry with an empty or non-numeric coordinate can't be placed and is
                        // skipped.
                        LatLng mList;
                        try {
                            mList = new LatLng(Double.parseDouble(entLibsModel.getLatitude()), Double.parseDouble(entLibsModel.getLongitude()));
                        } catch (NumberFormatException e) {
                            continue;
                        }
                        // With nothing stored yet, the entry is drawn without any duplicate check.
                        if (lats.size() == 0) {
                            Log.e("TAG", "haha: " + entLibsModel.getName());
                            marker = aMap.addMarker(new MarkerOptions().position(mList));
                            marker.setObject(entLibsModel);
                            // The marker icon is a rendered copy of the marker layout showing the
                            // entry name. setObject keeps the model on the marker so that onEvent
                            // can read its id later.
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.marker, null);
                            TextView tv_marker = (TextView) view.findViewById(R.id.tv_marker);
                            tv_marker.setText(entLibsModel.getName());
                            marker.setIcon(BitmapDescriptorFactory.fromView(view));
                            markers.add(marker);
                            lats.add(entLibsModel.getLatitude());
                            lons.add(entLibsModel.getLongitude());
                            names.add(entLibsModel.getName());
                        } else {
                            // The three contains checks are independent. With stored entries
                            // (30.1, 120.2, X) and (30.3, 120.4, Y), a new entry (30.1, 120.4, Y)
                            // matches every list and is skipped, even though no single stored
                            // entry has all three values.
                            if (lats.contains(entLibsModel.getLatitude()) && lons.contains(entLibsModel.getLongitude()) && names.contains(entLibsModel.getName())) {
                                Log.e("TAG", "lolo: " + entLibsModel.getName());
                                // This skips only this entry; later entries in the same
                                // response are still checked.
                                continue;
                            } else {
                                Log.e("TAG", "hehe: " + entLibsModel.getName());
                                marker = aMap.addMarker(new MarkerOptions().position(mList));
                                marker.setObject(entLibsModel);
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.marker, null);
                                TextView tv_marker = (TextView) view.findViewById(R.id.tv_marker);
                                tv_marker.setText(entLibsModel.getName());
                                marker.setIcon(BitmapDescriptorFactory.fromView(view));
                                markers.add(marker);
                                lats.add(entLibsModel.getLatitude());
                                lons.add(entLibsModel.getLongitude());
                                names.add(entLibsModel.getName());
                            }
                        }
                    }
                    Log.e("TAG", "Success: " + i);
                    // Cleared after the whole response is handled, so the periodic location
                    // updates stop calling the API until onCameraChangeFinish sets the flag again.
                    drawMarker = false;
                }
            }
        });

    }

    /**
     * Requires aMap to be set and location permission to be available. Setting this fragment as
     * the LocationSource and enabling my-location makes the map call activate, which starts the
     * location client.
     */
    private void initLocation() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setLogoBottomMargin(-50);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        aMap.setOnMarkerClickListener(markerClickListener);

        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);// 连续定位的蓝点展示模式
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，单位为毫秒。
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位
        myLocationStyle.showMyLocation(true);
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Every fix updates latlng and the route start point, so searchRouteResult plans
                // from the latest position.
                latlng = new LatLng(location.getLatitude(), location.getLongitude());
                mStartPoint = new LatLonPoint(latlng.latitude, latlng.longitude);
                if (drawMarker) {
                    getEntLibs(latlng.latitude + "", latlng.longitude + "");
                }
                // The camera follows fixes while followMove is true. firstMove makes the first fix
                // centre the map even if followMove was already cleared.
                if (followMove || firstMove) {
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(latlng));
                    firstMove = false;
                }
            }
        });

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // A finished camera move re-enables drawing, fetches entries around the new
                // centre, and ends following mode until iv_location turns it back on.
                drawMarker = true;
                getEntLibs(cameraPosition.target.latitude + "", cameraPosition.target.longitude + "");
                if (followMove) {
                    followMove = false;
                }
            }
        });

    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * Registered in initLocation as the map's marker listener. Each tap builds a new popup for
     * that marker and makes the marker the route target; returning true marks the tap as handled
     * here.
     */
    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            mapPop = new MapPop(View.inflate(getContext(), R.layout.pop_map, null), getContext(), marker);
            mapPop.setOutsideTouchable(true);
            mapPop.setBackgroundDrawable(new BitmapDrawable());
            mapPop.showAtLocation(map, Gravity.BOTTOM, 0, 0);
            mEndPoint = new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude);
            return true;
        }
    };

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes arrive only between activate and deactivate. A fix whose error code is not 0 is
        // logged with its code and text instead of being passed to the map.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
            } else {
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("定位AmapErr", errText);
            }
        }
    }

    /**
     * The map calls this when its location layer is enabled. If a client already exists, only the
     * listener is replaced; otherwise a high-accuracy client is created with this fragment as its
     * listener and started.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getContext());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 开始定位，在deactivate()中停止并销毁
            mlocationClient.startLocation();
        }
    }

    /**
     * Stops and destroys the client, then clears the field so that a later activate starts over.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Turns following back on and recentres on the last fix. Before the first fix, only the flag
     * changes.
     */
    @Click
    void iv_location() {
        followMove = true;
        if (latlng != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLng(latlng));
        }
    }

    @Click
    void tv_join_ent_lib() {
        JoinEntLibActivity_.intent(getContext()).start();
    }

    /**
     * The result comes back in onActivityResult, which checks only that data is non-null and not
     * the request code 0.
     */
    @Click
    void lr_search() {
        Intent intent = new Intent(getActivity(), SearchEntLibsActivity_.class);
        startActivityForResult(intent, 0);
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType, int mode) {
        // Nothing is searched until the first location fix has set mStartPoint. The query has no
        // waypoints or avoid areas and an empty avoid road, and its result arrives later in
        // onDriveRouteSearched.
        if (mStartPoint != null) {
            if (mEndPoint == null) {
            }
            final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                    mStartPoint, mEndPoint);
            if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
                RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null,
                        null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
                mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
            }
        }
    }


    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     * The previous route is cleared before anything else, so a failed search also leaves the map
     * without a route. Only the first path of a successful result is drawn.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int i) {
        if (drivingRouteOverlay != null) {
            drivingRouteOverlay.removeFromMap();
        }
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                    if (drivePath == null) {
                        return;
                    }
                    drivingRouteOverlay = new DrivingRouteOverlay(
                            getContext(), aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                    drivingRouteOverlay.addStartAndEndMarker();
                    bottom_layout.setVisibility(View.VISIBLE);
                    // The casts truncate: a distance of 1234.7 becomes 1234 before AMapUtil
                    // formats it, and a taxi cost of 25.9 is shown as 25.
                    int dis = (int) drivePath.getDistance();
                    int dur = (int) drivePath.getDuration();
                    String des = AMapUtil.getFriendlyTime(dur) + "(" + AMapUtil.getFriendlyLength(dis) + ")";
                    firstline.setText(des);
                    secondline.setVisibility(View.VISIBLE);
                    int taxiCost = (int) mDriveRouteResult.getTaxiCost();
                    secondline.setText("打车约" + taxiCost + "元");
                    bottom_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MyToast.showToast(getContext(), "haha");
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * Handles the pick from the search screen. If the picked values are already in lats, lons and
     * names, each marker whose position equals the parsed coordinates is centred and given a
     * popup, and nothing opens if no position matches exactly. Otherwise a new marker is added and
     * recorded in the lists so later fetches skip it, then centred and opened.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            EntLibsModel entLibsModel = data.getExtras().getParcelable("EntLibs");
            LatLng mList = new LatLng(Double.parseDouble(entLibsModel.getLatitude()), Double.parseDouble(entLibsModel.getLongitude()));
            if (lats.size() != 0 && lats.contains(entLibsModel.getLatitude()) && lons.contains(entLibsModel.getLongitude()) && names.contains(entLibsModel.getName())) {
                for (Marker m : markers) {
                    if (Double.parseDouble(entLibsModel.getLatitude()) == m.getPosition().latitude && Double.parseDouble(entLibsModel.getLongitude()) == m.getPosition().longitude) {
                        aMap.animateCamera(CameraUpdateFactory.newLatLng(mList));
                        mapPop = new MapPop(View.inflate(getContext(), R.layout.pop_map, null), getContext(), m);
                        mapPop.setOutsideTouchable(true);
                        mapPop.setBackgroundDrawable(new BitmapDrawable());
                        mapPop.showAtLocation(map, Gravity.BOTTOM, 0, 0);
                        mEndPoint = new LatLonPoint(m.getPosition().latitude, m.getPosition().longitude);
                    }
                }
            } else {
                marker = aMap.addMarker(new MarkerOptions().position(mList));
                marker.setObject(entLibsModel);
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.marker, null);
                TextView tv_marker = (TextView) view.findViewById(R.id.tv_marker);
                tv_marker.setText(entLibsModel.getName());
                marker.setIcon(BitmapDescriptorFactory.fromView(view));
                markers.add(marker);
                lats.add(entLibsModel.getLatitude());
                lons.add(entLibsModel.getLongitude());
                names.add(entLibsModel.getName());

                aMap.animateCamera(CameraUpdateFactory.newLatLng(mList));
                mapPop = new MapPop(View.inflate(getContext(), R.layout.pop_map, null), getContext(), marker);
                mapPop.setOutsideTouchable(true);
                mapPop.setBackgroundDrawable(new BitmapDrawable());
                mapPop.showAtLocation(map, Gravity.BOTTOM, 0, 0);
                mEndPoint = new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude);
            }
        }
    }

    /**
     * Delivered on the main thread. Type 0 opens the detail screen for the id of the model
     * attached to the marker, type 1 plans a driving route to mEndPoint, and any other type is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapEvent event) {
        if (event.type == 0) {
            CommanyDetailActivity_.intent(getContext()).id(((EntLibsModel) event.marker.getObject()).getId()).start();
        } else if (event.type == 1) {
            searchRouteResult(ROUTE_TYPE_DRIVE, 0);
        }
    }

    /**
     * Undoes onFirstUserVisible: it unregisters from the event bus, closes an open popup, and
     * destroys the map view and the location client.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unregister(this);
        if (mapPop != null && mapPop.isShowing()) {
            mapPop.dismiss();
        }
        map.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * MapView needs the fragment's resume, pause and save-state calls forwarded to it; these three
     * overrides do only that, after the superclass call.
     */
    @Override
    public void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        map.onPause();
    }
}
