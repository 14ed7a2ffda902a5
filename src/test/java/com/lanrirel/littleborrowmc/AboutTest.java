/*
 * Robolectric tests for the About screen and the screens it opens, run against a WalletServer that
 * Screens.install starts fresh for each test, with a merchant signed in first. Each test clicks
 * real views, then checks the started intents, toasts, dialogs, preferences and the data stored on
 * the server. dialogSaying is the shared check that the newest dialog is showing the expected
 * message, and it hands that dialog back so its buttons can be clicked.
 */
package com.lanrirel.littleborrowmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrirel.littleborrowmc.utils.SharedPrefUtil;

import io.yunba.android.manager.YunBaManager;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.WalletServer;

/** About, the version screen, feedback, and the update check from About. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private WalletServer server;

    @Before
    public void install() {
        server = Screens.install();
        Screens.signIn("13800138000", "123456");
    }

    private static Dialog dialogSaying(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
        return dialog;
    }

    @Test
    public void callDialogDialsTheServiceNumber() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.rl_borrow_tel).performClick();
        Dialog call = dialogSaying("是否拨打商家电话？");
        call.findViewById(R.id.ok).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        // The dialed URI must be tel: followed by exactly the number the screen displays.
        assertEquals("tel:" + ((TextView) about.findViewById(R.id.borrow_tel)).getText(), dial.getDataString());
        assertFalse(call.isShowing());
        about.findViewById(R.id.rl_version).performClick();
        VersionActivity version = Screens.follow(about);
        assertEquals("FOR VERSIONNAME V1.0 BUILD 217506", ((TextView) version.findViewById(R.id.text3)).getText().toString());
        about.findViewById(R.id.rl_feedback).performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutClearsLocalDataOnlyWhenConfirmed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Seeds a lock entry so the test can see that logout empties that whole preferences file,
        // not just the sign-in data.
        about.getSharedPreferences("strLock", Context.MODE_PRIVATE).edit().putString("lock_key", "0124").commit();
        // Subscribes to the merchant's topic, with a listener that ignores the result, so that the
        // unsubscribe done by logout can be observed.
        YunBaManager.subscribe(about, "13800138000", new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken token) {
            }

            @Override
            public void onFailure(IMqttToken token, Throwable exception) {
            }
        });
        about.findViewById(R.id.logout).performClick();
        // Cancelling first shows that nothing is cleared until the user confirms.
        dialogSaying("是否确认退出？").findViewById(R.id.cancel).performClick();
        assertFalse(SharedPrefUtil.getLittleBorrow().isEmpty());
        about.findViewById(R.id.logout).performClick();
        dialogSaying("是否确认退出？").findViewById(R.id.ok).performClick();
        assertEquals("", SharedPrefUtil.getLittleBorrow());
        assertEquals("", SharedPrefUtil.getToken());
        assertTrue(about.getSharedPreferences("strLock", Context.MODE_PRIVATE).getAll().isEmpty());
        assertFalse(YunBaManager.getTopics().contains("13800138000"));
        // Both the cashier built beforehand and About must be finishing, with HomeActivity started
        // in their place.
        assertTrue(main.isFinishing() && about.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateCheckOffersANewerVersion() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.rl_update).performClick();
        // While the server's version is not newer, the check ends in this toast and shows no
        // dialog.
        Screens.until(() -> "已是最新版本".equals(Screens.toast()));
        assertEquals("已是最新版本", Screens.toast());
        server.publishVersion(2, false);
        // a version that is not forced is offered on about half of the checks
        Dialog prompt = null;
        // Forty tries leave only a tiny chance that an offer made about half the time never
        // appears; prompt stays null until one does.
        for (int i = 0; i < 40 && prompt == null; i++) {
            about.findViewById(R.id.rl_update).performClick();
            // The wait is bounded, so a check that only toasts lets the loop click again.
            Screens.until(() -> ShadowDialog.getLatestDialog() != null, 1000);
            prompt = ShadowDialog.getLatestDialog();
        }
        dialogSaying("有最新的软件包,是否升级到最新版本 ？").findViewById(R.id.cancel).performClick();
        assertFalse(prompt.isShowing());
        assertNull(shadowOf(about).getNextStartedActivity());
        // Without this reset the cancelled prompt would still be the latest dialog, and the loop
        // below would never click.
        ShadowDialog.reset();
        for (int i = 0; i < 40 && ShadowDialog.getLatestDialog() == null; i++) {
            about.findViewById(R.id.rl_update).performClick();
            Screens.until(() -> ShadowDialog.getLatestDialog() != null, 1000);
        }
        // Confirming opens the market page for the app's own package.
        dialogSaying("有最新的软件包,是否升级到最新版本 ？").findViewById(R.id.ok).performClick();
        assertEquals("market://details?id=com.lanrirel.littleborrowmc", shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feedback.findViewById(R.id.button_submit).performClick();
        // An empty submission is refused with a toast, and the screen stays open.
        assertEquals("反馈内容不能为空", Screens.toast());
        ((EditText) feedback.findViewById(R.id.feedback)).setText("希望增加日报表");
        feedback.findViewById(R.id.button_submit).performClick();
        Screens.until(feedback::isFinishing);
        assertEquals("反馈内容上传成功", Screens.toast());
        // The server records each suggestion prefixed with the signed-in phone number and a colon.
        assertEquals("13800138000: 希望增加日报表", server.suggestions().get(0));
    }
}
