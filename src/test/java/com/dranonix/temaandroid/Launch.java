/*
 * Resolves the launcher activity through the package manager, using the same intent a launcher
 * sends, and builds it with Robolectric. It then draws the activity's decor view into a bitmap and
 * saves that as a PNG. Native graphics mode lets the Canvas produce real pixels.
 */
package com.dranonix.temaandroid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a launcher would, with Robolectric as its host, and draws its window into
 * target/screen.png. Its name keeps it out of the plain test run: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dranonix.temaandroid");
		// Looking the class up by the component's name keeps the activity class out of the test,
		// and asSubclass throws ClassCastException if that class is not an Activity.
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName())
						.asSubclass(Activity.class), launch).setup().visible().get();
		View window = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so the PNG covers the whole window.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(),
				Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("target/screen.png");
	}
}
