/*
 * Presents four create options that slide up from below the screen one after another, plus a
 * cancel area. Tapping an option starts the matching creation screen and then finishes this one.
 * Tapping cancel only finishes, so the menu does not stay on the back stack once a choice is made.
 */
package com.dorderia.renovation.ui.job.fragment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderia.renovation.R;

public class AddJobActivity extends Activity implements View.OnClickListener {
    RelativeLayout cancelRl;
    TextView noticeTv;
    TextView missionTv;
    TextView journalTv;
    TextView approvalTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_job);
        initViews();
        // Started in onCreate, before any layout pass, which is why animateIn measures each view
        // itself.
        startEntranceAnimations();
    }

    private void initViews() {
        cancelRl = (RelativeLayout) findViewById(R.id.cancel_rl);
        noticeTv = (TextView) findViewById(R.id.notice_tv);
        missionTv = (TextView) findViewById(R.id.mission_tv);
        journalTv = (TextView) findViewById(R.id.journal_tv);
        approvalTv = (TextView) findViewById(R.id.approval_tv);

        cancelRl.setOnClickListener(this);
        noticeTv.setOnClickListener(this);
        missionTv.setOnClickListener(this);
        journalTv.setOnClickListener(this);
        approvalTv.setOnClickListener(this);
    }

    /**
     * 入场式动画时间
     */
    private void startEntranceAnimations() {
        // Offsets of 0, 100, 200 and 300 ms stagger the four items so they arrive one after
        // another.
        animateIn(noticeTv, 0);
        animateIn(missionTv, 100);
        animateIn(journalTv, 200);
        animateIn(approvalTv, 300);
    }

    /**
     * 动画实现
     */
    private void animateIn(View view, long startOffset) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        int height = getResources().getDisplayMetrics().heightPixels;
        // Measured with unspecified specs because the view has not been laid out yet in onCreate
        // and would otherwise report a height of 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int realHeight = view.getMeasuredHeight();
        // Start offset below the final position, in pixels; e.g. a 1920-pixel-tall screen and a
        // 100-pixel item give 1920 + 100 - 400 = 1620.
        float travelDistance = height + realHeight - (float) 400.00;

        TranslateAnimation translateAnimation = new TranslateAnimation
                (0, 0, travelDistance, 0);
        // Each item travels for 500 ms and slows down as it reaches its resting place.
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setStartOffset(startOffset);
        // Made visible just as its animation starts.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(translateAnimation);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.approval_tv:
                intent = new Intent(AddJobActivity.this, CreateApprovalActivity.class);
                startActivity(intent);
                // Finishing after the launch means pressing back on the new screen skips this
                // menu.
                finish();
                break;
            case R.id.cancel_rl:
                finish();
                break;
            case R.id.journal_tv:
                intent = new Intent(AddJobActivity.this, CreateJournalActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.mission_tv:
                intent = new Intent(AddJobActivity.this, CreateMissionActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.notice_tv:
                intent = new Intent(AddJobActivity.this, CreateNoticeActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

}
