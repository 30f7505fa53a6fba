package com.google.android.gms.internal.ads;

/**
 * The flags of the ad web views.
 */
final class AccountsRequestCallback {
    /** How long a released web view lives on before it is destroyed, in milliseconds. */
    static final LoginPendingRequest<Integer> destroyDelayMs = new LoginPendingRequest<>("webview_destroy_delay_ms", 200);

    private AccountsRequestCallback() {
    }
}
