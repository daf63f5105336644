/*
 * Shows a tabbed screen whose pages come from a column list fetched through the presenter. A
 * successful reply rebuilds the title strip and the pager, and a failure can swap in a
 * pull-to-refresh empty view. The first page is always a live home fragment, and every later page
 * is a video fragment keyed by its column id. Titles are measured in two posted passes, first in
 * the large bold style and then in the small normal style, and only then does the strip become
 * visible and the underline get placed. titles, fragments and textViews share one index, so they
 * are always cleared and refilled together.
 */
package com.example.livemodel.fragment;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.common.adapter.PageFragmentAdapter;
import com.common.bean.TitleBean;
import com.common.mvp.base.BaseMvpFragment;
import com.common.utils.PxUtils;
import com.common.widget.ViewPagerSlide;
import com.example.livemodel.R;
import com.example.livemodel.R2;
import com.example.livemodel.activity.SearchLiveActivity;
import com.example.livemodel.bean.LanmuBean;
import com.example.livemodel.mvp.model.ZhiBoModel;
import com.example.livemodel.mvp.presenter.ZhiBoPresenter;
import com.example.livemodel.mvp.view.ZhiBoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZhiBoFragment extends BaseMvpFragment<ZhiBoModel, ZhiBoView, ZhiBoPresenter> implements ZhiBoView {

    @BindView(R2.id.btn_search)
    RelativeLayout btnSearch;
    @BindView(R2.id.line)
    View line;
    /**
     * Pager pages, index-aligned with titles; filled in initLine and handed to the adapter in
     * initViewPager.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Underline width in pixels, known only after layout; setSelect uses it to center the
     * underline under the selected title.
     */
    private int lineWidth = 0;
    /**
     * Layout params of the underline, reused by setSelect to move it through leftMargin.
     */
    private RelativeLayout.LayoutParams params;
    @BindView(R2.id.viewpager)
    ViewPagerSlide viewpager;
    @BindView(R2.id.scrollview)
    HorizontalScrollView scrollView;
    @BindView(R2.id.ll_title)
    LinearLayout llTitle;
    @BindView(R2.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R2.id.tv_search)
    TextView tvSearch;
    private PageFragmentAdapter fragmentAdapter;
    //分类bean
    private List<LanmuBean> titles = new ArrayList<>();
    /**
     * One TitleBean per title holding its TextView plus measured widths and left offset, all zero
     * until the posted passes fill them.
     */
    private List<TitleBean> textViews = new ArrayList<>();
    /**
     * setMargin clamps this to the last title, so the one-title failure layout selects index 0.
     */
    private int position = 2;//默认选中第三个标题

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zhibo;
    }

    @Override
    protected void initView() {
        // The column request's result arrives later in getLanMu or getLanMuFail.
        getDate();
        // The search screen receives the index of the page currently shown.
        btnSearch.setOnClickListener(v -> SearchLiveActivity.startActivity(getActivity(), viewpager.getCurrentItem()));
    }

    private void getDate() {
        // Without a presenter nothing is requested; the body map is sent empty.
        if (null != presenter) {
            HashMap<String, String> bodyMap = new HashMap<>();
            presenter.getLanMu(bodyMap);
        }
    }

    private void initLine() {
        params = (RelativeLayout.LayoutParams) line.getLayoutParams();
        // Index 0 gets the live home page; from index 1 on, each page is a video fragment built
        // from the index and that column's id.
        for (int i = 0; i < titles.size(); i++) {
            if (i == 0) {
                fragments.add(LiveHomeFragment.newFragment(0));
            } else {
                fragments.add(VideoFragment.newFragment(i, titles.get(i).getId()));
            }
            TextView tvTitle = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_home_title, null);
            tvTitle.setText(titles.get(i).getTitle());
            // A click finds its page by comparing text against every title; if two titles share a
            // text, the last match is the page left selected.
            tvTitle.setOnClickListener(v -> {
                for (int j = 0; j < titles.size(); j++) {
                    if (tvTitle.getText().equals(titles.get(j).getTitle())) {
                        viewpager.setCurrentItem(j);
                    }
                }
            });
            textViews.add(new TitleBean(tvTitle, 0, 0, 0));
            llTitle.addView(tvTitle);
        }
        // lineWidth is read inside the post because the underline has no width until it has been
        // laid out.
        line.post(() -> {//先循环测量大字体文字宽度，然后在设置小字体，最后设置选中
            lineWidth = line.getWidth();
            setMarginBig(0);
        });

    }

    //测量小字体下每个title的宽度和位置
    private void setMargin(final int position) {
        // Each title is restyled, then its width and left are read in a post before the next title
        // is handled, so one title is measured per posted step. These values feed setSelect's
        // scroll and underline position.
        textViews.get(position).textView.setTextColor(getContext().getResources().getColor(R.color.color_666666));
        textViews.get(position).textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.sp_15));
        textViews.get(position).textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        textViews.get(position).textView.post(() -> {
            textViews.get(position).width = textViews.get(position).textView.getWidth();
            textViews.get(position).left = textViews.get(position).textView.getLeft();
            if ((position + 1) < textViews.size()) {
                setMargin(position + 1);
            } else {
                scrollView.setVisibility(View.VISIBLE);
                // The field position, not this parameter of the same name, picks the first
                // selection; min keeps it in range when there are fewer than three titles, e.g.
                // one title gives index 0.
                setSelect(Math.min(this.position, textViews.size() - 1));
            }
        });
    }

    private void setMarginBig(final int position) {
        // Only widthBig is recorded here, because the underline is centered against the selected
        // title in this bold style.
        textViews.get(position).textView.setTextColor(getContext().getResources().getColor(R.color.color_333333));
        textViews.get(position).textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.sp_18));
        textViews.get(position).textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textViews.get(position).textView.post(() -> {
            textViews.get(position).widthBig = textViews.get(position).textView.getWidth();
            if ((position + 1) < textViews.size()) {
                setMarginBig(position + 1);
            } else {
                // All large widths are known; the chain restarts from the first title in the small
                // style.
                setMargin(0);
            }
        });
    }

    private void setSelect(final int position) {
        try {
            for (int i = 0; i < textViews.size(); i++) {
                TextView textView = textViews.get(i).textView;
                // Every title is reset first, so after the next lines exactly one title carries
                // the selected style.
                textView.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.sp_15));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            textViews.get(position).textView.setTextColor(getContext().getResources().getColor(R.color.color_333333));
            textViews.get(position).textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.sp_18));
            textViews.get(position).textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // With left 100, widthBig 60 and lineWidth 20, the margin is 100 + (60 - 20) / 2 =
            // 120.
            params.leftMargin = textViews.get(position).left + (textViews.get(position).widthBig - lineWidth) / 2;
            line.setLayoutParams(params);
            // Scrolls the title to mid-screen: with screen width 1080 and width 40, t = 520, and a
            // title at left 700 gives x = 180.
            int t = (PxUtils.getScreenWidth(getActivity()) - textViews.get(position).width) / 2;
            int x = textViews.get(position).textView.getLeft() - t;
            scrollView.smoothScrollTo(x, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViewPager() {
        viewpager.setScanScroll(true);
        fragmentAdapter = new PageFragmentAdapter(getChildFragmentManager(), fragments);
        viewpager.setAdapter(fragmentAdapter);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 gets the live search hint and every other page the short-video hint.
                setSelect(position);
                if(position == 0){
                    tvSearch.setHint("搜索你感兴趣的直播内容");
                }else{
                    tvSearch.setHint("搜索你感兴趣的短视频内容");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // Opens on page 2 by default; the measuring chain's final setSelect applies the selection
        // again once real measurements exist.
        viewpager.setCurrentItem(this.position);

        // Keeps up to three pages on each side of the current one alive.
        viewpager.setOffscreenPageLimit(3);
    }

    @Override
    public ZhiBoModel createModel() {
        return new ZhiBoModel();
    }

    @Override
    public ZhiBoPresenter createPresenter() {
        return new ZhiBoPresenter();
    }

    @Override
    public ZhiBoView createView() {
        return this;
    }

    @Override
    public void getLanMu(List<LanmuBean> list) {
        // A reply means content is available, so the refresh/empty layout is hidden and any
        // spinner stops.
        srlRefresh.setVisibility(View.GONE);
        viewpager.setVisibility(View.VISIBLE);
        srlRefresh.setRefreshing(false);
        // Everything is cleared before the rebuild, so a repeated reply does not append duplicate
        // titles or pages.
        titles.clear();
        fragments.clear();
        textViews.clear();
        llTitle.removeAllViews();
        // With a null or empty list nothing is rebuilt, so the strip and pager stay empty.
        if (null != list && list.size() > 0) {
            // Three fixed titles come first, so server column k lands on page k + 3.
            titles.add(new LanmuBean("直播"));//默认
            titles.add(new LanmuBean("热门"));//默认
            titles.add(new LanmuBean("推荐视频"));//默认
            titles.addAll(list);
            initLine();
            initViewPager();
        }
    }

    @Override
    public void getLanMuFail(boolean tologin) {
        srlRefresh.setRefreshing(false);
        // Runs only when the flag is true and the empty layout is not already showing; later
        // failures just stop the spinner, so the empty view is never added twice.
        if (tologin && srlRefresh.getVisibility() == View.GONE) {
            titles.clear();
            fragments.clear();
            llTitle.removeAllViews();
            textViews.clear();
            // A single live title keeps a one-tab strip above the empty view.
            titles.add(new LanmuBean("直播"));//默认
            initRefreshLayout();
            initLine();
            // initViewPager is not called on this path, so the pager stays hidden.
            viewpager.setVisibility(View.GONE);
        }
    }

    private void initRefreshLayout() {
        srlRefresh.setVisibility(View.VISIBLE);
        // The empty view comes from the base class and shows the no-network text and image.
        srlRefresh.addView(setRecyclerViewEmpty(getString(R.string.no_net), R.mipmap.bg_no_net));
        srlRefresh.setColorSchemeResources(com.pelvatix.R.color.color_ff4040);
        // Pulling repeats the request; a later success hides this layout again in getLanMu.
        srlRefresh.setOnRefreshListener(this::getDate);
    }
}
