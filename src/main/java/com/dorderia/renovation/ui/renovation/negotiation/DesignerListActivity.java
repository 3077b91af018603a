/*
 * Lets a user pick one designer for a project and submit that choice. On start it loads the
 * designer list grouped by department, and separately asks the server for the project's current
 * designer; that second call, on success, only marks the result as OK. The shared DesignerQuery
 * holds the similar-order flag and the department filter, and the similar-order toggle and the
 * area popup change it and reload. Each load flattens all department groups into one list and
 * clears the selection. The department list used by the area popup is filled only by the first
 * load, and the confirm button sends the selected user id and finishes with RESULT_OK on success.
 */
package com.dorderia.renovation.ui.renovation.negotiation;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.negotiation.Department;
import com.dorderia.renovation.pojo.renovation.negotiation.DesigenerListBean;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDesignerList;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDetailsBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.ui.renovation.adapter.AcceptancePopwindowAdapter;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DesignerListActivity extends BaseActivity {
    /**
     * Intent extra for the area type. A value of 0 locks the area filter to the first department
     * returned.
     */
    public static final String TYPE ="area_type" ;
    public static final int REQUEST_CODE = 10011;


    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.no_data)
    View mNoData;
    @BindView(R.id.content_view)
    ListView mListView;
    @BindView(R.id.similar_order)
    TextView mSimilarOrder;
    @BindView(R.id.change_area)
    TextView mArea;
    @BindView(R.id.layout)
    View mLayout;

    /**
     * Created on the first open and reused afterwards. It is never reset to null, so later toggles
     * take the dismiss branch.
     */
    private PopupWindow areaPopup;
    private int areaType;
    /**
     * All designers from every department group, in response order; list positions index directly
     * into it.
     */
    private List<ProjectDesignerList> designers;
    /**
     * Departments from the first load, one per group in response order; later loads keep this
     * list.
     */
    private ArrayList<Department> departments;
    private DesignerListAdapter adapter;
    private DesignerQuery query;
    private int projectId = -1;
    /**
     * User id of the tapped row, or -1 when nothing is selected. Every load resets it.
     */
    private int selectedUserId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_list);
        projectId = getIntent().getIntExtra("PROJECTID", -1);
        areaType =getIntent().getIntExtra(TYPE,-1);
        query = new DesignerQuery();
        setupViews();
        // Runs alongside the list load; its only effect is a setResult call on success.
        loadSelectedDesigner();
    }

    private void setupViews() {
        mTitleTv.setText("设计师名单");
        mRightTv.setText("确定");
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setTextColor(getResources().getColor(R.color.black42));
        // With area type 0, the area label uses the tab_normal colour until the first load
        // replaces it with the first department's name.
        if(areaType==0){
            mArea.setTextColor(getResources().getColor(R.color.tab_normal));
        }
        setupList();
        // The initial query has no similar-order filter and no department id.
        query.setSimilarOrder(false);
        query.setDepartmentId(null);
        /**
         * 显示列表
         */
        loadDesigners(query,false);
    }

    /**
     * 获取设计师列表
     * @param query 查询参数 是否相似单,部门ID
     * @param b 是否保留已有区域列表
     */
    private void loadDesigners(DesignerQuery query, final boolean b) {
        // With b false, the department list is rebuilt from the response; with true, only the
        // designers are replaced. For example, after an area is chosen the popup still lists every
        // department from the first load. A missing project id shows a toast and sends nothing.
        if(projectId==-1){
            Toaster.showLong(this,"获取设计师列表失败,请重试");
            return ;
        }
        showProgressDialog();
        addSubscription(AppClient.getInstance().getApiStores()
                .getDesignerListPre(AuthManager.getToken(mActivity), projectId,query.getDepartmentId2(),query.similarOrder,false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<DesigenerListBean>>() {
                    @Override
                    public void onSuccess(List<DesigenerListBean> designList) {
                        if (designList != null && designList.size()>0) {
                            mNoData.setVisibility(View.GONE);
                            // With area type 0, the area button is labelled with the first group's
                            // department and greyed out, which matches OnClick ignoring area taps.
                            if(areaType==0){
                                DesigenerListBean listBean=designList.get(0);
                                mArea.setText(listBean.getDepartment().getDepartmentName());
                                mArea.setTextColor(getResources().getColor(R.color.gray99));
                            }
                            if(!b){
                                departments =new ArrayList<Department>();
                            }
                            designers = new ArrayList<>();
                            // A group with a null designer list adds no designers but still
                            // contributes its department.
                            for (DesigenerListBean bean:designList){
                                if(!b){
                                    departments.add(bean.getDepartment());
                                }
                                if(bean.getProjectDesignerList()!=null){
                                    designers.addAll(bean.getProjectDesignerList());
                                }
                            }
                            // The selection is cleared here and in every other outcome, because
                            // row positions no longer match the previous list.
                            adapter.setSelection(-1);
                            selectedUserId = -1;
                            adapter.setData(designers);
                            adapter.notifyDataSetChanged();
                        }else {
                            mNoData.setVisibility(View.VISIBLE);
                            adapter.setSelection(-1);
                            selectedUserId = -1;
                            adapter.setData(null);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // A failed load empties the list and the selection, the same as an empty
                        // response.
                        Toaster.showLong(DesignerListActivity.this,msg);
                        mNoData.setVisibility(View.VISIBLE);
                        adapter.setSelection(-1);
                        selectedUserId = -1;
                        adapter.setData(null);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                })
        );
    }
    /**
     * 创建区域弹出框
     * @param ls 区域列表
     * @param view 依附view(区域按钮)
     */
    private void showAreaPopup(final ArrayList<Department> ls, final TextView view) {
        // Builds the area popup but does not show it; the caller shows it with showAsDropDown. Row
        // positions match ls, so the tapped name and the department id come from the same index.
        final List<String> areas = new ArrayList<>();
        for (int i = 0; i < ls.size(); i++) {
            areas.add(ls.get(i).getDepartmentName());
        }
        final View popLayout = getLayoutInflater().inflate(R.layout.acceptance_content_popwindow, null, false);
        ListView lv = (ListView) popLayout.findViewById(R.id.lv_popwindow);
        AcceptancePopwindowAdapter adapter = new AcceptancePopwindowAdapter(mActivity, R.layout.acceptance_content_popwindow_list_item_layout);
        // 设置ITEM展示数据
        lv.setAdapter(adapter);
        adapter.setDatas(areas);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Picking an area filters by its department id and reloads with b set to true, so
                // the department list stays intact.
                mArea.setText(areas.get(position));
                query.setDepartmentId(ls.get(position).getDepartmentId());
                loadDesigners(query,true);
                areaPopup.dismiss();
            }
        });
        // The popup is 100dp wide, as tall as its content, focusable, and has a fully transparent
        // background.
        areaPopup = new PopupWindow(popLayout, Utils.dipToPixels(this,100), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        areaPopup.setFocusable(true);
        areaPopup.setTouchable(true);
        areaPopup.update();
        // Clearing the area button's selected state on any dismissal sends the next tap down the
        // open branch of OnClick.
        areaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                view.setSelected(false);
            }
        });
        areaPopup.setBackgroundDrawable(new ColorDrawable(0));
    }


    private void setupList() {
        adapter = new DesignerListAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes designers directly, since no header is added to this
                // list.
                adapter.setSelection(position);
                selectedUserId = designers.get(position).getUserId();
            }
        });
        adapter.setClickListener(new DesignerListAdapter.DesigenerListClickListener() {
            @Override
            public void avatarClick(String id) {
                // Tapping a designer's avatar opens InfoActivity for the id the adapter reports.
                InfoActivity.toActivity(DesignerListActivity.this,id);
            }
        });

    }
/**
 * 创建or关闭区域弹出框
 */
private void toggleAreaPopup(ArrayList<Department> departments, TextView view) {
    // Dismisses the existing popup, or creates one if none exists, but never shows it. The open
    // path in OnClick therefore follows with showAsDropDown, which also reopens a popup this call
    // has just dismissed.
    if (areaPopup != null) {
        areaPopup.dismiss();
    } else {
        showAreaPopup(departments, view);
    }
}

    /**
     * Back finishes the screen and confirm submits the choice. Similar-order flips both the view's
     * selected state and the query flag, then reloads while keeping the departments. Area taps are
     * ignored when the area type is 0, and refused with a toast while no department list exists.
     */
    @OnClick({ R.id.back_rl,R.id.change_area, R.id.similar_order,R.id.right_tv})
    void OnClick(final View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                submitDesigner();
                break;
            case R.id.similar_order:
                if (mSimilarOrder.isSelected()) {
                    mSimilarOrder.setSelected(false);
                    query.setSimilarOrder(false);
                } else {
                    mSimilarOrder.setSelected(true);
                    query.setSimilarOrder(true);
                }
                loadDesigners(query,true);
                break;
            case R.id.change_area:{
                if (areaType==0){
                    return;
                }
                if(departments==null||departments.size()<=0){
                    Toaster.showLong(this,"无区域可选");
                    return;
                }
                // A selected button means the popup is open, so it is dismissed. Otherwise the
                // button is marked selected, the popup is created if needed, and it drops down
                // under the button.
                if (mArea.isSelected()) {
                    toggleAreaPopup(departments, mArea);
                    mArea.setSelected(false);
                }else {
                    mArea.setSelected(true);
                    toggleAreaPopup(departments,mArea);
                    areaPopup.showAsDropDown(mArea, 0, 0);
                }
                break;
            }
        }
    }


    /**
     * 确定设计师
     */
    private void submitDesigner() {
        // Requires a tapped row. The dialog is made non-cancelable while the choice is sent, and
        // success returns RESULT_OK and closes the screen. Failure only shows the message and
        // keeps the selection, so the user can retry.
        if (selectedUserId == -1) {
            Toaster.showLong(this, "请选择设计师");
            return;
        }
        showProgressDialog();
        progressDialog.setCancelable(false);
        addSubscription(AppClient.getInstance().getApiStores().selectDesignerPre(AuthManager.getToken(mActivity), projectId,selectedUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ProjectDetailsBean>() {
                    @Override
                    public void onSuccess(ProjectDetailsBean result) {
                        Toaster.showLong(DesignerListActivity.this,"分配成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        Toaster.showLong(DesignerListActivity.this,msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                })
        );
    }

    /**
     * Mutable filter shared by every load. The department id stays null until an area is picked,
     * and it is passed to the API as it is.
     */
    class DesignerQuery {
        //是否相似单
        boolean similarOrder;

        public Integer getDepartmentId2() {
            return departmentId;
        }

        //部门
        Integer  departmentId;


        public void setDepartmentId(Integer id) {
            this.departmentId = id;
        }

        public void setSimilarOrder(boolean b) {
            this.similarOrder = b;
        }
    }

    /**
     * 已选设计师信息获取
     */
    private void loadSelectedDesigner() {
        // Shows no dialog, and failure and finish are ignored.
        addSubscription(AppClient.getInstance().getApiStores()
                .selectingDesigner(AuthManager.getToken(mActivity), projectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ProjectDetailsBean>() {
                    @Override
                    public void onSuccess(ProjectDetailsBean result) {
                        setResult(Activity.RESULT_OK);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                    }

                    @Override
                    public void onFinish() {
                    }
                })
        );
    }
}
