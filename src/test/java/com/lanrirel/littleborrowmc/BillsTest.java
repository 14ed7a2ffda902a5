/*
 * Robolectric tests for the transaction detail screen, whose list shows one month of the signed-in
 * merchant's bills from the WalletServer, ten per page. They cover the month total, pull-down
 * refresh, pull-up paging, retrying a page that failed, picking another month on the WheelView
 * dialog, sliding SlideView rows to their refund holder, and BillAdapter binding rows on its own.
 * details() opens the screen and waits until the total is filled in. row and rows read the list
 * through its adapter, where the newest bill sits at position 1.
 */
package com.lanrirel.littleborrowmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.adapter.BillAdapter;
import com.lanrirel.littleborrowmc.utils.JsonParser;
import com.lanrirel.littleborrowmc.view.SlideView;
import com.lanrirel.littleborrowmc.view.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.WalletServer;

/** Transaction details, and BillAdapter's rows. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {

    private WalletServer server;

    @Before
    public void install() {
        server = Screens.install();
        Screens.signIn("13800138000", "123456");
    }

    private static TransactionDetailActivity details() {
        TransactionDetailActivity details = Robolectric.buildActivity(TransactionDetailActivity.class).setup().get();
        TextView total = details.findViewById(R.id.total_sum_tv);
        Screens.until(() -> total.getText().length() > 0);
        // One more idle pass, so the list has laid out its rows before they are read.
        Screens.idle(0);
        return details;
    }

    /** The rows' texts: day, month, time, payer or payee, amount. */
    private static List<String> row(ListView list, int position) {
        // getChildAt counts only the views on screen, so the adapter position is shifted by the
        // first visible one.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return Screens.texts(row);
    }

    private static int rows(ListView list) {
        // The adapter counts two entries that are not bills, one of them at position 0 ahead of
        // the newest bill.
        return list.getAdapter().getCount() - 2;
    }

    @Test
    public void monthTotalAndRowsAreShownAndPaged() throws Exception {
        TransactionDetailActivity details = details();
        ListView list = details.findViewById(R.id.transaction_detail_lv);
        assertEquals("180.00", ((TextView) details.findViewById(R.id.total_sum_tv)).getText().toString());
        // The seeded month has 14 bills: the first page shows 10, and the month totals 180.00.
        assertEquals(10, rows(list));
        List<String> newest = row(list, 1);
        assertEquals("01", newest.get(0));
        assertTrue(newest.get(1).endsWith("月"));
        assertEquals("11:20", newest.get(2));
        // Phone numbers show their first two and last three digits with six asterisks between
        // them.
        assertEquals("13******321", newest.get(3));
        assertEquals("8.00", newest.get(4));
        assertEquals("李四", row(list, 2).get(3));
        assertEquals("13******678", row(list, 3).get(3));
        assertEquals("12.50", row(list, 3).get(4));
        // pull-down reloads page 0 from the stand-in
        JSONArray bills = server.merchant("13800138000").getJSONArray("bills");
        // Copies bill 13 through its text so the seeded entry is left unchanged, then makes the
        // copy a 66 income dated 60 later, so it sorts as the newest.
        JSONObject newer = new JSONObject(bills.getJSONObject(13).toString()).put("spending", 66).put("billtype", "+")
                .put("payername", "王五").put("date", bills.getJSONObject(13).getLong("date") + 60);
        bills.put(newer);
        // A 400 px downward drag on the list triggers the refresh of page 0.
        Screens.drag(list, 100, 100, 100, 500);
        Screens.until(() -> "王五".equals(row(list, 1).get(3)));
        // The month total is fetched again: 180.00 plus 66 gives 246.00.
        assertEquals("246.00", ((TextView) details.findViewById(R.id.total_sum_tv)).getText().toString());
        assertEquals(10, rows(list));
        // pull-up at the end appends the next page
        pullUp(list);
        // With 15 bills now, page 1 adds the remaining 5.
        Screens.until(() -> rows(list) == 15);
        assertEquals(15, rows(list));
    }

    private static void pullUp(ListView list) {
        // Scrolls to the last entry and lets the layout settle, so the upward drag starts at the
        // end of the list.
        list.setSelection(list.getAdapter().getCount() - 1);
        Screens.idle(0);
        Screens.drag(list, 100, 500, 100, 100);
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() {
        TransactionDetailActivity details = details();
        ListView list = details.findViewById(R.id.transaction_detail_lv);
        // With the server stopped, the next page request fails and shows the network toast.
        WalletServer.stop();
        pullUp(list);
        assertTrue(Screens.until(() -> "请检查网络是否连接正常".equals(Screens.toast())));
        WalletServer.start();
        // The merchant is signed in again after the restart, before the retry.
        Screens.signIn("13800138000", "123456");
        pullUp(list);
        // 14 rows means the retry fetched the page that failed, not the one after it.
        assertTrue(Screens.until(() -> rows(list) == 14));
    }

    @Test
    public void monthPickerLoadsAnotherMonth() {
        TransactionDetailActivity details = details();
        details.findViewById(R.id.bill_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView year = picker.findViewById(R.id.year);
        WheelView month = picker.findViewById(R.id.month);
        // One WheelView unit, 40 dp, in pixels, so drags can be measured in whole entries.
        float unit = 40 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density;
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        if (last.get(Calendar.MONTH) == Calendar.DECEMBER) {
            // When last month is December both wheels move: one unit up on the year moves its
            // selection one entry later, and eleven units up on the month moves it eleven entries
            // later, clamped at the last entry.
            Screens.drag(year, 50, 3 * unit, 50, 2 * unit);
            Screens.drag(month, 50, 13 * unit, 50, 2 * unit);
        } else {
            // Otherwise a one-unit downward drag moves the month selection one entry earlier.
            Screens.drag(month, 50, 2 * unit, 50, 3 * unit);
        }
        String wanted = String.format("%d年%02d月", last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1);
        assertEquals(wanted, year.getSelectedText() + month.getSelectedText());
        picker.findViewById(R.id.sure).performClick();
        ListView list = details.findViewById(R.id.transaction_detail_lv);
        // Last month holds 3 bills on the server, totalling 300.00.
        Screens.until(() -> rows(list) == 3);
        assertEquals("300.00", ((TextView) details.findViewById(R.id.total_sum_tv)).getText().toString());
        assertEquals(wanted, ((TextView) details.findViewById(R.id.bill_date)).getText().toString());
        // The range shown must end with last month's year and month followed by today's day of the
        // month.
        assertTrue(((TextView) details.findViewById(R.id.date_range)).getText().toString()
                .endsWith(String.format(" - %d/%02d/%02d", last.get(Calendar.YEAR), last.get(Calendar.MONTH) + 1,
                        Calendar.getInstance().get(Calendar.DAY_OF_MONTH))));
    }

    @Test
    public void slidingARowOpensItsRefundHolder() {
        TransactionDetailActivity details = details();
        ListView list = details.findViewById(R.id.transaction_detail_lv);
        // Child 0 is the entry ahead of the bills, so children 1 and 2 are the first two bill
        // rows.
        SlideView first = (SlideView) list.getChildAt(1);
        SlideView second = (SlideView) list.getChildAt(2);
        View holder = first.findViewById(R.id.holder);
        float y = first.getTop() + first.getHeight() / 2f;
        // A 500 px leftward drag across the row's middle is clamped to the holder's width, which
        // leaves the row fully open.
        Screens.drag(list, 600, y, 100, y);
        assertEquals(holder.getWidth(), first.getScrollX());
        float y2 = second.getTop() + second.getHeight() / 2f;
        Screens.drag(list, 600, y2, 100, y2);
        // Opening the second row must close the first.
        assertEquals(0, first.getScrollX());
        assertEquals(holder.getWidth(), second.getScrollX());
        // Tapping the uncovered holder asks for confirmation of a refund.
        second.findViewById(R.id.holder).performClick();
        assertEquals("是否确认退款？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
    }

    @Test
    public void billAdapterBindsBillRows() throws Exception {
        TransactionDetailActivity details = details();
        // Builds the adapter outside the screen's list, from two bills in the server's JSON form.
        BillAdapter adapter = new BillAdapter(details, new ArrayList<>(JsonParser.parseBillDetail(
                "[{\"spending\":1200.5,\"date\":1764554400,\"payername\":\"李四\",\"billtype\":\"+\"},"
                        + "{\"spending\":9.9,\"date\":1764554400,\"payername\":\"王五\",\"billtype\":\"+\"}]")));
        ViewGroup parent = new FrameLayout(details);
        View first = adapter.getView(0, null, parent);
        List<String> texts = new ArrayList<>();
        for (int id : new int[] {R.id.day, R.id.month, R.id.textView_user_name, R.id.money}) {
            texts.add(((TextView) first.findViewById(id)).getText().toString());
        }
        Calendar date = Calendar.getInstance();
        // Day and month are expected in the device's own time zone; the date is given in seconds
        // and read here in milliseconds.
        date.setTimeInMillis(1764554400000L);
        assertEquals(String.format("%02d", date.get(Calendar.DAY_OF_MONTH)), texts.get(0));
        assertEquals(String.format("%02d月", date.get(Calendar.MONTH) + 1), texts.get(1));
        assertEquals("李四", texts.get(2));
        // The amount is shown as the number was written, with no padding to two decimals.
        assertEquals("1200.5", texts.get(3));
        View second = adapter.getView(1, null, parent);
        assertEquals("王五", ((TextView) second.findViewById(R.id.textView_user_name)).getText().toString());
        assertTrue(second.findViewById(R.id.item_ly).getBackground() != null);
    }
}
