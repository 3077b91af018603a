/*
 * Test of the design progress screen reached from a project's design step. The phase list loads,
 * the first phase is shared with a text built from the project's stored name, and a new phase is
 * added on the create screen. The create screen refuses a save without a remark or a design image.
 * The stored phase is checked, and the list reloads once the create screen's result is delivered.
 */
package com.dorderia.renovation.ui.renovation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.MainActivity;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.renovation.negotiation.CreateNewDesignProgressActivity;
import com.dorderia.renovation.ui.renovation.negotiation.DesignProgressActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.fragment.ProjectProgressFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.backend.BackendServer;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DesignPhasesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void designPhasesAreListedAndANewPhaseIsAdded() throws Exception {
        // his customer in design (entered by a colleague, so shown by surname), its design step
        MainActivity main = RenovationScreens.openHome(app, RenovationScreens.DESIGNER_PHONE);
        // Tab 0 of the project list; the customer is matched by the masked name the designer sees.
        UnderConstructionProjectActivity project = RenovationScreens.openProject(main, 0, "郑*").get();
        ListView steps = RenovationScreens.fragment(project, ProjectProgressFragment.class).getView().findViewById(R.id.list_contract_signing);
        // Opens the details of the 设计进度 step in the project's progress list.
        click(RenovationScreens.awaitRow(steps, R.id.item_title, "设计进度").findViewById(R.id.details_button));
        DesignProgressActivity phases = RenovationScreens.follow(app, DesignProgressActivity.class);
        // The expected share text is built from the stored project name, not a fixed string.
        String projectName = RenovationScreens.record("projects", "projectId", "108").get("projectName").getAsString();
        ListView list = phases.findViewById(R.id.content_view);
        // Phases load asynchronously. The test waits for one title, then checks that another
        // seeded title is also listed.
        Await.until("phases listed", () -> RenovationScreens.rowTexts(list, R.id.item_title).contains("量房"));
        assertTrue(RenovationScreens.rowTexts(list, R.id.item_title).contains("平面方案"));
        RenovationScreens.rowShowing(list, R.id.item_title, "量房").findViewById(R.id.share_btn).performClick();
        // SiteInspectionTest.shareToWechat returns what was handed to the share as a map with text
        // and url entries.
        Map<String, Object> shared = SiteInspectionTest.shareToWechat(app);
        assertEquals("我在装修，" + projectName + "的装修进度，快来看看吧", shared.get("text"));
        // The link carries the id of the shared phase, designSchemePhaseId 1.
        assertEquals("https://web.renovation.example/designShare.html?designSchemePhaseId=1", shared.get("url"));
        assertEquals("分享成功!", ShadowToast.getTextOfLatestToast());

        click(phases, R.id.add_rl);
        Intent toCreate = shadowOf(app).getNextStartedActivity();
        CreateNewDesignProgressActivity create = Robolectric.buildActivity(CreateNewDesignProgressActivity.class, toCreate).setup().get();
        // Tapping before the phase names have loaded shows no popup, so the test keeps tapping
        // until a showing popup appears.
        Await.until("phase choices", () -> {
            click(create, R.id.design_state);
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        ListView choices = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popwindow);
        android.view.View effect = RenovationScreens.rowShowing(choices, R.id.tv_popwindow_text, "效果图");
        // The choice is clicked by its position, found from the row whose text matches.
        choices.performItemClick(effect, choices.getPositionForView(effect), 0);
        assertEquals("效果图", ((android.widget.TextView) create.findViewById(R.id.design_state)).getText().toString());
        click(create, R.id.right_tv);
        // A phase with a name but neither remark nor image is refused with this toast.
        assertEquals("请添加备注或设计图", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.remark)).setText("客厅与主卧效果图已出");
        click(create, R.id.right_tv);
        // The create screen finishes itself once the post succeeds.
        Await.until("phase posted", create::isFinishing);

        List<JsonObject> added = BackendServer.records().where("designSchemePhases", "designPhaseRemark", "客厅与主卧效果图已出");
        // Exactly one phase with this remark exists, so the save did not post twice.
        assertEquals(1, added.size());
        assertEquals("效果图", added.get(0).get("designPhaseName").getAsString());
        assertEquals("108", added.get(0).get("projectId").getAsString());

        // The list screen reloads only once the create screen's RESULT_OK is handed to it by hand.
        shadowOf(phases).receiveResult(toCreate, Activity.RESULT_OK, null);
        Await.until("new phase listed", () -> RenovationScreens.rowTexts(list, R.id.item_title).contains("效果图"));
        // Drains what is still queued on the main looper before the test ends.
        ShadowLooper.idleMainLooper();
    }
}
