/*
 * Starts the shared registration or password-recovery flow. It reads the flow title from the
 * intent, resets the shared fields and shows FragmentSendIndentify as the first step in
 * R.id.container.
 */
package com.lanrirel.littleborrowmc;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.lanrirel.littleborrowmc.fragment.FragmentSendIndentify;

/**
 * Hosts the three steps shared by registration and password recovery. The "title" extra ("注册" or
 * "找回密码") picks the flow; the fragments pass what the user typed through the static fields.
 */
public class ForgetPasswordActivity extends FragmentActivity {

	/**
	 * These are static, so the values outlive this activity and any fragment can reach them
	 * without a reference to it.
	 */
	public static String titleStr = "";
	public static String userName = "";
	public static String numberCode = "";
	public static String imgCode = "";
	public static boolean isForward = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_forget_password);
		titleStr = getIntent().getStringExtra("title");
		// Cleared on each start, so a new flow never sees values left from an earlier one.
		userName = "";
		numberCode = "";
		imgCode = "";
		isForward = false;
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, new FragmentSendIndentify()).commit();
	}
}
