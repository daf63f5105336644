package com.common.mvp.model;

/**
 * description:业务逻辑
 */
public interface IModel {
}
