package com.ixdevan.adapter.help;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * The views of one QuickAdapter row, looked up once and kept on the row's tag.
 */
public class BaseAdapterHelper {

	private final SparseArray<View> views = new SparseArray<View>();
	private final Context context;
	private final View convertView;

	private BaseAdapterHelper(Context context, ViewGroup parent, int layoutId) {
		this.context = context;
		this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	/**
	 * The helper of a recycled row, or of a new row inflated from layoutId.
	 */
	public static BaseAdapterHelper get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null) {
			return new BaseAdapterHelper(context, parent, layoutId);
		}
		return (BaseAdapterHelper) convertView.getTag();
	}

	public View getView() {
		return convertView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T retrieveView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}

	public void setText(int viewId, String value) {
		TextView view = retrieveView(viewId);
		view.setText(value);
	}

	/**
	 * Sets styled text, such as the coloured spans of StringUtils.setSringColor.
	 */
	public void setColerText(int viewId, CharSequence value) {
		TextView view = retrieveView(viewId);
		view.setText(value);
	}

	public void setImageResource(int viewId, int imageResId) {
		ImageView view = retrieveView(viewId);
		view.setImageResource(imageResId);
	}

	/**
	 * Loads the picture at imageUrl into the ImageView.
	 */
	public void setImageUrl(int viewId, String imageUrl) {
		ImageView view = retrieveView(viewId);
		Picasso.with(context).load(imageUrl).into(view);
	}

	public void setOnClickListener(int viewId, View.OnClickListener listener) {
		View view = retrieveView(viewId);
		view.setOnClickListener(listener);
	}
}
