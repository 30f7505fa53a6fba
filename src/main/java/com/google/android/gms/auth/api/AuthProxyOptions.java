/*
 * Options marker for the proxy API. It holds no settings.
 */
package com.google.android.gms.auth.api;

import com.google.android.gms.common.annotation.SdkVisibleMarker;
import com.google.android.gms.common.api.Api;

@SdkVisibleMarker
public final class AuthProxyOptions implements Api.ApiOptions.Optional {
}
