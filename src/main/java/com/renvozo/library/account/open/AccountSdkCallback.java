package com.renvozo.library.account.open;

/**
 * Told when an account request starts and how it ended: code 0 is success, a server error code
 * or a negative local failure otherwise, with the message when there is one.
 */
public interface AccountSdkCallback {

    void onStart();

    void onResult(int code, String message);
}
