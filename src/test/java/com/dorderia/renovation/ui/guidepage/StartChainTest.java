/*
 * Robolectric tests of the start-up chain, from the launcher activity to the guide and the login
 * screen. Every test waits on the application's record of started activities, and the choice
 * between guide and login rests on the "IsAppFirstIn" flag in the "config" preferences. The first
 * test launches twice, and it writes that flag between the launches. The guide tests start
 * GuideActivity directly and work its page container, one by a click on its last page and one by
 * swipes through the window.
 */
package com.dorderia.renovation.ui.guidepage;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.dorderia.renovation.R;
import com.dorderia.renovation.testsupport.AppRunner;
import com.dorderia.renovation.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashOpensGuideOnFirstRunAndLoginAfter() throws Exception {
        // launcherIntent starts the local servers and resolves the launcher activity; with fresh
        // preferences it must hand over to the guide within 15 s of wall time.
        AppRunner.start(AppRunner.launcherIntent(app));
        assertEquals(GuideActivity.class.getName(),
                AppRunner.awaitNextStarted(app, 15000).getComponent().getClassName());

        // commit writes synchronously, so the second launch already reads false.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putBoolean("IsAppFirstIn", false).commit();
        AppRunner.start(AppRunner.launcherIntent(app));
        assertEquals(LoginActivity.class.getName(),
                AppRunner.awaitNextStarted(app, 15000).getComponent().getClassName());
    }

    @Test
    public void guideLastPageSavesFlagAndOpensLogin() throws Exception {
        GuideActivity guide = (GuideActivity) AppRunner.start(new Intent(app, GuideActivity.class));
        ViewGroup pages = guide.findViewById(R.id.switchLayoutID);
        // performClick goes straight to the last page's listener, with no touch events.
        pages.getChildAt(pages.getChildCount() - 1).performClick();

        Intent next = AppRunner.awaitNextStarted(app, 5000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The default of true means this passes only if false was actually stored.
        assertFalse(app.getSharedPreferences("config", Context.MODE_PRIVATE)
                .getBoolean("IsAppFirstIn", true));
    }

    @Test
    public void guideSwipesBackFromTheLastPage() throws Exception {
        GuideActivity guide = (GuideActivity) AppRunner.start(new Intent(app, GuideActivity.class));
        ViewGroup pages = guide.findViewById(R.id.switchLayoutID);
        int width = pages.getWidth();
        // One swipe per page boundary: with 4 pages, 3 swipes leave scrollX at 3 × width.
        for (int page = 1; page < pages.getChildCount(); page++) {
            swipe(guide, width * 0.8f, width * 0.2f);
        }
        assertEquals((pages.getChildCount() - 1) * width, pages.getScrollX());

        swipe(guide, width * 0.2f, width * 0.8f);
        // With 4 pages, one swipe back moves scrollX from 3 × width to 2 × width.
        assertEquals((pages.getChildCount() - 2) * width, pages.getScrollX());
        // Swiping back from the last page must not open login.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A finger's swipe across the guide, from x to x at half its height, through the window. */
    private static void swipe(GuideActivity guide, float from, float to) {
        View window = guide.getWindow().getDecorView();
        float y = window.getHeight() / 2f;
        AppRunner.drag(window, from, y, to, y);
        // A second of looper time lets the snap's posted steps run before scrollX is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the next frame's draw, which moves the pages to where the snap has gone
        guide.findViewById(R.id.switchLayoutID).computeScroll();
    }
}
