/*
 * Screen where the user types a reason for one of four requests: a designer's pre-refusal, a
 * refusal of a distributed order, a change of designer, or a fly deal. The TYPE extra picks which.
 * onCreate reads TYPE, the project id and an optional url from the intent, then setupHint fills in
 * the title, the input hint and the empty-input message. Tapping submit trims the text, rejects
 * empty input and dispatches to one of four submit methods. Each shows an uncancelable progress
 * dialog, sends the reason to the server, and on success sets RESULT_OK and finishes. Both refusal
 * paths also post refresh events and close the activities tracked by RenovationActivityManager.
 */
package com.dorderia.renovation.ui.renovation.negotiation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDetailsBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.RefreshUiEvent;
import com.dorderia.renovation.rxbus.event.RenovationEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.mycustomer.MyCustomerActivity;
import com.dorderia.renovation.utils.FixFocusedViewLeak;
import com.dorderia.renovation.utils.RenovationActivityManager;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;

import org.simple.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 填写拒绝、飞单或更换设计师的理由
 */
public class EditextActivity extends BaseActivity {


    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.edit_text)
    EditText mEditText;
    /**
     * The value -1 stands for a missing PROJECTID extra. The submit methods check for it before
     * calling the server.
     */
    private int    projectId = -1;
    private String url;
    /**
     * Trimmed input, captured in onClick just before a submit method sends it.
     */
    private String content;
    /**
     * Message shown when submit is tapped with blank text. It stays null for a type that setupHint
     * does not handle.
     */
    private String emptyHint;
    /**
     * Tag under which an empty string is posted on the simple EventBus after a successful refusal.
     */
    public static final String REFUSED_PRE = "refused_pre";

    public static final String TYPE      = "type";
    public static final String URL       = "url";
    public static final int    REQUEST_CODE_1 = 10012;
    public static final int    REQUEST_CODE_2 = 10013;
    public static final int    REQUEST_CODE_3 = 10015;
     /**
     * 分单拒绝
     */
    public static final String DISTRIBUTION="distribution";

    /**
     * The handled values are WAIT_DESIGNER_CONFIRM, DISTRIBUTION, APPLY_CHANGE_DESIGNER and
     * APPLY_FLY_DEAL. Any other value leaves the title and hint unset, and submit then does
     * nothing after the empty check.
     */
    private String actionType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editext);
        actionType = getIntent().getStringExtra(TYPE);
        projectId = getIntent().getIntExtra("PROJECTID", -1);
        url = getIntent().getStringExtra(URL);
        // setupHint writes to the title and edit views, so it runs only after setContentView has
        // created the layout.
        setupHint();
    }

    private void setupHint() {
        // Both refusal types share one set of texts. They differ only in which submit method
        // onClick picks.
        switch (actionType) {
        case "WAIT_DESIGNER_CONFIRM":
        case DISTRIBUTION:
            mTitleTv.setText("拒绝理由");
            emptyHint = "请填写拒绝理由";
            mEditText.setHint("拒绝理由");
            break;
        case "APPLY_CHANGE_DESIGNER":
            mTitleTv.setText("更换设计师理由");
            emptyHint = "请填写更换设计师理由";
            mEditText.setHint("更换设计师理由");
            break;
        case "APPLY_FLY_DEAL":
            mTitleTv.setText("飞单理由");
            emptyHint = "请填写飞单理由";
            mEditText.setHint("飞单理由");
            break;
        default:
            break;
        }
        // The submit button's text, visibility and color are set for every type, including
        // unmatched ones.
        mRightTv.setText("提交");
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setTextColor(getResources().getColor(R.color.black42));
    }



    // 拒绝理由
    private void submitDesignerRefusal() {
        // This request can go out with only a url or only a project id. It aborts only when both
        // are missing, so projectId -1 with a url set still sends.
        if (projectId == -1 && TextUtils.isEmpty(url)) {
            Toaster.showLong(this, "拒绝请求发送失败,请重试");
            return;
        }
        showProgressDialog();
        // Back cannot dismiss the dialog while the request runs. onFinish dismisses it.
        progressDialog.setCancelable(false);
        addSubscription(AppClient.getInstance().getApiStores()
                .refuseApplyDesigner(url, AuthManager.getToken(mActivity), projectId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ProjectDetailsBean>() {
                    @Override
                    public void onSuccess(ProjectDetailsBean projectDetailsBean) {
                        onSubmitSuccess(projectDetailsBean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // On failure the server message is shown and the screen stays open with
                        // the text intact, so the user can submit again.
                        Toaster.showLong(EditextActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    public void onSubmitSuccess(ProjectDetailsBean projectDetailsBean) {
                        setResult(RESULT_OK);
                        Toaster.showLong(EditextActivity.this, "提交成功");
                        // Listeners on REFUSED_PRE get an empty payload. The RxBus posts carry a
                        // RenovationEvent keyed CUSTOMER_NEGOTIATION and a RefreshUiEvent naming
                        // MyCustomerActivity.
                        EventBus.getDefault().post("", REFUSED_PRE);
                        //刷新列表
                        RxBus.get().post(new RenovationEvent("CUSTOMER_NEGOTIATION"));
                        RxBus.get().post(new RefreshUiEvent(MyCustomerActivity.class.getName()));
                        // Closes the activities tracked by RenovationActivityManager, then finish
                        // closes this one as well.
                        RenovationActivityManager.getInstance().finishAllActivity();
                        finish();
                    }
                }));
    }

    // 预拒绝理由
    private void submitDesignerRefusedPre() {
        // Unlike the distribution refusal, this path needs a project id and sends no url.
        if (projectId == -1) {
            Toaster.showLong(this, "拒绝请求发送失败,请重试");
            return;
        }
        showProgressDialog();
        progressDialog.setCancelable(false);
        addSubscription(AppClient.getInstance().getApiStores()
                .designerRefusedPre(AuthManager.getToken(mActivity), projectId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ProjectDetailsBean>() {
                    @Override
                    public void onSuccess(ProjectDetailsBean projectDetailsBean) {
                        onSubmitSuccess(projectDetailsBean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showLong(EditextActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    // Same success steps as the distribution refusal: result, toast, both bus
                    // posts, and closing the tracked activities.
                    public void onSubmitSuccess(ProjectDetailsBean projectDetailsBean) {
                        setResult(RESULT_OK);
                        Toaster.showLong(EditextActivity.this, "提交成功");
                        EventBus.getDefault().post("", REFUSED_PRE);
                        //刷新列表
                        RxBus.get().post(new RenovationEvent("CUSTOMER_NEGOTIATION"));
                        RxBus.get().post(new RefreshUiEvent(MyCustomerActivity.class.getName()));
                        RenovationActivityManager.getInstance().finishAllActivity();
                        finish();
                    }
                }));
    }

    // 飞单理由
    private void submitFlyDeal() {
        if (projectId == -1) {
            Toaster.showLong(this, "飞单请求发送失败,请重试");
            return;
        }
        showProgressDialog();
        progressDialog.setCancelable(false);
        addSubscription(AppClient.getInstance().getApiStores().applyFlyDeal(AuthManager.getToken(mActivity), projectId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ProjectDetailsBean>() {
                    @Override
                    public void onSuccess(ProjectDetailsBean projectDetailsBean) {
                        onSubmitSuccess(projectDetailsBean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showLong(EditextActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    // The fly-deal and change-designer paths only set the result, toast and
                    // finish. They post no events, so only a caller that started this screen for a
                    // result learns of the success.
                    public void onSubmitSuccess(ProjectDetailsBean projectDetailsBean) {
                        setResult(RESULT_OK);
                        Toaster.showLong(EditextActivity.this, "提交成功");
                        finish();
                    }
                }));
    }

    // 更换设计师理由
    private void submitChangeDesigner() {
        if (projectId == -1) {
            Toaster.showLong(this, "更换设计师请求发送失败,请重试");
            return;
        }
        showProgressDialog();
        progressDialog.setCancelable(false);
        addSubscription(AppClient.getInstance().getApiStores().changeDesignerPre(AuthManager.getToken(mActivity), projectId, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ProjectDetailsBean>() {
                    @Override
                    public void onSuccess(ProjectDetailsBean projectDetailsBean) {
                        onSubmitSuccess(projectDetailsBean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showLong(EditextActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    public void onSubmitSuccess(ProjectDetailsBean projectDetailsBean) {
                        setResult(RESULT_OK);
                        Toaster.showLong(EditextActivity.this, "提交成功");
                        finish();
                    }
                }));
    }

    /**
     * Back finishes without setting a result. Submit goes through validation and dispatch.
     */
    @OnClick({R.id.right_tv, R.id.back_rl})
    void onClick(View view) {
        switch (view.getId()) {
        case R.id.back_rl:
            finish();
            break;
        case R.id.right_tv:
            // The keyboard is hidden even when the input is then rejected as empty.
            Utils.hideSoftInput(mActivity);
            // Because of the trim, input of only spaces counts as empty. For example, "   " shows
            // emptyHint and sends nothing.
            content = mEditText.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                Toaster.showLong(this, emptyHint);
                return;
            }
            switch (actionType) {
            // WAIT_DESIGNER_CONFIRM goes to the pre-refusal call and DISTRIBUTION to the url-based
            // refusal, even though setupHint gives both the same texts.
            case "WAIT_DESIGNER_CONFIRM":
                submitDesignerRefusedPre();
                break;
            case DISTRIBUTION:
                submitDesignerRefusal();
                break;
            case "APPLY_CHANGE_DESIGNER":
                submitChangeDesigner();
                break;
            case "APPLY_FLY_DEAL":
                submitFlyDeal();
                break;
            default:
                break;
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FixFocusedViewLeak.fixFocusedViewLeak(getApplication());
    }
}
