package com.renvozo.webview.callback;

import android.content.Context;

import java.util.HashMap;

public interface WebViewDialogHelper {

    /**
     * @param activity    显示对话框的容器
     * @param commandTag  命令Tag
     * @param jsExtraData 命令扩展参数
     * @param activityTag 当前容器的Tag
     */
    void showDialog(Context activity, String commandTag, HashMap<String, String> jsExtraData, String activityTag);
}
