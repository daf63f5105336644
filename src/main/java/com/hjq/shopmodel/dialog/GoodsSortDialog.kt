/*
 * Popup that lists sort options and reports the one tapped. setDate fills the list. A tap passes
 * the chosen GoodsSortBean and its index to the ItemListener given at construction, then closes
 * the popup.
 */
package com.hjq.shopmodel.dialog

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.pelvatix.bean.GoodsSortBean
import com.pelvatix.widght.MaxHeightRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.common.dialog.BasePopupwindow
import com.common.interfaces.ItemListener
import com.common.utils.PxUtils
import com.hjq.shopmodel.R
import com.hjq.shopmodel.adapter.GoodsSortAdapter

// 排序
class GoodsSortDialog(
    context: Context?,
    layout: Int, width: Int, height: Int, itemListener: ItemListener
) : BasePopupwindow(context, layout, width, height), OnItemClickListener {
    /**
     * The same list object is handed to the adapter. That is why setDate clears and refills it in
     * place instead of assigning a new list.
     */
    private var mList: MutableList<GoodsSortBean> = ArrayList()
    private var recyclerView: MaxHeightRecyclerView
    private var popAdapter: GoodsSortAdapter
    private val listener: ItemListener = itemListener

    init {
        recyclerView = getView().findViewById(R.id.rv_addr)
        setOutsideTouchable(true)
        setFocusable(true)
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        popAdapter = GoodsSortAdapter(R.layout.adapter_goods_sort, mList)
        recyclerView.setAdapter(popAdapter)
        popAdapter.setOnItemClickListener(this)
        // Caps the list at a third of the screen height, so 2400 px gives 800 px and longer option
        // lists scroll within that height.
        recyclerView.setMaxHeight(PxUtils.getScreenHeight(context) / 3)
    }

    fun setDate(list: List<GoodsSortBean>) {
        mList.clear()
        mList.addAll(list)
        popAdapter.notifyDataSetChanged()
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        listener.onListener(mList[position], position)
        dissmiss()
    }
}
