/*
 * Stand-in for the StartApp ad SDK, which no registry serves: only the members that
 * WallpaperActivity calls. It shows no ad and lets the app's code run.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	/**
	 * Returns at once, unlike the SDK, which shows a splash screen.
	 */
	public static void showSplash(Activity activity, Bundle savedInstanceState,
			SplashConfig config) {
	}

	public static void showSlider(Activity activity) {
	}

	public void showAd() {
	}

	public void loadAd() {
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
