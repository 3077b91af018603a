/*
 * Drives the project-progress flows through real screens against the seeded backend records, one
 * test per role and step. The steps are taking or refusing a project, dispatching staff,
 * recommending and allotting managers, assigning designers, setting and updating a plan, posting
 * progress, completing a project, recording purchases, attaching a video, and reading material
 * sales statistics. Each test logs in with openHome and reaches a project through openProject or
 * the home grid. It then clicks views and confirms dialogs, and checks both what the screens show
 * and the stored records. Screens opened for a result are built with open, and their results are
 * handed back with deliver so the opener reloads.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.os.Environment;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dorderia.renovation.R;
import com.dorderia.renovation.testsupport.AppRunner;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.login.LoginTest;
import com.dorderia.renovation.ui.MainActivity;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.ui.player.VideoPlayerActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.dealproblems.AddProblemActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.dealproblems.DealPeoblemsActivity;
import com.dorderia.renovation.ui.renovation.RenovationScreens;
import com.dorderia.renovation.ui.renovation.mycustomer.ConstructionScheduleActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.fragment.CustomerDetailFragment;
import com.dorderia.renovation.ui.renovation.projectprogress.businessprincipal.BusinessPrincipalStatisticsActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.principal.BusinessSaleFragment;
import com.dorderia.renovation.ui.renovation.projectprogress.principal.PrincipalSaleFragment;
import com.dorderia.renovation.ui.renovation.projectprogress.principal.PrincipalStatisticsActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.principal.PrincipalStatisticsDetailActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.fragment.ProjectProgressFragment;
import com.dorderia.renovation.ui.renovation.projectprogress.fragment.CustomerServiceListFragment;
import com.dorderia.renovation.ui.renovation.projectprogress.fragment.EngineeringManagerListFragment;
import com.dorderia.renovation.ui.renovation.projectprogress.fragment.SupervisorListFragment;
import com.dorderia.renovation.view.LineChartView;
import com.dorderia.renovation.widget.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import standin.StandInServers;
import standin.backend.BackendServer;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.awaitRow;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.click;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.deliver;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.follow;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.fragment;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.open;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.openHome;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.openProject;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.openTab;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.row;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.started;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.tall;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.tap;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Project progress, from the project screen's progress rows, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProjectProgressTest {
    /**
     * The application each test runs in; the shadows read started intents, popups, toasts and
     * permissions from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The servers start and the login permissions are granted before each test. Every test
        // logs in, and the logIn helper repeats both steps.
        StandInServers.startAll();
        LoginTest.allowLoginPermissions(app);
    }

    // 1. The project manager asked to take a project takes one and refuses another with a reason.
    @Test
    public void projectManagerTakesOneProjectAndRefusesAnotherWithAReason() throws Exception {
        MainActivity main = openHome(app, "13800000041", "414141");
        // tv_no_operate is the id of the customer list's tab that holds this project; openProject
        // taps it before the customer's row.
        ActivityController<UnderConstructionProjectActivity> taken = openProject(main, R.id.tv_no_operate, "贺女士");
        TextView take = stage(taken, "项目经理确认").findViewById(R.id.right_button);
        assertEquals("接单", take.getText().toString());
        // Taking the project asks for confirmation; enter_tv is the dialog's confirm button.
        click(take);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv));
        // Waits for the backend status first, then for the toast, so both the stored change and
        // the user's feedback are covered.
        Await.until("the project taken", () -> "WAIT_SETUP_SCHEDULE".equals(
                BackendServer.records().find("projects", "projectId", "46").get("projectStatus").getAsString()));
        Await.until("taken", () -> "接单成功".equals(ShadowToast.getTextOfLatestToast()));
        ListView takenSteps = progress(taken).findViewById(R.id.list_construction_stage);
        // After taking the project the plan step shows a long button for him; the helper returns
        // null until it does.
        Await.until("the plan step waiting on him", () -> button(takenSteps, "施工计划表", R.id.right_button_long) != null);
        assertEquals("填写施工计划表", ((TextView) button(takenSteps, "施工计划表", R.id.right_button_long)).getText().toString());
        // Takes the first project screen through its lifecycle before opening the next one from
        // the same main screen.
        taken.pause().stop().destroy();

        View row = stage(openProject(main, R.id.tv_no_operate, "何先生"), "项目经理确认");
        click(row.findViewById(R.id.left_button));
        EditextActivity reason = follow(app, EditextActivity.class);
        assertEquals("拒绝理由", text(reason, R.id.title_tv));
        // An empty reason is refused with a toast and the reason screen stays open, so the text is
        // typed afterwards.
        click(reason.findViewById(R.id.right_tv));
        assertEquals("理由不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) reason.findViewById(R.id.edit_text)).setText("手上在建项目已满");
        click(reason.findViewById(R.id.right_tv));
        Await.until("the refusal sent", reason::isFinishing);

        JsonObject project = BackendServer.records().find("projects", "projectId", "43");
        assertEquals("WAIT_SELECT_PROJECT_MANAGER_WITH_REFUSED", project.get("projectStatus").getAsString());
        // lastTag returns the latest tag of a type, so the refusal reason is read from the newest
        // refusal record.
        JsonObject refused = lastTag(project, "PROJECT_MANAGER_CONFIRM_REFUSED");
        assertEquals("手上在建项目已满", refused.getAsJsonObject("data").get("reason").getAsString());
        // After a refusal, the confirm step counts as done and the reselect step stays open.
        assertFalse(lastTag(project, "WAIT_SELECT_PROJECT_MANAGER_WITH_REFUSED").get("complete").getAsBoolean());
        assertTrue(lastTag(project, "WAIT_PROJECT_MANAGER_CONFIRM").get("complete").getAsBoolean());
    }

    // 2. The engineering manager dispatches a project's staff, and allots another its project manager.
    @Test
    @Config(qualifiers = "w360dp-h640dp") // the pickers' rows as a phone shows them
    public void engineeringManagerDispatchesStaffAndAllotsAProjectManager() throws Exception {
        MainActivity main = openHome(app, "13800000003", "111111");
        ActivityController<UnderConstructionProjectActivity> dispatched = openProject(main, R.id.tv_no_operate, "罗女士");
        // The dispatch step's long button starts the staff screen for a result; started() reads
        // that request so deliver can answer it later.
        click(stage(dispatched, "工程派单").findViewById(R.id.right_button_long));
        ShadowActivity.IntentForResult toStaff = started(dispatched.get());
        StaffAllotActivity staff = open(StaffAllotActivity.class, toStaff);
        pick(fragment(staff, EngineeringManagerListFragment.class).getView(), "孙经理");
        // The indicator's second and then third child switch the pager to the next list; each pick
        // is made in the fragment of the tab now shown.
        click(((ViewGroup) staff.findViewById(R.id.indicatorApp)).getChildAt(1));
        pick(fragment(staff, CustomerServiceListFragment.class).getView(), "吴客服");
        click(((ViewGroup) staff.findViewById(R.id.indicatorApp)).getChildAt(2));
        pick(fragment(staff, SupervisorListFragment.class).getView(), "周监理");
        click(staff.findViewById(R.id.right_tv));
        Await.until("the staff dispatched", staff::isFinishing);
        JsonObject project = BackendServer.records().find("projects", "projectId", "44");
        // The stored ids are the picked people's user ids. The manager pick shows up instead in
        // the processed tag's name and in who the confirm step waits on.
        assertEquals(43, project.get("customerServiceCommissionerUserId").getAsInt());
        assertEquals(42, project.get("supervisionUserId").getAsInt());
        assertTrue(lastTag(project, "SELECT_STAFF").get("complete").getAsBoolean());
        assertEquals("孙经理", lastTag(project, "WORKSHEET_PROCESSED").getAsJsonObject("data").get("projectManagerName").getAsString());
        assertEquals(41, lastTag(project, "WAIT_PROJECT_MANAGER_CONFIRM").get("tagNeedTodoUserId").getAsInt());
        assertEquals("周监理", project.get("supervisionName").getAsString());
        // the project reloads, and 人员安排 names the dispatched customer service and project manager
        deliver(dispatched.get(), toStaff, staff);
        // Waits for the reloaded project to show the confirm stage, so the dispatch has been
        // applied before personnel are read.
        stage(dispatched, "项目经理确认");
        RecyclerView functions = fragment(dispatched.get(), CustomerDetailFragment.class).getView().findViewById(R.id.rv_function);
        // The third cell of the function grid opens the personnel arrangement screen.
        click(tall(functions).getChildAt(2));
        ListView people = follow(app, PersonnelArrangementActivity.class).findViewById(R.id.person_list);
        assertEquals("吴客服", text(row(people, R.id.title, "客服专员"), R.id.name));
        assertEquals("孙经理", text(row(people, R.id.title, "项目经理"), R.id.name));
        dispatched.pause().stop().destroy();

        ActivityController<UnderConstructionProjectActivity> allotted = openProject(main, R.id.tv_no_operate, "邱先生");
        click(stage(allotted, "项目经理分配").findViewById(R.id.right_button_long));
        ProjectManagerAllotActivity managers = open(ProjectManagerAllotActivity.class, started(allotted.get()));
        click(managers.findViewById(R.id.right_tv));
        assertEquals("请选择项目经理", ShadowToast.getTextOfLatestToast());
        // Clears earlier started intents so the assertNull below sees only what the press on the
        // row started.
        shadowOf(app).clearNextStartedActivities();
        AppRunner.press(managers, RenovationScreens.scrolledTo(managers.findViewById(R.id.content_view), R.id.name, "孙经理"));
        // The row is looked up again after the press, so the checkbox read is the one the list now
        // shows.
        View mark = RenovationScreens.scrolledTo(managers.findViewById(R.id.content_view), R.id.name, "孙经理").findViewById(R.id.checkbox);
        assertTrue("a finger on the row's middle marks him", mark.isSelected() && mark.isShown() && mark.getHeight() > 0);
        assertNull("and opens no profile", shadowOf(app).getNextStartedActivity());
        // No recommendation was made for this project, so the badge view stays GONE; its presence
        // is checked against the whole window.
        assertEquals("none was recommended for this project", View.GONE, mark.getRootView().findViewById(R.id.recommend).getVisibility());
        click(managers.findViewById(R.id.right_tv));
        Await.until("the project manager allotted", managers::isFinishing);
        project = BackendServer.records().find("projects", "projectId", "47");
        // Allotting sets the manager id and moves the project back to waiting for the manager to
        // confirm.
        assertEquals(41, project.get("projectManagerUserId").getAsInt());
        assertEquals("WAIT_PROJECT_MANAGER_CONFIRM", project.get("projectStatus").getAsString());
    }

    // 2b. The dispatch screen, recreated (the phone turned), counts the project manager picked on the list it shows.
    @Test
    public void projectManagerPickedAfterTheDispatchScreenIsRecreatedCounts() throws Exception {
        ActivityController<UnderConstructionProjectActivity> project = openProject(openHome(app, "13800000013", "123456"),
                R.id.tv_no_operate, "赵女士");
        click(stage(project, "工程派单").findViewById(R.id.right_button_long));
        // recreate() destroys the staff screen and builds it again from its saved state, so the
        // lists the pick uses are the recreated ones.
        ActivityController<StaffAllotActivity> staff = Robolectric.buildActivity(StaffAllotActivity.class,
                started(project.get()).intent).setup().recreate();
        pick(fragment(staff.get(), EngineeringManagerListFragment.class).getView(), "何项目");
        click(staff.get().findViewById(R.id.right_tv));
        // The toast asks for the next missing role, not a project manager, which shows the manager
        // pick on the recreated list was counted.
        assertEquals("请选择客服专员", ShadowToast.getTextOfLatestToast());
    }

    // 2c. The engineering manager list to allot a project to (its older progress screen is opened by
    // nothing): a pull up asks for the next page, so no one is listed twice.
    @Test
    public void engineeringManagerAllotListPullUpListsNoOneTwice() throws Exception {
        // Logs in only to set up the session; the allot screen is built directly with the project
        // id it expects in its extra.
        openHome(app, "13800000003", "111111");
        EngineerManagerAllotActivity allot = Robolectric.buildActivity(EngineerManagerAllotActivity.class,
                new Intent(app, EngineerManagerAllotActivity.class).putExtra("SITE_PROJECT_ID_KEY", 44)).setup().get();
        ListView engineers = allot.findViewById(R.id.content_view);
        awaitRow(engineers, R.id.name, "李工程");
        // awaitRow left the list laid out tall; asking for layout and idling for 100 ms returns it
        // to the window's size, so the drag below can reach its end.
        engineers.requestLayout(); // laid out on the window again, as the phone shows it
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View window = allot.getWindow().getDecorView();
        float x = AppRunner.inWindow(engineers)[0] + engineers.getWidth() / 2f;
        float from = AppRunner.inWindow(engineers)[1] + engineers.getHeight() / 2f;
        // Drags upward from the list's centre by a third of the window's height; on a 1920-pixel
        // window that moves the finger 640 pixels up.
        AppRunner.drag(window, x, from, from - window.getHeight() / 3f);
        // Either a second row or the end-of-list toast means the next page has been answered.
        Await.until("the next page answered", () -> engineers.getAdapter().getCount() > 1
                || "抱歉，我是有底线的".equals(ShadowToast.getTextOfLatestToast()));
        // With one engineer seeded, the count staying at one shows the page answer added no
        // duplicate row.
        assertEquals(1, engineers.getAdapter().getCount());
    }

    // 2. The engineering manager recommends a project manager for a project.
    @Test
    public void engineeringManagerRecommendsAProjectManager() throws Exception {
        ActivityController<UnderConstructionProjectActivity> project = openProject(openHome(app, "13800000003", "111111"),
                R.id.tv_no_operate, "金女士");
        click(stage(project, "项目经理推荐").findViewById(R.id.right_button_long));
        ShadowActivity.IntentForResult toRecommend = started(project.get());
        RecommendProjectManagerActivity recommend = open(RecommendProjectManagerActivity.class, toRecommend);
        pick(recommend.getWindow().getDecorView(), "孙经理");
        click(recommend.findViewById(R.id.right_tv));
        Await.until("the manager recommended", recommend::isFinishing);
        JsonObject recommended = BackendServer.records().find("projects", "projectId", "48");
        // The first recommended id is the picked manager's; num records how many managers were
        // recommended, here one.
        assertEquals(41, recommended.getAsJsonArray("recommendProjectManagerIds").get(0).getAsInt());
        assertEquals(1, lastTag(recommended, "RECOMMEND_PROJECT_MANAGER").getAsJsonObject("data").get("num").getAsInt());
        // After the recommendation the select step waits on user 3.
        assertEquals(3, lastTag(recommended, "WAIT_SELECT_PROJECT_MANAGER").get("tagNeedTodoUserId").getAsInt());
        // when he allots the project its manager, the recommended one is badged with its word
        deliver(project.get(), toRecommend, recommend);
        // The allot screen, opened after the recommendation is delivered, is where the badge is
        // checked.
        click(stage(project, "项目经理分配").findViewById(R.id.right_button_long));
        ProjectManagerAllotActivity managers = open(ProjectManagerAllotActivity.class, started(project.get()));
        View badge = RenovationScreens.scrolledTo(managers.findViewById(R.id.content_view), R.id.name, "孙经理").findViewById(R.id.recommend);
        // The badge is read with drawnText, because its word is what the view draws.
        assertEquals("推荐", AppRunner.drawnText(badge));
    }

    // 2. The design head assigns a designer of his region to a signed project.
    @Test
    public void designHeadAssignsADesigner() throws Exception {
        ActivityController<UnderConstructionProjectActivity> project = openProject(openHome(app, "13800000001", "123456"),
                R.id.tv_no_operate, "魏先生");
        // The designer step's action is its short right button, not the long one the other steps
        // use.
        click(stage(project, "设计师分配").findViewById(R.id.right_button));
        PresentRegionDesignerListActivity designers = open(PresentRegionDesignerListActivity.class, started(project.get()));
        pick(designers.getWindow().getDecorView(), "赵设计");
        click(designers.findViewById(R.id.right_tv));
        Await.until("the designer assigned", designers::isFinishing);
        JsonObject assigned = BackendServer.records().find("projects", "projectId", "49");
        assertEquals("WAIT_DESIGNER_CONFIRM", assigned.get("projectStatus").getAsString());
        // The designer's confirm step now waits on user 2.
        assertEquals(2, lastTag(assigned, "WAIT_DESIGNER_CONFIRM").get("tagNeedTodoUserId").getAsInt());
    }

    // 1. The design head, with no designer free in his region, applies for one from another region.
    @Test
    public void designHeadAppliesForADesignerFromAnotherRegion() throws Exception {
        ActivityController<UnderConstructionProjectActivity> project = openProject(openHome(app, "13800000001", "123456"),
                R.id.tv_no_operate, "严女士");
        View row = stage(project, "设计师分配");
        // When no designer of the region is free, the left button offers the cross-region
        // application.
        assertEquals("跨区域分配", text(row, R.id.left_button));
        click(row.findViewById(R.id.left_button));
        // The dialog's message asks for confirmation before the application is sent.
        assertEquals("跨区域分配设计师？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message_tv));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv));
        // Waits on the stored status first; the success toast is checked after it.
        Await.until("the application sent", () -> "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER".equals(
                BackendServer.records().find("projects", "projectId", "50").get("projectStatus").getAsString()));
        Await.until("applied", () -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    // 3. The project manager sets the construction plan: each phase's dates and the completion date,
    // then updates one.
    @Test
    public void projectManagerSetsAndUpdatesTheConstructionPlan() throws Exception {
        MainActivity main = openHome(app, "13800000041", "414141");
        ActivityController<UnderConstructionProjectActivity> project = openProject(main, R.id.tv_no_operate, "宋先生");
        click(stage(project, "施工计划表").findViewById(R.id.right_button_long));
        ConstructionPlanListActivity plan = open(ConstructionPlanListActivity.class, started(project.get()));
        ListView phases = plan.findViewById(R.id.plan_list);
        Await.until("the plan's phases", () -> row(phases, R.id.title, "2 泥瓦工程") != null);
        offTheEdge(row(phases, R.id.title, "2 泥瓦工程").findViewById(R.id.title));
        // Starts tomorrow so that every picked date lies in the future.
        LocalDate start = LocalDate.now().plusDays(1);
        // Phase 1 runs from day 0 to day 9 and phase 2 starts on day 10. For example, with start
        // on the 1st, phase 1 is the 1st to the 10th and phase 2 begins on the 11th.
        pickDate(row(phases, R.id.title, "1 水电改造").findViewById(R.id.start_time), start);
        pickDate(row(phases, R.id.title, "1 水电改造").findViewById(R.id.end_time), start.plusDays(9));
        pickDate(row(phases, R.id.title, "2 泥瓦工程").findViewById(R.id.start_time), start.plusDays(10));
        // Saved with phase 2's end and the completion date still empty; the toast names the
        // completion date.
        click(plan.findViewById(R.id.right_tv));
        assertEquals("请填写竣工时间", ShadowToast.getTextOfLatestToast());
        // The empty completion field shows its name as a hint, read here from the view.
        assertEquals("竣工时间", String.valueOf(((TextView) plan.findViewById(R.id.complete_time)).getHint()));
        pickDate(row(phases, R.id.title, "2 泥瓦工程").findViewById(R.id.end_time), start.plusDays(29));
        // Phase 2 ends on day 29 and the project completes on day 40.
        pickDate(plan.findViewById(R.id.complete_time), start.plusDays(40));
        click(plan.findViewById(R.id.right_tv));
        Await.until("the plan saved", plan::isFinishing);

        JsonObject saved = BackendServer.records().find("projects", "projectId", "45");
        // Saving the plan moves the project into construction and closes the set-up step; the
        // lastTag call on the next line only asserts that the set-up tag exists.
        assertEquals("IN_CONSTRUCTION", saved.get("projectStatus").getAsString());
        assertTrue(lastTag(saved, "WAIT_SETUP_SCHEDULE").get("complete").getAsBoolean());
        lastTag(saved, "SETUPED_SCHEDULE");
        List<JsonObject> schedules = BackendServer.records().where("schedules", "projectId", "45");
        // One schedule record per phase filled in, here two.
        assertEquals(2, schedules.size());
        JsonObject tiling = null;
        for (JsonObject s : schedules) if ("泥瓦工程".equals(s.get("scheduleName").getAsString())) tiling = s;
        // day() turns stored milliseconds into a date in the system's zone, so the comparison is
        // by calendar day and ignores time of day.
        assertEquals(start.plusDays(10), day(tiling.get("startTime").getAsLong()));
        assertEquals(start.plusDays(29), day(tiling.get("endTime").getAsLong()));
        assertEquals(start.plusDays(40), day(saved.get("completedTime").getAsLong()));
        project.pause().stop().destroy();

        // He then moves the tiling's end date, with a reason, from the plan's details.
        project = openProject(main, R.id.tv_no_operate, "宋先生");
        ListView stages = progress(project).findViewById(R.id.list_construction_stage);
        // The details button appears on the plan step only once a plan is saved; the helper
        // returns null until then.
        Await.until("the plan's details", () -> planDetails(stages) != null);
        click(planDetails(stages));
        ConstructionScheduleActivity schedule = follow(app, ConstructionScheduleActivity.class);
        // The edit button becomes visible once the schedule has loaded.
        Await.until("the plan shown", () -> schedule.findViewById(R.id.right_tv).getVisibility() == View.VISIBLE);
        // The title bar's text is found beside the back button's parent, which is how wordBeside
        // looks for it.
        RenovationScreens.wordBeside(schedule.findViewById(R.id.back_rl), "施工计划表"); // the title bar names the screen
        offTheEdge(row(schedule.findViewById(R.id.listView), R.id.tv_progress_name, "泥瓦工程").findViewById(R.id.tv_progress_name));
        click(schedule.findViewById(R.id.right_tv));
        // The edit screen is started for a result from the schedule screen, so started() reads it
        // from there.
        ConstructionPlanListActivity edit = open(ConstructionPlanListActivity.class, started(schedule));
        ListView editPhases = edit.findViewById(R.id.plan_list);
        Await.until("the saved phases", () -> row(editPhases, R.id.title, "2 泥瓦工程") != null);
        click(edit.findViewById(R.id.right_tv));
        // Moves phase 2's end from day 29 to day 34.
        pickDate(row(editPhases, R.id.title, "2 泥瓦工程").findViewById(R.id.end_time), start.plusDays(34));
        click(edit.findViewById(R.id.right_tv));
        // Changing a saved plan needs a reason; without one the screen stays open with this toast.
        assertEquals("请填写修改理由", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.modify_reason)).setText("瓷砖到货推迟");
        click(edit.findViewById(R.id.right_tv));
        Await.until("the plan updated", edit::isFinishing);
        // The schedules are read again, since the earlier tiling object is a copy from before the
        // update.
        for (JsonObject s : BackendServer.records().where("schedules", "projectId", "45")) {
            if ("泥瓦工程".equals(s.get("scheduleName").getAsString())) tiling = s;
        }
        assertEquals(start.plusDays(34), day(tiling.get("endTime").getAsLong()));
        JsonObject updated = BackendServer.records().find("projects", "projectId", "45");
        // The latest update tag stores the reason typed on the edit screen.
        assertEquals("瓷砖到货推迟", lastTag(updated, "UPDATE_SCHEDULE").getAsJsonObject("data").get("reason").getAsString());
    }

    /** A row's text sits off the screen's left edge. */
    private void offTheEdge(View text) {
        // 8dp in pixels; at a density of 3 the text must start at x 24 or more.
        assertTrue("a row's text is off the screen's edge", AppRunner.inWindow(text)[0] >= 8 * app.getResources().getDisplayMetrics().density);
    }

    /** The 订单 row, as the list lays it out on screen by itself, whose amount column shows this text. */
    private static View shownRow(ListView list, String amount) {
        // Unlike row(), this does not lay the list out tall, so only rows the list itself placed
        // in the window can match.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View label = row.findViewById(R.id.iv_out_time);
            // The label must be shown with a height, so rows kept but not laid out do not count.
            if (label != null && label.isShown() && label.getHeight() > 0 && amount.equals(text(row, R.id.iv_out_time))) {
                return row;
            }
        }
        throw new AssertionError("no row on screen shows " + amount);
    }

    /** The row's texts stand in one line, in this order left to right, off the screen's edge. */
    private void sideBySide(View row, int... ids) {
        // The first column must start at least 8dp from the screen's left edge; after each column
        // the bound moves to that column's right edge.
        int right = (int) (8 * app.getResources().getDisplayMetrics().density);
        View first = row.findViewById(ids[0]);
        int top = AppRunner.inWindow(first)[1];
        for (int id : ids) {
            View column = row.findViewById(id);
            int[] at = AppRunner.inWindow(column);
            assertTrue("a column starts right of the one before", at[0] >= right && column.getWidth() > 0);
            int middle = at[1] + column.getHeight() / 2;
            // The column's vertical middle must fall within the first column's band. For example,
            // with the first column at y 100 and 40 high, each middle must lie strictly between
            // 100 and 140.
            assertTrue("the columns stand in one line", middle > top && middle < top + first.getHeight());
            right = at[0] + column.getWidth();
        }
        // The last right edge must fit the screen's width, so no column runs off the right side.
        assertTrue("the last column ends on the screen", right <= app.getResources().getDisplayMetrics().widthPixels);
    }

    /** The plan row whose details can be opened. */
    private static View planDetails(ListView stages) {
        // The plan step shows its details button once a plan exists; before that this returns
        // null.
        return button(stages, "施工计划表", R.id.details_button);
    }

    /** The button (by id) shown on a step of this title; null when no such step shows it. */
    private static View button(ListView stages, String title, int id) {
        // Called only to lay the list out tall, so every step is a child view for the loop below;
        // its return value is ignored.
        row(stages, R.id.item_title, title);
        for (int i = 0; i < stages.getChildCount(); i++) {
            View button = stages.getChildAt(i).findViewById(id);
            TextView label = stages.getChildAt(i).findViewById(R.id.item_title);
            // Returns the first step whose title matches and whose button is VISIBLE; a matching
            // step with the button hidden is passed over.
            if (title.contentEquals(label.getText()) && button.getVisibility() == View.VISIBLE) return button;
        }
        return null;
    }

    // 4. Construction progress: an entry shared to WeChat, and a new entry posted for a phase.
    @Test
    public void constructionProgressSharedAndPosted() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The share board sees the app installed only once a package with this name is registered.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        ActivityController<UnderConstructionProjectActivity> project = openProject(openHome(app, "13800000041", "414141"),
                R.id.tv_on_building, "陈先生");
        click(stage(project, "施工进度").findViewById(R.id.details_button));
        ConstructionProgressActivity entries = follow(app, ConstructionProgressActivity.class);
        ListView list = entries.findViewById(R.id.content_view);
        click(awaitRow(list, R.id.remarks_content, "水电管线已全部到位").findViewById(R.id.share_btn));
        // Picks the share target on the popup shown by the row's share button; the toast then
        // reports success.
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.iv_share_wx));
        assertEquals("分享成功!", ShadowToast.getTextOfLatestToast());

        click(entries.findViewById(R.id.add_rl));
        ShadowActivity.IntentForResult toPost = started(entries);
        CreateNewConstructionProgressActivity post = open(CreateNewConstructionProgressActivity.class, toPost);
        // Waits until the phase field shows text, so the phase list has loaded before its popup is
        // opened.
        Await.until("the phases", () -> text(post, R.id.design_state).length() > 0);
        click(post.findViewById(R.id.design_state));
        ListView phases = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popwindow);
        View tiling = row(phases, R.id.tv_popwindow_text, "泥瓦验收");
        // Picks the phase through the popup list's item listener at its position.
        phases.performItemClick(tiling, phases.getPositionForView(tiling), 0);
        ((EditText) post.findViewById(R.id.remark)).setText("卫生间墙砖铺贴完成");
        click(post.findViewById(R.id.right_tv));
        Await.until("the entry posted", post::isFinishing);
        // Delivering the post's result makes the entries screen reload, so the new remark is found
        // in the same list.
        deliver(entries, toPost, post);
        assertNotNull(row(list, R.id.remarks_content, "卫生间墙砖铺贴完成"));
        JsonObject entry = BackendServer.records().find("constructionProgresses", "constructionScheduleRemark", "卫生间墙砖铺贴完成");
        // The stored entry keeps the picked phase's id and the project's id.
        assertEquals(42, entry.get("acceptancePhaseId").getAsInt());
        assertEquals(41, entry.get("projectId").getAsInt());
    }

    // 5. A project completed with its archive data, whose archive files are then shown.
    @Test
    public void projectCompletedWithArchiveDataAndArchiveFilesShown() throws Exception {
        MainActivity main = openHome(app, "13800000001", "123456");
        ActivityController<UnderConstructionProjectActivity> project = openProject(main, R.id.tv_on_building, "林女士");
        View progress = progress(project);
        // The status field must read in progress before it is clicked, or the popup would not
        // offer completion.
        Await.until("the project loaded", () -> "进行中".equals(text(progress, R.id.tv_project_status)));
        click(progress.findViewById(R.id.tv_project_status));
        ListView states = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popwindow);
        View done = row(states, R.id.tv_popwindow_text, "竣工");
        // Choosing completion starts the materials screen for a result from the project screen.
        states.performItemClick(done, states.getPositionForView(done), 0);
        ProjectMaterialsActivity materials = open(ProjectMaterialsActivity.class, started(project.get()));
        click(materials.findViewById(R.id.right_tv));
        // A completion with every field empty is refused with this toast.
        assertEquals("至少填写一项", ShadowToast.getTextOfLatestToast());
        ((EditText) materials.findViewById(R.id.remark)).setText("竣工验收通过，资料已归档");
        List<HttpUrl> sent = AppRunner.requestsSent();
        click(materials.findViewById(R.id.right_tv));
        Await.until("the completion sent", materials::isFinishing);
        // The completion request must have gone over HTTPS to a path ending in /completion.do; if
        // not, the message lists the URLs sent.
        assertTrue(sent.toString(), sent.stream().anyMatch(url -> url.isHttps() && url.encodedPath().endsWith("/completion.do")));
        JsonObject completed = BackendServer.records().find("projects", "projectId", "42");
        assertEquals("BE_COMPLETED", completed.get("projectStatus").getAsString());
        project.pause().stop().destroy();

        // The project is opened afresh so its stages show the completion step with a details
        // button.
        project = openProject(main, R.id.tv_on_building, "林女士");
        click(stage(project, "项目竣工").findViewById(R.id.details_button));
        ArchiveFilesActivity archive = follow(app, ArchiveFilesActivity.class);
        ListView files = archive.findViewById(R.id.content_view);
        // The remark typed at completion is listed among the archive files.
        Await.until("the archive files", () -> row(files, R.id.archive_files_text, "竣工验收通过，资料已归档") != null);
    }

    // 6. A customer's complaint on the timeline (for customer service), and the project's staff arrangement.
    @Test
    public void complaintAndStaffArrangementShown() throws Exception {
        ActivityController<UnderConstructionProjectActivity> project = openProject(openHome(app, "13800000043", "434343"),
                R.id.tv_on_building, "陈先生");
        click(stage(project, "客户投诉").findViewById(R.id.details_button));
        ComplaintsActivity complaint = follow(app, ComplaintsActivity.class);
        // Waits for the complaint text to load on the complaint screen.
        Await.until("the complaint", () -> "施工噪音影响邻居休息".equals(text(complaint, R.id.complaints_text)));

        View customer = fragment(project.get(), CustomerDetailFragment.class).getView();
        assertEquals("上海市上海市徐汇区天钥桥路100号", text(customer, R.id.tv_address));
        RecyclerView functions = customer.findViewById(R.id.rv_function);
        // The third function cell opens the personnel arrangement, as in the dispatch test.
        click(tall(functions).getChildAt(2));
        PersonnelArrangementActivity staff = follow(app, PersonnelArrangementActivity.class);
        ListView people = staff.findViewById(R.id.person_list);
        View manager = row(people, R.id.name, "孙经理");
        assertNotNull(manager);
        assertNotNull(row(people, R.id.name, "王设计"));
        assertEquals("吴客服", text(row(people, R.id.title, "客服专员"), R.id.name));
        // Tapping the manager's row layout opens a profile screen, checked by the class the intent
        // names.
        click(manager.findViewById(R.id.layout));
        Intent info = shadowOf(app).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
    }

    // 7. The project manager records a main-material purchase, corrects its amount, reads the order
    // total and rows, and asks an auditor (job 2's auditor pick) to check the materials.
    @Test
    public void mainMaterialPurchaseRecordedCorrectedAndTotalled() throws Exception {
        ActivityController<UnderConstructionProjectActivity> project = openProject(openHome(app, "13800000041", "414141"),
                R.id.tv_on_building, "陈先生");
        View progress = progress(project);
        Await.until("the project loaded", () -> "进行中".equals(text(progress, R.id.tv_project_status)));
        // The material management entry is shown for this role while the project is in progress.
        assertEquals(View.VISIBLE, progress.findViewById(R.id.rl_principal_managment).getVisibility());
        click(progress.findViewById(R.id.rl_principal_managment));
        NewMaterialManagementActivity materials = follow(app, NewMaterialManagementActivity.class);
        RecyclerView types = materials.findViewById(R.id.product_list);
        click(awaitRow(types, R.id.product_tv, "瓷砖"));
        ProductSelectListActivity brands = follow(app, ProductSelectListActivity.class);
        RecyclerView brandList = brands.findViewById(R.id.product_list);
        click(awaitRow(brandList, R.id.product_tv, "华美"));
        ProductSelectDetailsEditActivity purchases = follow(app, ProductSelectDetailsEditActivity.class);
        // The no-data view showing means the brand's purchases have loaded and there are none yet.
        Await.until("the purchases loaded", () -> purchases.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);

        click(purchases.findViewById(R.id.right_tv));
        ShadowActivity.IntentForResult toForm = started(purchases);
        ProductSelectDetailsActivity form = open(ProductSelectDetailsActivity.class, toForm);
        ((EditText) form.findViewById(R.id.model_edit)).setText("HM-6060 仿古砖");
        click(form.findViewById(R.id.save_button));
        // Saving without an order amount is refused with this toast; the form stays open.
        assertEquals("请填写订单金额", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.order_money_edit)).setText("26000");
        click(form.findViewById(R.id.save_button));
        Await.until("the purchase saved", form::isFinishing);
        // Delivering the form's result reloads the brand's cards, so the new card can be found
        // below.
        deliver(purchases, toForm, form);

        RecyclerView cards = purchases.findViewById(R.id.data_list);
        View card = row(cards, R.id.model_edit, "HM-6060 仿古砖");
        assertNotNull(card);
        // The first tap on the card's edit control opens its fields; the card is looked up again,
        // and the second tap saves.
        click(card.findViewById(R.id.tv_edit));
        card = row(cards, R.id.model_edit, "HM-6060 仿古砖");
        ((EditText) card.findViewById(R.id.order_money_edit)).setText("26800");
        click(card.findViewById(R.id.tv_edit));
        // Waits until the stored amount reads 26800, not just until the screen changes.
        Await.until("the purchase corrected", () -> "26800".equals(BackendServer.records()
                .find("principalDetails", "principalModel", "HM-6060 仿古砖").get("orderMoney").getAsString()));

        click(materials.findViewById(R.id.right_tv));
        MaterialStatisticsActivity orders = follow(app, MaterialStatisticsActivity.class);
        // The total is 44800: the corrected 26800 plus an 18000 order, whose row is checked below.
        Await.until("the order total", () -> "44800".equals(text(orders, R.id.order_total)));
        RenovationScreens.wordBeside(orders.findViewById(R.id.order_total), "产值");
        RenovationScreens.wordBeside(orders.findViewById(R.id.rate_tv), "进度");
        // the rows show as the screen opens, each a table row: 订单金额(元) / 品类 / 型号 / 品牌 side by side
        ListView orderRows = orders.findViewById(R.id.data_list);
        // The heading row is found by its first column's heading text, the same way as a data row
        // by its amount.
        View heading = shownRow(orderRows, "订单金额(元)");
        View tiles = shownRow(orderRows, "26800");
        // Heading and data rows must lay out their four columns in the same order, in one line.
        sideBySide(heading, R.id.iv_out_time, R.id.tv_date, R.id.tv_in_time, R.id.tv_week);
        sideBySide(tiles, R.id.iv_out_time, R.id.tv_date, R.id.tv_in_time, R.id.tv_week);
        assertEquals("华美", text(tiles, R.id.tv_week));
        assertNotNull(shownRow(orderRows, "18000"));

        // The long button on the material stage opens the auditor picker for a result.
        click(stage(project, "主材管理").findViewById(R.id.right_button_long));
        PermissionPersonalActivity auditors = open(PermissionPersonalActivity.class, started(project.get()));
        choose(auditors, "郑材料");
        Await.until("the audit asked", auditors::isFinishing);
        JsonObject audited = BackendServer.records().find("projects", "projectId", "41");
        // After the audit request, the audit step waits on user 44 and the apply step is complete.
        assertEquals(44, lastTag(audited, "WAIT_PRINCIPAL_AUDIT").get("tagNeedTodoUserId").getAsInt());
        assertTrue(lastTag(audited, "ORDER_PRINCIPAL_APPLY").get("complete").getAsBoolean());

        // The auditor opens the step from his own login and records the purchase he checked.
        ActivityController<UnderConstructionProjectActivity> audit = openProject(openHome(app, "13800000044", "444444"),
                R.id.tv_on_building, "陈先生");
        // The auditor's own progress page shows the short right button on the material step.
        ListView steps = progress(audit).findViewById(R.id.list_construction_stage);
        Await.until("the audit step", () -> button(steps, "主材管理", R.id.right_button) != null);
        click(button(steps, "主材管理", R.id.right_button));
        NewMaterialManagementActivity check = follow(app, NewMaterialManagementActivity.class);
        click(awaitRow(check.findViewById(R.id.product_list), R.id.product_tv, "瓷砖"));
        ProductSelectListActivity checkBrands = follow(app, ProductSelectListActivity.class);
        click(awaitRow(checkBrands.findViewById(R.id.product_list), R.id.product_tv, "华美"));
        ProductSelectDetailsEditActivity checked = follow(app, ProductSelectDetailsEditActivity.class);
        click(checked.findViewById(R.id.right_tv));
        ProductSelectDetailsActivity confirm = open(ProductSelectDetailsActivity.class, started(checked));
        ((EditText) confirm.findViewById(R.id.model_edit)).setText("HM-6060 仿古砖");
        ((EditText) confirm.findViewById(R.id.order_money_edit)).setText("26800");
        click(confirm.findViewById(R.id.save_button));
        Await.until("the checked purchase saved", confirm::isFinishing);
        // After the auditor saves, exactly one record of this model has check false.
        assertEquals(1, BackendServer.records().where("principalDetails", "principalModel", "HM-6060 仿古砖").stream()
                .filter(d -> !d.get("check").getAsBoolean()).count());

        // 华美瓷砖 is the supplier 示例建材公司's: its figures at 示例装饰公司 count the checked purchase
        BusinessPrincipalStatisticsActivity supplier = supplierStatistics("示例装饰公司");
        // The figures are in units of ten thousand: 26800 yuan shows as 2.68.
        Await.until("the purchase in the supplier's figures", () -> "2.68".equals(text(supplier, R.id.tv_sales_total_money))); // 万
        assertEquals("1", text(supplier, R.id.tv_total_orders));
    }

    // 9b. The project manager deletes a brand's only purchase: its card goes, the no-data view shows.
    @Test
    public void onlyPurchaseDeletedTakesItsCard() throws Exception {
        ActivityController<UnderConstructionProjectActivity> project = openProject(openHome(app, "13800000041", "414141"),
                R.id.tv_on_building, "林女士");
        View progress = progress(project);
        Await.until("the project loaded", () -> "进行中".equals(text(progress, R.id.tv_project_status)));
        click(progress.findViewById(R.id.rl_principal_managment));
        // Controllers are kept so these screens can be taken down in order at the end.
        ActivityController<NewMaterialManagementActivity> materials = Robolectric.buildActivity(NewMaterialManagementActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        RecyclerView types = materials.get().findViewById(R.id.product_list);
        click(awaitRow(types, R.id.product_tv, "瓷砖"));
        ActivityController<ProductSelectListActivity> brands = Robolectric.buildActivity(ProductSelectListActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        RecyclerView brandList = brands.get().findViewById(R.id.product_list);
        click(awaitRow(brandList, R.id.product_tv, "华美"));
        ProductSelectDetailsEditActivity purchases = follow(app, ProductSelectDetailsEditActivity.class);
        Await.until("the purchases loaded", () -> purchases.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        click(purchases.findViewById(R.id.right_tv));
        ShadowActivity.IntentForResult toForm = started(purchases);
        ProductSelectDetailsActivity form = open(ProductSelectDetailsActivity.class, toForm);
        ((EditText) form.findViewById(R.id.model_edit)).setText("HM-8080 客厅砖");
        ((EditText) form.findViewById(R.id.order_money_edit)).setText("9000");
        click(form.findViewById(R.id.save_button));
        Await.until("the purchase saved", form::isFinishing);
        deliver(purchases, toForm, form);
        // Saving a purchase marks the brand on the brand list behind the purchases screen.
        Await.until("华美 marked", () -> row(brandList, R.id.product_tv, "华美").findViewById(R.id.is_select).getVisibility() == View.VISIBLE);
        RecyclerView cards = purchases.findViewById(R.id.data_list);
        View card = awaitRow(cards, R.id.model_edit, "HM-8080 客厅砖");
        cards.requestLayout(); // back to the window's size, as the user sees the list
        // Waits for the pending layout to finish, so the card's delete control has its on-screen
        // size before it is tapped.
        Await.until("the cards laid out", () -> !cards.isLayoutRequested());
        click(card.findViewById(R.id.tv_delete));
        Await.until("the purchase deleted", () -> BackendServer.records().find("principalDetails", "principalModel", "HM-8080 客厅砖") == null);
        // The card leaves the list once its view has no parent.
        Await.until("its card gone", () -> card.getParent() == null);
        assertEquals(View.VISIBLE, purchases.findViewById(R.id.no_data).getVisibility());
        // the lists behind it reload and no longer mark the brand and type; then he backs out
        Await.until("华美 unmarked", () -> row(brandList, R.id.product_tv, "华美").findViewById(R.id.is_select).getVisibility() == View.GONE);
        Await.until("瓷砖 open again", () -> ((TextView) row(types, R.id.product_tv, "瓷砖").findViewById(R.id.product_tv))
                .getCurrentTextColor() == app.getResources().getColor(R.color.black32));
        // Screens are taken down innermost first, the reverse of the order they opened.
        brands.pause().stop().destroy();
        materials.pause().stop().destroy();
        project.pause().stop().destroy();
    }

    // 10. A video picked from the phone for a problem report, and played from the report.
    @Test
    public void localVideoPickedAndPlayed() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "DCIM/walkthrough.mp4");
        // Creates the folder and writes eight fixed bytes, so the picker has one video file to
        // list.
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The audio permission is granted, as in the test below, before the report screen is
        // reached.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RecyclerView grid = openHome(app, "13800000041", "414141").findViewById(R.id.rv_renovation);
        tap(grid, awaitRow(grid, R.id.tv_action_name, "问题处理"));
        DealPeoblemsActivity problems = follow(app, DealPeoblemsActivity.class);
        click(problems.findViewById(R.id.add_iv));
        AddProblemActivity report = follow(app, AddProblemActivity.class);
        AbsListView media = report.findViewById(R.id.pic_gv);
        // Cell 0 of the empty media grid opens the popup that offers photo or video.
        tapCell(media, 0);
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.select_video));
        ShadowActivity.IntentForResult toPicker = started(report);
        VideoPickerActivity picker = open(VideoPickerActivity.class, toPicker);
        RecyclerView videos = picker.findViewById(R.id.rv_videos);
        // Waits until the picker lists exactly the one file written above.
        Await.until("the phone's videos", () -> tall(videos).getChildCount() == 1);
        click(videos.getChildAt(0).findViewById(R.id.checkbox));
        click(picker.findViewById(R.id.right_tv));
        // Delivering the picker's result adds the video to the report's grid at cell 0.
        deliver(report, toPicker, picker);

        tapCell(media, 0);
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the file's absolute path in its video_url extra.
        assertEquals(video.getAbsolutePath(), play.getStringExtra("video_url"));
        Robolectric.buildActivity(VideoPlayerActivity.class, play).setup();
    }

    // 10b. Storage refused to the video picker: its spinner goes, the screen is not left blocked.
    @Test
    public void videoPickerRefusedStorageDropsItsSpinner() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RecyclerView grid = openHome(app, "13800000041", "414141").findViewById(R.id.rv_renovation);
        tap(grid, awaitRow(grid, R.id.tv_action_name, "问题处理"));
        click(follow(app, DealPeoblemsActivity.class).findViewById(R.id.add_iv));
        AddProblemActivity report = follow(app, AddProblemActivity.class);
        tapCell(report.findViewById(R.id.pic_gv), 0);
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.select_video));
        // Both storage permissions are denied before the picker opens, so it has to ask for them.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VideoPickerActivity picker = open(VideoPickerActivity.class, started(report));
        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        // Answers the picker's request as denied, one result for each of the two permissions.
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // No loading dialog may still be showing after the refusal.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingDialog && d.isShowing()));
    }

    // 8. Main-material sales statistics of a decoration company, down to a department and a designer;
    // on a phone the totals name their figures, and 商家销售's 订单 trend counts the orders its totals give.
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void materialSalesStatisticsDownToADesigner() throws Exception {
        // he puts 主材统计 on his home grid and opens it
        RecyclerView grid = openHome(app, "13800000010", "123456").findViewById(R.id.rv_renovation);
        // Waits for his nine saved apps before adding one, so the add cell is the last child.
        Await.until("his saved apps", () -> grid.getChildCount() == 9);
        RenovationScreens.toggleApp(app, grid, "主材统计");
        tap(grid, awaitRow(grid, R.id.tv_action_name, "主材统计"));
        PrincipalStatisticsActivity company = follow(app, PrincipalStatisticsActivity.class);
        assertEquals("搜索", AppRunner.drawnText(company.findViewById(R.id.add_iv))); // the search button has no art: its word
        View sales = fragment(company, PrincipalSaleFragment.class).getView();
        Await.until("the company's figures", () -> "示范家装公司".equals(text(sales, R.id.tv_position)));
        // The company page shows eight target types and two completed ones.
        assertEquals("目标任务:8类", text(sales, R.id.tv_target_task));
        assertEquals("已完成任务:2类", text(sales, R.id.tv_complete_task));
        totalsWorded(sales, "已完成(类)"); // 6.20 销售额(万) 占比: 100.00%, 2 已完成(类) 达成: 25.00%, the types bought
        ListView ranks = sales.findViewById(R.id.ilv_rank);
        // Selects the sales-volume ranking before the department's row is read.
        click(sales.findViewById(R.id.tv_sales_volume));
        View design = row(ranks, R.id.tv_principal_statistics_department, "设计一部");
        assertEquals("6.20万", text(design, R.id.tv_principal_sale_salary)); // 32000 + 12000 + 18000 yuan
        ranks.performItemClick(design, ranks.getPositionForView(design), 0);
        PrincipalStatisticsActivity department = follow(app, PrincipalStatisticsActivity.class);
        View departmentSales = fragment(department, PrincipalSaleFragment.class).getView();
        ListView people = departmentSales.findViewById(R.id.ilv_rank);
        View designer = awaitRow(people, R.id.tv_principal_statistics_department, "林设计");
        people.performItemClick(designer, people.getPositionForView(designer), 0);
        PrincipalStatisticsDetailActivity detail = follow(app, PrincipalStatisticsDetailActivity.class);
        assertEquals("林设计", text(detail, R.id.tv_user_name));
        assertEquals("设计师", text(detail, R.id.tv_user_position));
        ListView customers = detail.findViewById(R.id.ilv_list);
        View customer = awaitRow(customers, R.id.tv_principal_statistics_department, "碧水湾5栋1单元902");
        // The detail row shows this customer's count of orders and their share.
        assertEquals("3单", text(customer, R.id.tv_principal_sale_salary));
        assertEquals("100.00%", text(customer, R.id.tv_principal_proportion));

        // 商家销售 drills down: cooperation -> brand -> department -> person, each tap a further level
        ListView partners = fragment(company, BusinessSaleFragment.class).getView().findViewById(R.id.ilv_rank);
        // Each drill taps a row and returns the next page's list: the first level gives brands.
        ListView brands = drill(partners, "合作商");
        awaitRow(brands, R.id.tv_principal_statistics_department, "东鹏");
        // The brand absent from the partner brands is not listed, so row() returns null.
        assertEquals(null, row(brands, R.id.tv_principal_statistics_department, "大自然")); // not a 合作商 brand
        awaitRow(drill(drill(brands, "东鹏"), "设计一部"), R.id.tv_principal_statistics_department, "林设计");

        // 商家销售 on 2024.03.01-2024.03.31: two orders (#21, #23, both 瓷砖 of one project), and so is the 订单 trend
        // (the pager doesn't slide under Robolectric, so the page's views are clicked, not pressed)
        AppRunner.press(company, ((ViewGroup) company.findViewById(R.id.indicator)).getChildAt(1));
        View business = fragment(company, BusinessSaleFragment.class).getView();
        click(business.findViewById(R.id.tv_calendar_time));
        pickRange(2024, 3, 1, 2024, 3, 31);
        // The totals read 2 only after the range reaches the backend and the page reloads.
        Await.until("March's totals", () -> "2".equals(text(business, R.id.tv_order_total_count)));
        totalsWorded(business, "订单数");
        click(business.findViewById(R.id.tv_trend_map));
        click(business.findViewById(R.id.tv_orders));
        LineChartView chart = business.findViewById(R.id.line_chart_view);
        // A range within one month gives a single point.
        Await.until("March charted", () -> chart.getxValue().size() == 1);
        // The 订单 trend's only point must equal the order total shown.
        assertEquals(Double.parseDouble(text(business, R.id.tv_order_total_count)), firstPoint(chart), 0.001);
    }

    // 8a. 郑副总 (his grid's apps are his own) down to the same designer's detail: its header row opens nothing,
    // and a range confirmed on 品牌 keeps the 合作商 rows.
    @Test
    public void materialSalesDetailKeepsItsRowsToARange() throws Exception {
        RecyclerView grid = openHome(app, "13800000015", "123456").findViewById(R.id.rv_renovation);
        // Waits for his nine saved apps before toggling the statistics app onto the grid.
        Await.until("his saved apps", () -> grid.getChildCount() == 9);
        RenovationScreens.toggleApp(app, grid, "主材统计");
        tap(grid, awaitRow(grid, R.id.tv_action_name, "主材统计"));
        ListView ranks = fragment(follow(app, PrincipalStatisticsActivity.class), PrincipalSaleFragment.class).getView().findViewById(R.id.ilv_rank);
        View design = awaitRow(ranks, R.id.tv_principal_statistics_department, "设计一部");
        ranks.performItemClick(design, ranks.getPositionForView(design), 0);
        ListView people = fragment(follow(app, PrincipalStatisticsActivity.class), PrincipalSaleFragment.class).getView().findViewById(R.id.ilv_rank);
        View designer = awaitRow(people, R.id.tv_principal_statistics_department, "林设计");
        people.performItemClick(designer, people.getPositionForView(designer), 0);
        PrincipalStatisticsDetailActivity detail = follow(app, PrincipalStatisticsDetailActivity.class);
        ListView rows = detail.findViewById(R.id.ilv_list);
        awaitRow(rows, R.id.tv_principal_statistics_department, "碧水湾5栋1单元902");
        // Index 0 is the header row; tapping it must start no screen.
        tap(rows, rows.getChildAt(0)); // the header row
        assertNull(shadowOf(app).getNextStartedActivity());
        click(detail, R.id.tv_brand); // (the list laid out tall lies over the tabs: clicked, not pressed)
        awaitRow(rows, R.id.tv_principal_statistics_department, "合作商");
        // The current first item is kept so the wait below can tell when the list has reloaded.
        Object shown = rows.getAdapter().getItem(0);
        click(detail, R.id.tv_calendar_time);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm));
        // Confirming the range reloads the rows; a different first object means new data arrived.
        Await.until("the range's rows", () -> rows.getAdapter().getItem(0) != shown);
        assertNotNull(row(rows, R.id.tv_principal_statistics_department, "合作商"));
    }

    /** In the open range picker: the start's wheels turned to one day, then the end picked and the range confirmed. */
    private static void pickRange(int year, int month, int day, int toYear, int toMonth, int toDay) {
        // Turns the start wheels to the given day and returns the dialog for the end field.
        Dialog range = RenovationScreens.turn(year, month, day);
        List<TextView> texts = new ArrayList<>();
        RenovationScreens.collect(range.getWindow().getDecorView(), TextView.class, texts);
        // Keeps the last text that looks like yyyy.MM.dd, which is the end field. For example, of
        // two date texts the second is taken.
        click(texts.stream().filter(t -> t.getText().toString().matches("\\d{4}\\.\\d{2}\\.\\d{2}")).reduce((a, b) -> b).get()); // the end
        RenovationScreens.pick(toYear, toMonth, toDay);
    }

    /** The trend's value at its first point. */
    private static double firstPoint(LineChartView chart) {
        // Takes the first series and reads its value at the first x label.
        return chart.getValue().get(0).value.get(chart.getxValue().get(0));
    }

    /** A statistics page's totals: the sales and the count stand with their words, the count's word saying what it counts. */
    private static void totalsWorded(View page, String countWord) {
        // Each total's word is found beside it in its own row.
        RenovationScreens.wordBeside(page.findViewById(R.id.tv_sale_total_salary), "销售额(万)");
        RenovationScreens.wordBeside(page.findViewById(R.id.tv_order_total_count), countWord);
    }

    /** Taps the 商家销售 row of this name and returns the list of the page it opens. */
    private ListView drill(ListView list, String name) throws InterruptedException {
        View row = awaitRow(list, R.id.tv_principal_statistics_department, name);
        list.performItemClick(row, list.getPositionForView(row), 0);
        // Each drill level opens a new statistics screen, and the list returned is that screen's
        // partner fragment's list.
        PrincipalStatisticsActivity next = follow(app, PrincipalStatisticsActivity.class);
        return fragment(next, BusinessSaleFragment.class).getView().findViewById(R.id.ilv_rank);
    }

    // 8. A supplier's material clerk reads his company's sales at its client company from the home
    // grid, down to the sales of one of the client's departments.
    @Test
    public void supplierMaterialStatisticsFromTheHomeGrid() throws Exception {
        BusinessPrincipalStatisticsActivity company = supplierStatistics(null);
        // 44000 yuan shows as 4.40; the average 2.20 is 4.40 divided by the 2 orders.
        assertEquals("4.40", text(company, R.id.tv_sales_total_money)); // 万: 32000 + 12000 yuan
        assertEquals("2", text(company, R.id.tv_total_orders));
        assertEquals("2.20", text(company, R.id.tv_average_money));
        ListView lines = company.findViewById(R.id.ilv_rank);
        View tiles = row(lines, R.id.tv_principal_statistics_department, "东鹏");
        lines.performItemClick(tiles, lines.getPositionForView(tiles), 0);
        BusinessPrincipalStatisticsActivity brand = follow(app, BusinessPrincipalStatisticsActivity.class);
        ListView departments = brand.findViewById(R.id.ilv_rank);
        View design = row(departments, R.id.tv_principal_statistics_department, "设计一部");
        assertEquals("2单", text(design, R.id.tv_principal_sale_salary));
        // A department with no orders still appears, as 0单.
        assertEquals("0单", text(row(departments, R.id.tv_principal_statistics_department, "市场部"), R.id.tv_principal_sale_salary));
        departments.performItemClick(design, departments.getPositionForView(design), 0);
        BusinessPrincipalStatisticsActivity department = follow(app, BusinessPrincipalStatisticsActivity.class);
        ListView people = department.findViewById(R.id.ilv_rank);
        assertEquals("2单", text(awaitRow(people, R.id.tv_principal_statistics_department, "林设计"), R.id.tv_principal_sale_salary));
    }

    // 8b. 主材统计's 趋势图 (东鹏's, where 客单价 shows) keeps to a range picked from mid-month: a point per month,
    // the first agreeing with the screen's totals.
    @Test
    public void supplierTrendKeepsToARangePickedFromMidMonth() throws Exception {
        BusinessPrincipalStatisticsActivity brand = dongPengTrend();
        AppRunner.press(brand, brand.findViewById(R.id.tv_calendar_time));
        pickRange(2024, 3, 15, 2024, 6, 30);
        LineChartView chart = brand.findViewById(R.id.line_chart_view);
        // Waits for fewer than 10 points together with a total of 1.20, which shows the chart is
        // no longer on its opening range.
        Await.until("the range charted", () -> chart.getxValue().size() < 10 && "1.20".equals(text(brand, R.id.tv_sales_total_money)));
        // A range from mid-March to June gives one point for each of four months.
        assertEquals(4, chart.getxValue().size()); // March from the 15th, April, May, June
        int[][] figures = {{R.id.tv_orders, R.id.tv_total_orders}, {R.id.tv_sales_volume, R.id.tv_sales_total_money},
                {R.id.tv_average_single_value, R.id.tv_average_money}};
        for (int[] figure : figures) {
            // Each pair presses a figure's tab, checks it is selected, then matches the chart's
            // first point to that figure's total.
            AppRunner.press(brand, brand.findViewById(figure[0]));
            assertTrue(brand.findViewById(figure[0]).isSelected());
            assertEquals(Double.parseDouble(text(brand, figure[1])), firstPoint(chart), 0.001);
        }
    }

    /** Opens 东鹏's line of 主材统计 and its 趋势图. */
    private BusinessPrincipalStatisticsActivity dongPengTrend() throws Exception {
        ListView lines = supplierStatistics(null).findViewById(R.id.ilv_rank);
        View tiles = row(lines, R.id.tv_principal_statistics_department, "东鹏");
        lines.performItemClick(tiles, lines.getPositionForView(tiles), 0);
        BusinessPrincipalStatisticsActivity brand = follow(app, BusinessPrincipalStatisticsActivity.class);
        // The trend tab is pressed so the chart is showing when the brand screen is returned.
        AppRunner.press(brand, brand.findViewById(R.id.tv_trend_map));
        return brand;
    }

    // 8c. The same 趋势图 over the range it opens on (from 2017.08, years apart): a point per month, its 订单 adding up to the total.
    @Test
    public void supplierTrendOverItsOpeningYears() throws Exception {
        BusinessPrincipalStatisticsActivity brand = dongPengTrend();
        AppRunner.press(brand, brand.findViewById(R.id.tv_orders));
        LineChartView chart = brand.findViewById(R.id.line_chart_view);
        // Over its opening range the chart spans more than twelve months.
        Await.until("the years charted", () -> chart.getxValue().size() > 12);
        double orders = 0;
        // Adds the first series' value over every month; the sum must equal the order total.
        for (String month : chart.getxValue()) orders += chart.getValue().get(0).value.get(month);
        assertEquals(Double.parseDouble(text(brand, R.id.tv_total_orders)), orders, 0.001);
    }

    /** 冯销售 of the supplier 示例建材公司 opens 主材统计 from the home grid, for this client company (null: the first). */
    private BusinessPrincipalStatisticsActivity supplierStatistics(String client) throws InterruptedException {
        shadowOf(app).clearNextStartedActivities(); // screens started before were opened from their requests
        MainActivity main = openHome(app, "13800000005", "123456");
        // The first client company is selected by default, so a null client skips the switch.
        Await.until("the client company", () -> "示范家装公司".equals(text(main, R.id.company_select)));
        if (client != null) {
            click(main.findViewById(R.id.company_select));
            ListView companies = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popwindow);
            View row = awaitRow(companies, R.id.tv_popwindow_text, client);
            // Picks the client through the popup's item listener, changing the company before the
            // grid is opened.
            companies.performItemClick(row, companies.getPositionForView(row), 0);
        }
        RecyclerView grid = main.findViewById(R.id.rv_renovation);
        tap(grid, awaitRow(grid, R.id.tv_action_name, "主材统计"));
        BusinessPrincipalStatisticsActivity company = follow(app, BusinessPrincipalStatisticsActivity.class);
        // Waits for the title, so the figures are read only after the screen has loaded.
        Await.until("the supplier's figures", () -> "示例建材公司主材统计".equals(text(company, R.id.tv_title)));
        return company;
    }

    /** The project screen's progress page. */
    static View progress(ActivityController<UnderConstructionProjectActivity> project) {
        // Fails at once if the progress fragment has no view yet, rather than failing later on a
        // missing list.
        View progress = fragment(project.get(), ProjectProgressFragment.class).getView();
        assertNotNull(progress);
        return progress;
    }

    /**
     * Scans the project's afterTagList and keeps the last tag of this type. For example, with tags
     * A, B, A' it returns A'. It fails when there is none.
     */
    static JsonObject lastTag(JsonObject project, String type) {
        JsonObject found = null;
        JsonArray tags = project.getAsJsonObject("tagObject").getAsJsonArray("afterTagList");
        for (int i = 0; i < tags.size(); i++) {
            if (type.equals(tags.get(i).getAsJsonObject().get("tagType").getAsString())) found = tags.get(i).getAsJsonObject();
        }
        assertNotNull("no tag " + type, found);
        return found;
    }

    /** Picks the person of this name from the staff list (content_view) under parent. */
    public static void pick(View parent, String name) throws InterruptedException {
        // The staff lists keep their rows under content_view, each row's name in R.id.name.
        ListView list = parent.findViewById(R.id.content_view);
        View row = awaitRow(list, R.id.name, name);
        list.performItemClick(row, list.getPositionForView(row), 0);
        // Idles the looper so the pick the click posted has run before the next step.
        ShadowLooper.idleMainLooper();
    }

    /** Picks the colleague of this name in the people list and goes on. */
    public static void choose(PermissionPersonalActivity people, String name) throws InterruptedException {
        // The auditor list uses its own ids for the list and the name.
        ListView list = people.findViewById(R.id.pb_listvew);
        View row = awaitRow(list, R.id.name_tv, name);
        list.performItemClick(row, list.getPositionForView(row), 0);
        // Confirms the choice with the screen's right button.
        click(people, R.id.right_tv);
    }

    /** Taps a date field and picks this day in the date dialog it shows. */
    static void pickDate(View field, LocalDate date) {
        click(field);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = find(dialog.getWindow().getDecorView(), DatePicker.class);
        // DatePicker months are zero-based, so March, month 3 in LocalDate, is passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // The positive button sets the date on the field; the looper then runs what it posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that returns the first view of this type, or null when none is found.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static LocalDate day(long millis) {
        // Converts milliseconds to a date in the system's zone, the zone the picked dates came
        // from.
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** Taps a cell of a grid laid out on screen. */
    public static void tapCell(AbsListView grid, int position) {
        // AT_MOST lets the grid take its content's height up to 20000, where tall() always forces
        // exactly 20000.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        // Passes the adapter's id for the position, as a real tap on the cell would.
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    /** The row of this stage on the project screen's progress page, once shown. */
    public static View stage(ActivityController<UnderConstructionProjectActivity> project, String title) throws InterruptedException {
        // Waits for the stage list on the progress page to show a step with this title, and
        // returns its row.
        return awaitRow(progress(project).findViewById(R.id.list_construction_stage), R.id.item_title, title);
    }
}
