/*
 * Drives the app's office screens under Robolectric against a local backend server. Each test logs
 * in through WorkScreens or LoginTest and builds the activity that the home grid's intent or the
 * statistics tab opens. It then waits with Await.until for answers that arrive asynchronously, and
 * checks view texts and the records the backend stored. The sign-in test moves the device through
 * the location client's system property, which tearDown clears. The statistics tests share
 * statisticsPage to reach a tab's fragment view, and the range tests share pickYesterday and
 * tapTwice to choose a one-day range in the calendar dialog.
 */
package com.dorderia.renovation.ui.yingyong;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.amap.api.location.AMapLocationClient;
import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.job.WorkScreens;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.login.LoginTest;
import com.dorderia.renovation.ui.yingyong.fragment.ApplicationModeActivity;
import com.dorderia.renovation.ui.yingyong.fragment.AttendanceStatisticsActivity;
import com.dorderia.renovation.ui.yingyong.fragment.AttendanceStatisticsDetailsActivity;
import com.dorderia.renovation.ui.yingyong.fragment.DesignFragment;
import com.dorderia.renovation.ui.yingyong.fragment.EngineeringFragment;
import com.dorderia.renovation.ui.yingyong.fragment.MaterialFragment;
import com.dorderia.renovation.ui.yingyong.fragment.SalaryAddFeedbackActivity;
import com.dorderia.renovation.ui.yingyong.fragment.SalaryFeedBackDetailsActivity;
import com.dorderia.renovation.ui.yingyong.fragment.SalaryFeedbackActivity;
import com.dorderia.renovation.ui.yingyong.fragment.SalaryManagementActivity;
import com.dorderia.renovation.ui.yingyong.fragment.SignActivity;
import com.dorderia.renovation.ui.yingyong.fragment.StatsDetailActivity;
import com.dorderia.renovation.widget.calendar.CalendarAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;

import standin.StandInServers;
import standin.backend.BackendServer;

import static com.dorderia.renovation.ui.job.WorkScreens.confirm;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.awaitRow;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.click;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.follow;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.fragment;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.pick;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.pickerDialog;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.row;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The applications' jobs, from the home app grid (statistics: no entry opens them), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationsTest {
    /**
     * The Robolectric application that each login helper and each follow lookup in these tests is
     * given.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test, so the logins and records below always have servers to answer
        // them.
        StandInServers.startAll();
        LoginTest.allowLoginPermissions(app);
    }

    @After
    public void tearDown() {
        // Clears the position the sign-in test set, so a later test's location client reports
        // error 12 (no location) instead of keeping the last position.
        System.clearProperty(AMapLocationClient.SETTING);
    }

    // 1. Sign in within the set range; away from it signing is refused.
    @Test
    public void signsInWithinRangeAndIsRefusedOutside() throws Exception {
        // The value is read as latitude, longitude and address, and this point lies inside the
        // sign range, so the distance line shows the in-range text.
        System.setProperty(AMapLocationClient.SETTING, "31.2308,121.4741,公司楼下");
        // Logs in as the user whose sign record is checked below (userId 3) and returns the intent
        // the grid entry fires, so the activity gets the extras it gets from the grid.
        Intent fromGrid = WorkScreens.openApp(app, "13800000003", "111111", "考勤打卡");
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, fromGrid).setup().get();
        // The location client reports on the main looper after setup, so the distance text is
        // polled rather than read straight away.
        Await.until("the position checked", () -> "已在考勤范围".equals(text(sign, R.id.distance)));
        assertEquals("示例装饰公司总部", text(sign, R.id.locatin));
        // Signing first asks for confirmation, and the request is sent only after confirm accepts
        // it.
        click(sign.findViewById(R.id.sign_in));
        confirm();
        // The result dialog follows the confirmation dialog, so waiting for its sign_result view
        // avoids reading the confirmation as the latest dialog.
        Await.until("the sign-in answered", () -> ShadowDialog.getLatestDialog().findViewById(R.id.sign_result) != null);
        assertEquals("签到成功!", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.sign_result));
        // The stored record shows that the sign-in reached the server, not only that the dialog
        // said so.
        JsonObject record = BackendServer.records().where("signRecords", "userId", "3").get(0);
        assertNotNull(record.get("signInTime"));

        // Moves the position before the second activity is built, so that activity's client
        // reports a point outside the range on its first report.
        System.setProperty(AMapLocationClient.SETTING, "31.3000,121.6000,别处");
        // Built without the grid intent, because the sign-out refusal depends only on the distance
        // check.
        SignActivity away = Robolectric.buildActivity(SignActivity.class).setup().get();
        Await.until("the distance shown", () -> text(away, R.id.distance).startsWith("距离考勤范围"));
        click(away.findViewById(R.id.sign_out));
        // The refusal is made on the client, so the toast is there at once, with no wait for a
        // request.
        assertEquals("未到签到范围,不能签退", ShadowToast.getTextOfLatestToast());
    }

    // 2. My attendance by month, then the department's figures and one employee from them.
    @Test
    public void attendanceMonthAndDepartmentDrillDown() throws Exception {
        Intent fromGrid = WorkScreens.openApp(app, "13800000002", "654321", "考勤统计");
        AttendanceStatisticsActivity mine = Robolectric.buildActivity(AttendanceStatisticsActivity.class, fromGrid).setup().get();

        // The month picked is yesterday's, so on the 1st of a month the test picks the previous
        // month and still finds the day's row.
        LocalDate yesterday = LocalDate.now().minusDays(1);
        click(mine.findViewById(R.id.tv_select_time));
        pick(yesterday.getYear(), yesterday.getMonthValue());
        ListView days = mine.findViewById(R.id.data_list);
        // Day rows are labelled with two-digit day numbers, so the 5th is looked up as "05".
        View day = awaitRow(days, R.id.tv_date, String.format("%02d", yesterday.getDayOfMonth()));
        assertEquals("09:20", text(day, R.id.tv_in_time));
        assertEquals("8.8", text(day, R.id.iv_work_time));

        // This action opens the department's figures, and it is hidden when another person's
        // attendance is shown, as the last check proves.
        click(mine.findViewById(R.id.right_tv));
        AttendanceStatisticsDetailsActivity dept = follow(app, AttendanceStatisticsDetailsActivity.class);
        ListView rows = dept.findViewById(R.id.data_list);
        View zhao = awaitRow(rows, R.id.tv_name, "赵设计");
        // A late count of 1 is expected only when yesterday fell on Monday to Friday, and 0 when
        // it was a Saturday or Sunday.
        boolean workday = yesterday.getDayOfWeek() != DayOfWeek.SATURDAY && yesterday.getDayOfWeek() != DayOfWeek.SUNDAY;
        assertEquals(workday ? "1" : "0", text(zhao, R.id.tv_late));
        // Clicks through the ListView so the adapter's item-click handler runs with the row's real
        // position.
        rows.performItemClick(zhao, rows.getPositionForView(zhao), 0);
        AttendanceStatisticsActivity his = follow(app, AttendanceStatisticsActivity.class);
        assertEquals("赵设计", text(his, R.id.tv_type));
        assertEquals(View.GONE, his.findViewById(R.id.right_tv).getVisibility());
    }

    // 3, 4 and 5. The latest payslip, one picked by date; a problem report (empty refused); handling it.
    @Test
    public void payslipsFeedbackReportedAndHandled() throws Exception {
        Intent fromGrid = WorkScreens.openApp(app, "13800000001", "123456", "薪资管理");
        SalaryManagementActivity salary = Robolectric.buildActivity(SalaryManagementActivity.class, fromGrid).setup().get();
        // The latest payslip loads on its own after setup, and its amount is polled because it
        // arrives asynchronously.
        Await.until("the latest payslip", () -> "10300.0".equals(text(salary, R.id.tv_salary)));
        click(salary.findViewById(R.id.rl_date_selector));
        Await.until("the pay dates", () -> pickerDialog() != null);
        // Picks entry 1 of the dates picker, whose payslip amount is then awaited.
        pick(1);
        Await.until("the picked payslip", () -> "9800.0".equals(text(salary, R.id.tv_salary)));

        click(salary.findViewById(R.id.tv_problem));
        SalaryAddFeedbackActivity report = follow(app, SalaryAddFeedbackActivity.class);
        // Sending with no text and no picture is refused with a toast before any request is made.
        click(report.findViewById(R.id.right_tv));
        assertEquals("请添加问题阐述或图片", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.content_et)).setText("一月社保扣款有误。");
        click(report.findViewById(R.id.right_tv));
        // The report screen finishes once the send is answered, so isFinishing marks the end of
        // the request.
        Await.until("the report sent", report::isFinishing);
        // The record is found by its description, which only this test writes.
        assertEquals(1, BackendServer.records().where("salaryQuestions", "description", "一月社保扣款有误。").get(0).get("salaryId").getAsInt());

        click(salary.findViewById(R.id.iv_message));
        SalaryFeedbackActivity list = follow(app, SalaryFeedbackActivity.class);
        ListView questions = list.findViewById(R.id.swipeMenuListView);
        View question = awaitRow(questions, R.id.tv_content, "一月社保扣款有误。");
        questions.performItemClick(question, questions.getPositionForView(question), 0);
        SalaryFeedBackDetailsActivity detail = follow(app, SalaryFeedBackDetailsActivity.class);
        click(detail.findViewById(R.id.tv_done));
        // The processed flag in the stored record turns true only after the details page's done
        // action reaches the server.
        Await.until("the report marked handled", () -> BackendServer.records()
                .where("salaryQuestions", "description", "一月社保扣款有误。").get(0).get("processed").getAsBoolean());
    }

    // 6. Design statistics for this month, and the people behind a figure.
    @Test
    public void designStatisticsAndFigureDetail() throws Exception {
        View design = statisticsPage(1, DesignFragment.class);
        // The other two figures are read only after this one has arrived.
        Await.until("the design figures", () -> "4".equals(text(design, R.id.tv_customer_num)));
        assertEquals("2", text(design, R.id.tv_sign_order_num));
        assertEquals("3", text(design, R.id.tv_order_money_num));

        click(design.findViewById(R.id.tv_sign_order_num));
        StatsDetailActivity detail = follow(app, StatsDetailActivity.class);
        ListView people = detail.findViewById(R.id.listView);
        assertEquals("1", text(awaitRow(people, R.id.tv_username, "钱设计"), R.id.tv_data_type));
        // row returns null when no row carries the name, so this proves the employee is absent
        // from the figure's people.
        assertTrue(row(people, R.id.tv_username, "赵设计") == null);
    }

    // 7. A range with no records (yesterday alone) empties the figure's people and the design figures.
    @Test
    public void designFiguresAndPeopleFollowAPickedRange() throws Exception {
        View design = statisticsPage(1, DesignFragment.class);
        Await.until("the design figures", () -> "4".equals(text(design, R.id.tv_customer_num)));
        click(design.findViewById(R.id.tv_sign_order_num));
        StatsDetailActivity detail = follow(app, StatsDetailActivity.class);
        ListView people = detail.findViewById(R.id.listView);
        // Waits for the list to fill, so that its later emptiness comes from the picked range and
        // not from a list still loading.
        awaitRow(people, R.id.tv_username, "钱设计");

        click(detail.findViewById(R.id.tv_select_time));
        pickYesterday();
        // The detail page has its own range picker, and yesterday alone holds no records, so the
        // list empties.
        Await.until("the people of the empty range", () -> row(people, R.id.tv_username, "钱设计") == null);

        // The design fragment keeps its own range, separate from the detail page's, and changes
        // only when that range is picked.
        click(design.findViewById(R.id.tv_select_time));
        pickYesterday();
        Await.until("the figures of the empty range", () -> "0".equals(text(design, R.id.tv_customer_num)));
    }

    // 9. The engineering page's delay count opens the delayed sites' chart, its delay rate the rate's.
    @Test
    public void engineeringDelayFiguresOpenTheirOwnCharts() throws Exception {
        // Both figures open the same detail activity, and each one is told apart by the title it
        // sets.
        View engineering = statisticsPage(2, EngineeringFragment.class);
        click(engineering.findViewById(R.id.tv_delay_num));
        assertEquals("延期工地数", text(follow(app, StatsDetailActivity.class), R.id.title_tv));
        click(engineering.findViewById(R.id.tv_delay_rate));
        assertEquals("延期率", text(follow(app, StatsDetailActivity.class), R.id.title_tv));
    }

    /** 王设计 opens the statistics pages on this tab; the tab's page. */
    private View statisticsPage(int tab, Class<? extends Fragment> page) throws Exception {
        // Every statistics test logs in with the same account before the activity is built, so all
        // figures belong to that user.
        LoginTest.logIn(app, "13800000001", "123456");
        ApplicationModeActivity stats = Robolectric.buildActivity(ApplicationModeActivity.class).setup().get();
        // The indicator's children are the tabs in order, and callers pass 1 for design, 2 for
        // engineering and 3 for material.
        click(((ViewGroup) stats.findViewById(R.id.indicatorApp)).getChildAt(tab));
        // Returns the fragment's root view, so callers look up figures only within that page; the
        // figures load after this returns.
        return fragment(stats, page).getView();
    }

    /** In the range calendar now showing, taps yesterday as start and as end, and confirms. */
    private static void pickYesterday() {
        // The calendar is the latest dialog, and its decor view holds the flipper and the confirm
        // button.
        View calendar = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // LocalDate.toString gives the zero-padded year-month-day form, which is compared with the
        // adapter's getSelectDate.
        String yesterday = LocalDate.now().minusDays(1).toString();
        if (!tapTwice(calendar, yesterday)) {
            // A month whose 1st is a Sunday starts its grid today: fling back to last month's.
            View days = ((ViewGroup) calendar.findViewById(R.id.flipper)).getChildAt(0);
            // All three events share downTime t, so they form one gesture: x moves from 50 to 450
            // at y 100 over 100 ms.
            long t = SystemClock.uptimeMillis();
            days.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 100, 0));
            days.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 250, 100, 0));
            days.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 450, 100, 0));
            // After the flip the grid must contain yesterday, and otherwise the test fails here.
            assertTrue(tapTwice(calendar, yesterday));
        }
        // The range is confirmed only after both taps have set its start and its end.
        click(calendar.findViewById(R.id.tvConfirm));
    }

    /**
     * Scans the cells of the grid the flipper now shows, comparing each cell's date string from
     * the adapter. On a match it clicks that cell twice, which makes the day both the start and
     * the end of the range, and returns true. It returns false when the shown month has no cell
     * for the day.
     */
    private static boolean tapTwice(View calendar, String day) {
        // Child 0 of the flipper is taken as the visible month's grid, both before and after the
        // fling.
        GridView days = (GridView) ((ViewGroup) calendar.findViewById(R.id.flipper)).getChildAt(0);
        CalendarAdapter cells = (CalendarAdapter) days.getAdapter();
        for (int i = 0; i < cells.getCount(); i++) {
            if (day.equals(cells.getSelectDate(i))) {
                // A null view still reaches the grid's item-click listener with position i, which
                // is all the adapter needs.
                days.performItemClick(null, i, i);
                days.performItemClick(null, i, i);
                return true;
            }
        }
        return false;
    }

    // 8. The material page's order money and cooperation orders, each under its own title.
    @Test
    public void materialFiguresUnderTheirTitles() throws Exception {
        View material = statisticsPage(3, MaterialFragment.class);
        // Each title and its figure share one TextView, and the newline appears only when the
        // figure is added, so waiting for it waits for the data.
        Await.until("the material figures", () -> text(material, R.id.tv_work_company_order).contains("\n"));
        assertEquals("主材订单金额\n23000.0", text(material, R.id.tv_main_material_order_money));
        assertEquals("合作工长订单\n2", text(material, R.id.tv_work_company_order));
    }
}
