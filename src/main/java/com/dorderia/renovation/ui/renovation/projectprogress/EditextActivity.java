/*
 * Shows a one-field form where the user types a reason and submits it for a project; the title
 * passed in the Intent decides which server endpoint receives it. onCreate reads the Intent extras
 * into title and projectId and sets up the header. The submit button's onClick picks an endpoint
 * and calls submitChange, which posts the reason asynchronously. On success the screen either
 * notifies other screens and closes the tracked activity stack, or returns RESULT_OK to its
 * caller.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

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
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.RefreshEvent;
import com.dorderia.renovation.rxbus.event.RefreshUiEvent;
import com.dorderia.renovation.rxbus.event.RenovationEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.MyCustomerActivity;
import com.dorderia.renovation.utils.RenovationActivityManager;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EditextActivity extends BaseActivity {

    @BindView(R.id.edit_text) EditText mReason;
    @BindView(R.id.title_tv) TextView mTitleTv;
    @BindView(R.id.right_tv) TextView mRightTv;
    /**
     * Holds the Intent's TITLE_KEY value. It is shown as the header and matched by exact string in
     * onClick and handleSuccess to choose the endpoint and the success path.
     */
    private String title;
    /**
     * Holds the Intent's SITE_PROJECT_ID_KEY value, or 0 when that extra is absent; it is sent
     * with every submission.
     */
    private int projectId;

    @OnClick({R.id.back_rl, R.id.right_tv})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                // The text is trimmed, so a reason made only of spaces counts as empty and shows
                // the toast instead of submitting.
                String trim = mReason.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    String url;
                    if ("更换设计师".equals(title)) {
                        url = "api/business/project/after/changeDesigner.do";
                    } else if ("更换项目经理".equals(title)) {
                        url = "api/business/project/after/changeProjectManager.do";
                    } else if ("拒绝理由".equals(title)) {
                        // For the refusal title, the endpoint also depends on the ROLE_KEY extra,
                        // which must be present because switching on a null String throws. For
                        // example, role "designer" selects refusedDesignerDistribution.do.
                        switch (getIntent().getStringExtra("ROLE_KEY")) {
                            case "manager":
                                url = "api/business/project/after/refuseApplyOtherRegionDesigner.do";
                                break;
                            case "designer":
                                url = "api/business/project/after/refusedDesignerDistribution.do";
                                break;
                            case "project_manager":
                                url = "api/business/project/after/refusedProjectManager.do";
                                break;
                            case "WAIT_PRINCIPAL_AUDIT":
                                url = "api/material/principal/refusePrincipalAudit.do";
                                break;
                            default:
                                // An unmatched role, like an unmatched title below, returns
                                // without a request or a message, so the button appears to do
                                // nothing.
                                return;
                        }
                    } else {
                        return;
                    }
                    submitChange(url, trim);
                } else {
                    Toaster.showShort(mActivity, "理由不能为空");
                }
                break;
        }
    }

    private void submitChange(String url, String trim) {
        // The progress dialog opened here is closed only by onFinish, which runs after both
        // success and failure.
        showProgressDialog();
        // The request runs on the io scheduler, while callbacks run on the main thread because
        // they show toasts and finish the activity.
        addSubscription(AppClient.getInstance()
                .getApiStores()
                .projectScheduleChange(url, AuthManager.getToken(mActivity), trim, projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ProjectBean>() {
                    @Override
                    public void onSuccess(ProjectBean projectBean) {
                        handleSuccess(projectBean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                }));
        // Runs right after subscribing rather than after the reply, so the keyboard hides while
        // the request is still in flight.
        Utils.hideSoftInput(mActivity);
    }

    /**
     * Has two outcomes. For the refusal title it posts refresh events and a UI refresh naming
     * MyCustomerActivity, then finishes every activity RenovationActivityManager tracks. For any
     * other title it only sets RESULT_OK for the caller. Both paths show a toast and finish this
     * screen.
     */
    private void handleSuccess(ProjectBean projectBean) {
        //拒绝理由
        if ("拒绝理由".equals(title)) {
            RxBus.get().post(new RefreshEvent());
            RxBus.get().post(new RenovationEvent("project_construction"));
            //关闭其他页面
            RxBus.get().post(new RefreshUiEvent(MyCustomerActivity.class.getName()));
            RenovationActivityManager.getInstance().finishAllActivity();
        } else {
            setResult(RESULT_OK);
        }
        Toaster.showShortCommitSuccess(mActivity);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editext);
        // readIntent writes to mTitleTv, mRightTv and mReason, so those views must already be
        // bound when it runs after setContentView.
        readIntent();
        // This registration is paired with the unregister call in onDestroy.
        RxBus.get().register(this);
    }

    private void readIntent() {
        Intent intent = getIntent();
        projectId = intent.getIntExtra("SITE_PROJECT_ID_KEY", 0);
        title = intent.getStringExtra("TITLE_KEY");
        String hint = intent.getStringExtra("REASON_KEY");
        mTitleTv.setText(title);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("提交");
        mRightTv.setTextColor(getResources().getColor(R.color.black42));
        mReason.setHint(hint);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
