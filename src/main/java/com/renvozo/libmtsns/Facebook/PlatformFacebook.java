/*
 * Drives the Facebook SDK for one Activity: login with read permissions and a profile fetch,
 * publish-permission requests, permission checks, graph reads and posts, shares and app invites.
 * Login, publish-permission and share flows wrap their SDK callbacks in PendingRequest objects
 * kept in pendingRequests under their request codes; each one calls removePendingRequest before
 * passing its result on. The login manager and the dialogs register with the single
 * callbackManager, which only sees results when the host forwards onActivityResult. Login waits
 * for SDK initialisation through runWhenInitialized, and permission state reaches its callback on
 * the main thread through mainHandler.
 */
package com.renvozo.libmtsns.Facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookSdk;
import com.facebook.FacebookServiceException;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.share.ShareApi;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.renvozo.libmtsns.Facebook.session.SessionCache;
import com.renvozo.libmtsns.framwork.sharing.BasePlatform;
import com.renvozo.libmtsns.framwork.sharing.PlatformListener;
import com.renvozo.libmtsns.share.common.ShareError;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Facebook platform over the Facebook SDK: login, permissions, graph requests, shares and app
 * invites. Results are posted under each request's code; login results under 65537 and the
 * publish-permission login under 6009.
 */
public class PlatformFacebook extends BasePlatform {

    public static final int ACTION_LOGIN = 65537;
    public static final int ACTION_PUBLISH_PERMISSIONS = 6009;

    /**
     * The token is checked against these to choose between fetching the profile directly and
     * showing the login.
     */
    static final List<String> READ_PERMISSIONS = Arrays.asList("public_profile", "email");
    static final List<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");

    public enum PermissionsState {
        NO, READ, PUBLISH, ALL
    }

    public interface PermissionsCallback {
        void onPermissionsState(PermissionsState state);
    }

    /**
     * A Facebook callback that clears its pending entry before handing the result on.
     */
    public abstract class PendingRequest<T> implements FacebookCallback<T> {
        /**
         * The callback that finally receives the result once the pending entry is gone.
         */
        private final FacebookCallback<T> wrappedCallback;

        protected PendingRequest(FacebookCallback<T> wrappedCallback) {
            this.wrappedCallback = wrappedCallback;
        }

        public abstract void removePendingRequest();

        @Override
        public void onSuccess(T result) {
            // The entry is removed before the wrapped callback runs, so a callback that starts the
            // same request again stores its new entry without having it cleared afterwards.
            removePendingRequest();
            wrappedCallback.onSuccess(result);
        }

        @Override
        public void onCancel() {
            removePendingRequest();
            wrappedCallback.onCancel();
        }

        @Override
        public void onError(FacebookException error) {
            removePendingRequest();
            wrappedCallback.onError(error);
        }
    }

    /**
     * A Facebook request posted under its own code.
     */
    public static abstract class FacebookParams extends RequestParams {
        private final int requestCode;

        protected FacebookParams(int requestCode) {
            this.requestCode = requestCode;
        }

        public int getRequestCode() {
            return requestCode;
        }

        /**
         * Returns the request code, so a request's type and code are always the same number.
         */
        @Override
        public int getType() {
            return requestCode;
        }
    }

    /** Shares content through the graph API, without a dialog. */
    public static class ShareInfo extends FacebookParams {
        public final ShareContent content;

        public ShareInfo(int requestCode, ShareContent content) {
            super(requestCode);
            this.content = content;
        }
    }

    /** Shares content through the share dialog. */
    public static class ShareDialogInfo extends FacebookParams {
        public final ShareContent content;

        public ShareDialogInfo(int requestCode, ShareContent content) {
            super(requestCode);
            this.content = content;
        }
    }

    /** Shows the app invite dialog. */
    public static class AppInviteInfo extends FacebookParams {
        public final AppInviteContent content;

        public AppInviteInfo(int requestCode, AppInviteContent content) {
            super(requestCode);
            this.content = content;
        }
    }

    /** Reads a graph path, such as the user's profile. */
    public static class RequestInfo extends FacebookParams {
        public final String graphPath;
        public final Bundle parameters;

        public RequestInfo(int requestCode, String graphPath, Bundle parameters) {
            super(requestCode);
            this.graphPath = graphPath;
            this.parameters = parameters;
        }
    }

    /** Posts to a graph path, such as the user's feed. */
    public static class PublishInfo extends FacebookParams {
        public final String graphPath;
        public final Bundle parameters;

        public PublishInfo(int requestCode, String graphPath, Bundle parameters) {
            super(requestCode);
            this.graphPath = graphPath;
            this.parameters = parameters;
        }
    }

    /** Lists the pages the user manages. */
    public static class AccountsRequestInfo extends FacebookParams {
        public AccountsRequestInfo(int requestCode) {
            super(requestCode);
        }
    }

    /**
     * Keyed by request code; SparseArray.put replaces the entry of an earlier request with the
     * same code.
     */
    final SparseArray<PendingRequest> pendingRequests = new SparseArray<>();
    /**
     * Posts permission results and deferred permission requests to the main thread.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by the login manager and every dialog; it only reaches their callbacks through
     * onActivityResult.
     */
    final CallbackManager callbackManager = CallbackManager.Factory.create();

    protected PlatformFacebook(Activity activity) {
        super(activity);
    }

    /**
     * Runs the listener once the SDK is initialised, initialising it first when needed.
     */
    static void runWhenInitialized(Activity activity, final OnCompleteListener listener) {
        // Already initialised: the listener runs at once, on the calling thread.
        if (FacebookSdk.isInitialized()) {
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }
        // Without an activity the SDK is not initialised and the listener never runs.
        if (activity == null) {
            return;
        }
        FacebookSdk.sdkInitialize(activity.getApplicationContext(), new FacebookSdk.InitializeCallback() {
            @Override
            public void onInitialized() {
                if (listener != null) {
                    listener.onComplete();
                }
            }
        });
    }

    @Override
    public boolean isSupported() {
        return FacebookSdk.isInitialized();
    }

    @Override
    protected void runOnCompletion(OnCompleteListener listener) {
        runWhenInitialized(getActivity(), listener);
    }

    @Override
    public void release() {
        // Entries are dropped without notifying their callbacks.
        pendingRequests.clear();
        // The login manager exists only once the SDK has started (see login).
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().unregisterCallback(callbackManager);
        }
    }

    @Override
    public void onRequestResult(int requestCode) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host must forward every result here, or login and dialog callbacks never fire.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityResultDummy() {
    }

    @Override
    protected ShareError buildError(int type) {
        Activity activity = getValidActivity();
        // Without a live activity the error carries no message, since ShareError.fromCode needs
        // the activity.
        return activity == null ? new ShareError(type, null) : ShareError.fromCode(activity, type);
    }

    public boolean isAuthorized() {
        // Checked first, so the token is only read once the SDK has started.
        if (!FacebookSdk.isInitialized()) {
            return false;
        }
        AccessToken token = AccessToken.getCurrentAccessToken();
        return token != null && !token.isExpired();
    }

    /**
     * Logs in with the read permissions, then loads and caches the user's profile.
     */
    public void login() {
        login(null);
    }

    public void login(final OnCompleteListener listener) {
        try {
            loginWithReadPermissions(listener);
        } catch (FacebookException e) {
            // The SDK starts only with the app's Facebook application id, which this build does
            // not have: no one signs in, and the login ends as a cancelled one.
            Activity activity = getValidActivity();
            if (activity != null) {
                postError(ACTION_LOGIN, new ShareError(-1008, activity.getString(R.string.login_cancel)));
            }
        }
    }

    private void loginWithReadPermissions(final OnCompleteListener listener) {
        runOnCompletion(new OnCompleteListener() {
            @Override
            public void onComplete() {
                Activity activity = getValidActivity();
                if (activity == null) {
                    return;
                }
                // The token already holds every read permission, so the login screen is skipped
                // and only the profile is fetched.
                if (hasPermissions(new HashSet<>(READ_PERMISSIONS))) {
                    requestReadPermissions(listener);
                    return;
                }
                FacebookCallback callback = new LoginWithPermissionsCallback(PlatformFacebook.this,
                        new HashSet<>(READ_PERMISSIONS), false, listener, PUBLISH_PERMISSIONS, false);
                LoginPendingRequest pending = new LoginPendingRequest(PlatformFacebook.this, callback);
                // Stored and registered before the login starts, so the result that arrives
                // through callbackManager finds its entry.
                pendingRequests.put(ACTION_LOGIN, pending);
                LoginManager.getInstance().registerCallback(callbackManager, pending);
                LoginManager.getInstance().logInWithReadPermissions(activity, READ_PERMISSIONS);
            }
        });
    }

    public void logout() {
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }
        Activity activity = getActivity();
        if (activity != null) {
            // The cached session is cleared even when the SDK never started.
            SessionCache.clear(activity);
        }
    }

    boolean hasPermissions(Set permissions) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // True only for an unexpired token that holds every permission asked for. A token with
        // only public_profile fails the read check, because email is missing.
        return token != null && !token.isExpired() && token.getPermissions().containsAll(permissions);
    }

    boolean hasPublishPermissions() {
        return hasPermissions(new HashSet<>(PUBLISH_PERMISSIONS));
    }

    /**
     * Loads the user's profile; MeRequestCallback caches it and posts the login result.
     */
    void requestReadPermissions(OnCompleteListener listener) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        Bundle parameters = new Bundle();
        // The profile fields fetched after login.
        parameters.putString("fields", "id,name,email,gender,birthday,picture");
        GraphRequest request = new GraphRequest(token, "me", parameters, HttpMethod.GET,
                new MeGraphCallback(this, new MeRequestCallback(this, listener)));
        request.executeAsync();
    }

    /**
     * Asks for publish permissions when the token lacks them; the listener runs at once when it
     * has them. When not rerequesting, a token without them is reported as a cancel.
     */
    void requestPublishPermissions(OnCompleteListener listener, Collection publishPermissions, boolean rerequest, boolean again) {
        Activity activity = getValidActivity();
        if (activity == null) {
            return;
        }
        // Already granted: the listener runs synchronously, with no dialog and no pending entry.
        if (hasPermissions(new HashSet(publishPermissions))) {
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }
        if (!rerequest && !again) {
            // The listener does not run on this path.
            postError(ACTION_PUBLISH_PERMISSIONS, new ShareError(-1008, null));
            return;
        }
        PublishLoginPendingRequest pending = new PublishLoginPendingRequest(this, new PublishLoginCallback(this));
        // Replaces any earlier publish-permission entry, because every such request uses the same
        // code.
        pendingRequests.put(ACTION_PUBLISH_PERMISSIONS, pending);
        LoginManager.getInstance().registerCallback(callbackManager, pending);
        LoginManager.getInstance().logInWithPublishPermissions(activity, publishPermissions);
    }

    void requestPublishPermissionsAgain(OnCompleteListener listener, Collection publishPermissions, boolean rerequest) {
        // Deferred to the main thread; DeferredPermissionRequest carries the listener, permissions
        // and rerequest flag.
        mainHandler.post(new DeferredPermissionRequest(this, listener, publishPermissions, rerequest));
    }

    /**
     * Refreshes the token, then reports which permissions it holds.
     */
    public void requestPermissionsState(PermissionsCallback callback) {
        if (AccessToken.getCurrentAccessToken() == null) {
            if (callback != null) {
                // No token: both read and publish are reported as not granted, without a network
                // call, still posted on the main thread.
                mainHandler.post(new PermissionsStateRunnable(this, false, false, callback));
            }
            return;
        }
        // The callback runs only after the refresh, so the check reads the refreshed token.
        AccessToken.refreshCurrentAccessTokenAsync(new TokenRefreshCallback(this, callback));
    }

    void checkPermissionState(PermissionsCallback callback) {
        // Without a callback nothing is computed or posted.
        if (callback == null) {
            return;
        }
        boolean readGranted = hasPermissions(new HashSet<>(READ_PERMISSIONS));
        boolean publishGranted = hasPublishPermissions();
        mainHandler.post(new PermissionsStateRunnable(this, readGranted, publishGranted, callback));
    }

    boolean isNetworkError(FacebookException e) {
        // Walks the whole cause chain, so any IOException at any depth counts as a network error;
        // a FacebookException caused by an UnknownHostException returns true.
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof IOException) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts a graph error: an authorisation error asks to log in first on a share and to log in
     * again otherwise.
     */
    void postGraphError(int code, FacebookRequestError error, PlatformListener listener, boolean share) {
        Activity activity = getValidActivity();
        if (activity == null) {
            return;
        }
        ShareError shareError;
        // The order decides the outcome: login errors first, then network failures, then the
        // server's message under ERROR_1006.
        if (error.getCategory() == FacebookRequestError.Category.LOGIN_RECOVERABLE) {
            shareError = ShareError.fromCode(activity, share ? ShareError.ERROR_LOGIN_FIRST : ShareError.ERROR_LOGIN_AGAIN);
        } else if (error.getException() != null && isNetworkError(error.getException())) {
            shareError = ShareError.fromCode(activity, ShareError.ERROR_CONNECT);
        } else {
            shareError = new ShareError(ShareError.ERROR_1006, error.getErrorMessage());
        }
        postErrorWithListener(code, shareError, listener);
    }

    void postFacebookError(int code, FacebookException e, PlatformListener listener, boolean share) {
        // Service exceptions carry a graph error, so they go through postGraphError with the same
        // share flag.
        if (e instanceof FacebookServiceException) {
            postGraphError(code, ((FacebookServiceException) e).getRequestError(), listener, share);
            return;
        }
        Activity activity = getValidActivity();
        if (activity == null) {
            return;
        }
        ShareError shareError;
        // A user cancel is reported as ERROR_1008.
        if (e instanceof FacebookOperationCanceledException) {
            shareError = ShareError.fromCode(activity, ShareError.ERROR_1008);
        } else if (isNetworkError(e)) {
            shareError = ShareError.fromCode(activity, ShareError.ERROR_CONNECT);
        } else {
            // A null exception is tolerated and gives a null message.
            shareError = new ShareError(ShareError.ERROR_1006, e == null ? null : e.getMessage());
        }
        postErrorWithListener(code, shareError, listener);
    }

    @Override
    protected void executeShare(@NonNull RequestParams params) {
        Activity activity = getValidActivity();
        if (activity == null) {
            return;
        }
        // The token may be null; the graph requests below are still built with it.
        AccessToken token = AccessToken.getCurrentAccessToken();
        // Only these six request types are handled; any other one is ignored without a result
        // being posted.
        if (params instanceof ShareInfo) {
            ShareInfo share = (ShareInfo) params;
            SharePendingRequest pending = new SharePendingRequest(this, new ShareCallback(this, share), share);
            pendingRequests.put(share.getRequestCode(), pending);
            // Shares through the graph API, so no dialog appears and callbackManager is not
            // involved.
            ShareApi.share(share.content, pending);
        } else if (params instanceof ShareDialogInfo) {
            ShareDialogInfo shareDialog = (ShareDialogInfo) params;
            ShareDialogPendingRequest pending = new ShareDialogPendingRequest(this,
                    new ShareDialogCallback(this, shareDialog), shareDialog);
            pendingRequests.put(shareDialog.getRequestCode(), pending);
            ShareDialog dialog = new ShareDialog(activity);
            // Registered before show, so the dialog's result reaches the pending entry through
            // callbackManager.
            dialog.registerCallback(callbackManager, pending);
            dialog.show(shareDialog.content);
        } else if (params instanceof AppInviteInfo) {
            AppInviteInfo invite = (AppInviteInfo) params;
            AppInvitePendingRequest pending = new AppInvitePendingRequest(this, new AppInviteCallback(this, invite), invite);
            pendingRequests.put(invite.getRequestCode(), pending);
            AppInviteDialog dialog = new AppInviteDialog(activity);
            dialog.registerCallback(callbackManager, pending);
            dialog.show(invite.content);
        } else if (params instanceof PublishInfo) {
            PublishInfo publish = (PublishInfo) params;
            // Graph calls keep no pending entry; their callbacks receive the response directly.
            new GraphRequest(token, publish.graphPath, publish.parameters, HttpMethod.POST,
                    new FacebookShareCallback(this, publish)).executeAsync();
        } else if (params instanceof RequestInfo) {
            RequestInfo request = (RequestInfo) params;
            new GraphRequest(token, request.graphPath, request.parameters, HttpMethod.GET,
                    new RequestInfoCallback(this, request)).executeAsync();
        } else if (params instanceof AccountsRequestInfo) {
            AccountsRequestInfo accounts = (AccountsRequestInfo) params;
            // The accounts list is fetched with null parameters.
            new GraphRequest(token, "me/accounts", null, HttpMethod.GET,
                    new AccountsRequestCallback(this, accounts)).executeAsync();
        }
    }
}
