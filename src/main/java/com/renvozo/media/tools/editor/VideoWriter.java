/*
 * Wraps an Android MediaCodec H.264 encoder and an MPEG-4 muxer to write encoded video, and
 * optionally one audio track, to a file. The constructor configures and starts the encoder. Above
 * JELLY_BEAN_MR1, frames arrive through getInputSurface(); otherwise raw frames are copied in with
 * feedInputBuffer(). Callers then call drainEncoder(false) repeatedly to move encoded output into
 * the muxer, drainEncoder(true) once at the end, and release() to stop the codec and muxer. The
 * muxerStarted flag gates video sample writes, and the video track is added once, from the codec's
 * output format or from the configured format when codec config data comes first.
 */
package com.renvozo.media.tools.editor;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.renvozo.media.tools.editor.av.AndroidMuxer;
import com.renvozo.media.tools.editor.av.CompatMuxer;
import com.renvozo.media.tools.editor.av.Muxer;
import com.renvozo.media.tools.utils.debug.Logger;

import java.io.File;
import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class VideoWriter {
    private static final String TAG="VideoEncoderCore";
    private static final boolean DEBUG=false;
    private static final String MIME_TYPE = "video/avc";

    private MediaCodec codec;
    private Surface inputSurface;
    private Muxer muxer;
    /**
     * Mirrors muxer.isStarted() as of the last track add or config write; drainEncoder refuses to
     * write ordinary video samples while it is false.
     */
    private boolean muxerStarted;
    /**
     * -1 until the video track is added; a later format change that finds it set throws.
     */
    private int videoTrackIndex;
    /**
     * -1 until addAudioTrack receives a non-null format; writeAudioSample drops samples while it
     * is -1.
     */
    private int audioTrackIndex;
    int rotation;
    private int colorFormat;
    /**
     * The configured encoder format, also used as the video track format when codec config data is
     * dequeued before any format-changed event.
     */
    private final MediaFormat format;
    private MediaCodec.BufferInfo bufferInfo;
    private int quality=22;
    private final static int MODE=1;

    public int getAudioTrackIndex() {
        return this.audioTrackIndex;
    }

    public int getColorFormat() {
        return this.colorFormat;
    }

    public int getRotation() {
        return this.rotation;
    }

    public int getTrackCount() {
        return 1;
    }

    public int getStartTrackIndex() {
        return 0;
    }

    public Surface getInputSurface() {
        return this.inputSurface;
    }

    /**
     * A codec must offer one of the color formats selectColorFormat accepts, even on the surface
     * path, where that format is not put into the MediaFormat. Any failure, checked or not, is
     * rethrown unchanged through sneakyThrow. When progress is non-null, the surface-path muxer is
     * created for two tracks, leaving room for an audio track added later with addAudioTrack.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public VideoWriter(Context inContext, int width, int height, int bitrate, File filePath, int inRotation, int videoFrameRate, final CodecFormat progress) {
        try {
            videoTrackIndex = -1;
            audioTrackIndex = -1;
            colorFormat = 0;
            quality = 22;

            colorFormat = selectColorFormat();
            rotation = inRotation;
            if(colorFormat == 0) {
                throw new IllegalStateException("no supported color format");
            }

            bufferInfo = new MediaCodec.BufferInfo();
            bufferInfo.flags |= MediaCodec.BUFFER_FLAG_SYNC_FRAME;
            codec = MediaCodec.createEncoderByType(MIME_TYPE);
            format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, videoFrameRate);
            // Requests one key frame per second of video.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            // Above JELLY_BEAN_MR1 the encoder takes frames from a Surface, so the surface color
            // format is set; older releases use the format chosen from the codec's capabilities.
            format.setInteger(
                    MediaFormat.KEY_COLOR_FORMAT,
                    Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1 ? MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface : colorFormat);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            // MediaCodec requires createInputSurface between configure and start, which is the
            // order kept here.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                inputSurface = codec.createInputSurface();
            }
            codec.start();

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                int  muxTrackCount=progress!=null?2:1;
                muxer = AndroidMuxer.create(filePath.getPath(), Muxer.FORMAT.MPEG4, muxTrackCount);
            } else {
                muxer = CompatMuxer.create(filePath.getPath(), Muxer.FORMAT.MPEG4);
            }
            // Below LOLLIPOP rotation is written through the muxer; on newer releases it is only
            // kept in the rotation field for getRotation().
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                muxer.setRotation(inRotation);
            }

            videoTrackIndex = -1;
            muxerStarted = false;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Scans the codec list for the first encoder listing the H.264 MIME type. It then returns the
     * first of that encoder's color formats that matches one of five accepted values, or 0 when
     * none match; the constructor treats 0 as failure. The outer loop counter is reused as the
     * result and reset to 0 before the second scan.
     */
    private int selectColorFormat() {
        String mimeType = MIME_TYPE;
        int codecCount = MediaCodecList.getCodecCount();
        MediaCodecInfo codecInfo = null;

        int selectedFormat;
        // The loop stops as soon as codecInfo is set, so encoders earlier in the list take
        // priority.
        for(selectedFormat = 0; selectedFormat < codecCount && codecInfo == null; ++selectedFormat) {
            MediaCodecInfo candidate = MediaCodecList.getCodecInfoAt(selectedFormat);
            if(candidate.isEncoder()) {
                String[] supportedTypes = candidate.getSupportedTypes();
                boolean found = false;

                for(int typeIndex = 0; typeIndex < supportedTypes.length && !found; ++typeIndex) {
                    if(supportedTypes[typeIndex].equals(mimeType)) {
                        found = true;
                    }
                }

                if(found) {
                    codecInfo = candidate;
                }
            }
        }

        Logger.debug("[VideoEncoderCore]Found " + codecInfo.getName() + " supporting " + mimeType);
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
        selectedFormat = 0;

        for(int formatIndex = 0; formatIndex < capabilities.colorFormats.length && selectedFormat == 0; ++formatIndex) {
            int colorFormat = capabilities.colorFormats[formatIndex];
            switch(colorFormat) {
                case 19:
                case 20:
                case 21:
                case 39:
                case 2130706688:
                    selectedFormat = colorFormat;
                    break;
                default:
                    Logger.debug("[VideoEncoderCore]Skipping unsupported color format " + colorFormat);
            }
        }

        return selectedFormat;
    }

    public boolean isMuxerStarted() {
        return this.muxerStarted;
    }

    /**
     * Releases the input surface first, then stops and releases the codec, then the muxer. The
     * codec and muxer fields are nulled, so a repeated call skips those two steps.
     */
    public void release() {
        if(this.inputSurface != null) {
            this.inputSurface.release();
        }

        if(this.codec != null) {
            this.codec.stop();
            this.codec.release();
            this.codec = null;
        }

        if(this.muxer != null) {
            this.muxer.stop();
            this.muxer.release();
            this.muxer = null;
        }

    }

    /**
     * Stores the muxer's index for writeAudioSample; a null format leaves it at -1, so audio
     * samples are dropped with an error log.
     */
    public void addAudioTrack(MediaFormat aformat) {
        if(aformat != null) {
            this.audioTrackIndex = this.muxer.addTrack(aformat);
        }

    }

    public void setQuality(int inQuality) {
        this.quality = inQuality;
    }

    /**
     * Copy path for releases without surface input: gets a free input buffer, copies the whole
     * source buffer from position 0, and queues it with the given timestamp and no flags.
     */
    public void feedInputBuffer(ByteBuffer buffer, long inTimeStampNs) {
        ByteBuffer[] encoderInputBuffers = this.codec.getInputBuffers();
        int inputBufferIndex = this.codec.dequeueInputBuffer(-1L);

        // dequeueInputBuffer(-1) waits for a buffer; this loop only runs if it still returns a
        // negative index, and retries with a 10 microsecond timeout until one is free.
        while(inputBufferIndex < 0) {
            Logger.error("[VideoEncoderCore]No buffer can feed !!!!!!!");
            inputBufferIndex = this.codec.dequeueInputBuffer(10L);
        }

        ByteBuffer inputBuffer = encoderInputBuffers[inputBufferIndex];
        // Capacity, not remaining bytes, sets the queued length; e.g. a 460800-byte source buffer
        // queues 460800 bytes even if its limit is lower, and a source larger than the codec's
        // input buffer throws.
        int len = buffer.capacity();
        if(len > inputBuffer.capacity()) {
            throw new IllegalStateException("Buffer no enough");
        } else {
            buffer.rewind();
            inputBuffer.clear();
            inputBuffer.put(buffer);
            inputBuffer.rewind();
            this.codec.queueInputBuffer(inputBufferIndex, 0, len, inTimeStampNs, 0);
        }
    }

    /**
     * Moves all encoded output that is ready into the muxer, polling with timeout 0. With
     * inEndOfStream false it returns as soon as the codec has nothing ready. With true it first
     * signals end of input on the surface path, then keeps polling until a buffer flagged
     * end-of-stream is handled, or until a buffer is handled while the muxer still has not
     * started.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void drainEncoder(boolean inEndOfStream) {

        if(inEndOfStream) {
            // For the final drain, a null codec (after release()) makes the call return at once.
            if(this.codec == null) {
                return;
            }
            this.codec.signalEndOfInputStream();
        }

        ByteBuffer[] encoderOutputBuffers = this.codec.getOutputBuffers();

        while(true) {
            int outputIndex = this.codec.dequeueOutputBuffer(this.bufferInfo, 0L);
            // With end of stream requested, an empty poll loops again at once instead of
            // returning, so the call waits here until the codec emits its last buffer.
            if(outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if(!inEndOfStream) {
                    break;
                }

                if((this.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            } else if(outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // The codec can replace its output buffer array; the refreshed array is used for
                // later indexes.
                encoderOutputBuffers = this.codec.getOutputBuffers();
            } else if(outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The output format may be applied once only: a second format change, or a video
                // track already added by the codec-config path, throws.
                if(this.muxerStarted) {
                    throw new RuntimeException("format changed twice");
                }

                MediaFormat newFormat = this.codec.getOutputFormat();
                Logger.debug("[VideoEncoderCore]encoder output format changed: " + newFormat);
                if(this.videoTrackIndex != -1) {
                    throw new RuntimeException("Video Track add twice");
                }
                // Adding a track may start the muxer, so the started flag is re-read from it
                // rather than assumed.
                this.videoTrackIndex = this.muxer.addTrack(newFormat);
                this.muxerStarted = this.muxer.isStarted();
            } else {
                if(outputIndex < 0) {
                    Logger.warn("[VideoEncoderCore]unexpected result from encoder.dequeueOutputBuffer: " + outputIndex);
                } else {
                    ByteBuffer encodedData = encoderOutputBuffers[outputIndex];
                    if(encodedData == null) {
                        throw new RuntimeException("encoderOutputBuffer " + outputIndex + " was null");
                    }

                    // Codec config data is written to the muxer as well, adding the track first if needed
                    if((this.bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // If no format-changed event has added the video track yet, it is added
                        // here from the configured format so the config bytes have a track.
                        if(!this.muxerStarted && this.videoTrackIndex == -1) {
                            this.videoTrackIndex = this.muxer.addTrack(this.format);
                        }
                        encodedData.position(this.bufferInfo.offset);
                        encodedData.limit(this.bufferInfo.offset + this.bufferInfo.size);
                        this.muxer.writeSampleData(this.codec, this.videoTrackIndex, outputIndex, encodedData, this.bufferInfo);
                        this.muxerStarted = this.muxer.isStarted();
                        Logger.debug("[VideoEncoderCore]get frame buffer size " + this.bufferInfo.size);
                        // Zeroing size keeps the config bytes from being written a second time by
                        // the sample step below.
                        this.bufferInfo.size = 0;
                    }

                    // Ordinary encoded frames need a started muxer; a frame that arrives before
                    // then throws.
                    if(this.bufferInfo.size != 0) {
                        if(!this.muxerStarted) {
                            throw new RuntimeException("muxer hasn\'t started");
                        }

                        encodedData.position(this.bufferInfo.offset);
                        encodedData.limit(this.bufferInfo.offset + this.bufferInfo.size);
                        this.muxer.writeSampleData(this.codec, this.videoTrackIndex, outputIndex, encodedData, this.bufferInfo);
                    }
                    if((this.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        if(!inEndOfStream) {
                            Logger.warn("[VideoEncoderCore]reached end of stream unexpectedly");
                        }
                        break;
                    }
                    // During the final drain, a muxer that still has not started ends the loop
                    // after one handled buffer instead of polling forever.
                    if(!this.muxerStarted && inEndOfStream) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Writes an already encoded audio sample to the audio track, passing no codec and buffer index
     * 0 to the muxer. If the track was never added or an argument is null, the sample is dropped
     * and an error is logged.
     */
    public void writeAudioSample(ByteBuffer inBuffer, MediaCodec.BufferInfo inBufferInfo) {
        if(inBuffer != null && inBufferInfo != null && this.audioTrackIndex != -1) {
            this.muxer.writeSampleData((MediaCodec)null, this.audioTrackIndex, 0, inBuffer, inBufferInfo);
        } else {
            Logger.error("[VideoEncoderCore]Some audio config fail!");
        }

    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original Throwable propagates
        // unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
