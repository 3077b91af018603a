package com.dorderia.renovation.ui.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.utils.TimeUtils;
import com.jalvotor.im.message.group.QXGroupTextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊消息搜索结果：发送人、时间、消息内容(关键字高亮)
 */
public class SearchMessageAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<QXGroupTextMessage> messages = new ArrayList<>();
    private String groupName = "";
    private String keyWords = "";

    public SearchMessageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(String groupName) {
        this.groupName = groupName == null ? "" : groupName;
    }

    public void setData(List<QXGroupTextMessage> messages) {
        this.messages = messages == null ? new ArrayList<QXGroupTextMessage>() : messages;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords == null ? "" : keyWords;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public QXGroupTextMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_message, parent, false);
        }
        QXGroupTextMessage message = messages.get(position);
        ((TextView) convertView.findViewById(R.id.tv_search_message_name)).setText(message.getName());
        ((TextView) convertView.findViewById(R.id.tv_search_message_group)).setText(groupName);
        ((TextView) convertView.findViewById(R.id.tv_search_message_time))
                .setText(message.getSendTime() > 0 ? TimeUtils.getChatTime(message.getSendTime()) : "");
        ((TextView) convertView.findViewById(R.id.tv_search_message_content))
                .setText(ProjectSearchAdapter.highlight(message.getData(), keyWords));
        return convertView;
    }
}
