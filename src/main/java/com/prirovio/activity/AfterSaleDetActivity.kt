/*
 * Shows one order's after-sale request and lets the merchant approve or refuse it. initView reads
 * the order id from the intent and builds the refuse dialog, the goods list and the 4-column
 * picture grid, then requests the order. The order arrives in the getOrderInfo(bean) callback,
 * which fills both lists and the price texts. Both buttons end in passOrRefuse(reason), which
 * sends the order id and, only for a refusal, a reason. The passOrRefuse() callback then posts a
 * refresh event and closes the screen.
 */
package com.prirovio.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvatix.adapter.CommentPicAdapter
import com.pelvatix.utils.InitUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.common.bean.EventBean
import com.common.interfaces.ItemListener
import com.common.mvp.base.BaseMvpActivity
import com.common.net.Api
import com.common.utils.ActivityToActivity
import com.common.utils.EventBusUtils
import com.common.utils.MoneyUtils
import com.prirovio.R
import com.prirovio.adapter.ShopOrderDetAdapter
import com.prirovio.bean.ShopOrderInfoBean
import com.prirovio.dialog.SendOutGoodsDialog
import com.prirovio.mvp.model.AfterSaleModel
import com.prirovio.mvp.presenter.AfterSalePresenter
import com.prirovio.mvp.view.AfterSaleView

/**
 * 售后申请
 */
class AfterSaleDetActivity : BaseMvpActivity<AfterSaleModel, AfterSaleView, AfterSalePresenter>(), AfterSaleView,
    View.OnClickListener {

    /**
     * Refuse-reason dialog; whatever it hands back goes through toString() and is sent as the
     * refusal reason.
     */
    private lateinit var dialog: SendOutGoodsDialog
    private lateinit var shopOrderDetAdapter: ShopOrderDetAdapter
    /**
     * Backing list shared with shopOrderDetAdapter; refilled in place so the adapter keeps the
     * same reference.
     */
    private val mList = mutableListOf<ShopOrderInfoBean.ChildBean>()
    /**
     * Stays 0 when the intent carries no "orderId" extra.
     */
    private var orderId = 0

    //图片
    private lateinit var picAdapter: CommentPicAdapter
    /**
     * Picture paths for picAdapter, appended from the order's comma-separated image field.
     */
    private val imgs = mutableListOf<String>()

    companion object {
        // The only entry point that sets the "orderId" extra read in initView.
        fun startActivity(context: Context, orderId: Int) {
            val intent = Intent(context, AfterSaleDetActivity::class.java)
            intent.putExtra("orderId", orderId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_after_sale_det
    }

    override fun initView() {
        // Must be read before getOrderInfo() below, which puts it in the request.
        orderId = intent.getIntExtra("orderId", 0)
        dialog = SendOutGoodsDialog(this, R.layout.dialog_send_out_goods, 2, object : ItemListener {
            override fun onListener(bean: Any?, type: Int) {
                passOrRefuse(bean.toString())
            }
        })
        setBackClick()
        setTitle("售后申请")
        initGoodsList()
        initPicList()
        setClick()
        getOrderInfo()
    }

    private fun setClick() {
        findViewById<TextView>(R.id.btn_refuse).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_agree).setOnClickListener(this)
    }

    /**
     * Skips the request when no presenter exists; the key is "commonId", not "orderId" as in
     * passOrRefuse.
     */
    private fun getOrderInfo() {
        if (null == presenter) {
            return
        }
        val map = HashMap<String, String>()
        map["commonId"] = orderId.toString()
        presenter.getOrderInfo(Api.getRequestBody(map))
    }

    private fun initGoodsList() {
        shopOrderDetAdapter = ShopOrderDetAdapter(R.layout.adapter_shop_order_det, mList)
        InitUtils(this, findViewById(R.id.rv_goods)).setCanVerticalScroll(false)
            .setLinearLayoutManager(RecyclerView.VERTICAL).initAdapter(shopOrderDetAdapter, false)
        //点中任意商品查看详情
        shopOrderDetAdapter.setOnItemClickListener(object : OnItemClickListener {
            // position indexes mList, which is the adapter's own data list.
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val map = HashMap<String, Any?>()
                map["goodsId"] = mList[position].goodsId
                // A referee id of 0 is passed with every goods id opened from here.
                map["refereesId"] = 0
                ActivityToActivity.toActivity("/shop/GoodsDetAct", map)
            }
        })
    }

    private fun initPicList() {
        findViewById<RecyclerView>(R.id.rv_img).layoutManager = GridLayoutManager(this, 4) //设置布局管理器
        //创建适配器
        picAdapter = CommentPicAdapter(R.layout.adapter_comment_list_pic, imgs)
        findViewById<RecyclerView>(R.id.rv_img).adapter = picAdapter
    }

    /**
     * Replaces the goods in place, passes the order type to the adapter, then shows actualMoney as
     * both the refund and its cap, together with expressFee.
     */
    override fun getOrderInfo(bean: ShopOrderInfoBean) {
        mList.clear()
        mList.addAll(bean.child)
        shopOrderDetAdapter.setType(bean.type)
        shopOrderDetAdapter.notifyDataSetChanged()
        findViewById<TextView>(R.id.tv_price).text = "¥ ${MoneyUtils.getTwoDecimal(bean.actualMoney)}"
        findViewById<TextView>(R.id.tv_info).text =
            "(不可修改，最多¥${MoneyUtils.getTwoDecimal(bean.actualMoney)}，含发货邮费¥${MoneyUtils.getTwoDecimal(bean.expressFee)})"
        findViewById<TextView>(R.id.tv_content).text = bean.description
        if (!TextUtils.isEmpty(bean.image)) {
            // For example "a.jpg,b.jpg" gives two entries, each added to the grid; an empty field
            // leaves the grid as it was.
            val img = bean.image.split(",")
            for (i in img.indices) {
                imgs.add(img[i])
            }
            picAdapter.notifyDataSetChanged()
        }
    }

    override fun afterSale() {

    }

    /**
     * Posts "refresh_merchant_order_list" so the order list reloads, then closes this screen.
     */
    override fun passOrRefuse() {
        EventBusUtils.sendEvent(EventBean("refresh_merchant_order_list", 0))
        finish()
    }

    override fun createModel(): AfterSaleModel {
        return AfterSaleModel()
    }

    override fun createView(): AfterSaleView {
        return this
    }

    override fun createPresenter(): AfterSalePresenter {
        return AfterSalePresenter()
    }

    override fun isActionBar(): Boolean {
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_refuse -> {
                dialog.setTitle("请输入拒绝原因")
                dialog.show()
            }

            R.id.btn_agree -> {
                // An empty reason makes passOrRefuse omit refuseReason, so the request is sent as
                // an approval.
                passOrRefuse("")
            }
        }
    }

    /**
     * Sends orderId and adds refuseReason only when the reason is non-empty, so approval and
     * refusal use the same call.
     */
    private fun passOrRefuse(reason: String) {
        if (null == presenter) {
            return
        }
        val map = HashMap<String, String>()
        map["orderId"] = orderId.toString()
        if (reason.isNotEmpty()) {
            map["refuseReason"] = reason
        }
        presenter.passOrRefuse(this, Api.getRequestBody(map))
    }

}
