/*
 * Binds each referred member to a row with nickname, avatar, join time, order count and total
 * amount. LoadMoreModule provides paging.
 */
package com.prirovio.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.utils.ImageLoadUtils
import com.common.utils.MoneyUtils
import com.prirovio.R
import com.prirovio.bean.ExtensionCenterBean.DataListBean.RecordsBean

class ExtensionCenterAdapter(layoutResId: Int, mList: MutableList<RecordsBean>) :
    BaseQuickAdapter<RecordsBean, BaseViewHolder>(layoutResId, mList),LoadMoreModule {
    override fun convert(holder: BaseViewHolder, bean: RecordsBean) {
        holder.setText(R.id.tv_nickname,bean.nickname)
        ImageLoadUtils.loadAvatar(holder.getView<ImageView>(R.id.img_photo),bean.img)
        // Fixed Chinese prefixes and suffixes wrap the raw values, and publishTime is shown as
        // received.
        holder.setText(R.id.tv_time,"加入时间："+bean.publishTime)
        holder.setText(R.id.tv_order_number,bean.num.toString()+"单")
        // The total goes through MoneyUtils.getTwoDecimal and sits between the ¥ prefix and the 元
        // suffix.
        holder.setText(R.id.tv_money,"¥"+MoneyUtils.getTwoDecimal(bean.total)+"元")
    }
}
