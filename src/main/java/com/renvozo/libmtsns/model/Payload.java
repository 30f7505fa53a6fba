/*
 * Named data with optional extras. The no-argument and name-only constructors leave extras null,
 * so a caller must create the map before putting values into it.
 */
package com.renvozo.libmtsns.model;

import java.util.HashMap;

/**
 * 第三方数据传输 <br/>
 *
 * - name 数据类型  <br/>
 * - extras 扩展数据  <br/>
 */
public class Payload {
    public String name;
    public HashMap<String, Object> extras;

    public Payload() {
        this(null, null);
    }

    public Payload(String name) {
        this(name, null);
    }

    public Payload(String name, HashMap<String, Object> extras) {
        this.name = name;
        this.extras = extras;
    }
}
