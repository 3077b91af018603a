/*
 * Shows one acceptance record of a project and lets the user act on it. onCreate reads the project
 * and the invitation from the intent, then fetches the record's details by acceptanceId.
 * showAcceptanceDetail renders a record and uses its flags to choose which bottom buttons appear.
 * Accepting goes through a confirm dialog and a server call that returns the updated record.
 * Refusing and entering a result happen in RefuseReasonActivity and AcceptanceResultActivity; the
 * record they return is re-rendered and a RefreshUiEvent naming AcceptanceProcessActivity is
 * posted on RxBus. The same render method serves the initial load, the accept reply and both
 * returned results.
 */
package com.dorderia.renovation.ui.renovation.projectacceptance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.AcceptInvitationBean;
import com.dorderia.renovation.pojo.renovation.AcceptanceDetailBean;
import com.dorderia.renovation.pojo.renovation.AcceptanceUserBean;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.RefreshUiEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.AcceptanceDetailAdapter;
import com.dorderia.renovation.ui.renovation.adapter.AcceptanceDetailContentAdapter;
import com.dorderia.renovation.ui.renovation.adapter.AcceptanceDetailRecyclerViewAdapter;
import com.dorderia.renovation.ui.renovation.mycustomer.UnderConstructionProjectActivity;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.NormalDialog;
import com.dorderia.renovation.widget.ScrollGridLayoutManager;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AcceptanceDetailActivity extends BaseActivity {

    @BindView(R.id.tv_project_name)
    TextView mTextViewProjectName;

    @BindView(R.id.lv_acceptance_detail)
    ListView mListView;

    @BindView(R.id.lv_acceptance_detail_result)
    ListView mListViewResult;

    @BindView(R.id.title_tv)
    TextView textViewTitle;

    @BindView(R.id.rv_acceptance_personal)
    RecyclerView mRecyclerView;

    @BindView(R.id.rl_bottom_layout)
    RelativeLayout mBottomLayout;

    @BindView(R.id.tv_acceptance_refuse)
    TextView mTextViewRefuse;

    @BindView(R.id.tv_acceptance_ok)
    TextView mTextViewOk;

    @BindView(R.id.tv_acceptance)
    TextView mTextViewAcceptance;

    @BindView(R.id.tv_acceptance_content)
    TextView mTextViewAcceptContent; // 验收节点

    @BindView(R.id.tv_acceptance_time)
    TextView mTextViewAcceptTime;

    @BindView(R.id.tv_node_acceptance_remark)
    TextView mRemark; // 验收备注

    /**
     * acceptanceId keys every server call and is passed to both child screens; projectId is used
     * only to open the project page.
     */
    private int acceptanceId,projectId;
    /**
     * Kept so it can be forwarded to AcceptanceResultActivity.
     */
    private ProjectBean projectBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_detail);
        textViewTitle.setText("验收详情");
        // Must run before the detail request, which reads the acceptanceId that this call sets.
        loadIntentData();
        loadAcceptanceDetail();
        // Registration is paired with the unregister call in onDestroy.
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    private void loadIntentData(){
        // This progress dialog is closed in onFinish of the detail request started next in
        // onCreate.
        showProgressDialog();
        Intent intent = getIntent();
        // Callers must supply both parcelable extras, since each one is used without a null check.
        projectBean = intent.getParcelableExtra("ACCEPTANCE_PROCESS_KEY");
        mTextViewProjectName.setText(projectBean.getProjectName());
        AcceptInvitationBean acceptInvitationBean = intent.getParcelableExtra("ACCEPTANCE_PROCESS_ACCEPTINVITATION_KEY");
        acceptanceId = acceptInvitationBean.getAcceptanceId();
        projectId = acceptInvitationBean.getProjectId();
    }

    /**
     * 处理接受或者拒绝接受结果,刷新数据
     */
    private void handleAcceptanceResult(Intent result){
        // If the returned intent or its bean is missing, nothing is redrawn and no refresh event
        // is posted.
        if (result != null) {
            AcceptInvitationBean acceptInvitationBean = result.getParcelableExtra("PARCELABLE_BEAN_KEY");
            if (acceptInvitationBean != null) {
                showAcceptanceDetail(acceptInvitationBean);
                // 刷新节点列表
                RxBus.get().post(new RefreshUiEvent(AcceptanceProcessActivity.class.getName()));
            }
        }
    }

    /**
     * 验收结果处理
     */
    private void showAcceptanceDetail(AcceptInvitationBean bean) {
        // Every bottom view is hidden first, so re-rendering after an accept or a refusal removes
        // buttons the new flags no longer allow.
        mBottomLayout.setVisibility(View.GONE);
        mTextViewRefuse.setVisibility(View.GONE);
        mTextViewOk.setVisibility(View.GONE);
        mTextViewAcceptance.setVisibility(View.GONE);
        mTextViewAcceptContent.setText(bean.getAcceptancePhaseName());
        mTextViewAcceptTime.setText(TimeUtils.timeFormatData(bean.getAcceptanceTime(), TimeUtils.FORMAT_YMD_HM_ZH));

        String remark = bean.getAcceptanceRemark();
        // An empty remark leaves mRemark untouched rather than hiding it.
        if (!TextUtils.isEmpty(remark)) {
            String content = String.format(getResources().getString(R.string.acceptance_detail_remark), remark);
            mRemark.setText(content);
            mRemark.setVisibility(View.VISIBLE);
        }

        // The two flags are independent: the bottom layout shows if either one is set, and both
        // button groups can appear together.
        if (bean.isShowAcceptButton()) {
            mBottomLayout.setVisibility(View.VISIBLE);
            mTextViewRefuse.setVisibility(View.VISIBLE);
            mTextViewOk.setVisibility(View.VISIBLE);
        }
        if (bean.isShowAcceptanceButton()) {
            mBottomLayout.setVisibility(View.VISIBLE);
            mTextViewAcceptance.setVisibility(View.VISIBLE);
        }

        List<AcceptanceUserBean> acceptanceUserBeen = bean.getAcceptanceUserList();
        // The member grid, member list and log list are all bound only when the user list is
        // non-null; the log list is skipped too when it is absent.
        if (acceptanceUserBeen != null) {
            // Lays the acceptance members out five per row, top to bottom.
            GridLayoutManager layoutManager = new ScrollGridLayoutManager(mActivity, 5);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            AcceptanceDetailRecyclerViewAdapter adapter = new AcceptanceDetailRecyclerViewAdapter(mActivity, acceptanceUserBeen);
            mRecyclerView.setAdapter(adapter);

            AcceptanceDetailAdapter acceptanceDetailAdapter = new AcceptanceDetailAdapter(mActivity, acceptanceUserBeen);
            mListView.setAdapter(acceptanceDetailAdapter);

            List<AcceptanceDetailBean> result = bean.getAcceptanceLogList();
            AcceptanceDetailContentAdapter detailContentAdapter = new AcceptanceDetailContentAdapter(mActivity, result);
            mListViewResult.setAdapter(detailContentAdapter);
        }
    }


    private void loadAcceptanceDetail() {
        Subscription subscription = AppClient.getInstance().getApiStores()
                .getAcceptanceDetailList(acceptanceId, AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<AcceptInvitationBean>() {
                    @Override
                    public void onSuccess(AcceptInvitationBean acceptInvitationBean) {
                        onDetailLoaded(acceptInvitationBean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        // Closes the progress dialog opened in loadIntentData.
                        dismissProgressDialog();
                    }

                    public void onDetailLoaded(AcceptInvitationBean bean) {
                        // A null body shows the no-data toast and leaves the screen as it was.
                        if (bean != null) {
                            showAcceptanceDetail(bean);
                        } else {
                            Toaster.showShortNoData(mActivity);
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 显示确认框，是否接受验收
     */
    private void showAcceptConfirmDialog() {
        // Cancelling does nothing; only the confirm button sends the acceptance to the server.
        NormalDialog dialog = new NormalDialog(this);
        dialog.setMessage("确定接受邀请？");
        dialog.setClickListener(new NormalDialog.DialogClickListener() {
            @Override
            public void cancelListener() {

            }

            @Override
            public void enterListener() {
                acceptInvitation();
            }
        });
        dialog.show();
    }

    private void acceptInvitation(){
        // Closed again in this request's onFinish.
        showProgressDialog();
        Subscription subscription = AppClient.getInstance().getApiStores()
                .acceptAcceptanceInvitation(acceptanceId, AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<AcceptInvitationBean>() {
                    @Override
                    public void onSuccess(AcceptInvitationBean acceptInvitationBean) {
                        onAcceptResult(acceptInvitationBean);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity,msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    public void onAcceptResult(AcceptInvitationBean bean) {
                        // The screen is redrawn from the server's reply; a null reply only reports
                        // failure and changes nothing.
                        if (bean != null) {
                            showAcceptanceDetail(bean);
                            Toaster.showShort(mActivity,"接受成功");
                        } else {
                            Toaster.showShort(mActivity,"接受失败");
                        }
                    }
                });
        addSubscription(subscription);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a child screen closed with back, leave this screen
        // as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 1000 and 1001 are the request codes onClick uses for the refuse screen and the
                // result screen.
                case 1000:
                    handleAcceptanceResult(data);
                    break;
                case 1001:
                    handleAcceptanceResult(data);
                    // After the result screen, the bottom layout and the acceptance button are
                    // hidden even if the returned flags would show them, and even when no bean
                    // came back.
                    mBottomLayout.setVisibility(View.GONE);
                    mTextViewAcceptance.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    @OnClick({R.id.back_rl, R.id.tv_acceptance_refuse, R.id.tv_acceptance_ok, R.id.tv_acceptance,R.id.rl_project_name})
    void onClick(View view) {
        // Stays null for actions handled here directly; only the refuse and result buttons set it
        // and launch a child screen.
        Intent intent = null;
        // Paired with intent below: it is set only together with a child screen, and
        // onActivityResult dispatches on it.
        int requestIntCode = 0;
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.rl_project_name:
                // Opens the project page using the project id from the invitation, not from
                // projectBean.
                UnderConstructionProjectActivity.toActivity(mActivity,projectId);
                break;
            case R.id.tv_acceptance_refuse:
                intent = new Intent(mActivity, RefuseReasonActivity.class);
                intent.putExtra("ACCEPTANCE_DETAIL_ID_KEY", acceptanceId);
                requestIntCode = 1000;
                break;
            case R.id.tv_acceptance_ok:
                showAcceptConfirmDialog();
                break;
            case R.id.tv_acceptance:
                intent = new Intent(mActivity, AcceptanceResultActivity.class);
                intent.putExtra("ACCEPTANCE_DETAIL_ID_KEY", acceptanceId);
                // The result screen receives the whole project as well as the acceptance id.
                intent.putExtra("PARCELABLE_BEAN_KEY", projectBean);
                requestIntCode = 1001;

                break;
        }
        if (intent != null) {
            startActivityForResult(intent, requestIntCode);
        }
    }

}
