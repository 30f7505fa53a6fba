/*
 * The listener that writeAccessTokenToCookie passes to loadAuthList when no auth list is stored
 * yet. Once the list arrives it writes the access token's cookies. If the access token is empty,
 * it first requests one using fallbackToken (the refresh token).
 */
package com.renvozo.library.account.webauth;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.renvozo.library.account.bean.AccountAuthBean;

import java.util.List;

class CookieWriteAuthListCallback implements WebAuthManager.AuthListListener
{
    final WebAuthManager manager;
    final String token;
    final long expireTime;
    final String fallbackToken;

    CookieWriteAuthListCallback( final WebAuthManager manager, final String token, final long expireTime, final String fallbackToken )
    {
        this.manager = manager;
        this.token = token;
        this.expireTime = expireTime;
        this.fallbackToken = fallbackToken;
    }

    @Override
    public void onAuthListReady( @NonNull final List<AccountAuthBean.AuthBean> list )
    {
        // AuthListCallback has already saved this list, so this call only matters while the store
        // is still empty.
        WebAuthManager.saveAuthList( list );
        if( TextUtils.isEmpty( this.token ) )
        {
            this.manager.requestFuzzyToken( this.fallbackToken, this.expireTime );
        }
        else
        {
            this.manager.writeTokenCookies( this.token, this.expireTime );
        }
    }
}
