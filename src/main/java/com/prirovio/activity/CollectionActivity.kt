/*
 * Hosts three collection fragments in a swipeable pager, with three tab labels above it. Tapping a
 * label only moves the pager to that label's index. The page-change listener then restyles all
 * three labels, so the highlight follows the pager whether a tap or a swipe changed the page. The
 * order of the fragment list has to match the label indices 0, 1 and 2.
 */
package com.prirovio.activity

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.common.activity.BaseActivity
import com.common.adapter.PageFragmentAdapter
import com.prirovio.R
import com.prirovio.fragment.CollectionGoodsFragment
import com.prirovio.fragment.CollectionVideoFragment
import com.prirovio.fragment.CollectionYouJiFragment

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_collection.*

class CollectionActivity : BaseActivity() {

    private lateinit var pageAdapter: PageFragmentAdapter
    // Order sets the page index each label jumps to: youji is 0, video is 1, goods is 2.
    private val fragments: MutableList<Fragment> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_collection
    }

    override fun initView() {
        setBackTitle("我的收藏")
        fragments.add(CollectionYouJiFragment())
        fragments.add(CollectionVideoFragment())
        fragments.add(CollectionGoodsFragment())
        initViewPager()
        // Tapping only changes the current item; the label styling is left to onPageSelected.
        tv_youji.setOnClickListener { view: View? -> viewpager.currentItem = 0 }
        tv_video.setOnClickListener { view: View? -> viewpager.currentItem = 1 }
        tv_goods.setOnClickListener { view: View? -> viewpager.currentItem = 2 }
    }

    private fun initViewPager() {
        viewpager.setScanScroll(true)
        pageAdapter = PageFragmentAdapter(supportFragmentManager, fragments)
        viewpager.adapter = pageAdapter
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            // Each case sets the selected label to color_274add at sp_18 and the other two to
            // color_999999 at sp_15. getDimension returns pixels, which is why the size is passed
            // with COMPLEX_UNIT_PX.
            override fun onPageSelected(pos: Int) {
                when (pos) {
                    0 -> {
                        tv_youji.setTextColor(resources.getColor(R.color.color_274add))
                        tv_youji.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_18))
                        tv_video.setTextColor(resources.getColor(R.color.color_999999))
                        tv_video.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_15))
                        tv_goods.setTextColor(resources.getColor(R.color.color_999999))
                        tv_goods.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_15))
                    }
                    1 -> {
                        tv_video.setTextColor(resources.getColor(R.color.color_274add))
                        tv_video.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_18))
                        tv_youji.setTextColor(resources.getColor(R.color.color_999999))
                        tv_youji.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_15))
                        tv_goods.setTextColor(resources.getColor(R.color.color_999999))
                        tv_goods.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_15))
                    }
                    2 -> {
                        tv_video.setTextColor(resources.getColor(R.color.color_999999))
                        tv_video.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_15))
                        tv_youji.setTextColor(resources.getColor(R.color.color_999999))
                        tv_youji.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_15))
                        tv_goods.setTextColor(resources.getColor(R.color.color_274add))
                        tv_goods.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_18))
                    }
                }
            }

            // Scroll callbacks are required by the interface but are not needed here, since only
            // the final page choice changes the labels.
            override fun onPageScrollStateChanged(i: Int) {}
        })
    }

    companion object {
        /**
         * Sends no extras, since initView reads nothing from the intent.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, CollectionActivity::class.java)
            context.startActivity(intent)
        }
    }
}
