package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.drarerix.cameraselfie.sweetface.beauty.plus.base.task.AdManager;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.ActivityStartUpAdvert;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.StartupAdvertViewModel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.start.fallback.StartFallbackPresenter;

/**
 * Base of the app's screens: the status bar switch, the advert shown when a screen comes back
 * from the background, and a lifecycle owner that follows this activity's lifecycle.
 */
public class BaseActivity extends AppCompatActivity {

    /** Cleared by screens that draw over the status bar, such as the splash. */
    protected boolean statusBarEnabled = true;
    /** Set while the back-from-background advert is being checked or shown. */
    boolean adShown;
    /** Set when the advert screen was opened on top of this one. */
    protected boolean launchAdEnabled;

    private final BaseActivityLifecycleOwner lifecycleOwner = new BaseActivityLifecycleOwner(this);

    public BaseActivity() {
        getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
            void onAny(LifecycleOwner source, Lifecycle.Event event) {
                lifecycleOwner.registry.handleLifecycleEvent(event);
            }
        });
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public LifecycleOwner getLifecycleRegistry() {
        return lifecycleOwner;
    }

    public boolean isAdShown() {
        return adShown;
    }

    /** Full-screen window of the camera and confirm screens: the status bar is hidden. */
    protected void setupWindow() {
        statusBarEnabled = false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** On long screens the status bar stays shown, drawn black above the content. */
    protected void applyStatusBarStyle() {
        statusBarEnabled = true;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
        }
    }

    protected void adjustSoftInput() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!statusBarEnabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        checkAdvert();
    }

    /** Runs the advert check once at a time; the advert screen opens only when the check succeeds. */
    protected void checkAdvert() {
        if (!adShown) {
            adShown = true;
            AdManager.getInstance().execute(new StartFallbackPresenter(), null, new ActivityResultCallback(this));
        }
    }

    /**
     * Opens the advert screen over this one; a start that is not cold is a return from the
     * background.
     */
    void startAdvert(boolean coldStart) {
        launchAdEnabled = true;
        Intent intent = new Intent(this, ActivityStartUpAdvert.class);
        intent.putExtra(StartupAdvertViewModel.EXTRA_IS_BACK_KEY, !coldStart);
        startActivity(intent);
    }
}
