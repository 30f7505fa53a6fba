/*
 * Creates watermark tracks for MTMVTimeLine.addWatermark, either from one source or from a source
 * plus a size and a plist. Both factories reject a null or empty source with
 * IllegalArgumentException and return null when native creation yields 0. As a sprite track, a
 * watermark can also change its texture through the inherited update methods.
 */
package com.renvozo.media.mtmvcore;

public class MTWatermark extends MTSpriteTrack {

    private native static long createWatermarkTrack(String source);

    private native static long createWatermarkTrackWithPlist(String source, int width, int height, String plist);

    protected MTWatermark(long ptr) {
        super(ptr);
    }

    /**
     * Only source is checked; plist may be null, and width and height are passed as given.
     */
    public static MTWatermark createWithPlist(String source, int width, int height, String plist) {
        if (source == null || source.isEmpty() || source.equals("")) {
            throw new IllegalArgumentException("source can not be null");
        }

        long native_track = createWatermarkTrackWithPlist(source, width, height, plist);
        if (native_track == 0)
            return null;
        else {
            return new MTWatermark(native_track);
        }
    }

    public static MTWatermark createFromFile(String source) {
        if (source == null || source.isEmpty() || source.equals("")) {
            throw new IllegalArgumentException("source can not be null");
        }

        long native_track = createWatermarkTrack(source);
        if (native_track == 0)
            return null;
        else {
            return new MTWatermark(native_track);
        }
    }

}
