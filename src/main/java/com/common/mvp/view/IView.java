package com.common.mvp.view;

/**
 * description:视图的抽象
 */
public interface IView {
}
