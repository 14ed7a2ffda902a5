/*
 * Launches the app the way a home screen would, through the package manager's launch intent. It
 * then reports the screen reached once the first activity has handed on. WalletServer must be up
 * first because every screen reads its data from it.
 */
package com.lanrirel.littleborrowmc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.WalletServer;

/**
 * The start: brings the stand-in backend up with its seed data, launches the app as a user's launcher would, lets the 3-second splash run out, and
 * prints the screen it lands on with its texts, saving a screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Creates the server on first use, otherwise reloads the running one from stubs/seed.json,
        // so every run begins from the seed records.
        WalletServer.start();
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = packageManager.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Screens.open(launch);
        System.out.println("Opened " + screen.getClass().getSimpleName() + " " + Screens.texts(screen.getWindow().getDecorView()));
        Screens.until(() -> Screens.hasStarted(screen));
        Activity landed = Screens.follow(screen);
        Screens.settle();
        System.out.println("Landed on " + landed.getClass().getSimpleName() + " " + Screens.texts(landed.getWindow().getDecorView()));
        System.out.println("Screenshot: " + Screens.screenshot(landed, "start-" + landed.getClass().getSimpleName()).getAbsolutePath());
    }
}
