/*
 * A UI-thread task that caps the phone field's length: 11 characters for country code "86" and 18
 * for any other code.
 */
package com.renvozo.library.account.util.ui;

import android.text.InputFilter;
import android.text.TextUtils;

import com.renvozo.library.account.widget.AccountSdkClearEditText;

final class PhoneLengthFilterRunnable implements Runnable
{

    final String countryCode;
    final String phone;
    final AccountSdkClearEditText editText;

    PhoneLengthFilterRunnable( final String countryCode, final String phone, final AccountSdkClearEditText editText )
    {
        this.countryCode = countryCode;
        this.phone = phone;
        this.editText = editText;
    }

    @Override
    public void run()
    {
        // With an empty code or phone, the field's current filters are left unchanged.
        if( TextUtils.isEmpty( this.countryCode ) || TextUtils.isEmpty( this.phone ) )
        {
            return;
        }

        // setFilters replaces the whole filter array, so any other filter already on the field is
        // dropped.
        if( "86".equals( this.countryCode ) )
        {
            // 国内手机号最大长度为 11 位
            this.editText.setFilters( new InputFilter[]{ new InputFilter.LengthFilter( 11 ) } );
        }
        else
        {
            // 海外最大长度为 18 位
            this.editText.setFilters( new InputFilter[]{ new InputFilter.LengthFilter( 18 ) } );
        }
    }
}
