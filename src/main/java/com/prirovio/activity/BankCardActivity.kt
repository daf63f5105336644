/*
 * Lists the user's bank cards and lets the caller pick one, started for a result with request code
 * 106. The list is reloaded in every onResume, so returning from AddBankCardAct after adding or
 * editing a card shows the change. A tap returns the chosen card as a Serializable "data" extra
 * with RESULT_OK. A long press opens a bottom menu whose rows match the entries of list: edit
 * opens AddBankCardAct with the card's fields, and delete sends its id, after which the
 * deleteBankCard callback reloads the list.
 */
package com.prirovio.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelvatix.utils.InitUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.dialog.AppDialog
import com.common.mvp.base.BaseMvpActivity
import com.common.net.Api
import com.prirovio.R
import com.prirovio.adapter.BankCardAdapter
import com.prirovio.bean.BankCardBean
import com.prirovio.mvp.model.BankCardModel
import com.prirovio.mvp.presenter.BankCardPresenter
import com.prirovio.mvp.view.BankCardView
import java.io.Serializable

/**
 * 银行卡列表
 */
class BankCardActivity : BaseMvpActivity<BankCardModel, BankCardView, BankCardPresenter>(), BankCardView,
    View.OnClickListener {
    private lateinit var mAdapter: BankCardAdapter
    /**
     * Backing data for mAdapter; replaced in place in getBankCardList.
     */
    val mList = mutableListOf<BankCardBean>()
    /**
     * Labels of the long-press menu. The menu index i matches their order: 0 opens edit, 1
     * deletes.
     */
    val list = mutableListOf<String>()

    override fun getLayoutId(): Int {
        return R.layout.activity_bank_card
    }

    companion object {
        fun startActivity(context: Activity) {
            // Request code 106 is what the calling activity matches in its result handling.
            context.startActivityForResult(Intent(context, BankCardActivity::class.java), 106)
        }
    }

    override fun initView() {
        setBackClick()
        setTitle("银行卡")
        initAdapter()
        setClick()
        // Filled once in initView, before any long press can open the menu.
        list.add("编辑")
        list.add("删除")
    }

    override fun onResume() {
        super.onResume()
        getData()
    }

    private fun getData() {
        if (null == presenter) {
            return
        }
        presenter.getBankCardList()
    }

    private fun initAdapter() {
        mAdapter = BankCardAdapter(R.layout.adapter_bank_card, mList)
        InitUtils(this, findViewById(R.id.rv_bank_card)).setLinearLayoutManager(RecyclerView.VERTICAL).initAdapter(
            mAdapter, false
        )
        //选中选中银行卡
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                //返回上一个界面
                val intent = Intent()
                // The bean is cast to Serializable so it can travel as an intent extra for the
                // caller to read.
                intent.putExtra("data", mList[position] as Serializable)
                setResult(RESULT_OK, intent)
                finish()
            }
        })
        //编辑
        mAdapter.setOnItemLongClickListener(object : OnItemLongClickListener {
            override fun onItemLongClick(
                adapter: BaseQuickAdapter<*, *>, view: View, position: Int
            ): Boolean {
                // Returning true below consumes the long press, so the tap handler does not also
                // fire.
                AppDialog(this@BankCardActivity, 4).isSetTitle(false)
                    .setBottomItems(list, object : AppDialog.OnItemClickListener {
                        override fun onItemClick(i: Int) {
                            when (i) {
                                0 -> {
                                    val bean = mList[position]
                                    AddBankCardAct.startActivity(
                                        this@BankCardActivity,
                                        bean.id,
                                        bean.name,
                                        bean.bankNumber,
                                        bean.bank,
                                        bean.phone
                                    )
                                }

                                1 -> {
                                    val map = HashMap<String, Any>()
                                    // This local list holds only the id to delete and hides the
                                    // menu-label field of the same name; it is wrapped under
                                    // "commonObject".
                                    val list = ArrayList<Int>()
                                    list.add(mList[position].id)
                                    map["commonObject"] = list
                                    presenter.deleteBankCard(Api.getRequestBodyInt(map))
                                }
                            }
                        }
                    }).setBottomCancelText("取消").show()
                return true
            }
        })
    }

    private fun setClick() {
        findViewById<RelativeLayout>(R.id.btn_submit).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_submit -> {
                // An id of 0 with empty fields opens AddBankCardAct to add a new card instead of
                // editing one.
                AddBankCardAct.startActivity(this, 0, "", "", "", "")
            }
        }
    }

    override fun isActionBar(): Boolean {
        return true
    }

    override fun createModel(): BankCardModel {
        return BankCardModel()
    }

    override fun createView(): BankCardView {
        return this
    }

    override fun createPresenter(): BankCardPresenter {
        return BankCardPresenter()
    }

    override fun getBankCardList(list: List<BankCardBean>) {
        mList.clear()
        mList.addAll(list)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Refetches the whole list after a delete rather than removing the row locally.
     */
    override fun deleteBankCard() {
        getData()
    }
}
