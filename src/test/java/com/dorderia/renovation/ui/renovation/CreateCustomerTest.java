/*
 * Tests customer entry: filling in the form and saving it, a designer of company 1 entering a
 * customer from the home grid, and the validation order on save. A layout is chosen in a wheel
 * dialog and the source in a list dialog. The estate comes back from the estate search screen, and
 * that result must be delivered to the form by hand. After saving, the tests look the new project
 * up by its contact phone among the stored records and check the screens that follow.
 */
package com.dorderia.renovation.ui.renovation;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dorderia.renovation.R;
import com.dorderia.renovation.testsupport.AppRunner;
import com.dorderia.renovation.ui.MainActivity;
import com.dorderia.renovation.ui.message.RenovateRemindActivity;
import com.dorderia.renovation.ui.message.fragment.CustomerNegotiationFragment;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.renovation.fragment.RenovationAppUtils;
import com.dorderia.renovation.ui.renovation.mycustomer.MyCustomerActivity;
import com.dorderia.renovation.ui.renovation.negotiation.CreateCustomerActivity;
import com.dorderia.renovation.ui.renovation.negotiation.VillageSearchActivity;
import com.dorderia.renovation.widget.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.click;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.pick;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateCustomerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the layout picker once the company's layouts arrived. */
    private static void openLayouts(CreateCustomerActivity create) throws InterruptedException {
        // Await.until repeats the lambda. A tap before the layouts have loaded shows only the
        // loading dialog, so the test keeps tapping until a shown dialog is something else.
        Await.until("house layouts", () -> {
            click(create, R.id.house_layout_layout);
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && !(shown instanceof LoadingDialog);
        });
    }

    /** Picks the one estate the search finds for this keyword; the search screen hands it back. */
    private VillageSearchActivity chooseEstate(CreateCustomerActivity create, String keyword) throws InterruptedException {
        click(create, R.id.village_name_layout);
        Intent toSearch = shadowOf(app).getNextStartedActivity();
        // The search screen is built from the intent the form started, so its request code and
        // extras match.
        VillageSearchActivity search = Robolectric.buildActivity(VillageSearchActivity.class, toSearch).setup().get();
        ((EditText) search.findViewById(R.id.et_principal_search)).setText(keyword);
        ListView results = search.findViewById(R.id.lv_search);
        // The keyword must narrow the results to exactly one estate before it is picked.
        Await.until("estates found", () -> results.getAdapter().getCount() == 1);
        RenovationScreens.tall(results);
        // Child 0 is the single result. The search screen must finish itself after the pick, which
        // the next line asserts.
        results.performItemClick(results.getChildAt(0), 0, 0);
        assertTrue(search.isFinishing());
        // Robolectric does not pass a result back on its own. The search's result intent is
        // delivered to the form as RESULT_OK for the intent it started.
        shadowOf(create).receiveResult(toSearch, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        // The search activity is returned so the caller can check its views after the pick.
        return search;
    }

    @Test
    public void newCustomerWithVillageRegionAndLayoutIsSaved() throws Exception {
        RenovationScreens.logIn(app, RenovationScreens.MANAGER_PHONE);
        CreateCustomerActivity create = Robolectric.buildActivity(CreateCustomerActivity.class).setup().get();
        openLayouts(create);
        // The first index picks from the first wheel column and the second from the next column;
        // the details show them joined by a slash.
        pick(0, 1); // 三室两厅 / 一卫
        assertEquals("三室两厅/一卫", ((TextView) create.findViewById(R.id.house_layout_details)).getText().toString());

        click(create, R.id.customer_origin_layout);
        pick(2); // 设计回单
        assertEquals("设计回单", ((TextView) create.findViewById(R.id.customer_origin_details)).getText().toString());

        type(create, R.id.customer_name_edit, "王小明");
        type(create, R.id.customer_phone_edit, "13912345678");

        // the estate comes from the search screen, and with it the region
        VillageSearchActivity search = chooseEstate(create, "春江");
        assertEquals("清除", AppRunner.drawnText(search.findViewById(R.id.tv_cancel))); // no art: its word
        assertEquals("春江花园", ((TextView) create.findViewById(R.id.village_name_edit)).getText().toString());
        // The region is filled in from the chosen estate; trim removes padding around the joined
        // names.
        assertEquals("上海市 上海市 浦东新区", ((TextView) create.findViewById(R.id.address_provinces)).getText().toString().trim());

        type(create, R.id.address_details_edit, "春江路16号");
        type(create, R.id.building, "9");
        type(create, R.id.unit, "1");
        type(create, R.id.room, "1203");
        type(create, R.id.area, "118.5");
        type(create, R.id.remarks, "想要开放式厨房");
        click(create, R.id.save_tv);

        RenovationScreens.awaitStarted(app, MyCustomerActivity.class);
        assertEquals("客户创建成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = RenovationScreens.record("projects", "contactPhoneNumber", "13912345678");
        assertEquals("王小明", saved.get("customerName").getAsString());
        // The third source choice (index 2) is stored as the code DESIGN.
        assertEquals("DESIGN", saved.get("customerSource").getAsString());
        assertEquals("2", saved.get("residentialQuartersId").getAsString());
        assertEquals("310115", saved.get("areaRegionId").getAsString());
        assertEquals("1", saved.get("layoutId").getAsString());
        assertEquals("12", saved.get("subLayoutId").getAsString());
        assertEquals("118.5", saved.get("area").getAsString());
        // The project name is built from estate + building + 栋 + unit + 单元 + room: 春江花园 + 9栋 + 1单元
        // + 1203.
        assertEquals("春江花园9栋1单元1203", saved.get("projectName").getAsString());
        assertEquals(10, saved.get("inputPersonnelId").getAsInt());
    }

    @Test
    public void companyOneDesignerEntersACustomerWithItsLayoutsAndEstates() throws Exception {
        // 王设计 of 示例装饰公司 (company 1) opens 客户录入 from the home grid
        MainActivity main = RenovationScreens.openHome(app, "13800000001", RenovationScreens.PASSWORD);
        RecyclerView grid = main.findViewById(R.id.rv_renovation);
        // The 客户录入 entry is found by its label in the home grid, then tapped.
        RenovationScreens.tap(grid, RenovationScreens.awaitRow(grid, R.id.tv_action_name, "客户录入"));
        CreateCustomerActivity create = RenovationScreens.follow(app, CreateCustomerActivity.class);
        openLayouts(create);
        pick(0, 0);
        assertEquals("三室两厅/两卫", ((TextView) create.findViewById(R.id.house_layout_details)).getText().toString());
        click(create, R.id.customer_origin_layout);
        pick(0);
        type(create, R.id.customer_name_edit, "冯先生");
        type(create, R.id.customer_phone_edit, "13912345601");

        chooseEstate(create, "金色");
        assertEquals("金色家园", ((TextView) create.findViewById(R.id.village_name_edit)).getText().toString());
        assertEquals("张杨路500号", ((TextView) create.findViewById(R.id.address_details_edit)).getText().toString());

        type(create, R.id.building, "3");
        type(create, R.id.room, "1502");
        type(create, R.id.area, "126");
        click(create, R.id.save_tv);
        // The save is asynchronous, so the test waits until the record exists before reading it.
        Await.until("customer stored", () -> RenovationScreens.record("projects", "contactPhoneNumber", "13912345601") != null);
        JsonObject saved = RenovationScreens.record("projects", "contactPhoneNumber", "13912345601");
        assertEquals(1, saved.get("companyId").getAsInt());
        // No unit was typed, so the unit part is left out: 金色家园 + 3栋 + 1502.
        assertEquals("金色家园3栋1502", saved.get("projectName").getAsString());
        assertEquals("三室两厅", saved.get("layoutName").getAsString());
        assertEquals("两卫", saved.get("subLayoutName").getAsString());
        assertEquals("310115", saved.get("areaRegionId").getAsString());
        // and 我的客户 lists him under 待签单
        MyCustomerActivity customers = RenovationScreens.awaitStarted(app, MyCustomerActivity.class);
        RenovationScreens.awaitRow(customers.findViewById(R.id.content_view), R.id.tv_customer_name, "冯先生");
        // and, as 设计部's head, finds him in 待办工作 → 客户洽谈 to hand to a designer
        String toDo = RenovationAppUtils.getDcTitle(app, 7);
        RenovationScreens.toggleApp(app, grid, toDo);
        RenovationScreens.tap(grid, RenovationScreens.awaitRow(grid, R.id.tv_action_name, toDo));
        RenovateRemindActivity remind = RenovationScreens.follow(app, RenovateRemindActivity.class);
        // The customer must show in the negotiation fragment's list inside the to-do screen.
        RenovationScreens.awaitRow(RenovationScreens.fragment(remind, CustomerNegotiationFragment.class).getView()
                .findViewById(R.id.listview), R.id.customer_name, "冯先生");
    }

    @Test
    public void formStopsAtTheFirstMissingOrBadField() throws Exception {
        RenovationScreens.logIn(app, RenovationScreens.MANAGER_PHONE);
        CreateCustomerActivity create = Robolectric.buildActivity(CreateCustomerActivity.class).setup().get();
        // Checks that the title bar names the screen; save_tv is the view used to find the bar.
        RenovationScreens.wordBeside(create.findViewById(R.id.save_tv), "客户录入"); // the title bar names the screen
        click(create, R.id.save_tv);
        // Validation stops at the first failing field. The source is checked first, before the
        // name.
        assertEquals("请完善客户来源", ShadowToast.getTextOfLatestToast());

        click(create, R.id.customer_origin_layout);
        pick(4);
        type(create, R.id.customer_name_edit, "Tom");
        click(create, R.id.save_tv);
        // A name of Latin letters fails the rule of 2 to 10 Chinese characters.
        assertEquals("客户姓名为2-10个汉字", ShadowToast.getTextOfLatestToast());

        type(create, R.id.customer_name_edit, "李四");
        type(create, R.id.customer_phone_edit, "1234");
        click(create, R.id.save_tv);
        // Four digits fail the phone check.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());

        type(create, R.id.customer_phone_edit, "13912340000");
        click(create, R.id.save_tv);
        assertEquals("请完善小区名字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Each failed save leaves the form where it is: no screen is started and no record is
        // stored.
        assertNull(RenovationScreens.record("projects", "contactPhoneNumber", "13912340000"));
    }
}
