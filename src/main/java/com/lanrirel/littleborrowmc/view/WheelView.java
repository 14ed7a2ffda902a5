/*
 * A vertical picker that draws its strings one unit (40 dp) apart around the middle line, with the
 * selected one in larger black text between two blue lines. A drag shifts every string by the
 * finger's offset without changing the selection. On release the offset is rounded to whole units,
 * and the selection moves by that many, clamped to the list. setData resets the selection to 0,
 * and setDefault ignores indexes outside the list.
 */
package com.lanrirel.littleborrowmc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A vertical wheel of texts: dragging it moves the texts, and on release the one nearest the
 * middle line is selected.
 */
public class WheelView extends View {

	private static final int ITEM_NUMBER = 5;
	private static final float UNIT_HEIGHT_DP = 40;

	private final float mUnitHeight;
	private final Paint mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mLinePaint = new Paint();
	private ArrayList<String> mData = new ArrayList<String>();
	private int mSelected;
	private float mDownY;
	private float mMoveY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mUnitHeight = UNIT_HEIGHT_DP * density;
		mNormalPaint.setColor(Color.GRAY);
		mNormalPaint.setTextSize(14 * density);
		mNormalPaint.setTextAlign(Paint.Align.CENTER);
		mSelectedPaint.setColor(Color.BLACK);
		mSelectedPaint.setTextSize(20 * density);
		mSelectedPaint.setTextAlign(Paint.Align.CENTER);
		mLinePaint.setColor(Color.rgb(0x2e, 0xa7, 0xe0));
		mLinePaint.setStrokeWidth(density);
	}

	public void setData(ArrayList<String> data) {
		mData = data;
		mSelected = 0;
		invalidate();
	}

	public void setDefault(int index) {
		if (index >= 0 && index < mData.size()) {
			mSelected = index;
			invalidate();
		}
	}

	public String getSelectedText() {
		return mData.isEmpty() ? "" : mData.get(mSelected);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is fixed at five units whatever the parent asks; only the width follows the spec.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				(int) (mUnitHeight * ITEM_NUMBER));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float middle = getHeight() / 2f;
		canvas.drawLine(0, middle - mUnitHeight / 2, getWidth(), middle - mUnitHeight / 2, mLinePaint);
		canvas.drawLine(0, middle + mUnitHeight / 2, getWidth(), middle + mUnitHeight / 2, mLinePaint);
		for (int i = 0; i < mData.size(); i++) {
			float centre = middle + (i - mSelected) * mUnitHeight + mMoveY;
			// Strings lying more than a unit above or below the view are skipped.
			if (centre < -mUnitHeight || centre > getHeight() + mUnitHeight) {
				continue;
			}
			// While a drag is under way every string, the selected one too, uses the small grey
			// paint.
			Paint paint = i == mSelected && mMoveY == 0 ? mSelectedPaint : mNormalPaint;
			// Subtracting half of descent plus ascent puts the text's vertical centre, not its
			// baseline, on the computed centre.
			canvas.drawText(mData.get(i), getWidth() / 2f, centre - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			mMoveY = event.getY() - mDownY;
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Dragging up brings later strings to the middle: with 40 px units, selection 3 and a
			// release 90 px above the press, round(-2.25) is -2, giving index 5.
			int index = mSelected - Math.round((event.getY() - mDownY) / mUnitHeight);
			// With empty data the upper bound is -1, the lower bound wins, and the selection stays
			// 0.
			mSelected = Math.max(0, Math.min(mData.size() - 1, index));
			mMoveY = 0;
			invalidate();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
