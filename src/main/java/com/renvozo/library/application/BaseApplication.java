/*
 * Holds one process-wide Application in a static field, which stays null until setApplication is
 * called, because onCreate does not set it.
 */
package com.renvozo.library.application;

import android.app.Application;

public abstract class BaseApplication extends Application {

	private static Application mBaseApplication;

	public static Application getApplication() {
		return mBaseApplication;
	}

	public static Application getBaseApplication() {
		return getApplication();
	}

	public static void setApplication(Application application) {
		BaseApplication.mBaseApplication = application;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
