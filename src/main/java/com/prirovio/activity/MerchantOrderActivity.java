/*
 * Shows a shop's orders as swipeable pages, one for each status title, with a scrolling title
 * strip and an underline that follows the current page. initLine builds one fragment and one title
 * view for each entry of strings, both under the same index. It then measures the titles one at a
 * time, and only after the last one is the strip shown and the first title selected. Swiping and
 * title taps both end in setSelect.
 */
package com.prirovio.activity;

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
import com.prirovio.fragment.MerchantOrderFragment;

import java.util.ArrayList;
import java.util.List;

public class MerchantOrderActivity extends BaseActivity {

    @BindView(R2.id.scrollview)
    HorizontalScrollView scrollView;
    @BindView(R2.id.ll_title)
    LinearLayout llTitle;
    @BindView(R2.id.line)
    View line;
    @BindView(R2.id.viewpager)
    ViewPagerSlide viewpager;

    /**
     * fragments and textViews share indexes with strings, so index i is both page i and title i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private RelativeLayout.LayoutParams params;
    private int lineWidth = 0;
    private List<TitleBean> textViews = new ArrayList<>();
    private String[] strings = {"全部", "等待买家付款", "待发货", "待收货", "待评价", "已完成", "售后"};

    private int shopId = 0;

    public static void startActivity(Context context, int shopId) {
        Intent intent = new Intent(context, MerchantOrderActivity.class);
        intent.putExtra("shopId", shopId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_merchant_order;
    }

    @Override
    protected void initView() {
        setBackTitle("商品订单");

        // Read before initLine because each fragment is built with shopId. It stays 0 when the
        // extra is missing.
        shopId = getIntent().getIntExtra("shopId", shopId);

        initLine();

        // Must run after initLine, because the adapter is built from the fragment list filled
        // there.
        initViewPager();
    }

    private void initLine() {
        params = (RelativeLayout.LayoutParams) line.getLayoutParams();

        for (int i = 0; i < strings.length; i++) {
            fragments.add(MerchantOrderFragment.Companion.newFragment(i, shopId));

            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_shop_order_title, null);
            textView.setText(strings[i]);

            textView.setOnClickListener((v) -> {
                for (int j = 0; j < strings.length; j++) {
                    // The tapped title's page is found by matching its text, which works because
                    // every entry in strings is distinct.
                    if (textView.getText().equals(strings[j])) {
                        viewpager.setCurrentItem(j);
                    }
                }
            });

            textViews.add(new TitleBean(textView, 0, 0));

            llTitle.addView(textView);
        }

        // Posting waits for layout, so getWidth returns the measured underline width instead of 0.
        line.post(() -> {
            lineWidth = line.getWidth();

            setMargin(0);
        });
    }

    // 依次测量每个标题的宽度和位置，全部完成后显示并选中第一个
    private void setMargin(int index) {
        // Each title is measured in its own post and the next one is chained from inside it, so
        // every size is known before setSelect(0). Until then width and left stay 0.
        textViews.get(index).textView.post(() -> {
            textViews.get(index).width = textViews.get(index).textView.getWidth();
            textViews.get(index).left = textViews.get(index).textView.getLeft();

            int next = index + 1;

            if (next < textViews.size()) {
                setMargin(next);
            } else {
                scrollView.setVisibility(View.VISIBLE);

                setSelect(0);
            }
        });
    }

    private void setSelect(int select) {
        // Centers the underline under the title. For example, left 200, width 120 and line width
        // 40 give a margin of 200 + 40 = 240.
        params.leftMargin = textViews.get(select).left + (textViews.get(select).width - lineWidth) / 2;

        line.setLayoutParams(params);

        // Scrolls so the title sits mid-screen. For example, screen 1080 and width 120 give
        // padding 480, so a title at left 600 scrolls the strip to 120.
        int paddingLeft = (PxUtils.getScreenWidth(this) - textViews.get(select).width) / 2;

        int left = textViews.get(select).textView.getLeft() - paddingLeft;

        scrollView.smoothScrollTo(left, 0);
    }

    @Override
    protected boolean isActionBar() {
        return true;
    }

    private void initViewPager() {

        viewpager.setScanScroll(true);

        PageFragmentAdapter adapter = new PageFragmentAdapter(getSupportFragmentManager(), fragments);

        viewpager.setAdapter(adapter);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swiping to page i moves the underline and the strip to title i, the same path a
                // title tap takes.
                setSelect(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
