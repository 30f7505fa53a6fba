package com.renvozo.mtuploader.bean;

import java.util.List;

/**
 * One upload token from the policy service: the providers in the order to try them, the item of
 * each, and how many seconds it stays valid.
 */
public class MtTokenBean {

    private List<String> order;
    private MtTokenItem qiniu;
    private MtTokenItem meitu;
    private long ttl;
    /**
     * When the token was received, in milliseconds; set by the token cache.
     */
    private transient long receivedAt;

    public List<String> getOrder() {
        return order;
    }

    /**
     * The item of the named provider, or null.
     */
    public MtTokenItem getItem(String provider) {
        if ("qiniu".equals(provider)) {
            return qiniu;
        }
        if ("meitu".equals(provider)) {
            return meitu;
        }
        return null;
    }

    public void setReceivedAt(long receivedAt) {
        this.receivedAt = receivedAt;
    }

    public boolean isExpired(long now) {
        return ttl > 0 && now - receivedAt >= ttl * 1000;
    }

    @Override
    public String toString() {
        return "MtTokenBean{order=" + order + ", qiniu=" + qiniu + ", meitu=" + meitu + ", ttl=" + ttl + "}";
    }
}
