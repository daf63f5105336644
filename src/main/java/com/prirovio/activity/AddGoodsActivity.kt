/*
 * Drives a form that creates a new goods item for a shop, or edits an existing one when a positive
 * goodsId is passed. initView wires the widgets and requests two things from the presenter: the
 * integral settings and the goods type list. When editing, the integral callback then triggers the
 * detail load, which fills the form and seeds both picture lists with remote URLs. Text watchers
 * keep the price fields in sync and reject share or fenXiao amounts that exceed the allowed limit.
 * save validates the form and then chains cover, banner and detail uploads through OSSUtil.
 * uploadInfo then posts one string map through the presenter, and the success callback broadcasts
 * a refresh event and closes the screen.
 */
package com.prirovio.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelvatix.bean.GoodsDetBean
import com.pelvatix.bean.GoodsSortBean
import com.pelvatix.utils.OSSUtil
import com.pelvatix.utils.PopWindowUtils
import com.common.bean.EventBean
import com.common.interfaces.ItemClickListener
import com.common.interfaces.ItemListener
import com.common.mvp.base.BaseMvpActivity
import com.common.net.Api
import com.common.utils.EditTextUtil
import com.common.utils.EventBusUtils
import com.common.utils.ImageLoadUtils
import com.common.utils.MoneyUtils
import com.common.utils.SelectPicUtils
import com.common.utils.ToastUtils
import com.common.utils.UserInfoUtils
import com.common.utils.ZhengZeUtils
import com.common.widget.ECornerImageView
import com.common.widget.ShowInfoView
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.prirovio.R
import com.prirovio.adapter.PicAdapter
import com.prirovio.bean.IntegralBean
import com.prirovio.mvp.model.AddGoodsModel
import com.prirovio.mvp.presenter.AddGoodsPresenter
import com.prirovio.mvp.view.AddGoodsView

/**
 * Acts as its own AddGoodsView, so presenter results arrive in the override methods below. It is
 * also the click listener for the widgets registered in setClick.
 */
class AddGoodsActivity : BaseMvpActivity<AddGoodsModel, AddGoodsView, AddGoodsPresenter>(),
    AddGoodsView, View.OnClickListener {
    /**
     * A value of 0 means add mode and any positive value means edit mode. It drives the title,
     * whether details are loaded, and whether an "id" entry is sent.
     */
    private var goodsId = 0

    /**
     * Only passed through: it is sent as "storeId" in uploadInfo.
     */
    private var shopId = 0

    val bannerList = mutableListOf<LocalMedia>()

    /**
     * Backs the detail picture grid, with the same remote-first layout as bannerList, matched
     * against goodsDetPicUrls.
     */
    val detList = mutableListOf<LocalMedia>()

    lateinit var bannerAdapter: PicAdapter

    lateinit var detAdapter: PicAdapter

    /**
     * Filled by getGoodsType. Its order matters, because showClassifyDialog maps the picked
     * position straight back into this list.
     */
    private var classifyList = mutableListOf<GoodsSortBean>()

    /**
     * Stays null until the integral callback arrives. While it is null, the siv_jifen toggle
     * refuses to switch and re-requests it, and judge skips the points label.
     */
    private var integralBean: IntegralBean? = null

    /**
     * This and the next two flags become true only after a new pick for that picture group.
     * uploadPic skips the matching upload stage while a flag is false, so an untouched edit keeps
     * its remote URLs.
     */
    private var isUploadCoverPic = false

    var isUploadBannerPic = false

    var isUploadDetPic = false

    /**
     * Set when the type field is tapped before any types are loaded, so that getGoodsType opens
     * the dialog once the list arrives.
     */
    private var isShowDialog = false

    /**
     * Holds either a local file path from the picker or a remote URL from the loaded details. save
     * only requires it to be non-empty.
     */
    private var coverPicPath = ""

    private var goodsName = ""

    /**
     * The selected type id kept as a string; an empty value makes save stop at the type check.
     */
    private var columnId = ""

    /**
     * The remote cover URL sent as "coverPiic". Upload stage 0 replaces it only when
     * isUploadCoverPic is true.
     */
    private var coverPicUrl = ""

    private var content = ""

    /**
     * Remote banner URLs. They are seeded from the details, trimmed by the delete listener, and
     * rebuilt in upload stage 1 before being joined into the "carousel" value.
     */
    var bannerUrls = mutableListOf<String>()

    var goodsDetPicUrls = mutableListOf<String>()

    private var stock = 0

    private var freight = 0f

    private var originalPrice = 0f

    private var presentPrice = 0f

    private var minimumPrice = 0f

    private var purchasePrice = 0f

    /**
     * Stays -1 when the sold-count field is blank, and uploadInfo then leaves "totalSell" out of
     * the request.
     */
    private var totalSell = 0

    /**
     * This and fenXiaoPrice go back to 0 whenever checkFanli rejects the amounts or the field is
     * cleared.
     */
    private var sharePrice = 0f

    private var fenXiaoPrice = 0f

    companion object {
        /**
         * Callers pass goodsId 0 to add a new item, or the existing id to edit it.
         */
        fun startActivity(context: Context, goodsId: Int, shopId: Int) {
            val intent = Intent(context, AddGoodsActivity::class.java)
            intent.putExtra("goodsId", goodsId)
            intent.putExtra("shopId", shopId)
            context.startActivity(intent)
        }
    }

    override fun isActionBar(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_goods
    }

    /**
     * The adapters are built before any request goes out, so the detail callback can fill
     * bannerList and detList and notify them. Details are only requested from the integral
     * callback, which means integralBean is already set by the time prices are filled in.
     */
    override fun initView() {
        goodsId = intent.getIntExtra("goodsId", 0)
        shopId = intent.getIntExtra("shopId", 0)
        // The title differs only by mode: editing for a positive goodsId, adding otherwise.
        if (goodsId > 0) {
            setBackTitle("编辑商品")
        } else {
            setBackTitle("添加商品")
        }
        // The title bar's right text acts as the save button. save disables it during uploads, and
        // the upload failure path re-enables it.
        setRightText("保存", object : View.OnClickListener {
            override fun onClick(v: View?) {
                save()
            }

        })

        initBannerPic()
        initDetPic()
        setClick()
        initEditText()
        getIntegral()
        getGoodsTypeData()
    }

    private fun getIntegral() {
        // Every presenter call in this class is skipped silently while presenter is null.
        if (null == presenter) return
        presenter.getIntegral()
    }

    private fun getGoodsTypeData() {
        if (null == presenter) return
        // The type list is requested with an empty body.
        val map = HashMap<String, String>()
        presenter.getGoodsType(this, Api.getRequestBody(map))
    }

    private fun setClick() {
        findViewById<TextView>(R.id.tv_type).setOnClickListener(this)
        findViewById<ECornerImageView>(R.id.img_fengmian).setOnClickListener(this)
        findViewById<ShowInfoView>(R.id.siv_visible).getRightImageView().setOnClickListener(this)
        findViewById<ShowInfoView>(R.id.siv_jifen).setOnClickListener(this)
    }

    /**
     * Name and content are capped at 200 characters by the length watcher. On every change they
     * are copied into goodsName and content, which save checks instead of reading the views again.
     */
    private fun initEditText() {
        EditTextUtil.etAddLengthWatcher(
            findViewById<EditText>(R.id.et_name),
            200,
            object : ItemListener {
                override fun onListener(data: Any?, position: Int) {
                    goodsName = data.toString()
                }

            })
        EditTextUtil.etAddLengthWatcher(
            findViewById<EditText>(R.id.et_content),
            200,
            object : ItemListener {
                override fun onListener(data: Any?, position: Int) {
                    content = data.toString()
                }
            })
        // minimumPrice is reset to 0 first, so text that setOnlyOnePoint rejects leaves it at 0.
        // An actual price must exist before a minimum is accepted, and the field is cleared
        // otherwise.
        EditTextUtil.etAddWatcher(findViewById<EditText>(R.id.et_jifen_money), object : ItemListener {
            override fun onListener(data: Any?, position: Int) {
                minimumPrice = 0f
                if (EditTextUtil.setOnlyOnePoint(findViewById<EditText>(R.id.et_jifen_money))) {
                    val et_now_price = findViewById<EditText>(R.id.et_now_price)
                    val et_now_priceStr = et_now_price.getText().toString()
                    if (TextUtils.isEmpty(et_now_priceStr.trim())) {
                        ToastUtils.show("请先输入实际价格")
                        findViewById<EditText>(R.id.et_jifen_money).setText("")
                        return
                    }
                    minimumPrice = findViewById<EditText>(R.id.et_jifen_money).text.toString().toFloat()
                    // checkFanli runs before judge, so the share and fenXiao amounts are checked
                    // against the new minimum before the points label is recomputed.
                    checkFanli(3)
                    judge()
                } else {
                    // Rejected input also resets the points label to zero.
                    findViewById<TextView>(R.id.tv_jifen_number).setText("0 可抵扣积分 自动计算")
                }
            }

        })
        EditTextUtil.etAddWatcher(findViewById<EditText>(R.id.et_now_price), object : ItemListener {
            override fun onListener(data: Any?, position: Int) {
                // As with the minimum field, rejected input leaves presentPrice at 0. judge runs
                // only when a minimum is present, so typing a price alone never triggers the
                // minimum-price warning.
                presentPrice = 0f
                if (EditTextUtil.setOnlyOnePoint(findViewById<EditText>(R.id.et_now_price))) {
                    presentPrice = findViewById<EditText>(R.id.et_now_price).text.toString().toFloat()
                    checkFanli(3)
                    val et_jifen_money = findViewById<EditText>(R.id.et_jifen_money).text.toString()
                    if (!TextUtils.isEmpty(et_jifen_money.trim())) {
                        judge()
                    }
                }
            }

        })
        EditTextUtil.etAddWatcher(findViewById<EditText>(R.id.et_share), object : ItemListener {
            override fun onListener(data: Any?, position: Int) {
                // A blank share field just zeroes sharePrice; any text goes through checkFanli
                // with type 1, so a rejection clears only this field.
                if (!TextUtils.isEmpty(data.toString())) {
                    checkFanli(1)
                } else {
                    sharePrice = 0f
                }
            }
        })
        EditTextUtil.etAddWatcher(findViewById<EditText>(R.id.et_fenXiao), object : ItemListener {
            override fun onListener(data: Any?, position: Int) {
                if (!TextUtils.isEmpty(data.toString())) {
                    checkFanli(2)
                } else {
                    fenXiaoPrice = 0f
                }
            }
        })
    }

    /**
     * Needs minimumPrice to be strictly below presentPrice; otherwise it clears the minimum field
     * and resets minimumPrice to 0. The label value is (present - minimum) times
     * integralBean.scale, truncated: for example, 100 and 60 with scale 10 give 400, and 99.9 and
     * 60 with scale 1 give 39.
     */
    private fun judge() {
        if (presentPrice <= minimumPrice) {
            ToastUtils.show("最低支付价格必须小于实际价格")
            findViewById<EditText>(R.id.et_jifen_money).setText("")
            minimumPrice = 0f
            return
        } else {
            integralBean?.let {
                findViewById<TextView>(R.id.tv_jifen_number).setText(((presentPrice - minimumPrice) * it.scale).toInt().toString() + " 可抵扣积分 自动计算")
            }
        }
    }

    /**
     * Reads both the share and fenXiao fields and compares their sum to a limit. The limit is
     * minimumPrice when the siv_jifen switch is on, and presentPrice otherwise. On failure, type
     * picks what setFanLiNull clears. For example, with the switch on, minimum 50, share 30 and
     * fenXiao 25, the sum of 55 exceeds 50 and the fields are cleared. A sum exactly equal to the
     * limit passes.
     */
    private fun checkFanli(type: Int) {
        val et_now_price = findViewById<EditText>(R.id.et_now_price)
        val et_now_priceStr = et_now_price.getText().toString()
        if (TextUtils.isEmpty(et_now_priceStr.trim())) {
            ToastUtils.show("请先输入实际价格")
            setFanLiNull(type)
            return
        }

        // A field that setOnlyOnePoint rejects is not parsed, so the previous stored value takes
        // part in the sum.
        if (EditTextUtil.setOnlyOnePoint(findViewById<EditText>(R.id.et_share))) {
            sharePrice = findViewById<EditText>(R.id.et_share).text.toString().trim().toFloat()
        }
        if (EditTextUtil.setOnlyOnePoint(findViewById<EditText>(R.id.et_fenXiao))) {
            fenXiaoPrice = findViewById<EditText>(R.id.et_fenXiao).text.toString().trim().toFloat()
        }

        val siv_jifen = findViewById<ShowInfoView>(R.id.siv_jifen)
        if (siv_jifen.getRightImageView().isSelected) {
            val et_jifen_money = findViewById<EditText>(R.id.et_jifen_money).text.toString()
            // With the switch on, a blank minimum field rejects any share or fenXiao entry, not
            // only the sum check.
            if (TextUtils.isEmpty(et_jifen_money.trim())) {
                ToastUtils.show("请先输入最低支付金额")
                setFanLiNull(type)
                return
            }

            if (fenXiaoPrice + sharePrice > minimumPrice) {
                ToastUtils.showLong("分享和分销的金额总和需要小于最低现金支付金额")
                setFanLiNull(type)
            }

        } else {
            if (fenXiaoPrice + sharePrice > presentPrice) {
                ToastUtils.showLong("分享和分销的金额总和需要小于实际价格")
                setFanLiNull(type)
            }
        }
    }

    /**
     * Type 1 clears the share field, 2 clears the fenXiao field, and 3 clears both and also asks
     * for the amounts again; any other value does nothing.
     */
    private fun setFanLiNull(type: Int) {
        when (type) {
            1 -> {
                findViewById<EditText>(R.id.et_share).setText("")
                sharePrice = 0f
            }
            2 -> {
                findViewById<EditText>(R.id.et_fenXiao).setText("")
                fenXiaoPrice = 0f
            }
            3 -> {
                findViewById<EditText>(R.id.et_share).setText("")
                findViewById<EditText>(R.id.et_fenXiao).setText("")
                sharePrice = 0f
                fenXiaoPrice = 0f
                ToastUtils.showLong("请重新输入返利金额")
            }
        }
    }

    //初始化轮播图片
    private fun initBannerPic() {
        // Both picture grids use two columns, and each adapter is given the list it displays, so
        // mutating the list and then notifying is how the grid updates.
        val int = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rv_banner).layoutManager = int
        bannerAdapter =
            PicAdapter(this, bannerList, R.layout.adapter_add_goods_pic, R.layout.adapter_add_goods_img)
        bannerAdapter.isNeedSetHeight(false)
        findViewById<RecyclerView>(R.id.rv_banner).adapter = bannerAdapter
        bannerAdapter.addDelListener(object : ItemListener {
            override fun onListener(data: Any?, position: Int) {
                // The URL is removed by the same index only when the deleted entry is remote,
                // which relies on the remote entries occupying the first bannerUrls.size positions
                // of bannerList.
                if (bannerList[position].path.contains("http://") || bannerList[position].path.contains("https://")) {
                    bannerUrls.removeAt(position)
                }

            }
        })
        bannerAdapter.setItemCLickListener(object : ItemClickListener<Any> {
            override fun onItemClick(data: Any?, position: Int, view: View?) {
                SelectPicUtils.selPicMultiple(this@AddGoodsActivity, bannerList, object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>) {
                        // Any confirmed pick marks the banners for upload, even when the result
                        // holds only remote entries.
                        isUploadBannerPic = true
                        // Without remote URLs the pick replaces the list. Otherwise only the local
                        // entries after the remote prefix are dropped, and the local items from
                        // the result are appended. For example, 2 remote plus 1 old local, picked
                        // again as 2 remote plus 3 local, ends as 2 remote followed by the 3 new
                        // local items.
                        if (bannerUrls.size == 0) {
                            bannerList.clear()
                            bannerList.addAll(result)
                        } else {
                            bannerList.removeAll(bannerList.subList(bannerUrls.size, bannerList.size))
                            for (bean in result) {
                                if (!bean.path.contains("http://") && !bean.path.contains("https://")) {
                                    bannerList.add(bean)
                                }
                            }
                        }
                        bannerAdapter.notifyDataSetChanged()
                    }

                    override fun onCancel() {

                    }

                })
            }

        })
    }

    /**
     * Mirrors initBannerPic for the detail pictures, pairing detList with goodsDetPicUrls and the
     * isUploadDetPic flag.
     */
    private fun initDetPic() {
        val int = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rv_det).layoutManager = int
        detAdapter =
            PicAdapter(this, detList, R.layout.adapter_add_goods_pic, R.layout.adapter_add_goods_img)
        detAdapter.isNeedSetHeight(false)
        findViewById<RecyclerView>(R.id.rv_det).adapter = detAdapter
        detAdapter.addDelListener(object : ItemListener {
            override fun onListener(data: Any?, position: Int) {
                if (detList[position].path.contains("http://") || detList[position].path.contains("https://")) {
                    goodsDetPicUrls.removeAt(position)
                }
            }
        })
        detAdapter.setItemCLickListener(object : ItemClickListener<Any> {
            override fun onItemClick(data: Any?, position: Int, view: View?) {
                SelectPicUtils.selPicMultiple(this@AddGoodsActivity, detList, object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>) {
                        isUploadDetPic = true
                        // Here the branch depends on whether detList is empty rather than on the
                        // URL count. An empty list takes the result as is, and otherwise the part
                        // after the goodsDetPicUrls prefix is replaced with the new local picks.
                        if (detList.size == 0) {
                            detList.addAll(result)
                        } else {
                            detList.removeAll(detList.subList(goodsDetPicUrls.size, detList.size))
                            for (bean in result) {
                                if (!bean.path.contains("http://") && !bean.path.contains("https://")) {
                                    detList.add(bean)
                                }
                            }
                        }
                        detAdapter.notifyDataSetChanged()
                    }

                    override fun onCancel() {

                    }
                })
            }

        })
    }

    /**
     * Called only from the integral callback and only in edit mode.
     */
    private fun getGoodsDet() {
        if (null == presenter) return
        presenter.getGoodsDet(goodsId)
    }

    /**
     * Copies the loaded item into both the views and the state fields that save and uploadInfo
     * reuse. A shelfStatus of 2 maps to a selected visibility arrow, matching the "2"/"1" written
     * back in uploadInfo.
     */
    override fun getGoodsDet(bean: GoodsDetBean) {
        findViewById<EditText>(R.id.et_name).setText(bean.goodsInfo.goodsName)
        findViewById<EditText>(R.id.et_content).setText(bean.goodsInfo.detail)
        findViewById<TextView>(R.id.tv_type).setText(bean.goodsInfo.columnName)
        columnId = bean.goodsInfo.columnId.toString()
        findViewById<ShowInfoView>(R.id.siv_visible).getRightImageView().setSelected(bean.goodsInfo.shelfStatus == 2)
        //箭头是否旋转
        if (findViewById<ShowInfoView>(R.id.siv_visible).getRightImageView().isSelected) {
            findViewById<ShowInfoView>(R.id.siv_visible).getRightImageView().setRotation(180f)
        } else {
            findViewById<ShowInfoView>(R.id.siv_visible).getRightImageView().setRotation(0f)
        }
        findViewById<EditText>(R.id.et_kucun).setText(bean.goodsInfo.stock.toString())
        stock = bean.goodsInfo.stock
        findViewById<EditText>(R.id.et_now_price).setText(MoneyUtils.getTwoDecimal(bean.goodsInfo.actualPrice))
        presentPrice = bean.goodsInfo.actualPrice
        findViewById<EditText>(R.id.et_old_price).setText(MoneyUtils.getTwoDecimal(bean.goodsInfo.originalPrice))
        originalPrice = bean.goodsInfo.originalPrice
        findViewById<EditText>(R.id.et_yunfei).setText(MoneyUtils.getTwoDecimal(bean.goodsInfo.freight))
        freight = bean.goodsInfo.freight
        // The cover path and URL both take the remote address. isUploadCoverPic stays false, so
        // saving without a new pick sends this URL unchanged.
        ImageLoadUtils.loadImage(findViewById<ECornerImageView>(R.id.img_fengmian), bean.goodsInfo.coverPiic)
        coverPicUrl = bean.goodsInfo.coverPiic
        coverPicPath = bean.goodsInfo.coverPiic

        findViewById<EditText>(R.id.et_share).setText(bean.goodsInfo.sharePrice.toString())
        findViewById<EditText>(R.id.et_fenXiao).setText(bean.goodsInfo.distributionPrice.toString())

        // An isIntegral value of 1 selects the switch and shows the minimum field and the points
        // label, matching the "1"/"0" sent on save.
        if (bean.goodsInfo.isIntegral == 1) {
            findViewById<ShowInfoView>(R.id.siv_jifen).getRightImageView().setSelected(true)
            findViewById<ShowInfoView>(R.id.siv_jifen).getRightImageView().setRotation(180f)
            findViewById<EditText>(R.id.et_jifen_money).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_jifen_number).setVisibility(View.VISIBLE)
            findViewById<View>(R.id.view2).setVisibility(View.GONE)
            findViewById<EditText>(R.id.et_jifen_money).setText(bean.goodsInfo.minimumPrice.toString())
        } else {
            findViewById<View>(R.id.view2).setVisibility(View.VISIBLE)
            findViewById<EditText>(R.id.et_jifen_money).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_jifen_number).setVisibility(View.GONE)
            findViewById<ShowInfoView>(R.id.siv_jifen).getRightImageView().setRotation(0f)
        }
        if (!TextUtils.isEmpty(bean.goodsInfo.carousel)) {
            // Splits the comma-joined carousel into remote entries, adding each one to bannerList
            // and bannerUrls at the same index, so the remote-first layout holds from the start.
            val size = bean.goodsInfo.carousel.split(",")
            bannerList.clear()
            for (i in 0 until size.size) {
                val localMedia = LocalMedia()
                localMedia.path = size[i]
                bannerList.add(localMedia)
                bannerUrls.add(size[i])
            }
            bannerAdapter.notifyDataSetChanged()
        }
        if (!TextUtils.isEmpty(bean.goodsInfo.detailPic)) {
            val size = bean.goodsInfo.detailPic.split(",")
            detList.clear()
            for (i in 0 until size.size) {
                val localMedia = LocalMedia()
                localMedia.path = size[i]
                detList.add(localMedia)
                goodsDetPicUrls.add(size[i])
            }
            detAdapter.notifyDataSetChanged()
        }
        // The purchase price is shown only when it is positive and the current user has
        // isWholesaler equal to 1.
        if (bean.goodsInfo.purchasePrice > 0) {
            val user = UserInfoUtils.getUser()
            if (user.isWholesaler == 1) {
                findViewById<EditText>(R.id.et_caigou).setText(bean.goodsInfo.purchasePrice.toString())
            }
        }
        findViewById<EditText>(R.id.et_sell).setText(bean.goodsInfo.totalSell.toString())

    }

    /**
     * Called after a successful submit. It posts the refresh event for the merchant goods list and
     * then closes the screen.
     */
    override fun addGoodsInfo() {
        EventBusUtils.sendEvent(EventBean<Any>("refresh_merchant_goods_list"))
        finish()
    }

    /**
     * Replaces the type list, and opens the dialog only if a tap arrived before the data did.
     */
    override fun getGoodsType(list: List<GoodsSortBean>) {
        classifyList.clear()
        classifyList.addAll(list)
        if (isShowDialog)
            showClassifyDialog()
    }

    /**
     * Stores the settings and, in edit mode, starts the detail load. This ordering is how
     * integralBean is guaranteed to be present before prices from the details are shown.
     */
    override fun getIntegral(list: IntegralBean) {
        integralBean = list
        if (goodsId > 0) {
            getGoodsDet()
        }
    }

    override fun createModel(): AddGoodsModel {
        return AddGoodsModel()
    }

    override fun createView(): AddGoodsView {
        return this
    }

    override fun createPresenter(): AddGoodsPresenter {
        return AddGoodsPresenter()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_type -> {
                // Types already loaded open the dialog at once; otherwise it marks a pending open
                // and fetches them.
                if (classifyList.size > 0) {
                    showClassifyDialog()
                } else {
                    isShowDialog = true
                    getGoodsTypeData()
                }
            }
            R.id.img_fengmian -> {
                SelectPicUtils.selPicSingle(this, object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>) {
                        // Only the first result of the single pick is used. The path comes from
                        // androidQToPath on API 29 and above, otherwise from compressPath when
                        // set, falling back to path.
                        isUploadCoverPic = true
                        val media = result[0]
                        coverPicPath =
                            if (Build.VERSION.SDK_INT >= 29)
                                media.androidQToPath
                            else if (TextUtils.isEmpty(media.compressPath))
                                media.path
                            else
                                media.compressPath
                        ImageLoadUtils.loadAvatarBig(
                            findViewById<ECornerImageView>(R.id.img_fengmian),
                            coverPicPath
                        )
                    }

                    override fun onCancel() {

                    }

                })
            }
            R.id.img_right -> {
                findViewById<ShowInfoView>(R.id.siv_visible).getRightImageView()
                    .setSelected(!findViewById<ShowInfoView>(R.id.siv_visible).getRightImageView().isSelected)
                //箭头是否旋转
                if (findViewById<ShowInfoView>(R.id.siv_visible).getRightImageView().isSelected) {
                    findViewById<ShowInfoView>(R.id.siv_visible).getRightImageView().setRotation(180f)
                } else {
                    findViewById<ShowInfoView>(R.id.siv_visible).getRightImageView().setRotation(0f)
                }
            }
            // While integral settings are missing, the tap only retries the request and the switch
            // does not change.
            R.id.siv_jifen -> {
                if (null == integralBean) {
                    ToastUtils.show("获取数据失败，请稍后再试")
                    getIntegral()
                    return
                }
                // Toggling the switch shows the minimum field and points label and hides view2
                // when turned on, and reverses all of this when turned off. The entered minimum is
                // kept in either state.
                findViewById<ShowInfoView>(R.id.siv_jifen).getRightImageView()
                    .setSelected(!findViewById<ShowInfoView>(R.id.siv_jifen).getRightImageView().isSelected)
                //箭头是否旋转
                if (findViewById<ShowInfoView>(R.id.siv_jifen).getRightImageView().isSelected) {
                    findViewById<ShowInfoView>(R.id.siv_jifen).getRightImageView().setRotation(180f)
                    findViewById<EditText>(R.id.et_jifen_money).setVisibility(View.VISIBLE)
                    findViewById<TextView>(R.id.tv_jifen_number).setVisibility(View.VISIBLE)
                    findViewById<View>(R.id.view2).setVisibility(View.GONE)
                } else {
                    findViewById<View>(R.id.view2).setVisibility(View.VISIBLE)
                    findViewById<EditText>(R.id.et_jifen_money).setVisibility(View.GONE)
                    findViewById<TextView>(R.id.tv_jifen_number).setVisibility(View.GONE)
                    findViewById<ShowInfoView>(R.id.siv_jifen).getRightImageView().setRotation(0f)
                }
            }

        }
    }

    /**
     * Shows the columnName values in classifyList order; the picked position indexes straight back
     * into classifyList to get the id.
     */
    private fun showClassifyDialog() {
        val list = mutableListOf<String>()
        for (bean in classifyList) {
            list.add(bean.columnName)
        }
        PopWindowUtils.selectSexPop(this, list, "请选择商品类型", object :ItemClickListener<Any>{
            override fun onItemClick(data: Any?, position: Int, view: View?) {
                findViewById<TextView>(R.id.tv_type).setText(data.toString())
                columnId = classifyList[position].id.toString()
            }

        })
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast. It parses
     * stock, actual price, minimum (only when the switch is on), sold count, purchase price (only
     * when filled), original price and freight into the state fields. It then requires a cover,
     * content and at least one picture in each list.
     */
    private fun save() {
        if (TextUtils.isEmpty(goodsName)) {
            ToastUtils.show("请输入商品名称")
            return
        }
        if (TextUtils.isEmpty(columnId)) {
            ToastUtils.show("请选择商品类型")
            return
        }
        val et_kucun = findViewById<EditText>(R.id.et_kucun).text.toString()
        if (TextUtils.isEmpty(et_kucun.trim())) {
            ToastUtils.show("请输入库存")
            return
        }
        stock = findViewById<EditText>(R.id.et_kucun).text.toString().toInt()

        val et_now_price = findViewById<EditText>(R.id.et_now_price).text.toString()
        if (TextUtils.isEmpty(et_now_price.trim())) {
            ToastUtils.show("请输入实际价格")
            return
        }
        if (!ZhengZeUtils.isPrice(findViewById<EditText>(R.id.et_now_price).text.toString().trim())) {
            ToastUtils.show("请输入正确的实际价格")
            return
        }
        presentPrice = findViewById<EditText>(R.id.et_now_price).text.toString().toFloat()

        //是否设置最低现金支付
        if (findViewById<ShowInfoView>(R.id.siv_jifen).getRightImageView().isSelected) {
            val et_jifen_money = findViewById<EditText>(R.id.et_jifen_money).text.toString()
            if (TextUtils.isEmpty(et_jifen_money.trim())) {
                ToastUtils.show("请输入最低现金支付金额")
                return
            }
            if (!ZhengZeUtils.isPrice(findViewById<EditText>(R.id.et_jifen_money).text.toString().trim())) {
                ToastUtils.show("请输入正确的金额")
                return
            }
            // With the switch off, minimumPrice is not re-read, and whatever value it already
            // holds is still sent by uploadInfo.
            minimumPrice = findViewById<EditText>(R.id.et_jifen_money).text.toString().trim().toFloat()
        }

        val et_sell = findViewById<EditText>(R.id.et_sell).text.toString()
        // A blank sold count becomes -1 so that uploadInfo omits it.
        totalSell = if (TextUtils.isEmpty(et_sell.trim())) {
            -1
        } else {
            findViewById<EditText>(R.id.et_sell).text.toString().toInt()
        }
        val et_caigou = findViewById<EditText>(R.id.et_caigou).text.toString()
        if (!TextUtils.isEmpty(et_caigou.trim())) {
            if (!ZhengZeUtils.isPrice(findViewById<EditText>(R.id.et_caigou).text.toString().trim())) {
                ToastUtils.show("请输入正确的集采价")
                return
            }
            purchasePrice = findViewById<EditText>(R.id.et_caigou).text.toString().trim().toFloat()
        }

        val et_old_price = findViewById<EditText>(R.id.et_old_price).text.toString()
        if (TextUtils.isEmpty(et_old_price.trim())) {
            ToastUtils.show("请输入原价")
            return
        }
        if (!ZhengZeUtils.isPrice(findViewById<EditText>(R.id.et_old_price).text.toString().trim())) {
            ToastUtils.show("请输入正确的原价")
            return
        }
        originalPrice = findViewById<EditText>(R.id.et_old_price).text.toString().toFloat()
        val yunfei = findViewById<EditText>(R.id.et_yunfei).text.toString()
        if (TextUtils.isEmpty(yunfei.trim())) {
            ToastUtils.show("请输入运费")
            return
        }
        if (!ZhengZeUtils.isPrice(findViewById<EditText>(R.id.et_yunfei).text.toString().trim())) {
            ToastUtils.show("请输入正确的运费")
            return
        }
        freight = findViewById<EditText>(R.id.et_yunfei).text.toString().toFloat()
        if (TextUtils.isEmpty(coverPicPath)) {
            ToastUtils.show("请选择商品封面图")
            return
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入商品详情描述")
            return
        }
        if (bannerList.size == 0) {
            ToastUtils.show("请选择商品轮播图")
            return
        }
        if (detList.size == 0) {
            ToastUtils.show("请选择商品详情图")
            return
        }
        // The save button is disabled before the first upload, and only the upload failure path
        // turns it back on here.
        showLoading("图片上传中")
        getTitleRightText().setEnabled(false)
        uploadPic(0)
    }

    /**
     * Runs a three-stage chain: 0 uploads the cover, 1 the banners, and 2 the details. A stage
     * whose flag is false moves straight to the next one. Otherwise it gathers the local paths,
     * uploads them, and advances from onFinish, and stage 2 ends in uploadInfo. For example, a new
     * cover with untouched pictures uploads one file and then submits.
     */
    private fun uploadPic(type: Int) {
        val urls = mutableListOf<String>()
        when (type) {
            0 -> {
                if (!isUploadCoverPic) {
                    uploadPic(1)
                    return
                }
                urls.add(coverPicPath)
            }
            1 -> {
                if (!isUploadBannerPic) {
                    uploadPic(2)
                    return
                }
                // The URL list is rebuilt so that remote entries keep their list order and newly
                // uploaded URLs are appended after them. For example, remote A, local b and remote
                // C become A, C, then b's uploaded URL.
                bannerUrls.clear()
                for (bean in bannerList) {
                    if (bean.path.contains("http://") || bean.path.contains("https://")) {
                        bannerUrls.add(bean.path)
                    } else {
                        // Local files use the same path choice as the cover pick: androidQToPath
                        // on API 29 and above, else compressPath when set, else path.
                        val path = if (Build.VERSION.SDK_INT >= 29) bean.androidQToPath else if (TextUtils.isEmpty(
                                bean.compressPath
                            )
                        ) bean.path else bean.compressPath
                        urls.add(path)
                    }
                }
            }
            2 -> {
                if (!isUploadDetPic) {
                    dismissLoading()
                    uploadInfo()
                    return
                }
                goodsDetPicUrls.clear()
                for (bean in detList) {
                    if (bean.path.contains("http://") || bean.path.contains("https://")) {
                        goodsDetPicUrls.add(bean.path)
                    } else {
                        val path = if (Build.VERSION.SDK_INT >= 29) bean.androidQToPath else if (TextUtils.isEmpty(
                                bean.compressPath
                            )
                        ) bean.path else bean.compressPath
                        urls.add(path)
                    }
                }
            }
        }
        OSSUtil(this).uploadMulti(urls, object : OSSUtil.OSSUploadCallBack() {
            override fun onFinish(urls: ArrayList<String>?) {
                super.onFinish(urls)
                when (type) {
                    0 -> {
                        // Only the first returned URL is used for the cover, since stage 0 uploads
                        // a single path.
                        coverPicUrl = urls!![0]
                        uploadPic(1)
                    }
                    1 -> {
                        bannerUrls.addAll(urls!!)
                        uploadPic(2)
                    }
                    2 -> {
                        goodsDetPicUrls.addAll(urls!!)
                        dismissLoading()
                        uploadInfo()

                    }
                }

            }

            // A failure stops the chain, with no later stage and no submit, and re-enables save.
            // URLs stored by earlier stages remain in the fields.
            override fun onFail(message: String?) {
                super.onFail(message)
                dismissLoading()
                getTitleRightText().setEnabled(true)
                ToastUtils.show("图片上传失败")
            }

        })
    }

    /**
     * Builds the request as a map of strings. "id" is included only when editing and "totalSell"
     * only when not -1, and the two switches become "2"/"1" and "1"/"0".
     */
    private fun uploadInfo() {
        val map = HashMap<String, String>()
        if (goodsId > 0) {
            map["id"] = goodsId.toString()
        }
        map["goodsName"] = goodsName
        map["columnId"] = columnId
        map["storeId"] = shopId.toString()
        map["shelfStatus"] = if (findViewById<ShowInfoView>(R.id.siv_visible).getRightImageView().isSelected) "2" else "1"
        map["coverPiic"] = coverPicUrl
        // A Kotlin list prints as "[a, b]", so dropping the first and last characters and removing
        // spaces gives "a,b". This is the same comma-joined form that getGoodsDet splits.
        map["carousel"] = bannerUrls.toString().substring(1, bannerUrls.toString().length - 1).replace(" ", "")
        map["detailPic"] =
            goodsDetPicUrls.toString().substring(1, goodsDetPicUrls.toString().length - 1).replace(" ", "")
        map["detail"] = content
        map["freight"] = freight.toString()
        map["actualPrice"] = presentPrice.toString()
        map["originalPrice"] = originalPrice.toString()
        map["stock"] = stock.toString()
        if (totalSell >-1){
            map["totalSell"] = totalSell.toString()
        }
        map["isIntegral"] = if (findViewById<ShowInfoView>(R.id.siv_jifen).getRightImageView().isSelected) "1" else "0"
        map["minimumPrice"] = minimumPrice.toString()
        map["purchasePrice"] = purchasePrice.toString()
        map["sharePrice"] = sharePrice.toString()
        map["distributionPrice"] = fenXiaoPrice.toString()
        if (null == presenter) return
        // The title right text view is handed to the presenter along with the request body.
        presenter.addGoodsInfo(this, Api.getRequestBody(map), getTitleRightText())
    }
}
