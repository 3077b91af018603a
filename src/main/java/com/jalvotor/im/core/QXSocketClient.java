/*
 * Keeps a single process-wide WebSocket session to the messaging server and routes everything that
 * crosses it. A dedicated HandlerThread carries the work: its handler receives socket events from
 * WebSocketClientImpl into handleMessage and fires a heartbeat every 30 seconds, while a second
 * handler on the same looper performs the database writes; every listener callback is posted to
 * the main looper. Incoming JSON is classified by business id in handleServerMessage, then stored,
 * acknowledged and fanned out to the registered listener lists. Outgoing group messages wait in
 * pendingMessages until a server receipt or a 60-second timeout settles them. Callers obtain
 * getInstance, call init before connect, then bind a user.
 */
package com.jalvotor.im.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.jalvotor.im.core.callback.OnConnectStateListener;
import com.jalvotor.im.core.callback.OnExecutiveListener;
import com.jalvotor.im.core.callback.OnMessageReceiveListener;
import com.jalvotor.im.core.callback.OnOtherPlaceLoginListener;
import com.jalvotor.im.core.callback.OnProjectListener;
import com.jalvotor.im.core.callback.OnProjectMessageListener;
import com.jalvotor.im.core.callback.OnQXCustomerMessageListener;
import com.jalvotor.im.core.callback.OnQXMessageSendStateListener;
import com.jalvotor.im.core.callback.OnQXWorkMessageListener;
import com.jalvotor.im.dao.GroupMessageDao;
import com.jalvotor.im.dao.GroupMessageDaoImpl;
import com.jalvotor.im.dao.entity.GroupMessageEntity;
import com.jalvotor.im.dao.entity.ProjectEntity;
import com.jalvotor.im.exception.QXIMException;
import com.jalvotor.im.message.QXBase;
import com.jalvotor.im.message.QXCustomer;
import com.jalvotor.im.message.cancel.QXCancelMessage;
import com.jalvotor.im.message.executive.NewQXExecutiveMessage;
import com.jalvotor.im.message.group.QXGroupMessage;
import com.jalvotor.im.message.group.QXGroupTextMessage;
import com.jalvotor.im.message.group.QXReceiptMessage;
import com.jalvotor.im.message.heart.QXHeartbeatMessage;
import com.jalvotor.im.message.login.QXLoginMessage;
import com.jalvotor.im.message.login.QXLogoutMessage;
import com.jalvotor.im.message.project.QXProjectCreatedMessage;
import com.jalvotor.im.message.project.QXProjectMessage;
import com.jalvotor.im.message.project.QXWorkMessage;
import com.jalvotor.im.message.receipt.QXReceiptErrorMessage;
import com.jalvotor.im.message.receipt.QXReceiptSuccessMessage;
import com.jalvotor.im.utils.Log;
import com.jalvotor.im.utils.LogTime;
import com.jalvotor.im.utils.NetUtils;
import com.jalvotor.im.utils.QXBusinessID;
import com.jalvotor.im.utils.QXMessageCreator;

import java.nio.channels.NotYetConnectedException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.java_websocket.WebSocket;
import org.java_websocket.exceptions.WebsocketNotConnectedException;

/**
 * The constructor is private and getInstance creates the only instance, so the listener lists,
 * pending messages and timers below are shared by every caller in the process.
 */
public class QXSocketClient implements Handler.Callback {
    private QXHeartbeatMessage heartbeatMessage = new QXHeartbeatMessage();
    private Context context;
    private Handler sendHandler;
    /**
     * Every listener dispatch goes through this main-looper handler, so callbacks run on the UI
     * thread no matter which thread detected the event.
     */
    private static Handler mainHandler;
    private String serverUrl;
    private String sessionType;

    /**
     * Set by unbind and cleared by bind; while it is true, a newly opened connection does not send
     * the login message.
     */
    private boolean unbound = false;
    private String userId;
    /**
     * Time of the last connection attempt made by openConnect2. connect refuses to try again
     * within 30 seconds of it, and close and error events reset it to 0 so the next connect is
     * allowed at once.
     */
    private long lastConnectTime;
    /**
     * Set when the constructor runs, when a connection opens and whenever any frame arrives; the
     * silence checks compare the clock against it.
     */
    private long lastReceiveTime;
    /**
     * Holds the lastReceiveTime value from before the current frame, so a heartbeat reply can
     * measure the gap since the frame that preceded it.
     */
    private long previousReceiveTime;
    /**
     * Counts probing heartbeats that openConnect2 sent on an open socket; every incoming frame
     * resets it to 0.
     */
    private int retryCount;
    /**
     * Only written by sendHeartbeatMessage(String), so it stays 0 until that method is first
     * called, which the CLOSING branch of openConnect2 depends on.
     */
    private long lastHeartbeatSendTime;
    /**
     * Copy-on-write lists let listeners be added or removed while a dispatch loop is iterating,
     * since each loop walks a snapshot.
     */
    private List<OnConnectStateListener> connectStateListeners = new CopyOnWriteArrayList<>();
    private List<OnMessageReceiveListener> messageReceiveListeners = new CopyOnWriteArrayList<>();
    private List<OnQXMessageSendStateListener> messageSendStateListeners = new CopyOnWriteArrayList<>();
    private List<OnExecutiveListener> executiveListeners = new CopyOnWriteArrayList<>();
    private List<OnProjectMessageListener> projectMessageListeners = new CopyOnWriteArrayList<>();
    private List<OnProjectListener> projectListeners = new CopyOnWriteArrayList<>();
    private List<OnOtherPlaceLoginListener> otherPlaceLoginListeners = new CopyOnWriteArrayList<>();
    private List<OnQXWorkMessageListener> workMessageListeners = new CopyOnWriteArrayList<>();
    private GroupMessageDao groupMessageDao = new GroupMessageDaoImpl();
    private List<OnQXCustomerMessageListener> customerMessageListeners = new CopyOnWriteArrayList<>();

    /**
     * Outgoing group and cancel messages that have been sent but not yet settled. An entry leaves
     * only through handleSendSuccess or handleSendError, and copy-on-write allows those removals
     * while another loop is iterating.
     */
    private List<QXGroupMessage> pendingMessages = new CopyOnWriteArrayList<>();

    /**
     * Handler on the check-message-coming looper with this class as its callback; it is handed to
     * every WebSocketClientImpl, carries the heartbeat loop and runs the delayed login from bind.
     */
    public Handler mStateMessageHandler;

    /**
     * Each run sends a heartbeat, which also runs the silence check and the pending-message
     * timeout, then schedules itself again 30 seconds later, so the loop lasts until the looper
     * quits.
     */
    final private Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            sendHeartbeatMessage(true, "HeartbeatWorker");
            mStateMessageHandler.postDelayed(heartbeatRunnable, 1000 * 30);
        }
    };

    private WebSocketClientImpl webSocketClient;
    private static QXSocketClient instance;
    private ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * Socket events, heartbeats, server-message parsing and database writes all run on this one
     * thread, which keeps those steps in order with one another.
     */
    private HandlerThread checkMessageThread = new HandlerThread("check-message-coming");

    /**
     * The thread must be started before getLooper is called, otherwise the handler could not be
     * built. Seeding lastReceiveTime here gives the silence checks a starting point from
     * construction rather than from zero.
     */
    private QXSocketClient() {
        checkMessageThread.start();
        lastReceiveTime = LogTime.getLogTime();
        mStateMessageHandler = new Handler(checkMessageThread.getLooper(), this);
        mainHandler = new Handler(Looper.getMainLooper());
        // The first heartbeat fires 30 seconds after construction. If webSocketClient is still
        // null then, sendHeartbeatMessage returns at once and the loop simply reschedules.
        mStateMessageHandler.postDelayed(heartbeatRunnable, 1000 * 30);
    }

    /**
     * Finds the pending message whose client id matches a receipt and stamps the server sn on it,
     * returning that same object so the caller can settle it. It returns null when no pending
     * entry matches, for instance after a timeout already removed it, and handleSendSuccess and
     * handleSendError ignore a null.
     */
    private QXGroupMessage updateMessageSn(String clientMessageId, String sn) {
        for (QXGroupMessage message : pendingMessages) {
            if (message.getClientMessageId().equals(clientMessageId)) {
                message.setSn(sn);
                return message;
            }
        }
        return null;
    }

    /**
     * Acknowledges a received server message by its msgId; ids of 0 or below are skipped. A send
     * failure is only logged, so a lost acknowledgement never interrupts handling of the message
     * that triggered it, though sendText may already have called retryConnect.
     */
    private void sendReceipt(long msgId) {
        if (msgId <= 0)
            return;
        QXReceiptMessage msg = new QXReceiptMessage(msgId);
        try {
            sendText(msg.toTransactString());
        } catch (QXIMException e) {
            e.printStackTrace();
            Log.w("sendQXMessageReceipt error : " + e);
        }
    }

    /**
     * Queues an object to sendHandler on the same looper. msg.what carries the code that
     * sendHandler turns into the notify flag, where only 2 means true. This requires init to have
     * created sendHandler.
     */
    private void postToHandler(QXBase message, int code) {
        Message msg = sendHandler.obtainMessage();
        msg.what = code;
        msg.obj = message;
        sendHandler.sendMessage(msg);
    }

    /**
     * Marks the stored message with the cancel's sn as cancelled and replaces the project's
     * last-message preview with the cancel's display text.
     */
    private void handleCancelMessage(QXCancelMessage cancelMessage, boolean notifyFlag) {
        groupMessageDao.modifyCancelFlag(cancelMessage.getSn(), true);
        ProjectEntity.updateLastMessage(cancelMessage.getClientMessageId(), cancelMessage.toDisplayMessage(), cancelMessage.getGroupId(), cancelMessage.getSendTime(), notifyFlag);
    }

    /**
     * Drops the message from pendingMessages and tells every send-state listener on the main
     * thread; a null message, meaning the receipt matched nothing pending, is ignored.
     */
    private void handleSendSuccess(final QXGroupMessage message) {
        if (message != null) {
            pendingMessages.remove(message);
            for (final OnQXMessageSendStateListener listener : messageSendStateListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onMessageSendSuccess(message);
                    }
                });
            }
        }
    }

    /**
     * Writes a message row and refreshes the project's last-message preview, passing notifyFlag
     * through unchanged to ProjectEntity.
     */
    private void saveMessage(QXGroupMessage groupMessageEntity, boolean notifyFlag) {
        GroupMessageEntity messageEntity = new GroupMessageEntity(groupMessageEntity);
        groupMessageDao.save(messageEntity);
        ProjectEntity.updateLastMessage(groupMessageEntity.getClientMessageId(), groupMessageEntity.toDisplayMessage(), groupMessageEntity.getGroupId(), groupMessageEntity.getSendTime(), notifyFlag);
        Log.v("save saveQXMessage success : content =" + messageEntity.getContent());
    }

    /**
     * Only a message with id 4301 that carries a non-null status changes the stored project
     * status; anything else is only logged.
     */
    private void handleProjectStatus(QXProjectMessage message) {
        Log.v("call modifyProjectStatus " + message);
        if (4301 == message.getId() && message.getProjectStatus() != null) {
            ProjectEntity.modifyProjectStatus(message.getProjectId(), message.getProjectStatus());
        }
    }

    /**
     * Keyed by client message id, this writes a null sn and status 3 to the stored message and to
     * the project's last-message status; handleReceiptSuccess below does the same with the server
     * sn and status 2.
     */
    private void handleReceiptError(QXReceiptErrorMessage message) {
        groupMessageDao.modifyStatus(message.getClientMessageId(),
                null,
                3);
        ProjectEntity.updateLastMessageStatus(message.getClientMessageId(),
                3);
    }

    private void handleReceiptSuccess(QXReceiptSuccessMessage message) {
        groupMessageDao.modifyStatus(message.getClientMessageId(),
                message.getSn(),
                2);
        ProjectEntity.updateLastMessageStatus(message.getClientMessageId(),
                2);
    }

    /**
     * saveMessage runs synchronously on the check thread before any callback is posted, so by the
     * time a listener runs on the main thread the row and the project preview are already written.
     * The receipt is skipped when msgId is 0 or below.
     */
    private void handleReceivedGroupMessage(final QXGroupMessage groupMessage) {

        if (groupMessage == null)
            return;

        /**
         * 收到消息时，后台先做消息持久化，客户端再更新UI
         */
        saveMessage(groupMessage, true);

        //发送消息已收阅回执
        sendReceipt(groupMessage.getMsgId());

        //使用监听器准备更新UI
        for (final OnMessageReceiveListener messageReceiveListener : messageReceiveListeners) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    messageReceiveListener.onQXMessageReceive(groupMessage);
                }
            });
        }
    }

    /**
     * Classifies one server frame in a fixed order: heartbeat reply, login error, login elsewhere,
     * login success, send receipts, incoming group message, cancel, cancel receipts by id 9991 and
     * 9992, executive, project, work, project-created, and finally the customer fallback. Each
     * branch returns, so the first parser that recognises the frame wins, and reordering them
     * changes which listener sees it. Null or empty text is ignored.
     */
    private void handleServerMessage(final String message) {
        if (message == null || "".equals(message)) {
            return;
        }
        // The frame is parsed once as QXBase only to read its business id; each later parser
        // receives the raw text again.
        QXBase quoteMessage = JSON.parseObject(message, QXBase.class);
        final int businessId = quoteMessage.getId();

        if (QXBusinessID.isHeartbeatMessage(businessId)) {
            Log.v("收到心跳回执包");
            long nowTime = LogTime.getLogTime();
            // previousReceiveTime was the receive time before this frame, so last is the silence
            // that preceded the reply. For example, frames at 100000 and 170000 ms give 70000,
            // which is at least 60000, so connect-state listeners hear onConnectOpened again.
            long last = nowTime - previousReceiveTime;
            if (last >= 60 * 1000) {
                for (final OnConnectStateListener connectStateChangeListener : connectStateListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            connectStateChangeListener.onConnectOpened();
                        }
                    });
                }
            }
            return;
        }

        // Every login error reports the same key to onLoginError; if the raw text also contains
        // the user-not-found phrase, the listeners additionally get onOtherPlaceLogin.
        if (QXBusinessID.isLoginErrorMessage(businessId)) {
            Log.v("长链接登录失败");
            for (final OnOtherPlaceLoginListener otherPlaceLoginListener : otherPlaceLoginListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        otherPlaceLoginListener.onLoginError("im.userlogin.userIsNotExsit");
                    }
                });
            }
            if (message.contains("用户不存在")) {
                for (final OnOtherPlaceLoginListener otherPlaceLoginListener : otherPlaceLoginListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            otherPlaceLoginListener.onOtherPlaceLogin();
                        }
                    });
                }
            }
            return;
        }


        if (QXBusinessID.isLoginByOtherPlace(businessId)) {
            Log.v("收到异地登录的消息");
            for (final OnOtherPlaceLoginListener otherPlaceLoginListener : otherPlaceLoginListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        otherPlaceLoginListener.onOtherPlaceLogin();
                    }
                });
            }
            return;
        }

        // Login success resends each pending message with a fresh send time and without re-adding
        // it, so the 60-second timeout in checkProcessQXGroupMessage restarts from the resend. A
        // failed resend is logged and the loop continues with the next entry.
        if (QXBusinessID.isLoginSuccessMessage(businessId)) {
            Log.v("长链接登录成功");
            /**
             * 登录成功后重发尚未收到回执的消息
             */
            for (QXGroupMessage groupMessage : pendingMessages) {
                try {
                    groupMessage.setSendTime(System.currentTimeMillis());
                    sendGroupMessage(groupMessage, false);
                } catch (QXIMException e) {
                    Log.v("重发消息失败 throw QXIMException");
                }
            }

            return;
        }

        // A send receipt first stamps the sn on the pending entry, then queues the database update
        // to sendHandler with code 2, then settles the entry. The database update is queued even
        // when nothing pending matched, because it is keyed by client id alone.
        final QXReceiptSuccessMessage qxReceiptSuccessMessage = QXBusinessID.parseReceiptMessageSuccessMessage(businessId, message);
        if (qxReceiptSuccessMessage != null) {
            QXGroupMessage successMessage = updateMessageSn(qxReceiptSuccessMessage.getClientMessageId(), qxReceiptSuccessMessage.getSn());
            postToHandler(qxReceiptSuccessMessage, 2);
            handleSendSuccess(successMessage);
            return;
        }

        final QXReceiptErrorMessage qxReceiptErrorMessage = QXBusinessID.parseReceiptMessageErrorMessage(businessId, message);
        if (qxReceiptErrorMessage != null) {
            // Error receipts put an empty sn on the pending entry before it is dropped and
            // reported as failed.
            QXGroupMessage errorMessage = updateMessageSn(qxReceiptErrorMessage.getClientMessageId(), "");
            postToHandler(qxReceiptErrorMessage, 2);
            handleSendError(errorMessage);
            return;
        }

        // A null result passes the frame on to the cancel parser and the parsers after it.
        QXGroupMessage groupMessage = QXBusinessID.parseQXGroupMessage(businessId, message);
        try {
            if (groupMessage instanceof QXGroupTextMessage) {
                QXGroupTextMessage qxGroupTextMessage = (QXGroupTextMessage) groupMessage;
                String messageStr = qxGroupTextMessage.getData() == null ? "" : qxGroupTextMessage.getData();
                // Incoming text arrives Base64-encoded, matching the encoding in sendGroupMessage,
                // and is decoded with the platform default charset. If the data is not valid
                // Base64, the exception is logged and the message continues with its data
                // unchanged.
                String decodeMessage = new String(Base64.decode(messageStr, Base64.NO_WRAP));
                qxGroupTextMessage.setData(decodeMessage);
            }
        } catch (Exception e) {
            Log.e("消息使用Base64加密失败:" + e.getMessage());
        }

        if (groupMessage != null) {
            Log.v("recv groupMessage : " + groupMessage.toTransactString());
            handleReceivedGroupMessage(groupMessage);
            return;
        }

        // Cancels from the server go to sendHandler with code 2, which routes a QXCancelMessage to
        // handleCancelMessage with notifyFlag true; listeners then get onQXMessageCanceled.
        final QXCancelMessage cancelMessage = QXBusinessID.parseCancelMessage(businessId, message);
        if (cancelMessage != null) {
            postToHandler(cancelMessage, 2);
            for (final OnMessageReceiveListener messageReceiveListener : messageReceiveListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        messageReceiveListener.onQXMessageCanceled(cancelMessage);
                    }
                });
            }
            return;
        }

        // 撤销消息成功回执
        if (businessId == 9991) {
            QXReceiptSuccessMessage succesMsg = QXBusinessID.parseCancelMessageReceiptSuccess(businessId, message);
            QXGroupMessage successCancelMessage = updateMessageSn(succesMsg.getClientMessageId(), succesMsg.getSn());
            if (successCancelMessage != null) {
                postToHandler(successCancelMessage, 3);
            }
            handleSendSuccess(successCancelMessage);
            return;
        }

        // 撤销消息失败回执
        if (businessId == 9992) {
            QXReceiptErrorMessage failMsg = QXBusinessID.parseCancelMessageReceiptFail(businessId, message);
            QXGroupMessage errorMessage = updateMessageSn(failMsg.getClientMessageId(), "");
            handleSendError(errorMessage);
            return;
        }

        final NewQXExecutiveMessage newQXExecutiveMessage = QXBusinessID.parseQXExecutiveMessage(businessId, message);

        if (newQXExecutiveMessage != null) {
            // These id checks only choose a log line. Every executive frame, whatever its id, is
            // acknowledged and passed to the executive listeners below.
            if (businessId == 3051) {
                Log.v("行政日志消息:" + message);
            }
            if (businessId == 3031) {
                Log.v("行政通知消息:" + message);
            }
            if (businessId == 3041) {
                Log.v("行政任务消息:" + message);
            }

            if (businessId == 3061) {
                Log.v("审批消息：" + message);
            }

            if (businessId == 3040) {
                Log.v("任务回复消息:" + message);
            }

            sendReceipt(newQXExecutiveMessage.getMsgId());
            for (final OnExecutiveListener executiveListener : executiveListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        executiveListener.onExecutive(newQXExecutiveMessage);
                    }
                });
            }
            return;
        }

        final QXProjectMessage qxProjectMessage = QXBusinessID.parseQXProjectMessage(businessId, message);
        if (qxProjectMessage != null) {
            sendReceipt(qxProjectMessage.getMsgId());
            // Only id 4301 also goes to sendHandler with code 4, where handleProjectStatus stores
            // the new status, and reaches onProjectCompleted. Every other project frame goes only
            // to project-message listeners.
            if (businessId == 4301) {
                postToHandler(qxProjectMessage, 4);
                for (final OnProjectListener projectListener : projectListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            projectListener.onProjectCompleted(qxProjectMessage);
                        }
                    });
                }
            } else {
                for (final OnProjectMessageListener projectMessageListener : projectMessageListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            projectMessageListener.onProjectMessageReceive(qxProjectMessage);
                        }
                    });
                }
            }
            return;
        }

        final QXWorkMessage qxWorkMessage = QXBusinessID.parseWorkMessage(businessId, message);
        if (qxWorkMessage != null) {
            sendReceipt(qxWorkMessage.getMsgId());
            for (final OnQXWorkMessageListener onQXWorkMessageListener : workMessageListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onQXWorkMessageListener.onQXWorkMessage(qxWorkMessage);
                    }
                });
            }
            return;
        }


        // Created notices share the projectListeners list with the 4301 completion path, so one
        // OnProjectListener registration receives both callbacks.
        final QXProjectCreatedMessage qxProjectCreatedMessage = QXBusinessID.parseQXProjectCreatedMessage(businessId, message);
        if (qxProjectCreatedMessage != null) {
            sendReceipt(qxProjectCreatedMessage.getMsgId());
            for (final OnProjectListener projectListener : projectListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        projectListener.onProjectCreated(qxProjectCreatedMessage);
                    }
                });
            }
            return;
        }

        // Any frame that no parser claimed ends here. It is acknowledged when its msgId is
        // positive, and the business id with the raw text goes to every customer listener, with no
        // database write.
        QXCustomer qxCustomer = JSON.parseObject(message, QXCustomer.class);
        if (qxCustomer != null && qxCustomer.getMsgId() > 0) {
            sendReceipt(qxCustomer.getMsgId());
        }

        if (customerMessageListeners != null) {
            for (final OnQXCustomerMessageListener onQXCustomerMessageListener : customerMessageListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onQXCustomerMessageListener.onQXCustomerMessage(businessId, message);
                    }
                });
            }
        }

    }

    /**
     * Sends the login frame for the given user; a null or empty id sends nothing. Any failure,
     * including the QXIMException from a closed socket, is reported to connect-state listeners as
     * onConnectError rather than thrown.
     */
    private void sendLoginMessage(String userId, boolean checkRetry) {
        try {
            if (userId == null || "".equals(userId))
                return;
            QXLoginMessage loginMessage = new QXLoginMessage(userId);
            loginMessage.setUserSessionType(sessionType);
            Log.e("mOfflineMessageWorker", "send sendLoginMessage hit");
            // checkRetry is true when login follows a fresh connection and false when it comes
            // from bind; it decides whether a not-connected failure also calls retryConnect.
            sendTextOrRetry(loginMessage.toTransactString(), checkRetry);
        } catch (final Exception e) {
            e.printStackTrace();
            Log.i("send sendLoginMessage hit error : " + e);
            for (final OnConnectStateListener stateListener : connectStateListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        stateListener.onConnectError(e.getMessage());
                    }
                });
            }
        }
    }

    /**
     * The link counts as stale only when more than 126 whole seconds have passed since the last
     * frame and at least two probing heartbeats went unanswered. Because of integer division,
     * 126900 ms gives 126 and is not yet stale, while 127000 ms with retryCount 2 is.
     */
    private boolean isConnectionStale() {
        long currentTime = LogTime.getLogTime();
        final long lastRecvDiffTime = (currentTime - lastReceiveTime) / 1000;
        Log.v("连接状态正常, 没有收到心跳的时间 : " + lastRecvDiffTime + ", 重新发送的次数 ： " + retryCount);
        return lastRecvDiffTime > 126L && retryCount >= 2;
    }

    /**
     * True once 30 seconds have passed since the last connection attempt; a lastConnectTime of 0
     * after a close or error makes it true immediately.
     */
    private boolean isHeartbeatTimeout() {
        long currentTime = LogTime.getLogTime();
        return (currentTime - lastConnectTime) >= 1000 * 30;
    }

    /**
     * Login is sent on connect only for a non-empty bound user that has not been unbound.
     */
    private boolean shouldSendLogin() {
        return userId != null && !"".equals(userId) && !unbound;
    }

    /**
     * Double-checked creation under the class lock. The constructor starts the check thread and
     * the heartbeat loop, so the first call has those side effects.
     */
    public static QXSocketClient getInstance() {
        if (instance == null) {
            synchronized (QXSocketClient.class) {
                if (instance == null) {
                    instance = new QXSocketClient();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the user and clears the unbound flag, then sends login 500 ms later on the check
     * thread. The runnable reads the field when it runs, so if bind is called twice within that
     * delay, both runs log in the later user.
     */
    public void bind(String userId) {
        this.userId = userId;
        unbound = false;

        // 延时发送登录消息
        mStateMessageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendLoginMessage(QXSocketClient.this.userId, false);
            }
        }, 500);
    }

    /**
     * Fails every pending entry whose send time is more than 60 seconds old; for example, one sent
     * at 1000 ms and checked at 62000 ms fails. Besides the listener error, a synthetic error
     * receipt goes to sendHandler, so the stored row and the project status record the failure.
     * This runs after every heartbeat.
     */
    public void checkProcessQXGroupMessage() {
        long now = System.currentTimeMillis();
        for (QXGroupMessage groupMessage : pendingMessages) {
            if (now - groupMessage.getSendTime() > 60 * 1000) {
                //发送消息指定时间没有任何响应
                handleSendError(groupMessage);

                QXReceiptErrorMessage qxReceiptMessageErrorMessage = new QXReceiptErrorMessage();
                qxReceiptMessageErrorMessage.setClientMessageId(groupMessage.getClientMessageId());
                qxReceiptMessageErrorMessage.setMessage("no recv server reply");
                postToHandler(qxReceiptMessageErrorMessage, 2);
            }
        }
    }

    /**
     * Used after every send and every heartbeat that checks for retry: 30 seconds or more without
     * any frame triggers retryConnect. On an open socket that becomes a probing heartbeat rather
     * than a new connection.
     */
    public void checkRetryConnect() {
        if (LogTime.getLogTime() - lastReceiveTime >= 30 * 1000) {
            Log.v("没有收到心跳了,我要重新连接试试!");
            retryConnect();
        }
    }

    /**
     * Quitting the check thread also ends the heartbeat loop and stops both handlers that run on
     * that looper.
     */
    public void close() {
        if (webSocketClient != null) {
            webSocketClient.close();
        }
        if (checkMessageThread != null) {
            checkMessageThread.quit();
        }
    }

    /**
     * Does nothing within 30 seconds of the previous attempt or while a socket is open or
     * connecting, and opens only when the network is reported available. Unlike retryConnect, it
     * gives listeners no error when offline.
     */
    public void connect() {
        if (!isHeartbeatTimeout())
            return;

        if (webSocketClient != null && (webSocketClient.isOpen() || webSocketClient.isConnecting())) {
            return;
        }
        if (NetUtils.isNetworkAvailable(context)) {
            openConnect2();
        } else {
            Log.i("Network can not work.");
        }
    }

    /**
     * Runs the given work on the shared cached pool; nothing else in this class uses that pool.
     */
    public void execute(Runnable runnable) {
        executorService.execute(runnable);
    }

    /**
     * Receives socket events on the check thread and switches on arg1. Code 1 means opened; 2
     * means closed, with arg2 as the code and obj as the reason; 3 is an error, with obj as the
     * reason; 4 is an incoming frame in obj.
     */
    @Override
    public boolean handleMessage(final Message msg) {
        switch (msg.arg1) {
            // Opening resets the silence clock before login, so the next heartbeat check does not
            // treat the new link as quiet.
            case 1: {
                lastReceiveTime = LogTime.getLogTime();
                /**
                 * 连接已打开
                 */
                for (final OnConnectStateListener connectStateChangeListener : connectStateListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            connectStateChangeListener.onConnectOpened();
                        }
                    });
                }

                if (shouldSendLogin()) {
                    Log.v("------------ connect success , start send login message ------------");
                    sendLoginMessage(userId, true);
                }
            }
            break;
            case 2: {
                for (final OnConnectStateListener connectStateChangeListener : connectStateListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                connectStateChangeListener
                                        .onConnectClosed(msg.arg2, msg.obj == null ? "" : msg.obj.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                // Clearing lastConnectTime lets the next connect call try at once instead of
                // waiting out the 30-second window.
                lastConnectTime = 0;
            }
            break;
            case 3: {
                for (final OnConnectStateListener connectStateChangeListener : connectStateListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                connectStateChangeListener
                                        .onConnectError(msg.obj == null ? "" : msg.obj.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                lastConnectTime = 0;
            }
            break;
            case 4: {
                // Any frame, heartbeat reply or not, counts as a sign of life: both receive times
                // move and the probe count drops to 0 before the text is parsed. Only String
                // payloads are parsed.
                previousReceiveTime = lastReceiveTime;
                lastReceiveTime = LogTime.getLogTime();
                retryCount = 0;
                if (msg.obj == null)
                    return false;

                if (msg.obj instanceof String) {
                    handleServerMessage(msg.obj.toString());
                }
            }
            break;
        }
        return false;
    }

    /**
     * Must run before any frame arrives or any message is sent, since postToHandler depends on the
     * sendHandler created here and connect needs the context and URL. Calling it again replaces
     * sendHandler.
     */
    public void init(Context appContext, String serverUrl, String sessionType) {
        this.context = appContext;
        this.serverUrl = serverUrl;
        this.sessionType = sessionType;

        // Persistence handler on the check-thread looper. It dispatches on the object's type and
        // uses msg.what only to choose the notify flag, which is true for code 2.
        sendHandler = new Handler(checkMessageThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // QXCancelMessage must be tested before QXGroupMessage. It is kept in
                // pendingMessages as a QXGroupMessage, so the later check would otherwise save it
                // as an ordinary message.
                if (msg.obj instanceof QXCancelMessage) {
                    handleCancelMessage((QXCancelMessage) msg.obj, msg.what == 2 ? true : false);
                    return;
                }
                if (msg.obj instanceof QXGroupMessage) {
                    saveMessage((QXGroupMessage) msg.obj, msg.what == 2 ? true : false);
                    Log.v("成功保存收到的消息");
                    return;
                }

                if (msg.obj instanceof QXReceiptSuccessMessage) {
                    QXReceiptSuccessMessage successMessage = (QXReceiptSuccessMessage) msg.obj;
                    handleReceiptSuccess(successMessage);
                    return;
                }

                if (msg.obj instanceof QXReceiptErrorMessage) {
                    QXReceiptErrorMessage errorMessage = (QXReceiptErrorMessage) msg.obj;
                    handleReceiptError(errorMessage);
                    return;
                }

                if (msg.obj instanceof QXProjectMessage) {
                    QXProjectMessage qxProjectMessage = (QXProjectMessage) msg.obj;
                    handleProjectStatus(qxProjectMessage);
                    return;
                }
            }
        };
    }

    public boolean isOpen() {
        if (webSocketClient == null)
            return false;
        return webSocketClient.isOpen();
    }

    /**
     * Each register method ignores null and any listener already present, so registering twice
     * still gives one callback per event.
     */
    public void registerConnectStateChangeListener(OnConnectStateListener connectStateChangeListener) {
        if (connectStateChangeListener == null)
            return;
        if (connectStateListeners.contains(connectStateChangeListener))
            return;
        connectStateListeners.add(connectStateChangeListener);
    }

    public void registerMessageReceiveListener(OnMessageReceiveListener messageReceiveListener) {
        if (messageReceiveListener == null)
            return;
        if (messageReceiveListeners.contains(messageReceiveListener))
            return;
        messageReceiveListeners.add(messageReceiveListener);
    }

    public void registerOnExecutiveListener(OnExecutiveListener executiveListener) {
        if (executiveListener == null)
            return;
        if (executiveListeners.contains(executiveListener))
            return;
        executiveListeners.add(executiveListener);
    }

    public void registerOnOtherPlaceLoginListener(OnOtherPlaceLoginListener otherPlaceLoginListener) {
        if (otherPlaceLoginListener == null)
            return;
        if (otherPlaceLoginListeners.contains(otherPlaceLoginListener))
            return;
        otherPlaceLoginListeners.add(otherPlaceLoginListener);
    }

    public void registerOnProjectCreatedListener(OnProjectListener projectListener) {
        if (projectListener == null)
            return;
        if (projectListeners.contains(projectListener))
            return;
        projectListeners.add(projectListener);
    }

    public void registerOnProjectMessageListener(OnProjectMessageListener projectMessageListener) {
        if (projectMessageListener == null)
            return;
        if (projectMessageListeners.contains(projectMessageListener))
            return;
        projectMessageListeners.add(projectMessageListener);
    }

    public void registerOnQXCustomerMessageListener(OnQXCustomerMessageListener customerMessageListener) {
        if (customerMessageListener == null)
            return;
        if (customerMessageListeners.contains(customerMessageListener))
            return;
        customerMessageListeners.add(customerMessageListener);
    }

    public void registerOnQXWorkMessageListener(OnQXWorkMessageListener workMessageListener) {
        if (workMessageListener == null)
            return;
        if (workMessageListeners.contains(workMessageListener))
            return;
        workMessageListeners.add(workMessageListener);
    }

    public void registerQXMessageSendStateListener(OnQXMessageSendStateListener messageSendStateListener) {
        if (messageSendStateListener == null)
            return;
        if (messageSendStateListeners.contains(messageSendStateListener))
            return;
        messageSendStateListeners.add(messageSendStateListener);
    }


    /**
     * On an available network this opens or probes through openConnect2; otherwise it tells every
     * connect-state listener that the network is down. Exceptions are printed and swallowed, so
     * callers never see a failure here.
     */
    public void retryConnect() {
        try {
            if(NetUtils.isNetworkAvailable(context)){
                openConnect2();
            }
            else{
                for (final OnConnectStateListener stateListener : connectStateListeners) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            stateListener.onConnectError("网络没有连接");
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also logs the seconds since the previous call and records this send time, which openConnect2
     * reads when the socket is closing.
     */
    public void sendHeartbeatMessage(String from) {
        sendHeartbeatMessage(true, from);
        if (lastHeartbeatSendTime > 0) {
            Log.v("发送心跳的时间间隔：" + (LogTime.getLogTime() - lastHeartbeatSendTime) / 1000);
        }
        lastHeartbeatSendTime = LogTime.getLogTime();
    }

    /**
     * Sends the heartbeat directly on the socket, so a not-connected error is only logged and
     * never reaches listeners. openConnect2 passes checkRetry false because the reconnect check
     * would call back into openConnect2. Either way, every call ends by timing out old pending
     * messages.
     */
    public void sendHeartbeatMessage(boolean checkRetry, String from) {
        if (webSocketClient == null)
            return;
        Log.v("发送心跳包 : " + from);
        try {
            webSocketClient.send(heartbeatMessage.toTransactString());
        } catch (WebsocketNotConnectedException | NotYetConnectedException e) {
            e.printStackTrace();
            Log.w("sendHeartbeatMessage Exception : e = " + e);
        }
        if (checkRetry) {
            checkRetryConnect();
        }
        checkProcessQXGroupMessage();
    }


    /**
     * Gives the cancel a client id if it lacks one and queues it as pending, so its receipt or the
     * 60-second timeout can settle it. A closed socket is reported to connect-state listeners and
     * the exception stops here; the entry stays pending until the timeout.
     */
    public void sendMessage(final QXCancelMessage cancelMessage) {
        if (cancelMessage == null)
            return;

        if (cancelMessage.getClientMessageId() == null || "".equals(cancelMessage.getClientMessageId())) {
            cancelMessage.setClientMessageId(UUID.randomUUID().toString());
        }

        if (!pendingMessages.contains(cancelMessage)) {
            pendingMessages.add(cancelMessage);
        }

        try {
            sendText(cancelMessage.toTransactString());
        } catch (final QXIMException e) {
            Log.v("连接已经断开,撤销失败:" + cancelMessage);
            e.printStackTrace();
            for (final OnConnectStateListener stateListener : connectStateListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        stateListener.onConnectError(e.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Public send path. The message is added to pendingMessages, and a QXIMException from a closed
     * socket reaches the caller while the entry stays pending.
     */
    public void sendMessage(QXGroupMessage groupMessage) {
        sendGroupMessage(groupMessage, true);
    }

    /**
     * Sets unbound before sending logout, so a connection that opens in the meantime will not log
     * back in. Logout is not retried on failure, only reported.
     */
    public void unbind(String userId) {
        unbound = true;
        try {
            QXLogoutMessage logoutMessage = new QXLogoutMessage(userId);
            sendTextOrRetry(logoutMessage.toTransactString(), false);
        } catch (final QXIMException e) {
            e.printStackTrace();
            Log.i("send QXMessageLogout hit error ");
            for (final OnConnectStateListener stateListener : connectStateListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        stateListener.onConnectError(e.getMessage());
                    }
                });
            }
        }
    }

    /**
     * A message without a client id is new: it gets a random UUID and is queued to sendHandler
     * with code 1, so it is saved with notifyFlag false. A message that already has an id is a
     * resend, so only its send time is refreshed and nothing is saved again.
     */
    private void sendGroupMessage(QXGroupMessage groupMessage, boolean isAdd2PendMessages) {
        Log.v("sendMessage : " + groupMessage);
        if (groupMessage == null)
            return;
        //处理消息投递情况
        if (groupMessage.getClientMessageId() == null || "".equals(groupMessage.getClientMessageId())) {
            groupMessage.setClientMessageId(UUID.randomUUID().toString());
            postToHandler(groupMessage, 1);
        } else {
            groupMessage.setSendTime(System.currentTimeMillis());
        }

        if (isAdd2PendMessages) {
            //不在pendingMessages中才加入
            if (!pendingMessages.contains(groupMessage)) {
                // The contains check stops a resend from creating a duplicate pending entry.
                pendingMessages.add(groupMessage);
            }
        }
        String sendMessage;

        /**
         * 发送之前，文本内容使用Base64编码，接收之后使用Base64解码
         */
        if (groupMessage instanceof QXGroupTextMessage) {
            QXGroupTextMessage qxGroupTextMessage = (QXGroupTextMessage) groupMessage;
            // Only a copy carries the Base64 text, so the pending and stored message keep plain
            // content and a resend encodes it afresh rather than twice. The text is encoded with
            // the platform default charset and without line wrapping.
            String encodeMessage = Base64.encodeToString(qxGroupTextMessage.getData().getBytes(), Base64.NO_WRAP);
            QXGroupTextMessage newQXGroupTextMessage = QXMessageCreator.createQXGroupTextMessage(qxGroupTextMessage.getGroupId(),
                    qxGroupTextMessage.getUserId(),
                    qxGroupTextMessage.getName(),
                    null,
                    encodeMessage,
                    qxGroupTextMessage.getGroupType());
            // The copy receives the original's id, client id and at-list; receipts are later
            // matched to pending entries by client id.
            newQXGroupTextMessage.setId(qxGroupTextMessage.getId());
            newQXGroupTextMessage.setClientMessageId(qxGroupTextMessage.getClientMessageId());
            newQXGroupTextMessage.setAtList(qxGroupTextMessage.getAtList());
            sendMessage = newQXGroupTextMessage.toTransactString();
        } else {
            sendMessage = groupMessage.toTransactString();
        }

        sendText(sendMessage);

    }

    /**
     * Sends with reconnect-on-failure enabled.
     */
    private void sendText(String text) {
        sendTextOrRetry(text, true);
    }

    /**
     * With no client yet, nothing is sent and no error is raised. A successful send still runs
     * checkRetryConnect. On a not-connected socket, listeners get onConnectError, retryConnect
     * runs when checkRetry is set, and an unchecked QXIMException goes to the caller.
     */
    private void sendTextOrRetry(final String text, boolean checkRetry) {
        if (webSocketClient != null) {
            Log.v("call sendText : " + text + ", socket is connect : " + webSocketClient.isOpen());
        }
        try {
            if (webSocketClient != null) {
                webSocketClient.send(text);
            }
            checkRetryConnect();
        } catch (final WebsocketNotConnectedException e) {
            Log.v("sendMessage WebsocketNotConnectedException ");
            for (final OnConnectStateListener stateListener : connectStateListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        stateListener.onConnectError(e.getMessage());
                    }
                });
            }
            if (checkRetry) {
                retryConnect();
            }
            throw new QXIMException();
        }
    }

    /**
     * Each unregister method ignores null, and removing a listener that is absent changes nothing.
     */
    public void unregisterConnectStateChangeListener(OnConnectStateListener connectStateChangeListener) {
        if (connectStateChangeListener == null)
            return;
        connectStateListeners.remove(connectStateChangeListener);
    }

    public void unregisterMessageReceiveListener(OnMessageReceiveListener messageReceiveListener) {
        if (messageReceiveListener == null)
            return;
        messageReceiveListeners.remove(messageReceiveListener);
    }

    public void unregisterOnExecutiveListener(OnExecutiveListener executiveListener) {
        if (executiveListener == null)
            return;
        executiveListeners.remove(executiveListener);
    }

    public void unregisterOnOtherPlaceLoginListener(OnOtherPlaceLoginListener otherPlaceLoginListener) {
        if (otherPlaceLoginListener == null)
            return;
        otherPlaceLoginListeners.remove(otherPlaceLoginListener);
    }

    public void unregisterOnProjectCreatedListener(OnProjectListener projectListener) {
        if (projectListener == null)
            return;
        projectListeners.remove(projectListener);
    }

    public void unregisterOnProjectMessageListener(OnProjectMessageListener projectMessageListener) {
        if (projectMessageListener == null)
            return;
        projectMessageListeners.remove(projectMessageListener);
    }

    public void unregisterOnQXCustomerMessageListener(OnQXCustomerMessageListener customerMessageListener) {
        if (customerMessageListener == null)
            return;
        customerMessageListeners.remove(customerMessageListener);
    }

    public void unregisterOnQXWorkMessageListener(OnQXWorkMessageListener workMessageListener) {
        if (workMessageListener == null)
            return;
        workMessageListeners.remove(workMessageListener);
    }

    public void unregisterQXMessageSendStateListener(OnQXMessageSendStateListener messageSendStateListener) {
        if (messageSendStateListener == null)
            return;
        messageSendStateListeners.remove(messageSendStateListener);
    }

    /**
     * Synchronized because connect may call it from any thread while the check thread calls it
     * through retryConnect, and it replaces webSocketClient. Every call stamps lastConnectTime,
     * which starts the 30-second hold-off in connect.
     */
    private synchronized void openConnect2() {
        Log.v("call openConnect()");
        lastConnectTime = LogTime.getLogTime();
        if (webSocketClient != null) {
            Log.v("当前连接状态 : " + webSocketClient.getReadyState());
            // An open socket is never replaced here. It is either closed as stale, leaving
            // reconnection to the close event and a later call, or probed with a heartbeat that
            // increments retryCount; two unanswered probes plus more than 126 seconds of silence
            // lead to the close.
            if (webSocketClient.getReadyState().equals(WebSocket.READYSTATE.OPEN)) {
                boolean isStale = isConnectionStale();
                if (isStale) {
                    Log.v("假死了，关闭连接，等待重新家里连接");
                    webSocketClient.close();
                    return;
                }
                Log.v("发送心跳包试试，能不能收到回执");
                sendHeartbeatMessage(false, "openConnect()");
                retryCount++;
                return;
            }
            // A closed or never-connected client is discarded, and a new client is built on the
            // same handler and connected; an IllegalStateException from that is only logged.
            if (webSocketClient.getReadyState().equals(WebSocket.READYSTATE.CLOSED)
                    || webSocketClient.getReadyState().equals(WebSocket.READYSTATE.NOT_YET_CONNECTED)) {
                try {
                    Log.v("重新建立连接......");
                    webSocketClient.unAttachHandler();
                    webSocketClient = new WebSocketClientImpl(serverUrl, mStateMessageHandler);
                    webSocketClient.connect();
                } catch (IllegalStateException e) {
                    Log.v("connect hit IllegalStateException : " + e.getMessage());
                }

            } else if (webSocketClient.getReadyState().equals(WebSocket.READYSTATE.CLOSING)) {
                Log.v("正在关闭连接.");
                // lastHeartbeatSendTime is 0 until sendHeartbeatMessage(String) runs, so d is then
                // the whole clock value and the socket is rebuilt at once. A heartbeat 90 seconds
                // ago, by contrast, gives 90 and the call returns.
                long d = LogTime.getLogTime() - lastHeartbeatSendTime;
                if (d / 1000 < 120) {
                    //距上次发送心跳不足2分钟, 什么都不做.
                    return;
                }
                webSocketClient.unAttachHandler();
                webSocketClient = new WebSocketClientImpl(serverUrl, mStateMessageHandler);
                webSocketClient.connect();
            } else if (webSocketClient.getReadyState().equals(WebSocket.READYSTATE.CONNECTING)) {
                Log.v("正在连接中....");
            }
        } else {
            // On the very first call no client exists, so one is built on the check-thread handler
            // and connected.
            webSocketClient = new WebSocketClientImpl(serverUrl, mStateMessageHandler);
            webSocketClient.connect();
        }
    }


    /**
     * Counterpart of handleSendSuccess: removes the entry and reports onMessageSendError on the
     * main thread, ignoring null.
     */
    private void handleSendError(final QXGroupMessage groupMessage) {
        if (groupMessage != null) {
            pendingMessages.remove(groupMessage);
            for (final OnQXMessageSendStateListener messageSendStateListener : messageSendStateListeners) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        messageSendStateListener.onMessageSendError(groupMessage);
                    }
                });
            }
        }
    }

}
