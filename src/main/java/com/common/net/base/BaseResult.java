package com.common.net.base;

/**
 * The backend's reply wrapper: {"code":200,"message":"成功","results":...}. Code 200 is success,
 * -2 an expired session.
 */
public class BaseResult<T> {
    private int code;
    private String message;
    private T results;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResults() {
        return results;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
