package com.dorderia.renovation.ui.renovation.projectprogress;

import android.app.Activity;
import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.login.LoginTest;
import com.dorderia.renovation.ui.MainActivity;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.ui.player.VideoPlayerActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.dealproblems.AddProblemActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.dealproblems.DealPeoblemsActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.ConstructionScheduleActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.fragment.CustomerDetailFragment;
import com.dorderia.renovation.ui.renovation.projectprogress.businessprincipal.BusinessPrincipalStatisticsActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.principal.PrincipalSaleFragment;
import com.dorderia.renovation.ui.renovation.projectprogress.principal.PrincipalStatisticsActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.principal.PrincipalStatisticsDetailActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.fragment.ProjectProgressFragment;
import com.dorderia.renovation.ui.renovation.projectprogress.fragment.CustomerServiceListFragment;
import com.dorderia.renovation.ui.renovation.projectprogress.fragment.EngineeringManagerListFragment;
import com.dorderia.renovation.ui.renovation.projectprogress.fragment.SupervisorListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import standin.StandInServers;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Project progress, from the project screen's progress rows, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProjectProgressTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServers.startAll();
        LoginTest.allowLoginPermissions(app);
    }

    // 1. The project manager asked to take a project takes one and refuses another with a reason.
    @Test
    public void projectManagerTakesOneProjectAndRefusesAnotherWithAReason() throws Exception {
        LoginTest.logIn(app, "13800000041", "414141");
        ActivityController<UnderConstructionProjectActivity> taken = openProject(46);
        tap(awaitRow(progress(taken).findViewById(R.id.list_construction_stage), "项目经理确认").findViewById(R.id.right_button));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv));
        Await.until("the project taken", () -> "WAIT_SETUP_SCHEDULE".equals(
                BackendServer.records().find("projects", "projectId", "46").get("projectStatus").getAsString()));
        Await.until("taken", () -> "接单成功".equals(ShadowToast.getTextOfLatestToast()));
        taken.pause().stop().destroy();

        View progress = progress(openProject(43));
        View row = awaitRow(progress.findViewById(R.id.list_construction_stage), "项目经理确认");
        tap(row.findViewById(R.id.left_button));
        EditextActivity reason = Robolectric.buildActivity(EditextActivity.class, next()).setup().get();
        assertEquals("拒绝理由", text(reason, R.id.title_tv));
        tap(reason.findViewById(R.id.right_tv));
        assertEquals("理由不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) reason.findViewById(R.id.edit_text)).setText("手上在建项目已满");
        tap(reason.findViewById(R.id.right_tv));
        Await.until("the refusal sent", reason::isFinishing);

        JsonObject project = BackendServer.records().find("projects", "projectId", "43");
        assertEquals("WAIT_SELECT_PROJECT_MANAGER_WITH_REFUSED", project.get("projectStatus").getAsString());
        JsonObject refused = lastTag(project, "PROJECT_MANAGER_CONFIRM_REFUSED");
        assertEquals("手上在建项目已满", refused.getAsJsonObject("data").get("reason").getAsString());
        assertFalse(lastTag(project, "WAIT_SELECT_PROJECT_MANAGER_WITH_REFUSED").get("complete").getAsBoolean());
        assertTrue(lastTag(project, "WAIT_PROJECT_MANAGER_CONFIRM").get("complete").getAsBoolean());
    }

    // 2. The engineering manager dispatches a project's staff, and allots another its project manager.
    @Test
    public void engineeringManagerDispatchesStaffAndAllotsAProjectManager() throws Exception {
        LoginTest.logIn(app, "13800000003", "111111");
        ActivityController<UnderConstructionProjectActivity> dispatched = openProject(44);
        tap(awaitRow(progress(dispatched).findViewById(R.id.list_construction_stage), "工程派单").findViewById(R.id.right_button_long));
        ShadowActivity.IntentForResult toStaff = shadowOf(dispatched.get()).getNextStartedActivityForResult();
        StaffAllotActivity staff = Robolectric.buildActivity(StaffAllotActivity.class, toStaff.intent).setup().get();
        pick(fragment(staff, EngineeringManagerListFragment.class).getView(), "孙经理");
        tap(((ViewGroup) staff.findViewById(R.id.indicatorApp)).getChildAt(1));
        pick(fragment(staff, CustomerServiceListFragment.class).getView(), "吴客服");
        tap(((ViewGroup) staff.findViewById(R.id.indicatorApp)).getChildAt(2));
        pick(fragment(staff, SupervisorListFragment.class).getView(), "周监理");
        tap(staff.findViewById(R.id.right_tv));
        Await.until("the staff dispatched", staff::isFinishing);
        JsonObject project = BackendServer.records().find("projects", "projectId", "44");
        assertEquals(43, project.get("customerServiceCommissionerUserId").getAsInt());
        assertEquals(42, project.get("supervisionUserId").getAsInt());
        assertTrue(lastTag(project, "SELECT_STAFF").get("complete").getAsBoolean());
        assertEquals("孙经理", lastTag(project, "WORKSHEET_PROCESSED").getAsJsonObject("data").get("projectManagerName").getAsString());
        assertEquals(41, lastTag(project, "WAIT_PROJECT_MANAGER_CONFIRM").get("tagNeedTodoUserId").getAsInt());
        dispatched.pause().stop().destroy();

        ActivityController<UnderConstructionProjectActivity> allotted = openProject(47);
        tap(awaitRow(progress(allotted).findViewById(R.id.list_construction_stage), "项目经理分配").findViewById(R.id.right_button_long));
        ShadowActivity.IntentForResult toManagers = shadowOf(allotted.get()).getNextStartedActivityForResult();
        ProjectManagerAllotActivity managers = Robolectric.buildActivity(ProjectManagerAllotActivity.class, toManagers.intent).setup().get();
        tap(managers.findViewById(R.id.right_tv));
        assertEquals("请选择项目经理", ShadowToast.getTextOfLatestToast());
        pick(managers.getWindow().getDecorView(), "孙经理");
        tap(managers.findViewById(R.id.right_tv));
        Await.until("the project manager allotted", managers::isFinishing);
        project = BackendServer.records().find("projects", "projectId", "47");
        assertEquals(41, project.get("projectManagerUserId").getAsInt());
        assertEquals("WAIT_PROJECT_MANAGER_CONFIRM", project.get("projectStatus").getAsString());
    }

    // 2. The engineering manager recommends a project manager for a project.
    @Test
    public void engineeringManagerRecommendsAProjectManager() throws Exception {
        LoginTest.logIn(app, "13800000003", "111111");
        ActivityController<UnderConstructionProjectActivity> project = openProject(48);
        tap(awaitRow(progress(project).findViewById(R.id.list_construction_stage), "项目经理推荐").findViewById(R.id.right_button_long));
        RecommendProjectManagerActivity recommend = Robolectric.buildActivity(RecommendProjectManagerActivity.class,
                shadowOf(project.get()).getNextStartedActivityForResult().intent).setup().get();
        pick(recommend.getWindow().getDecorView(), "孙经理");
        tap(recommend.findViewById(R.id.right_tv));
        Await.until("the manager recommended", recommend::isFinishing);
        JsonObject recommended = BackendServer.records().find("projects", "projectId", "48");
        assertEquals(41, recommended.getAsJsonArray("recommendProjectManagerIds").get(0).getAsInt());
        assertEquals(1, lastTag(recommended, "RECOMMEND_PROJECT_MANAGER").getAsJsonObject("data").get("num").getAsInt());
        assertEquals(3, lastTag(recommended, "WAIT_SELECT_PROJECT_MANAGER").get("tagNeedTodoUserId").getAsInt());
    }

    // 2. The design head assigns a designer of his region to a signed project.
    @Test
    public void designHeadAssignsADesigner() throws Exception {
        LoginTest.logIn(app, "13800000001", "123456");
        ActivityController<UnderConstructionProjectActivity> project = openProject(49);
        tap(awaitRow(progress(project).findViewById(R.id.list_construction_stage), "设计师分配").findViewById(R.id.right_button));
        PresentRegionDesignerListActivity designers = Robolectric.buildActivity(PresentRegionDesignerListActivity.class,
                shadowOf(project.get()).getNextStartedActivityForResult().intent).setup().get();
        pick(designers.getWindow().getDecorView(), "赵设计");
        tap(designers.findViewById(R.id.right_tv));
        Await.until("the designer assigned", designers::isFinishing);
        JsonObject assigned = BackendServer.records().find("projects", "projectId", "49");
        assertEquals("WAIT_DESIGNER_CONFIRM", assigned.get("projectStatus").getAsString());
        assertEquals(2, lastTag(assigned, "WAIT_DESIGNER_CONFIRM").get("tagNeedTodoUserId").getAsInt());
    }

    // 1. The design head, with no designer free in his region, applies for one from another region.
    @Test
    public void designHeadAppliesForADesignerFromAnotherRegion() throws Exception {
        LoginTest.logIn(app, "13800000001", "123456");
        ActivityController<UnderConstructionProjectActivity> project = openProject(50);
        View row = awaitRow(progress(project).findViewById(R.id.list_construction_stage), "设计师分配");
        assertEquals("跨区域分配", text(row, R.id.left_button));
        tap(row.findViewById(R.id.left_button));
        assertEquals("跨区域分配设计师？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message_tv));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv));
        Await.until("the application sent", () -> "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER".equals(
                BackendServer.records().find("projects", "projectId", "50").get("projectStatus").getAsString()));
        Await.until("applied", () -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    // 3. The project manager sets the construction plan: each phase's dates and the completion date,
    // then updates one.
    @Test
    public void projectManagerSetsAndUpdatesTheConstructionPlan() throws Exception {
        LoginTest.logIn(app, "13800000041", "414141");
        ActivityController<UnderConstructionProjectActivity> project = openProject(45);
        tap(awaitRow(progress(project).findViewById(R.id.list_construction_stage), "施工计划表").findViewById(R.id.right_button_long));
        ShadowActivity.IntentForResult toPlan = shadowOf(project.get()).getNextStartedActivityForResult();
        ConstructionPlanListActivity plan = Robolectric.buildActivity(ConstructionPlanListActivity.class, toPlan.intent).setup().get();
        ListView phases = plan.findViewById(R.id.plan_list);
        Await.until("the plan's phases", () -> row(phases, R.id.title, "2 泥瓦工程") != null);
        LocalDate start = LocalDate.now().plusDays(1);
        pickDate(row(phases, R.id.title, "1 水电改造").findViewById(R.id.start_time), start);
        pickDate(row(phases, R.id.title, "1 水电改造").findViewById(R.id.end_time), start.plusDays(9));
        pickDate(row(phases, R.id.title, "2 泥瓦工程").findViewById(R.id.start_time), start.plusDays(10));
        tap(plan.findViewById(R.id.right_tv));
        assertEquals("请填写竣工时间", ShadowToast.getTextOfLatestToast());
        pickDate(row(phases, R.id.title, "2 泥瓦工程").findViewById(R.id.end_time), start.plusDays(29));
        pickDate(plan.findViewById(R.id.complete_time), start.plusDays(40));
        tap(plan.findViewById(R.id.right_tv));
        Await.until("the plan saved", plan::isFinishing);

        JsonObject saved = BackendServer.records().find("projects", "projectId", "45");
        assertEquals("IN_CONSTRUCTION", saved.get("projectStatus").getAsString());
        assertTrue(lastTag(saved, "WAIT_SETUP_SCHEDULE").get("complete").getAsBoolean());
        lastTag(saved, "SETUPED_SCHEDULE");
        List<JsonObject> schedules = BackendServer.records().where("schedules", "projectId", "45");
        assertEquals(2, schedules.size());
        JsonObject tiling = null;
        for (JsonObject s : schedules) if ("泥瓦工程".equals(s.get("scheduleName").getAsString())) tiling = s;
        assertEquals(start.plusDays(10), day(tiling.get("startTime").getAsLong()));
        assertEquals(start.plusDays(29), day(tiling.get("endTime").getAsLong()));
        assertEquals(start.plusDays(40), day(saved.get("completedTime").getAsLong()));
        project.pause().stop().destroy();

        // He then moves the tiling's end date, with a reason, from the plan's details.
        project = openProject(45);
        ListView stages = progress(project).findViewById(R.id.list_construction_stage);
        Await.until("the plan's details", () -> planDetails(stages) != null);
        tap(planDetails(stages));
        ConstructionScheduleActivity schedule = Robolectric.buildActivity(ConstructionScheduleActivity.class, next()).setup().get();
        Await.until("the plan shown", () -> schedule.findViewById(R.id.right_tv).getVisibility() == View.VISIBLE);
        tap(schedule.findViewById(R.id.right_tv));
        ConstructionPlanListActivity edit = Robolectric.buildActivity(ConstructionPlanListActivity.class,
                shadowOf(schedule).getNextStartedActivityForResult().intent).setup().get();
        ListView editPhases = edit.findViewById(R.id.plan_list);
        Await.until("the saved phases", () -> row(editPhases, R.id.title, "2 泥瓦工程") != null);
        tap(edit.findViewById(R.id.right_tv));
        pickDate(row(editPhases, R.id.title, "2 泥瓦工程").findViewById(R.id.end_time), start.plusDays(34));
        tap(edit.findViewById(R.id.right_tv));
        assertEquals("请填写修改理由", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.modify_reason)).setText("瓷砖到货推迟");
        tap(edit.findViewById(R.id.right_tv));
        Await.until("the plan updated", edit::isFinishing);
        for (JsonObject s : BackendServer.records().where("schedules", "projectId", "45")) {
            if ("泥瓦工程".equals(s.get("scheduleName").getAsString())) tiling = s;
        }
        assertEquals(start.plusDays(34), day(tiling.get("endTime").getAsLong()));
        JsonObject updated = BackendServer.records().find("projects", "projectId", "45");
        assertEquals("瓷砖到货推迟", lastTag(updated, "UPDATE_SCHEDULE").getAsJsonObject("data").get("reason").getAsString());
    }

    /** The plan row whose details can be opened. */
    private static View planDetails(ListView stages) {
        row(stages, R.id.item_title, "施工计划表");
        for (int i = 0; i < stages.getChildCount(); i++) {
            View details = stages.getChildAt(i).findViewById(R.id.details_button);
            TextView title = stages.getChildAt(i).findViewById(R.id.item_title);
            if ("施工计划表".contentEquals(title.getText()) && details.getVisibility() == View.VISIBLE) return details;
        }
        return null;
    }

    // 4. Construction progress: an entry shared to WeChat, and a new entry posted for a phase.
    @Test
    public void constructionProgressSharedAndPosted() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        LoginTest.logIn(app, "13800000041", "414141");
        ActivityController<UnderConstructionProjectActivity> project = openProject(41);
        tap(awaitRow(progress(project).findViewById(R.id.list_construction_stage), "施工进度").findViewById(R.id.details_button));
        ConstructionProgressActivity entries = Robolectric.buildActivity(ConstructionProgressActivity.class, next()).setup().get();
        ListView list = entries.findViewById(R.id.content_view);
        Await.until("the progress entries", () -> row(list, R.id.remarks_content, "水电管线已全部到位") != null);
        tap(row(list, R.id.remarks_content, "水电管线已全部到位").findViewById(R.id.share_btn));
        tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.iv_share_wx));
        assertEquals("分享成功!", ShadowToast.getTextOfLatestToast());

        tap(entries.findViewById(R.id.add_rl));
        ShadowActivity.IntentForResult toPost = shadowOf(entries).getNextStartedActivityForResult();
        CreateNewConstructionProgressActivity post = Robolectric.buildActivity(CreateNewConstructionProgressActivity.class, toPost.intent).setup().get();
        Await.until("the phases", () -> text(post, R.id.design_state).length() > 0);
        tap(post.findViewById(R.id.design_state));
        ListView phases = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popwindow);
        View tiling = row(phases, R.id.tv_popwindow_text, "泥瓦验收");
        phases.performItemClick(tiling, phases.getPositionForView(tiling), 0);
        ((EditText) post.findViewById(R.id.remark)).setText("卫生间墙砖铺贴完成");
        tap(post.findViewById(R.id.right_tv));
        Await.until("the entry posted", post::isFinishing);
        shadowOf(entries).internalCallDispatchActivityResult(null, toPost.requestCode,
                shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertNotNull(row(list, R.id.remarks_content, "卫生间墙砖铺贴完成"));
        JsonObject entry = BackendServer.records().find("constructionProgresses", "constructionScheduleRemark", "卫生间墙砖铺贴完成");
        assertEquals(42, entry.get("acceptancePhaseId").getAsInt());
        assertEquals(41, entry.get("projectId").getAsInt());
    }

    // 5. A project completed with its archive data, whose archive files are then shown.
    @Test
    public void projectCompletedWithArchiveDataAndArchiveFilesShown() throws Exception {
        LoginTest.logIn(app, "13800000001", "123456");
        ActivityController<UnderConstructionProjectActivity> project = openProject(42);
        View progress = progress(project);
        Await.until("the project loaded", () -> "进行中".equals(((TextView) progress.findViewById(R.id.tv_project_status)).getText().toString()));
        tap(progress.findViewById(R.id.tv_project_status));
        ListView states = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popwindow);
        View done = row(states, R.id.tv_popwindow_text, "竣工");
        states.performItemClick(done, states.getPositionForView(done), 0);
        ShadowActivity.IntentForResult toMaterials = shadowOf(project.get()).getNextStartedActivityForResult();
        ProjectMaterialsActivity materials = Robolectric.buildActivity(ProjectMaterialsActivity.class, toMaterials.intent).setup().get();
        tap(materials.findViewById(R.id.right_tv));
        assertEquals("至少填写一项", ShadowToast.getTextOfLatestToast());
        ((EditText) materials.findViewById(R.id.remark)).setText("竣工验收通过，资料已归档");
        tap(materials.findViewById(R.id.right_tv));
        Await.until("the completion sent", materials::isFinishing);
        JsonObject completed = BackendServer.records().find("projects", "projectId", "42");
        assertEquals("BE_COMPLETED", completed.get("projectStatus").getAsString());
        project.pause().stop().destroy();

        project = openProject(42);
        tap(awaitRow(progress(project).findViewById(R.id.list_construction_stage), "项目竣工").findViewById(R.id.details_button));
        ArchiveFilesActivity archive = Robolectric.buildActivity(ArchiveFilesActivity.class, next()).setup().get();
        ListView files = archive.findViewById(R.id.content_view);
        Await.until("the archive files", () -> row(files, R.id.archive_files_text, "竣工验收通过，资料已归档") != null);
    }

    // 6. A customer's complaint on the timeline (for customer service), and the project's staff arrangement.
    @Test
    public void complaintAndStaffArrangementShown() throws Exception {
        LoginTest.logIn(app, "13800000043", "434343");
        ActivityController<UnderConstructionProjectActivity> project = openProject(41);
        tap(awaitRow(progress(project).findViewById(R.id.list_construction_stage), "客户投诉").findViewById(R.id.details_button));
        ComplaintsActivity complaint = Robolectric.buildActivity(ComplaintsActivity.class, next()).setup().get();
        Await.until("the complaint", () -> "施工噪音影响邻居休息".equals(text(complaint, R.id.complaints_text)));

        RecyclerView functions = fragment(project.get(), CustomerDetailFragment.class).getView().findViewById(R.id.rv_function);
        functions.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        functions.layout(0, 0, 1080, 20000);
        tap(functions.getChildAt(2));
        PersonnelArrangementActivity staff = Robolectric.buildActivity(PersonnelArrangementActivity.class, next()).setup().get();
        ListView people = staff.findViewById(R.id.person_list);
        View manager = row(people, R.id.name, "孙经理");
        assertNotNull(manager);
        assertNotNull(row(people, R.id.name, "王设计"));
        tap(manager.findViewById(R.id.layout));
        Intent info = next();
        assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
    }

    // 7. The project manager records a main-material purchase, corrects its amount, reads the order
    // total, and asks an auditor (job 2's auditor pick) to check the materials.
    @Test
    public void mainMaterialPurchaseRecordedCorrectedAndTotalled() throws Exception {
        LoginTest.logIn(app, "13800000041", "414141");
        ActivityController<UnderConstructionProjectActivity> project = openProject(41);
        View progress = progress(project);
        Await.until("the project loaded", () -> "进行中".equals(((TextView) progress.findViewById(R.id.tv_project_status)).getText().toString()));
        assertEquals(View.VISIBLE, progress.findViewById(R.id.rl_principal_managment).getVisibility());
        tap(progress.findViewById(R.id.rl_principal_managment));
        NewMaterialManagementActivity materials = Robolectric.buildActivity(NewMaterialManagementActivity.class, next()).setup().get();
        RecyclerView types = materials.findViewById(R.id.product_list);
        Await.until("the material types", () -> recyclerRow(types, R.id.product_tv, "瓷砖") != null);
        tap(recyclerRow(types, R.id.product_tv, "瓷砖"));
        ProductSelectListActivity brands = Robolectric.buildActivity(ProductSelectListActivity.class, next()).setup().get();
        RecyclerView brandList = brands.findViewById(R.id.product_list);
        Await.until("the brands", () -> recyclerRow(brandList, R.id.product_tv, "华美") != null);
        tap(recyclerRow(brandList, R.id.product_tv, "华美"));
        ProductSelectDetailsEditActivity purchases = Robolectric.buildActivity(ProductSelectDetailsEditActivity.class, next()).setup().get();
        Await.until("the purchases loaded", () -> purchases.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);

        tap(purchases.findViewById(R.id.right_tv));
        ShadowActivity.IntentForResult toForm = shadowOf(purchases).getNextStartedActivityForResult();
        ProductSelectDetailsActivity form = Robolectric.buildActivity(ProductSelectDetailsActivity.class, toForm.intent).setup().get();
        ((EditText) form.findViewById(R.id.model_edit)).setText("HM-6060 仿古砖");
        tap(form.findViewById(R.id.save_button));
        assertEquals("请填写订单金额", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.order_money_edit)).setText("26000");
        tap(form.findViewById(R.id.save_button));
        Await.until("the purchase saved", form::isFinishing);
        shadowOf(purchases).internalCallDispatchActivityResult(null, toForm.requestCode,
                shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        ShadowLooper.idleMainLooper();

        RecyclerView cards = purchases.findViewById(R.id.data_list);
        View card = recyclerRow(cards, R.id.model_edit, "HM-6060 仿古砖");
        assertNotNull(card);
        tap(card.findViewById(R.id.tv_edit));
        card = recyclerRow(cards, R.id.model_edit, "HM-6060 仿古砖");
        ((EditText) card.findViewById(R.id.order_money_edit)).setText("26800");
        tap(card.findViewById(R.id.tv_edit));
        Await.until("the purchase corrected", () -> "26800".equals(BackendServer.records()
                .find("principalDetails", "principalModel", "HM-6060 仿古砖").get("orderMoney").getAsString()));

        tap(materials.findViewById(R.id.right_tv));
        MaterialStatisticsActivity orders = Robolectric.buildActivity(MaterialStatisticsActivity.class, next()).setup().get();
        Await.until("the order total", () -> "44800".equals(text(orders, R.id.order_total)));

        tap(awaitRow(progress.findViewById(R.id.list_construction_stage), "主材管理").findViewById(R.id.right_button_long));
        PermissionPersonalActivity auditors = Robolectric.buildActivity(PermissionPersonalActivity.class,
                shadowOf(project.get()).getNextStartedActivityForResult().intent).setup().get();
        ListView people = auditors.findViewById(R.id.pb_listvew);
        Await.until("the auditors", () -> row(people, R.id.name_tv, "郑材料") != null);
        View auditor = row(people, R.id.name_tv, "郑材料");
        people.performItemClick(auditor, people.getPositionForView(auditor), 0);
        tap(auditors.findViewById(R.id.right_tv));
        Await.until("the audit asked", auditors::isFinishing);
        JsonObject audited = BackendServer.records().find("projects", "projectId", "41");
        assertEquals(44, lastTag(audited, "WAIT_PRINCIPAL_AUDIT").get("tagNeedTodoUserId").getAsInt());
        assertTrue(lastTag(audited, "ORDER_PRINCIPAL_APPLY").get("complete").getAsBoolean());
    }

    // 10. A video picked from the phone for a problem report, and played from the report.
    @Test
    public void localVideoPickedAndPlayed() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "DCIM/walkthrough.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LoginTest.logIn(app, "13800000041", "414141");
        DealPeoblemsActivity problems = Robolectric.buildActivity(DealPeoblemsActivity.class).setup().get();
        tap(problems.findViewById(R.id.add_iv));
        AddProblemActivity report = Robolectric.buildActivity(AddProblemActivity.class, next()).setup().get();
        AbsListView media = report.findViewById(R.id.pic_gv);
        tapCell(media, 0);
        tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.select_video));
        ShadowActivity.IntentForResult toPicker = shadowOf(report).getNextStartedActivityForResult();
        VideoPickerActivity picker = Robolectric.buildActivity(VideoPickerActivity.class, toPicker.intent).setup().get();
        RecyclerView videos = picker.findViewById(R.id.rv_videos);
        Await.until("the phone's videos", () -> {
            videos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            videos.layout(0, 0, 1080, 20000);
            return videos.getChildCount() == 1;
        });
        tap(videos.getChildAt(0).findViewById(R.id.checkbox));
        tap(picker.findViewById(R.id.right_tv));
        shadowOf(report).internalCallDispatchActivityResult(null, toPicker.requestCode,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();

        tapCell(media, 0);
        Intent play = next();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), play.getStringExtra("video_url"));
        Robolectric.buildActivity(VideoPlayerActivity.class, play).setup();
    }

    // 8. Main-material sales statistics of a decoration company, down to a department and a designer.
    @Test
    public void materialSalesStatisticsDownToADesigner() throws Exception {
        LoginTest.logIn(app, "13800000010", "123456");
        Intent grid = new Intent(app, PrincipalStatisticsActivity.class).putExtra("isFirst", true);
        PrincipalStatisticsActivity company = Robolectric.buildActivity(PrincipalStatisticsActivity.class, grid).setup().get();
        View sales = fragment(company, PrincipalSaleFragment.class).getView();
        Await.until("the company's figures", () -> "示范家装公司".equals(((TextView) sales.findViewById(R.id.tv_position)).getText().toString()));
        assertEquals("目标任务:8类", ((TextView) sales.findViewById(R.id.tv_target_task)).getText().toString());
        assertEquals("已完成任务:2类", ((TextView) sales.findViewById(R.id.tv_complete_task)).getText().toString());
        ListView ranks = sales.findViewById(R.id.ilv_rank);
        View design = row(ranks, R.id.tv_principal_statistics_department, "设计一部");
        assertNotNull(design);
        ranks.performItemClick(design, ranks.getPositionForView(design), 0);
        PrincipalStatisticsActivity department = Robolectric.buildActivity(PrincipalStatisticsActivity.class, next()).setup().get();
        View departmentSales = fragment(department, PrincipalSaleFragment.class).getView();
        ListView people = departmentSales.findViewById(R.id.ilv_rank);
        Await.until("the department's designers", () -> row(people, R.id.tv_principal_statistics_department, "林设计") != null);
        View designer = row(people, R.id.tv_principal_statistics_department, "林设计");
        people.performItemClick(designer, people.getPositionForView(designer), 0);
        PrincipalStatisticsDetailActivity detail = Robolectric.buildActivity(PrincipalStatisticsDetailActivity.class, next()).setup().get();
        assertEquals("林设计", text(detail, R.id.tv_user_name));
        ListView customers = detail.findViewById(R.id.ilv_list);
        Await.until("the designer's customers", () -> row(customers, R.id.tv_principal_statistics_department, "碧水湾5栋1单元902") != null);
    }

    // 8. A supplier's material clerk reads his company's sales at its client company from the home
    // grid, down to the sales of one of the client's departments.
    @Test
    public void supplierMaterialStatisticsFromTheHomeGrid() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, LoginTest.logIn(app, "13800000044", "444444")).setup().get();
        ViewGroup tabs = main.findViewById(R.id.main_tab_ll);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("应用".contentEquals(((TextView) tabs.getChildAt(i).findViewById(R.id.tab_title_tv)).getText())) tap(tabs.getChildAt(i));
        }
        Await.until("the client company", () -> "示范家装公司".contentEquals(((TextView) main.findViewById(R.id.company_select)).getText()));
        RecyclerView grid = main.findViewById(R.id.rv_renovation);
        Await.until("the grid", () -> recyclerRow(grid, R.id.tv_action_name, "主材统计") != null);
        tap(recyclerRow(grid, R.id.tv_action_name, "主材统计"));
        BusinessPrincipalStatisticsActivity company = Robolectric.buildActivity(BusinessPrincipalStatisticsActivity.class, next()).setup().get();
        Await.until("the supplier's figures", () -> "示例装饰公司主材统计".equals(text(company, R.id.tv_title)));
        assertEquals("44000", text(company, R.id.tv_sales_total_money));
        assertEquals("2", text(company, R.id.tv_total_orders));
        assertEquals("22000.00", text(company, R.id.tv_average_money));
        ListView lines = company.findViewById(R.id.ilv_rank);
        View tiles = row(lines, R.id.tv_principal_statistics_department, "东鹏");
        lines.performItemClick(tiles, lines.getPositionForView(tiles), 0);
        BusinessPrincipalStatisticsActivity brand = Robolectric.buildActivity(BusinessPrincipalStatisticsActivity.class, next()).setup().get();
        ListView departments = brand.findViewById(R.id.ilv_rank);
        View design = row(departments, R.id.tv_principal_statistics_department, "设计一部");
        assertEquals("2单", text(design, R.id.tv_principal_sale_salary));
        assertEquals("0单", text(row(departments, R.id.tv_principal_statistics_department, "市场部"), R.id.tv_principal_sale_salary));
        departments.performItemClick(design, departments.getPositionForView(design), 0);
        BusinessPrincipalStatisticsActivity department = Robolectric.buildActivity(BusinessPrincipalStatisticsActivity.class, next()).setup().get();
        ListView people = department.findViewById(R.id.ilv_rank);
        Await.until("the department's designer", () -> row(people, R.id.tv_principal_statistics_department, "林设计") != null);
        assertEquals("2单", text(row(people, R.id.tv_principal_statistics_department, "林设计"), R.id.tv_principal_sale_salary));
    }

    /** Opens a project's screen (the customer lists open it the same way). */
    private ActivityController<UnderConstructionProjectActivity> openProject(int projectId) {
        Intent intent = new Intent(app, UnderConstructionProjectActivity.class).putExtra("projectId", projectId);
        return Robolectric.buildActivity(UnderConstructionProjectActivity.class, intent).setup();
    }

    /** The project screen's progress page. */
    static View progress(ActivityController<UnderConstructionProjectActivity> project) {
        View progress = fragment(project.get(), ProjectProgressFragment.class).getView();
        assertNotNull(progress);
        return progress;
    }

    static JsonObject lastTag(JsonObject project, String type) {
        JsonObject found = null;
        JsonArray tags = project.getAsJsonObject("tagObject").getAsJsonArray("afterTagList");
        for (int i = 0; i < tags.size(); i++) {
            if (type.equals(tags.get(i).getAsJsonObject().get("tagType").getAsString())) found = tags.get(i).getAsJsonObject();
        }
        assertNotNull("no tag " + type, found);
        return found;
    }

    private Intent next() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        return next;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Picks the person of this name from the staff list (content_view) under parent. */
    static void pick(View parent, String name) throws InterruptedException {
        ListView list = parent.findViewById(R.id.content_view);
        Await.until("a row of " + name, () -> row(list, R.id.name, name) != null);
        View row = row(list, R.id.name, name);
        list.performItemClick(row, list.getPositionForView(row), 0);
        ShadowLooper.idleMainLooper();
    }

    /** Taps a date field and picks this day in the date dialog it shows. */
    static void pickDate(View field, LocalDate date) {
        tap(field);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = find(dialog.getWindow().getDecorView(), DatePicker.class);
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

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
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The row of a recycler list laid out on screen whose view textId shows this text. */
    public static View recyclerRow(RecyclerView list, int textId, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View label = list.getChildAt(i).findViewById(textId);
            if (label instanceof TextView && text.contentEquals(((TextView) label).getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps a cell of a grid laid out on screen. */
    public static void tapCell(AbsListView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The row of a list laid out on screen whose title shows this text. */
    public static View row(ListView list, int textId, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View label = list.getChildAt(i).findViewById(textId);
            if (label instanceof TextView && text.contentEquals(((TextView) label).getText())) return list.getChildAt(i);
        }
        return null;
    }

    static View awaitRow(ListView list, String title) throws InterruptedException {
        Await.until("a row " + title, () -> row(list, R.id.item_title, title) != null);
        return row(list, R.id.item_title, title);
    }
}
