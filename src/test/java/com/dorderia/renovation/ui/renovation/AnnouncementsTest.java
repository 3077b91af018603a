/*
 * Checks that the enterprise announcement list shows a seeded notice and that tapping it starts
 * the announcement detail screen. The test inspects only the started intent and never builds the
 * detail activity.
 */
package com.dorderia.renovation.ui.renovation;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.job.fragment.activity.AnnocementDetailActivity;
import com.dorderia.renovation.ui.renovation.announcement.EnterpriseAnnouncementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void announcementsAreListedAndOpenTheirDetail() throws Exception {
        RenovationScreens.logIn(app, RenovationScreens.MANAGER_PHONE);
        EnterpriseAnnouncementActivity screen = Robolectric.buildActivity(EnterpriseAnnouncementActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.content_view);
        // Waits until a row whose title view holds the notice's title is present in the list.
        View row = RenovationScreens.awaitRow(list, R.id.title_tv, "春节放假通知");
        // The position comes from the row view itself, so header rows or ordering do not matter.
        list.performItemClick(row, list.getPositionForView(row), 0);
        // The click only records an intent with the shadow application; its component names the
        // screen that would open.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(AnnocementDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
