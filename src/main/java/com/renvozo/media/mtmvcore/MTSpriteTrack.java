/*
 * Creates sprite tracks from a picture file or a text-template source, and swaps their textures.
 * Each static factory rejects a null or empty string with IllegalArgumentException and calls the
 * native creator. It returns null when that call gives a 0 handle, and otherwise a track wrapping
 * the handle. The update methods check the texture name the same way and pass the inherited
 * mNativeContext to native code.
 */
package com.renvozo.media.mtmvcore;

/**
 * 精灵track
 */
public class MTSpriteTrack extends MTITrack {

    private native static long createPictureTrack(String source, long seqIn, long seqOut);

    protected MTSpriteTrack(long ptr) {
        super(ptr);
    }

    public static MTSpriteTrack createPictureTrack2(String source, long seqIn, long seqOut) {

        if (source == null || source.isEmpty() || source.equals("")) {
            throw new IllegalArgumentException("source can not be null");
        }
        long native_track = createPictureTrack(source, seqIn, seqOut);
        if (native_track == 0)
            return null;
        else {
            return new MTSpriteTrack(native_track);
        }
    }

    private native static void updateTexture(long nativePtr, String newTextureName);

    /**
     * Sends only the new name; updateTextureWithSize also passes a width and height.
     */
    public void updateTexture(String newTextureName) {
        if (newTextureName == null || newTextureName.isEmpty() || newTextureName.equals("")) {
            throw new IllegalArgumentException("source can not be null");
        }
        updateTexture(mNativeContext, newTextureName);
    }

    private native static long createTextTemplateTrack(String source);

    /**
     * MTTextTemplateGroup builds all its element, cell and extra tracks through this factory.
     */
    public static MTSpriteTrack createTextTemplateTrack2(String source) {

        if (source == null || source.isEmpty() || source.equals("")) {
            throw new IllegalArgumentException("source can not be null");
        }
        long native_track = createTextTemplateTrack(source);
        if (native_track == 0)
            return null;
        else {
            return new MTSpriteTrack(native_track);
        }
    }

    private native static void updateTexture(long nativePtr, String newTextureName, int tex_w, int tex_h);

    public void updateTextureWithSize(String newTextureName, int tex_w, int tex_h) {
        if (newTextureName == null || newTextureName.isEmpty() || newTextureName.equals("")) {
            throw new IllegalArgumentException("source can not be null");
        }
        updateTexture(mNativeContext, newTextureName, tex_w, tex_h);
    }
}
