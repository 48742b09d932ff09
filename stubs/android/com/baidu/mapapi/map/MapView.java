/*
 * Stand-in for Baidu's map view (com.baidu.mapapi.map.MapView), which no package registry serves.
 * The map is a renderer and is not rebuilt: a plain view that holds the point at its centre and
 * shows its coordinates. Dragging the view moves the point (one pixel is DEGREES_PER_PIXEL of a
 * degree, the map following the finger); moveTo moves it as a drag would. After each move the
 * listener gets the new point. setCenter only shows a point.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MapView extends View {

	public interface OnMoveListener {
		public void onMove(double latitude, double longitude);
	}

	static final double DEGREES_PER_PIXEL = 0.0001;

	private double mLatitude;
	private double mLongitude;
	private float mDownX, mDownY;
	private double mDownLatitude, mDownLongitude;
	private boolean mMoved;
	private OnMoveListener mListener;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(0xff333333);
		mPaint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setCenter(double latitude, double longitude) {
		mLatitude = latitude;
		mLongitude = longitude;
		invalidate();
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public void setOnMoveListener(OnMoveListener listener) {
		mListener = listener;
	}

	/** Moves the point as a drag that ends there does. */
	public void moveTo(double latitude, double longitude) {
		setCenter(latitude, longitude);
		if (mListener != null) {
			mListener.onMove(latitude, longitude);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mDownY = event.getY();
			mDownLatitude = mLatitude;
			mDownLongitude = mLongitude;
			mMoved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			mMoved = true;
			setCenter(mDownLatitude + (event.getY() - mDownY) * DEGREES_PER_PIXEL,
					mDownLongitude - (event.getX() - mDownX) * DEGREES_PER_PIXEL);
			break;
		case MotionEvent.ACTION_UP:
			if (mMoved) {
				moveTo(mLatitude, mLongitude);
			}
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xffe3ecd9);
		canvas.drawText(String.format("%.4f, %.4f", mLatitude, mLongitude), getWidth() / 2f,
				getHeight() - 2 * mPaint.getTextSize(), mPaint);
	}
}
