/*
 * Chrome client for a CommonWebView with three jobs: showing and hiding full-screen custom views
 * in place of the web view, running file choosers for page uploads, and catching JS prompts used
 * as a command channel. File choosing takes two steps. An entry point stores the page's callback
 * and starts a chooser activity with one of two request codes, and the host activity must then
 * forward its result to onActivityResultAboveL, which delivers the chosen or captured file and
 * clears the stored state. The same method also routes camera and album results to their script
 * classes. setWebView must be called first, because most paths read the view, its context or its
 * parent.
 */
package com.renvozo.webview.core;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.os.Process;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.webview.R;
import com.renvozo.webview.mtscript.ImageBase64Saver;
import com.renvozo.webview.mtscript.MTCommandOpenAlbumScript;
import com.renvozo.webview.mtscript.MTCommandOpenCameraScript;
import com.renvozo.webview.mtscript.MTCommandSharePhotoScript;
import com.renvozo.webview.utils.WebViewFileUtils;
import com.renvozo.webview.utils.WebViewUtils;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommonWebChromeClient extends WebChromeClient {
    private static final String TAG = "CommonWebChromeClient";
    /**
     * Request code for the single-Uri chooser path, used by openFileChooser, openImageChooser and
     * openChooserWithType.
     */
    private static final int FILE_CHOOSER_RESULT = 693;
    /**
     * Request code for onShowFileChooser, whose callback takes a Uri array.
     */
    private static final int FILE_CHOOSER_RESULT_LOLLIPOP = 694;

    private CommonWebView webView;
    /**
     * File prepared for a camera capture. It is read as a fallback when the chooser result carries
     * no Uri, and cleared together with the pending callback.
     */
    private String cameraFilePath;
    /**
     * Pending single-Uri callback, kept until a FILE_CHOOSER_RESULT arrives.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageArray;
    /**
     * Full-screen view now shown, or null; while it is non-null, the web view is GONE.
     */
    private View customView;
    private IX5WebChromeClient.CustomViewCallback customViewCallback;

    public void setWebView(CommonWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        // 判断当前是否有显示全屏Js内容；有则直接回调；
        if (this.customView != null) {
            // Only one custom view is shown at a time: a second request is refused at once by
            // telling its callback the view is hidden.
            callback.onCustomViewHidden();
            return;
        } else {
            webView.setVisibility(View.GONE);
        }

        // setSystemUiVisibility exists only from API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN); //设置全屏
        }
        onFullScreenChanged(true);

        // The custom view is added as a sibling in the web view's parent, so that parent must be a
        // ViewGroup; the web view stays in place but hidden.
        ViewGroup webViewContainer = (ViewGroup) webView.getParent();
        webViewContainer.addView(view);
        this.customView = view;
        this.customViewCallback = callback;
        webViewContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideCustomView() {
        // Nothing is shown, so repeated or stray hide calls return here.
        if (customView == null) {
            return;
        }
        customView.setVisibility(View.GONE);
        onFullScreenChanged(false);
        ViewGroup webViewContainer = (ViewGroup) webView.getParent();
        webViewContainer.removeView(customView);
        // Clearing customView lets the next onShowCustomView go ahead instead of being refused.
        customView = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
        webView.setVisibility(View.VISIBLE);
    }


    /**
     * Called with true on entering full screen and false on leaving it; the default only logs, so
     * subclasses can react.
     */
    protected void onFullScreenChanged(boolean isFullScreen) {
        WebViewUtils.logInfo("CommonWebChromeClient", "onWebViewRequestFullScreen " + isFullScreen);
    }

    /**
     * @param filePathCallback  The callback to be invoked when the file chooser has been dismissed.
     * @param fileChooserParams Describes the mode of file chooser to be opened, and
     *                          options to be used with it.
     *                          描述模式打开文件选择器,以及选项使用它。
     * @return "true" if filePathCallback will be invoked, "false" to cancel.
     */
    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        String mimeType = "image/*";
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null
                && fileChooserParams.getAcceptTypes().length > 0) {
            mimeType = fileChooserParams.getAcceptTypes()[0];
        }
        // Stored until onActivityResultAboveL gets FILE_CHOOSER_RESULT_LOLLIPOP; a newer chooser
        // request overwrites it.
        uploadMessageArray = filePathCallback;
        startChooserIntent(FILE_CHOOSER_RESULT_LOLLIPOP, mimeType);
        // true tells the web view this callback will be answered, and that happens only through
        // onActivityResultAboveL.
        return true;
    }

    // 旧版 WebView 的文件选择入口
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // Uses the same single-Uri pending slot as openImageChooser and openChooserWithType,
        // answered on FILE_CHOOSER_RESULT.
        uploadMessage = uploadMsg;
        startChooserIntent(FILE_CHOOSER_RESULT, acceptType);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
        // Prompts the dispatcher recognizes are consumed even when the view or its dispatcher is
        // missing, so the page never gets a dialog; cancel makes the prompt return null to the
        // script.
        if (JsPromptDispatcher.canHandle(message)) {
            if (webView != null) {
                JsPromptDispatcher dispatcher = webView.jsPromptDispatcher;
                if (dispatcher != null) {
                    dispatcher.dispatch(message, defaultValue);
                }
            }
            result.cancel();
            return true;
        }
        if ("MTJs:saveToClient".equals(message)) {
            // For these two fixed messages, the payload arrives in defaultValue, the prompt's
            // second argument.
            ImageBase64Saver.saveBase64Image(defaultValue);
            result.cancel();
            return true;
        }
        if ("MTJs:saveShareImage".equals(message)) {
            MTCommandSharePhotoScript.saveShareImage(defaultValue);
            result.cancel();
            return true;
        }
        // Any other prompt gets the default prompt handling.
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    /**
     * The host activity must forward its onActivityResult here. Results with request codes not
     * matched below are ignored.
     */
    public void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {

        if (requestCode == FILE_CHOOSER_RESULT) {
            if (uploadMessage != null) {
                Uri result = null;
                if (resultCode == Activity.RESULT_OK) {
                    // A gallery pick returns its Uri in the intent data.
                    if (intent != null)
                        result = intent.getData();

                    // With no Uri, fall back to the file prepared for a camera capture, but only
                    // if the camera actually wrote it; a missing file leaves the result null.
                    if (result == null && cameraFilePath != null) {
                        File cameraFile = new File(cameraFilePath);
                        if (cameraFile.exists()) {
                            result = Uri.fromFile(cameraFile);
                            // Scanning makes the new capture visible to media queries.
                            WebViewUtils.scanMediaFile(cameraFilePath);
                        }
                    }
                    // Exceptions thrown by the page's callback are logged and swallowed, so the
                    // state below is still reset.
                    try {
                        uploadMessage.onReceiveValue(result);
                    } catch (Exception e) {
                        WebViewUtils.logDebug(TAG, "mUploadMessage.onReceiveValue failure");
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // On cancel or failure, the single-Uri callback gets null.
                        uploadMessage.onReceiveValue(null);
                    } catch (Exception e) {
                        WebViewUtils.logDebug(TAG, "mUploadMessage.onReceiveValue failure");
                        e.printStackTrace();
                    }
                }
                // Clearing both fields means each callback is answered at most once, and an old
                // camera path cannot carry over into the next chooser.
                uploadMessage = null;
                cameraFilePath = null;
            }
        } else if (requestCode == FILE_CHOOSER_RESULT_LOLLIPOP) {
            if (uploadMessageArray != null) {
                Uri result = null;
                if (resultCode == Activity.RESULT_OK) {
                    if (intent != null)
                        result = intent.getData();

                    if (result == null && cameraFilePath != null) {
                        File cameraFile = new File(cameraFilePath);
                        if (cameraFile.exists()) {
                            result = Uri.fromFile(cameraFile);
                            WebViewUtils.scanMediaFile(cameraFilePath);
                        }
                    }
                    try {
                        // The array callback gets an empty array, never null, when nothing was
                        // chosen.
                        if (result != null)
                            uploadMessageArray.onReceiveValue(new Uri[]{result});
                        else
                            uploadMessageArray.onReceiveValue(new Uri[]{});
                    } catch (Exception e) {
                        WebViewUtils.logDebug(TAG, "mUploadMessage.onReceiveValue failure");
                        e.printStackTrace();
                    }
                } else {
                    try {
                        uploadMessageArray.onReceiveValue(new Uri[]{});
                    } catch (Exception e) {
                        WebViewUtils.logDebug(TAG, "mUploadMessage.onReceiveValue failure");
                        e.printStackTrace();
                    }
                }
                // Same reset as the single-Uri path.
                uploadMessageArray = null;
                cameraFilePath = null;
            }
        } else if (requestCode == MTCommandOpenCameraScript.REQUEST_CAPTURE_IMAGE) {
            // 拍照返回
            if (resultCode == Activity.RESULT_OK) {
                // Only a successful capture is forwarded, and it is forwarded with a null Uri.
                MTCommandOpenCameraScript.onCameraResult(getWebView(), null);
            }
        } else if (requestCode == MTCommandOpenAlbumScript.REQUEST_PICK_IMAGE) {
            // 相册返回
            if (resultCode == Activity.RESULT_OK) {
                // An album result is forwarded only when it succeeded and the intent is present;
                // its data may still be null.
                if (intent != null) {
                    MTCommandOpenAlbumScript.onAlbumResult(getWebView(), intent.getData());
                }
            }
        }
    }

    /**
     * 打开图片选择器.
     *
     * @param uploadFile 回调.
     */
    public void openImageChooser(ValueCallback<Uri> uploadFile) {
        uploadMessage = uploadFile;
        startChooserIntent(FILE_CHOOSER_RESULT, "image/*");
    }

    /**
     * 拾取
     *
     * @param uploadFile 回调.
     * @param acceptType 文件类型.
     */
    public void openChooserWithType(ValueCallback<Uri> uploadFile, String acceptType) {
        uploadMessage = uploadFile;
        startChooserIntent(FILE_CHOOSER_RESULT, acceptType);
    }

    /**
     * 获取 WebView
     *
     * @return the webView
     */
    public CommonWebView getWebView() {
        return webView;
    }

    protected void startChooserIntent(final int requestCode, String acceptType) {
        if (TextUtils.isEmpty(acceptType)) {
            acceptType = "image/*";
        }

        final String action;
        if (acceptType.startsWith("video")) {
            action = MediaStore.ACTION_VIDEO_CAPTURE;
        } else {
            action = MediaStore.ACTION_IMAGE_CAPTURE;
        }

        Context context = webView.getContext();
        // Starting an activity for result needs an Activity; with any other context, no chooser
        // opens.
        if (context instanceof Activity) {
            List<Intent> cameraIntents = null;
            // Camera options are added only when hasCameraPermission allows it; otherwise only the
            // gallery targets appear.
            if (hasCameraPermission(context)) {
                cameraIntents = new ArrayList<Intent>();
                Intent captureIntent = new Intent(action);
                List<ResolveInfo> listCameras = context.getPackageManager().queryIntentActivities(captureIntent, 0);
                if (listCameras != null && listCameras.size() > 0) {
                    if (acceptType.startsWith("video")) {
                        // One output path is created per chooser and shared by every camera
                        // intent, so whichever camera app runs writes to the file that
                        // onActivityResultAboveL checks.
                        cameraFilePath = WebViewFileUtils.createCameraVideoPath();
                    } else {
                        cameraFilePath = WebViewFileUtils.createCameraImagePath();
                    }

                    for (ResolveInfo res : listCameras) {
                        String packageName = res.activityInfo.packageName;
                        Intent intent = new Intent(captureIntent);
                        // Each intent is pinned to one camera activity and given the output Uri
                        // with read and write grants, so that app can write the file.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, WebViewFileUtils.getFileUri(webView, new File(cameraFilePath)));
                        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                        intent.setPackage(packageName);
                        cameraIntents.add(intent);
                    }
                }
            }

            // Filesystem.
            final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
            // OPENABLE limits results to content that can be opened as a stream.
            galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
            galleryIntent.setType(acceptType);

            // Chooser of filesystem options.
            final Intent chooserIntent = Intent.createChooser(galleryIntent, context.getString(R.string.meitu_webview_choose_file));

            // Add the camera options.
            if (cameraIntents != null && cameraIntents.size() > 0) {
                // Camera intents are listed in the chooser next to the gallery targets.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[0]));
            }

            ((Activity) context).startActivityForResult(chooserIntent, requestCode);
        }
    }

    /**
     * Returns true before API 23. From API 23 on, it returns true if the app does not declare
     * CAMERA, or declares it and holds it, and false on any lookup failure. The platform refuses
     * capture intents from an app that declares CAMERA without being granted it, which is why the
     * grant is checked only when the permission is declared.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasCameraPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            final String[] permissions = info.requestedPermissions;
            boolean hasRequested = false;
            if (permissions != null) {
                for (String permission : permissions) {
                    if (Manifest.permission.CAMERA.equals(permission)) {
                        hasRequested = true;
                        break;
                    }
                }
            }

            if (hasRequested) {
                // 权限已授予?
                if (context.checkPermission(Manifest.permission.CAMERA, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }

            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }
}
