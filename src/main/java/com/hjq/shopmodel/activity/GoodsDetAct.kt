/*
 * Shows one product's detail page and lets the user add it to the cart, buy it at once, favorite
 * it, share it, or open its shop and comments. initView reads goodsId and refereesId from the
 * intent, builds the image list and the purchase dialog, then asks the presenter for the detail.
 * The presenter answers through the GoodsDetView callbacks getGoodsDet, addShopCarSuccess and
 * collection. getGoodsDet stores the response in goodsDetBean, which the click handlers, the
 * dialog and the later callbacks all read, so every action except back and cart waits for that
 * first response. clickId, set by whichever button opened the dialog, decides what the dialog's
 * confirm does.
 */
package com.hjq.shopmodel.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.interfaces.ARouterConfig
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelvatix.adapter.RotatePicAdapter
import com.pelvatix.bean.GoodsDetBean
import com.pelvatix.bean.PicBean
import com.pelvatix.bean.ShopCarBean
import com.pelvatix.dialog.GoodsShareDialog
import com.pelvatix.utils.InitUtils
import com.pelvatix.utils.Utils
import com.common.interfaces.ItemListener
import com.common.mvp.base.BaseMvpActivity
import com.common.net.Api
import com.common.utils.ActivityToActivity
import com.common.utils.MoneyUtils
import com.common.utils.SelectPicUtils
import com.common.utils.UserInfoUtils
import com.gyf.immersionbar.ImmersionBar
import com.hjq.shopmodel.R
import com.hjq.shopmodel.adapter.GoodsDetImgAdapter
import com.hjq.shopmodel.dialog.AddShopCarDialog
import com.hjq.shopmodel.mvp.model.GoodsDetModel
import com.hjq.shopmodel.mvp.presenter.GoodsDetPresenter
import com.hjq.shopmodel.mvp.view.GoodsDetView
import com.luck.picture.lib.entity.LocalMedia
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnPageChangeListener
import kotlinx.android.synthetic.main.activity_goods_det.*

@Route(path = ARouterConfig.ACT_GOODS_DET)
class GoodsDetAct :
    BaseMvpActivity<GoodsDetModel, GoodsDetView, GoodsDetPresenter>(),
    View.OnClickListener, GoodsDetView {
    // Shared by the add-to-cart and buy buttons, and its listener receives the chosen quantity as
    // position.
    private lateinit var addShopCarDialog: AddShopCarDialog
    private var bannerList = mutableListOf<PicBean>()
    // Handed to imgAdapter in initList, so getGoodsDet fills this list in place and only needs
    // notifyDataSetChanged to show the detail pictures.
    private var imgList = mutableListOf<String>()
    // Set only in getGoodsDet, and reading it earlier throws. That is why onClick checks
    // isInitialized before most actions.
    private lateinit var goodsDetBean: GoodsDetBean
    private var goodsId = 0
    // Above zero, the page hides the shop and add-to-cart buttons, and the value is passed on to
    // order confirmation and the comments page.
    private var refereesId = 0
    // Set to 1 when add-to-cart opened the dialog and to 2 when buy opened it.
    private var clickId = 0
    private lateinit var bannerAdapter: RotatePicAdapter
    private lateinit var imgAdapter: GoodsDetImgAdapter

    companion object {
        /**
         * Builds an explicit intent with the two extras that initView reads back.
         */
        fun startActivity(context: Context, goodsId: Int, refereesId: Int) {
            val intent = Intent(context, GoodsDetAct::class.java)
            intent.putExtra("goodsId", goodsId)
            intent.putExtra("refereesId", refereesId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId() = R.layout.activity_goods_det

    override fun initView() {
        ImmersionBar.with(this)
            .statusBarColor(R.color.color_00000000)
            .fitsSystemWindows(false)
            .statusBarDarkFont(true)
            .init()
        addShopCarDialog = AddShopCarDialog(this,R.layout.dialog_add_shop_car)
        addShopCarDialog.setListener(object : ItemListener {
            // position carries the quantity picked in the dialog. With clickId 1, goodsId and that
            // number are posted to the cart. Any other value skips the cart and builds a one-item
            // order from the loaded detail. Picking 3 after tapping buy opens confirmation with a
            // ListBean whose num is 3, priced from the detail's actual and purchase prices.
            override fun onListener(view: Any?, position: Int) {
                if (!UserInfoUtils.isLogin()) {
                    ActivityToActivity.toActivity("/user/LoginActivity")
                    return
                }
                presenter?:return
                val map = HashMap<String, String>()
                if (clickId == 1) {
                    map["goodsId"] = goodsId.toString()
                    map["num"] = position.toString()
                    presenter?.addShopCar(this@GoodsDetAct, Api.getRequestBody(map))
                } else {
                    val listBean = ShopCarBean.ListBean()
                    listBean.actual_price =goodsDetBean.goodsInfo.actualPrice
                    listBean.num = position
                    listBean.nickname = goodsDetBean.goodsInfo.detail
                    listBean.goods_name = goodsDetBean.goodsInfo.goodsName
                    listBean.cover_piic = goodsDetBean.goodsInfo.coverPiic
                    listBean.goodsId = goodsId
                    listBean.purchasePrice = goodsDetBean.goodsInfo.purchasePrice
                    val listBeans = arrayListOf<ShopCarBean.ListBean>()
                    listBeans.add(listBean)
                    ConfirmOrderActivity.startActivity(this@GoodsDetAct, listBeans, refereesId,false)
                }
            }
        })
        // initList must run before getData, because getGoodsDet calls
        // imgAdapter.notifyDataSetChanged and the lateinit adapter has to exist by then.
        initList()
        setClick()
        // A missing goodsId falls back to 1. A missing refereesId falls back to 0, which keeps the
        // normal button layout.
        goodsId = intent.getIntExtra("goodsId", 1)
        refereesId = intent.getIntExtra("refereesId", 0)
        if (refereesId > 0) {
            btn_shop.visibility = View.INVISIBLE
            btn_add_shopping_car.visibility = View.GONE
            btn_buy.setBackgroundResource(R.drawable.gradients_buy1)
        }
        getData()
        // Assigning flags replaces every paint flag, including anti-aliasing, so anti-aliasing is
        // switched back on right after.
        tv_share.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tv_share.paint.isAntiAlias = true
    }

    private fun getData() {
        presenter?:return
        presenter?.getGoodsDet(goodsId)
    }

    private fun setClick() {
        icon_back.setOnClickListener(this)
        btn_add_shopping_car.setOnClickListener(this)
        btn_buy.setOnClickListener(this)
        btn_shopping_car.setOnClickListener(this)
        btn_customer_service.setOnClickListener(this)
        btn_shop.setOnClickListener(this)
        btn_collection.setOnClickListener(this)
        siv_all_comment.setOnClickListener(this)
        icon_share.setOnClickListener(this)
        tv_share.setOnClickListener(this)
    }

    private fun initList() {
        imgAdapter = GoodsDetImgAdapter(R.layout.adapter_goods_det_img, imgList)
        InitUtils(this, rv_img).setCanVerticalScroll(false).setCanSupportsChangeAnimations(false)
            .setLinearLayoutManager(LinearLayoutManager.VERTICAL).initAdapter(imgAdapter,false)
        // Every detail picture is wrapped as a LocalMedia, so the preview can page through all of
        // them, starting at the tapped index.
        imgAdapter.setOnItemClickListener { _, _, position ->
            val picList = arrayListOf<LocalMedia>()
            for (i in imgList.indices) {
                val localMedia = LocalMedia()
                localMedia.path = imgList[i]
                picList.add(localMedia)
            }
            SelectPicUtils.previewPic(this, position, picList, true)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initBanner() {
        // The counter starts on the first page, for example "1/3" for three carousel pictures.
        tv_number.text = "1/" + bannerList.size
        bannerAdapter = RotatePicAdapter(bannerList)
        (banner_view as Banner<PicBean, RotatePicAdapter>).setAdapter(bannerAdapter)
        banner_view.isAutoLoop(true)
        banner_view.setIndicator(CircleIndicator(this), false)
        banner_view.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // position is zero-based, so the second page reads "2/3".
                tv_number.text = (position + 1).toString() + "/" + bannerList.size
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    @SuppressLint("SetTextI18n")
    override fun getGoodsDet(bean: GoodsDetBean) {
        goodsDetBean = bean
        // A cart count of zero or less hides the badge instead of showing 0.
        if (bean.carts > 0) {
            tv_shop_car_number.visibility = View.VISIBLE
            tv_shop_car_number.text = bean.carts.toString()
        } else {
            tv_shop_car_number.visibility = View.GONE
        }
        btn_collection.isSelected = bean.isIsCollection
        if (bean.isIsCollection) {
            btn_collection.text = "已收藏"
        } else {
            btn_collection.text = "收藏"
        }
        tv_sales_volume.text = "销量" + bean.goodsInfo.totalSell
        if (bean.goodsInfo.freight > 0) {
            tv_freight.text = "￥" + MoneyUtils.getTwoDecimal(bean.goodsInfo.freight)
        } else {
            tv_freight.text = "免运费"
        }
        // The carousel field is a comma-separated list of picture addresses, so "a.jpg,b.jpg"
        // gives two banner pages. The banner is set up only when this field is non-empty.
        if (!TextUtils.isEmpty(bean.goodsInfo.carousel)) {
            val bannerStrings = bean.goodsInfo.carousel.split(",")
            for (i in bannerStrings.indices) {
                bannerList.add(PicBean(bannerStrings[i]))
            }
            initBanner()
        }
        // Detail pictures use the same comma-separated format and are appended to the list the
        // adapter already holds.
        if (!TextUtils.isEmpty(bean.goodsInfo.detailPic)) {
            val detailSstring = bean.goodsInfo.detailPic.split(",")
            for (i in detailSstring.indices) {
                imgList.add(detailSstring[i])
            }
            imgAdapter.notifyDataSetChanged()
        }
        Utils.setPrice(tv_integer, tv_decimal, bean.goodsInfo.actualPrice)
        tv_title.text = bean.goodsInfo.goodsName
        tv_content.text = bean.goodsInfo.detail
        // The score is divided by 20 to get a star count, and anything below 1 is raised to 1 for
        // both the stars and the grade text. A score of 10 therefore shows one star and "1.0".
        val score =  bean.goodsInfo.score/20
        stars.setStars(if (score < 1) 1 else score)
        tv_grade.text = if (score < 1) "1.0"  else score.toString() + ".0"
        // Only isIntegral equal to 1 shows the points tag.
        if (bean.goodsInfo.isIntegral == 1) {
            tv_jifen.visibility = View.VISIBLE
        } else {
            tv_jifen.visibility = View.GONE
        }
        tv_fanli.text = "分享返利 ¥"+MoneyUtils.getTwoDecimal(bean.goodsInfo.sharePrice)
        // Wholesalers see the purchase price when one is set. Everyone else sees the original
        // price struck through next to the actual price.
        if (bean.goodsInfo.purchasePrice > 0 && UserInfoUtils.getUser().isWholesaler == 1) {
            ll_caigou.visibility = View.VISIBLE
            tv_old_price.visibility = View.GONE
            tv_caigou_price.text = "¥ " + MoneyUtils.getTwoDecimal(bean.goodsInfo.purchasePrice)
        } else {
            tv_old_price.visibility = View.VISIBLE
            ll_caigou.visibility = View.GONE
            tv_old_price.text = "¥ " + MoneyUtils.getTwoDecimal(bean.goodsInfo.originalPrice)
            // As with the share text, setting the strike flag clears anti-aliasing, so it is
            // restored on the next line.
            tv_old_price.paint.flags=Paint.STRIKE_THRU_TEXT_FLAG
            tv_old_price.paint.isAntiAlias = true;
        }
    }

    // Adds one to the badge whatever quantity was chosen, so a count of 2 becomes 3 even after
    // adding five pieces.
    override fun addShopCarSuccess() {
        addShopCarDialog.dismiss()
        goodsDetBean.carts=goodsDetBean.carts+1
        tv_shop_car_number.visibility = View.VISIBLE
        tv_shop_car_number.text = goodsDetBean.carts.toString()
    }

    override fun buyNowSuccess() {
    }

    // Runs after the presenter's favorite toggle succeeds. The label and selected state are chosen
    // from the old flag, which is flipped only on the last line, so this order of statements
    // matters.
    override fun collection() {
        if (goodsDetBean.isIsCollection){
            btn_collection.text="收藏"
        }else{
            btn_collection.text="已收藏"
        }
        btn_collection.isSelected = !goodsDetBean.isIsCollection
        goodsDetBean.isIsCollection=!goodsDetBean.isIsCollection
    }

    override fun createModel() = GoodsDetModel()

    override fun createView() = this

    override fun createPresenter() = GoodsDetPresenter()

    override fun onClick(v: View?) {
        // Back and the cart button need no detail data. Every other tap returns until getGoodsDet
        // has set goodsDetBean, because the dialog and the collection callback read it too.
        if (v?.id != R.id.icon_back && v?.id != R.id.btn_shopping_car && !::goodsDetBean.isInitialized) return
        when (v?.id) {
            R.id.icon_back -> finish()
            R.id.btn_add_shopping_car -> {
                if (!UserInfoUtils.isLogin()) {
                    ActivityToActivity.toActivity("/user/LoginActivity")
                    return
                }
                clickId = 1
                showAddShopCarDialog()
            }
            R.id.btn_buy -> {
                if (!UserInfoUtils.isLogin()) {
                    ActivityToActivity.toActivity("/user/LoginActivity")
                    return
                }
                clickId = 2
                showAddShopCarDialog()
            }
            R.id.btn_shopping_car -> {
                if (!UserInfoUtils.isLogin()) {
                    ActivityToActivity.toActivity("/user/LoginActivity")
                    return
                }
                ShopCarActivity.startActivity(this)
            }
            // Shop, comments and share all read goodsDetBean. Before the detail response arrives,
            // the check at the top of onClick drops these taps.
            R.id.btn_shop -> ShopActivity.startActivity(goodsDetBean.goodsInfo.storeId)
            R.id.btn_collection -> {
                if (!UserInfoUtils.isLogin()) {
                    ActivityToActivity.toActivity("/user/LoginActivity")
                    return
                }
                presenter?:return
                val map = HashMap<String, String>()
                // The favorite request sends goodsId as commonId. The reply reaches collection(),
                // which flips the local state instead of reading it back from the server.
                map["commonId"] = goodsId.toString()
                presenter?.collection(this, Api.getRequestBody(map))
            }
            // Passes the name, raw score, goods id, refereesId and the fixed value 2 to the
            // comments page.
            R.id.siv_all_comment->ShopAllCommentAct.startActivity(this,goodsDetBean.goodsInfo.goodsName,
            goodsDetBean.goodsInfo.score,goodsDetBean.goodsInfo.id,refereesId,2)
            R.id.tv_share,R.id.icon_share -> GoodsShareDialog.share(this,goodsDetBean.goodsInfo.id,goodsDetBean.goodsInfo.goodsName,5)
        }
    }

    // Refills the dialog with the cover, actual price, stock and purchase price from the loaded
    // detail each time it opens.
    private fun showAddShopCarDialog() {
        addShopCarDialog.setData(goodsDetBean.goodsInfo.coverPiic,goodsDetBean.goodsInfo.actualPrice,goodsDetBean.goodsInfo.stock,goodsDetBean.goodsInfo.purchasePrice)
        addShopCarDialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK){
            when(requestCode){
                // A RESULT_OK with request code 107 carries the cart count from the comments page.
                107-> {
                    // Falls back to the current count when the result has no number extra.
                    goodsDetBean.carts=data!!.getIntExtra("number", goodsDetBean.carts)
                    tv_shop_car_number.visibility = View.VISIBLE
                    tv_shop_car_number.text = goodsDetBean.carts.toString()
                }
            }
        }

    }
}
