/*
 * Builds a share text for a goods item, copies it to the clipboard and shows it in a centered
 * dialog. When the copy button is pressed, the text is sent to WeChat through the Umeng share
 * action. The companion share method is the entry point: it needs a logged-in user and otherwise
 * routes to the login screen. setData must run before show so that the text is ready when the
 * listener reads getCopyText.
 */
package com.pelvatix.dialog

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.pelvatix.R
import com.common.dialog.BaseDialog
import com.common.interfaces.ItemListener
import com.common.utils.ActivityToActivity
import com.common.utils.CopyUtils
import com.common.utils.PxUtils
import com.common.utils.RandomUtils
import com.common.utils.UserInfoUtils
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA

/*
 * 商品分享
 */
class GoodsShareDialog(context: Context, layout: Int) : BaseDialog(context, layout) {

    private var mListener: ItemListener? = null

    /**
     * Holds the last text built by setData and stays empty until setData runs.
     */
    private var copy = ""

    init {
        setGravity(Gravity.CENTER)
        setWidth(PxUtils.getScreenWidth(context) * 4 / 5)
        findViewById<TextView>(R.id.btn_copy).setOnClickListener {
            mListener?.onListener("", 0)
            dismiss()
        }
    }

    fun setData(goodsId:Int,goodsName: String, type: Int) {
        val user = UserInfoUtils.getUser()
        // Joins the user's id, the goods id, the type and the bracketed name between fixed marker
        // strings and two fresh 10-character random strings, so each call yields different text.
        copy = user.id.toString()+" http://"+" £"+RandomUtils.getRandomString(10)+"₤回" +
                "\uD83D\uDC49x~mao\uD83D\uDC48"+goodsId+"~₤dOckIngtEch₤"+ RandomUtils.getRandomString(10) +
                 "\u219apANdA\u219c"+type+"↝Yto↛【" + goodsName +"】"
        CopyUtils.copy("XMgoodsShare",copy)
        findViewById<TextView>(R.id.tv_content).text = copy
    }

    fun getCopyText():String{
        return copy
    }


    /*
     * 设置监听
     */
    fun addListener(listener: ItemListener) {
        mListener = listener
    }


    companion object {

        fun share(activity: Activity, goodsId:Int, goodsName: String, type: Int) {
            if (UserInfoUtils.isLogin()){
                val dialog = GoodsShareDialog(activity, R.layout.dialog_goods_share)
                dialog.setData(goodsId,goodsName, type)
                dialog.addListener { _, _ ->
                    ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText(dialog.getCopyText())
                        .share()
                }
                dialog.show()
            }else{
                ActivityToActivity.toActivity("/user/LoginActivity")
            }

        }

        /**
         * Maps a caller type to another code: for example, 3 gives 6 and 6 gives 3, and any value
         * outside 1 to 6 gives 0.
         */
        fun getShareType(type:Int):Int{
            return when (type) {
                1->{
                    4
                }
                2->{
                    1
                }
                3->{
                    6
                }
                4->{
                    7
                }
                5->{
                    8
                }
                6->{
                    3
                }
                else->{
                    0
                }
            }
        }



    }
}
