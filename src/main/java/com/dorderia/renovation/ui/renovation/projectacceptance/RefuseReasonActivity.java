package com.dorderia.renovation.ui.renovation.projectacceptance;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.AcceptInvitationBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 填写拒绝验收邀请的理由。Started by AcceptanceDetailActivity with the acceptance id under
 * "ACCEPTANCE_DETAIL_ID_KEY"; on success it returns RESULT_OK with the updated invitation under
 * "PARCELABLE_BEAN_KEY".
 */
public class RefuseReasonActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEditText;
    private int acceptanceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editext);
        acceptanceId = getIntent().getIntExtra("ACCEPTANCE_DETAIL_ID_KEY", -1);
        mEditText = (EditText) findViewById(R.id.edit_text);
        mEditText.setHint("拒绝理由");
        ((TextView) findViewById(R.id.title_tv)).setText("拒绝理由");
        TextView rightTv = (TextView) findViewById(R.id.right_tv);
        rightTv.setText("提交");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setTextColor(getResources().getColor(R.color.black42));
        rightTv.setOnClickListener(this);
        findViewById(R.id.back_rl).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                Utils.hideSoftInput(mActivity);
                String reason = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(reason)) {
                    Toaster.showLong(this, "请填写拒绝理由");
                    return;
                }
                submitRefusal(reason);
                break;
        }
    }

    private void submitRefusal(String reason) {
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores()
                .refusedAcceptanceInvitation(acceptanceId, reason, AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<AcceptInvitationBean>() {
                    @Override
                    public void onSuccess(AcceptInvitationBean bean) {
                        Toaster.showLong(RefuseReasonActivity.this, "提交成功");
                        Intent data = new Intent();
                        data.putExtra("PARCELABLE_BEAN_KEY", bean);
                        setResult(RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showLong(RefuseReasonActivity.this, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                }));
    }
}
