/*
 * Test screen that wires named buttons to ad, banner, native, rating, more-apps, font and
 * notification helpers, and runs a runtime-permission flow for storage, camera and audio. Denied
 * results open a shared dialog in one of two modes, chosen by isOpenSetting. In one mode its grant
 * button asks again; in the other it opens the system settings page for the app. onResume closes
 * the settings-mode dialog once the denied permissions are granted. Views and the layout are
 * looked up through ModUtils by name strings rather than R constants.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.drarerix.cameraselfie.sweetface.beauty.plus.noticenter.NotificationHelper;
import com.drarerix.cameraselfie.sweetface.beauty.plus.noticenter.UtilsNoti;
import com.drarerix.cameraselfie.sweetface.beauty.plus.other.MainClass;
import com.drarerix.cameraselfie.sweetface.beauty.plus.other.ModUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.other.MoreApps;
import com.drarerix.cameraselfie.sweetface.beauty.plus.other.RateApp;
import com.drarerix.cameraselfie.sweetface.beauty.plus.permission.AppMinixCompat;
import com.drarerix.cameraselfie.sweetface.beauty.plus.permission.AppMinixDialog;
import com.drarerix.cameraselfie.sweetface.beauty.plus.permission.AppMinixDialogListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends Activity implements AppMinixDialogListener {
    public static MainActivity mainActivity;
    /**
     * Selects what the dialog's grant button does: true opens app settings, false dismisses and
     * requests the permissions again.
     */
    private boolean isOpenSetting = false;
    /**
     * Kept in a field only for settings mode, so onResume can dismiss it after the user returns
     * from settings.
     */
    private AppMinixDialog appMinixOpneSettingDialog;
    /**
     * Shared list: openAcceptPermissions fills it with the permissions to request, and
     * onRequestPermissionsResult replaces that with only the denied ones, which onResume then
     * rechecks.
     */
    private List<String> permissionList = new ArrayList<>();
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The country is only written to the log here.
        String localCountry = MainClass.getUserCountry(MainActivity.this);
        Log.e("AdsUtil", "Locale = " + localCountry);
        AdsUtil.start(MainActivity.this);

        // Layout and button lookups pass name strings to ModUtils, so each string must match what
        // ModUtils resolves it against; a mismatch surfaces only at runtime.
        setContentView(ModUtils.getIdLayout(this, "activity_main"));


        // Registers two device ids with AdSettings as test devices.
        AdSettings.addTestDevice("0eae9bb4-3e94-4dd6-9cf7-289324d3e3ed");
        AdSettings.addTestDevice("9053a0db-30ef-4b25-a035-db77bf5d328e");

        findViewById(ModUtils.findViewId(MainActivity.this, "btn_start2")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,Main2Activity.class));
            }
        });
        findViewById(ModUtils.findViewId(MainActivity.this, "btn_start3")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,Main3Activity.class));
            }
        });
        findViewById(ModUtils.findViewId(MainActivity.this, "btn_las")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the AdsUtil load-and-show flow under the key run_app3.
                AdsUtil.loadAndRunads(MainActivity.this, "run_app3");
            }
        });
        findViewById(ModUtils.findViewId(MainActivity.this, "btn_banner")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainClass.showBannerWithNameView("banner_demo", MainActivity.this, "view_test");
            }
        });
        findViewById(ModUtils.findViewId(MainActivity.this, "btn_native")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainClass.showNativeWithNameView("native_demo", MainActivity.this, "view_test");
            }
        });
        findViewById(ModUtils.findViewId(MainActivity.this, "btn_rate")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateApp.showRateLater(MainActivity.this, 1, true);
            }
        });
        findViewById(ModUtils.findViewId(MainActivity.this, "btn_more")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreApps.showMoreApp(MainActivity.this, false);
            }
        });
        findViewById(ModUtils.findViewId(MainActivity.this, "btn_crash")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The btn_crash button only applies ModUtils' font to the btn_las text view.
                TextView btNoti = findViewById(ModUtils.findViewId(MainActivity.this, "btn_las"));
                ModUtils.setFontForTextView(MainActivity.this, btNoti);
            }
        });
        findViewById(ModUtils.findViewId(MainActivity.this, "btn_noti")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Channel setup runs before each send; on Android 8 and later a notification needs
                // an existing channel.
                NotificationHelper.createchannel(MainActivity.this);
                NotificationHelper.send_lollipop_notification(MainActivity.this,MainActivity.class,"Alo");
            }
        });
    }

    /**
     * Calls each ad, banner, native, rating, more-apps, notification and redirect helper once, in
     * order, against the view_test container.
     */
    public void callFunctions() {
        MainClass.showNativeWithView("native_demo", this, (ViewGroup) findViewById(ModUtils.findViewId(this, "view_test")));
        MainClass.showBannerWithView("native_demo", this, (ViewGroup) findViewById(ModUtils.findViewId(this, "view_test")));
        AdsUtil.loadAndRunads(MainActivity.this, "run_app");
        MainClass.showBannerWithNameView("banner_demo", this, "view_test");
        MainClass.showBannerOverView("banner_demo", this, 0);
        MainClass.showNativeWithNameView("native_demo", this, "view_test");
        RateApp.showRateLater(this, 1, false);
        RateApp.showRateNow(this, false);
        MoreApps.showMoreApp(this, false);
        UtilsNoti.sendNotification();
        MainClass.redirectUser(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 200 is handled, the code openAcceptPermissions uses.
        if (requestCode == 200) {
            permissionList.clear();
            // permissions and grantResults are parallel arrays. If both are empty, as with a
            // cancelled request, the list stays empty and no dialog is shown.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }

            if (!permissionList.isEmpty()) {
                // When AppMinixCompat says a rationale applies, a plain dialog is shown whose
                // grant asks again. Otherwise settings mode is used, with its own message and
                // button text.
                if (AppMinixCompat.shouldShowRequestPermissionRationale(this, permissionList)) {
                    isOpenSetting = false;
                    new AppMinixDialog(this).setListener(this).show();
                } else {
                    isOpenSetting = true;
                    appMinixOpneSettingDialog = new AppMinixDialog(this).setListener(this);
                    appMinixOpneSettingDialog.show();
                    // Message and button text are set after show(), so they change the dialog that
                    // is already visible.
                    appMinixOpneSettingDialog.setTextMessage("If you reject permission, you cannot use this function\\n" +
                            "Please turn on permissions at [Setting] > [Permission]")
                            .setGrantButtonMessage("Go to Setting");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not finish the activity here; it runs the exit_app ad
        // flow instead.
        AdsUtil.loadAndRunads(MainActivity.this, "exit_app");

    }

    private void openAcceptPermissions() {
        try {
            permissionList.clear();
            permissionList.addAll(Arrays.asList(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO));
            // The request goes out only when not every listed permission is already granted.
            if (permissionList != null
                    & !AppMinixCompat.isGrantedPermission(this, permissionList)
                    && !permissionList.isEmpty()) {
                AppMinixCompat.requestPermissions(this,
                        permissionList.toArray(new String[permissionList.size()]), 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the user returns from the settings page, permissionList holds the previously
        // denied permissions; once all are granted, the settings dialog is closed.
        if (isOpenSetting && AppMinixCompat.isGrantedPermission(this, permissionList)) {
            appMinixOpneSettingDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The AdsUtil dialog is dismissed on both pause and stop.
        AdsUtil.dismissDialog();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdsUtil.dismissDialog();
    }

    @Override
    public void onGrant(Dialog dialog) {
        if (isOpenSetting) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The package URI points the settings intent at this app's details page. The flags
            // open it in a new task, keep it out of history and hide it from recents. The dialog
            // stays open; onResume dismisses it once permissions are granted.
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        } else {
            dialog.dismiss();
            // The dialog is dismissed before the system prompt is raised again.
            openAcceptPermissions();
        }
    }

    @Override
    public void onLater(Dialog dialog) {
        dialog.dismiss();
    }

}
