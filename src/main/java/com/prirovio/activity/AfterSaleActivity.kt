/*
 * Screen for filing an after-sale request on a shop order. initView reads the order id, sets up a
 * goods list and a three-column picture grid, and asks the presenter for the order; the
 * getOrderInfo callback fills the goods list and the price labels. A length watcher copies the
 * reason text into content. On submit, any selected images are uploaded through OSSUtil first, and
 * the returned URLs are joined by commas before afterSaleSubmit sends them with the order id and
 * reason. The afterSale callback broadcasts a refresh event for the order list and closes the
 * screen.
 */
package com.prirovio.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelvatix.utils.InitUtils
import com.pelvatix.utils.OSSUtil
import com.common.bean.EventBean
import com.common.interfaces.ItemClickListener
import com.common.interfaces.ItemListener
import com.common.mvp.base.BaseMvpActivity
import com.common.net.Api
import com.common.utils.ActivityToActivity
import com.common.utils.EditTextUtil
import com.common.utils.EventBusUtils
import com.common.utils.MoneyUtils
import com.common.utils.SelectPicUtils
import com.common.utils.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.prirovio.R
import com.prirovio.adapter.PicAdapter
import com.prirovio.adapter.ShopOrderDetAdapter
import com.prirovio.bean.ShopOrderInfoBean
import com.prirovio.mvp.model.AfterSaleModel
import com.prirovio.mvp.presenter.AfterSalePresenter
import com.prirovio.mvp.view.AfterSaleView

import kotlinx.android.synthetic.main.activity_after_sale.*

/**
 * 商品售后页面
 */
class AfterSaleActivity : BaseMvpActivity<AfterSaleModel, AfterSaleView, AfterSalePresenter>(), AfterSaleView,
    View.OnClickListener {

    // Defaults to 0 when the intent has no "orderId" extra. It is sent as commonId when fetching
    // the order and as orderId when submitting.
    private var orderId: Int = 0
    private lateinit var picAdapter: PicAdapter
    private lateinit var shopOrderDetAdapter: ShopOrderDetAdapter
    // The same list instance is handed to PicAdapter and to the picker, so it is only refilled in
    // place and never reassigned.
    private var imgs: MutableList<LocalMedia> = ArrayList()
    // The same instance backs ShopOrderDetAdapter, so getOrderInfo refills it in place.
    private var mList: MutableList<ShopOrderInfoBean.ChildBean> = ArrayList()
    // Holds the latest reason text. Submit is refused while it is empty.
    private var content = ""

    override fun getLayoutId(): Int = R.layout.activity_after_sale

    override fun initView() {
        orderId = intent.getIntExtra("orderId", 0)
        setBackClick()
        setTitle("售后申请")

        // Both adapters must exist before getOrderInfo runs, because the response callback uses
        // the lateinit shopOrderDetAdapter.
        initGoodsList()

        initPicList()

        setClick()

        // Caps the reason at 200 characters and mirrors every change into content.
        EditTextUtil.etAddLengthWatcher(et_content, 200, object : ItemListener {
            override fun onListener(obj: Any, position: Int) {
                content = obj.toString()
            }
        })

        getOrderInfo()
    }

    private fun setClick() {
        btn_submit.setOnClickListener(this)
    }

    //获取订单信息
    private fun getOrderInfo() {
        // Without a presenter the request is silently skipped.
        if (presenter == null) return
        val map = HashMap<String, String>()
        map["commonId"] = orderId.toString()
        presenter!!.getOrderInfo(Api.getRequestBody(map))
    }

    // The order type is passed to the adapter before the refresh, so every row is rendered for
    // that type.
    override fun getOrderInfo(bean: ShopOrderInfoBean) {
        mList.clear()
        mList.addAll(bean.child)
        shopOrderDetAdapter.setType(bean.type)
        shopOrderDetAdapter.notifyDataSetChanged()

        tv_price.text = ("¥ " + MoneyUtils.getTwoDecimal(bean.actualMoney))
        tv_info.text = "(不可修改，最多¥${MoneyUtils.getTwoDecimal(bean.actualMoney)}，含发货邮费¥${MoneyUtils.getTwoDecimal(bean.expressFee)})"
    }

    private fun initPicList() {
        val layoutManager = GridLayoutManager(this, 3)
        rv_img.layoutManager = layoutManager
        picAdapter = PicAdapter(
            this,
            imgs,
            R.layout.adapter_comment_add_pic,
            R.layout.adapter_comment_pic
        )
        rv_img.adapter = picAdapter
        // 添加照片监听
        picAdapter.setItemCLickListener(object : ItemClickListener<Any> {
            // A tap on any cell opens the multi-picker with the current selection preloaded. The
            // picker result then replaces the whole selection.
            override fun onItemClick(obj: Any?, position: Int, view: View?) {
                SelectPicUtils.selPicMultiple(
                    this@AfterSaleActivity,
                    imgs,
                    object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: List<LocalMedia>) {
                            // Clearing and refilling, instead of assigning a new list, keeps the
                            // adapter and the picker pointing at the same data.
                            imgs.clear()
                            imgs.addAll(result)
                            picAdapter.notifyDataSetChanged()
                        }

                        override fun onCancel() {}
                    })
            }
        })
    }

    private fun initGoodsList() {
        shopOrderDetAdapter = ShopOrderDetAdapter(R.layout.adapter_shop_order_det, mList)
        // Vertical scrolling is turned off for the goods list inside this page.
        InitUtils(this, rv_goods).setCanVerticalScroll(false)
            .setLinearLayoutManager(RecyclerView.VERTICAL).initAdapter(shopOrderDetAdapter, false)

        // 设置点击事件
        shopOrderDetAdapter.setOnItemClickListener { adapter, view, position ->
            val map = HashMap<String, Any>()
            map["goodsId"] = mList[position].goodsId
            // The goods page is always opened with a referrer id of 0.
            map["refereesId"] = 0   //推荐号
            ActivityToActivity.toActivity("/shop/GoodsDetAct", map)
        }
    }

    override fun afterSale() {
        // Any screen listening for the "refresh_shop_order_list" event reloads its orders before
        // this one closes.
        EventBusUtils.sendEvent(EventBean("refresh_shop_order_list", 0))  //刷新订单列表
        finish()
    }

    override fun passOrRefuse() {
    }

    override fun createModel(): AfterSaleModel = AfterSaleModel()

    override fun createView(): AfterSaleView = this@AfterSaleActivity

    override fun createPresenter(): AfterSalePresenter = AfterSalePresenter()

    override fun onClick(v: View?) {
        val id = v?.id
        when {
            id == R.id.btn_submit -> {
                // Only an empty string is rejected, so whitespace-only text still passes.
                if (content.isEmpty()) {
                    ToastUtils.show("请输入售后理由")
                    return
                }

                // With images, the submit request is sent later from the upload's onFinish
                // callback, not here.
                if (imgs.size > 0) {
                    uploadPic()
                } else {
                    afterSaleSubmit("")
                }
            }
        }
    }

    private fun uploadPic() {
        //有图片
        val images: MutableList<String> = ArrayList<String>()
        for (media: LocalMedia in imgs) {
            // On Android Q and above, androidQToPath is always used and any compressed file is
            // ignored. Below Q, compressPath is used when set, otherwise the original path.
            val path = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    media.androidQToPath
                }
                TextUtils.isEmpty(media.compressPath) -> {
                    media.path
                }
                else -> {
                    media.compressPath
                }
            }
            images.add(path)
        }
        showLoading("图片上传中")
        // This blocks repeat taps during the upload. Only onFail turns the button back on.
        btn_submit.isEnabled = false
        OSSUtil(this).uploadMulti(images, object : OSSUtil.OSSUploadCallBack() {
            override fun onFinish(path: java.util.ArrayList<String>) {
                super.onFinish(path)
                dismissLoading()
                val urls = StringBuffer()
                // Joins the uploaded URLs with commas and no trailing comma. For example, a, b and
                // c become "a,b,c", and a single URL gets no comma.
                for (i in 0 until path.size) {
                    urls.append(path[i])
                    if (i < path.size - 1) urls.append(",")
                }

                afterSaleSubmit(urls.toString()) //售后提交
            }

            // On failure nothing is submitted. The loading dialog is hidden, the button is
            // re-enabled and a toast is shown.
            override fun onFail(message: String) {
                super.onFail(message)
                dismissLoading()
                btn_submit.isEnabled = true
                ToastUtils.show("图片上传失败")
            }
        })
    }

    //售后提交
    private fun afterSaleSubmit(img: String) {
        if (presenter == null) return
        val map = HashMap<String, String>()
        map["orderId"] = orderId.toString()
        map["description"] = content
        // With no pictures, the image key is left out entirely rather than sent empty.
        if (img.isNotEmpty()) map["image"] = img
        presenter!!.afterSale(this, Api.getRequestBody(map))
    }

    override fun isActionBar(): Boolean = true

    companion object {
        /**
         * Puts the order id under the "orderId" key that initView reads back.
         */
        fun startActivity(context: Context, orderId: Int) {
            val intent = Intent(context, AfterSaleActivity::class.java)
            intent.putExtra("orderId", orderId)
            context.startActivity(intent)
        }
    }
}
