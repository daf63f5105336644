/*
 * Shows the user's saved addresses and, depending on the "source" extra, either returns a tapped
 * address to the caller or opens it in EditAddrActivity. The presenter fetches the list each time
 * the screen resumes and again after each delete. It reports back through getAddrList, which
 * refills mList in place; the adapter displays mList directly. Deleting sends the ids of every
 * checked entry as one JSON request body.
 */
package com.hjq.shopmodel.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.interfaces.ARouterConfig
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelvatix.utils.InitUtils
import com.common.bean.AddrBean
import com.common.mvp.base.BaseMvpActivity
import com.hjq.shopmodel.R
import com.hjq.shopmodel.adapter.AddrManagerAdapter
import com.hjq.shopmodel.mvp.model.AddrManagerModel
import com.hjq.shopmodel.mvp.presenter.AddrManagerPresenter
import com.hjq.shopmodel.mvp.view.AddrManagerView
import java.io.Serializable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

@Route(path = ARouterConfig.ACT_ADDR_MANAGER)
class AddrManagerActivity : BaseMvpActivity<AddrManagerModel, AddrManagerView, AddrManagerPresenter>(), AddrManagerView, View.OnClickListener {

    companion object {
        /**
         * Started for a result with request code 105; when source is 1, the caller reads the
         * chosen address from the "addrBean" extra.
         */
        fun startActivity(activity: Activity, source: Int) {
            val intent = Intent(activity, AddrManagerActivity::class.java)
            intent.putExtra("source", source)
            activity.startActivityForResult(intent, 105)
        }
    }

    private lateinit var adapter: AddrManagerAdapter
    private var source = 0
    private var mList: MutableList<AddrBean> = arrayListOf<AddrBean>()

    override fun getLayoutId(): Int = R.layout.activity_addr_manager

    override fun initView() {
        setBackTitle("地址列表")
        setRightText("删除", View.OnClickListener {
            delAddr()
        })
        // A missing extra gives 0, so a tap on an entry opens the editor instead of returning it.
        source = intent.getIntExtra("source", 0)
        initList()
        setClick()
    }

    private fun delAddr() {
        val jsonObject = JSONObject()
        val list = arrayListOf<Int>()
        // Only entries whose isCheck flag is set are collected; if none are checked, the request
        // still goes out with an empty array.
        mList.forEach {
            if(it.isCheck)
                list.add(it.id)
        }
        jsonObject.put("commonList", list)

        // The list is serialized as a quoted string; strip the quotes so it becomes a JSON array
        val jsonStr = jsonObject.toString().replace("\"[","[").replace("]\"","]")

        // For example, ids 3 and 7 end up as {"commonList":[3, 7]} after the quote stripping
        // above.
        val body: RequestBody = jsonStr.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        presenter.deleteAddr(this, body, titleRightText)
    }

    override fun isActionBar(): Boolean = true

    override fun onResume() {
        super.onResume()
        // Refetching on every resume covers both the first display and the return from
        // EditAddrActivity, so edits appear without a result callback.
        getData()
    }

    private fun getData() {
        // Skips the fetch when no presenter exists yet.
        if(presenter == null){
            return
        }
        presenter.getAddrList()
    }

    private fun initList() {
        adapter = AddrManagerAdapter(R.layout.adapter_addr_manager, mList)
        val initUtils = InitUtils(this, findViewById<RecyclerView>(R.id.rv_addr)).setCanVerticalScroll(true).setLinearLayoutManager(LinearLayoutManager.VERTICAL)
        initUtils.initAdapter(adapter, false)
        adapter.setOnItemClickListener { adapter, view, position ->
            if(source == 1){
                val data = Intent()
                // The cast requires AddrBean to be Serializable for it to travel in the result
                // Intent.
                data.putExtra("addrBean",mList.get(position) as Serializable)
                setResult(RESULT_OK, data)
                finish()
            }else{
                EditAddrActivity.startActivity(this, mList.get(position))
            }
        }
    }

    private fun setClick() {
        findViewById<RelativeLayout>(R.id.btn_add).setOnClickListener(this)
    }

    override fun getAddrList(list: List<AddrBean>) {
        // Clears and refills the same list instance the adapter was built with, so
        // notifyDataSetChanged is enough to show the new data.
        mList.clear()
        mList.addAll(list)
        adapter.notifyDataSetChanged()
        if (mList.size == 0) {
            // An empty result shows the shared empty layout.
            adapter.setEmptyView(com.pelvatix.R.layout.empty_layout)
        }
    }

    override fun getAddrListFail() {
    }

    override fun deleteAddr() {
        // After a delete, the list is fetched again from the server instead of removing the
        // entries locally.
        getData()
    }

    override fun createModel(): AddrManagerModel {
        return AddrManagerModel()
    }

    override fun createView(): AddrManagerView {
        return this
    }

    override fun createPresenter(): AddrManagerPresenter {
        return AddrManagerPresenter()
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btn_add -> {
                // Passing null opens the editor for a new address.
                EditAddrActivity.startActivity(this, null)
            }
        }
    }
}
