/*
 * Shows a message dialog whose content view comes from a layout resource chosen by the
 * constructor, ignores outside touches, and closes when either of the two image views, cancel or
 * cancel_bg, is tapped. The text views are looked up only in onCreate, so setMessage and setTitle
 * must be called after the dialog is created or shown, or they hit null fields.
 */
package com.zn2.littleborrow.clientcentral.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.R;

public class NormalMessageDialog extends Dialog implements
		View.OnClickListener {
	Context context;
	int layoutRes;
	private TextView message;
	private TextView title;
	private ImageView cancelBtn;
	private ImageView cancelBg;

	public NormalMessageDialog(Context context) {
		super(context);
		this.context = context;
		layoutRes = R.layout.dialog_normal_message;
	}

	public NormalMessageDialog(Context context, int resLayout) {
		super(context);
		this.context = context;
		layoutRes = resLayout;
	}

	public NormalMessageDialog(Context context, int theme, int resLayout) {
		super(context, theme);
		this.context = context;
		layoutRes = resLayout;
	}

	/**
	 * 设置提示信息
	 * 
	 * @param msg
	 */
	public void setMessage(String msg) {
		message.setText(msg);
	}

	/**
	 * Overloads Dialog's CharSequence setTitle, so a String argument reaches this method and
	 * writes the layout's title view instead of the window title.
	 */
	public void setTitle(String title) {
		this.title.setText(title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutRes);
		setCanceledOnTouchOutside(false);

		message = (TextView) this.findViewById(R.id.normal_msg);
		title = (TextView) this.findViewById(R.id.title);

		cancelBtn = (ImageView) this.findViewById(R.id.cancel);
		cancelBg = (ImageView) this.findViewById(R.id.cancel_bg);

		cancelBg.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int view_id = v.getId();
		switch (view_id) {
		case R.id.cancel:
		case R.id.cancel_bg:
			this.dismiss();
			break;
		}
	}
}
