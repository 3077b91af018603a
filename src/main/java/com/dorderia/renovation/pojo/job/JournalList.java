package com.dorderia.renovation.pojo.job;

import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.job.CreateJournal.CreateJournalBean;

/**
 * A page of work logs.
 */
public class JournalList extends ResponseListData<CreateJournalBean> {
}
