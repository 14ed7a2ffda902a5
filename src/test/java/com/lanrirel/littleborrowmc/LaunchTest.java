/*
 * Drives SplashActivity under Robolectric and checks where it sends the user once its delay runs
 * out. The @Before starts WalletServer so the splash can reach it. landing() builds a fresh
 * splash, waits until it has started another activity, and returns that activity's short class
 * name, so one test can relaunch several times with different saved state. Routing depends on the
 * first-run flag, the saved token and which merchant is signed in.
 */
package com.lanrirel.littleborrowmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanrirel.littleborrowmc.utils.SharedPrefUtil;
import com.lanrirel.littleborrowmc.utils.UtilsEncryption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.WalletServer;

/** The splash routes the user after 3 s. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void standIn() {
        WalletServer.start();
    }

    /** Launches the app and returns the screen it lands on after the splash. */
    private static String landing() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Screens.until(() -> Screens.hasStarted(splash));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        // getShortClassName gives the name relative to the app package, hence expected values like
        // ".MainActivity".
        return next.getComponent().getShortClassName();
    }

    @Test
    public void firstRunLandsOnHomeAfterTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing has started after 2900 ms, and Home has started after 200 ms more, which pins
        // the routing delay between 2900 and 3100 ms.
        Screens.idle(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        Screens.idle(200);
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInMerchantsAreRoutedByCertification() {
        Screens.signIn("13800138000", "123456");
        assertEquals(".MainActivity", landing());
        Screens.signIn("13900139000", "654321");
        assertEquals(".HomeActivity", landing());
    }

    @Test
    public void signedOutOrOfflineLandsOnHome() {
        SharedPrefUtil.setIsFirstRun(false);
        assertEquals(".HomeActivity", landing());
        Screens.signIn("13800138000", "123456");
        // The finally restarts the server so later steps, and the next test, find it running even
        // if the assert fails.
        WalletServer.stop();
        try {
            assertEquals(".HomeActivity", landing());
        } finally {
            WalletServer.start();
        }
        SharedPrefUtil.setToken(UtilsEncryption.encrypt("a-token-the-server-never-gave"));
        assertEquals(".HomeActivity", landing());
    }
}
