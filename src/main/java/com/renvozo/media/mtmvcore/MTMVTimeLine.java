/*
 * Wraps a native timeline, and each Java call forwards to a native method. Calls that take Java
 * objects first unwrap them to native handles through MTMVGroup.getNativeContext,
 * MTITrack.getNativeContext or the object's own getNativeContext. The static block loads the
 * library and runs native_init before any instance exists, and each constructor binds the object
 * to a native context through native_setup. Groups, background music, effect tracks, watermarks,
 * subtitles, shaders and factories are all attached to that one context. Whether release frees the
 * native side depends on ownsNativeContext, which the constructor sets; finalize throws unless
 * release has marked the object released.
 */
package com.renvozo.media.mtmvcore;

import android.support.annotation.FloatRange;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.renvozo.flymedia.glx.utils.NativeLibraryLoader;
import com.renvozo.mtmvcore.application.media.MTVFXTrack;

public class MTMVTimeLine {
    static {
        // The library has to be loaded before native_init runs, otherwise the JNI call has no
        // implementation to bind to and throws UnsatisfiedLinkError.
        NativeLibraryLoader.load();
        native_init();
    }

    private native static void native_init();

    @Keep
    private long mNativeContext;

    /**
     * Decides whether release calls native_finalize. It is true for the no-argument constructor,
     * follows the owns argument in the two-argument one, and stays at its default false in the
     * single-argument one.
     */
    protected boolean ownsNativeContext;

    protected boolean released = false;

    /**
     * With owns false, release only clears the handle and never calls native_finalize.
     */
    public MTMVTimeLine(long nativeContext, boolean owns) {
        ownsNativeContext = owns;
        native_setup(nativeContext);
    }

    /**
     * Leaves ownsNativeContext false, so release will only zero the handle.
     */
    public MTMVTimeLine(long nativeContext) {
        native_setup(nativeContext);
    }

    /**
     * Passes 0 to native_setup and claims ownership, so release will call native_finalize.
     */
    public MTMVTimeLine() {
        native_setup(0);
        ownsNativeContext = true;
    }

    private native void native_setup(long nativeContext);

    public void cleanup() {
        native_cleanup();
    }

    private native void native_cleanup();

    public native MTMVGroup[] getGroups();

    private native long getGroup_native(int index);

    /**
     * 设置时间线的背景色
     *
     * @param red   红色分量，范围：0~255
     * @param green 绿色分量，范围：0~255
     * @param blue  蓝色分量，范围：0~255
     */
    public native void setBackgroundColor(int red, int green, int blue);

    /**
     * 设置背景类型
     *
     * @param type 背景的类型
     */
    public native void setBackgroundType(int type);

    /**
     * 获得时间线的音量
     *
     * @param index 音轨类型
     * @return 音量值
     */
    @Deprecated
    public native float getVolume(int index);

    public native long getDuration();

    public float getVolume() {
        return nativeGetVolume();
    }

    private native float nativeGetVolume();

    /**
     * 设置时间线的音量
     *
     * @param volume 音量
     * @param type   音轨类型
     */
    @Deprecated
    public native void setVolume(float volume, int type);

    public void setVolume(@FloatRange(from = 0f, to = 1f) float volume) {
        nativeSetVolume(volume);
    }

    private native void nativeSetVolume(float volume);

    public native void removeAllGroups();

    public void addGroupBack(MTMVGroup group) {
        pushBackGroup(MTMVGroup.getNativeContext(group));
    }

    private native void pushBackGroup(long group);

    public void addGroupFront(MTMVGroup group) {
        pushFrontGroup(MTMVGroup.getNativeContext(group));
    }

    private native void pushFrontGroup(long group);

    /**
     * 删除指定组，组的属性和视频不会销毁
     *
     * @param group 要删除的组
     * @return true 成功删除 false 没有指定的组
     */
    private native boolean removeGroup(long group);

    public boolean removeGroup(MTMVGroup group) {
        return removeGroup(MTMVGroup.getNativeContext(group));

    }

    /**
     * 将一个组插入到另一个组的前面
     *
     * @return true 移动成功 false 没有指定的组
     */
    private native boolean insertGroupBefore(long anchorGroup, long newgroup);

    public boolean insertGroupBefore(MTMVGroup anchorGroup, MTMVGroup newgroup) {
        return insertGroupBefore(MTMVGroup.getNativeContext(anchorGroup), MTMVGroup.getNativeContext(newgroup));
    }

    /**
     * 获取组数量
     *
     * @return 组数量
     */
    public native int getGroupNum();

    /**
     * 设置原始音轨开头的淡入时长
     *
     * @param duration 淡入时长
     */
    public native void setAudioFadeIn(int duration);

    /**
     * 设置原始音轨结尾的淡出时长
     *
     * @param duration 淡出时长
     */
    public native void setAudioFadeOut(int duration);

    /**
     * Wraps the native background-music handle in a new MTITrack on each call; a 0 handle yields
     * null instead.
     */
    public MTITrack getBgm() {
        long nativepointer = nativeGetBgm();

        if (nativepointer == 0)
            return null;

        return new MTITrack(nativepointer);
    }

    private native long nativeGetBgm();

    /**
     * 设置音乐背景
     *
     * @param native_pointer 本地音频track
     */
    private native void setBgm(long native_pointer);

    /**
     * The track is passed to native code as its handle from MTITrack.getNativeContext.
     */
    public void setBgm(MTMVTrack newTrack) {
        setBgm(MTITrack.getNativeContext(newTrack));
    }

    /**
     * 滤镜效果的隐藏和显示
     */
    public native void setEnableInnerShader(boolean enable);

    /**
     * 设置内建滤镜参数
     */
    public native void setInnerShaderParam(float lut, float subLut, float hLevel, float mLevel, float wLevel, float strength);

    /**
     * 设置内建滤镜参数
     *
     * @param mode 模式类型
     */
    public native void setInnerShaderParam(int mode, float param);

    /**
     * 增加一个特效轨道
     *
     * @param nativeContext 特效轨道的native指针
     */
    private native void addVFXTrack(long nativeContext);

    public void addVFXTrack(MTVFXTrack track) {
        addVFXTrack(MTITrack.getNativeContext(track));
    }

    /**
     * 移除某个轨道（见addVFXTrack）
     *
     * @param nativeContext 轨道的native指针
     */
    private native void removeVFXTrack(long nativeContext);

    public void removeVFXTrack(MTVFXTrack track) {
        removeVFXTrack(MTITrack.getNativeContext(track));
    }

    /**
     * 添加水印track
     *
     * @param nativeContext 水印track
     */
    private native int addWatermark(long nativeContext);

    public int addWatermark(MTWatermark track) {
        return addWatermark(MTITrack.getNativeContext(track));
    }

    /**
     * 移除水印track
     *
     * @param nativeContext 水印track
     */
    private native void removeWatermark(long nativeContext);

    public void removeWatermark(MTWatermark track) {
        removeWatermark(MTITrack.getNativeContext(track));
    }

    /**
     * 设置水印track
     *
     * @param nativeContext 水印track
     */
    private native int setWatermark(long nativeContext);

    @Deprecated
    public int setWatermark(MTWatermark track) {
        return setWatermark(MTITrack.getNativeContext(track));
    }


    /**
     * 是否存在转场组
     *
     * @return true 存在转场
     */
    public native boolean hasTransition();

    /**
     * 剥离出timeline的转场，返回时间戳(ms)
     *
     * @return timeline的转场时间戳数组
     */
    public native long[] getTransitionPositions();

    /**
     * 美颜开关
     */
    public native void setEnableBeauty(boolean bEnable, int progress);

    /**
     * 美颜模式开关
     */
    public native void setBeautyArea(boolean bEnable);

    /**
     * 柔光开关
     */
    public native void setEnableSoftFocus(boolean bEnable);

    /**
     * 柔光蒙版数据
     */
    public native void setSoftFocusMaskFile(String strMaskFileName, boolean bReverse);

    /**
     * 柔光模糊参数
     */
    public native void setSoftFocusBlur(float fBlur);

    /**
     * 设定暗角的文件和是否隐藏显示
     */
    public native void setDarkCornerFile(String strMaskFileName, boolean bEnable);

    /**
     * 设定暗角显示强度
     */
    public native void setEnableDarkCorner(boolean bEnable, float fDarkCorner);

    /**
     * Each call builds a new MTTextTemplateManager around the returned pointer, and each such
     * wrapper throws from finalize unless its own release is called. A 0 pointer yields null.
     */
    public MTTextTemplateManager getTextTemplateManager() {
        long ptr = getTextTemplateManager_native();
        if (ptr == 0)
            return null;
        return new MTTextTemplateManager(ptr);
    }

    private native long getTextTemplateManager_native();

    /**
     * 使用设置给时间线的内建shader
     *
     * @return return the native pointer for MTShader.
     */
    public native long setShader(int type, int order);


    public native void setUniformValue(int type, String name, int size, int[] value);

    public native void setUniformValue(int type, String name, int width, int height, float[] value);

    public native void setUniformValue(int type, String name, float value);

    public native void removeShader(long nativeShader);

    public native void removeGlobalShader(long nativeShader);

    public native long setGlobalShader(int shader);


    /**
     * add dynamic shader entity to planA
     */
    public native long addShaderByPlanA(int aTimelineShaderID, int jsonShaderName, long timeStart, long timeEnd);

    /**
     * add dynamic shader entity to planB
     */
    public native long addShaderByPlanB(int aTimelineShaderID, int jsonShaderName, long timeStart, long timeEnd);

    public native void removeShaderByOrder(int eid);

    @Deprecated
    public native void setLiveFilter(String filter);

    private native void native_finalize();

    /**
     * The ownership flag is cleared before finalizing, so a second call skips native_finalize, and
     * released guards the same case. mNativeContext is zeroed in every case, so getNativeContext
     * returns 0 afterwards even when the native side was not freed.
     */
    public void release() {
        if (ownsNativeContext) {
            // since we own it we'll also release it
            ownsNativeContext = false;
            if (!released) {
                native_finalize();
                released = true;
            }
        }

        this.mNativeContext = 0;
    }

    @Override
    protected void finalize() throws Throwable {
        // released is set only inside release, and only when ownsNativeContext was true at that
        // moment.
        if (!released) {
            throw new RuntimeException("MTMVTimeLine native res leak, please call func `release`");
        }
        super.finalize();
    }

    public native static void setSeed(long l);

    public void addSubtitle(@NonNull MTSubtitle subtitle) {
        addSubtitle(subtitle.getNativeContext());
    }

    private native void addSubtitle(long subtitle);

    public void removeSubtitle(@NonNull MTSubtitle subtitle) {
        removeSubtitle(subtitle.getNativeContext());
    }

    private native void removeSubtitle(long subtitle);

    public native void setTransitionFactory(long factoryNativePtr, int type);

    public void setTailFactory(BaseTailFactory mTailFactory) {
        setTailFactory(BaseTailFactory.getNativeContext(mTailFactory));
    }

    private native void setTailFactory(long factoryNativePtr);

    /**
     * A null drawFunc throws NullPointerException here, whereas setShaderDrawRenderer2 ignores
     * null.
     */
    public void setShaderDrawFunc(ShaderDrawFunc drawFunc) {
        setShaderDrawFunc(drawFunc.getNativeContext());
    }

    private native void setShaderDrawFunc(long drawFuncNativePtr);

    /**
     * A null renderer returns before any native call, so whatever renderer the native side already
     * has is left as it is.
     */
    public void setShaderDrawRenderer2(ShaderRenderer renderer) {
        if (renderer == null) {
            return;
        }
        setShaderDrawRenderer(renderer);
    }

    private native void setShaderDrawRenderer(ShaderRenderer renderer);

    /**
     * Returns 0 after release.
     */
    public long getNativeContext() {
        return mNativeContext;
    }

    public static final int TYPE_MAIN = 0;
    public static final int TYPE_SUB = 1;

}
