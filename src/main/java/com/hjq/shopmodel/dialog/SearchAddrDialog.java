/*
 * Popup that lists map search tips at a fixed size taken from the dp_300 and dp_150 dimensions.
 * The dialog owns a single list instance that the adapter and click handler both read. setDate
 * therefore refills that list in place rather than replacing it. A tap hands the tip at that
 * position, and the index, to the caller's listener.
 */
package com.hjq.shopmodel.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.help.Tip;
import com.common.dialog.BasePopupwindow;
import com.common.interfaces.ItemListener;
import com.hjq.shopmodel.R;
import com.hjq.shopmodel.adapter.SearchAddrPopAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单搜索地址
 */
public class SearchAddrDialog extends BasePopupwindow {
    private SearchAddrPopAdapter popAdapter;
    private List<Tip> mList = new ArrayList<>();
    private RecyclerView recyclerView;

    public SearchAddrDialog(Context context, final ItemListener listener) {
        super(context, R.layout.dialog_search_addr, (int) context.getResources().getDimension(R.dimen.dp_300), (int) context.getResources().getDimension(R.dimen.dp_150));
        setOutsideTouchable(true);
        // A non-focusable popup does not take focus away from the views behind it.
        setFocusable(false);
        recyclerView = getView().findViewById(R.id.rv_addr);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        popAdapter = new SearchAddrPopAdapter(R.layout.adapter_search_addr_pop, mList);
        recyclerView.setAdapter(popAdapter);
        popAdapter.setOnItemClickListener((adapter, view, position) -> listener.onListener(mList.get(position), position));
    }

    /**
     * Clears and copies into the same list because the adapter and click lambda hold this exact
     * reference; reassigning mList would leave them showing stale data.
     */
    public void setDate(List<Tip> list) {
        mList.clear();
        mList.addAll(list);
        popAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so caller changes alter what the adapter holds.
     */
    public List<Tip> getDate() {
        return mList;
    }
}
