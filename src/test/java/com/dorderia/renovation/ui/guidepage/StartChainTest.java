package com.dorderia.renovation.ui.guidepage;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;

import com.dorderia.renovation.R;
import com.dorderia.renovation.testsupport.AppRunner;
import com.dorderia.renovation.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashOpensGuideOnFirstRunAndLoginAfter() throws Exception {
        AppRunner.start(AppRunner.launcherIntent(app));
        assertEquals(GuideActivity.class.getName(),
                AppRunner.awaitNextStarted(app, 15000).getComponent().getClassName());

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
        pages.getChildAt(pages.getChildCount() - 1).performClick();

        Intent next = AppRunner.awaitNextStarted(app, 5000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(app.getSharedPreferences("config", Context.MODE_PRIVATE)
                .getBoolean("IsAppFirstIn", true));
    }
}
