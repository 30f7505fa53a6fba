/*
 * Builds file-system paths for the camera app: fixed folders under shared external storage, the
 * public DCIM Camera folder and the app's Android/data folder, plus file names stamped with the
 * current time or a random UUID. Most paths are static strings fixed at class load; the video
 * cache folders are mutable statics that the static initializer may reroute once the application
 * context yields a cache path. Some getters only compose a path while others create the folder
 * first through FileUtils.createDir or mkdirs, and several fall back to a hard-coded Android/data
 * path when the Context API returns null.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;

import com.elrovio.camera.param.SkinBeautyUtil;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.app.ResourceUtils;
import com.drarerix.came.util.common.HashUtils;
import com.renvozo.library.log.FileUtils;
import com.renvozo.library.util.Debug.Debug;
import com.drarerix.came.util.DateUtils;
import com.drarerix.came.util.StorageUtil;

import java.io.File;
import java.util.UUID;

public class AppPaths {

    private static final String APP_DIR_NAME = "BeautyPlus";

    /**
     * Same DCIM Camera folder as DCIM_CAMERA_PATH, but with a trailing slash so file names can be
     * appended directly.
     */
    public static final String DCIM_CAMERA_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera/";
    public static final String DCIM_CAMERA_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera";
    private static final String EXTERNAL_APP_DIR = Environment.getExternalStorageDirectory()
            + "/Android/data/com.drarerix.cameraselfie.sweetface.beauty.plus";

    /**
     * Shared-storage root named by APP_DIR_NAME; the capture, video cache, camera cache and AR
     * folders all hang off it.
     */
    private static final String EXTERNAL_APP_ROOT = Environment.getExternalStorageDirectory() + "/" + APP_DIR_NAME;

    /**
     * Dot-prefixed capture folder; createCaptureFilePath creates it on demand.
     */
    public static final String CAPTURE_DIR = EXTERNAL_APP_ROOT + "/.capture";

    // 本地视频缓存地址
    private static String videoCacheDir = EXTERNAL_APP_ROOT + "/videocache";

    // 本地视频素材地址
    private static String videoSucaiDir = EXTERNAL_APP_DIR + "/videosucai";

    // 本地合成视频完成文件存放地址
    private static String videosCacheDir = videoCacheDir + File.separator + "videosCache";

    // 分镜头缓存地址
    private static String adapterDir = videoCacheDir + File.separator + ".adpater";

    // 拼图缓存地址
    private static String puzzleDir = videoCacheDir + File.separator + ".puzzle";

    //广告缓存
    public static final String ADVERT_CACHE_DIR = EXTERNAL_APP_DIR + "/.AdvertCache";
    //启动广告
    public static final String STARTUP_ADVERT_DIR = ADVERT_CACHE_DIR + "/.StartupAdvert";
    //分享广告
    public static final String SHARE_ADVERT_DIR = ADVERT_CACHE_DIR + "/.ShareAdvert";
    //相机缓存
    public static final String CAMERA_CACHE_DIR = EXTERNAL_APP_ROOT + "/CameraCache";

    public static final String EXTERNAL_FILES_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.drarerix.cameraselfie.sweetface.beauty.plus/files";


    static {

        // Runs once at class load, after the fields above are set. If getApplication gives null,
        // getExternalCacheDirPath returns null, the empty check fails and the defaults stay; any
        // exception also keeps the defaults.
        try {
            String cachePath = getExternalCacheDirPath(BaseApplication.getApplication());
            if (!TextUtils.isEmpty(cachePath)) {
                // Reroutes the video cache to the dot-prefixed .videocache under the app root,
                // with .myvideos and .adpater inside it, and the material folder under the cache
                // path; puzzleDir is not reassigned and keeps the path built from the default
                // videoCacheDir.
                videoCacheDir = EXTERNAL_APP_ROOT + File.separator + ".videocache";
                videosCacheDir = videoCacheDir + File.separator + ".myvideos";
                adapterDir = videoCacheDir + File.separator + ".adpater";
                videoSucaiDir = cachePath + File.separator + "videosucai";
            }
        } catch (Exception e) {
            // 保留默认路径
        }
    }

    /**
     * Prefers the external cache folder and falls back to the internal one, so the result is null
     * only when the context is null.
     */
    public static String getExternalCacheDirPath(Context context) {
        if (context == null) {
            return null;
        }

        File cacheFile = context.getExternalCacheDir();
        if (cacheFile != null) {
            return cacheFile.getAbsolutePath();
        } else {
            return context.getCacheDir().getAbsolutePath();
        }
    }

    /**
     * Same lookup without the internal fallback: null whenever the external cache folder is
     * unavailable; it returns getPath rather than getAbsolutePath.
     */
    public static String getExternalCacheDirOrNull(Context context) {
        if (context == null) {
            return null;
        }

        File cacheFile = context.getExternalCacheDir();
        if (cacheFile != null) {
            return cacheFile.getPath();
        } else {
            return null;
        }
    }


    /***********************************AR动态贴纸相关路径***************************************************/

    public static final String AR_BUSINESS_DIR = EXTERNAL_APP_ROOT + "/.ar_business";
    public static final String AR_POPWINDOW_DIR = AR_BUSINESS_DIR + "/ar_popwindow";
    public static final String AR_SERIAL_DIR = AR_BUSINESS_DIR + "/ar_serial";

    private static final String JPG_SUFFIX = ".jpg";

    public static String getCacheDirPath() {
        return CAMERA_CACHE_DIR;
    }

    /**
     * Creates the serial folder on every call; a null from FileUtils.createDir becomes null here,
     * and getPushDirPath passes that null on.
     */
    public static String getArSerialDirPath() {
        File dir = FileUtils.createDir(AR_SERIAL_DIR);
        if (dir == null) {
            return null;
        }
        return dir.getAbsolutePath();
    }

    /**
     * Composes a child path without creating it; for position 3 this gives
     * .../ar_popwindow3/pop_3.
     */
    public static String getPopDirPath(int position) {
        final String ar = getArDirPath(position);
        if (ar == null) {
            return null;
        }
        return ar + "/pop_" + position;
    }

    public static String getImageDirPath(int position) {
        final String ar = getArDirPath(position);
        if (ar == null) {
            return null;
        }
        return ar + "/image_" + position;
    }

    /**
     * The position is appended straight onto the folder name with no separator, so position 3
     * creates .../.ar_business/ar_popwindow3; each per-position getter calls this and so creates
     * that folder as a side effect.
     */
    public static String getArDirPath(int position) {
        final File dir = FileUtils.createDir(AR_POPWINDOW_DIR + "" + position);
        if (dir == null) {
            return null;
        }
        return dir.getAbsolutePath();
    }

    public static String getPushDirPath(int position) {

        final String ar = getArSerialDirPath();
        if (ar == null) {
            return null;
        }
        return ar + "/push_" + position;
    }

    /**
     * Uses HashUtils.hash of the name as the file name inside the position folder, and returns
     * null if that folder could not be made.
     */
    public static String getFileInDirPath(int position, String name) {
        final String dir = getArDirPath(position);
        if (dir == null) {
            return null;
        }
        return dir + "/" + HashUtils.hash(name);
    }

    /***********************************AR动态贴纸相关路径结束***************************************************/

    /**
     * 美化图片保存路径
     */
    public static String getSaveImagePath() {
        // Each image getter joins the timestamped base name with its own suffix; the DCIM folder
        // is not created here.
        return DCIM_CAMERA_DIR + createBeautyFileBaseName() + "_save" + JPG_SUFFIX;
    }

    /**
     * 原始图片保存路径
     */
    public static String getOrgImagePath() {
        return DCIM_CAMERA_DIR + createBeautyFileBaseName() + "_org" + JPG_SUFFIX;
    }

    /**
     * 保存gif路径
     */
    public static String getOrgGifPath(Context ctx) {
        // ctx is unused; the path depends only on the clock.
        return DCIM_CAMERA_DIR + createBeautyFileBaseName() + "_org.gif";
    }

    /**
     * 美化图片保存路径
     */
    public static String getFastImagePath() {
        return DCIM_CAMERA_DIR + createBeautyFileBaseName() + "_fast" + JPG_SUFFIX;
    }

    /**
     * Creates the backup folder first; the mkdirs result is not checked.
     */
    public static String getBackupImagePath() {
        File dir = new File(StorageUtil.BACKUP_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return StorageUtil.BACKUP_DIR + "/" + createBeautyFileBaseName() + "_backup" + JPG_SUFFIX;
    }

    /**
     * 图片文件名
     */
    public static String createBeautyFileBaseName() {
        // Base name shared by every image getter; two calls whose timestamps format to the same
        // text produce the same name.
        return "BeautyPlus_" + DateUtils.formatFileTimestamp(System.currentTimeMillis());
    }

    /**
     * 美肤缓存等文件
     */
    public static String getBeautyDirPathSimple() {
        // CACHE_DIR ends with a slash and getBeautyDirPath adds one, so this yields
        // .../BeautyPlus/.cache/.beauty/simple.jpg; neither method creates the folder.
        return getBeautyDirPath() + "simple.jpg";
    }

    public static String getBeautyDirPath() {
        return CACHE_DIR + ".beauty/";
    }

    public static String getCameraBeautyDirPath() {
        return CACHE_DIR + ".camerabeauty";
    }

    /**
     * 美肤缓存等文件路径
     */
    public static String getCameraBeautyCacheDir() {
        // Creates .cache/.camerabeauty and returns it with a trailing slash so callers can append
        // names.
        String path = getCameraBeautyDirPath();
        FileUtils.createDir(path);

        return path + "/";
    }

    /**
     * 滤镜临时缓存
     */
    public static String getFilterTmpDir() {
        String path = getCameraBeautyCacheDir() + FILTER_TMP_SUFFIX;
        FileUtils.createDir(path);

        return path + "/";
    }

    /**
     * 滤镜临时子目录
     */
    public static String getFilterTmpSubDir(String subDir) {
        // Each level calls the one above, so a sub folder request creates the whole chain
        // .../.camerabeauty/.FilterTmp/subDir/.
        String path = getFilterTmpDir() + subDir;
        FileUtils.createDir(path);

        return path + "/";
    }

    //缓存
    public static final String CACHE_DIR = Environment.getExternalStorageDirectory().getPath() + "/" + APP_DIR_NAME + "/.cache/";

    //滤镜
    private static final String FILTER_TMP_SUFFIX = ".FilterTmp";

    /**
     * Only builds the File object; the folder is not created and the path is fixed rather than
     * looked up through a Context.
     */
    public static File getUilImageCacheDir() {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.drarerix.cameraselfie.sweetface.beauty.plus/cache"
                + File.separator + "uil-images");
    }

    public static final String EMPTY = "";

    /**
     * VIDEO_PREFIX, then the formatted timestamp, then .mp4.
     */
    public static String createVideoFileName() {
        return VIDEO_PREFIX + DateUtils.formatFileTimestamp(System.currentTimeMillis()) + ".mp4";
    }

    public static final String VIDEO_PREFIX = "BeautyPlus_video_";

    /**
     * 视频保存路径
     */
    public static String getVideoSavePath() {
        // Creates the DCIM Camera folder before composing the file name.
        String dir = AppPaths.DCIM_CAMERA_DIR;
        FileUtils.createDir(dir);
        return dir + createVideoFileName();
    }

    /**
     * 获取视频封面
     */
    public static String getVideoCoverPath() {
        // The cover lives in the merged-video folder from getVideoCacheDir, which is created as a
        // side effect; the fixed name means every call returns the same file.
        String videoCoverPath = getVideoCacheDir() + File.separator + "Video_Cover.jpg";
        Debug.b("", "TempVideoCoverPath = " + videoCoverPath);
        return videoCoverPath;
    }

    /**
     * 本地视频处理临时文件存放地址
     */
    public static String getVideoCacheDirPath(Context ctx) {
        // A null context gives EMPTY; otherwise the app's external files sub folder videoCache is
        // used, falling back to a fixed makeup_material path when getExternalFilesDir returns
        // null.
        if (ctx == null) {
            return EMPTY;
        }
        final File cacheDirFile = ctx.getExternalFilesDir("videoCache");
        if (cacheDirFile == null) {
            return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.drarerix.cameraselfie.sweetface.beauty.plus/makeup_material").getPath();
        }
        return cacheDirFile.getPath();
    }

    public static String getDefaultVideoCacheDirPath() {
        return getVideoCacheDirPath(BaseApplication.getApplication());
    }

    public static String getAvatarPath(Context ctx) {
        if (ctx == null) {
            return EMPTY;
        }
        // Same pattern as the video cache path, with the fixed file name avatar.jpg appended in
        // both branches.
        final File cacheDirFile = ctx.getExternalFilesDir("avatar_cache");
        if (cacheDirFile == null) {
            return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.drarerix.cameraselfie.sweetface.beauty.plus/avatar_cache").getPath() + "/avatar.jpg";
        }
        return cacheDirFile.getPath() + "/avatar.jpg";
    }

    /**
     * 本地合成视频存放目录
     */
    public static String getVideoCacheDir() {
        // Distinct from getVideoCacheDirPath: this uses videosCacheDir, which the static
        // initializer may have rerouted, and creates it if absent.
        File file = new File(videosCacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return videosCacheDir;
    }

    /**
     * 本地视频合成输出文件地址
     */
    public static String getOutputVideoPath() {
        // The output file sits in the videoCache files folder, which is not created here.
        return getVideoCacheDirPath(BaseApplication.getApplication()) + File.separator + "output.mp4";
    }

    public static String getAdapterDirPath() {
        File file = new File(adapterDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return adapterDir;
    }

    /**
     * Unlike getAdapterDirPath, the puzzle folder is not created here.
     */
    public static String getPuzzleDirPath() {
        return puzzleDir;
    }

    public static String createTempName() {
        // Millisecond time only, with no folder and no extension.
        return "temp_" + System.currentTimeMillis() + "";
    }

    public static String createCaptureFilePath() {
        FileUtils.createDir(AppPaths.CAPTURE_DIR);
        // The capture folder is created first; the random UUID name has no extension.
        return AppPaths.CAPTURE_DIR + "/" + UUID.randomUUID().toString();
    }

    public static String getOrgPictureDirPath(Context ctx) {
        if (ctx == null) {
            return EMPTY;
        }
        // The sub folder is named with the literal text DIRECTORY_PICTURES; when it is unavailable
        // the fixed upload_image folder is used, and either way the file gets the timestamped base
        // name plus _org.jpg.
        final File cacheDirFile = ctx.getExternalFilesDir("DIRECTORY_PICTURES");
        String orgPath;
        if (cacheDirFile == null) {
            orgPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.drarerix.cameraselfie.sweetface.beauty.plus/upload_image").getPath();
        } else {
            orgPath = cacheDirFile.getPath();

        }

        return orgPath + "/" + createBeautyFileBaseName() + "_org.jpg";
    }

    /**
     * 获取底片文件原始文件名
     */
    public static String getPictureDirPath() {
        return getOrgPictureDirPath(BaseApplication.getApplication());
    }


    // 食物滤镜文件目录
    public static String getFoodFilterDirPath(Context ctx) {
        // ctx only guards against null; the returned path is fixed.
        if (ctx == null) {
            return "";
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.drarerix.cameraselfie.sweetface.beauty.plus/food_filter" + "/" + "food_material";
    }

    public static String getExternalFilesDirPath(Context ctx) {
        // ctx must be non-null here and in getCameraMakeupDirPath, since both call it directly.
        final File file = ctx.getExternalFilesDir(null);
        File result;
        if (file == null) {
            result = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.drarerix.cameraselfie.sweetface.beauty.plus/files");
        } else {
            result = file;
        }
        return result.getAbsolutePath();
    }

    /**
     * 美妆素材文件目录
     */
    public static String getCameraMakeupDirPath(Context ctx) {
        final File file = ctx.getExternalFilesDir("camera_makeup");
        File result;
        if (file == null) {
            result = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.drarerix.cameraselfie.sweetface.beauty.plus/camera_makeup");
        } else {
            result = file;
        }
        return result.getAbsolutePath();
    }

    /**
     * 根据参数生成文件名
     */
    public static StringBuilder buildParamFileName(SkinBeautyUtil.SkinBeautyConfig cacheParam) {
        // Joins softness, the enabled flag as 1 or 0, level and intensity with underscores; a null
        // config returns an empty builder.
        StringBuilder filterName = new StringBuilder("");
        if (cacheParam == null) {
            return filterName;
        }
        filterName.append(cacheParam.getSoftness())
                .append("_")
                .append(cacheParam.isEnabled() ? "1" : "0")
                .append("_")
                .append(cacheParam.getLevel())
                .append("_")
                .append(cacheParam.getIntensity());
        return filterName;
    }

    /**
     * 传入int类型的资源id转换成uri
     */
    public static String getDrawableUri(@DrawableRes int res) {
        Resources resources = ResourceUtils.getResources2();
        String uri = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                resources.getResourcePackageName(res) + '/' +
                resources.getResourceTypeName(res) + '/' +
                resources.getResourceEntryName(res);
        return uri;
    }
}
