/*
 * Shows a shop's orders as swipeable pages, one per status label, under a horizontally scrolling
 * title strip with an underline indicator. initLine builds one fragment and one title view per
 * label. Once the underline has been laid out, setMargin measures each title in turn. After the
 * last one is measured, the requested page is selected. initViewPager must follow initLine because
 * its adapter uses the fragment list that initLine fills. Page changes move the underline and
 * centre the chosen title through setSelect.
 */
package com.prirovio.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.interfaces.ARouterConfig
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.common.activity.BaseActivity
import com.common.adapter.PageFragmentAdapter
import com.common.utils.PxUtils
import com.common.widget.ViewPagerSlide
import com.prirovio.R
import com.prirovio.bean.TitleBean
import com.prirovio.fragment.ShopOrderFragment

/**
 * 商家订单订单
 */
@Route(path = ARouterConfig.ACT_SHOP_ORDER)
class ShopOrderActivity : BaseActivity() {
    /**
     * The page to open, read from the "position" extra and applied only after every title has been
     * measured.
     */
    private var position = 0
    private val fragments: MutableList<Fragment> = ArrayList()
    /**
     * The array index of each label is both its fragment argument and its page index.
     */
    private val strings = arrayOf("全部", "待付款", "待发货", "待收货", "待评价", "已完成", "售后")
    /**
     * Holds each title view with its measured width and left offset; both start at 0 until
     * setMargin fills them.
     */
    private val textViews: MutableList<TitleBean> = ArrayList()
    private lateinit var pageAdapter: PageFragmentAdapter
    private lateinit var params: RelativeLayout.LayoutParams
    /**
     * The underline's width, read after layout; setSelect uses it to centre the underline under a
     * title.
     */
    private var lineWidth = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_merchant_order
    }

    override fun isActionBar(): Boolean {
        return true
    }

    override fun initView() {
        position = intent.getIntExtra("position", 0)
        setBackTitle("商品订单")
        initLine()
        initViewPager()
    }

    private fun initLine() {
        params = findViewById<View>(R.id.line).layoutParams as RelativeLayout.LayoutParams
        for (i in strings.indices) {
            fragments.add(ShopOrderFragment.newFragment(i))
            val textView =
                LayoutInflater.from(this).inflate(R.layout.item_shop_order_title, null) as TextView
            textView.text = strings[i]
            textView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The tapped view is matched to a page by its label text; since the labels are
                    // distinct, exactly one page is chosen.
                    for (j in strings.indices) {
                        if (textView.text == strings[j]) {
                            (findViewById<View>(R.id.viewpager) as ViewPagerSlide).currentItem = j
                        }
                    }
                }
            })
            textViews.add(TitleBean(textView, 0, 0))
            (findViewById<View>(R.id.ll_title) as LinearLayout).addView(textView)
        }
        // The width is read in a posted block because it is still 0 before layout.
        findViewById<View>(R.id.line).post {
            lineWidth =
                findViewById<View>(R.id.line).width
            setMargin(0)
        }
    }

    // Measures each title one after another once laid out, then shows the tab bar
    private fun setMargin(position: Int) {
        // Titles are measured one per posted step, each after layout. The scroll view stays hidden
        // until the last one is stored, then the requested tab is selected.
        textViews[position].textView.post {
            textViews[position].width = textViews[position].textView.width
            textViews[position].left = textViews[position].textView.left
            if (position + 1 < textViews.size) {
                setMargin(position + 1)
            } else {
                findViewById<View>(R.id.scrollview).visibility = View.VISIBLE
                //执行设置操作
                (findViewById<View>(R.id.viewpager) as ViewPagerSlide).currentItem =
                    this@ShopOrderActivity.position
                setSelect(this@ShopOrderActivity.position)
            }
        }
    }

    private fun setSelect(position: Int) {
        // A title at left 200 with width 120 under a 40-wide underline gives a margin of 200 +
        // (120 − 40) / 2 = 240.
        params.leftMargin =
            textViews[position].left + (textViews[position].width - lineWidth) / 2
        findViewById<View>(R.id.line).layoutParams = params
        // On a 1080-wide screen, a 120-wide title gives an inset of 480, so scrolling to left −
        // 480 places the title in the middle.
        val intl = (PxUtils.getScreenWidth(this) - textViews[position].width) / 2
        val l = textViews[position].textView.left - intl
        (findViewById<View>(R.id.scrollview) as HorizontalScrollView)
                .smoothScrollTo(
                    l,
                    0
                )
    }

    private fun initViewPager() {
        (findViewById<View>(R.id.viewpager) as ViewPagerSlide).setScanScroll(true)
        // The adapter takes the fragment list built in initLine, one fragment per label.
        pageAdapter = PageFragmentAdapter(getSupportFragmentManager(), fragments)
        (findViewById<View>(R.id.viewpager) as ViewPagerSlide).setAdapter(pageAdapter)
        (findViewById<View>(R.id.viewpager) as ViewPagerSlide).addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(position: Int) {
                    // Each page change moves the underline and scrolls the strip using the stored
                    // title measurements.
                    setSelect(position)
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageScrollStateChanged(state: Int) {}
            })
    }

    companion object {
        /**
         * The position is the page index into strings that is shown first.
         */
        fun startActivity(context: Context, position: Int) {
            val intent = Intent(context, ShopOrderActivity::class.java)
            intent.putExtra("position", position)
            context.startActivity(intent)
        }
    }
}
