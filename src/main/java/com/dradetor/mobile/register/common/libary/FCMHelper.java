package com.dradetor.mobile.register.common.libary;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

/**
 * Gives the device's Firebase Cloud Messaging token, the push ID the reminder server knows this
 * install by.
 */
public class FCMHelper {

	public FCMHelper(Context context) {
		FirebaseApp.initializeApp(context);
	}

	/**
	 * In "instance:token" form; RemindHelper writes its ':' as '@'.
	 */
	public String getDeviceToken() {
		return FirebaseInstanceId.getInstance().getToken();
	}
}
