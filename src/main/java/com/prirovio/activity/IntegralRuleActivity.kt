/*
 * Shows the user's points and the points rules. initView sets up the list adapter, then getData
 * requests the rules through Retrofit with RxJava. The success callback fills the points text, the
 * rule list and the exchange description. The observer is kept in a field so that onDestroy can
 * call onRequestEnd on it.
 */
package com.prirovio.activity

import android.content.Context
import android.content.Intent
import com.pelvatix.utils.InitUtils
import com.common.activity.BaseActivity
import com.common.net.base.BaseObserver
import com.common.net.base.BaseRequest
import com.common.net.base.BaseResult
import com.prirovio.R
import com.prirovio.adapter.IntegralRuleAdapter
import com.prirovio.bean.IntegralRuleBean
import com.prirovio.interfaces.UserApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_integral_rule.*

class IntegralRuleActivity : BaseActivity() {
    private lateinit var mAdapter: IntegralRuleAdapter
    // Null until getData runs; kept so onDestroy can reach the observer of the request.
    private var observer: BaseObserver<IntegralRuleBean>? = null
    private var mList: MutableList<IntegralRuleBean.DataBean> = mutableListOf()
    override fun getLayoutId(): Int {
        return R.layout.activity_integral_rule
    }

    override fun initView() {
        setBackTitle("积分规则")
        initAdapter()
        getData()
    }

    private fun initAdapter() {
        // The adapter is built on mList, which stays empty until the request succeeds.
        mAdapter = IntegralRuleAdapter(R.layout.adapter_integra_rule, mList)
        val utils = InitUtils(this, rv_list).setCanVerticalScroll(false).setLinearLayoutManager(1)
        utils.initAdapter(mAdapter, false)
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, IntegralRuleActivity::class.java)
            context.startActivity(intent)
        }
    }

    private fun getData() {
        observer = object : BaseObserver<IntegralRuleBean>() {
            override fun onSuccees(t: BaseResult<IntegralRuleBean>) {
                val bean = t.results
                tv_jifen.text = bean.integral.toString()
                // Only the non-null rule entries are added, in the fixed order shopping, travel,
                // travel_comment, register_present; if only travel is null, the list shows 3 rows.
                if (bean.shopping != null) {
                    mList.add(bean.shopping)
                }
                if (bean.travel != null) {
                    mList.add(bean.travel)
                }
                if (bean.travel_comment != null) {
                    mList.add(bean.travel_comment)
                }
                if (bean.register_present != null) {
                    mList.add(bean.register_present)
                }
                // Called once after all adds, so the list redraws a single time with every row
                // present.
                mAdapter.notifyDataSetChanged();
                // The exchange rule is not a list row: its description fills tv_rule, and when it
                // is null tv_rule keeps the text from the layout.
                if (bean.exchange != null) {
                    tv_rule.text = bean.exchange.description
                }
            }
        }
        // The request runs on the io scheduler and results arrive on the main thread, so the view
        // updates in onSuccees happen on the UI thread.
        BaseRequest.getInstance().retrofit.create(UserApi::class.java).integralRule.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer as BaseObserver<IntegralRuleBean>)
    }

    override fun onDestroy() {
        super.onDestroy()
        observer?.onRequestEnd()
    }

    override fun isActionBar(): Boolean {
        return true
    }
}
