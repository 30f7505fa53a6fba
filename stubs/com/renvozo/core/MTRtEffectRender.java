// Stand-in for the native real-time beauty renderer: it keeps its parameters and passes frames through unchanged.
package com.renvozo.core;

import java.nio.ByteBuffer;

/**
 * The getters hand out the one parameter object each renderer holds, so callers change its fields
 * in place. The init, release, flush and image-input methods do nothing, and renderToTexture
 * ignores the output texture and frame buffer, so no pixels are drawn.
 */
public class MTRtEffectRender {

    public enum MLabRtEffectType {
        MLabRtEffectType_MYXJ
    }

    public enum MTRTDevicePlatformType {
        Others
    }

    public enum MLabRtEffectFrameType {
        MLabRtEffectFrameType_CaptureFrame,
        MLabRtEffectFrameType_VideoFrame
    }

    public enum RtEffectExternDataType {
        kExternDataType_SkinMask
    }

    public static class RtEffectConfig {
        public MLabRtEffectFrameType frameType = MLabRtEffectFrameType.MLabRtEffectFrameType_VideoFrame;
        public boolean isFrontCamera;
    }

    public static class AnattaParameter {
        public float fAlpha;
        public float fFilterAlpha;
        public boolean blurSwitch;
        public float blurAlpha;
        public boolean faceColorSwitch;
        public float faceColorAlpha;
        public boolean brightEyeSwitch;
        public float brightEyeAlpha;
        public boolean whiteTeethSwitch;
        public float whiteTeethAlpha;
        public boolean removePouchSwitch;
        public float removePouchAlpha;
        public boolean fleckFlawSwitch;
        public boolean autoContrastSwitch;
        public float autoContrastAlpha;
        public boolean laughLineSwitch;
        public float laughLineAlpha;
        public boolean shadowLightSwitch;
        public float shadowLightAlpha;
        public boolean sharpenSwitch;
        public float sharpenAlpha;
        public boolean tearTroughSwitch;
        public float tearTroughAlpha;
    }

    public static class CommonParameter {
        public boolean bSwitch1;
        public float fAlpha0;
        public float fAlpha1;
        public float fAlphaA;
        public float fAlphaB;
        public float fAlphaC;
        public float fAlphaD;
        public float fContrast;
    }

    public static class RtEffectMaskTexture {
        public int skinMaskTexture;
        public int skinMaskTextureWidth;
        public int skinMaskTextureHeight;
    }

    private final RtEffectConfig rtEffectConfig = new RtEffectConfig();
    private final AnattaParameter anattaParameter = new AnattaParameter();
    private final CommonParameter commonParameter = new CommonParameter();
    private final RtEffectMaskTexture rtEffectMaskTexture = new RtEffectMaskTexture();
    private MTRtEffectFaceData faceData;
    private String beautyConfigPath;
    private int deviceOrientation;

    public MTRtEffectRender(MLabRtEffectType type, MTRTDevicePlatformType platformType) {
    }

    public void init() {
    }

    public void release() {
    }

    public void loadBeautyConfig(String path) {
        beautyConfigPath = path;
    }

    /** Whether the loaded configuration needs face data: true once any configuration is loaded. */
    public boolean isNeedFaceDetector() {
        return beautyConfigPath != null;
    }

    public RtEffectConfig getRtEffectConfig() {
        return rtEffectConfig;
    }

    public void flushRtEffectConfig() {
    }

    public AnattaParameter getAnattaParameter() {
        return anattaParameter;
    }

    public void flushAnattaParameter() {
    }

    public CommonParameter getCommonParameter() {
        return commonParameter;
    }

    public void flushCommonParameter() {
    }

    public RtEffectMaskTexture getRtEffectMaskTexture() {
        return rtEffectMaskTexture;
    }

    public void flushRtEffectMaskTexture() {
    }

    public void setFaceData(MTRtEffectFaceData faceData) {
        this.faceData = faceData;
    }

    public void setDeviceOrientation(int orientation) {
        deviceOrientation = orientation;
    }

    public void setImageWithByteBuffer(ByteBuffer buffer, int format, int width, int height, int stride, int orientation) {
    }

    public void setImagePixelsData(byte[] data, int format, int width, int height, int stride, int orientation) {
    }

    public void setExternalData(ByteBuffer data, int width, int height, RtEffectExternDataType type) {
    }

    public void setExternalTexture(int texture, int width, int height, RtEffectExternDataType type, int orientation) {
    }

    /** Renders the effects from the input texture into the output one; here the input passes through. */
    public int renderToTexture(int inputTexture, int inputFrameBuffer, int outputTexture, int outputFrameBuffer, int width, int height) {
        return inputTexture;
    }
}
