/*
 * Java handle to a native progress listener: each on-method forwards its own pointer, the filter's
 * pointer from MediaFilter.getCPtr and the filter object to the matching MediaEditJNI notification
 * call. Ownership follows the constructor flag, and release or finalize deletes an owned native
 * object once.
 */
package com.renvozo.media.tools.filter;

public class MediaFilterProgressListener
{
    protected transient boolean ownsHandle;
    private transient long nativePtr;

    protected MediaFilterProgressListener(long cPtr, boolean cMemoryOwn)
    {
        ownsHandle = cMemoryOwn;
        nativePtr = cPtr;
    }

    /**
     * Returns 0 for null, which is how MediaFilter setters pass an absent listener to native code.
     */
    protected static long getCPtr(MediaFilterProgressListener obj)
    {
        return (obj == null) ? 0 : obj.nativePtr;
    }

    /**
     * A null filter reaches native code as pointer 0 plus null.
     */
    public void onCanceled(MediaFilter mediaFilter)
    {
        MediaEditJNI.MediaFilterProgressListener_MediaFilterProgressCanceled(nativePtr, this, MediaFilter.getCPtr(mediaFilter), mediaFilter);
    }

    public void onEnded(MediaFilter mediaFilter)
    {
        MediaEditJNI.MediaFilterProgressListener_MediaFilterProgressEnded(nativePtr, this, MediaFilter.getCPtr(mediaFilter), mediaFilter);
    }

    @SuppressWarnings("deprecation")
	protected void finalize()
    {
        release();
    }

    public synchronized void release()
    {
        if (nativePtr != 0)
        {
            if (ownsHandle)
            {
                ownsHandle = false;
                MediaEditJNI.delete_MediaFilterProgressListener(nativePtr);
            }
            nativePtr = 0;
        }
    }
    
    public void onBegan(MediaFilter mediaFilter)
    {
    	MediaEditJNI.MediaFilterProgressListener_MediaFilterProgressBegan(nativePtr, this, MediaFilter.getCPtr(mediaFilter), mediaFilter);
    }
    
    /**
     * Both positions are forwarded unchanged as doubles after the filter arguments.
     */
    public void onChanged(MediaFilter mediaFilter, double nCurPos, double nTargetPos)
    {
    	MediaEditJNI.MediaFilterProgressListener_MediaFilterProgressChanged(nativePtr, this, MediaFilter.getCPtr(mediaFilter), mediaFilter, nCurPos, nTargetPos);
    }

    
}
