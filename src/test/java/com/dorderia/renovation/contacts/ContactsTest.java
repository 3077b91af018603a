/*
 * Robolectric tests for the address book and the pickers built on it, run against records that
 * BackendServer serves once StandInServers.startAll has run. Each test logs in through LoginTest
 * and waits with Await.until until UserDBUtils holds as many users as the backend has colleagues.
 * It then reaches a screen either by tapping through MainActivity's Mine tab or by building a
 * caller activity directly. Expected counts are queried from BackendServer.records() rather than
 * hard-coded. The static helpers read ViewPager pages and list rows below the search header, and
 * they simulate row clicks and checkbox ticks, idling the main looper so event-bus deliveries land
 * before assertions run.
 */
package com.dorderia.renovation.contacts;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dorderia.renovation.R;
import com.google.gson.JsonObject;
import com.dorderia.renovation.pojo.job.DepartmentBean;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.testsupport.AppRunner;
import com.dorderia.renovation.ui.MainActivity;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.job.fragment.activity.CreateMissionActivity;
import com.dorderia.renovation.ui.login.LoginTest;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.MyCustomerFilterActivity;
import com.dorderia.renovation.utils.UserDBUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServers;
import standin.backend.BackendServer;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.deliver;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.follow;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.open;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address book opened from the Mine tab, with colleagues and departments from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * Robolectric's application object for the running test; shadowOf on it exposes started
     * activities, broadcasts and granted permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The servers must be up before any login or sync request is made.
        StandInServers.startAll();
        LoginTest.allowLoginPermissions(app);
        // Granted up front because two tests tap a colleague's phone icon and expect an
        // ACTION_CALL intent to be started.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    /** Logs in as 王设计, waits for the Mine tab's colleague sync and taps its contacts row. */
    static NewContactActivity openContacts(Application app) throws InterruptedException {
        // The wait matters: the lists are later compared with colleagueCount, so tapping before
        // the sync finishes would compare against a partial store.
        MainActivity main = LoginTest.openMain(app, "13800000001", "123456");
        Await.until("colleagues synced", () -> UserDBUtils.getUsers().size() == colleagueCount());
        // The fragment is found by MainActivity's TAB_MINE tag; getView is non-null only once that
        // fragment has been created and attached.
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MINE);
        mine.getView().findViewById(R.id.contact_rl).performClick();
        Intent next = AppRunner.awaitNextStarted(app, 5000);
        // Fails fast if the tap opened some other screen, before the cast below could throw.
        assertEquals(NewContactActivity.class.getName(), next.getComponent().getClassName());
        return (NewContactActivity) AppRunner.start(next);
    }

    /** How many people the backend stand-in has in 王设计's company. */
    static int colleagueCount() {
        // Counts users whose companyId is "1" in the backend records. Every list-size check
        // derives from this, so changing the records changes the expectations without editing the
        // tests.
        return BackendServer.records().where("users", "companyId", "1").size();
    }

    static Fragment page(Activity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.vp);
        // The fragment comes from the adapter's getItem for that index. list() then needs that
        // fragment's view to exist.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    static ListView list(Fragment page) {
        return page.getView().findViewById(R.id.pb_listvew);
    }

    /** The names a list shows, below its search header. */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A ListView with header views wraps its adapter so that positions include the headers,
        // and the search box sits above the rows. With one header and three people, for example,
        // getCount is 4 and i runs from 1 to 3.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Rows hold either User or DepartmentBean; any other item type would throw
            // ClassCastException.
            names.add(item instanceof User ? ((User) item).getName() : ((DepartmentBean) item).getDepartmentName());
        }
        return names;
    }

    static String pinyinInitial(ListView list, String name) {
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            User user = (User) list.getAdapter().getItem(i);
            // Returns the upper-cased first letter of the user's pinyin, so "zhao…" gives "Z". A
            // name that is not listed ends the loop and throws AssertionError carrying that name.
            if (user.getName().equals(name)) return user.getPY().substring(0, 1).toUpperCase();
        }
        throw new AssertionError(name);
    }

    static void clickRow(ListView list, String name) {
        // indexOf gives -1 for a missing name, making position headers-1. With one header that is
        // 0, which the assertion rejects.
        int position = names(list).indexOf(name) + list.getHeaderViewsCount();
        assertTrue(name + " listed", position >= list.getHeaderViewsCount());
        // Renders the row through getView, so the click works even when the list has not laid out
        // its children; position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // The pages tell the picker through the event bus, on the main thread.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void browseColleaguesByPinyinJumpSearchCallAndOpenProfile() throws Exception {
        NewContactActivity contacts = openContacts(app);
        Fragment colleagues = page(contacts, 0);
        ListView list = list(colleagues);
        // The adapter fills asynchronously, so the test waits until every colleague is listed.
        Await.until("colleagues listed", () -> names(list).size() == colleagueCount());
        assertEquals("通讯录", ((TextView) contacts.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("返回", AppRunner.drawnText(contacts.findViewById(R.id.back_iv))); // the back button has no art: its word
        // Sorted by pinyin: li, wang, zhao among them.
        List<String> names = names(list);
        assertTrue(names.indexOf("李工程") < names.indexOf("王设计") && names.indexOf("王设计") < names.indexOf("赵设计"));
        String previous = "";
        // Checks that each pinyin is no smaller than the one before it, ignoring case; the
        // starting "" is no greater than any string, so the first row always passes.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            String py = ((User) list.getAdapter().getItem(i)).getPY();
            assertTrue(py + " after " + previous, previous.compareToIgnoreCase(py) <= 0);
            previous = py;
        }

        // Touching the letter bar on the row of W shows that letter over the list.
        AlphabetScrollBar bar = colleagues.getView().findViewById(R.id.alphabetscrollbar);
        List<String> letters = new ArrayList<>();
        // Collects the distinct initials in list order. The touch below assumes the letter bar
        // shows exactly these letters, each one textSize tall.
        for (String name : names) {
            String letter = pinyinInitial(list, name);
            if (!letters.contains(letter)) letters.add(letter);
        }
        long now = SystemClock.uptimeMillis();
        // y is textSize*(index+0.5), the middle of W's cell: with W third and a textSize of 40, y
        // is 100.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5,
                bar.getTextSize() * (letters.indexOf("W") + 0.5f), 0));
        TextView letter = colleagues.getView().findViewById(R.id.pb_letter_notice);
        assertEquals("W", letter.getText().toString());
        assertEquals(View.VISIBLE, letter.getVisibility());

        // Search by name.
        EditText search = list.findViewById(R.id.search_edit);
        // Filtering follows each text change, so the list can be read at once.
        search.setText("赵");
        assertEquals(List.of("赵设计"), names(list));
        assertEquals("清除", AppRunner.drawnText(list.findViewById(R.id.search_cancel))); // the clear button has no art: its word
        search.setText("");
        assertEquals(colleagueCount(), names(list).size());

        // Call: the phone icon asks first, then dials the colleague's number.
        int row = names(list).indexOf("赵设计") + list.getHeaderViewsCount();
        View rowView = list.getAdapter().getView(row, null, list);
        rowView.findViewById(R.id.phone).performClick();
        // The phone icon first opens a confirm dialog; its enter_tv confirms, and
        // getNextStartedActivity then returns the dial intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());

        // Profile: tapping the avatar opens the colleague's info page.
        rowView.findViewById(R.id.head_iv).performClick();
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("2", profile.getStringExtra("userId"));
    }

    @Test
    public void browseDepartmentsDownToALeafDepartmentsMembers() throws Exception {
        NewContactActivity contacts = openContacts(app);
        Fragment departments = page(contacts, 1);
        assertTrue(departments instanceof NewDepartmentFragment);
        ListView list = list(departments);
        // Top-level departments are those with parentId "0" in company "1"; the list should show
        // exactly that many.
        int top = (int) BackendServer.records().where("departments", "parentId", "0").stream()
                .filter(d -> "1".equals(d.get("companyId").getAsString())).count();
        Await.until("top departments listed", () -> names(list).size() == top);
        // gongchengbu before shejibu
        assertTrue(names(list).indexOf("工程部") < names(list).indexOf("设计部"));
        // The header sums the whole company, not only the top departments, so it equals
        // colleagueCount.
        assertEquals("共" + colleagueCount() + "人", ((TextView) list.findViewById(R.id.tv_persons_total)).getText().toString());

        // 设计部 has a sub-department: it opens the next level on the same address book's department tab.
        clickRow(list, "设计部");
        // A department with children starts another NewContactActivity, not a member list. The
        // bundle carries PARENT_ID 1 and the new screen opens on page 1.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewContactActivity.class.getName(), next.getComponent().getClassName());
        Bundle parent = next.getBundleExtra(NewOnlyDepartmentFragment.PARENT_BUNDLE);
        assertEquals(1, parent.getInt(NewOnlyDepartmentFragment.PARENT_ID));
        NewContactActivity level2 = (NewContactActivity) AppRunner.start(next);
        ViewPager pager = level2.findViewById(R.id.vp);
        assertEquals(1, pager.getCurrentItem());
        ListView subList = list(page(level2, 1));
        Await.until("sub-departments listed", () -> names(subList).size() == 1);
        // On the second level the header names the parent department.
        assertEquals("设计部", ((TextView) subList.findViewById(R.id.tv_department_name)).getText().toString());

        // 设计一组 has none: its members open in the contact list.
        clickRow(subList, "设计一组");
        // follow returns the next started activity of the given type, here the member list titled
        // with the department name.
        ContactsActivity leaf = follow(app, ContactsActivity.class);
        assertEquals("设计一组", ((TextView) leaf.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(List.of("钱设计"), names(leaf.findViewById(R.id.pb_listvew)));
    }

    /** Logs in and waits for the Mine tab's sync of colleagues into the local store. */
    void logInAndSync() throws InterruptedException {
        // Same login and sync wait as openContacts, for tests that open their picker from a caller
        // screen instead.
        LoginTest.openMain(app, "13800000001", "123456");
        Await.until("colleagues synced", () -> UserDBUtils.getUsers().size() == colleagueCount());
    }

    /** Ticks a department's box on a department page. */
    static void tick(ListView list, String name) {
        int position = names(list).indexOf(name) + list.getHeaderViewsCount();
        View row = list.getAdapter().getView(position, null, list);
        // Ticks the checkbox itself rather than the row. The idle lets the event bus update the
        // picker's selected count before the caller asserts it.
        row.findViewById(R.id.select_cb).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static int membersOf(String departmentId) {
        // Counts users whose departmentId equals the given id string in the backend records.
        return BackendServer.records().where("users", "departmentId", departmentId).size();
    }

    @Test
    public void pickCopyRecipientsForANewTask() throws Exception {
        logInAndSync();
        // The caller is built directly, so its picker result returns to this instance, and the
        // copy label is asserted on it.
        CreateMissionActivity create = Robolectric.buildActivity(CreateMissionActivity.class).setup().get();
        create.findViewById(R.id.copy_tv).performClick();
        NewContactActivity picker = follow(app, NewContactActivity.class);
        TextView chosen = picker.findViewById(R.id.choosed_tv);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.bottom_rl).getVisibility());

        ListView colleagues = list(page(picker, 0));
        Await.until("colleagues listed", () -> names(colleagues).size() == colleagueCount());
        clickRow(colleagues, "赵设计");
        assertEquals("已选择：1位同事", chosen.getText().toString());

        // Ticking a department adds all its members.
        ListView departments = list(page(picker, 1));
        Await.until("departments listed", () -> names(departments).contains("工程部"));
        tick(departments, "工程部");
        // One colleague picked by hand plus every member of department "2". The sum assumes that
        // colleague is not also a member of that department.
        int expected = 1 + membersOf("2");
        assertEquals("已选择：" + expected + "位同事", chosen.getText().toString());

        picker.findViewById(R.id.enter_tv).performClick();
        // The selection reaches the creating screen through the main looper, so the looper is
        // idled before its label is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(expected + "位同事", ((TextView) create.findViewById(R.id.copy_tv)).getText().toString());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pickDepartmentsForTheCustomerFilter() throws Exception {
        logInAndSync();
        MyCustomerFilterActivity filter = Robolectric.buildActivity(MyCustomerFilterActivity.class).setup().get();
        filter.findViewById(R.id.tv_my_customer_department).performClick();
        // The department-only picker lists departments on page 0 and counts its picks in
        // departments, not colleagues.
        NewDepartmentContactActivity picker = follow(app, NewDepartmentContactActivity.class);
        ListView departments = list(page(picker, 0));
        Await.until("departments listed", () -> names(departments).contains("设计部"));
        tick(departments, "设计部");
        assertEquals("已选择：1个部门", ((TextView) picker.findViewById(R.id.choosed_tv)).getText().toString());

        picker.findViewById(R.id.enter_tv).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("设计部", ((TextView) filter.findViewById(R.id.tv_my_customer_department)).getText().toString());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pickTaskExecutorsWithTheOlderPicker() throws Exception {
        logInAndSync();
        CreateMissionActivity create = Robolectric.buildActivity(CreateMissionActivity.class).setup().get();
        create.findViewById(R.id.execution_tv).performClick();
        // started returns the caller's pending startActivityForResult request. open builds the
        // picker from it, and deliver later feeds the picker's result back.
        ShadowActivity.IntentForResult pick = started(create);
        ContactActivity picker = open(ContactActivity.class, pick);
        // Only the colleague page: the caller asked for no department page.
        assertEquals(View.GONE, picker.findViewById(R.id.contact_vpi).getVisibility());
        ListView colleagues = list(page(picker, 0));
        Await.until("colleagues listed", () -> names(colleagues).size() == colleagueCount());
        clickRow(colleagues, "赵设计");
        clickRow(colleagues, "李工程");
        assertEquals("已选择：2位同事", ((TextView) picker.findViewById(R.id.choosed_tv)).getText().toString());

        picker.findViewById(R.id.enter_tv).performClick();
        assertTrue(picker.isFinishing());
        deliver(create, pick, picker);
        // The executor label joins the chosen names in the order they were picked.
        assertEquals("由赵设计、李工程执行", ((TextView) create.findViewById(R.id.execution_tv)).getText().toString());
    }

    @Test
    public void clearingTheColleagueSearchKeepsATickedColleagueTicked() throws Exception {
        logInAndSync();
        CreateMissionActivity create = Robolectric.buildActivity(CreateMissionActivity.class).setup().get();
        create.findViewById(R.id.copy_tv).performClick();
        NewContactActivity picker = follow(app, NewContactActivity.class);
        ListView colleagues = list(page(picker, 0));
        Await.until("colleagues listed", () -> names(colleagues).size() == colleagueCount());
        clickRow(colleagues, "赵设计");

        EditText search = colleagues.findViewById(R.id.search_edit);
        // Filtering to another name and then clearing rebuilds the rows. The tick must survive
        // that rebuild, so the row is rendered afresh below.
        search.setText("钱");
        search.setText("");
        int row = names(colleagues).indexOf("赵设计") + colleagues.getHeaderViewsCount();
        CheckBox box = colleagues.getAdapter().getView(row, null, colleagues).findViewById(R.id.select_cb);
        assertTrue("赵设计 still ticked", box.isChecked());
    }

    @Test
    public void shorteningTheSearchListsTheColleaguesItMatchesAgain() throws Exception {
        NewContactActivity contacts = openContacts(app);
        ListView list = list(page(contacts, 0));
        Await.until("colleagues listed", () -> names(list).size() == colleagueCount());
        EditText search = list.findViewById(R.id.search_edit);
        // "zh" matches by pinyin. Appending "ao" narrows the list, and deleting chars 2 to 4 turns
        // "zhao" back into "zh", which must list exactly what the first "zh" listed.
        search.setText("zh");
        List<String> zh = names(list);
        search.getText().append("ao");
        assertTrue(names(list).contains("赵设计") && names(list).size() < zh.size());
        search.getText().delete(2, 4);
        assertEquals(zh, names(list));
    }

    @Test
    public void callsAColleagueWhoseNumberStartsWith17() throws Exception {
        JsonObject number = new JsonObject();
        number.addProperty("username", "17700000002");
        // User 2's username is changed before login, so the synced number starts with 17. The
        // finally block restores 13800000002 so later tests see the usual record.
        BackendServer.records().update("users", "userId", "2", number);
        try {
            ListView list = list(page(openContacts(app), 0));
            Await.until("colleagues listed", () -> names(list).size() == colleagueCount());
            int row = names(list).indexOf("赵设计") + list.getHeaderViewsCount();
            list.getAdapter().getView(row, null, list).findViewById(R.id.phone).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
            assertEquals("tel:17700000002", shadowOf(app).getNextStartedActivity().getDataString());
        } finally {
            number.addProperty("username", "13800000002");
            BackendServer.records().update("users", "userId", "2", number);
        }
    }

    @Test
    public void clearingTheSearchOfAListWithNoDepartmentShowsEveryoneAgain() throws Exception {
        logInAndSync();
        // The list is built from every synced user with an empty departmentId, so it belongs to no
        // department, and clearing the search must bring everyone back.
        Intent intent = new Intent(app, ContactsActivity.class)
                .putExtra("contactList", new ArrayList<>(UserDBUtils.getUsers())).putExtra("departmentId", "");
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, intent).setup().get();
        ListView list = contacts.findViewById(R.id.pb_listvew);
        EditText search = list.findViewById(R.id.search_edit);
        search.setText("赵");
        assertEquals(List.of("赵设计"), names(list));
        search.setText("");
        assertEquals(colleagueCount(), names(list).size());
    }
}
