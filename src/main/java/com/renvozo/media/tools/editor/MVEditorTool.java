/*
 * Static helpers that open a video, read a frame, its duration or its properties, and scale a
 * frame to a target size. getFirstFrameAt, getVideoDuration and extractVideoInfo share one
 * pattern: get a VideoEditor from VideoEditorFactory, call openFile, query it, then close it and
 * call onRelease in a finally block. getFrameThumb uses the platform MediaMetadataRetriever under
 * a shared static lock instead. It hands the raw frame to scaleBitmap, which gets its factor from
 * computeScale. Failures these helpers catch are logged and reported through a null or -1 result
 * rather than thrown.
 */
package com.renvozo.media.tools.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.renvozo.media.tools.utils.debug.Logger;

import java.io.File;

/**
 * 视频帧、时长及属性信息相关的工具方法
 */
public class MVEditorTool {
    private static final String logTag = "MVEditorTool";
    /**
     * Static monitor held by getFrameThumb, so only one MediaMetadataRetriever in this class
     * extracts a frame at a time across all threads.
     */
    private static final Object frameLock = new Object();

    /**
     * 从指定的视频文件中获取其中轨道的第一帧画面
     *
     * @param context   application context
     * @param videoPath 指定的视频文件
     * @return 第一帧图像
     */
    public static Bitmap getFirstFrame(Context context, String videoPath) {
        Logger.debug("[MVEditorTool]getFirstFrame:");
        // Delegates with position 0.0f. All opening, reading and cleanup happens in
        // getFirstFrameAt.
        return getFirstFrameAt(context, videoPath, 0.0f);
    }

    /**
     * Returns the frame at pos from a newly created editor, or null when the file does not open or
     * anything it catches is thrown; pos goes to VideoEditor.getFrameAtTime unchanged.
     */
    public static Bitmap getFirstFrameAt(Context context, String videoPath, float pos) {
        Logger.debug("[MVEditorTool]getFirstFrame:" + videoPath + " seekPos:" + pos);
        VideoEditor intVideoPlayer = null;
        Bitmap bitmap = null;
        try {
            intVideoPlayer = VideoEditorFactory.create(context);
            boolean status = intVideoPlayer.openFile(videoPath);
            Logger.debug("[MVEditorTool]state:" + status);
            // A failed open leaves bitmap null, and that null is what the caller receives.
            if (status) {

                bitmap = intVideoPlayer.getFrameAtTime(pos);
            }

        } catch (Exception e) {
            Logger.error("[MVEditorTool]" + e.getMessage());
        } finally {
            // Cleanup runs whether or not a frame was read: close releases native state only if
            // the file was opened, and onRelease follows it. Errors here are logged, so they
            // cannot replace the result.
            if (intVideoPlayer != null) {
                try {
                    intVideoPlayer.close();
                    intVideoPlayer.onRelease();
                } catch (Exception e) {
                    Logger.error("[MVEditorTool]" + e.getMessage());
                }
            }
        }
        Logger.debug("[MVEditorTool]frame:" + bitmap);
        return bitmap;
    }

    /**
     * 获取指定视频文件的时长(毫秒)
     *
     * @param context   application context
     * @param videoPath 指定的视频文件
     * @return 若成功，返回视频文件的时长； 若失败，返回 -1.
     */
    public static long getVideoDuration(Context context, String videoPath) {
        VideoEditor intVideoPlayer = null;
        // -1 is the failure value the Javadoc promises. It survives only if openFile fails or an
        // exception is caught before the assignment below.
        long duration = -1;
        try {
            Logger.debug("[MVEditorTool]getVideoDuration path:" + videoPath);
            // Unlike the other helpers, this uses createDefault and passes the application context
            // rather than the context it was given.
            intVideoPlayer = VideoEditorFactory.createDefault(context.getApplicationContext());
            boolean status = intVideoPlayer.openFile(videoPath);
            if (status) {
                // The editor's duration is multiplied by 1000 to give milliseconds, so 12.5
                // becomes 12500, and the cast drops any fraction. If the editor's own duration
                // lookup failed, it reports 0, so 0 rather than -1 comes back.
                duration = (long) (intVideoPlayer.getDuration() * 1000);//返回毫秒
                Logger.debug("[MVEditorTool]duration:" + duration);
            }
        } catch (Exception e) {
            Logger.error("[MVEditorTool]" + e.getMessage());
        } finally {
            if (intVideoPlayer != null) {
                try {
                    intVideoPlayer.close();
                    intVideoPlayer.onRelease();
                } catch (Exception e) {
                    Logger.error("[MVEditorTool]" + e.getMessage());
                }
            }
        }
        return duration;
    }

    /**
     * 获取视频帧缓存
     *
     * @param videoPath 需要提取的视频地址
     * @param timeAt    提取位置，单位毫秒
     * @param dstWidth  缩放的目标宽度
     * @param dstHeight 缩放的目标高度
     * @param hasCrop   是否需要裁剪
     */
    public static Bitmap getFrameThumb(String videoPath, long timeAt, float dstWidth, float dstHeight, boolean hasCrop) {
        Logger.debug("[MVEditorTool]getFrameThumbAtPos:" + videoPath + " timeAt:" + timeAt + " dstWidth:" + dstWidth + " dstHeight:" + dstHeight);
        Bitmap frame = null;
        // An empty path or a missing file returns null before the lock is taken, so invalid
        // requests never wait on other threads.
        if (!isVideoPathValid(videoPath)) {
            Logger.error("[MVEditorTool]getBitmapFrameAtTimeFromVideo videoPath is null or file not exist!");
            return frame;
        }

        // MediaMetadataRetriever takes microseconds, so the millisecond input is multiplied by
        // 1000: 1500 ms becomes 1500000.
        long pos = timeAt * 1000;
        synchronized (frameLock) {
            Logger.debug("[MVEditorTool]getFrameThumbAtPos Get sGetFrameThumbLockObject lock");
            // A new retriever is made for each call, and it is created and released inside the
            // lock.
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(videoPath);
                // OPTION_CLOSEST_SYNC returns the sync frame nearest pos, so the image may come
                // from slightly before or after the requested time.
                Bitmap temp = mediaMetadataRetriever.getFrameAtTime(pos, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);//pos单位为微秒
                Logger.debug("[MVEditorTool]getFrameThumbAtPos temp:" + temp);
                // Passing true makes scaleBitmap recycle temp after scaling, so only the scaled
                // copy leaves this method; a null temp gives a null frame.
                frame = scaleBitmap(temp, dstWidth, dstHeight, hasCrop, true);
            } catch (Exception e) {
                Logger.error("[MVEditorTool]" + "  Exception   " + e.getMessage());
            } catch (NoClassDefFoundError e) {
                Logger.error("[MVEditorTool]" + "  NoClassDefFoundError   " + e.getMessage());
            } finally {
                // release runs even after an error, so the retriever's native resources are freed
                // before the lock is let go.
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    Logger.error("[MVEditorTool]" + e.getMessage());
                }
            }
        }

        Logger.debug("[MVEditorTool]getFrameThumbAtPos result bitmap:" + frame);
        return frame;

    }


    private static boolean isVideoPathValid(String videoPath) {
        Logger.debug("[MVEditorTool]checkVideoPathValid:" + videoPath);
        // True only when the path is non-empty and names something that exists. Only existence is
        // checked, so a directory path also passes.
        return !(TextUtils.isEmpty(videoPath) || !new File(videoPath).exists());
    }

    /**
     * 获取视频文件的属性信息
     *
     * @param context   application context
     * @param videoPath 指定的视频文件
     * @return 若打开失败，返回 null 对象。
     */
    public static VideoInfo extractVideoInfo(Context context, String videoPath) {
        Logger.debug("[MVEditorTool]extractVideoPropertyInfo:" + videoPath);
        VideoEditor intVideoPlayer = null;
        // Stays null unless openFile succeeds. If a getter throws after this object is created,
        // the partly filled object is still returned.
        VideoInfo info = null;
        try {
            intVideoPlayer = VideoEditorFactory.create(context);
            boolean isOpen = intVideoPlayer.openFile(videoPath);
            Logger.debug("[MVEditorTool]extractVideoPropertyInfo isOpen:" + isOpen);
            if (isOpen) {
                info = new VideoInfo();
                info.setFrameRate(intVideoPlayer.getFrameRate());
                // The double duration, long bitrate and long frame count are narrowed to float, so
                // values beyond float precision are rounded.
                info.setDuration((float) intVideoPlayer.getDuration());
                info.setBitrate((float) intVideoPlayer.getBitrate());
                info.setFrameCount((float) intVideoPlayer.getFrameCount());
                info.setShowWidth(intVideoPlayer.getShowWidth());
                info.setShowHeight(intVideoPlayer.getShowHeight());
                info.setRotation(intVideoPlayer.getVideoRotation());
                info.setStartTime(intVideoPlayer.getVideoStartTime());
                info.setVideoHeight(intVideoPlayer.getVideoHeight());
                info.setVideoWidth(intVideoPlayer.getVideoWidth());
            }
        } catch (Exception e) {
            Logger.error("[MVEditorTool]" + e.getMessage());
        } finally {
            if (intVideoPlayer != null) {
                try {
                    intVideoPlayer.close();
                    intVideoPlayer.onRelease();
                } catch (Exception e) {
                    Logger.error("[MVEditorTool]" + e.getMessage());
                }
            }
        }
        return info;


    }

    /**
     * Plain holder filled by extractVideoInfo. It does no checks or unit conversion, so duration
     * keeps the editor's unit rather than the milliseconds of getVideoDuration.
     */
    public static class VideoInfo {
        private float frameRate;
        private float duration;
        private float bitrate;
        private float frameCount;
        private int videoHeight;
        private int videoWidth;
        private int showWidth;

        public void setVideoHeight(int videoHeight) {
            this.videoHeight = videoHeight;
        }

        public void setShowHeight(int showHeight) {
            this.showHeight = showHeight;
        }

        private int showHeight;
        private int rotation;
        private long startTime;

        public float getFrameRate() {
            return frameRate;
        }

        public int getVideoHeight() {
            return videoHeight;
        }

        public void setVideoWidth(int videoWidth) {
            this.videoWidth = videoWidth;
        }

        public int getShowWidth() {
            return showWidth;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getRotation() {
            return rotation;
        }

        public float getFrameCount() {
            return frameCount;
        }

        public int getVideoWidth() {
            return videoWidth;
        }

        public float getBitrate() {
            return bitrate;
        }

        public float getDuration() {
            return duration;
        }

        public void setFrameRate(float frameRate) {
            this.frameRate = frameRate;
        }

        public void setFrameCount(float frameCount) {
            this.frameCount = frameCount;
        }

        public void setBitrate(float bitrate) {
            this.bitrate = bitrate;
        }

        public void setDuration(float duration) {
            this.duration = duration;
        }

        public void setShowWidth(int showWidth) {
            this.showWidth = showWidth;
        }

        public void setRotation(int rotation) {
            this.rotation = rotation;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public int getShowHeight() {
            return showHeight;
        }
    }


    /**
     * 缩放bitmap，缩放比例为1时返回原图的拷贝。
     * <p/>
     *
     * @param bitmap                  需要缩放的bitmap
     * @param dstWidth                缩放后的宽
     * @param dstHeight               缩放后的高
     * @param crop                    是否需要裁剪
     * @param isRecycleOriginWhenDone 是否在操作完成后对传入的bitmap进行回收
     * @return 返回处理后的bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float dstWidth, float dstHeight, boolean crop, boolean isRecycleOriginWhenDone) {
        // A null or already recycled source returns null at once, and in that case nothing is
        // recycled.
        if (bitmap == null || bitmap.isRecycled()) return null;

        Bitmap output = null;

        float contextWidth = bitmap.getWidth();
        float contextHeight = bitmap.getHeight();

        try {
            // computeScale returns one factor used for both axes, so the aspect ratio is kept.
            float scale = computeScale(dstWidth, dstHeight, contextWidth, contextHeight, crop);
            // A factor of exactly 1 still returns a new mutable ARGB_8888 copy, so recycling the
            // source below does not affect the result.
            if (scale == 1) {
                output = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            } else {
                // ceil rounds each side up. For example, a 1920x1080 frame with a 480x480 target
                // and no crop gives scale 0.25 and a 480x270 output.
                int w = (int) Math.ceil(contextWidth * scale);
                int h = (int) Math.ceil(contextHeight * scale);
                output = Bitmap.createScaledBitmap(bitmap, w, h, true);
            }
        } catch (OutOfMemoryError e) {
            Logger.error("[MVEditorTool]" + e.getMessage());
        }

        // The source is recycled whether or not scaling succeeded, so callers that pass true must
        // not use it afterwards.
        if (isRecycleOriginWhenDone && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return output;
    }

    /**
     * The cross products compare aspect ratios without dividing: contextWidth*createdHeight >
     * createdWidth*contextHeight means the source is wider than the target. With crop, the factor
     * of the relatively shorter side is used, so the result covers the target and overflows on one
     * axis. Without crop, the other factor is used, so the result fits inside. For a 1920x1080
     * source and a 480x480 target, crop gives 480/1080 and no crop gives 480/1920 = 0.25. Nothing
     * in this class trims the overflow.
     */
    public static float computeScale(float createdWidth, float createdHeight, float contextWidth, float contextHeight, boolean crop) {
        // 缩放系数，用于缩放
        float scale;
        if (crop) {
            if (contextWidth * createdHeight > createdWidth * contextHeight) {
                scale = createdHeight / contextHeight;
            } else {
                scale = createdWidth / contextWidth;
            }
        } else {
            if (contextWidth * createdHeight > createdWidth * contextHeight) {
                scale = createdWidth / contextWidth;
            } else {
                scale = createdHeight / contextHeight;
            }
        }
        return scale;
    }

}
