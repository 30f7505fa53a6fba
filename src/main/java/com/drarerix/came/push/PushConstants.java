/*
 * Integer codes for push types and push modes, kept as interface constants.
 */
package com.drarerix.came.push;

/**
 * push 常量
 */
public interface PushConstants {

    int PUSH_TYPE_1 = 1;
    int PUSH_TYPE_2 = 2;
    int PUSH_TYPE_3 = 3;

    int PUSH_MODE_1 = 1;
    int PUSH_MODE_21 = 21;
    int PUSH_MODE_2 = 1;
}
