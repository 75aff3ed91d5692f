/*
 * Feeds a Gallery with drawable resources and maps each of its positions to an index in the list,
 * so the list appears repeated at both ends. getItem and getView both pass the position through
 * imageIndex. getView also tags each image with that index for WallpaperActivity to read.
 */
package com.dranonix.temaandroid.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dranonix.temaandroid.R;
import com.dranonix.temaandroid.WallpaperActivity;

import java.util.List;

/**
 * Gallery adapter with WallpaperActivity.ADDED_EXTRA extra positions, half before the wallpapers
 * and half after, repeating the wallpapers at the other end so that the wrap-around jumps in
 * WallpaperActivity.onItemSelected land on the wallpaper they left.
 */
public class GridImageAdapter extends BaseAdapter {
	private Context context;
	private List<Integer> imagesUrl;

	public GridImageAdapter(Context context, List<Integer> imagesUrl) {
		this.context = context;
		this.imagesUrl = imagesUrl;
	}

	@Override
	public int getCount() {
		return imagesUrl.size() + WallpaperActivity.ADDED_EXTRA;
	}

	/** Index into imagesUrl of the wallpaper shown at this gallery position. */
	private int imageIndex(int position) {
		int size = imagesUrl.size();
		// Adding size keeps the left operand non-negative, because Java's % keeps the dividend's
		// sign. With 26 wallpapers and ADDED_EXTRA 6, position 0 gives 23 and position 31 gives 2.
		// An empty list throws ArithmeticException here.
		return (position - WallpaperActivity.ADDED_EXTRA / 2 + size) % size;
	}

	@Override
	public Object getItem(int position) {
		return imagesUrl.get(imageIndex(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gridimage, parent, false);
		}
		ImageView image = (ImageView) convertView
				.findViewById(R.id.gridview_image);
		int index = imageIndex(position);
		image.setImageResource(imagesUrl.get(index));
		// WallpaperActivity.onItemSelected reads this tag as the wallpaper's index.
		image.setTag(index);
		return convertView;
	}
}
