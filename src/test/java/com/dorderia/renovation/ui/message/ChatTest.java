package com.dorderia.renovation.ui.message;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONObject;
import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.chat.ChatBean;
import com.dorderia.renovation.testsupport.AppRunner;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.message.fragment.ChatFragment;
import com.jalvotor.im.message.group.QXGroupTextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServers;
import standin.im.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A project's group chat opened from the message tab, with other members on their own IM connections. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ImPeer> peers = new ArrayList<>();

    @Before
    public void setUp() {
        StandInServers.startAll();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        for (ImPeer peer : peers) {
            peer.close();
        }
    }

    ImPeer peer(String username, String password, long userId) throws Exception {
        ImPeer peer = new ImPeer(username, password);
        peers.add(peer);
        Await.until("member " + userId + " online", () -> ImServer.onlineUsers().contains(userId));
        return peer;
    }

    /** Opens 阳光小区3栋501 (work group 1, customer group 2) from the message tab, as 王设计. */
    ChatActivity openChat() throws Exception {
        Fragment tab = MessageTabTest.openMessageTab(app);
        Await.until("signed in to the IM server", () -> ImServer.onlineUsers().contains(1L));
        ListView list = tab.getView().findViewById(R.id.rv_message_list);
        int row = MessageTabTest.rowOf(list, "孙女士 阳光小区3栋501");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        ChatActivity chat = (ChatActivity) AppRunner.start(intent);
        Await.until("chat page shown", () -> chatPage(chat, 0).getView() != null);
        return chat;
    }

    static ChatFragment chatPage(ChatActivity chat, int index) {
        ViewPager pager = chat.findViewById(R.id.vp_chat);
        return (ChatFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    static List<ChatBean> shown(ChatFragment page) {
        ListView list = page.getView().findViewById(R.id.lv_chat_list);
        List<ChatBean> beans = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            beans.add((ChatBean) list.getAdapter().getItem(i));
        }
        return beans;
    }

    @Test
    public void sendTextWithEmojiAndRemindAMemberPickedFromTheGroup() throws Exception {
        ImPeer zhao = peer("13800000002", "654321", 2L);
        ChatActivity chat = openChat();
        assertEquals("阳光小区3栋501", ((TextView) chat.findViewById(R.id.tv_chat_title)).getText().toString());
        ChatFragment work = chatPage(chat, 0);
        EditText input = work.getView().findViewById(R.id.et_chat);

        // Typing "@" opens the member picker; picking 赵设计 puts the name in the text.
        input.setText("@");
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(SelectProjectMemberActivity.class.getName(), pick.getComponent().getClassName());
        SelectProjectMemberActivity picker = (SelectProjectMemberActivity) AppRunner.start(pick);
        ListView members = picker.findViewById(R.id.listView);
        Await.until("members other than me", () -> members.getAdapter() != null && members.getAdapter().getCount() == 2);
        int zhaoRow = -1;
        for (int i = 0; i < members.getAdapter().getCount(); i++) {
            TextView name = members.getAdapter().getView(i, null, members).findViewById(R.id.tv_boss_sb);
            if ("赵设计".equals(name.getText().toString())) zhaoRow = i;
        }
        members.performItemClick(members.getAdapter().getView(zhaoRow, null, members), zhaoRow, zhaoRow);
        Await.until("name put in the text", () -> input.getText().toString().equals("@赵设计 "));
        assertTrue(picker.isFinishing());

        input.append("明天验收😀");
        work.getView().findViewById(R.id.btn_send).performClick();
        assertEquals("", input.getText().toString());

        Await.until("the other member got it", () -> zhao.find(2113) != null);
        JSONObject got = zhao.find(2113);
        assertEquals("@赵设计 明天验收😀", ImPeer.text(got));
        assertEquals("2", got.getJSONArray("atList").getString(0));
        Await.until("the server's receipt", () -> {
            List<ChatBean> beans = shown(work);
            return !beans.isEmpty() && beans.get(beans.size() - 1).getSendStatus() == 0;
        });
        QXGroupTextMessage mine = (QXGroupTextMessage) shown(work).get(shown(work).size() - 1).getMessage();
        assertEquals("@赵设计 明天验收😀", mine.getData());
        assertEquals(got.getString("sn"), mine.getSn());
    }
}
