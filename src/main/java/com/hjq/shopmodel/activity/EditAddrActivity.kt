/*
 * Lets the user create a new shipping address, or edit one passed in the launching intent, and
 * submits it through the presenter. initView reads the optional AddrBean and copies its values
 * into the private string fields and the widgets. It then installs the save action, the click
 * handlers and the text watchers. From then on, the watchers, the area picker callback and the tag
 * and default buttons keep those fields current. Saving checks the fields in order, builds a
 * string map and hands it to the presenter as a request body; the addAddr callback then closes the
 * page.
 */
package com.hjq.shopmodel.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.pelvatix.utils.AddrUtils
import com.common.bean.AddrBean
import com.common.interfaces.ItemListener
import com.common.mvp.base.BaseMvpActivity
import com.common.net.Api
import com.common.utils.EditTextUtil
import com.common.utils.ToastUtils
import com.hjq.shopmodel.R
import com.hjq.shopmodel.mvp.model.EditAddrModel
import com.hjq.shopmodel.mvp.presenter.EditAddrPresenter
import com.hjq.shopmodel.mvp.view.EditAddrView
import kotlinx.android.synthetic.main.activity_edit_addr.*

/**
 * 编辑地址页面
 */
class EditAddrActivity : BaseMvpActivity<EditAddrModel, EditAddrView, EditAddrPresenter>(), EditAddrView, View.OnClickListener {

    // Null when adding a new address; when it is non-null, its id is added to the save map.
    private var addrBean: AddrBean? = null
    private lateinit var addrUtils: AddrUtils
    // Sent as "isDefault": 1 while img_sel is selected, otherwise 0; it starts at 0 for a new
    // address.
    private var isDefalut: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_edit_addr
    }

    override fun initView() {
        addrUtils = AddrUtils(this)

        // startActivity below puts the bean under the same "data" key; a null bean there gives
        // null here and selects add mode.
        this.addrBean = intent.getSerializableExtra("data") as AddrBean?
        if (this.addrBean != null) {
            // The backing fields are set directly, so the save checks see the bean's values
            // without relying on the text watchers, which are attached later in initEditText.
            area = addrBean!!.getArea()
            shopAddr = addrBean!!.getShippingAddress()
            houseNumber = addrBean!!.getDetailAddress()
            tag = this.addrBean!!.getTag().toString()
            nickname = addrBean!!.getUserName()
            phone = addrBean!!.getPhone()

            et_nickname.setText(addrBean!!.getUserName())
            et_phone.setText(addrBean!!.getPhone())
            tv_addr.text = area
            et_shop_addr.setText(shopAddr)
            et_house_number.setText(houseNumber)
            // Only the button whose label equals the stored tag starts selected; any other tag
            // leaves all three unselected.
            when (addrBean!!.getTag()) {
                "家" -> btn_house.setSelected(true)
                "学校" -> btn_school.setSelected(true)
                "公司" -> btn_company.setSelected(true)
            }
            // The selected state and the 180° rotation mirror isDefault == 1, matching the toggle
            // in onClick.
            img_sel.setSelected(if (addrBean!!.getIsDefault() == 1) true else false)
            if (img_sel.isSelected()) {
                img_sel.rotation = 180f
            }
            isDefalut = addrBean!!.getIsDefault()
            setBackTitle("编辑地址")
        } else {
            setBackTitle("新增地址")
        }

        // Checks run in order and stop at the first failure with a toast; for example, phone
        // "21234567890" fails the format check, so area is never examined.
        setRightText("保存", View.OnClickListener {
            if (TextUtils.isEmpty(nickname)) {
                ToastUtils.show("请输入收货人姓名")
                return@OnClickListener
            }
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show("请输入手机号")
                return@OnClickListener
            }

            // An empty phone has already returned above, so substring(0, 1) always has a character
            // here; only an 11-character value beginning with "1" passes.
            if (phone.substring(0, 1) != "1" || phone.length != 11) {
                ToastUtils.show("手机号格式不正确")
                return@OnClickListener
            }
            if (TextUtils.isEmpty(area)) {
                ToastUtils.show("请选择地区")
                return@OnClickListener
            }
            if (TextUtils.isEmpty(shopAddr)) {
                ToastUtils.show("请输入收货地址")
                return@OnClickListener
            }
            if (TextUtils.isEmpty(houseNumber)) {
                ToastUtils.show("请输入楼层门牌")
                return@OnClickListener
            }

            // Every value is sent as a string, including isDefault ("0" or "1") and id.
            var map: MutableMap<String, String> = HashMap()
            map.put("userName", nickname)
            map.put("phone", phone)
            map.put("area", area)
            map.put("shippingAddress", shopAddr)
            map.put("detailAddress", houseNumber)
            map.put("tag", tag)
            map.put("isDefault", isDefalut.toString())
            if (addrBean != null) map.put("id", addrBean!!.getId().toString())
            presenter?.addAddr(this, Api.getRequestBody(map))
        })
        setClick()
        initEditText()
    }

    // Form state read by the save action; property initializers run at construction, so these are
    // "" before initView assigns them.
    private var nickname: String = ""
    private var phone: String = ""
    private var area: String = ""
    private var tag: String = ""
    private var shopAddr: String = ""
    private var houseNumber: String = ""
    private fun setClick() {
        tv_addr.setOnClickListener(this)
        btn_house.setOnClickListener(this)
        btn_school.setOnClickListener(this)
        btn_company.setOnClickListener(this)
        img_sel.setOnClickListener(this)
    }

    private fun initEditText() {
        // Limits are 10, 11, 250 and 50 characters; each watcher copies the text into its field,
        // which is how typed input reaches the save map.
        EditTextUtil.etAddLengthWatcher(et_nickname, 10, ItemListener { any, position -> nickname = any.toString() })
        EditTextUtil.etAddLengthWatcher(et_phone, 11, ItemListener { any, position -> phone = any.toString() })
        EditTextUtil.etAddLengthWatcher(et_shop_addr, 250, ItemListener { any, position -> shopAddr = any.toString() })
        EditTextUtil.etAddLengthWatcher(et_house_number, 50, ItemListener { any, position -> houseNumber = any.toString() })
    }

    // View callback that closes the page.
    override fun addAddr() {
        finish()
    }

    override fun createModel(): EditAddrModel? {
        return EditAddrModel()
    }

    override fun createView(): EditAddrView? {
        return this
    }

    override fun createPresenter(): EditAddrPresenter? {
        return EditAddrPresenter()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_addr -> {
                // The listener is registered again on each tap before the picker is shown; all
                // whitespace is stripped, so "A B C" becomes "ABC".
                addrUtils.addAreaListener(ItemListener { any, position ->
                    area = any.toString().replace("\\s".toRegex(), "")
                    tv_addr.setText(area)
                })
                addrUtils.show(this)
            }
            // The three tag buttons act as a single choice: each one sets tag and selects only
            // itself.
            R.id.btn_house -> {
                tag = "家"
                btn_house.isSelected = true
                btn_school.isSelected = false
                btn_company.isSelected = false
            }
            R.id.btn_school -> {
                tag = "学校"
                btn_house.isSelected = false
                btn_school.isSelected = true
                btn_company.isSelected = false
            }
            R.id.btn_company -> {
                tag = "公司"
                btn_house.isSelected = false
                btn_school.isSelected = false
                btn_company.isSelected = true
            }
            R.id.img_sel -> {
                // The flag and the rotation flip together, staying consistent with the state
                // restored in initView.
                img_sel.isSelected = !img_sel.isSelected
                isDefalut = if (img_sel.isSelected) 1 else 0
                if (img_sel.isSelected) {
                    img_sel.rotation = 180f
                } else {
                    img_sel.rotation = 0f
                }
            }
        }
    }

    override fun isActionBar(): Boolean {
        return true
    }

    companion object {
        /**
         * Pass null to open in add mode; initView reads the bean back under the "data" key.
         */
        fun startActivity(context: Context, addrBean: AddrBean?) {
            var intent = Intent(context, EditAddrActivity::class.java)
            intent.putExtra("data", addrBean)
            context.startActivity(intent)
        }
    }
}
