package com.dorderia.renovation.ui.renovation;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.renovation.mycustomer.ConstructionScheduleActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.ConstructionScheduleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConstructionScheduleTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void scheduleListsItsPhasesAndTheDetailShowsItsSpan() throws Exception {
        RenovationScreens.logIn(app, RenovationScreens.MANAGER_PHONE);
        Intent open = new Intent(app, ConstructionScheduleActivity.class)
                .putExtra("SITE_PROJECT_ID_KEY", 103).putExtra("projectManagerVersion", 1)
                .putExtra("PROJECT_MANAGER_ID_KEY", 13).putExtra("PROJECT_STATUS_KEY", "IN_CONSTRUCTION")
                .putExtra("projectManagerName", "何项目");
        ConstructionScheduleActivity schedule = Robolectric.buildActivity(ConstructionScheduleActivity.class, open).setup().get();
        ListView phases = schedule.findViewById(R.id.listView);
        Await.until("phases listed", () -> RenovationScreens.rowTexts(phases, R.id.tv_progress_name).contains("木作油漆"));
        List<String> names = RenovationScreens.rowTexts(phases, R.id.tv_progress_name);
        assertTrue(names.toString(), names.containsAll(Arrays.asList("水电改造", "泥瓦工程", "木作油漆", "工程完工")));

        click(schedule, R.id.iv_histogram);
        ConstructionScheduleDetailActivity detail = RenovationScreens.follow(app, ConstructionScheduleDetailActivity.class);
        TextView span = detail.findViewById(R.id.tv_time);
        Await.until("schedule span", () -> span.getText().length() > 0);
        assertEquals("2023.12.12-2024.02.10", span.getText().toString());
    }
}
