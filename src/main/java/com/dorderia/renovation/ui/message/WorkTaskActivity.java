/*
 * Shows one of four message lists in a single screen. Each static starter puts a different string
 * under "key_type". onCreate reads that string, sets the matching title, and adds the matching
 * fragment to the content layout. If the container already holds a fragment, as after the activity
 * is recreated, only the title is set, so fragments are not stacked twice. An unknown type leaves
 * the title unchanged and the container empty.
 */
package com.dorderia.renovation.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.message.fragment.QXApprovalFragment;
import com.dorderia.renovation.ui.message.fragment.QXJournalFragment;
import com.dorderia.renovation.ui.message.fragment.QXMissionFragment;
import com.dorderia.renovation.ui.message.fragment.QXNoticeFragment;

public class WorkTaskActivity extends BaseActivity {
    /**
     * The fragment found in or added to content_layout; it is not read after onCreate.
     */
    private Fragment currentFragment;

    @BindView(R.id.title_tv)
    TextView titleView;
    @BindView(R.id.content_layout)
    FrameLayout contentLayout;

    /**
     * The four starters differ only in the type string, and onCreate must test exactly the same
     * strings.
     */
    public static void toNoticeActivity(Context context) {
        Intent it = new Intent(context, WorkTaskActivity.class);
        it.putExtra("key_type", "key_type_notice");
        context.startActivity(it);
    }

    public static void toLOGActivity(Context context) {
        Intent it = new Intent(context, WorkTaskActivity.class);
        it.putExtra("key_type", "key_type_log");
        context.startActivity(it);
    }

    public static void toTaskActivity(Context context) {
        Intent it = new Intent(context, WorkTaskActivity.class);
        it.putExtra("key_type", "key_type_task");
        context.startActivity(it);
    }

    public static void toApproveActivity(Context context) {
        Intent it = new Intent(context, WorkTaskActivity.class);
        it.putExtra("key_type", "key_type_approve");
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_message_list);
        String type = getIntent().getStringExtra("key_type");
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment manager restores its fragments on recreation, so a non-null result means
        // the saved fragment is already showing.
        currentFragment = fragmentManager.findFragmentById(R.id.content_layout);
        if (type.equals("key_type_notice")) {
            titleView.setText("我的通知");
            if (currentFragment != null)
                return;
            currentFragment = new QXNoticeFragment();
        } else if (type.equals("key_type_log")) {
            titleView.setText("我的日志");
            if (currentFragment != null)
                return;
            currentFragment = new QXJournalFragment();
        } else if (type.equals("key_type_task")) {
            titleView.setText("我的任务");
            if (currentFragment != null)
                return;
            currentFragment = new QXMissionFragment();
        } else if (type.equals("key_type_approve")) {
            titleView.setText("我的审批");
            if (currentFragment != null)
                return;
            currentFragment = new QXApprovalFragment();
        } else {
            // Unknown type: no title is set and no fragment is added.
            return;
        }
        // Reached only when a new fragment was created in one of the branches above.
        fragmentManager.beginTransaction()
                .add(R.id.content_layout, currentFragment).commit();
    }

    @OnClick(R.id.back_rl)
    void onBackButtonClick() {
        finish();
    }

}
