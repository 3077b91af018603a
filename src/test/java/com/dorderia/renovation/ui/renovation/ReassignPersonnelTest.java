/*
 * Opens the personnel-change screen straight from an intent for signed project 103, as the
 * manager, and replaces its customer-service officer. The test checks that people cannot be picked
 * before a role and that a reason is required. The contacts picker's reply is supplied by hand,
 * and the saved id and name on the project are checked.
 */
package com.dorderia.renovation.ui.renovation;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dorderia.renovation.R;
import com.dorderia.renovation.contacts.ContactActivity;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.renovation.mycustomer.PersonnelTurnoverActivity;
import com.dorderia.renovation.widget.FlowLayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReassignPersonnelTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aSignedProjectGetsANewCustomerServiceOfficer() throws Exception {
        // Logging in first makes the screen's requests run as the manager.
        RenovationScreens.logIn(app, RenovationScreens.MANAGER_PHONE);
        Intent open = new Intent(app, PersonnelTurnoverActivity.class)
                .putExtra("projectId", 103).putExtra("hasSigned", true).putExtra("customerSource", "DESIGN");
        // setup drives the screen through create, start and resume, so its views and tags exist
        // before any click.
        PersonnelTurnoverActivity turnover = Robolectric.buildActivity(PersonnelTurnoverActivity.class, open).setup().get();

        click(turnover, R.id.tv_personnel_select);
        // With no role chosen, opening the people picker must stop at a toast.
        assertEquals("先选择职位", ShadowToast.getTextOfLatestToast());
        TagFlowLayout roles = turnover.findViewById(R.id.flowlayout);
        roles.getChildAt(3).performClick(); // 客服专员

        click(turnover, R.id.tv_personnel_select);
        // The picker is recorded as a started intent but never run; the test answers it itself.
        Intent pickPeople = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactActivity.class.getName(), pickPeople.getComponent().getClassName());
        // the contacts picker hands back the colleague chosen there
        User picked = new Gson().fromJson(RenovationScreens.record("users", "userId", "13"), User.class);
        List<User> chosen = new ArrayList<>();
        chosen.add(picked);
        // The reply carries the list under userList, the key the screen reads its chosen people
        // from.
        shadowOf(turnover).receiveResult(pickPeople, Activity.RESULT_OK, new Intent().putExtra("userList", (Serializable) chosen));
        // Each chosen name is followed by a comma, so one pick still ends with one.
        assertEquals("人员选择  何项目,", ((TextView) turnover.findViewById(R.id.tv_personnel_select)).getText().toString());

        click(turnover, R.id.right_tv);
        // Submitting without a reason is refused before any request.
        assertEquals("请填写理由", ShadowToast.getTextOfLatestToast());
        ((EditText) turnover.findViewById(R.id.et_change_reason)).setText("原客服离职");
        click(turnover, R.id.right_tv);
        Await.until("change saved", turnover::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        JsonObject project = RenovationScreens.record("projects", "projectId", "103");
        // The id is stored as a string on the project.
        assertEquals("13", project.get("customerServiceCommissionerUserId").getAsString());
        assertEquals("何项目", project.get("customerServiceCommissionerName").getAsString());
    }
}
