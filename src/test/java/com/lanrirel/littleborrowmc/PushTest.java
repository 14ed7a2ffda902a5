/*
 * Feeds push payloads to the app the way the push service would: a broadcast carrying topic
 * "13800138000" and a JSON message. Each test checks the notification, the on-screen dialog and
 * the report sent back through YunBaManager. push() drains the main looper after each broadcast so
 * the receiver's work is done before the asserts. Payments and plain messages are shown, while an
 * unreadable payload shows nothing and gets a different report code. The last test checks that
 * starting the application subscribes the topic stored in preferences.
 */
package com.lanrirel.littleborrowmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.application.MyApplication;
import com.lanrirel.littleborrowmc.utils.SharedPrefUtil;
import com.lanrirel.littleborrowmc.utils.UtilsEncryption;

import io.yunba.android.manager.YunBaManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/** Pushes delivered as the push service delivers them, a broadcast to YunBaReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application app;

    @Before
    public void install() {
        Screens.install();
        app = RuntimeEnvironment.getApplication();
    }

    private void push(String payload) {
        app.sendBroadcast(new Intent(YunBaManager.MESSAGE_RECEIVED_ACTION)
                .putExtra(YunBaManager.MQTT_TOPIC, "13800138000").putExtra(YunBaManager.MQTT_MSG, payload));
        Screens.idle(0);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void paymentClosesTheCollectScreenAndShowsABannerForThreeSeconds() throws Exception {
        Screens.signIn("13800138000", "123456");
        CollectSumActivity collect = Screens.open(new Intent(app, CollectSumActivity.class).putExtra("money", "12.50"));
        // the system's part: the collect screen is on top of the running task
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, CollectSumActivity.class);
        // setTasks makes the shadow ActivityManager report the collect screen as the top activity
        // of the running task.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        push("{\"type\":\"receive\",\"payer\":\"13512345678\",\"money\":\"12.50\"}");
        // A payment push finishes the open collect screen, posts a notification and shows a banner
        // with the same text.
        assertTrue(collect.isFinishing());
        assertEquals("用户13512345678向您支付12.50元", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        Dialog banner = ShadowDialog.getLatestDialog();
        assertTrue(banner.isShowing());
        assertEquals("用户13512345678向您支付12.50元", ((TextView) banner.findViewById(R.id.textView_yunba)).getText().toString());
        // The latest report pairs code 1000 with the topic; the unreadable case below expects
        // 1001.
        assertEquals("1000 13800138000", YunBaManager.getReports().get(YunBaManager.getReports().size() - 1));
        // Real time passes here, not looper time. idle(0) then runs whatever is due, and by then
        // the banner must have been dismissed.
        Thread.sleep(3200);
        Screens.idle(0);
        assertFalse(banner.isShowing());
    }

    @Test
    public void textMessageShowsANotificationAndADialog() {
        // No sign-in is needed for a plain message push.
        push("{\"type\":\"message\",\"message\":\"本周结算已到账\"}");
        assertEquals("本周结算已到账", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("本周结算已到账", ((TextView) dialog.findViewById(R.id.normal_msg)).getText().toString());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("1000 13800138000", YunBaManager.getReports().get(YunBaManager.getReports().size() - 1));
    }

    @Test
    public void unreadablePayloadIsReportedAsNotShown() {
        // Text that is not JSON posts no notification but is still reported.
        push("not a payload");
        assertTrue(notifications().isEmpty());
        assertEquals("1001 13800138000", YunBaManager.getReports().get(YunBaManager.getReports().size() - 1));
    }

    @Test
    public void appStartSubscribesTheStoredUser() {
        // The phone number is saved encrypted; onCreate must decrypt it and subscribe it as a
        // topic.
        SharedPrefUtil.setLittleBorrow(UtilsEncryption.encrypt("13811112222"));
        ((MyApplication) app).onCreate();
        assertTrue(YunBaManager.getTopics().contains("13811112222"));
    }
}
