/*
 * Detail screen for one institution, filled entirely from the intent that starts it: an HTML body,
 * name, logo URL, introduction, location and company name. Text fields show an empty string when
 * their extra is missing, and the logo falls back to a built-in round placeholder. The image
 * loader is initialised before any image is requested, and the back layout closes the screen.
 */
package com.ixdevan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdevan.utils.ImageLoadUtils;
import com.ixdevan.utils.UIHelper;
import com.ixdevan.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class JigouXQActivity extends Activity {

	private RelativeLayout back_rel;
	private WebView jigou_weview;
	private String info, name, img_str, jianjie, weizhi, companyname;
	private TextView name_tv;
	private TextView jianjie_tv;
	private TextView weizhi_tv;
	private CircularImage image;

	private DisplayImageOptions options;
	private ImageLoadUtils imageLoadUtils = new ImageLoadUtils();
	private ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jigou_xq);
		UIHelper.init(this);
		// The loader must be initialised before displayImage is called further down; the default
		// configuration is built from this activity.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		init();
		Intent intent = getIntent();
		info = intent.getStringExtra("info");
		name = intent.getStringExtra("name");
		img_str = intent.getStringExtra("img");
		jianjie = intent.getStringExtra("jianjie");
		weizhi = intent.getStringExtra("weizhi");
		companyname = intent.getStringExtra("companyname");
		// The info extra is HTML and is loaded with an empty base URL. When it is missing the web
		// view stays blank.
		if (!TextUtils.isEmpty(info)) {
			jigou_weview.loadDataWithBaseURL("", info, "text/html", "UTF-8",
					null);
		}

		if (TextUtils.isEmpty(name)) {
			name_tv.setText("");
		} else {
			name_tv.setText(name);
		}

		if (TextUtils.isEmpty(img_str)) {
			image.setImageResource(R.drawable.default_image_yuan);
		} else {
			// The same round placeholder is used while loading, for an empty URL and on failure,
			// and images are kept in memory and on disk, so reopening a detail shows the logo
			// without another download.
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.default_image_yuan)
					.showImageForEmptyUri(R.drawable.default_image_yuan)
					.showImageOnFail(R.drawable.default_image_yuan)
					.cacheInMemory(true).cacheOnDisc(true).build();
			imageLoader.displayImage(img_str, image, options, imageLoadUtils);
		}

		if (TextUtils.isEmpty(jianjie)) {
			jianjie_tv.setText("");
		} else {
			// The company name is put in front of the introduction; when companyname is absent,
			// string concatenation puts the text "null" there.
			jianjie_tv.setText(companyname + jianjie);
		}

		if (TextUtils.isEmpty(weizhi)) {
			weizhi_tv.setText("");
		} else {
			weizhi_tv.setText(weizhi);
		}
	}

	private void init() {
		back_rel = (RelativeLayout) findViewById(R.id.jigouxq_back_layout);
		back_rel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				JigouXQActivity.this.finish();
			}
		});
		image = (CircularImage) findViewById(R.id.jigou_xq_item_img);
		name_tv = (TextView) findViewById(R.id.jigou_xq_item_name_tv);
		jianjie_tv = (TextView) findViewById(R.id.jigou_xq_item_jianjie_tv);
		weizhi_tv = (TextView) findViewById(R.id.jigou_xq_item_weizhi_tv);
		jigou_weview = (WebView) findViewById(R.id.jigou_weview);
	}
}
