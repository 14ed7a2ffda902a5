/*
 * Tests MessageActivity's list of server-held messages and MessageDetailActivity. marks() turns
 * the rows' unread badges into a string such as "UU-", so a test can wait on and compare the read
 * state of every row at once. Changes made directly in the merchant's messages array in
 * WalletServer show on the next reload. Reads made in the app show back in that array.
 */
package com.lanrirel.littleborrowmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.WalletServer;

/** Messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private WalletServer server;

    @Before
    public void install() {
        server = Screens.install();
        Screens.signIn("13800138000", "123456");
    }

    /** The unread marks of the rows, in order: "U" for an unread one, "-" for a read one. */
    private static String marks(ListView list) {
        StringBuilder marks = new StringBuilder();
        // Child 0 is skipped, so a list with four children yields three marks, one for each of
        // children 1 to 3.
        for (int i = 1; i < list.getChildCount(); i++) {
            marks.append(list.getChildAt(i).findViewById(R.id.textView_isRead).getVisibility() == View.VISIBLE ? "U" : "-");
        }
        return marks.toString();
    }

    @Test
    public void messagesAreListedMarkedAndRead() throws Exception {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = messages.findViewById(R.id.listView_message);
        // Four children means the three messages have been laid out.
        Screens.until(() -> list.getChildCount() == 4);
        assertEquals("UU-", marks(list));
        assertEquals("系统将于周日凌晨维护",
                ((TextView) list.getChildAt(1).findViewById(R.id.textView_last_message)).getText().toString());
        // the white day number stands on the date background
        assertNotNull(list.getChildAt(1).findViewById(R.id.day).getBackground());
        // pull-down reloads what the stand-in holds now
        JSONArray stored = server.merchant("13800138000").getJSONArray("messages");
        // Setting stored entry 2 read changes the first mark, turning "UU-" into "-U-". The rows
        // run in reverse order of the array, with row 1 being entry 2.
        stored.getJSONObject(2).put("infoisread", true);
        Screens.drag(list, 100, 100, 100, 500);
        Screens.until(() -> marks(list).equals("-U-"));
        assertEquals("-U-", marks(list));
        // a tap opens the detail, which marks the message read
        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent detail = shadowOf(messages).getNextStartedActivity();
        assertEquals("本周结算已到账，请查收", detail.getStringExtra("infocontent"));
        MessageDetailActivity shown = Screens.open(detail);
        assertEquals("本周结算已到账，请查收", ((TextView) shown.findViewById(R.id.textView_activity_detail)).getText().toString());
        Screens.until(() -> stored.optJSONObject(1).optBoolean("infoisread"));
        assertTrue(stored.getJSONObject(1).getBoolean("infoisread"));
    }

    @Test
    public void markAllReadClearsTheMarks() throws Exception {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        ListView list = messages.findViewById(R.id.listView_message);
        Screens.until(() -> list.getChildCount() == 4);
        // top_right_bg marks every message read, both in the list and in the server's array.
        messages.findViewById(R.id.top_right_bg).performClick();
        Screens.until(() -> marks(list).equals("---"));
        assertEquals("---", marks(list));
        assertTrue(server.merchant("13800138000").getJSONArray("messages").getJSONObject(1).getBoolean("infoisread"));
    }
}
