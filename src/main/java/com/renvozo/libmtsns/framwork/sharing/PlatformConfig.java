/*
 * Holds a platform's key, id and name, which BasePlatform.getPlatformConfig loads through
 * ShareManager and caches. setAppKey stores the key as given. getAppKey returns it passed through
 * EncodeUtil.encode with false. Id and name come back unchanged.
 */
package com.renvozo.libmtsns.framwork.sharing;

import com.renvozo.libmtsns.share.encode.EncodeUtil;

/**
 * 平台的Key信息
 */
@SuppressWarnings("unused")
public abstract class PlatformConfig {

    /**
     * AppKey
     */
    String AppKey;

    /**
     * Platform's id
     */
    int Id;

    /**
     * Platform's Name
     */
    String Name;

    protected PlatformConfig() {

    }

    public String getAppKey() {
        return EncodeUtil.encode(AppKey, false);
    }

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public void setAppKey(String appKey) {
        this.AppKey = appKey;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public void setName(String name) {
        this.Name = name;
    }
}
