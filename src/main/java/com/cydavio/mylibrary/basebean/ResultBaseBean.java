/*
 * Wraps a reply whose data holds a single value under the key result.
 */
package com.cydavio.mylibrary.basebean;

import java.io.Serializable;

/**
 * 只带一个结果值的应答数据，如 {"result": 3}
 */
public class ResultBaseBean<T> implements Serializable {
    /**
     * Stays null when the key is missing.
     */
    public T result;
}
