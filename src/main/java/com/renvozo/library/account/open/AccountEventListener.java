package com.renvozo.library.account.open;

/**
 * Hears the account SDK's events.
 */
public interface AccountEventListener {
}
