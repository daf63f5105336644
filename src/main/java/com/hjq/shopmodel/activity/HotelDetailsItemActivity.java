/*
 * Displays a hotel's policy list and facility list as two swipeable pages, under two tab headers
 * with a sliding underline. startActivity turns both lists into JSON extras; initView reads them
 * back, builds one HotelDetailsItemFragment per list, sets up the pager and jumps to the requested
 * page. The underline's position comes from the tab and label widths, which are measured after
 * layout, and pager callbacks then move and stretch it and restyle the labels.
 */
package com.hjq.shopmodel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.common.activity.BaseActivity;
import com.common.adapter.PageFragmentAdapter;
import com.common.widget.ViewPagerSlide;
import com.google.gson.Gson;
import com.hjq.shopmodel.R;
import com.hjq.shopmodel.R2;
import com.hjq.shopmodel.bean.HotelZcBean;
import com.hjq.shopmodel.fragment.HotelDetailsItemFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店详情
 */
public class HotelDetailsItemActivity extends BaseActivity {
    @BindView(R2.id.btn_back)
    TextView btnBack;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.img_right)
    ImageView imgRight;
    @BindView(R2.id.btn_right)
    RelativeLayout btnRight;
    @BindView(R2.id.tv_right)
    TextView tvRight;
    @BindView(R2.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R2.id.tv_zc)
    TextView tvZc;
    @BindView(R2.id.btn_zc)
    RelativeLayout btnZc;
    @BindView(R2.id.tv_ss)
    TextView tvSs;
    @BindView(R2.id.btn_ss)
    RelativeLayout btnSs;
    @BindView(R2.id.line)
    View line;
    @BindView(R2.id.viewpager)
    ViewPagerSlide viewpager;

    private PageFragmentAdapter adapter;
    private int position;
    /**
     * One layout-params object for the underline, shared by the posted measuring code and the
     * scroll listener; both change it in place and reapply it.
     */
    private LinearLayout.LayoutParams params;
    /**
     * Both widths stay 0 until the posted runnables in initView measure the views, so scroll
     * callbacks arriving earlier compute the margin from zeros.
     */
    private int lineWidth = 0;
    private int btnWidth = 0;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * @param list    酒店政策
     * @param bean    设施服务
     */
    public static void startActivity(Context context, int position, List<HotelZcBean> list, List<HotelZcBean> bean) {
        Intent intent = new Intent(context, HotelDetailsItemActivity.class);
        intent.putExtra("position", position);
        // Both lists travel as JSON strings under the keys ZCdate and SSdate, which initView reads
        // back with the same keys.
        intent.putExtra("ZCdate", new Gson().toJson(list));
        intent.putExtra("SSdate", new Gson().toJson(bean));
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hotel_details_item;
    }

    @Override
    protected void initView() {
        tvTitle.setText("酒店详情");
        position = getIntent().getIntExtra("position", 0);

        params = (LinearLayout.LayoutParams) line.getLayoutParams();
        // Widths are read inside post so that they reflect a finished layout; read directly in
        // initView they could still be 0.
        btnZc.post(() -> btnWidth = btnZc.getWidth());
        tvZc.post(() -> {
            lineWidth = tvZc.getWidth();
            // Centers the underline under tab number position: with btnWidth 200 and lineWidth 60,
            // page 1 gives 100 - 30 + 200 = 270 pixels. It relies on btnWidth from the earlier
            // post; if that were still 0, the margin would be -lineWidth/2.
            params.leftMargin = btnWidth / 2 - lineWidth / 2 + btnWidth * position;
            params.width = lineWidth;
            line.setLayoutParams(params);
            line.setVisibility(View.VISIBLE);
        });


        // Fragment order must match the tab indices used by setClick and setSelect: policy at 0,
        // facilities at 1.
        fragments.add(HotelDetailsItemFragment.newFragment(getIntent().getStringExtra("ZCdate")));
        fragments.add(HotelDetailsItemFragment.newFragment(getIntent().getStringExtra("SSdate")));
        viewpager.setScanScroll(true);
        adapter = new PageFragmentAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //更新标签指示线位置
                //获取标签指示线布局参数，通过修改左外边距实现移动
                params.leftMargin = (int) (btnWidth / 2 - lineWidth / 2 + btnWidth * position + btnWidth * positionOffset);
                // Scale rises from 1 to 2 over the first half of a swipe and falls back to 1 over
                // the second: an offset of 0.25 gives 1.5, 0.5 gives 2.0 and 0.75 gives 1.5.
                if (positionOffset > 0.5) {
                    //后半程指示线逐渐缩回原长
                    line.setScaleX(3.0f - positionOffset * 2.0f);
                } else {
                    //前半程指示线逐渐拉长
                    line.setScaleX(1.0f + positionOffset * 2.0f);
                }

                line.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int position) {
                setSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener is attached before this call, so a page change made here reaches
        // onPageSelected and setSelect.
        viewpager.setCurrentItem(position);
        setClick();
    }

    private void setClick() {
        btnBack.setOnClickListener(v -> finish());
        btnZc.setOnClickListener(v -> viewpager.setCurrentItem(0));
        btnSs.setOnClickListener(v -> viewpager.setCurrentItem(1));
    }

    /**
     * 设置选中颜色
     */
    private void setSelect(int position) {
        // Only pages 0 and 1 exist, and any other index leaves the label styles as they are. The
        // selected label gets color_333333 and bold, and the other gets color_666666 and normal
        // weight.
        switch (position) {
            case 0:
                tvZc.setTextColor(getResources().getColor(R.color.color_333333));
                tvZc.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvSs.setTextColor(getResources().getColor(R.color.color_666666));
                tvSs.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 1:
                tvSs.setTextColor(getResources().getColor(R.color.color_333333));
                tvSs.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvZc.setTextColor(getResources().getColor(R.color.color_666666));
                tvZc.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            default:
                break;
        }
    }
}
