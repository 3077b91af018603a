package com.dorderia.renovation.pojo.job;

import com.dorderia.renovation.pojo.ResponseListData;

/**
 * A page of notices.
 */
public class NoticeList extends ResponseListData<Notice> {
}
