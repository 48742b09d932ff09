/*
 * Lists category names, each row showing element 1 of its String array. The row at the selected
 * index gets a light grey background and every other row white. The selected index is set at
 * construction and by setSeclection, and -1 or any index outside the list highlights no row.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixdevan.activity.R;

import java.util.List;

/**
 * 类别适配器
 *
 */
public class CategoryListAdapter extends BaseAdapter {

    private Context context;
    /**
     * This is the highlighted row's index; -1 matches no position.
     */
    private int clickTemp = -1;
    private List<String[]> itemList;

    public CategoryListAdapter(Context context, List<String[]> itemList, int clickTemp) {
        this.context = context;
        this.itemList = itemList;
        this.clickTemp = clickTemp;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * 实现单选
     */
    public void setSeclection(int position) {
        // This only stores the index; rows change colour the next time getView runs, for example
        // after the owner calls notifyDataSetChanged.
        this.clickTemp = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Datalist data = new Datalist();
        // A new row is inflated on every call and convertView is not reused, so no colour or text
        // carries over from a previous row.
        convertView = LayoutInflater.from(context).inflate(R.layout.category_item, null);
        data.mNameTextView = (TextView) convertView.findViewById(R.id.name);
        // Each array must have at least two elements, because index 1 is shown and index 0 is
        // unused here.
        data.mNameTextView.setText(itemList.get(position)[1].toString());

        // 设置选中和未选中的颜色
        if (clickTemp == position) {
            convertView.setBackgroundColor(Color.parseColor("#EDF1F0"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        return convertView;
    }

    private class Datalist {
        public TextView mNameTextView;
    }
}
