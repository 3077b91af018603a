/*
 * Fills in NewOnlyDepartmentFragment's hooks for NewContactActivity. The next department level
 * opens in that activity, which also receives the intent data and the adapter. Both handovers cast
 * mActivity, so this fragment must be hosted by a NewContactActivity.
 */
package com.dorderia.renovation.contacts;

import android.content.Intent;

/**
 * 通讯录(NewContactActivity)的部门页：逐层罗列部门，下一级部门仍在 NewContactActivity 的部门页中打开。
 */
public class NewDepartmentFragment extends NewOnlyDepartmentFragment {

    @Override
    protected Class<?> nextLevelActivity() {
        return NewContactActivity.class;
    }

    @Override
    protected void setNextIntentData(Intent intent) {
        ((NewContactActivity) mActivity).setNextNewContactIntentData(intent);
    }

    @Override
    protected void handOverAdapter(NewDepartmentAdapter adapter) {
        ((NewContactActivity) mActivity).setDataAdapter(adapter);
    }
}
