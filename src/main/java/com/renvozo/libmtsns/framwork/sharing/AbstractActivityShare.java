/*
 * Shares by handing a request to another app's share page. executeShare accepts only ShareParams
 * and calls onPrepare first. It then needs a live activity, then isAvailable, then validateParams,
 * and calls the subclass's doShare only after both pass. A failed availability check either shows
 * a toast or posts error -1006 with the text, depending on showToast. Invalid params post -1004 to
 * the request listener, or to the platform listener when that is null. Subclasses supply their own
 * params types, each with a self-typed builder that writes into a single params instance.
 */
package com.renvozo.libmtsns.framwork.sharing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvozo.libmtsns.share.common.ShareError;

/**
 * 基于调用第三方分享页来实现分享功能
 */
public abstract class AbstractActivityShare extends BasePlatform {

    public static abstract class ShareParams<TParams extends ShareParams, TBuilder extends ShareParams.Builder> extends RequestParams {
        /**
         * Defaults to true, so an unavailable target shows a toast and the listener hears nothing
         * unless the builder turns this off.
         */
        protected boolean showToast = true;
        protected String text;

        public ShareParams() {

        }

        protected abstract boolean isValid();

        protected void onPrepare() {

        }

        public abstract Builder<TParams, TBuilder> createBuilder();

        public abstract static class Builder<TParams extends ShareParams, TBuilder extends Builder> {
            protected TParams params;

            protected Builder(TParams params) {
                this.params = params;
            }

            public TBuilder setShowToast(boolean showToast) {
                params.showToast = showToast;
                // Unchecked cast that returns the builder as its subclass type, so chained calls
                // keep the subclass's setters.
                return (TBuilder) this;
            }

            public TBuilder setText(String text) {
                params.text = text;
                return (TBuilder) this;
            }

            /**
             * Returns the same instance the setters have been writing to, not a copy, so setter
             * calls made after build still change it.
             */
            public TParams build() {
                return params;
            }
        }
    }

    protected final int stringResId;

    protected AbstractActivityShare(Activity activity, @StringRes int id) {
        super(activity);
        stringResId = id;
    }

    protected boolean isAvailable(Context context) {
        return true;
    }

    protected boolean validateParams(ShareParams params) {
        return params.isValid();
    }

    protected abstract void doShare(@NonNull ShareParams params);

    @Override
    protected void executeShare(@NonNull RequestParams params) {
        if (!(params instanceof ShareParams)) {
            return;
        }
        ShareParams shareParams = (ShareParams) params;
        // Runs before the activity and validity checks, so a subclass can fill fields that isValid
        // then inspects.
        shareParams.onPrepare();
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!isAvailable(activity)) {
            showErrorOrToast(activity, shareParams);
            return;
        }

        if (!validateParams(shareParams)) {
            onParamsInvalid(shareParams);
            return;
        }

        doShare(shareParams);
    }

    @Override
    protected void runOnCompletion(OnCompleteListener listener) {

    }

    @Override
    public boolean isSupported() {
        // Returning false sends BasePlatform.share into its unsupported branch whenever
        // checkSupport is set. There, a waiting request goes to runOnCompletion, which in this
        // class ignores its listener.
        return false;
    }

    @Override
    public void release() {

    }

    @Override
    public void onRequestResult(int requestCode) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    protected ShareError buildError(int type) {
        return null;
    }

    protected void showErrorOrToast(Context context, @NonNull ShareParams params) {
        // TextUtils.isEmpty covers both null and "". Either becomes getString(stringResId),
        // written back into params so the toast or error carries that text.
        if (TextUtils.isEmpty(params.text)) {
            params.text = context.getString(stringResId);
        }

        if (params.showToast) {
            Toast.makeText(context, params.text, Toast.LENGTH_SHORT).show();
        } else {
            postErrorWithListener(params.getType(), new ShareError(-1006, params.text), params.listener);
        }
    }

    protected void onParamsInvalid(@NonNull ShareParams params) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        postErrorWithListener(params.getType(), ShareError.fromCode(activity, -1004), params.listener);
    }
}
