/*
 * Java-side handle to a native media filter object: every instance method forwards its arguments,
 * together with the stored native pointer and this object, to the matching MediaEditJNI call and
 * returns its result unchanged. The public constructor creates a native object that this wrapper
 * owns; the protected one adopts an existing pointer with a caller-chosen ownership flag. release,
 * called directly or from finalize, deletes an owned native object at most once and zeroes the
 * pointer, after which every forwarding method passes a zero handle. Listener getters return
 * non-owning wrappers, and listener setters pass both the native pointer and the Java object.
 */
package com.renvozo.media.tools.filter;

public class MediaFilter
{
    /**
     * True only when this wrapper must delete the native object; release clears it before deleting
     * so a second release cannot delete again.
     */
    protected transient boolean ownsHandle;
    /**
     * Native address, 0 once released or when built with a zero pointer; read by every forwarding
     * method and by getCPtr.
     */
    private transient long nativePtr;

    /**
     * Adopts cPtr without checking it; pass cMemoryOwn as false when another owner frees the
     * object, otherwise release will delete it.
     */
    protected MediaFilter(long cPtr, boolean cMemoryOwn)
    {
        ownsHandle = cMemoryOwn;
        nativePtr = cPtr;
    }

    /**
     * Maps a null wrapper to 0 so native calls receiving an optional filter get a zero pointer
     * instead of a NullPointerException.
     */
    protected static long getCPtr(MediaFilter obj)
    {
        return (obj == null) ? 0 : obj.nativePtr;
    }
    
    /**
     * The return code comes straight from the native call; the Java side neither checks it nor
     * throws.
     */
    public int process()
    {
        return  MediaEditJNI.MediaFilter_process(nativePtr, this);
    }
    
    public float progress()
    {
        return MediaEditJNI.MediaFilter_progress(nativePtr, this);
    }
    
    public boolean open(String sOutFileName, long nMediaCreationDate)
    {
        return MediaEditJNI.MediaFilter_open(nativePtr, this, sOutFileName, nMediaCreationDate);
    }
    
    public int setOutResolution(int nOutWidth, int nOutHeight)
    {
    	return MediaEditJNI.MediaFilter_setOutResolution(nativePtr, this, nOutWidth, nOutHeight);
    }
    
    public void close()
    {
        MediaEditJNI.MediaFilter_close(nativePtr, this);
    }

    /**
     * Synchronized so concurrent release and finalize calls cannot both see a nonzero pointer; the
     * pointer is zeroed even when the object is not owned, so a borrowed wrapper stops using the
     * handle without freeing it.
     */
    public synchronized void release()
    {
        if (nativePtr != 0)
        {
            if (ownsHandle)
            {
                ownsHandle = false;
                MediaEditJNI.delete_MediaFilter(nativePtr);
            }
            nativePtr = 0;
        }
    }

    public int getAudioStreamDuration()
    {
        return MediaEditJNI.MediaFilter_getAudioStreamDuration(nativePtr, this);
    }

    /**
     * Runs release when the garbage collector finalizes the wrapper, so an owned native object not
     * released explicitly is still deleted, at an unspecified time.
     */
    @SuppressWarnings("deprecation")
	protected void finalize()
    {
        release();
    }

    public float getAverFrameRate()
    {
        return MediaEditJNI.MediaFilter_getAverFrameRate(nativePtr, this);
    }

    /**
     * Returns the array produced by the native call directly; no copy is made in Java.
     */
    public float[] getConcatSegmentDuration()
    {
        return MediaEditJNI.MediaFilter_getConcatSegmentDuration(nativePtr, this);
    }
    
    public int getFileInfo()
    {
    	return MediaEditJNI.MediaFilter_getFileInfo(nativePtr, this);
    }

    /**
     * Wraps the returned pointer with ownership false, so releasing the returned wrapper leaves
     * the native listener alive; a zero pointer yields null, and each call builds a new wrapper.
     */
    public MediaFilterProgressListener getListener()
    {
        long cPtr = MediaEditJNI.MediaFilter_listener_get(nativePtr, this);
        return (cPtr == 0) ? null : new MediaFilterProgressListener(cPtr, false);
    }

    public long getMediaAudioRate()
    {
        return MediaEditJNI.MediaFilter_getMediaAudioRate(nativePtr, this);
    }

    public double getMediaDuration()
    {
        return MediaEditJNI.MediaFilter_getMediaDuration(nativePtr, this);
    }

    public int getMediaRealHeight()
    {
        return MediaEditJNI.MediaFilter_getMediaRealHight(nativePtr, this);
    }

    public int getMediaRealWidth()
    {
        return MediaEditJNI.MediaFilter_getMediaRealWidth(nativePtr, this);
    }

    public int getMediaRotate()
    {
        return MediaEditJNI.MediaFilter_getMediaRotate(nativePtr, this);
    }

    public int getMediaShowWidth()
    {
        return MediaEditJNI.MediaFilter_getMediaShowWidth(nativePtr, this);
    }

    public long getMediaVideoRate()
    {
        return MediaEditJNI.MediaFilter_getMediaVideoRate(nativePtr, this);
    }

    public int getMediaShowHeight()
    {
        return MediaEditJNI.MediaFilter_getMeidaShowHight(nativePtr, this);
    }

    /**
     * Same wrapping rule as getListener, but reads through the getProgressListener native entry.
     */
    public MediaFilterProgressListener getProgressListener()
    {
        long cPtr = MediaEditJNI.MediaFilter_getProgressListener(nativePtr, this);
        return (cPtr == 0) ? null : new MediaFilterProgressListener(cPtr, false);
    }

    public float getRealFrameRate()
    {
        return MediaEditJNI.MediaFilter_getRealFrameRate(nativePtr, this);
    }

    public float getReverseEnd()
    {
        return MediaEditJNI.MediaFilter_getReverseEnd(nativePtr, this);
    }

    public int getReverseMedia()
    {
        return MediaEditJNI.MediaFilter_getReverseMedia(nativePtr, this);
    }

    public float getReverseStart()
    {
        return MediaEditJNI.MediaFilter_getReverseStart(nativePtr, this);
    }

    public int getStreamNum()
    {
        return MediaEditJNI.MediaFilter_getStreamNum(nativePtr, this);
    }

    public int getVideoStreamDuration()
    {
        return MediaEditJNI.MediaFilter_getVideoStreamDuration(nativePtr, this);
    }

    public int init()
    {
        return MediaEditJNI.MediaFilter_init(nativePtr, this);
    }

    public boolean abort()
    {
        return MediaEditJNI.MediaFilter_abort(nativePtr, this);
    }

    public int setCropResolution(int x, int y)
    {
        return MediaEditJNI.MediaFilter_setCropResolution(nativePtr, this, x, y);
    }

    public int cancelReverseMedia()
    {
        return MediaEditJNI.MediaFilter_cancelReverseMedia(nativePtr, this);
    }

    public int load(String sInFileName)
    {
        return MediaEditJNI.MediaFilter_load(nativePtr, this, sInFileName);
    }

    /**
     * All seven arguments go to the native call in order; no range checks happen here.
     */
    public int setWatermark(String sInWatermarkFile, int x, int y, int nFilenameMaxLen, int nWatermarkWidth, float alpha, float angle)
    {
    	return MediaEditJNI.MediaFilter_setWatermark(nativePtr, this, sInWatermarkFile, x, y, nFilenameMaxLen, nWatermarkWidth, alpha, angle);
    }
    
    public int setCropTime(float t1, float t2)
    {
        return MediaEditJNI.MediaFilter_setCropTime(nativePtr, this, t1, t2);
    }

    public int initOutFileWithoutEncode(String sInFileName)
    {
        return MediaEditJNI.MediaFilter_initOutFileWithoutEncode(nativePtr, this, sInFileName);
    }

    public int setMinEdge(int x)
    {
    	return MediaEditJNI.MediaFilter_setMinEage(nativePtr, this, x);
    }
    
    /**
     * Asks MediaEditJNI for a new native filter and takes ownership, so release or finalization
     * deletes it.
     */
    public MediaFilter()
    {
        this(MediaEditJNI.new_MediaFilter(), true);
    }


    public int setCropPos(int x, int y)
    {
        return MediaEditJNI.MediaFilter_setCropPos(nativePtr, this, x, y);
    }

    /**
     * Passes 0 for a null listener via getCPtr, along with the Java object itself; the listener's
     * ownsHandle flag is left untouched.
     */
    public void setProgressListener(MediaFilterProgressListener listener)
    {
        MediaEditJNI.MediaFilter_setProgressListener(nativePtr, this, MediaFilterProgressListener.getCPtr(listener), listener);
    }

    public int setReverseInterval(float t1, float t2)
    {
        return MediaEditJNI.MediaFilter_setReverseInterval(nativePtr, this, t1, t2);
    }
    
    public int setOutVideoFrameRate(float x)
    {
        return MediaEditJNI.MediaFilter_setOutVideoFrameRate(nativePtr, this, x);
    }

    public int initInFile(String sInFileName)
    {
        return MediaEditJNI.MediaFilter_initInFIle(nativePtr, this, sInFileName);
    }

    public String getCodecName(int nCodecId)
    {
        return MediaEditJNI.MediaFilter_getcodecName(nativePtr, this, nCodecId);
    }

    public int quickCropVideo(float t1, float t2)
    {
        return MediaEditJNI.MediaFilter_quickCropVideo(nativePtr, this, t1, t2);
    }

    public void abortCombineMedia()
    {
        MediaEditJNI.MediaFilter_abortCombineMedia(nativePtr, this);
    }

    public int setScaleModel(int x, int y, int nScaleWidthTo720, int nScaleHeightTo720)
    {
        return MediaEditJNI.MediaFilter_setScaleModel(nativePtr, this, x, y, nScaleWidthTo720, nScaleHeightTo720);
    }


    public int getNextResampleOutBufferSizeWithNextInputSize(int nInSize)
    {
        return MediaEditJNI.MediaFilter_getNextResampleOutBufferSizeWithNextInputSize(nativePtr, this, nInSize);
    }

    public int setOutFileName(String sOutFileName)
    {
        return MediaEditJNI.MediaFilter_setOutFileName(nativePtr, this, sOutFileName);
    }

    /**
     * Both arrays are passed by reference to the native call, so values it stores in them are
     * visible to the caller after return.
     */
    public int getFrameRGBASize(int[] nWidth, int[] nHeight)
    {
        return MediaEditJNI.MediaFilter_getFrameRGBASize(nativePtr, this, nWidth, nHeight);
    }
    
    public int setReverseMedia(int x)
    {
        return MediaEditJNI.MediaFilter_setReverseMedia(nativePtr, this, x);
    }

    /**
     * The out array is passed by reference, so bytes the native call writes land in the caller's
     * buffer; its length is not checked here.
     */
    public int getFrameRGBAData(float nTimePos, byte[] out )
    {
        return MediaEditJNI.MediaFilter_getFrameRGBAData(nativePtr, this, nTimePos, out);
    }

    public int addConcatInVideo(String sInFileName)
    {
        return MediaEditJNI.MediaFilter_addConcatInVideo(nativePtr, this, sInFileName);
    }

    public int concatVideo(String sOutFileName, long nCreateDate)
    {
        return MediaEditJNI.MediaFilter_concatVideo(nativePtr, this, sOutFileName, nCreateDate);
    }
    
    public void addCombineAudioSrcFile(String sInFilename, boolean bMuteSrcFile, float volume)
    {
        MediaEditJNI.MediaFilter_addCombineAudioSrcFile(nativePtr, this, sInFilename, bMuteSrcFile, volume);
    }

    public int combineMedia(String sInVideoFileName, String sInAudioFilName, String sOutFileName, long nCreateDate)
    {
        return MediaEditJNI.MediaFilter_combineMedia(nativePtr, this, sInVideoFileName, sInAudioFilName, sOutFileName, nCreateDate);
    }

    /**
     * Forwards the six rate, channel and format values in input-then-output order to the native
     * call.
     */
    public void initResample(int inSampleRate, int inChannels, int inFormat, int outSampleRate, int outChannels, int outFormat)
    {
        MediaEditJNI.MediaFilter_initResample(nativePtr, this, inSampleRate, inChannels, inFormat, outSampleRate, outChannels, outFormat);
    }

    public int getNextResampleOutBufferSizeWithNextInputSamples(int nInSamples)
    {
        return MediaEditJNI.MediaFilter_getNextResampleOutBufferSizeWithNextInputSamples(nativePtr, this, nInSamples);
    }

    /**
     * in, out and outSize go to native code by reference with inSize alongside; no bounds check of
     * inSize against in.length happens in Java.
     */
    public int resample(byte[] in, int inSize, byte[] out, int[] outSize)
    {
        return MediaEditJNI.MediaFilter_resample(nativePtr, this, in, inSize, out, outSize);
    }

    public int convertAudio(String inputFile, String outputFile, int outSampleRate,
                 int outChannels, int outFormat)
    {
        return MediaEditJNI.MediaFilter_convertAudio(nativePtr, this, inputFile,
                outputFile, outSampleRate, outChannels, outFormat);
    }

    public int cutVideo(String inputFile, String outputFile, float startTime, float lastTime)
    {
        return MediaEditJNI.MediaFilter_cutVideo(nativePtr, this, inputFile, outputFile, startTime, lastTime);
    }

    public int remuxStripMedia(String sOutFileName, String sInFileName, int stripVideo, long nCreateDate) 
    {
    	return MediaEditJNI.MediaFilter_remuxStripMedia(nativePtr, this, sOutFileName, sInFileName, stripVideo, nCreateDate);
	}

	/**
	 * Takes a long, unlike the other setters, and forwards it unchanged.
	 */
	public int setOutVideoBitrate(long x) 
	{
		return MediaEditJNI.MediaFilter_setOutVideoBitrate(nativePtr, this, x);
	}

	public void setNeedFillAudioTrack(boolean x)
	{
		MediaEditJNI.MediaFilter_setNeedFillAudioTrack(nativePtr, this, x);
	}
	
    /**
     * Uses the native listener_set entry, the counterpart read by getListener, rather than the
     * entry used by setProgressListener.
     */
    public void setListener(MediaFilterProgressListener listener)
    {
        MediaEditJNI.MediaFilter_listener_set(nativePtr, this, MediaFilterProgressListener.getCPtr(listener), listener);
    }

	/**
	 * The TimePos array is passed by reference to the native call; the two long values are
	 * forwarded unchanged.
	 */
	public int generateThumb(String sOutPicPath, String sInVideo, double[] TimePos, long nVideoCreateTime,long nThumbWidth) 
	{
        return MediaEditJNI.MediaFilter_generateThumb(nativePtr, this,sOutPicPath ,sInVideo ,TimePos ,nVideoCreateTime ,nThumbWidth );
	}

	
}
