/*
 * Holds the model strongly and the view only weakly, so getView returns null before registerView,
 * after the view is collected, or after destroy. destroy drops the reference and then runs the
 * onViewDestroy hook.
 */
package com.common.mvp.base;

import com.common.mvp.model.IModel;
import com.common.mvp.presenter.IPresenter;
import com.common.mvp.view.IView;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<M extends IModel, V extends IView> implements IPresenter<M, V> {
    protected M model;
    private WeakReference<V> wrf;

    @Override
    public void registerModel(M model) {
        this.model = model;
    }

    @Override
    public void registerView(V view) {
        wrf = new WeakReference<>(view);
    }

    @Override
    public V getView() {
        return this.wrf == null ? null : wrf.get();
    }

    /**
     * 销毁弱引用的View并置空。
     */
    @Override
    public void destroy() {
        if (this.wrf != null) {
            this.wrf.clear();
            this.wrf = null;
        }
        onViewDestroy();
    }

    protected abstract void onViewDestroy();
}
