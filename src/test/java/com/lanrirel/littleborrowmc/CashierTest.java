/*
 * Robolectric tests for the cashier screen, MainActivity, where the merchant types an amount and
 * taps collect, and for the collect screen it opens, all run against a WalletServer installed
 * fresh for each test. cashier signs a merchant in, builds the screen and lets its start-up
 * requests finish. collect types an amount, clicks collect, and returns the money extra of the
 * next started screen, or null when the click only toasted. Each test then checks what was passed
 * on, the input text after filtering, the toast, or which activities are finishing.
 */
package com.lanrirel.littleborrowmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.WalletServer;

/** Cashier, collect, the update check on the cashier. */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {

    private WalletServer server;

    @Before
    public void install() {
        server = Screens.install();
    }

    private static MainActivity cashier(String phone, String password) {
        Screens.signIn(phone, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.settle();
        return main;
    }

    /** Types the amount, taps collect, and returns the amount handed to the collect screen, if any. */
    private static String collect(MainActivity main, String amount) {
        ((EditText) main.findViewById(R.id.input_sum_et)).setText(amount);
        main.findViewById(R.id.sure_btn).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Taking the next started activity also removes it, so each call sees only the screen its
        // own click started.
        return next == null ? null : next.getStringExtra("money");
    }

    @Test
    public void amountIsCollectedAsTyped() {
        MainActivity main = cashier("13800138000", "123456");
        // An amount with one decimal is padded to two, while a whole number is passed on with no
        // decimals.
        assertEquals("12.50", collect(main, "12.5"));
        assertEquals("12", collect(main, "12"));
        main.findViewById(R.id.client_center_tv).performClick();
        assertEquals(ClientCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void amountInputFollowsItsRules() {
        MainActivity main = cashier("13800138000", "123456");
        EditText sum = main.findViewById(R.id.input_sum_et);
        sum.setText("12.345");
        // Digits past the second decimal are dropped, not rounded.
        assertEquals("12.34", sum.getText().toString());
        sum.setText(".");
        // A leading point gets a zero put in front of it.
        assertEquals("0.", sum.getText().toString());
        sum.setText("05");
        // A digit typed after a leading zero is dropped, while a point after the zero is kept.
        assertEquals("0", sum.getText().toString());
        sum.setText("0.5");
        assertEquals("0.5", sum.getText().toString());
        sum.setText("20000");
        // Amounts over the limit are replaced by 10000, and a toast explains the cap.
        assertEquals("10000", sum.getText().toString());
        assertEquals("单次收款金额不得超过10000", Screens.toast());
    }

    @Test
    public void collectIsRefusedUntilEverythingIsRight() throws Exception {
        MainActivity main = cashier("13800138000", "123456");
        assertNull(collect(main, ""));
        assertEquals("请输入金额", Screens.toast());
        // A trailing point and a zero amount both count as malformed.
        assertNull(collect(main, "12."));
        assertEquals("请输入正确的金额", Screens.toast());
        assertNull(collect(main, "0"));
        assertEquals("请输入正确的金额", Screens.toast());
        // Sets the merchant's trader status to 0 on the server, then builds a fresh cashier before
        // trying again.
        server.merchant("13800138000").put("traderstatus", "0");
        main = cashier("13800138000", "123456");
        assertNull(collect(main, "12"));
        assertEquals("商家状态异常，请稍后再试", Screens.toast());
        // The second merchant is not approved, which blocks collecting with a toast of its own.
        main = cashier("13900139000", "654321");
        assertNull(collect(main, "12"));
        assertEquals("审核未通过，不能使用收款功能", Screens.toast());
    }

    @Test
    public void doubleBackClosesTheApp() {
        MainActivity main = cashier("13800138000", "123456");
        ClientCenterActivity centre = Robolectric.buildActivity(ClientCenterActivity.class).setup().get();
        // The first back press only warns, and nothing finishes.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", Screens.toast());
        assertTrue(!main.isFinishing() && !centre.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The second press finishes the client centre as well as the cashier.
        assertTrue(main.isFinishing() && centre.isFinishing());
    }

    @Test
    public void collectShowsTheAmountAndAQrCodeOfThePayment() throws Exception {
        Screens.signIn("13800138000", "123456");
        // Opened directly with the amount extra, in the form the cashier passes it.
        CollectSumActivity collect = Screens.open(new Intent(RuntimeEnvironment.getApplication(), CollectSumActivity.class)
                .putExtra("money", "12.50"));
        TextView sum = collect.findViewById(R.id.textView_pay_sum);
        Screens.until(() -> sum.getText().length() > 0);
        assertEquals("支付金额：12.50元", sum.getText().toString());
        // Reads the QR bitmap's pixels back and decodes them with ZXing; the text must be JSON
        // carrying the amount and the merchant's phone.
        Bitmap qr = ((BitmapDrawable) ((ImageView) collect.findViewById(R.id.imageView_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        JSONObject payment = new JSONObject(text);
        assertEquals("12.50", payment.getString("pay"));
        assertEquals("13800138000", payment.getString("trader"));
    }

    @Test
    public void aForcedNewerVersionOpensTheMarket() throws Exception {
        // A forced newer version makes the cashier open the market page as soon as it starts, with
        // no tap needed.
        server.publishVersion(2, true);
        MainActivity main = cashier("13800138000", "123456");
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.lanrirel.littleborrowmc", market.getDataString());
    }
}
