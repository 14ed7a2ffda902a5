/*
 * Checks the security screens with a signed-in merchant: each test starts from a fresh install and
 * sign-in, drives SafeSettingsActivity into the gesture-lock setup or the login password reset,
 * then checks what lands in the lock preferences, SharedPrefUtil and the server's merchant record.
 * The draw helper turns point numbers into touches on the LockPatternView's three-by-three grid.
 */
package com.lanrirel.littleborrowmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.lanrirel.littleborrowmc.application.ConstValue;
import com.lanrirel.littleborrowmc.utils.SharedPrefUtil;
import com.lanrirel.littleborrowmc.utils.UtilsEncryption;
import com.lanrirel.littleborrowmc.view.LockPatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.WalletServer;

/** Safe settings, login password, gesture lock, and SharedPrefUtil's values. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    /**
     * Kept so a test can read the merchant's stored password after changing it.
     */
    private WalletServer server;

    @Before
    public void install() {
        server = Screens.install();
        // Every test starts signed in as the seeded merchant with this phone and password.
        Screens.signIn("13800138000", "123456");
    }

    /**
     * The preferences file named by ConstValue.LOCK, where the pattern is kept under LOCK_KEY.
     */
    private static SharedPreferences lock() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(ConstValue.LOCK, Context.MODE_PRIVATE);
    }

    /** Draws a pattern through the points, numbered 0 to 8 row by row, with one finger. */
    private static void draw(LockPatternView view, int... points) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // Each point is the centre of its cell: column point % 3, row point / 3, centre at
            // (2k+1)/6 of the size, e.g. point 5 on a 300x300 view is column 2, row 1, at (250,
            // 150).
            float x = view.getWidth() * (points[i] % 3 * 2 + 1) / 6f;
            float y = view.getHeight() * (points[i] / 3 * 2 + 1) / 6f;
            // The first point is DOWN, the last UP and the rest MOVE, 50 ms apart; a one-point
            // pattern sends only a DOWN.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 50, action, x, y, 0));
        }
        Screens.idle(0);
    }

    @Test
    public void gesturePatternIsSetAndCancelled() {
        SafeSettingsActivity settings = Robolectric.buildActivity(SafeSettingsActivity.class).setup().get();
        settings.findViewById(R.id.rl_reset_pay_password).performClick();
        LockSetupActivity setup = Screens.follow(settings);
        LockPatternView pattern = setup.findViewById(R.id.lock_pattern);
        // Three points are too short: the view toasts a message and records nothing.
        draw(pattern, 0, 1, 2);
        assertEquals(setup.getString(R.string.lockpattern_recording_incorrect_too_short), Screens.toast());
        // Two different four-point patterns are a first drawing and a mismatched confirmation, so
        // nothing is saved.
        draw(pattern, 0, 1, 2, 5);
        draw(pattern, 0, 1, 2, 4);
        assertEquals(setup.getString(R.string.lockpattern_error), Screens.toast());
        assertFalse(lock().contains(ConstValue.LOCK_KEY));
        // The same five points drawn twice confirm the pattern, stored as its point digits in
        // order.
        draw(pattern, 0, 3, 6, 7, 8);
        draw(pattern, 0, 3, 6, 7, 8);
        assertTrue(setup.isFinishing());
        assertEquals("03678", lock().getString(ConstValue.LOCK_KEY, null));
        // Cancelling the gesture clears the whole lock preferences file, not just the pattern key.
        settings.findViewById(R.id.rl_reset_gesture_password).performClick();
        assertEquals("手势密码已取消", Screens.toast());
        assertTrue(lock().getAll().isEmpty());
    }

    @Test
    public void loginPasswordIsChanged() throws Exception {
        SafeSettingsActivity settings = Robolectric.buildActivity(SafeSettingsActivity.class).setup().get();
        settings.findViewById(R.id.rl_reset_login_password).performClick();
        ResetLoginPasswordActivity reset = Screens.follow(settings);
        EditText old = reset.findViewById(R.id.editText_pwd_old);
        EditText fresh = reset.findViewById(R.id.editText_pwd_new);
        // Empty fields are checked new password first, then old, before any request is sent.
        reset.findViewById(R.id.sure).performClick();
        assertEquals("新密码不能为空", Screens.toast());
        fresh.setText("abc789");
        reset.findViewById(R.id.sure).performClick();
        assertEquals("旧密码不能为空", Screens.toast());
        old.setText("wrong");
        reset.findViewById(R.id.sure).performClick();
        // A wrong old password needs a server round trip; the toast joins a fixed prefix with the
        // server's reason.
        Screens.until(() -> Screens.toast().startsWith("重置密码失败"));
        assertEquals("重置密码失败原密码错误", Screens.toast());
        old.setText("123456");
        reset.findViewById(R.id.sure).performClick();
        Screens.until(reset::isFinishing);
        assertEquals("重置密码成功", Screens.toast());
        assertEquals("abc789", server.merchant("13800138000").getString("password"));
        // The new password is stored encrypted: the plain text is absent, and decrypting recovers
        // it.
        assertFalse(SharedPrefUtil.getBorrowLittle().contains("abc789"));
        assertEquals("abc789", UtilsEncryption.decrypt(SharedPrefUtil.getBorrowLittle()));
        // Signing in with the new password shows the server accepted it, since signIn fails the
        // test otherwise.
        Screens.signIn("13800138000", "abc789");
    }

    @Test
    public void storedValuesReadBack() {
        // Each setter is followed by its getter to show the value reads back; the lock reads ""
        // and the show-lock flag false before they are set.
        SharedPrefUtil.setIsFirstRun(true);
        assertTrue(SharedPrefUtil.getIsFirstRun());
        SharedPrefUtil.setIsFirstRun(false);
        assertFalse(SharedPrefUtil.getIsFirstRun());
        assertEquals("", SharedPrefUtil.getLock());
        SharedPrefUtil.setLock("03678");
        assertEquals("03678", SharedPrefUtil.getLock());
        assertFalse(SharedPrefUtil.getIsNeedShowLock());
        SharedPrefUtil.setIsNeedShowLock(true);
        assertTrue(SharedPrefUtil.getIsNeedShowLock());
    }
}
