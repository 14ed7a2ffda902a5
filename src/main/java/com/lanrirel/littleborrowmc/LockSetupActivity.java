/*
 * Records a new gesture password. The view reports each finished drawing to onPatternDetected,
 * which turns it into a string of point indexes. The first accepted drawing is kept in
 * mFirstPattern; an equal second drawing is saved and closes the screen, while a different one
 * starts over. ViewUtils.inject fills the annotated fields, so it must run after setContentView
 * and before any of those fields is used.
 */
package com.lanrirel.littleborrowmc;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.application.ConstValue;
import com.lanrirel.littleborrowmc.utils.Utils;
import com.lanrirel.littleborrowmc.view.LockPatternView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 设置手势密码: the pattern is drawn twice, and two equal drawings of at least four points are stored
 * in the ConstValue.LOCK preferences under ConstValue.LOCK_KEY.
 */
public class LockSetupActivity extends BaseActivity implements View.OnClickListener,
		LockPatternView.OnPatternListener {

	private static final int MIN_POINTS = 4;

	@ViewInject(R.id.top_left_bg)
	private ImageButton mBack;
	@ViewInject(R.id.top_left_img)
	private ImageView mBack_img;
	@ViewInject(R.id.title)
	private TextView mTitle;
	@ViewInject(R.id.notify_text)
	private TextView mNotifyText;
	@ViewInject(R.id.lock_pattern)
	private LockPatternView mLockPatternView;

	/** The first drawing, kept until the second one confirms it. */
	private String mFirstPattern;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_lock_setup);
		ViewUtils.inject(this);
		mTitle.setText(R.string.setup_lock);
		mNotifyText.setText("请绘制手势密码");
		mBack.setOnClickListener(this);
		mBack_img.setOnClickListener(this);
		mLockPatternView.setOnPatternListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_bg:
		case R.id.top_left_img:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPatternDetected(List<Integer> pattern) {
		// A drawing that is too short is rejected at either step without touching mFirstPattern,
		// so a short confirmation does not discard the first drawing.
		if (pattern.size() < MIN_POINTS) {
			mLockPatternView.setError();
			Utils.displayMessage(this, getString(R.string.lockpattern_recording_incorrect_too_short));
			return;
		}
		// Indexes are single digits from 0 to 8, so joining them with no separator stays
		// unambiguous: the L shape 0, 3, 6, 7 becomes "0367".
		StringBuilder patternString = new StringBuilder();
		for (int cell : pattern) {
			patternString.append(cell);
		}
		if (mFirstPattern == null) {
			mFirstPattern = patternString.toString();
			mLockPatternView.clearPattern();
			mNotifyText.setText("请再次绘制手势密码");
		} else if (mFirstPattern.equals(patternString.toString())) {
			getSharedPreferences(ConstValue.LOCK, MODE_PRIVATE).edit()
					.putString(ConstValue.LOCK_KEY, mFirstPattern).commit();
			Utils.displayMessage(this, "手势密码设置成功");
			finish();
		} else {
			// After a mismatch the user must draw the pattern twice again.
			mFirstPattern = null;
			mLockPatternView.setError();
			mNotifyText.setText("请绘制手势密码");
			Utils.displayMessage(this, getString(R.string.lockpattern_error));
		}
	}
}
