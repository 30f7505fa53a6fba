/*
 * Handles the accept button of a push dialog. It opens the push link in the way chosen by
 * pushBean.type and then linkTarget, logs an "inpushyes" event for most branches, and then
 * dismisses the dialog on every path.
 */
package com.drarerix.came.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.push.bean.PushItemBean;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.UrlUtil;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebActivity;


final class PushAcceptListener implements View.OnClickListener {

    final Activity activity;

    final Dialog dialog;

    final PushItemBean pushBean;

    PushAcceptListener(PushItemBean pushBean, Activity activity, Dialog dialog) {
        this.pushBean = pushBean;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // Type 4 takes priority over linkTarget. The link opens through ACTION_VIEW, and a bad or
        // null link, or one with no handler, is caught and shown as an open_failed toast. The
        // event is logged whether or not the open succeeded.
        if (pushBean.type == 4) {
            try {
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(pushBean.link));
                activity.startActivity(intent);
            } catch (Exception e) {
                Debug.c(e);
                ToastUtils.show(activity, R.string.open_failed, Toast.LENGTH_LONG);
            }
            AnalyticsAgent.logKeyValueEvent("inpushyes", "\u542f\u52a8\u4e0b\u8f7d", pushBean.id + "");
        } else {
            // For other types, linkTarget picks the route: 1 is an app link or the in-app page, 2
            // is an external viewer, and any other value only logs and opens nothing.
            switch (pushBean.linkTarget) {
                case 1:
                    // App links that UrlUtil can open go through it. Everything else opens in
                    // the in-app WebActivity, and only that branch logs an event.
                    if (!TextUtils.isEmpty(pushBean.link) && UrlUtil.isSupportedUri(pushBean.link)) {
                        UrlUtil.openUri(activity, Uri.parse(pushBean.link));
                    } else {
                        intent.setClass(activity, WebActivity.class);
                        intent.putExtra("url", pushBean.link);
                        activity.startActivity(intent);
                        AnalyticsAgent.logKeyValueEvent("inpushyes", "WebView", pushBean.id + "");
                    }
                    break;
                // This follows the same ACTION_VIEW path as type 4, with the same error handling,
                // but logs a different event value.
                case 2:
                    try {
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(pushBean.link));
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        Debug.c(e);
                        ToastUtils.show(activity, R.string.open_failed, Toast.LENGTH_LONG);
                    }
                    AnalyticsAgent.logKeyValueEvent("inpushyes", "WebView", pushBean.id + "");
                    break;
                default:
                    AnalyticsAgent.logKeyValueEvent("inpushyes", "\u6d88\u606f\u901a\u77e5", pushBean.id + "");
                    break;
            }
        }

        // Dismissal comes after any activity start, and it also runs after failures and unknown
        // targets.
        dialog.dismiss();
    }
}
