/*
 * Callback type carried to the login screen as a Serializable Intent extra; onLogin receives the
 * activity and the toProfile flag.
 */
package com.drarerix.cameraselfie.sweetface.beauty.plus.setting.account;

import android.app.Activity;

import java.io.Serializable;

public interface AccountLoginRouter extends Serializable {

    void onLogin(Activity activity, boolean toProfile);
}
