/*
 * Integer makeup type codes, used as map keys and matched against folder names elsewhere; for
 * example, MakeupManager reads the ar subfolder "3" as type 3. With SOURCE retention the
 * annotation is discarded at compile time and only the int constants remain. Codes run from 0 to
 * 22, with separate groups starting at 120 and 144. MakeupManager treats codes 3 to 11 as the
 * parts cleared by a type 2 selection.
 */
package com.elrovio.camera.param;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MakeupType {
    /**
     * 美型
     */
    int TYPE_0 = 0;
    /**
     * 瘦脸
     */
    int TYPE_1 = 1;
    /**
     * 美妆
     */
    int TYPE_2 = 2;

    /**
     * 唇妆
     */
    int TYPE_3 = 3;
    /**
     * 眼影
     */
    int TYPE_4 = 4;
    /**
     * 睫毛
     */
    int TYPE_5 = 5;
    /**
     * 眉毛
     */
    int TYPE_6 = 6;
    /**
     * 腮红
     */
    int TYPE_7 = 7;
    /**
     * 亮眼
     */
    int TYPE_8 = 8;
    /**
     * 淡斑
     */
    int TYPE_9 = 9;
    /**
     * 美牙
     */
    int TYPE_10 = 10;
    int TYPE_11 = 11;
    /**
     * 皮肤
     */
    int TYPE_12 = 12;
    /**
     * 美发
     */
    int TYPE_13 = 13;
    /**
     * 绿幕
     */
    int TYPE_14 = 14;
    /**
     * 同步人脸风格
     */
    int TYPE_15 = 15;
    /**
     * 风格渐变
     */
    int TYPE_16 = 16;
    /**
     * 风格二改
     */
    int TYPE_17 = 17;
    /**
     * 眼角(通道)
     */
    int TYPE_18 = 18;
    /**
     * 局部休整
     */
    int TYPE_19 = 19;
    /**
     * 瘦脸瘦身
     */
    int TYPE_20 = 20;
    /**
     * ar套盘
     */
    int TYPE_21 = 21;
    /**
     * 我的肤色
     */
    int TYPE_22 = 22;

    /**
     * 口红变色
     */
    int TYPE_144 = 144;
    /**
     * 眉毛变色
     */
    int TYPE_145 = 145;
    /**
     * 头发变色
     */
    int TYPE_146 = 146;

    int TYPE_147 = 147;

    int TYPE_148 = 148;

    /**
     * 滤镜
     */
    int TYPE_120 = 120;

    /**
     * 背景virtual背景
     */
    int TYPE_121 = 121;

}
