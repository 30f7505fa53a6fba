package engine.framework.graphics.core;

/**
 * The drawing surface an application renders to.
 */
public interface Graphics {
    int getWidth();

    int getHeight();
}
