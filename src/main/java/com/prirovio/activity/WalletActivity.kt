/*
 * Shows the wallet balance, masked until the eye icon is tapped, and links to the bill details and
 * withdrawal screens. The balance is fetched on every onResume through a Retrofit call, and the
 * result is stored in bean. onClick reads bean both to reveal the amount and to start a
 * withdrawal, so neither does anything until a fetch has succeeded. The latest request's observer
 * is kept so that onDestroy can end it.
 */
package com.prirovio.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.common.activity.BaseActivity
import com.common.net.base.BaseObserver
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.common.utils.MoneyUtils
import com.gyf.immersionbar.ImmersionBar
import com.prirovio.R
import com.prirovio.bean.BalanceBean
import com.prirovio.interfaces.UserApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class WalletActivity : BaseActivity(), View.OnClickListener {
    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, WalletActivity::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wallet
    }

    private var bean: BalanceBean? = null
    override fun initView() {
        // The status bar takes its colour from a resource, the content is not padded for it, and
        // its icons stay light.
        ImmersionBar.with(this).statusBarColor(R.color.color_00000000)
            .fitsSystemWindows(false).statusBarDarkFont(false)
            .init()
        setClick()
    }

    /**
     * Fetching here rather than in initView refreshes the amount whenever the screen comes back,
     * for example after a withdrawal.
     */
    override fun onResume() {
        super.onResume()
        getBalance()
    }

    private var observer:BaseObserver<BalanceBean>?=null
    private fun getBalance() {
        observer=object :BaseObserver<BalanceBean>(this,true,""){
            // Each successful fetch masks the amount again and deselects the eye, so a revealed
            // balance is hidden after every resume.
            override fun onSuccees(t: BaseResult<BalanceBean>) {
                bean=t.results
                findViewById<TextView>(R.id.tv_balance).text = "****.**"
                findViewById<ImageView>(R.id.img_eye).isSelected=false
            }
        }
        BaseRequest.getInstance().retrofit.create(UserApi::class.java).getBalance()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        observer?.onRequestEnd()
    }
    private fun setClick() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_eye).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_mingxi).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.btn_tixian).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> {
                finish()
            }
            R.id.img_eye -> {
                if (bean==null){
                    return
                }
                var mView = findViewById<ImageView>(R.id.img_eye)
                // The icon's selected state is the shown/hidden flag: selected shows the amount to
                // two decimals, and unselected shows the mask.
                mView.isSelected = !findViewById<ImageView>(R.id.img_eye).isSelected
                if (findViewById<ImageView>(R.id.img_eye).isSelected){
                    findViewById<TextView>(R.id.tv_balance).text = MoneyUtils.getTwoDecimal(bean!!.balance)
                }else{
                    findViewById<TextView>(R.id.tv_balance).text = "****.**"
                }
            }
            R.id.tv_mingxi -> {
                BillDetailsActivity.startActivity(this, 0, 1)
            }
            R.id.btn_tixian -> {
                bean?.let {
                    // Passes type 1 and shopId 0; with shopId 0 the withdrawal request carries no
                    // commonId.
                    WithdrawalActivity.startActivity(this, it.balance, 1, 0)
                }
            }
        }
    }
}
