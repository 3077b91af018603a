/*
 * Checks MainActivity's bottom tab bar. A tap must select a tab, RxBus events must show and hide
 * the tab badges, and setTabsHideShow must hide or show the whole bar. Tabs are found by their
 * title text, not their position, and the badge is read from inside the tab found. Before posting
 * its own events, the test waits a fixed two seconds so that the tabs' first loads, which can post
 * badge events of their own, cannot overwrite the result.
 */
package com.dorderia.renovation.ui.mine;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.HomeRenovationEvent;
import com.dorderia.renovation.rxbus.event.QXMessageListUnreadMsgEvent;
import com.dorderia.renovation.ui.MainActivity;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.login.LoginTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServers.startAll();
        LoginTest.allowLoginPermissions(app);
    }

    private static View tab(MainActivity main, String title) {
        // Scans the bar's children for the matching title. It returns null when none matches, so
        // badge() would throw for an unknown title.
        ViewGroup bar = main.findViewById(R.id.main_tab_ll);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View tab = bar.getChildAt(i);
            if (title.equals(((TextView) tab.findViewById(R.id.tab_title_tv)).getText().toString())) {
                return tab;
            }
        }
        return null;
    }

    private static TextView badge(MainActivity main, String title) {
        return tab(main, title).findViewById(R.id.tab_badge_tv);
    }

    @Test
    public void tabsSwitchHideAndShowBadges() throws Exception {
        MainActivity main = LoginTest.openMain(app, "13800000001", "123456");

        // The first tab is shown; a tap on another shows that one.
        View mineTab = tab(main, "我的");
        assertNotNull(mineTab);
        mineTab.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(mineTab.isSelected());
        assertTrue(main.findViewById(R.id.setting_rl).isShown());

        // Let the tabs finish their own first loads (the home grid posts its red point too).
        long settled = System.currentTimeMillis() + 2000;
        // Await.until is used here as a plain two-second wait: the condition only compares the
        // clock to a deadline.
        Await.until("the tabs to load", () -> System.currentTimeMillis() > settled);

        // One event object is posted twice, with only its red-point flag changed in between.
        HomeRenovationEvent home = new HomeRenovationEvent("test");
        home.setShowRedPoint(true);
        RxBus.get().post(home);
        QXMessageListUnreadMsgEvent unread = new QXMessageListUnreadMsgEvent();
        // A work count of 3 shows as the text "3"; setting it back to 0 later must hide that badge
        // entirely.
        unread.setMessageWorkCount(3);
        RxBus.get().post(unread);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, badge(main, "应用").getVisibility());
        assertEquals("3", badge(main, "工作").getText().toString());

        home.setShowRedPoint(false);
        RxBus.get().post(home);
        unread.setMessageWorkCount(0);
        RxBus.get().post(unread);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, badge(main, "应用").getVisibility());
        assertEquals(View.GONE, badge(main, "工作").getVisibility());

        // The home tab hides the bar while its keyboard is up.
        main.setTabsHideShow(View.GONE);
        assertEquals(View.GONE, main.findViewById(R.id.main_tab_ll).getVisibility());
        main.setTabsHideShow(View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_tab_ll).getVisibility());
    }
}
