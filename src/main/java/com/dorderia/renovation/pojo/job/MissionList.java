package com.dorderia.renovation.pojo.job;

import com.dorderia.renovation.pojo.ResponseListData;

/**
 * A page of tasks.
 */
public class MissionList extends ResponseListData<Task> {
}
