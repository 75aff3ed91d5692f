/*
 * Stand-in for the StartApp ad SDK, which no registry serves: only the members that
 * WallpaperActivity calls. It shows no splash and lets the app's code run.
 */
package com.startapp.android.publish.splash;

public class SplashConfig {

	public enum Theme {
		OCEAN
	}

	public enum Orientation {
		PORTRAIT
	}

	/**
	 * The setters store nothing and just return this, unlike the SDK's.
	 */
	public SplashConfig setTheme(Theme theme) {
		return this;
	}

	public SplashConfig setAppName(String appName) {
		return this;
	}

	public SplashConfig setLogo(int logo) {
		return this;
	}

	public SplashConfig setOrientation(Orientation orientation) {
		return this;
	}
}
