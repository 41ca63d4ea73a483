package com.dradetor.mobile.register.common.libary;

import android.content.Context;

import com.flurry.android.FlurryAgent;

/**
 * Starts and ends the Flurry analytics session of a screen.
 */
public class FlurryHelper {

	public static void startLoging(Context context, String key) {
		new FlurryAgent.Builder().build(context, key);
		FlurryAgent.onStartSession(context);
	}

	public static void stopLoging(Context context) {
		FlurryAgent.onEndSession(context);
	}
}
