package com.ixdevan.adapter.help;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * An adapter over one row layout: each row is filled by convert() through a BaseAdapterHelper.
 * It keeps its own copy of the rows, so replaceAll may be given the list it was built from.
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

	protected final Context context;
	protected final int layoutResId;
	protected final List<T> data;

	public QuickAdapter(Context context, int layoutResId, List<T> data) {
		this.context = context;
		this.layoutResId = layoutResId;
		this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId);
		convert(helper, getItem(position));
		return helper.getView();
	}

	/**
	 * 替换全部数据
	 */
	public void replaceAll(List<T> elem) {
		List<T> rows = new ArrayList<T>(elem);
		data.clear();
		data.addAll(rows);
		notifyDataSetChanged();
	}

	/**
	 * Fills one row: helper holds the row's views, item is its data.
	 */
	protected abstract void convert(BaseAdapterHelper helper, T item);
}
