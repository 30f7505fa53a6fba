package engine.framework.graphics.core;

/**
 * The life cycle the graphics backend drives an application through, on its GL thread.
 */
public interface ApplicationInterface {
    void create();

    void resize(int width, int height);

    void render();

    void pause();

    void resume();

    void dispose();
}
