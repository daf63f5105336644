/*
 * Runs a shop-settings screen that loads the shop's current details, lets the user edit them,
 * uploads any newly picked images, and submits the whole form. The presenter returns existing data
 * through getShopInfo(bean), which fills the views and fields. Text watchers, pickers and the
 * visibility toggle then keep the private fields current. Saving runs a fixed chain: save()
 * validates the fields, uploadPic(0) handles the avatar, uploadPic(1) handles the banners, and
 * uploadInfo() submits the form. The presenter calls addShopInfo() when it finishes. bannerList
 * and bannerUrls are shared by the adapter callbacks and the upload step, and remote URLs always
 * sit at the front of bannerList.
 */
package com.prirovio.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.pelvatix.utils.AddrUtils
import com.pelvatix.utils.OSSUtil
import com.pelvatix.utils.PopWindowUtils
import com.common.interfaces.ItemClickListener
import com.common.mvp.base.BaseMvpActivity
import com.common.net.Api
import com.common.utils.EditTextUtil
import com.common.utils.ImageLoadUtils
import com.common.utils.SelectPicUtils
import com.common.utils.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.prirovio.R
import com.prirovio.adapter.PicAdapter
import com.prirovio.bean.ShopManagerBean
import com.prirovio.mvp.model.ShopManagerModel
import com.prirovio.mvp.presenter.ShopManagerPresenter
import com.prirovio.mvp.view.ShopManagerView

import kotlinx.android.synthetic.main.activity_shop_manater.*

class ShopManagerActivity : BaseMvpActivity<ShopManagerModel, ShopManagerView, ShopManagerPresenter>(),
        ShopManagerView, View.OnClickListener {
    // Read from the "shopId" extra that startActivity puts in the intent; it is 0 when the extra
    // is absent, and it is sent as "id" on save.
    private var shopId = 0
    private lateinit var addrUtils: AddrUtils
    val bannerList = mutableListOf<LocalMedia>()
    lateinit var bannerAdapter: PicAdapter
    // Set only after a new avatar is picked; while false, the avatar upload is skipped and the
    // server's avatar URL is resubmitted.
    private var isUploadShopHeader = false
    // Set after any banner pick; while false, saving resubmits bannerUrls exactly as loaded.
    var isUploadBannerPic = false
    // Holds the remote URL for each leading remote entry of bannerList, index for index;
    // uploadPic(1) rebuilds it before sending.
    var bannerUrls = mutableListOf<String>()
    override fun getLayoutId(): Int {
        return R.layout.activity_shop_manater
    }

    override fun initView() {
        // The lateinit addrUtils must be created here, before setClick lets tv_addr reach it.
        shopId = intent.getIntExtra("shopId", 0)
        addrUtils = AddrUtils(this)

        setBackTitle("店铺管理")
        setRightText("保存") { View ->
            save()
        }
        initDetPic()
        setClick()
        initEditText()
        getShopInfo()
    }

    private fun setClick() {
        img_fengmian.setOnClickListener(this)
        siv_visible.rightImageView.setOnClickListener(this)
        tv_addr.setOnClickListener(this)
        btn_start_time.setOnClickListener(this)
        btn_end_time.setOnClickListener(this)
    }

    private var shopName = ""
    private var area = ""
    private var addrDet = ""
    private var phone = ""
    private var shopIntroduce = ""
    private var startTime = ""
    private var endTime = ""
    private var shopHeaderPath = ""
    private var shopHeaderUrl = ""
    private var scale: Float = 0f
    // Each watcher copies its text into the matching field, so save() checks those fields rather
    // than reading the views.
    private fun initEditText() {
        EditTextUtil.etAddLengthWatcher(et_name, 200) { p1, p2 -> shopName = p1.toString() }
        EditTextUtil.etAddLengthWatcher(et_addr_det, 200) { p1, p2 -> addrDet = p1.toString() }
        EditTextUtil.etAddLengthWatcher(et_phone, 11) { p1, p2 -> phone = p1.toString() }
        EditTextUtil.etAddLengthWatcher(et_shop_content, 200, tv_text_number) { p1, p2 -> shopIntroduce = p1.toString() }
        EditTextUtil.etAddWatcher(et_scale)
        { p1, p2 ->
            scale = 0f
            // The text is parsed only when setOnlyOnePoint returns true; a value such as 1.5 shows
            // a toast and clears the field.
            if (EditTextUtil.setOnlyOnePoint(et_scale)) {
                scale = et_scale.text.toString().trim().toFloat()
                if (scale > 1) {
                    ToastUtils.show("平台佣金比例不能大于1")
                    et_scale.setText("")
                }
            }
        }
    }

    private fun initDetPic() {
        val layoutManager = GridLayoutManager(this, 2)
        rv_banner.layoutManager = layoutManager
        bannerAdapter = PicAdapter(this,
                bannerList, R.layout.adapter_add_goods_pic, R.layout.adapter_add_goods_img)
        bannerAdapter.isNeedSetHeight(false)
        rv_banner.adapter = bannerAdapter

        // Remote images are kept at the front of bannerList, in step with bannerUrls
        bannerAdapter.addDelListener { p1, p2 ->
            if (!bannerList[p2].path!!.contains("http://") && !bannerList[p2].path!!.contains("https://")) {
            } else {
                // A remote entry at position p2 has its URL at the same index in bannerUrls,
                // because remote entries fill the front of bannerList. Local entries need nothing
                // removed.
                bannerUrls.removeAt(p2)
            }
        }

        bannerAdapter.setItemCLickListener(object : ItemClickListener<Any> {
            override fun onItemClick(data: Any, pos: Int, view: View) {
                SelectPicUtils.selPicMultiple(this@ShopManagerActivity, bannerList, object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>) {
                        isUploadBannerPic = true
                        // With no remote images, the pick replaces the whole list. Otherwise the
                        // local entries after the remote prefix are dropped and only the non-URL
                        // picks are appended. For example, with bannerUrls of size 2 and a list of
                        // [u1, u2, l1], l1 is removed and the new local picks follow u2.
                        if (bannerUrls.size == 0) {
                            bannerList.clear()
                            bannerList.addAll(result)
                        } else {
                            bannerList.removeAll(bannerList.subList(bannerUrls.size, bannerList.size))
                            for (media in result) {
                                if (!media.path!!.contains("http://") && !media.path!!.contains("https://")) {
                                    bannerList.add(media)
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

    private fun getShopInfo() {
        // The request body is built from an empty map; the reply arrives through
        // getShopInfo(bean).
        if (null == presenter) return
        val params = HashMap<String, String>()
        presenter.getShopInfo(Api.getRequestBody(params))
    }

    override fun addShopInfo() {
        finish()
    }

    override fun getShopInfo(bean: ShopManagerBean) {
        // Status 2 shows as selected with the image rotated 180 degrees; uploadInfo maps selection
        // back to "2" or "1".
        siv_visible.rightImageView.isSelected = bean.shopStatus == 2
        if (siv_visible.rightImageView.isSelected) {
            siv_visible.rightImageView.rotation = 180f
        } else {
            siv_visible.rightImageView.rotation = 0f
        }
        et_name.setText(bean.nickname)

        tv_addr.text = bean.area
        area = bean.area
        et_addr_det.setText(bean.addressDetail)
        et_phone.setText(bean.phone)
        if (!TextUtils.isEmpty(bean.businessHoursStart)) {
            startTime = bean.businessHoursStart
            btn_start_time.text = bean.businessHoursStart
            btn_start_time.hint = ""
        }
        if (!TextUtils.isEmpty(bean.businessHoursEnd)) {
            endTime = bean.businessHoursEnd
            btn_end_time.text = bean.businessHoursEnd
            btn_end_time.hint = ""
        }

        ImageLoadUtils.loadImage(img_fengmian, bean.avatar)
        shopHeaderUrl = bean.avatar
        // Using the remote avatar as the path lets save() pass its avatar check without a new
        // pick, and shopHeaderUrl is what gets submitted unless an upload replaces it.
        shopHeaderPath = bean.avatar
        if (!TextUtils.isEmpty(bean.carousel)) {
            // The carousel is a comma-separated URL string. Each URL becomes a LocalMedia whose
            // path is that URL and is also added to bannerUrls, which forms the remote prefix the
            // other banner code relies on.
            val split = bean.carousel.split(",")
            bannerList.clear()
            for (i in split.indices) {
                val localMedia = LocalMedia()
                localMedia.path = split[i]
                bannerList.add(localMedia)
                bannerUrls.add(split[i])
            }
            bannerAdapter.notifyDataSetChanged()
        }
        et_shop_content.setText(bean.signature)
        et_scale.setText(bean.platformScale.toString())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_fengmian -> {
                SelectPicUtils.selPicSingle(this, object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: MutableList<LocalMedia>) {
                        isUploadShopHeader = true
                        val source = result[0]
                        // On API 29 and above androidQToPath is used; older versions prefer
                        // compressPath and fall back to path when it is empty. The same choice is
                        // repeated for banners in uploadPic.
                        shopHeaderPath = if (Build.VERSION.SDK_INT >= 29) {
                            source.androidQToPath
                        } else {
                            if (TextUtils.isEmpty(source.compressPath)) source.path
                            else source.compressPath
                        }
                        ImageLoadUtils.loadAvatarBig(img_fengmian, shopHeaderPath)
                    }

                    override fun onCancel() {

                    }
                })
            }
            R.id.img_right -> {
                // The toggle only changes the view state; the selected flag is read again when the
                // form is submitted.
                siv_visible.rightImageView.isSelected = !siv_visible.rightImageView.isSelected
                if (siv_visible.rightImageView.isSelected) {
                    siv_visible.rightImageView.rotation = 180f
                } else {
                    siv_visible.rightImageView.rotation = 0f
                }
            }
            R.id.tv_addr -> {
                // The listener is registered on every click before the picker is shown, and the
                // chosen area text drives both the field and the label.
                addrUtils.addAreaListener { p1, p2 ->
                    area = p1.toString()
                    tv_addr.text = area
                }
                addrUtils.show(this)
            }
            R.id.btn_start_time -> {
                PopWindowUtils.selectTimePop(this, object : ItemClickListener<Any> {
                    override fun onItemClick(data: Any, pos: Int, view: View) {
                        startTime = data.toString()
                        btn_start_time.text = startTime
                        btn_start_time.hint = ""
                    }
                })
            }
            R.id.btn_end_time -> {
                PopWindowUtils.selectTimePop(this, object : ItemClickListener<Any> {
                    override fun onItemClick(data: Any, pos: Int, view: View) {
                        endTime = data.toString()
                        btn_end_time.text = endTime
                        btn_end_time.hint = ""
                    }
                })
            }
        }
    }

    private fun save() {
        // The checks run in a fixed order. The first empty value shows its toast and returns, so
        // nothing is uploaded until every field is present and at least one banner exists.
        if (TextUtils.isEmpty(shopName)) {
            ToastUtils.show("请输入门店名称")
            return
        }
        if (TextUtils.isEmpty(area)) {
            ToastUtils.show("请选择店铺地区")
            return
        }
        if (TextUtils.isEmpty(addrDet)) {
            ToastUtils.show("请输入店铺地址")
            return
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入店铺电话")
            return
        }
        if (TextUtils.isEmpty(shopIntroduce)) {
            ToastUtils.show("请输入店铺介绍")
            return
        }
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.show("请选择开店时间")
            return
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.show("请选择打烊时间")
            return
        }
        if (TextUtils.isEmpty(shopHeaderPath)) {
            ToastUtils.show("请选择店铺头像")
            return
        }
        if (bannerList.size == 0) {
            ToastUtils.show("请选择店铺轮播图")
            return
        }

        showLoading("图片上传中")
        // The save button stays disabled while uploading; the failure callback re-enables it, and
        // on the success path the button is handed to the presenter.
        titleRightText.isEnabled = false
        uploadPic(0)
    }

    // type 0 uploads the shop avatar, type 1 the banner images
    private fun uploadPic(type: Int) {
        val uploadList = mutableListOf<String>()
        when (type) {
            0 -> {
                // No new avatar skips straight to the banner step, so the loaded shopHeaderUrl is
                // kept.
                if (!isUploadShopHeader) {
                    uploadPic(1)
                    return
                }
                uploadList.add(shopHeaderPath)
            }
            1 -> {
                if (!isUploadBannerPic) {
                    dismissLoading()
                    uploadInfo()
                    return
                }
                // bannerUrls is rebuilt in list order: remote paths are kept and local files are
                // queued. For example, [u1, l1, l2] leaves bannerUrls as [u1] with two files to
                // upload, and onFinish appends the new URLs after u1.
                bannerUrls.clear()
                for (it in bannerList) {
                    if (it.path.contains("http://") || it.path.contains("https://")) {
                        bannerUrls.add(it.path)
                        continue
                    }
                    val path = if (Build.VERSION.SDK_INT >= 29) {
                        it.androidQToPath
                    } else {
                        if (TextUtils.isEmpty(it.compressPath)) it.path
                        else it.compressPath
                    }
                    uploadList.add(path)
                }
            }
        }
        val ossUtil = OSSUtil(this)
        ossUtil.uploadMulti(uploadList, object : OSSUtil.OSSUploadCallBack() {
            override fun onFinish(urls: ArrayList<String>) {
                super.onFinish(urls)
                when (type) {
                    0 -> {
                        // Type 0 uploads exactly one file, so the first returned URL is the new
                        // avatar, and the chain then continues to the banners.
                        shopHeaderUrl = urls[0]
                        uploadPic(1)
                    }
                    1 -> {
                        bannerUrls.addAll(urls)
                        dismissLoading()
                        uploadInfo()
                    }
                }
            }

            // A failure at either step ends the chain before uploadInfo, so no form is sent, and
            // the user can press save again.
            override fun onFail(message: String) {
                super.onFail(message)
                dismissLoading()
                titleRightText.isEnabled = true
                ToastUtils.show("图片上传失败")
            }
        })
    }

    private fun uploadInfo() {
        val params = mutableMapOf<String, String>()
        params["id"] = shopId.toString()
        params["nickname"] = shopName
        params["avatar"] = shopHeaderUrl
        params["area"] = area
        params["addressDetail"] = addrDet
        params["phone"] = phone
        params["businessHoursStart"] = startTime
        params["businessHoursEnd"] = endTime
        params["signature"] = shopIntroduce
        // "[a, b]" -> "a,b"
        val replace = bannerUrls.toString().substring(1, bannerUrls.toString().length - 1)
        params["carousel"] = replace.replace(" ", "")
        // The ratio is sent as a float string such as "0.5", or "0.0" when the field was empty or
        // rejected.
        params["platformScale"] = scale.toString()
        // The toggle as getShopInfo read it: selected is shopStatus 2, open.
        params["shopStatus"] = if (siv_visible.rightImageView.isSelected) "2" else "1"
        // Without a presenter the method returns before any request is made.
        if (null == presenter) return
        presenter.addShopInfo(this, Api.getRequestBody(params), titleRightText)
    }

    companion object {
        /**
         * This is the entry point that supplies the shop id that initView reads.
         */
        fun startActivity(context: Context, shopId: Int) {
            val intent = Intent(context, ShopManagerActivity::class.java)
            intent.putExtra("shopId", shopId)
            context.startActivity(intent)
        }
    }

    override fun createModel(): ShopManagerModel {
        return ShopManagerModel()
    }

    override fun createView(): ShopManagerView {
        // The activity itself implements ShopManagerView, so it is returned as the view the
        // presenter calls back into.
        return this
    }

    override fun createPresenter(): ShopManagerPresenter {
        return ShopManagerPresenter()
    }

    override fun isActionBar(): Boolean {
        return true
    }
}
