/*
 * Lists the child replies under a task, journal or approval and turns a click on a reply into a
 * listener callback. The type string passed to the constructor selects which id getters are read
 * and which callback fires. If the reply's sender is the logged-in user, the matching delete
 * callback fires. Otherwise onReply receives the parent item's id and the reply id. If the type
 * matches none of the three constants, clicks do nothing.
 */
package com.dorderia.renovation.ui.job.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.job.ChildrenReply;

import java.util.ArrayList;
import java.util.List;

public class ChildrenReplyListAdapter extends BaseAdapter {
    /**
     * Starting with an empty list lets getCount work before setData is first called.
     */
    private List<ChildrenReply> replies = new ArrayList<>();
    private Context context;
    private final String taskType = "TASK";
    private final String journalType = "JOURNAL";
    private final String approvalType = "APPROVAL";
    /**
     * Compared with equals against the three type constants on every click, so it must be
     * non-null.
     */
    private String replyType;

    /**
     * Each callback receives the type constant alongside the ids; in onReply, itemId is the task,
     * web log or approval id and replyId is the reply's own id.
     */
    public interface onChildrenDeleteReplyListener {
        void onDeleteTaskReply(Integer replyId, String replyType);

        void onDeleteJournalReply(Integer replyId, String replyType);

        void onDeleteApprovalReply(Integer replyId, String replyType);

        void onReply(Integer itemId, Integer replyId, String replyType);
    }

    private onChildrenDeleteReplyListener listener;

    public ChildrenReplyListAdapter(Context context, String type) {
        this.context = context;
        this.replyType = type;
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public ChildrenReply getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.reply_children_item, null, false);
            holder = new ViewHolder2(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    /**
     * The list is kept by reference and must be non-null, because getCount calls size on it.
     */
    public void setData(List<ChildrenReply> replies) {
        this.replies = replies;
        notifyDataSetChanged();
    }

    class ViewHolder2 {
        TextView senderNameView;
        TextView receiverNameView;
        TextView contentView;
        LinearLayout replyLayout;

        public ViewHolder2(View view) {
            replyLayout = (LinearLayout) view.findViewById(R.id.reply_ll);
            senderNameView = (TextView) view.findViewById(R.id.sender_name);
            receiverNameView = (TextView) view.findViewById(R.id.receive_name);
            contentView = (TextView) view.findViewById(R.id.content_tv);
        }

        /**
         * The click listener is replaced on every bind, so a recycled row never acts on the reply
         * it showed before.
         */
        public void bind(int position) {
            final ChildrenReply reply = replies.get(position);
            // A null entry gets empty text and no click listener for that row.
            if (reply != null) {
                senderNameView.setText(reply.getSendUserName());
                receiverNameView.setText(reply.getToUserName());
                contentView.setText(reply.getReplyContent());

                replyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ownership check: the user's own reply offers deletion, and anyone else's
                        // reply offers a response to it.
                        if (reply.getSendUserId() == AuthManager.getUid(context)) {
                            // The listener field is read at click time, so a listener set after
                            // the rows were bound still receives clicks.
                            if (listener != null) {
                                if (replyType.equals(taskType)) {
                                    listener.onDeleteTaskReply(reply.getTaskReplyId(), taskType);
                                } else if (replyType.equals(journalType)) {
                                    listener.onDeleteJournalReply(reply.getWebLogReplyId(), journalType);
                                } else if (replyType.equals(approvalType)) {
                                    listener.onDeleteApprovalReply(reply.getApprovalReplyId(), approvalType);
                                }
                            }
                        } else {
                            if(listener != null) {
                                if (replyType.equals(taskType)) {
                                    listener.onReply(reply.getTaskId(), reply.getTaskReplyId(), taskType);
                                } else if (replyType.equals(journalType)) {
                                    listener.onReply(reply.getWebLogId(), reply.getWebLogReplyId(), journalType);
                                } else if (replyType.equals(approvalType)) {
                                    listener.onReply(reply.getApprovalId(), reply.getApprovalReplyId(), approvalType);
                                }
                            }
                        }
                    }
                });
            } else {
                senderNameView.setText("");
                receiverNameView.setText("");
                contentView.setText("");
                replyLayout.setOnClickListener(null);
            }
        }
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    public void setOnDeleteReplyListener(onChildrenDeleteReplyListener listener) {
        this.listener = listener;
    }
}
