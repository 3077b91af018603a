/*
 * List adapter for message search results within one group. The group name, set through the String
 * overload of setData, is shown on every row. The list overload replaces the rows, and each row
 * shows the sender, the send time and the message text with the keyword coloured by
 * ProjectSearchAdapter.highlight.
 */
package com.dorderia.renovation.ui.message.adapter;

import android.content.Context;

import com.dorderia.renovation.R;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.adapter.CommonAdapter;
import com.dorderia.renovation.utils.adapter.ViewHolder;
import com.jalvotor.im.message.group.QXGroupTextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊消息搜索结果：发送人、时间、消息内容(关键字高亮)
 */
public class SearchMessageAdapter extends CommonAdapter<QXGroupTextMessage> {

    private String groupName = "";
    private String keyWords = "";

    public SearchMessageAdapter(Context context) {
        super(context, R.layout.item_search_message);
    }

    /**
     * The two setData overloads differ only in argument type, so a bare null argument is ambiguous
     * and callers must pass a typed value.
     */
    public void setData(String groupName) {
        this.groupName = groupName == null ? "" : groupName;
    }

    public void setData(List<QXGroupTextMessage> messages) {
        // Null becomes an empty list; no refresh is triggered here.
        mDatas = messages == null ? new ArrayList<QXGroupTextMessage>() : messages;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords == null ? "" : keyWords;
    }

    @Override
    public void convert(ViewHolder holder, QXGroupTextMessage message) {
        holder.setText(R.id.tv_search_message_name, message.getName());
        holder.setText(R.id.tv_search_message_group, groupName);
        holder.setText(R.id.tv_search_message_time,
                message.getSendTime() > 0 ? TimeUtils.getChatTime(message.getSendTime()) : "");
        holder.setText(R.id.tv_search_message_content, ProjectSearchAdapter.highlight(message.getData(), keyWords));
    }
}
