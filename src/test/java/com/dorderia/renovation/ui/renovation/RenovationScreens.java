package com.dorderia.renovation.ui.renovation;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dorderia.renovation.R;
import com.dorderia.renovation.testsupport.AppRunner;
import com.dorderia.renovation.ui.MainActivity;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.login.LoginTest;
import com.dorderia.renovation.ui.renovation.fragment.AddAppActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.ProjectProgressTest;
import com.dorderia.renovation.ui.renovation.mycustomer.MyCustomerActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.fragment.CustomerDetailFragment;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServers;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps through the app's screens as a user (of the seeded decoration company, for the renovation parts) does. */
public final class RenovationScreens {
    /** 陈设计, design manager of 示范家装公司 (stubs/data/renovation.json). */
    static final String MANAGER_PHONE = "13800000010";
    /** 林设计, designer of the same company. */
    static final String DESIGNER_PHONE = "13800000011";
    static final String PASSWORD = "123456";

    private RenovationScreens() {
    }

    /** Logs in through the login screen; returns the intent that opens the main screen. */
    static Intent logIn(Application app, String phone) throws InterruptedException {
        return logIn(app, phone, PASSWORD);
    }

    static Intent logIn(Application app, String phone, String password) throws InterruptedException {
        StandInServers.startAll();
        LoginTest.allowLoginPermissions(app);
        shadowOf(app).clearNextStartedActivities();
        Intent main = LoginTest.logIn(app, phone, password);
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    /** Logs in and opens the main screen's home tab; returns the main screen. */
    static MainActivity openHome(Application app, String phone) throws InterruptedException {
        return openHome(app, phone, PASSWORD);
    }

    public static MainActivity openHome(Application app, String phone, String password) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, logIn(app, phone, password)).setup().get();
        openTab(main, "应用");
        return main;
    }

    /**
     * From the home grid's 我的客户, taps the tab (its view id; 0 stays on 待签单) and the row showing
     * this customer name; returns the project screen the row opens.
     */
    public static ActivityController<UnderConstructionProjectActivity> openProject(MainActivity main, int tab, String customer)
            throws InterruptedException {
        RecyclerView grid = main.findViewById(R.id.rv_renovation);
        tap(grid, awaitRow(grid, R.id.tv_action_name, "我的客户"));
        MyCustomerActivity customers = follow(main.getApplication(), MyCustomerActivity.class);
        if (tab != 0) click(customers, tab);
        click(awaitRow(customers.findViewById(R.id.content_view), R.id.tv_customer_name, customer).findViewById(R.id.root_view));
        Intent open = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(UnderConstructionProjectActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(UnderConstructionProjectActivity.class, open).setup();
    }

    /** Taps the grid's last cell (it adds apps), ticks or unticks this app on the add screen and confirms. */
    public static AddAppActivity toggleApp(Application app, RecyclerView grid, String name) throws InterruptedException {
        tap(grid, tall(grid).getChildAt(grid.getChildCount() - 1));
        AddAppActivity add = follow(app, AddAppActivity.class);
        RecyclerView all = add.findViewById(R.id.rv_add_app_list);
        Await.until("all apps listed", () -> tall(all).getChildCount() == 16);
        rowShowing(all, R.id.tv_app_name, name).performClick();
        ShadowLooper.idleMainLooper();
        click(add, R.id.right_tv);
        return add;
    }

    /** Taps the main screen's tab with this title. */
    public static void openTab(MainActivity main, String title) {
        ViewGroup bar = main.findViewById(R.id.main_tab_ll);
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView tabTitle = bar.getChildAt(i).findViewById(R.id.tab_title_tv);
            if (title.contentEquals(tabTitle.getText())) {
                click(bar.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** 陈设计, from the login form: 我的客户 → this tab → the customer's project → the function at this place in its grid. */
    public static void openFunction(Application app, int tab, String customer, int position) throws Exception {
        UnderConstructionProjectActivity project = openProject(openHome(app, MANAGER_PHONE), tab, customer).get();
        CustomerDetailFragment details = fragment(project, CustomerDetailFragment.class);
        TextView name = details.getView().findViewById(R.id.tv_customer_name);
        Await.until("customer shown", () -> name.getText().toString().contains(customer.substring(0, 1)));
        tall((RecyclerView) details.getView().findViewById(R.id.rv_function)).getChildAt(position).performClick();
    }

    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A finger tap on the child, sent through the parent the way the screen receives it. */
    public static void tap(ViewGroup parent, View child) {
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        parent.dispatchTouchEvent(press);
        long up = SystemClock.uptimeMillis();
        MotionEvent lift = MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0);
        parent.dispatchTouchEvent(lift);
        press.recycle();
        lift.recycle();
        ShadowLooper.idleMainLooper();
    }

    /** Starts the screen the last click opened, as Android would. */
    public static <T extends Activity> T follow(Application app, Class<T> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Waits for the app to start a screen of this type and starts it. */
    static <T extends Activity> T awaitStarted(Application app, Class<T> type) throws InterruptedException {
        Intent[] next = new Intent[1];
        Await.until(type.getSimpleName() + " started", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** What the last tap on this screen started for a result (with its request code). */
    public static ShadowActivity.IntentForResult started(Activity activity) {
        ShadowActivity.IntentForResult last = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("nothing was started", last);
        return last;
    }

    /** Opens the screen a tap started for a result, as Android would. */
    public static <T extends Activity> T open(Class<T> type, ShadowActivity.IntentForResult request) {
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, request.intent).setup().get();
    }

    /**
     * Hands the result the opened screen finished with back to the screen that opened it, under
     * the request code it was opened with.
     */
    public static void deliver(Activity opener, ShadowActivity.IntentForResult request, Activity opened) {
        shadowOf(opener).internalCallDispatchActivityResult(null, request.requestCode,
                shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Picks these rows in the gallery stand-in that the activity just opened, confirms and hands the photos back. */
    public static void pickFromGallery(Activity opener, int... rows) {
        ShadowActivity.IntentForResult toGallery = started(opener);
        MultiImageSelectorActivity gallery = open(MultiImageSelectorActivity.class, toGallery);
        ViewGroup galleryRoot = (ViewGroup) ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
        ListView photos = (ListView) galleryRoot.getChildAt(1);
        for (int row : rows) photos.performItemClick(null, row, row);
        click(galleryRoot.getChildAt(0));
        deliver(opener, toGallery, gallery);
    }

    /** Two photos for this form's grid from the gallery stand-in (the picker.dir folder): its first tile, 从相册选择, both photos. */
    public static void pickTwoPhotos(Activity form, File folder) throws Exception {
        AppRunner.photo(new File(folder, "1.png"), 40, 30, Color.GRAY);
        AppRunner.photo(new File(folder, "2.png"), 40, 30, Color.LTGRAY);
        System.setProperty("picker.dir", folder.getPath());
        ProjectProgressTest.tapCell(form.findViewById(R.id.pic_gv), 0);
        click(shadowOf(form.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.select_photo));
        pickFromGallery(form, 0, 1);
        System.clearProperty("picker.dir");
    }

    public static void click(Activity activity, int id) {
        Await.clicksEnabled();
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps a view and lets the main looper run what the tap posts (ButterKnife takes one click per frame). */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** In the picker dialog now showing, turns its shown wheels (in order) to these positions and confirms. */
    public static void pick(int... positions) {
        Dialog dialog = turn(positions);
        List<TextView> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), TextView.class, texts);
        for (TextView t : texts) {
            if ("确定".contentEquals(t.getText())) {
                t.performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("picker has no confirm button");
    }

    /** In the picker dialog now showing, turns its shown wheels (in order) to these positions; returns the dialog. */
    public static Dialog turn(int... positions) {
        Dialog dialog = pickerDialog();
        assertNotNull("no picker showing", dialog);
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), NumberPicker.class, wheels);
        int w = 0;
        for (int position : positions) {
            while (wheels.get(w).getVisibility() != View.VISIBLE) w++;
            wheels.get(w++).setValue(position);
        }
        return dialog;
    }

    /** The picker on screen: the last shown dialog that holds wheels; null when none does. */
    public static Dialog pickerDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            List<NumberPicker> wheels = new ArrayList<>();
            collect(shown.get(i).getWindow().getDecorView(), NumberPicker.class, wheels);
            if (shown.get(i).isShowing() && !wheels.isEmpty()) return shown.get(i);
        }
        return null;
    }

    public static <V extends View> void collect(View root, Class<V> type, List<V> out) {
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), type, out);
        }
    }

    /** Asserts that a shown text in the field's own row, not the field itself, gives the field's word. */
    public static void wordBeside(View field, String word) {
        List<TextView> texts = new ArrayList<>();
        collect((View) field.getParent(), TextView.class, texts);
        assertTrue("no word " + word + " beside its field", texts.stream().anyMatch(t -> t != field && t.isShown() && word.contentEquals(t.getText())));
    }

    /** Lays a list out tall enough to hold every row, so each row is a child view. */
    public static <V extends View> V tall(V list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The row of a laid-out list whose view with this id shows the text; null when none does. */
    public static View row(ViewGroup list, int textId, String text) {
        tall(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View label = list.getChildAt(i).findViewById(textId);
            if (label instanceof TextView && text.contentEquals(((TextView) label).getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** The row of a laid-out list whose view with this id shows the text. */
    static View rowShowing(ViewGroup list, int textId, String text) {
        View row = row(list, textId, text);
        if (row == null) throw new AssertionError("no row shows " + text);
        return row;
    }

    /** Waits for the list to show a row whose view with this id shows the text, and returns it. */
    public static View awaitRow(ViewGroup list, int textId, String text) throws InterruptedException {
        Await.until("a row showing " + text, () -> row(list, textId, text) != null);
        return row(list, textId, text);
    }

    /** Scrolls the list to the row whose view with this id shows the text, as the window lays it out. */
    public static View scrolledTo(ListView list, int textId, String text) throws InterruptedException {
        int position = list.getPositionForView(awaitRow(list, textId, text));
        list.setSelection(position);
        ShadowLooper.idleMainLooper();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue(row.isShown());
        return row;
    }

    /** Each of the row's views with these ids stands 12dp or more off both edges of the screen. */
    public static void offBothEdges(View row, int... ids) {
        float dp = row.getResources().getDisplayMetrics().density;
        for (int id : ids) {
            View text = row.findViewById(id);
            int left = AppRunner.inWindow(text)[0];
            assertTrue(text.getWidth() > 0 && left >= 12 * dp && left + text.getWidth() <= row.getResources().getDisplayMetrics().widthPixels - 12 * dp);
        }
    }

    /** The title bar's right button says 搜索, and a press where it shows opens the search bar. */
    public static void searchOpensFromTheTitleBar(Activity screen) {
        View search = screen.findViewById(R.id.add_iv);
        assertEquals("搜索", AppRunner.drawnText(search));
        AppRunner.press(screen, search);
        assertTrue(screen.findViewById(R.id.cet_renovation_search_input).isShown());
    }

    /** The texts the list's rows show in the view with this id. */
    static List<String> rowTexts(ViewGroup list, int textId) {
        tall(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View label = list.getChildAt(i).findViewById(textId);
            if (label instanceof TextView) texts.add(((TextView) label).getText().toString());
        }
        return texts;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static JsonObject record(String table, String field, String value) {
        return BackendServer.records().find(table, field, value);
    }
}
