/*
 * Lets the user pick a place and returns it to the caller that started this screen for a result.
 * On open it asks LocationUtils for the current position. On success it runs an AMap input-tips
 * query, using the AOI name as the keyword and the city as the scope. Typing a term and pressing
 * search runs the same query with that term instead. Both paths set the shared key field before
 * calling doSearchQuery, and answers land in onGetInputtips, which refills mList for the list.
 * Tapping a tip that has coordinates returns its name, longitude and latitude as strings and
 * closes the screen.
 */
package com.pririlia.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.interfaces.ARouterConfig;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.pelvatix.utils.LocationUtils;
import com.common.activity.BaseActivity;
import com.common.utils.KeyboardUtils;
import com.common.utils.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pririlia.R;
import com.pririlia.adapter.SearchAddrAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under ACT_SEARCH_ADDR, so it can also be opened by that path.
 */
@Route(path = ARouterConfig.ACT_SEARCH_ADDR)
public class SearchAddrActivity extends BaseActivity implements Inputtips.InputtipsListener {

    private List<Tip> mList = new ArrayList<>();
    private SearchAddrAdapter addrAdapter;
    private String city;

    /**
     * Started for a result with request code 100. When a tip is picked, the caller receives
     * RESULT_OK with the extras addr, lon and lat.
     */
    public static void startActivity(Activity context) {
        context.startActivityForResult(new Intent(context, SearchAddrActivity.class), 100);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_addr;
    }

    @Override
    protected void initView() {
        // Colours the status bar to match the page, uses dark status bar icons, and fits the
        // layout below the bar.
        ImmersionBar.with(this).statusBarColor(com.common.R.color.color_f8f9ff).fitsSystemWindows(true).statusBarDarkFont(true).init();

        initRecyclerView();
        initEditText();

        // A search starts as soon as a location arrives, without any typing.
        getLocation();
        setClick();
    }

    private void initRecyclerView() {
        rvAddr.setLayoutManager(new LinearLayoutManager(this));
        addrAdapter = new SearchAddrAdapter(mList);
        rvAddr.setAdapter(addrAdapter);
        addrAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            intent.putExtra("addr", mList.get(position).getName());
            LatLonPoint latLonPoint = mList.get(position).getPoint();
            // Tips without a point are ignored: no result is set and the screen stays open.
            if (latLonPoint == null) {
                return;
            }
            // Coordinates are sent as strings, so a longitude of 116.4 arrives as "116.4".
            intent.putExtra("lon", "" + latLonPoint.getLongitude());
            intent.putExtra("lat", "" + latLonPoint.getLatitude());
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @BindView(R.id.btn_return)
    TextView btnReturn;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_addr)
    RecyclerView rvAddr;

    private void initEditText() {
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                // The typed term overwrites key and is queried with whatever city the location
                // step has set.
                key = v.getText().toString();
                if (TextUtils.isEmpty(key)) {
                    ToastUtils.show("搜索内容不能为空");
                } else {
                    //隐藏软盘
                    KeyboardUtils.hideKeyboard(etSearch);
                    doSearchQuery();
                }
                return true;
            }
            return false;
        });
    }

    private void setClick() {
        btnReturn.setOnClickListener(v -> finish());
    }

    private String key;

    private void getLocation() {
        // The callback's data is cast to AMapLocation, and an error code of 0 marks a successful
        // fix.
        new LocationUtils(this, (data, code, obj) -> {
            AMapLocation aMapLocation = (AMapLocation) data;
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                key = aMapLocation.getAoiName();
                city = aMapLocation.getCity();
                doSearchQuery();
            }
        });
    }

    private void doSearchQuery() {
        showLoading();
        // city stays null until a location result arrives, so an earlier typed search passes null
        // as the city.
        InputtipsQuery inputquery = new InputtipsQuery(key, city);
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(this);
        // The request runs asynchronously; the loading indicator shown above is dismissed in
        // onGetInputtips.
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        dismissLoading();
        // On any other code or a null list, the old tips stay and only the loading indicator is
        // removed.
        if (rCode == 1000 && list != null) {// 正确返回
            mList.clear();
            mList.addAll(list);
            addrAdapter.notifyDataSetChanged();
            // An empty answer shows the empty layout.
            if (mList.size() == 0) {
                addrAdapter.notifyDataSetChanged();
                addrAdapter.setEmptyView(R.layout.empty_layout);
            }
        }
    }
}
