/*
 * Watches drags in dispatchTouchEvent, before the list handles them, and always passes each event
 * on, so normal scrolling still works. A drag counts only if it began with the list at its very
 * top. While the finger moves, the header shows and its text says whether letting go would
 * refresh; letting go past pullThreshold sets mRefreshing and calls the listener. mRefreshing
 * blocks new pulls until the owner calls onRefreshComplete after loading.
 */
package com.lanrirel.littleborrowmc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.R;

/**
 * A list with one header row: dragging down from the top past the threshold and letting go asks
 * the listener to refresh, and the header says so until onRefreshComplete.
 */
public class PullDownListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/** How far, in dp, the list must be pulled past its top before a release refreshes. */
	private static final int PULL_THRESHOLD_DP = 60;

	private final View mHeaderContent;
	private final TextView mHeaderTips;
	private OnRefreshListener mOnRefreshListener;
	private boolean mRefreshing;
	/**
	 * -1 means the current gesture did not start at the top; any value of 0 or more is the y of
	 * that touch down.
	 */
	private float mDownY = -1;

	public PullDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View header = LayoutInflater.from(context).inflate(R.layout.refresh_list_header, this, false);
		mHeaderContent = header.findViewById(R.id.head_contentLayout);
		mHeaderTips = (TextView) header.findViewById(R.id.head_tipsTextView);
		mHeaderContent.setVisibility(View.GONE);
		addHeaderView(header, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		mOnRefreshListener = onRefreshListener;
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mHeaderContent.setVisibility(View.GONE);
	}

	protected int pullThreshold() {
		// 60 dp at density 2 is 120 px; the cast drops any fraction.
		return (int) (PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// An empty list with no children counts as being at the top.
			boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
			mDownY = atTop ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mDownY >= 0 && !mRefreshing) {
				float pulled = event.getY() - mDownY;
				mHeaderContent.setVisibility(pulled > 0 ? View.VISIBLE : View.GONE);
				mHeaderTips.setText(pulled > pullThreshold() ? "松开刷新" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mDownY >= 0 && !mRefreshing) {
				if (event.getY() - mDownY > pullThreshold() && mOnRefreshListener != null) {
					mRefreshing = true;
					mHeaderTips.setText("正在刷新…");
					mOnRefreshListener.onRefresh();
				} else {
					mHeaderContent.setVisibility(View.GONE);
				}
			}
			mDownY = -1;
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(event);
	}
}
