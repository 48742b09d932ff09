/*
 * Feeds an ExpandableListView from two parallel lists: groups holds one String[] per group, and
 * children.get(i) holds the child rows of groups.get(i). Rows are inflated once and reused through
 * convertView, and ids are plain positions.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevan.activity.R;

import java.util.List;

/**
 * 分类树适配器: second-level categories as groups, each with its third-level categories as
 * children. A group row {firstID, secondID, name} shows its name (index 2), a child row
 * {firstID, secondID, threeID, name} shows its name (index 3).
 */
public class CategoryExpandbleListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String[]> groups;
	private List<List<String[]>> children;

	/**
	 * children must have an entry at every group index, because getChildrenCount and getChildView
	 * index it by groupPosition. Both lists are kept by reference, not copied.
	 */
	public CategoryExpandbleListAdapter(Context context, List<String[]> groups,
			List<List<String[]>> children) {
		this.context = context;
		this.groups = groups;
		this.children = children;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions, unique only inside one group; hasStableIds reports false to
		// match.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			// Groups and children use different layouts. A recycled view is reused as it is, and
			// only its text is reset, plus the arrow for groups.
			convertView = LayoutInflater.from(context).inflate(R.layout.pupop_cousre_kecheng_group, null);
		}
		TextView group_text = (TextView) convertView.findViewById(R.id.group_text);
		ImageView group_img = (ImageView) convertView.findViewById(R.id.group_img);
		group_text.setText(groups.get(groupPosition)[2]);
		// The arrow follows isExpanded on every bind, e.g. a view recycled from an open group
		// shows collapse once it binds a closed one.
		group_img.setImageResource(isExpanded ? R.drawable.expanded : R.drawable.collapse);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pupop_cousre_kecheng_child, null);
		}
		TextView child_text = (TextView) convertView.findViewById(R.id.child_text);
		child_text.setText(children.get(groupPosition).get(childPosition)[3]);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child clicks reach the list's child click listener.
		return true;
	}
}
