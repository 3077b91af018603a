/*
 * Runs one group chat screen. It loads the newest 20 stored messages of the group into a ListView,
 * lets the user compose text, emoji, @mentions, images, camera shots, documents, locations and
 * recorded voice, and reflects send results, incoming messages and cancellations back into that
 * list. Images, documents and voice go to an HTTP upload on an IO thread first, with progress
 * pushed into the visible row, and only a successful upload hands the message to QXIMClient. The
 * list chatBeans is the adapter's data, so nearly every path appends to or edits a ChatBean and
 * then calls notifyDataSetChanged. onCreate must read the group arguments before init builds the
 * views, and the listeners registered in onCreateView are removed again in onDestroyView.
 */
package com.dorderia.renovation.ui.message.fragment;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.jalvotor.im.core.QXIMClient;
import com.jalvotor.im.core.callback.OnMessageReceiveListener;
import com.jalvotor.im.core.callback.OnQXMessageSendStateListener;
import com.jalvotor.im.dao.GroupMessageDaoImpl;
import com.jalvotor.im.dao.entity.GroupMessageEntity;
import com.jalvotor.im.message.cancel.QXCancelMessage;
import com.jalvotor.im.message.group.QXGroupDocumentMessage;
import com.jalvotor.im.message.group.QXGroupImageMessage;
import com.jalvotor.im.message.group.QXGroupLocationMessage;
import com.jalvotor.im.message.group.QXGroupMessage;
import com.jalvotor.im.message.group.QXGroupTextMessage;
import com.jalvotor.im.message.group.QXGroupVoiceMessage;
import com.jalvotor.im.utils.Log;
import com.jalvotor.im.utils.QXMessageCreator;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.app.MyApplication;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.chat.ChatBean;
import com.dorderia.renovation.pojo.message.bean.DocumentBean;
import com.dorderia.renovation.pojo.message.bean.GroupBean;
import com.dorderia.renovation.pojo.message.bean.GroupUserBean;
import com.dorderia.renovation.pojo.message.bean.ImageModel;
import com.dorderia.renovation.presenter.message.ChatPresenter;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.ClearEvent;
import com.dorderia.renovation.rxbus.event.MessageSendEvent;
import com.dorderia.renovation.ui.ChatMapActivity;
import com.dorderia.renovation.ui.MvpFragment;
import com.dorderia.renovation.ui.message.ChatActivity;
import com.dorderia.renovation.ui.message.ChatDownloadDocumentActivity;
import com.dorderia.renovation.ui.message.SelectProjectMemberActivity;
import com.dorderia.renovation.ui.message.adapter.ChatAdapter;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.utils.CameraTakePictureHelper;
import com.dorderia.renovation.utils.CompressImageUtils;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.FixFocusedViewLeak;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.utils.chatui.Constants;
import com.dorderia.renovation.utils.chatui.SimpleCommonUtils;
import com.dorderia.renovation.utils.chatui.userdef.SimpleUserDefAppsGridView;
import com.dorderia.renovation.utils.chatui.userdef.SimpleUserdefEmoticonsKeyBoard;
import com.dorderia.renovation.view.message.IChatView;
import com.dorderia.renovation.widget.ChatMsgDialog;
import com.dorderia.renovation.widget.NormalDialog;
import com.renovation.okgo.OkGo;
import com.renovation.okgo.callback.FileCallback;
import com.renovation.okgo.callback.StringCallback;
import com.renovation.okgo.request.GetRequest;
import com.renovation.okgo.request.PostRequest;
import com.renovation.okserver.download.DownloadManager;
import com.sj.emoji.EmojiBean;

import droidninja.filepicker.FilePickerBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.Call;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.recorder.MediaManager;
import sj.keyboard.recorder.VoiceRecorder;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

/**
 * Chat view for a single group. It is the IM client's receive and send-state listener, the RxBus
 * subscriber for list, mention and clear events, and the keyboard panel's listener. Across these a
 * ChatBean's send status takes three values: 1 while uploading or sending, 0 once a send-success
 * callback matched it, and -1 after a failed upload or send.
 */
public class ChatFragment extends MvpFragment<ChatPresenter> implements OnMessageReceiveListener, OnQXMessageSendStateListener, IChatView, FuncLayout.OnFuncKeyBoardListener {

    /**
     * Argument keys read in onCreate. KEY_GROUP_BEAN must carry a Serializable GroupBean, because
     * most methods below dereference groupBean without checking it for null.
     */
    public static final String KEY_PROJECT_NAME = "key_project_name";
    public static final String KEY_CUSTOMER_NAME = "key_customer_name";
    public static final String KEY_GROUP_BEAN = "key_group_bean";
    public final static String SAVE_PATH_IN_SDCARD = "/renovation_b/";
    private final static String TAG = "ChatFragment";
    public static final String KEY_CUSTOMER_NUM = "key_customer_num";
    public static final String KEY_PROJECT_ID = "key_project_id";
    @BindView(R.id.rl_chat_customer_house)
    RelativeLayout chatCustomerHouse;
    /**
     * Vertical finger travel since the gesture started, in raw screen pixels. It is positive when
     * the finger moved down. onListViewTouch compares it with 15 on ACTION_UP.
     */
    int touchDeltaY;//滑动距离
    /**
     * -1 means no gesture is being tracked. ACTION_UP sets it back to -1, and the first
     * ACTION_MOVE re-seeds it when no ACTION_DOWN was seen.
     */
    int touchStartY = -1;//滑动起始位置
    /**
     * Kept current by the scroll listener. A downward pull while it is 0, meaning the top row is
     * showing, triggers loadOlderMessages.
     */
    private int firstVisibleItem; //listView 第一项的索引值 用于下拉刷新加载更多
    public final int refresh_status_refreshing = 1;
    public final int refresh_status_completed = 0;
    /**
     * Holds refresh_status_refreshing while a history page is loading, so loadOlderMessages does
     * not start a second load of the same offset.
     */
    int loadingHistory = 0;
    /**
     * The one voice animation that is playing. A new playback stops it first, and onStop and
     * onDestroyView stop it as well.
     */
    private AnimationDrawable voiceAnimation;
    /**
     * Set by createCameraUri before the camera is launched and checked on request 1003, because
     * the camera intent writes to this file and returns no path of its own.
     */
    private File cameraPhotoFile;
    private String customerNum;
    private long projectId;
    private String customerName;
    @BindView(R.id.pull_refresh_progress_bar)
    ProgressBar refreshProgressBar;
    @BindView(R.id.ek_bar)
    SimpleUserdefEmoticonsKeyBoard ekBar;
    @BindView(R.id.lv_chat_list)
    ListView mListView;
    @BindView(R.id.tv_chat_house_address)
    TextView tvChatProjectName;
    @BindView(R.id.tv_chat_customer_number)
    TextView tvChatCustomerNum;
    /**
     * Becomes true only when the recorder reports prepared (handler message 336). Before that, a
     * release counts as too short.
     */
    private boolean isRecording;// 是否正在录音
    /**
     * True once prepareAudio has been called for the current press. It stays true until
     * resetVoiceRecording, so moving back into the button does not prepare the recorder again.
     */
    private boolean recordStarted;// 录音是否已经开始初始化
    /**
     * Reset on ACTION_DOWN through resetVoiceRecording. Recording length and the 60-second limit
     * are both measured from it.
     */
    private long recordStartTime;// 记录录音开始的时间
    private ChatAdapter chatAdapter; //ListView Adapter
    private List<ChatBean> chatBeans; //当前所有的消息列表
    /**
     * Mentions in the current draft, each with a user id and a character range in the input text.
     * sendTextMessage turns them into the message's at-list, and handleKeyboardInput prunes them
     * as the text is edited.
     */
    private List<AtUserInfo> atUserInfoList = new ArrayList<>(); //创建一个关于艾特用户的集合
    private CameraTakePictureHelper cameraHelper = new CameraTakePictureHelper(); //相机
    private GroupBean groupBean;  //工程参数
    private String projectName;   //工程名称
    /**
     * The location row whose map was asked for. It is kept across the asynchronous permission
     * request 101 so the success callback knows which coordinates to open.
     */
    private ChatBean currentChatBean; //当前聊天参数

    /**
     * Inserts the picked emoji or emoticon text at the cursor, followed by a space. For example,
     * with text "hi" and the cursor at 2, content "[ok]" gives "hi[ok] ".
     */
    EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
            // The keyboard's delete key arrives here as well and is handed to
            // SimpleCommonUtils.delClick instead of inserting text.
            if (isDelBtn) {
                SimpleCommonUtils.delClick(ekBar.getEtChat());
            } else {
                if (o == null) {
                    return;
                }
                // Big-image emoticons insert nothing. Only EmojiBean and EmoticonEntity items with
                // non-empty content reach the insert.
                if (actionType == Constants.EMOTICON_CLICK_BIGIMAGE) {
                    //大图表情不做处理
                } else {
                    String content = null;
                    if (o instanceof EmojiBean) {
                        content = ((EmojiBean) o).emoji;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }

                    // Empty content, or an item of neither type, leaves the text unchanged.
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    int index = ekBar.getEtChat().getSelectionStart();
                    Editable editable = ekBar.getEtChat().getText();
                    editable.insert(index, content + " ");
                }
            }
        }
    };

    /**
     * Fills the band above the list with project and customer details. When both projectName and
     * customerNum are empty the band is hidden, and onListViewTouch then skips its gesture
     * handling. Otherwise each text view is filled only when its own value is present.
     */
    private void initProjectInfo() {
        Log.v(TAG, "call initProjectInformation mProjectName = " + projectName + ", mCustomerNumber =" + customerNum);
        if (TextUtils.isEmpty(projectName) && TextUtils.isEmpty(customerNum)) {
            chatCustomerHouse.setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(projectName)) {
            tvChatProjectName.setText(getString(R.string.customer_and_project_name, customerName, projectName));
        }
        if (!TextUtils.isEmpty(customerNum)) {
            String customerString = getString(R.string.chat_customer_number_text, customerNum);
            tvChatCustomerNum.setText(customerString);
        }
    }

    /**
     * Builds a location message from the map result and sends it. It then appends the message as
     * status 1, so it shows as sending until a send-state callback with the same client message id
     * moves it to 0 or -1.
     */
    private void handleLocationResult(double latitude, double longitude, String Address, String ischeck) {
        Log.v(TAG, "locationActivityResult : " + latitude + ", " + longitude + "," + Address);
        QXGroupLocationMessage qxGroupLocationMessage = QXMessageCreator.createQXGroupLocationMessage(groupBean.getGroupId(), AuthManager.getUid(getContext()), AuthManager.getName(getContext()), AuthManager.getAvatar(getContext()),
                latitude, longitude, Address, groupBean.getGroupType());
        sendMessage(qxGroupLocationMessage);
        ChatBean chatBean = new ChatBean(qxGroupLocationMessage);
        chatBean.setSendStatus(1);
        chatBeans.add(chatBean);
        chatAdapter.notifyDataSetChanged();
        // The list is scrolled after notifyDataSetChanged so the new row is the one selected.
        scrollListToBottom();
    }

    //当前录音初始状态正常模式 (1:正常 2:录音中 3:想要取消 4:超时已发送)
    private int voiceState = 1;

    /**
     * 更新录音状态
     *
     * @param state
     */
    private void updateVoiceState(int state) {
        // Only a change of state does anything. Repeated ACTION_MOVE calls with the state already
        // in place leave the button text and dialog alone.
        if (this.voiceState != state) {
            this.voiceState = state;
            switch (state) {
                case 2: {
                    // The first switch to state 2 for a press prepares the recorder. The
                    // AudioStateListener's onPrepared then posts 336, which sets isRecording.
                    if (!recordStarted) {
                        recordStarted = true;
                        // 调用audio record的prepare 待录音按键按下后再进行初始化
                        VoiceRecorder.getInstance().prepareAudio();
                    }
                    ekBar.getBtnVoice().setText(R.string.str_audiorecbtn_recording);
                    // The recording display on ChatActivity's dialog is switched only after the
                    // recorder has reported prepared. Before that, the 336 handler shows the
                    // dialog itself.
                    if (isRecording) {
                        if (mActivity instanceof ChatActivity) {
                            ((ChatActivity) mActivity).getDialogManager().recording();
                        }
                    }
                }
                break;
                case 1: {
                    ekBar.getBtnVoice().setText(R.string.str_audiorecbtn_normal);
                }
                break;
                // State 3, the finger outside the cancel zone: the button and the dialog show the
                // release-to-cancel prompt, and releasing in this state discards the recording.
                case 3: {
                    ekBar.getBtnVoice().setText(R.string.str_audiorecbtn_want_cancel);
                    if (mActivity instanceof ChatActivity) {
                        ((ChatActivity) mActivity).getDialogManager().wangToCancel();
                    }
                }
                break;
                // State 4, the timed-out auto-send, is written straight to voiceState by the touch
                // handler and needs no UI change here.
                default:
            }
        }
    }

    private
    @Nullable
    Uri createCameraUri() {
        // A null uri means the helper could not provide an output file. The camera is then not
        // launched, and cameraPhotoFile keeps its previous value.
        Uri cameraUri = cameraHelper.generateImageUri(getContext());
        if (cameraUri != null) {
            cameraPhotoFile = new File(cameraHelper.getCurrentPhotoPath());
        }
        return cameraUri;
    }


    @Override
    public DownloadManager getDownloadManger() {
        return null;
    }

    /**
     * Hands the message to QXIMClient and posts a MessageSendEvent on RxBus with projectId and the
     * message's display text. A thrown exception is only logged, so the caller's ChatBean keeps
     * whatever status it was given.
     */
    private void sendMessage(QXGroupMessage qxGroupMessage) {
        try {
            QXIMClient.sendMessage(qxGroupMessage);
            MessageSendEvent messageSendEvent = new MessageSendEvent("i_send_message_process", projectId, qxGroupMessage.toDisplayMessage());
            RxBus.get().post(messageSendEvent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG, "call sendMessage but send fail : " + e);
        }
    }

    /**
     * Offers a long-press menu for the user's own messages and for any text message. "Revoke" is
     * added only for an own message whose status is 0, and "copy" only for text. Other messages
     * get no dialog.
     */
    private void showMessageMenu(final ChatBean chatBean) {
        final QXGroupMessage msg = chatBean.getMessage();

        boolean isOwn = msg.getUserId() == AuthManager.getUid(getContext());

        if (isOwn || msg instanceof QXGroupTextMessage) {
            List<String> titleList = new ArrayList<>();
            final String cancel = getString(R.string.chat_message_cancel);
            final String copy = getString(R.string.copy);
            if (chatBean.getSendStatus() == 0 && isOwn && msg.getUserId() == AuthManager.getUid(getContext())) {
                //add revoke
                titleList.add(cancel);
            }

            if (msg instanceof QXGroupTextMessage) {
                titleList.add(copy);
            }

            final ChatMsgDialog dialog = new ChatMsgDialog(getContext(), titleList);
            dialog.setListener(new ChatMsgDialog.OnQXChatSelectClickListener() {
                @Override
                public void onQXChatSelect(int position, String selectText) {
                    if (copy.equals(selectText)) {
                        if (msg instanceof QXGroupTextMessage) {
                            String copySourceText = ((QXGroupTextMessage) msg).getData();
                            Utils.copyText(MyApplication.getContext(), copySourceText);
                        }
                    } else if (cancel.equals(selectText)) {
                        // Revoke is allowed for under 120000 ms, two minutes, after sending. A
                        // message sent at time t can be revoked at t+119999 but not at t+120000.
                        if (System.currentTimeMillis() - msg.getSendTime() >= 120000) {
                            Toaster.showShort(mContext, "超过2分钟,覆水难收啦");
                            return;
                        }
                        // The cancel message reuses the original client message id and server SN.
                        // onMessageSendSuccess finds the same ChatBean by client id and swaps in
                        // the cancel message, and other clients can match it by SN in
                        // onQXMessageCanceled.
                        QXCancelMessage ancelMessage = new QXCancelMessage();
                        ancelMessage.setClientMessageId(msg.getClientMessageId());//需要获取服务器给的消息ID，用于消息撤销
                        ancelMessage.setSn(msg.getSn()); //服务器生成的SN
                        ancelMessage.setGroupId(msg.getGroupId());
                        ancelMessage.setGroupType(msg.getGroupType());
                        ancelMessage.setUserId(msg.getUserId());
                        ancelMessage.setName(msg.getName());
                        QXIMClient.sendMessage(ancelMessage);
                    }
                }
            });
            dialog.show();
        }
    }


    /**
     * 上传语音文件
     *
     * @param firstFlag
     */
    private void sendVoiceMessage(final ChatBean bean, final boolean firstFlag) {
        // Uploads a recorded voice file on an IO thread and, on success, sends the voice message.
        // With firstFlag true the bean is a new recording and is appended to chatBeans when the
        // stream completes. With false it is a resend of a bean already in the list.
        bean.setSendStatus(1);
        final QXGroupVoiceMessage message = (QXGroupVoiceMessage) bean.getMessage();
        Log.v(TAG, "call message.getLocalUrl = " + message.getLocalUrl() + ", " + message.getFileName() + ", size = " + message.getLength());

        //开启后台线程上传文件，然后再发送消息。
        Observable.create(new Observable.OnSubscribe<ChatBean>() {
            @Override
            public void call(Subscriber<? super ChatBean> subscriber) {
                boolean isUploadSuccess = false;
                try {
                    // execute() blocks this IO thread until the upload finishes, so the response
                    // can be read inline. The connection timeout is 60 seconds.
                    PostRequest request = OkGo.post("https://api.renovation.example/api/im/upload/file")
                            .tag(this).headers("YYJ-APP-VERSION", "20180228").connTimeOut(60 * 1000).params("file", new File(message.getLocalUrl()));
                    Response response = request.setCallback(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                        }

                        @Override
                        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                            super.upProgress(currentSize, totalSize, progress, networkSpeed);
                            // Converts the 0–1 progress into a whole percent: 0.4567 becomes
                            // round(4567) / 100 = 45 by integer division. The bar is hidden once
                            // 100 is reached.
                            int i = Math.round(progress * 10000) / 100;
                            bean.setSendStatus(1);
                            bean.setProcess(i);
                            bean.setShowProcess(i < 100);
                            updateListItemProgress(bean.getPosition(), i);
                        }
                    }).execute();

                    // Success needs an HTTP success code, a non-empty body and a JSON envelope
                    // whose status is true. The server URL is written into the message before it
                    // is sent, so recipients can download it.
                    if (response.isSuccessful() && response.body() != null) {
                        String body = response.body().string();
                        if (!TextUtils.isEmpty(body)) {
                            HttpResponse<DocumentBean> documentBeanHttpResponse = Convert.fromJson(body, new TypeToken<HttpResponse<DocumentBean>>() {
                            }.getType());
                            if (documentBeanHttpResponse.isStatus()) {
                                isUploadSuccess = true;
                                DocumentBean documentBean = documentBeanHttpResponse.getData();

                                message.setUrl(documentBean.getUrl());
                                Log.v("----------------sendVoiceMessage upload success---------------");
                                isUploadSuccess = true;
                            } else {
                                isUploadSuccess = false;
                            }
                        } else {
                            isUploadSuccess = false;
                        }
                    } else {
                        Log.v(TAG, "sendVoiceMessage response.isSuccessful() " + response.isSuccessful() + ", " + response.body());
                        isUploadSuccess = false;
                        if (response.body() != null) {
                            response.body().close();
                        }
                    }
                } catch (IOException e) {
                    Log.i(TAG, " -----sendVoiceMessage IOException printStackTrace-----");
                }
                bean.setShowProcess(false);
                bean.setSendStatus(isUploadSuccess ? 1 : -1);
                Log.v(TAG, "isUploadSuccess = " + isUploadSuccess + ", firstFlag = " + firstFlag);
                // On success the message goes straight to QXIMClient.sendMessage in onNext, not
                // through sendMessage, so no MessageSendEvent is posted for voice.
                if (isUploadSuccess) {
                    subscriber.onNext(bean);
                } else {
                    subscriber.onError(null);
                }
                subscriber.onCompleted();
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ChatBean>() {
            @Override
            public void onCompleted() {
                // The new recording's bean is added to the list only at completion, after onNext
                // has already passed the message to the client.
                if (firstFlag) {
                    chatBeans.add(bean);
                    scrollListToBottom();
                    chatAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed upload marks the row -1, which lets the user resend it through
                // onSendFailButtonClick.
                bean.setSendStatus(-1);
                chatAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNext(ChatBean bean) {
                QXIMClient.sendMessage(bean.getMessage());
            }
        });
    }

    /**
     * 维护@用户列表：删除落在@区间内的字符时移除对应记录，输入@时打开成员选择
     */
    private void handleKeyboardInput(CharSequence s, int start, int before, int count) {
        Log.v(TAG, "call onKeyboardInput " + s + ", start = " + start + ", before = " + before + ", count = " + count);
        // Once no "@" is left anywhere in the text, every recorded mention is dropped.
        if (s != null && !s.toString().contains("@")) {
            atUserInfoList.clear();
        }

        // count 0 is a deletion. A mention is removed when the edit start lies strictly inside its
        // range. For a mention spanning 4..9, a delete at 6 removes it, while deletes at 4 or 9
        // keep it.
        if (count == 0 && atUserInfoList != null && atUserInfoList.size() > 0) {
            Iterator<AtUserInfo> iterator = atUserInfoList.iterator();
            while (iterator.hasNext()) {
                AtUserInfo atUserInfo = iterator.next();
                if (atUserInfo.getStartIndex() < start && start < atUserInfo.getEndIndex()) {
                    iterator.remove();
                }
            }
        }
        Log.v(TAG, "call OnKeyboardIntput atUserInfoList : " + atUserInfoList);

        // Only a single inserted character can open the member picker, and only when the whole
        // text then ends with "@". An "@" typed in the middle of existing text therefore opens
        // nothing.
        if (count != 1)
            return;

        if (TextUtils.isEmpty(s)) {
            return;
        }

        if (!s.toString().endsWith("@")) {
            return;
        }
        openMemberPicker();
    }

    /**
     * 发送文字内容\表情
     *
     * @param sourceContent
     */
    private void sendTextMessage(String sourceContent) {
        // Text made only of whitespace is not sent, although the send button still clears the
        // field after this call.
        if (!TextUtils.isEmpty(sourceContent)) {
            if (TextUtils.isEmpty(sourceContent.trim()))
                return;

            QXGroupTextMessage qxGroupTextMessage = QXMessageCreator.createQXGroupTextMessage(groupBean.getGroupId(), AuthManager.getUid(getContext()), AuthManager.getName(getContext()), AuthManager.getAvatar(getContext()),
                    sourceContent, groupBean.getGroupType());
            //添加at用户列表
            if (atUserInfoList != null) {
                // Mention ids are collected in list order. A user mentioned twice appears twice.
                List<String> atList = new ArrayList<>();
                for (AtUserInfo atUserInfo : atUserInfoList) {
                    atList.add(atUserInfo.getUserId2());
                }
                qxGroupTextMessage.setAtList(atList);
            }
            sendMessage(qxGroupTextMessage);
            //更新UI
            ChatBean chatBean = new ChatBean(qxGroupTextMessage);
            // Status 1 shows the text as sending until onMessageSendSuccess or onMessageSendError
            // matches its client message id.
            chatBean.setSendStatus(1);
            chatBeans.add(chatBean);
            chatAdapter.notifyDataSetChanged();
            scrollListToBottom();
        }
    }

    /**
     * 处理选中的Document
     *
     * @param docSelectList
     */
    private void handleDocumentResult(ArrayList<String> docSelectList) {
        Log.v(TAG, "documentActivityResult : " + docSelectList);
        // Each picked path becomes a document message with its sender details and file name. The
        // bean's position is its index in chatBeans, which lets updateListItemProgress find its
        // row while the upload runs.
        List<ChatBean> chatBeanList = new ArrayList<>();
        for (String docPath : docSelectList) {
            File file = new File(docPath);

            QXGroupDocumentMessage qxGroupDocumentMessage = new QXGroupDocumentMessage();
            qxGroupDocumentMessage.setGroupId(groupBean.getGroupId());
            qxGroupDocumentMessage.setSendTime(System.currentTimeMillis());
            qxGroupDocumentMessage.setLocalPath(docPath);
            qxGroupDocumentMessage.setGroupName(groupBean.getGroupName());
            qxGroupDocumentMessage.setUserId(AuthManager.getUid(mContext));
            qxGroupDocumentMessage.setName(AuthManager.getName(mContext));
            qxGroupDocumentMessage.setAvatar(AuthManager.getAvatar(mContext));
            qxGroupDocumentMessage.setFileName(file.getName());
            // If the size cannot be read the message keeps its default size, and the document is
            // still queued for upload.
            try {
                qxGroupDocumentMessage.setSize(Utils.getFileSizes(file));
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            ChatBean chatBean = new ChatBean(qxGroupDocumentMessage);
            chatBean.setShowProcess(true);
            chatBean.setPosition(chatBeans.size());
            chatBeans.add(chatBean);
            chatBeanList.add(chatBean);
        }

        // The rows appear with a progress bar before the upload starts, then all beans are passed
        // to uploadDocumentMessages in one list.
        chatAdapter.notifyDataSetChanged();//更新UI
        scrollListToBottom();
        //上传文档文档
        uploadDocumentMessages(chatBeanList);
    }

    /**
     * 处理图片
     *
     * @param path
     */
    private void handleImagesResult(List<String> path) {
        Log.v(TAG, "imagesSelectActivityResult : " + path);
        createImageMessages(path);
    }

    /**
     * Returns true when either side exceeds 300 pixels. uploadImageMessages compresses such images
     * before upload. 300x200 gives false, 301x10 gives true.
     */
    private boolean isScrollBeyondThreshold(int width, int height) {
        return (width > 300 || height > 300);
    }

    /**
     * Reduces a stored voice name to its last path segment, for use as the download file name. An
     * empty name, ".", or ".." is replaced by the current millis plus ".m4a". For example
     * "a/b/c.m4a" gives "c.m4a", and "a/.." gives a timestamp name.
     */
    private static String voiceFileName(String fileName) {
        String name = TextUtils.isEmpty(fileName) ? null : new File(fileName).getName();
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            return System.currentTimeMillis() + ".m4a";
        }
        return name;
    }

    /**
     * Slides the project band by animating its top margin over 300 ms. Collapsing runs only when
     * the band's Y is at least 0 and goes from 0 to minus its height, so a 120 px band goes 0 →
     * -120. Expanding runs only when Y is negative and goes -120 → 0. Otherwise no animator is
     * created.
     */
    private void toggleProjectInfo(boolean scrollUpType) {
        int projectInfoHeight = chatCustomerHouse.getHeight();
        int[] animateRange = null;
        ValueAnimator animator = null;
        if (scrollUpType && chatCustomerHouse.getY() >= 0) {
            //收起
            animateRange = new int[]{0, -projectInfoHeight};
            animator = ValueAnimator.ofInt(animateRange);
        } else if (!scrollUpType && chatCustomerHouse.getY() < 0) {
            //展开
            animateRange = new int[]{-projectInfoHeight, 0};
            animator = ValueAnimator.ofInt(animateRange);
        }
        if (animator != null) {
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The list lies below the band: moving the band's margin takes the list's top along.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chatCustomerHouse.getLayoutParams();
                    params.topMargin = (Integer) animation.getAnimatedValue();
                    chatCustomerHouse.setLayoutParams(params);
                }
            });
            animator.setDuration(300);
            animator.start();
        }
    }

    /**
     * Builds the adapter only once. It fills it with the first page (20 messages at offset 0) and
     * selects the last row. It then wires row clicks, long presses, resend, voice playback and the
     * scroll listener that feeds firstVisibleItem.
     */
    private void initChatAdapter() {
        if (chatAdapter == null) {
            chatAdapter = new ChatAdapter(mContext, AuthManager.getUid(mContext));

            //读取数据库
            chatBeans = loadMessages(groupBean.getGroupId(), 20, 0);
            chatAdapter.setDataList(chatBeans);
            mListView.setAdapter(chatAdapter);
            mListView.setSelection(chatAdapter.getCount() - 1);
            chatAdapter.setOnItemTouchListener(new ChatAdapter.OnItemTouchListener() {
                @Override
                public void onAvatarClick(ChatBean chatBean, int position) {
                    // The profile screen is opened with the sender's numeric id as a string.
                    long fromId = chatBean.getMessage().getUserId();
                    InfoActivity.toActivity(mContext, fromId + "");
                }

                @Override
                public void onAvatarLongClick(ChatBean chatBean, int position) {
                    String userName = chatBean.getMessage().getName();
                    String userId = chatBean.getMessage().getUserId() + "";

                    //处理底部@动作 ：#{用户编号} #{startIndex}-#{endIndex}
                    AtUserInfo atUserInfo = new AtUserInfo();
                    EditText etChat = ekBar.getEtChat();
                    String sourceText = etChat.getText().toString();
                    atUserInfo.setStartIndex(sourceText.length());
                    atUserInfo.setEndIndex(atUserInfo.getStartIndex() + userName.length());
                    sourceText = sourceText + "@" + userName + " ";
                    etChat.setText(sourceText);
                    etChat.setSelection(sourceText.length());

                    atUserInfo.setUserId(userId);
                    atUserInfo.setUserName(userName);
                    atUserInfoList.add(atUserInfo);
                }

                @Override
                public void onDocumentClick(ChatBean chatBean, int position) {
                    QXGroupDocumentMessage qxGroupDocumentMessage = (QXGroupDocumentMessage) chatBean.getMessage();
                    if (!TextUtils.isEmpty(qxGroupDocumentMessage.getLocalPath()) && new File(qxGroupDocumentMessage.getLocalPath()).exists()) {
                        ChatDownloadDocumentActivity.openFiles(ChatFragment.this, qxGroupDocumentMessage.getLocalPath());
                    } else {
                        //下载
                        ChatDownloadDocumentActivity.toActivity(mContext, qxGroupDocumentMessage);
                    }
                }

                @Override
                public void onImageClick(ChatBean chatBean, int position) {
                    QXGroupImageMessage qxGroupImageMessage = (QXGroupImageMessage) chatBean.getMessage();

                    boolean isLocalImage = false;
                    String localPath = qxGroupImageMessage.getLocalPath();
                    if (!TextUtils.isEmpty(localPath)) {
                        if (new File(localPath).exists()) {
                            isLocalImage = true;
                        }
                    }
                    ArrayList<String> images = new ArrayList<>();
                    if (isLocalImage) {
                        images.add(localPath);
                    } else {
                        images.add("https://uploads.renovation.example/" + qxGroupImageMessage.getSourceUrl());
                    }
                    Utils.imageBrowser(getContext(), 0, images);

                }

                @Override
                public void onLocationClick(ChatBean chatBean, int position) {
                    // The bean is stored before the permission request, because the result arrives
                    // later in startMapActivityClickChatLocationItemClick, which has no
                    // parameters.
                    currentChatBean = chatBean;
                    PermissionGen.with(ChatFragment.this)
                            .addRequestCode(101).permissions(Manifest.permission
                            .ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).request();
                }

                @Override
                public void onLongClick(ChatBean chatBean, int position) {
                    showMessageMenu(chatBean);

                }

                @Override
                public void onSendFailButtonClick(final ChatBean chatBean, int position) {
                    Log.v(TAG, "call onSendFailButtonClick" + position + ", chatBean = " + chatBean);
                    NormalDialog normalDialog = new NormalDialog(getContext());
                    normalDialog.setMessage("确定要重新发送吗?");
                    normalDialog.setClickListener(new NormalDialog.DialogClickListener() {
                        @Override
                        public void enterListener() {
                            QXGroupMessage message2 = chatBean.getMessage();
                            if (message2 instanceof QXGroupTextMessage) {
                                sendMessage(message2);
                            } else if (message2 instanceof QXGroupImageMessage) {
                                List<ChatBean> imageMessages = new ArrayList<>();
                                imageMessages.add(chatBean);
                                uploadImageMessages(imageMessages);
                            } else if (message2 instanceof QXGroupDocumentMessage) {
                                List<ChatBean> documentMessages = new ArrayList<>();
                                documentMessages.add(chatBean);
                                uploadDocumentMessages(documentMessages);
                            } else if (message2 instanceof QXGroupLocationMessage) {
                                sendMessage(message2);
                            } else if (message2 instanceof QXGroupVoiceMessage) {
                                QXGroupVoiceMessage qxGroupVoiceMessage = (QXGroupVoiceMessage) message2;
                                // A voice message already marked uploaded only needs the IM send.
                                // Otherwise sendVoiceMessage uploads it again with firstFlag
                                // false, because its bean is already in the list.
                                if (qxGroupVoiceMessage.isUploaded()) {
                                    //发送qXGroupMessage
                                    QXIMClient.sendMessage(qxGroupVoiceMessage);
                                } else {
                                    sendVoiceMessage(chatBean, false);
                                }
                            }

                            // The row is shown as sending at once, before any upload finishes.
                            chatBean.setSendStatus(1);
                            chatAdapter.notifyDataSetChanged();

                        }

                        @Override
                        public void cancelListener() {

                        }
                    });
                    normalDialog.show();
                }

                @Override
                public void onVoiceClick(final ChatBean chatBean, int position, final ImageView voiceIV) {
                    final QXGroupVoiceMessage qxGroupVoiceMessage = (QXGroupVoiceMessage) chatBean.getMessage();
                    String voiceName = voiceFileName(qxGroupVoiceMessage.getFileName());

                    if (TextUtils.isEmpty(qxGroupVoiceMessage.getLocalUrl())) {
                        String path = MediaManager.getInstance().getStoragePath(MediaManager.MediaType.AUDIO);

                        //下载
                        String string = "https://uploads.renovation.example/" + qxGroupVoiceMessage.getUrl();
                        Log.v(TAG, "download voice url  : " + string);
                        try {
                            // The IllegalArgumentException catch covers a download request that
                            // cannot be built from the assembled address.
                            OkGo.get(string).tag(this).execute(new FileCallback(path, voiceName) {
                                @Override
                                public void onAfter(File file, Exception e) {
                                }

                                @Override
                                public void onSuccess(File file, Call call, Response response) {
                                    Log.v(TAG, "call onVoiceClick , download voice doc success.");

                                    String filePath = file.getAbsolutePath();
                                    qxGroupVoiceMessage.setLocalUrl(filePath);
                                    qxGroupVoiceMessage.setUnread(false);
                                    chatAdapter.notifyDataSetChanged();
                                    //写入数据库
                                    Observable.create(new Observable.OnSubscribe<QXGroupVoiceMessage>() {
                                        @Override
                                        public void call(Subscriber<? super QXGroupVoiceMessage> subscriber) {
                                            GroupMessageEntity.updateLocalPath(qxGroupVoiceMessage);
                                        }
                                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();

                                    if (file.exists()) {
                                        // Any other row's animation is stopped first, so only one
                                        // voice row animates at a time.
                                        if (voiceAnimation != null) {
                                            voiceAnimation.stop();
                                        }
                                        // The animation is chosen by comparing the sender with the
                                        // current user: own messages use the right-side drawable,
                                        // others the left-side one. The same check picks the
                                        // resting image when playback ends.
                                        voiceIV.setImageResource(AuthManager.getUid(mContext) == qxGroupVoiceMessage.getUserId() ? R.drawable.voice_right_animlist : R.drawable.voice_left_animlist);
                                        voiceAnimation = (AnimationDrawable) voiceIV.getDrawable();
                                        if (voiceAnimation != null && !voiceAnimation.isRunning()) {
                                            Log.v(TAG, "================== play voice start .");
                                            voiceAnimation.start();
                                        }

                                        MediaManager.getInstance().playSound(qxGroupVoiceMessage.getLocalUrl(), new MediaPlayer.OnCompletionListener() {
                                            public void onCompletion(MediaPlayer mp) {
                                                if (voiceAnimation != null) {
                                                    voiceAnimation.stop();
                                                    voiceIV.setImageResource(AuthManager.getUid(mContext) == qxGroupVoiceMessage.getUserId() ? R.drawable.voice_right3 : R.drawable.voice_left3);
                                                    Log.v(TAG, "================== play voice end.");
                                                }
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                                }

                                @Override
                                public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
                                    super.onError(call, response, e);
                                    Log.v(TAG, "call onVoiceClick , download voice doc fail ." + e);
                                }
                            });


                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                            Log.w("download fail : " + string);
                        }
                    } else {
                        File file = new File(qxGroupVoiceMessage.getLocalUrl());
                        // Marking a message read here also refreshes the list, which changes how
                        // the row is drawn.
                        if (qxGroupVoiceMessage.isUnread()) {
                            qxGroupVoiceMessage.setUnread(false);
                            chatAdapter.notifyDataSetChanged();
                            //写入数据库
                            Observable.create(new Observable.OnSubscribe<QXGroupVoiceMessage>() {
                                @Override
                                public void call(Subscriber<? super QXGroupVoiceMessage> subscriber) {
                                    GroupMessageEntity.updateLocalPath(qxGroupVoiceMessage);
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
                        }
                        if (file.exists()) {
                            if (voiceAnimation != null) {
                                voiceAnimation.stop();
                                // The previous animation is stopped and set to frame 2 before this
                                // row's animation replaces it.
                                voiceAnimation.selectDrawable(2);
                                Log.v(TAG, "=========local========= play voice stop .");
                            }
                            voiceIV.setImageResource(AuthManager.getUid(mContext) == qxGroupVoiceMessage.getUserId() ? R.drawable.voice_right_animlist : R.drawable.voice_left_animlist);
                            voiceAnimation = (AnimationDrawable) voiceIV.getDrawable();
                            if (voiceAnimation != null) {
                                Log.v(TAG, "=========local========= play voice start .");
                                voiceAnimation.start();
                            }
                            MediaManager.getInstance().playSound(qxGroupVoiceMessage.getLocalUrl(), new MediaPlayer.OnCompletionListener() {
                                public void onCompletion(MediaPlayer mp) {
                                    if (voiceAnimation != null) {
                                        voiceAnimation.stop();
                                        voiceIV.setImageResource(AuthManager.getUid(mContext) == qxGroupVoiceMessage.getUserId() ? R.drawable.voice_right3 : R.drawable.voice_left3);
                                        Log.v(TAG, "=========local========= play voice end.");
                                    }
                                }
                            });
                        } else {
                            Log.v(TAG, "Can't find local url . skip it .");
                        }
                    }
                }
            });

            // Only onScroll is used, to keep firstVisibleItem current for the pull-to-load check
            // in onListViewTouch.
            mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    ChatFragment.this.firstVisibleItem = firstVisibleItem;
                }
            });
        }
    }

    /**
     * 处理图片集合上传
     *
     * @param chatBeans
     */
    private void uploadImageMessages(final List<ChatBean> chatBeans) {
        // Flattens the list into single beans. Each map step runs one blocking compress-and-upload
        // on the IO scheduler, so the images go up one after another in list order.
        Observable.just(chatBeans).flatMap(new Func1<List<ChatBean>, Observable<ChatBean>>() {
            @Override
            public Observable<ChatBean> call(List<ChatBean> chatBeanList) {
                return Observable.from(chatBeanList);
            }
        }).map(new Func1<ChatBean, ChatBean>() {
            @Override
            public ChatBean call(final ChatBean chatBean) {
                final QXGroupImageMessage qxGroupImageMessage = (QXGroupImageMessage) chatBean.getMessage();
                // Images larger than 300 px on either side are compressed. Width and height are
                // then re-read from the output file with inJustDecodeBounds, which reads only the
                // size without decoding pixels, so the message carries the dimensions of the file
                // actually uploaded.
                boolean imageNeedCompress = isScrollBeyondThreshold(qxGroupImageMessage.getWidth(), qxGroupImageMessage.getHeight());
                final File imageFile;
                boolean isUploadSuccess;
                if (imageNeedCompress) {
                    File outFile = CompressImageUtils.thirdCompress(new File(qxGroupImageMessage.getLocalPath()));
                    //重写写入图片宽度和高度
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(outFile.getAbsolutePath(), options);
                    qxGroupImageMessage.setWidth(options.outWidth);
                    qxGroupImageMessage.setHeight(options.outHeight);
                    imageFile = outFile;
                } else {
                    imageFile = new File(qxGroupImageMessage.getLocalPath());
                }
                isUploadSuccess = false;
                try {
                    PostRequest request = OkGo.post("https://api.renovation.example/api/im/upload/image")
                            .tag(this).headers("YYJ-APP-VERSION", "20180228").connTimeOut(60 * 1000).params("file", imageFile);
                    Response response = request.setCallback(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                        }

                        @Override
                        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                            super.upProgress(currentSize, totalSize, progress, networkSpeed);
                            Log.v(TAG, "upProgress -- " + totalSize + "  " + currentSize + "  " + progress + "  " + networkSpeed + "," + Thread.currentThread());
                            int i = Math.round(progress * 10000) / 100;
                            chatBean.setSendStatus(1);
                            chatBean.setProcess(i);
                            chatBean.setShowProcess(i < 100);
                            updateListItemProgress(chatBean.getPosition(), i);
                        }
                    }).execute();
                    // A successful upload stores both the full-size URL and the thumbnail URL on
                    // the message before it is sent.
                    if (response.isSuccessful() && response.body() != null) {
                        String body = response.body().string();
                        if (TextUtils.isEmpty(body)) {
                            isUploadSuccess = false;
                        } else {
                            HttpResponse<ImageModel> httpResponse = Convert.fromJson(body, new TypeToken<HttpResponse<ImageModel>>() {
                            }.getType());
                            if (httpResponse.isStatus()) {
                                isUploadSuccess = true;
                                ImageModel imageModel = httpResponse.getData();
                                qxGroupImageMessage.setSourceUrl(imageModel.getUrl());
                                qxGroupImageMessage.setThumbnailUrl(imageModel.getThumbnail());
                                Log.v("----------------upload success---------------");
                            } else {
                                Log.v(TAG, "upload fail : httpResponse : " + httpResponse.getMessage());
                                isUploadSuccess = false;
                            }
                        }
                    } else {
                        isUploadSuccess = false;
                        Log.v(TAG, "response.isSuccessful() " + response.isSuccessful() + ", " + response.body());
                        if (response.body() != null) {
                            response.body().close();
                        }
                    }

                } catch (IOException e) {
                    Log.i(TAG, " -----IOException printStackTrace-----");
                }
                Log.v(TAG, "isUploadSuccess : " + isUploadSuccess);
                chatBean.setShowProcess(false);
                // Every bean comes out of map with status 1 or -1, and onNext decides on that
                // status.
                chatBean.setSendStatus(isUploadSuccess ? 1 : -1);
                return chatBean;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ChatBean>() {
            @Override
            public void onCompleted() {
                Log.v(TAG, " -----call onCompleted-----");
                // Runs once after every image has been through onNext.
                scrollListToBottom();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.v(TAG, " -----call onError-----" + e);
            }

            @Override
            public void onNext(ChatBean qxGroupImageMessage) {
                Log.v(TAG, " -----call onNext-----");
                // A failed upload only refreshes the row, so it shows its failure state. A
                // successful one is sent through sendMessage and gets its final status from the
                // send-state callbacks.
                if (qxGroupImageMessage.getSendStatus() == -1) {
                    chatAdapter.notifyDataSetChanged();
                    return;
                }
                sendMessage(qxGroupImageMessage.getMessage());
            }
        });
    }


    /**
     * The cancel zone is anywhere outside the button horizontally, or more than 50 px above or
     * below it. For a 200x80 button, (100, -40) keeps recording, while (100, -51) and (-1, 10)
     * mean cancel.
     */
    private boolean isVoiceCancelPosition(int x, int y) {
        if (x < 0 || x > ekBar.getBtnVoice().getWidth()) {
            return true;
        }
        if (y < -50 || y > ekBar.getBtnVoice().getHeight() + 50) {
            return true;
        }
        return false;
    }

    /**
     * Wires the emoticon keyboard, the function grid (0 gallery, 1 camera with request 1003, 2
     * location permission 100, 3 document picker up to 10 files), scrolling when the input
     * resizes, the send button, and keystroke tracking for mentions.
     */
    private void initInputBar() {
        SimpleCommonUtils.initEmoticonsEditText(ekBar.getEtChat());
        ekBar.setAdapter(SimpleCommonUtils.getCommonAdapter(mContext, emoticonClickListener));
        ekBar.addOnFuncKeyBoardListener(this);
        SimpleUserDefAppsGridView gridView = new SimpleUserDefAppsGridView(mContext);
        ekBar.addFuncView(gridView);
        gridView.setMenuOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0: {
                        //选择图片
                        openImagePicker();
                    }
                    break;
                    case 1: {
                        //拍照
                        Uri cameraUri = createCameraUri();
                        // Without a uri the camera is not started, so onActivityResult is never
                        // called with 1003 for this tap.
                        if (cameraUri != null) {
                            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                            startActivityForResult(cameraIntent, 1003);
                        }
                    }
                    break;
                    case 2: {
                        PermissionGen.with(ChatFragment.this).addRequestCode(100).permissions(Manifest.permission
                                .ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).request();
                    }
                    break;
                    case 3:
                        FilePickerBuilder.getInstance().setMaxCount(10).setActivityTheme(R.style.AppTheme).pickDocument(ChatFragment.this);
                        break;
                }
            }
        });

        ekBar.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldW, int oldH) {
                scrollListToBottom();
            }
        });

        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the raw text with its mention list, then clears the field. An empty field
                // sends nothing and is not cleared.
                String sourceContent = ekBar.getEtChat().getText().toString();
                if (!TextUtils.isEmpty(sourceContent)) {
                    //发送文字内容
                    sendTextMessage(sourceContent);
                    ekBar.getEtChat().setText("");
                }
            }
        });
        ekBar.setOnKeyboardInputListener(new EmoticonsEditText.OnKeyboardInputListener() {
            @Override
            public void onKeyboardInput(CharSequence s, int start, int before, int count) {
                handleKeyboardInput(s, start, before, count);
            }
        });
    }


    /**
     * 处理文档上传
     *
     * @param chatBeans
     */
    private void uploadDocumentMessages(final List<ChatBean> chatBeans) {
        // Uploads documents one at a time on the IO scheduler, like uploadImageMessages but
        // without compression and with a 120-second connection timeout. The server's content type
        // and URL are written into each message before it is sent.
        Observable.just(chatBeans).flatMap(new Func1<List<ChatBean>, Observable<ChatBean>>() {
            @Override
            public Observable<ChatBean> call(List<ChatBean> chatBeanList) {
                return Observable.from(chatBeanList);
            }
        }).map(new Func1<ChatBean, ChatBean>() {
            @Override
            public ChatBean call(final ChatBean chatBean) {
                final QXGroupDocumentMessage message = (QXGroupDocumentMessage) chatBean.getMessage();
                Log.v(TAG, "------message.getLocalPath()------" + message.getLocalPath() + "," + Thread.currentThread());
                boolean isUploadSuccess = false;
                try {
                    PostRequest request = OkGo.post("https://api.renovation.example/api/im/upload/file")
                            .tag(this).headers("YYJ-APP-VERSION", "20180228").connTimeOut(120 * 1000).params("file", new File(message.getLocalPath()));
                    Response response = request.setCallback(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                        }

                        @Override
                        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                            super.upProgress(currentSize, totalSize, progress, networkSpeed);
                            int i = Math.round(progress * 10000) / 100;
                            chatBean.setSendStatus(1);
                            chatBean.setProcess(i);
                            chatBean.setShowProcess(i < 100);

                            updateListItemProgress(chatBean.getPosition(), i);
                        }
                    }).execute();
                    // Success needs an HTTP success code, a non-empty body and a true status in
                    // the JSON envelope. Any other result marks the bean -1.
                    if (response.isSuccessful() && response.body() != null) {
                        String body = response.body().string();
                        if (!TextUtils.isEmpty(body)) {
                            HttpResponse<DocumentBean> documentBeanHttpResponse = Convert.fromJson(body, new TypeToken<HttpResponse<DocumentBean>>() {
                            }.getType());
                            if (documentBeanHttpResponse.isStatus()) {
                                isUploadSuccess = true;


                                DocumentBean documentBean = documentBeanHttpResponse.getData();

                                message.setFileType(documentBean.getContentType());
                                message.setUrl(documentBean.getUrl());
                                Log.v("----------------upload success---------------");
                                isUploadSuccess = true;
                            } else {
                                isUploadSuccess = false;
                            }
                        } else {
                            isUploadSuccess = false;
                        }
                    } else {
                        isUploadSuccess = false;
                        Log.v(TAG, "response.isSuccessful() " + response.isSuccessful() + ", " + response.body());
                        if (response.body() != null) {
                            response.body().close();
                        }
                    }

                } catch (IOException e) {
                    Log.i(TAG, " -----IOException printStackTrace-----");
                }
                chatBean.setShowProcess(false);
                chatBean.setSendStatus(isUploadSuccess ? 1 : -1);
                return chatBean;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ChatBean>() {
            @Override
            public void onCompleted() {
                Log.v(TAG, " -----call onCompleted-----");
                // The adapter is refreshed once at the end to clear progress bars and show final
                // statuses.
                chatAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.v(TAG, " -----call onError-----" + e);
            }

            @Override
            public void onNext(ChatBean chatBean) {
                Log.v(TAG, " -----call onNext-----");
                // Failed uploads are not sent. The row stays at -1 so the user can resend it.
                if (chatBean.getSendStatus() == -1) {
                    return;
                }
                sendMessage(chatBean.getMessage());
            }
        });
    }

    /**
     * 打开项目成员选择，用于@用户
     */
    private void openMemberPicker() {
        // Opens the member picker for this project and group. A member chosen there becomes a
        // mention in rxbusGroupUserBean when a GroupUserBean for this group arrives on RxBus.
        SelectProjectMemberActivity.toActivity(mContext, projectId, groupBean.getGroupId());
    }

    /**
     * 打开图片选择文件
     */
    private void openImagePicker() {
        // Asks for up to 9 images in multi-select mode with no camera entry. The paths come back
        // on request 1004 under "select_result".
        Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra("show_camera", false);
        // max select image amount
        intent.putExtra("max_select_count", 9);
        // select mode: multi
        intent.putExtra("select_count_mode", 1);
        startActivityForResult(intent, 1004);
    }

    private void scrollListToBottom() {
        // The 100 ms delay gives the ListView time to take in the new adapter count before the
        // last row is selected.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mListView.setSelection(mListView.getCount() - 1);//ListView滚到底部

            }
        }, 100);
    }


    /**
     * Loads the next older page of 20 and puts it above the current rows. For example, with 40
     * rows shown it reads 20 messages at offset 40.
     */
    private void loadOlderMessages() {
        if (loadingHistory == refresh_status_refreshing)
            return;

        // Fewer than 20 rows means the first page was not full, so there is nothing older to load.
        if (chatBeans.size() < 20) {
            return;
        }
        refreshProgressBar.setVisibility(View.VISIBLE);
        Observable.create(new Observable.OnSubscribe<List<ChatBean>>() {
            @Override
            public void call(Subscriber<? super List<ChatBean>> subscriber) {
                loadingHistory = refresh_status_refreshing;
                List<ChatBean> chatBeans = loadMessages(groupBean.getGroupId(), 20, ChatFragment.this.chatBeans.size());
                subscriber.onNext(chatBeans);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<ChatBean>>() {
            @Override
            public void onCompleted() {
                loadingHistory = refresh_status_completed;
                refreshProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<ChatBean> chatBeans) {
                if (chatBeans != null) {
                    ChatFragment.this.chatBeans.addAll(0, chatBeans);
                    chatAdapter.notifyDataSetChanged();
                    // Selecting index n, where n is the number of rows just added, keeps the row
                    // that was on top before the load in view. With 20 new rows, the old first row
                    // is now index 20.
                    mListView.setSelection(chatBeans.size());
                }
            }
        });
    }


    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_chat_customer_worker;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        initInputBar();
        initProjectInfo();
        initChatAdapter();
        noOp();
    }

    private void noOp() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("requestCode " + requestCode + ", resultCode = " + resultCode);
        // Only RESULT_OK results are handled. A cancelled picker, camera or map changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1003) {
                // The camera returns no path, so the file prepared by createCameraUri is used, and
                // only if the camera actually wrote it.
                if (cameraPhotoFile != null && cameraPhotoFile.exists()) {
                    //拿到图片
                    handleCameraResult(cameraPhotoFile.getPath());
                }
            } else if (requestCode == 1004) {
                List<String> paths = data.getStringArrayListExtra("select_result");
                if (paths != null && paths.size() > 0) {
                    //upload
                    handleImagesResult(paths);
                }
            } else if (requestCode == 1005) {
                //map Info
                if (data != null) {
                    //得到选中的位置信息。
                    double mlatitude = data.getDoubleExtra("latitude", 0);
                    double mlongtitude = data.getDoubleExtra("longitude", 0);
                    final String Address = data.getStringExtra("address");
                    final String ischeck = data.getStringExtra("imagepath");

                    scrollListToBottom();
                    handleLocationResult(mlatitude, mlongtitude, Address, ischeck);

                    Log.v("位置:" + Address + ":" + mlatitude + ":" + mlongtitude + ":" + ischeck);
                }
            } else if (requestCode == 234) {
                // Document picker result: the selected paths arrive under "SELECTED_DOCS".
                if (data == null) {
                    return;
                }
                ArrayList<String> docSelectList = data.getStringArrayListExtra("SELECTED_DOCS");
                handleDocumentResult(docSelectList);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, groupBean stays null and projectId stays 0.
        if (getArguments() != null) {
            groupBean = (GroupBean) getArguments().getSerializable(KEY_GROUP_BEAN);
            projectName = getArguments().getString(KEY_PROJECT_NAME);
            customerName = getArguments().getString(KEY_CUSTOMER_NAME);
            customerNum = getArguments().getString(KEY_CUSTOMER_NUM);
            projectId = getArguments().getLong(KEY_PROJECT_ID);
        }
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //注册消息接收
        QXIMClient.registerMessageReceiveListener(this);
        QXIMClient.registerQXMessageSendStateListener(this);
        Log.v(TAG, "call onCreateView ");
        ////Rx消息接收
        RxBus.get().register(this);

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.v(TAG, "call onDestroyView()");
        RxBus.get().unregister(this);
        //消息移除
        QXIMClient.unregisterMessageReceiveListener(this);
        QXIMClient.unregisterQXMessageSendStateListener(this);
        FixFocusedViewLeak.fixFocusedViewLeak(getActivity().getApplication());
        // Stops any voice animation left running so it does not outlive the view.
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
    }

    /**
     * Tracks a vertical drag on the list. A drag down of more than 15 px collapses the band and,
     * when the top row is showing, loads older messages. A drag up of more than 15 px expands the
     * band. It returns false so the ListView still scrolls. Without project or customer details
     * nothing is tracked, so this history load is not triggered.
     */
    @OnTouch(R.id.lv_chat_list)
    boolean onListViewTouch(MotionEvent event) {
        if (TextUtils.isEmpty(projectName) && TextUtils.isEmpty(customerNum))
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:  //按下
                // A touch on the list closes the emoticon or function panel.
                ekBar.reset();

                touchStartY = (int) event.getRawY();
                touchDeltaY = 0;
                break;
            case MotionEvent.ACTION_UP:  //抬起
                touchStartY = -1;
                // With touchStartY at 500 and the finger lifted at 520, touchDeltaY is 20, which
                // collapses the band. Lifted at 480 it is -20, which expands it.
                if (touchDeltaY > 15) {
                    //隐藏
                    toggleProjectInfo(true);
                    if (firstVisibleItem == 0) {
                        loadOlderMessages();
                        return false;
                    }
                } else if (touchDeltaY < -15) {
                    //显示
                    toggleProjectInfo(false);
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:   //移动
                if (touchStartY == -1) {
                    touchStartY = (int) event.getRawY();
                }
                touchDeltaY = (int) event.getRawY() - touchStartY;
                break;
            default:
        }
        return false;
    }


    @Override
    public void onMessageSendError(final QXGroupMessage qxGroupMessage) {
        // Only callbacks for this group are handled, and rows are matched by client message id. A
        // failed revoke only shows a toast and leaves the original row unchanged. Any other
        // failure marks the row -1. Only the first match is updated.
        if (qxGroupMessage.getGroupId() != groupBean.getGroupId()) {
            Log.v(TAG, "------onMessageSendError not this groupId : chat groupId = " + groupBean.getGroupId() + ", " + qxGroupMessage.getGroupId() + "," + qxGroupMessage.toTransactString());
            return;
        }


        Log.v(TAG, "call onMessageSendError " + qxGroupMessage.toTransactString());
        for (ChatBean chatBean : chatBeans) {
            QXGroupMessage message = chatBean.getMessage();
            if (qxGroupMessage.getClientMessageId() != null && qxGroupMessage.getClientMessageId().equals(message.getClientMessageId())) {
                Log.v(TAG, "find onMessageSendError " + qxGroupMessage);
                if (qxGroupMessage instanceof QXCancelMessage) {
                    Toaster.showShort(mContext, "撤销消息失败");
                    return;
                }
                chatBean.setSendStatus(-1);
                //刷新adapter
                chatAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onMessageSendSuccess(QXGroupMessage qxGroupMessage) {
        // Matches the row by client message id. For a revoke, the row's message becomes the cancel
        // message. For anything else, the row is marked 0 and gets the server SN, which a later
        // revoke from showMessageMenu needs.
        if (qxGroupMessage.getGroupId() != groupBean.getGroupId()) {
            Log.v(TAG, "------onMessageSendSuccess not this group skip it -----:" + qxGroupMessage.toTransactString());
            return;
        }


        Log.v(TAG, "call onMessageSendSuccess " + qxGroupMessage.toTransactString());
        for (ChatBean chatBean : chatBeans) {
            QXGroupMessage message = chatBean.getMessage();
            if (qxGroupMessage.getClientMessageId() != null && qxGroupMessage.getClientMessageId().equals(message.getClientMessageId())) {
                Log.v(TAG, "find onMessageSendSuccess " + qxGroupMessage);

                if (qxGroupMessage instanceof QXCancelMessage) {
                    chatBean.setMessage(qxGroupMessage);
                    chatBean.setSendStatus(0);
                } else {
                    chatBean.setSendStatus(0);
                    message.setSn(qxGroupMessage.getSn());
                }
                //刷新adapter
                chatAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the emoticon or function panel when the screen goes to the background.
        ekBar.reset();
    }

    @OnClick({R.id.rl_chat_customer_house, R.id.tv_chat_house_address})
    void onProjectInfoClick() {
        //进入到工程内部
        UnderConstructionProjectActivity.toActivity(mActivity, (int) projectId);
    }

    @Override
    public void onQXMessageCanceled(QXGroupMessage qxGroupMessage) {
        Log.v(TAG, "call onQXMessageCanceled " + qxGroupMessage);

        if (groupBean == null)
            return;
        if (qxGroupMessage == null)
            return;
        if (chatBeans == null)
            return;
        if (chatBeans.size() == 0)
            return;

        for (ChatBean chatBean : chatBeans) {
            QXGroupMessage message = chatBean.getMessage();
            if (qxGroupMessage.getSn() != null && qxGroupMessage.getSn().equals(message.getSn())) {
                Log.v(TAG, "find onQXMessageCanceled " + qxGroupMessage);
                if (qxGroupMessage instanceof QXCancelMessage) {
                    Log.v(TAG, "撤销了消息");
                    chatBean.setMessage(qxGroupMessage);
                    chatAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    public void onQXMessageReceive(QXGroupMessage qxGroupMessage) {
        if (groupBean == null)
            return;

        if (qxGroupMessage == null)
            return;


        if (qxGroupMessage.getGroupId() != groupBean.getGroupId()) {
            Log.v(TAG, "groupId not same , skip this message.");
            return;
        }
        Log.v(TAG, "call onQXMessageReceive " + qxGroupMessage.getUserId() + ", " + qxGroupMessage.getName() + ", " + qxGroupMessage.toDisplayMessage());
        ChatBean chatBean = new ChatBean(qxGroupMessage);
        chatBeans.add(chatBean);
        chatAdapter.notifyDataSetChanged();
        scrollListToBottom();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionGen dispatches the result to the methods annotated with the matching request
        // code: 100 map picker, 101 show location, 102 record audio.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        MediaManager.getInstance().release();
    }

    /**
     * Press-and-hold voice recording. Down resets the recorder state and enters state 2. Move
     * switches between 2 and 3 by finger position and auto-sends after 60 seconds. Up sends,
     * cancels, or reports too short. Every path that ends with break resets the recording flags at
     * the end.
     */
    @OnTouch(2131296390)
    boolean onVoiceBtnTouch(MotionEvent event) {
        Log.v(TAG, "call onVoiceBtnTouch " + event);
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The listener is attached on every press, so onPrepared posts 336 to this
                // fragment's handler.
                VoiceRecorder.getInstance().setOnAudioStateListener(audioStateListener);
                //按下去重置录音状态
                resetVoiceRecording();
                //将当前所有按钮的状态都设置为录音的状态。
                updateVoiceState(2);
                ekBar.getBtnVoice().setBackgroundResource(R.drawable.btn_voice_press);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (isRecording) {
                    if (isVoiceCancelPosition(x, y)) {
                        //左右移动
                        updateVoiceState(3);
                        return false;
                    }

                    long currentTime = System.currentTimeMillis();
                    // The 60-second limit is checked only on move events while in state 2. State 4
                    // then blocks further moves from changing the state, and the later ACTION_UP
                    // matches neither state 2 nor 3.
                    if (currentTime - recordStartTime > 60 * 1000 && voiceState == 2) {
                        voiceState = 4;
                        dismissRecordingDialog();
                        VoiceRecorder.getInstance().release();
                        String filePath = VoiceRecorder.getInstance().getFilePath();
                        File file = new File(filePath);

                        QXGroupVoiceMessage qxGroupVoiceMessage = QXMessageCreator.createQXGroupVoiceMessage(groupBean.getGroupId(), AuthManager.getUid(getContext()), AuthManager.getName(getContext()),
                                AuthManager.getAvatar(getContext()), groupBean.getGroupType());
                        // A timed-out recording is always stored with length 60 seconds.
                        qxGroupVoiceMessage.setLength(60);//存服务器的时间
                        final ChatBean chatBean = new ChatBean(qxGroupVoiceMessage);
                        chatBean.setSendStatus(1);
                        qxGroupVoiceMessage.setLocalUrl(filePath);

                        //子线程上传文件
                        sendVoiceMessage(chatBean, true);

                        return false;
                    }

                    if (voiceState == 4) {
                        return false;
                    }
                    updateVoiceState(2);
                }
                return false;
            case MotionEvent.ACTION_UP:
                ekBar.getBtnVoice().setBackgroundResource(R.drawable.btn_voice_nomal);
                // A release before the recorder was ever prepared shows the too-short dialog.
                // Message 338 closes it 1200 ms later.
                if (!recordStarted) {
                    resetVoiceRecording();
                    if (mActivity instanceof ChatActivity) {
                        ((ChatActivity) mActivity).getDialogManager().showRecordingDialog();
                        ((ChatActivity) mActivity).getDialogManager().tooShort();
                    }
                    uiHandler.sendEmptyMessageDelayed(338, 1200);

                    return false;
                }

                long intervalTime = System.currentTimeMillis() - recordStartTime;
                Log.v(TAG, "======= inTime = " + intervalTime + " ===== isRecording = " + isRecording);
                // A recording that is not prepared, or is at most 1000 ms long, is discarded. Only
                // in state 2 does the user see the too-short message before the dialog closes.
                if (!isRecording || intervalTime <= 1000) {
                    VoiceRecorder.getInstance().cancel();
                    if (2 == voiceState) {

                        if (mActivity instanceof ChatActivity) {
                            ((ChatActivity) mActivity).getDialogManager().tooShort();
                        }
                        uiHandler.sendEmptyMessageDelayed(338, 1200);
                        break;
                    }

                    dismissRecordingDialog();
                    break;
                }

                if (2 == voiceState) {

                    dismissRecordingDialog();
                    VoiceRecorder.getInstance().release();
                    String filePath = VoiceRecorder.getInstance().getFilePath();
                    File file = new File(filePath);
                    Log.v(TAG, "call sendVoiceMessage " + filePath + ", misSeconds = " + intervalTime + "， file.length() = " + file.length());

                    QXGroupVoiceMessage qxGroupVoiceMessage = QXMessageCreator.createQXGroupVoiceMessage(groupBean.getGroupId(), AuthManager.getUid(getContext()), AuthManager.getName(getContext()),
                            AuthManager.getAvatar(getContext()), groupBean.getGroupType());
                    // The length is whole seconds, rounded down: 3500 ms gives 3.
                    qxGroupVoiceMessage.setLength((int) (intervalTime / 1000));//存服务器的时间
                    final ChatBean chatBean = new ChatBean(qxGroupVoiceMessage);
                    chatBean.setSendStatus(1);
                    qxGroupVoiceMessage.setLocalUrl(filePath);

                    //录音完成及时弹出
                    sendVoiceMessage(chatBean, true);

                } else if (3 == voiceState) {
                    dismissRecordingDialog();

                    VoiceRecorder.getInstance().cancel();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                ekBar.getBtnVoice().setBackgroundResource(R.drawable.btn_voice_nomal);
                // A cancelled gesture discards the recording and closes the dialog after 1200 ms.
                VoiceRecorder.getInstance().cancel();
                uiHandler.sendEmptyMessageDelayed(338, 1200);
                break;
            default:
                return false;
        }
        resetVoiceRecording();
        return false;
    }

    /**
     * 隐藏语音录制程序
     */

    private void dismissRecordingDialog() {
        // Only a ChatActivity host has the recording dialog, so other hosts skip this.
        if (mActivity instanceof ChatActivity) {
            ((ChatActivity) mActivity).getDialogManager().stopAnimation();
            ((ChatActivity) mActivity).getDialogManager().dismissDialog();
        }
    }

    /**
     * 录音音频准备完成监听器
     */
    VoiceRecorder.AudioStateListener audioStateListener = new VoiceRecorder.AudioStateListener() {
        @Override
        public void onPrepared() {
            uiHandler.sendEmptyMessage(336);
        }
    };

    /**
     * 重置语音录制
     */
    private void resetVoiceRecording() {
        // Returns to idle state 1 and restarts recordStartTime. When this runs on ACTION_DOWN,
        // durations and the 60-second limit count from the press.
        isRecording = false;
        recordStarted = false;
        recordStartTime = System.currentTimeMillis();
        updateVoiceState(1);
    }


    /**
     * 录音UI处理Handler
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 336: // 录音准备完成
                    removeMessages(338);
                    if (mActivity instanceof ChatActivity) {
                        ((ChatActivity) mActivity).getDialogManager().showRecordingDialog();
                        ((ChatActivity) mActivity).getDialogManager().startAnimation();
                    }
                    isRecording = true;
                    Log.v(TAG, "handleMessage : RecorderConstant.MSG_AUDIO_PREPARED ");
                    break;

                case 337: // 音量变化
                    Log.v(TAG, "handleMessage : RecorderConstant.MSG_VOICE_CHANGED ");
                    VoiceRecorder.getInstance().getVoiceVolume(7);
                    break;

                case 338: // 关闭录音对话框
                    Log.v(TAG, "handleMessage : RecorderConstant.MSG_DIALOG_DISMISS ");
                    dismissRecordingDialog();
                    break;
            }
        }
    };

    /**
     * The voice toggle first asks for RECORD_AUDIO. applyRecordAudioSuccess switches the input
     * mode, and applyRecordAudioFail explains how to grant the permission.
     */
    @OnClick(2131296391)
    public void onVoiceButtonClick(View view) {
        PermissionGen.with(ChatFragment.this).addRequestCode(102).permissions(Manifest.permission
                .RECORD_AUDIO).request();
    }

    @Override
    public String getPicturesSucess(List<String> fileLists) {
        return null;
    }

    @Override
    public void OnFuncPop(int height) {
        // Scrolls to the bottom when the function panel opens, so the newest message stays visible
        // above it.
        scrollListToBottom();
    }

    @Override
    public void OnFuncClose() {

    }


    /**
     * 当前所有的聊天信息
     */
    private List<ChatBean> loadMessages(long groupId, int limitCount, int offset) {
        // Reads one page of this group's messages for the current user and group type, given limit
        // and offset, and wraps each in a ChatBean. A null result from the DAO becomes an empty
        // list.
        List<ChatBean> chatBeanList = new ArrayList<>();
        GroupMessageDaoImpl groupMessageDao = new GroupMessageDaoImpl();
        List<QXGroupMessage> qxGroupMessages = groupMessageDao.findListBy(groupId, AuthManager.getUid(mContext), groupBean.getGroupType(), limitCount, offset);
        if (qxGroupMessages == null)
            return chatBeanList;

        for (QXGroupMessage qxGroupMessage : qxGroupMessages) {
            ChatBean chatBean = new ChatBean(qxGroupMessage);
            chatBeanList.add(chatBean);
        }
        return chatBeanList;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showEmpty(String msg) {

    }

    @Override
    protected ChatPresenter createPresenter() {
        return new ChatPresenter(this);
    }


    @PermissionSuccess(requestCode = 100)
    public void startMapActivityClickBottomLocationButtonClick() {
        Intent intent = new Intent(mContext, ChatMapActivity.class);
        startActivityForResult(intent, 1005);
        scrollListToBottom();
    }

    @PermissionFail(requestCode = 100)
    public void failStartMapActivityClickBottomLocationButtonClick() {
        Toast.makeText(mActivity, "定位权限获取失败", Toast.LENGTH_SHORT).show();
    }

    @PermissionFail(requestCode = 101)
    public void failStartMapActivityClickChatLocationItemClick() {
        Toast.makeText(mActivity, "定位权限获取失败", Toast.LENGTH_SHORT).show();
    }

    @PermissionSuccess(requestCode = 101)
    public void startMapActivityClickChatLocationItemClick() {
        Log.v(TAG, "startMapActivityClickChatLocationItemClick " + "mCurrentChatBean = " + currentChatBean);
        QXGroupLocationMessage qxGroupLocationMessage = (QXGroupLocationMessage) currentChatBean.getMessage();
        ChatMapActivity.toChatMapActivity(mContext, qxGroupLocationMessage.getLongitude(), qxGroupLocationMessage.getLatitude(), qxGroupLocationMessage.getLocation());
    }

    /**
     * 访问录音权限被拒绝
     */
    @PermissionFail(requestCode = 102)
    public void applyRecordAudioFail() {
        Log.v(TAG, "申请录音权限失败");
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(getResources().getString(R.string.permission_request_title));
        builder.setMessage("在设置-应用-筑美装修-权限中开启录音权限,以正常使用发送语音功能");

        builder.setCancelable(false);
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = Utils.appSettingsIntent(mActivity);
                startActivityForResult(intent, 0);

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();//显示弹框
    }

    /**
     * 申请录音权限成功
     */
    @PermissionSuccess(requestCode = 102)
    public void applyRecordAudioSuccess() {
        Log.v(TAG, "申请录音权限成功");
        // Toggles the input bar between voice and text once recording is allowed.
        ekBar.toggleVoiceText();
    }

    /**
     * A mention in the draft, holding the user id and the character range where the name was
     * inserted. Equality and hash use the id and the range, not the name.
     */
    private class AtUserInfo {
        private String userId;
        private String userName;

        private int startIndex;
        private int endIndex;

        public String getUserId2() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setStartIndex(int startIndex) {
            this.startIndex = startIndex;
        }

        public int getStartIndex() {
            return startIndex;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setEndIndex(int endIndex) {
            this.endIndex = endIndex;
        }

        public int getEndIndex() {
            return endIndex;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            AtUserInfo that = (AtUserInfo) o;

            if (startIndex != that.startIndex) return false;
            if (endIndex != that.endIndex) return false;
            return userId != null ? userId.equals(that.userId) : that.userId == null;

        }

        @Override
        public int hashCode() {
            int result = userId != null ? userId.hashCode() : 0;
            result = 31 * result + startIndex;
            result = 31 * result + endIndex;
            return result;
        }

        @Override
        public String toString() {
            return "AtUserInfo{" +
                    "userId='" + userId + '\'' +
                    ", name='" + userName + '\'' +
                    ", start=" + startIndex +
                    ", end=" + endIndex +
                    '}';
        }
    }

    @Subscribe
    public void rxBusMessageList(ArrayList<QXGroupMessage> qxGroupMessages) {
        Log.v(TAG, "call rxBusMessageList " + qxGroupMessages);
        if (qxGroupMessages == null)
            return;
        if (qxGroupMessages.size() == 0)
            return;

        if (qxGroupMessages.get(0).getGroupId() != groupBean.getGroupId())
            return;


        QXGroupMessage locationMessage = qxGroupMessages.get(0);
        //循环队列
        for (int i = 0; i < chatBeans.size(); i++) {
            ChatBean item = chatBeans.get(i);
            QXGroupMessage groupMessage = item.getMessage();
            Log.v(TAG, groupMessage.getPrimaryKey() + ", " + locationMessage.getPrimaryKey() + ", " + groupMessage);
            if (groupMessage.getPrimaryKey() == locationMessage.getPrimaryKey()) {
                mListView.setSelection(i);
                return;
            }
        }

        if (chatBeans == null) {
            chatBeans = new ArrayList<>();
        } else {
            chatBeans.clear();
        }
        for (QXGroupMessage qxGroupMessage : qxGroupMessages) {
            ChatBean chatBean = new ChatBean(qxGroupMessage);
            chatBeans.add(chatBean);
        }
        chatAdapter.notifyDataSetChanged();
        mListView.setSelection(0);
    }


    @Subscribe
    public void rxbusGroupUserBean(GroupUserBean bean) {
        Log.v(TAG, "call rxbusGroupUserBean " + bean);
        if (bean.getGroupId() != groupBean.getGroupId())
            return;


        //处理底部@动作 ：#{用户编号} #{startIndex}-#{endIndex}
        AtUserInfo atUserInfo = new AtUserInfo();
        final EditText etChat = ekBar.getEtChat();
        String sourceText = etChat.getText().toString();
        atUserInfo.setStartIndex(sourceText.length());
        atUserInfo.setEndIndex(atUserInfo.getStartIndex() + bean.getName().length());
        sourceText = sourceText + bean.getName() + " ";
        etChat.setText(sourceText);
        etChat.setSelection(sourceText.length());

        atUserInfo.setUserId(bean.getUserId() + "");
        atUserInfo.setUserName(bean.getName());
        atUserInfoList.add(atUserInfo);

        //打开键盘(视图只能在主线程操作)
        etChat.postDelayed(new Runnable() {
            @Override
            public void run() {
                EmoticonsKeyboardUtils.openSoftKeyboard(etChat);
            }
        }, 200);
    }


    @Subscribe
    public void rxBusClearChatMessage(ClearEvent messageSendEvent) {
        // Empties the shown conversation. Only the in-memory list is cleared here.
        if (chatBeans != null)
            chatBeans.clear();

        chatAdapter.notifyDataSetChanged();
    }

    /**
     * 更新单个条目的进度
     *
     * @param position
     * @param process
     */
    private void updateListItemProgress(final int position, int process) {
        // Turns an adapter position into a child index among the rows on screen. Position 25 with
        // first visible 20 gives child 5. Rows off screen return null and are skipped. Only
        // document and image rows have a progress bar to update.
        int visibleFirstPosition = mListView.getFirstVisiblePosition();
        int listPosition = position - visibleFirstPosition;
        View view = mListView.getChildAt(listPosition);
        Log.v(TAG, "updateListViewItemProcess ---" + view + ", position = " + position);
        if (view == null) {
            return;
        }
        Object tag = view.getTag();
        Log.v(TAG, "call updateListViewItemProcess " + tag + ", position = " + position);
        if (tag instanceof ChatAdapter.ViewHolderDocument) {
            ChatAdapter.ViewHolderDocument viewHolderDocument = (ChatAdapter.ViewHolderDocument) tag;
            viewHolderDocument.updateProgress(process);
        }

        if (tag instanceof ChatAdapter.ViewHolderImg) {
            ChatAdapter.ViewHolderImg viewHolderImg = (ChatAdapter.ViewHolderImg) tag;
            viewHolderImg.updateProgress(process);
        }
    }

    /**
     * 处理相机操作
     *
     * @param result
     */
    private void handleCameraResult(String result) {
        // Treats the single camera file like a one-image pick.
        Log.v(TAG, "cameraPictureActivityResult : " + result);
        List<String> paths = new ArrayList<>();
        paths.add(result);
        createImageMessages(paths);
    }

    /**
     * 根据图片路径创建图片消息并上传
     *
     * @param paths
     */
    private void createImageMessages(List<String> paths) {
        // Creates an image message per path with its pixel size, read through inJustDecodeBounds
        // using one shared options object. Each bean's position is its index in chatBeans. All
        // rows are shown at once, then handed to uploadImageMessages together.
        Log.v(TAG, "uploadSendImageMessage : " + paths);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        List<ChatBean> chatBeanList = new ArrayList<>();

        for (String result : paths) {
            QXGroupImageMessage qxGroupImageMessage = new QXGroupImageMessage();
            qxGroupImageMessage.setGroupId(groupBean.getGroupId());
            qxGroupImageMessage.setSendTime(System.currentTimeMillis());
            qxGroupImageMessage.setGroupName(groupBean.getGroupName());
            qxGroupImageMessage.setUserId(AuthManager.getUid(mContext));
            qxGroupImageMessage.setName(AuthManager.getName(mContext));
            qxGroupImageMessage.setAvatar(AuthManager.getAvatar(mContext));
            qxGroupImageMessage.setLocalPath(result);
            BitmapFactory.decodeFile(result, options);
            qxGroupImageMessage.setWidth(options.outWidth);
            qxGroupImageMessage.setHeight(options.outHeight);

            ChatBean chatBean = new ChatBean(qxGroupImageMessage);
            chatBean.setShowProcess(true);
            chatBean.setPosition(chatBeans.size());
            chatBeans.add(chatBean);
            chatBeanList.add(chatBean);
        }
        chatAdapter.notifyDataSetChanged();//更新UI
        scrollListToBottom();
        //上传图片
        uploadImageMessages(chatBeanList);
    }

}
