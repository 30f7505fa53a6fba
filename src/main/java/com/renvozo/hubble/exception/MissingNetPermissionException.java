/*
 * An IOException that carries only a message and no cause.
 */
package com.renvozo.hubble.exception;

import java.io.IOException;

/**
 * 缺少网络权限导致网络不能使用.
 */
public class MissingNetPermissionException extends IOException {

    public MissingNetPermissionException(String message) {
        super(message);
    }
}
