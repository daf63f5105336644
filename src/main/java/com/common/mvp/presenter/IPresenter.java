package com.common.mvp.presenter;

import com.common.mvp.model.IModel;
import com.common.mvp.view.IView;

/**
 * description:处理事务和调用回调
 */
public interface IPresenter<M extends IModel, V extends IView> {

	/**
	 * 注册model
	 *
	 * @param model
	 */
	public void registerModel(M model);


	/**
	 * 注册视图
	 *
	 * @param view
	 */
	public void registerView(V view);


	/**
	 * Returns the registered view, or null when none is held.
	 */
	V getView();

	/**
	 * 释放view
	 */
	public void destroy();

}
