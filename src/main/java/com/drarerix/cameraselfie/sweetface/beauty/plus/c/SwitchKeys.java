/*
 * Names the string keys for the optimization, isChina and isIapSaleOffSwitch switches.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.c;

/**
 * 开关键名
 */

public interface SwitchKeys {

    String OPTIMIZATION = "optimization";

    String IS_CHINA = "isChina";

    String IS_IAP_SALE_OFF_SWITCH = "isIapSaleOffSwitch";
}
