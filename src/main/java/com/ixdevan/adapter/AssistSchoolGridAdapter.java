/*
 * Binds school entries to grid cells showing a round image and the school name, reusing cells
 * through a view holder stored as each cell's tag. Images load through the Universal Image Loader
 * singleton with memory and disk caching. A fixed round default image is used while loading, on
 * failure, and when the entry has no URL.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdevan.activity.R;
import com.ixdevan.entity.SS_ast_schoolBean;
import com.ixdevan.utils.ImageLoadUtils;
import com.ixdevan.view.CircularImage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * 学校列表适配器
 */
public class AssistSchoolGridAdapter extends BaseAdapter {
    public Context context;
    public List<SS_ast_schoolBean> list;
    /**
     * Passed to every displayImage call as the loading listener.
     */
    public ImageLoadUtils imageLoadUtils = new ImageLoadUtils();
    public DisplayImageOptions options;
    public ImageLoader imageLoader = ImageLoader.getInstance();

    public AssistSchoolGridAdapter(Context context, List<SS_ast_schoolBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodle viewHodle;
        // The shared loader is initialised with a default configuration each time a cell is
        // requested, before any image is shown.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        if (convertView == null) {
            viewHodle = new ViewHodle();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_ast_school_gridview_item, null);
            viewHodle.title_img = (CircularImage) convertView.findViewById(R.id.ast_school_item_img);
            viewHodle.name_tv = (TextView) convertView.findViewById(R.id.ast_school_item_tv);

            convertView.setTag(viewHodle);
        } else {
            viewHodle = (AssistSchoolGridAdapter.ViewHodle) convertView.getTag();
        }
        // Null and empty URLs take the same path: any pending load is cancelled and the default
        // image is set as the background.
        String imgURL = list.get(position).getImg();
        if (imgURL != null && !imgURL.equals("")) {
            options = new DisplayImageOptions.Builder().showStubImage(R.drawable.default_image_yuan)
                    .showImageForEmptyUri(R.drawable.default_image_yuan).showImageOnFail(R.drawable.default_image_yuan).cacheInMemory(true)
                    .cacheOnDisc(true).build(); // 设置图片下载期间显示的图片
            imageLoader.displayImage(imgURL, viewHodle.title_img, options, imageLoadUtils);
        } else {
            // This keeps a load still pending for a recycled cell's previous school from later
            // replacing the default image.
            imageLoader.cancelDisplayTask(viewHodle.title_img);
            viewHodle.title_img.setImageDrawable(null);
            viewHodle.title_img.setBackgroundResource(R.drawable.default_image_yuan);
        }
        viewHodle.name_tv.setText(list.get(position).getSchoolname());

        return convertView;
    }

    public class ViewHodle {
        public CircularImage title_img;
        public TextView name_tv;
    }

}
