/*
 * Handles the auth-list response. It parses the body into AccountAuthBean, and a server code of
 * 10104 triggers a signature-failure report using the sigMessage captured when the request was
 * built. Otherwise it merges every cookie group into one list, stores it through
 * WebAuthManager.saveAuthList and passes it to the optional listener.
 */
package com.renvozo.library.account.webauth;

import com.google.gson.JsonSyntaxException;
import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback.StringCallback;
import com.renvozo.library.account.bean.AccountAuthBean;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AuthListCallback extends StringCallback
{
    final AccountSdkSigMessage sigMessage;
    final WebAuthManager.AuthListListener listener;

    AuthListCallback( final AccountSdkSigMessage sigMessage, final WebAuthManager.AuthListListener listener )
    {
        super();
        this.sigMessage = sigMessage;
        this.listener = listener;
    }

    @Override
    public void onSuccess( final int httpCode, final Map<String, List<String>> headers, final String data )
    {
        // Any non-200 response is dropped silently, and the listener is not called.
        if( httpCode == 200 )
        {
            AccountSdkLog.logDebug( "read auth list from online:" + data );
            AccountAuthBean bean = null;
            try
            {
                // A JsonSyntaxException is logged and leaves bean null, which ends processing
                // below.
                bean = JsonUtils.fromJsonClass( data, AccountAuthBean.class );
            }
            catch( JsonSyntaxException e )
            {
                AccountSdkLog.logDebug( "read auth list fail from online: json error" );
                e.printStackTrace();
            }
            if( bean == null )
            {
                return;
            }
            final AccountAuthBean.MetaBean meta = bean.getMeta();
            // A missing meta counts as success; any non-zero code stops processing without calling
            // the listener.
            if( meta != null && meta.getCode() != 0 )
            {
                // 10104: the request signature failed verification on the server
                if( meta.getCode() == 10104 )
                {
                    try
                    {
                        // Exceptions from sending the report are caught and printed, so they never
                        // escape this callback.
                        WebAuthManager.reportSigVerifyFailed( this.sigMessage );
                    }
                    catch( Exception e )
                    {
                        e.printStackTrace();
                    }
                }

                return;
            }
            final AccountAuthBean.ResponseBean responseBean = bean.getResponse();
            if( responseBean != null )
            {
                // Merges the groups into one list. For example, groups with 2 and 3 cookies give a
                // list of 5, and null groups or null cookie lists are skipped.
                final List<AccountAuthBean.AuthBean> list = new ArrayList<>();
                final List<AccountAuthBean.Cookies> authBean = responseBean.getData();

                if( authBean != null )
                {
                    for( AccountAuthBean.Cookies cookies : authBean )
                    {
                        if( cookies == null )
                        {
                            continue;
                        }
                        if( cookies.getCookies() == null )
                        {
                            continue;
                        }

                        list.addAll( cookies.getCookies() );
                    }
                    // The list is saved and the listener called only when data is non-null. A
                    // response with no data, or no response at all, never reaches the listener.
                    WebAuthManager.saveAuthList( list );
                    if( this.listener != null )
                    {
                        this.listener.onAuthListReady( list );
                    }
                }
            }
        }
    }

    @Override
    public void onError( final HttpRequest request, final Exception e )
    {
        // Network failures are only logged, and the listener is not told.
        AccountSdkLog.logDebug( e.toString() );
    }
}
