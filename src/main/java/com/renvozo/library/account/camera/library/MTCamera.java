/*
 * Declares the abstract camera facade along with the value types, enums, callback base classes and
 * builder that clients use to configure and observe a camera. A client fills a Builder with
 * listeners, a CameraStrategy, a TouchHandler and components, then calls build(). build() wraps a
 * new CameraImpl in a StateCamera, passes that and the builder itself to MTCameraImpl, and hands
 * the result to every registered component. The abstract methods are the operations a concrete
 * camera must supply, from lifecycle hooks such as onCreate and release to preview, focus, flash
 * and capture control. CameraListener, ZoomCallback and PictureCallback give empty defaults,
 * whereas CameraStateCallback, ShutterCallback and ProgramCallback are fully abstract and
 * PreviewCallback requires only onPictureInfo.
 */
package com.renvozo.library.account.camera.library;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.AnyThread;
import android.support.annotation.IntRange;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;
import android.support.annotation.RestrictTo.Scope;
import android.support.annotation.WorkerThread;
import android.support.annotation.XmlRes;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.renvozo.library.account.camera.library.basecamera.CameraImpl;
import com.renvozo.library.account.camera.library.basecamera.StateCamera;
import com.renvozo.library.camera.util.CameraLog;
import com.renvozo.library.account.camera.library.util.MTGestureDetector;

import java.util.ArrayList;
import java.util.List;

public abstract class MTCamera {

    /**
     * toString returns the label given to the constructor rather than the constant name, so FRONT
     * prints as FRONT_FACING and BACK as BACK_FACING, while name() still yields FRONT and BACK;
     * code that compares strings must pick one of the two forms.
     */
    public enum Facing {
        FRONT("FRONT_FACING"), BACK("BACK_FACING"), EXTERNAL("EXTERNAL");

        private final String value;

        Facing(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * Every label here equals its constant name, so toString() and name() give the same text for
     * each flash mode.
     */
    public enum FlashMode {
        OFF("OFF"), AUTO("AUTO"), ON("ON"), RED_EYE("RED_EYE"), TORCH("TORCH");

        private final String value;

        FlashMode(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * As with FlashMode, each label matches the constant name, so OFF prints as OFF and
     * CONTINUOUS_PICTURE as CONTINUOUS_PICTURE.
     */
    public enum FocusMode {
        AUTO("AUTO"),
        EDOF("EDOF"),
        FIXED("FIXED"),
        INFINITY("INFINITY"),
        MACRO("MACRO"),
        CONTINUOUS_PICTURE("CONTINUOUS_PICTURE"),
        CONTINUOUS_VIDEO("CONTINUOUS_VIDEO"),
        OFF("OFF");

        private final String value;

        FocusMode(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * Each constant keeps a height and a width, and value() divides the first by the second:
     * RATIO_4_3 gives 4 / 3 ≈ 1.333 and RATIO_1_1 gives 1 / 1 = 1.0, while FULL_SCREEN starts at 0
     * / 1 = 0 until setHeight or setWidth replace its numbers.
     */
    public enum AspectRatio {
        FULL_SCREEN("[Full Screen]", 0, 1),
        RATIO_4_3("[Ratio 4:3]", 4, 3),
        RATIO_1_1("[Ratio 1:1]", 1, 1);

        private final String mMsg;
        /**
         * Left non-final so the setters can change it; since an enum constant is a single shared
         * instance, such a change is seen by every holder of that constant, not just by the
         * caller.
         */
        private float mHeight;
        private float mWidth;

        AspectRatio(String msg, float height, float width) {
            mMsg = msg;
            mHeight = height;
            mWidth = width;
        }

        protected void setHeight(float height) {
            mHeight = height;
        }

        protected void setWidth(float width) {
            mWidth = width;
        }

        @Override
        public String toString() {
            return mMsg;
        }

        /**
         * Float division, so a width set to 0 through setWidth gives Infinity, or NaN if the
         * height is 0 as well, instead of throwing.
         */
        public float value() {
            return mHeight / mWidth;
        }
    }

    /**
     * Delivered to clients through CameraListener.onError, which carries the error but no
     * CameraInfo.
     */
    public enum CameraError {
        UNKNOWN,

        OPEN_CAMERA_ERROR,

        CAMERA_PERMISSION_DENIED,

        CAMERA_IN_USE,

        CAMERA_DISABLED,

        FAILED_TO_GET_CAMERA_INFO,

        OPEN_CAMERA_TIMEOUT,

        CLOSE_CAMERA_ERROR,

        START_PREVIEW_ERROR,

        STOP_PREVIEW_ERROR,

        SET_SURFACE_ERROR, SET_FLASH_MODE_ERROR, SET_FOCUS_MODE_ERROR, SET_PREVIEW_SIZE_ERROR, SET_PICTURE_SIZE_ERROR,

        TRIGGER_AUTO_FOCUS_ERROR, INIT_CAMERA_PARAMETERS_ERROR
    }

    /**
     * Holds a face region with its id; the edges are kept both as four ints and as a Rect built
     * from the same values at construction.
     */
    @RestrictTo(Scope.LIBRARY)
    public static class FaceRect {
        public final int faceId;
        public final int left;
        public final int right;
        public final int top;
        public final int bottom;
        public final Rect bounds;

        /**
         * Arguments come in Rect order (left, top, right, bottom), which differs from the order
         * the fields are declared in, so callers should follow this signature rather than the
         * field list.
         */
        public FaceRect(int faceId, int left, int top, int right, int bottom) {
            this.faceId = faceId;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.bounds = new Rect(left, top, right, bottom);
        }

        /**
         * new Rect(bounds) copies the four edges, so later changes to the caller's Rect do not
         * reach this object; a null bounds throws NullPointerException when bounds.left is read.
         */
        public FaceRect(int faceId, Rect bounds) {
            this.faceId = faceId;
            this.left = bounds.left;
            this.top = bounds.top;
            this.right = bounds.right;
            this.bottom = bounds.bottom;
            this.bounds = new Rect(bounds);
        }
    }

    /**
     * Package-private, so only classes in this package can extend MTCamera directly; build()
     * returns such a subclass, MTCameraImpl.
     */
    MTCamera() {
    }

    /**
     * Base policy whose hooks return neutral values: the params unchanged, null for sizes and
     * facing, -1 for camera ids, true for restarting the preview, OFF for flash and
     * CONTINUOUS_PICTURE for focus. Subclasses override only the choices they need and are
     * supplied through Builder.setCameraStrategy.
     */
    public static class CameraStrategy {
        protected PreviewParams adjustPreviewParams(@NonNull PreviewParams params) {
            // Returns the very object it received, not a copy.
            return params;
        }

        protected PreviewSize selectPreviewSize(@NonNull CameraInfo cameraInfo, @Nullable PictureSize size) {
            return null;
        }

        protected PictureSize selectPictureSize(@NonNull CameraInfo cameraInfo) {
            return null;
        }

        protected boolean shouldRestartPreview() {
            return true;
        }

        protected int getDefaultCameraId() {
            return -1;
        }

        protected Facing selectFacing(boolean front, boolean back) {
            return null;
        }

        protected int getFallbackCameraId() {
            return -1;
        }

        protected FlashMode getDefaultFlashMode(@NonNull CameraInfo cameraInfo) {
            return FlashMode.OFF;
        }

        protected FocusMode getDefaultFocusMode(@NonNull CameraInfo cameraInfo) {
            return FocusMode.CONTINUOUS_PICTURE;
        }
    }

    /**
     * equals tests instanceof CameraSize, so a PreviewSize and a PictureSize with the same width
     * and height compare equal, and null compares unequal.
     */
    public static class CameraSize {

        public final int width;
        public final int height;

        public CameraSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * For 640 x 480 this is 640 / 480 ≈ 1.333; a height of 0 gives Infinity, or NaN for 0 x 0,
         * since the division is done in float.
         */
        public float getRatio() {
            return (float) width / (float) height;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CameraSize)) {
                return false;
            }
            CameraSize size = (CameraSize) o;
            return width == size.width && height == size.height;
        }

        @Override
        public int hashCode() {
            // Mixes width and height with a fixed multiplier, e.g. 640 x 480 gives 640 * 32713 +
            // 480 = 20936800; sizes that are equal under equals get the same hash.
            return width * 32713 + height;
        }

        @Override
        public String toString() {
            return width + " x " + height;
        }
    }

    public static class PreviewSize extends CameraSize {

        /**
         * Shared constant; width and height are final, so its fields cannot be altered.
         */
        public static final PreviewSize DEFAULT = new PreviewSize(640, 480);

        public PreviewSize(int width, int height) {
            super(width, height);
        }
    }

    public static class PictureSize extends CameraSize {
        /**
         * Same 640 x 480 dimensions as PreviewSize.DEFAULT, so the two defaults compare equal
         * through CameraSize.equals.
         */
        public static final PictureSize DEFAULT = new PictureSize(640, 480);

        public PictureSize(int width, int height) {
            super(width, height);
        }
    }

    /**
     * Query methods describing the active camera's capabilities and current settings; an instance
     * accompanies many listener and callback events together with the camera.
     */
    public interface CameraInfo {

        Facing getFacing();

        AspectRatio getAspectRatio();

        String getCameraId();

        boolean isFlashSupported();

        boolean isAutoFocusSupported();

        int getDisplayOrientation();

        int getSensorOrientation();

        List<FlashMode> getSupportedFlashModes();

        FlashMode getFlashMode();

        List<FocusMode> getSupportedFocusModes();

        FocusMode getFocusMode();

        List<PreviewSize> getSupportedPreviewSizes();

        PreviewSize getPreviewSize();

        List<PictureSize> getSupportedPictureSizes();

        PictureSize getPictureSize();

        int getPictureRotation();

        int getJpegQuality();

        int getExposureCompensation();

        int getMaxExposure();

        boolean isMirrored();

        boolean isShutterSoundEnabled();

        int getZoom();

        boolean isSmoothZoomSupported();

        int getFrameRate();

        int getBitRate();

        boolean isRecording();
    }

    /**
     * Mutable holder for one captured picture: the image bytes plus aspect ratio, crop rectangle,
     * rotation and mirror values; it reaches clients through PreviewCallback.onPictureInfo.
     */
    public static class PictureInfo {
        public byte[] data;
        public AspectRatio aspectRatio;
        public RectF cropRect;
        public int exif;
        public int exifRotation;
        public int rotation;
        public int deviceOrientation;
        public boolean needMirror;

        /**
         * Leaves out data, so logging an instance prints the metadata without dumping the image
         * bytes.
         */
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
     * Layout parameters for the preview: alignment constants, margins and vertical offsets plus
     * the aspect ratio; instances are compared by value through equals and hashCode.
     */
    public static class PreviewParams {

        /**
         * Values for surfaceAlign and previewAlign; the fields are plain ints, so nothing here
         * rejects other numbers.
         */
        public static final int ALIGN_TOP = 0;
        public static final int ALIGN_CENTER = 1;
        public static final int ALIGN_BOTTOM = 2;

        public int surfaceAlign = ALIGN_TOP;
        public int surfaceOffsetY = 0;
        public int previewMarginLeft = 0;
        public int previewMarginTop = 0;
        public int previewMarginRight = 0;
        public int previewMarginBottom = 0;
        public int previewOffsetY = 0;
        public int previewAlign = ALIGN_TOP;
        public AspectRatio aspectRatio = AspectRatio.FULL_SCREEN;

        /**
         * Restates the defaults already set by the field initializers and keeps aspectRatio at
         * FULL_SCREEN; being package-private, it cannot be called from outside this package.
         */
        @RestrictTo(Scope.LIBRARY)
        PreviewParams() {
            surfaceAlign = ALIGN_TOP;
            surfaceOffsetY = 0;
            previewMarginLeft = 0;
            previewMarginTop = 0;
            previewMarginRight = 0;
            previewMarginBottom = 0;
            previewOffsetY = 0;
            previewAlign = ALIGN_TOP;
        }

        @RestrictTo(Scope.LIBRARY)
        PreviewParams copy() {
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
            PreviewParams p = (PreviewParams) o;
            // Compares all nine fields; aspectRatio uses != by reference, which works for enum
            // constants since each exists once.
            return !(previewOffsetY != p.previewOffsetY ||
                    previewAlign != p.previewAlign ||
                    surfaceAlign != p.surfaceAlign ||
                    surfaceOffsetY != p.surfaceOffsetY ||
                    previewMarginLeft != p.previewMarginLeft ||
                    previewMarginTop != p.previewMarginTop ||
                    previewMarginRight != p.previewMarginRight ||
                    previewMarginBottom != p.previewMarginBottom ||
                    aspectRatio != p.aspectRatio
            );
        }

        @Override
        public int hashCode() {
            // Uses the same nine fields as equals, so equal params hash the same. With all-default
            // values every integer step leaves 0, so the result is just FULL_SCREEN.hashCode(), an
            // identity-based enum hash that can differ between runs and should not be stored.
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

        /**
         * Field initializers run first, then every one of the nine fields is overwritten from p.
         */
        private PreviewParams(PreviewParams p) {
            this.previewMarginLeft = p.previewMarginLeft;
            this.previewMarginTop = p.previewMarginTop;
            this.previewMarginRight = p.previewMarginRight;
            this.previewMarginBottom = p.previewMarginBottom;
            this.surfaceAlign = p.surfaceAlign;
            this.surfaceOffsetY = p.surfaceOffsetY;
            this.aspectRatio = p.aspectRatio;
            this.previewOffsetY = p.previewOffsetY;
            this.previewAlign = p.previewAlign;
        }
    }

    /**
     * Both methods are abstract, so every subclass must handle the start of a load and the
     * finished list of programs.
     */
    public static abstract class ProgramCallback {
        protected abstract void onProgramsLoaded(@NonNull List<MTCamera.SecurityProgram> programs);

        protected abstract void onLoadStart();
    }

    /**
     * Describes one program by name, brand, display name, package, label, version, signature and a
     * launch Intent; it can be written to a Parcel, and equality is loose as set out on equals.
     */
    public static class SecurityProgram implements Parcelable {

        @Nullable
        private String name;
        @Nullable
        private String brand;
        @Nullable
        private String displayName;
        @Nullable
        private String packageName;
        @Nullable
        private String label;
        private int versionCode;
        @Nullable
        private String versionName;
        private Intent intent;
        @Nullable
        private String signature;

        public SecurityProgram(@Nullable String name,
                               Intent intent,
                               int versionCode,
                               @Nullable String versionName,
                               @Nullable String packageName,
                               @Nullable String label,
                               @Nullable String brand,
                               @Nullable String displayName,
                               @Nullable String signature) {
            this.name = name;
            this.intent = intent;
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.packageName = packageName;
            this.label = label;
            this.displayName = displayName;
            this.brand = brand;
            this.signature = signature;
        }

        /**
         * Does nothing when either the activity or the stored intent is null; otherwise
         * startActivity can still throw ActivityNotFoundException if no activity handles the
         * intent.
         */
        public void launchIntent(Activity activity) {
            if (activity != null && intent != null) {
                activity.startActivity(intent);
            }
        }

        @Nullable
        public String getBrand() {
            return brand;
        }

        @Nullable
        public String getName() {
            return name;
        }

        @Nullable
        public String getPackageName() {
            return packageName;
        }

        /**
         * Maps the program to a short key. brand is examined first and packageName only when brand
         * is null or empty; null is returned when the field consulted matches no listed value.
         */
        @Nullable
        public String getProgramKey() {
            // A known brand decides the key; an unknown brand yields no key at all
            if (!TextUtils.isEmpty(brand)) {
                // brand is lowercased first, so any capitalisation of a listed brand maps to the
                // same key, which is that brand's lowercase spelling.
                switch (brand.toLowerCase()) {
                    case "meitu":
                        return "meitu";
                    case "huawei":
                        return "huawei";
                    case "samsung":
                        return "samsung";
                    case "htc":
                        return "htc";
                    case "xiaomi":
                        return "xiaomi";
                    case "meizu":
                        return "meizu";
                    default:
                        return null;
                }
            }

            if (TextUtils.isEmpty(packageName)) {
                return null;
            }

            // Compared exactly and case-sensitively; stacked case labels let two different package
            // names share one key.
            switch (packageName) {
                case "com.qihoo360.mobilesafe":
                case "com.qihoo.antivirus":
                    return "qihoo";
                case "com.tencent.qqpimsecure":
                    return "sjgj";
                case "com.lbe.security":
                    return "lbe";
                case "com.lenovo.safecenter":
                    return "laq";
                case "com.yulong.android.security":
                case "com.yulong.android.seccenter":
                    return "kgj";
                case "com.zte.heartyservice":
                    return "zxgj";
                case "com.iqoo.secure":
                    return "igj";
                case "com.coloros.safecenter":
                    return "oppo";
                case "com.kingroot.master":
                    return "jhds";
                default:
                    return null;
            }
        }

        /**
         * Two programs are equal if any one of packageName, label or brand matches and is non-null
         * on both. This is not transitive.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // getClass() must match exactly, so an instance of a SecurityProgram subclass never
            // equals a plain SecurityProgram, in either direction.
            if (obj == null || SecurityProgram.class != obj.getClass()) {
                return false;
            }
            SecurityProgram securityProgram = (SecurityProgram) obj;
            if (this.packageName != null && securityProgram.packageName != null && this.packageName.equals(securityProgram.packageName)) {
                return true;
            }

            // Reached when the package names differ or one is null; e.g. two programs with
            // different package names but the same non-null label are still equal.
            if (this.label != null && securityProgram.label != null && this.label.equals(securityProgram.label)) {
                return true;
            }

            // Brand is the last field tried, and here it is compared case-sensitively, unlike the
            // lowercased match in getProgramKey.
            if (this.brand != null && securityProgram.brand != null && this.brand.equals(securityProgram.brand)) {
                return true;
            }

            return false;
        }

        @Override
        public int hashCode() {
            // equals matches on any one of several fields, so no field can safely feed the hash;
            // a constant keeps equal programs hashing alike.
            return 0;
        }

        @Nullable
        public String getDisplayName() {
            return displayName;
        }

        @Nullable
        public String getSignature() {
            return signature;
        }

        public int getVersionCode() {
            return versionCode;
        }

        @Nullable
        public String getVersionName() {
            return versionName;
        }

        @Override
        public String toString() {
            return "SecurityProgram{" +
                    "mPackageName='" + packageName + '\'' +
                    ", mIntent=" + intent +
                    ", mName='" + name + '\'' +
                    ", mVersionName='" + versionName + '\'' +
                    ", mVersionCode=" + versionCode +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            // Write order is name, packageName, versionName, versionCode, intent, displayName,
            // label, brand, signature; the Parcel constructor reads in exactly this order, so any
            // added field must go in the same position in both.
            dest.writeString(this.name);
            dest.writeString(this.packageName);
            dest.writeString(this.versionName);
            dest.writeInt(this.versionCode);
            // Flags 0 writes the Intent with no extra marshalling flags; it is read back with
            // Intent's class loader in the Parcel constructor.
            dest.writeParcelable(this.intent, 0);
            dest.writeString(this.displayName);
            dest.writeString(this.label);
            dest.writeString(this.brand);
            dest.writeString(this.signature);
        }

        @Nullable
        public String getLabel() {
            return label;
        }

        /**
         * Reads fields in the order writeToParcel wrote them; any mismatch shifts every later
         * value into the wrong field.
         */
        protected SecurityProgram(Parcel in) {
            this.name = in.readString();
            this.packageName = in.readString();
            this.versionName = in.readString();
            this.versionCode = in.readInt();
            this.intent = in.readParcelable(Intent.class.getClassLoader());
            this.displayName = in.readString();
            this.label = in.readString();
            this.brand = in.readString();
            this.signature = in.readString();
        }

        /**
         * Parcelable requires this public static CREATOR field so the platform can rebuild
         * instances from a Parcel.
         */
        public static final Creator<SecurityProgram> CREATOR = new SecurityProgramCreator();
    }

    /**
     * May return null, so callers must check before use; annotated as callable from any thread.
     */
    @AnyThread
    @Nullable
    public abstract CameraInfo getCameraInfo();

    public abstract void cancelAutoFocus();

    public abstract void setDisplayOrientation(int orientation);

    /**
     * The 10..24 range is a lint annotation with no run-time check in this declaration.
     */
    public abstract void setPreviewFps(@IntRange(from = 10L, to = 24L) int minFrameRate,
                                           @IntRange(from = 10L, to = 24L) int maxFrameRate);

    public abstract void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                    @NonNull int[] grantResults);

    public abstract void updatePreviewTexture(SurfaceTexture surfaceTexture);

    public abstract void onCreate(@Nullable Bundle savedInstanceState);

    public abstract void clearPreviewDisplay(SurfaceHolder holder);

    public abstract void onViewCreated(View view, @Nullable Bundle savedInstanceState);

    public abstract void setPreviewParams(PreviewParams params);

    public abstract void setDetectedRegions(List<FaceRect> focusRects, List<FaceRect> meteringRects);

    /**
     * Package-private, so only classes in this package can call or implement it; the same holds
     * for stopPreview.
     */
    abstract void setShutterEnabled(boolean granted);

    public abstract void setMeteringEnabled(boolean playSound, boolean mirror);

    /**
     * Annotated for 0..7; as with the other IntRange parameters, the bound is checked by lint, not
     * at run time here.
     */
    public abstract void setExposureLevel(@IntRange(from = 0L, to = 7L) int mode);

    /**
     * Annotated for the main thread only.
     */
    @MainThread
    public abstract void setPreviewTexture(SurfaceTexture surfaceTexture);

    public abstract void onSaveInstanceState(@NonNull Bundle outState);

    public abstract void setPreviewDisplay(SurfaceHolder holder);

    public abstract void setPreviewSize(PreviewSize previewSize);

    public abstract void setMeteringEnabledRestart(boolean mirror);

    public abstract boolean setFlashMode(FlashMode flashMode);

    public abstract boolean setFocusMode(FocusMode focusMode);

    public abstract void setJpegQuality(int orientation);

    public abstract void releasePreviewTexture(SurfaceTexture surfaceTexture);

    public abstract void releaseSurfaceHolder(SurfaceHolder holder);

    public abstract void setShutterSoundEnabled(boolean enabled);

    public abstract boolean isFlashModeSupported(FlashMode flashMode);

    public abstract boolean isFocusModeSupported(FocusMode focusMode);

    public abstract void setFaceDetectionEnabled(boolean locked);

    public abstract boolean isAutoFocusing();

    public abstract boolean hasCamera(int zoom);

    abstract void stopPreview();

    public abstract PreviewParams getPreviewParams();

    public abstract boolean isPreviewing();

    public abstract boolean isFlashSupported();

    public abstract boolean isOpened();

    public abstract boolean isFaceDetecting();

    public abstract boolean isClosing();

    public abstract boolean isZoomSupported();

    public abstract boolean isMirrored();

    public abstract boolean isTakingPicture();

    public abstract void stopFaceDetection();

    public abstract void startFaceDetection();

    public abstract void startPreview();

    public abstract void autoFocus();

    public abstract void takePicture();

    public abstract void switchCamera();

    public abstract void release();

    public abstract void onRestoreState(@NonNull Bundle outState);

    public abstract void restartIfPending();

    public abstract void applyPreviewSize(@NonNull PreviewSize size);

    /**
     * Every event method is an empty default, so a subclass overrides only what it needs; the
     * class is annotated for the main thread.
     */
    @MainThread
    public static abstract class CameraListener {
        protected void onCameraStart(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {

        }

        protected void onCameraStop(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {

        }

        protected void onPreviewStart(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {

        }

        protected void onPreviewStop(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {

        }

        protected void onPictureStart(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {

        }

        protected void onPictureSaved(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {

        }

        protected void onFocusStart(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {

        }

        /**
         *
         * @param camera camera
         * @param cameraInfo 当前相机信息
         */
        protected void onCameraClose(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {
        }

        protected void onError(@NonNull MTCamera camera, @NonNull CameraError error) {
        }

        protected void onFlashModeChanged(@NonNull FlashMode flashMode) {
        }

        protected void onFocusModeChanged(@NonNull FocusMode focusMode) {
        }

        protected void onPreviewAspectRatioChanged(@NonNull AspectRatio ratio) {
        }

        protected void onAspectRatioChanged(@NonNull AspectRatio ratio) {
        }

    }

    /**
     * All four state transitions are abstract, so an implementation must handle opened, preview
     * started, preview stopped and closed.
     */
    @MainThread
    public static abstract class CameraStateCallback {

        protected abstract void onOpened(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo);

        protected abstract void onPreviewStarted(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo);

        protected abstract void onPreviewStopped(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo);

        protected abstract void onClosed(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo);

    }

    /**
     * Both methods are empty defaults, one receiving a new zoom value and the other a new maximum
     * zoom.
     */
    public static abstract class ZoomCallback {

        protected void onZoomChanged(int zoom) {
        }

        protected void onMaxZoomChanged(int maxZoom) {
        }
    }

    /**
     * Only onPictureInfo is abstract; the ready, paused and resumed notifications default to doing
     * nothing.
     */
    @MainThread
    public static abstract class PreviewCallback {

        protected void onCameraReady(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {
        }

        protected void onCameraPaused(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {

        }

        protected void onCameraResumed(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo) {

        }

        /**
         *
         * @param camera camera 当前相机
         * @param cameraInfo 当前相机状态
         * @param pictureInfo 当前与拍照相关的拍摄状态信息
         */
        protected abstract void onPictureInfo(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo, @NonNull PictureInfo pictureInfo);

    }

    /**
     * onCaptureStart is marked for the main thread but onPictureData for a worker thread, so view
     * updates made from the picture bytes must be posted back to the main thread.
     */
    public static abstract class PictureCallback {

        @MainThread
        protected void onCaptureStart() {
        }

        @WorkerThread
        protected void onPictureData(@NonNull MTCamera camera, @NonNull CameraInfo cameraInfo, byte[] data) {

        }
    }

    /**
     * Single abstract hook called with no arguments.
     */
    public static abstract class ShutterCallback {

        protected abstract void onShutter();

    }


    public static abstract class TouchHandler {
        /**
         * Set through setLayout; hitTest and hitTestEvent dereference it, so setLayout must run
         * before either or they throw NullPointerException.
         */
        private MTCameraLayout layout;

        @RestrictTo(Scope.LIBRARY)
        public void setLayout(MTCameraLayout layout) {
            this.layout = layout;
        }

        /**
         * 测试指定点是否在处理手势的区域
         */
        protected boolean hitTest(float x, float y) {
            // Delegates to the layout's isInDisplayArea with raw coordinates; hitTestEvent below
            // does the same with an event's getX() and getY().
            return this.layout.isInDisplayArea(x, y);
        }

        protected boolean hitTestEvent(MotionEvent e) {
            return this.layout.isInDisplayArea(e.getX(), e.getY());
        }

        /**
         * From here on every hook is an empty default; the boolean ones return false unless a
         * subclass overrides them.
         */
        protected void onFocusPoint(PointF viewPoint, MotionEvent ev) {
        }

        protected boolean onDoubleTap(MotionEvent ev) {
            return false;
        }

        protected boolean onGestureStart(MTGestureDetector ev) {
            return false;
        }

        protected boolean onGestureEnd(MTGestureDetector ev) {
            return false;
        }

        protected void onGestureCancel(MTGestureDetector ev) {

        }

        protected boolean onFling(MotionEvent e1, MotionEvent e2) {
            return false;
        }

        protected boolean onFlingVertical(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }


        protected boolean onSingleTapUp(MotionEvent e) {
            return false;
        }


        protected boolean onRotate(MotionEvent e1,
                                   MotionEvent e2,
                                   float preAngle,
                                   float currentAngle) {
            return false;
        }

        protected boolean onTwoFingerFling(MotionEvent e1,
                                           MotionEvent e2,
                                           float velocityX,
                                           float velocityY) {
            return false;
        }

        protected boolean onTwoFingerScroll(MotionEvent e1,
                                            MotionEvent e2,
                                            float scrollX,
                                            float scrollY) {
            return false;
        }

        protected boolean onPinch(MotionEvent e1,
                                  MotionEvent e2,
                                  float preD,
                                  float currentD) {
            return false;
        }

        protected boolean onPinchScale(MotionEvent e1,
                                       MotionEvent e2,
                                       float preScale,
                                       float currentScale) {
            return false;
        }

        protected boolean onMultiTouch(MotionEvent e1, MotionEvent e2, MotionEvent preE2) {
            return false;
        }

        protected boolean onScroll(MotionEvent e1,
                                   MotionEvent e2,
                                   float distanceX,
                                   float distanceY) {
            return false;
        }

        protected boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }

        protected boolean onDown(MotionEvent e) {
            return false;
        }

        protected boolean onLongPress(MotionEvent e) {
            return false;
        }

        protected boolean onTouchEnd(MotionEvent e) {
            return false;
        }

        protected void onTouchMove(MotionEvent event) {

        }

        protected boolean onShowPress(MotionEvent e) {
            return false;
        }

        protected void onScrollFinished(MotionEvent e1, MotionEvent e2, boolean horizontal) {

        }

    }

    /**
     * Collects configuration for one camera in package-private fields that MTCameraImpl receives
     * through build(), which passes the builder itself.
     */
    public static class Builder {
        int configXml;
        CameraListener cameraListener;
        PreviewCallback previewCallback;
        PictureCallback pictureCallback;
        TouchHandler touchHandler;
        ZoomCallback zoomCallback;
        ProgramCallback programCallback;
        CameraStateCallback cameraStateCallback;
        ShutterCallback shutterCallback;
        MTGestureDetector gestureDetector;
        /**
         * Defaults: a base CameraStrategy, face detection off, touch focus, touch metering and
         * capture on; configXml starts at 0.
         */
        CameraStrategy strategy = new CameraStrategy();
        boolean faceDetectionEnabled = false;
        List<CameraComponent> components = new ArrayList<>();
        boolean touchFocusEnabled = true;
        boolean touchMeteringEnabled = true;
        CameraContainer host;
        boolean mirror;
        boolean previewEnabled;
        boolean captureEnabled = true;
        Class targetClass;
        int layoutId;

        /**
         * Wraps hostObject in a CameraContainer at once, because addComponent and createCamera
         * both ask host for its context.
         */
        public Builder(Object hostObject, Class targetClass, int layoutId) {
            host = new CameraContainer(hostObject);
            this.targetClass = targetClass;
            this.layoutId = layoutId;
        }

        public Builder setShutterCallback(ShutterCallback shutterCallback) {
            this.shutterCallback = shutterCallback;
            return this;
        }

        public Builder setTouchFocusEnabled(boolean touchFocusEnabled) {
            this.touchFocusEnabled = touchFocusEnabled;
            return this;
        }

        public Builder setLogDisabled(boolean disabled) {
            // Calls CameraLog.setEnabled immediately, at this call rather than in build(), and
            // stores nothing on the builder.
            CameraLog.setEnabled(!disabled);
            return this;
        }

        public Builder setTouchMeteringEnabled(boolean touchMeteringEnabled) {
            this.touchMeteringEnabled = touchMeteringEnabled;
            return this;
        }

        /**
         * Each call creates a new CameraImpl from the host's context and wraps it in a
         * StateCamera.
         */
        private StateCamera createCamera() {
            CameraImpl cameraImpl = new CameraImpl(host.getContext());
            return new StateCamera(cameraImpl);
        }

        @Deprecated
        public Builder setGestureDetector(MTGestureDetector gestureDetector) {
            this.gestureDetector = gestureDetector;
            return this;
        }

        public Builder setFaceDetectionEnabled(boolean faceDetectionEnabled) {
            this.faceDetectionEnabled = faceDetectionEnabled;
            return this;
        }

        public Builder setCameraStrategy(CameraStrategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public Builder addComponent(CameraComponent component) {
            // Null components and ones already present, judged by contains and so by the
            // component's equals, are ignored. Each accepted one receives the builder's components
            // list and the host context before being appended.
            if (component != null && !components.contains(component)) {
                component.setComponents(components);
                component.setContext(host.getContext());
                components.add(component);
            }
            return this;
        }

        public Builder setTouchHandler(TouchHandler touchHandler) {
            this.touchHandler = touchHandler;
            return this;
        }

        public Builder setCameraListener(@Nullable CameraListener cameraListener) {
            this.cameraListener = cameraListener;
            return this;
        }

        public Builder setPreviewCallback(@Nullable PreviewCallback previewCallback) {
            this.previewCallback = previewCallback;
            return this;
        }

        public Builder setPictureCallback(@Nullable PictureCallback pictureCallback) {
            this.pictureCallback = pictureCallback;
            return this;
        }

        public Builder setProgramCallback(ProgramCallback programCallback) {
            this.programCallback = programCallback;
            return this;
        }

        public Builder setConfigXml(@XmlRes int configXml) {
            this.configXml = configXml;
            return this;
        }

        public Builder setCameraStateCallback(CameraStateCallback cameraStateCallback) {
            this.cameraStateCallback = cameraStateCallback;
            return this;
        }

        public Builder setZoomCallback(ZoomCallback zoomCallback) {
            this.zoomCallback = zoomCallback;
            return this;
        }

        /**
         * Builds a fresh camera on every call; components get it only in the loop below, so a
         * component added after build() has no camera until build() runs again.
         */
        public MTCamera build() {
            StateCamera camera = createCamera();
            MTCameraImpl mtCamera = new MTCameraImpl(camera, this);
            for (CameraComponent component : components) {
                // setCamera comes last, after each component already holds the list and context
                // from addComponent.
                component.setCamera(mtCamera);
            }
            return mtCamera;
        }

        // Has no effect
        public Builder setAudioEnabled(boolean enabled) {
            return this;
        }
    }
}
