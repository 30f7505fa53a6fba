package com.renvozo.library.account.open;

/**
 * Hears the account changes that the account web UI reports.
 */
public interface OnWebAccountListener {
    void onAccountChanged();

    void onRegisterSuccess();

    void onLoginSuccess();
}
