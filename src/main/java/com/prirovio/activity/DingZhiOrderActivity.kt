/*
 * Hosts four order-list pages in a ViewPager, with four tab buttons and an indicator line that
 * slides under them. initView reads the starting page from the "position" extra, places the line
 * once the views have been measured, builds the pager and wires the buttons. While the user
 * swipes, onPageScrolled moves the line by the swipe offset and stretches it. A button click only
 * sets the pager's current item. The indicator math treats every tab as being as wide as btn_all.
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
import com.prirovio.fragment.DingZhiOrderFragment

/**
 * @des 定制订单
 */
@Route(path = ARouterConfig.ACT_DINGZHI_ORDER)
class DingZhiOrderActivity: BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * The position is read back in initView as the first page shown and as the indicator's
         * first slot; it is expected to be 0..3, matching the four fragments.
         */
        fun startActivity(context: Context, position: Int) {
            val intent = Intent(context, DingZhiOrderActivity::class.java)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }

    private val fragments:MutableList<Fragment> = mutableListOf()
    private lateinit var pageAdapter: PageFragmentAdapter
    /**
     * btnWidth and lineWidth stay 0 until the posted runnables in initLine run, so any scroll
     * callback before then computes the margin from zeros.
     */
    var btnWidth = 0
    var lineWidth = 0
    var position = 0
    /**
     * Shared by initLine and the page listener; initLine must run before initViewPager so this
     * lateinit is set before onPageScrolled writes to it.
     */
    lateinit var params: LinearLayout.LayoutParams
    override fun getLayoutId(): Int {
        return R.layout.activity_ding_zhi_order
    }

    override fun initView() {
        position = intent.getIntExtra("position", 0)

        setBackTitle("定制订单")

        initLine()
        initViewPager()
        setClick()
    }

    private fun initLine(){
        val line = findViewById<View>(R.id.line)
        params = line.layoutParams as LinearLayout.LayoutParams

        // post defers the read until after layout, when width is no longer 0; the line's width is
        // read in a second post for the same reason.
        findViewById<TextView>(R.id.btn_all).post(Runnable {
            //控件已绘制完成，在此获取按钮的宽度
            btnWidth = findViewById<TextView>(R.id.btn_all).width
            findViewById<View>(R.id.line).post(Runnable {
                //控件已绘制完成，在此获取指示线的宽度并定位到当前页
                lineWidth = findViewById<View>(R.id.line).width
                // Centers the line under the current button, e.g. btnWidth 200, lineWidth 40,
                // position 2 gives 100 - 20 + 400 = 480.
                params.leftMargin = btnWidth/2-lineWidth/2+btnWidth*position
                findViewById<View>(R.id.line).layoutParams = params
            })
        })
    }

    private fun initViewPager() {

        // 0..3 is inclusive, giving four fragments whose indexes match the button mapping in
        // onClick.
        for(i in 0..3){
            fragments.add(DingZhiOrderFragment.newFragment(i))
        }

        findViewById<ViewPagerSlide>(R.id.viewpager).setScanScroll(true)

        pageAdapter = PageFragmentAdapter(supportFragmentManager, fragments)
        findViewById<ViewPagerSlide>(R.id.viewpager).adapter = pageAdapter
        findViewById<ViewPagerSlide>(R.id.viewpager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                // Adds the fractional swipe distance, e.g. halfway from page 0 with btnWidth 200
                // and lineWidth 40 gives 100 - 20 + 100 = 180.
                params.leftMargin = (btnWidth/2-lineWidth/2+btnWidth*position+btnWidth*positionOffset).toInt()
                // 两条切换线切换之间的线的伸缩动画
                //<0.5系数逐渐变大而lineWidth不变达到伸长效果，>0.5系数逐渐变大而leftMargin也逐渐变大达到缩短效果
                if (positionOffset>0.5){
                    findViewById<View>(R.id.line).scaleX = (3-positionOffset*2)
                }else{
                    findViewById<View>(R.id.line).scaleX = (1+positionOffset*2)
                }
                findViewById<View>(R.id.line).layoutParams = params
            }
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
            }
        })
        // The first indicator placement comes from initLine, since the widths may still be 0 at
        // this point.
        findViewById<ViewPagerSlide>(R.id.viewpager).currentItem = position
    }

    private fun setClick() {
        findViewById<TextView>(R.id.btn_all).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_df).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_dy).setOnClickListener(this)
        findViewById<TextView>(R.id.btn_wc).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Each button maps to the fragment index created in initViewPager.
        when (v?.id) {
            R.id.btn_all -> {
                findViewById<ViewPagerSlide>(R.id.viewpager).currentItem = 0
            }
            R.id.btn_df -> {
                findViewById<ViewPagerSlide>(R.id.viewpager).currentItem = 1
            }
            R.id.btn_dy -> {
                findViewById<ViewPagerSlide>(R.id.viewpager).currentItem = 2
            }

            R.id.btn_wc -> {
                findViewById<ViewPagerSlide>(R.id.viewpager).currentItem = 3
            }
        }
    }

    override fun isActionBar(): Boolean {
        return true
    }
}
