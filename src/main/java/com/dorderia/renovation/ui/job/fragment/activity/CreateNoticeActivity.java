package com.dorderia.renovation.ui.job.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.contacts.NewContactActivity;
import com.dorderia.renovation.pojo.job.CreateNotice;
import com.dorderia.renovation.pojo.job.DepartmentBean;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.CopyToPersonEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.ObjectsToJosnStr;
import com.dorderia.renovation.utils.ScreenUtils;
import com.dorderia.renovation.utils.ToastUtils;
import com.dorderia.renovation.utils.Toaster;

import java.util.List;

import org.simple.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 功能描述：发布通知（标题、内容、发送范围）
 */
public class CreateNoticeActivity extends BaseActivity implements View.OnClickListener {
    private EditText titleEt;
    private EditText contentEt;
    private TextView copyTv;
    private List<User> copyUserList;
    private List<DepartmentBean> departmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_notice);
        ((TextView) findViewById(R.id.title_tv)).setText("发布通知");
        titleEt = (EditText) findViewById(R.id.notice_title_et);
        contentEt = (EditText) findViewById(R.id.content_et);
        copyTv = (TextView) findViewById(R.id.copy_tv);
        copyTv.setOnClickListener(this);
        findViewById(R.id.sure_tv).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        RxBus.get().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * 接收发送范围（人员与部门）
     */
    @Subscribe
    public void copyPersonData(CopyToPersonEvent event) {
        copyUserList = event.getCopyUserList();
        departmentList = event.getDepartmentList();
        if (!TextUtils.isEmpty(event.getChoosestr())) {
            copyTv.setText(event.getChoosestr());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.copy_tv:
                Intent intent = new Intent(mActivity, NewContactActivity.class);
                intent.putExtra("isSelected", true);
                intent.putExtra("IS_WORK", true);
                startActivity(intent);
                break;
            case R.id.sure_tv:
                ScreenUtils.hideSoftInput(this);
                if (TextUtils.isEmpty(contentEt.getText().toString().trim())) {
                    ToastUtils.toastShort(this, "通知内容为空");
                } else {
                    submitNotice(titleEt.getText().toString().trim(), contentEt.getText().toString(),
                            ObjectsToJosnStr.ArrayUserIdsToJsonStr(ObjectsToJosnStr.mergeUserList(copyUserList, departmentList)));
                }
                break;
            case R.id.cancel_tv:
                ScreenUtils.hideSoftInput(this);
                startActivity(new Intent(this, AddJobActivity.class));
                finish();
                break;
        }
    }

    private void submitNotice(String title, String content, String noticeCopyToUsers) {
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores()
                .commitCreateNotice(title, content, noticeCopyToUsers, "", AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<CreateNotice>() {
                    @Override
                    public void onSuccess(CreateNotice model) {
                        Toaster.showShortCommitSuccess(mActivity);
                        finish();
                        EventBus.getDefault().post("", "refresh_notice");
                        EventBus.getDefault().post("NOTICE", "jump_job_page");
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShortCommitFail(mActivity);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                }));
    }
}
