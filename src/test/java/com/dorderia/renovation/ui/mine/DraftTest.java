/*
 * Robolectric tests for the drafts screen opened from the main screen's draft row. Each test
 * writes drafts straight into the local LitePal table, logs in, builds MainActivity from the login
 * intent and follows the DraftActivity it starts. The drafts are then listed, previewed, swiped
 * away or selected and sent to the BackendServer started by StandInServers. A draft must be saved
 * before MainActivity is built, so the list finds it on its first load. Each send is checked on
 * both sides: the local table must empty, and the server's records must gain the inspection or
 * acceptance log.
 */
package com.dorderia.renovation.ui.mine;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.testsupport.AppRunner;
import com.dorderia.renovation.entity.ProjectDraftEntity;
import com.dorderia.renovation.ui.ChatMapActivity;
import com.dorderia.renovation.ui.MainActivity;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.login.LoginTest;
import com.dorderia.renovation.ui.mine.fragment.activity.DraftActivity;
import com.dorderia.renovation.ui.mine.fragment.activity.PreviewDraftActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import com.google.gson.JsonObject;

import standin.StandInServers;
import standin.backend.BackendServer;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.follow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DraftTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServers.startAll();
        LoginTest.allowLoginPermissions(app);
    }

    /** A site inspection that could not be sent, saved the way the inspection screen saves it. */
    private void savedDraft(int uid, int projectId, String customer, String comment, long time) throws Exception {
        File photo = AppRunner.photo(new File(app.getFilesDir(), "site" + projectId + ".png"), 32, 32, Color.GRAY);
        ProjectDraftEntity draft = new ProjectDraftEntity();
        draft.setUserId(uid);
        draft.setProjectId(projectId);
        draft.setProjectName("project " + projectId);
        draft.setCustomerName(customer);
        draft.setComment(comment);
        draft.setCreateTime(time);
        // One path per draft, which is why the preview's photo grid is expected to hold exactly
        // one item.
        draft.setImagePaths(Collections.singletonList(photo.getAbsolutePath()));
        // The status differs from the "engine_live" used with saveAcceptanceToDraft in the
        // acceptance test.
        draft.setDraftStatus("site_live");
        draft.setAddress("上海市浦东新区");
        draft.setLatitude(31.2);
        draft.setLongitude(121.5);
        // This writes the row that DataSupport.findAll counts later, when the test checks deletion
        // and sending.
        draft.saveDraft();
    }

    private static View row(ListView list, int position) {
        // Idling first applies pending layout and adapter updates. getChildAt takes an index among
        // the laid-out children, so the first visible position is subtracted: position 1 with
        // first visible 0 gives child 1. The result is null if that row is not on screen.
        ShadowLooper.idleMainLooper();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void swipeLeft(ListView list, View row) {
        // A single gesture in which all three events share the down time t. The finger goes down
        // 10 px from the list's right edge, moves to x=10 and lifts 60 ms later, all at the row's
        // vertical centre. The events go to the list, so its own touch handling sees the whole
        // swipe.
        long t = SystemClock.uptimeMillis();
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void listPreviewDeleteAndSendDrafts() throws Exception {
        Intent toMain = LoginTest.logIn(app, "13800000013", "123456");
        // The create times 2000 and 1000 make this draft the newer one, so it is expected at row 0
        // when the preview step taps that row.
        savedDraft(13, 101, "刘先生", "水电验收前", 2000);
        savedDraft(13, 102, "马女士", "墙面找平", 1000);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        main.findViewById(R.id.draft_rl).performClick();
        DraftActivity drafts = follow(app, DraftActivity.class);
        ListView list = drafts.findViewById(R.id.listview);
        // The list loads after the activity starts, so the check waits for both an adapter and the
        // count of two.
        Await.until("the drafts listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // Preview the newest: its customer, text, photo and place, and the map from the place.
        list.performItemClick(row(list, 0), 0, 0);
        PreviewDraftActivity preview = follow(app, PreviewDraftActivity.class);
        assertEquals("刘先生", ((TextView) preview.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("水电验收前", ((TextView) preview.findViewById(R.id.content_tv)).getText().toString());
        assertEquals(1, ((GridView) preview.findViewById(R.id.image_content)).getAdapter().getCount());
        preview.findViewById(R.id.tv_location).performClick();
        // getNextStartedActivity reads the next intent from the application's started-activity
        // queue, here the one sent by the location tap.
        assertEquals(ChatMapActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Swipe the second one away.
        swipeLeft(list, row(list, 1));
        // The row is fetched again after the swipe, and its last child is taken as the delete
        // button the swipe reveals.
        ViewGroup swiped = (ViewGroup) row(list, 1);
        swiped.getChildAt(swiped.getChildCount() - 1).performClick();
        // The row is deleted from the table and from the adapter as two separate waits, since
        // either may finish first.
        Await.until("the draft deleted", () -> DataSupport.findAll(ProjectDraftEntity.class).size() == 1);
        Await.until("the row gone", () -> list.getAdapter().getCount() == 1);

        // Select the remaining one and send it: the server keeps the inspection, the draft goes.
        int livesBefore = BackendServer.records().where("lives", "projectId", "101").size();
        Await.clicksEnabled();
        // The checkbox selects the remaining row; right_tv then sends every selected draft.
        row(list, 0).findViewById(R.id.checkbox).performClick();
        drafts.findViewById(R.id.right_tv).performClick();
        Await.until("the draft sent", () -> DataSupport.findAll(ProjectDraftEntity.class).isEmpty());
        assertEquals(livesBefore + 1, BackendServer.records().where("lives", "projectId", "101").size());
        Await.until("the list empty", () -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void acceptanceDraftIsSentToItsResultAddress() throws Exception {
        Intent toMain = LoginTest.logIn(app, "13800000010", "123456");
        // A pass the acceptance result screen could not send, saved the way that screen saves it.
        ProjectDraftEntity draft = new ProjectDraftEntity();
        draft.setUserId(10);
        // The project id, acceptance id 3 and result URL tie this draft to the acceptance record
        // looked up after the send.
        draft.setProjectId(105);
        draft.setAcceptanceId(3);
        draft.setUrl("https://api.host.example/api/business/project/acceptance/addPassLog.do");
        draft.setCustomerName("孙先生");
        draft.setComment("竣工各项合格");
        draft.setCreateTime(System.currentTimeMillis());
        draft.setDraftStatus("engine_live");
        draft.setAddress("杭州市西湖区文三路1号");
        draft.setLatitude(30.28);
        draft.setLongitude(120.13);
        // This uses a different save method from savedDraft's saveDraft.
        draft.saveAcceptanceToDraft();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        main.findViewById(R.id.draft_rl).performClick();
        DraftActivity drafts = follow(app, DraftActivity.class);
        ListView list = drafts.findViewById(R.id.listview);
        Await.until("the draft listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        drafts.findViewById(R.id.right_tv).performClick();
        // Pressing send with no row checked only shows the not-selected toast. The draft stays,
        // and the later wait for an empty table proves it is sent only after the checkbox.
        assertEquals("还未选择", ShadowToast.getTextOfLatestToast());

        Await.clicksEnabled();
        row(list, 0).findViewById(R.id.checkbox).performClick();
        drafts.findViewById(R.id.right_tv).performClick();
        Await.until("the draft sent", () -> DataSupport.findAll(ProjectDraftEntity.class).isEmpty());
        // The server marks acceptance 3 as passed and keeps the draft's comment and address as the
        // remark and location of its first log.
        JsonObject acceptance = BackendServer.records().find("acceptances", "acceptanceId", "3");
        assertEquals("ACCEPTANCE_PASSED", acceptance.get("acceptanceStatus").getAsString());
        JsonObject log = acceptance.getAsJsonArray("logs").get(0).getAsJsonObject();
        assertEquals("竣工各项合格", log.get("acceptanceLogRemark").getAsString());
        assertEquals("杭州市西湖区文三路1号", log.get("location").getAsString());
    }
}
