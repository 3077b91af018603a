package com.dorderia.renovation.ui.renovation;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.renovation.mycustomer.ContributionRecordActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.PayMoneyActivity;
import com.dorderia.renovation.widget.FlowLayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.backend.BackendServer;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentRecordsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ContributionRecordActivity openRecords() {
        Intent intent = new Intent(app, ContributionRecordActivity.class)
                .putExtra("projectId", "104").putExtra("CONTRIBUTIONRECORD", true);
        return Robolectric.buildActivity(ContributionRecordActivity.class, intent).setup().get();
    }

    private static void send(PayMoneyActivity pay) throws InterruptedException {
        click(pay, R.id.right_tv);
        Await.until("payment sent", pay::isFinishing);
    }

    @Test
    public void paymentsAreAddedEditedAndDeleted() throws Exception {
        RenovationScreens.logIn(app, RenovationScreens.MANAGER_PHONE);
        ContributionRecordActivity records = openRecords();
        ListView list = records.findViewById(R.id.listView);

        click(records, R.id.right_tv);
        PayMoneyActivity pay = RenovationScreens.follow(app, PayMoneyActivity.class);
        click(pay, R.id.right_tv);
        assertEquals("请选择缴费类型", ShadowToast.getTextOfLatestToast());
        TagFlowLayout types = pay.findViewById(R.id.flowlayout);
        types.getChildAt(0).performClick(); // 首期
        click(pay, R.id.right_tv);
        assertEquals("请填写缴费金额", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.tv_money)).setText("100800");
        ((EditText) pay.findViewById(R.id.et_change_reason)).setText("首期款转账");
        send(pay);
        List<JsonObject> mine = BackendServer.records().where("paymentRecords", "projectId", "104");
        assertEquals(1, mine.size());
        JsonObject saved = mine.get(0);
        assertEquals("FIRST_PAYMENT", saved.get("paymentType").getAsString());
        assertEquals("100800", saved.get("paymentAmount").getAsString());

        // back on the list, the new record is shown and opens for editing
        shadowOf(records).receiveResult(new Intent(app, PayMoneyActivity.class), android.app.Activity.RESULT_OK, null);
        View row = RenovationScreens.awaitRow(list, R.id.tv_remark, "首期款转账");
        list.performItemClick(row, list.getPositionForView(row), 0);
        PayMoneyActivity edit = RenovationScreens.follow(app, PayMoneyActivity.class);
        EditText amount = edit.findViewById(R.id.tv_money);
        amount.setText("100000");
        send(edit);
        assertEquals("100000", RenovationScreens.record("paymentRecords", "paymentRecordId",
                saved.get("paymentRecordId").getAsString()).get("paymentAmount").getAsString());

        list.performItemClick(row, list.getPositionForView(row), 0);
        PayMoneyActivity remove = RenovationScreens.follow(app, PayMoneyActivity.class);
        click(remove, R.id.tv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        Await.until("payment deleted", remove::isFinishing);
        assertNull(RenovationScreens.record("paymentRecords", "paymentRecordId", saved.get("paymentRecordId").getAsString()));
        assertTrue(BackendServer.records().where("paymentRecords", "projectId", "104").isEmpty());
        ShadowLooper.idleMainLooper();
    }
}
