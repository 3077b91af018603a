/*
 * Builds outgoing group chat messages. Each factory creates one message type and stamps it with
 * the matching group send ID. It then fills the shared sender and group fields through
 * populateGroupMessage and sets its own payload fields. No state is kept between calls.
 */
package com.jalvotor.im.utils;

import com.jalvotor.im.message.group.QXGroupDocumentMessage;
import com.jalvotor.im.message.group.QXGroupImageMessage;
import com.jalvotor.im.message.group.QXGroupLocationMessage;
import com.jalvotor.im.message.group.QXGroupMessage;
import com.jalvotor.im.message.group.QXGroupTextMessage;
import com.jalvotor.im.message.group.QXGroupVoiceMessage;

public class QXMessageCreator {

    /**
     * Fills the fields that every group message here shares; sendTime is the local clock in epoch
     * milliseconds at build time, and eid is stored as the group type.
     */
    private static void populateGroupMessage(QXGroupMessage message, long groupId, long userId, String username, String avatar, String eid) {
        message.setUserId(userId);
        message.setGroupId(groupId);
        message.setName(username);
        message.setAvatar(avatar);
        message.setSendTime(System.currentTimeMillis());
        message.setGroupType(eid);
    }

    public static QXGroupTextMessage createQXGroupTextMessage(long groupId, long userId, String username, String avatar, String data, String eid) {
        QXGroupTextMessage message = new QXGroupTextMessage();
        // 2110 equals GROUP_SEND_MSG, which QXBusinessID.parseQXGroupMessage maps back to
        // QXGroupTextMessage, so the ID and the class stay consistent.
        message.setId(2110);
        message.setData(data);
        populateGroupMessage(message, groupId, userId, username, avatar, eid);
        return message;
    }

    public static QXGroupLocationMessage createQXGroupLocationMessage(long groupId, long userId, String username, String avatar, double latitude, double longitude, String location, String eid) {
        QXGroupLocationMessage message = new QXGroupLocationMessage();
        // 2120 is GROUP_SEND_LOCATION; coordinates are stored as given, with no range check.
        message.setId(2120);
        populateGroupMessage(message, groupId, userId, username, avatar, eid);
        message.setLatitude(latitude);
        message.setLongitude(longitude);
        message.setLocation(location);
        return message;
    }

    public static QXGroupImageMessage createQXGroupImageMessage(long groupId, long userId, String username, String avatar, String path, String sourceUrl, String thumbnailUrl, int width, int height, String eid) {
        QXGroupImageMessage message = new QXGroupImageMessage();
        // 2130 is GROUP_SEND_IMAGE; both the local path and the remote URLs are kept, along with
        // the pixel size passed in.
        message.setId(2130);
        populateGroupMessage(message, groupId, userId, username, avatar, eid);
        message.setLocalPath(path);
        message.setSourceUrl(sourceUrl);
        message.setThumbnailUrl(thumbnailUrl);
        message.setWidth(width);
        message.setHeight(height);
        return message;
    }

    public static QXGroupVoiceMessage createQXGroupVoiceMessage(long groupId, long userId, String username, String avatar, String eid) {
        QXGroupVoiceMessage message = new QXGroupVoiceMessage();
        // 2140 is GROUP_SEND_VOICE; only the shared fields are set, so any voice payload is left
        // for the caller to fill.
        message.setId(2140);
        populateGroupMessage(message, groupId, userId, username, avatar, eid);
        return message;
    }

    public static QXGroupDocumentMessage createQXGroupDocumentMessage(long groupId, long userId, String username, String avatar, String fileName, String url, String fileType, int fileSize, String eid) {
        QXGroupDocumentMessage message = new QXGroupDocumentMessage();
        // 2150 is GROUP_SEND_FILE; fileSize is an int, so it cannot exceed 2,147,483,647 in
        // whatever unit the caller uses.
        message.setId(2150);
        populateGroupMessage(message, groupId, userId, username, avatar, eid);
        message.setFileName(fileName);
        message.setFileType(fileType);
        message.setSize(fileSize);
        message.setUrl(url);
        return message;
    }
}
