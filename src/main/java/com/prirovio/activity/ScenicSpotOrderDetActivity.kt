/*
 * Shows the detail of one order, given an order id and a type passed in through startActivity. On
 * every onResume it asks the presenter for the detail, and getOrderDet fills the screen from the
 * returned bean. The bean's state picks the header text, which of the two action buttons appear
 * and what a tap on them does. In state 1 it also starts a countdown kept alive by a Handler that
 * re-posts the remaining milliseconds to itself each second. Taps lead to a cancel dialog, the pay
 * screen, the comment screen or the store page, and the type extra picks the request variant,
 * source code and target route for each.
 */
package com.prirovio.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View

import com.common.bean.EventBean
import com.common.interfaces.ItemClickListener
import com.common.mvp.base.BaseMvpActivity
import com.common.net.Api
import com.common.utils.ActivityToActivity
import com.common.utils.EventBusUtils
import com.common.utils.ImageLoadUtils
import com.common.utils.MoneyUtils
import com.common.utils.QRcodeUtils
import com.common.utils.TimeUtils
import com.gyf.immersionbar.ImmersionBar
import com.prirovio.R
import com.prirovio.bean.ScenicSpotOrderBean
import com.prirovio.bean.ScenicSpotOrderDetBean
import com.prirovio.dialog.TiShiDialog
import com.prirovio.mvp.model.ScenicSpotOrderModel
import com.prirovio.mvp.presenter.ScenicSpotOrderPresenter
import com.prirovio.mvp.view.ScenicSpotOrderView

import kotlinx.android.synthetic.main.activity_scenic_spot_order_det.*

class ScenicSpotOrderDetActivity : BaseMvpActivity<ScenicSpotOrderModel, ScenicSpotOrderView, ScenicSpotOrderPresenter>(), ScenicSpotOrderView,
        View.OnClickListener {

    // Sent as the commonId of both the detail request and the cancel request; 0 when the extra is
    // missing.
    private var orderId=0
    // Passed to every presenter call and used to pick the source code, the order id and the
    // routes; values outside 1..6 fall through to source 0, order id 0 and no navigation.
    private var type=0

    companion object{
        /**
         * Callers must go through here so both extras exist under the exact keys that initView
         * reads back.
         */
        fun startActivity(context: Context,orderId:Int,type:Int){
            val intent=Intent(context,ScenicSpotOrderDetActivity::class.java);
            intent.putExtra("orderId",orderId)
            intent.putExtra("type",type)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scenic_spot_order_det
    }

    override fun initView() {
        ImmersionBar.with(this).statusBarColor(R.color.color_00000000).fitsSystemWindows(false)
                .statusBarDarkFont(false).init()

        // A missing extra yields 0, which getOrderInfo then sends as commonId "0".
        orderId=intent.getIntExtra("orderId",0)
        type=intent.getIntExtra("type",0)


        setClick()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means that coming back from the pay or comment screen shows
        // the order's new state.
        getOrderInfo()
    }

    override fun onDestroy() {
        // Drops pending countdown ticks so the handler stops re-posting itself once the activity
        // is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun setClick(){
        btn_back.setOnClickListener(this)
        ll_det.setOnClickListener(this)
        btn1.setOnClickListener(this)
        btn2.setOnClickListener(this)
    }


    private fun getOrderInfo(){
        // Without a presenter no request is made and the screen stays as it is until the next
        // call.
        if(presenter==null)
            return

        val map=HashMap<String,String>()
        // Example: orderId 42 is sent as commonId "42".
        map.put("commonId",orderId.toString())

        presenter.getOrderDet(Api.getRequestBody(map),type)
    }


    override fun getOrderDet(bean: ScenicSpotOrderDetBean) {
        // Kept for onClick, goComment, getOrderId and goPay; once it is set, the isInitialized
        // check in onClick lets taps through.
        infoBean=bean

        if(bean.goodsTime.isNullOrEmpty()){
            ll_prepare_time.visibility=View.GONE
        }else{
            ll_prepare_time.visibility=View.VISIBLE
        }
        // The text is set even when the row is hidden.
        tv_sub_time.text=bean.goodsTime

        tv_title.text=bean.storeName

        if(!TextUtils.isEmpty(bean.validateCode)){
            ll_number_code.visibility=View.VISIBLE
            tv_number_code.text=bean.validateCode
            tv_number_code.visibility=View.VISIBLE
            iv_code.visibility=View.VISIBLE

            // Build the QR code off the UI thread, then show it
            Thread(Runnable {
                var bitmap: Bitmap? = null
                try {
                    // 200x200 pixels; any failure is only printed, and iv_code stays empty. The
                    // bitmap is set through runOnUiThread because views must be touched on the
                    // main thread.
                    bitmap =  QRcodeUtils.encodeAsBitmap(bean.validateCode, 200,200)
                    runOnUiThread {
                        iv_code.setImageBitmap(bitmap)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }).start()

        }else{
            ll_number_code.visibility=View.GONE
            tv_number_code.visibility=View.GONE
        }


        var imgUrl=""
        if(!TextUtils.isEmpty(bean.image)){
            imgUrl=bean.image
        }else if(!TextUtils.isEmpty(bean.carousel)){
            // Image wins over carousel, and from carousel only the first entry is used:
            // "a.jpg,b.jpg" gives "a.jpg". When both are empty an empty URL goes to the loader.
            imgUrl=bean.carousel.split(",")[0]
        }
        ImageLoadUtils.loadImage(img_pic, imgUrl)

        if(!TextUtils.isEmpty(bean.ticketName)){
            tv_name.text=bean.ticketName
        }else{
            tv_name.text=bean.goodsName
        }

        tv_type.text=bean.description


        var price=""
        // A ticketPrice of exactly 0.0 is read as "no ticket price", so goodsPrice is shown
        // instead; a real zero-priced ticket therefore also shows goodsPrice.
        if(bean.ticketPrice!=0.0f)
            price=MoneyUtils.getTwoDecimal(bean.ticketPrice)
        else
            price=MoneyUtils.getTwoDecimal(bean.goodsPrice)

        // Only bean type 2 gets the group-purchase price prefix; every other type shows the plain
        // price.
        if(bean.type==2){
            tv_price.text="集采价："+"¥$price"
        }else{
            tv_price.text="¥$price"
        }

        tv_number.text="x"+bean.num

        tv_price_all.text="¥"+MoneyUtils.getTwoDecimal(bean.payMoney)

        tv_number_all.text="共 ${bean.num} 件"

        // The countdown text and its title exist only for unpaid orders (state 1).
        if(bean.state==1){
            tv_countdown.visibility=View.VISIBLE
            tv_down_title.visibility=View.VISIBLE
        }else{
            tv_countdown.visibility=View.GONE
            tv_down_title.visibility=View.GONE
        }


        when(bean.state){
            1->{
                if(bean.type==1)
                    btn_back.text="待付款"
                else
                    btn_back.text="集采订单-待付款"
                btn1.visibility=View.VISIBLE
                btn2.visibility=View.VISIBLE
                btn1.text="取消订单"
                btn2.text="付款"

                btn1.setTextColor(resources.getColor(R.color.color_333333))
                btn1.setBackgroundResource(R.drawable.hollow_d2d2d2_dp13)
                btn2.setTextColor(resources.getColor(R.color.color_ffffff))
                btn2.setBackgroundResource(R.drawable.solid_ff4040_dp15)

                ll_countdown.visibility=View.VISIBLE
                var msg=Message()
                // Converts seconds to milliseconds; for example, a timeout of 90 starts the
                // handler at 90000.
                msg.obj=bean.timeout*1000.toLong()
                // Clears any countdown left from an earlier load, since onResume reloads each time
                // and two chains would tick twice per second.
                handler.removeCallbacksAndMessages(null)
                handler.sendMessage(msg)
            }
            2->{
                if(bean.type==1)
                    btn_back.text="去使用"
                else
                    btn_back.text="集采订单-去使用"
                btn1.visibility=View.GONE
                btn2.visibility=View.GONE
            }
            3->{
                if(bean.type==1)
                    btn_back.text="待评价"
                else
                    btn_back.text="集采订单-待评价"
                btn1.visibility=View.VISIBLE
                btn2.visibility=View.GONE
                btn1.text="去评价"
                btn1.setTextColor(resources.getColor(R.color.color_ffffff))
                btn1.setBackgroundResource(R.drawable.solid_ff4040_dp15)

            }
            4->{
                if(bean.type==1)
                    btn_back.text="已完成"
                else
                    btn_back.text="集采订单-已完成"
                btn1.visibility=View.GONE
                btn2.visibility=View.GONE
            }
            5->{
                if(bean.type==1)
                    btn_back.text="已取消"
                else
                    btn_back.text="集采订单-已取消"
                btn1.visibility=View.GONE
                btn2.visibility=View.GONE

                ll_countdown.visibility=View.GONE
            }
            else ->{
                if(bean.type==1)
                    btn_back.text="已退款"
                else
                    btn_back.text="集采订单-已退款"
                btn1.visibility=View.GONE
                btn2.visibility=View.GONE
            }
        }

        tv_time.text=bean.createTime
        tv_order_number.text=bean.orderNo

        // The points row shows only for states 1 to 4 and a positive useIntegral, so cancelled and
        // other states never show it.
        if(1<= bean.state&&4>= bean.state && bean.useIntegral>0){
            ll_jifen.visibility=View.VISIBLE
            tv_jifen.text=bean.useIntegral.toString()
        }else{
            ll_jifen.visibility=View.GONE
        }

    }

    // After a cancel, reloads this screen and sends refresh events for list indexes 0 and 1.
    override fun cancleOrder() {
        getOrderInfo()
        EventBusUtils.sendEvent(EventBean("refresh_shop_order_list", 0))
        EventBusUtils.sendEvent(EventBean("refresh_shop_order_list", 1))
    }

    // The view interface also serves list screens; this detail screen shows no list, so both list
    // callbacks do nothing.
    override fun getOrderList(bean: ScenicSpotOrderBean) {

    }

    override fun getOrderListFail() {

    }


    override fun createModel(): ScenicSpotOrderModel {
        return ScenicSpotOrderModel();
    }

    override fun createView(): ScenicSpotOrderView {
        return this
    }

    override fun createPresenter(): ScenicSpotOrderPresenter {
        return ScenicSpotOrderPresenter()
    }


    // Ticks the payment countdown once per second
    private val handler: Handler = object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

            // obj carries the remaining milliseconds. Each tick shows them and re-posts itself one
            // second later with 1000 less; from 3000 it shows 3000, 2000 and 1000, then 0 arrives
            // and the row is hidden.
            var time = msg.obj as Long
            if (time > 0 && tv_countdown != null) {
                tv_countdown.setText(TimeUtils.generateTime(time))

                val message = Message()
                message.obj = time - 1000
                sendMessageDelayed(message, 1000)
            } else {
                ll_countdown.visibility = View.GONE

                if(time>0)
                    getOrderInfo()
            }
        }
    }


    // The btn1, btn2 and ll_det branches read infoBean, which is only set in getOrderDet. Reading
    // it earlier throws, so taps before then are ignored.
    override fun onClick(v: View?) {
        var id=v?.id
        if(id==R.id.btn_back){
            finish()
        }else if(!::infoBean.isInitialized){
            return
        }else if(id==R.id.btn1){
            // btn1 cancels in state 1 and opens commenting in state 3; in other states it does
            // nothing.
            when(infoBean.state){
                1->{
                    cancle()
                }
                3->{
                    goComment(infoBean.orderNo, getOrderId())
                }
            }
        }else if(id==R.id.btn2){
            // btn2 only pays in state 1, the only state where getOrderDet makes it visible.
            if(infoBean.state==1){
                goPay(infoBean)
            }
        }else if(id==R.id.ll_det){
            val map=HashMap<String,Any>()
            // storeId goes under both goodsId and id, with source fixed at 1.
            map.put("goodsId",infoBean.storeId)
            map.put("id",infoBean.storeId)
            map.put("type",type)
            map.put("source",1)
            // Types 1 and 5 open the scenic-spot page, and 2, 3, 4 and 6 open the food page; any
            // other type opens nothing.
            when(type){
                1,5->ActivityToActivity.toActivity("/shop/ScenicSpotDetActivity", map)
                2,3,4,6->ActivityToActivity.toActivity("/shop/FoodDetActivity", map)
            }

        }
    }


    // Type 1 uses the bean's orderId field and types 2 to 6 use its id field, so the comment
    // screen gets the id that matches the order kind.
    private fun getOrderId():Int{
        when(type){
            1->return infoBean.orderId
            2,3,4,5,6->return infoBean.id
            else -> return 0
        }
    }


    private fun goComment(orderNo:String,orderId: Int){
        var url=""
        // Same image fallback as getOrderDet, so the comment screen shows the picture this screen
        // showed.
        if(!TextUtils.isEmpty(infoBean.image)){
            url=infoBean.image
        }else if(!TextUtils.isEmpty(infoBean.carousel))
            url=infoBean.carousel.split(",")[0]

        var name=if(TextUtils.isEmpty(infoBean.ticketName)){infoBean.goodsName}else{infoBean.ticketName}
        // The name falls back from ticketName to goodsName, and the fifth argument is passed as an
        // empty string.
        CommentActivity.startActivity(this,getSource(),infoBean.score, name,"",url,orderNo,orderId,infoBean.storeId)
    }

    // Maps type 1..6 to source 3..8 (type + 2); any other type gives 0. Used by both goComment and
    // goPay.
    private fun getSource():Int{
        when(type){
            1->return 3
            2->return 4
            3->return 5
            4->return 6
            5->return 7
            6->return 8
        }
        return 0
    }

    // Created on first use and then reused; each cancle call resets its text and listener.
    private var dialog: TiShiDialog? = null
    private fun cancle(){
        if(dialog==null){
            dialog=TiShiDialog(this)
        }
        dialog?.setDate("是否确认取消该订单？")
        dialog?.setClickListener(object : ItemClickListener<Any> {
            override fun onItemClick(
                    position: Any?,
                    businessType: Int,
                    bean: View?) {

                // Only businessType 2 sends the cancel request, with the same commonId as the
                // detail request.
                if(businessType==2){
                    if(presenter!=null) {
                        val map=HashMap<String,String>()
                        map.put("commonId",orderId.toString())
                        presenter.cancleOrder(Api.getRequestBody(map),type)
                    }
                }
            }
        })
    }

    private fun goPay(bean: ScenicSpotOrderDetBean){
        val map=HashMap<String,Any>()
        // Only types 1 and 2 send a goodsName (ticketName and goodsName respectively); other types
        // leave it out.
        when(type){
            1->map.put("goodsName",bean.ticketName)
            2->map.put("goodsName",bean.goodsName)
        }
        map.put("time",bean.createTime)
        map.put("orderNo",bean.orderNo)
        map.put("money",bean.payMoney)
        map.put("source",getSource())
        map.put("integral",bean.useIntegral)
        ActivityToActivity.toActivity("/shop/PayActivity", map)
    }

    // Stays unset until the first getOrderDet, so every reader outside that method must be guarded
    // by the isInitialized check in onClick.
    private lateinit var infoBean:ScenicSpotOrderDetBean
}
