/*
 * Holds four int constants, 1 through 4, on an annotation kept only in source.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ActionType {
    int TYPE_1 = 1;
    int TYPE_2 = 2;
    int TYPE_3 = 3;
    int TYPE_4 = 4;
}
