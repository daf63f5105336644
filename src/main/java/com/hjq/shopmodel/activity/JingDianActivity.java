/*
 * Shows a horizontally scrolling row of category titles above a ViewPager that holds one list
 * fragment per category, and asks the presenter for the categories when the view is set up.
 * getLanMu rebuilds the title strip and the pages from the result, with an extra leading entry.
 * getLanMuFail replaces the pages with a pull-to-refresh empty view, and a refresh repeats the
 * request. Title layout runs as a chain of posted callbacks: each title is first styled large and
 * bold to record that width, then restyled normal to record its normal width and left edge. Only
 * after that is the strip shown and the current title selected, and setSelect later reads those
 * stored widths to place the indicator line and scroll the strip.
 */
package com.hjq.shopmodel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.common.adapter.PageFragmentAdapter;
import com.common.bean.TitleBean;
import com.common.mvp.base.BaseMvpActivity;
import com.common.utils.PxUtils;
import com.common.widget.ViewPagerSlide;
import com.hjq.shopmodel.R;
import com.hjq.shopmodel.R2;
import com.hjq.shopmodel.bean.JingDianBean;
import com.hjq.shopmodel.fragment.JingDianListFragment;
import com.hjq.shopmodel.mvp.model.JingDianModel;
import com.hjq.shopmodel.mvp.presenter.JingDianPresenter;
import com.hjq.shopmodel.mvp.view.JingDianView;

import java.util.ArrayList;
import java.util.List;

/**
 * 景点
 */
public class JingDianActivity extends BaseMvpActivity<JingDianModel, JingDianView, JingDianPresenter> implements JingDianView {


    @BindView(R2.id.btn_search)
    ImageView btnSearch;
    @BindView(R2.id.line)
    View line;
    @BindView(R2.id.viewpager)
    ViewPagerSlide viewpager;
    @BindView(R2.id.scrollview)
    HorizontalScrollView scrollView;
    @BindView(R2.id.ll_title)
    LinearLayout llTitle;
    @BindView(R2.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R2.id.btn_back)
    ImageView btnBack;

    /**
     * fragments, titles and textViews are parallel lists: index i in each refers to the same
     * category and the same ViewPager page, so all three are cleared and refilled together.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private PageFragmentAdapter fragmentAdapter;
    /**
     * Measured width of the indicator line, read after it is laid out in initLine; setSelect uses
     * it to center the line under a title.
     */
    private int lineWidth = 0;
    private RelativeLayout.LayoutParams params;
    private List<JingDianBean> titles = new ArrayList<>();
    private List<TitleBean> textViews = new ArrayList<>();
    /**
     * Page selected when the pager is set up and when the measuring chain finishes; it starts at 0
     * and nothing here changes it.
     */
    private int position = 0;


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, JingDianActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jing_dian;
    }

    @Override
    protected void initView() {
        // The category request is skipped when no presenter exists, which leaves the screen
        // without titles.
        getDate();
        btnBack.setOnClickListener(v -> finish());
        btnSearch.setOnClickListener(v -> {
            JingDianSearchActivity.Companion.startActivity(this);
        });
    }

    private void getDate() {
        if (presenter != null) {
            presenter.getJingDianType();
        }
    }

    /**
     * 初始化标题
     */
    private void initLine() {
        params = (RelativeLayout.LayoutParams) line.getLayoutParams();
        for (int i = 0; i < titles.size(); i++) {
            // Each category id gets its own list fragment, added at the same index as its title.
            fragments.add(JingDianListFragment.Companion.newFragment(titles.get(i).id));
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_jingdian_title, null);
            textView.setText(titles.get(i).name);
            // The click handler finds its page by comparing title text. With duplicate names,
            // every match calls setCurrentItem in turn and the last matching index wins.
            textView.setOnClickListener(v -> {
                for (int j = 0; j < titles.size(); j++) {
                    if (textView.getText().equals(titles.get(j).name)) {
                        viewpager.setCurrentItem(j);
                    }
                }
            });
            textViews.add(new TitleBean(textView, 0, 0, 0));
            llTitle.addView(textView);
        }
        // Posting waits until the line has been laid out, since getWidth returns 0 before that;
        // the measuring chain then starts at the first title.
        line.post(() -> {
            lineWidth = line.getWidth();
            setMarginBig(0);
        });

    }

    /**
     * 设置没选中状态标题
     */
    private void setMargin(final int position) {
        textViews.get(position).textView.setTextColor(getResources().getColor(R.color.color_666666));
        textViews.get(position).textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_15));
        textViews.get(position).textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // Width and left edge are read in a posted callback so they reflect the normal style just
        // applied. The next title is handled only after this one is measured, and the last one
        // shows the strip and selects the current page.
        textViews.get(position).textView.post(() -> {
            textViews.get(position).width = (textViews.get(position).textView.getWidth());
            textViews.get(position).left = ((textViews.get(position).textView.getLeft()));
            if (position + 1 < textViews.size()) {
                setMargin(position + 1);
            } else {
                scrollView.setVisibility(View.VISIBLE);
                setSelect(JingDianActivity.this.position);
            }
        });

    }

    /**
     * 设置大标题
     */
    private void setMarginBig(final int position) {
        textViews.get(position).textView.setTextColor(getResources().getColor(R.color.color_333333));
        textViews.get(position).textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_18));
        textViews.get(position).textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Titles are styled large one by one and each large width is kept as widthBig. After the
        // last one, setMargin(0) restyles them normal, so both widths are known before any title
        // is selected.
        textViews.get(position).textView.post(() -> {
            textViews.get(position).widthBig = textViews.get(position).textView.getWidth();
            if (position + 1 < textViews.size()) {
                setMarginBig(position + 1);
            } else {
                setMargin(0);
            }
        });
    }

    /**
     * 设置选中状态标题
     */
    private void setSelect(int position) {
        // Any exception, such as an index past the end when textViews is empty, is printed and
        // ignored, leaving the previous styling and indicator position.
        try {
            for (int i = 0; i < textViews.size(); i++) {
                TextView titleTv = textViews.get(i).textView;
                titleTv.setTextColor(getResources().getColor(R.color.color_666666));
                titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_15));
                titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            textViews.get(position).textView.setTextColor(getResources().getColor(R.color.color_333333));
            textViews.get(position).textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_18));
            textViews.get(position).textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Centers the line under the selected title's large width: with left 100, widthBig 60
            // and lineWidth 20, the margin is 100 + (60 - 20) / 2 = 120.
            params.leftMargin = (int) (textViews.get(position).left + (textViews.get(position).widthBig - lineWidth) / 2);
            line.setLayoutParams(params);
            int screen = PxUtils.getScreenWidth(this);
            int monthWidth = textViews.get(position).width;
            // Scrolls so the selected title sits mid-screen: with a 1080 px screen, width 80 and
            // left 700, i is 500 and the strip scrolls to 200.
            int i = (screen - monthWidth) / 2;
            int left = textViews.get(position).textView.getLeft();
            int scrollX = left - i;
            scrollView.smoothScrollTo(scrollX, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        viewpager.setScanScroll(true);
        fragmentAdapter = new PageFragmentAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(fragmentAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Swiping and tapping a title both end here, so the styling and indicator follow
                // the pager.
                setSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewpager.setCurrentItem(position);
        // Keeps up to three pages on each side alive, so nearby category lists are not recreated
        // when paging back.
        viewpager.setOffscreenPageLimit(3);
    }

    @NonNull
    @Override
    public JingDianModel createModel() {
        return new JingDianModel();
    }

    @NonNull
    @Override
    public JingDianPresenter createPresenter() {
        return new JingDianPresenter();
    }

    /**
     * 标题
     */
    @Override
    public void getLanMu(List<JingDianBean> mData) {
        // A successful response hides the no-network view and clears any previous strip before
        // rebuilding, so repeated responses don't duplicate titles or pages.
        srlRefresh.setVisibility(View.GONE);
        viewpager.setVisibility(View.VISIBLE);
        srlRefresh.setRefreshing(false);
        titles.clear();
        fragments.clear();
        textViews.clear();
        llTitle.removeAllViews();
        // A null or empty list leaves the strip and page list empty. Otherwise a name-only leading
        // entry goes at index 0, before the returned categories.
        if (mData != null && mData.size() > 0) {
            titles.add(new JingDianBean("全部"));
            titles.addAll(mData);
            initLine();
            initViewPager();
        }

    }

    /**
     * 失败
     */
    @Override
    public void getLanMuFail(boolean showNoNet) {
        srlRefresh.setRefreshing(false);
        // Only a failure while the refresh layout is hidden rebuilds the screen; repeated failures
        // while the empty view is showing just stop the spinner and add nothing.
        if (showNoNet) {
            if (srlRefresh.getVisibility() == View.GONE) {
                titles.clear();
                fragments.clear();
                llTitle.removeAllViews();
                textViews.clear();
                titles.add(new JingDianBean("全部"));
                initRefreshLayout();
                // The strip is rebuilt with the single leading title, but no pager adapter is set
                // up here, and the pages are hidden.
                initLine();
                viewpager.setVisibility(View.GONE);
            }

        }
    }

    /**
     * 空页面
     */
    private void initRefreshLayout() {
        srlRefresh.setVisibility(View.VISIBLE);
        // Each call adds a new empty view, with the no-network text and image, as a child of the
        // refresh layout.
        View emptyView = setRecyclerViewEmpty(getString(R.string.no_net), R.mipmap.bg_no_net);
        srlRefresh.addView(emptyView);
        srlRefresh.setColorSchemeResources(com.pelvatix.R.color.color_ff4040);
        // Pulling to refresh repeats the category request, and a successful getLanMu then hides
        // this layout again.
        srlRefresh.setOnRefreshListener(() -> {
            getDate();
        });
    }

    @NonNull
    @Override
    public JingDianView createView() {
        return this;
    }


}
