/*
 * Serializable base for the data beans, giving each of them a public no-argument constructor.
 */
package com.renvozo.template.bean;

import java.io.Serializable;

/**
 * 数据javabean基类
 *
 */
public class BaseBean implements Serializable {

    /**
     * 默认构造
     */
    public BaseBean() {
        super();
    }


}
