/*
 * Drives the store info screen against WalletServer. Each test signs in as a seeded merchant and
 * opens the screen with a from extra, login or clientcenter. It then taps rows to start editors,
 * fills them in, and checks both what the screen shows and what the server stored. The record
 * returned by merchant is the server's live map entry, so a test can also change server state
 * directly.
 */
package com.lanrirel.littleborrowmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.utils.SharedPrefUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.WalletServer;

/** Store info, the text field editor, the bank card editor. */
@RunWith(RobolectricTestRunner.class)
public class StoreInfoTest {

    private WalletServer server;

    @Before
    public void install() {
        server = Screens.install();
    }

    private static ClientInfoActivity storeInfo(String from) {
        ClientInfoActivity info = Screens.open(new Intent(RuntimeEnvironment.getApplication(), ClientInfoActivity.class)
                .putExtra("from", from));
        Screens.settle();
        return info;
    }

    /**
     * Gives null rather than the text when the view or any ancestor is hidden, so assertNull on a
     * row means it is not displayed, not that it is empty.
     */
    private static String shown(Activity screen, int id) {
        View view = screen.findViewById(id);
        return view.isShown() ? ((TextView) view).getText().toString() : null;
    }

    /** Opens the editor the row starts, lets the edit run, and hands its result back. */
    private static Activity edit(ClientInfoActivity info, int row, int field, String value) {
        info.findViewById(row).performClick();
        // The intent is kept because receiveResult matches it to the request code the info screen
        // used when it started the editor.
        Intent started = shadowOf(info).getNextStartedActivity();
        Activity editor = Screens.open(started);
        ((EditText) editor.findViewById(field)).setText(value);
        // Counted before the tap so that a toast raised by this save, such as a refusal, can be
        // told from earlier ones and end the wait.
        int toasts = ShadowToast.shownToastCount();
        editor.findViewById(R.id.top_right_bg).performClick();
        Screens.until(() -> editor.isFinishing() || ShadowToast.shownToastCount() > toasts);
        // Only a finishing editor has a result to hand back; on a refusal it stays open and the
        // info screen is left unchanged.
        if (editor.isFinishing()) {
            shadowOf(info).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        }
        return editor;
    }

    @Test
    public void certifiedStoreIsShownMaskedAndLocked() {
        Screens.signIn("13800138000", "123456");
        ClientInfoActivity info = storeInfo("clientcenter");
        assertEquals("小借便利店", shown(info, R.id.name));
        assertEquals("人民广场", shown(info, R.id.store_location));
        assertEquals("张三", shown(info, R.id.store_keeper_name));
        // ID card and bank card numbers keep their first three and last four characters, with the
        // middle masked.
        assertEquals("110************1234", shown(info, R.id.id_card_num));
        assertEquals("622***********3445", shown(info, R.id.bank_card));
        assertEquals("13800138000", shown(info, R.id.store_tel));
        // A certified store cannot be edited: submit is hidden, and a row tap only shows the
        // phone-number toast without starting an editor.
        assertTrue(!info.findViewById(R.id.button_submit).isShown());
        info.findViewById(R.id.store_name_layout).performClick();
        assertEquals("如需修改您的店铺信息，请致电400-555-0100", Screens.toast());
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void newStoreIsFilledInAndSubmittedForReview() throws Exception {
        Screens.signIn("13900139000", "654321");
        ClientInfoActivity info = storeInfo("login");
        assertNull(shown(info, R.id.name));
        info.findViewById(R.id.button_submit).performClick();
        assertEquals("完善信息以后才能提交审核", Screens.toast());
        edit(info, R.id.store_name_layout, R.id.info_editText, "小李水果店");
        assertEquals("小李水果店", shown(info, R.id.name));
        edit(info, R.id.store_keeper_layout, R.id.info_editText, "李四");
        edit(info, R.id.card_number_layout, R.id.info_editText, "11010119900307123X");
        assertEquals("110************123X", shown(info, R.id.id_card_num));
        edit(info, R.id.store_tel_layout, R.id.info_editText, "13900139000");
        info.findViewById(R.id.my_card_layout).performClick();
        Intent started = shadowOf(info).getNextStartedActivity();
        Activity card = Screens.open(started);
        ((EditText) card.findViewById(R.id.editText_name)).setText("李四");
        ((EditText) card.findViewById(R.id.editText_number)).setText("4111111111111111");
        card.findViewById(R.id.top_right_bg).performClick();
        Screens.until(card::isFinishing);
        shadowOf(info).receiveResult(started, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        assertEquals("411***********1111", shown(info, R.id.bank_card));
        // The edits above have already reached the server, which stores the full card number while
        // the screen shows only the masked form.
        JSONObject stored = server.merchant("13900139000");
        assertEquals("小李水果店", stored.getString("shopname"));
        assertEquals("4111111111111111", stored.getJSONObject("bankcard").getString("cardnumber"));
        // still no location: not complete
        info.findViewById(R.id.button_submit).performClick();
        assertEquals("完善信息以后才能提交审核", Screens.toast());
        // Putting the location on the live record completes the store on the server side.
        // sendtraderverifyinfo refuses unless shopname, location shopaddress, sellername,
        // selleridcardnum, bankcard cardnumber and phonenum are all non-empty.
        stored.put("location", new JSONObject().put("shopaddress", "滨江花园").put("addressdetail", "").put("latitude", 30.1).put("longtitude", 120.2));
        info = storeInfo("login");
        info.findViewById(R.id.button_submit).performClick();
        // The lambda below needs an effectively final variable, and info was reassigned above, so
        // it is copied.
        ClientInfoActivity submitted = info;
        Screens.until(() -> Screens.hasStarted(submitted));
        assertEquals("提交审核成功", Screens.toast());
        assertEquals(MainActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // On success sendtraderverifyinfo sets certificated to 2 and adds a message saying the
        // review is pending.
        assertEquals("2", stored.getString("certificated"));
    }

    @Test
    public void rowsWaitForTheStoreToLoad() {
        Screens.signIn("13900139000", "654321");
        // Stopping the server after sign-in makes the store load fail, so the screen has no store
        // data when the row is tapped.
        WalletServer.stop();
        try {
            ClientInfoActivity info = storeInfo("clientcenter");
            info.findViewById(R.id.store_name_layout).performClick();
            assertNull(shadowOf(info).getNextStartedActivity());
        } finally {
            // After stop, start builds a new server reloaded from the seed, so later tests find
            // the backend up.
            WalletServer.start();
        }
    }

    @Test
    public void editorsRefuseBadValues() {
        Screens.signIn("13900139000", "654321");
        ClientInfoActivity info = storeInfo("login");
        // A name of spaces only is refused with the editor's own toast, not the server's 内容不能为空
        // refusal.
        Activity editor = edit(info, R.id.store_name_layout, R.id.info_editText, "  ");
        assertEquals("店铺名称不能为空", Screens.toast());
        // Sixteen characters, two short of the 18-character ID number accepted in the new-store
        // test; the editor must stay open.
        editor = edit(info, R.id.card_number_layout, R.id.info_editText, "1101011990030712");
        assertEquals("请输入正确的身份证号", Screens.toast());
        assertTrue(!editor.isFinishing());
        info.findViewById(R.id.my_card_layout).performClick();
        Activity card = Screens.open(shadowOf(info).getNextStartedActivity());
        EditText name = card.findViewById(R.id.editText_name);
        EditText number = card.findViewById(R.id.editText_number);
        card.findViewById(R.id.top_right_bg).performClick();
        assertEquals("姓名不能为空", Screens.toast());
        name.setText("李四");
        card.findViewById(R.id.top_right_bg).performClick();
        assertEquals("银行卡号不能为空", Screens.toast());
        // Differs from the accepted 4111111111111111 only in its last digit, which makes the Luhn
        // check digit wrong.
        number.setText("4111111111111112");
        card.findViewById(R.id.top_right_bg).performClick();
        assertEquals("请输入正确的银行卡号", Screens.toast());
        assertTrue(!card.isFinishing());
    }

    @Test
    public void backAfterLoginSignsOut() {
        Screens.signIn("13900139000", "654321");
        ClientInfoActivity info = storeInfo("login");
        // Leaving the screen opened from login signs the merchant out, clearing the stored token
        // to an empty string; leaving it when opened from clientcenter keeps the token.
        info.findViewById(R.id.top_left_bg).performClick();
        assertTrue(info.isFinishing());
        assertEquals("", SharedPrefUtil.getToken());
        Screens.signIn("13900139000", "654321");
        info = storeInfo("clientcenter");
        info.findViewById(R.id.top_left_bg).performClick();
        assertTrue(!SharedPrefUtil.getToken().isEmpty());
    }
}
