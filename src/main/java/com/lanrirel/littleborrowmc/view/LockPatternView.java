/*
 * Draws a 3 by 3 grid of points and records a drag through them. onTouchEvent clears the pattern
 * on touch down, adds each point the finger passes near, and on release hands a copy of the list
 * to the listener. onDraw joins the touched points with lines in blue, or in red after setError
 * until the next touch down. When the "aspect" attribute is missing or "square", the view is kept
 * square.
 */
package com.lanrirel.littleborrowmc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanrirel.littleborrowmc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 grid of points; a drag through them draws a pattern, handed to the listener on release
 * as the indexes 0 to 8 of the points in the order they were touched.
 */
public class LockPatternView extends View {

	public interface OnPatternListener {
		void onPatternDetected(List<Integer> pattern);
	}

	private final boolean mSquare;
	private final List<Integer> mPattern = new ArrayList<Integer>();
	private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener mOnPatternListener;
	private boolean mError;

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LockPatternView);
		String aspect = a.getString(R.styleable.LockPatternView_aspect);
		a.recycle();
		mSquare = aspect == null || "square".equals(aspect);
		// A 6 dp line width converted to pixels, which is 12 px at density 2.
		mLinePaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
	}

	public void setOnPatternListener(OnPatternListener onPatternListener) {
		mOnPatternListener = onPatternListener;
	}

	/** Shows the drawn pattern in red until the next drawing starts. */
	public void setError() {
		mError = true;
		invalidate();
	}

	public void clearPattern() {
		mPattern.clear();
		mError = false;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mSquare) {
			// Shrinks the longer side to match the shorter one, so 600 by 900 becomes 600 by 600.
			int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
			setMeasuredDimension(side, side);
		}
	}

	private float cellCentreX(int index) {
		// Index i sits in column i % 3 and row i / 3, with centres at 1/6, 3/6 and 5/6 of the
		// size. On a 600 px view, index 5 is column 2 at x 500 and row 1 at y 300.
		return getWidth() * (index % 3 * 2 + 1) / 6f;
	}

	private float cellCentreY(int index) {
		return getHeight() * (index / 3 * 2 + 1) / 6f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int colour = mError ? Color.RED : Color.rgb(0x2e, 0xa7, 0xe0);
		mLinePaint.setColor(colour);
		for (int i = 1; i < mPattern.size(); i++) {
			int from = mPattern.get(i - 1);
			int to = mPattern.get(i);
			canvas.drawLine(cellCentreX(from), cellCentreY(from), cellCentreX(to), cellCentreY(to), mLinePaint);
		}
		// On a 600 px view the dots get a radius of 50 px, while their centres are 200 px apart.
		float radius = Math.min(getWidth(), getHeight()) / 12f;
		for (int i = 0; i < 9; i++) {
			mPointPaint.setColor(mPattern.contains(i) ? colour : Color.GRAY);
			canvas.drawCircle(cellCentreX(i), cellCentreY(i), radius, mPointPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			clearPattern();
			addCellAt(event.getX(), event.getY());
			return true;
		case MotionEvent.ACTION_MOVE:
			addCellAt(event.getX(), event.getY());
			return true;
		case MotionEvent.ACTION_UP:
			addCellAt(event.getX(), event.getY());
			if (mOnPatternListener != null && !mPattern.isEmpty()) {
				// The listener gets a copy, so it may keep the list while later touches change
				// mPattern.
				mOnPatternListener.onPatternDetected(new ArrayList<Integer>(mPattern));
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	/** A point counts as touched within a third of a cell from its centre, once per pattern. */
	private void addCellAt(float x, float y) {
		for (int i = 0; i < 9; i++) {
			// On a 600 px view a touch must come within about 66.7 px of a centre on both axes;
			// the contains check stops a point from being added twice.
			if (Math.abs(x - cellCentreX(i)) < getWidth() / 9f && Math.abs(y - cellCentreY(i)) < getHeight() / 9f
					&& !mPattern.contains(i)) {
				mPattern.add(i);
				invalidate();
			}
		}
	}
}
