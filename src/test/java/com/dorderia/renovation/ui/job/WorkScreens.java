package com.dorderia.renovation.ui.job;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.MainActivity;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.login.LoginTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps through the work and application screens as a user does. */
public final class WorkScreens {

    private WorkScreens() {
    }

    public static MainActivity openMain(Application app, String phone, String password) throws Exception {
        Intent toMain = LoginTest.logIn(app, phone, password);
        return Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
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

    /**
     * Logs in, shows the home tab and taps the app grid's cell with this title, as a finger does;
     * returns the intent the cell starts.
     */
    public static Intent openApp(Application app, String phone, String password, String title) throws Exception {
        MainActivity main = openMain(app, phone, password);
        openTab(main, "应用");
        RecyclerView grid = main.findViewById(R.id.rv_renovation);
        View[] cell = new View[1];
        Await.until("the app " + title + " on the grid", () -> {
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 1080, 5000);
            for (int i = 0; i < grid.getChildCount(); i++) {
                TextView name = grid.getChildAt(i).findViewById(R.id.tv_action_name);
                if (name != null && title.contentEquals(name.getText())) cell[0] = grid.getChildAt(i);
            }
            return cell[0] != null;
        });
        float x = cell[0].getLeft() + cell[0].getWidth() / 2f;
        float y = cell[0].getTop() + cell[0].getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent lift = MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, x, y, 0);
        grid.dispatchTouchEvent(press);
        grid.dispatchTouchEvent(lift);
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the cell " + title + " opened nothing", next);
        return next;
    }

    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Starts the screen the last click opened, as Android would. */
    public static <T extends Activity> T follow(Application app, Class<T> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Lays the list out tall enough to hold every row, so each row is a child view. */
    public static ListView laidOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The row of the list showing this text in the view with this id; null when none does. */
    public static View row(ListView list, int textId, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View label = list.getChildAt(i).findViewById(textId);
            if (label instanceof TextView && text.contentEquals(((TextView) label).getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    public static View awaitRow(ListView list, int textId, String text) throws InterruptedException {
        Await.until("a row showing " + text, () -> row(list, textId, text) != null);
        return row(list, textId, text);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps a view and lets the main looper run what the tap posts (a bound click re-arms itself there). */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Presses the enter button of the confirm dialog on screen. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.enter_tv));
    }
}
