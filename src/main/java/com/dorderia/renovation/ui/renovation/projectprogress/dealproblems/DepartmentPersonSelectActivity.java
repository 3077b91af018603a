/*
 * Lists the users and departments that findLoginUserOrDepartment returns for one department and
 * lets the user pick a single entry, tracked in selectId, resultType and selectName. Tapping a
 * department row opens another instance of this activity for result and passes the current pick
 * down. Leaving that instance passes its pick back up, where onActivityResult adopts it.
 * Submitting posts a DepartmentPersonSelectEvent on RxBus and calls ContactsActivityManager's
 * finishAllActivity. Each instance registers with that manager in onCreate, and backing out also
 * goes through the manager.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.problemdeal.UserAndDepartmentBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.dealproblems.adapter.DepartmentPersonAdapter;
import com.dorderia.renovation.utils.ContactsActivityManager;
import com.dorderia.renovation.utils.Toaster;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择部门或人员
 */

public class DepartmentPersonSelectActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView textViewTitle;

    @BindView(R.id.right_tv)
    TextView tv_add;

    @BindView(R.id.rv_add_app_list)
    RecyclerView mRecyclerView;

    //选择的id
    private int selectId = -1;
    private String resultType;
    private String selectName;

    private DepartmentPersonAdapter adapter;
    /**
     * Adapter position of the highlighted row in this instance's list, or -1 when no row is
     * highlighted.
     */
    private int selectPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_problem_person_select);
        ContactsActivityManager.getAppManager().addActivity(mActivity);
        initData();
    }

    private void initData() {
        showProgressDialog();
        textViewTitle.setText("选取部门或人员");
        tv_add.setText("提交");
        tv_add.setVisibility(View.VISIBLE);
        // The pick arrives through the extras so that a nested picker starts from its parent's
        // choice; -1 means nothing is picked.
        selectId = getIntent().getIntExtra("selectId", -1);
        resultType = getIntent().getStringExtra("resultType");
        selectName = getIntent().getStringExtra("selectName");
        int departmentId = getIntent().getIntExtra("loginUserDepartmentId", -1);
        // A missing department id (-1) is sent as null rather than as the string "-1"; an id of
        // 12, for example, is sent as "12".
        loadUsersAndDepartments(departmentId == -1 ? null : String.valueOf(departmentId));
    }

    /**
     * The request runs on the io scheduler and its callbacks run on the main thread, so showList
     * can touch the RecyclerView directly; the subscription is handed to addSubscription.
     */
    private void loadUsersAndDepartments(String elementId) {
        //订阅方法
        addSubscription(AppClient.getInstance().getApiStores().findLoginUserOrDepartment(elementId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        // The callback delivers an untyped result, which is cast to the list type
                        // expected from this endpoint; any other type would throw
                        // ClassCastException here.
                        List<UserAndDepartmentBean> list = (List<UserAndDepartmentBean>) obj;
                        showList(list);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    // A null list stops here and no adapter is set. The qualified call is needed
                    // because an unqualified showList would resolve to this inner method and
                    // recurse.
                    public void showList(List<UserAndDepartmentBean> list) {
                        if (list == null) return;
                        DepartmentPersonSelectActivity.this.showList(list);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                }));
    }

    /**
     * Builds a new vertical layout manager and adapter on every call and restarts selectPosition
     * at -1, so no row of this list is highlighted until one is tapped.
     */
    private void showList(final List<UserAndDepartmentBean> list) {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new DepartmentPersonAdapter(mActivity);
        mRecyclerView.setAdapter(adapter);
        adapter.setDataList(list);
        selectPosition = -1;
        adapter.setItemClickListener(new DepartmentPersonAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                UserAndDepartmentBean bean = list.get(position);
                // Only rows typed "DEPARTMENT" open a nested picker, which receives the current
                // pick plus the row's objectId as its department; a plain tap on any other row
                // does nothing. onActivityResult does not check the request code 1000.
                if ("DEPARTMENT".equals(bean.getResultType())) {
                    Intent intent = new Intent(mActivity, DepartmentPersonSelectActivity.class);
                    intent.putExtra("selectId", selectId);
                    intent.putExtra("resultType", resultType);
                    intent.putExtra("selectName", selectName);
                    intent.putExtra("loginUserDepartmentId", bean.getObjectId());
                    startActivityForResult(intent, 1000);
                }
            }

            @Override
            public void onItemSelectClick(int position) {
                // The old row is notified before the new position is stored. Rows rebind on the
                // next layout pass, when the adapter already holds the new position, so selecting
                // row 2 and then row 5 redraws row 2 plain and row 5 highlighted.
                if (selectPosition != -1) {
                    adapter.notifyItemChanged(selectPosition);
                }
                UserAndDepartmentBean bean = list.get(position);
                selectId = bean.getObjectId();
                resultType = bean.getResultType();
                selectName = bean.getName();
                selectPosition = position;
                adapter.setSelectPosition(position);
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Takes a pick from a nested picker only if it returned an id other than -1 that differs
        // from the current pick. The local
        // highlight is cleared because that pick belongs to another list.
        if (resultCode == Activity.RESULT_OK && data != null) {
            int selectId = data.getIntExtra("selectId", -1);
            String type = data.getStringExtra("resultType");
            // A nested picker that was opened with this pick and left untouched returns the same
            // id and type, so nothing changes and the local highlight stays.
            if (selectId != -1 && (selectId != this.selectId || !TextUtils.equals(type, resultType))) {
                this.selectId = selectId;
                resultType = type;
                selectName = data.getStringExtra("selectName");
                if (selectPosition != -1) {
                    // The adapter's position is cleared before notifying, so the old row rebinds
                    // without the highlight.
                    adapter.setSelectPosition(-1);
                    adapter.notifyItemChanged(selectPosition);
                    selectPosition = -1;
                }
            }
        }
    }

    @OnClick({R.id.back_rl, R.id.right_tv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                Intent intent = new Intent();
                // The back button returns the current pick with RESULT_OK even when it is -1; in
                // that case the parent's check on -1 keeps the parent's own pick.
                intent.putExtra("selectId", selectId);
                intent.putExtra("resultType", resultType);
                intent.putExtra("selectName", selectName);
                setResult(Activity.RESULT_OK, intent);
                ContactsActivityManager.getAppManager().finishActivity(mActivity);
                break;
            case R.id.right_tv:
                if (selectId == -1) {
                    Toaster.showShort(mActivity, "请选择");
                    return;
                }
                DepartmentPersonSelectEvent event = new DepartmentPersonSelectEvent(selectId, resultType, selectName);
                RxBus.get().post(event);
                ContactsActivityManager.getAppManager().finishAllActivity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back button instead of calling super, so the system back key also hands the
        // pick to the parent.
        Intent intent = new Intent();
        intent.putExtra("selectId", selectId);
        intent.putExtra("resultType", resultType);
        intent.putExtra("selectName", selectName);
        setResult(Activity.RESULT_OK, intent);
        ContactsActivityManager.getAppManager().finishActivity(mActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ContactsActivityManager.getAppManager().finishActivity(mActivity);
    }
}
