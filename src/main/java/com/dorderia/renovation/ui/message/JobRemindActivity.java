/*
 * Work reminder screen that hosts an ExecutiveFragment in its content container. Each time the
 * screen is created, it resets the stored admin work-reminder count to zero.
 */
package com.dorderia.renovation.ui.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.message.fragment.ExecutiveFragment;
import com.dorderia.renovation.utils.SharePreferencesUtils;

public class JobRemindActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView tvTitleView;

    public static final String TAG = "JobRemindActivity";
    /**
     * Assigned only on a fresh start; after recreation it stays null while the fragment manager
     * restores the earlier fragment.
     */
    private ExecutiveFragment executiveFragment = null;

    @OnClick(R.id.back_rl)
    void onBackBtnClick() {
        finish();
    }

    /**
     * Starts this screen from any Context; no extras are needed.
     */
    public static void toJobRemindActivity(Context context) {
        Intent intent = new Intent(context, JobRemindActivity.class);
        context.startActivity(intent);
    }
    /**
     * 将消息数量都置为0
     */
    private void clearRemindCount() {
        SharePreferencesUtils.putWorkRemindMessageNumbersAdminManger(mActivity, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_remind);
        tvTitleView.setText("工作提醒");
        // Adding only when there is no saved state prevents a second fragment being stacked on the
        // one the fragment manager restores.
        if (savedInstanceState == null) {
            executiveFragment = new ExecutiveFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content_fragment, executiveFragment)
                    .show(executiveFragment).commit();
        }
        // Runs on every creation, including recreation, so the count is zeroed whenever the screen
        // is shown anew.
        clearRemindCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
