/*
 * Bottom sheet listing partitions through SelectPartitionAdapter, with the current choice
 * highlighted. setData copies the choices into mList, the adapter's own data list, and sets the
 * highlighted title. A row click highlights that row, passes its bean and position to the
 * ItemListener, then dismisses. The close button only dismisses.
 */
package com.example.livemodel.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.dialog.BaseDialog;
import com.common.interfaces.ItemListener;
import com.example.livemodel.R;
import com.example.livemodel.adapter.SelectPartitionAdapter;
import com.example.livemodel.bean.SelectPartitionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分区 选择弹窗
 */
public class SelectPartitionDialog extends BaseDialog {

    private RecyclerView rv_type;
    /**
     * The same list instance the adapter shows, so it is changed in place and never replaced.
     */
    private List<SelectPartitionBean> mList = new ArrayList<>();
    private SelectPartitionAdapter mAdapter;
    private ImageView btn_close;//关闭按钮

    /**
     * @param context
     * @param layoutId 布局
     * @param listener 点击回调
     */
    public SelectPartitionDialog(@NonNull Context context, int layoutId, ItemListener listener) {
        super(context, layoutId);
        setGravity(Gravity.BOTTOM);

        btn_close = getView().findViewById(R.id.btn_close);
        rv_type = getView().findViewById(R.id.rv_type);

        rv_type.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new SelectPartitionAdapter(R.layout.adapter_sel_partition, mList);
        rv_type.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The highlight is updated before dismissing, so reopening the dialog shows the new
            // choice without another setData call.
            selTitle(mList.get(position).getTitle());
            listener.onListener(mList.get(position), position);
            dismiss();
        });
        btn_close.setOnClickListener(view -> {
            dismiss();
        });
    }

    //切换分类选中
    private void selTitle(String title) {
        mAdapter.setTitle(title);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Clearing and copying instead of assigning keeps the adapter pointing at mList, and later
     * changes to the caller's list do not show here.
     */
    public void setData(List<SelectPartitionBean> list, String title) {
        mList.clear();
        mList.addAll(list);
        mAdapter.setTitle(title);
        mAdapter.notifyDataSetChanged();
    }
}
