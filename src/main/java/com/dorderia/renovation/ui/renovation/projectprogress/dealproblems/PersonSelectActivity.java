/*
 * Shows a selectable list of PersonSelectBean entries for a project and returns the chosen ones to
 * the caller. Callers start it through either toActivity helper with request code 1000. onCreate
 * registers the activity with ContactsActivityManager, and initView builds the adapter and starts
 * one load, chosen by whether a problem type was passed. The loads and the add-material call all
 * pass their results to showPersons, which gives the adapter the list together with the entries to
 * show as already selected. Taps toggle each entry's select flag and keep selectedPersons in step;
 * submitting puts that list, plus the type when present, into the result Intent under
 * "personSelect".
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
import com.dorderia.renovation.pojo.problemdeal.PersonSelectBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.AddProblemPersonSelectAdapter;
import com.dorderia.renovation.utils.ContactsActivityManager;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.NormalInputDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonSelectActivity extends BaseActivity {


    @BindView(R.id.title_tv)
    TextView textViewTitle;
    @BindView(R.id.right_tv)
    TextView tv_add;
    @BindView(R.id.tv_add_material)
    TextView tvAddMaterial;
    @BindView(R.id.rv_add_app_list)
    RecyclerView mRecyclerView;


    /**
     * Passed to the adapter's constructor and changed by the item click listener; it is the list
     * returned on submit, and the preselection used after a material is added.
     */
    private ArrayList<PersonSelectBean> selectedPersons = new ArrayList<>();
    private AddProblemPersonSelectAdapter adapter;
    /**
     * Null when no "problemType" extra was passed; that case takes the problem-sources load, and
     * only a non-empty type is echoed back in the result.
     */
    private String problemType;


    private void initView() {
        // Dismissed in onFinish of whichever load starts below, or at once when none starts.
        showProgressDialog();
        Intent intent = getIntent();
        // When no title is passed, the layout's own title text stays.
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            textViewTitle.setText(title);
        }
        tv_add.setText("提交");
        tv_add.setVisibility(View.VISIBLE);

        problemType = intent.getStringExtra("problemType");

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // Present only when the six-argument toActivity got a non-empty list, so the adapter may
        // receive null here.
        ArrayList<PersonSelectBean> personSelectBean = getIntent().getParcelableArrayListExtra("personSelectBeen");
        //选择列表的适配器
        adapter = new AddProblemPersonSelectAdapter(mActivity, selectedPersons, problemType, personSelectBean);
        mRecyclerView.setAdapter(adapter);
        // Keeps the bean's select flag and its membership in selectedPersons in step: tapping a
        // selected entry removes it, and tapping an unselected one adds it; List.remove drops the
        // first entry equal to the bean.
        adapter.setItemClickListener((pos) -> {
            List<PersonSelectBean> items = adapter.getItems();
            // With no items yet, the tap changes nothing.
            if (items != null) {
                PersonSelectBean personSelectBean1 = items.get(pos);
                if (personSelectBean1.isSelect()) {
                    personSelectBean1.setSelect(false);
                    selectedPersons.remove(personSelectBean1);
                } else {
                    personSelectBean1.setSelect(true);
                    selectedPersons.add(personSelectBean1);
                }
                // Only the tapped row is redrawn.
                adapter.notifyItemChanged(pos);
            }
        });

        // Three cases: with no project id nothing loads and the dialog closes at once; a project
        // id with a type loads the involving people for that type; a project id without a type
        // loads the problem sources.
        String projectId = intent.getStringExtra("projectId");
        if (!TextUtils.isEmpty(projectId)) {
            if (!TextUtils.isEmpty(problemType)) {
                loadInvolvingPeoples(projectId, problemType);
                "PRINCIPAL".equals(problemType);
            } else {
                loadProblemSources(projectId);
            }

        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Fetches the project's problem sources and shows them with the caller's preselection; a null
     * reply leaves the adapter as built, but an empty list is still shown.
     */
    private void loadProblemSources(String projectId) {
        addSubscription(AppClient.getInstance().getApiStores().getProblemSources(projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<PersonSelectBean>>() {
                    public void handleList(List<PersonSelectBean> personSelectBeanList) {
                        if (personSelectBeanList != null) {
                            showPersons(personSelectBeanList, false);
                        }
                    }


                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(int code, String errMsg) {
                        Toaster.showShort(mActivity, errMsg);
                    }

                    @Override
                    public void onSuccess(List<PersonSelectBean> model) {
                        handleList(model);
                    }
                }));
    }

    /**
     * Same flow as loadProblemSources, filtered by type; here an empty list is also skipped, so
     * the adapter keeps the list it was built with.
     */
    private void loadInvolvingPeoples(String projectId, String type) {
        addSubscription(AppClient.getInstance().getApiStores().getInvolvingPeoples(projectId, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<PersonSelectBean>>() {
                    public void handleList(List<PersonSelectBean> personSelectBeanList) {
                        if (personSelectBeanList != null && personSelectBeanList.size() > 0) {
                            showPersons(personSelectBeanList, false);
                        }
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFailure(int code, String errMsg) {
                        Toaster.showShort(mActivity, errMsg);
                    }

                    @Override
                    public void onSuccess(List<PersonSelectBean> model) {
                        handleList(model);
                    }
                }));
    }

    /**
     * When selectAll is true, the current on-screen selection becomes the preselection; when
     * false, the caller's "oldSelectItems" extra is used, or nothing. For example, after a
     * material is added with two entries picked, the new list arrives with those two as its
     * preselection.
     */
    private void showPersons(List<PersonSelectBean> personSelectBeenList, boolean selectAll) {
        ArrayList<PersonSelectBean> oldSelectItemsList = new ArrayList<>();
        if (selectAll) {
            oldSelectItemsList.addAll(selectedPersons);
        } else {
            //接收原先默认选中的人员
            ArrayList<PersonSelectBean> oldSelectItems = getIntent().getParcelableArrayListExtra("oldSelectItems");
            if (oldSelectItems != null && oldSelectItems.size() > 0) {
                oldSelectItemsList.addAll(oldSelectItems);
            }
        }
        //刷新适配器
        adapter.setDataList(personSelectBeenList, oldSelectItemsList);
    }

    /**
     * The dialog cannot be cancelled by the platform; pressing enter with no text only shows a
     * toast and sends no request.
     */
    private void showAddMaterialDialog() {
        NormalInputDialog dialog = new NormalInputDialog(mActivity);
        dialog.setMessage("其它主材");
        dialog.setCancelable(false);
        dialog.setContentMsg("填写其它主材名称");
        dialog.setInputHint("输入主材名称");
        dialog.setCancelColor(R.color.color424242);

        dialog.setClickListener(new NormalInputDialog.DialogClickListener() {
            @Override
            public void cancelListener() {

            }

            @Override
            public void enterListener() {
                String inputMsg = dialog.getInputMsg();
                if (!TextUtils.isEmpty(inputMsg)) {
                    addMaterial(inputMsg);
                } else {
                    Toaster.showShort(mActivity, "请输入主材名称");
                }
            }
        });
        dialog.show();
    }

    /**
     * Saves a supplier under the given name; the reply is a list that is shown with the current
     * selection kept, and a null or empty reply shows no success toast.
     */
    private void addMaterial(String name) {
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores().saveSupplier(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<PersonSelectBean>>() {
                    public void handleList(List<PersonSelectBean> personSelectBeans) {
                        if (personSelectBeans != null && personSelectBeans.size() > 0) {
                            showPersons(personSelectBeans, true);
                            Toaster.showShort(mActivity, "添加成功");
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(List<PersonSelectBean> model) {
                        handleList(model);
                    }
                }));
    }

    /**
     * Leaves out "oldSelectItems" when it is null and "personSelectBeen" when it is null or empty;
     * the result returns to the caller with request code 1000.
     */
    public static void toActivity(Activity from, String title, String projectId, String type,
                                  ArrayList<PersonSelectBean> oldSelectItems, ArrayList<PersonSelectBean> personSelectBeen) {
        Intent intent = new Intent(from, PersonSelectActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("projectId", projectId);
        intent.putExtra("problemType", type);
        if (oldSelectItems != null) {
            intent.putParcelableArrayListExtra("oldSelectItems", oldSelectItems);
        }
        if (personSelectBeen != null && personSelectBeen.size() > 0) {
            intent.putParcelableArrayListExtra("personSelectBeen", personSelectBeen);
        }
        from.startActivityForResult(intent, 1000);
    }

    /**
     * Passes no type, so initView takes the problem-sources load.
     */
    public static void toActivity(Activity from, String title, String projectId, ArrayList<PersonSelectBean> oldSelectItems) {
        Intent intent = new Intent(from, PersonSelectActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("projectId", projectId);
        if (oldSelectItems != null) {
            intent.putParcelableArrayListExtra("oldSelectItems", oldSelectItems);
        }
        from.startActivityForResult(intent, 1000);
    }


    //页面回退
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ContactsActivityManager.getAppManager().finishActivity(mActivity);
    }

    /**
     * 设置点击事件
     */
    @OnClick({R.id.back_rl, R.id.right_tv, R.id.tv_add_material})
    void onClick(View view) {
        switch (view.getId()) {
            //点击页面返回按钮
            case R.id.back_rl:
                ContactsActivityManager.getAppManager().finishActivity(mActivity);
                break;
            //点击提交选择的人员
            case R.id.right_tv:
                // Submitting with nothing selected only shows a toast and keeps the screen open.
                if (selectedPersons.size() > 0) {
                    Intent intent = new Intent();
                    // The type goes into the result only when a non-empty one was passed in.
                    if (!TextUtils.isEmpty(problemType)) {
                        intent.putExtra("problemType", problemType);
                    }
                    intent.putParcelableArrayListExtra("personSelect", selectedPersons);
                    setResult(RESULT_OK, intent);
                    ContactsActivityManager.getAppManager().finishActivity(mActivity);
                } else {
                    Toaster.showShort(mActivity, "选择后再提交");
                }
                break;
            case R.id.tv_add_material:
                showAddMaterialDialog();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_problem_person_select);
        // Registered before initView runs; onBackPressed, the back button, submit and onDestroy
        // all call finishActivity on this manager.
        ContactsActivityManager.getAppManager().addActivity(mActivity);
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ContactsActivityManager.getAppManager().finishActivity(mActivity);
    }
}
