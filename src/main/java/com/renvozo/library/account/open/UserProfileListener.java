package com.renvozo.library.account.open;

/**
 * Hears the signed-in user's profile when the SDK has loaded it.
 */
public interface UserProfileListener {
}
