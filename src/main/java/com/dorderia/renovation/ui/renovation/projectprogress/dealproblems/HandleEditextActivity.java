/*
 * Collects a written instruction and a set of selected involved people for one problem, then
 * submits them to the server. onCreate reads the people list, problem id and problem type from the
 * launching Intent and builds a four-column grid; the grid's adapter tracks which items are
 * selected. Tapping the right-hand title text checks the id, the text and the selection in that
 * order. It then turns the selected ids into a JSON array of HandleUser objects and calls
 * submitProcessing. On success it posts a class name chosen by the problem type on RxBus, sets
 * RESULT_OK and finishes; the activity stays registered on RxBus from onCreate until onDestroy.
 */
package com.dorderia.renovation.ui.renovation.projectprogress.dealproblems;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.projectprogress.InvolvingPeopleBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.projectprogress.dealproblems.adapter.HandleEditextRecyclerViewAdapter;
import com.dorderia.renovation.utils.FixFocusedViewLeak;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.ScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HandleEditextActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.tv_acceptance_personal)
    TextView tv_acceptance_personal;
    @BindView(R.id.edit_text)
    EditText mEditText;
    @BindView(R.id.rv_acceptance_personal)
    RecyclerView mRecyclerView;

    /**
     * People offered for selection, read from the "listobj" extra; the adapter is built on this
     * same list reference.
     */
    private List<InvolvingPeopleBean> involvingPeoples;
    private HandleEditextRecyclerViewAdapter adapter;
    /**
     * Holds -1 when the Intent carries no "problemId", and the submit handler refuses to send in
     * that case.
     */
    private int problemId;
    private String problemType;
    /**
     * Filled by onClick just before submitProcessing runs, which sends this value and
     * handlerUsersJson.
     */
    private String instructionText;
    /**
     * JSON array with one HandleUser per selected id; for example, two selected ids give two
     * objects, each holding only objectId.
     */
    private String handlerUsersJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handle_editext);
        Intent intent = getIntent();
        involvingPeoples = intent.getParcelableArrayListExtra("listobj");
        problemId = intent.getIntExtra("problemId", -1);
        problemType = intent.getStringExtra("problemType");
        // Paired with the unregister call in onDestroy, so registration lasts for the activity's
        // whole life.
        RxBus.get().register(this);
        initView();
    }

    private void initView() {
        mTitleTv.setText("处理批示");
        mRightTv.setText("提交");
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setTextColor(getResources().getColor(R.color.black42));

        // The literal comes first, so a null type is safe here; "PRINCIPAL" gets the material
        // label and any other value, null included, gets the people label.
        if ("PRINCIPAL".equals(problemType)){
            tv_acceptance_personal.setText("涉及主材确定");
        }else {
            tv_acceptance_personal.setText("涉及人员确定");
        }

        // Four items per row, filled top to bottom.
        GridLayoutManager manager = new ScrollGridLayoutManager(mActivity, 4);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new HandleEditextRecyclerViewAdapter(mActivity, involvingPeoples);
        mRecyclerView.setAdapter(adapter);
        // A tap only passes the position to the adapter; selection lives in the adapter and is
        // read back through getSelectedItem on submit.
        adapter.setOnItemClickListener(new HandleEditextRecyclerViewAdapter.onItemClickListerner() {
            @Override
            public void onItemClick(int position) {
                adapter.setOnItemSelect(position);
            }
        });
    }

    /**
     * Sends the token from AuthManager, the instruction text, the handler JSON and the problem id
     * on an IO thread, and handles the reply on the main thread; onClick must set both text fields
     * first.
     */
    private void submitProcessing() {
        // The dialog shown here is closed in onFinish below.
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores().processingInstructions(AuthManager.getToken(mActivity), instructionText, handlerUsersJson, problemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>() {

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showLong(HandleEditextActivity.this, msg);
                    }

                    @Override
                    public void onSuccess(Object model) {
                        // The matching screen's class name is the posted event; any other type
                        // posts nothing, but the result is still set and the activity still
                        // closes.
                        switch (problemType){
                            case "DESIGN":
                                RxBus.get().post(ProblemsWithDesignFragment.class.getName());
                                break;
                            case "ENGINEERING":
                                RxBus.get().post(ProblemsWithEngineeringFragment.class.getName());
                                break;
                            case "PRINCIPAL":
                                RxBus.get().post(ProblemsWithMaterialFragment.class.getName());
                                break;
                            case "OTHER":
                                RxBus.get().post(ProblemsWithOtherFragment.class.getName());
                                break;
                            case "problemType":
                                RxBus.get().post(ProblemsListActivity.class.getName());
                                break;
                            default:
                                break;
                        }
                        // RESULT_OK tells the activity that started this one for a result that the
                        // submission succeeded.
                        HandleEditextActivity.this.setResult(RESULT_OK);
                        HandleEditextActivity.this.finish();
                    }
                }));
    }

    @OnClick({R.id.back_rl, R.id.right_tv})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                Utils.hideSoftInput(mActivity);
                // The checks run in the order id, text, selection; the first one that fails shows
                // a toast and returns without sending anything.
                if (problemId == -1) {
                    Toaster.showShort(mActivity, "问题id错误");
                    return;
                }
                instructionText = mEditText.getText().toString();
                // TextUtils.isEmpty rejects only empty text, so text made only of spaces passes.
                if (TextUtils.isEmpty(instructionText)) {
                    Toaster.showShort(mActivity, "请填写批示内容");
                    return;
                }
                if (adapter.getSelectedItem().size() <= 0) {
                    Toaster.showShort(mActivity, "请确定涉及人员");
                    return;
                }
                List<HandleUser> handleUsers = new ArrayList<>();
                // Each selected id string becomes one HandleUser with only objectId set.
                for (String strId : adapter.getSelectedItem()) {
                    HandleUser handleUser = new HandleUser();
                    handleUser.setObjectId(strId);
                    handleUsers.add(handleUser);
                }
                handlerUsersJson = JSON.toJSONString(handleUsers);
                submitProcessing();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        FixFocusedViewLeak.fixFocusedViewLeak(getApplication());
    }

}
