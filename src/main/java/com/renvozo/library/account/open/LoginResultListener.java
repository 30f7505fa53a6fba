package com.renvozo.library.account.open;

/**
 * Hears the login screens' results.
 */
public interface LoginResultListener {
}
