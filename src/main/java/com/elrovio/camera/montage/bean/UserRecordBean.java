/*
 * Keeps a client-side record as one serializable object: a boolean that starts true and two
 * string-to-string maps that start null.
 */
package com.elrovio.camera.montage.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 客户端本地记录用户使用过的服饰类型以及是否改变过性别
 */
public class UserRecordBean implements Serializable,Cloneable{

    /**
     * Shallow copy: both instances share the same HashMap objects, so putting an entry into the
     * copy's commTypeMap also changes the original's.
     */
    @Override
    public Object clone() {
        UserRecordBean userRecord = null;
        try {
            userRecord = (UserRecordBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return userRecord;
    }

    /**
     * 记录用户是否改变过性别,默认是女
     */
    private boolean isGirl = true;

    /***
     * 记录用户每个类别选择过取了哪个
     */
    private HashMap<String,String> commTypeMap;

    /**
     * 记录用户使用过帽子之后对应的饰品类型
     */
    private HashMap<String,String> accessoriesMap;

    public boolean isGirl() {
        return isGirl;
    }

    public void setIsGirl(boolean girl) {
        isGirl = girl;
    }

    /**
     * Returns the live map, which is null until set.
     */
    public HashMap<String, String> getCommTypeMap() {
        return commTypeMap;
    }

    public void setCommTypeMap(HashMap<String, String> commTypeMap) {
        this.commTypeMap = commTypeMap;
    }

    public HashMap<String, String> getAccessoriesMap() {
        return accessoriesMap;
    }

    public void setAccessoriesMap(HashMap<String, String> accessoriesMap) {
        this.accessoriesMap = accessoriesMap;
    }
}
