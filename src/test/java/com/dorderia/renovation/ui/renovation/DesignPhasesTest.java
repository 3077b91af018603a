package com.dorderia.renovation.ui.renovation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDetailsBean;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.renovation.negotiation.CreateNewDesignProgressActivity;
import com.dorderia.renovation.ui.renovation.negotiation.DesignProgressActivity;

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
        RenovationScreens.logIn(app, RenovationScreens.DESIGNER_PHONE);
        // the project as the project screen received it from the server
        ProjectDetailsBean project = new Gson().fromJson(RenovationScreens.record("projects", "projectId", "103"), ProjectDetailsBean.class);
        Intent open = new Intent(app, DesignProgressActivity.class)
                .putExtra("PROJECTID", 103).putExtra(DesignProgressActivity.DESIGENER_ID, 11)
                .putExtra(DesignProgressActivity.PROJECTDETAILSBEAN, project)
                .putExtra(DesignProgressActivity.PROJECTID_NAME, project.getProjectName())
                .putExtra(DesignProgressActivity.DESIGNSCHEME_ID, "1")
                .putExtra(DesignProgressActivity.ISCOMPLETE, false);
        DesignProgressActivity phases = Robolectric.buildActivity(DesignProgressActivity.class, open).setup().get();
        ListView list = phases.findViewById(R.id.content_view);
        Await.until("phases listed", () -> RenovationScreens.rowTexts(list, R.id.item_title).contains("量房"));
        assertTrue(RenovationScreens.rowTexts(list, R.id.item_title).contains("平面方案"));
        RenovationScreens.rowShowing(list, R.id.item_title, "量房").findViewById(R.id.share_btn).performClick();
        Map<String, Object> shared = SiteInspectionTest.shareToWechat(app);
        assertEquals("我在装修，" + project.getProjectName() + "的装修进度，快来看看吧", shared.get("text"));
        assertEquals("https://web.renovation.example/designShare.html?designSchemePhaseId=1", shared.get("url"));
        assertEquals("分享成功!", ShadowToast.getTextOfLatestToast());

        click(phases, R.id.add_rl);
        Intent toCreate = shadowOf(app).getNextStartedActivity();
        CreateNewDesignProgressActivity create = Robolectric.buildActivity(CreateNewDesignProgressActivity.class, toCreate).setup().get();
        Await.until("phase choices", () -> {
            click(create, R.id.design_state);
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            return popup != null && popup.isShowing();
        });
        ListView choices = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popwindow);
        android.view.View effect = RenovationScreens.rowShowing(choices, R.id.tv_popwindow_text, "效果图");
        choices.performItemClick(effect, choices.getPositionForView(effect), 0);
        assertEquals("效果图", ((android.widget.TextView) create.findViewById(R.id.design_state)).getText().toString());
        click(create, R.id.right_tv);
        assertEquals("请添加备注或设计图", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.remark)).setText("客厅与主卧效果图已出");
        click(create, R.id.right_tv);
        Await.until("phase posted", create::isFinishing);

        List<JsonObject> added = BackendServer.records().where("designSchemePhases", "designPhaseRemark", "客厅与主卧效果图已出");
        assertEquals(1, added.size());
        assertEquals("效果图", added.get(0).get("designPhaseName").getAsString());
        assertEquals("103", added.get(0).get("projectId").getAsString());

        shadowOf(phases).receiveResult(toCreate, Activity.RESULT_OK, null);
        Await.until("new phase listed", () -> RenovationScreens.rowTexts(list, R.id.item_title).contains("效果图"));
        ShadowLooper.idleMainLooper();
    }
}
