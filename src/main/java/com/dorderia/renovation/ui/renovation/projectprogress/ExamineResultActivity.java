/*
 * Collects a written reason and sends it through the API's defeatedPrincipalAudit call for one
 * site project. onCreate sets the layout, then initView reads the project id from the launching
 * intent and shows the right-hand submit text. A tap on that text validates the reason before
 * submitAudit runs. The request runs on the IO scheduler and its callbacks run on the main thread.
 * On success the screen broadcasts a refresh event, returns RESULT_OK and closes. On failure it
 * stays open so the user can retry.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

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
import com.dorderia.renovation.rxbus.event.RefreshUiEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ExamineResultActivity extends BaseActivity {


    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.edit_text)
    EditText mReason;
    /**
     * Falls back to 0 when the intent has no "SITE_PROJECT_ID_KEY" extra, and that value is sent
     * to the server unchanged.
     */
    private int siteProjectId;

    private void initView() {
        siteProjectId = getIntent().getIntExtra("SITE_PROJECT_ID_KEY", 0);
        mTitleTv.setText("审核结果");
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText("提交");
        mRightTv.setTextColor(getResources().getColor(R.color.black42));
    }

    private void submitAudit(String reason) {
        showProgressDialog();

        // Subscribing on Schedulers.io() and observing on the main thread lets the callbacks below
        // dismiss the dialog, show toasts and finish the activity without leaving the UI thread.
        addSubscription(AppClient.getInstance().getApiStores().defeatedPrincipalAudit(AuthManager.getToken(mActivity),
                siteProjectId, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ProjectBean>() {
                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(ProjectBean data) {
                        // The event carries UnderConstructionProjectActivity's class name, so only
                        // listeners keyed to that screen react and reload their data.
                        RxBus.get().post(new RefreshUiEvent(UnderConstructionProjectActivity.class.getName()));
                        Toaster.showShortCommitSuccess(mActivity);
                        // RESULT_OK tells the caller the audit was accepted before this screen
                        // closes.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // The typed reason stays in the field, so the user can tap submit again.
                        Toaster.showShort(mActivity, msg);
                    }
                }));
        // Runs right after the request is subscribed, without waiting for the response, so the
        // keyboard closes while the progress dialog shows.
        Utils.hideSoftInput(mActivity);
    }

    @OnClick({R.id.back_rl, R.id.right_tv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                // Trimming makes a whitespace-only entry count as empty; for example "   " becomes
                // "", shows the toast and sends no request.
                String trim = mReason.getText().toString().trim();
                if (!TextUtils.isEmpty(trim)) {
                    submitAudit(trim);
                } else {
                    Toaster.showShort(mActivity, "理由不能为空");
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editext);
        initView();
        // Registration is paired with the unregister in onDestroy so the bus drops its reference
        // once the activity is destroyed.
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
