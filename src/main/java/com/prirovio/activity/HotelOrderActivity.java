/*
 * Shows hotel orders in six status tabs, one HotelOrderFragment per tab index, paged by a
 * ViewPager under a scrollable strip of title TextViews. An underline view is positioned by its
 * left margin beneath the selected title. The tab widths measured in setMargin feed both the
 * starting underline position and the interpolation in onPageScrolled. Selecting a page scrolls
 * the strip so the chosen title sits in the middle of the screen. The "position" extra picks the
 * starting tab.
 */
package com.prirovio.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelvatix.interfaces.ARouterConfig;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.common.activity.BaseActivity;
import com.common.adapter.PageFragmentAdapter;
import com.common.utils.PxUtils;
import com.common.widget.ViewPagerSlide;
import com.prirovio.R;
import com.prirovio.R2;
import com.prirovio.bean.TitleBean;
import com.prirovio.fragment.HotelOrderFragment;

import java.util.ArrayList;
import java.util.List;

@Route(path = ARouterConfig.ACT_HOTEL_ORDER)
public class HotelOrderActivity extends BaseActivity {
    @BindView(R2.id.btn_back)
    TextView btnBack;
    @BindView(R2.id.ll_title)
    LinearLayout llTitle;
    @BindView(R2.id.line)
    View line;
    @BindView(R2.id.scrollview)
    HorizontalScrollView scrollview;
    @BindView(R2.id.viewpager)
    ViewPagerSlide viewpager;

    private PageFragmentAdapter fragmentAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The page that was current when the latest drag began; it tells onPageScrolled which way the
     * swipe is going.
     */
    private int mViewPagerIndex;
    private int lineWidth = 0;
    private List<String> titles = new ArrayList<>();
    /**
     * Pairs each title view with its measured width, which is 0 until setMargin fills it in.
     */
    private List<TitleBean> textViews = new ArrayList<>();
    private RelativeLayout.LayoutParams params;
    private int position = 0;

    public static void startActivity(Context context, int position) {
        Intent intent = new Intent(context, HotelOrderActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_order;
    }

    @Override
    protected void initView() {
        btnBack.setText("酒店订单");
        position = getIntent().getIntExtra("position", 0);
        titles.add("全部");
        titles.add("未支付");
        titles.add("待入住");
        titles.add("已入住");
        titles.add("待评价");
        titles.add("已完成");
        initLine();
        initViewPager();
        btnBack.setOnClickListener((view) -> {
            finish();
        });
    }

    private void initLine() {
        params = (RelativeLayout.LayoutParams) line.getLayoutParams();
        for (int i = 0; i < titles.size(); i++) {
            fragments.add(HotelOrderFragment.newFragment(i));
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.item_home_title, null);
            tv.setText(titles.get(i));
            // A tap finds its tab by matching the view's text against titles, then switches the
            // pager to that page.
            tv.setOnClickListener((view) -> {
                for (int j = 0; j < titles.size(); j++) {
                    if (tv.getText().equals(titles.get(j))) {
                        viewpager.setCurrentItem(j);
                    }
                }
            });
            textViews.add(new TitleBean(tv, 0));
            llTitle.addView(tv);
        }

        // The underline's own width is only known after layout, so it is read in a post.
        line.post(() -> {
            lineWidth = line.getWidth();
        });
        setMargin(0);

    }

    /**
     * Measures one tab per post and then chains to the next one. Once the last tab is measured, it
     * centers the underline under the starting tab. For example, a tab at left 100 and width 80
     * with a 20-wide line gives a margin of 100 + (80 - 20) / 2 = 130.
     */
    private void setMargin(int index) {

        textViews.get(index).textView.post(() -> {
            textViews.get(index).width = textViews.get(index).textView.getWidth();
            if ((index + 1) < textViews.size()) {
                setMargin(index + 1);
            } else {
                params.leftMargin = textViews.get(position).textView.getLeft() + ((textViews.get(position).width - lineWidth) / 2);
                line.setLayoutParams(params);
            }
        });
    }


    private void initViewPager() {

        viewpager.setScanScroll(true);
        fragmentAdapter = new PageFragmentAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(fragmentAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // A zero pixel offset means the page is at rest, so the underline is left alone.
                if (i1 == 0) {
                    return;
                }
                // When the swipe moves forward from the dragged page, the line travels half of tab
                // i's width plus half of tab i+1's width. For widths of 80 and 60 at an offset of
                // 0.5, that is (80 + 60) / 2 * 0.5 = 35.
                if (mViewPagerIndex == i) {

                    if ((i + 1) < textViews.size()) {
                        params.leftMargin = (int) (textViews.get(i).textView.getLeft() + ((textViews.get(i).width - lineWidth) / 2) + ((textViews.get(i).width + textViews.get(i + 1).width) / 2f * v));
                    }

                } else {
                    // When the swipe comes back toward page i, the line moves by tab i's width
                    // times the offset.
                    params.leftMargin = (int) (textViews.get(i).textView.getLeft() + ((textViews.get(i).width - lineWidth) / 2) + ((textViews.get(i).width) * v));
                }

                line.setLayoutParams(params);
                // The line stretches toward the middle of a swipe and shrinks back: the scale is 1
                // at an offset of 0, 2 at 0.5, and 1.5 at 0.75.
                if (v > 0.5) {
                    line.setScaleX(3 - v * 2);
                } else {
                    line.setScaleX(1 + 2 * v);
                }

            }

            @Override
            public void onPageSelected(int i) {

                position = i;

                setSelect(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // State 1 is dragging, so this records the page the drag started from.
                if (i == 1) {
                    mViewPagerIndex = viewpager.getCurrentItem();
                }
            }
        });
        viewpager.setCurrentItem(position);
    }

    private void setSelect(int i) {
        // Scrolls the strip so tab i is centered on the screen. For example, on a 1080-wide screen
        // a tab at left 600 with width 80 gives a padding of 500 and a scroll of 100.
        int padding = (PxUtils.getScreenWidth(this) - textViews.get(i).width) / 2;
        int left = (int) (textViews.get(i).textView.getLeft() - padding);
        scrollview.smoothScrollTo(left, 0);
        position = i;
    }

    @Override
    protected boolean isActionBar() {
        return true;
    }
}
