/*
 * Adds pull-up loading on top of PullDownListView's pull-down refresh. This dispatchTouchEvent
 * runs its own check and then the parent's, which handles the pull-down and the list itself. A
 * drag counts only if the touch down came while the last row was visible. Letting go more than
 * pullThreshold above the touch down sets mLoading, shows the progress and calls the listener, and
 * further loads stay blocked until onPullUpRefreshComplete.
 */
package com.lanrirel.littleborrowmc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.R;

/**
 * A PullDownListView that also loads more: dragging up at the end of the list past the threshold
 * and letting go asks the listener for the next page, and the footer says so until
 * onPullUpRefreshComplete.
 */
public class PullUpDownListView extends PullDownListView {

	public interface OnPullUpRefreshListener {
		void onPullUpRefresh();
	}

	private final View mFooterProgress;
	private final TextView mFooterText;
	private OnPullUpRefreshListener mOnPullUpRefreshListener;
	private boolean mLoading;
	/**
	 * Kept apart from the parent's private field of the same name; -1 means the gesture did not
	 * start at the end.
	 */
	private float mDownY = -1;

	public PullUpDownListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View footer = LayoutInflater.from(context).inflate(R.layout.refresh_footer, this, false);
		mFooterProgress = footer.findViewById(R.id.footer_progress);
		mFooterText = (TextView) footer.findViewById(R.id.footer_text);
		mFooterProgress.setVisibility(View.GONE);
		addFooterView(footer, null, false);
	}

	public void setOnPullUpRefreshListener(OnPullUpRefreshListener onPullUpRefreshListener) {
		mOnPullUpRefreshListener = onPullUpRefreshListener;
	}

	public void onPullUpRefreshComplete() {
		mLoading = false;
		mFooterProgress.setVisibility(View.GONE);
		mFooterText.setText(R.string.pull_to_refresh_footer_pull_label);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// getCount includes the header and footer rows, so the last position is the footer's:
			// 10 items give a count of 12, with the footer at 11.
			mDownY = getLastVisiblePosition() == getCount() - 1 ? event.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			if (mDownY >= 0 && !mLoading && mDownY - event.getY() > pullThreshold()
					&& mOnPullUpRefreshListener != null) {
				mLoading = true;
				mFooterProgress.setVisibility(View.VISIBLE);
				mFooterText.setText(R.string.pull_to_refresh_footer_refreshing_label);
				mOnPullUpRefreshListener.onPullUpRefresh();
			}
			mDownY = -1;
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(event);
	}
}
