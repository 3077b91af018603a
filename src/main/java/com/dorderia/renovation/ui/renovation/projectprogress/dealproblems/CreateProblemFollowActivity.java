/*
 * Screen for writing a follow-up note on a problem. The problem id comes from the intent extra.
 * Submit validates the text and posts it through addProblemFollow. On success it posts
 * RefreshProblemFollowEvent on RxBus so subscribers can reload, then closes; on failure it only
 * shows a toast and stays open.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.RefreshProblemFollowEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.Toaster;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateProblemFollowActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.et_content)
    EditText mEtContent;

    private int problemId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_problem_follow);

        mTitleTv.setText("问题跟进");
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(R.string.submit);

        // Falls back to 0 when the extra is missing, and that value is still sent as the id.
        problemId = getIntent().getIntExtra("problemId", 0);
    }

    @OnClick({R.id.back_rl, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                submitFollow();
                break;
        }
    }

    private void submitFollow() {
        String content = mEtContent.getText().toString().trim();
        // Text that is empty or only whitespace is rejected before any request, because of the
        // trim above.
        if (TextUtils.isEmpty(content)) {
            Toaster.showShort(mActivity, "内容不能为空");
            return;
        }
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores().addProblemFollow(String.valueOf(problemId), content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, "提交失败");

                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object dto) {
                        Toaster.showShort(mActivity, "提交成功");
                        // The event is posted before finish so that subscribers refresh while this
                        // screen closes.
                        RxBus.get().post(new RefreshProblemFollowEvent());
                        finish();
                    }
                }));
    }
}
