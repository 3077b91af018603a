/*
 * Tests editing a customer from a project screen opened through the home screen and 我的客户. An
 * unsigned customer is edited in CustomerDetailsActivity. A signed customer is edited in
 * CustomerBasicInfomationActivity, where a style is picked from a dialog and an occupation from a
 * separate screen. Each test checks the validation toast, the stored project record, and that the
 * still-open project screen reloads with the new values. The project's controller is kept in a
 * field so @After can tear it down after each test.
 */
package com.dorderia.renovation.ui.renovation;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.renovation.mycustomer.CustomerBasicInfomationActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.fragment.CustomerDetailFragment;
import com.dorderia.renovation.ui.renovation.negotiation.CustomerDetailsActivity;
import com.dorderia.renovation.ui.renovation.negotiation.OccupationActivity;
import com.dorderia.renovation.widget.LoadingDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditCustomerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Set by openProject and read by closeProject. It stays null if a test never opens a project.
     */
    private ActivityController<UnderConstructionProjectActivity> project;

    /** Logs in and opens the project from 我的客户's tab; returns its customer tab once the customer shows. */
    private CustomerDetailFragment openProject(String phone, int tab, String customer) throws InterruptedException {
        // The tab argument is passed through to RenovationScreens.openProject; callers pass either
        // 0 or a tab's view id.
        project = RenovationScreens.openProject(RenovationScreens.openHome(app, phone), tab, customer);
        CustomerDetailFragment details = RenovationScreens.fragment(project.get(), CustomerDetailFragment.class);
        TextView name = details.getView().findViewById(R.id.tv_customer_name);
        // The fragment fills in asynchronously, so the test waits until the name view contains the
        // customer before handing the fragment back.
        Await.until("customer shown", () -> name.getText().toString().contains(customer));
        return details;
    }

    /** Leaves the project screen, so it stops hearing the next test's refresh events. */
    @After
    public void closeProject() {
        // Runs pause, stop, destroy in lifecycle order.
        if (project != null) project.pause().stop().destroy();
    }

    @Test
    public void unsignedCustomerIsEditedFromTheProjectScreen() throws Exception {
        // 黄业务 entered this customer, so sees and edits the full details
        CustomerDetailFragment details = openProject("13800000012", 0, "马女士");
        TextView name = details.getView().findViewById(R.id.tv_customer_name);

        details.getView().findViewById(R.id.tv_customer_detail_edit).performClick();
        CustomerDetailsActivity edit = RenovationScreens.follow(app, CustomerDetailsActivity.class);
        EditText phone = edit.findViewById(R.id.customer_phone_edit);
        assertEquals("13900000102", phone.getText().toString());
        assertEquals("8", ((EditText) edit.findViewById(R.id.building)).getText().toString());

        phone.setText("1390000999");
        click(edit, R.id.right_tv);
        // A ten-digit phone is refused, and the edit screen stays open.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        phone.setText("13900009999");
        ((EditText) edit.findViewById(R.id.room)).setText("606");
        click(edit, R.id.right_tv);
        // The screen finishing marks a successful save.
        Await.until("saved", edit::isFinishing);
        assertEquals("更新用户资料成功", ShadowToast.getTextOfLatestToast());

        JsonObject saved = RenovationScreens.record("projects", "projectId", "102");
        assertEquals("13900009999", saved.get("contactPhoneNumber").getAsString());
        assertEquals("606", saved.get("room").getAsString());
        // The project name is rebuilt from the stored parts with the new room: 春江花园 + 8栋 + 1单元 +
        // 606.
        assertEquals("春江花园8栋1单元606", saved.get("projectName").getAsString());
        // the project screen hears of the change and reloads
        Await.until("project reloaded", () -> name.getText().toString().contains("马女士"));
        Await.until("house shown", () -> "春江花园8栋1单元606".contentEquals(((TextView) details.getView().findViewById(R.id.tv_house_address)).getText()));
    }

    @Test
    public void signedCustomerIsEditedWithStyleAndOccupation() throws Exception {
        // 陈设计 holds the permission to edit signed customers
        CustomerDetailFragment details = openProject(RenovationScreens.MANAGER_PHONE, R.id.tv_on_building, "张先生");
        TextView name = details.getView().findViewById(R.id.tv_customer_name);

        details.getView().findViewById(R.id.tv_customer_detail_edit).performClick();
        CustomerBasicInfomationActivity edit = RenovationScreens.follow(app, CustomerBasicInfomationActivity.class);
        assertEquals("HT2024103", ((EditText) edit.findViewById(R.id.customer_number_details)).getText().toString());
        // filled in, the fields show their words beside them, not as hints
        int[] fields = {R.id.customer_source_details, R.id.customer_number_details, R.id.customer_name_details, R.id.customer_phone_details,
                R.id.yes, R.id.vip_reason, R.id.address_provinces_details, R.id.address_details_edit, R.id.building, R.id.unit, R.id.room, R.id.area,
                R.id.customer_demand_details, R.id.remarks_details};
        String[] words = {"客户来源", "合同编号", "客户姓名", "客户电话", "VIP客户", "成为VIP客户的理由", "省市区", "详细地址", "栋", "单元", "室", "面积(㎡)", "客户要求", "备注"};
        // Checks each field index by index against the word that should sit beside it. Both arrays
        // must stay the same length and order.
        for (int i = 0; i < fields.length; i++) RenovationScreens.wordBeside(edit.findViewById(fields[i]), words[i]);
        // Tapping before the styles have loaded shows only the loading dialog, so the test keeps
        // tapping until another dialog is showing.
        Await.until("styles", () -> {
            click(edit, R.id.house_style_layout);
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && !(shown instanceof LoadingDialog);
        });
        // The third style (index 2) is later stored with styleId 3.
        RenovationScreens.pick(2); // 新中式

        click(edit, R.id.customer_job_layout);
        Intent toJobs = shadowOf(app).getNextStartedActivity();
        OccupationActivity jobs = Robolectric.buildActivity(OccupationActivity.class, toJobs).setup().get();
        RecyclerView grid = jobs.findViewById(R.id.recyclerView);
        // Waits until all three occupations are listed.
        Await.until("occupations", () -> grid.getAdapter().getItemCount() == 3);
        // Position 1 is stored as professionId 2. tall gives the grid room so a view holder exists
        // at that position.
        RenovationScreens.tall(grid).findViewHolderForAdapterPosition(1).itemView.performClick(); // 医生
        // The occupation screen's confirm button sets its result intent, which is then delivered
        // to the edit screen by hand as RESULT_OK.
        click(jobs, R.id.right_tv);
        shadowOf(edit).receiveResult(toJobs, Activity.RESULT_OK, shadowOf(jobs).getResultIntent());

        ((EditText) edit.findViewById(R.id.customer_demand_details)).setText("客厅做投影墙");
        EditText vipReason = edit.findViewById(R.id.vip_reason);
        vipReason.setText("");
        click(edit, R.id.right_tv);
        // An empty VIP reason is refused with this toast before anything is saved.
        assertEquals("请输入成为vip客户的理由", ShadowToast.getTextOfLatestToast());
        vipReason.setText("年度消费满十万");
        click(edit, R.id.right_tv);
        Await.until("saved", edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        JsonObject saved = RenovationScreens.record("projects", "projectId", "103");
        assertEquals(3, saved.get("styleId").getAsInt());
        assertEquals("新中式", saved.get("styleName").getAsString());
        assertEquals("2", saved.get("professionId").getAsString());
        assertEquals("客厅做投影墙", saved.get("customerDemand").getAsString());
        assertEquals("年度消费满十万", saved.get("vipReason").getAsString());
        TextView style = details.getView().findViewById(R.id.tv_house_style);
        // Once saved, the project screen shows the name joined to the occupation with a slash, and
        // the new style.
        Await.until("project reloaded", () -> "张先生 / 医生".contentEquals(name.getText()) && "新中式".contentEquals(style.getText()));
    }
}
