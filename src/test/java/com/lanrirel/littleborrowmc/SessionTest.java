/*
 * Covers what happens when a signed-in session stops being valid, either because WalletServer
 * restarts and forgets its sessions or because Logout ends it, and checks the payment and notice
 * dialogs directly. Requests go through Screens.reply, which waits for the callback, so a server
 * answer is read as JSON with a state field or as "failed" plus the HTTP code.
 */
package com.lanrirel.littleborrowmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.application.Logout;
import com.lanrirel.littleborrowmc.utils.NetUtils;
import com.lanrirel.littleborrowmc.utils.SharedPrefUtil;
import com.lanrirel.littleborrowmc.utils.UtilsEncryption;
import com.zn2.littleborrow.clientcentral.view.NormalMessageDialog;
import com.zn2.littleborrow.clientcentral.view.YunbaMessageDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.WalletServer;

/** Session expiry, and the calls no screen makes. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Before
    public void install() {
        // No sign-in here; the tests that need one sign in themselves.
        Screens.install();
    }

    @Test
    public void anExpiredSessionSignsOutToHome() {
        Screens.signIn("13800138000", "123456");
        WalletServer.start(); // the server restarts and forgets its sessions
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity's first request with the stale token is answered as expired, and the screen
        // clears the token and starts HomeActivity.
        Screens.until(() -> Screens.hasStarted(main));
        assertEquals("登录已失效，请重新登录", Screens.toast());
        assertEquals("", SharedPrefUtil.getToken());
        assertEquals(HomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void serverLogoutEndsTheSession() throws Exception {
        Screens.signIn("13800138000", "123456");
        String token = NetUtils.getToken();
        // A state of 1 marks a successful call made with the live token.
        assertEquals(1, new JSONObject(Screens.reply(NetUtils::getsellerinfo)).getInt("state"));
        Logout.LogoutTrue(RuntimeEnvironment.getApplication(), token);
        // Logout finishes on a background reply, so the test waits until the stored token is
        // cleared.
        Screens.until(() -> SharedPrefUtil.getToken().isEmpty());
        assertEquals("", SharedPrefUtil.getLittleBorrow());
        Screens.signIn("13800138000", "123456");
        // After a fresh sign-in the logged-out token is put back, showing the server refuses that
        // token with 401 even though a new session exists.
        SharedPrefUtil.setToken(UtilsEncryption.encrypt(token));
        assertEquals("failed 401", Screens.reply(NetUtils::getsellerinfo));
        // The image-code request still succeeds with the dead token, so it does not depend on the
        // session.
        assertEquals(1, new JSONObject(Screens.reply(NetUtils::requestimgchecknum)).getInt("state"));
    }

    @Test
    public void paymentResultDialogShowsTheResult() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        YunbaMessageDialog dialog = new YunbaMessageDialog(main, R.style.mystyle, R.layout.dialog_yunba_message);
        dialog.show();
        // Arguments are the shop name, the amount paid and the discount; an amount of "0" replaces
        // the sum with a free-order label.
        dialog.setMessage("小借便利店", "12.50", "2");
        assertEquals("支付结果", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("您成功向小借便利店支付:", ((TextView) dialog.findViewById(R.id.yunba_msg)).getText().toString());
        assertEquals("12.50", ((TextView) dialog.findViewById(R.id.yunba_money)).getText().toString());
        assertEquals("菠萝钱包已减   2 元", ((TextView) dialog.findViewById(R.id.textView_discount)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.progressBar1).getVisibility());
        dialog.setMessage("小借便利店", "0", "5");
        assertEquals("免单优惠", ((TextView) dialog.findViewById(R.id.yunba_money)).getText().toString());
        YunbaMessageDialog failed = new YunbaMessageDialog(main);
        failed.show();
        // A dialog built from the context alone shows the failure reason in the message view and
        // keeps it visible.
        failed.setFailMessage("支付失败，余额不足");
        assertEquals("支付失败，余额不足", ((TextView) failed.findViewById(R.id.yunba_msg)).getText().toString());
        assertEquals(View.VISIBLE, failed.findViewById(R.id.yunba_msg).getVisibility());
        NormalMessageDialog note = new NormalMessageDialog(main);
        note.show();
        note.setMessage("本周结算已到账");
        assertEquals("本周结算已到账", ((TextView) note.findViewById(R.id.normal_msg)).getText().toString());
    }
}
