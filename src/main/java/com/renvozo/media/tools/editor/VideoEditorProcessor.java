/*
 * Builds and runs a one-shot video cut. The nested builder collects the paths, a time range in
 * milliseconds, the output size and the bitrate. It picks a hardware or default editor from
 * VideoEditorFactory, opens the input and fills a VideoSetParm, taking defaults from the opened
 * source. The resulting processor holds that editor and parameter set, and cut() runs the editor
 * once, then closes and releases it. A built processor can therefore cut only once, and build()
 * returns null when the editor cannot open the input.
 */
package com.renvozo.media.tools.editor;

import android.content.Context;

import com.renvozo.media.tools.utils.debug.Logger;

/**
 *视频裁剪
 *
 */
public class VideoEditorProcessor {
    private static final String TAG = "VideoEditorProcessor";
    
    private VideoSetParm encodeParams; //VideoImporter 配置参数
    /**
     * Owned by this processor: cut() closes, releases and nulls it, so getEditor() returns null
     * after a cut.
     */
    private VideoEditor editor;

    public VideoEditorProcessor(VideoEditor editor,
                                VideoSetParm encodeParams) {
        this.encodeParams = encodeParams;
        this.editor = editor;
    }

    public VideoEditor getEditor() {
        return editor;
    }

    /**
     * 启动裁剪功能
     *
     * @return true 裁剪成功
     */
    public boolean cut() {
        // Stays false when cutVideo throws, so any exception during the cut is reported as a
        // failed cut instead of propagating.
        boolean isCutSuccess = false;
        try {
            isCutSuccess = editor.cutVideo(encodeParams);
        } catch (Exception e) {
            Logger.error("[VideoEditorProcessor]" + e.getMessage());
        }
        finally {
            // Cleanup runs whether the cut succeeded, failed or threw. Afterwards the editor is
            // null, so a second cut() call throws a NullPointerException inside the try, which is
            // caught and logged, and the call returns false.
            if (editor != null) {
                try {
                    // If close() throws, onRelease() and the null assignment are skipped and the
                    // error is only logged, so the cut result is still returned.
                    editor.close();
                    editor.onRelease();
                    editor = null;
                } catch (Exception e) {
                    Logger.error("[VideoEditorProcessor]" + e.getMessage());
                }
            }
        }
        Logger.debug("[VideoEditorProcessor]isCutSuccess:" + isCutSuccess);
        return isCutSuccess;
    }

    /**
     * Unset fields keep Java defaults: zero size and bitrate are replaced with source values in
     * build(), and a zero end time means the source's duration.
     */
    public static class VideoEditorProcessorBuilder {
        private Context context;
        private VideoEditor editor;
        private VideoEditor.VideoStateListener progressListener;

        private String inputPath;
        private String outputPath;
        private long inputStartTimeMs;
        private long inputEndTimeMs;
        private long outputBitrate;
        private int outputWidth, outputHeight;
        private boolean hardwareDecode;


        public VideoEditorProcessorBuilder(Context context) {
            this.context = context;
        }
        public VideoEditorProcessorBuilder setInputPath(String inputFile){
            this.inputPath = inputFile;
            return this;
        }
        public VideoEditorProcessorBuilder setOutputPath(String outputPath){
            this.outputPath = outputPath;
            return this;
        }
        public VideoEditorProcessorBuilder setInputStartTimeMs(long startTimeMs){
            this.inputStartTimeMs = startTimeMs;
            return this;
        }
        public VideoEditorProcessorBuilder setInputEndTimeMs(long endTimeMs){
            this.inputEndTimeMs = endTimeMs;
            return this;
        }

        public VideoEditorProcessorBuilder setOutputBitrate(long outputBitrate){
            this.outputBitrate = outputBitrate;
            return this;
        }
        /**
         * 是否启用硬件解码
         */
        public VideoEditorProcessorBuilder setHardwareDecode(boolean hardwareDecode) {
            this.hardwareDecode = hardwareDecode;
            return this;
        }

        public VideoEditorProcessorBuilder setOutputWidth(int outputWidth) {
            this.outputWidth = outputWidth;
            return this;
        }

        public VideoEditorProcessorBuilder setProgressListener(VideoEditor.VideoStateListener progressListener) {
            this.progressListener = progressListener;
            return this;
        }

        public VideoEditorProcessorBuilder setOutputHeight(int outputHeight) {
            this.outputHeight = outputHeight;
            return this;
        }

        /**
         * Each call creates and opens a new editor and overwrites the editor field, so every
         * processor built from one builder gets its own editor.
         */
        public VideoEditorProcessor build(){
              /*选择解码方式*/
            if(hardwareDecode){
                editor = VideoEditorFactory.createHardware(context);
            }else{
                editor = VideoEditorFactory.create(context);
            }

            Logger.debug("[VideoEditorProcessor]inputPath:"+inputPath);
            //使用VideoEditor打开输入文件 获取视频信息
            if(! editor.openFile(inputPath)){
                try {
                    editor.close();
                    editor.onRelease();
                } catch (Exception e) {
                    Logger.error("[VideoEditorProcessor]" + e.getMessage());
                }
                return null;
            }

            //VideoImporter 参数配置
            VideoSetParm encodeParms = new VideoSetParm();

            Logger.debug("[VideoEditorProcessor]mInputStartTimeMs:"+inputStartTimeMs);
            Logger.debug("[VideoEditorProcessor]mInputEndTimeMs:"+inputEndTimeMs);
            Logger.debug("[VideoEditorProcessor]mOutputShowWidth:"+outputWidth);
            Logger.debug("[VideoEditorProcessor]mOutputShowHeight:"+outputHeight);

            //========================================================================
            double inputStartTimeSec = ((float)this.inputStartTimeMs)/1000;
            // Both bounds go from milliseconds to seconds, e.g. 1500 ms becomes 1.5.
            double inputEndTimeSec = ((float)this.inputEndTimeMs)/1000;
            // A negative start is clamped to 0. The clip region below is anchored at 0,0 and uses
            // the requested size when it is positive, otherwise the source's displayed size.
            if(inputStartTimeSec < 0){
                Logger.debug("[VideoEditorProcessor]mInputStartTimeMs  is less than zero, set to zero");
                inputStartTimeSec = 0;
            }
            // An end of zero or less, including the unset default, is replaced by getDuration();
            // e.g. a start of 2000 ms with no end gives the range 2.0 to the full duration.
            if(inputEndTimeSec <= 0){
                inputEndTimeSec = editor.getDuration();
                Logger.debug("[VideoEditorProcessor]inputEndTimeSec  is less than zero, set to video value:"+inputEndTimeSec);
            }

            //配置crop区域
            encodeParms.setClipRegion(0, 0, outputWidth > 0 ? outputWidth : editor.getShowWidth(),
                    outputHeight > 0 ? outputHeight : editor.getShowHeight(),
                    inputStartTimeSec, inputEndTimeSec);

            // The listener is handed over as is, including null when none was set.
            editor.setListener(progressListener);
            //========================================================================

            Logger.debug("[VideoEditorProcessor]outputPath:"+outputPath);
            Logger.debug("[VideoEditorProcessor]outputShowWidth:"+outputWidth);
            Logger.debug("[VideoEditorProcessor]outputShowHeight:"+outputHeight);
            Logger.debug("[VideoEditorProcessor]outputBitrate:"+outputBitrate);

            // Defaulting writes back into the builder's own fields, so a later build() on the same
            // builder sees these source-derived values instead of zero.
            if(outputWidth <= 0 ){
                outputWidth = editor.getShowWidth();
                Logger.debug("[VideoEditorProcessor]outputShowWidth  is less than zero, set to the source video value:"+outputWidth);
            }

            if(outputHeight <= 0){
                outputHeight = editor.getShowHeight();
                Logger.debug("[VideoEditorProcessor]outputShowHeight is less than zero, set to the source video value:"+outputHeight);
            }

            // A bitrate of zero or less is replaced by editor.getCutLength(), and whichever value
            // results is stored through setCutLength below.
            if(outputBitrate <= 0){
                outputBitrate = editor.getCutLength();
                Logger.debug("[VideoEditorProcessor]outputBitrate is the default value, set to the source video value:"+outputBitrate);
            }

            //设置输出文件路径及宽高
            encodeParms.setOutputSize(outputPath, outputWidth, outputHeight);
            encodeParms.setCutLength(outputBitrate);

            // The editor passes to the processor, which from here on closes it through cut().
            return new VideoEditorProcessor(editor, encodeParms);
        }
    }
}
