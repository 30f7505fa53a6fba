package com.renvozo.library.account.open;

/**
 * Hears whether the signed-in user has submitted the age confirmation.
 */
public interface SubmitStatusListener {
    void onNotLoggedIn();

    void onSubmitStatus(boolean submitted);

    void onInvalidStatus();

    void onError(Exception e);
}
