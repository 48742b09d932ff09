/*
 * Supplies a pager of 54 pages, each an ItemPager built from the page position and a year held in
 * the shared Constants.CURRENT_YEAR, which the constructor sets to the current calendar year.
 * instantiateItem compares the requested position with the previous one to store a transition
 * marker in Constants.TO. A later request for page 2 or 52 uses that marker to move the year by
 * one and reset it to noTo. Since the year and marker live in Constants, other code touching
 * CURRENT_YEAR, TO or CURRENT_SHOWING_WEEK changes which year new pages show.
 */
package com.ixdevan.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevan.utils.Constants;
import com.ixdevan.view.ItemPager;

import java.util.Calendar;

public class MyPagerAdapter extends PagerAdapter {
	private Context mCt;
	/**
	 * Position of the page built most recently, starting from the constructor's current argument;
	 * every transition check compares against it.
	 */
	private int lastPosition = 0;

	public MyPagerAdapter(Context ct,int current) {
		this.mCt = ct;
		// ====================当前年
		Calendar c = Calendar.getInstance();
		// Overwrites the shared year on every construction, so creating a new adapter discards any
		// year stepping done before.
		Constants.CURRENT_YEAR.set(c.get(Calendar.YEAR));
		lastPosition = current;
	}
	
	/**
	 * 最大宽度为54
	 * 最小为0
	 * */
	@Override
	public int getCount() {
		// Fixed page count, so valid positions run from 0 to 53.
		return 54;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewGroup)container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View arg0) {
		
	}

	@Override
	public Object instantiateItem(View container, int position) {
		
		//=================重要，关于年  注意：这个应该判断的是position的值，当是2时才动年数值 
		//==========此为手动滑动
		if(lastPosition ==2 && position ==1){
			// Moving from page 2 back to page 1 records _2to1 in the shared marker.
			Constants.TO.set(Constants._2to1);
		}
		//==========此为手动滑动
		if(lastPosition ==53 && position ==0){
			// Wrapping from the last page (53) to page 0 records _52to1, which the page-2 check
			// below turns into a year increment.
			Constants.TO.set(Constants._52to1);
		}
		
		// This transition also needs CURRENT_SHOWING_WEEK to be 51, so a plain step from 51 to 52
		// does not set the marker on its own.
		if(lastPosition ==51 && position ==52 &&Constants.CURRENT_SHOWING_WEEK.get() ==51){
			Constants.TO.set(Constants._51to52);
		}
		
		// Jumping to page 51 from page 2 or page 0 records _1to52, which the page-52 check below
		// turns into a year decrement.
		if((lastPosition ==2 && position ==51) || (lastPosition ==0 && position ==51)){
			Constants.TO.set(Constants._1to52);
		}
		//===========此为系统自动更新
		if(position ==2 && Constants.TO.get() == Constants._52to1){
			// For example, after wrapping 53 to 0 with year Y, a later build of page 2 sets the
			// year to Y+1 and clears the marker so it is not applied twice.
			Constants.CURRENT_YEAR.set(Constants.CURRENT_YEAR.get()+1);
			Constants.TO.set(Constants.noTo);
		}
		//===========此为系统自动更新
		if(position ==52 && Constants.TO.get() == Constants._1to52){
			// Mirror of the increment: a pending _1to52 plus a build of page 52 turns year Y into
			// Y-1 and clears the marker.
			Constants.CURRENT_YEAR.set(Constants.CURRENT_YEAR.get()-1);
			Constants.TO.set(Constants.noTo);
			
		}
		// The page takes the year as it stands after the checks above, so the same position can
		// show different years over time.
		ItemPager item = new ItemPager(mCt, Constants.CURRENT_YEAR.get(), position);
		((ViewGroup)container).addView(item);
		// Updated after each build, including pages the pager preloads beside the visible one, so
		// the transition checks depend on the order of requests.
		lastPosition = position;
		return item;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
		
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
		
	}

}
