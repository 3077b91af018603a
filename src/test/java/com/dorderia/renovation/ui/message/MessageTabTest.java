package com.dorderia.renovation.ui.message;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.message.bean.ProjectBean;
import com.dorderia.renovation.testsupport.AppRunner;
import com.dorderia.renovation.ui.MainActivity;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.login.LoginTest;
import com.dorderia.renovation.utils.SharePreferencesUtils;
import com.jalvotor.im.core.QXPushService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServers;
import standin.im.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message tab: project chat groups from the backend and the local store, IM state, search, mute. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServers.startAll();
        LoginTest.allowLoginPermissions(app);
    }

    /** Logs in as 王设计 and shows the message tab, with the IM service the app started running. */
    static Fragment openMessageTab(Application app) throws InterruptedException {
        MainActivity main = (MainActivity) AppRunner.start(LoginTest.logIn(app, "13800000001", "123456"));
        Robolectric.buildService(QXPushService.class).create().startCommand(0, 1);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAB_MESSAGE);
        ListView list = tab.getView().findViewById(R.id.rv_message_list);
        Await.until("project groups listed", () -> rows(list).size() == 3);
        return tab;
    }

    /** Each row's name, last message and unread badge, as shown. */
    static List<String[]> rows(ListView list) {
        List<String[]> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView unread = row.findViewById(R.id.tv_unread_num);
            rows.add(new String[]{text(row, R.id.tv_project_name), text(row, R.id.tv_last_message),
                    unread.getVisibility() == View.VISIBLE ? unread.getText().toString() : ""});
        }
        return rows;
    }

    static int rowOf(ListView list, String name) {
        List<String[]> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i)[0].equals(name)) return i;
        }
        throw new AssertionError(name + " not listed");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void projectGroupsWithPinnedWorkRowLastMessageUnreadCountAndImState() throws Exception {
        Fragment tab = openMessageTab(app);
        ListView list = tab.getView().findViewById(R.id.rv_message_list);
        // The work row is pinned, the archived project comes last.
        assertEquals("工作提醒", rows(list).get(0)[0]);
        assertEquals("孙女士 阳光小区3栋501", rows(list).get(1)[0]);
        assertEquals("周先生 翠湖花园12栋1102", rows(list).get(2)[0]);

        TextView state = tab.getView().findViewById(R.id.tv_connect_state);
        Await.until("signed in to the IM server", () -> ImServer.onlineUsers().contains(1L));
        Await.until("no connection warning", () -> state.getVisibility() == View.GONE);

        ImPeer peer = new ImPeer("13800000003", "111111");
        Await.until("peer online", () -> ImServer.onlineUsers().contains(3L));
        peer.sendText(3, "WORK", "翠湖花园明天交底");
        Await.until("the archived project's row updated", () -> "1".equals(rows(list).get(rowOf(list, "周先生 翠湖花园12栋1102"))[2]));
        assertEquals("李工程:翠湖花园明天交底", rows(list).get(rowOf(list, "周先生 翠湖花园12栋1102"))[1]);
        peer.close();

        // Losing the IM server shows the state line.
        ((com.jalvotor.im.core.callback.OnConnectStateListener) tab).onConnectClosed(1006, "gone");
        assertEquals(View.VISIBLE, state.getVisibility());
    }

    @Test
    public void searchProjectsAndOpenTheChatOfAHit() throws Exception {
        Fragment tab = openMessageTab(app);
        tab.getView().findViewById(R.id.search_view).performClick();
        Intent searchIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchProjectActivity.class.getName(), searchIntent.getComponent().getClassName());
        SearchProjectActivity search = (SearchProjectActivity) AppRunner.start(searchIntent);

        ((EditText) search.findViewById(R.id.edit_search)).setText("翠湖");
        ListView hits = search.findViewById(R.id.message_list);
        Await.until("hits", () -> hits.getAdapter().getCount() == 1);
        assertEquals("翠湖花园12栋1102", ((ProjectBean) hits.getAdapter().getItem(0)).getProjectName());

        hits.performItemClick(hits.getAdapter().getView(0, null, hits), 0, 0);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2, ((ProjectBean) chat.getSerializableExtra(ChatActivity.KEY_PROJECT)).getProjectId());

        ((EditText) search.findViewById(R.id.edit_search)).setText("没有这个工程");
        TextView hint = search.findViewById(R.id.hint_text);
        Await.until("no-hit hint", () -> hint.getVisibility() == View.VISIBLE);
        assertEquals("没有找到没有这个工程相关的结果", hint.getText().toString());
    }

    @Test
    public void muteAllNotificationsFromTheTab() throws Exception {
        Fragment tab = openMessageTab(app);
        View silence = tab.getView().findViewById(R.id.iv_top_silence);
        silence.performClick();
        assertTrue(silence.isSelected());
        assertEquals(true, SharePreferencesUtils.getSpValue(app, "all_silence", false));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        silence.performClick();
        assertEquals(false, SharePreferencesUtils.getSpValue(app, "all_silence", false));
    }
}
