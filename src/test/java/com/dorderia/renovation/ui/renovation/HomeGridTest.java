/*
 * Robolectric tests of the renovation home screen: its app grid, its banner carousel, its
 * client-company picker and the notices that arrive over IM. Each test signs in through
 * RenovationScreens.openHome with a phone number. It then waits with Await.until for data loaded
 * in the background, drives taps, and checks both the views and what BackendServer holds. The IM
 * tests first start QXPushService and wait until ImServer lists the user as online, and only then
 * push a payload. The private helpers wrap RenovationScreens lookups that match rows by the text
 * in a given view id.
 */
package com.dorderia.renovation.ui.renovation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.MainActivity;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.renovation.announcement.EnterpriseAnnouncementActivity;
import com.dorderia.renovation.ui.renovation.fragment.NewRenovationFragment;
import com.dorderia.renovation.ui.renovation.fragment.achievement.WebViewActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.MyCustomerActivity;
import com.jalvotor.im.core.QXPushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.backend.BackendServer;
import standin.im.ImServer;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeGridTest {

    /**
     * Every test passes this application to RenovationScreens and reads started intents, popups
     * and broadcasts from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the tv_action_name texts of the grid rows in order, so the equality check below
     * tests order as well as membership.
     */
    private static List<String> titles(RecyclerView grid) {
        return RenovationScreens.rowTexts(grid, R.id.tv_action_name);
    }

    /**
     * Finds the grid row whose tv_action_name shows the title; the tests use it both to tap a cell
     * and to read that cell's red dot.
     */
    private static View cell(RecyclerView grid, String title) {
        return RenovationScreens.rowShowing(grid, R.id.tv_action_name, title);
    }

    /**
     * Reads the content field of the appModules record for userId "10" as a raw string, so the
     * comparisons below depend on the exact saved order and formatting.
     */
    private static String savedApps() {
        return BackendServer.records().find("appModules", "userId", "10").get("content").getAsString();
    }

    /** Whether the add screen marks this app; the mark is drawn either way. */
    private static boolean marked(Activity add, String name) {
        ImageView mark = RenovationScreens.rowShowing(add.findViewById(R.id.rv_add_app_list), R.id.tv_app_name, name)
                .findViewById(R.id.iv_add_app);
        // This check runs before isSelected, so a mark that was never drawn fails the test instead
        // of reading as "not marked".
        assertTrue(name + " has no mark", mark.getDrawable() != null && mark.getHeight() > 0);
        return mark.isSelected();
    }

    @Test
    public void gridShowsTheSavedAppsAddsAndRemovesThemAndOpensThem() throws Exception {
        MainActivity main = RenovationScreens.openHome(app, RenovationScreens.MANAGER_PHONE);
        NewRenovationFragment home = RenovationScreens.fragment(main, NewRenovationFragment.class);
        RecyclerView grid = home.getView().findViewById(R.id.rv_renovation);
        // The count is nine because the eight titled apps asserted next are followed by the add
        // cell, which adds no tv_action_name text.
        Await.until("apps from the server", () -> grid.getChildCount() == 9);
        assertEquals(Arrays.asList("我的业绩", "客户录入", "我的客户", "工地巡查", "节点验收", "企业公告", "实力展示", "促销活动"),
                titles(grid));
        // The carousel's ViewPager is the first child of the cb_renovation container; its adapter
        // count is the number of banners loaded.
        ViewPager banner = (ViewPager) ((ViewGroup) home.getView().findViewById(R.id.cb_renovation)).getChildAt(0);
        Await.until("banners", () -> banner.getAdapter().getCount() == 2);

        // the last cell adds apps; its list marks the apps on the grid and the one tapped
        Activity add = RenovationScreens.toggleApp(app, grid, "记事本");
        // toggleApp hands back the add screen after confirming it, so that screen must already be
        // finishing.
        assertTrue(add.isFinishing());
        // within its first 3 s the screen shows its hint
        TextView hint = add.findViewById(R.id.tv_title_hint);
        assertTrue(hint.isShown() && "点击应用勾选或取消，再点右上角“添加”".contentEquals(hint.getText()));
        assertTrue(marked(add, "我的业绩") && marked(add, "记事本"));
        assertFalse(marked(add, "考勤打卡"));
        Await.until("notepad on the grid", () -> titles(grid).contains("记事本"));
        // The wait is on the server record, not only the grid, because the grid is saved in the
        // background after the add screen closes.
        Await.until("grid saved", () -> "[0,1,2,3,5,8,9,10,11]".equals(savedApps()));

        // unticking an app on the add screen takes it off the grid
        assertFalse(marked(RenovationScreens.toggleApp(app, grid, "促销活动"), "促销活动"));
        // Compared with the earlier saved list, only 10 is gone, so the promotions app is stored
        // as module 10.
        Await.until("grid saved without sales", () -> "[0,1,2,3,5,8,9,11]".equals(savedApps()));
        assertFalse(titles(grid).contains("促销活动"));

        // a cell opens its screen, the strength page carries the session and company
        tap(grid, cell(grid, "我的客户"));
        // The customer screen is followed before the next tap because getNextStartedActivity below
        // should return the intent started by the strength cell.
        RenovationScreens.follow(app, MyCustomerActivity.class);
        tap(grid, cell(grid, "实力展示"));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        // Only the start and the end of the URL are checked, since the token in the middle comes
        // from the session.
        assertTrue(url, url.startsWith("https://web.renovation.example/AppPage/strengthShowcase.html?token="));
        assertTrue(url, url.endsWith("&companyId=2"));
    }

    @Test
    public void supplierPicksAClientCompanyAndSeesItsBanners() throws Exception {
        // This phone belongs to a supplier account, which is why the company selector must be
        // visible.
        MainActivity main = RenovationScreens.openHome(app, "13800000005");
        NewRenovationFragment home = RenovationScreens.fragment(main, NewRenovationFragment.class);
        TextView company = home.getView().findViewById(R.id.company_select);
        assertEquals(View.VISIBLE, company.getVisibility());
        ViewPager banner = (ViewPager) ((ViewGroup) home.getView().findViewById(R.id.cb_renovation)).getChildAt(0);
        // the first client company is chosen and its banners shown
        Await.until("client company", () -> "示范家装公司".contentEquals(company.getText()));
        // Two banners belong to the client company that is picked first; the count drops to one
        // after the switch below.
        Await.until("its banners", () -> banner.getAdapter().getCount() == 2);

        RenovationScreens.click(main, R.id.company_select);
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        android.widget.ListView companies = popup.getContentView().findViewById(R.id.lv_popwindow);
        View row = RenovationScreens.rowShowing(companies, R.id.tv_popwindow_text, "示例装饰公司");
        // Clicking the row at its own adapter position mirrors a real tap; the id argument is not
        // used by the check.
        companies.performItemClick(row, companies.getPositionForView(row), 0);
        // Choosing a company closes the popup, then the label and banners follow the choice.
        assertTrue(!popup.isShowing());
        assertEquals("示例装饰公司", company.getText().toString());
        Await.until("the other client's banner", () -> banner.getAdapter().getCount() == 1);
    }

    @Test
    public void bannerOpensItsPageWhichIsSharedToWechat() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The package manager now reports a package under that name as installed when the share
        // button is used later.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        MainActivity main = RenovationScreens.openHome(app, RenovationScreens.MANAGER_PHONE);
        NewRenovationFragment home = RenovationScreens.fragment(main, NewRenovationFragment.class);
        ViewPager banner = (ViewPager) ((ViewGroup) home.getView().findViewById(R.id.cb_renovation)).getChildAt(0);
        Await.until("banners", () -> banner.getAdapter().getCount() == 2);
        banner.setCurrentItem(0);
        // Selecting page 0 and draining the main looper lets the pager settle before its first
        // child is clicked.
        ShadowLooper.idleMainLooper();
        banner.getChildAt(0).performClick();

        WebViewActivity page = RenovationScreens.follow(app, WebViewActivity.class);
        assertEquals("详情", ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        WebView web = page.findViewById(R.id.id_webview);
        // The expected URL is read from the banners record for bannerId 1, so the test follows
        // whatever the backend holds.
        String url = BackendServer.records().find("banners", "bannerId", "1").get("url").getAsString();
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // the page finishes loading (Robolectric renders nothing) and, marked shareable, offers sharing
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        ShadowLooper.idleMainLooper();
        // add_rl, the button that opens sharing, only shows after onPageFinished has run for a
        // page marked shareable.
        assertEquals(View.VISIBLE, page.findViewById(R.id.add_rl).getVisibility());
        RenovationScreens.click(page, R.id.add_rl);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.iv_share_wx).performClick();
        ShadowLooper.idleMainLooper();
        // The toast text confirms that tapping the share icon in the popup completed the share.
        assertEquals("分享成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void companyNoticeFromImDotsItsAppUntilTheNoticesAreOpened() throws Exception {
        MainActivity main = RenovationScreens.openHome(app, RenovationScreens.MANAGER_PHONE);
        // Starting the service with startId 1 signs user 10 in to ImServer; the wait below keeps
        // the push from going out before that.
        Robolectric.buildService(QXPushService.class).create().startCommand(0, 1);
        Await.until("signed in to the IM server", () -> ImServer.onlineUsers().contains(10L));
        RecyclerView grid = RenovationScreens.fragment(main, NewRenovationFragment.class).getView().findViewById(R.id.rv_renovation);
        Await.until("apps from the server", () -> grid.getChildCount() == 9);
        // The dot starts hidden, so its appearing later can only come from the pushed notice.
        assertEquals(View.GONE, cell(grid, "企业公告").findViewById(R.id.red_shot_iv).getVisibility());

        // the company publishes a notice: the server pushes it to him
        JSONObject notice = new JSONObject();
        notice.put("id", 3021);
        notice.put("pushMessage", "五一放假通知");
        // The payload carries an id and a pushMessage but no key_type, which is what routes it to
        // the company-notice app rather than to a project.
        ImServer.push(Collections.singletonList(10L), notice);
        Await.until("notice dot", () -> cell(grid, "企业公告").findViewById(R.id.red_shot_iv).getVisibility() == View.VISIBLE);
        // Only the notice cell is dotted; the other cells keep their dots hidden.
        assertEquals(View.GONE, cell(grid, "实力展示").findViewById(R.id.red_shot_iv).getVisibility());
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The notice also posts a system notification titled with the app's name.
        assertEquals("企业公告", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle().toString());

        // opening the notices clears it once he is back on the grid
        tap(grid, cell(grid, "企业公告"));
        RenovationScreens.follow(app, EnterpriseAnnouncementActivity.class);
        android.app.Instrumentation back = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        // Stopping, restarting and starting the main activity in that order replays a return to
        // it, and draining the looper runs the work those callbacks post before the dot is
        // checked.
        back.callActivityOnStop(main);
        back.callActivityOnRestart(main);
        back.callActivityOnStart(main);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, cell(grid, "企业公告").findViewById(R.id.red_shot_iv).getVisibility());
    }

    @Test
    public void projectReminderAfterTheTodoAppIsTakenOffTheGridPostsNoNotification() throws Exception {
        // 严市场 has no saved grid: he gets the default apps, 待办工作 among them
        MainActivity main = RenovationScreens.openHome(app, "13800000053");
        Robolectric.buildService(QXPushService.class).create().startCommand(0, 1);
        Await.until("signed in to the IM server", () -> ImServer.onlineUsers().contains(53L));
        RecyclerView grid = RenovationScreens.fragment(main, NewRenovationFragment.class).getView().findViewById(R.id.rv_renovation);
        // The user has no saved grid, so the test waits for the default to-do app by title rather
        // than by a cell count.
        Await.until("default apps", () -> titles(grid).contains("待办工作"));
        // The add screen returned by toggleApp isn't needed here; the wait below confirms the
        // to-do app left the grid.
        RenovationScreens.toggleApp(app, grid, "待办工作");
        Await.until("to-do off the grid", () -> !titles(grid).contains("待办工作"));

        // a project step now waits on him: the reminder reaches the app, but no app on the grid shows it
        JSONObject reminder = new JSONObject();
        reminder.put("id", 4101);
        // toUserId and projectId make this a project reminder; the broadcast below is sent with
        // key_type "project".
        reminder.put("toUserId", 53);
        reminder.put("projectId", 1);
        reminder.put("message", "锦绣江南：待您处理");
        ImServer.push(Collections.singletonList(53L), reminder);
        // Waiting for the broadcast proves the reminder reached the app, so finding no
        // notification afterwards isn't just a delivery delay.
        Await.until("reminder delivered", () -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "project".equals(i.getStringExtra("key_type"))));
        ShadowLooper.idleMainLooper();
        android.app.NotificationManager nm = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }
}
