/*
 * Drives the message tab through Robolectric against the backend and IM servers started before
 * each test. Each test logs in as 王设计, starts the IM push service by hand and then reads the
 * rendered group rows. ImPeer stands in for other members on their own connections: it sends chat
 * texts, posts work items to the backend, or signs the same account in a second time. The tests
 * then use Await.until to poll the tab, the IM server's online set or the backend's records until
 * they reflect those actions. Helpers read each row as name, last message and unread badge, and
 * find work items in lists by title.
 */
package com.dorderia.renovation.ui.message;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.job.ApprovalBean;
import com.dorderia.renovation.pojo.job.CreateJournal.CreateJournalBean;
import com.dorderia.renovation.pojo.job.Notice;
import com.dorderia.renovation.pojo.job.Task;
import com.dorderia.renovation.pojo.message.bean.ProjectBean;
import com.dorderia.renovation.testsupport.AppRunner;
import com.dorderia.renovation.ui.job.fragment.activity.ApprovalPointActivity;
import com.dorderia.renovation.ui.MainActivity;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.login.LoginActivity;
import com.dorderia.renovation.ui.login.LoginTest;
import com.dorderia.renovation.utils.SharePreferencesUtils;
import com.google.gson.JsonObject;
import com.jalvotor.im.core.QXPushService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServers;
import standin.backend.BackendServer;
import standin.im.ImServer;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.follow;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message tab: project chat groups from the backend and the local store, IM state, search, mute. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Servers start and login permissions are allowed before each test, so LoginTest.openMain
        // can reach the main screen.
        StandInServers.startAll();
        LoginTest.allowLoginPermissions(app);
    }

    /** Logs in as 王设计 and shows the message tab, with the IM service the app started running. */
    static Fragment openMessageTab(Application app) throws InterruptedException {
        MainActivity main = LoginTest.openMain(app, "13800000001", "123456");
        // Robolectric does not run services by itself, so the IM push service is built, created
        // and sent one start command here; the IM sign-in the tests wait for follows from this.
        Robolectric.buildService(QXPushService.class).create().startCommand(0, 1);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MESSAGE);
        ListView list = tab.getView().findViewById(R.id.rv_message_list);
        // Three rows are expected for this account: the pinned work row and two project groups, as
        // the first test checks by name.
        Await.until("project groups listed", () -> rows(list).size() == 3);
        return tab;
    }

    /** Each row's name, last message and unread badge, as shown. */
    static List<String[]> rows(ListView list) {
        List<String[]> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is inflated fresh through the adapter with no convert view, so the reading
            // reflects the adapter's data at this moment, not what the ListView has laid out.
            View row = adapter.getView(i, null, list);
            TextView unread = row.findViewById(R.id.tv_unread_num);
            // A hidden badge reads as "", so a row with no unread count compares equal to the
            // empty string.
            rows.add(new String[]{text(row, R.id.tv_project_name), text(row, R.id.tv_last_message),
                    unread.getVisibility() == View.VISIBLE ? unread.getText().toString() : ""});
        }
        return rows;
    }

    /**
     * Returns the first row whose name matches exactly; an unlisted name fails the test with
     * AssertionError instead of returning -1.
     */
    static int rowOf(ListView list, String name) {
        List<String[]> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i)[0].equals(name)) return i;
        }
        throw new AssertionError(name + " not listed");
    }

    /**
     * Shows 王设计's message tab, signed in to the IM server, while 李工程 sends him work items from
     * his phone (each: the backend path, then its fields and values); returns the tab's list once the
     * pinned work row counts them.
     */
    private ListView listAfterLiSends(String[]... posts) throws Exception {
        Fragment tab = openMessageTab(app);
        // Waits for user 1 on the IM server so the reminders raised by 李工程's posts reach an open
        // connection.
        Await.until("signed in to the IM server", () -> ImServer.onlineUsers().contains(1L));
        ListView list = tab.getView().findViewById(R.id.rv_message_list);
        ImPeer li = new ImPeer("13800000003", "111111");
        try {
            // Each array is the path followed by name, value pairs: {"api/work/notice/save.do",
            // "title", "x"} posts title=x to that path as 李工程.
            for (String[] post : posts) li.post(post[0], Arrays.copyOfRange(post, 1, post.length));
        } finally {
            // The peer closes even when a post's status assertion fails, so no socket outlives the
            // test.
            li.close();
        }
        // The badge on row 0 must equal the number of posts; two posts wait for "2".
        Await.until("the work row counts them", () -> String.valueOf(posts.length).equals(rows(list).get(0)[2]));
        return list;
    }

    @Test
    public void projectGroupsWithPinnedWorkRowLastMessageUnreadCountAndImState() throws Exception {
        Fragment tab = openMessageTab(app);
        ListView list = tab.getView().findViewById(R.id.rv_message_list);
        // The work row is pinned, the archived project comes last.
        assertEquals("工作提醒", rows(list).get(0)[0]);
        assertEquals("孙女士 阳光小区3栋501", rows(list).get(1)[0]);
        assertEquals("周先生 翠湖花园12栋1102", rows(list).get(2)[0]);

        TextView state = tab.getView().findViewById(R.id.tv_connect_state);
        Await.until("signed in to the IM server", () -> ImServer.onlineUsers().contains(1L));
        // The connection warning hides only after the IM sign-in is seen, so it is checked after
        // that wait.
        Await.until("no connection warning", () -> state.getVisibility() == View.GONE);

        ImPeer peer = new ImPeer("13800000003", "111111");
        // User 3 must be online before the text is sent, so the server counts 李工程 as present when
        // it arrives.
        Await.until("peer online", () -> ImServer.onlineUsers().contains(3L));
        // The text goes to group 3; the wait below finds it on the 周先生 row.
        peer.sendText(3, "WORK", "翠湖花园明天交底");
        // rowOf runs again on every poll rather than once, so the check follows that row wherever
        // it is listed.
        Await.until("the archived project's row updated", () -> "1".equals(rows(list).get(rowOf(list, "周先生 翠湖花园12栋1102"))[2]));
        // The last message reads as the sender's name, a colon, then the decoded text.
        assertEquals("李工程:翠湖花园明天交底", rows(list).get(rowOf(list, "周先生 翠湖花园12栋1102"))[1]);
        peer.close();

        // Losing the IM server shows the state line.
        ((com.jalvotor.im.core.callback.OnConnectStateListener) tab).onConnectClosed(1006, "gone");
        assertEquals(View.VISIBLE, state.getVisibility());
    }

    @Test
    public void searchProjectsAndOpenTheChatOfAHit() throws Exception {
        Fragment tab = openMessageTab(app);
        tab.getView().findViewById(R.id.search_view).performClick();
        SearchProjectActivity search = follow(app, SearchProjectActivity.class);

        ((EditText) search.findViewById(R.id.edit_search)).setText("翠湖");
        ListView hits = search.findViewById(R.id.message_list);
        // Typing 翠湖 filters the search list; exactly one hit is expected.
        Await.until("hits", () -> hits.getAdapter().getCount() == 1);
        assertEquals("翠湖花园12栋1102", ((ProjectBean) hits.getAdapter().getItem(0)).getProjectName());

        // A freshly inflated row is clicked at position 0; the id argument is not checked.
        hits.performItemClick(hits.getAdapter().getView(0, null, hits), 0, 0);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat receives the hit's ProjectBean as a serializable extra, here project id 2.
        assertEquals(2, ((ProjectBean) chat.getSerializableExtra(ChatActivity.KEY_PROJECT)).getProjectId());

        ((EditText) search.findViewById(R.id.edit_search)).setText("没有这个工程");
        TextView hint = search.findViewById(R.id.hint_text);
        Await.until("no-hit hint", () -> hint.getVisibility() == View.VISIBLE);
        // The no-hit hint embeds the typed text between its fixed words.
        assertEquals("没有找到没有这个工程相关的结果", hint.getText().toString());

        // The clear button, shown once text is typed, has no art: its word; a tap clears the text.
        View clear = search.findViewById(R.id.clear_message_search);
        assertEquals("清除", AppRunner.drawnText(clear));
        clear.performClick();
        assertEquals("", text(search, R.id.edit_search));
    }

    @Test
    public void muteAllNotificationsFromTheTab() throws Exception {
        Fragment tab = openMessageTab(app);
        View silence = tab.getView().findViewById(R.id.iv_top_silence);
        silence.performClick();
        assertTrue(silence.isSelected());
        // The first click writes all_silence=true to shared preferences right away and selects the
        // icon.
        assertEquals(true, SharePreferencesUtils.getSpValue(app, "all_silence", false));
        // The main looper is idled between the two clicks so work posted by the first runs before
        // the second toggles back.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        silence.performClick();
        assertEquals(false, SharePreferencesUtils.getSpValue(app, "all_silence", false));
    }

    @Test
    public void signedOutWhenTheAccountSignsInOnAnotherPhone() throws Exception {
        openMessageTab(app);
        Await.until("signed in to the IM server", () -> ImServer.onlineUsers().contains(1L));
        // The same account signs in again on a second connection; the app must then start
        // LoginActivity with ReLogin, show a toast and clear the stored token.
        ImPeer otherPhone = new ImPeer("13800000001", "123456");
        try {
            // Waits up to 15000 ms for the next started activity.
            Intent login = AppRunner.awaitNextStarted(app, 15000);
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertTrue(login.getBooleanExtra("ReLogin", false));
            assertEquals("帐号在其他设备上登录", ShadowToast.getTextOfLatestToast());
            assertTrue(TextUtils.isEmpty(AuthManager.getToken(app)));
        } finally {
            otherPhone.close();
        }
    }

    @Test
    public void workRemindersFromThePinnedRowToTheirLists() throws Exception {
        // 李工程 sends 王设计 a notice and a task from his phone; the server pushes the reminders.
        ListView list = listAfterLiSends(
                new String[]{"api/work/notice/save.do", "title", "周五下午全员例会", "content", "三楼会议室", "noticeCopyToUsers", "[1]"},
                new String[]{"api/work/task/task/save.do", "taskTopic", "复尺阳光小区", "taskContent", "带激光尺",
                        "endTime", "2030-01-01 18:00", "taskUsers", "[1]"});
        assertEquals("工作提醒", rows(list).get(0)[0]);
        // Row 0 shows the task as its last message, the later of the two posts.
        assertEquals("复尺阳光小区", rows(list).get(0)[1]);

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        NewJobRemindActivity remind = follow(app, NewJobRemindActivity.class);
        ListView kinds = remind.findViewById(R.id.listView);
        // One reminder kind per post: the notice at 0, the task at 1.
        assertEquals(2, kinds.getAdapter().getCount());
        View noticeRow = kinds.getAdapter().getView(0, null, kinds);
        assertEquals("周五下午全员例会", text(noticeRow, R.id.thing_tv));
        // The notice row's red dot is visible before it is opened.
        assertEquals(View.VISIBLE, noticeRow.findViewById(R.id.hongdian_iv).getVisibility());

        // The notices waiting to be read; one opens its detail.
        WorkTaskActivity notices = openKind(kinds, 0, "通知提醒");
        assertEquals("我的通知", text(notices, R.id.title_tv));
        ListView noticeList = notices.findViewById(R.id.content_view);
        Await.until("notice listed", () -> positionOf(noticeList, "周五下午全员例会") > 0);
        int noticeAt = positionOf(noticeList, "周五下午全员例会");
        // The notice is clicked at the position found by title, passing it as both position and
        // id.
        noticeList.performItemClick(noticeList.getAdapter().getView(noticeAt, null, noticeList), noticeAt, noticeAt);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("com.dorderia.renovation.ui.job.fragment.activity.JobDetailActivity", detail.getComponent().getClassName());
        // The tab's row drops the opened kind.
        Await.until("one left on the work row", () -> "1".equals(rows(list).get(0)[2]));

        // The task waiting for me: start executing it.
        WorkTaskActivity tasks = openKind(kinds, 1, "任务提醒");
        ListView taskList = tasks.findViewById(R.id.content_view);
        Await.until("task listed", () -> positionOf(taskList, "复尺阳光小区") > 0);
        View task = taskList.getAdapter().getView(positionOf(taskList, "复尺阳光小区"), null, taskList);
        // perform_rl opens a confirm dialog; its enter_tv confirms starting the task.
        task.findViewById(R.id.perform_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        // The backend's task must then hold exactly one record, and that record's status must be
        // EXECUTING.
        Await.until("executing", () -> {
            JsonObject row = BackendServer.records().find("tasks", "taskTopic", "复尺阳光小区");
            return row.getAsJsonArray("records").size() == 1
                    && "EXECUTING".equals(row.getAsJsonArray("records").get(0).getAsJsonObject().get("taskStatus").getAsString());
        });
    }

    @Test
    public void journalAndApprovalRemindersOpenTheirListsAndTheApprovalIsRefused() throws Exception {
        ListView list = listAfterLiSends(
                new String[]{"api/work/weblog/weblog/save.do", "todaySummary", "翠湖花园水电完工", "tomorrowPlan", "贴砖", "webLogCopyToUsers", "[1]"},
                new String[]{"api/work/approval/approval/save.do", "content", "申请增加防水预算800元", "approvalUsers", "[1]"});
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        NewJobRemindActivity remind = follow(app, NewJobRemindActivity.class);
        ListView kinds = remind.findViewById(R.id.listView);

        // The journals copied to me.
        WorkTaskActivity journals = openKind(kinds, 0, "日志提醒");
        assertEquals("我的日志", text(journals, R.id.title_tv));
        ListView journalList = journals.findViewById(R.id.content_view);
        Await.until("journal listed", () -> positionOf(journalList, "翠湖花园水电完工") > 0);

        // The approvals waiting for me: refusing one takes it off the list.
        WorkTaskActivity approvals = openKind(kinds, 1, "审批提醒");
        assertEquals("我的审批", text(approvals, R.id.title_tv));
        ListView approvalList = approvals.findViewById(R.id.content_view);
        Await.until("approval listed", () -> positionOf(approvalList, "申请增加防水预算800元") > 0);
        int at = positionOf(approvalList, "申请增加防水预算800元");
        approvalList.getAdapter().getView(at, null, approvalList).findViewById(R.id.perform_rl).performClick();
        // perform_rl shows a popup; its refuse choice leads to ApprovalPointActivity, where the
        // reason is typed.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_approval_unagree).performClick();
        ApprovalPointActivity point = follow(app, ApprovalPointActivity.class);
        ((EditText) point.findViewById(R.id.edit_text)).setText("预算已含防水");
        // right_tv submits the refusal with the typed reason.
        point.findViewById(R.id.right_tv).performClick();
        // The first approval user's result in the backend record must become DEFEATED.
        Await.until("refused", () -> "DEFEATED".equals(BackendServer.records().find("approvals", "content", "申请增加防水预算800元")
                .getAsJsonArray("approvalUsers").get(0).getAsJsonObject().get("approvalResult").getAsString()));
        Await.until("off the list", () -> positionOf(approvalList, "申请增加防水预算800元") < 0);
        // With both kinds opened the badge is hidden, which rows reads as "".
        Await.until("none left on the work row", () -> "".equals(rows(list).get(0)[2]));
    }

    /** Taps the reminder kind at this position, which shows this label, and starts the list it opens. */
    private WorkTaskActivity openKind(ListView kinds, int position, String label) {
        View row = kinds.getAdapter().getView(position, null, kinds);
        // The label is checked before tapping, so a change in kind order fails here rather than in
        // the list that opens.
        assertEquals(label, text(row, R.id.type_tv));
        kinds.performItemClick(row, position, position);
        return follow(app, WorkTaskActivity.class);
    }

    /** The list position of the notice, task, journal or approval with this title, -1 when not listed. */
    static int positionOf(ListView list, String title) {
        // Only the four work item types match, each by its own title field; any other item type
        // never matches, and with no match the result is -1.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // && binds tighter than ||, so each line pairs one type check with that type's title
            // field.
            if (item instanceof Notice && title.equals(((Notice) item).getTitle())
                    || item instanceof Task && title.equals(((Task) item).getTaskTopic())
                    || item instanceof CreateJournalBean && title.equals(((CreateJournalBean) item).getTodaySummary())
                    || item instanceof ApprovalBean && title.equals(((ApprovalBean) item).getContent())) {
                return i;
            }
        }
        return -1;
    }
}
