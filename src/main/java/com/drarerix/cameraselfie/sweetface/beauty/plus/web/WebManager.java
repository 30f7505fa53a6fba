package com.drarerix.cameraselfie.sweetface.beauty.plus.web;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the web entities of the screens that a web link opened, while those screens are open.
 */
public class WebManager {
    private static final WebManager INSTANCE = new WebManager();
    private final List<WebEntity> entities = new ArrayList<>();

    public static WebManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(WebEntity entity) {
        if (!entities.contains(entity)) {
            entities.add(entity);
        }
    }

    public synchronized void unregister(WebEntity entity) {
        entities.remove(entity);
    }

    public void removeWebEntity(WebEntity entity) {
        unregister(entity);
    }
}
