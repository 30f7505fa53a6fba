/*
 * Serializable description of an app update offer: title, content, url, type flags, a target
 * version and an id. It has only getters, so nothing in this class sets the fields after
 * construction. PushUtil.filterUpdate passes an offer on only when its version is above the
 * installed version code.
 */
package com.drarerix.came.push.bean;

import java.io.Serializable;

/**
 *  bean of update
 *
 */
public class UpdateBean implements Serializable {

    public static final String KEY_UPDATE = "updatedata";
    private String title;
    private String content;
    private String url;
    private int updatetype;
    private int poptype;
    private int version;
    private int action;
    /**
     * Stays 0 when the source gives no id.
     */
    private int id = 0;

    public UpdateBean() {
    }

    public int getAction() {
        return action;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public int getPoptype() {
        return poptype;
    }

    public String getTitle() {
        return title;
    }

    public int getUpdatetype() {
        return updatetype;
    }

    public String getUrl() {
        return url;
    }

    public int getVersion() {
        return version;
    }
}
