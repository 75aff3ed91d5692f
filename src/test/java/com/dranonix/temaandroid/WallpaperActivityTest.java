/*
 * Drives the launcher activity, cast to WallpaperActivity, through the gallery and its
 * wrap-around, the full-size preview, saving to a TemaAndroid folder, the set-as and share
 * intents, and the rating dialog on back. Each action is followed by idle, because selection
 * callbacks, toasts and the save task's result are all posted to the main looper. Pictures are
 * told apart by their top-left pixel, which colour reads from the drawable resource.
 */
package com.dranonix.temaandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperActivityTest {
	private WallpaperActivity activity;
	private Gallery gallery;

	@Before
	public void start() throws Exception {
		// The save task runs on the calling thread, so it has finished once the main looper idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dranonix.temaandroid");
		activity = (WallpaperActivity) Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch)
				.setup().get();
		idle();
		gallery = (Gallery) activity.findViewById(R.id.gallary);
	}

	@Test
	public void startsOnNewhomeWrappedToTheLastWallpaper() {
		assertEquals(32, gallery.getAdapter().getCount());
		// There are 26 wallpapers and 6 extra positions, so the gallery holds 32 and starts at 28,
		// whose index (28 - 3) % 26 is 25, the last wallpaper.
		assertEquals(28, gallery.getSelectedItemPosition());
		assertShowsFullSize(25);
	}

	@Test
	public void selectingAPositionShowsItsWallpaperFullSize() {
		select(10);
		assertEquals(10, gallery.getSelectedItemPosition());
		// Position 10 maps to index 10 - 3 = 7.
		assertShowsFullSize(7);
	}

	@Test
	public void wrapAroundLandsOnTheWallpaperItLeft() {
		select(1);
		// Position 1 sends the gallery to 28, which is index 25, and position 31 sends it to 4,
		// which is index 1. The preview follows the adapter's mapping after each jump.
		assertEquals(28, gallery.getSelectedItemPosition());
		assertShowsFullSize(25);
		select(31);
		assertEquals(4, gallery.getSelectedItemPosition());
		assertShowsFullSize(1);
	}

	@Test
	public void adapterTagsEachPositionWithItsWallpaperIndex() {
		for (int position = 0; position < 32; position++) {
			ImageView image = (ImageView) gallery.getAdapter()
					.getView(position, null, gallery);
			// Adding 23 is the same as subtracting the 3 leading positions modulo 26, so position
			// 0 is tagged 23 and position 3 is tagged 0.
			assertEquals((position + 23) % 26, image.getTag());
		}
	}

	@Test
	public void setAsWallpaperSavesAndOffersTheFile() {
		select(10);
		activity.findViewById(R.id.btn_setaswallpaper).performClick();
		String path = savedPath(7);
		Intent setAs = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
		// The URI is built from the path the toast names, so the toast and the intent must name
		// the same file.
		assertEquals(Uri.parse("file://" + path), setAs.getData());
	}

	@Test
	public void shareSavesAndOffersAChooser() {
		shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.btn_share, 0);
		// Nothing is selected here, so the starting wallpaper, index 25, is the one shared.
		String path = savedPath(25);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the SEND intent it offers in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.parse("file://" + path),
				send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void saveOnlySaves() {
		shadowOf(activity).getOptionsMenu().performIdentifierAction(R.id.btn_save, 0);
		savedPath(25);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void saveWithoutItsFolderSaysSoAndStartsNothing() throws Exception {
		// A plain file takes the folder's path, so the folder cannot be made. createNewFile
		// returning true shows the path was free beforehand.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "TemaAndroid")
				.createNewFile());
		activity.findViewById(R.id.btn_setaswallpaper).performClick();
		idle();
		assertEquals("Wallpaper not saved", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void backAsksForARating() {
		clickRating(DialogInterface.BUTTON_POSITIVE);
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("market://details?id=com.dranonix.temaandroid"),
				market.getData());
		assertEquals("Thank you very much", ShadowToast.getTextOfLatestToast());
		// Rating opens the market but leaves the activity running; only the negative button
		// finishes it.
		assertFalse(activity.isFinishing());
		clickRating(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isFinishing());
	}

	private void clickRating(int button) {
		// The back press opens the rating dialog, so the latest dialog is the one whose button
		// gets clicked.
		activity.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button)
				.performClick();
		idle();
	}

	private void select(int position) {
		gallery.setSelection(position);
		idle();
	}

	private static void idle() {
		// Runs every task posted to the main looper, including the save task's result, since that
		// task's executor runs inline.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Returns the path that the toast names, after checking that a JPEG of wallpaper index stands there. */
	private String savedPath(int index) {
		idle();
		String toast = ShadowToast.getTextOfLatestToast().toString();
		assertTrue(toast.startsWith("Wallpaper Saved @\n"));
		String path = toast.substring("Wallpaper Saved @\n".length());
		File folder = new File(Environment.getExternalStorageDirectory(), "TemaAndroid");
		assertEquals(folder, new File(path).getParentFile());
		assertTrue(path.endsWith(".jpg"));
		BitmapFactory.Options options = new BitmapFactory.Options();
		int saved = BitmapFactory.decodeFile(path, options).getPixel(0, 0);
		assertEquals("image/jpeg", options.outMimeType);
		int expected = colour(index);
		// JPEG is lossy, so blue, green and red (shifts 0, 8 and 16) may each differ by up to 3.
		// Alpha at shift 24 is left out because JPEG stores none.
		for (int shift = 0; shift < 24; shift += 8) {
			assertEquals(expected >> shift & 0xff, saved >> shift & 0xff, 3);
		}
		return path;
	}

	private int colour(int index) {
		return BitmapFactory.decodeResource(activity.getResources(),
				WallpaperActivity.imagesUrl.get(index)).getPixel(0, 0);
	}

	private void assertShowsFullSize(int index) {
		ImageView fullImage = (ImageView) activity.findViewById(R.id.full_image1);
		assertEquals(colour(index),
				((BitmapDrawable) fullImage.getDrawable()).getBitmap().getPixel(0, 0));
	}
}
