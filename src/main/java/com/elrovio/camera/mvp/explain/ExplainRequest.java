/*
 * Fetches the filter explanation list over HTTP and stores the entries that fit the installed app
 * version. ArBaseTask drives the request, and this class supplies the URL, the task key and the
 * success handling. On success the response envelope is unwrapped and items failing their version
 * rule are removed in place. The remaining items are converted to FilterExplain beans and handed
 * to a DataChecker for saving.
 */
package com.elrovio.camera.mvp.explain;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.elrovio.camera.ardata.ArBaseTask;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.library.h.app.AppUtils;
import com.renvozo.template.bean.FilterExplain;
import com.renvozo.template.feedback.util.PreReleaseConfig;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import template.data.DataChecker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExplainRequest extends ArBaseTask<ExplainResponse> {

    private static final String LOG_TAG = "ExplainApi";

    /**
     * Performs the check-and-save of the converted beans; each request object has its own
     * instance.
     */
    private DataChecker<FilterExplain> loader = new DataChecker<>();

    public ExplainRequest(Context context) {
        super(context);
    }

    @Override
    protected String buildUrl(Context context) {
        // Picks one of four addresses from the test-server and pre-release flags. Only the
        // production, non-pre-release branch prepends the API host to a resource path; the other
        // three branches use the string resource as the whole address.
        if (DebugSwitch.isTestServer()) {
            if (PreReleaseConfig.isPreReleaseVerified()) {
                return context.getString(R.string.filter_explain_debug_pre);
            } else {
                return context.getString(R.string.filter_explain_debug);
            }
        } else {
            if (PreReleaseConfig.isPreReleaseVerified()) {
                return context.getString(R.string.filter_explain_pre);
            } else {
                return DebugSwitch.getApiHost(context) + context.getString(R.string.filter_explain);
            }
        }
    }

    @Override
    protected void onSuccess(Context context, @Nullable ExplainResponse data) {
        // The base class's success handling runs before the list below is filtered and saved.
        super.onSuccess(context, data);
        if (data != null) {
            ExplainList dataList = data.getData();
            if (dataList != null) {
                List<ExplainList.ExplainItem> items = dataList.getItems();
                removeUnsupported(items);
                // A list that is empty, including one emptied by the version filter, is never
                // converted, so cacheFilters is not called for it.
                if (items != null && !items.isEmpty()) {
                    removeUnsupported(items);
                    List<FilterExplain> filterBeans = new ArrayList<>();
                    for (ExplainList.ExplainItem item : items) {
                        filterBeans.add(item.toFilterBean());
                    }
                    cacheFilters(context, filterBeans);
                }
            }
        }
    }

    private void cacheFilters(Context context, List<FilterExplain> filterBeans) {
        loader.checkAndSave(context, filterBeans, FilterExplain.class);
    }

    /**
     * Drops the items whose version rules do not match the installed app version.
     */
    private void removeUnsupported(List<ExplainList.ExplainItem> items) {
        // Removal goes through the iterator so entries can be dropped during the walk without a
        // ConcurrentModificationException. The list is changed in place, so the caller's reference
        // loses the removed items too.
        if (items == null) {
            return;
        }
        Iterator<ExplainList.ExplainItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            ExplainList.ExplainItem item = iterator.next();
            if (!item.matchesVersion(AppUtils.getVersionCode())) {
                iterator.remove();
            }
        }
    }

    @Override
    protected void onError(HttpRequest request, Exception e) {
        super.onError(request, e);
    }

    @Override
    protected void onResult(Context context, String result) {
        super.onResult(context, result);
    }

    @NonNull
    @Override
    protected String getTaskKey() {
        // The log tag is returned as this task's key.
        return LOG_TAG;
    }
}
