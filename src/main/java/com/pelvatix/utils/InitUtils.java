package com.pelvatix.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.pelvatix.R;

/**
 * Sets up a list in one chain: its layout manager, scrolling, item animations, adapter,
 * load-more and pull-to-refresh. Each call returns this, so calls can come in any order; the
 * layout managers read the vertical-scroll flag when asked, not when built.
 */
public class InitUtils {

    private Context context;
    private RecyclerView recyclerView;
    private BaseQuickAdapter adapter;
    private boolean canVerticalScroll = true;

    public InitUtils(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * false stops the list scrolling by itself, for a list inside a scroll view.
     */
    public InitUtils setCanVerticalScroll(boolean canVerticalScroll) {
        this.canVerticalScroll = canVerticalScroll;
        return this;
    }

    public InitUtils setLinearLayoutManager(int orientation) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, orientation, false) {
            @Override
            public boolean canScrollVertically() {
                return canVerticalScroll && super.canScrollVertically();
            }
        });
        return this;
    }

    public InitUtils setGridLayoutManager(int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return canVerticalScroll && super.canScrollVertically();
            }
        });
        return this;
    }

    public InitUtils setStaggeredGridLayoutManager(int spanCount, int orientation) {
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(spanCount, orientation) {
            @Override
            public boolean canScrollVertically() {
                return canVerticalScroll && super.canScrollVertically();
            }
        });
        return this;
    }

    /**
     * false stops the flash of a row redrawn by notifyItemChanged.
     */
    public InitUtils setCanSupportsChangeAnimations(boolean supports) {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(supports);
        return this;
    }

    /**
     * Attaches the adapter; isAnimation turns on the adapter's item load animation.
     */
    public InitUtils initAdapter(BaseQuickAdapter adapter, boolean isAnimation) {
        this.adapter = adapter;
        adapter.setAnimationEnable(isAnimation);
        recyclerView.setAdapter(adapter);
        return this;
    }

    /**
     * Needs initAdapter first, with an adapter that implements LoadMoreModule.
     */
    public InitUtils initLoadMore(OnLoadMoreListener listener) {
        adapter.getLoadMoreModule().setOnLoadMoreListener(listener);
        return this;
    }

    public InitUtils initRefreshLayout(SwipeRefreshLayout refreshLayout, OnReListener listener) {
        refreshLayout.setColorSchemeResources(R.color.color_ff4040);
        refreshLayout.setOnRefreshListener(listener::onReListener);
        return this;
    }

    /**
     * Called on a pull-to-refresh.
     */
    public interface OnReListener {
        void onReListener();
    }
}
