/*
 * Surface contract: size queries, visibility toggle and redraw request.
 */
package app.engine.api;

/**
 * 表面 / 扩展
 */
public interface EngineSurface {

    int getWidth();

    int getHeight();

    void setVisible(boolean visible);

    boolean isVisible();

    void invalidate();

}
