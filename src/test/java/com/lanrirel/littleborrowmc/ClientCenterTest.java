/*
 * Robolectric tests for the client centre, the merchant's home screen, run against a WalletServer
 * installed fresh for each test. centre() builds the screen and waits for the merchant name, the
 * sign that its data has arrived. The tests change the merchant's record on the server, then
 * rebuild or wait on the screen to see the review state, unread-message count and avatar follow.
 * They also check where each list entry and the message link lead, and upload a new avatar through
 * the camera flow.
 */
package com.lanrirel.littleborrowmc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.model.StoreInfo;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.WalletServer;

/** The client centre. */
@RunWith(RobolectricTestRunner.class)
public class ClientCenterTest {

    private WalletServer server;

    @Before
    public void install() {
        server = Screens.install();
    }

    private static ClientCenterActivity centre() {
        ClientCenterActivity centre = Robolectric.buildActivity(ClientCenterActivity.class).setup().get();
        TextView name = centre.findViewById(R.id.merchant_name);
        Screens.until(() -> name.getText().length() > 0);
        Screens.settle();
        return centre;
    }

    private static String text(ClientCenterActivity centre, int id) {
        return ((TextView) centre.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsTheStoreAndItsReviewState() throws Exception {
        Screens.signIn("13800138000", "123456");
        ClientCenterActivity centre = centre();
        assertEquals("审核通过", text(centre, R.id.check_state));
        assertEquals("小借便利店", text(centre, R.id.merchant_name));
        // The count covers unread messages only, and the seeded merchant has two.
        assertEquals("消息(2)", text(centre, R.id.client_center_message_tv));
        ImageView avatar = centre.findViewById(R.id.imageView_avatar);
        // the stand-in's picture, drawn by the loader, has replaced the placeholder
        assertTrue(Screens.until(() -> avatar.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable));
        // A review state of 2 on the server shows as under review.
        server.merchant("13800138000").put("certificated", "2");
        server.merchant("13800138000").getJSONArray("messages").getJSONObject(1).put("infoisread", true);
        Robolectric.buildActivity(ClientCenterActivity.class).setup();
        centre = centre();
        assertEquals("审核中", text(centre, R.id.check_state));
        // Marking one more message as read lowers the count to one.
        assertEquals("消息(1)", text(centre, R.id.client_center_message_tv));
        Screens.signIn("13900139000", "654321");
        // The second merchant's record shows as awaiting review.
        assertEquals("待审核", text(centre(), R.id.check_state));
    }

    @Test
    public void messageCountIsRefreshedEveryThirtySeconds() throws Exception {
        Screens.signIn("13800138000", "123456");
        ClientCenterActivity centre = centre();
        assertEquals("消息(2)", text(centre, R.id.client_center_message_tv));
        // Only the server changes here, so the open screen has to poll to notice.
        server.merchant("13800138000").getJSONArray("messages").getJSONObject(2).put("infoisread", true);
        long start = System.nanoTime();
        assertTrue(Screens.until(() -> text(centre, R.id.client_center_message_tv).equals("消息(1)"), 40000));
        // More than 25 seconds must pass, which shows the new count comes from the periodic
        // refresh and not from an immediate reload.
        assertTrue((System.nanoTime() - start) / 1000000 > 25000);
    }

    @Test
    public void theSixEntriesOpenTheirScreens() {
        Screens.signIn("13800138000", "123456");
        ClientCenterActivity centre = centre();
        ListView list = centre.findViewById(R.id.listview);
        Class<?>[] screens = {WithdrawActivity.class, ClientInfoActivity.class, ClientActivityActivity.class,
            TransactionDetailActivity.class, SafeSettingsActivity.class, AboutActivity.class};
        // Positions 1 to 6 are matched in order to the six screens above.
        for (int position = 1; position <= 6; position++) {
            list.performItemClick(list.getChildAt(position), position, position);
            Intent next = shadowOf(centre).getNextStartedActivity();
            assertEquals(screens[position - 1].getName(), next.getComponent().getClassName());
            // Client info is told it was opened from here, the next entry receives the store
            // record as a Serializable, and About receives the phone number.
            if (position == 2) {
                assertEquals("clientcenter", next.getStringExtra("from"));
            } else if (position == 3) {
                assertEquals("小借便利店", ((StoreInfo) next.getSerializableExtra(ClientInfoActivity.SER_KEY)).getShopname());
            } else if (position == 6) {
                assertEquals("13800138000", next.getStringExtra("phoneNum"));
            }
        }
        centre.findViewById(R.id.client_center_message_tv).performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newAvatarIsUploadedAndServed() throws Exception {
        Screens.signIn("13800138000", "123456");
        ClientCenterActivity centre = centre();
        String before = server.merchant("13800138000").getString("avatar");
        // a photo whose crop is cancelled is not sent
        centre.findViewById(R.id.imageView_avatar).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.textView_camera).performClick();
        // The crop of a red photo is cancelled, so the stored avatar name must stay unchanged.
        Screens.cancelCrop(centre, Color.RED);
        assertEquals(before, server.merchant("13800138000").getString("avatar"));
        centre.findViewById(R.id.imageView_avatar).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        chooser.findViewById(R.id.textView_camera).performClick();
        // This time a magenta picture is taken and kept, and its bytes are returned for
        // comparison.
        byte[] picture = Screens.takePicture(centre, Color.MAGENTA);
        Screens.until(() -> "头像上传成功".equals(Screens.toast()));
        assertEquals("头像上传成功", Screens.toast());
        String avatar = server.merchant("13800138000").getString("avatar");
        // The server must serve back exactly those bytes under the stored avatar name.
        assertArrayEquals(picture, Screens.fetch("http://wallet.shop.example/media/" + avatar));
        // The source chooser must be dismissed by the end.
        assertTrue(!chooser.isShowing());
    }
}
