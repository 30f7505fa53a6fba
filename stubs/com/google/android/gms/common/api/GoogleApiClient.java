// Stand-in for the platform services API client: there are no services to connect to, so it never connects, tells its failure listener so, and fails every call as unavailable.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.BaseImplementation;

public class GoogleApiClient extends ApiClient {
    private final Context context;

    GoogleApiClient(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Looper getLooper() {
        return context.getMainLooper();
    }

    @Override
    public <T extends BaseImplementation.ApiMethodImpl<?, ?>> T execute(T method) {
        method.setFailedResult(new Status(StatusCodes.API_UNAVAILABLE));
        return method;
    }

    /** Whether the client is connected; it never is. */
    public boolean isConnected() {
        return false;
    }

    /** Whether the client is connecting; it never is. */
    public boolean isConnecting() {
        return false;
    }

    /** Registers connection callbacks; as the client never connects, they are never called. */
    public void registerConnectionListener(ConnectionListener callbacks) {
    }

    /** Told when the client is connected (m) or the connection is suspended (h). */
    public interface ConnectionListener {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /** Told when the client cannot connect. */
    public interface ConnectionFailureListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** Builds a client; an auto-managing activity's failure listener hears that the services are missing. */
    public static final class ClientBuilder {
        private final Context context;
        private ConnectionFailureListener failedListener;

        public ClientBuilder(Context context) {
            this.context = context;
        }

        public ClientBuilder enableAutoManage(FragmentActivity activity, ConnectionFailureListener listener) {
            this.failedListener = listener;
            return this;
        }

        public <O extends Api.ApiOptions> ClientBuilder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            final ConnectionFailureListener listener = failedListener;
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
                    }
                });
            }
            return new GoogleApiClient(context);
        }
    }
}
