/*
 * Robolectric tests of the construction schedule, the performance dashboard with its rankings,
 * chart and search, and the archived and pre-sale project lists. They run as two seeded users: a
 * design department head and a project manager. Helpers log in through the home screen, tap grid
 * tiles, and follow the activity each tap starts. Await.until polls until asynchronous loads fill
 * the views, and only then do the assertions run. Some expected values come from the backend's
 * records, such as the chart's date span. Tests pinned to a phone screen size check positions in
 * window coordinates.
 */
package com.dorderia.renovation.ui.renovation;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.testsupport.AppRunner;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.renovation.completeproject.CompleteProjectActivity;
import com.dorderia.renovation.ui.renovation.completeproject.CompleteProjectDetailActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.ConstructionScheduleActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.ConstructionScheduleDetailActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.ui.renovation.myperformance.BarChartActivity;
import com.dorderia.renovation.ui.renovation.myperformance.CustomerSourceActivity;
import com.dorderia.renovation.ui.renovation.myperformance.MyPerformanceActivity;
import com.dorderia.renovation.ui.renovation.myperformance.MyPerformanceSearchActivity;
import com.dorderia.renovation.ui.renovation.myperformance.SignValueActivity;
import com.dorderia.renovation.ui.renovation.negotiation.CustomerNegotiationActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.ConstructionProgressActivity;
import com.dorderia.renovation.utils.TimeUtils;
import com.github.mikephil.charting.charts.BarChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.awaitRow;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.click;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.rowShowing;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.rowTexts;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.tall;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.tap;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Construction schedule, performance and archived projects of 恒美家装公司 (stubs/data/performance.json). */
@RunWith(RobolectricTestRunner.class)
public class PerformanceTest {
    /** 钱总监 heads 设计部 (and 设计一组 below it). */
    private static final String DESIGN_HEAD = "13800000050";
    /** 华项目, project manager of 陈女士's site (project 502). */
    private static final String PROJECT_MANAGER = "13800000054";

    /**
     * The application every helper navigates from and whose started activities and popups the
     * tests inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The project manager opens a site's project screen and its construction schedule from the function grid. */
    private ConstructionScheduleActivity openSchedule(int tab, String customer) throws Exception {
        // openProject returns a controller, and get() yields the project screen already set up on
        // the chosen tab.
        UnderConstructionProjectActivity project =
                RenovationScreens.openProject(RenovationScreens.openHome(app, PROJECT_MANAGER), tab, customer).get();
        RecyclerView grid = project.findViewById(R.id.rv_function);
        // The function grid is tapped only after the customer name shows, so the tap acts on a
        // loaded project.
        Await.until("project loaded", () -> customer.equals(text(project, R.id.tv_customer_name)));
        // The sixth function tile, at index 5, must start the schedule screen that follow expects
        // on the next line.
        tap(grid, tall(grid).getChildAt(5));
        return RenovationScreens.follow(app, ConstructionScheduleActivity.class);
    }

    @Test
    public void projectManagerOpensTheScheduleOfASiteAndItsChart() throws Exception {
        // The in-construction tab of the project manager's home lists this customer's site.
        ConstructionScheduleActivity schedule = openSchedule(R.id.tv_on_building, "陈女士");

        // the plan's change with its reason, its three phases, then the completion date
        ListView rows = schedule.findViewById(R.id.listView);
        // Waiting for the last phase ensures the whole plan is listed before the rows are read.
        Await.until("plan listed", () -> rowTexts(rows, R.id.tv_progress_name).contains("工程完工"));
        // Row 0 is the plan-change entry, so the phases and completion are read from rows 1 to 4.
        assertEquals(Arrays.asList("水电改造", "泥瓦工程", "木作油漆", "工程完工"), rowTexts(rows, R.id.tv_progress_name).subList(1, 5));
        assertEquals("业主出差，木作延后", text(rows.getChildAt(0), R.id.tv_reason));
        assertTrue(text(rows.getChildAt(0), R.id.tv_name).endsWith("华项目[项目经理]修改了施工计划表"));
        // A visible right action means the schedule can be edited; the archived-site test expects
        // it hidden.
        assertEquals(View.VISIBLE, schedule.findViewById(R.id.right_tv).getVisibility());

        click(schedule, R.id.iv_histogram);
        ConstructionScheduleDetailActivity chart = RenovationScreens.follow(app, ConstructionScheduleDetailActivity.class);
        RenovationScreens.wordBeside(chart.findViewById(R.id.back_rl), "工程排期统计"); // the title bar names the screen
        TextView span = chart.findViewById(R.id.tv_time);
        long start = RenovationScreens.record("schedules", "scheduleId", "501").get("startTime").getAsLong();
        long end = RenovationScreens.record("projects", "projectId", "502").get("completedTime").getAsLong();
        // The expected span is the schedule's start and the project's completion, each formatted
        // with the same pattern and joined by a hyphen.
        String expected = TimeUtils.timeFormatData(start, TimeUtils.FORMAT_yMMDD_) + "-" + TimeUtils.timeFormatData(end, TimeUtils.FORMAT_yMMDD_);
        // The check waits for an exact match, so a different date format or time zone keeps the
        // wait failing.
        Await.until("chart loaded", () -> expected.contentEquals(span.getText()));
        assertEquals(View.GONE, chart.findViewById(R.id.no_data_layout).getVisibility());
    }

    @Test
    public void theScheduleOfAnArchivedSiteIsNotEditable() throws Exception {
        // The settled tab lists archived sites, whose schedules the next test shows are read-only.
        ConstructionScheduleActivity schedule = openSchedule(R.id.tv_settled, "冯先生");
        ListView rows = schedule.findViewById(R.id.listView);
        Await.until("plan listed", () -> rowTexts(rows, R.id.tv_progress_name).contains("工程完工"));
        // The list has no change row here, so the whole list is exactly three entries.
        assertEquals(Arrays.asList("水电改造", "泥瓦工程", "工程完工"), rowTexts(rows, R.id.tv_progress_name));
        // A hidden right action means no edit entry exists for an archived site.
        assertEquals(View.GONE, schedule.findViewById(R.id.right_tv).getVisibility());
    }

    /** Picks a whole year on the overview's year tab. */
    private static void pickYear(View overview, int year) {
        TabLayout ranges = overview.findViewById(R.id.tl_overview_range);
        // Tab 3 is the year range, and the picker opened below lists years.
        ranges.getTabAt(3).select();
        // The looper is run after each step so the tab switch and the date click take effect
        // before the next action.
        ShadowLooper.idleMainLooper();
        overview.findViewById(R.id.ll_date_container).performClick();
        ShadowLooper.idleMainLooper();
        // The value passed is the year's offset from 1990; for example, 2024 gives 34.
        RenovationScreens.pick(year - 1990);
    }

    /** The user opens 我的业绩 from the home grid; it opens on 月度, this month. */
    private MyPerformanceActivity dashboardOf(String phone) throws InterruptedException {
        RecyclerView grid = RenovationScreens.openHome(app, phone).findViewById(R.id.rv_renovation);
        // awaitRow waits until the grid shows the performance tile, and tap then opens it.
        tap(grid, awaitRow(grid, R.id.tv_action_name, "我的业绩"));
        return RenovationScreens.follow(app, MyPerformanceActivity.class);
    }

    /** The design head (钱总监) opens 我的业绩 from the home grid and picks this year. */
    private MyPerformanceActivity thisYearsDashboard() throws InterruptedException {
        MyPerformanceActivity dashboard = dashboardOf(DESIGN_HEAD);
        // The year comes from the device clock, so the figures asserted afterwards are for the
        // current year.
        pickYear(dashboard.findViewById(R.id.fl_time_container), Calendar.getInstance().get(Calendar.YEAR));
        return dashboard;
    }

    /** 我的业绩 on 月度: 设计部 has no plan for a month, so its signed figure stands alone, with its word beside it on one line. */
    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen
    public void aMonthsSignedFigureCarriesItsWord() throws Exception {
        MyPerformanceActivity dashboard = dashboardOf(DESIGN_HEAD);
        TabLayout ranges = dashboard.findViewById(R.id.tl_overview_range);
        assertEquals("月度", String.valueOf(ranges.getTabAt(ranges.getSelectedTabPosition()).getText()));
        // The extra value view appears only after loading, so the wait checks it exists before
        // comparing it with the main figure.
        Await.until("this month's figure", () -> dashboard.findViewById(R.id.tv_overview_extra_layout_3_value) != null
                && text(dashboard, R.id.tv_value_num).equals(text(dashboard, R.id.tv_overview_extra_layout_3_value)));
        TextView figure = dashboard.findViewById(R.id.tv_overview_extra_layout_3_value);
        RenovationScreens.wordBeside(figure, "已完成(万)");
        TextView word = dashboard.findViewById(R.id.tv_overview_extra_layout_3_unit);
        // The figure and its label must sit on one line, the label to the right.
        leftOfAndLevel(figure, word);
        // The label's right edge must stay within the window width, so it is not cut off on this
        // screen size.
        assertTrue(AppRunner.inWindow(word)[0] + word.getWidth() <= dashboard.getWindow().getDecorView().getWidth());
    }

    /** The first view stands left of the second, level with it: their heights overlap. */
    private static void leftOfAndLevel(View left, View right) {
        // Both positions are window coordinates from AppRunner.inWindow, so views in different
        // parents compare directly.
        int[] at = AppRunner.inWindow(left), rightAt = AppRunner.inWindow(right);
        // Horizontally, the left view must end at or before the right view starts. Vertically, the
        // two height ranges must overlap. For example, tops 100 and 110 with heights 40 and 20
        // pass, since 100 < 130 and 110 < 140.
        assertTrue(at[0] + left.getWidth() <= rightAt[0] && at[1] < rightAt[1] + right.getHeight() && rightAt[1] < at[1] + left.getHeight());
    }

    @Test
    public void dashboardRankingsChartAndSearchShowTheDesignDepartmentsFigures() throws Exception {
        MyPerformanceActivity dashboard = thisYearsDashboard();
        // Several loads fill different parts of the dashboard, so the wait requires a value from
        // each before any assertion.
        Await.until("this year's figures", () -> "50.00".equals(text(dashboard, R.id.tv_value_num))
                && "翠湖苑".equals(text(dashboard, R.id.tv_sign_money_name)) && "11.5".equals(text(dashboard, R.id.tv_deposit_time_num))
                && rowTexts(dashboard.findViewById(R.id.rv_customer_analysis), R.id.tv_title).size() == 2
                && Arrays.asList("3", "3", "2", "2").equals(rowTexts(dashboard.findViewById(R.id.rv_customer_manage), R.id.tv_customer_num)));
        assertEquals("1", text(dashboard, R.id.tv_construction_num));
        assertEquals(Arrays.asList("西湖区", "滨江区"), rowTexts(dashboard.findViewById(R.id.rv_customer_analysis), R.id.tv_title));
        assertEquals("25.00", text(dashboard, R.id.tv_average_value_num));
        assertEquals("110.00", text(dashboard, R.id.tv_mean_area_num));
        // This matches the 25.00 average value over the 110.00 mean area: 250000 / 110 rounds to
        // 2272.73.
        assertEquals("2272.73", text(dashboard, R.id.tv_race_cost_num));
        assertEquals("2.50", text(dashboard, R.id.tv_design_fee_num));
        assertEquals("11.5", text(dashboard, R.id.tv_deposit_time_num));
        // Two of three gives 66.67% when rounded to two places.
        assertEquals("66.67%", text(dashboard, R.id.tv_deposit_time_proportion_num));
        assertEquals("34.5", text(dashboard, R.id.tv_sign_time_num));
        assertEquals("NO.1", text(dashboard, R.id.tv_rank));
        assertEquals("翠湖苑", text(dashboard, R.id.tv_sign_money_name));
        assertEquals("62.50%", text(dashboard, R.id.tv_done_rate));

        // signed value ranks the sub-group and the head; filtering by the sub-group ranks its designers
        click(dashboard, R.id.rl_sign_value);
        SignValueActivity ranking = RenovationScreens.follow(app, SignValueActivity.class);
        RecyclerView rankRows = ranking.findViewById(R.id.rv_rank_list);
        // Waiting for the sub-group's row ensures the ranking has loaded before rows are read.
        Await.until("departments ranked", () -> rowTexts(rankRows, R.id.tv_desc_top).contains("设计一组"));
        assertEquals(Arrays.asList("设计一组", "钱总监"), rowTexts(rankRows, R.id.tv_desc_top));
        // Child 0 is a header, so child 1 is the top-ranked row. The sub-group's 50.00 is its
        // designers' 30.00 and 20.00 combined.
        assertEquals("50.00 万", text(rankRows.getChildAt(1), R.id.tv_value));
        TextView architecture = ranking.findViewById(R.id.tv_filter_architecture);
        // The filter opens its popup only once sub-departments have loaded, so the click repeats
        // until a popup exists.
        Await.until("sub-departments loaded", () -> {
            architecture.performClick();
            return shadowOf(app).getLatestPopupWindow() != null;
        });
        List<TextView> options = new ArrayList<>();
        // Collects every TextView in the popup's content so the options can be read and clicked.
        RenovationScreens.collect(shadowOf(app).getLatestPopupWindow().getContentView(), TextView.class, options);
        assertEquals("设计一组", options.get(0).getText().toString());
        options.get(0).performClick();
        Await.until("designers ranked", () -> rowTexts(rankRows, R.id.tv_desc_top).contains("孔设计"));
        assertEquals(Arrays.asList("孔设计", "曹设计"), rowTexts(rankRows, R.id.tv_desc_top));
        assertEquals("30.00 万", text(rankRows.getChildAt(1), R.id.tv_value));

        // the chart view: this year's months, then its quarters
        click(ranking, R.id.right_tv);
        BarChartActivity chart = RenovationScreens.follow(app, BarChartActivity.class);
        BarChart bars = chart.findViewById(R.id.bar_chart);
        // A year charted by month has 12 entries; the tallest is 30, the larger designer's value.
        Await.until("months charted", () -> bars.getData() != null && bars.getData().getEntryCount() == 12);
        assertEquals(30, bars.getData().getYMax(), 0.001);
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), text(chart, R.id.tv_year_label_first));
        click(chart, R.id.ctv_quarter);
        // Switching to quarters regroups the same year into 4 entries.
        Await.until("quarters charted", () -> bars.getData().getEntryCount() == 4);

        // searching a designer shows his own figures
        click(dashboard, R.id.fl_search_layout);
        // Peeking does not remove the request, so follow still finds it; it is kept to hand back
        // with the search's result.
        Intent request = shadowOf(app).peekNextStartedActivity();
        MyPerformanceSearchActivity search = RenovationScreens.follow(app, MyPerformanceSearchActivity.class);
        assertEquals("搜索姓名", String.valueOf(((EditText) search.findViewById(R.id.et_principal_search)).getHint()));
        ((EditText) search.findViewById(R.id.et_principal_search)).setText("曹");
        ListView found = search.findViewById(R.id.lv_search);
        // Search rows show the name followed by a hyphen, so the match text includes it.
        View row = awaitRow(found, R.id.tv_search_name, "曹设计-");
        found.performItemClick(row, found.getPositionForView(row), 0);
        // Robolectric does not deliver activity results by itself, so the search's result is
        // forwarded to the dashboard.
        shadowOf(dashboard).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // Once the dashboard switches to the chosen designer, the signed value drops to that
        // designer's 20.00.
        Await.until("designer's figures", () -> "20.00".equals(text(dashboard, R.id.tv_value_num)));
        assertEquals("曹设计", text(dashboard, R.id.tv_name));
    }

    /** 我的业绩's plan figures carry their words; 签单产值's rank badge is small, and every role chip shows and marks the chosen one. */
    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen
    public void figuresCarryTheirWordsAndRankRowsAndRoleChipsFitTheScreen() throws Exception {
        MyPerformanceActivity dashboard = thisYearsDashboard();
        // Waiting for the completion rate ensures the plan block has loaded before its labels are
        // checked.
        Await.until("this year's plan", () -> "62.50%".equals(text(dashboard, R.id.tv_done_rate)));
        RenovationScreens.wordBeside(dashboard.findViewById(R.id.tv_done), "已完成(万)");
        RenovationScreens.wordBeside(dashboard.findViewById(R.id.tv_done_rate), "完成率");
        RenovationScreens.wordBeside(dashboard.findViewById(R.id.tv_plan), "计划(万)");

        AppRunner.press(dashboard, dashboard.findViewById(R.id.rl_sign_value));
        SignValueActivity ranking = RenovationScreens.follow(app, SignValueActivity.class);
        RecyclerView rows = ranking.findViewById(R.id.rv_rank_list);
        // Three laid-out children are the header and the two ranked rows.
        Await.until("ranked", () -> rows.getChildCount() == 3); // the header, 设计一组 and 钱总监, as the window lays them out
        View badge = rows.getChildAt(1).findViewById(R.id.tv_indicator), name = rows.getChildAt(1).findViewById(R.id.tv_desc_top);
        // rank 1's medal: a small square left of the name, level with it
        assertTrue(badge.getWidth() == badge.getHeight() && badge.getWidth() <= 32 * app.getResources().getDisplayMetrics().density);
        leftOfAndLevel(badge, name);

        // both roles show side by side without a swipe; a press on 设计师 marks it
        RecyclerView roles = ranking.findViewById(R.id.rv_filter_role);
        // Both chips are laid out as children, so both fit without scrolling.
        assertEquals(2, roles.getChildCount());
        TextView head = roles.getChildAt(0).findViewById(R.id.tvPostName), designer = roles.getChildAt(1).findViewById(R.id.tvPostName);
        assertEquals("设计师", designer.getText().toString());
        // The second chip's right edge stays within the list's right edge in window coordinates.
        assertTrue(designer.isShown() && AppRunner.inWindow(designer)[0] + designer.getWidth() <= AppRunner.inWindow(roles)[0] + roles.getWidth());
        AppRunner.press(ranking, designer);
        assertTrue(designer.isSelected());
        // The background's current drawable follows the view state, so a selected chip shows a
        // different fill colour from the unselected one.
        assertNotEquals(((GradientDrawable) head.getBackground().getCurrent()).getColor().getDefaultColor(),
                ((GradientDrawable) designer.getBackground().getCurrent()).getColor().getDefaultColor());
        // 设计部's designers sit in 设计一组: each ranked by the signed value of his own projects (冯先生's 30万, 陈女士's 20万)
        awaitRow(rows, R.id.tv_desc_top, "曹设计");
        assertEquals(Arrays.asList("孔设计", "曹设计"), rowTexts(rows, R.id.tv_desc_top));
        assertEquals("30.00 万", text(RenovationScreens.row(rows, R.id.tv_desc_top, "孔设计"), R.id.tv_value));
        assertEquals("20.00 万", text(RenovationScreens.row(rows, R.id.tv_desc_top, "曹设计"), R.id.tv_value));
    }

    /** The page says why it is empty under the title, and no 搜索 stays once the code hides the search icon. */
    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen
    public void aProjectManagerWithoutFiguresSeesTheNoRightPage() throws Exception {
        MyPerformanceActivity dashboard = dashboardOf(PROJECT_MANAGER);
        // A user without figures gets the no-right panel once the dashboard's load finishes.
        Await.until("no right shown", () -> dashboard.findViewById(R.id.fl_no_right).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dashboard.findViewById(R.id.swipeRefreshLayout).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.iv_search).getVisibility());
        // The looper runs so layout completes before positions and drawn text are read.
        ShadowLooper.idleMainLooper();
        View page = dashboard.getWindow().getDecorView(), titleBar = (View) dashboard.findViewById(R.id.tv_title).getParent();
        List<TextView> texts = new ArrayList<>();
        RenovationScreens.collect(page, TextView.class, texts);
        // Only a shown TextView counts; a hidden copy of the message would not pass.
        TextView none = texts.stream().filter(t -> t.isShown() && "暂无个人业绩".contentEquals(t.getText())).findFirst()
                .orElseThrow(() -> new AssertionError("no 暂无个人业绩 shows"));
        int top = AppRunner.inWindow(none)[1];
        assertTrue(none.getWidth() > 0 && none.getHeight() > 0);
        // The message must start below the title bar and end within the page's height.
        assertTrue(top >= AppRunner.inWindow(titleBar)[1] + titleBar.getHeight() && top + none.getHeight() <= page.getHeight());
        assertTrue(texts.stream().noneMatch(t -> t.isShown() && t.getText().toString().contains("搜索")));
        // The drawn page is checked as well as the TextView contents, so no search text is drawn
        // anywhere.
        assertTrue(!AppRunner.drawnText(page).contains("搜索"));
    }

    /** 客户来源: under 市场单, 设计一组's row gives its one market customer's share of the three it entered. */
    @Test
    public void aSourcesRankingRowShowsItsShareOfTheCustomersEntered() throws Exception {
        MyPerformanceActivity dashboard = thisYearsDashboard();
        RecyclerView sources = dashboard.findViewById(R.id.rv_customer_source);
        // Waiting for the market-source count of 1 ensures this year's sources have loaded before
        // the tap.
        Await.until("this year's sources", () -> "1".equals(text(RenovationScreens.row(sources, R.id.tv_source_name, "市场单"), R.id.tv_source_num)));
        tap(sources, rowShowing(sources, R.id.tv_source_name, "市场单"));
        CustomerSourceActivity ranking = RenovationScreens.follow(app, CustomerSourceActivity.class);
        View group = awaitRow(ranking.findViewById(R.id.rv_rank_list), R.id.tv_desc_top, "设计一组");
        // One of the three customers entered is 1 / 3, shown as 33.33%.
        assertEquals("33.33%", text(group, R.id.tv_value_extra));
    }

    @Test
    public void archivedProjectsShowTheirTimelineAndThePreSaleListOpensAProject() throws Exception {
        RenovationScreens.logIn(app, DESIGN_HEAD);
        // The archived list is built directly after login rather than reached through the home
        // grid.
        CompleteProjectActivity archived = Robolectric.buildActivity(CompleteProjectActivity.class).setup().get();
        ListView projects = archived.findViewById(R.id.lv_list_content);
        Await.until("archived listed", () -> rowTexts(projects, R.id.tv_renovation_house_name).contains("翠湖苑2栋1单元801"));
        // Only one archived project is listed for this user.
        assertEquals(1, rowTexts(projects, R.id.tv_renovation_house_name).size());
        View row = rowShowing(projects, R.id.tv_renovation_house_name, "翠湖苑2栋1单元801");
        projects.performItemClick(row, projects.getPositionForView(row), 0);
        CompleteProjectDetailActivity detail = RenovationScreens.follow(app, CompleteProjectDetailActivity.class);
        Await.until("detail loaded", () -> "冯先生".equals(text(detail, R.id.customer_name)));
        ListView timeline = detail.findViewById(R.id.lv_content_view);
        // The timeline rows are read in the order the list shows them, with completion first and
        // customer entry last.
        assertEquals(Arrays.asList("项目竣工", "施工计划表", "施工进度", "合同签订", "客户录入"), rowTexts(timeline, R.id.item_title));

        // the construction row opens that project's progress
        rowShowing(timeline, R.id.item_title, "施工进度").findViewById(R.id.details_button).performClick();
        Intent progress = shadowOf(app).getNextStartedActivity();
        assertEquals(ConstructionProgressActivity.class.getName(), progress.getComponent().getClassName());
        // The progress screen receives the site project id 501, the same id whose schedule the
        // earlier tests read.
        assertEquals(501, progress.getIntExtra("SITE_PROJECT_ID_KEY", -1));

        CustomerNegotiationActivity preSale = Robolectric.buildActivity(CustomerNegotiationActivity.class).setup().get();
        ListView customers = preSale.findViewById(R.id.content_view);
        Await.until("unsigned listed", () -> rowTexts(customers, R.id.customer_name).size() == 2);
        // Unsigned customers' names are masked, showing only the first character followed by an
        // asterisk.
        assertEquals(Arrays.asList("蒋*", "卫*"), rowTexts(customers, R.id.customer_name));
        rowShowing(customers, R.id.customer_name, "卫*").findViewById(R.id.item).performClick();
        UnderConstructionProjectActivity opened = RenovationScreens.follow(app, UnderConstructionProjectActivity.class);
        // The pre-sale row opens the project screen with the customer's project id, 503.
        assertEquals(503, opened.getIntent().getIntExtra("projectId", -1));
    }
}
