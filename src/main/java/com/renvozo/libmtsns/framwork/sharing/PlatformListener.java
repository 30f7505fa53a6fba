package com.renvozo.libmtsns.framwork.sharing;

import com.renvozo.libmtsns.share.common.ShareError;

/**
 * 监听平台分享的状态
 */
public abstract class PlatformListener {

    /**
     * 分享出错
     *
     * @param platform  by platform
     * @param errorCode error code
     * @param info      error message or description
     */
    public abstract void onError(BasePlatform platform, int errorCode, ShareError info, Object... extra);

    /**
     * 获取授权或者分享的进度，不同的平台授权或者分享不一定有进度
     *
     * @param code     分享码
     * @param progress 进度
     */
    public void onProgress(BasePlatform platform, int code, int progress) {

    }

    /**
     * 获取状态码
     *
     * @param code 分享码
     */
    public void onCode(BasePlatform platform, int code) {

    }

}
