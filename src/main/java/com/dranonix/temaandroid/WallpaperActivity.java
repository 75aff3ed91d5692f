/*
 * Shows a horizontal gallery of bundled drawable images with a large preview of the selected one,
 * and saves, shares or offers that image as wallpaper. onCreate fills the static imagesUrl list
 * before handing it to GridImageAdapter, and onItemSelected then records the chosen index in
 * presentSelectedWallpaper. The menu actions and setWallpaperClick decode that drawable into the
 * shared bitmap field and start a saveEditedImage task. That task writes the bitmap as a JPEG on
 * external storage and then, on the main thread, scans, shares or opens a set-as chooser depending
 * on its two flags. An ad library shows a splash, slider and interstitials and receives resume and
 * pause events.
 */
package com.dranonix.temaandroid;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.dranonix.temaandroid.service.GridImageAdapter;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class WallpaperActivity extends FragmentActivity implements
		AdapterView.OnItemSelectedListener {
	/**
	 * Drawable resource ids in display order; static, so populateList rebuilds it on each
	 * onCreate, and the adapter and every save path read it.
	 */
	public static List<Integer> imagesUrl;
	Gallery gallery;
	ImageView fullImage;
	String developerId = "agoda";
	public static final int ADDED_EXTRA = 6;
	private GridImageAdapter adapter;
	/**
	 * Decoded image handed from the UI thread to saveEditedImage; it is set just before each
	 * execute and read in doInBackground.
	 */
	private Bitmap bitmap;
	/**
	 * Index into imagesUrl of the previewed image, 0 until the gallery reports a selection.
	 */
	private int presentSelectedWallpaper = 0;
	private StartAppAd startAppAd = new StartAppAd(this);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The splash is requested before setContentView, and the SDK is initialised with the
		// account and app ids from string resources before the slider is shown.
		StartAppAd.showSplash(this, savedInstanceState, new SplashConfig()
				.setTheme(SplashConfig.Theme.OCEAN)
				.setAppName(getResources().getString(R.string.app_name))
				.setLogo(R.drawable.ic_launcher)
				.setOrientation(SplashConfig.Orientation.PORTRAIT));

		setContentView(R.layout.newhome);
		StartAppSDK.init(this,
				getResources().getString(R.string.account_id), getResources()
						.getString(R.string.app_id), true);
		StartAppAd.showSlider(this);

		// Must run before the adapter is built, since the adapter receives this list.
		populateList();

		gallery = (Gallery) findViewById(R.id.gallary);
		adapter = new GridImageAdapter(WallpaperActivity.this, imagesUrl);
		gallery.setAdapter(adapter);
		gallery.setOnItemSelectedListener(this);
		fullImage = (ImageView) findViewById(R.id.full_image1);

	}

	public void populateList() {
		imagesUrl = new ArrayList<Integer>();
		imagesUrl.add(R.drawable.temaandroid_1);
		imagesUrl.add(R.drawable.temaandroid_2);
		imagesUrl.add(R.drawable.temaandroid_3);
		imagesUrl.add(R.drawable.temaandroid_4);
		imagesUrl.add(R.drawable.temaandroid_5);
		imagesUrl.add(R.drawable.temaandroid_6);
		imagesUrl.add(R.drawable.temaandroid_7);
		imagesUrl.add(R.drawable.temaandroid_8);
		imagesUrl.add(R.drawable.temaandroid_9);
		imagesUrl.add(R.drawable.temaandroid_10);
		imagesUrl.add(R.drawable.temaandroid_11);
		imagesUrl.add(R.drawable.temaandroid_12);
		imagesUrl.add(R.drawable.temaandroid_13);
		imagesUrl.add(R.drawable.temaandroid_14);
		imagesUrl.add(R.drawable.temaandroid_15);
		imagesUrl.add(R.drawable.temaandroid_16);
		imagesUrl.add(R.drawable.temaandroid_17);
		imagesUrl.add(R.drawable.temaandroid_18);
		imagesUrl.add(R.drawable.temaandroid_19);
		imagesUrl.add(R.drawable.temaandroid_20);
		imagesUrl.add(R.drawable.temaandroid_21);
		imagesUrl.add(R.drawable.temaandroid_22);
		imagesUrl.add(R.drawable.temaandroid_23);
		imagesUrl.add(R.drawable.temaandroid_24);
		imagesUrl.add(R.drawable.temaandroid_25);
		imagesUrl.add(R.drawable.temaandroid_26);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions near either end are moved back toward the middle without animation: with 26
		// images, position 2 jumps to 28 and any position above 29 jumps to 4.
		if (position < 3) {
			gallery.setSelection(imagesUrl.size() + 2, false);

		}
		if (position > imagesUrl.size() + 3) {
			gallery.setSelection(4, false);
		}

		// The preview index comes from the tag on the selected view's image, parsed as an int
		// rather than taken from position, and it indexes imagesUrl directly.
		ImageView image = (ImageView) gallery.getSelectedView().findViewById(
				R.id.gridview_image);
		int selectedImagePosition = Integer.parseInt("" + image.getTag());
		fullImage.setImageDrawable(getResources().getDrawable(
				imagesUrl.get(selectedImagePosition)));
		presentSelectedWallpaper = selectedImagePosition;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// With no selection, the gallery is forced to position 3.
		gallery.setSelection(3, false);

	}

	public void setWallpaperClick(View v) {

		startAppAd.showAd();
		startAppAd.loadAd();
		bitmap = BitmapFactory.decodeResource(getResources(),
				imagesUrl.get(presentSelectedWallpaper));
		// Constructor order is (share, set), so this task saves and then opens the set-as chooser.
		new saveEditedImage(false, true).execute();

	}

	public File getOutputMediaFile() {

		// Files go into a folder named after the app at the root of external storage; null is
		// returned if that folder cannot be created.
		File mediaStorageDir = new File(Environment
				.getExternalStorageDirectory(), getResources().getString(
				R.string.app_name));

		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {

				return null;
			}
		}
		// The name is IMG_ plus a timestamp to the second, so two saves within one second share a
		// path and the later write replaces the earlier file.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		return new File(mediaStorageDir.getPath() + File.separator
				+ "IMG_" + timeStamp + ".jpg");
	}

	public void createSetAsIntent(String _path) {
		Uri u = Uri.parse("file://" + _path);
		// ACTION_ATTACH_DATA with an image/jpeg file URI lets the user pick which app uses the
		// image, for example as wallpaper.
		Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
		intent.setDataAndType(u, "image/jpeg");
		intent.putExtra("mimeType", "image/jpeg");
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId())

		{

		case R.id.btn_share:

			bitmap = BitmapFactory.decodeResource(getResources(),
					imagesUrl.get(presentSelectedWallpaper));
			// Share passes (true, false): the file is saved, then offered through an ACTION_SEND
			// chooser.
			new saveEditedImage(true, false).execute();

			break;

		case R.id.btn_save:
			bitmap = BitmapFactory.decodeResource(getResources(),
					imagesUrl.get(presentSelectedWallpaper));

			// Neither flag is set: this saves, shows the toast and scans the new file.
			new saveEditedImage(false, false).execute();
			break;

		default:

			break;

		}

		// Every item, handled or not, returns the superclass result.
		return super.onOptionsItemSelected(item);

	}

	class saveEditedImage extends AsyncTask<Void, Void, String> {
		boolean _setWall, isShare;

		public saveEditedImage(boolean _share, boolean _set) {
			isShare = _share;
			_setWall = _set;

		}

		@Override
		protected String doInBackground(Void... params) {
			String savedMediaPath = null;
			FileOutputStream out = null;
			try {
				// If the folder cannot be created, getOutputMediaFile returns null and getPath
				// throws; the catch below turns that, like any write failure, into a null result.
				savedMediaPath = getOutputMediaFile().getPath();

				out = new FileOutputStream(new File(
						savedMediaPath));
				// JPEG at quality 90; the stream is closed here on success and in the catch on
				// failure.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.flush();
				out.close();

			} catch (Exception e) {
				e.printStackTrace();
				// nothing was saved, so report no path
				savedMediaPath = null;
				if (out != null) {
					try {
						out.close();
					} catch (IOException closeFailed) {
					}
				}

			}
			return savedMediaPath;
		}

		@Override
		protected void onPostExecute(String result) {

			// A null result means nothing was written, so the toast says so and no follow-up
			// intent starts.
			if (result != null) {

				Toast.makeText(getBaseContext(), "Wallpaper Saved @\n" + result,
						Toast.LENGTH_LONG).show();
				// Only a plain save scans, once the file is written, so galleries show it.
				if (!isShare && !_setWall) {
					MediaScannerConnection.scanFile(WallpaperActivity.this,
							new String[] { result }, null,
							new MediaScannerConnection.OnScanCompletedListener() {
								@Override
								public void onScanCompleted(String path, Uri uri) {
									Log.i("jati ExternalStorage", "Scanned " + path +
									":");
									Log.i("jati ExternalStorage", "-> uri=" + uri);
								}
							});
				}
				if (isShare) {

					Uri imageUri = Uri.parse("file://" + result);

					Intent shareIntent = new Intent();
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.setType("image/jpeg");
					shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
					startActivity(Intent.createChooser(shareIntent, "Share"));

				}

				if (_setWall) {
					createSetAsIntent(result);
				}

			} else {
				Toast.makeText(getBaseContext(), "Wallpaper not saved",
						Toast.LENGTH_LONG).show();
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * Resume and pause are forwarded to the ad object so it follows the activity lifecycle.
	 */
	public void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	public void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	/**
	 * Back never calls super, so the activity closes only through the dialog's Later button, which
	 * shows an ad first.
	 */
	public void onBackPressed() {
		final String appPackageName = getApplicationContext().getPackageName();

		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					// Opens the store page for this package; if no app handles the market URI, the
					// exception is only logged, the thank-you toast still shows and the activity
					// stays open.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + appPackageName));

					try {
						startActivity(browserIntent);

					} catch (Exception e) {

						Log.d("jati", "gplay not installed");
					}
					Toast.makeText(WallpaperActivity.this,
							"Thank you very much", Toast.LENGTH_LONG).show();
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					startAppAd.showAd();
					startAppAd.loadAd();
					finish();
					break;

				}
			}

		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do You Wanna Rate Me Please")
				.setNegativeButton("Later", dialogClickListener)
				.setPositiveButton("Yes", dialogClickListener).show();

	}

}
