/*
 * Holds the integer business IDs that tag each message on the IM connection, and turns a received
 * ID plus a JSON body into a typed message object. The IDs fall into bands: 1 and 2 for
 * heartbeats, 1001 to 1103 for login and logout, 20xx for private chat, 21xx for group chat, 101
 * to 104 for project groups, 3xxx, 4xxx and 5xxx for notices, and 999x for receipts and recall.
 * The is* checks compare an ID against these constants. Each parse* method tests its own set of
 * IDs and decodes the body with fastjson only on a match, returning null otherwise, so a caller
 * can try parsers in turn until one returns non-null.
 */
package com.jalvotor.im.utils;

import com.alibaba.fastjson.JSON;
import com.jalvotor.im.message.cancel.QXCancelMessage;
import com.jalvotor.im.message.executive.NewExecutiveApproveMessage;
import com.jalvotor.im.message.executive.NewExecutiveMessageLogMessage;
import com.jalvotor.im.message.executive.NewExecutiveMessageNoticeMessage;
import com.jalvotor.im.message.executive.NewExecutiveMessageTaskMessage;
import com.jalvotor.im.message.executive.NewExecutiveMessageTaskReplyMessage;
import com.jalvotor.im.message.executive.NewQXExecutiveMessage;
import com.jalvotor.im.message.group.QXGroupDocumentMessage;
import com.jalvotor.im.message.group.QXGroupImageMessage;
import com.jalvotor.im.message.group.QXGroupLocationMessage;
import com.jalvotor.im.message.group.QXGroupMemberMessage;
import com.jalvotor.im.message.group.QXGroupMessage;
import com.jalvotor.im.message.group.QXGroupTextMessage;
import com.jalvotor.im.message.group.QXGroupVoiceMessage;
import com.jalvotor.im.message.project.QXProjectCreatedMessage;
import com.jalvotor.im.message.project.QXProjectMessage;
import com.jalvotor.im.message.project.QXWorkMessage;
import com.jalvotor.im.message.receipt.QXReceiptErrorMessage;
import com.jalvotor.im.message.receipt.QXReceiptSuccessMessage;

public class QXBusinessID {
    // region 心跳消息
    // 客户端发送的心跳消息
    public static final int HEARTBEAT_CLIENT = 1;
    // 服务器发送的心跳消息
    public static final int HEARTBEAT_SERVER = 2;
    // endregion

    // region 用户登录相关
    // 用户登录
    public static final int USER_LOGIN = 1001;
    // 登录成功
    public static final int USER_LOGIN_SUCCEED = 1010;
    // 登录失败
    public static final int USER_LOGIN_ERROR = 1020;
    // 在另一地登录
    public static final int USER_LOGIN_IN_OTHER_PLACES = 1030;
    // 登录失效
    public static final int USER_LOGIN_IN_INVALID = 1040;
    // 用户注销
    public static final int USER_LOGOUT = 1101;
    // 注销成功
    public static final int USER_LOGOUT_SUCCEED = 1102;
    // 注销失败
    public static final int USER_LOGOUT_ERROR = 1103;
    // endregion

    // region 用户私信相关

    // region 用户文本消息
    // 发送文本私信
    public static final int USER_SEND_MSG = 2010;
    // 发送文本私信成功
    public static final int USER_SEND_MSG_SUCCEED = 2011;
    // 发送文本私信失败
    public static final int USER_SEND_MSG_ERROR = 2012;
    // 接收文本私信
    public static final int USER_GET_MSG = 2013;
    // endregion

    // region 用户位置消息
    // 发送位置私信
    public static final int USER_SEND_LOCATION = 2020;
    // 发送位置私信成功
    public static final int USER_SEND_LOCATION_SUCCEED = 2021;
    // 发送位置私信失败
    public static final int USER_SEND_LOCATION_ERROR = 2022;
    // 接收位置私信
    public static final int USER_GET_LOCATION = 2023;
    // endregion

    // region 用户图片消息
    // 发送图片私信
    public static final int USER_SEND_IMAGE = 2030;
    // 发送图片私信成功
    public static final int USER_SEND_IMAGE_SUCCEED = 2031;
    // 发送图片私信失败
    public static final int USER_SEND_IMAGE_ERROR = 2032;
    // 接收图片私信
    public static final int USER_GET_IMAGE = 2033;
    // endregion

    // region 用户语音消息
    // 发送语音私信
    public static final int USER_SEND_VOICE = 2040;
    // 发送语音私信成功
    public static final int USER_SEND_VOICE_SUCCEED = 2041;
    // 发送语音私信失败
    public static final int USER_SEND_VOICE_ERROR = 2042;
    // 接收语音私信
    public static final int USER_GET_VOICE = 2043;
    // endregion

    // endregion

    // region 用户群聊相关

    // region 群文本消息
    // 发送群文本消息
    public static final int GROUP_SEND_MSG = 2110;
    // 发送群文本消息成功
    public static final int GROUP_SEND_MSG_SUCCEED = 2111;
    // 发送群文本消息失败
    public static final int GROUP_SEND_MSG_ERROR = 2112;
    // 接收群文本消息
    public static final int GROUP_GET_MSG = 2113;
    // endregion

    // region 群位置消息
    // 发送群位置消息
    public static final int GROUP_SEND_LOCATION = 2120;
    // 发送群位置消息成功
    public static final int GROUP_SEND_LOCATION_SUCCEED = 2121;
    // 发送群位置消息失败
    public static final int GROUP_SEND_LOCATION_ERROR = 2122;
    // 接收群位置消息
    public static final int GROUP_GET_LOCATION = 2123;
    // endregion

    // region 群图片消息
    // 发送群图片消息
    public static final int GROUP_SEND_IMAGE = 2130;
    // 发送群图片消息成功
    public static final int GROUP_SEND_IMAGE_SUCCEED = 2131;
    // 发送群图片消息失败
    public static final int GROUP_SEND_IMAGE_ERROR = 2132;
    // 接收群图片消息
    public static final int GROUP_GET_IMAGE = 2133;
    // endregion

    // region 群语音消息
    // 发送群语音消息
    public static final int GROUP_SEND_VOICE = 2140;
    // 发送群语音消息成功
    public static final int GROUP_SEND_VOICE_SUCCEED = 2141;
    // 发送群语音消息失败
    public static final int GROUP_SEND_VOICE_ERROR = 2142;
    // 接收群语音消息
    public static final int GROUP_GET_VOICE = 2143;
    // endregion

    // region 群文件消息
    // 发送群文件消息
    public static final int GROUP_SEND_FILE = 2150;
    // 发送群文件消息成功
    public static final int GROUP_SEND_FILE_SUCCEED = 2151;
    // 发送群文件消息失败
    public static final int GROUP_SEND_FILE_ERROR = 2152;
    // 接收群文件消息
    public static final int GROUP_GET_FILE = 2153;
    // endregion

    // endregion

    // region 工程项目通知

    // region 工程项目群消息
    // 创建工程群
    public static final int PROJECT_GROUP_CREATED = 101;
    // 工程群解散
    public static final int PROJECT_GROUP_DELETED = 102;
    // 添加工程群成员
    public static final int PROJECT_GROUP_ADD_MEMBER = 103;
    // 删除工程群成员
    public static final int PROJECT_GROUP_DELETE_MEMBER = 104;
    // endregion

    // region 工程项目通知消息
    // 工程项目进度
    public static final int PROJECT_PRO_PHASE = 4001;
    /**
     * A processing-stage update, decoded by parseQXProjectMessage together with 4001, 4201 and
     * 4301.
     */
    public static final int PROJECT_PROCESSING = 4101;
    /**
     * An acceptance-stage update, decoded as a QXProjectMessage like the other progress IDs.
     */
    public static final int PROJECT_ACCEPTANCE = 4201;
    // 项目完工
    public static final int PROJECT_COMPLETED = 4301;
    // 工程问题处理
    public static final int PROBLEM_DEAL = 4401;
    // endregion

    // endregion

    // region 企信通知

    public static final int SALES_ACTIVE = 5001;
    // 企业公告
    public static final int COMPANY_NOTICE = 3021;
    /**
     * Decoded together with SALES_ACTIVE (5001), COMPANY_NOTICE (3021) and PROBLEM_DEAL (4401) as
     * a QXWorkMessage by parseWorkMessage.
     */
    public static final int SHILI_LONG_FA = 5002;
    // endregion

    // region 领导邮息

    // 邮息提醒
    public static final int EXECUTIVE_NOTICE = 3031;
    // 任务回复
    public static final int EXECUTIVE_TASK_REPLY = 3040;
    // 任务提醒
    public static final int EXECUTIVE_TASK = 3041;
    // 邮息记录
    public static final int EXECUTIVE_LOG = 3051;
    // 审批提醒
    public static final int EXECUTIVE_APPROVE = 3061;

    // endregion

    // region 消息回执通知

    // 消息回执通知
    public static final int MESSAGE_RECEIPT = 9999;

    /**
     * A recall of a group message; both parseCancelMessage and parseQXGroupMessage decode it into
     * QXCancelMessage.
     */
    public static final int GROUP_MSG_CANCEL = 9990;

    /**
     * The acknowledgement that a recall succeeded; its body is read as a QXReceiptSuccessMessage
     * by parseCancelMessageReceiptSuccess.
     */
    public static final int GROUP_MSG_CANCEL_SUCCESS = 9991;

    /**
     * The acknowledgement that a recall failed; its body is read as a QXReceiptErrorMessage by
     * parseCancelMessageReceiptFail.
     */
    public static final int GROUP_MSG_CANCEL_ERROR = 9992;

    /**
     * A received recall, following the GET naming of the receive IDs above; parseCancelMessage
     * accepts it, but parseQXGroupMessage returns null for it.
     */
    public static final int GROUP_MSG_GET_CANCEL = 9993;
    // endregion

    // region 分隔符
    public static final String SEPARATOR_PARAMETER = ",";

    /**
     * Paired with SEPARATOR_PARAMETER: a colon splits business parts and a comma splits
     * parameters, and neither is read inside this class.
     */
    public static final String SEPARATOR_BUSINESS = ":";

    public static final boolean DEBUG = true;

    // endregion

    // region 判断消息类型

    public static boolean isHeartbeatMessage(int messageID) {
        // Both directions count, so a client beat (1) and a server beat (2) are treated alike.
        if (QXBusinessID.HEARTBEAT_SERVER == messageID || QXBusinessID.HEARTBEAT_CLIENT == messageID) {
            return true;
        } else
            return false;
    }

    public static boolean isLoginSuccessMessage(int messageID) {
        return QXBusinessID.USER_LOGIN_SUCCEED == messageID;
    }

    public static boolean isLoginErrorMessage(int messageID) {
        return QXBusinessID.USER_LOGIN_ERROR == messageID;
    }

    /**
     * True for both 1030 (login elsewhere) and 1040 (login invalid), so callers handle a displaced
     * session and an invalidated one through one check.
     */
    public static boolean isLoginByOtherPlace(int messageID) {
        return USER_LOGIN_IN_OTHER_PLACES == messageID || USER_LOGIN_IN_INVALID == messageID;
    }

    // endregion

    // region 解析message

    public static QXCancelMessage parseCancelMessage(int messageID, String body) {
        // Accepts the sent recall ID 9990 and the received 9993; any other ID, including the
        // acknowledgements 9991 and 9992, yields null without reading the body.
        if (QXBusinessID.GROUP_MSG_CANCEL == messageID || QXBusinessID.GROUP_MSG_GET_CANCEL == messageID) {
            return JSON.parseObject(body, QXCancelMessage.class);
        }
        return null;
    }

    public static QXReceiptErrorMessage parseCancelMessageReceiptFail(int messageId, String body) {
        // Only 9992 matches, and the body reuses the error receipt type that
        // parseReceiptMessageErrorMessage returns for failed group sends.
        if (GROUP_MSG_CANCEL_ERROR == messageId) {
            return JSON.parseObject(body, QXReceiptErrorMessage.class);
        }
        return null;
    }

    public static QXReceiptSuccessMessage parseCancelMessageReceiptSuccess(int messageId, String body) {
        // Only 9991 matches, and the body reuses the success receipt type used for group send
        // acknowledgements.
        if (GROUP_MSG_CANCEL_SUCCESS == messageId) {
            return JSON.parseObject(body, QXReceiptSuccessMessage.class);
        }
        return null;
    }

    public static QXGroupMessage parseQXGroupMessage(int messageID, String body) {
        // Picks a concrete class by ID and then decodes once at the end; unknown IDs return early,
        // so a null class never reaches parseObject.
        Class<?> aClass = null;
        // The literals equal the group constants, and each send ID shares one class with its
        // receive ID, so a message built locally and one pushed by the server decode alike. For
        // example, 2143 with a voice JSON body gives a QXGroupVoiceMessage, and so does 2140.
        switch (messageID) {
            case 2110:
            case 2113:
                aClass = QXGroupTextMessage.class;
                break;
            case 2120:
            case 2123:
                aClass = QXGroupLocationMessage.class;
                break;
            case 2130:
            case 2133:
                aClass = QXGroupImageMessage.class;
                break;
            case 2140:
            case 2143:
                aClass = QXGroupVoiceMessage.class;
                break;
            case 2150:
            case 2153:
                aClass = QXGroupDocumentMessage.class;
                break;
            // Adding a project group member (103) and deleting one (104) decode as member
            // messages; 101 and 102 are handled by parseQXProjectCreatedMessage instead.
            case 103:
            case 104:
                aClass = QXGroupMemberMessage.class;
                break;
            // Only the sent recall ID is mapped here; 9993 falls to default and returns null.
            case GROUP_MSG_CANCEL:
                aClass = QXCancelMessage.class;
                break;
            default:
                return null;
        }
        // The cast relies on every class chosen above being a QXGroupMessage type.
        return (QXGroupMessage) JSON.parseObject(body, aClass);
    }

    public static QXProjectCreatedMessage parseQXProjectCreatedMessage(int messageId, String body) {
        // Creation and dissolution share one body type; the created flag set below is what tells
        // them apart.
        if (PROJECT_GROUP_CREATED == messageId || PROJECT_GROUP_DELETED == messageId) {
            QXProjectCreatedMessage object = JSON.parseObject(body, QXProjectCreatedMessage.class);
            // For 101 this sets true, and for 102 it sets false.
            object.setCreated(PROJECT_GROUP_CREATED == messageId);
            return object;
        }
        return null;
    }

    public static QXProjectMessage parseQXProjectMessage(int messageId, String body) {
        // Covers the four progress IDs 4001, 4101, 4201 and 4301; problem handling (4401) goes to
        // parseWorkMessage instead.
        if (PROJECT_PRO_PHASE == messageId || PROJECT_PROCESSING == messageId || PROJECT_ACCEPTANCE == messageId || PROJECT_COMPLETED == messageId) {
            return JSON.parseObject(body, QXProjectMessage.class);
        }
        return null;
    }

    public static NewQXExecutiveMessage parseQXExecutiveMessage(int messageId, String body) {
        // Follows the same pattern as parseQXGroupMessage: the class is chosen by ID, and anything
        // outside the five executive IDs returns null.
        Class<?> clazz = null;
        switch (messageId) {
            case EXECUTIVE_NOTICE:
                clazz = NewExecutiveMessageNoticeMessage.class;
                break;
            case EXECUTIVE_LOG:
                clazz = NewExecutiveMessageLogMessage.class;
                break;
            case EXECUTIVE_TASK:
                clazz = NewExecutiveMessageTaskMessage.class;
                break;
            case EXECUTIVE_TASK_REPLY:
                clazz = NewExecutiveMessageTaskReplyMessage.class;
                break;
            case EXECUTIVE_APPROVE:
                clazz = NewExecutiveApproveMessage.class;
                break;
            default:
                return null;
        }
        // The cast relies on each class chosen above extending NewQXExecutiveMessage.
        return (NewQXExecutiveMessage) JSON.parseObject(body, clazz);
    }

    public static QXReceiptSuccessMessage parseReceiptMessageSuccessMessage(int messageId, String body) {
        // Only the group send acknowledgements ending in 1 (2111, 2121, 2131, 2141, 2151) match;
        // private-message acknowledgements such as 2011 return null here.
        if (GROUP_SEND_MSG_SUCCEED == messageId || GROUP_SEND_LOCATION_SUCCEED == messageId || GROUP_SEND_IMAGE_SUCCEED == messageId
                || GROUP_SEND_VOICE_SUCCEED == messageId || GROUP_SEND_FILE_SUCCEED == messageId) {
            return JSON.parseObject(body, QXReceiptSuccessMessage.class);
        }
        return null;

    }

    public static QXReceiptErrorMessage parseReceiptMessageErrorMessage(int messageId, String body) {
        // Only the group send failures 2112 to 2152 match; the recall failure 9992 goes through
        // parseCancelMessageReceiptFail instead.
        if (GROUP_SEND_MSG_ERROR == messageId || GROUP_SEND_LOCATION_ERROR == messageId || GROUP_SEND_IMAGE_ERROR == messageId
                || GROUP_SEND_VOICE_ERROR == messageId || GROUP_SEND_FILE_ERROR == messageId) {
            return JSON.parseObject(body, QXReceiptErrorMessage.class);
        }
        return null;
    }

    // endregion

    // region 工程信息解析message

    public static QXWorkMessage parseWorkMessage(int messageId, String body) {
        // Mixes IDs from separate bands (3021, 4401, 5002 and 5001), all carried in the same
        // QXWorkMessage body.
        if (COMPANY_NOTICE == messageId || PROBLEM_DEAL == messageId || SHILI_LONG_FA == messageId || SALES_ACTIVE == messageId) {
            return JSON.parseObject(body, QXWorkMessage.class);
        }
        return null;
    }

    // endregion
}
