package com.drarerix.cameraselfie.sweetface.beauty.plus.token;

import android.content.Context;

/**
 * Stand-in for the push server's token upgrade: the server is out of reach, so no token is moved
 * and the caller keeps its old token to retry later.
 */
public class TokenMigrator {
    public static boolean upgradeToken(Context context, String oldToken, String newToken) {
        return false;
    }
}
