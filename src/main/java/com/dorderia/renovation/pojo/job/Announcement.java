package com.dorderia.renovation.pojo.job;

import com.dorderia.renovation.pojo.ResponseListData;

/**
 * A page of announcements.
 */
public class Announcement extends ResponseListData<AnnocementDetail> {
}
