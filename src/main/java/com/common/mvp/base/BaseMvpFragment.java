/*
 * Wires a presenter to its model and view on attach and releases it on detach. Each view is built
 * from a shared frame: the subclass layout is inflated into it, bound with ButterKnife, then
 * handed to initView. EventBus registration, when regEvent allows it, follows the view, and
 * unbinding and unregistering happen in onDestroy. Empty or error pages come from the frame's
 * ViewStub, or as standalone views from setRecyclerViewEmpty, with clicks routed to overridable
 * hooks.
 */
package com.common.mvp.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.common.R;
import com.common.bean.EventBean;
import com.common.dialog.LoadingDialog;
import com.common.mvp.BaseMvp;
import com.common.mvp.model.IModel;
import com.common.mvp.view.IView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMvpFragment<M extends IModel, V extends IView, P extends BasePresenter> extends Fragment implements BaseMvp<M, V, P> {
    private Unbinder unBinder;
    public Context mContext;
    private View rootView;
    protected LoadingDialog loadingDialog;

    public P presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // presenter
        presenter = createPresenter();
        // A null presenter skips both registrations, and onDetach then has nothing to release.
        if (presenter != null) {
            presenter.registerModel(createModel());
            presenter.registerView(createView());
        }
        // Both the context and the dialog come from the host activity, which must be a
        // FragmentActivity or the casts throw ClassCastException.
        mContext = ((FragmentActivity) getActivity());
        loadingDialog = new LoadingDialog((FragmentActivity) getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_base, container, false);
        // A new root view makes any stub cached from an earlier view stale, so the cache is reset
        // and showEmptyOrErrorView looks the stub up again.
        mEmptyView = null;


        ViewGroup view = rootView.findViewById(R.id.fl_content);
        // The subclass layout is inflated without a parent, so layout_ attributes on its root are
        // not applied when it is added to fl_content.
        view.addView(getLayoutInflater().inflate(getLayoutId(), null));
        unBinder = ButterKnife.bind(this, rootView);
        // onCreateView can run again for the same instance while unregistering happens only in
        // onDestroy, so the isRegistered check keeps a second register call from throwing.
        if (regEvent() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        initView();
    }

    protected abstract void initView();


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unBinder != null) unBinder.unbind();
        if (regEvent()) EventBus.getDefault().unregister(this);
    }


    protected void onRecyclerViewEmptyClicke() {

    }

    /**
     * 显示没有数据
     */
    protected void showNoDate() {
        showEmptyOrErrorView(getString(R.string.no_data), R.mipmap.bg_no_data);
    }

    /**
     * 显示没有网络
     */
    protected void showNoNet() {
        showEmptyOrErrorView(getString(R.string.no_net), R.mipmap.bg_no_net);
    }

    private ViewStub mEmptyView;

    /**
     * 显示错误或空界面
     *
     * @param title
     * @param imgId
     */
    public void showEmptyOrErrorView(String title, int imgId) {
        // A ViewStub leaves the hierarchy once inflated, so it is looked up once per view and kept; later
        // setVisibility calls reach the inflated view. This needs onCreateView to have run.
        if (mEmptyView == null) {
            mEmptyView = rootView.findViewById(R.id.vs_empty);
        }
        mEmptyView.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.iv_empty).setBackgroundResource(imgId);
        ((TextView) rootView.findViewById(R.id.tv_empty)).setText(title);
        rootView.findViewById(R.id.ll_empty).setOnClickListener(v -> onPageClick());
    }

    protected void onPageClick() {

    }

    /**
     * 隐藏错误或空界面
     */
    protected void hideEmptyView() {
        // Does nothing when no empty page has been shown since the current view was created.
        if (mEmptyView != null)
            mEmptyView.setVisibility(View.GONE);
    }

    public View setRecyclerViewEmpty(String title, int imgId) {
        // Each call inflates a new, unattached view for the caller to place, and it needs an
        // attached activity.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null);
        emptyView.findViewById(R.id.iv_empty).setBackgroundResource(imgId);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText(title);
        emptyView.setOnClickListener(view -> onRecyclerViewEmptyClicke());
        return emptyView;
    }

    public View setRecyclerViewEmpty(String title) {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null);
        ((TextView) emptyView.findViewById(R.id.tv_empty)).setText(title);
        emptyView.setOnClickListener(view -> onRecyclerViewEmptyClicke());
        return emptyView;
    }

    public View setRecyclerViewEmpty() {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null);
        emptyView.setOnClickListener(view -> onRecyclerViewEmptyClicke());
        return emptyView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null)
            presenter.destroy();

    }

    protected boolean regEvent() {
        return false;
    }

    /**
     * 子类应复写该方法执行EventBus方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBean obj) {

    }

    /**
     * 子类实现
     *
     * @return layoutID
     */
    protected abstract int getLayoutId();


}
