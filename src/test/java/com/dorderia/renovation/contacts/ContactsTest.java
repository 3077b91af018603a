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
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.job.DepartmentBean;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.testsupport.AppRunner;
import com.dorderia.renovation.ui.MainActivity;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.login.LoginTest;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.utils.UserDBUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The address book opened from the Mine tab, with colleagues and departments from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServers.startAll();
        LoginTest.allowLoginPermissions(app);
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
    }

    /** Logs in as 王设计, waits for the Mine tab's colleague sync and taps its contacts row. */
    static NewContactActivity openContacts(Application app) throws InterruptedException {
        MainActivity main = (MainActivity) AppRunner.start(LoginTest.logIn(app, "13800000001", "123456"));
        Await.until("colleagues synced", () -> UserDBUtils.getUsers().size() == 4);
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MINE);
        mine.getView().findViewById(R.id.contact_rl).performClick();
        Intent next = AppRunner.awaitNextStarted(app, 5000);
        assertEquals(NewContactActivity.class.getName(), next.getComponent().getClassName());
        return (NewContactActivity) AppRunner.start(next);
    }

    static Fragment page(Activity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.vp);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    static ListView list(Fragment page) {
        return page.getView().findViewById(R.id.pb_listvew);
    }

    /** The names a list shows, below its search header. */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            names.add(item instanceof User ? ((User) item).getName() : ((DepartmentBean) item).getDepartmentName());
        }
        return names;
    }

    static void clickRow(ListView list, String name) {
        int position = names(list).indexOf(name) + list.getHeaderViewsCount();
        assertTrue(name + " listed", position >= list.getHeaderViewsCount());
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void browseColleaguesByPinyinJumpSearchCallAndOpenProfile() throws Exception {
        NewContactActivity contacts = openContacts(app);
        Fragment colleagues = page(contacts, 0);
        ListView list = list(colleagues);
        Await.until("colleagues listed", () -> names(list).size() == 4);
        assertEquals("通讯录", ((TextView) contacts.findViewById(R.id.title_tv)).getText().toString());
        // li, qian, wang, zhao
        assertEquals(List.of("李工程", "钱设计", "王设计", "赵设计"), names(list));

        // Touching the letter bar on its third letter (W) shows that letter over the list.
        AlphabetScrollBar bar = colleagues.getView().findViewById(R.id.alphabetscrollbar);
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, bar.getTextSize() * 2.5f, 0));
        TextView letter = colleagues.getView().findViewById(R.id.pb_letter_notice);
        assertEquals("W", letter.getText().toString());
        assertEquals(View.VISIBLE, letter.getVisibility());

        // Search by name.
        EditText search = list.findViewById(R.id.search_edit);
        search.setText("赵");
        assertEquals(List.of("赵设计"), names(list));
        search.setText("");
        assertEquals(4, names(list).size());

        // Call: the phone icon asks first, then dials the colleague's number.
        int row = names(list).indexOf("赵设计") + list.getHeaderViewsCount();
        View rowView = list.getAdapter().getView(row, null, list);
        rowView.findViewById(R.id.phone).performClick();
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
        Await.until("top departments listed", () -> names(list).size() == 2);
        assertEquals(List.of("工程部", "设计部"), names(list));
        assertEquals("共4人", ((TextView) list.findViewById(R.id.tv_persons_total)).getText().toString());

        // 设计部 has a sub-department: it opens the next level on the same address book's department tab.
        clickRow(list, "设计部");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewContactActivity.class.getName(), next.getComponent().getClassName());
        Bundle parent = next.getBundleExtra(NewOnlyDepartmentFragment.PARENT_BUNDLE);
        assertEquals(1, parent.getInt(NewOnlyDepartmentFragment.PARENT_ID));
        NewContactActivity level2 = (NewContactActivity) AppRunner.start(next);
        ViewPager pager = level2.findViewById(R.id.vp);
        assertEquals(1, pager.getCurrentItem());
        ListView subList = list(page(level2, 1));
        Await.until("sub-departments listed", () -> names(subList).size() == 1);
        assertEquals("设计部", ((TextView) subList.findViewById(R.id.tv_department_name)).getText().toString());

        // 设计一组 has none: its members open in the contact list.
        clickRow(subList, "设计一组");
        Intent members = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactsActivity.class.getName(), members.getComponent().getClassName());
        Activity leaf = AppRunner.start(members);
        assertEquals("设计一组", ((TextView) leaf.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(List.of("钱设计"), names(leaf.findViewById(R.id.pb_listvew)));
    }
}
