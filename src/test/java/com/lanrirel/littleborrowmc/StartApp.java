package com.lanrirel.littleborrowmc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the app as a user's launcher would, lets the 3-second splash run out, and
 * prints the screen it lands on with its texts, saving a screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launch = packageManager.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Screens.open(launch);
        System.out.println("Opened " + screen.getClass().getSimpleName() + " " + Screens.texts(screen.getWindow().getDecorView()));
        Screens.idle(3000);
        Activity landed = Screens.follow(screen);
        Screens.idle(500);
        System.out.println("Landed on " + landed.getClass().getSimpleName() + " " + Screens.texts(landed.getWindow().getDecorView()));
        System.out.println("Screenshot: " + Screens.screenshot(landed, "start-" + landed.getClass().getSimpleName()).getAbsolutePath());
    }
}
