/*
 * Validates phone, password and email input for the login and registration screens. On the first
 * failed check it shows a centered toast with the reason and returns false. It also sets up input
 * widgets through small runnables posted with Activity.runOnUiThread. That call runs the runnable
 * at once on the UI thread and queues it from any other thread.
 */
package com.renvozo.library.account.util.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.renvozo.library.account.R;
import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.quicklogin.QuickLoginUtil;
import com.renvozo.library.account.widget.AccountSdkClearEditText;

public class AccountInputUtils
{

    /**
     * Flips the password field between masked and visible. The toggle's selected state records
     * which mode is active.
     */
    public static void bindPasswordToggle( final Activity context, final ImageView toggle, final AccountSdkClearEditText editText )
    {
        context.runOnUiThread( new PasswordVisibilityRunnable( toggle, editText ) );
    }

    /**
     * Limits the phone field's length based on the country code. The work runs in
     * PhoneLengthFilterRunnable, which does nothing while the code or phone is empty.
     */
    public static void bindPhoneLengthFilter( final Activity context, final String countryCode, final String phone, final AccountSdkClearEditText editText )
    {
        context.runOnUiThread( new PhoneLengthFilterRunnable( countryCode, phone, editText ) );
    }

    /**
     * An empty phone always fails. With country code "86" the phone must be exactly 11 characters
     * and start with "1", so a 10-character value starting with "1" fails on length. For any other
     * country code, including an empty one, any non-empty phone passes.
     */
    public static boolean checkPhone( final BaseAccountSdkActivity activity, final String countryCode, final String phone )
    {
        if( TextUtils.isEmpty( phone ) )
        {
            activity.showCenteredToast( activity.getResources().getString( R.string.accountsdk_login_phone_null ) );
            return false;
        }
        // 11位数字并且1开头则为正确电话号码
        if( !TextUtils.isEmpty( countryCode ) && "86".equals( countryCode ) && ( !phone.startsWith( "1" ) || phone.length() != 11 ) )
        {
            activity.showCenteredToast( activity.getResources().getString( R.string.accountsdk_login_phone_error ) );
            return false;
        }
        return true;
    }

    /**
     * The length must be between 6 and 16 inclusive, so 5 characters fails and 16 passes. Only the
     * login flow shows different messages for an empty password and a bad length; registration
     * shows the same hint for both.
     */
    public static boolean checkPassword( final BaseAccountSdkActivity activity, final String password, final boolean isLogin )
    {
        if( TextUtils.isEmpty( password ) )
        {
            if( isLogin )
            {
                activity.showCenteredToast( activity.getResources().getString( R.string.accountsdk_login_pwd_null ) );
            }
            else
            {
                activity.showCenteredToast( activity.getResources().getString( R.string.accountsdk_register_password_hit ) );
            }
            return false;
        }
        if( password.length() < 6 || password.length() > 16 )
        {
            if( isLogin )
            {
                activity.showCenteredToast( activity.getResources().getString( R.string.accountsdk_login_password_prompt ) );
            }
            else
            {
                activity.showCenteredToast( activity.getResources().getString( R.string.accountsdk_register_password_hit ) );
            }
            return false;
        }

        return true;
    }

    public static boolean checkEmail( final BaseAccountSdkActivity activity, final String email )
    {
        if( TextUtils.isEmpty( email ) )
        {
            activity.showCenteredToast( activity.getString( R.string.accountsdk_login_email ) );
            return false;
        }
        // The result of QuickLoginUtil.matchesEmptyPattern alone decides whether a non-empty email
        // passes the format check.
        if( !QuickLoginUtil.matchesEmptyPattern( email ) )
        {
            activity.showCenteredToast( activity.getString( R.string.accountsdk_login_email_prompt ) );
            return false;
        }
        return true;
    }

    /**
     * Only the background drawable changes; setEnabled is not called, so the view stays clickable
     * either way.
     */
    public static void setButtonEnabled( final boolean enabled, final View button )
    {
        if( enabled )
        {
            button.setBackgroundResource( R.drawable.accountsdk_common_button_enable_true );
        }
        else
        {
            button.setBackgroundResource( R.drawable.accountsdk_common_button_enable_false );
        }
    }
}
