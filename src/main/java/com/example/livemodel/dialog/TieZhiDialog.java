/*
 * Bottom sticker picker with no dim behind it. Nine drawable ids are copied into a list and shown
 * in a horizontal row through TieZhiAdapter. Tapping a sticker passes its drawable resource id as
 * the int argument to the ItemClickListener, with an empty key and a null view.
 */
package com.example.livemodel.dialog;

import android.content.Context;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.dialog.BaseDialog;
import com.common.interfaces.ItemClickListener;
import com.example.livemodel.R;
import com.example.livemodel.adapter.TieZhiAdapter;

import java.util.ArrayList;
import java.util.List;

public class TieZhiDialog extends BaseDialog {

    private RecyclerView rvTieZhi;
    private int[] imgs=new int[]{R.mipmap.icon_001,R.mipmap.icon_002,R.mipmap.icon_003,R.mipmap.icon_004,R.mipmap.icon_005,
            R.mipmap.icon_006,R.mipmap.icon_007,R.mipmap.icon_008,R.mipmap.icon_009};
    private TieZhiAdapter adapter;
    /**
     * Boxed copy of imgs, since the adapter takes a List<Integer>; it is filled once in the
     * constructor.
     */
    private List<Integer> list=new ArrayList<>();

    /**
     * @param context
     * @param listener 点击回调
     */
    public TieZhiDialog(Context context, ItemClickListener listener) {
        super(context, R.layout.dialog_tiezhi);
        setGravity(Gravity.BOTTOM);
        setDimAmount(0.0f);

        for (int i=0;i< imgs.length;i++){
            list.add(imgs[i]);
        }

        rvTieZhi=getView().findViewById(R.id.rv_tiezhi);
        LinearLayoutManager layoutManager=new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvTieZhi.setLayoutManager(layoutManager);
        adapter=new TieZhiAdapter(R.layout.adapter_tiezhi,list);
        rvTieZhi.setAdapter(adapter);

        // The clicked position indexes list directly, which matches what is shown because the
        // adapter displays this same list.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            //点击贴纸 参数int
            listener.onItemClick("",list.get(position),null);
        });
    }
}
