package com.drarerix.came.push;

import android.net.Uri;

import com.google.gson.Gson;
import com.renvozo.pushkit.sdk.info.PushInfo;
import android.text.TextUtils;

import com.drarerix.came.push.bean.ExtraBean;
import com.drarerix.came.util.common.MathUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.UrlUtil;

public class PushUriBuilder {

    /**
     * 构建 Push Uri
     *
     * @param uriStr        Uri 字符串
     * @param extraContent  附加内容
     * @param extraBean     附加参数
     * @return              新的 Push Uri
     */
    public static String buildPushUri(String uriStr, String extraContent, ExtraBean extraBean) {
        // Protocol URIs never pass through; they resolve to the extra URL when it is supported,
        // otherwise to home.
        if (uriStr.startsWith("beautyplus://protocol")) {
            if (extraBean != null && UrlUtil.isSupportedUri(extraBean.getUrl())) {
                // 协议 uri 和跳转 uri
                return extraBean.getUrl();
            } else {
                // 首页 uri
                return "beautyplus://home";
            }
        } else if (UrlUtil.isSupportedUri(uriStr)) {
            Uri.Builder builder = Uri.parse(uriStr).buildUpon();

            // picturelink and webview carry the target in "url" and ignore extraBean entirely.
            if (uriStr.startsWith("beautyplus://picturelink") || uriStr.startsWith("beautyplus://webview")) {
                builder.appendQueryParameter("url", extraContent);
            } else if (extraBean != null) {
                if (!TextUtils.isEmpty(extraBean.getMode())) {
                    builder.appendQueryParameter("mode", extraBean.getMode());
                }
                // item and theme are added only when numeric; other values are dropped silently
                // and mode is passed as given.
                if (!TextUtils.isEmpty(extraBean.getItem()) && MathUtils.isNumeric(extraBean.getItem())) {
                    builder.appendQueryParameter("item", extraBean.getItem());
                }
                if (!TextUtils.isEmpty(extraBean.getTheme()) && MathUtils.isNumeric(extraBean.getTheme())) {
                    builder.appendQueryParameter("theme", extraBean.getTheme());
                }
            }
            // The result keeps the original scheme and path, with only the parameters above
            // appended.
            return builder.toString();
        } else {
            //当前安装包不支持此 Scheme 时，跳转到首页
            return "beautyplus://home";
        }
    }

    /**
     * The notification of a push message: the message's fields under the same names (id, title,
     * content, uri, url, pictures, type), its uri resolved by buildPushUri with the url as extra
     * content.
     */
    public static NotificationBarPush toNotificationBarPush(PushInfo pushInfo) {
        if (pushInfo == null) {
            return null;
        }
        Gson gson = new Gson();
        NotificationBarPush push = gson.fromJson(gson.toJson(pushInfo), NotificationBarPush.class);
        if (push != null && !TextUtils.isEmpty(push.getUri())) {
            push.setUri(buildPushUri(push.getUri(), push.getUrl(), null));
        }
        return push;
    }
}
