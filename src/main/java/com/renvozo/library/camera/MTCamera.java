/*
 * Defines the public camera API as an abstract class, plus the value types it shares with callers.
 * A Builder gathers options, a CameraStrategy and nodes. Its build() creates a BaseCamera through
 * createBaseCamera, wraps it, constructs MTCameraImpl with the builder and passes the new camera
 * to every CameraChangeNode among the state nodes. The abstract methods cover lifecycle, surface
 * and preview control, and CameraStrategy hooks let a caller steer size, focus and flash choices.
 * Nested constant holders, size and aspect-ratio types, SecurityProgram and PictureInfo carry data
 * between the camera and its users.
 */
package com.renvozo.library.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.AnyThread;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.XmlRes;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;

import com.renvozo.library.account.camera.library.CameraContainer;
import com.renvozo.library.camera.basecamera.BaseCamera;
import com.renvozo.library.camera.basecamera.BaseCameraImpl;
import com.renvozo.library.camera.basecamera.BaseCameraWrapper;
import com.renvozo.library.camera.component.preview.MTSurfaceView;
import com.renvozo.library.camera.config.ConfigUtils;
import com.renvozo.library.camera.node.NodeAttachable;
import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.listener.CameraChangeNode;
import com.renvozo.library.camera.nodes.listeners.NodeListener;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.camera.util.FeatureUtils;
import com.renvozo.library.graphics.common.component.CameraComponent;
import com.renvozo.library.graphics.render.annotation.RenderLifecycle;
import com.renvozo.library.graphics.render.annotation.SurfaceLifecycle;
import com.renvozo.library.graphics.render.engine.component.PictureComponent;
import com.renvozo.library.graphics.render.engine.component.PreviewComponent;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;

/**
 * The constructor is restricted to the library group, and the one instantiation shown here is
 * MTCameraImpl inside Builder.build().
 */
public abstract class MTCamera {

    /**
     * The annotation types in this class serve only as holders of String constants. Their fields
     * are implicitly public static final, and SOURCE retention keeps the annotation itself out of
     * the compiled classes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FacingValues {
        String FRONT_FACING = "FRONT_FACING";
        String BACK_FACING = "BACK_FACING";
        String EXTERNAL = "EXTERNAL";
    }

    /**
     * 返回规范化的闪光灯模式，无法识别时返回 null
     */
    public static String normalizeFlashMode(String flashMode) {
        // The switch compares with String.equals, so any string equal to a known mode yields the
        // shared constant itself, and callers may then compare the result by reference. For
        // example, new String("torch") returns FlashModeValues.TORCH. An unknown string falls
        // through every case and leaves null, while a null argument throws NullPointerException
        // from the switch.
        String normFlashMode = null;
        switch (flashMode) {
            case FlashModeValues.OFF:
                normFlashMode = FlashModeValues.OFF;
                break;
            case FlashModeValues.ON:
                normFlashMode = FlashModeValues.ON;
                break;
            case FlashModeValues.TORCH:
                normFlashMode = FlashModeValues.TORCH;
                break;
            case FlashModeValues.AUTO:
                normFlashMode = FlashModeValues.AUTO;
                break;
        }
        return normFlashMode;
    }

    /**
     * 返回规范化的对焦模式，无法识别时返回 null
     */
    public static String normalizeFocusMode(String focusMode) {
        // Uses the same mapping as normalizeFlashMode over the seven focus constants. An unknown
        // string such as "manual" reaches the default branch and gives null. FocusModeValues.AUTO
        // and FlashModeValues.AUTO share the text "auto", so both normalizers accept it.
        String normFocusMode;
        switch (focusMode) {
            case FocusModeValues.AUTO:
                normFocusMode = FocusModeValues.AUTO;
                break;
            case FocusModeValues.CONTINUOUS_PICTURE:
                normFocusMode = FocusModeValues.CONTINUOUS_PICTURE;
                break;
            case FocusModeValues.CONTINUOUS_VIDEO:
                normFocusMode = FocusModeValues.CONTINUOUS_VIDEO;
                break;
            case FocusModeValues.EDOF:
                normFocusMode = FocusModeValues.EDOF;
                break;
            case FocusModeValues.FIXED:
                normFocusMode = FocusModeValues.FIXED;
                break;
            case FocusModeValues.INFINITY:
                normFocusMode = FocusModeValues.INFINITY;
                break;
            case FocusModeValues.MACRO:
                normFocusMode = FocusModeValues.MACRO;
                break;
            default:
                normFocusMode = null;
                break;
        }
        return normFocusMode;
    }

    /**
     * Each value is spelled exactly like its constant's name; for example, OPEN_CAMERA_TIMEOUT
     * holds "OPEN_CAMERA_TIMEOUT".
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCodes {
        String STOP_PREVIEW_ERROR = "STOP_PREVIEW_ERROR";
        String SET_SURFACE_ERROR = "SET_SURFACE_ERROR";
        String SET_FLASH_MODE_ERROR = "SET_FLASH_MODE_ERROR";
        String SET_FOCUS_MODE_ERROR = "SET_FOCUS_MODE_ERROR";
        String SET_PREVIEW_SIZE_ERROR = "SET_PREVIEW_SIZE_ERROR";
        String SET_PICTURE_SIZE_ERROR = "SET_PICTURE_SIZE_ERROR";
        String TRIGGER_AUTO_FOCUS_ERROR = "TRIGGER_AUTO_FOCUS_ERROR";
        String INIT_CAMERA_PARAMETERS_ERROR = "INIT_CAMERA_PARAMETERS_ERROR";
        String UNKNOWN = "UNKNOWN";
        String OPEN_CAMERA_ERROR = "OPEN_CAMERA_ERROR";
        String CAMERA_PERMISSION_DENIED = "CAMERA_PERMISSION_DENIED";
        String CAMERA_IN_USE = "CAMERA_IN_USE";
        String CAMERA_DISABLED = "CAMERA_DISABLED";
        String FAILED_TO_GET_CAMERA_INFO = "FAILED_TO_GET_CAMERA_INFO";
        String OPEN_CAMERA_TIMEOUT = "OPEN_CAMERA_TIMEOUT";
        String CLOSE_CAMERA_ERROR = "CLOSE_CAMERA_ERROR";
        String START_PREVIEW_ERROR = "START_PREVIEW_ERROR";
    }

    /**
     * A named camera event (one of the ErrorCodes, for example), handed to the camera's hooks.
     */
    public static class CameraEvent {
        public final String name;

        public CameraEvent(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            // Returns the name unchanged, so a null name gives a null toString result, which
            // string concatenation prints as "null".
            return name;
        }
    }

    /**
     * These are lower-case, hyphenated strings, and normalizeFocusMode matches them
     * case-sensitively, so "Auto" is not recognised.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FocusModeValues {
        String AUTO = "auto";
        String CONTINUOUS_PICTURE = "continuous-picture";
        String CONTINUOUS_VIDEO = "continuous-video";
        String FIXED = "fixed";
        String INFINITY = "infinity";
        String MACRO = "macro";
        String EDOF = "edof";
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface FlashModeValues {
        String OFF = "off";
        String AUTO = "auto";
        String ON = "on";
        String TORCH = "torch";
    }

    /**
     * Describes an installed program by name, package, version, vendor and an Intent that launches
     * it, and can travel inside a Parcel. getBrand derives a short brand key that MTCameraCompat
     * combines with settingKey.
     */
    public static class SecurityProgram implements Parcelable {
        private Intent intent;
        private int versionCode;
        @Nullable
        private String name;
        @Nullable
        private String packageName;
        @Nullable
        private String versionName;
        @Nullable
        private String settingKey;
        @Nullable
        private String downloadUrl;
        @Nullable
        private String manufacturer;
        @Nullable
        private String extra;

        /**
         * Every argument is stored as given. The intent may be null, in which case launch does
         * nothing.
         */
        public SecurityProgram(@Nullable String name, Intent intent, int versionCode, @Nullable String versionName, @Nullable String packageName, @Nullable String downloadUrl, @Nullable String manufacturer, @Nullable String settingKey, @Nullable String extra) {
            this.name = name;
            this.intent = intent;
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.packageName = packageName;
            this.downloadUrl = downloadUrl;
            this.settingKey = settingKey;
            this.manufacturer = manufacturer;
            this.extra = extra;
        }

        @Nullable
        public String getDownloadUrl() {
            return downloadUrl;
        }

        /**
         * Does nothing when either the activity or the intent is null. Otherwise startActivity may
         * still throw ActivityNotFoundException when no activity matches the intent.
         */
        public void launch(Activity context) {
            if (context != null && intent != null) {
                context.startActivity(intent);
            }
        }

        @Nullable
        public String getManufacturer() {
            return manufacturer;
        }

        @Nullable
        public String getName() {
            return name;
        }

        @Nullable
        public String getPackageName() {
            return packageName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * 根据厂商名或安全软件包名返回品牌标识，无法识别时返回 null
         */
        @Nullable
        public String getBrand() {
            // A non-empty manufacturer decides alone: a name outside the six listed returns null
            // even when packageName would match. Matching lowercases the manufacturer with the
            // default locale and returns that lowercased text. Package names must match exactly,
            // and several packages map to the same key.
            String brand = null;
            if (!TextUtils.isEmpty(manufacturer)) {
                switch (manufacturer.toLowerCase()) {
                    case "samsung":
                    case "huawei":
                    case "xiaomi":
                    case "htc":
                    case "meizu":
                    case "meitu":
                        brand = manufacturer.toLowerCase();
                        break;
                }
            } else if (!TextUtils.isEmpty(packageName)) {
                switch (packageName) {
                    case "com.tencent.qqpimsecure":
                        brand = "sjgj";
                        break;
                    case "com.qihoo360.mobilesafe":
                        brand = "qihoo";
                        break;
                    case "com.qihoo.antivirus":
                        brand = "qihoo";
                        break;
                    case "com.lbe.security":
                        brand = "lbe";
                        break;
                    case "com.kingroot.master":
                        brand = "jhds";
                        break;
                    case "com.yulong.android.seccenter":
                        brand = "kgj";
                        break;
                    case "com.yulong.android.security":
                        brand = "kgj";
                        break;
                    case "com.iqoo.secure":
                        brand = "igj";
                        break;
                    case "com.lenovo.safecenter":
                        brand = "laq";
                        break;
                    case "com.zte.heartyservice":
                        brand = "zxgj";
                        break;
                    case "com.coloros.safecenter":
                        brand = "oppo";
                        break;
                }
            }
            return brand;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            SecurityProgram that = (SecurityProgram) o;
            // Two programs are equal when any one of package name, download URL or manufacturer is
            // non-null in both and equal. For example, the same package with different download
            // URLs still compares equal. A program with all three null equals only itself, and
            // getClass() keeps subclasses from equalling this class.
            return (packageName != null && that.packageName != null && packageName.equals(that.packageName)) ||
                    (downloadUrl != null && that.downloadUrl != null && downloadUrl.equals(that.downloadUrl)) ||
                    (manufacturer != null && that.manufacturer != null && manufacturer.equals(that.manufacturer));
        }

        @Nullable
        public String getSettingKey() {
            return settingKey;
        }

        @Nullable
        public String getExtra() {
            return extra;
        }

        public int getVersionCode() {
            return versionCode;
        }

        @Override
        public int hashCode() {
            // equals matches on any one of several fields, so no field can safely feed the hash;
            // a constant keeps equal programs hashing alike.
            return 0;
        }

        @Nullable
        public String getVersionName() {
            return versionName;
        }

        @Override
        public String toString() {
            // Leaves out settingKey, downloadUrl, manufacturer and extra.
            return "SecurityProgram{" +
                    "mPackageName='" + packageName + '\'' +
                    ", mIntent=" + intent +
                    ", mName='" + name + '\'' +
                    ", mVersionName='" + versionName + '\'' +
                    ", mVersionCode=" + versionCode +
                    '}';
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them: name, packageName,
         * versionName, versionCode, intent, settingKey, downloadUrl, manufacturer, extra. Changing
         * either order without the other misreads every later field. Intent's class loader is
         * needed to rebuild the Intent.
         */
        protected SecurityProgram(Parcel source) {
            name = source.readString();
            packageName = source.readString();
            versionName = source.readString();
            versionCode = source.readInt();
            intent = source.readParcelable(Intent.class.getClassLoader());
            settingKey = source.readString();
            downloadUrl = source.readString();
            manufacturer = source.readString();
            extra = source.readString();
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // A new field must be written here and read at the same position in the Parcel
            // constructor.
            dest.writeString(name);
            dest.writeString(packageName);
            dest.writeString(versionName);
            dest.writeInt(versionCode);
            // A null intent is written as null and read back as null by readParcelable.
            dest.writeParcelable(intent, 0);
            dest.writeString(settingKey);
            dest.writeString(downloadUrl);
            dest.writeString(manufacturer);
            dest.writeString(extra);
        }

        /**
         * Android looks up this public static field, which must be named CREATOR, to rebuild
         * SecurityProgram instances from a Parcel.
         */
        public static final Creator<SecurityProgram> CREATOR = new SecurityProgramCreator();
    }


    /**
     * build() hands this builder itself to MTCameraImpl, so the package-private and public fields
     * travel with it rather than being copied.
     */
    public static class Builder {
        public CameraContainer context;
        boolean debug = false;
        /**
         * The base strategy returns its fixed defaults until setStrategy replaces it with a
         * subclass.
         */
        CameraStrategy strategy = new CameraStrategy();
        /**
         * Each builder creates its own NodesServer. addNode adds to it, and build() reads its
         * state nodes.
         */
        public NodesServer nodesServer = new NodesServer.Builder().build();
        /**
         * Both autoStart and autoOpen default to true, so a caller opts out through the setters.
         */
        boolean autoStart = true;
        boolean autoOpen = true;
        protected boolean useCamera2 = false;
        boolean ignoreErrors = false;
        /**
         * Stays 0 unless setXmlRes is called.
         */
        int xmlRes;

        /**
         * The host object is wrapped in a CameraContainer, whose context is later handed to the
         * chosen BaseCamera implementation.
         */
        public Builder(Object host) {
            context = new CameraContainer(host);
        }

        public Builder setXmlRes(@XmlRes int xmlRes) {
            this.xmlRes = xmlRes;
            return this;
        }

        public Builder setStrategy(CameraStrategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder addNode(NodeAttachable node) {
            nodesServer.addNode(node);
            return this;
        }

        public MTCamera build() {
            // The backend is created first so it can be passed, together with this builder, to the
            // MTCameraImpl constructor.
            BaseCameraWrapper baseCamera = createBaseCamera();
            MTCameraImpl mtCameraImpl = new MTCameraImpl(baseCamera, this);
            // Only state nodes that implement CameraChangeNode are told of the new camera, and
            // they hear of it before build() returns.
            final ArrayList<NodeListener> stateNodes = nodesServer.getStateNodes();
            for (int i = 0; i < stateNodes.size(); i++) {
                if (stateNodes.get(i) instanceof CameraChangeNode) {
                    ((CameraChangeNode) stateNodes.get(i)).onCameraChanged(mtCameraImpl);
                }
            }
            return mtCameraImpl;
        }

        /**
         * Returns void, unlike the other setters, so it cannot be chained.
         */
        public void setIgnoreErrors(boolean ignoreErrors) {
            this.ignoreErrors = ignoreErrors;
        }

        public Builder setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }


        public Builder setDebug(boolean debug) {
            this.debug = debug;
            // Also switches CameraLog, a shared static setting, so the flag reaches beyond this
            // builder and applies as soon as this setter runs, not at build().
            CameraLog.setEnabled(debug);
            return this;
        }

        public Builder setFeature(boolean isFeatureOpenBeauty) {
            // Writes a shared static flag immediately, so it affects the process rather than only
            // this builder.
            FeatureUtils.setFeature(isFeatureOpenBeauty);
            return this;
        }

        public Builder setMonitorDisabled(boolean disable) {
            // The flag is inverted: passing true disables monitoring, and false enables it.
            ConfigUtils.setMonitorEnabled(!disable);
            return this;
        }

        public Builder setAutoOpen(boolean autoOpen) {
            this.autoOpen = autoOpen;
            return this;
        }


        public Builder setUseCamera2(boolean useCamera2) {
            this.useCamera2 = useCamera2;
            return this;
        }

        @SuppressLint("NewApi")
        protected BaseCameraWrapper createBaseCamera() {
            BaseCamera baseCamera;
            if (useCamera2) {
                baseCamera = new com.renvozo.library.camera.basecamera.camera2.BaseCameraImpl(context.getContext());
            } else {
                baseCamera = new BaseCameraImpl(context.getContext());
            }
            return new BaseCameraWrapper(baseCamera);
        }
    }

    /**
     * Volatile, so a change made by startPreviewCallback or stopPreviewCallback on one thread is
     * seen by any thread that reads it through isPreviewCallbackEnabled. It starts true.
     */
    private volatile boolean previewCallbackEnabled = true;

    /**
     * Hands the preview frames to the record nodes again (the default).
     */
    public void startPreviewCallback() {
        previewCallbackEnabled = true;
    }

    /**
     * Stops handing the preview frames to the record nodes.
     */
    public void stopPreviewCallback() {
        previewCallbackEnabled = false;
    }

    protected boolean isPreviewCallbackEnabled() {
        return previewCallbackEnabled;
    }

    public abstract Handler getHandler();

    @AnyThread
    @Nullable
    public abstract CameraSettings getCameraSettings();

    public abstract PreviewParams getPreviewParams();

    public abstract boolean isZoomSupported();

    public abstract boolean isFlashSupported();

    public abstract boolean isFocusSupported();

    public abstract boolean isFaceDetectSupported();

    public abstract boolean isOpened();

    public abstract boolean isPreviewing();

    public abstract boolean isCapturing();

    public abstract boolean isRecording();

    public abstract void startPreview();

    public abstract void stopPreview();

    public abstract void switchCamera();

    public abstract void takePicture(boolean mirror, boolean playSound);

    public abstract boolean isPictureTaking();


    public abstract void autoFocus();

    public abstract void cancelAutoFocus();

    public abstract boolean isFrontFacing();

    public abstract boolean isFocusModeSupported(String focusMode);

    public abstract boolean setFocusMode(String mode);

    public abstract boolean setZoom(float fovZoom);

    public abstract boolean isFlashModeSupported(String flashMode);

    public abstract boolean setFlashMode(String mode);

    /**
     * A marker with no members, limited to fields and discarded at compile time, so it has no
     * effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.FIELD)
    public @interface FieldOnly {

    }


    /**
     * Holds no state beyond previewCallbackEnabled. The restriction keeps subclasses inside the
     * library group.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public MTCamera() {
    }

    public abstract void onCreate(@Nullable Bundle savedInstanceState);


    public abstract void onViewCreated(View view, @Nullable Bundle savedInstanceState);


    public abstract void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    public abstract void onSaveInstanceState(@NonNull Bundle outState);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public abstract void onStart();

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public abstract void onStop();

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public abstract void onDestroy();

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public abstract void onRelease();

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public abstract void onConfigChanged();

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @RenderLifecycle
    public abstract void initCamera();

    /**
     * This trio of SurfaceHolder calls serves holder-based preview targets, and the SurfaceTexture
     * overloads further down mirror it for texture targets.
     */
    @SurfaceLifecycle
    public abstract void setSurfaceHolder(SurfaceHolder surfaceHolder);

    @SurfaceLifecycle
    public abstract void onSurfaceChanged(SurfaceHolder surfaceHolder);

    @SurfaceLifecycle
    public abstract void onSurfaceDestroyed(SurfaceHolder surfaceHolder);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public abstract void setAutoFocusEnabled(boolean enable);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public abstract void setSurfaceView(MTSurfaceView mMTSurfaceView);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public abstract void reconnect();

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public abstract void releaseCamera();

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public abstract void setOrientationLocked(boolean locked);

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public abstract void setMuted(boolean muted);

    public abstract void setFaceDetectEnabled(boolean enable);

    public abstract void setVideoStabilizationEnabled(boolean enable);

    public abstract void setAutoExposureLock(boolean lock);

    /**
     * The second overload differs only by its extra enableMetering flag.
     */
    public abstract void setFocusArea(int viewX, int viewY, Rect viewRect, int surfaceWidth, int surfaceHeight, boolean frameChanged);

    public abstract void setFocusArea(int viewX, int viewY, Rect viewRect, int surfaceWidth, int surfaceHeight, boolean frameChanged, boolean enableMetering);

    @SurfaceLifecycle
    public abstract void setSurfaceTexture(SurfaceTexture surface);

    @SurfaceLifecycle
    public abstract void onSurfaceChanged(SurfaceTexture surface);

    @SurfaceLifecycle
    public abstract void onSurfaceDestroyed(SurfaceTexture surface);

    public abstract void pause();

    public abstract void resume();

    public abstract void setDisplayOrientation(int orientation);

    public abstract void setDeviceOrientation(@IntRange(from = 0, to = 7) int degrees);

    public abstract boolean updatePreviewParams(PreviewParams previewParams);

    public abstract void setPreviewSize(PreviewSize size);

    /**
     * As with setDeviceOrientation, the 10 to 24 bounds are lint hints only, and the int[]
     * overload below carries no such check.
     */
    public abstract void setPreviewFps(@IntRange(from = 10, to = 24) int minFps, @IntRange(from = 10, to = 24) int maxFps);

    public abstract void setPreviewFps(int[] fpsParam);

    /**
     * Holds layout values for placing the preview. Every int starts at 0, which for surfaceAlign
     * and previewAlign equals ALIGN_TOP, and aspectRatio starts null.
     */
    @SuppressLint("WrongConstant")
    public static class PreviewParams {
        public int surfaceAlign = 0;
        public int surfaceOffsetY = 0;
        public int previewMarginLeft = 0;
        public int previewMarginTop = 0;
        public int previewMarginRight = 0;
        public int previewMarginBottom = 0;
        public int previewOffsetY = 0;
        public int previewAlign = 0;
        public AspectRatio aspectRatio = null;

        @RestrictTo(RestrictTo.Scope.LIBRARY)
        public PreviewParams() {

        }

        /**
         * Copies all nine fields. aspectRatio is copied as a reference, so the copy and its source
         * share one AspectRatio object and still compare equal.
         */
        protected PreviewParams(PreviewParams previewParams) {
            this.previewMarginLeft = previewParams.previewMarginLeft;
            this.previewMarginTop = previewParams.previewMarginTop;
            this.previewMarginRight = previewParams.previewMarginRight;
            this.previewMarginBottom = previewParams.previewMarginBottom;
            this.surfaceAlign = previewParams.surfaceAlign;
            this.surfaceOffsetY = previewParams.surfaceOffsetY;
            this.aspectRatio = previewParams.aspectRatio;
            this.previewOffsetY = previewParams.previewOffsetY;
            this.previewAlign = previewParams.previewAlign;

        }

        @RestrictTo(RestrictTo.Scope.LIBRARY)
        public PreviewParams copy() {
            return new PreviewParams(this);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null) {
                return false;
            }
            if (!(o instanceof PreviewParams)) {
                return false;
            }
            PreviewParams other = (PreviewParams) o;
            // All nine fields must match. aspectRatio is compared by reference because AspectRatio
            // has no equals, so two distinct objects with the same numbers are unequal. instanceof
            // lets a subclass instance equal a base one.
            return !(this.previewOffsetY != other.previewOffsetY ||
                    this.previewAlign != other.previewAlign ||
                    this.surfaceAlign != other.surfaceAlign ||
                    this.surfaceOffsetY != other.surfaceOffsetY ||
                    this.previewMarginLeft != other.previewMarginLeft ||
                    this.previewMarginTop != other.previewMarginTop ||
                    this.previewMarginRight != other.previewMarginRight ||
                    this.previewMarginBottom != other.previewMarginBottom ||
                    this.aspectRatio != other.aspectRatio);

        }

        @Override
        public int hashCode() {
            // Hashes the same nine fields that equals compares, so equal params hash alike. A null
            // aspectRatio contributes 0, and any other uses its identity hash.
            int result = surfaceAlign;
            result = 31 * result + surfaceOffsetY;
            result = 31 * result + previewMarginLeft;
            result = 31 * result + previewMarginTop;
            result = 31 * result + previewMarginRight;
            result = 31 * result + previewMarginBottom;
            result = 31 * result + previewOffsetY;
            result = 31 * result + previewAlign;
            result = 31 * result + (aspectRatio != null ? aspectRatio.hashCode() : 0);
            return result;
        }


        /**
         * ALIGN_TOP, ALIGN_CENTER and ALIGN_BOTTOM (0, 1 and 2) are the values meant for
         * surfaceAlign and previewAlign.
         */
        public static final int ALIGN_TOP = 0;

        public static final int ALIGN_CENTER = 1;

        public static final int ALIGN_BOTTOM = 2;

        @Override
        public String toString() {
            return "PreviewParams{" +
                    "surfaceAlign=" + surfaceAlign +
                    ", surfaceOffsetY=" + surfaceOffsetY +
                    ", previewMarginLeft=" + previewMarginLeft +
                    ", previewMarginTop=" + previewMarginTop +
                    ", previewMarginRight=" + previewMarginRight +
                    ", previewMarginBottom=" + previewMarginBottom +
                    ", previewOffsetY=" + previewOffsetY +
                    ", previewAlign=" + previewAlign +
                    ", aspectRatio=" + aspectRatio +
                    '}';
        }


    }

    /**
     * All three fields are public and start null until a caller fills them.
     */
    public static class ComponentSet {
        public CameraComponent cameraParams;
        public PreviewComponent previewParams;
        public PictureComponent pictureParams;
    }


    /**
     * Immutable, so one instance can be shared freely; PreviewSize and PictureSize only add shared
     * DEFAULT values.
     */
    public static class ImageSize {
        public final int width;
        public final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public float getAspectRatio() {
            // Uses float division: 640 x 480 gives about 1.3333. A zero height yields Infinity,
            // and 0 x 0 yields NaN, instead of throwing.
            return (float) width / height;
        }

        public float getArea() {
            // The int product is converted to float, so 640 x 480 returns 307200.0.
            return width * height;
        }

        @Override
        public boolean equals(Object o) {
            // Because the check is instanceof ImageSize, a PreviewSize(640, 480) equals a
            // PictureSize(640, 480), while null always gives false.
            if (!(o instanceof ImageSize)) {
                return false;
            }
            ImageSize i = (ImageSize) o;
            return width == i.width && height == i.height;
        }

        @Override
        public int hashCode() {
            // Mixes both sides with a large multiplier: 640 x 480 gives 640 * 32713 + 480 =
            // 20936800.
            return width * 32713 + height;
        }

        @Override
        public String toString() {
            // Prints in the form "640 x 480".
            return "" + width + " x " + height;
        }
    }

    /**
     * Shared AspectRatio instances. PreviewParams compares ratios by identity, so code must reuse
     * these objects rather than build equal copies.
     */
    public static class AspectRatios {

        /**
         * Width and height are NaN, so getRatio returns NaN, which is unequal to every float
         * including itself; use Float.isNaN to detect it.
         */
        public static AspectRatio fullScreen = new AspectRatio("[Full Screen]", Float.NaN, Float.NaN);
        public static AspectRatio ratio18x9 = new AspectRatio("[Ration 18:9]", 18f, 9f);
        public static AspectRatio ratio16x9 = new AspectRatio("[Ration 16:9]", 16f, 9f);
        public static AspectRatio ratio9x16 = new AspectRatio("[Ration 9:16]", 9f, 16);
        public static AspectRatio ratio4x3 = new AspectRatio("[AspectRatio 4:3]", 4f, 3f);
        public static AspectRatio ratio1x1 = new AspectRatio("[AspectRatio 1:1]", 1f, 1f);

    }

    /**
     * Width and height can change through protected setters, and every holder of a shared instance
     * sees the change. next links ratios into a chain through setNext, with null at its end. The
     * constructor is package-private, so instances come only from this package.
     */
    public static class AspectRatio {
        private final String name;

        private float width;
        private float height;
        private AspectRatio next;

        AspectRatio(String name, float width, float height) {
            this.name = name;
            this.width = width;
            this.height = height;
        }

        public AspectRatio getNext() {
            return next;
        }

        protected void setWidth(float width) {
            this.width = width;
        }

        public void setNext(AspectRatio next) {
            this.next = next;
        }

        public float getRatio() {
            // 16:9 gives about 1.7778 and 9:16 gives 0.5625; a zero height gives Infinity.
            return width / height;
        }

        protected void setHeight(float height) {
            this.height = height;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * An anonymous ArrayList subclass filled in its instance initializer, in the order 18:9, 16:9,
     * 4:3, 1:1, 9:16. fullScreen is not included, and the list itself stays public and mutable.
     */
    public static final List<AspectRatio> ASPECT_RATIOS = new ArrayList<AspectRatio>() {
        {
            add(AspectRatios.ratio18x9);
            add(AspectRatios.ratio16x9);
            add(AspectRatios.ratio4x3);
            add(AspectRatios.ratio1x1);
            add(AspectRatios.ratio9x16);
        }
    };

    public static class PreviewSize extends ImageSize {

        /**
         * ImageSize is immutable, so sharing this one 640 x 480 instance carries no changing
         * state.
         */
        public static final PreviewSize DEFAULT = new PreviewSize(640, 480);

        public PreviewSize(int width, int height) {
            super(width, height);
        }
    }

    public static class PictureSize extends ImageSize {
        public static final PictureSize DEFAULT = new PictureSize(640, 480);

        public PictureSize(int width, int height) {
            super(width, height);
        }

    }


    /**
     * All fields are public and mutable, and toString leaves out the data array so the bytes are
     * never printed.
     */
    public static class PictureInfo {
        public byte[] data;

        public AspectRatio aspectRatio;

        public RectF cropRect;

        public int exif;

        public int exifRotation;

        public int rotation;

        public int deviceOrientation;

        /**
         * 是否需要镜像的信息，true代表需要镜像
         */
        public boolean needMirror;

        @Override
        public String toString() {
            return "PictureInfo{" +
                    "aspectRatio=" + aspectRatio +
                    ", cropRect=" + cropRect +
                    ", exif=" + exif +
                    ", exifRotation=" + exifRotation +
                    ", rotation=" + rotation +
                    ", deviceOrientation=" + deviceOrientation +
                    ", needMirror=" + needMirror +
                    '}';
        }
    }


    /**
     * A plain mutable holder without equals or hashCode, so two triples compare by identity.
     */
    public static class IntTriple {
        public int first;
        public int second;
        public int third;
    }


    /**
     * Keeps the four coordinates both as fields and as a Rect, and both constructors set them from
     * the same values so they agree.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static class CropRegion {
        public final int index;
        public final int left;          //左上角横坐标
        public final int top;           //左上角纵坐标
        public final int right;         //右下角横坐标
        public final int bottom;        //右下角纵坐标
        public final Rect rect;

        public CropRegion(int index, int left, int top, int right, int bottom) {
            this.index = index;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            // The Rect is built from the same four ints just stored.
            this.rect = new Rect(left, top, right, bottom);
        }

        /**
         * Copies the caller's Rect, so later changes to the argument don't reach this region; a
         * null rect throws NullPointerException at rect.left.
         */
        public CropRegion(int index, Rect rect) {
            this.index = index;
            this.left = rect.left;
            this.top = rect.top;
            this.right = rect.right;
            this.bottom = rect.bottom;
            this.rect = new Rect(rect);
        }
    }


    /**
     * Each hook is protected so a subclass passed to Builder.setStrategy can override it. The base
     * versions return null, -1, the input unchanged, OFF, CONTINUOUS_PICTURE or true.
     */
    public static class CameraStrategy {
        protected PreviewSize selectPreviewSize(@NonNull CameraSettings settings, @Nullable PictureSize pictureSize) {
            return null;
        }

        /**
         * Returns the very object it was given; an override may instead return a copy, for example
         * from PreviewParams.copy().
         */
        protected PreviewParams adjustPreviewParams(@NonNull PreviewParams previewParams) {
            return previewParams;
        }

        protected PictureSize selectPictureSize(@NonNull CameraSettings settings) {
            return null;
        }

        protected int[] getFpsRange() {
            return null;
        }

        protected int getCameraId() {
            return -1;
        }


        /**
         * Ignores both flags and returns null, whereas getDefaultFocusMode returns
         * CONTINUOUS_PICTURE.
         */
        protected String getFocusMode(boolean hasTouchPreviewRect, boolean focusAreaSupported) {
            return null;
        }

        /**
         * Returns OFF whatever the settings say.
         */
        protected String getFlashMode(@NonNull CameraSettings settings) {
            return FlashModeValues.OFF;
        }

        protected String getDefaultFocusMode(@NonNull CameraSettings settings) {
            return FocusModeValues.CONTINUOUS_PICTURE;
        }

        protected boolean isAutoFocusEnabled() {
            return true;
        }


    }

    /**
     * A query interface for the camera's current values and the ranges of values it supports, as
     * returned by getCameraSettings.
     */
    public interface CameraSettings {

        int getOrientation();

        int getDefaultRotation();

        boolean isMirror();

        int getSensorOrientation();

        String getFacing();

        boolean isAutoFocusSupported();

        String getFocusMode();

        boolean isAutoExposureLock();

        List<PreviewSize> getSupportedPreviewSizes();

        PreviewSize getPreviewSize();

        String getFlashMode();

        AspectRatio getAspectRatio();

        int getJpegQuality();

        float getFocalLength();

        boolean isVideoStabilization();

        float getZoom();

        List<PictureSize> getSupportedPictureSizes();

        PictureSize getPictureSize();

        List<String> getSupportedFlashModes();

        List<String> getSupportedFocusModes();

        int[] getPreviewFpsRange();

        List<int[]> getSupportedFpsRanges();

        String getColorEffect();

        float getMaxZoom();

        boolean isZoomSupported();

        float getMinZoom();

        int getMinExposure();

        int getMaxExposure();

        int getExposureCompensation();

        boolean isSmoothZoomSupported();

        int getPreviewFormat();

        int getPictureFormat();

        boolean isFaceDetection();
    }
}
