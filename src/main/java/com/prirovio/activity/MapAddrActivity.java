/*
 * Lets the user pick an address by moving the map under a fixed marker and returns that choice to
 * the caller. When the camera stops, the screen center becomes coordinates that are
 * reverse-geocoded asynchronously, and the answer is kept in address and shown in tvContent and
 * tvAddr. A place chosen on the search screen sets the coordinates, starts geocoding and moves the
 * camera there. The confirm button returns the last address and coordinates as result extras, and
 * the lifecycle overrides forward their callbacks to the MapView.
 */
package com.prirovio.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.common.activity.BaseActivity;
import com.prirovio.R;
import com.prirovio.R2;

public class MapAddrActivity extends BaseActivity implements AMap.OnMapTouchListener
        , GeocodeSearch.OnGeocodeSearchListener
        , AMap.OnCameraChangeListener {

    @BindView(R2.id.et_search)
    TextView etSearch;
    @BindView(R2.id.btn_cancel)
    TextView btnCancel;
    @BindView(R2.id.map)
    MapView mMapView;
    @BindView(R2.id.img_one)
    ImageView imgOne;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.img_two)
    ImageView imgTwo;
    @BindView(R2.id.btn_define)
    TextView btnDefine;
    @BindView(R2.id.tv_addr)
    TextView tvAddr;

    private AMap aMap;
    private MyLocationStyle myLocationStyle;//定位蓝点定位模式展示定位经纬度点
    private GeocodeSearch geocoderSearch;
    /**
     * Written by both the center lookup and a search result, and read when the result is returned.
     * They reflect the latest request even if its geocoding answer has not yet arrived.
     */
    private double latitude, longitude;
    /**
     * Stays null until the first successful geocoding answer, and confirm does nothing until then.
     */
    private RegeocodeAddress address;

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, MapAddrActivity.class);
        // Started for a result so the caller receives the extras set by the confirm button.
        activity.startActivityForResult(intent, 104);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_addr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView is used right after super.onCreate, so the view must already be bound by then,
        // and the map view gets the saved state here.
        mMapView.onCreate(savedInstanceState);
        //初始化地图控制器对象
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        // Starts at zoom level 17, the same level used when jumping to a search result.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));


        //初始化定位
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
        aMap.setOnMapTouchListener(this);
        // The camera listener triggers each center lookup, while the touch listener only switches
        // the marker views.
        aMap.setOnCameraChangeListener(this);

        geocoderSearch = new GeocodeSearch(this);
        // Every reverse-geocoding answer arrives in onRegeocodeSearched.
        geocoderSearch.setOnGeocodeSearchListener(this);

    }

    @Override
    protected void initView() {
        setClick();
    }

    private void setClick() {
        btnCancel.setOnClickListener(view -> finish());

        // The search screen opens with request code 100, which onActivityResult handles.
        etSearch.setOnClickListener(view -> ARouter.getInstance().build("/youji/SearchAddrActivity").navigation(this, 100));

        btnDefine.setOnClickListener(view -> {
            // Before the first geocoding answer there is no address, so no result is returned and
            // the screen stays open.
            if (address == null) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("township", address.getTownship());
            // Coordinates go out as strings built by concatenation, the same form in which a
            // search result delivers "lat" and "lon".
            intent.putExtra("lon", longitude + "");
            intent.putExtra("lat", latitude + "");
            intent.putExtra("province", address.getProvince());
            intent.putExtra("city", address.getCity());
            intent.putExtra("district", address.getDistrict());
            // formatAddress is the trimmed text shown in tvContent, not the raw geocoder string.
            intent.putExtra("formatAddress", tvContent.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                // Needs "lat" and "lon" string extras. parseDouble throws if either is missing or
                // not a number.
                latitude = Double.parseDouble(data.getStringExtra("lat"));
                longitude = Double.parseDouble(data.getStringExtra("lon"));

                LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
                // The second argument of RegeocodeQuery is the search radius: 200 here, against
                // 1000 in the center lookup.
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
                geocoderSearch.getFromLocationAsyn(query);

                // Moves to the chosen point at zoom 17, bearing 0 and tilt 30.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), 17, 0, 30));
                aMap.moveCamera(cameraUpdate);
            }
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mMapView) {
            mMapView.onDestroy();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null != mMapView) {
            mMapView.onResume();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != mMapView) {
            mMapView.onPause();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        // While dragging only imgOne shows, and on lift the address text and imgTwo return. Other
        // actions leave the views unchanged.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                imgOne.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.GONE);
                imgTwo.setVisibility(View.GONE);
                break;
            case MotionEvent.ACTION_UP:
                imgOne.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
                imgTwo.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 获取当前地图屏幕中心点
     */
    public void getMapCenterPoint() {
        int left = mMapView.getLeft();
        int top = mMapView.getTop();
        int right = mMapView.getRight();
        int bottom = mMapView.getBottom();
        // 获得地图的中心点位置
        int x = (int) (mMapView.getX() + (right - left) / 2);
        int y = (int) (mMapView.getY() + (bottom - top) / 2);
        // 这个就是中心点的经纬度位置
        LatLng centerPoint = aMap.getProjection().fromScreenLocation(new Point(x, y));
        latitude = centerPoint.latitude;
        longitude = centerPoint.longitude;

        LatLonPoint latLonPoint = new LatLonPoint(centerPoint.latitude, centerPoint.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 1000, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Only result code 1000 is handled. Other codes and empty results leave address and both
        // texts unchanged.
        if (i == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                address = regeocodeResult.getRegeocodeAddress();

                if (!TextUtils.isEmpty(address.getFormatAddress())) {
                    // Removes province, city and district from the formatted address. For example,
                    // with parts "P", "C" and "D", the address "PCD Road 5" becomes "Road 5".
                    String replace = address.getFormatAddress().replace(address.getProvince(), "").replace(address.getCity(), "")
                            .replace(address.getDistrict(), "");

                    tvContent.setText(replace);
                } else {
                    // When there is no formatted address, the fallback shows the same
                    // district-plus-township text as tvAddr.
                    tvContent.setText(address.getDistrict() + " " + address.getTownship());
                }

                tvAddr.setText(address.getDistrict() + " " + address.getTownship());

            }

        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Each time the camera stops, a new asynchronous lookup starts. When answers overlap, the
        // last one to arrive sets address.
        getMapCenterPoint();
    }
}
