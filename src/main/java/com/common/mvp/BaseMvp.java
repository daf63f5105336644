/*
 * Factory contract that builds an MVP screen's view, model and presenter; the model may be null.
 */
package com.common.mvp;

import androidx.annotation.Nullable;

import com.common.mvp.base.BasePresenter;
import com.common.mvp.model.IModel;
import com.common.mvp.view.IView;

public interface BaseMvp<M extends IModel, V extends IView, P extends BasePresenter> {


    V createView();

    @Nullable
    M createModel();

    P createPresenter();

}
