package com.renvozo.library.account.common.enums;

/**
 * The kind of screen an account request is made from, sent to the account server as scene_type.
 */
public enum SceneType {
    FULL_SCREEN("full_screen"),
    HALF_SCREEN("half_screen");

    private final String type;

    SceneType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
