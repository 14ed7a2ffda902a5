/*
 * Drives ForgetPasswordActivity, which runs both sign-up and password recovery in one screen,
 * chosen by the "title" extra. The flow has three steps whose views replace one another: phone
 * plus a picture code, then an SMS code, then a new password. The helpers wait for a step's views
 * to exist before typing into them. Screens reads the picture code off the bitmap and fetches the
 * SMS code from the server, so the tests enter real codes and build wrong ones from them. Results
 * are checked through toasts, the next started activity, saved preferences and signing in.
 */
package com.lanrirel.littleborrowmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanrirel.littleborrowmc.utils.SharedPrefUtil;
import com.lanrirel.littleborrowmc.utils.UtilsEncryption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Register and recover password: phone and picture code, SMS code, password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void install() {
        Screens.install();
    }

    private static ForgetPasswordActivity open(String title) {
        // The title extra picks the flow: the sign-up tests pass one value and the recovery test
        // the other, which also appears on screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class).putExtra("title", title);
        return Screens.open(intent);
    }

    /** Waits for a picture code other than the one given, and returns it. */
    private static Bitmap newPicture(ForgetPasswordActivity flow, Bitmap old) {
        ImageView code = flow.findViewById(R.id.img_code);
        // The comparison is by identity, so any newly decoded bitmap counts as a new picture even
        // if it carries the same code.
        Screens.until(() -> picture(code) != null && picture(code) != old);
        return picture(code);
    }

    private static Bitmap picture(ImageView view) {
        Drawable drawable = view.getDrawable();
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        // Only a 240-wide bitmap counts, so a bitmap of any other width reads as no picture yet.
        return bitmap != null && bitmap.getWidth() == 240 ? bitmap : null;
    }

    private static void type(ForgetPasswordActivity flow, int id, String text) {
        ((EditText) flow.findViewById(id)).setText(text);
    }

    /** Phone and the code read off the picture -> the SMS step. */
    private static void pictureStep(ForgetPasswordActivity flow, String phone) {
        String code = Screens.pictureCode(newPicture(flow, null));
        type(flow, R.id.tel_num, phone);
        type(flow, R.id.identify_num, code);
        flow.findViewById(R.id.register).performClick();
        // Waits until the SMS step's send button is in the view tree.
        Screens.until(() -> flow.findViewById(R.id.send_identify_btn) != null);
    }

    /** SMS code and password -> the request of the flow. */
    private static void smsAndPasswordSteps(ForgetPasswordActivity flow, String smsCode, String password) {
        // identify_num is reused: it held the picture code and now takes the SMS code.
        type(flow, R.id.identify_num, smsCode);
        flow.findViewById(R.id.register).performClick();
        Screens.until(() -> flow.findViewById(R.id.editText_pwd_one) != null);
        type(flow, R.id.editText_pwd_one, password);
        flow.findViewById(R.id.sure).performClick();
    }

    @Test
    public void newMerchantRegistersAndIsSignedIn() throws Exception {
        ForgetPasswordActivity flow = open("注册");
        pictureStep(flow, "13700001111");
        assertEquals("验证码发送成功，请注意查收", Screens.toast());
        Button send = flow.findViewById(R.id.send_identify_btn);
        // The button text gains a countdown, and the button stays unclickable while it runs.
        Screens.until(() -> send.getText().toString().startsWith("发送验证码("));
        assertFalse(send.isClickable());
        smsAndPasswordSteps(flow, Screens.smsCode("13700001111"), "pass1234");
        Screens.until(() -> Screens.hasStarted(flow));
        Intent next = shadowOf(flow).getNextStartedActivity();
        assertEquals(ClientInfoActivity.class.getName(), next.getComponent().getClassName());
        // A new merchant goes on to fill in store info, flagged as coming from login, with the
        // phone saved encrypted.
        assertEquals("login", next.getStringExtra("from"));
        assertEquals("13700001111", UtilsEncryption.decrypt(SharedPrefUtil.getLittleBorrow()));
        Screens.signIn("13700001111", "pass1234");
    }

    @Test
    public void pictureStepRefusesBadInput() {
        ForgetPasswordActivity flow = open("注册");
        Bitmap first = newPicture(flow, null);
        // A 7-digit number fails at once, with the toast shown without any wait.
        type(flow, R.id.tel_num, "1234567");
        type(flow, R.id.identify_num, "1234");
        flow.findViewById(R.id.register).performClick();
        assertEquals("请输入正确手机号", Screens.toast());
        type(flow, R.id.tel_num, "13700001111");
        type(flow, R.id.identify_num, "");
        flow.findViewById(R.id.register).performClick();
        assertEquals("请输入验证码", Screens.toast());
        String code = Screens.pictureCode(first);
        // Picks a code certain to be wrong: 1111 if the real one is 0000, else 0000.
        type(flow, R.id.identify_num, code.equals("0000") ? "1111" : "0000");
        flow.findViewById(R.id.register).performClick();
        Screens.until(() -> "图片验证码错误".equals(Screens.toast()));
        assertEquals("图片验证码错误", Screens.toast());
        // A wrong picture code clears the field and loads a new picture.
        assertEquals("", ((EditText) flow.findViewById(R.id.identify_num)).getText().toString());
        assertNotNull(newPicture(flow, first));
        // An already registered number passes the picture check and is then refused with the
        // server's toast.
        type(flow, R.id.tel_num, "13800138000");
        type(flow, R.id.identify_num, Screens.pictureCode(newPicture(flow, first)));
        flow.findViewById(R.id.register).performClick();
        Screens.until(() -> "该手机号已注册".equals(Screens.toast()));
        assertEquals("该手机号已注册", Screens.toast());
    }

    @Test
    public void smsStepResendsAndAWrongCodeStartsAgain() throws Exception {
        ForgetPasswordActivity flow = open("注册");
        pictureStep(flow, "13700001111");
        String first = Screens.smsCode("13700001111");
        flow.findViewById(R.id.send_identify_btn).performClick();
        // smsCode can throw a checked exception, so it is rethrown as an AssertionError and the
        // wait fails the test.
        Screens.until(() -> {
            try {
                return !first.equals(Screens.smsCode("13700001111"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        String resent = Screens.smsCode("13700001111");
        assertNotEquals(first, resent);
        type(flow, R.id.identify_num, "");
        flow.findViewById(R.id.register).performClick();
        assertEquals("请输入验证码", Screens.toast());
        // Submitting the superseded first code fails and sends the flow back to the picture step.
        smsAndPasswordSteps(flow, first, "pass1234");
        Screens.until(() -> flow.findViewById(R.id.img_code) != null);
        assertEquals("短信验证码错误", Screens.toast());
        assertTrue(flow.findViewById(R.id.img_code).isShown());
    }

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        ForgetPasswordActivity flow = open("找回密码");
        assertTrue(Screens.texts(flow.getWindow().getDecorView()).contains("找回密码"));
        pictureStep(flow, "13800138000");
        smsAndPasswordSteps(flow, Screens.smsCode("13800138000"), "newpass");
        Screens.until(() -> Screens.hasStarted(flow));
        assertEquals("重置密码成功", Screens.toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(flow).getNextStartedActivity().getComponent().getClassName());
        Screens.signIn("13800138000", "newpass");
        try {
            Screens.signIn("13800138000", "123456");
            // This is thrown only if the old password still signs in. It is not an AssertionError,
            // so the catch below does not stop it from failing the test.
            throw new IllegalStateException("the old password still signs in");
        } catch (AssertionError expected) {
            // signIn fails with an AssertionError whose message carries the server's error text.
            assertTrue(expected.getMessage().contains("用户名或密码错误"));
        }
    }
}
