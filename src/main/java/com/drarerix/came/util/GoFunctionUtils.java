/*
 * Gathers the app's navigation helpers: each method builds an Intent to one screen (camera, album
 * editor, beauty editor, filter center, web pages, account, settings, subscription, feedback) and
 * starts it from the given Context or Activity. Many camera and editor entries carry a WebEntity
 * under "KEY_WEB_ENTITY" so the target screen can read the mode and link that led there. Some
 * steps also touch shared state before navigating: captureImageForResult sets ActivityTracker's
 * ID-photo mode, goCamera marks PageDurationManager's start, and several entries log a
 * FacebookAgent event. Link handling goes through open, which sends app links to UrlUtil and web
 * pages to WebActivity.
 */
package com.drarerix.came.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.drarerix.cameraselfie.sweetface.beauty.plus.web.UrlUtil;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import com.elrovio.camera.ActivityCamera;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.feedback.FeedbackActivity;
import com.drarerix.came.beautymain.activity.MainActivityBeauty;
import com.drarerix.came.billing.activity.IapSaleOffActivity;
import com.drarerix.came.billing.activity.SubscribeActivity;
import com.drarerix.came.cloudalbum.bean.CAImageInfo;
import com.drarerix.came.mypage.MyPageActivityAlbum;
import com.drarerix.came.mypage.imageedit.AlbumHelper;
import com.drarerix.came.statistics.AnalyticsAgent;
import com.drarerix.came.statistics.FacebookAgent;
import com.drarerix.came.statistics.PageDurationManager;
import com.drarerix.came.util.common.FileProviderUtils;
import com.drarerix.came.util.common.ToastUtils;
import com.drarerix.cameraselfie.sweetface.beauty.plus.ActivityHome;
import com.drarerix.cameraselfie.sweetface.beauty.plus.R;
import com.drarerix.cameraselfie.sweetface.beauty.plus.filtercenter.FilterCenterActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.ActivitySetting;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.AccountInfoActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.AccountLoginActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account.AccountModel;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebActivity;
import com.drarerix.cameraselfie.sweetface.beauty.plus.web.WebEntity;

import app.beauty.pref.ActivityTracker;

import java.io.File;

public class GoFunctionUtils {
    public static void captureImageForResult(Activity from, String path, WebEntity webEntity) {
        Intent camera = new Intent();
        Uri uri = Uri.fromFile(new File(path));
        camera.setClass(from, ActivityCamera.class);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        camera.putExtra("IN_APP_CAPTURE", true);
        if (webEntity != null) {
            camera.putExtra("KEY_WEB_ENTITY", webEntity);
            String mode = webEntity.getMode();
            // The mode is compared case-sensitively here, and the tracker flag is only ever set to
            // true, never cleared by this method.
            if ("IDPhoto".equals(mode)) {
                ActivityTracker.setIdPhotoMode(true);
            }
        }
        // The result comes back to the caller's onActivityResult with request code 306.
        from.startActivityForResult(camera, 306);
    }

    public static void openCameraWithEntityAndStat(Activity from, String entryWay, WebEntity webEntity) {
        FacebookAgent.logEvent(from, "camera launch");
        Intent cameraIntent = new Intent(from, ActivityCamera.class);
        // CLEAR_TOP removes any screens above an existing ActivityCamera and reuses it rather than
        // stacking a second camera.
        cameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_WEB_ENTITY", webEntity);
        cameraIntent.putExtras(bundle);
        from.startActivity(cameraIntent);
        // Passing 0 for both animations makes the switch to the camera instant.
        from.overridePendingTransition(0, 0);
    }

    public static void launchCameraWithEntity(Activity from, WebEntity entity) {
        FacebookAgent.logEvent(from, "camera launch");
        Intent cameraIntent = new Intent(from, ActivityCamera.class);
        cameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_WEB_ENTITY", entity);
        cameraIntent.putExtras(bundle);
        from.startActivity(cameraIntent);
        ActivityTransitions.slideUpIn(from);
    }

    public static void openHome(Context from) {
        Intent intent = new Intent();
        intent.setClass(from, ActivityHome.class);
        // CLEAR_TOP with SINGLE_TOP returns to a running ActivityHome and delivers the intent to
        // it instead of recreating it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        from.startActivity(intent);

        // Only an Activity caller is finished; from another Context the home screen is opened and
        // nothing is closed.
        if (from instanceof Activity) {
            ((Activity) from).finish();
        }
    }

    public static void goCamera(Activity from) {
        FacebookAgent.logEvent(from, "camera launch");
        Intent cameraIntent = new Intent(from, ActivityCamera.class);
        if (from instanceof ActivityHome) {
            cameraIntent.putExtra("IS_FROM_HOME", true);
        }
        cameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        from.startActivity(cameraIntent);
        ActivityTransitions.slideUpIn(from);
        // Marks the start of a page duration after the camera is launched, for goCamera only.
        PageDurationManager.getInstance().markStart();
    }

    public static void openEditor(Activity activity, WebEntity webEntity, boolean isToScrawl) {
        // 涂鸦入口需判定是否支持涂鸦，不支持就 return
        if (isToScrawl && DebugSwitch.isScrawlUnsupported(activity)) {
            ToastUtils.showOnActivity(activity, R.string.nonsupport_scrawl);
            return;
        }

        // 检查存储权限，没有权限直接返回
        boolean hasStoragePermission = StorageUtil.checkStoragePermission(activity);
        if (!hasStoragePermission) {
            return;
        }
        // 统计埋点
        FacebookAgent.logEvent(activity, "editor launch");

        Intent intent = new Intent(activity, MyPageActivityAlbum.class);
        intent.putExtra("extra_from", 1);
        intent.putExtra("EXTRA_TO_SCRAWL", isToScrawl);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        if (webEntity != null) {
            bundle.putSerializable("KEY_WEB_ENTITY", webEntity);
            String mPageMode = webEntity.getMode();

            // 根据模式跳转到对应的编辑功能
            if (!TextUtils.isEmpty(mPageMode)) {
                // The mode match ignores case and picks the first match only; an empty or unknown
                // mode adds no target extra and the album opens normally.
                if ("edit".equalsIgnoreCase(mPageMode)) {
                    intent.putExtra("EXTRA_TO_EDIT", true);
                } else if ("filter".equalsIgnoreCase(mPageMode)) {
                    intent.putExtra("EXTRA_TO_FILTER", true);
                } else if ("Relight".equalsIgnoreCase(mPageMode)) {
                    intent.putExtra("EXTRA_TO_RELIGHT", true);
                } else if ("enhance".equalsIgnoreCase(mPageMode)) {
                    intent.putExtra("EXTRA_TO_ENHANCE", true);
                }
            }
        }
        // The bundle is added even when webEntity is null, in which case it is empty and adds
        // nothing.
        intent.putExtras(bundle);
        activity.startActivity(intent);
        ActivityTransitions.slideUpIn(activity);
    }


    public static void openIapSaleOff(Activity activity) {
        Intent intent = new Intent(activity, IapSaleOffActivity.class);
        activity.startActivity(intent);
    }

    public static void openCameraWithWebEntity(Activity from, WebEntity entity) {
        Intent cameraIntent = new Intent(from, ActivityCamera.class);
        cameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_WEB_ENTITY", entity);
        cameraIntent.putExtras(bundle);
        from.startActivity(cameraIntent);
        from.overridePendingTransition(0, 0);
    }

    public static void openSubscribeWithSource(Activity ctx, String source) {
        SubscribeActivity.startWithSource(ctx, source);
    }

    public static void openSubscribe(Activity ctx, String source) {
        SubscribeActivity.startForResultWithSource(ctx, source);
    }

    /**
     * code is the request code the subscribe screen reports back under through onActivityResult.
     */
    public static void openSubscribeWithCode(Activity ctx, int code, String source) {
        SubscribeActivity.startForResultWithCode(ctx, code, source);
    }

    public static void openFeedback(Context ctx, String from, String failureFrom) {
        Intent intent = new Intent(ctx, FeedbackActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("failure_from", failureFrom);
        ctx.startActivity(intent);
    }

    /**
     * Same as openFeedback, with no further steps.
     */
    public static void goFeedback(Context ctx, String from, String failureFrom) {
        openFeedback(ctx, from, failureFrom);
    }

    /** The help page of a failed purchase is the one of a failed restore. */
    public static void openPurchaseHelp(Context ctx, String failureFrom) {
        openRestoreFailureHelp(ctx, failureFrom);
    }

    /** Opens a link: app links through UrlUtil when an activity is at hand, web pages in WebActivity. */
    public static void open(Context context, String link) {
        if (context instanceof Activity && !link.startsWith("http")) {
            UrlUtil.openUri((Activity) context, Uri.parse(link));
        } else {
            openWebUrl(context, link);
        }
    }

    public static void openHelpFeedback(Context ctx) {
        Intent intent = new Intent(ctx, WebActivity.class);
        intent.putExtra("to", "help_feedback");
        String url = ResourceUtils.getString(R.string.help_feedback_web_url);
        intent.putExtra("url", url);
        ctx.startActivity(intent);
    }

    /**
     * A null Context only logs and returns; the page is the help feedback URL tagged with
     * "restore_failure" as its source.
     */
    public static void openRestoreFailureHelp(Context ctx, String failure_from) {
        if (ctx == null) {
            Debug.d("GoFunctionUtils", "restoreFailure failed for context is null");
            return;
        }
        final Intent intent = new Intent(ctx, WebActivity.class);
        intent.putExtra("to", "help_feedback");
        intent.putExtra("from", "restore_failure");
        intent.putExtra("failure_from", failure_from);
        String url = ResourceUtils.getString(R.string.help_feedback_web_url);
        intent.putExtra("url", url);
        ctx.startActivity(intent);
    }

    public static void openFilterCenter(Context context, WebEntity entity) {
        // Uses 1 as the default entry source for the filter center.
        openFilterCenterFrom(context, entity, 1);
    }

    public static void openFilterCenterFrom(Context context, WebEntity entity, int from) {
        Intent intent = new Intent(context, FilterCenterActivity.class);
        intent.putExtra("KEY_WEB_ENTITY", entity);
        intent.putExtra("EXTRA_FROM", from);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    public static void openWebUrl(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void openInternalStorageSettings(Activity context) {
        Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
        context.startActivity(intent);
    }

    public static void openVideoCamera(Activity from) {
        WebEntity entity = WebEntity.generateWebEntity(Uri.parse("beautyplus://video"));
        Intent cameraIntent = new Intent(from, ActivityCamera.class);
        cameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_WEB_ENTITY", entity);
        cameraIntent.putExtras(bundle);
        from.startActivity(cameraIntent);
        from.overridePendingTransition(0, 0);
    }

    public static void openMovieCamera(Activity from) {
        WebEntity entity = WebEntity.generateWebEntity(Uri.parse("beautyplus://movie"));
        Intent cameraIntent = new Intent(from, ActivityCamera.class);
        cameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_WEB_ENTITY", entity);
        cameraIntent.putExtras(bundle);
        from.startActivity(cameraIntent);
        from.overridePendingTransition(0, 0);
    }

    /**
     * 打开CA相册中的图片进行编辑
     */
    public static void openImageInEditor(Activity activity, CAImageInfo caImageInfo) {
        if (caImageInfo != null) {
            // The waiting dialog is shown before the check and dismissed in the callback whatever
            // its outcome, so it does not stay open on a failed check.
            DialogUtils.showWaitingDialog(activity);
            AlbumHelper.validateImage(activity, caImageInfo.getImagePath(), (resultCode, file) -> {
                DialogUtils.dismissWaitingDialog(activity);
                // Only a resultCode of 0 opens the editor; any other code just closes the dialog,
                // and a null caImageInfo does nothing at all.
                if (resultCode == 0) {
                    Intent intent = new Intent(activity, MainActivityBeauty.class);
                    intent.putExtra("EXTRA_IS_FROM_ALBUM_SELECT", true);
                    intent.putExtra("EXTRA_IMAGE_PATH", file);
                    // 9 marks the album selection as the source; openImageInEditorFrom lets the
                    // caller pass its own value and omits the EXTRA_IS_FROM_ALBUM_SELECT flag.
                    intent.putExtra("EXTRA_FROM", 9);
                    Uri contentUri = FileProviderUtils.getContentUri(activity, file);
                    // Without a content URI the editor gets only the plain path in
                    // EXTRA_IMAGE_PATH.
                    if (contentUri != null) {
                        intent.putExtra("EXTRA_SAVE_PIC_PATH_URI", contentUri);
                    }
                    activity.startActivity(intent);
                }
            });
        }
    }

    public static void openImageInEditorFrom(Activity activity, CAImageInfo caImageInfo, int from) {
        if (caImageInfo != null) {
            DialogUtils.showWaitingDialog(activity);
            AlbumHelper.validateImage(activity, caImageInfo.getImagePath(), (resultCode, file) -> {
                DialogUtils.dismissWaitingDialog(activity);
                if (resultCode == 0) {
                    Intent intent = new Intent(activity, MainActivityBeauty.class);
                    intent.putExtra("EXTRA_IMAGE_PATH", file);
                    intent.putExtra("EXTRA_FROM", from);
                    Uri contentUri = FileProviderUtils.getContentUri(activity, file);
                    if (contentUri != null) {
                        intent.putExtra("EXTRA_SAVE_PIC_PATH_URI", contentUri);
                    }
                    activity.startActivity(intent);
                }
            });
        }
    }

    public static void openAccountPage(Context ctx) {
        // The login state is read once when the method is called; signed-in users see account
        // info, others the login screen.
        boolean loggedIn = AccountModel.getInstance().isLoggedIn();
        Intent intent = new Intent();
        if (loggedIn) {
            intent.setClass(ctx, AccountInfoActivity.class);
        } else {
            intent.setClass(ctx, AccountLoginActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ctx.startActivity(intent);
    }

    public static void openAccountPageToProfile(Context ctx) {
        boolean loggedIn = AccountModel.getInstance().isLoggedIn();
        Intent intent = new Intent();
        if (loggedIn) {
            intent.setClass(ctx, AccountInfoActivity.class);
        } else {
            intent.setClass(ctx, AccountLoginActivity.class);
            // The profile flag is only added on the login path, so the login screen can go on to
            // the profile after signing in.
            intent.putExtra("EXTRA_TO_PROFILE", true);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ctx.startActivity(intent);
    }

    public static void openSettings(Context ctx) {
        Intent intent = new Intent(ctx, ActivitySetting.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ctx.startActivity(intent);
    }

    public static void openAppByPackageUri(Activity activity, Uri uri) {
        try {
            // The target package comes from the "packagename" query parameter; an empty or missing
            // value does nothing, and any exception is only logged.
            String package_ = uri.getQueryParameter("packagename");
            if (!TextUtils.isEmpty(package_)) {
                // An installed app is launched directly; otherwise its store page opens.
                if (AppLauncherUtils.isAppInstalled(activity, package_)) {
                    AppLauncherUtils.launchApp(activity, package_);
                } else {
                    AppLauncherUtils.openMarketPage(activity, package_);
                }
            }
        } catch (Exception e) {
            Debug.c(e);
        }
    }

    public static void openReferral(Activity activity, String doctorId) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("to", "referral");
        // Beta builds use a separate referral URL resource.
        String url = ResourceUtils.getString(DebugSwitch.isBeta() ? R.string.referral_beta : R.string.referral);
        String languageCode = LanguageUtil.resolveLanguageCode(activity);
        String androidId = DeviceUtil.getAndroidId(activity);
        String clientId = AnalyticsAgent.getClientId();
        // The template's four %s slots are filled in this order: language code, Android ID,
        // doctorId, analytics client ID.
        url = String.format(url, languageCode, androidId, doctorId, clientId);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
