/*
 * Lets a user type feedback and send it with the title bar's right text, which initView turns into
 * a visible submit label. onClick checks that the trimmed text is not empty. submitSuggest then
 * shows a progress dialog and sends the text with the login token through the API client. Either
 * result closes the progress dialog, shows a toast and finishes the screen.
 */
package com.dorderia.renovation.ui.mine.fragment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.job.Suggest;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.ToastUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SuggestActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_tv)
    TextView title_tv;
    /**
     * The generic right-hand title text, used on this screen as the submit button.
     */
    @BindView(R.id.right_tv)
    TextView commit_tv;
    @BindView(R.id.suggest_et)
    EditText suggest_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        initView();
    }

    public void initView() {
        title_tv.setText("意见反馈");
        commit_tv.setVisibility(View.VISIBLE);
        commit_tv.setText("提交");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.back_rl, R.id.right_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                // Trimming is used only for the emptiness test. The text that is sent keeps its
                // leading and trailing whitespace, and an entry made only of spaces gets the toast
                // instead.
                if (!"".equals(suggest_et.getText().toString().trim())) {
                    submitSuggest("B_TERMINAL", "PLAFORM", suggest_et.getText().toString());
                } else {
                    ToastUtils.toastShort(this, "请填写内容");
                }
                break;
        }
    }

    private void submitSuggest(String terminal, String platform, String content) {
        showProgressDialog();
        // The request runs on an io thread and the callbacks run on the main thread, so they can
        // touch dialogs and toasts. The subscription is registered through addSubscription.
        addSubscription(AppClient.getInstance().getApiStores().commitSuggest(terminal,platform,content,AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiCallback<Suggest>() {
            @Override
            public void onFailure(int code, String msg) {
                dismissProgressDialog();
                ToastUtils.toastShort(SuggestActivity.this, msg);
                // Failure also finishes the screen, so the typed text is lost and the user has to
                // reopen the screen to retry.
                finish();
            }
            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(Suggest model) {
                dismissProgressDialog();
                ToastUtils.toastShort(SuggestActivity.this, "上传意见成功!");
                finish();
            }
        }));
    }
    @Override
    public void onPause() {
        super.onPause();
    }

}
