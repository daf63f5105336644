/*
 * Shows one category of orders split across five tab pages, with a thin line under the tab buttons
 * that slides along with the pager. startActivity passes a start tab and an order type, and
 * initView reads both. The type picks the title, and it is also handed to every page fragment. The
 * line's position comes from button and line widths measured after layout. initLine places it for
 * the start tab. The pager's scroll callback then moves and stretches it using the same shared
 * layout params.
 */
package com.prirovio.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.interfaces.ARouterConfig
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.common.activity.BaseActivity
import com.common.adapter.PageFragmentAdapter
import com.common.widget.ViewPagerSlide
import com.prirovio.R
import com.prirovio.fragment.ScenicSpotOrderFragment
import kotlinx.android.synthetic.main.activity_scenic_spot_order.*

/**
 * 景区——我的订单
 */
@Route(path = ARouterConfig.ACT_SCENIC_SPOT_ORDER)
class ScenicSpotOrderActivity : BaseActivity(), View.OnClickListener {

    override fun isActionBar(): Boolean {
        return true
    }

    companion object {
        /**
         * position is the starting tab index (0 to 4, matching the fragments). type selects the
         * title; any value outside 1 to 6 leaves the title unset.
         */
        fun startActivity(context: Context,position: Int,type: Int) {
            val intent = Intent(context,ScenicSpotOrderActivity::class.java)
            intent.putExtra("position",position)
            intent.putExtra("type",type)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scenic_spot_order
    }

    // position is the tab index passed in. btnWidth and lineWidth stay 0 until initLine's posted
    // callbacks run after layout.
    var position = 0 //传入进来的界面
    private var type = 0
    private val fragments: MutableList<Fragment> = ArrayList()
    private lateinit var pageAdapter: PageFragmentAdapter
    var btnWidth = 0 //一个按钮的宽度
    lateinit var params: LinearLayout.LayoutParams
    var lineWidth = 0

    override fun initView() {
        position = intent.getIntExtra("position",0)
        type = intent.getIntExtra("type",0)
        when(type){
            1 -> {
                setBackTitle("游玩订单")
            }
            2 -> {
                setBackTitle("餐饮订单")
            }
            3 -> {
                setBackTitle("娱乐订单")
            }
            4 -> {
                setBackTitle("康养订单")
            }
            5 -> {
                setBackTitle("演艺订单")
            }
            6 -> {
                setBackTitle("交通订单")
            }
        }
        initLine()
        initViewPager()
        setClick()
    }

    // Widths are zero before layout, so both reads are posted. The line is centred under button
    // `position`: with btnWidth 200, lineWidth 40 and position 2, leftMargin = 100 - 20 + 400 =
    // 480.
    private fun initLine() {
        val line1 = findViewById<View>(R.id.line)
        params = line1.layoutParams as LinearLayout.LayoutParams
        findViewById<TextView>(R.id.btn_all).post {
            findViewById<TextView>(R.id.btn_all).let {
                btnWidth = it.width //获取单个按钮的宽度
                findViewById<View>(R.id.line).post {
                    findViewById<View>(R.id.line).let {
                        lineWidth = it.width //获取地下提示线的宽度
                        params.leftMargin = btnWidth / 2 - lineWidth / 2 + position * btnWidth
                        it.layoutParams = params
                    }
                }
            }
        }
    }

    // Builds five fragments with indexes 0 to 4, one per tab button handled in onClick, and each
    // gets the same type.
    private fun initViewPager() {
        for (i in 0..4) {
            fragments.add(ScenicSpotOrderFragment.newFragment(i,type))
        }
        viewpager.setScanScroll(true)
        pageAdapter = PageFragmentAdapter(supportFragmentManager, fragments)
        viewpager.adapter = pageAdapter
        findViewById<ViewPagerSlide>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Moves the line partway toward the next tab: with btnWidth 200, lineWidth 40,
                // position 0 and offset 0.5, the margin is 100 - 20 + 0 + 100 = 180. Until the
                // widths are measured, both are 0.
                params.leftMargin = (btnWidth / 2 - lineWidth / 2 + position * btnWidth + btnWidth * positionOffset).toInt()
                // Stretches the line mid-swipe. The scale rises from 1 at offset 0 to 2 at 0.5 and
                // falls back to 1 at offset 1; offsets 0.25 and 0.75 both give 1.5.
                if (positionOffset > 0.5) {
                    findViewById<View>(R.id.line).scaleX = 3 - positionOffset * 2
                } else {
                    findViewById<View>(R.id.line).scaleX = 1 + positionOffset * 2
                }
                findViewById<View>(R.id.line).layoutParams = params
            }
            override fun onPageSelected(position: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Opens the tab passed in. initLine positions the line for this same index once the widths
        // are known.
        viewpager.currentItem = position
    }

    private fun setClick() {
        findViewById<TextView>(R.id.btn_all).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_df).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_dy).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_dp).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_wc).setOnClickListener(this)
    }

    // Each button selects the page whose fragment index matches its place in the tab row.
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btn_all -> { //全部
                findViewById<ViewPagerSlide>(R.id.viewpager).currentItem = 0
            }
            R.id.btn_df -> { //待付款
                findViewById<ViewPagerSlide>(R.id.viewpager).currentItem = 1
            }
            R.id.btn_dy -> { //待预约
                findViewById<ViewPagerSlide>(R.id.viewpager).currentItem = 2
            }
            R.id.btn_dp -> { //待评价
                findViewById<ViewPagerSlide>(R.id.viewpager).currentItem = 3
            }
            R.id.btn_wc -> { //完成
                findViewById<ViewPagerSlide>(R.id.viewpager).currentItem = 4
            }
        }
    }
}
