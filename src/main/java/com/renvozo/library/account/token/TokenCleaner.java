package com.renvozo.library.account.token;

import com.renvozo.library.account.util.AccountTokenStorage;

/**
 * Removes the tokens kept outside the account table when the token has expired.
 */
public final class TokenCleaner {

    private TokenCleaner() {
    }

    public static void clean() {
        AccountTokenStorage.clearLegacyToken();
    }
}
