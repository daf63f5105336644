/*
 * Fragment that shows a vertical list of rooms decoded from JSON passed in its arguments.
 * newFragment stores the JSON text under the key "date". initView reads that text back, parses it
 * with Gson into HotelZcBean items, and hands them to HotelZcAdapter.
 */
package com.hjq.shopmodel.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.fragment.BaseFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.shopmodel.R;
import com.hjq.shopmodel.R2;
import com.hjq.shopmodel.adapter.HotelZcAdapter;
import com.hjq.shopmodel.bean.HotelZcBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店/旅店 房屋 Fragment
 */
public class HotelDetailsItemFragment extends BaseFragment {

    @BindView(R2.id.rv_list)
    RecyclerView rvList;

    private HotelZcAdapter mAdapter;
    private List<HotelZcBean> mList = new ArrayList<>();

    /**
     * Despite its name, the parameter is the JSON array text of the rooms. Create the fragment
     * through this factory so the arguments exist when initView runs.
     */
    public static HotelDetailsItemFragment newFragment(String date) {
        HotelDetailsItemFragment fragment = new HotelDetailsItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("date", date);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hotel_details_item;
    }

    @Override
    protected void initView() {
        String date = getArguments().getString("date");
        // Replaces the initial empty list with the parsed one before the adapter is created, so
        // the adapter is bound to the decoded rooms.
        mList = new Gson().fromJson(date, new TypeToken<List<HotelZcBean>>() {
        }.getType());
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new HotelZcAdapter(R.layout.adapter_zc, mList);
        rvList.setAdapter(mAdapter);
    }
}
