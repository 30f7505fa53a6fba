/*
 * Tracks which upload beans are pending, uploading or being canceled, using three maps that each
 * map a bean to itself, so lookups rely on the bean's own equals and hashCode. A bean can sit in
 * more than one map at once, because addCancelingBean moves it out of pending but leaves it in
 * uploading. getBeanState settles such overlaps by checking pending, then canceling, then
 * uploading. removeBeanByState clears a bean from the map for its state and from the maps of later
 * states. The class does no locking of its own.
 */
package com.renvozo.mtuploader;

import com.renvozo.mtuploader.bean.MtUploadBean;
import com.renvozo.mtuploader.log.UploadLogger;

import java.util.HashMap;

/**
 * 上传bean状态管理类
 */

class BeanStateManager {

    private static final String TAG = "UploadBeanStateManager";

    /**
     * 闲置：不在任何列表中的bean
     * 上传中：正在上传列表中的bean
     * 等待上传：等待上传列表中的bean
     * 取消中：调用 {@link #addCancelingBean(MtUploadBean)} 时加入该列表，会从
     * 等待上传列表中删除
     */
    static final int STATE_IDLE = 0;
    static final int STATE_UPLOADING = 1;
    static final int STATE_PENDING = 2;
    static final int STATE_CANCELING = 3;

    /**
     * 正在上传的bean列表
     */
    private final HashMap<MtUploadBean, MtUploadBean> uploadingBeans = new
            HashMap<>();

    /**
     * 等待上传的bean列表
     */
    private final HashMap<MtUploadBean, MtUploadBean> pendingBeans = new
            HashMap<>();

    /**
     * 取消上传中的bean列表
     */
    private final HashMap<MtUploadBean, MtUploadBean> cancelingBeans =
            new HashMap<>();


    /**
     * Returns the live map, not a copy, so any change a caller makes alters the tracked state
     * directly.
     */
    HashMap<MtUploadBean, MtUploadBean> getPendingBeans() {
        return pendingBeans;
    }

    HashMap<MtUploadBean, MtUploadBean> getUploadingBeans() {
        return uploadingBeans;
    }

    /**
     * 返回bean所属的状态
     */
    int getBeanState(MtUploadBean bean) {
        // Order matters here: a bean in both canceling and uploading reports STATE_CANCELING, and
        // a bean in pending plus any other map reports STATE_PENDING.
        if (pendingBeans.containsKey(bean)) {
            return STATE_PENDING;
        } else if (cancelingBeans.containsKey(bean)) {
            return STATE_CANCELING;
        } else if (uploadingBeans.containsKey(bean)) {
            return STATE_UPLOADING;
        } else {
            return STATE_IDLE;
        }
    }

    boolean isPending(MtUploadBean bean) {
        return pendingBeans.containsKey(bean);
    }

    boolean isCanceling(MtUploadBean bean) {
        return cancelingBeans.containsKey(bean);
    }

    void addPendingBean(MtUploadBean bean) {
        pendingBeans.put(bean, bean);
    }

    void addUploadingBean(MtUploadBean bean) {
        uploadingBeans.put(bean, bean);
    }

    /**
     * Only the pending entry is dropped, so a bean that is already uploading stays in two maps
     * until removeBeanByState clears it.
     */
    void addCancelingBean(MtUploadBean bean) {
        UploadLogger.debug(TAG, "addCancelUploadBean " + bean.getId());
        // 从等待上传列表移到取消中列表
        pendingBeans.remove(bean);
        cancelingBeans.put(bean, bean);
    }

    /**
     * 按状态移除bean
     *
     * @param bean 待移除的资源
     * @param state 资源的状态
     * @return 被移除的资源
     */
    MtUploadBean removeBeanByState(MtUploadBean bean, int state) {
        UploadLogger.debug(TAG, "removeBeanByState mUploading: " + uploadingBeans.size() +
                " mUploadCanceling: " + cancelingBeans.size() +
                " mPendingUpload: " + pendingBeans.size());
        // The return value comes only from the map named by state. A bean removed from canceling
        // under STATE_PENDING still yields null if it was not pending. STATE_IDLE or any unknown
        // value removes nothing and returns null.
        switch (state) {
            case STATE_PENDING:
                // 同时从取消中和正在上传列表中移除
                cancelingBeans.remove(bean);
                uploadingBeans.remove(bean);
                return pendingBeans.remove(bean);
            case STATE_CANCELING:
                // 同时从正在上传列表中移除
                uploadingBeans.remove(bean);
                return cancelingBeans.remove(bean);
            case STATE_UPLOADING:
                return uploadingBeans.remove(bean);
            default:
                break;
        }
        return null;
    }

    MtUploadBean removePendingBeanIgnoreState(MtUploadBean bean) {
        UploadLogger.debug(TAG, "removePendingUploadIgnoreState PendingUpload count " +
                pendingBeans.size());

        return pendingBeans.remove(bean);
    }

    MtUploadBean getUploadingBean(MtUploadBean bean) {
        return uploadingBeans.get(bean);
    }

    void clearAll() {
        uploadingBeans.clear();
        cancelingBeans.clear();
        pendingBeans.clear();
    }
}
