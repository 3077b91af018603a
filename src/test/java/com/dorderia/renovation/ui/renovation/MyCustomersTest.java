/*
 * Robolectric tests of the customer screens: the status tabs of the customer list, the district
 * filter, and the date range of the classify statistics. Before each test the manager signs in,
 * then the activities are built directly with Robolectric.buildActivity. With no real activity
 * stack, results from a started screen are handed back through the shadow's receiveResult.
 * awaitNames waits until a known name appears in the list and then reads all the names again, so
 * each tab's check sees rows of that tab.
 */
package com.dorderia.renovation.ui.renovation;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.testsupport.AppRunner;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.renovation.mycustomer.CustomerClassifyStatisticsActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.MyCustomerActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.MyCustomerFilterActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.widget.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.awaitRow;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.click;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.rowTexts;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // one sandbox for all its tests: the stand-in they read is the one the app reaches
public class MyCustomersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Every test starts signed in as the manager, so the lists below show that user's
        // customers.
        RenovationScreens.logIn(app, RenovationScreens.MANAGER_PHONE);
    }

    /**
     * The names are read twice, once in the wait and once for the return value, so the caller gets
     * the list as it stands after the expected name arrived.
     */
    private static List<String> awaitNames(MyCustomerActivity screen, String expected) throws InterruptedException {
        ListView list = screen.findViewById(R.id.content_view);
        Await.until(expected + " listed", () -> rowTexts(list, R.id.tv_customer_name).contains(expected));
        return rowTexts(list, R.id.tv_customer_name);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen, with its real text sizes
    public void tabsListCustomersByStatusAndARowOpensTheProject() throws Exception {
        // setup() takes the activity through create, start and resume, which starts the first tab
        // loading.
        MyCustomerActivity screen = Robolectric.buildActivity(MyCustomerActivity.class).setup().get();

        // unsigned customers someone else entered show only the surname
        List<String> unsigned = awaitNames(screen, "刘*");
        assertTrue(unsigned.contains("马*"));
        assertFalse(unsigned.contains("张先生"));

        // Each tab is checked the same way: wait for one name known to belong to it, then assert
        // that names from other tabs are absent.
        click(screen, R.id.tv_on_building);
        List<String> building = awaitNames(screen, "张先生");
        assertFalse(building.contains("刘先生"));
        assertFalse(building.contains("赵女士"));

        click(screen, R.id.tv_no_operate);
        assertFalse(awaitNames(screen, "赵女士").contains("张先生"));

        click(screen, R.id.tv_settled);
        // The settled tab holds exactly one customer, so its size shows nothing from the previous
        // tab is left over.
        assertEquals(1, awaitNames(screen, "周女士").size());

        click(screen, R.id.tv_delay);
        assertFalse(awaitNames(screen, "孙先生").contains("张先生"));

        click(screen, R.id.tv_vip);
        List<String> vip = awaitNames(screen, "张先生");
        assertEquals(1, vip.size());

        // pressed where the window shows them: the row's designers side by side, then the row
        ListView list = screen.findViewById(R.id.content_view);
        // A layout pass and a drained looper give the rows real positions, which AppRunner.press
        // needs because it presses at window coordinates.
        list.requestLayout();
        ShadowLooper.idleMainLooper();
        View row = list.getChildAt(0);
        assertEquals("VIP", AppRunner.drawnText(row.findViewById(R.id.iv_vip)));
        ViewGroup designers = row.findViewById(R.id.rv_my_customer_designer);
        AppRunner.press(screen, designers.getChildAt(0));
        // The designers open in row order with userId 11 then 13, so each press starts its own
        // profile.
        assertEquals("11", shadowOf(app).getNextStartedActivity().getStringExtra("userId"));
        AppRunner.press(screen, designers.getChildAt(1));
        assertEquals("13", shadowOf(app).getNextStartedActivity().getStringExtra("userId"));
        AppRunner.press(screen, row);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(UnderConstructionProjectActivity.class.getName(), open.getComponent().getClassName());
        // -1 is the default if the extra is missing, so that case fails instead of matching 103.
        assertEquals(103, open.getIntExtra("projectId", -1));

        // The project screen is built from the captured intent so it receives the same projectId
        // as the tapped row.
        UnderConstructionProjectActivity project = Robolectric.buildActivity(UnderConstructionProjectActivity.class, open)
                .setup().get();
        TextView title = project.findViewById(R.id.title_tv);
        Await.until("project loaded", () -> "碧水湾".contentEquals(title.getText()));
    }

    @Test
    public void theFilterKeepsTheCustomersOfTheChosenDistrict() throws Exception {
        MyCustomerActivity screen = Robolectric.buildActivity(MyCustomerActivity.class).setup().get();
        awaitNames(screen, "刘*");

        click(screen, R.id.tv_filter_list);
        MyCustomerFilterActivity filter = RenovationScreens.follow(app, MyCustomerFilterActivity.class);
        click(filter, R.id.tv_district_edit);
        // the regions load first (the loading dialog), then the picker shows
        Await.until("region picker", () -> ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof LoadingDialog));
        RenovationScreens.pick(0, 0, 1); // 上海市 上海市 浦东新区
        assertEquals("上海市上海市浦东新区", ((TextView) filter.findViewById(R.id.tv_district_edit)).getText().toString());
        click(filter, R.id.tv_my_customer_ok);
        // Confirming the filter finishes it; its result code and intent are handed back by hand
        // because Robolectric does not deliver them.
        assertTrue(filter.isFinishing());
        shadowOf(screen).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

        ListView list = screen.findViewById(R.id.content_view);
        // The check needs the exact list in this order, so any customer outside the chosen
        // district or any reordering fails it.
        Await.until("only 浦东新区 listed", () -> rowTexts(list, R.id.tv_customer_name).equals(Arrays.asList("钱*", "吴*", "马*")));
        // The filter button stays selected while a filter is active.
        assertTrue(screen.findViewById(R.id.tv_filter_list).isSelected());
    }

    @Test
    public void aPickedRangeShowsInTheClassifyStatisticsAndReloadsItsRows() throws Exception {
        // The screen takes its tab and its range from the extras chosen, startTime and endTime.
        Intent open = new Intent(app, CustomerClassifyStatisticsActivity.class).putExtra("chosen", "ON_BUILDING")
                .putExtra("startTime", "2024-01-01").putExtra("endTime", "2024-12-31");
        CustomerClassifyStatisticsActivity screen = Robolectric.buildActivity(CustomerClassifyStatisticsActivity.class, open).setup().get();
        ListView rows = screen.findViewById(R.id.ilv_rank);
        // tv_contrast gives the range as year.month.day for the start and month.day for the end,
        // without leading zeros.
        awaitRow(rows, R.id.tv_contrast, "2024.1.1-12.31");

        click(screen, R.id.tv_time_single);
        RenovationScreens.pick(2024, 3, 1); // the start; the end stays
        // Only the start changes; the end extra is kept, and the row wait below proves the rows
        // reloaded for the new range.
        assertEquals("2024.3.1-12.31", text(screen, R.id.tv_time_single));
        awaitRow(rows, R.id.tv_contrast, "2024.3.1-12.31");
    }
}
