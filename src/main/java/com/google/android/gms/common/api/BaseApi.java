package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.common.api.internal.ApiExceptionMapper;

/**
 * Base of the clients of one Api: holds the context, the options and the settings, and runs the
 * calls through its ApiClient.
 */
public abstract class BaseApi<O extends Api.ApiOptions> {
    private final Context context;
    private final Api<O> api;
    private final O options;
    private final Settings settings;
    private ApiClient apiClient;

    protected BaseApi(Context context, Api<O> api, O options, ApiExceptionMapper exceptionMapper) {
        this(context, api, options, new Settings(exceptionMapper));
    }

    protected BaseApi(Context context, Api<O> api, O options, Settings settings) {
        this.context = context;
        this.api = api;
        this.options = options;
        this.settings = settings;
    }

    public ApiClient asApiClient() {
        if (apiClient == null) {
            apiClient = new GoogleApiClient(context);
        }
        return apiClient;
    }

    public Context getContext() {
        return context;
    }

    public O getOptions() {
        return options;
    }

    /** How failed calls are turned into exceptions. */
    public static final class Settings {
        public static final Settings DEFAULT = new Settings(new ApiExceptionMapper());
        final ApiExceptionMapper exceptionMapper;

        Settings(ApiExceptionMapper exceptionMapper) {
            this.exceptionMapper = exceptionMapper;
        }
    }
}
