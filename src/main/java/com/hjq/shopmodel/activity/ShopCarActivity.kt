/*
 * Shows the shopping cart, grouped into store entries, above a two-column grid of recommended
 * goods, all on one pull-to-refresh screen, and sends every cart action through the presenter.
 * initView builds both lists, asks for the cart and then queues the recommendation request. The
 * presenter answers through the ShopCarView callbacks, which replace the list contents and stop
 * the refresh spinner. Quantity changes and recommendation adds share addShopCar, and isRefreshCar
 * decides whether a success reloads the cart. A delete from the cart goes through one confirmation
 * dialog that is built once and reused.
 */
package com.hjq.shopmodel.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.interfaces.ARouterConfig
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.pelvatix.bean.GoodsBean
import com.pelvatix.bean.ShopCarBean
import com.pelvatix.dialog.DeleteConfirmationDialog
import com.pelvatix.utils.InitUtils
import com.common.interfaces.ItemClickListener
import com.common.interfaces.ItemListener
import com.common.mvp.base.BaseMvpActivity
import com.common.net.Api
import com.common.utils.ToastUtils
import com.hjq.shopmodel.R
import com.hjq.shopmodel.adapter.RecommentAdapter
import com.hjq.shopmodel.adapter.ShopCarAdapter
import com.hjq.shopmodel.mvp.model.ShopCarModel
import com.hjq.shopmodel.mvp.presenter.ShopCarPresenter
import com.hjq.shopmodel.mvp.view.ShopCarView

@Route(path = ARouterConfig.ACT_SHOP_CAR)
class ShopCarActivity : BaseMvpActivity<ShopCarModel, ShopCarView, ShopCarPresenter>(), ShopCarView {

    private val shopList = mutableListOf<ShopCarBean>()
    private var goodsList = mutableListOf<GoodsBean.ListBean>()
    private lateinit var shopCarAdapter:ShopCarAdapter
    private lateinit var recommentAdapter:RecommentAdapter
    /**
     * Set to false by a quantity change and to true by an add from the recommendations;
     * addShopCarSuccess reads it to decide whether to reload the cart.
     */
    private var isRefreshCar=true
    /**
     * Holds the cart id of the row whose delete was tapped last; the dialog listener reads this
     * field when it fires, so a reused dialog deletes the current row.
     */
    internal var delCardId=0
    internal var deleteDialog: DeleteConfirmationDialog? = null;

    companion object{
        fun startActivity(context: Context){
            val intent = Intent(context,ShopCarActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun isActionBar(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shop_car
    }

    override fun initView() {
        setBackClick()
        initShopCarList()
        initRecommentList()
        getShopCarData()
        findViewById<View>(R.id.btn_buy).setOnClickListener { shopCarBuy() }
        // The message is queued on the current thread's looper, so the recommendation request runs
        // after initView returns and after the cart request has been sent.
        object :Handler(Looper.myLooper()!!){
            override fun handleMessage(msg: Message) {
                getRecommentData()
            }
        }.sendEmptyMessageAtTime(1,100)
    }

    // Checkout: the checked goods of every store go to order confirmation as a cart order.
    override fun shopCarBuy() {
        val list = shopList.flatMap { it.list }.filter { it.isCheck }
        // When no item in any store is checked, a toast is shown and no order screen opens.
        if (list.isEmpty()) {
            ToastUtils.show("请选择商品")
            return
        }
        ConfirmOrderActivity.startActivity(this, list, 0, true)
    }

    override fun changeNumber() {
    }

    private fun getShopCarData(){
        // Guards against the presenter not existing yet; in that case no request is sent and
        // nothing is shown.
        if(presenter==null)
            return
        presenter.getShopCarList()
    }

    private fun getRecommentData(){
        if(presenter==null)
            return
        presenter.getRecommendList()
    }

    private fun initShopCarList(){
        shopCarAdapter = ShopCarAdapter(R.layout.adapter_shop_car, shopList,object :
                ItemListener {
            override fun onListener(`object`: Any?, position: Int) {
                // A quantity edit sends the full row to addShopCar with its cart id, and the cart
                // is not reloaded on success.
                isRefreshCar = false
                val bean = `object` as ShopCarBean.ListBean
                val map = mutableMapOf<String,String>()
                map["goodsId"] = "${bean.getGoodsId()}"
                map["num"] = "${bean.getNum()}"
                map["id"] = "${bean.getCartId()}"
                presenter.addShopCar(this@ShopCarActivity,Api.getRequestBody(map))
            }

        },object :ItemClickListener<ShopCarBean.ListBean>{
            override fun onItemClick(`object`: ShopCarBean.ListBean?, position: Int, v: View?) {
               // The non-null assertion throws if the adapter passes a null item.
               delCardId = `object`!!.cartId
               // The dialog and its listener are created only on the first delete; later deletes
               // just set delCardId and show the same dialog.
               if (deleteDialog == null) {
                    deleteDialog = DeleteConfirmationDialog(this@ShopCarActivity, R.layout.dialog_delete_confirmation)
                    if (deleteDialog != null) {
                        deleteDialog!!.setTitle("确认删除选中的商品？")
                    }
                    if (deleteDialog != null) {
                        deleteDialog!!.setListener { _, _ ->
                            val map1: MutableMap<String, Any> = HashMap()
                            // The delete body holds a list under commonList with a single cart id;
                            // deleteGoods then reloads the cart.
                            val list: MutableList<Int?> = ArrayList()
                            list.add(delCardId)
                            map1["commonList"] = list
                            presenter.deleteGoods(this@ShopCarActivity,Api.getRequestBodyInt(map1))
                        }
                    }
                }
                if (deleteDialog != null) {
                    deleteDialog!!.show()
                }

            }

        })
        InitUtils(this,findViewById<RecyclerView>(R.id.rv_shop_car))
                .setCanSupportsChangeAnimations(false)
                .setCanVerticalScroll(false)
                .setLinearLayoutManager(LinearLayoutManager.VERTICAL)
                .initAdapter(shopCarAdapter,false)
                .initRefreshLayout(findViewById<SwipeRefreshLayout>(R.id.srl_refresh), object : InitUtils.OnReListener {
                    // Pull-to-refresh reloads both lists; each result or failure callback turns
                    // the spinner off, so whichever finishes first stops it.
                    override fun onReListener() {
                        getShopCarData()
                        getRecommentData()
                    }

                })

    }

    private fun initRecommentList(){
        recommentAdapter = RecommentAdapter(R.layout.adapter_recomment,goodsList).apply {
            addChildClickViewIds(R.id.btn_add_shopping_car)
            setOnItemChildClickListener { adapter, view, position ->
               when(view.id){
                   R.id.btn_add_shopping_car -> {
                        // An add from the recommendations sends quantity 1 with no cart id, and
                        // the cart is reloaded when it succeeds.
                        isRefreshCar = true
                       val map = mutableMapOf<String,String>()
                       // The adapter position indexes goodsList directly, so the list must not be
                       // changed between binding and the click.
                       map["goodsId"] = "${goodsList[position].getId()}"
                       map["num"] = "1"
                       presenter.addShopCar(this@ShopCarActivity,Api.getRequestBody(map))
                   }
               }
            }
        }
        InitUtils(this,findViewById<RecyclerView>(R.id.rv_recomment))
                .setCanVerticalScroll(false)
                .setGridLayoutManager(2)
                .initAdapter(recommentAdapter,true)
        recommentAdapter.setOnItemClickListener { adapter, view, position ->
            GoodsDetAct.startActivity(this,goodsList[position].getId(),0)
        }
    }

    /**
     * Replaces the whole cart with the server list; the empty view is set only when that list has
     * no stores.
     */
    override fun getShopCarList(list: List<ShopCarBean>) {
        findViewById<SwipeRefreshLayout>(R.id.srl_refresh).isRefreshing = false
        shopList.clear()
        shopList.addAll(list)
        shopCarAdapter.notifyDataSetChanged()
        if(shopList.size==0)
            shopCarAdapter.setEmptyView(com.pelvatix.R.layout.empty_layout)
    }

    /**
     * On failure the old cart is cleared rather than kept, so the screen shows the empty view
     * instead of stale items.
     */
    override fun getShopCarListFail(){
        findViewById<SwipeRefreshLayout>(R.id.srl_refresh).isRefreshing = false
        shopList.clear()
        shopCarAdapter.notifyDataSetChanged()
        shopCarAdapter.setEmptyView(com.pelvatix.R.layout.empty_layout)
    }

    /**
     * Replaces the recommendations the same way and shows the empty view only for an empty result.
     */
    override fun getRecommentList(list: List<GoodsBean.ListBean>) {
        findViewById<SwipeRefreshLayout>(R.id.srl_refresh).isRefreshing = false
        goodsList.clear()
        goodsList.addAll(list)
        recommentAdapter.notifyDataSetChanged()
        if(goodsList.size==0)
            recommentAdapter.setEmptyView(com.pelvatix.R.layout.empty_layout)
    }

    /**
     * Clears the recommendations on failure so that no outdated goods remain clickable.
     */
    override fun getRecommentListFail(){
        findViewById<SwipeRefreshLayout>(R.id.srl_refresh).isRefreshing = false
        goodsList.clear()
        recommentAdapter.notifyDataSetChanged()
        recommentAdapter.setEmptyView(com.pelvatix.R.layout.empty_layout)
    }



    override fun deleteGoods() {
        getShopCarData()
    }

    /**
     * Only adds that came from the recommendations trigger a cart reload, because quantity edits
     * leave isRefreshCar false.
     */
    override fun addShopCarSuccess() {
        if(isRefreshCar)
            getShopCarData()
    }

    override fun createView(): ShopCarView {
        return this
    }

    override fun createModel(): ShopCarModel {
        return ShopCarModel()
    }

    override fun createPresenter(): ShopCarPresenter {
        return ShopCarPresenter()
    }
}
