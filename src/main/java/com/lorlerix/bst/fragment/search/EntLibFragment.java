/*
 * Shows an AMap map that follows the device location, loads enterprise entries around the camera
 * target and draws each as a labelled marker that opens a popup when tapped. onFirstUserVisible
 * registers with the event bus, starts the map and the speech controller, then takeLocation
 * obtains location permission before initLocation wires the map and a RouteSearch is created.
 * initLocation installs this fragment as the LocationSource, so AMap calls activate, which starts
 * the location client whose fixes come back through onLocationChanged. The lists markers, lats,
 * lons and names record what is already drawn; both the camera-change loader and onActivityResult
 * read and extend them. Popups report taps back as MapEvent objects, which onEvent turns into a
 * detail screen or driving navigation from the last location to mEndPoint.
 */
package com.lorlerix.bst.fragment.search;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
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
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.lorlerix.bst.R;
import com.lorlerix.bst.activity.Login.PasswordLoginActivity_;
import com.lorlerix.bst.activity.search.CommanyDetailActivity_;
import com.lorlerix.bst.activity.search.JoinEntLibActivity_;
import com.lorlerix.bst.api.APIManager;
import com.lorlerix.bst.event.MapEvent;
import com.lorlerix.bst.fragment.common.BaseLazyFragment;
import com.lorlerix.bst.model.EntLibsModel;
import com.lorlerix.bst.utils.MyToast;
import com.lorlerix.bst.utils.PrefsUtil;
import com.lorlerix.bst.utils.map.AMapUtil;
import com.lorlerix.bst.utils.map.AmapTTSController;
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

@EFragment(R.layout.fragment_ent_lib)
public class EntLibFragment extends BaseLazyFragment implements LocationSource, AMapLocationListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener, RouteSearch.OnRouteSearchListener {
    /**
     * MapView needs its lifecycle forwarded by hand; this fragment calls onCreate, onResume,
     * onPause, onSaveInstanceState and onDestroy on it.
     */
    @ViewById
    MapView map;
    /**
     * Null until onFirstUserVisible fetches it, so initLocation and every map callback depend on
     * that setup having run first.
     */
    AMap aMap;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged forwards fixes only while it is
     * non-null.
     */
    OnLocationChangedListener mListener;
    /**
     * Created lazily in activate and set back to null in deactivate, so a later activate builds a
     * fresh client.
     */
    AMapLocationClient mlocationClient;
    AMapLocationClientOption mLocationOption;
    MyLocationStyle myLocationStyle;
    /**
     * True at start and after iv_location; the next finished camera movement clears it, so the
     * camera stops following the user's position.
     */
    private boolean followMove = true;
    private Marker marker;
    /**
     * Lets the first location fix centre the camera even after followMove has been cleared; it is
     * cleared once that first move has been made.
     */
    private boolean firstMove = true;
    /**
     * Re-armed at every finished camera movement and cleared once a batch of entries has been
     * drawn, so only the first response per camera position is drawn; it also gates the camera
     * following location fixes.
     */
    private boolean drawMarker = true;
    @ViewById
    RelativeLayout bottom_layout;
    @ViewById
    TextView firstline;
    @ViewById
    TextView secondline;
    /**
     * Each successful drive search replaces it, and the previous overlay is removed from the map
     * first.
     */
    private DrivingRouteOverlay drivingRouteOverlay;
    /**
     * Position of the marker whose popup was opened last; onEvent uses it as the navigation
     * destination.
     */
    private LatLonPoint mEndPoint;
    /**
     * Refreshed on every my-location change; navigation is not started while it is still null.
     */
    private LatLonPoint mStartPoint;
    /**
     * Created only once location permission is granted, with this fragment as its result listener.
     */
    private RouteSearch mRouteSearch;
    private DriveRouteResult mDriveRouteResult;
    private AmapTTSController amapTTSController;
    private MapPop mapPop;
    /**
     * True only until the first finished camera movement, which therefore loads no entries.
     */
    private boolean isBeiJing = true;
    /**
     * Copy-on-write lists let onActivityResult add markers while it iterates, because the iterator
     * walks a snapshot. An entry counts as drawn when its latitude, longitude and name strings
     * each occur somewhere in their own list, not necessarily at the same index.
     */
    List<Marker> markers = new CopyOnWriteArrayList<Marker>();
    List<String> lats = new CopyOnWriteArrayList<>();
    List<String> lons = new CopyOnWriteArrayList<>();
    List<String> names = new CopyOnWriteArrayList<>();
    /**
     * Last device location, null until the first fix, so iv_location does nothing before then.
     */
    private LatLng latlng;
    private final int ROUTE_TYPE_DRIVE = 2;
    /**
     * Request code for the location permission dialog, matched in doNext.
     */
    private final int LOCATION_CODE = 4;

    /**
     * One-time setup. map.onCreate receives no saved state, and aMap must be fetched before
     * takeLocation because initLocation uses it at once.
     */
    @Override
    public void onFirstUserVisible() {
        // Needed for onEvent to receive MapEvent posts; onDestroyView unregisters.
        EventBusUtil.register(this);
        map.onCreate(null);
        amapTTSController = AmapTTSController.getInstance(getContext());
        amapTTSController.init();
        if (aMap == null) {
            aMap = map.getMap();
        }
        takeLocation();
    }

    @SuppressLint("NewApi")
    void takeLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);

            if (permission != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        LOCATION_CODE);
                this.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION);
            } else {
                // The same three setup steps appear here, in the else branch and in doNext; a
                // change to one must be made in all of them.
                initLocation();
                mRouteSearch = new RouteSearch(getContext());
                mRouteSearch.setRouteSearchListener(this);
            }
        } else {
            initLocation();
            mRouteSearch = new RouteSearch(getContext());
            mRouteSearch.setRouteSearchListener(this);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    /**
     * Acts only on LOCATION_CODE with a first result of granted. A denial, or the empty result
     * array Android delivers when the dialog is cancelled, leaves the map without location
     * tracking or route search.
     */
    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == LOCATION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initLocation();
                mRouteSearch = new RouteSearch(getContext());
                mRouteSearch.setRouteSearchListener(this);
            }
        }
    }

    /**
     * Requests entries near the given point; the API call takes longitude before latitude and an
     * empty first string. A response is drawn only while drawMarker is still true.
     */
    void getEntLibs(String lat, String lon) {
        APIManager.getInstance().getEntLibs(getContext(), "", lon, lat, new APIManager.APIManagerInterface.common_list<EntLibsModel>() {
            @Override
            public void Success(Context context, List<EntLibsModel> data) {
                if (drawMarker) {
                    int index = 0;
                    for (EntLibsModel entLibsModel : data) {
                        index++;
                        // Coordinates come from the server as strings; an entry with an empty or
                        // non-numeric value can't be placed and is skipped.
                        LatLng latLng;
                        try {
                            // Parsing the model's coordinates here only decides where to draw; the
                            // dedupe check below compares the raw strings.
                            latLng = new LatLng(Double.parseDouble(entLibsModel.getLatitude()), Double.parseDouble(entLibsModel.getLongitude()));
                        } catch (NumberFormatException e) {
                            continue;
                        }
                        // With nothing drawn yet, the entry is always added; this branch does the
                        // same work as the final else.
                        if (lats.size() == 0) {
                            // The model is stored on the marker so the popup and onEvent can read
                            // its id and name later.
                            marker = aMap.addMarker(new MarkerOptions().position(latLng));
                            marker.setObject(entLibsModel);
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.marker, null);
                            TextView tv_marker = (TextView) view.findViewById(R.id.tv_marker);
                            tv_marker.setText(entLibsModel.getName());
                            // The label layout is inflated with the entry's name and rendered to a
                            // bitmap as the marker icon.
                            marker.setIcon(BitmapDescriptorFactory.fromView(view));
                            markers.add(marker);
                            lats.add(entLibsModel.getLatitude());
                            lons.add(entLibsModel.getLongitude());
                            names.add(entLibsModel.getName());
                        } else if (lats.contains(entLibsModel.getLatitude()) && lons.contains(entLibsModel.getLongitude()) && names.contains(entLibsModel.getName())) {
                            continue;
                        } else {
                            marker = aMap.addMarker(new MarkerOptions().position(latLng));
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
                    // Further responses are ignored until the next finished camera movement sets
                    // this back to true.
                    drawMarker = false;
                }
            }

            @Override
            public void Failure(Context context, JSONObject json) {

            }
        });
    }

    /**
     * Configures the map controls, zooms to level 14 and installs this fragment as the
     * LocationSource, which makes AMap call activate. Marker taps go to markerClickListener, not
     * to this class's onMarkerClick.
     */
    private void initLocation() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setLogoBottomMargin(-50);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setOnMarkerClickListener(markerClickListener);

        // 自定义系统定位蓝点
        myLocationStyle = new MyLocationStyle();
        // This mode draws the dot without recentring the camera; recentring is done by hand in the
        // change listener below. The dot refreshes every 2000 ms.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER);
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        myLocationStyle.showMyLocation(true);

        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Every fix refreshes both the recentre target and the navigation start point.
                latlng = new LatLng(location.getLatitude(), location.getLongitude());
                mStartPoint = new LatLonPoint(latlng.latitude, latlng.longitude);
                // The camera follows only while drawMarker is set and either following is on or
                // this is the first fix.
                if (drawMarker && (followMove || firstMove)) {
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
                // Trace: the first finished movement has isBeiJing true and loads nothing; each
                // later one re-arms drawing and loads entries around the new camera target.
                drawMarker = true;
                // the first camera change does not load companies
                if (!isBeiJing) {
                    getEntLibs("" + cameraPosition.target.latitude, "" + cameraPosition.target.longitude);
                }
                isBeiJing = false;
                // Any finished movement turns following off, including the one started by
                // iv_location, so that button recentres once rather than resuming continuous
                // tracking.
                if (followMove) {
                    followMove = false;
                }


            }
        });

    }

    /**
     * Successful fixes (error code 0) go to AMap's listener, which moves the blue dot; failures
     * are logged with their code and info. Nothing happens while deactivated or for a null
     * location.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("定位AmapErr", errText);
            }
        }
    }

    /**
     * AMap calls this after the LocationSource is set and my-location is enabled. The first call
     * builds a high-accuracy client and starts it; later calls only replace the listener.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getContext());
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }

    }

    /**
     * Opens the popup at the bottom of the map for the tapped marker and records its position as
     * the route destination. Returning true marks the tap as handled, so AMap's default marker
     * behaviour does not run.
     */
    AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            mapPop = new MapPop(View.inflate(getContext(), R.layout.pop_map, null), getContext(), marker);

            mapPop.setOutsideTouchable(true);
            // A PopupWindow needs a background for outside touches to dismiss it on older Android
            // versions.
            mapPop.setBackgroundDrawable(new BitmapDrawable());
            mapPop.showAtLocation(map, Gravity.BOTTOM, 0, 0);
            mEndPoint = new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude);
            return true;
        }
    };

    @Click
    void iv_location() {
        followMove = true;
        if (latlng != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLng(latlng));
        }
    }

    @Click
    void tv_join_ent_lib() {
        if (PrefsUtil.getUserId(getContext()).equals("")) {
            PasswordLoginActivity_.intent(getContext()).start();
        } else {
            JoinEntLibActivity_.intent(getContext()).start();
        }

    }

    @Click
    void lr_search() {
        Intent intent = new Intent(getActivity(), SearchEntLibsActivity_.class);
        // Request code 0 is the one onActivityResult checks for.
        startActivityForResult(intent, 0);

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     * Removes any earlier route, then on success draws the first path, zooms to fit it and fills
     * the bottom panel with time, distance and taxi cost. On failure or an empty path list the old
     * route stays removed and the panel is left as it was.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        if (drivingRouteOverlay != null) {
            drivingRouteOverlay.removeFromMap();
        }
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                mDriveRouteResult = result;
                final DrivePath drivePath = mDriveRouteResult.getPaths()
                        .get(0);
                if (drivePath == null) {
                    return;
                }
                drivingRouteOverlay = new DrivingRouteOverlay(
                        getContext(), aMap, drivePath,
                        mDriveRouteResult.getStartPos(),
                        mDriveRouteResult.getTargetPos(), null);
                drivingRouteOverlay.setNodeIconVisibility(false);
                drivingRouteOverlay.setIsColorfulline(true);
                drivingRouteOverlay.removeFromMap();
                drivingRouteOverlay.addToMap();
                drivingRouteOverlay.zoomToSpan();
                drivingRouteOverlay.addStartAndEndMarker();
                bottom_layout.setVisibility(View.VISIBLE);
                // Distance and duration are cut to whole units before AMapUtil formats them into
                // readable text.
                int dis = (int) drivePath.getDistance();
                int dur = (int) drivePath.getDuration();
                String des = AMapUtil.getFriendlyTime(dur) + "(" + AMapUtil.getFriendlyLength(dis) + ")";
                firstline.setText(des);
                secondline.setVisibility(View.VISIBLE);
                // Taxi cost is cut to a whole number before being shown.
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

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * Handles a search result with request code 0 and non-null data, whatever the result code. The
     * chosen model arrives under "EntLibs" with its address added, and it is skipped when either
     * coordinate string is empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && null != data) {
            EntLibsModel entLibsModel = data.getExtras().getParcelable("EntLibs");
            String address = data.getStringExtra("ADDRESS");
            entLibsModel.setAddress(address);
            if (!entLibsModel.getLatitude().equals("") && !entLibsModel.getLongitude().equals("")) {
                LatLng latLng = new LatLng(Double.parseDouble(entLibsModel.getLatitude()), Double.parseDouble(entLibsModel.getLongitude()));
                // In the empty-list case the new marker is centred, opened in a popup, given its
                // info window and raised above other markers.
                if (lats.size() == 0) {
                    marker = aMap.addMarker(new MarkerOptions().position(latLng));
                    marker.setObject(entLibsModel);
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.marker, null);
                    TextView tv_marker = (TextView) view.findViewById(R.id.tv_marker);
                    tv_marker.setText(entLibsModel.getName());
                    marker.setIcon(BitmapDescriptorFactory.fromView(view));
                    markers.add(marker);
                    lats.add(entLibsModel.getLatitude());
                    lons.add(entLibsModel.getLongitude());
                    names.add(entLibsModel.getName());
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                    mapPop = new MapPop(View.inflate(getContext(), R.layout.pop_map, null), getContext(), marker);
                    mapPop.setOutsideTouchable(true);
                    mapPop.setBackgroundDrawable(new BitmapDrawable());
                    mapPop.showAtLocation(map, Gravity.BOTTOM, 0, 0);
                    mEndPoint = new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude);
                    Log.e("TAG", "onActivityResult2: ");
                    marker.showInfoWindow();
                    marker.setToTop();
                } else if (lats.contains(entLibsModel.getLatitude()) && lons.contains(entLibsModel.getLongitude()) && names.contains(entLibsModel.getName())) {

                    for (Marker marker1 : markers) {
                        try {
                            if (entLibsModel.getName().equals(((EntLibsModel) marker1.getObject()).getName()) && Double.parseDouble(entLibsModel.getLatitude()) == marker1.getPosition().latitude && Double.parseDouble(entLibsModel.getLongitude()) == marker1.getPosition().longitude) {
                                marker1.destroy();
                                Marker addedMarker = aMap.addMarker(new MarkerOptions().position(latLng));
                                addedMarker.setObject(entLibsModel);
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.marker, null);
                                TextView tv_marker = (TextView) view.findViewById(R.id.tv_marker);
                                tv_marker.setText(entLibsModel.getName());
                                addedMarker.setIcon(BitmapDescriptorFactory.fromView(view));
                                markers.add(addedMarker);
                                lats.add(entLibsModel.getLatitude());
                                lons.add(entLibsModel.getLongitude());
                                names.add(entLibsModel.getName());
                                aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                                mapPop = new MapPop(View.inflate(getContext(), R.layout.pop_map, null), getContext(), addedMarker);
                                mapPop.setOutsideTouchable(true);
                                mapPop.setBackgroundDrawable(new BitmapDrawable());
                                mapPop.showAtLocation(map, Gravity.BOTTOM, 0, 0);
                                mEndPoint = new LatLonPoint(addedMarker.getPosition().latitude, addedMarker.getPosition().longitude);
                            }
                        } catch (Exception e) {

                        }
                    }
                } else {
                    // The entry is new, so it is drawn, centred and opened in a popup like a
                    // tapped marker.
                    marker = aMap.addMarker(new MarkerOptions().position(latLng));
                    marker.setObject(entLibsModel);
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.marker, null);
                    TextView tv_marker = (TextView) view.findViewById(R.id.tv_marker);
                    tv_marker.setText(entLibsModel.getName());
                    marker.setIcon(BitmapDescriptorFactory.fromView(view));
                    markers.add(marker);
                    lats.add(entLibsModel.getLatitude());
                    lons.add(entLibsModel.getLongitude());
                    names.add(entLibsModel.getName());
                    aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
                    mapPop = new MapPop(View.inflate(getContext(), R.layout.pop_map, null), getContext(), marker);
                    mapPop.setOutsideTouchable(true);
                    mapPop.setBackgroundDrawable(new BitmapDrawable());
                    mapPop.showAtLocation(map, Gravity.BOTTOM, 0, 0);
                    mEndPoint = new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude);
                }
            }

        }
    }

    /**
     * Stops and destroys the client and clears it, so the next activate starts a new one.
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
     * Runs on the main thread. Type 0 opens the detail screen for the marker's model id, type 1
     * opens AMap's driving route page from the current position to mEndPoint, and other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MapEvent event) {
        if (event.type == 0) {
            CommanyDetailActivity_.intent(getContext()).id(((EntLibsModel) (event.marker.getObject())).getId()).start();
        } else if (event.type == 1) {
            if (mStartPoint == null) {
                return;
            }
            Poi start = new Poi("当前位置", new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude()), "");
            Poi end;
            end = new Poi(event.marker.getTitle(), new LatLng(mEndPoint.getLatitude(), mEndPoint.getLongitude()), "");
            AmapNaviPage.getInstance().showRouteActivity(getContext(), new AmapNaviParams(start, null, end, AmapNaviType.DRIVER), naviInfoCallback);
        }
    }

    /**
     * Releases what onFirstUserVisible and activate set up: the event bus registration, the speech
     * controller, any open popup, the map and the location client.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unregister(this);
        if (amapTTSController != null) {
            amapTTSController.destroy();
        }
        if (mapPop != null && mapPop.isShowing()) {
            mapPop.dismiss();
        }
        map.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * Forwarded so the MapView resumes rendering with the fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        map.onResume();
    }

    /**
     * Lets the MapView save its own state into the fragment's bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        map.onSaveInstanceState(outState);
    }

    /**
     * Forwarded so the MapView pauses with the fragment.
     */
    @Override
    public void onPause() {
        super.onPause();
        map.onPause();
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * Sends the navigation page's spoken text to the speech controller and stops speech when
     * asked; the other callbacks only log or do nothing.
     */
    INaviInfoCallback naviInfoCallback = new INaviInfoCallback() {
        @Override
        public void onInitNaviFailure() {
            Log.e("TAG", "onInitNaviFailure: ");
        }

        @Override
        public void onGetNavigationText(String s) {
            amapTTSController.onGetNavigationText(s);
        }

        @Override
        public void onLocationChange(AMapNaviLocation aMapNaviLocation) {
        }

        @Override
        public void onArriveDestination(boolean fakeNavi) {
            Log.e("TAG", "onArriveDestination: ");
        }

        @Override
        public void onStartNavi(int i) {
            Log.e("TAG", "onStartNavi: ");
        }

        @Override
        public void onCalculateRouteSuccess(int[] ints) {

        }

        @Override
        public void onCalculateRouteFailure(int i) {
            Log.e("TAG", "onCalculateRouteFailure: ");
        }

        @Override
        public void onStopSpeaking() {
            amapTTSController.stopSpeaking();
        }

        @Override
        public void onReCalculateRoute(int i) {

        }

        @Override
        public void onExitPage(int i) {

        }
    };
}
