/*
 * Handles the access-token response for requestFuzzyToken. On HTTP 200 with no meta or a meta code
 * of 0, and a non-empty access_token, it writes cookies through WebAuthManager.writeTokenCookies.
 * The expiry used is the one passed in when the request was made.
 */
package com.renvozo.library.account.webauth;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.StringCallback;
import com.renvozo.library.account.bean.AccountSdkFuzzyTokenBean;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.JsonUtils;

import java.util.List;
import java.util.Map;

class FuzzyTokenCallback extends StringCallback
{
    final WebAuthManager manager;
    final long expireTime;

    FuzzyTokenCallback( final WebAuthManager manager, final long expireTime )
    {
        super();
        this.manager = manager;
        this.expireTime = expireTime;
    }

    @Override
    public void onSuccess( int httpCode, Map<String, List<String>> headers, String data )
    {

        // Non-200 responses are ignored, and no cookie is written.
        if( httpCode == 200 )
        {
            AccountSdkLog.logDebug( "read fuzzy token from online" );

            try
            {
                final AccountSdkFuzzyTokenBean bean = JsonUtils.fromJsonClass( data, AccountSdkFuzzyTokenBean.class );
                final AccountSdkFuzzyTokenBean.MetaBean meta = bean.getMeta();
                // A non-zero server code ends processing without logging.
                if( meta != null && meta.getCode() != 0 )
                {
                    return;
                }
                final AccountSdkFuzzyTokenBean.ResponseBean responseBean = bean.getResponse();
                if( responseBean != null )
                {
                    final String accessToken = responseBean.getAccess_token();
                    if( TextUtils.isEmpty( accessToken ) )
                    {
                        return;
                    }
                    // The expiry comes from the original caller, not from this response.
                    this.manager.writeTokenCookies( accessToken, this.expireTime );
                }
            }
            catch( JsonSyntaxException e )
            {
                AccountSdkLog.logDebug( "read fuzzy token  fail from online: json error" );
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError( HttpRequest request, final Exception e )
    {
        // Failures are only logged; there is no retry and no cookie write.
        AccountSdkLog.logDebug( e.toString() );
    }
}
