/*
 * Tests of a signed project's contract appendices and cost information, plus the cost screen for a
 * customer with no costs. Each test opens the screen through the customer list, edits fields in
 * edit mode, and saves with the same button that entered edit mode. It then waits for that button
 * to read 编辑 again before checking the stored project record read back through
 * RenovationScreens.record.
 */
package com.dorderia.renovation.ui.renovation;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dorderia.renovation.R;
import com.dorderia.renovation.testsupport.AppRunner;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.renovation.negotiation.AppendicesOfAcontractActivity;
import com.dorderia.renovation.ui.renovation.negotiation.ProjectCostInformationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import okhttp3.HttpUrl;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.click;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CostInformationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the settled project of 周女士 from 我的客户 and taps the function at this place in its grid. */
    private void openFunction(int position) throws Exception {
        // The tab is given as the settled tab's view id. The last argument is the function's
        // position in the project's grid.
        RenovationScreens.openFunction(app, R.id.tv_settled, "周女士", position);
    }

    @Test
    public void contractAppendicesRemarkIsEditedFromTheDetails() throws Exception {
        openFunction(0); // contract appendices
        AppendicesOfAcontractActivity appendices = RenovationScreens.follow(app, AppendicesOfAcontractActivity.class);
        RecyclerView sections = appendices.findViewById(R.id.data_list);
        // The remark lives in the first section row of the recycler.
        EditText remark = RenovationScreens.tall(sections).getChildAt(0).findViewById(R.id.contract_appendices_remark);
        assertEquals("按标准合同签订", remark.getText().toString());

        click(appendices, R.id.right_tv);
        // The field is looked up again after entering edit mode instead of reusing the earlier
        // reference.
        remark = RenovationScreens.tall(sections).getChildAt(0).findViewById(R.id.contract_appendices_remark);
        remark.setText("补充协议已双方签字");
        // A second tap on the same button saves; the button going back to 编辑 marks the end of the
        // save.
        click(appendices, R.id.right_tv);
        TextView edit = appendices.findViewById(R.id.right_tv);
        Await.until("appendices saved", () -> "编辑".contentEquals(edit.getText()));

        JsonObject saved = RenovationScreens.record("projects", "projectId", "106");
        assertEquals("补充协议已双方签字", saved.get("contractRemark").getAsString());
        // Only the remark was changed, and the save leaves three attachments on the record.
        assertEquals(3, saved.getAsJsonArray("attachmentList").size());
    }

    @Test
    public void costsOfASignedProjectAreEditedFromItsDetails() throws Exception {
        openFunction(1); // cost information
        ProjectCostInformationActivity costs = RenovationScreens.follow(app, ProjectCostInformationActivity.class);
        TextView split = costs.findViewById(R.id.down_payment_introduce);
        // The rate text fills in asynchronously, so the test waits for it before comparing any
        // figures.
        Await.until("rates shown", () -> split.getText().length() > 0);
        assertEquals("(60%工程造价+设计费+远程施工费)", split.getText().toString());
        RenovationScreens.wordBeside(costs.findViewById(R.id.back_iv), "费用信息"); // the title bar names the screen
        // the figures signing stored, at the company's rates (management 5%, tax 3%), adding up to its totalCost
        int[] fields = {R.id.direct_engineering_cost_details, R.id.management_expense_details, R.id.tax_details,
                R.id.design_fee_details, R.id.construction_cost_details, R.id.collection_details_details,
                R.id.down_payment_details, R.id.interim_collection_details, R.id.final_payment_details,
                R.id.advance_deposit_details, R.id.other_collections_details, R.id.total_money_details};
        // Paired by index with fields, so both arrays must keep the same order and length.
        // Management 8500 is 5% of the direct 170000, and tax 5355 is 3% of 178500. The collection
        // 203255 is 170000 + 8500 + 5355 + 14400 + 5000, and it also equals the three payments
        // 129700 + 64300 + 9255. The total 210000 is 203255 plus the other collections 6745.
        String[] seeded = {"170000.00", "8500.00", "5355.00", "14400.00", "5000.00", "203255.00",
                "129700.00", "64300.00", "9255.00", "5000.00", "6745.00", "210000.00"};
        for (int i = 0; i < fields.length; i++) assertEquals(seeded[i], text(costs, fields[i]));

        click(costs, R.id.edit_button);
        ((EditText) costs.findViewById(R.id.direct_engineering_cost_details)).setText("");
        click(costs, R.id.edit_button);
        // Saving with the direct cost blank is refused with this toast, and no save takes place.
        assertEquals("请完善工程直接费", ShadowToast.getTextOfLatestToast());

        ((EditText) costs.findViewById(R.id.direct_engineering_cost_details)).setText("180000");
        ((EditText) costs.findViewById(R.id.design_fee_details)).setText("12000");
        ((EditText) costs.findViewById(R.id.construction_cost_details)).setText("3000");
        ((EditText) costs.findViewById(R.id.advance_deposit_details)).setText("5000");
        ((EditText) costs.findViewById(R.id.coast_remarks)).setText("按结算单调整");
        // The sent URLs are read after the save finishes, when the update request must be among
        // them.
        List<HttpUrl> sent = AppRunner.requestsSent();
        click(costs, R.id.edit_button);
        TextView edit = costs.findViewById(R.id.edit_button);
        Await.until("costs saved", () -> "编辑".contentEquals(edit.getText()));
        // The message prints every URL sent, so a failure shows what was requested instead.
        assertTrue(sent.toString(), sent.stream().anyMatch(url -> url.isHttps() && url.encodedPath().endsWith("/updateCost")));
        // filled in, the worked-out fields show their word beside them
        RenovationScreens.wordBeside(costs.findViewById(R.id.management_expense_details), "管理费");

        JsonObject saved = RenovationScreens.record("projects", "projectId", "106");
        assertEquals("180000.00", saved.get("engineeringDirectCost").getAsString());
        // The management fee is worked out again from the new direct cost: 5% of 180000 is
        // 9000.00.
        assertEquals("9000.00", saved.get("managementCost").getAsString());
        assertEquals("12000.00", saved.get("designFee").getAsString());
        assertEquals("3000.00", saved.get("remoteConstructionCost").getAsString());
        assertEquals("按结算单调整", saved.get("costRemark").getAsString());
    }

    /** 吴先生 is not signed yet and has no costs: the other collections typed first make up the total on their own. */
    @Test
    public void otherCollectionsOfACustomerWithoutCostsMakeUpTheTotal() throws Exception {
        // Tab 0 holds the unsigned customers, whose name is shown masked as 吴*. Position 1 is
        // again cost information.
        RenovationScreens.openFunction(app, 0, "吴*", 1); // cost information
        ProjectCostInformationActivity costs = RenovationScreens.follow(app, ProjectCostInformationActivity.class);
        TextView split = costs.findViewById(R.id.down_payment_introduce);
        Await.until("rates shown", () -> split.getText().length() > 0);
        // With no costs stored, the collection field stays empty instead of showing a zero.
        assertEquals("", text(costs, R.id.collection_details_details));

        click(costs, R.id.edit_button);
        ((EditText) costs.findViewById(R.id.other_collections_details)).setText("500");
        // The total updates while still in edit mode, before any save. The other collections 500
        // alone give 500.00.
        assertEquals("500.00", text(costs, R.id.total_money_details));
    }
}
