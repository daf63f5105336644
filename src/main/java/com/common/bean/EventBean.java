package com.common.bean;

/**
 * An EventBus message: an action name and optional data.
 */
public class EventBean<T> {
    private String action;
    private T data;

    public EventBean(String action) {
        this.action = action;
    }

    public EventBean(String action, T data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public T getData() {
        return data;
    }
}
