/*
 * Gson fills code and data from the answer's JSON; isSuccess compares code with 0.
 */
package model;

/**
 * The icon server's answer: a code, 0 for success, and the data of a successful call.
 */
public class ApiResult<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
