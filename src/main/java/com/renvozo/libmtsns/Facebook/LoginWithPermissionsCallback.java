/*
 * Handles the result of a login that must carry a set of permissions and then continue with a read
 * or publish permission step. On success it checks through hasPermissions that the token holds the
 * required permissions, otherwise it posts a login failure. Cancel and error paths map the outcome
 * to ShareError codes under the login key 65537. A cancellation whose message mentions publish
 * permissions is treated as recoverable: a toast is shown and the publish request is issued again.
 */
package com.renvozo.libmtsns.Facebook;

import android.app.Activity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.login.LoginResult;
import com.renvozo.libmtsns.framwork.sharing.BasePlatform;
import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.renvozo.libmtsns.share.common.ShareError;
import com.renvozo.libmtsns.ui.ToastUtil;

import java.util.Collection;
import java.util.Set;

/**
 * 为刚获得的登录AccessToken发起权限请求的回调类<br/>
 * 先检查本次登录会话的AccessToken是否含有所需权限
 */
class LoginWithPermissionsCallback implements FacebookCallback<LoginResult> {

    final boolean rerequest;
    final PlatformFacebook platform;
    /**
     * Permissions the login must have produced; checked in onSuccess before any further step.
     */
    final Set permissions;
    /**
     * Chooses whether onSuccess continues with publish permissions or with read permissions.
     */
    final boolean publishRequested;
    final Collection publishPermissions;
    final BasePlatform.OnCompleteListener listener;

    /*package*/
    LoginWithPermissionsCallback(PlatformFacebook platformFacebook, Set permissions, boolean publishRequested,
                                        BasePlatform.OnCompleteListener listener, Collection publishPermissions, boolean rerequest) {
        this.platform = platformFacebook;
        this.permissions = permissions;
        this.publishRequested = publishRequested;
        this.listener = listener;
        this.publishPermissions = publishPermissions;
        this.rerequest = rerequest;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        // An unavailable activity ends the flow silently: no error is posted and no follow-up
        // request starts.
        if (!platform.isActivityAvailable()) {
            return;
        }

        if (!platform.hasPermissions(permissions)) {
            Activity activity = platform.getValidActivity();
            if (activity == null) {
                return;
            }
            platform.postError(65537, new ShareError(-1011, activity.getString(R.string.login_fail)));
            return;
        }

        if (publishRequested) {
            platform.requestPublishPermissions(listener, publishPermissions, rerequest, false);
        } else {
            platform.requestReadPermissions(listener);
        }
    }

    @Override
    public void onCancel() {
        Activity activity = platform.getValidActivity();
        if (activity == null) {
            return;
        }
        platform.postError(65537, new ShareError(-1008, activity.getString(R.string.login_cancel)));
    }

    @Override
    public void onError(FacebookException e) {
        SNSLog.debug(" exception? " + (e != null ? (e.getMessage() + " class:(" + e.getClass() + ")")  : " null "));

        Activity activity = platform.getValidActivity();
        if (activity == null) {
            return;
        }

        if (e instanceof FacebookOperationCanceledException) {
            String message = e.getMessage();
            // Only a cancel whose message contains "publish permissions" retries; any other
            // cancel, including one with a null message, posts -1008 with the login-cancel text.
            if (message != null && message.contains("publish permissions")) {
                //登录被取消且提示缺少发布权限时，提示后再次申请授权
                ToastUtil.init(activity);
                ToastUtil.showResource(R.string.sns_authorize_need);
                platform.requestPublishPermissionsAgain(listener, publishPermissions, publishRequested);
            } else {
                platform.postError(65537, new ShareError(-1008, activity.getString(R.string.login_cancel)));
            }
        } else if (platform.isNetworkError(e)) {
            platform.postError(65537, new ShareError(-1005, activity.getString(R.string.com_facebook_network_error)));
        } else {
            platform.postError(65537, new ShareError(-1006, e.getMessage()));
        }
    }
}
