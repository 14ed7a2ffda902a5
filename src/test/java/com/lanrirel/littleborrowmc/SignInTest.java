/*
 * Drives the first screens a merchant meets: HomeActivity's register and login buttons, and
 * LoginActivity's field checks, server refusals, network failure and password visibility toggle.
 * Each test starts from a fresh install with WalletServer running; loginWith fills the two fields
 * and presses login, and results are read from toasts and from the intent the screen starts next.
 */
package com.lanrirel.littleborrowmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.lanrirel.littleborrowmc.utils.NetUtils;
import com.lanrirel.littleborrowmc.utils.SharedPrefUtil;
import com.lanrirel.littleborrowmc.utils.UtilsEncryption;

import io.yunba.android.manager.YunBaManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.WalletServer;

/** Home and sign in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void install() {
        Screens.install();
    }

    private static LoginActivity loginWith(String phone, String password) {
        // A new screen for each attempt, so text and state from an earlier attempt never carry
        // over.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.tel_num)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
        return login;
    }

    @Test
    public void homeOpensRegisterAndLogin() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.store_register_btn).performClick();
        ForgetPasswordActivity register = Screens.follow(home);
        // The register button opens ForgetPasswordActivity; its title is checked through the
        // static field and through the text actually shown.
        assertEquals("注册", ForgetPasswordActivity.titleStr);
        assertTrue(Screens.texts(register.getWindow().getDecorView()).contains("注册"));
        home.findViewById(R.id.login_btn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // After the home screen has been shown, the first-run flag reads false.
        assertFalse(SharedPrefUtil.getIsFirstRun());
    }

    @Test
    public void certifiedMerchantSignsInToTheCashier() {
        LoginActivity login = loginWith("13800138000", "123456");
        // The next screen starts only after the server's reply, so the test polls for the started
        // intent.
        Screens.until(() -> Screens.hasStarted(login));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登录成功", Screens.toast());
        assertTrue(login.isFinishing());
        // A successful login subscribes to a topic named by the phone number.
        assertTrue(YunBaManager.getTopics().contains("13800138000"));
        // stored encrypted, and read back by NetUtils
        assertFalse(SharedPrefUtil.getLittleBorrow().contains("13800138000"));
        assertEquals("13800138000", UtilsEncryption.decrypt(SharedPrefUtil.getLittleBorrow()));
        assertFalse(NetUtils.getToken().isEmpty());
    }

    @Test
    public void uncertifiedMerchantSignsInToStoreInfo() {
        // This second seeded merchant is sent to ClientInfoActivity instead, with a "from" extra
        // of "login".
        LoginActivity login = loginWith("13900139000", "654321");
        Screens.until(() -> Screens.hasStarted(login));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ClientInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("login", next.getStringExtra("from"));
    }

    @Test
    public void refusedSignInsSayWhy() {
        // Empty fields are refused on the device with a toast and no request.
        LoginActivity login = loginWith("", "123456");
        assertEquals("手机号不能为空", Screens.toast());
        login = loginWith("13800138000", "");
        assertEquals("密码不能为空", Screens.toast());
        login = loginWith("13800138000", "wrong");
        // A wrong password needs a server round trip, so the test waits for the toast.
        Screens.until(() -> "登录失败，用户名或密码错误".equals(Screens.toast()));
        assertEquals("登录失败，用户名或密码错误", Screens.toast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // With the server stopped the request fails and gives the network toast; the finally block
        // restarts the server so later tests find it running.
        WalletServer.stop();
        try {
            loginWith("13800138000", "123456");
            Screens.until(() -> Screens.toast().contains("网络"));
            assertEquals("登录失败，请检查网络是否连接正常", Screens.toast());
        } finally {
            WalletServer.start();
        }
    }

    @Test
    public void passwordShowsAndHidesWithTheCursorAtTheEnd() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText password = login.findViewById(R.id.password);
        // Each press flips between masked and shown; the first press gives masked.
        login.findViewById(R.id.show_password).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        password.setText("secret");
        password.setSelection(0);
        login.findViewById(R.id.show_password).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        // Every toggle puts the cursor at the end of the text, position 6 for "secret", wherever
        // it was before.
        assertEquals(6, password.getSelectionStart());
        password.setSelection(2);
        login.findViewById(R.id.show_password).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(6, password.getSelectionStart());
        // Forgot-password opens the same ForgetPasswordActivity as register; only the title extra
        // tells the two apart.
        login.findViewById(R.id.forget_password).performClick();
        Intent forgot = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), forgot.getComponent().getClassName());
        assertEquals("找回密码", forgot.getStringExtra("title"));
    }
}
