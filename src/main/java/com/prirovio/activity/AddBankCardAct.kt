/*
 * Screen for adding or editing a bank card: startActivity packs any existing card into extras, and
 * initView copies them into the fields. As the user types, the card number is regrouped into
 * blocks of four. The area comes from the AddrUtils picker and the detail address from a length
 * watcher, each stored in its own field. On submit, six inputs are checked in order, then a
 * request body goes to the presenter. The addBankCard view callback closes the screen.
 */
package com.prirovio.activity

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.pelvatix.utils.AddrUtils
import com.common.interfaces.ItemListener
import com.common.mvp.base.BaseMvpActivity
import com.common.net.Api
import com.common.utils.EditTextUtil
import com.common.utils.ToastUtils
import com.prirovio.R
import com.prirovio.mvp.model.AddBankCardModel
import com.prirovio.mvp.presenter.AddBankCardPresenter
import com.prirovio.mvp.view.AddBankCardView
import kotlinx.android.synthetic.main.activity_add_bank_card.*

class AddBankCardAct : BaseMvpActivity<AddBankCardModel,AddBankCardView,AddBankCardPresenter>(),AddBankCardView,
    View.OnClickListener{
    private lateinit var addrUtils: AddrUtils
    private var cardId=0
    private var name=""
    private var cardNumber=""
    private var bank=""
    private var phone=""
    private var area=""
    private var addr=""

    override fun getLayoutId(): Int {
        return R.layout.activity_add_bank_card
    }

    override fun initView() {
        setBackClick()
        setTitle("添加银行卡")
        addrUtils= AddrUtils(this)
        // A cardId of 0 means a new card; any positive id turns the submit into an edit of that
        // card.
        cardId=intent.getIntExtra("cardId",0)
        name=intent.getStringExtra("name").toString()
        cardNumber=intent.getStringExtra("cardNumber").toString()
        bank=intent.getStringExtra("bank").toString()
        phone=intent.getStringExtra("phone").toString()
        // Only these four fields are prefilled, so area and address must be entered again when
        // editing.
        if (cardNumber.isNotEmpty()){
            et_name.setText(name)
            et_card_number.setText(cardNumber)
            et_hang.setText(bank)
            et_phone.setText(phone)
        }
        setClick()
        initEditText()
    }

    private fun setClick(){
        btn_submit.setOnClickListener(this)
        tv_addr.setOnClickListener(this)
    }

    private fun initEditText(){
        // Captured by the listener below; it holds the last formatted text, so a watcher call for
        // text this code just set finds it equal and does not set it again.
        var lastStr=""
        EditTextUtil.etAddLengthWatcher(et_card_number,30,object : ItemListener{
            override fun onListener(value: Any?, position: Int) {
                // Removes existing spaces, then adds one after every fourth character: "6222021"
                // becomes "6222 021", and exactly eight digits give "6222 0212 " with a trailing
                // space.
                val s=value.toString().replace("\\s".toRegex(),"")
                val buffer= StringBuffer()
                for (i in s.indices){
                    buffer.append(s[i].toString())
                    if ((i + 1) % 4 == 0) {
                        buffer.append(" ")
                    }
                }
                if (lastStr!=buffer.toString()){
                    lastStr=buffer.toString()
                    et_card_number.setText(buffer.toString())
                    // Setting new text moves the cursor, so it is put back at the end so typing
                    // can continue.
                    et_card_number.setSelection(buffer.toString().length)
                }
            }
        })

        EditTextUtil.etAddLengthWatcher(et_addr_det,250,object : ItemListener{
            override fun onListener(value: Any?, position: Int) {
                // addr is filled only through this watcher, capped at 250 characters, and is
                // checked on submit.
                addr=value.toString()
            }
        })
    }
    override fun createModel(): AddBankCardModel {
        return AddBankCardModel()
    }

    override fun createView(): AddBankCardView {
        return this
    }

    override fun createPresenter(): AddBankCardPresenter {
        return AddBankCardPresenter()
    }

    companion object {
        /**
         * Used for both adding and editing; pass cardId 0 and empty strings for a new card.
         */
        fun startActivity(context: Context, cardId:Int,name:String,cardNumber:String,bank: String,phone:String) {
                val intent = Intent(context,AddBankCardAct::class.java)
                intent.putExtra("cardId",cardId)
                intent.putExtra("name",name)
                intent.putExtra("cardNumber",cardNumber)
                intent.putExtra("bank",bank)
                intent.putExtra("phone",phone)
                context.startActivity(intent)
        }
    }

    override fun isActionBar(): Boolean {
        return true
    }

    override fun addBankCard() {
        finish()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btn_submit->{
                name = et_name.text.toString().trim()
                cardNumber = et_card_number.text.toString().trim()
                bank = et_hang.text.toString().trim()
                phone = et_phone.text.toString().trim()
                if (name.isEmpty()) {
                    ToastUtils.show("请输入持卡人姓名")
                    return
                }
                if (cardNumber.isEmpty()) {
                    ToastUtils.show("请输入卡号")
                    return
                }
                if (bank.isEmpty()) {
                    ToastUtils.show("请输入开户行")
                    return
                }
                // area stays empty until the picker callback in the tv_addr branch has run.
                if (TextUtils.isEmpty(area)){
                    ToastUtils.show("请选择开户地区")
                    return
                }
                if (TextUtils.isEmpty(addr)){
                    ToastUtils.show("请输入开户行地址")
                    return
                }
                if (phone.isEmpty()) {
                    ToastUtils.show("请输入开户预存手机号")
                    return
                }
                // Without a presenter nothing is sent and the screen stays open.
                presenter?:return
                val map = HashMap<String, String>()
                // The id is sent only for an existing card, so the same call either adds or
                // updates.
                if (cardId>0){
                    //修改
                    map["id"]=cardId.toString()
                }
                map["name"] = name
                // Spaces added for display are stripped here: "6222 0212 3" is sent as
                // "622202123".
                map["bankNumber"]= cardNumber.replace("\\s".toRegex(),"")
                map["bank"] = bank
                map["phone"] = phone
                map["area"] = area
                map["detailAddress"] = addr
                val body = Api.getRequestBody(map)
                presenter?.addBankCard(this,body)
            }

            R.id.tv_addr->{
                // A listener is registered before each show(), so the latest pick updates both
                // area and the label.
                addrUtils.addAreaListener(object : ItemListener {
                    override fun onListener(value: Any?, position: Int) {
                        area=value.toString()
                        tv_addr.text=area
                    }
                })
                addrUtils.show(this)
            }
        }
    }
}
