/*
 * Shows a list of image addresses as swipeable full-size pages, opening at a given index. onCreate
 * reads the list and the start index from the intent extras. ImagePagerAdapter inflates one page
 * per address on demand and loads the image into it through the shared image loader. It removes
 * the page again when the pager drops it.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.ixdevan.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片详情: the pictures of the list in the "image_position" extra, full size, one a page, opened at
 * the one of "pos".
 */
public class ImageDetailsActivity extends Activity {
	private ViewPager viewPager;
	private List<String> imgList = new ArrayList<String>();
	private int pos;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadUtils imageLoadUtils = new ImageLoadUtils();
	private DisplayImageOptions options;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_details);
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_image)
				.showImageForEmptyUri(R.drawable.default_image).showImageOnFail(R.drawable.default_image)
				.cacheInMemory(true).cacheOnDisc(true).build();
		Bundle bundle = getIntent().getExtras();
		// If the extra is absent the list stays empty and the pager has no pages.
		if (bundle.getSerializable("image_position") != null) {
			imgList = (List<String>) bundle.getSerializable("image_position");
		}
		// Defaults to 0; ViewPager.setCurrentItem clamps an index past the end to the last page.
		pos = bundle.getInt("pos", 0);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(new ImagePagerAdapter());
		viewPager.setCurrentItem(pos);
	}

	private class ImagePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return imgList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is keyed by its own root view, which instantiateItem returns.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = LayoutInflater.from(ImageDetailsActivity.this).inflate(R.layout.zoom_image_layout, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.zoom_image_view);
			imageLoader.displayImage(imgList.get(position), imageView, options, imageLoadUtils);
			// The page is added to the container before it is returned; destroyItem removes that
			// same view.
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
