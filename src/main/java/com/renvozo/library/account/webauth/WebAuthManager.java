/*
 * A lazily created singleton that writes access-token and client-id cookies for every host and
 * domain in a shared auth list fetched from the account server. The entry point is
 * writeAccessTokenToCookie. If the list is empty, it loads it first and continues in
 * CookieWriteAuthListCallback. Otherwise it writes the given access token, or fetches one with the
 * refresh token and lets FuzzyTokenCallback write it. The static enabled flag is cleared when
 * constructor setup throws, and both cookie-writing paths then return immediately.
 */
package com.renvozo.library.account.webauth;

import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.renvozo.grace.http.HttpRequest;
import com.renvozo.grace.http.callback2.AsyncCallback;
import com.renvozo.library.account.bean.AccountAuthBean;
import com.renvozo.library.account.open.AccountSdk;
import com.renvozo.library.account.util.AccountSdkLog;
import com.renvozo.library.account.util.ApiRequestUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.core.CookieSyncManager;
import com.renvozo.webview.core.WebSettingsManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class WebAuthManager
{
    /**
     * Public and mutable; getBaseUrl reads these on every request.
     */
    public static String preHost = "http://preaccount.vendor.example";
    public static String betaHost = "https://betaaccount.vendor.example";
    public static String host = "https://account.vendor.example";

    private static final String accessTokenCookie = "__mt_access_token__";
    private static final String clientIdCookie = "__mt_client_id__";
    private static final String accountClientIdCookie = "__mt_account_client_id__";
    /**
     * volatile so the double-checked locking in getInstance never publishes a half-built instance.
     */
    private static volatile WebAuthManager instance;
    private static boolean enabled = true;

    /**
     * Setup failures disable cookie work instead of escaping from getInstance.
     */
    private WebAuthManager()
    {
        try
        {
            CookieSyncManager.createInstance( BaseApplication.getApplication() );
            WebSettingsManager.getInstance().setDebug( true );
        }
        catch( Exception e )
        {
            enabled = false;
            e.printStackTrace();
        }
    }

    public static WebAuthManager getInstance()
    {
        if( instance == null )
        {
            synchronized( WebAuthManager.class )
            {
                if( instance == null )
                {
                    instance = new WebAuthManager();
                }
            }
        }
        return instance;
    }

    /**
     * Environment 2 selects beta and 1 selects pre. Any other value, including 0, uses the
     * production host.
     */
    private static String getBaseUrl()
    {
        String url = host;

        if( AccountSdk.getEnvironment() == 2 )
        {
            url = betaHost;
        }
        else if( AccountSdk.getEnvironment() == 1 )
        {
            url = preHost;
        }

        return url;
    }

    /**
     * The cookie manager starts only when its debug flag is set. The constructor sets that flag to
     * true.
     */
    public void syncWebCookies()
    {
        if( !enabled )
        {
            return;
        }
        final WebSettingsManager manager = WebSettingsManager.getInstance();
        if( manager.isDebug() )
        {
            manager.start();
        }
    }

    /**
     * reportSigVerifyFailed picks between these URLs: environment 0 uses the production URL, and
     * every other value uses the pre URL.
     */
    private static final String preSigVerifyUrl = "http://preapi.account.vendor.example/statistics/sig_verify_failed.json";
    private static final String sigVerifyUrl = "https://api.account.vendor.example/statistics/sig_verify_failed.json";
    private static List<AccountAuthBean.AuthBean> authList = new ArrayList<>();

    /**
     * Adds entries only while the store is empty, so the first non-empty list saved wins and later
     * lists are ignored. Saving an empty list leaves the store open for the next call.
     */
    private static synchronized void appendAuthList( List<AccountAuthBean.AuthBean> list )
    {
        if( authList.isEmpty() )
        {
            authList.addAll( list );
        }
    }

    static void saveAuthList( List<AccountAuthBean.AuthBean> list )
    {
        appendAuthList( list );
    }

    public void writeAccessTokenToCookie( final String refreshToken, final long expireTime, String accessToken )
    {
        AccountSdkLog.logDebug( "writeAccessTokenToCookie" );
        if( !enabled )
        {
            return;
        }
        if( TextUtils.isEmpty( refreshToken ) )
        {
            return;
        }
        // The refresh token becomes the callback's fallback, so a missing access token can still
        // be fetched once the list loads.
        if( authList.isEmpty() )
        {
            loadAuthList( new CookieWriteAuthListCallback( this, accessToken, expireTime, refreshToken ) );
        }
        else
        {
            // With the list present and no access token, one is requested using the refresh token.
            if( TextUtils.isEmpty( accessToken ) )
            {
                requestFuzzyToken( refreshToken, expireTime );
            }
            else
            {
                writeTokenCookies( accessToken, expireTime );
            }
        }
    }

    /**
     * The refresh token is used both for the signed parameters and as the Access-Token header.
     */
    public final void requestFuzzyToken( String refreshToken, final long expireTime )
    {
        if( TextUtils.isEmpty( refreshToken ) )
        {
            return;
        }
        final HttpRequest request = new HttpRequest();
        request.setUrl( getBaseUrl() + ApiRequestUtils.accessTokenPath );
        ApiRequestUtils.addSignedParams( request, false, refreshToken, ApiRequestUtils.getCommonParams() );
        request.addHeader( "Access-Token", refreshToken );
        ApiRequestUtils.getHttpClient().enqueue( request, new FuzzyTokenCallback( this, expireTime ) );
    }

    public void writeTokenCookies( final String accessToken, final long expireTime )
    {

        if( !enabled )
        {
            return;
        }
        AccountSdkLog.logDebug( "write to cookie" );
        // A null token becomes "", which produces a cookie such as "__mt_access_token__=;
        // expires=…".
        String token = accessToken;
        if( token == null )
        {
            token = "";
        }
        // Nothing is written and nothing is loaded here; a caller that needs the list goes through
        // writeAccessTokenToCookie.
        if( authList.isEmpty() )
        {
            AccountSdkLog.logDebug( "error: web auth list is empty" );
            return;
        }

        final WebSettingsManager settingsManager = WebSettingsManager.getInstance();
        // expireTime is in seconds since the epoch, so it is multiplied by 1000 for Date. For
        // example, 0 formats as "Thu 1 Jan 1970 00:00:00 GMT".
        final Date date = new Date( expireTime * 1000 );

        // Locale.US keeps day and month names in English, and the GMT zone matches the literal
        // suffix.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "EEE d MMM yyyy HH:mm:ss 'GMT'", Locale.US );
        simpleDateFormat.setTimeZone( TimeZone.getTimeZone( "GMT" ) );
        String absoluteTime = simpleDateFormat.format( date );
        AccountSdkLog.logDebug( "write to cookie token expire time " + absoluteTime );

        for( final AccountAuthBean.AuthBean authBean : authList )
        {
            if( authBean == null )
            {
                continue;
            }
            //  这里采用两种方法来设置cookie

            if( !TextUtils.isEmpty( authBean.getHost() ) )
            {
                //  直接采用 url.
                settingsManager.putValue( authBean.getHost(), accessTokenCookie + "=" + token + "; " + "expires=" + absoluteTime );
                // The client-id cookie is written only when the entry has one. The account
                // client-id cookie is always written.
                if( !TextUtils.isEmpty( authBean.getClient_id() ) )
                {
                    settingsManager.putValue( authBean.getHost(), clientIdCookie + "=" + authBean.getClient_id() + "; " + "expires=" + absoluteTime );
                }
                settingsManager.putValue( authBean.getHost(), accountClientIdCookie + "=" + AccountSdk.getClientId() + "; " + "expires=" + absoluteTime );
            }

            if( !TextUtils.isEmpty( authBean.getDomain() ) )
            {
                // A domain that starts with a dot goes into the domain attribute as-is. Without
                // the dot, one is added there, so "a.example" gives "domain=.a.example" while
                // putValue is still keyed by "a.example".
                if( authBean.getDomain().startsWith( "." ) )
                {
                    //  以点开始的domain.
                    settingsManager.putValue( authBean.getDomain(), accessTokenCookie + "=" + token + "; " + "domain=" + authBean.getDomain() + "; " + "expires=" + absoluteTime );

                    if( !TextUtils.isEmpty( authBean.getClient_id() ) )
                    {
                        settingsManager.putValue( authBean.getDomain(), clientIdCookie + "=" + authBean.getClient_id() + "; " + "domain=" + authBean.getDomain() + "; " + "expires=" + absoluteTime );
                    }

                    settingsManager.putValue( authBean.getDomain(), accountClientIdCookie + "=" + AccountSdk.getClientId() + "; " + "domain=" + authBean.getDomain() + "; " + "expires=" + absoluteTime );
                }
                else
                {
                    //  没有点开始的domain.
                    settingsManager.putValue( authBean.getDomain(), accessTokenCookie + "=" + token + "; " + "domain=" + "." + authBean.getDomain() + "; " + "expires=" + absoluteTime );

                    if( !TextUtils.isEmpty( authBean.getClient_id() ) )
                    {
                        settingsManager.putValue( authBean.getDomain(), clientIdCookie + "=" + authBean.getClient_id() + "; " + "domain=" + "." + authBean.getDomain() + "; " + "expires=" + absoluteTime );
                    }

                    settingsManager.putValue( authBean.getDomain(), accountClientIdCookie + "=" + AccountSdk.getClientId() + "; " + "domain=" + "." + authBean.getDomain() + "; " + "expires=" + absoluteTime );
                }
            }
        }

        // After writing, API 21 and newer finish with settingsManager.clear(). Older releases
        // instead recreate the CookieSyncManager for the application and call stopSync.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
        {
            settingsManager.clear();

        }
        else
        {
            CookieSyncManager.createInstance( BaseApplication.getApplication() );
            CookieSyncManager.getInstance().stopSync();

        }
    }

    /**
     * A null message is ignored, and only non-empty fields become request parameters. The request
     * is sent with no callback, so its result is never seen.
     */
    static void reportSigVerifyFailed( AccountSdkSigMessage msg )
    {
        if( msg == null )
        {
            return;
        }
        HttpRequest request = new HttpRequest();

        if( AccountSdk.getEnvironment() == 0 )
        {
            request.setUrl( sigVerifyUrl );
        }
        else
        {
            request.setUrl( preSigVerifyUrl );
        }

        if( !TextUtils.isEmpty( msg.getPath() ) )
        {
            request.addParam( "path", msg.getPath() );
        }
        if( !TextUtils.isEmpty( msg.getParam_str() ) )
        {
            request.addParam( "param_str", msg.getParam_str() );
        }
        if( !TextUtils.isEmpty( msg.getSig() ) )
        {
            request.addParam( "sig", msg.getSig() );
        }
        if( !TextUtils.isEmpty( msg.getSigTime() ) )
        {
            request.addParam( "sigTime", msg.getSigTime() );
        }
        // Casting null to AsyncCallback picks which enqueue overload the compiler calls.
        ApiRequestUtils.getHttpClient().enqueue( request, ( AsyncCallback ) null );
    }

    /**
     * The same common-parameter map feeds both the signature message and the request parameters.
     * The message is passed to AuthListCallback so it can be reported if the server answers with
     * code 10104.
     */
    public static void loadAuthList( final AuthListListener listener )
    {
        final HttpRequest request = new HttpRequest();
        request.setUrl( getBaseUrl() + ApiRequestUtils.webViewAuthListPath );
        final HashMap<String, String> paramStart = ApiRequestUtils.getCommonParams();
        final AccountSdkSigMessage sigMessage = ApiRequestUtils.buildSigMessage( request.getUrl(), "", paramStart );
        for( String key : paramStart.keySet() )
        {
            request.addParam( key, paramStart.get( key ) );
        }
        ApiRequestUtils.getHttpClient().enqueue( request, new AuthListCallback( sigMessage, listener ) );
    }

    /**
     * Receives the merged auth list after it has been saved; it is called only on a successful
     * response that contains data.
     */
    public interface AuthListListener
    {
        void onAuthListReady( @NonNull final List<AccountAuthBean.AuthBean> list );
    }
}
