/*
 * Tests the renovation to-do screen reached from the home grid app with id 7, whose title comes
 * from RenovationAppUtils.getDcTitle. Each test logs in, opens that app and works its ViewPager's
 * three pages: orders in talks, construction projects and pending acceptances. Page views are
 * reached through the pager's adapter, and rows are counted without header and footer views. In
 * one test another designer acts over the backend, so a progress reminder is stored and a dot
 * shows on the project tab. Other tests follow a project row into its steps and add a design
 * phase, or pull down each list and watch its refresh header.
 */
package com.dorderia.renovation.ui.message;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.testsupport.AppRunner;
import com.dorderia.renovation.ui.MainActivity;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.login.LoginTest;
import com.dorderia.renovation.ui.renovation.fragment.RenovationAppUtils;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.ui.renovation.negotiation.CreateNewDesignProgressActivity;
import com.dorderia.renovation.ui.renovation.negotiation.DesignProgressActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.fragment.ProjectProgressFragment;
import com.dorderia.renovation.ui.renovation.projectacceptance.AcceptanceProcessActivity;
import com.dorderia.renovation.utils.SharePreferencesUtils;
import com.google.gson.JsonObject;
import com.jalvotor.im.core.QXPushService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServers;
import standin.backend.BackendServer;
import standin.im.ImServer;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.awaitRow;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.click;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.follow;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.fragment;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.openHome;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.openProject;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.openTab;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.tap;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.text;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.toggleApp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Renovation reminders opened from the home grid: three to-do lists, red dots set by project messages. */
@RunWith(RobolectricTestRunner.class)
public class RenovateRemindTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServers.startAll();
        LoginTest.allowLoginPermissions(app);
        // CALL_PHONE is granted so tapping a customer's number can start an ACTION_CALL activity.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    private static View tab(ViewGroup strip, int index) {
        // The strip's first child holds the tab views; index picks one of them.
        return ((ViewGroup) strip.getChildAt(0)).getChildAt(index);
    }

    private static boolean dotShown(ViewGroup strip, int index) {
        // Child 1 of a tab's layout is its dot; child 0 is the label the title check reads.
        return ((LinearLayout) tab(strip, index)).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    /** 林设计 keeps the to-do app on the home grid (his saved grid on the server). */
    private static void keepTheToDoAppOnLinsGrid() {
        JsonObject grid = new JsonObject();
        grid.addProperty("userId", 11);
        grid.addProperty("content", "[7]");
        // Any saved grid for user 11 is removed before his is added, so the table holds exactly
        // one grid for him, listing only app 7.
        BackendServer.records().table("appModules").removeIf(r -> "11".equals(r.get("userId").getAsString()));
        BackendServer.records().table("appModules").add(grid);
    }

    @Test
    public void toDoListsDotsFromProjectMessagesAndCallTheCustomer() throws Exception {
        keepTheToDoAppOnLinsGrid();
        // The orders in talks waiting for his step.
        long waiting = BackendServer.records().where("projects", "needToDoUserId", "11").stream()
                .filter(p -> !p.has("hasSigned") || !p.get("hasSigned").getAsBoolean()).count();

        MainActivity main = LoginTest.openMain(app, "13800000011", "123456");
        Robolectric.buildService(QXPushService.class).create().startCommand(0, 1);
        // User 11 must be on the IM server before 陈设计 acts, so the resulting message reaches this
        // session.
        Await.until("signed in to the IM server", () -> ImServer.onlineUsers().contains(11L));
        openTab(main, "应用");

        // 陈设计, on his own phone, hands him the signed project 104: its next step waits on him.
        ImPeer head = new ImPeer("13800000010", "123456");
        // As user 10, selects designer 11 for project 104; the wait below expects this to raise
        // the stored progress-reminder count above 0.
        head.post("api/business/project/after/selectDesigner.do", "projectId", "104", "designerId", "11");
        head.close();
        Await.until("progress reminder kept", () -> SharePreferencesUtils.getWorkRemindMessageNumbersProjectProgress(app) > 0);

        String title = RenovationAppUtils.getDcTitle(app, 7);
        RecyclerView apps = main.findViewById(R.id.rv_renovation);
        tap(apps, awaitRow(apps, R.id.tv_action_name, title));
        RenovateRemindActivity remind = follow(app, RenovateRemindActivity.class);
        ViewGroup strip = remind.findViewById(R.id.tabs);
        ViewPager pager = remind.findViewById(R.id.viewpager);
        assertEquals("施工项目", ((TextView) ((ViewGroup) tab(strip, 1)).getChildAt(0)).getText().toString());
        // The stored count shows as a dot on the 施工项目 tab before that tab is opened.
        assertEquals(true, dotShown(strip, 1));

        // Orders in talks waiting for his step.
        ShadowLooper.idleMainLooper();
        ListView talks = page(pager, 0).findViewById(R.id.listview);
        // rowsOf returns -1 until the list has an adapter, so the wait cannot pass before loading.
        Await.until("orders in talks", () -> rowsOf(talks) == waiting);

        // Opening the project tab clears its dot; a tap on a customer's number calls them.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        // Selecting tab 1 hides its dot and resets the stored reminder count to 0.
        assertEquals(false, dotShown(strip, 1));
        assertEquals(0, SharePreferencesUtils.getWorkRemindMessageNumbersProjectProgress(app));
        ListView projects = page(pager, 1).findViewById(R.id.listview);
        Await.until("his projects", () -> rowsOf(projects) > 0);
        // Adapter position getHeaderViewsCount() is the first data row after the headers.
        View row = projects.getAdapter().getView(projects.getHeaderViewsCount(), null, projects);
        row.findViewById(R.id.tv_renovation_contact_phone).performClick();
        ShadowLooper.idleMainLooper();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call's URI is tel: followed by the number exactly as shown on the row.
        assertEquals("tel:" + ((TextView) row.findViewById(R.id.tv_renovation_contact_phone)).getText(), call.getDataString());

        // The acceptance he has not answered yet; a tap opens its project's acceptances.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        ListView acceptances = page(pager, 2).findViewById(R.id.listview);
        Await.until("acceptance waiting", () -> rowsOf(acceptances) == 1);
        // getView(1) reads the row after one header view, the single waiting acceptance.
        View waitingRow = acceptances.getAdapter().getView(1, null, acceptances);
        assertEquals("碧水湾5栋1单元902", ((TextView) waitingRow.findViewById(R.id.tv_renovation_house_name)).getText().toString());
        acceptances.performItemClick(waitingRow, 1, 1);
        Intent process = shadowOf(app).getNextStartedActivity();
        assertEquals(AcceptanceProcessActivity.class.getName(), process.getComponent().getClassName());
        // The acceptance process receives project 103 as a Parcelable under NODE_ACCEPTANCE_KEY.
        assertEquals(103, ((com.dorderia.renovation.pojo.renovation.ProjectBean) process.getParcelableExtra("NODE_ACCEPTANCE_KEY")).getProjectId());
    }

    @Test
    public void aProjectRowShowsItsProgressAndHouseAndOpensItsSteps() throws Exception {
        // 王设计 (company 1) puts 待办工作 on his home grid and opens it; his signed projects are on 施工项目.
        MainActivity main = openHome(app, "13800000001", "123456");
        RecyclerView apps = main.findViewById(R.id.rv_renovation);
        awaitRow(apps, R.id.tv_action_name, "我的客户");
        String title = RenovationAppUtils.getDcTitle(app, 7);
        // toggleApp puts the to-do app onto 王设计's home grid so its row can be tapped.
        toggleApp(app, apps, title);
        tap(apps, awaitRow(apps, R.id.tv_action_name, title));
        ViewPager pager = follow(app, RenovateRemindActivity.class).findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        View row = awaitRow(page(pager, 1).findViewById(R.id.listview), R.id.tv_renovation_house_name, "金色家园2栋801");
        assertEquals("当前进度：施工中", text(row, R.id.tv_renovation_current_process));
        assertEquals("三室两厅 两卫 126㎡ 现代简约", text(row, R.id.tv_renovation_type));

        // The row opens the project: its steps run from signing to the construction 孙经理 leads.
        ListView projects = page(pager, 1).findViewById(R.id.listview);
        // The row's index among the list's laid-out children is passed as the click position.
        projects.performItemClick(row, projects.indexOfChild(row), 0);
        View built = steps(follow(app, UnderConstructionProjectActivity.class), R.id.list_construction_stage, "施工进度");
        assertEquals(" [ 工程部·项目经理 孙经理 ] 负责", text(built, R.id.item_content));
        assertEquals(R.drawable.current, icon(built)); // the newest step is the current one

        // His unsigned customer 郑女士 (我的客户, 待签单) opens at the design he does.
        View designing = steps(openProject(main, 0, "郑*").get(), R.id.list_contract_signing, "设计进度");
        assertEquals(" [ 设计部·设计总监 王设计 ] 设计", text(designing, R.id.item_content));
        assertEquals(R.drawable.current, icon(designing));

        // Its 设计详情 adds a phase, picked from his company's design phases.
        click(designing.findViewById(R.id.details_button));
        click(follow(app, DesignProgressActivity.class), R.id.add_rl);
        CreateNewDesignProgressActivity create = follow(app, CreateNewDesignProgressActivity.class);
        // The phase choices may not be ready at the first click, so each poll clicks design_state
        // again until a popup is showing.
        Await.until("phase choices", () -> {
            click(create, R.id.design_state);
            return shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing();
        });
        ListView choices = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popwindow);
        View measured = awaitRow(choices, R.id.tv_popwindow_text, "量房");
        // 量房 is picked by its position in the popup list.
        choices.performItemClick(measured, choices.getPositionForView(measured), 0);
        ((EditText) create.findViewById(R.id.remark)).setText("已完成现场量房");
        click(create, R.id.right_tv);
        // Project 12 must then have exactly one design phase record in the backend.
        Await.until("the phase added", () -> BackendServer.records().where("designSchemePhases", "projectId", "12").size() == 1);
    }

    @Test
    public void aPullDownOnEachListRefreshesItAndItsHeaderGoesBack() throws Exception {
        keepTheToDoAppOnLinsGrid();
        MainActivity main = openHome(app, "13800000011", "123456");
        RecyclerView apps = main.findViewById(R.id.rv_renovation);
        tap(apps, awaitRow(apps, R.id.tv_action_name, RenovationAppUtils.getDcTitle(app, 7)));
        ViewPager pager = follow(app, RenovateRemindActivity.class).findViewById(R.id.viewpager);
        // The same pull-down check runs on all three pages in turn.
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i);
            ShadowLooper.idleMainLooper();
            View page = page(pager, i);
            // The progress bar hides once the page's list has loaded, so the drag does not race
            // the first load.
            Await.until("list loaded", () -> page.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
            ViewGroup layout = page.findViewById(R.id.refresh_view);
            // The header's state text lives in the refresh layout's second child.
            TextView header = ((ViewGroup) layout.getChildAt(1)).findViewById(R.id.pull_state_tv);
            AppRunner.drag(layout, 100, 50, 550);
            // Right after the drag the header reads 正在刷新…; the wait below needs it back at 下拉刷新.
            assertEquals("正在刷新…", header.getText().toString());
            Await.until("tab " + i + "'s refresh header put away", () -> "下拉刷新".equals(header.getText().toString()));
        }
    }

    /** The drawable a step row's mark was set from. */
    private static int icon(View step) {
        // Robolectric's drawable shadow records the resource id the drawable was created from, so
        // it can be compared with R.drawable.current.
        return shadowOf(((ImageView) step.findViewById(R.id.tag)).getDrawable()).getCreatedFromResId();
    }

    /** The project page's step of this title in one of its step lists, once the project has loaded. */
    private static View steps(UnderConstructionProjectActivity project, int list, String title) throws InterruptedException {
        // Waits in the ProjectProgressFragment's chosen step list for the row with this item
        // title.
        return awaitRow(fragment(project, ProjectProgressFragment.class).getView().findViewById(list), R.id.item_title, title);
    }

    private static View page(ViewPager pager, int index) {
        // Reads the view of the fragment that the pager's FragmentStatePagerAdapter returns from
        // getItem for this index.
        return ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static int rowsOf(ListView list) {
        // -1 with no adapter yet; otherwise the count without header and footer views, so one
        // header and one data row give 1.
        return list.getAdapter() == null ? -1
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
