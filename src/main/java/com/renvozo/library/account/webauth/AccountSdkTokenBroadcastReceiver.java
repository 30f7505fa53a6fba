/*
 * Listens for the "com.renvozo.account" broadcast and passes its "data" extra to
 * TokenBroadcastTask on a background executor. The broadcast is ignored if the SDK is disabled, no
 * token listener is set, or the intent, its extras or the data are missing. register adds one
 * instance to the application context, guarded by a static flag.
 */
package com.renvozo.library.account.webauth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.ExecutorUtil;

public class AccountSdkTokenBroadcastReceiver extends BroadcastReceiver
{
    private static final String DATA_KEY = "data";
    private static final String SCHEME_KEY = "scheme";
    private static final String SOURCE_URL_KEY = "source_url";

    /**
     * Set once registration succeeds; after that, every call to register returns early.
     */
    private static volatile boolean registered = false;

    public static void register( final Context context )
    {
        if( registered )
        {
            return;
        }
        if( context == null )
        {
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction( "com.renvozo.account" );

        final Context appContext;
        // An Activity is swapped for its application context so the registration is not tied to
        // that activity's lifetime. Other contexts are used as given.
        if( context instanceof Activity )
        {
            appContext = context.getApplicationContext();
        }
        else
        {
            appContext = context;
        }

        appContext.registerReceiver( new AccountSdkTokenBroadcastReceiver(), intentFilter );
        registered = true;
        if( AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE )
        {
            AccountSdkLog.logInfo( "----- Register AccountSdkTokenBroadcastReceiver  " );
        }
    }

    @Override
    public void onReceive( Context context, Intent intent )
    {
        // Checks run in this order: SDK disabled, then missing token listener, then null intent,
        // then null extras, then empty data. Each one stops processing.
        if( AccountSdk.isAccountDisabled() )
        {
            return;
        }

        if( AccountSdk.getTokenListener() == null )
        {
            if( AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE )
            {
                AccountSdkLog.logError( "----- AccountSdkTokenBroadcastReceiver onReceive() listener is null " );
            }
            return;
        }

        if( intent == null )
        {
            if( AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE )
            {
                AccountSdkLog.logError( "----- AccountSdkTokenBroadcastReceiver onReceive()  intent is null " );
            }
            return;
        }
        Bundle bundle = intent.getExtras();
        if( bundle == null )
        {
            if( AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE )
            {
                AccountSdkLog.logError( "----- AccountSdkTokenBroadcastReceiver onReceive() bundle is null " );
            }
            return;
        }
        // The "" default makes a missing key behave the same as an empty value.
        String data = bundle.getString( DATA_KEY, "" );
        if( TextUtils.isEmpty( data ) )
        {
            return;
        }
        if( AccountSdkLog.getDebugLevel() != AccountSdkLog.DebugLevel.NONE )
        {
            AccountSdkLog.logInfo( "------ AccountSdkTokenBroadcastReceiver receives data:" + data );
        }

        // Parsing and scheme handling move off the thread that called onReceive. The whole intent
        // goes along so the task can read source_url.
        ExecutorUtil.execute( new TokenBroadcastTask( this, data, intent ) );
    }
}
