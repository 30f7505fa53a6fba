/*
 * Abstract task that checks a server for update data and hands the outcome to a subclass. When
 * PushUtil.needPush allows, it fetches an environment-specific URL and reads the updatedata field
 * of the JSON reply into an UpdateBean with Gson. It passes that bean through
 * PushUtil.filterUpdate and gives the result to onUpdateResult. execute reports only through
 * onUpdateResult, not the task callback. UpdateCheckResult pairs an UpdateBean with a PushItemBean
 * for subclasses to deliver.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.task;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.push.bean.PushItemBean;
import com.drarerix.came.push.bean.UpdateBean;
import com.drarerix.came.push.util.PushUtil;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public abstract class UpdateCheckTask extends BaseTask<UpdateCheckTask.UpdateCheckParam,UpdateCheckTask.UpdateCheckResult> {

    /**
     * The URL comes from a string resource picked by environment, then passed through
     * DebugSwitch.serverUrl.
     */
    private String getUpdateUrl(){
        Application application = BaseApplication.getApplication();
        if (DebugSwitch.isTestEnvironment()){
            return DebugSwitch.serverUrl(application.getString(R.string.push_test_url));
        }else {
            return DebugSwitch.serverUrl(application.getString(R.string.push_url));
        }
    }

    @Override
    protected void execute(UpdateCheckParam updateCheckParam) {

        // When needPush is false, the task returns without calling onUpdateResult. Failures below
        // still call it, with null.
        if (!PushUtil.needPush(BaseApplication.getApplication())) {
            return;
        }

        Request request = new Request.Builder()
                .url(getUpdateUrl())
                .build();

        OkHttpClient client = new OkHttpClient();
        UpdateBean updateBean = null;

        try {
            // execute() blocks the calling thread until a response arrives or an exception is
            // thrown.
            Response response = client.newCall(request).execute();

            if (response != null) {
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();

                    if (body != null) {
                        String result = body.string();
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject object = new JSONObject(result);
                            // getString yields the field's string form, which Gson then parses
                            // into an UpdateBean.
                            if (object.has("updatedata")) {
                                updateBean = PushUtil.filterUpdate(new com.google.gson.GsonBuilder().create()
                                        .fromJson(object.getString("updatedata"), UpdateBean.class));
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // A network error, a non-JSON body or a Gson parse failure all leave updateBean null,
            // and execution continues to onUpdateResult.
            Debug.c(e);
        }

        // Receives null for a non-2xx reply, an empty body, a missing updatedata field or any
        // exception. Otherwise it receives whatever filterUpdate returns.
        onUpdateResult(updateBean);
    }

    public static class UpdateCheckResult implements BaseTask.TaskResult {

        public UpdateCheckResult(UpdateBean updateBean,PushItemBean info) {
            this.info = info;
            this.updateBean = updateBean;
        }

        private PushItemBean info;
        private UpdateBean updateBean;

        public PushItemBean getInfo() {
            return info;
        }

        public UpdateBean getUpdateBean() {
            return updateBean;
        }


    }

    public static class UpdateCheckParam implements BaseTask.TaskParam {


    }

    /**
     * Implementations must accept null, which is the common outcome of a failed check.
     */
    protected abstract void onUpdateResult(UpdateBean updateBean);
}
