/*
 * Abstract fragment base that places a subclass layout inside a shared container, binds its views
 * with ButterKnife, can subscribe to the default EventBus, and offers a full-page empty/error
 * overlay plus detached empty views. The lifecycle sets the order: onCreate captures the host
 * activity and builds the loading dialog, onCreateView builds and binds the view tree,
 * onViewCreated calls initView, and onDestroy unbinds and unsubscribes.
 */
package com.common.fragment;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

    /**
     * Host activity captured in onCreate; it is null before that point.
     */
    protected Context mContext;

    private View rootView;

    private Unbinder unBinder;

    protected LoadingDialog loadingDialog;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        mContext = activity;
        loadingDialog = new LoadingDialog(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_base, container, false);
        // A recreated view tree has a new stub, so the cached one is cleared here and looked up
        // again by showEmptyOrErrorView.
        emptyView = null;
        ViewGroup fl_content = rootView.findViewById(R.id.fl_content);
        // Inflated with a null parent, so the layout_* attributes on the subclass layout's root
        // are not applied inside fl_content.
        fl_content.addView(getLayoutInflater().inflate(getLayoutId(), null));
        // Binding happens after the subclass content is inserted, so annotated fields inside it
        // resolve.
        unBinder = ButterKnife.bind(this, rootView);
        // The isRegistered check stops a second register call when the view is rebuilt, since
        // EventBus throws on duplicate registration.
        if (regEvent() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so subclasses can use bound fields in initView.
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != unBinder) {
            unBinder.unbind();
        }
        // regEvent must return the same value here as in onCreateView, so unregistering matches
        // registering.
        if (regEvent()) {
            EventBus.getDefault().unregister(this);
        }
    }


    protected abstract int getLayoutId();

    protected abstract void initView();

    protected boolean regEvent() {
        return false;
    }

    /**
     * Delivered on the main thread; the empty default gives the class a subscriber method, and
     * subclasses override it to handle events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBean event) {

    }

    /**
     * Called when the empty/error area ll_empty is tapped.
     */
    protected void onPageClick() {

    }

    private ViewStub emptyView;


    protected void showNoDate() {
        showEmptyOrErrorView(getString(R.string.no_data), R.mipmap.bg_no_data);
    }


    protected void showNoNet() {
        showEmptyOrErrorView(getString(R.string.no_net), R.mipmap.bg_no_net);
    }

    /**
     * Needs onCreateView to have run, because rootView is read here. On the first call, making the
     * stub VISIBLE inflates its layout, and iv_empty, tv_empty and ll_empty can then be found.
     * Later calls only change the image, text and click handler.
     */
    public void showEmptyOrErrorView(String emptyHint, int imageId) {
        if (emptyView == null) {
            emptyView = rootView.findViewById(R.id.vs_empty);
        }
        emptyView.setVisibility(View.VISIBLE);
        View ivEmpty = rootView.findViewById(R.id.iv_empty);
        ivEmpty.setBackgroundResource(imageId);
        TextView tvEmpty = rootView.findViewById(R.id.tv_empty);
        tvEmpty.setText(emptyHint);
        View llEmpty = rootView.findViewById(R.id.ll_empty);
        llEmpty.setOnClickListener(v -> onPageClick());

    }

    /**
     * Does nothing if the overlay was never shown; on an inflated stub, GONE hides the inflated
     * layout.
     */
    protected void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    protected void onRecyclerViewEmptyClicke() {

    }

    /**
     * Each call inflates a new detached empty_layout for the caller to attach; a tap on it calls
     * onRecyclerViewEmptyClicke.
     */
    public View setRecyclerViewEmpty(String hintText, int imageId) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null);
        View ivEmpty = inflate.findViewById(R.id.iv_empty);
        ivEmpty.setBackgroundResource(imageId);
        TextView tvEmpty = inflate.findViewById(R.id.tv_empty);
        tvEmpty.setText(hintText);
        inflate.setOnClickListener(v -> onRecyclerViewEmptyClicke());
        return inflate;
    }

    /**
     * Keeps the layout's own image and changes only the text.
     */
    public View setRecyclerViewEmpty(String hintText) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null);
        TextView tvEmpty = inflate.findViewById(R.id.tv_empty);
        tvEmpty.setText(hintText);
        inflate.setOnClickListener(v -> onRecyclerViewEmptyClicke());
        return inflate;
    }

    public View setRecyclerViewEmpty() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.empty_layout, null);
        inflate.setOnClickListener(v -> onRecyclerViewEmptyClicke());
        return inflate;
    }

}
