/*
 * Checks the withdraw screens against WalletServer. The main screen shows the balance and card
 * from getwithdrawcashinfo, the amount screen posts requestwithdrawcash, and the history shows
 * getwithdrawcashlist. The server holds the balance, so a withdrawal shows on the first screen
 * only after that screen loads it again.
 */
package com.lanrirel.littleborrowmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import standin.WalletServer;

/** Withdraw, the amount screen and the history. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    private WalletServer server;

    @Before
    public void install() {
        server = Screens.install();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void balanceIsWithdrawnAndLowerOnReturn() throws Exception {
        Screens.signIn("13800138000", "123456");
        ActivityController<WithdrawActivity> controller = Robolectric.buildActivity(WithdrawActivity.class).setup();
        WithdrawActivity withdraw = controller.get();
        // The balance arrives from the server after the screen is built, so the test waits for it
        // rather than reading it at once.
        Screens.until(() -> text(withdraw, R.id.textView_money).equals("1280.5"));
        assertEquals("1280.5", text(withdraw, R.id.textView_money));
        ListView cards = withdraw.findViewById(R.id.bank_card_list);
        assertEquals("银行卡号:622***********3445", ((TextView) cards.getChildAt(0).findViewById(R.id.bank_num)).getText().toString());
        withdraw.findViewById(R.id.button_withdraw).performClick();
        WithdrawInputSumActivity input = Screens.follow(withdraw);
        assertEquals("银行卡号:622***********3445", text(input, R.id.textView_bank_num));
        EditText sum = input.findViewById(R.id.editText_input_sum);
        // Pins the amount field's input rule: at most two decimals, so 12.345 becomes 12.34. A
        // lone point gets a leading 0, and typing 05 leaves 0.
        sum.setText("12.345");
        assertEquals("12.34", sum.getText().toString());
        sum.setText(".");
        assertEquals("0.", sum.getText().toString());
        sum.setText("05");
        assertEquals("0", sum.getText().toString());
        sum.setText("");
        input.findViewById(R.id.button_sure).performClick();
        assertEquals("请输入提现金额", Screens.toast());
        // 2000 is above the seeded 1280.5 balance, and the refusal text is the server's, so the
        // wait ends only when its reply has arrived.
        sum.setText("2000");
        input.findViewById(R.id.button_sure).performClick();
        Screens.until(() -> "提现金额超过可提现余额".equals(Screens.toast()));
        assertEquals("提现金额超过可提现余额", Screens.toast());
        assertFalse(input.isFinishing());
        sum.setText("100");
        // a second tap before the reply sends nothing more
        Screens.tap(input.findViewById(R.id.button_sure));
        Screens.tap(input.findViewById(R.id.button_sure));
        // The balance on return should be 1280.5 − 100 = 1180.5, rounded to cents by the server;
        // had both taps gone through it would be 1080.5.
        Screens.until(input::isFinishing);
        assertEquals("提现成功", Screens.toast());
        // The first screen is paused and resumed so that it shows the balance again from the
        // server, which already holds 1180.5.
        controller.pause().resume();
        Screens.until(() -> text(withdraw, R.id.textView_money).equals("1180.5"));
        assertEquals("1180.5", text(withdraw, R.id.textView_money));
    }

    @Test
    public void historyListsTheWithdrawalsWithTheirStates() {
        Screens.signIn("13800138000", "123456");
        WithdrawHistoryActivity history = Robolectric.buildActivity(WithdrawHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.listView);
        Screens.until(() -> list.getChildCount() == 3);
        // getwithdrawcashlist returns withdrawals in reverse of their stored order, so the first
        // row is the last entry in the seed.
        String[][] expected = {{"300.00", "正在提现，请稍后"}, {"50.00", "提现失败"}, {"200.00", "提现成功"}};
        for (int i = 0; i < 3; i++) {
            List<String> row = Screens.texts(list.getChildAt(i));
            assertTrue(row.toString(), row.contains(expected[i][0]) && row.contains(expected[i][1]));
            assertNotNull(list.getChildAt(i).findViewById(R.id.day).getBackground());
        }
    }

    @Test
    public void withdrawalIsRefusedOnADayItIsNotAllowed() {
        Screens.signIn("13900139000", "654321");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        Screens.settle();
        // This merchant's balance shows as 0.0, and the tap toast differs from the server's 本日不可提现
        // refusal. No amount screen starts, while the history link still works.
        assertEquals("0.0", text(withdraw, R.id.textView_money));
        withdraw.findViewById(R.id.button_withdraw).performClick();
        assertEquals("本日不可提现，请明日再来或联系客服", Screens.toast());
        assertNull(shadowOf(withdraw).getNextStartedActivity());
        withdraw.findViewById(R.id.withdraw_history).performClick();
        assertEquals(WithdrawHistoryActivity.class.getName(), shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
    }
}
