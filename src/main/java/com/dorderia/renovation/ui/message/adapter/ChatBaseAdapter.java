/*
 * Base for chat list adapters. It maps each ChatBean in dataList to one of thirteen row types,
 * chosen by message class and by whether the sender is the logged-in user. It also gives
 * subclasses helpers for the time label above a row and for sizing image bubbles. Subclasses
 * supply getView and must call setDataList before rows are needed; getCount treats a null list as
 * empty.
 */
package com.dorderia.renovation.ui.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvotor.im.message.cancel.QXCancelMessage;
import com.jalvotor.im.message.group.QXGroupDocumentMessage;
import com.jalvotor.im.message.group.QXGroupImageMessage;
import com.jalvotor.im.message.group.QXGroupLocationMessage;
import com.jalvotor.im.message.group.QXGroupMemberMessage;
import com.jalvotor.im.message.group.QXGroupMessage;
import com.jalvotor.im.message.group.QXGroupTextMessage;
import com.jalvotor.im.message.group.QXGroupVoiceMessage;
import com.dorderia.renovation.pojo.chat.ChatBean;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Utils;

import java.util.List;

public abstract class ChatBaseAdapter extends BaseAdapter {

    /**
     * Type ids must run from 0 to getViewTypeCount() - 1 for ListView's view recycling, so every
     * id here stays below viewTypeCount.
     */
    protected final int ITEM_ME_TEXT_TYPE = 0;
    protected final int ITEM_OTHER_TEXT_TYPE = 1;
    protected final int ITEM_ME_IMG_TYPE = 2;
    protected final int ITEM_OTHER_IMG_TYPE = 3;
    protected final int ITEM_ME_DOCUMENT_TYPE = 4;
    protected final int ITEM_OTHER_DOCUMENT_TYPE = 5;
    protected final int ITEM_ME_LOCATION_TYPE = 6;
    protected final int ITEM_OTHER_LOCATION_TYPE = 7;
    protected final int ITEM_ME_VOICE_TYPE = 8;
    protected final int ITEM_OTHER_VOICE_TYPE = 9;
    protected final int ITEM_ME_CANCEL_MESSAGE_TYPE = 10;
    protected final int ITEM_OTHER_CANCEL_MESSAGE_TYPE = 11;
    protected final int ITEM_ME_MEMBER_MESSAGE_TYPE = 12;
    /**
     * Must stay one above the highest type id; adding a new type means raising it.
     */
    private final int viewTypeCount = 13;
    protected List<ChatBean> dataList;
    /**
     * Widest an image may be drawn: a third of the screen width, fixed when the adapter is built.
     */
    protected int MAX_WIDTH;

    protected Context mContext;
    protected long loginUserId;

    public ChatBaseAdapter(Context context, long loginUserId) {
        mContext = context;
        this.loginUserId = loginUserId;
        MAX_WIDTH = Utils.getScreenWidth(context) / 3;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        ChatBean chatBean = dataList.get(position);
        QXGroupMessage messageContent = chatBean.getMessage();
        // Member-change messages are checked before the sender is, so they get one type whoever
        // sent them.
        if (messageContent instanceof QXGroupMemberMessage) {
            return ITEM_ME_MEMBER_MESSAGE_TYPE;
        }
        // Own messages are those whose user id equals loginUserId; they take the even "me" ids,
        // and everyone else's take the odd ones.
        if (loginUserId == messageContent.getUserId()) {
            if (messageContent instanceof QXGroupTextMessage) {
                return ITEM_ME_TEXT_TYPE;
            } else if (messageContent instanceof QXGroupLocationMessage) {
                return ITEM_ME_LOCATION_TYPE;
            } else if (messageContent instanceof QXGroupImageMessage) {
                return ITEM_ME_IMG_TYPE;
            } else if (messageContent instanceof QXGroupDocumentMessage) {
                return ITEM_ME_DOCUMENT_TYPE;
            } else if (messageContent instanceof QXGroupVoiceMessage) {
                return ITEM_ME_VOICE_TYPE;
            } else if (messageContent instanceof QXCancelMessage) {
                return ITEM_ME_CANCEL_MESSAGE_TYPE;
            }
        } else {
            if (messageContent instanceof QXGroupTextMessage) {
                return ITEM_OTHER_TEXT_TYPE;
            } else if (messageContent instanceof QXGroupLocationMessage) {
                return ITEM_OTHER_LOCATION_TYPE;
            } else if (messageContent instanceof QXGroupImageMessage) {
                return ITEM_OTHER_IMG_TYPE;
            } else if (messageContent instanceof QXGroupDocumentMessage) {
                return ITEM_OTHER_DOCUMENT_TYPE;
            } else if (messageContent instanceof QXGroupVoiceMessage) {
                return ITEM_OTHER_VOICE_TYPE;
            } else if (messageContent instanceof QXCancelMessage) {
                return ITEM_OTHER_CANCEL_MESSAGE_TYPE;
            }
        }

        return position;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    public void setDataList(List<ChatBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * After the first row, a time shows only when this message is more than five minutes later
     * than the previous row's send time; a send time of zero or less counts as now. Example:
     * previous at 10:00:00 and this at 10:04:59 differ by 299000 ms, which is not above 300000, so
     * the label is hidden; at 10:05:01 it shows.
     */
    protected void getDisplayTime(final TextView date_time, ChatBean beanContainer, int position) {
        if (position > 0) {
            ChatBean beanMessage = dataList.get(position - 1);
            long time = beanContainer.getMessage().getSendTime();
            if (time <= 0L) {
                time = System.currentTimeMillis();
            }
            // 与上一条消息间隔不超过5分钟时不显示时间
            if (time - beanMessage.getMessage().getSendTime() <= 5 * 60 * 1000L) {
                // Visibility is set on both paths because the label's view may be reused from
                // another row.
                date_time.setVisibility(View.GONE);
            } else {
                date_time.setVisibility(View.VISIBLE);
                date_time.setText(TimeUtils.getChatMessageTime(time));
            }

        } else {
            // The first row has no predecessor, so it always shows its raw send time, without the
            // fallback to now.
            date_time.setVisibility(View.VISIBLE);
            date_time.setText(TimeUtils.getChatMessageTime(beanContainer.getMessage().getSendTime()));
        }
    }

    /**
     * Caps the width at MAX_WIDTH and scales the height by h/w in integer math. Example: with
     * MAX_WIDTH 360, w 1080 and h 720 give 360 by 240, while w 200 and h 150 stay 200 by 150. A w
     * of zero makes the division throw ArithmeticException.
     */
    protected void setImageWidthHeight(ImageView mImageView, int h, int w) {
        int displayW;
        if (w > MAX_WIDTH) {
            displayW = MAX_WIDTH;
        } else {
            displayW = w;
        }
        int displayH = displayW * h / w;

        // The cast needs the image view's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
        layoutParams.height = displayH;
        layoutParams.width = displayW;
        mImageView.setLayoutParams(layoutParams);
    }


}
