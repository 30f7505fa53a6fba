package com.teldalio.android.gms.auth.api;

import com.teldalio.android.gms.common.annotation.SdkVisibleMarker;
import com.teldalio.android.gms.common.api.Api;

/**
 * Optional options type for PROXY_API. It has no fields.
 */
@SdkVisibleMarker
public final class AuthProxyOptions implements Api.ApiOptions.Optional {
}
