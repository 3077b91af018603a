package com.dorderia.renovation.ui.job;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.MainActivity;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.login.LoginTest;

import org.robolectric.shadows.ShadowDialog;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.click;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.openTab;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.row;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.tap;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps through the work and application screens as a user does. */
public final class WorkScreens {

    private WorkScreens() {
    }

    /**
     * Logs in, shows the home tab and taps the app grid's cell with this title, as a finger does;
     * returns the intent the cell starts.
     */
    public static Intent openApp(Application app, String phone, String password, String title) throws Exception {
        MainActivity main = LoginTest.openMain(app, phone, password);
        openTab(main, "应用");
        RecyclerView grid = main.findViewById(R.id.rv_renovation);
        View[] cell = new View[1];
        Await.until("the app " + title + " on the grid", () -> (cell[0] = row(grid, R.id.tv_action_name, title)) != null);
        tap(grid, cell[0]);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the cell " + title + " opened nothing", next);
        return next;
    }

    /** Presses the enter button of the confirm dialog on screen. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.enter_tv));
    }
}
