/*
 * Fades each image in the first time its URI finishes loading into an ImageView. It then records
 * the URI, so later loads of the same URI appear without the animation.
 */
package com.ixdevan.utils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * ImageLoader.displayImage 的监听：每张图第一次显示时淡入
 */
public class ImageLoadUtils extends SimpleImageLoadingListener {

	/**
	 * Static, so the record of displayed URIs is shared by every listener instance. It is wrapped
	 * as a synchronized list because loads may complete on different threads.
	 */
	static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null && view instanceof ImageView) {
			if (!displayedImages.contains(imageUri)) {
				// 500 is the fade duration in milliseconds.
				FadeInBitmapDisplayer.animate((ImageView) view, 500);
				displayedImages.add(imageUri);
			}
		}
	}
}
