/*
 * Stand-in for the StartApp ad SDK, which no registry serves: only the member that
 * WallpaperActivity calls. It shows no ad and lets the app's code run.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	/**
	 * Does nothing, unlike the SDK, which initialises ads.
	 */
	public static void init(Context context, String accountId, String appId,
			boolean returnAds) {
	}
}
