/*
 * Robolectric tests that walk a project through its pre-sale steps. Each test logs in as one role,
 * opens a customer's project from the home screen, and acts on a pending step of its progress tab.
 * It then reads the saved project record back to check its status, its ids and which tags in
 * beforeTagList are complete. Several tests hand a step from one user to another: a second login
 * opens the same project and must see the step the first action produced. Screens opened along the
 * way are followed as started activities, and every server round trip is waited out with Await.
 */
package com.dorderia.renovation.ui.renovation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.testsupport.AppRunner;
import com.dorderia.renovation.ui.MainActivity;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.fragment.ProjectProgressFragment;
import com.dorderia.renovation.ui.renovation.negotiation.DesignerListActivity;
import com.dorderia.renovation.ui.renovation.negotiation.EditextActivity;
import com.dorderia.renovation.ui.renovation.negotiation.OccupationActivity;
import com.dorderia.renovation.ui.renovation.negotiation.SignContractActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.PermissionPersonalActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.PresentRegionDesignerListActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.ProjectProgressTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreSaleStepsTest {

    /**
     * Robolectric's application, used both to start screens and, through shadowOf(app), to read
     * the activities and popups they open.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** 郑副总, regional vice-president of the company. */
    private static final String VICE_PRESIDENT_PHONE = "13800000015";
    /** 邓设计, head of the company's other design department (another region). */
    private static final String OTHER_REGION_HEAD_PHONE = "13800000016";

    /** A step of the project's progress tab. */
    private View pendingStep(UnderConstructionProjectActivity project, String title) throws InterruptedException {
        // The fragment is looked up fresh on each call; awaitRow keeps polling the
        // contract-signing list until a row whose item_title equals the title appears, which is
        // why a missing step surfaces as a wait failure.
        ProjectProgressFragment progress = RenovationScreens.fragment(project, ProjectProgressFragment.class);
        return RenovationScreens.awaitRow(progress.getView().findViewById(R.id.list_contract_signing), R.id.item_title, title);
    }

    /** Logs in, and from the home grid's 我的客户 (待签单, a colleague's customers shown by surname) opens the project. */
    private UnderConstructionProjectActivity openProject(String phone, String customer) throws InterruptedException {
        // Each call logs in again, so the second openProject in a test switches the session to the
        // new phone. The 0 stands where other tests pass a home-screen view id such as
        // R.id.tv_no_operate, and get() yields the opened activity.
        return RenovationScreens.openProject(RenovationScreens.openHome(app, phone), 0, customer).get();
    }

    /**
     * A tag counts only when its tagType matches and its complete flag is true; a matching tag
     * that is still open is passed over, and with duplicates any completed one suffices. The
     * record must carry tagObject.beforeTagList.
     */
    private static boolean stepDone(JsonObject project, String type) {
        for (JsonElement e : project.getAsJsonObject("tagObject").getAsJsonArray("beforeTagList")) {
            JsonObject tag = e.getAsJsonObject();
            if (type.equals(tag.get("tagType").getAsString()) && tag.get("complete").getAsBoolean()) return true;
        }
        return false;
    }

    /**
     * Taking the order must move project 102 to DESIGNING, record the designer on it, close the
     * confirmation tag and bring up the design step.
     */
    @Test
    public void designerTakesTheOrderHandedToHim() throws Exception {
        UnderConstructionProjectActivity project = openProject(RenovationScreens.DESIGNER_PHONE, "马*");
        View step = pendingStep(project, "待设计师确认");
        assertEquals(View.VISIBLE, step.findViewById(R.id.right_button).getVisibility());
        // The take button only opens a confirmation dialog; nothing is sent until its enter_tv is
        // pressed.
        step.findViewById(R.id.right_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        // The toast is polled because the request completes after the click returns.
        Await.until("order taken", () -> "接单成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = RenovationScreens.record("projects", "projectId", "102");
        assertEquals("DESIGNING", saved.get("projectStatus").getAsString());
        assertEquals(11, saved.get("designerUserId").getAsInt());
        assertTrue(stepDone(saved, "WAIT_DESIGNER_CONFIRM"));
        // his design is the next step
        pendingStep(project, "设计进度");
    }

    /**
     * Refusing needs a written reason. After it is sent, project 107 goes back to distribution
     * with the refused status, and both the confirmation tag and the refusal tag are marked
     * complete.
     */
    @Test
    public void designerRefusesWithAReasonAndTheOrderGoesBackToTheHead() throws Exception {
        UnderConstructionProjectActivity project = openProject(RenovationScreens.DESIGNER_PHONE, "吴*");
        pendingStep(project, "待设计师确认").findViewById(R.id.refuse_button).performClick();
        EditextActivity reason = RenovationScreens.follow(app, EditextActivity.class);
        // The first submit has an empty reason, so it must stop at a toast and leave the reason
        // screen open.
        click(reason, R.id.right_tv);
        assertEquals("请填写拒绝理由", ShadowToast.getTextOfLatestToast());
        ((EditText) reason.findViewById(R.id.edit_text)).setText("档期已满");
        click(reason, R.id.right_tv);
        // The reason screen finishes only once the submit succeeds, so its finishing stands in for
        // the server's answer.
        Await.until("refusal sent", reason::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        JsonObject saved = RenovationScreens.record("projects", "projectId", "107");
        assertEquals("WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED", saved.get("projectStatus").getAsString());
        assertTrue(stepDone(saved, "WAIT_DESIGNER_CONFIRM"));
        assertTrue(stepDone(saved, "DESIGNER_REFUSED"));
        // the project screen that sent it is closed with the refusal screen
        assertTrue(project.isFinishing());
    }

    /**
     * A design head picks a designer for project 101. The order then waits for that designer's
     * confirmation rather than becoming his at once.
     */
    @Test
    public void designHeadHandsTheOrderToADesignerOfHisArea() throws Exception {
        UnderConstructionProjectActivity project = openProject(RenovationScreens.MANAGER_PHONE, "刘*");
        View step = pendingStep(project, "设计师分配");
        step.findViewById(R.id.right_button).performClick();
        DesignerListActivity designers = RenovationScreens.follow(app, DesignerListActivity.class);
        // Confirming with nobody picked must be refused with a toast before any request goes out.
        click(designers, R.id.right_tv);
        assertEquals("请选择设计师", ShadowToast.getTextOfLatestToast());
        // Rows are matched by the name they display anywhere in the picker's window.
        ProjectProgressTest.pick(designers.getWindow().getDecorView(), "林设计");
        click(designers, R.id.right_tv);
        Await.until("designer chosen", designers::isFinishing);
        assertEquals("分配成功", ShadowToast.getTextOfLatestToast());

        JsonObject saved = RenovationScreens.record("projects", "projectId", "101");
        assertEquals("WAIT_DESIGNER_CONFIRM", saved.get("projectStatus").getAsString());
        // Only the distribution field is set here; designerUserId is filled in later, when the
        // designer takes the order.
        assertEquals(11, saved.get("distributionDesignerUserId").getAsInt());
        assertTrue(stepDone(saved, "WAIT_DISTRIBUTION_DESIGNER"));
    }

    /**
     * Builds the designer's workload first: he is assigned to one project and takes it. The test
     * then checks the counters his row shows when another project is being assigned.
     */
    @Test
    public void designHeadSeesEachDesignersOrdersWhenAssigning() throws Exception {
        // 王设计, company 1's design head, hands 严女士's signed project to himself and takes it
        MainActivity main = RenovationScreens.openHome(app, "13800000001");
        // These projects are reached through the tv_no_operate entry of the home screen, and stage
        // finds a step by its title.
        ProjectProgressTest.stage(RenovationScreens.openProject(main, R.id.tv_no_operate, "严女士"), "设计师分配")
                .findViewById(R.id.right_button).performClick();
        // Assigning from this entry opens PresentRegionDesignerListActivity, not the
        // DesignerListActivity used from openProject.
        PresentRegionDesignerListActivity designers = RenovationScreens.follow(app, PresentRegionDesignerListActivity.class);
        ProjectProgressTest.pick(designers.getWindow().getDecorView(), "王设计");
        click(designers, R.id.right_tv);
        Await.until("designer chosen", designers::isFinishing);
        ProjectProgressTest.stage(RenovationScreens.openProject(main, R.id.tv_no_operate, "严女士"), "设计师确认")
                .findViewById(R.id.right_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        // No toast is awaited here; the test polls project 50's stored status until the take has
        // been saved.
        Await.until("order taken", () -> "DESIGNING".equals(RenovationScreens.record("projects", "projectId", "50").get("projectStatus").getAsString()));

        // 魏先生's project (滨湖新城) lists him with his orders: 严女士's, taken this month; 滨江花园's,
        // paid a deposit and not signed yet; and four in the same district (滨湖新城's 44, 47, 48 and 严女士's)
        ProjectProgressTest.stage(RenovationScreens.openProject(main, R.id.tv_no_operate, "魏先生"), "设计师分配")
                .findViewById(R.id.right_button).performClick();
        // The same variable is reused for the second list, opened for another project.
        designers = RenovationScreens.follow(app, PresentRegionDesignerListActivity.class);
        // content_view is the list inside the designer screen; awaitRow waits until the row named
        // for the designer is bound.
        View row = RenovationScreens.awaitRow(designers.findViewById(R.id.content_view), R.id.name, "王设计");
        // Each counter renders its label and number as one string, so the whole text is compared.
        assertEquals("本月接单数: 1", RenovationScreens.text(row, R.id.this_month));
        assertEquals("剩余定金数: 1", RenovationScreens.text(row, R.id.deposit));
        assertEquals("相似项目: 4", RenovationScreens.text(row, R.id.similar_order));
    }

    /**
     * The head of one region hands project 110 to another region's head. That head sees the
     * request, with both department titles, and assigns one of his own designers.
     */
    @Test
    public void designHeadPassesTheOrderToAnotherRegionWhoseHeadAssignsIt() throws Exception {
        // The assignment step's left button starts the hand-over, and its right button starts the
        // local assignment.
        pendingStep(openProject(RenovationScreens.MANAGER_PHONE, "韩*"), "设计师分配").findViewById(R.id.left_button).performClick();
        PermissionPersonalActivity heads = RenovationScreens.follow(app, PermissionPersonalActivity.class);
        ProjectProgressTest.choose(heads, "邓设计");
        // choose is expected to confirm the pick, since the heads screen finishing marks the
        // request as sent.
        Await.until("application sent", heads::isFinishing);
        // Handing over closes the first head's assignment tag even though no designer is set yet.
        assertTrue(stepDone(RenovationScreens.record("projects", "projectId", "110"), "WAIT_DISTRIBUTION_DESIGNER"));

        View step = pendingStep(openProject(OTHER_REGION_HEAD_PHONE, "韩*"), "待跨区域分配设计师");
        // The expected text keeps the leading space and the bracketed titles exactly as the step
        // shows them.
        assertEquals(" [ 设计一部·设计经理 陈设计 ] 申请 [ 设计二部·设计经理 邓设计 ] 跨区域分配设计师",
                ((TextView) step.findViewById(R.id.item_content)).getText().toString());
        step.findViewById(R.id.right_button).performClick();
        DesignerListActivity designers = RenovationScreens.follow(app, DesignerListActivity.class);
        ProjectProgressTest.pick(designers.getWindow().getDecorView(), "林设计");
        click(designers, R.id.right_tv);
        Await.until("designer chosen", designers::isFinishing);
        JsonObject saved = RenovationScreens.record("projects", "projectId", "110");
        // The other region's pick lands in the same distributionDesignerUserId field as an
        // assignment within one region.
        assertEquals(11, saved.get("distributionDesignerUserId").getAsInt());
        assertTrue(stepDone(saved, "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER"));
    }

    /**
     * A design head asks for the fly-deal status on project 101 from the status popup. A
     * vice-president then agrees on the project's step, which marks it flyDeal and changes the
     * shown status.
     */
    @Test
    public void designHeadAppliesForAFlyDealAndTheVicePresidentAgrees() throws Exception {
        ProjectProgressFragment progress = RenovationScreens.fragment(openProject(RenovationScreens.MANAGER_PHONE, "刘*"), ProjectProgressFragment.class);
        TextView status = progress.getView().findViewById(R.id.tv_project_status);
        // The status must first read the negotiating value; clicking it earlier could open a menu
        // built for another state.
        Await.until("status shown", () -> "洽谈中".contentEquals(status.getText()));
        status.performClick();
        // The status menu is a popup window, so its list is taken from the latest popup that
        // Robolectric tracked.
        ListView items = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popwindow);
        View flyDeal = RenovationScreens.rowShowing(items, R.id.tv_popwindow_text, "飞单");
        // The click goes through the ListView's item listener with the row's own position; the id
        // argument is not used to find the row.
        items.performItemClick(flyDeal, items.getPositionForView(flyDeal), 0);
        EditextActivity reason = RenovationScreens.follow(app, EditextActivity.class);
        ((EditText) reason.findViewById(R.id.edit_text)).setText("客户选了别家公司");
        click(reason, R.id.right_tv);
        Await.until("fly deal asked", reason::isFinishing);
        // After the request the project sits in APPLY_FLY_DEAL until someone answers it.
        assertEquals("APPLY_FLY_DEAL", RenovationScreens.record("projects", "projectId", "101").get("projectStatus").getAsString());

        UnderConstructionProjectActivity project = openProject(VICE_PRESIDENT_PHONE, "刘*");
        View step = pendingStep(project, "申请飞单");
        // The step shows the reason typed by the head behind a fixed label, which proves it
        // travelled with the application.
        assertEquals("飞单理由:客户选了别家公司", ((TextView) step.findViewById(R.id.item_reason)).getText().toString());
        step.findViewById(R.id.right_button_long).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        // The fragment is looked up again after the dialog so that its current view is read.
        TextView agreed = RenovationScreens.fragment(project, ProjectProgressFragment.class).getView().findViewById(R.id.tv_project_status);
        Await.until("fly deal shown", () -> "已飞单".contentEquals(agreed.getText()));
        assertTrue(RenovationScreens.record("projects", "projectId", "101").get("flyDeal").getAsBoolean());
    }

    /**
     * Project 109 has no deposit, so the sign button stops at a toast and opens nothing. Refusing
     * still goes through a dialog and a reason, and it closes the application and refusal tags
     * while the status stays DESIGNING.
     */
    @Test
    public void anUnpaidCustomersContractCannotBeSignedOnlyRefused() throws Exception {
        UnderConstructionProjectActivity project = openProject(RenovationScreens.MANAGER_PHONE, "钱*");
        View step = pendingStep(project, "合同申请");
        step.findViewById(R.id.right_button).performClick();
        Await.until("deposit checked", () -> "未交定金，暂不能签单".equals(ShadowToast.getTextOfLatestToast()));
        // Null means no activity was queued since the last one was taken, so the blocked sign
        // started no screen.
        assertNull(shadowOf(app).getNextStartedActivity());

        step.findViewById(R.id.refuse_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        EditextActivity reason = RenovationScreens.follow(app, EditextActivity.class);
        ((EditText) reason.findViewById(R.id.edit_text)).setText("客户还没交定金");
        click(reason, R.id.right_tv);
        Await.until("refusal sent", reason::isFinishing);
        JsonObject saved = RenovationScreens.record("projects", "projectId", "109");
        assertEquals("DESIGNING", saved.get("projectStatus").getAsString());
        assertTrue(stepDone(saved, "APPLY_SIGN_CONTRACT"));
        assertTrue(stepDone(saved, "REFUSE_SIGN_CONTRACT_APPLY"));
    }

    /**
     * A designer asks for project 108's contract and names the colleague who signs it. That
     * colleague then fills the three-page contract screen and submits it. The saved record shows
     * the contract fields, the work-sheet user, the next dispatch tag and one attachment per
     * appendix section.
     */
    @Test
    public void designerAsksForTheContractAndTheChosenColleagueSignsIt() throws Exception {
        UnderConstructionProjectActivity asking = openProject(RenovationScreens.DESIGNER_PHONE, "郑*");
        // Waiting for this step makes sure the progress tab has loaded before the contract icon is
        // checked.
        pendingStep(asking, "设计师确认接单");
        assertEquals(View.VISIBLE, asking.findViewById(R.id.iv_contract).getVisibility());
        click(asking, R.id.iv_contract);
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        ProjectProgressTest.choose(RenovationScreens.follow(app, PermissionPersonalActivity.class), "陈设计");
        // The field is polled until it exists, because the request is saved after the picker
        // closes.
        Await.until("contract asked", () -> RenovationScreens.record("projects", "projectId", "108").has("signContractName"));
        assertEquals("陈设计", RenovationScreens.record("projects", "projectId", "108").get("signContractName").getAsString());

        pendingStep(openProject(RenovationScreens.MANAGER_PHONE, "郑*"), "合同申请").findViewById(R.id.right_button).performClick();
        // The work-sheet picker opens only after the click's request returns, hence awaitStarted
        // instead of follow.
        ProjectProgressTest.choose(RenovationScreens.awaitStarted(app, PermissionPersonalActivity.class), "何项目");
        SignContractActivity sign = RenovationScreens.follow(app, SignContractActivity.class);
        ((EditText) sign.findViewById(R.id.customer_number_details)).setText("HT2024108");
        pickFirst(sign.findViewById(R.id.customer_age_layout));
        pickFirst(sign.findViewById(R.id.customer_birthday_layout));
        pickFirst(sign.findViewById(R.id.house_style_layout));
        click(sign, R.id.customer_job_layout);
        OccupationActivity job = RenovationScreens.follow(app, OccupationActivity.class);
        ((EditText) job.findViewById(R.id.et_other_occupation)).setText("教师");
        click(job, R.id.right_tv);
        // Robolectric does not hand a finished screen's result back to its caller, so the
        // occupation screen's own result code and intent are passed to the contract screen by
        // hand.
        shadowOf(sign).receiveResult(job.getIntent(), shadowOf(job).getResultCode(), shadowOf(job).getResultIntent());
        click(sign, R.id.salesman_layout);
        // the contacts picker hands back the colleague chosen there
        List<User> salesman = Collections.singletonList(new Gson().fromJson(RenovationScreens.record("users", "userId", "12"), User.class));
        // The picker intent the contract screen started is answered straight away with user 12's
        // record, parsed into the same User class the app reads.
        shadowOf(sign).receiveResult(shadowOf(sign).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("userList", (Serializable) new ArrayList<>(salesman)));
        // The last field of page one must be reachable by scrolling before the page is left.
        scrollsTo(sign.findViewById(R.id.yes));
        shows(sign.findViewById(R.id.customer_name_details), "客户姓名");
        shows(sign.findViewById(R.id.customer_demand_details), "客户要求");
        click(sign, R.id.next_tv);

        TextView split = sign.findViewById(R.id.down_payment_introduce);
        // The payment split text arrives with the rates from the server, so it is empty until
        // then.
        Await.until("rates shown", () -> split.getText().length() > 0);
        assertEquals("(60%工程造价+设计费+远程施工费)", split.getText().toString());
        ((EditText) sign.findViewById(R.id.direct_engineering_cost_details)).setText("200000");
        ((EditText) sign.findViewById(R.id.design_fee_details)).setText("10000");
        ((EditText) sign.findViewById(R.id.construction_cost_details)).setText("0");
        shows(sign.findViewById(R.id.direct_engineering_cost_details), "工程直接费");
        shows(sign.findViewById(R.id.design_fee_details), "设计费");
        shows(sign.findViewById(R.id.tax_details), "税金");
        shows(sign.findViewById(R.id.coast_remarks), "费用备注");
        // The photo grid shares a parent with the cost remarks field.
        GridView photos = ((View) sign.findViewById(R.id.coast_remarks).getParent()).findViewById(R.id.pic_gv);
        scrollsTo(photos);
        // the page's photos sit three to a row, as the grid's adapter sizes its cells
        assertEquals(3, photos.getNumColumns());
        // Moves on from the cost page to page three.
        click(sign, R.id.next_tv);

        // The first submit on page three has no attachments and must be refused with a toast.
        click(sign, R.id.next_tv);
        assertEquals("请完善客户基本信息附件", ShadowToast.getTextOfLatestToast());
        // A 40 by 30 image is written to the cache directory so that the gallery result points at
        // a real file.
        String photo = AppRunner.photo(new File(app.getCacheDir(), "contract.png"), 40, 30, 0).getAbsolutePath();
        // Sections 1 to 3 are the appendix rows of data_list that take photos.
        for (int section = 1; section <= 3; section++) attach(sign, section, photo);
        // page 3's photos too sit three to a row, spaced as page 2's and off the screen's edge
        GridView appendix = RenovationScreens.tall((RecyclerView) sign.findViewById(R.id.data_list)).getChildAt(1).findViewById(R.id.pic_gv);
        assertEquals(3, appendix.getNumColumns());
        assertEquals(photos.getHorizontalSpacing(), appendix.getHorizontalSpacing());
        assertEquals(photos.getVerticalSpacing(), appendix.getVerticalSpacing());
        // A left edge above zero shows the first cell is inset from the list's edge.
        assertTrue(appendix.getChildAt(0).getLeft() > 0);
        click(sign, R.id.next_tv);
        Await.until("contract signed", sign::isFinishing);

        JsonObject saved = RenovationScreens.record("projects", "projectId", "108");
        assertTrue(saved.get("hasSigned").getAsBoolean());
        assertEquals("HT2024108", saved.get("contractNumber").getAsString());
        // This matches the 10000 typed into the design fee field, stored with two decimals.
        assertEquals("10000.00", saved.get("managementCost").getAsString());
        assertEquals("碧水湾9栋1单元801相关合同上传。", saved.get("contractRemark").getAsString());
        // 13 is the user picked for the work sheet at the step above, held here as a string while
        // the tag below holds it as a number.
        assertEquals("13", saved.get("workSheetProcessUserId").getAsString());
        assertTrue(stepDone(saved, "APPLY_SIGN_CONTRACT"));
        // the colleague given the work sheet dispatches the staff next
        JsonObject dispatch = saved.getAsJsonObject("tagObject").getAsJsonArray("afterTagList").get(0).getAsJsonObject();
        // The first tag after signing is SELECT_STAFF, and it is owned by the same work-sheet
        // user.
        assertEquals("SELECT_STAFF", dispatch.get("tagType").getAsString());
        assertEquals(13, dispatch.get("tagNeedTodoUserId").getAsInt());
        List<String> types = new ArrayList<>();
        for (JsonElement a : saved.getAsJsonArray("attachmentList")) types.add(a.getAsJsonObject().get("attachmentType").getAsString());
        // One attachment is saved per section, in section order.
        assertEquals(Arrays.asList("CUSTOMER_INFO", "PROJECT_COST", "SUPPLEMENTAL_AGREEMENT"), types);
    }

    /** The page holding this field (its last one) scrolls down until the field shows whole. */
    private static void scrollsTo(View field) {
        ShadowLooper.idleMainLooper();
        View page = field;
        while (page != null && !(page instanceof ScrollView)) page = page.getParent() instanceof View ? (View) page.getParent() : null;
        assertNotNull("the page does not scroll", page);
        // Asks for the full content height; the ScrollView clamps that to its largest offset. For
        // example, content 2000 tall in a page 800 tall stops at 1200 and shows 1200 to 2000.
        page.scrollTo(0, ((ScrollView) page).getChildAt(0).getHeight());
        Rect bounds = new Rect();
        field.getDrawingRect(bounds);
        ((ScrollView) page).offsetDescendantRectToMyCoords(field, bounds);
        // The field passes only if it has height and its bottom falls within the visible window.
        assertTrue(bounds.height() > 0 && bounds.bottom <= page.getScrollY() + page.getHeight());
    }

    /** The field's own row shows its word: a text beside it, or its hint. */
    private static void shows(View field, String word) {
        // It passes at once when the field is shown with exactly that hint. Otherwise it is left
        // to wordBeside; a missing hint becomes the string null and also falls through.
        if (!field.isShown() || !word.equals(String.valueOf(((TextView) field).getHint()))) RenovationScreens.wordBeside(field, word);
    }

    /** Taps the field until its picker has loaded and shows, then takes the picker's first choice. */
    private static void pickFirst(View field) throws InterruptedException {
        // Each try re-enables clicks, taps again and idles the looper, because a tap made before
        // the picker's data loads opens nothing. The try succeeds only when the latest dialog is
        // showing and holds at least one NumberPicker.
        Await.until("picker shown", () -> {
            Await.clicksEnabled();
            field.performClick();
            ShadowLooper.idleMainLooper();
            List<NumberPicker> wheels = new ArrayList<>();
            RenovationScreens.collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, wheels);
            return ShadowDialog.getLatestDialog().isShowing() && !wheels.isEmpty();
        });
        RenovationScreens.pick();
    }

    /** Adds the photo to one section of the contract's appendices through its add cell and the gallery. */
    private void attach(SignContractActivity sign, int section, String photo) {
        // data_list holds the appendix sections; row 0 of it is not a photo section.
        RecyclerView sections = sign.findViewById(R.id.data_list);
        // Cell 0 of a section's grid is its add cell.
        ProjectProgressTest.tapCell(RenovationScreens.tall(sections).getChildAt(section).findViewById(R.id.pic_gv), 0);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.select_photo).performClick();
        // The gallery's reply is faked on the intent the screen just started, with one path under
        // select_result.
        shadowOf(sign).receiveResult(shadowOf(sign).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo))));
    }
}
