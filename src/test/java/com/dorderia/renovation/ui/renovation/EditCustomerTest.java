package com.dorderia.renovation.ui.renovation;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.fragment.CustomerDetailFragment;
import com.dorderia.renovation.ui.renovation.negotiation.CustomerDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.click;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EditCustomerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void unsignedCustomerIsEditedFromTheProjectScreen() throws Exception {
        // 黄业务 entered this customer, so sees and edits the full details
        RenovationScreens.logIn(app, "13800000012");
        Intent open = new Intent(app, UnderConstructionProjectActivity.class).putExtra("projectId", 102);
        UnderConstructionProjectActivity project = Robolectric.buildActivity(UnderConstructionProjectActivity.class, open).setup().get();
        CustomerDetailFragment details = RenovationScreens.fragment(project, CustomerDetailFragment.class);
        TextView name = details.getView().findViewById(R.id.tv_customer_name);
        Await.until("customer shown", () -> name.getText().toString().contains("马女士"));

        details.getView().findViewById(R.id.tv_customer_detail_edit).performClick();
        CustomerDetailsActivity edit = RenovationScreens.follow(app, CustomerDetailsActivity.class);
        EditText phone = edit.findViewById(R.id.customer_phone_edit);
        assertEquals("13900000102", phone.getText().toString());

        click(edit, R.id.right_tv); // first tap opens the form for editing
        phone.setText("13900009999");
        ((EditText) edit.findViewById(R.id.room)).setText("606");
        click(edit, R.id.right_tv);
        Await.until("saved", edit::isFinishing);
        assertEquals("更新用户资料成功", ShadowToast.getTextOfLatestToast());

        JsonObject saved = RenovationScreens.record("projects", "projectId", "102");
        assertEquals("13900009999", saved.get("contactPhoneNumber").getAsString());
        assertEquals("606", saved.get("room").getAsString());
        assertEquals("春江花园8栋1单元606", saved.get("projectName").getAsString());
        // the project screen hears of the change and reloads
        Await.until("project reloaded", () -> name.getText().toString().contains("马女士"));
    }
}
