/*
 * Robolectric tests of the node-acceptance flow, run as several users. The flow goes from the
 * project list to a project's acceptance steps and an acceptance's detail. From there an invitee
 * refuses or accepts, a result is recorded, or a new acceptance is created. Navigation helpers
 * reach the screens through the same list taps a user makes. State changes are checked in
 * BackendServer records through RenovationScreens.record. Some tests run at a phone-sized
 * configuration and assert layout with AppRunner.inWindow coordinates in dp. The failure test
 * depends on the location property being unset, so tearDown clears it.
 */
package com.dorderia.renovation.ui.renovation;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dorderia.renovation.R;
import com.dorderia.renovation.entity.ProjectDraftEntity;
import com.dorderia.renovation.testsupport.AppRunner;
import com.dorderia.renovation.ui.job.WorkScreens;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.renovation.projectacceptance.AcceptanceDetailActivity;
import com.dorderia.renovation.ui.renovation.projectacceptance.AcceptanceProcessActivity;
import com.dorderia.renovation.ui.renovation.projectacceptance.AcceptanceResultActivity;
import com.dorderia.renovation.ui.renovation.projectacceptance.CreateNodeAcceptanceActivity;
import com.dorderia.renovation.ui.renovation.projectacceptance.NodeAcceptanceActivity;
import com.dorderia.renovation.ui.renovation.projectacceptance.RefuseReasonActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // one sandbox for all its tests: the stand-in they read is the one the app reaches
public class NodeAcceptanceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Clearing this keeps a location set by one test from reaching the next, whose draft path
        // only runs when no location is available.
        System.clearProperty("amap.location");
    }

    /** From the project list to the project's acceptance process screen, the way the user taps through. */
    private AcceptanceProcessActivity openProcess(String customer) throws Exception {
        // Built fresh for each call, so every navigation starts from a newly loaded project list.
        NodeAcceptanceActivity projects = Robolectric.buildActivity(NodeAcceptanceActivity.class).setup().get();
        ListView list = projects.findViewById(R.id.lv_list_content);
        // awaitRow waits until a row shows "客户：" followed by the customer; that row is then
        // clicked at its own position.
        View row = RenovationScreens.awaitRow(list, R.id.tv_renovation_customer_name, "客户：" + customer);
        list.performItemClick(row, list.getPositionForView(row), 0);
        return RenovationScreens.follow(app, AcceptanceProcessActivity.class);
    }

    /** From the project list to the acceptance's detail screen. */
    private AcceptanceDetailActivity openAcceptance(String customer, String phase) throws Exception {
        AcceptanceProcessActivity process = openProcess(customer);
        ListView steps = process.findViewById(R.id.lv_content_view);
        // The phase is found by its item_title, and its details button opens the detail screen.
        RenovationScreens.awaitRow(steps, R.id.item_title, phase).findViewById(R.id.details_button).performClick();
        return RenovationScreens.follow(app, AcceptanceDetailActivity.class);
    }

    private static JsonObject invitee(String acceptanceId, int userId) {
        // Scans the users array of the acceptance record and returns the first entry whose userId
        // matches, failing the test if there is none.
        for (JsonElement e : RenovationScreens.record("acceptances", "acceptanceId", acceptanceId).getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) return e.getAsJsonObject();
        }
        throw new AssertionError("not invited: " + userId);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen, with its real text sizes
    public void invitedDesignerRefusesWithAReason() throws Exception {
        RenovationScreens.logIn(app, RenovationScreens.DESIGNER_PHONE);
        AcceptanceProcessActivity process = openProcess("张先生");
        ListView steps = process.findViewById(R.id.lv_content_view);
        // the rows as the window lays them out
        Await.until("steps listed", () -> steps.getChildCount() > 0 && "水电验收".equals(RenovationScreens.text(steps.getChildAt(0), R.id.item_title)));
        View step = steps.getChildAt(0), details = step.findViewById(R.id.details_button);
        // The density turns the dp limits below into pixels at the configured screen.
        float dp = app.getResources().getDisplayMetrics().density;
        // a phone row: its texts off the screen's edge, 详情 a button at the right, not a strip
        assertTrue(AppRunner.inWindow(step.findViewById(R.id.item_title))[0] >= 12 * dp);
        // The details button must be narrower than a third of the row and start past its middle: a
        // button at the right, not a full-width strip.
        assertTrue(details.getWidth() < step.getWidth() / 3 && AppRunner.inWindow(details)[0] > step.getWidth() / 2);
        AppRunner.press(process, details);
        AcceptanceDetailActivity detail = RenovationScreens.follow(app, AcceptanceDetailActivity.class);
        // each invitee's mark is small, beside the words of their answer
        ListView invitees = detail.findViewById(R.id.lv_acceptance_detail);
        Await.until("invitees listed", () -> invitees.getChildCount() > 0);
        View person = invitees.getChildAt(0), mark = person.findViewById(R.id.tag);
        // The mark is at most 16 dp wide and its right edge does not pass the left edge of the
        // answer's text.
        assertTrue(mark.getWidth() <= 16 * dp && AppRunner.inWindow(mark)[0] + mark.getWidth() <= AppRunner.inWindow(person.findViewById(R.id.item_content))[0]);
        View refuse = detail.findViewById(R.id.tv_acceptance_refuse);
        Await.until("invitation loaded", () -> refuse.getVisibility() == View.VISIBLE);

        click(detail, R.id.tv_acceptance_refuse);
        Intent toReason = shadowOf(app).getNextStartedActivity();
        assertEquals(RefuseReasonActivity.class.getName(), toReason.getComponent().getClassName());
        // The refusal screen is built from the captured intent so it gets whatever extras the
        // detail screen sent.
        RefuseReasonActivity reason = Robolectric.buildActivity(RefuseReasonActivity.class, toReason).setup().get();
        click(reason, R.id.right_tv);
        assertTrue(!reason.isFinishing()); // an empty reason is refused on the spot

        ((EditText) reason.findViewById(R.id.edit_text)).setText("当天在外地出差");
        click(reason, R.id.right_tv);
        Await.until("refusal sent", reason::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reason).getResultCode());
        // The result is handed back by hand, and the looper is drained so the detail screen reacts
        // to it before the checks.
        shadowOf(detail).receiveResult(toReason, Activity.RESULT_OK, shadowOf(reason).getResultIntent());
        ShadowLooper.idleMainLooper();

        assertEquals(View.GONE, refuse.getVisibility());
        // User 11 is the logged-in designer's invitee entry in acceptance 1; the reason typed
        // above is stored on that entry.
        JsonObject mine = invitee("1", 11);
        assertEquals("REFUSED", mine.get("acceptStatus").getAsString());
        assertEquals("当天在外地出差", mine.get("acceptanceRefusalReasons").getAsString());
        // The acceptance as a whole moves to the status stored as "REFUSEDED", separate from the
        // invitee's REFUSED.
        assertEquals("REFUSEDED", RenovationScreens.record("acceptances", "acceptanceId", "1").get("acceptanceStatus").getAsString());
        // 验收进度 behind it reloads on the refusal, within this test
        Await.until("验收进度 reloaded", () -> RenovationScreens.text(steps.getChildAt(0), R.id.item_content).contains("已拒绝"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen, with its real text sizes
    public void managerAcceptsAnInvitationAndRecordsAPassWithItsPlace() throws Exception {
        RenovationScreens.logIn(app, RenovationScreens.MANAGER_PHONE);
        AcceptanceDetailActivity detail = openAcceptance("孙先生", "泥木验收");
        View ok = detail.findViewById(R.id.tv_acceptance_ok);
        Await.until("invitation loaded", () -> ok.getVisibility() == View.VISIBLE);
        click(detail, R.id.tv_acceptance_ok);
        // Accepting goes through a confirmation dialog; its enter_tv confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        Await.until("accepted", () -> ok.getVisibility() == View.GONE);
        assertEquals("ACCEPT", invitee("2", 10).get("acceptStatus").getAsString());
        // One invitee accepting moves the acceptance from waiting for confirmations to
        // TO_BE_ACCEPTANCE.
        assertEquals("TO_BE_ACCEPTANCE", RenovationScreens.record("acceptances", "acceptanceId", "2").get("acceptanceStatus").getAsString());

        // the finished acceptance this user set up waits for its result
        System.setProperty("amap.location", "30.28,120.13,杭州市西湖区文三路1号");
        detail = openAcceptance("孙先生", "竣工验收");
        View record = detail.findViewById(R.id.tv_acceptance);
        Await.until("result button", () -> record.getVisibility() == View.VISIBLE);
        click(detail, R.id.tv_acceptance);
        AcceptanceResultActivity result = RenovationScreens.follow(app, AcceptanceResultActivity.class);
        assertEquals("刷新", AppRunner.drawnText(result.findViewById(R.id.iv_refresh))); // the location refresh has no art: its word
        ((EditText) result.findViewById(R.id.et_remark)).setText("各项验收合格");
        // Draining the looper after setText lets any posted work from the text change run before
        // the pass is submitted.
        ShadowLooper.idleMainLooper();
        click(result, R.id.tv_acceptance_pass);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.enter_tv).performClick();
        Await.until("result sent", result::isFinishing);

        JsonObject done = RenovationScreens.record("acceptances", "acceptanceId", "3");
        assertEquals("ACCEPTANCE_PASSED", done.get("acceptanceStatus").getAsString());
        // The pass is recorded as the first log of acceptance 3, with its type, the remark typed
        // above and the location from the property.
        JsonObject log = done.getAsJsonArray("logs").get(0).getAsJsonObject();
        assertEquals("PASS", log.get("acceptanceLogType").getAsString());
        assertEquals("各项验收合格", log.get("acceptanceLogRemark").getAsString());
        assertEquals("杭州市西湖区文三路1号", log.get("location").getAsString());

        // back on 验收详情, the answer is a phone row: the poster's picture small beside his name,
        // its last line (the verdict) whole inside its list and the window
        shadowOf(detail).receiveResult(result.getIntent(), Activity.RESULT_OK, shadowOf(result).getResultIntent());
        ShadowLooper.idleMainLooper();
        ListView answers = detail.findViewById(R.id.lv_acceptance_detail_result);
        Await.until("answer listed", () -> answers.getChildCount() > 0);
        View answer = answers.getChildAt(0), picture = answer.findViewById(R.id.head_iv), name = answer.findViewById(R.id.name_tv);
        float dp = app.getResources().getDisplayMetrics().density;
        // The picture is at most 48 dp wide and sits left of the name; the next check keeps their
        // tops closer than the picture's height, which puts them on one line.
        assertTrue(picture.getWidth() <= 48 * dp && AppRunner.inWindow(picture)[0] + picture.getWidth() <= AppRunner.inWindow(name)[0]);
        assertTrue(Math.abs(AppRunner.inWindow(picture)[1] - AppRunner.inWindow(name)[1]) < picture.getHeight());
        TextView verdict = answer.findViewById(R.id.tv_site_detail_status);
        assertEquals("验收通过", verdict.getText().toString());
        int bottom = AppRunner.inWindow(verdict)[1] + verdict.getHeight();
        // The verdict must have height and end inside both the answers list and the decor view, so
        // it isn't clipped.
        assertTrue(verdict.getHeight() > 0 && bottom <= AppRunner.inWindow(answers)[1] + answers.getHeight());
        assertTrue(bottom <= detail.getWindow().getDecorView().getHeight());
    }

    @Test
    public void aFailureThatCannotBeLocatedIsKeptAsADraft() throws Exception {
        // This user's id is 13; the draft lookup further down reads the drafts stored for that id.
        RenovationScreens.logIn(app, "13800000013");
        AcceptanceDetailActivity detail = openAcceptance("张先生", "泥木验收");
        View record = detail.findViewById(R.id.tv_acceptance);
        Await.until("result button", () -> record.getVisibility() == View.VISIBLE);
        click(detail, R.id.tv_acceptance);
        AcceptanceResultActivity result = RenovationScreens.follow(app, AcceptanceResultActivity.class);
        click(result, R.id.tv_acceptance_fail);
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        // Failing with no remark is refused with a toast and leaves the screen open.
        assertEquals("至少填写一项", ShadowToast.getTextOfLatestToast());

        ((EditText) result.findViewById(R.id.et_remark)).setText("地砖空鼓需返工");
        click(result, R.id.tv_acceptance_fail);
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        // With the location property cleared, the failure can't be located, so the screen offers
        // to keep it as a draft instead of sending it.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("定位失败,是否存至草稿箱？", ((TextView) offer.findViewById(R.id.message_tv)).getText().toString());
        offer.findViewById(R.id.enter_tv).performClick();
        assertTrue(result.isFinishing());
        // The draft holds the acceptance id, the endpoint it would post to and the remark, while
        // the server record keeps TO_BE_ACCEPTANCE because nothing was sent.
        ProjectDraftEntity draft = ProjectDraftEntity.getAllProjectDraftEntity(13).get(0);
        assertEquals(4, draft.getAcceptanceId());
        assertTrue(draft.getUrl().endsWith("/acceptance/addFailureLog.do"));
        assertEquals("地砖空鼓需返工", draft.getComment());
        assertEquals("TO_BE_ACCEPTANCE", RenovationScreens.record("acceptances", "acceptanceId", "4").get("acceptanceStatus").getAsString());
    }

    @Test
    public void managerInvitesTheTeamToAnAcceptance() throws Exception {
        RenovationScreens.logIn(app, RenovationScreens.MANAGER_PHONE);
        AcceptanceProcessActivity process = openProcess("孙先生");
        ListView steps = process.findViewById(R.id.lv_content_view);
        // Waiting for an existing phase row first ensures the process screen has loaded before the
        // add button is used.
        Await.until("acceptances listed", () -> RenovationScreens.row(steps, R.id.item_title, "泥木验收") != null);
        click(process, R.id.add_iv);
        CreateNodeAcceptanceActivity invite = RenovationScreens.follow(app, CreateNodeAcceptanceActivity.class);

        // The click repeats inside the wait, since a click before the phases load shows no popup.
        Await.until("phases loaded", () -> {
            click(invite, R.id.iv_acceptance_content);
            return shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing();
        });
        ListView phases = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popwindow);
        View plumbing = RenovationScreens.row(phases, R.id.tv_popwindow_text, "水电验收");
        phases.performItemClick(plumbing, phases.getPositionForView(plumbing), 0);
        click(invite, R.id.right_tv);
        // Submitting before a time is picked is refused with this toast.
        assertEquals("选择验收时间", ShadowToast.getTextOfLatestToast());
        click(invite, R.id.iv_acceptance_time);
        RenovationScreens.pick(2027, 3, 15, 9, 30);
        ((EditText) invite.findViewById(R.id.et_node_acceptance_remark)).setText("请带齐检测工具");
        click(invite, R.id.right_tv);
        Await.until("invitation sent", invite::isFinishing);
        // The result is dispatched under request code 1002; the last assertion depends on the
        // process screen reloading its steps for that code.
        shadowOf(process).internalCallDispatchActivityResult(null, 1002,
                shadowOf(invite).getResultCode(), shadowOf(invite).getResultIntent());
        ShadowLooper.idleMainLooper();

        // The record is found by its unique remark, because the new acceptance's id is assigned by
        // the server.
        JsonObject sent = RenovationScreens.record("acceptances", "acceptanceRemark", "请带齐检测工具");
        // The plumbing phase chosen from the popup is stored as phase id 1, and the new acceptance
        // waits in TO_BE_CONFIRMED.
        assertEquals(1, sent.get("acceptancePhaseId").getAsInt());
        assertEquals("TO_BE_CONFIRMED", sent.get("acceptanceStatus").getAsString());
        assertTrue(sent.getAsJsonArray("users").size() > 0);
        assertTrue(RenovationScreens.row(steps, R.id.item_title, "水电验收") != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen
    public void theProjectListsSearchButtonSaysSoAndItsRowsShowEachProjectsState() throws Exception {
        // The list is opened with the intent WorkScreens.openApp builds for the "节点验收" app, signed
        // in as the manager.
        NodeAcceptanceActivity projects = Robolectric.buildActivity(NodeAcceptanceActivity.class,
                WorkScreens.openApp(app, RenovationScreens.MANAGER_PHONE, RenovationScreens.PASSWORD, "节点验收")).setup().get();
        ListView list = projects.findViewById(R.id.lv_list_content);
        // 张先生's 水电验收 still waits for this user's answer
        View row = RenovationScreens.scrolledTo(list, R.id.tv_renovation_customer_name, "客户：张先生");
        float dp = app.getResources().getDisplayMetrics().density;
        // a row's texts stand off the screen's edges
        RenovationScreens.offBothEdges(row, R.id.tv_renovation_house_name, R.id.tv_renovation_customer_name, R.id.tv_renovation_type,
                R.id.tv_renovation_current_process, R.id.tv_renovation_date, R.id.tv_renovation_contact_phone,
                R.id.tv_renovation_customer_number);
        // its marks are small but show: not yet settled, and waiting for this user
        View settled = row.findViewById(R.id.iv_settlementStatus), waiting = row.findViewById(R.id.iv_wait_operation);
        // Each mark must be shown, with non-zero width and height and no taller than 24 dp.
        assertTrue(settled.isShown() && settled.getWidth() > 0 && settled.getHeight() > 0 && settled.getHeight() <= 24 * dp);
        // The settlement mark's background is the yellow color resource, which stands for not yet
        // settled.
        assertEquals(app.getColor(R.color.yellowf5d247), ((ColorDrawable) settled.getBackground()).getColor());
        assertTrue(waiting.isShown() && waiting.getWidth() > 0 && waiting.getHeight() > 0 && waiting.getHeight() <= 24 * dp);
        assertEquals("待处理", AppRunner.drawnText(waiting));

        // the title bar's right button opens the search bar, and says so
        RenovationScreens.searchOpensFromTheTitleBar(projects);
    }
}
