package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

import android.os.Bundle;

import com.drarerix.cameraselfie.sweetface.beauty.plus.R;

/**
 * The terms of service or the user protocol (privacy policy) as a web page, chosen by the
 * IS_TERMS_OF_SERVICE_OR_USER_PROTOCOL extra.
 */
public class UserProtocolActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean terms = getIntent().getBooleanExtra("IS_TERMS_OF_SERVICE_OR_USER_PROTOCOL", false);
        getIntent().putExtra("title", getString(terms ? R.string.home_terms_of_service : R.string.home_user_protocol));
        getIntent().putExtra("url", getString(terms ? R.string.meitu_terms_of_service : R.string.meitu_privacy_policy));
        super.onCreate(savedInstanceState);
    }
}
