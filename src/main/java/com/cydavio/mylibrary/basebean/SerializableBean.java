/*
 * Pairs cached content with the id of the doctor it belongs to, so it can be written as one
 * Serializable object.
 */
package com.cydavio.mylibrary.basebean;

import java.io.Serializable;

/**
 * 写入本地缓存的数据：id 为所属医生，clas 为缓存的内容
 */
public class SerializableBean<T> implements Serializable {
    public String id;
    public T clas;

    /**
     * Both values are stored exactly as given; neither is checked.
     */
    public SerializableBean(String id, T clas) {
        this.id = id;
        this.clas = clas;
    }
}
