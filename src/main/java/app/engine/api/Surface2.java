package app.engine.api;

/**
 * 表面 / 扩展
 */
public interface Surface2 {

    int getWidth();

    int getHeight();

    /**
     * Sets the visibility flag that isVisible reads back.
     */
    void setVisible(boolean visible);

    boolean isVisible();

    void invalidate();

}
