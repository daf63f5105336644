/*
 * Collects a withdrawal amount and a chosen bank card, then submits them to the presenter as a
 * JSON body. The balance, type and shopId arrive as Intent extras and are read once in initView.
 * The card arrives later through onActivityResult and is stored in cardBean. Submitting checks, in
 * order, that a card is chosen, that the amount passes ZhengZeUtils.isPrice and that it does not
 * exceed the balance, and only then builds the body. On success the presenter calls withdrawal(),
 * which closes the screen.
 */
package com.prirovio.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.common.mvp.base.BaseMvpActivity
import com.common.utils.MoneyUtils
import com.common.utils.ToastUtils
import com.common.utils.ZhengZeUtils
import com.google.gson.Gson
import com.prirovio.R
import com.prirovio.bean.BankCardBean
import com.prirovio.mvp.model.WithdrawalModel
import com.prirovio.mvp.presenter.WithdrawalPresenter
import com.prirovio.mvp.view.WithdrawalView
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import org.json.JSONObject

class WithdrawalActivity :
    BaseMvpActivity<WithdrawalModel, WithdrawalView, WithdrawalPresenter>(), WithdrawalView,
    View.OnClickListener {
    companion object {
        /**
         * These extra keys must match the ones read in initView, where any missing extra falls
         * back to 0.
         */
        fun startActivity(context: Context, balance: Float, type: Int, shopId: Int) {
            context.startActivity(Intent(context, WithdrawalActivity::class.java).apply {
                putExtra("balance", balance)
                putExtra("type", type)
                putExtra("shopId", shopId)
            })
        }
    }

    private var balance: Float = 0f

    private var type: Int = 0
    private var shopId: Int = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_withdrawal
    }

    override fun initView() {
        this.balance = intent.getFloatExtra("balance", 0f)
        this.type = intent.getIntExtra("type", 0)
        this.shopId = intent.getIntExtra("shopId", 0)
        setBackClick()
        setTitle("提现")
        findViewById<TextView>(R.id.tv_balance).text =
            "我的余额 " + MoneyUtils.getTwoDecimal(balance)
        setClick()
    }

    override fun createModel(): WithdrawalModel {
        return WithdrawalModel()
    }

    override fun createView(): WithdrawalView {
        return this
    }

    override fun createPresenter(): WithdrawalPresenter {
        return WithdrawalPresenter()
    }

    override fun isActionBar(): Boolean = true

    private fun setClick() {
        findViewById<RelativeLayout>(R.id.btn_sel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_all).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_submit).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_sel -> {
                BankCardActivity.startActivity(this)
            }
            R.id.tv_all -> {
                // A zero balance cannot be filled in. Any other balance is copied into the amount
                // field to two decimals, so submit then validates that text just like typed input.
                if (balance == 0f) {
                    ToastUtils.show("余额不足")
                    return
                } else {
                    findViewById<EditText>(R.id.et_price).setText(
                        MoneyUtils.getTwoDecimal(
                            balance
                        )
                    )
                }
            }
            R.id.btn_submit -> {
                // The card is checked first, so when no card is chosen the amount is not validated
                // at all.
                if (cardBean == null) {
                    ToastUtils.show("请选择银行卡")
                    return
                }
                val price = findViewById<EditText>(R.id.et_price).text.toString().trim()
                if (!ZhengZeUtils.isPrice(price)) {
                    ToastUtils.show("金额输入有误")
                    return
                }
                val money = price.toFloat()
                // The amount is compared as a Float with the balance from the extras, so an amount
                // equal to the balance passes and only a larger one is refused.
                if (money > balance) {
                    ToastUtils.show("金额不足")
                    return
                }
                val jsonObject = JSONObject()
                // commonId is sent only for a positive shopId; the wallet screen passes 0, so its
                // requests leave it out.
                if (shopId > 0) {
                    jsonObject.put("commonId", shopId)
                }
                jsonObject.put("commonMoney", money)
                jsonObject.put("type", type)
                jsonObject.put("commonObject", JSONObject(Gson().toJson(cardBean)))
                // The card is put as a JSON object so it is sent inline
                val body = RequestBody.create(
                    "application/json; charset=utf-8".toMediaTypeOrNull(), jsonObject.toString()
                )
                presenter.withdrawal(this, body)
            }
        }
    }

    private var cardBean: BankCardBean? = null
    /**
     * Only request code 106 with RESULT_OK is handled, and the returned Intent is expected to
     * carry a BankCardBean under the key data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                106 -> {
                    cardBean = data?.getSerializableExtra("data") as BankCardBean
                    findViewById<TextView>(R.id.tv_name).text = cardBean?.name
                    // Mask all but the last four digits, grouped in blocks of four
                    var mStr = StringBuffer()
                    // Whitespace is removed first, so spaces in the stored number neither count as
                    // digits nor shift the grouping.
                    var mNumber = cardBean!!.bankNumber.replace("\\s".toRegex(), "")
                    for (i in mNumber.indices) {
                        if (i < mNumber.length - 4) {
                            mStr.append("*")
                        } else {
                            mStr.append(mNumber[i])
                        }
                        // A space follows every fourth position of the whole number, not of the
                        // visible tail. The 16 digits 1234567890123456 become "**** **** **** 3456
                        // " with a trailing space. A 19-digit number ends with three stars and the
                        // first kept digit, then a space, then the other three digits.
                        if ((i + 1) % 4 == 0) {
                            mStr.append(" ")
                        }
                    }
                    findViewById<TextView>(R.id.tv_card).text = mStr.toString()
                    findViewById<TextView>(R.id.tv_sel).visibility = View.GONE
                }
            }
        }
    }

    override fun withdrawal() {
        finish()
    }
}
