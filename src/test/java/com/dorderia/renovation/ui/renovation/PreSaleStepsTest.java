package com.dorderia.renovation.ui.renovation;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.fragment.ProjectProgressFragment;
import com.dorderia.renovation.ui.renovation.negotiation.DesignerListActivity;
import com.dorderia.renovation.ui.renovation.negotiation.EditextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreSaleStepsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The designer's open step on the progress tab of the project. */
    private View pendingStep(UnderConstructionProjectActivity project, String title) throws InterruptedException {
        ProjectProgressFragment progress = RenovationScreens.fragment(project, ProjectProgressFragment.class);
        ListView steps = progress.getView().findViewById(R.id.list_contract_signing);
        Await.until(title + " shown", () -> RenovationScreens.rowTexts(steps, R.id.item_title).contains(title));
        return RenovationScreens.rowShowing(steps, R.id.item_title, title);
    }

    private UnderConstructionProjectActivity openProject(int projectId) {
        Intent open = new Intent(app, UnderConstructionProjectActivity.class).putExtra("projectId", projectId);
        return Robolectric.buildActivity(UnderConstructionProjectActivity.class, open).setup().get();
    }

    private static boolean stepDone(JsonObject project, String type) {
        for (JsonElement e : project.getAsJsonObject("tagObject").getAsJsonArray("beforeTagList")) {
            JsonObject tag = e.getAsJsonObject();
            if (type.equals(tag.get("tagType").getAsString()) && tag.get("complete").getAsBoolean()) return true;
        }
        return false;
    }

    @Test
    public void designerTakesTheOrderHandedToHim() throws Exception {
        RenovationScreens.logIn(app, RenovationScreens.DESIGNER_PHONE);
        UnderConstructionProjectActivity project = openProject(102);
        View step = pendingStep(project, "待设计师确认");
        assertEquals(View.VISIBLE, step.findViewById(R.id.right_button).getVisibility());
        step.findViewById(R.id.right_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        Await.until("order taken", () -> "接单成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = RenovationScreens.record("projects", "projectId", "102");
        assertEquals("DESIGNING", saved.get("projectStatus").getAsString());
        assertEquals(11, saved.get("designerUserId").getAsInt());
        assertTrue(stepDone(saved, "WAIT_DESIGNER_CONFIRM"));
    }

    @Test
    public void designerRefusesWithAReasonAndTheOrderGoesBackToTheHead() throws Exception {
        RenovationScreens.logIn(app, RenovationScreens.DESIGNER_PHONE);
        UnderConstructionProjectActivity project = openProject(107);
        pendingStep(project, "待设计师确认").findViewById(R.id.refuse_button).performClick();
        Intent toReason = shadowOf(app).getNextStartedActivity();
        assertEquals(EditextActivity.class.getName(), toReason.getComponent().getClassName());
        EditextActivity reason = Robolectric.buildActivity(EditextActivity.class, toReason).setup().get();
        click(reason, R.id.right_tv);
        assertEquals("请填写拒绝理由", ShadowToast.getTextOfLatestToast());
        ((EditText) reason.findViewById(R.id.edit_text)).setText("档期已满");
        click(reason, R.id.right_tv);
        Await.until("refusal sent", reason::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        JsonObject saved = RenovationScreens.record("projects", "projectId", "107");
        assertEquals("WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED", saved.get("projectStatus").getAsString());
        assertTrue(stepDone(saved, "WAIT_DESIGNER_CONFIRM"));
        assertTrue(stepDone(saved, "DESIGNER_REFUSED"));
        // the project screen that sent it is closed with the refusal screen
        assertTrue(project.isFinishing());
    }

    @Test
    public void designHeadHandsTheOrderToADesignerOfHisArea() throws Exception {
        RenovationScreens.logIn(app, RenovationScreens.MANAGER_PHONE);
        UnderConstructionProjectActivity project = openProject(101);
        View step = pendingStep(project, "设计师分配");
        step.findViewById(R.id.right_button).performClick();
        DesignerListActivity designers = RenovationScreens.follow(app, DesignerListActivity.class);
        ListView list = designers.findViewById(R.id.content_view);
        click(designers, R.id.right_tv);
        assertEquals("请选择设计师", ShadowToast.getTextOfLatestToast());
        Await.until("designers listed", () -> RenovationScreens.rowTexts(list, R.id.name).contains("林设计"));
        View row = RenovationScreens.rowShowing(list, R.id.name, "林设计");
        list.performItemClick(row, list.getPositionForView(row), 0);
        click(designers, R.id.right_tv);
        Await.until("designer chosen", designers::isFinishing);
        assertEquals("分配成功", ShadowToast.getTextOfLatestToast());

        JsonObject saved = RenovationScreens.record("projects", "projectId", "101");
        assertEquals("WAIT_DESIGNER_CONFIRM", saved.get("projectStatus").getAsString());
        assertEquals(11, saved.get("distributionDesignerUserId").getAsInt());
        assertTrue(stepDone(saved, "WAIT_DISTRIBUTION_DESIGNER"));
    }
}
