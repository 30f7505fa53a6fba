/*
 * Wraps a native text-template manager handle, such as the one MTMVTimeLine.getTextTemplateManager
 * hands out, and forwards each call with that handle. Groups are registered through addTextGroup.
 * updateGroup applies a new config to a group and then either registers it again or tells native
 * code to refresh it. release frees the native side, zeroes the handle and marks the wrapper
 * released; otherwise finalize throws.
 */
package com.renvozo.media.mtmvcore;

public class MTTextTemplateManager {

    protected long nativeContext;

    public MTTextTemplateManager(long nativeContext) {
        this.nativeContext = nativeContext;
    }

    public void cleanup() {
        native_cleanup(nativeContext);
    }

    public int getTextCount() {
        return getTextsNum(nativeContext);
    }

    public void release() {
        native_finalize(nativeContext);
        nativeContext = 0;
        released = true;
    }

    public void clear() {
        removeAllTexts(nativeContext);
    }

    protected boolean released = false;

    @Override
    protected void finalize() throws Throwable {
        if (!released) {
            throw new RuntimeException("MTTextTemplateManager native res leak, please call func `release` ");
        }
        super.finalize();
    }

    private native void native_cleanup(long nativeContext);

    private native void native_finalize(long nativeContext);

    private native int getTextsNum(long nativeContext);

    private native void addText(long nativeContext, long group);

    private native long getText(long nativeContext, int index);

    private native boolean removeText(long nativeContext, int index);

    private native void updateText(long nativeContext, long group);

    private native void removeAllTexts(long nativeContext);

    protected static long unwrap(MTTextTemplateManager manager) {
        // A null manager maps to handle 0.
        return manager == null ? 0 : manager.nativeContext;
    }

    private native void setTextTemplateType(long nativeContext, int type, long startPos);

    public void setTextTemplateType(int type, long startPos) {
        setTextTemplateType(nativeContext, type, startPos);
    }

    public void addTextGroup(MTTextTemplateGroup group) {
        addText(nativeContext, MTMVGroup.getNativeContext(group));
    }

    public void updateGroup(MTTextTemplateGroup group, TextTemplateConfig config) {
        // apply returns true only after a rebuild gave the group a new native handle, so that
        // handle is added here. An in-place update keeps the old handle and only needs updateText.
        // If a rebuild's native create fails, apply returns false and updateText receives handle
        // 0.
        if (group.apply(config)) {
            addTextGroup(group);
        } else {
            updateText(nativeContext, MTMVGroup.getNativeContext(group));
        }
    }

}
