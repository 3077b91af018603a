/*
 * Unread work-log page of the reminders, built on QXPagedListFragment. request fetches one page of
 * unread logs with the user's token. createAdapter builds the JournalAdapter over the shared items
 * list and wires its reply button, and setData and getData pass through to that adapter. The
 * adapter field is assigned only in createAdapter, so setData and getData rely on it having run
 * first.
 */
package com.dorderia.renovation.ui.message.fragment;

import android.widget.BaseAdapter;

import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.job.CreateJournal.CreateJournalBean;
import com.dorderia.renovation.pojo.job.JournalList;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.job.fragment.activity.JobDetailActivity;
import com.dorderia.renovation.ui.job.fragment.activity.ReplyActivity;
import com.dorderia.renovation.ui.job.fragment.adapter.JournalAdapter;

import java.util.List;

import rx.Observable;

/**
 * 工作提醒中的日志：未读日志列表，分页加载，可回复、看详情。
 */
public class QXJournalFragment extends QXPagedListFragment<CreateJournalBean, JournalList> {

    private JournalAdapter adapter;

    @Override
    Observable<HttpResponse<JournalList>> request(int page) {
        // Only the page and the token are passed; every filter argument is null.
        return AppClient.getInstance().getApiStores()
                .getUnReadJournalList(page, null, null, null, null, null, null, null,
                        AuthManager.getToken(getContext()));
    }

    @Override
    BaseAdapter createAdapter() {
        adapter = new JournalAdapter(getActivity(), items);
        adapter.setReplyListener(new JournalAdapter.onReplyListener() {
            @Override
            public void onReply(int pos) {
                // Skips a position that no longer exists, or a null entry, after the list has
                // changed.
                if (items == null || items.size() <= pos || items.get(pos) == null) {
                    return;
                }
                CreateJournalBean journal = items.get(pos);
                // With no replies yet the reply screen opens, with replies the detail screen
                // opens, and a negative count does nothing.
                if (journal.getReplyNum() == 0) {
                    ReplyActivity.toActivityJournal(mContext, journal.getWebLogId());
                } else if (journal.getReplyNum() > 0) {
                    JobDetailActivity.toActivityTypeJournal(mContext, journal);
                }
            }
        });
        return adapter;
    }

    @Override
    void setData(List<CreateJournalBean> list, boolean isRefresh) {
        adapter.setData(list, isRefresh);
    }

    @Override
    List<CreateJournalBean> getData() {
        return adapter.getData();
    }

    @Override
    void onRowClick(CreateJournalBean journal) {
        // A row tap always opens the detail screen, whatever the reply count.
        JobDetailActivity.toActivityTypeJournal(mContext, journal);
    }
}
