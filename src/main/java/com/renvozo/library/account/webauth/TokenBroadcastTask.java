/*
 * Runs on the executor for each broadcast the receiver accepts. It parses the data JSON, maps its
 * "scheme" field to an AccountSdkCommandData, and passes the whole JSON object to that command's
 * SchemeProcessor. For WEB_OPEN_LOGIN, a non-empty source_url extra must first pass
 * WebH5ModuleUtils.isUrlAllowed.
 */
package com.renvozo.library.account.webauth;

import android.content.Intent;
import android.text.TextUtils;

import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.webauth.parse.AccountSdkCommandData;
import com.renvozo.library.account.webauth.parse.SchemeProcessor;
import com.renvozo.webview.utils.WebH5ModuleUtils;

import org.json.JSONException;
import org.json.JSONObject;

class TokenBroadcastTask implements Runnable
{
    final AccountSdkTokenBroadcastReceiver receiver;
    /**
     * The raw JSON text from the broadcast's "data" extra.
     */
    final String json;
    final Intent intent;

    TokenBroadcastTask( final AccountSdkTokenBroadcastReceiver receiver, final String json, final Intent intent )
    {
        this.receiver = receiver;
        this.json = json;
        this.intent = intent;
    }

    @Override
    public void run()
    {
        try
        {
            // Malformed JSON throws JSONException, which is caught below and printed.
            JSONObject object = new JSONObject( this.json );
            String scheme = object.optString( "scheme" );
            if( TextUtils.isEmpty( scheme ) )
            {
                return;
            }
            // A scheme that maps to no command returns null and is ignored.
            AccountSdkCommandData command = AccountSdkCommandData.setScheme( scheme );
            if( command == null )
            {
                return;
            }

            if( command == AccountSdkCommandData.WEB_OPEN_LOGIN )
            {
                String sourceUrl = this.intent.getStringExtra( "source_url" );
                if( AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE )
                {
                    AccountSdkLog.logInfo( "AccountSdkCommandData.WEB_OPEN_LOGIN url :" + sourceUrl );
                }
                // The URL check applies only to WEB_OPEN_LOGIN. A missing or empty source_url
                // skips the check and processing continues.
                if( !TextUtils.isEmpty( sourceUrl ) && !WebH5ModuleUtils.isUrlAllowed( sourceUrl ) )
                {
                    if( AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE )
                    {
                        AccountSdkLog.logWarning( "AccountSdkTokenBroadcastReceiver url is not in the WhiteList! " + sourceUrl );
                    }
                    return;
                }
            }

            SchemeProcessor processor = command.getSchemeProcessor();
            if( processor == null )
            {
                return;
            }
            // The processor receives the full object, not just the scheme, so it can read any
            // other field.
            processor.processJson( object );
        }
        catch( JSONException e )
        {
            e.printStackTrace();
        }
    }
}
