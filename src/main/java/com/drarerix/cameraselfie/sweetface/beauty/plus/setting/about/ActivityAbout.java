/*
 * Shows an about screen. onCreate builds the presenter, wires the click handlers and asks for the
 * version, which comes back through showVersion into the version text. Each link button opens
 * WebActivity with a "title" and a "url" extra. The policy and terms titles are read from
 * resources; under a Chinese locale their 《》 brackets are stripped before they serve as both
 * button text and page title. When the debug switch is on, tapping the logo flips a stored
 * body-shape preference.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.about;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.beauty.pref.CameraPreferences;

import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.DebugSwitch;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.BaseActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebActivity;

import java.util.Locale;

public class ActivityAbout extends BaseActivity implements View.OnClickListener, AboutContract.AboutView {
    private static final String LICENSE_URL = "http://legal.example/public/libraries_we_use.html";
    /**
     * Assigned in onCreate before markActivityCalled runs, because that method calls loadVersion
     * on it.
     */
    private AboutContract.AboutPresenter presenter;

    /**
     * Set in markActivityCalled. The policy page reuses it as its title, so the page title matches
     * the button text.
     */
    private String userProtocolTitle;
    private String termsTitle;

    private void openLicensePage() {

        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title" , "License");
        intent.putExtra("url", LICENSE_URL);
        startActivity(intent);
    }

    private void openPrivacyPolicy() {

        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", userProtocolTitle);
        intent.putExtra("url", getString(R.string.meitu_privacy_policy));
        startActivity(intent);

    }

    private void openTermsOfService() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", termsTitle);
        intent.putExtra("url", getString(R.string.meitu_terms_of_service));
        startActivity(intent);
    }

    private void openMidRegulation() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", "MTid Regulations" );
        intent.putExtra("url", getString(R.string.meitu_mid_regulation));
        startActivity(intent);
    }

    /**
     * Must run after setContentView and after presenter is assigned, since it looks up views and
     * calls loadVersion. loadVersion calls showVersion back synchronously, so the version text is
     * set before this method returns.
     */
    protected void markActivityCalled() {
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        findViewById(R.id.btn_setting_license).setOnClickListener(this);
        Button button = findViewById(R.id.btn_setting_policy);
        button.setOnClickListener(this);
        Button button1 = findViewById(R.id.btn_terms_of_service);
        button1.setOnClickListener(this);

        userProtocolTitle = getString(R.string.home_user_protocol);
        termsTitle = getString(R.string.home_terms_of_service);

        // contains is used rather than equals, so any default language code that includes the
        // Chinese code takes the bracket-stripping path.
        String language = Locale.getDefault().getLanguage();
        Debug.log("dev", "ActivityAbout  findView " + language);
        // Chinese titles carry book-title brackets that are stripped for the buttons
        if (!TextUtils.isEmpty(language) && language.contains(Locale.CHINESE.getLanguage())){
            userProtocolTitle = userProtocolTitle.replace("《","").replace("》","");
            button.setText(userProtocolTitle);

            termsTitle = termsTitle.replace("《","").replace("》","");
            button1.setText(termsTitle);
        }
        findViewById(R.id.btn_mid_regulation).setOnClickListener(this);
        presenter.loadVersion();
        // The toast reports the new value, which is the negation of the one just read.
        if (DebugSwitch.isEnabled()) {
            findViewById(R.id.app_logo).setOnClickListener(view -> {
                boolean masking = CameraPreferences.isBodyShapeEnabled();
                CameraPreferences.setBodyShapeEnabled(!masking);
                ToastUtils.show(this, "全身美型效果开关：" + !masking);
            });
        }
    }

    /**
     * Prefixes "v", so a versionName of "1.2.3" displays as "v1.2.3".
     */
    @Override
    public void showVersion(String versionName) {
        ((TextView) findViewById(R.id.app_version)).setText("v" + versionName);
    }

    @Override
    public void onClick(View v) {

        // Any other id, the logo included, does nothing here; the logo has its own listener.
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;

            case R.id.btn_setting_license:
                openLicensePage();
                break;

            case R.id.btn_setting_policy:
                openPrivacyPolicy();
                break;

            case R.id.btn_terms_of_service:
                openTermsOfService();
                break;
            case R.id.btn_mid_regulation:
                openMidRegulation();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_update);
        // The activity serves as both the context and the view for the presenter.
        presenter = new AboutPresenterImpl(this, this);

        markActivityCalled();
    }
}
