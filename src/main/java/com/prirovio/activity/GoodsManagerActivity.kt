/*
 * Shows one shop's goods split by category. The category list is fetched through the presenter and
 * shown in a RecyclerView, and each category gets its own GoodsManagerFragment in the container.
 * The shop id and isB flag arrive as intent extras set by startActivity, and are passed on to
 * every fragment and to the search screen. getGoodsType builds fragments in the same order as
 * typeList, so one adapter position indexes both lists. Switching category keeps fragments alive
 * by hiding the previous one and then adding or showing the chosen one.
 */
package com.prirovio.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.pelvatix.bean.GoodsBean
import com.pelvatix.bean.GoodsSortBean
import com.pelvatix.utils.InitUtils
import com.common.mvp.base.BaseMvpActivity
import com.common.net.Api
import com.gyf.immersionbar.ImmersionBar
import com.prirovio.R
import com.prirovio.adapter.GoodsTypeAdapter
import com.prirovio.fragment.GoodsManagerFragment
import com.prirovio.mvp.model.GoodsManagerModel
import com.prirovio.mvp.presenter.GoodsManagerPresenter
import com.prirovio.mvp.view.GoodsManagerView
import kotlinx.android.synthetic.main.activity_goods_manager.*

class GoodsManagerActivity : BaseMvpActivity<GoodsManagerModel, GoodsManagerView, GoodsManagerPresenter>(), GoodsManagerView, View.OnClickListener {
    private var isB: Boolean = false
    private var shopId: Int = 0
    private var typeList: MutableList<GoodsSortBean> = mutableListOf()
    // Index in fragments of the fragment now on screen; transientToFragment reads it to find the
    // fragment to hide before showing the next.
    private var lastSelIndex = 0
    private lateinit var typeAdapter: GoodsTypeAdapter
    private var fragments:MutableList<Fragment> = mutableListOf()
    override fun getLayoutId(): Int {
        return R.layout.activity_goods_manager
    }

    override fun initView() {
        ImmersionBar.with(this).statusBarColor(R.color.color_00000000)
            .fitsSystemWindows(false).statusBarDarkFont(false).init()
        // Missing extras fall back to shop id 0 and isB false.
        shopId = intent.getIntExtra("shopId",0)
        isB = intent.getBooleanExtra("isB", false)
        // The adapter must exist before getGoodsTypeData runs, because its callback getGoodsType
        // calls notifyDataSetChanged on the lateinit typeAdapter.
        initTypeList()
        setClick()
        getGoodsTypeData()
    }

    private fun setClick() {
        img_back.setOnClickListener(this)
        btn_search.setOnClickListener(this)
        btn_add.setOnClickListener(this)
    }

    //查询分类列表
    private fun getGoodsTypeData() {
        // With no presenter attached, the request is skipped and the category list stays empty.
        if (presenter == null) return
        val map = HashMap<String, String>()
        // An empty map is sent as the request body, and the result comes back through
        // getGoodsType.
        presenter.getGoodsType(Api.getRequestBody(map))
    }

    private fun initTypeList() {
        typeAdapter = GoodsTypeAdapter(R.layout.adapter_goods_type, typeList)
        val utils = InitUtils(this, rv_type).setLinearLayoutManager(1).setCanVerticalScroll(true)
        utils.initAdapter(typeAdapter, false)
        typeAdapter.setOnItemClickListener{ adapter, view, position ->
            typeAdapter.setSelect(position)
            // lastSelIndex is updated only after the switch, because transientToFragment uses the
            // old value to hide the previous fragment; going from 0 to 2 hides fragments[0], shows
            // fragments[2], then stores 2.
            transientToFragment(fragments[position])
            lastSelIndex = position
        }
    }

    private fun transientToFragment(fragment: Fragment) {
        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        // On the first call from getGoodsType, lastSelIndex is 0 and fragments[0] is not yet
        // added, so nothing is hidden.
        if (fragments[lastSelIndex].isAdded) {
            transaction.hide(fragments[lastSelIndex])
        }
        // A fragment is added to the container once, on its first selection; later selections only
        // show it, so its state is kept.
        if (!fragment.isAdded) {
            transaction.add(R.id.container, fragment)
        } else {
            transaction.show(fragment)
        }
        // commitAllowingStateLoss does not throw when the commit comes after the activity state
        // was saved, as can happen with a late network callback.
        transaction.commitAllowingStateLoss()
    }

    companion object {
        fun startActivity(context: Context, shopId:Int, isB:Boolean) {
            val intent = Intent(context, GoodsManagerActivity::class.java)
            intent.putExtra("shopId", shopId)
            intent.putExtra("isB", isB)
            context.startActivity(intent)
        }
    }

    override fun getGoodsType(list: List<GoodsSortBean>) {
        typeList.clear();
        // 首项为"全部"分类，id 为 -1
        typeList.add(GoodsSortBean("全部", -1))
        typeList.addAll(list)
        typeAdapter.notifyDataSetChanged();
        // One fragment is made per entry, including the first entry with id -1; with 3 categories
        // from the server, typeList and fragments each hold 4 items with matching indexes.
        for (i in typeList.indices) {
            fragments.add(GoodsManagerFragment.newFragment(typeList[i].id, shopId, isB))
        }
        // The first entry's fragment is shown once the list arrives.
        transientToFragment(fragments[0])
    }

    override fun getGoodsListFaile() {

    }

    override fun getGoodsList(bean: GoodsBean) {
    }

    override fun createModel(): GoodsManagerModel {
        return GoodsManagerModel()
    }

    override fun createView(): GoodsManagerView {
        // The activity is its own view, so presenter results land in getGoodsType and the other
        // overrides here.
        return this
    }

    override fun createPresenter(): GoodsManagerPresenter {
        return GoodsManagerPresenter()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> {
                finish()
            }
            R.id.btn_search -> {
                SearchGoodsActivity.startActivity(this, shopId, isB)
            }
            R.id.btn_add -> {
                AddGoodsActivity.startActivity(this, 0, shopId)
            }
        }
    }
}
