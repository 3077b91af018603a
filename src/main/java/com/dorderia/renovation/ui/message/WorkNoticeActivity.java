/*
 * Empty activity; all its behaviour comes from BaseActivity.
 */
package com.dorderia.renovation.ui.message;

import com.dorderia.renovation.ui.BaseActivity;

public class WorkNoticeActivity extends BaseActivity {
}
