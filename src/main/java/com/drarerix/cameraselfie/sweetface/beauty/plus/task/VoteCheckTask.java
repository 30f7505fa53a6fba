/*
 * Asks the vote service whether something is pending. With network and a logged-in account, it
 * POSTs the common parameters and reports onSuccess when the JSON reply's result is 1. Other
 * result values and exceptions go to onError. No network or no login ends the task without any
 * callback.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.task;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.CommonParams;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.BaseTask;

import java.util.Map;

import org.json.JSONObject;

public class VoteCheckTask extends BaseTask<VoteCheckTask.VoteCheckParam,VoteCheckTask.VoteCheckResult> {

    public static class VoteCheckParam implements BaseTask.TaskParam {

        private boolean flag;
        public VoteCheckParam(boolean flag) {
            this.flag = flag;
        }
        public boolean getFlag(){
            return flag;
        }
    }

    public static class VoteCheckResult implements BaseTask.TaskResult {


    }

    @Override
    protected void execute(VoteCheckParam voteCheckParam) {
        if (!com.renvozo.library.utils.net.ContextChecker.isNetworkAvailable(BaseApplication.getApplication())){
            return;
        }
        if (!com.renvozo.library.account.open.AccountSdk.isLogin()){
            return;
        }
        // Test and production endpoints are chosen by the environment switch; both send type=check
        // as a query parameter.
        String url = DebugSwitch.isTestEnvironment()
                ? "http://test.service.example/api/vote" +
                "/msg?type=check": "http://service.example/api/vote/msg?type=check";
        // The shared CommonParams map is sent with the POST request.
        Map<String, String> params = CommonParams.getParams((BaseApplication.getApplication()));
        com.renvozo.grace.http.HttpRequest request = new com.renvozo.grace.http.HttpRequest("POST", url, params);
        try {
            String json = com.renvozo.grace.http.HttpClientManager.getInstance().execute(request).getString();
            JSONObject jsonObject = new JSONObject(json);
            // getInt throws when result is missing or not numeric; the exception is caught below
            // and the task falls through to onError.
            int result = jsonObject.getInt("result");
            // For example, {"result":1} calls onSuccess and returns, while {"result":0} reaches
            // onError.
            if (result == 1) {
                getCallback().onSuccess(new VoteCheckResult());
                return;
            }
        } catch (Exception e) {
            Debug.c(e);
        }
        getCallback().onError(errorCode);
    }
}
