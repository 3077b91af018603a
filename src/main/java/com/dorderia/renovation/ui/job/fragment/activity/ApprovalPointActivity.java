/*
 * Lets the user type an approval instruction and submits it, together with an approval id and
 * result taken from the launching Intent, to the server's commitApprovalPoint call. toActivity is
 * the shown way to start it with those two extras. The views and click handling are wired through
 * ButterKnife: the binding class fills the annotated fields and routes clicks on the back area and
 * the "提交" text to onClick. On success it posts "refresh_approval" on EventBus, shows a success
 * toast and closes.
 */
package com.dorderia.renovation.ui.job.fragment.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.job.ApprovalBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;

import org.simple.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ApprovalPointActivity extends BaseActivity {
    /**
     * These fields are package-private so that ApprovalPointActivity_ViewBinding can assign them
     * directly.
     */
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.edit_text)
    EditText mReason;

    private void initViews() {
        mTitleTv.setText("审批指示");
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("提交");
        mRightTv.setTextColor(getResources().getColor(R.color.black42));
        mReason.setHint("审批指示");
    }

    /**
     * The approval id falls back to 0 and the result to null when the Intent lacks them. The
     * reason is sent as is, including an empty string.
     */
    private void commitApprovalPoint2(String reason) {
        showProgressDialog();
        int approvalId = getIntent().getIntExtra("approvalId", 0);
        String result = getIntent().getStringExtra("approvalResult");
        addSubscription(AppClient.getInstance().getApiStores().commitApprovalPoint(AuthManager.getToken(mActivity), approvalId, result, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ApprovalBean>() {
                    @Override
                    public void onSuccess(ApprovalBean bean) {
                        //  通知审批列表刷新
                        EventBus.getDefault().post("", "refresh_approval");
                        Toaster.showShortCommitSuccess(mActivity);
                        finish();
                    }

                    // On failure only the server message is shown, and the screen stays open so
                    // the text can be resubmitted.
                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                }));
        // This runs right after the request is subscribed, so the keyboard hides at once rather
        // than after the response arrives.
        Utils.hideSoftInput(mActivity);
    }

    public static void toActivity(Activity activity, int approvalId, String approvalResult) {
        Intent intent = new Intent(activity, ApprovalPointActivity.class);
        intent.putExtra("approvalId", approvalId);
        intent.putExtra("approvalResult", approvalResult);
        activity.startActivity(intent);
    }

    @OnClick({R.id.back_rl, R.id.right_tv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                // The input is trimmed, so a reason of only spaces is submitted as an empty
                // string.
                String s = mReason.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    s = "";
                }
                commitApprovalPoint2(s);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editext);
        initViews();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
