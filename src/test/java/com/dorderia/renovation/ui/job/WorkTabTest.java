/*
 * End-to-end Robolectric tests of the work tab, each logging in through LoginTest.openMain and
 * driving the screens with RenovationScreens helpers. The app talks to the local backend server,
 * and assertions read its records through BackendServer.records(), so a check proves what was sent
 * and not only what is shown. Asynchronous results are polled with Await.until, usually on a row's
 * text or on the form finishing. Forms are reached through the add menu, and pickers are answered
 * by handing a result back to the activity that started them.
 */
package com.dorderia.renovation.ui.job;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.renovation.RenovationScreens;
import com.dorderia.renovation.contacts.CompanionFragment;
import com.dorderia.renovation.contacts.ContactActivity;
import com.dorderia.renovation.pojo.job.Notice;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.testsupport.AppRunner;
import com.dorderia.renovation.ui.MainActivity;
import com.dorderia.renovation.ui.job.fragment.ApprovalFragment;
import com.dorderia.renovation.ui.job.fragment.JournalFragment;
import com.dorderia.renovation.ui.job.fragment.MissionFragment;
import com.dorderia.renovation.ui.job.fragment.NoticeFragment;
import com.dorderia.renovation.ui.job.fragment.activity.AddJobActivity;
import com.dorderia.renovation.ui.job.fragment.activity.AnnocementDetailActivity;
import com.dorderia.renovation.ui.job.fragment.activity.ApprovalContactActivity;
import com.dorderia.renovation.ui.job.fragment.activity.ApprovalPointActivity;
import com.dorderia.renovation.ui.job.fragment.activity.CreateApprovalActivity;
import com.dorderia.renovation.ui.job.fragment.activity.CreateJournalActivity;
import com.dorderia.renovation.ui.job.fragment.activity.CreateMissionActivity;
import com.dorderia.renovation.ui.job.fragment.activity.CreateNoticeActivity;
import com.dorderia.renovation.ui.job.fragment.activity.JobDetailActivity;
import com.dorderia.renovation.ui.job.fragment.activity.NoticeReadedActivity;
import com.dorderia.renovation.ui.job.fragment.activity.RelevanceListActivity;
import com.dorderia.renovation.ui.job.fragment.activity.ReplyActivity;
import com.dorderia.renovation.ui.job.fragment.activity.SearchActivity;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.login.LoginTest;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.view.ItemsGridView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServers;
import standin.backend.BackendServer;

import static com.dorderia.renovation.ui.job.WorkScreens.confirm;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.awaitRow;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.click;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.deliver;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.follow;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.fragment;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.open;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.openTab;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.pick;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.row;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.started;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.text;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The work tab's jobs, each from the tab as a user reaches it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WorkTabTest {
    private static final String WANG = "13800000001";   // 王设计, user 1
    private static final String LI = "13800000003";     // 李工程, user 3; has read every notice sent to him

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before each test, so the servers are up and the login permissions granted before
        // openMain is called.
        StandInServers.startAll();
        LoginTest.allowLoginPermissions(app);
    }

    private MainActivity workTab(String phone, String password) throws Exception {
        // Every test enters here, so each one starts from a fresh login.
        MainActivity main = LoginTest.openMain(app, phone, password);
        openTab(main, "工作");
        return main;
    }

    /** Shows the work tab's page (0 notices, 1 tasks, 2 journals, 3 approvals) through its indicator. */
    private ListView page(MainActivity main, int index, Class<? extends android.support.v4.app.Fragment> type) {
        // The indicator's children are in page order; clicking one makes its fragment visible, and
        // then its list is read.
        ViewGroup indicator = main.findViewById(R.id.indicator);
        click(indicator.getChildAt(index));
        return fragment(main, type).getView().findViewById(R.id.content_view);
    }

    private static JsonObject record(String table, String idField, Object id) {
        // The id is turned into a String, so callers may pass an int.
        return BackendServer.records().find(table, idField, String.valueOf(id));
    }

    private static JsonObject newest(String table, String field, String value) {
        // The last matching row is taken as the newest; null when none match, which the reply test
        // uses to detect a deletion.
        List<JsonObject> rows = BackendServer.records().where(table, field, value);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    private static boolean listed(JsonObject row, String field, int id) {
        // Compares as ints, so a JSON string "1" that parses also matches.
        for (JsonElement e : row.getAsJsonArray(field)) {
            if (e.getAsInt() == id) return true;
        }
        return false;
    }

    private <T extends Activity> T addMenu(MainActivity main, int entry, Class<T> type) {
        // The order matters: the add menu must be the started activity before its entry is
        // clicked, and the entry's target must be the next one after it.
        click(main.findViewById(R.id.add_rl));
        AddJobActivity menu = follow(app, AddJobActivity.class);
        click(menu.findViewById(entry));
        return follow(app, type);
    }

    /** Presses the form's send button and checks the form refuses with this message. */
    private static void sendRefused(Activity form, String message) {
        click(form.findViewById(R.id.sure_tv));
        // Only the latest toast is read, so each refusal must be checked before the next click.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** Hands a screen the people a contact picker it started for a result would return. */
    private void pickPeople(Activity screen, User... people) {
        ShadowActivity.IntentForResult picker = started(screen);
        // Fails early if the screen started anything other than the contact picker.
        assertEquals(ContactActivity.class.getName(), picker.intent.getComponent().getClassName());
        ArrayList<User> users = new ArrayList<>();
        for (User u : people) users.add(u);
        // The picked people go back as an ArrayList under "userList", the extra the picker's
        // caller reads.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("userList", users));
    }

    private static User user(String id, String name) {
        User u = new User();
        u.setUserId(id);
        u.setName(name);
        return u;
    }

    // 1. Notices: browsing marks them read, the author sees who has not, a new one with two photos
    // reaches the list.
    @Test
    public void noticesAreMarkedReadUnreadReadersListedAndNewOnePublished() throws Exception {
        // User 1 on the first (notices) page.
        MainActivity main = workTab(WANG, "123456");
        ListView notices = page(main, 0, NoticeFragment.class);

        awaitRow(notices, R.id.notice_title_tv, "工地安全检查");
        // Merely showing the list must add user 1 to notice 2's readUserIds on the server; the
        // poll allows for the request's round trip.
        Await.until("the notice marked read", () -> listed(record("notices", "noticeId", 2), "readUserIds", 1));

        View own = row(notices, R.id.notice_title_tv, "本周例会");
        // The user's own notice counts the readers who have not opened it.
        assertEquals("1人暂未查看", text(own, R.id.num_tv));
        click(own.findViewById(R.id.watch_rl));
        NoticeReadedActivity unread = follow(app, NoticeReadedActivity.class);
        awaitRow(unread.findViewById(R.id.content_view), R.id.name_tv, "赵设计");

        CreateNoticeActivity create = addMenu(main, R.id.notice_tv, CreateNoticeActivity.class);
        // With nothing typed, the form refuses before any request.
        sendRefused(create, "通知内容为空");
        type(create, R.id.notice_title_et, "材料验收");
        type(create, R.id.content_et, "周三上午验收主材。");
        RenovationScreens.pickTwoPhotos(create, new File(app.getCacheDir(), "notice"));
        ViewGroup grid = create.findViewById(R.id.pic_gv); // the add tile, after the two photos, shows its word; a photo none
        // Concatenation checks both tiles at once: the add tile at index 2 must draw "添加" and the
        // first photo must draw no text, or the sum would differ.
        assertEquals("添加", AppRunner.drawnText(grid.getChildAt(2).findViewById(R.id.photo)) + AppRunner.drawnText(grid.getChildAt(0).findViewById(R.id.photo)));
        click(create.findViewById(R.id.sure_tv));
        // The form finishes only after the send returns, so this waits for the server to store it.
        Await.until("the notice published", create::isFinishing);
        assertEquals("周三上午验收主材。", newest("notices", "title", "材料验收").get("content").getAsString());
        View published = awaitRow(notices, R.id.notice_title_tv, "材料验收");
        ItemsGridView pictures = published.findViewById(R.id.image_content);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        assertEquals(2, pictures.getAdapter().getCount());
        // a press where its text shows opens it, though its photos sit in the row
        notices.requestLayout(); // laid out on the window again, as the phone shows it
        // Re-laying out gives the rows window positions, which press needs in order to aim its
        // touch.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Earlier starts are cleared, so awaitNextStarted returns only what the press opens.
        shadowOf(app).clearNextStartedActivities(); // the gallery, opened for the photos
        // A real touch through the window, so the photo grid in the row may not swallow it.
        AppRunner.press(main, published.findViewById(R.id.content_tv));
        Intent detail = AppRunner.awaitNextStarted(app, 2000);
        assertEquals(JobDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The notice travels as a Serializable inside the "NoticeBundle" bundle.
        assertEquals("材料验收", ((Notice) detail.getBundleExtra("NoticeBundle").getSerializable("NoticeDetail")).getTitle());
    }

    // 2. Tasks: the executor starts, then finishes, a task.
    @Test
    public void executorStartsThenFinishesTask() throws Exception {
        MainActivity main = workTab(WANG, "123456");
        ListView tasks = page(main, 1, MissionFragment.class);

        View task = awaitRow(tasks, R.id.category_title_tv, "阳光小区水电验收");
        // The button's word shows the next action; each press needs the confirm dialog.
        assertEquals("执行", text(task, R.id.perform_tv));
        click(task.findViewById(R.id.perform_rl));
        confirm();
        // The row is looked up again on each poll, since the list may rebuild its views after the
        // reload.
        Await.until("the task started", () -> "完成".equals(text(row(tasks, R.id.category_title_tv, "阳光小区水电验收"), R.id.perform_tv)));
        assertEquals("执行中", text(row(tasks, R.id.category_title_tv, "阳光小区水电验收"), R.id.state_tv));

        click(row(tasks, R.id.category_title_tv, "阳光小区水电验收").findViewById(R.id.perform_rl));
        confirm();
        Await.until("the task finished", () -> "已完成".equals(text(row(tasks, R.id.category_title_tv, "阳光小区水电验收"), R.id.state_tv)));
        // The status is checked on the server's first entry of the task's "records".
        assertEquals("FINISHED", record("tasks", "taskId", 1).getAsJsonArray("records").get(0).getAsJsonObject().get("taskStatus").getAsString());
    }

    // 3. Creating a task: the form refuses a missing topic or content, then the task is sent.
    @Test
    public void taskFormChecksFieldsThenCreatesTask() throws Exception {
        MainActivity main = workTab(WANG, "123456");
        CreateMissionActivity create = addMenu(main, R.id.mission_tv, CreateMissionActivity.class);

        // Topic is checked before content, so the refusals come in this order.
        sendRefused(create, "任务主题为空");
        type(create, R.id.theme_et, "量房");
        sendRefused(create, "任务内容为空");
        type(create, R.id.content_et, "周六去滨江花园量房。");

        click(create.findViewById(R.id.execution_tv));
        pickPeople(create, user("2", "赵设计"));
        assertEquals("由赵设计执行", text(create, R.id.execution_tv));

        click(create.findViewById(R.id.time_tv));
        // A date in the next year, so the endTime checked below lies in the future.
        pick(Calendar.getInstance().get(Calendar.YEAR) + 1);

        click(create.findViewById(R.id.sure_tv));
        Await.until("the task created", create::isFinishing);
        JsonObject sent = newest("tasks", "taskTopic", "量房");
        assertTrue(listed(sent, "taskUserIds", 2));
        assertTrue(sent.get("endTime").getAsLong() > System.currentTimeMillis());
        // Opening the page again must reload it and show the new task.
        awaitRow(page(main, 1, MissionFragment.class), R.id.category_title_tv, "量房");
    }

    // 4. Replies: the detail screen shows the thread; a second-level reply is added, then deleted.
    @Test
    public void detailShowsRepliesTakesSecondLevelReplyAndDeletesIt() throws Exception {
        MainActivity main = workTab(WANG, "123456");
        ListView tasks = page(main, 1, MissionFragment.class);
        View task = awaitRow(tasks, R.id.category_title_tv, "出效果图");
        click(task.findViewById(R.id.reply_rl));
        JobDetailActivity detail = follow(app, JobDetailActivity.class);
        ListView thread = detail.findViewById(R.id.reply_lv);

        View reply = awaitRow(thread, R.id.content_tv, "明天下午给初稿。");
        // An item click on a reply starts a reply to that reply, not to the task.
        thread.performItemClick(reply, thread.getPositionForView(reply), 0);
        ReplyActivity answer = follow(app, ReplyActivity.class);
        type(answer, R.id.reply_et, "好的，等你");
        click(answer.findViewById(R.id.sure_tv));
        Await.until("the reply sent", answer::isFinishing);
        JsonObject sent = newest("taskReplies", "replyContent", "好的，等你");
        // The new reply is stored under parent reply 1.
        assertEquals(1, sent.get("parentTaskReplyId").getAsInt());

        // Second-level replies sit in a nested list inside their parent's row.
        ListView children = (ListView) awaitRow(thread, R.id.content_tv, "明天下午给初稿。").findViewById(R.id.children_lv);
        View mine = awaitRow(children, R.id.content_tv, "好的，等你");
        click(mine.findViewById(R.id.reply_ll));
        confirm();
        // newest returns null once no stored reply has this content.
        Await.until("the reply deleted", () -> newest("taskReplies", "replyContent", "好的，等你") == null);
    }

    // 4. Replies: an item with none takes a first reply straight from its list row; an empty one is refused.
    @Test
    public void journalWithoutRepliesTakesFirstReplyFromList() throws Exception {
        MainActivity main = workTab(WANG, "123456");
        ListView journals = page(main, 2, JournalFragment.class);
        View journal = awaitRow(journals, R.id.today_content_tv, "完成了客户量房。");
        // The plain word, with no count, marks a journal without replies.
        assertEquals("回复", text(journal, R.id.reply_tv));
        click(journal.findViewById(R.id.reply_rl));
        ReplyActivity reply = follow(app, ReplyActivity.class);
        sendRefused(reply, "内容为空！");
        type(reply, R.id.reply_et, "平面方案周四前发我。");
        click(reply.findViewById(R.id.sure_tv));
        Await.until("the reply sent", reply::isFinishing);
        JsonObject sent = newest("journalReplies", "replyContent", "平面方案周四前发我。");
        assertEquals(1, sent.get("webLogId").getAsInt());
        // No parent id means a first-level reply, made from the list row.
        assertNull(sent.get("parentWebLogReplyId"));
        Await.until("the row's reply count", () -> "回复(1)".equals(text(row(journals, R.id.today_content_tv, "完成了客户量房。"), R.id.reply_tv)));
    }

    // 4. Detail: the author deletes their own journal there, and the list drops it.
    @Test
    public void authorDeletesOwnJournalFromDetail() throws Exception {
        MainActivity main = workTab(WANG, "123456");
        ListView journals = page(main, 2, JournalFragment.class);
        View own = awaitRow(journals, R.id.today_content_tv, "审核两套方案。");
        journals.performItemClick(own, journals.getPositionForView(own), 0);
        JobDetailActivity detail = follow(app, JobDetailActivity.class);
        // The detail screen's right button offers delete for this journal.
        assertEquals("删除", text(detail, R.id.right_tv));
        click(detail.findViewById(R.id.right_tv));
        confirm();
        Await.until("the journal deleted", detail::isFinishing);
        assertNull(record("journals", "webLogId", 2));
        // Both checks together tell a reloaded list from an empty one.
        Await.until("the list reloaded", () -> row(journals, R.id.today_content_tv, "审核两套方案。") == null
                && row(journals, R.id.today_content_tv, "完成了客户量房。") != null);
    }

    // 5. Journals: a journal shows its linked project, which opens.
    @Test
    public void journalOpensItsLinkedProject() throws Exception {
        MainActivity main = workTab(WANG, "123456");
        ListView journals = page(main, 2, JournalFragment.class);
        View journal = awaitRow(journals, R.id.today_content_tv, "完成了客户量房。");
        assertEquals("关联项目: 金色家园2栋801", text(journal, R.id.relevance_tv));
        click(journal.findViewById(R.id.relevance_rl));
        Intent next = com.dorderia.renovation.testsupport.AppRunner.awaitNextStarted(app, 15000);
        assertEquals(UnderConstructionProjectActivity.class.getName(), next.getComponent().getClassName());
    }

    // 6. Writing a journal: one of summary or plan is needed; the project comes from the picker.
    @Test
    public void journalFormNeedsTextThenSendsWithPickedProject() throws Exception {
        MainActivity main = workTab(WANG, "123456");
        CreateJournalActivity create = addMenu(main, R.id.journal_tv, CreateJournalActivity.class);

        sendRefused(create, "请至少填写一项");
        type(create, R.id.today_summary_et, "跟进金色家园报价。");

        click(create.findViewById(R.id.relevance_rl));
        // The picker was started for a result; open builds it from that intent, and deliver
        // returns its answer to the form.
        ShadowActivity.IntentForResult toPicker = started(create);
        RelevanceListActivity picker = open(RelevanceListActivity.class, toPicker);
        click(picker.findViewById(R.id.right_tv));
        // Confirming with no project chosen is refused.
        assertEquals("请选择项目", ShadowToast.getTextOfLatestToast());
        View project = awaitRow(picker.findViewById(R.id.content_view), R.id.project_tv, "金色家园2栋801");
        // Each project row shows a check image.
        assertTrue(((ImageView) project.findViewById(R.id.checkbox)).getDrawable() != null);
        click(project.findViewById(R.id.layout));
        click(picker.findViewById(R.id.right_tv));
        deliver(create, toPicker, picker);
        assertEquals("金色家园2栋801", text(create, R.id.relevance_tv));

        click(create.findViewById(R.id.sure_tv));
        Await.until("the journal sent", create::isFinishing);
        // The project id stored with the journal must be 11.
        assertEquals(11, newest("journals", "todaySummary", "跟进金色家园报价。").get("projectId").getAsInt());
    }

    // 7. Approvals: the approver agrees with an instruction.
    @Test
    public void approverAgreesWithInstruction() throws Exception {
        MainActivity main = workTab(WANG, "123456");
        ListView approvals = page(main, 3, ApprovalFragment.class);
        View approval = awaitRow(approvals, R.id.category_content_tv, "申请采购样板间灯具，预算3000元。");
        assertEquals("待审批", text(approval, R.id.state_tv));
        assertEquals("审批", text(approval, R.id.perform_tv));
        click(approval.findViewById(R.id.perform_rl));
        // The approve button opens a popup of actions, not a new screen.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.tv_approval_agree));

        ApprovalPointActivity point = follow(app, ApprovalPointActivity.class);
        type(point, R.id.edit_text, "同意，控制在预算内");
        click(point.findViewById(R.id.right_tv));
        Await.until("the instruction sent", point::isFinishing);
        // The first approvalUsers entry is this user's decision.
        JsonObject entry = record("approvals", "approvalId", 1).getAsJsonArray("approvalUsers").get(0).getAsJsonObject();
        assertEquals("SUCCEED", entry.get("approvalResult").getAsString());
        assertEquals("同意，控制在预算内", entry.get("pointing").getAsString());
        Await.until("the list refreshed", () -> "同意".equals(text(row(approvals, R.id.category_content_tv, "申请采购样板间灯具，预算3000元。"), R.id.state_tv)));
        // the decided approval heads its results, and the row has no empty performer line
        View decided = row(approvals, R.id.category_content_tv, "申请采购样板间灯具，预算3000元。");
        assertEquals("审批结果", text(decided, R.id.tv_approval_result));
        // After the decision the performer line is hidden rather than left empty.
        assertEquals(View.GONE, decided.findViewById(R.id.performer_tv).getVisibility());
    }

    // 7. Approvals: the approver hands one on to a colleague picked from the contacts.
    @Test
    public void approverHandsApprovalToColleague() throws Exception {
        MainActivity main = workTab(WANG, "123456");
        // The colleague list comes from LitePal's local User table, so the test waits until at
        // least three users are stored.
        Await.until("colleagues in the local tables", () -> org.litepal.crud.DataSupport.findAll(User.class).size() >= 3);
        ListView approvals = page(main, 3, ApprovalFragment.class);
        View approval = awaitRow(approvals, R.id.category_content_tv, "申请更换样板间窗帘，预算1200元。");
        click(approval.findViewById(R.id.perform_rl));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_approval_change));

        ApprovalContactActivity contacts = follow(app, ApprovalContactActivity.class);
        ListView colleagues = fragment(contacts, CompanionFragment.class).getView().findViewById(R.id.pb_listvew);
        click(contacts.findViewById(R.id.enter_tv));
        // Confirming with nobody selected is refused.
        assertEquals("您还没有选择同事！", ShadowToast.getTextOfLatestToast());
        View li = awaitRow(colleagues, R.id.name_tv, "李工程");
        colleagues.performItemClick(li, colleagues.getPositionForView(li), 0);
        // Lets the selection's posted work run before the confirm button reads it.
        ShadowLooper.idleMainLooper();
        click(contacts.findViewById(R.id.enter_tv));
        Await.until("the approval handed on", contacts::isFinishing);
        com.google.gson.JsonArray entries = record("approvals", "approvalId", 2).getAsJsonArray("approvalUsers");
        // Handing on records CHANGE for the first approver and adds user 3 as the second entry,
        // still under review.
        assertEquals("CHANGE", entries.get(0).getAsJsonObject().get("approvalResult").getAsString());
        assertEquals(3, entries.get(1).getAsJsonObject().get("userId").getAsInt());
        assertEquals("UNDERREVIEW", entries.get(1).getAsJsonObject().get("approvalResult").getAsString());
    }

    // 8. Creating an approval: content and an approver are required; the approver then sees it.
    @Test
    public void approvalFormNeedsContentAndApproverThenSends() throws Exception {
        // User 3 with that user's password, so the approval goes to user 1.
        MainActivity main = workTab(LI, "111111");
        CreateApprovalActivity create = addMenu(main, R.id.approval_tv, CreateApprovalActivity.class);

        // Content is checked before the approver.
        sendRefused(create, "填写内容");
        type(create, R.id.today_summary_et, "申请报销打车费85元。");
        sendRefused(create, "选择审批人");

        android.widget.GridView people = create.findViewById(R.id.approval_person_gv);
        // The grid's last cell starts the contact picker; the clicked view itself is not needed.
        people.performItemClick(null, people.getAdapter().getCount() - 1, 0);
        pickPeople(create, user("1", "王设计"));
        click(create.findViewById(R.id.sure_tv));
        Await.until("the approval sent", create::isFinishing);
        JsonObject sent = newest("approvals", "content", "申请报销打车费85元。");
        // The picked user is stored as the first approver, waiting for review.
        assertEquals(1, sent.getAsJsonArray("approvalUsers").get(0).getAsJsonObject().get("userId").getAsInt());
        assertEquals("UNDERREVIEW", sent.getAsJsonArray("approvalUsers").get(0).getAsJsonObject().get("approvalResult").getAsString());
    }

    // 9 and 10. Search: a keyword finds a task, which opens in detail; an announcement opens too.
    @Test
    public void searchFindsTaskAndAnnouncement() throws Exception {
        MainActivity main = workTab(WANG, "123456");
        click(main.findViewById(R.id.search_iv));
        SearchActivity search = follow(app, SearchActivity.class);
        ListView results = search.findViewById(R.id.listView);

        // Typing searches with no button press; the same result list is reused for the second
        // keyword.
        type(search, R.id.search_et, "效果图");
        View hit = awaitRow(results, R.id.category_title_tv, "出效果图");
        results.performItemClick(hit, results.getPositionForView(hit), 0);
        JobDetailActivity detail = follow(app, JobDetailActivity.class);
        assertEquals("任务详情", text(detail, R.id.title_tv));

        type(search, R.id.search_et, "春节");
        View notice = awaitRow(results, R.id.title_tv, "春节放假通知");
        results.performItemClick(notice, results.getPositionForView(notice), 0);
        AnnocementDetailActivity announcement = follow(app, AnnocementDetailActivity.class);
        assertEquals("公司春节放假时间为除夕至正月初七。", text(announcement, R.id.content_tv));
    }

    // 9. Search: a pull down on the results ends its refresh and folds the header away again.
    @Test
    public void searchResultsPullDownEndsItsRefresh() throws Exception {
        MainActivity main = workTab(WANG, "123456");
        click(main.findViewById(R.id.search_iv));
        SearchActivity search = follow(app, SearchActivity.class);
        ListView results = search.findViewById(R.id.listView);
        type(search, R.id.search_et, "效果图");
        awaitRow(results, R.id.category_title_tv, "出效果图");
        results.requestLayout(); // laid out on the window again, as the phone shows it
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        View window = search.getWindow().getDecorView();
        float x = AppRunner.inWindow(results)[0] + results.getWidth() / 2f;
        // Starts 20 px below the list's top, inside it, and drags a third of the window down.
        float from = AppRunner.inWindow(results)[1] + 20;
        AppRunner.drag(window, x, from, from + window.getHeight() / 3f);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ViewGroup pull = search.findViewById(R.id.refresh_view);
        // The header's second child must show the pull prompt again once the refresh ends.
        assertEquals("下拉刷新", text(pull.getChildAt(1), R.id.pull_state_tv));
        // A top of 0 means the header has folded away above the list.
        assertEquals(0, results.getTop());
    }
}
