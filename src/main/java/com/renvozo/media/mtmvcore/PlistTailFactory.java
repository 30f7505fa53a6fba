/*
 * Builds a native tail factory and hands its handle to the BaseTailFactory constructor. It is then
 * configured with a tail effect file and indexed plist materials, and MTMVTimeLine.setTailFactory
 * passes it to the timeline.
 */
package com.renvozo.media.mtmvcore;

public class PlistTailFactory extends BaseTailFactory {

    public PlistTailFactory() {
        // The native factory is created inside the super call because super must be the first
        // statement; a 0 result is passed on as it is.
        super(createPlistTailFactory());
    }

    private static native long createPlistTailFactory();

    private static native void setTailEffect(long nativeContext, String tailFile);


    private static native void addTailMaterial(long nativeContext, String plist, int index, int width, int height);


    /**
     * Both setters reject a null or empty file name with IllegalArgumentException before using the
     * inherited mNativeContext.
     */
    public void setTailEffect(String tailFile) {
        if (tailFile == null || tailFile.isEmpty() || tailFile.equals("")) {
            throw new IllegalArgumentException("tail effect file can not be null");
        }
        setTailEffect(mNativeContext, tailFile);
    }

    public void addTailMaterial(String plist, int index, int width, int height) {
        if (plist == null || plist.isEmpty() || plist.equals("")) {
            throw new IllegalArgumentException("tail material file can not be null");
        }
        addTailMaterial(mNativeContext, plist, index, width, height);
    }
}
