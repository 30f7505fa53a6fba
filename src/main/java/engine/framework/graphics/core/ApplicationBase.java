package engine.framework.graphics.core;

import com.renvozo.mtmvcore.application.EGLContextDelegate;

/**
 * An application that also receives the touches of its surface and the EGL context it renders in.
 */
public abstract class ApplicationBase implements ApplicationInterface {
    public abstract void touchDown(int id, float x, float y);

    public abstract void touchUp(int id, float x, float y);

    public abstract void touchMove(int[] ids, float[] x, float[] y);

    public abstract void touchCancel(int[] ids, float[] x, float[] y);

    public abstract void setEGLDelegate(EGLContextDelegate delegate);
}
