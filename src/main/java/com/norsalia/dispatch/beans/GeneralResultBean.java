package com.norsalia.dispatch.beans;

/**
 * A reply whose result is of type T (GeneralOnSubscribe and JsonUtils fill it).
 */
public class GeneralResultBean<T> extends ResultBean {

    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
