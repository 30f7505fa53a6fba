/*
 * Wraps a native video-tools handle: the no-argument constructor obtains an owned handle from
 * MediaEditJNI, makeFastStart forwards both paths with that handle, and release or finalization
 * deletes it once.
 */
package com.renvozo.media.tools.filter;

import media.loader.MediaToolsLoader;

public class MTVideoTools
{
    protected transient boolean ownsHandle;
    private transient long nativePtr;
    
    /**
     * Catches only Exception, so a failed load is printed and class initialization still
     * completes; an Error thrown by the loader still propagates.
     */
    static 
    {
        try
        {
			MediaToolsLoader.loadLibraries();
		}
        catch (Exception e)
        {
			e.printStackTrace();
		}
    }
    
    protected MTVideoTools(long cPtr, boolean cMemoryOwn)
    {
        ownsHandle = cMemoryOwn;
        nativePtr = cPtr;
    }

    protected static long getCPtr(MTVideoTools obj)
    {
        return (obj == null) ? 0 : obj.nativePtr;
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
                MediaEditJNI.delete_MTVideoTools(nativePtr);
            }
            nativePtr = 0;
        }
    }

    public MTVideoTools()
    {
        this(MediaEditJNI.new_MTVideoTools(), true);
    }

    public int makeFastStart(String path, String outPath)
    {
        return MediaEditJNI.MTVideoTools_qtFastStart(nativePtr, this, path, outPath);
    }

}
