/*
 * A horizontal list row built from a merged layout: a content frame that takes the caller's view,
 * and a holder to its right. Touches scroll the row left by at most the holder's width. On release
 * the row snaps fully open or shut at the half-width mark. The listener hears START_SCROLL on the
 * press and ON or OFF after the snap, and shrink() closes the row at once, without animation.
 */
package com.lanrirel.littleborrowmc.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lanrirel.littleborrowmc.R;

/**
 * A list row that slides left to uncover its holder (R.id.holder) on the right.
 */
public class SlideView extends LinearLayout {

	public interface OnSlideListener {
		int SLIDE_STATUS_OFF = 0;
		int SLIDE_STATUS_START_SCROLL = 1;
		int SLIDE_STATUS_ON = 2;

		void onSlide(View view, int status);
	}

	private final FrameLayout mViewContent;
	private final View mHolder;
	private OnSlideListener mOnSlideListener;
	private float mDownX;
	private int mDownScrollX;

	public SlideView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		View.inflate(context, R.layout.activity_listview_delete_slide_view_merge, this);
		mViewContent = (FrameLayout) findViewById(R.id.view_content);
		mHolder = findViewById(R.id.holder);
	}

	public void setContentView(View view) {
		mViewContent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setOnSlideListener(OnSlideListener onSlideListener) {
		mOnSlideListener = onSlideListener;
	}

	/** Closes the row. */
	public void shrink() {
		if (getScrollX() != 0) {
			scrollTo(0, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Read on every event; before layout this is 0, so every move clamps to 0 and the row
		// cannot open.
		int holderWidth = mHolder.getWidth();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mDownScrollX = getScrollX();
			if (mOnSlideListener != null) {
				mOnSlideListener.onSlide(this, OnSlideListener.SLIDE_STATUS_START_SCROLL);
			}
			// Returning true on the press is what makes the MOVE and UP events come here.
			return true;
		case MotionEvent.ACTION_MOVE:
			// Offset from the scroll at the press: starting shut at x 600 and moving to x 100
			// gives 500, which is then clamped to the holder's width.
			int scrollX = (int) (mDownScrollX + mDownX - event.getX());
			scrollTo(Math.max(0, Math.min(holderWidth, scrollX)), 0);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Integer half: with a 180 px holder, 91 opens the row and 90 closes it.
			boolean open = getScrollX() > holderWidth / 2;
			scrollTo(open ? holderWidth : 0, 0);
			if (mOnSlideListener != null) {
				mOnSlideListener.onSlide(this, open ? OnSlideListener.SLIDE_STATUS_ON : OnSlideListener.SLIDE_STATUS_OFF);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
