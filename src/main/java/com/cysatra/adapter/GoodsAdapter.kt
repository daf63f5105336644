/*
 * Binds one goods row of a purchase list once DingZhiBuyUtils.setGoodsView accepts the item,
 * showing price, freight, quantity control and delivery address. The item bean is the shared
 * state: quantity changes and the order-info reply write into it. Each price change is reported to
 * the listener with the row's adapter position so the host can add up all rows. Order info is
 * requested only while the item has no address.
 */
package com.cysatra.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import com.pelvatix.widght.PlusReduceView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.bean.OrderInfoBean
import com.common.interfaces.ItemListener
import com.common.net.Api
import com.common.utils.MoneyUtils
import com.cysatra.R
import com.cysatra.model.DingZhiDetBean
import com.cysatra.mvp.presenter.DingZhiBuyPersenter
import org.json.JSONArray
import org.json.JSONObject

class GoodsAdapter(
    override val itemViewType:Int,
    override  val layoutId: Int,
    persenter: DingZhiBuyPersenter,
    listener: ItemListener
) : BaseItemProvider<DingZhiDetBean.DingZhiShopBean>() {
    private var mPersenter: DingZhiBuyPersenter = persenter
    /**
     * Called after each row price change with an empty string and the row's adapter position.
     */
    private var mListener: ItemListener = listener
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: DingZhiDetBean.DingZhiShopBean) {
        // Tags the row view with the item it now shows, so the asynchronous order-info callback
        // can tell whether the holder has since been rebound to another item.
        helper.itemView.setTag(R.id.ll_info, item)
        // A false result from setGoodsView hides the whole info block and skips the price,
        // quantity and address setup.
        if(!DingZhiBuyUtils.setGoodsView(helper,item)){
            helper.getView<LinearLayout>(R.id.ll_info).visibility= View.GONE
        }else{
            helper.getView<LinearLayout>(R.id.ll_info).visibility= View.VISIBLE
            setTotalPrice(helper, item)
            setCount(helper, item)
            setAddrView(helper, item)
            helper.setText(R.id.tv_freight, MoneyUtils.getTwoDecimal(item.totalFreight))
            //获取订单信息
            if (item.addrBean == null) {
                // The request carries a one-element commonList holding this goods id and the
                // current count as goodsNum.
                val array = JSONArray()
                val obj = JSONObject()
                obj.put("goodsId", item.goodsId.toInt())
                obj.put("goodsNum", item.count)
                array.put(obj)
                var map: MutableMap<String, Any> = mutableMapOf()
                map["commonList"] = array
                val orderInfoRequestBody = Api.getRequestBody2(map)
                mPersenter.getOrderInfo(orderInfoRequestBody,object :ItemListener{
                    override fun onListener(t: Any?, position: Int) {
                        val obj1 = t as OrderInfoBean
                        // The callback writes into the item, and into the holder only while
                        // that holder still shows this item.
                        item.totalFreight = obj1.totalFreight
                        item.addrBean = obj1.defaultAddress
                        if (helper.itemView.getTag(R.id.ll_info) === item) {
                            helper.setText(R.id.tv_freight, MoneyUtils.getTwoDecimal(item.totalFreight))
                            setAddrView(helper, item)
                        }
                    }
                })
            }
        }
    }

    private fun setAddrView(
        helper: BaseViewHolder,
        item: DingZhiDetBean.DingZhiShopBean
    ) {
        if (item.addrBean != null) {
            helper.getView<LinearLayout>(R.id.ll_user_info).visibility= View.VISIBLE
            helper.setText(R.id.tv_nickname, item.addrBean!!.userName)
            helper.setText(R.id.tv_phone, item.addrBean!!.phone)
            helper.setText(
                R.id.tv_addr,
                item.addrBean!!.area + item.addrBean!!.shippingAddress + item.addrBean!!.detailAddress
            )
        } else {
            // Without an address the user block is hidden and the address line shows a prompt
            // instead, until an address is set on the item.
            helper.getView<LinearLayout>(R.id.ll_user_info).visibility= View.GONE
            helper.setText(R.id.tv_addr, "点击选择收货地址")
        }
    }

    private fun setCount(helper: BaseViewHolder, item: DingZhiDetBean.DingZhiShopBean) {
        // The listener is replaced on every bind, so the quantity control always writes into the
        // item currently shown; its position argument is taken as the new count.
        helper.getView<PlusReduceView>(R.id.prv_number).setListener(object : ItemListener{
            override fun onListener(any: Any?, position: Int) {
                item.count = position
                setTotalPrice(helper, item)
            }
        })
    }

    private fun setTotalPrice(helper: BaseViewHolder, item: DingZhiDetBean.DingZhiShopBean) {
        // For example actualPrice 12.5 and count 3 give 37.5, shown as ¥37.5.
        item.totalPrice = item.actualPrice * item.count
        helper.setText(R.id.toalPrice, "¥" + item.totalPrice)
        //计算总价
        mListener.onListener("", helper.adapterPosition)
    }
}
