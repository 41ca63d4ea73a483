package com.dradetor.mobile.register.common.libary;

import android.app.Application;

/**
 * The app's Application; screens reach the shared push helper through it.
 */
public class ApplicationShare extends Application {

	public FCMHelper fcmHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		fcmHelper = new FCMHelper(this);
	}
}
