/*
 * Supplies images for HTML shown in a TextView through Html.ImageGetter: getDrawable returns an
 * empty URLBitmapDrawable placeholder at once and, for paths with one of the listed schemes,
 * starts an asynchronous Universal Image Loader request. When the bitmap arrives, the listener
 * stores it on URLBitmapDrawable, sizes the placeholder to the bitmap and sets the TextView's text
 * again so the HTML is laid out with the loaded image.
 */
package com.ixdevan.activity.liaotian;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

public class URLImgBitMapGetter implements Html.ImageGetter {
	Context mcontext;
	TextView mTextView;
	public URLImgBitMapGetter(Context context,TextView textView) {
		this.mcontext=context;
		this.mTextView=textView;
	}

	 /**
	  * Options shared by every load: the default avatar drawable is shown while loading, for an
	  * empty URI and on failure, and results are cached in memory and on disk.
	  */
	 public DisplayImageOptions options =new DisplayImageOptions.Builder()
     .showStubImage(R.drawable.default_touxiang_image)  
 .showImageForEmptyUri(R.drawable.default_touxiang_image)  
 .showImageOnFail(R.drawable.default_touxiang_image)  
 .cacheInMemory(true)  
 .cacheOnDisc(true)  
 .build();  
	
	 @Override
	    public Drawable getDrawable(String path) {
	        System.out.println("" + path);
	        //占位符
	        final URLBitmapDrawable urlDrawable = new URLBitmapDrawable();
	        //异步加载图片
	        ImageSize mImageSize=new ImageSize(100, 100);
	        if (!TextUtils.isEmpty(path)) {
	            if (path.contains("http://")
	                    || path.contains("file:///")
	                    || path.contains("content://")
	                    || path.contains("assets://")
	                    || path.contains("assets://")
	                    || path.contains("drawable://")) {
	            // The 100x100 ImageSize is passed as the requested target size for decoding.
	            ImageLoader.getInstance().loadImage(path,mImageSize, options,new SimpleImageLoadingListener(){

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// The bounds follow the bitmap's pixel size, e.g. a 120x80 bitmap gives
						// bounds (0, 0, 120, 80).
						URLBitmapDrawable.bitmap=loadedImage;
						 urlDrawable.setBounds(0, 0,
	                                loadedImage.getWidth(),
	                                loadedImage.getHeight());
						 mTextView.invalidate();
					     // Setting the same text again makes the TextView lay out its image spans
					     // afresh so the new bounds take effect; invalidate alone only redraws the
					     // old layout.
					     mTextView.setText(mTextView.getText());
					}
	            	
	            });
	            }
	        }

	      
	        
	        // Returned before the load finishes, so the first layout uses the placeholder as it
	        // was constructed.
	        return urlDrawable;
	    }
}
