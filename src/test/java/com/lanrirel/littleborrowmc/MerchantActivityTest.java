/*
 * Tests ClientActivityActivity, where a signed-in merchant edits, replaces or deletes the store's
 * one promotion, and also the local checks of AddActivityActivity. open() first asks WalletServer
 * for the seller info through NetUtils.getsellerinfo and hands the parsed StoreInfo to the screen,
 * so each open sees the server's current activity. Saves and clears are checked both on screen and
 * in the merchant record the server keeps. One test restarts the server to make the session
 * invalid.
 */
package com.lanrirel.littleborrowmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.utils.JsonParser;
import com.lanrirel.littleborrowmc.utils.NetUtils;
import com.lanrirel.littleborrowmc.utils.SharedPrefUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.WalletServer;

/** The merchant activity, the add activity screen. */
@RunWith(RobolectricTestRunner.class)
public class MerchantActivityTest {

    /**
     * Lets tests read the merchant record after a save or a clear.
     */
    private WalletServer server;

    @Before
    public void install() {
        server = Screens.install();
        Screens.signIn("13800138000", "123456");
    }

    private static ClientActivityActivity open() throws Exception {
        // The reply's "data" field is itself a JSON string, which JsonParser parses a second time.
        JSONObject reply = new JSONObject(Screens.reply(NetUtils::getsellerinfo));
        return Screens.open(new Intent(RuntimeEnvironment.getApplication(), ClientActivityActivity.class)
                .putExtra(ClientInfoActivity.SER_KEY, JsonParser.parseStoreInfo(reply.getString("data"))));
    }

    private static void type(ClientActivityActivity screen, String title, String content) {
        ((TextView) screen.findViewById(R.id.editText_title)).setText(title);
        ((TextView) screen.findViewById(R.id.editText_content)).setText(content);
    }

    @Test
    public void savingReplacesTheActivity() throws Exception {
        ClientActivityActivity screen = open();
        assertEquals("满100减10", ((TextView) screen.findViewById(R.id.editText_title)).getText().toString());
        assertEquals("本月消费满100元立减10元", ((TextView) screen.findViewById(R.id.editText_content)).getText().toString());
        // The title is checked first and then the content, each with its own toast.
        type(screen, "", "内容");
        screen.findViewById(R.id.button_save).performClick();
        assertEquals("活动标题不能为空", Screens.toast());
        type(screen, "标题", "");
        screen.findViewById(R.id.button_save).performClick();
        assertEquals("活动内容不能为空", Screens.toast());
        type(screen, "周末九折", "周六日全场九折");
        screen.findViewById(R.id.button_save).performClick();
        Screens.until(screen::isFinishing);
        assertEquals("活动上传成功", Screens.toast());
        JSONObject activity = server.merchant("13800138000").getJSONObject("activity");
        assertEquals("周末九折", activity.getString("activitytitle"));
        // A new activityid shows the save uploaded a fresh activity in place of the seeded one
        // with id "1", rather than editing it.
        assertFalse(activity.getString("activityid").equals("1"));
    }

    @Test
    public void aSaveWithAnExpiredLoginSignsOutToHome() throws Exception {
        ClientActivityActivity screen = open();
        WalletServer.start(); // the server restarts and forgets its sessions
        type(screen, "周末九折", "周六周日全场九折");
        screen.findViewById(R.id.button_save).performClick();
        // The refused save must clear the saved token to an empty string, show the toast, open
        // Home and finish this screen.
        Screens.until(() -> Screens.hasStarted(screen));
        assertEquals("登录已失效，请重新登录", Screens.toast());
        assertEquals("", SharedPrefUtil.getToken());
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void clearingDeletesTheActivity() throws Exception {
        ClientActivityActivity screen = open();
        screen.findViewById(R.id.button_clear).performClick();
        // The test waits for the success toast; after it, both fields must be blank and the record
        // must have no "activity" key.
        Screens.until(() -> "活动删除成功".equals(Screens.toast()));
        assertEquals("", ((TextView) screen.findViewById(R.id.editText_title)).getText().toString());
        assertEquals("", ((TextView) screen.findViewById(R.id.editText_content)).getText().toString());
        assertFalse(server.merchant("13800138000").has("activity"));
        // with none left, a save uploads a new one
        screen = open();
        type(screen, "新品上市", "新品八折");
        screen.findViewById(R.id.button_save).performClick();
        Screens.until(screen::isFinishing);
        assertEquals("新品上市", server.merchant("13800138000").getJSONObject("activity").getString("activitytitle"));
    }

    @Test
    public void addActivityChecksBothFields() {
        // AddActivityActivity is built with no intent and no server data. It checks the name
        // before the detail and finishes only once both fields hold text.
        AddActivityActivity add = Robolectric.buildActivity(AddActivityActivity.class).setup().get();
        add.findViewById(R.id.top_right_bg).performClick();
        assertEquals("活动名称不能为空", Screens.toast());
        ((TextView) add.findViewById(R.id.editText_activity_name)).setText("满减");
        add.findViewById(R.id.top_right_bg).performClick();
        assertEquals("活动详情不能为空", Screens.toast());
        assertFalse(add.isFinishing());
        ((TextView) add.findViewById(R.id.editText_activity_detail)).setText("满100减10");
        add.findViewById(R.id.top_right_bg).performClick();
        assertTrue(add.isFinishing());
    }
}
