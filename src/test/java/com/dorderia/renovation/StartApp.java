package com.dorderia.renovation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.dorderia.renovation.testsupport.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command (not part of the test run): starts the app from the manifest's
 * launcher activity with the stand-in servers up, follows it to the first screen it shows, and
 * saves a screenshot: target/start-first-run.png (the guide), then, started again after the
 * guide's last page, target/start.png (the login form).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(System.getProperty("screenshot.dir", "target"));

        Activity first = walk(app);
        System.out.println("first run: " + first.getClass().getName() + " -> "
                + AppRunner.screenshot(first, new File(dir, "start-first-run.png")));
        // Past the guide's last page, as a user would leave it.
        ((android.view.ViewGroup) first.findViewById(R.id.switchLayoutID)).getChildAt(3).performClick();
        AppRunner.awaitNextStarted(app, 5000);

        Activity after = walk(app);
        System.out.println("later run: " + after.getClass().getName() + " -> "
                + AppRunner.screenshot(after, new File(dir, "start.png")));
    }

    private static Activity walk(Application app) throws InterruptedException {
        AppRunner.start(AppRunner.launcherIntent(app));
        Intent next = AppRunner.awaitNextStarted(app, 15000);
        return AppRunner.start(next);
    }
}
