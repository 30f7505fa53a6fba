package com.renvozo.library.account.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.renvozo.library.account.activity.BaseAccountSdkActivity;
import com.renvozo.library.account.camera.fragment.AccountSdkBaseCameraFragment;
import com.renvozo.library.account.camera.fragment.AccountSdkCameraFragment;
import com.renvozo.library.account.camera.library.MTCamera;

import java.util.List;

/**
 * Camera screen for identity documents and the face. The type picks the frame: 1 and 2 the two
 * sides of an identity card, 3 a passport, 4 a hand-held document, 5 the face. The confirmed
 * picture is handed back as the result of this screen.
 */
public class AccountSdkActivityCamera extends BaseAccountSdkActivity
        implements AccountSdkBaseCameraFragment.CameraFragmentListener {

    private static final String EXTRA_TYPE = "ACCOUNT_CARD_ACTION";
    private static final int REQUEST_CODE_CONFIRM = 1;

    private AccountSdkCameraFragment fragment;

    public static void startForResult(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, AccountSdkActivityCamera.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            fragment = AccountSdkCameraFragment.newInstance(getIntent().getIntExtra(EXTRA_TYPE, 1));
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .commit();
        } else {
            fragment = (AccountSdkCameraFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CONFIRM && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onCaptureStarted() {
    }

    @Override
    public void onPreviewReady(@NonNull MTCamera.CameraInfo session) {
        if (fragment != null) {
            fragment.hideCover();
            fragment.showCard();
        }
    }

    @Override
    public void onCameraClosed() {
    }

    @Override
    public void onCameraOpened() {
    }

    /**
     * Called with null when the camera cannot be used; the screen then closes.
     */
    @Override
    public void onSecurityProgramsChanged(List<MTCamera.SecurityProgram> programs) {
        if (programs == null) {
            finish();
        }
    }
}
