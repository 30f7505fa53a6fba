/*
 * Turns the Graph response of a page-accounts request into a list of FacebookPage objects and
 * reports it through the platform. The pending entry for the request code is dropped first, so it
 * is gone on every path, including the early return when no valid activity remains. A Graph error
 * goes to postGraphError. Otherwise each page is parsed into the list, which is posted with code
 * 0, and any parse failure falls back to code -1006.
 */
package com.renvozo.libmtsns.Facebook;

import android.app.Activity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.renvozo.libmtsns.Facebook.model.FacebookPage;
import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.renvozo.libmtsns.share.common.ShareError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class AccountsRequestCallback implements GraphRequest.Callback {

    final PlatformFacebook platform;
    final PlatformFacebook.AccountsRequestInfo accounts;

    /*package*/
    AccountsRequestCallback(PlatformFacebook platformFacebook, PlatformFacebook.AccountsRequestInfo accounts) {
        this.platform = platformFacebook;
        this.accounts = accounts;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        platform.pendingRequests.remove(accounts.getRequestCode());
        if (response.getError() != null) {
            platform.postGraphError(accounts.getRequestCode(), response.getError(), accounts.listener, true);
        } else {
            Activity activity = platform.getValidActivity();
            if (activity == null) {
                return;
            }

            try {
                // optJSONArray yields null when "data" is absent, so the length call throws and
                // the catch reports -1006; an empty array instead posts code 0 with an empty list.
                JSONArray accountsArray = response.getJSONObject().optJSONArray("data");
                List<FacebookPage> data = new ArrayList<FacebookPage>(accountsArray.length());
                for (int i = 0, length = accountsArray.length(); i < length; ++i) {
                    JSONObject accountObj = accountsArray.optJSONObject(i);
                    FacebookPage fp = new FacebookPage();
                    // optString gives an empty string for a missing key, so a page lacking, say,
                    // category still enters the list.
                    fp.accessToken = accountObj.optString("access_token");
                    fp.category = accountObj.optString("category");
                    fp.id = accountObj.optString("id");
                    fp.name = accountObj.optString("name");
                    data.add(fp);
                }

                platform.postErrorWithListener(accounts.getRequestCode(), ShareError.fromCode(activity, 0), accounts.listener, data);
            } catch (Exception e) {
                SNSLog.error(e.getMessage());
                platform.postErrorWithListener(accounts.getRequestCode(), ShareError.fromCode(activity, -1006), accounts.listener);
            }
        }
    }
}
