/*
 * Shows a centered dialog that previews a shared goods item and opens its detail page. Callers
 * construct it with a layout and then call setData. setData fills the nickname, first cover image,
 * price and title views, and stores the bean, referrer id and type. The detail button's listener
 * later reads those stored fields to choose a route and build its extras, so setData must run
 * before that button is tapped. The other two buttons only show a toast or close the dialog.
 */
package com.common.sharegoods

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView

import com.common.R
import com.common.dialog.BaseDialog
import com.common.utils.ActivityToActivity
import com.common.utils.ImageLoadUtils
import com.common.utils.MoneyUtils
import com.common.utils.PxUtils
import com.common.utils.ToastUtils
import com.common.widget.ECornerImageView

class PasteGoodsDialog(context: Context, layout: Int) : BaseDialog(context, layout) {
    private var goodsInfoBean: ShareGoodsInfoBean? = null
    private var userId = 0
    private var type = 0

    init {
        setGravity(Gravity.CENTER)
        // The dialog is four fifths of the screen width, so a 1080px-wide screen gives 864px.
        setWidth(PxUtils.getScreenWidth(context) * 4 / 5)
        setCanceledOnTouchOutside(false)

        findViewById<TextView>(R.id.btn_det).setOnClickListener {
            // The extras map is rebuilt on each tap, and every branch passes userId as refereesId.
            // goodsInfoBean!! throws if setData has not run yet. Types 1, 3, 6 and 7 all open
            // FoodDetActivity and differ only in the "type" extra, while 4 and 8 both key the id
            // as "goodsId" for the scenic page.
            val map: MutableMap<String, Any> = HashMap()
            // Open the detail page that matches the shared goods type
            when (type) {
                1 -> {
                    map["id"] = goodsInfoBean!!.goods.id
                    map["type"] = 2
                    map["refereesId"] = userId
                    ActivityToActivity.toActivity("/shop/FoodDetActivity", map)
                }
                2 -> {
                    map["id"] = goodsInfoBean!!.goods.id
                    map["refereesId"] = userId
                    ActivityToActivity.toActivity("/shop/HotelDetailsActivity", map)
                }
                3 -> {
                    map["id"] = goodsInfoBean!!.goods.id
                    map["type"] = 6
                    map["refereesId"] = userId
                    ActivityToActivity.toActivity("/shop/FoodDetActivity", map)
                }
                4 -> {
                    map["goodsId"] = goodsInfoBean!!.goods.id
                    map["type"] = 1
                    map["refereesId"] = userId
                    ActivityToActivity.toActivity("/shop/ScenicSpotDetActivity", map)
                }
                5 -> {
                    map["goodsId"] = goodsInfoBean!!.goods.id
                    map["refereesId"] = userId
                    ActivityToActivity.toActivity("/shop/GoodsDetAct", map)
                }
                6 -> {
                    map["id"] = goodsInfoBean!!.goods.id
                    map["type"] = 3
                    map["refereesId"] = userId
                    ActivityToActivity.toActivity("/shop/FoodDetActivity", map)
                }
                7 -> {
                    map["id"] = goodsInfoBean!!.goods.id
                    map["type"] = 4
                    map["refereesId"] = userId
                    ActivityToActivity.toActivity("/shop/FoodDetActivity", map)
                }
                8 -> {
                    map["goodsId"] = goodsInfoBean!!.goods.id
                    map["type"] = 5
                    map["refereesId"] = userId
                    ActivityToActivity.toActivity("/shop/ScenicSpotDetActivity", map)
                }
            }
            // A type outside 1 to 8, including the default 0, opens nothing and only dismisses the
            // dialog.
            dismiss()
        }

        findViewById<TextView>(R.id.btn_jubao).setOnClickListener {
            ToastUtils.show("举报成功")
        }

        findViewById<ImageView>(R.id.img_dis).setOnClickListener {
            dismiss()
        }
    }


    fun setData(bean: ShareGoodsInfoBean, userId: Int, type: Int) {
        goodsInfoBean = bean
        this.userId = userId
        findViewById<TextView>(R.id.tv_nickname).text = bean.name
        var img: String? = null
        // coverPiic may hold a comma-separated list, and only its first entry is shown, so
        // "a.jpg,b.jpg" loads "a.jpg". An empty value is passed to the loader unchanged.
        img = if (!TextUtils.isEmpty(bean.goods.coverPiic)) {
            bean.goods.coverPiic.split(",")[0]
        } else {
            bean.goods.coverPiic
        }
        ImageLoadUtils.loadImage(findViewById<ECornerImageView>(R.id.img_pic), img)
        var money = MoneyUtils.getTwoDecimal(bean.goods.actualPrice)
        // This guarantees a dot so that split[1] exists: "12" becomes "12.00" and is shown as "12"
        // and ".00", while "12.5" is shown as "12" and ".5".
        if (!money.contains(".")) {
            money += ".00"
        }
        val split = money.split(".")
        findViewById<TextView>(R.id.tv_integer).text = "" + split[0]
        findViewById<TextView>(R.id.tv_decimal).text = "." + split[1]
        findViewById<TextView>(R.id.tv_title).text = bean.goods.goodsName
        // type is stored last and is read only by the detail button's listener.
        this.type = type
    }
}
