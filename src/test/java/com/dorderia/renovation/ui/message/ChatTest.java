/*
 * Exercises a project's group chat as the logged-in user 1, with other members joined as ImPeer
 * connections to the IM server. Each test opens the message tab, waits until user 1 is online and
 * opens the chat row. It then works on the first pager page, while peer messages, uploads and
 * backend records set up what that page should show. Waits go through Await.until. The checks read
 * the ChatBean list held by the page's adapter and the frames a peer received. Peers are closed in
 * tearDown, and tests that set system properties or edit backend records undo this in finally.
 */
package com.dorderia.renovation.ui.message;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSONObject;
import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.chat.ChatBean;
import com.dorderia.renovation.testsupport.AppRunner;
import com.dorderia.renovation.ui.login.Await;
import com.dorderia.renovation.ui.login.LoginTest;
import com.dorderia.renovation.ui.message.fragment.ChatFragment;
import com.dorderia.renovation.ui.ChatMapActivity;
import com.google.gson.JsonObject;
import com.jalvotor.im.message.cancel.QXCancelMessage;
import com.jalvotor.im.message.group.QXGroupImageMessage;
import com.jalvotor.im.message.group.QXGroupLocationMessage;
import com.jalvotor.im.message.group.QXGroupTextMessage;
import com.jalvotor.im.message.group.QXGroupVoiceMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.recorder.MediaManager;
import standin.StandInServers;
import standin.backend.BackendServer;
import standin.im.ImServer;

import static com.dorderia.renovation.ui.renovation.RenovationScreens.deliver;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.follow;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.open;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.started;
import static com.dorderia.renovation.ui.renovation.RenovationScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A project's group chat opened from the message tab, with other members on their own IM connections. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds every peer made in a test, so tearDown can close their connections even when the test
     * fails.
     */
    private final List<ImPeer> peers = new ArrayList<>();

    @Before
    public void setUp() {
        StandInServers.startAll();
        LoginTest.allowLoginPermissions(app);
        // The hold-to-talk button needs this permission on top of the ones the login helper
        // grants.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A phone with its shared storage mounted (voice messages and documents are saved there).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        // Closes each peer's IM connection so the member is not left online for the next test.
        for (ImPeer peer : peers) {
            peer.close();
        }
    }

    ImPeer peer(String username, String password, long userId) throws Exception {
        ImPeer peer = new ImPeer(username, password);
        peers.add(peer);
        // Returns only once the IM server lists the member as online, so the messages the peer
        // sends next can reach the group.
        Await.until("member " + userId + " online", () -> ImServer.onlineUsers().contains(userId));
        return peer;
    }

    /** Opens 阳光小区3栋501 (work group 1, customer group 2) from the message tab, as 王设计. */
    ChatActivity openChat() throws Exception {
        Fragment tab = MessageTabTest.openMessageTab(app);
        // User 1 signs in to the IM server on its own after the tab opens, so that is waited for
        // before the chat is opened.
        Await.until("signed in to the IM server", () -> ImServer.onlineUsers().contains(1L));
        return openChatFrom(tab);
    }

    ChatActivity openChatFrom(Fragment tab) throws Exception {
        ListView list = tab.getView().findViewById(R.id.rv_message_list);
        // The row is found by its label text, so the test does not depend on where the project
        // sits in the list.
        int row = MessageTabTest.rowOf(list, "孙女士 阳光小区3栋501");
        // A freshly built row view is passed to the click, which is enough for the list's
        // item-click listener.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        ChatActivity chat = follow(app, ChatActivity.class);
        // The page's view exists only once its fragment has been created, so callers can read
        // views from it as soon as this returns.
        Await.until("chat page shown", () -> chatPage(chat, 0).getView() != null);
        return chat;
    }

    /** The row the chat list shows for this position. */
    static View row(ChatFragment page, int position) {
        ListView list = page.getView().findViewById(R.id.lv_chat_list);
        // Builds a new view for the position from the adapter rather than taking the one on
        // screen; clicks on it still reach the listeners the adapter binds.
        return list.getAdapter().getView(position, null, list);
    }

    static ChatBean last(ChatFragment page) {
        List<ChatBean> beans = shown(page);
        // Returns null on an empty list. An Await.until condition that dereferences the result
        // then throws, which simply counts as not met yet.
        return beans.isEmpty() ? null : beans.get(beans.size() - 1);
    }

    /** Sends what is typed, as the send button does. */
    static void type(ChatFragment page, String text) {
        ((EditText) page.getView().findViewById(R.id.et_chat)).setText(text);
        // The click sends whatever the field holds, exactly as a tap on the send button would.
        page.getView().findViewById(R.id.btn_send).performClick();
    }

    /** What the upload host serves under this path. */
    static byte[] fetch(String path) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder().url("http://uploads.renovation.example/" + path).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            // Any status other than 200 fails the test before the body is read.
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }

    /** Uploads a file the way another member's app does, returning the path the upload host serves it under. */
    static String upload(String path, String fileName, byte[] bytes) throws Exception {
        // Builds a multipart form with a single part named file, holding the bytes as a generic
        // binary type.
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("file", fileName, okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/octet-stream"), bytes))
                .build();
        okhttp3.Request request = new okhttp3.Request.Builder().url("http://api.renovation.example/" + path).post(body).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            // The upload answer is JSON whose data.url is the path under which the upload host
            // serves the file.
            return com.alibaba.fastjson.JSON.parseObject(response.body().string()).getJSONObject("data").getString("url");
        }
    }

    static ChatFragment chatPage(ChatActivity chat, int index) {
        ViewPager pager = chat.findViewById(R.id.vp_chat);
        // Index 0 is the work group's page; the peers' WORK messages to group 1 show up on it.
        return (ChatFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    static List<ChatBean> shown(ChatFragment page) {
        ListView list = page.getView().findViewById(R.id.lv_chat_list);
        List<ChatBean> beans = new ArrayList<>();
        // Copies the adapter's items in display order, oldest first, as the history test relies
        // on.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            beans.add((ChatBean) list.getAdapter().getItem(i));
        }
        return beans;
    }

    @Test
    public void sendTextWithEmojiAndRemindAMemberPickedFromTheGroup() throws Exception {
        // User 2 joins first, so the message sent below reaches a member who is online.
        ImPeer zhao = peer("13800000002", "654321", 2L);
        ChatActivity chat = openChat();
        assertEquals("阳光小区3栋501", ((TextView) chat.findViewById(R.id.tv_chat_title)).getText().toString());
        ChatFragment work = chatPage(chat, 0);
        EditText input = work.getView().findViewById(R.id.et_chat);

        // Typing "@" opens the member picker; picking 赵设计 puts the name in the text.
        input.setText("@");
        // Typing the at sign into the field starts the member picker.
        SelectProjectMemberActivity picker = follow(app, SelectProjectMemberActivity.class);
        ListView members = picker.findViewById(R.id.listView);
        // The picker lists the group's members other than the sender, which is two here.
        Await.until("members other than me", () -> members.getAdapter() != null && members.getAdapter().getCount() == 2);
        int zhaoRow = -1;
        for (int i = 0; i < members.getAdapter().getCount(); i++) {
            TextView name = members.getAdapter().getView(i, null, members).findViewById(R.id.tv_boss_sb);
            if ("赵设计".equals(name.getText().toString())) zhaoRow = i;
        }
        members.performItemClick(members.getAdapter().getView(zhaoRow, null, members), zhaoRow, zhaoRow);
        // The picker finishes, and the chosen name followed by a space takes the place of the at
        // sign.
        Await.until("name put in the text", () -> input.getText().toString().equals("@赵设计 "));
        assertTrue(picker.isFinishing());

        input.append("明天验收😀");
        work.getView().findViewById(R.id.btn_send).performClick();
        // The field is emptied as soon as the message has been handed over for sending.
        assertEquals("", input.getText().toString());

        // The peer reads frame 2113 as this group text in the assertions below.
        Await.until("the other member got it", () -> zhao.find(2113) != null);
        JSONObject got = zhao.find(2113);
        assertEquals("@赵设计 明天验收😀", ImPeer.text(got));
        // The reminder list carries the picked member's user id, 2, as a string.
        assertEquals("2", got.getJSONArray("atList").getString(0));
        // A send status of 0 is set once the server's receipt arrives; until then the newest row
        // holds another status.
        Await.until("the server's receipt", () -> {
            List<ChatBean> beans = shown(work);
            return !beans.isEmpty() && beans.get(beans.size() - 1).getSendStatus() == 0;
        });
        QXGroupTextMessage mine = (QXGroupTextMessage) shown(work).get(shown(work).size() - 1).getMessage();
        assertEquals("@赵设计 明天验收😀", mine.getData());
        // The same sn on both sides shows that the row on screen is the message the peer received.
        assertEquals(got.getString("sn"), mine.getSn());

        // With the chat at its newest, a text sent shows at the bottom of the list.
        for (int i = 1; i <= 12; i++) zhao.sendText(1, "WORK", "第" + i + "条");
        ListView list = work.getView().findViewById(R.id.lv_chat_list);
        // The twelve incoming texts make 13 rows in all, and the wait also checks that the list
        // followed them down to the last row, position 12.
        Await.until("at the newest", () -> list.getCount() == 13 && list.getLastVisiblePosition() == 12);
        type(work, "收到");
        Await.until("receipt", () -> last(work).getSendStatus() == 0);
        // Lets the scroll posted after the new row run before the position is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The text just sent, now row 14, must be the last visible row.
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
    }

    @Test
    public void theProjectHeaderOpensTheProjectPage() throws Exception {
        ChatFragment work = chatPage(openChat(), 0);
        // The header shows the customer and the address of the group's project.
        assertEquals("孙女士　阳光小区3栋501", ((TextView) work.getView().findViewById(R.id.tv_chat_house_address)).getText().toString());
        assertEquals("客户编号：HT20180301", ((TextView) work.getView().findViewById(R.id.tv_chat_customer_number)).getText().toString());
        work.getView().findViewById(R.id.rl_chat_customer_house).performClick();
        // Tapping the header band starts the page of that same project.
        Activity project = follow(app, com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity.class);
        Await.until("the project shown", () -> "阳光小区".equals(text(project, R.id.title_tv)));
        assertEquals("孙女士", text(project, R.id.tv_customer_name));
        assertEquals("合同编号: HT20180301", text(project, R.id.tv_contract_number));
    }

    @Test
    public void historyFromTheLocalStoreAndOlderMessagesOnPull() throws Exception {
        ImPeer zhao = peer("13800000002", "654321", 2L);
        Fragment tab = MessageTabTest.openMessageTab(app);
        Await.until("signed in to the IM server", () -> ImServer.onlineUsers().contains(1L));
        // 25 messages arrive while the chat is closed.
        for (int i = 1; i <= 25; i++) {
            // These are sent before the chat is opened, so they only reach the local store and the
            // unread count.
            zhao.sendText(1, "WORK", "第" + i + "条");
        }
        ListView projects = tab.getView().findViewById(R.id.rv_message_list);
        // Column 2 of the tab's row holds the unread count; waiting for 25 means every message has
        // been stored.
        Await.until("25 unread", () -> "25".equals(MessageTabTest.rows(projects)
                .get(MessageTabTest.rowOf(projects, "孙女士 阳光小区3栋501"))[2]));

        ChatActivity chat = openChatFrom(tab);
        ChatFragment work = chatPage(chat, 0);
        // The chat opens with the newest 20 messages, 6 to 25, with the oldest first.
        assertEquals(20, shown(work).size());
        assertEquals("第6条", ((QXGroupTextMessage) shown(work).get(0).getMessage()).getData());
        assertEquals("第25条", ((QXGroupTextMessage) last(work).getMessage()).getData());

        // At the top of the list, a pull down loads the older ones.
        ListView list = work.getView().findViewById(R.id.lv_chat_list);
        // Position 0 puts the list at its top, where a downward pull asks for older messages.
        list.setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        long t = android.os.SystemClock.uptimeMillis();
        // One gesture: a press at y 100, a move 100 px lower 50 ms later, and a release at t +
        // 100.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 200, 0));
        // The five older messages, 1 to 5, are added above the 20 already shown.
        Await.until("older messages", () -> shown(work).size() == 25);
        assertEquals("第1条", ((QXGroupTextMessage) shown(work).get(0).getMessage()).getData());
    }

    @Test
    public void receiveLiveAndViewAnImagePlayAVoiceOpenALocation() throws Exception {
        ImPeer zhao = peer("13800000002", "654321", 2L);
        ChatActivity chat = openChat();
        ChatFragment work = chatPage(chat, 0);

        zhao.sendText(1, "WORK", "材料到了");
        Await.until("text shown", () -> last(work) != null && last(work).getMessage() instanceof QXGroupTextMessage);
        assertEquals("赵设计", last(work).getMessage().getName());

        // Uploaded the way another member's app does it, so the path is one the upload host really
        // serves.
        String imagePath = upload("api/im/upload/image", "wall.png", new byte[]{1, 2, 3});
        JSONObject image = new JSONObject();
        image.put("sourceUrl", imagePath);
        image.put("thumbnailUrl", imagePath);
        image.put("width", 120);
        image.put("height", 90);
        // Sent to group 1's work chat as frame 2130, with the uploaded path used as both the
        // source and the thumbnail.
        zhao.sendMessage(2130, 1, "WORK", image);
        Await.until("image shown", () -> last(work).getMessage() instanceof QXGroupImageMessage);
        row(work, shown(work).size() - 1).findViewById(R.id.iv_chat_message_image).performClick();
        Intent viewer = shadowOf(app).getNextStartedActivity();
        // The viewer gets the full address: the https upload host followed by the uploaded path.
        assertEquals(List.of("https://uploads.renovation.example/" + imagePath), viewer.getStringArrayListExtra("image_urls"));

        String voicePath = upload("api/im/upload/file", "v1.m4a", new byte[]{9, 9, 9, 9});
        JSONObject voice = new JSONObject();
        voice.put("url", voicePath);
        voice.put("length", 3);
        voice.put("fileName", "v1.m4a");
        zhao.sendMessage(2140, 1, "WORK", voice);
        Await.until("voice shown", () -> last(work).getMessage() instanceof QXGroupVoiceMessage);
        QXGroupVoiceMessage voiceMessage = (QXGroupVoiceMessage) last(work).getMessage();
        // The path where the app saves this voice, named after the message's fileName.
        String local = MediaManager.getInstance().getStoragePath(MediaManager.MediaType.AUDIO) + "/v1.m4a";
        // Tells the shadow media player that this file lasts 3000 ms, so playing it does not fail.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local), new ShadowMediaPlayer.MediaInfo(3000, 0));
        View voiceRow = row(work, shown(work).size() - 1);
        // A voice message that has not been played yet carries the unread mark.
        assertEquals(View.VISIBLE, voiceRow.findViewById(R.id.iv_unread_mark).getVisibility());
        voiceRow.findViewById(R.id.tv_chat_message_txt).performClick();
        // the voice arrives twice, by the message receiver and by the tap, into the same file
        Await.until("voice downloaded", () -> voiceMessage.getLocalUrl() != null
                && new java.io.File(voiceMessage.getLocalUrl()).length() == 4);
        // Playing the voice has cleared its unread state.
        assertTrue(!voiceMessage.isUnread());

        JSONObject location = new JSONObject();
        location.put("latitude", 30.27);
        location.put("longitude", 120.15);
        location.put("location", "阳光小区北门");
        zhao.sendMessage(2120, 1, "WORK", location);
        Await.until("location shown", () -> last(work).getMessage() instanceof QXGroupLocationMessage);
        // Tapping the location block starts ChatMapActivity with the address and the coordinates
        // as extras.
        row(work, shown(work).size() - 1).findViewById(R.id.location_layout).performClick();
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatMapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("阳光小区北门", map.getStringExtra(ChatMapActivity.KEY_ADDRESS));
        assertEquals(30.27, map.getDoubleExtra(ChatMapActivity.KEY_LATITUDE, 0), 1e-6);
    }

    @Test
    public void copyRecallMyOwnAndResendAFailedMessage() throws Exception {
        ImPeer zhao = peer("13800000002", "654321", 2L);
        ChatActivity chat = openChat();
        ChatFragment work = chatPage(chat, 0);

        type(work, "请复制这句");
        Await.until("sent", () -> last(work).getSendStatus() == 0);
        View row = row(work, shown(work).size() - 1);
        // A long press on the user's own text opens the message menu that chooseInDialog works on.
        row.findViewById(R.id.tv_chat_message_txt).performLongClick();
        chooseInDialog("复制");
        // The copy entry has put the message text on the clipboard.
        assertEquals("请复制这句", ((android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());

        // Recall my own message: the others are told, my row turns into a notice.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The row view is rebuilt from the adapter so that this long press reaches a view bound to
        // the current newest message.
        row(work, shown(work).size() - 1).findViewById(R.id.tv_chat_message_txt).performLongClick();
        chooseInDialog("撤回");
        Await.until("recalled", () -> last(work).getMessage() instanceof QXCancelMessage);
        // Frame 9993 is the one the peer must receive for the recall.
        Await.until("the others told", () -> zhao.find(9993) != null);
        TextView notice = row(work, shown(work).size() - 1).findViewById(R.id.tv_cancel_msg_alert);
        assertEquals("你撤回了一条消息", notice.getText().toString());

        // Out of the group for a moment: the server refuses the message, the row offers a resend.
        List<JsonObject> groupUsers = BackendServer.records().table("groupUsers");
        JsonObject me = null;
        for (JsonObject row1 : groupUsers) {
            if (row1.get("groupId").getAsLong() == 1 && row1.get("userId").getAsLong() == 1) me = row1;
        }
        groupUsers.remove(me);
        View failed;
        try {
            type(work, "再发一次");
            // A send status of -1 marks a message the server refused.
            Await.until("refused", () -> last(work).getSendStatus() == -1);
            failed = row(work, shown(work).size() - 1);
            assertEquals(View.VISIBLE, failed.findViewById(R.id.ib_send_fail).getVisibility());
        } finally {
            groupUsers.add(me); // back in the group, also for the tests after this one
        }
        // The resend button asks for confirmation, and enter_tv is that dialog's confirm button.
        failed.findViewById(R.id.ib_send_fail).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        Await.until("resent", () -> last(work).getSendStatus() == 0);
        Await.until("the other member got it", () -> {
            // Looks through every frame, because the peer already holds an earlier text frame with
            // id 2113 from this test.
            for (JSONObject frame : zhao.frames) {
                if (frame.getIntValue("id") == 2113 && "再发一次".equals(ImPeer.text(frame))) return true;
            }
            return false;
        });
    }

    /** Taps the entry of the latest message menu. */
    static void chooseInDialog(String entry) {
        // The latest dialog is taken to be the menu, and entries are matched by the text they
        // show.
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            View item = items.getAdapter().getView(i, null, items);
            if (entry.equals(((TextView) item.findViewById(R.id.tv_text)).getText().toString())) {
                items.performItemClick(item, i, i);
                return;
            }
        }
        // An entry the menu does not offer fails the test rather than doing nothing.
        throw new AssertionError(entry + " not offered");
    }

    /** The chat input bar's "+" panel entry (图片, 拍照, 位置, 文件). */
    static void openFunction(ChatFragment page, int position) {
        // Opens the panel below the input bar.
        page.getView().findViewById(R.id.btn_multimedia).performClick();
        android.widget.GridView apps = null;
        android.view.ViewGroup panel = page.getView().findViewById(R.id.ly_kvml);
        for (int i = 0; i < panel.getChildCount(); i++) {
            // The panel's visible child is the function grid; if more than one child is visible,
            // the last one is used.
            if (panel.getChildAt(i).getVisibility() == View.VISIBLE) apps = (android.widget.GridView) panel.getChildAt(i);
        }
        apps.performItemClick(apps.getAdapter().getView(position, null, apps), position, position);
    }

    /** The first frame the peer got with this business id whose field has this value. */
    static JSONObject frame(ImPeer peer, int id, String field, Object value) {
        for (JSONObject f : peer.frames) {
            // Values are compared as strings, so a number and its text form match each other.
            if (f.getIntValue("id") == id && String.valueOf(value).equals(f.getString(field))) return f;
        }
        return null;
    }

    @Test
    public void sendPhotosFromTheGalleryAndTheCamera() throws Exception {
        // A temporary folder holding one 800x600 photo and one 200x150 photo.
        java.io.File gallery = java.nio.file.Files.createTempDirectory("gallery").toFile();
        AppRunner.photo(new java.io.File(gallery, "a-wall.png"), 800, 600, 0xFF336699);
        AppRunner.photo(new java.io.File(gallery, "b-door.png"), 200, 150, 0xFF336699);
        // Set for the whole test and cleared in finally, so later tests run without it.
        System.setProperty("picker.dir", gallery.getAbsolutePath());
        try {
            ImPeer zhao = peer("13800000002", "654321", 2L);
            ChatActivity chat = openChat();
            ChatFragment work = chatPage(chat, 0);
            openFunction(work, 0);
            ShadowActivity.IntentForResult pick = started(chat);
            // The picker is asked to allow at most nine pictures.
            assertEquals(9, pick.intent.getIntExtra("max_select_count", 0));
            android.app.Activity picker = AppRunner.start(pick.intent);
            // In the picker's layout root, child 0 is the done button and child 1 is the photo
            // list, as the clicks below use them.
            android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
            ListView photos = (ListView) root.getChildAt(1);
            // Selects the first two entries; a null view is enough for the list's item-click
            // handling.
            photos.performItemClick(null, 0, 0);
            photos.performItemClick(null, 1, 1);
            root.getChildAt(0).performClick();
            // Hands the picker's result back to the chat as the answer to its request.
            deliver(chat, pick, picker);

            // Each picked photo reaches the peer as its own 2133 frame, so two are expected.
            Await.until("both sent", () -> zhao.frames.stream().filter(f -> f.getIntValue("id") == 2133).count() == 2);
            Await.until("both receipted", () -> shown(work).stream().filter(b -> b.getMessage() instanceof QXGroupImageMessage
                    && b.getSendStatus() == 0).count() == 2);
            for (JSONObject f : zhao.frames) {
                if (f.getIntValue("id") != 2133) continue;
                // The uploaded picture is on the upload host; the big one was scaled down first.
                assertTrue(fetch(f.getString("sourceUrl")).length > 0);
                // The 800-wide photo arrives no wider than 800, and neither photo has a zero
                // width.
                assertTrue(f.getIntValue("width") <= 800 && f.getIntValue("width") > 0);
            }

            // A photo taken with the camera: the camera app writes it where the chat asked. The
            // file provider keeps the folders of the first test that used it; this test's are new.
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
            openFunction(work, 1);
            Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
            assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            // The camera request names the file-provider address where the photo is to be written.
            android.net.Uri output = camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            // The file behind the app's file-provider address (res/xml/file_paths.xml).
            String area = output.getPathSegments().get(0);
            java.io.File base = "external".equals(area) ? Environment.getExternalStorageDirectory()
                    : "external_files".equals(area) ? app.getExternalFilesDir(null)
                    : "cache".equals(area) ? app.getCacheDir() : app.getFilesDir();
            // Drops the leading slash, the root name and the next slash. For /external/DCIM/a.jpg
            // that is 1 + 8 + 1 = 10 characters, which leaves DCIM/a.jpg under external storage.
            AppRunner.photo(new java.io.File(base, output.getPath().substring(area.length() + 2)), 100, 80, 0);
            // The camera's answer carries no data; the photo sits in the file the app named in
            // EXTRA_OUTPUT.
            shadowOf(chat).receiveResult(camera, android.app.Activity.RESULT_OK, new Intent());
            // A third image frame shows that the camera photo was sent as well.
            Await.until("photo delivered", () -> zhao.frames.stream().filter(f -> f.getIntValue("id") == 2133).count() == 3);
        } finally {
            System.clearProperty("picker.dir");
        }
    }

    @Test
    public void sendAVoiceMessageHeldDownAndCancelOneSlidAway() throws Exception {
        ImPeer zhao = peer("13800000002", "654321", 2L);
        ChatActivity chat = openChat();
        ChatFragment work = chatPage(chat, 0);
        // Switches the input bar from typing text to hold-to-talk.
        work.getView().findViewById(R.id.btn_voice_or_text).performClick();
        View hold = work.getView().findViewById(R.id.btn_voice);
        Await.until("hold-to-talk shown", () -> hold.getVisibility() == View.VISIBLE);

        // Slid away before letting go: nothing is sent.
        touch(hold, MotionEvent.ACTION_DOWN, 10, 10);
        // Recording has begun once the recorder reports a file path.
        Await.until("recording", () -> sj.keyboard.recorder.VoiceRecorder.getInstance().getFilePath() != null);
        // Moving 200 px to the left of the button switches it to the cancel hint.
        touch(hold, MotionEvent.ACTION_MOVE, -200, 10);
        assertEquals("松开手指，取消发送", ((TextView) hold).getText().toString());
        touch(hold, MotionEvent.ACTION_UP, -200, 10);
        // Letting go at that spot sends nothing, so the chat stays empty.
        assertTrue(shown(work).isEmpty());

        // Held for over a second: the recording is uploaded and sent.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The idle before this lets whatever the cancelled press posted finish before the next
        // press.
        touch(hold, MotionEvent.ACTION_DOWN, 10, 10);
        Await.until("recording", () -> sj.keyboard.recorder.VoiceRecorder.getInstance().getFilePath() != null);
        // What the microphone recorded (the host's recorder writes no audio).
        java.nio.file.Files.write(new java.io.File(sj.keyboard.recorder.VoiceRecorder.getInstance().getFilePath()).toPath(), new byte[]{1, 2, 3, 4, 5});
        // Held for 1.3 s of real time, more than the second the comment above calls for; the peer
        // is then told a length of 1.
        Thread.sleep(1300);
        touch(hold, MotionEvent.ACTION_UP, 10, 10);
        Await.until("voice delivered", () -> zhao.find(2143) != null);
        JSONObject voice = zhao.find(2143);
        assertEquals(1, voice.getIntValue("length"));
        // The uploaded file is the five bytes written above.
        assertEquals(5, fetch(voice.getString("url")).length);
    }

    @Test
    public void textTypedBeforeVoiceModeCanBeSentAfterSwitchingBack() throws Exception {
        ChatActivity chat = openChat();
        ChatFragment work = chatPage(chat, 0);
        ((EditText) work.getView().findViewById(R.id.et_chat)).setText("明天验收");
        View voiceOrText = work.getView().findViewById(R.id.btn_voice_or_text);
        View hold = work.getView().findViewById(R.id.btn_voice);
        // Voice mode hides the text field; switching back must bring back both the typed text and
        // the send button.
        voiceOrText.performClick();
        Await.until("hold-to-talk shown", () -> hold.getVisibility() == View.VISIBLE);
        voiceOrText.performClick();
        Await.until("text field back", () -> hold.getVisibility() == View.GONE);
        View send = work.getView().findViewById(R.id.btn_send);
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        // The message sent is the text typed before the switch.
        assertEquals("明天验收", ((QXGroupTextMessage) last(work).getMessage()).getData());
    }

    @Test
    public void aPressRightAfterATooShortOneLeavesNoDialogBehind() throws Exception {
        ChatActivity chat = openChat();
        ChatFragment work = chatPage(chat, 0);
        work.getView().findViewById(R.id.btn_voice_or_text).performClick();
        View hold = work.getView().findViewById(R.id.btn_voice);
        Await.until("hold-to-talk shown", () -> hold.getVisibility() == View.VISIBLE);
        android.os.Looper main = android.os.Looper.getMainLooper();

        // Let go at once, then press again while the 录音时间过短 hint still shows: only the
        // recording dialog stays up while he holds, and none once he lets go.
        touch(hold, MotionEvent.ACTION_DOWN, 10, 10);
        shadowOf(main).idle();
        // Released straight away, which makes the recording too short.
        touch(hold, MotionEvent.ACTION_UP, 10, 10);
        // Pressed again while the too-short hint is still showing.
        touch(hold, MotionEvent.ACTION_DOWN, 10, 10);
        // Advances the main looper by 1300 ms so posted dismissals run; of every dialog shown,
        // only the recording one may still be up.
        shadowOf(main).idleFor(java.time.Duration.ofMillis(1300));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(android.app.Dialog::isShowing).count());
        touch(hold, MotionEvent.ACTION_UP, 10, 10);
        shadowOf(main).idleFor(java.time.Duration.ofMillis(1300));
        // After the second release, no dialog is left showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
    }

    static void touch(View view, int action, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        // The press time and the event time are the same instant, so each call is a separate
        // single-point event; DOWN, MOVE and UP each need their own call.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void sendALocationPickedOnTheMap() throws Exception {
        // Set for the map step and cleared in finally, so later tests run without it.
        System.setProperty("amap.location", "30.2741,120.1551,杭州市西湖区文三路");
        try {
            ImPeer zhao = peer("13800000002", "654321", 2L);
            ChatActivity chat = openChat();
            ChatFragment work = chatPage(chat, 0);
            // Entry 2 of the panel starts the map picker for result.
            openFunction(work, 2);
            ShadowActivity.IntentForResult pick = started(chat);
            ChatMapActivity map = open(ChatMapActivity.class, pick);
            // back and my-location have no art: each shows its word
            assertEquals("返回 定位", AppRunner.drawnText(chat.findViewById(R.id.iv_chat_back)) + " " + AppRunner.drawnText(map.findViewById(R.id.my_location)));
            TextView address = map.findViewById(R.id.address);
            // The address label fills in once the map centre has been looked up.
            Await.until("address of the map centre", () -> address.getText().length() > 0);
            map.findViewById(R.id.btn).performClick();
            // The map screen finishes after its confirm button is tapped, with its result set.
            Await.until("map answered", map::isFinishing);
            // Returns the finished map's result to the chat, as the system would.
            deliver(chat, pick, map);

            Await.until("location delivered", () -> zhao.find(2123) != null);
            JSONObject got = zhao.find(2123);
            // The latitude must be within 0.01 of the one set above.
            assertEquals(30.2741, got.getDoubleValue("latitude"), 0.01);
            // The place name sent is the address the map showed.
            assertEquals(address.getText().toString(), got.getString("location"));
        } finally {
            System.clearProperty("amap.location");
        }
    }

    @Test
    public void sendDocumentsAndOpenAReceivedOne() throws Exception {
        // A folder holding one small PDF for the file picker.
        java.io.File documents = java.nio.file.Files.createTempDirectory("documents").toFile();
        java.nio.file.Files.write(new java.io.File(documents, "报价单.pdf").toPath(), "%PDF-1.4 quote".getBytes());
        System.setProperty("picker.dir", documents.getAbsolutePath());
        try {
            ImPeer zhao = peer("13800000002", "654321", 2L);
            ChatActivity chat = openChat();
            ChatFragment work = chatPage(chat, 0);
            openFunction(work, 3);
            ShadowActivity.IntentForResult pick = started(work.getActivity());
            android.app.Activity picker = AppRunner.start(pick.intent);
            android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
            ListView docs = null;
            View done = null;
            for (int i = 0; i < root.getChildCount(); i++) {
                // The picker's root holds the file list and one other child, the done button, and
                // this loop does not rely on their order.
                if (root.getChildAt(i) instanceof ListView) docs = (ListView) root.getChildAt(i);
                else done = root.getChildAt(i);
            }
            docs.performItemClick(null, 0, 0);
            done.performClick();
            deliver(chat, pick, picker);
            Await.until("document delivered", () -> zhao.find(2153) != null);
            JSONObject sent = zhao.find(2153);
            assertEquals("报价单.pdf", sent.getString("fileName"));
            // The upload host serves back exactly the bytes of the picked file.
            assertEquals("%PDF-1.4 quote", new String(fetch(sent.getString("url"))));

            // One sent by another member downloads from the upload host and opens.
            String path = upload("api/im/upload/file", "施工图.pdf", "%PDF-1.4 plan".getBytes());
            JSONObject doc = new JSONObject();
            doc.put("fileName", "施工图.pdf");
            doc.put("fileType", "application/pdf");
            // 13 is the byte length of the uploaded text.
            doc.put("size", 13);
            doc.put("url", path);
            zhao.sendMessage(2150, 1, "WORK", doc);
            // Waits until the newest row is a document message with that file name; any other row
            // gives null and the wait goes on.
            Await.until("document shown", () -> "施工图.pdf".equals(last(work).getMessage() instanceof com.jalvotor.im.message.group.QXGroupDocumentMessage
                    ? ((com.jalvotor.im.message.group.QXGroupDocumentMessage) last(work).getMessage()).getFileName() : null));
            row(work, shown(work).size() - 1).findViewById(R.id.doc_layout).performClick();
            // Tapping the document row starts the download screen.
            ChatDownloadDocumentActivity downloader = follow(app, ChatDownloadDocumentActivity.class);
            TextView status = downloader.findViewById(R.id.tv_document_status);
            // The status label shows the downloaded wording once the file has been saved.
            Await.until("the document downloaded", () -> "已下载".contentEquals(status.getText()));
            // After that, the screen asks the system to view the file as a PDF.
            Intent open = AppRunner.awaitNextStarted(app, 10000);
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("application/pdf", open.getType());
        } finally {
            System.clearProperty("picker.dir");
        }
    }

    @Test
    public void chatInfoMembersNoDisturbClearHistoryAndSearch() throws Exception {
        ImPeer zhao = peer("13800000002", "654321", 2L);
        ChatActivity chat = openChat();
        ChatFragment work = chatPage(chat, 0);
        zhao.sendText(1, "WORK", "水电验收通过");
        zhao.sendText(1, "WORK", "下周贴砖");
        // Two texts from the peer, of which only the first holds the search word.
        Await.until("both shown", () -> shown(work).size() == 2);

        chat.findViewById(R.id.tv_chat_info).performClick();
        Intent infoIntent = shadowOf(app).getNextStartedActivity();
        // The info screen is told which group to show, here group 1.
        assertEquals(1L, infoIntent.getLongExtra(ChatInfoActivity.GROUP_ID, -1));
        ChatInfoActivity info = (ChatInfoActivity) AppRunner.start(infoIntent);
        android.support.v7.widget.RecyclerView members = info.findViewById(R.id.rv_chat_info_members);
        // Group 1 has three members, user 1 among them.
        Await.until("members", () -> members.getAdapter() != null && members.getAdapter().getItemCount() == 3);

        // A member's avatar opens their profile.
        android.support.v7.widget.RecyclerView.ViewHolder holder = members.getAdapter().createViewHolder(members, 0);
        // A holder made and bound by hand for position 1, which the profile check below shows to
        // be user 2.
        members.getAdapter().bindViewHolder(holder, 1);
        holder.itemView.findViewById(R.id.iv_chat_info_avatar).performClick();
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals("2", profile.getStringExtra("userId"));

        // No disturb for this group.
        android.widget.CompoundButton noDisturb = info.findViewById(R.id.sb_tint_color_2);
        noDisturb.setChecked(true);
        // The switch writes key_group_1 at once, while the flag on the stored project is set
        // later, so that is waited for.
        assertEquals(true, com.dorderia.renovation.utils.SharePreferencesUtils.getSpValue(app, "key_group_1", false));
        Await.until("stored", () -> com.jalvotor.im.dao.entity.ProjectEntity.getProjectEntityByGroupId(1).isDisturbFlag());

        // Search the group's messages and jump back to the hit in the chat.
        info.findViewById(R.id.search_message).performClick();
        SearchMessageActivity search = follow(app, SearchMessageActivity.class);
        ((EditText) search.findViewById(R.id.edit_search)).setText("验收");
        ListView hits = search.findViewById(R.id.message_list);
        // Filtering happens at once, and only the first text contains the search word.
        assertEquals(1, hits.getAdapter().getCount());
        assertEquals("清除", AppRunner.drawnText(search.findViewById(R.id.clear_message_search))); // no art: its word
        hits.performItemClick(hits.getAdapter().getView(0, null, hits), 0, 0);
        // Tapping a hit starts ChatActivity again to jump to the message.
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), back.getComponent().getClassName());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Once the main looper has run the jump, the hit is the first row shown.
        assertEquals("水电验收通过", ((QXGroupTextMessage) shown(work).get(0).getMessage()).getData());

        // Clear the history.
        info.findViewById(R.id.clear_message).performClick();
        // Confirms the dialog that clearing the history asks for.
        ShadowDialog.getLatestDialog().findViewById(R.id.enter_tv).performClick();
        Await.until("chat emptied", () -> shown(work).isEmpty());
        // The message store no longer finds the second text; its DAO may answer with either null
        // or an empty list.
        assertTrue(new com.jalvotor.im.dao.GroupMessageDaoImpl().findListByLike(1, "贴砖") == null
                || new com.jalvotor.im.dao.GroupMessageDaoImpl().findListByLike(1, "贴砖").isEmpty());
    }

    @Test
    public void aSearchHitOlderThanTheChatShowsIsJumpedTo() throws Exception {
        // A phone that is tapped is in touch mode, where the list's own scrolling applies.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ImPeer zhao = peer("13800000002", "654321", 2L);
        Fragment tab = MessageTabTest.openMessageTab(app);
        Await.until("signed in to the IM server", () -> ImServer.onlineUsers().contains(1L));
        // The hit is sent first and 20 more follow, so the chat opens on the newest 20 without the
        // hit.
        zhao.sendText(1, "WORK", "水电验收通过");
        for (int i = 1; i <= 20; i++) {
            zhao.sendText(1, "WORK", "第" + i + "条");
        }
        ListView projects = tab.getView().findViewById(R.id.rv_message_list);
        // All 21 messages have arrived before the chat is opened.
        Await.until("21 unread", () -> "21".equals(MessageTabTest.rows(projects)
                .get(MessageTabTest.rowOf(projects, "孙女士 阳光小区3栋501"))[2]));
        ChatActivity chat = openChatFrom(tab);
        ListView list = chatPage(chat, 0).getView().findViewById(R.id.lv_chat_list);

        chat.findViewById(R.id.tv_chat_info).performClick();
        follow(app, ChatInfoActivity.class).findViewById(R.id.search_message).performClick();
        SearchMessageActivity search = follow(app, SearchMessageActivity.class);
        ((EditText) search.findViewById(R.id.edit_search)).setText("验收");
        ListView hits = search.findViewById(R.id.message_list);
        hits.performItemClick(hits.getAdapter().getView(0, null, hits), 0, 0);
        // The jump has to load the older hit and scroll it to the first visible row.
        Await.until("the hit at the top of the chat", () -> "水电验收通过".equals(((QXGroupTextMessage)
                ((ChatBean) list.getItemAtPosition(list.getFirstVisiblePosition())).getMessage()).getData()));
        // The hit is below the 项目详情 band, not under it.
        View band = chatPage(chat, 0).getView().findViewById(R.id.rl_chat_customer_house);
        // The band has a size and the list starts below it, so the first visible row is not
        // covered by the band.
        assertTrue(band.getBottom() > 0 && list.getTop() >= band.getBottom());
    }
}
