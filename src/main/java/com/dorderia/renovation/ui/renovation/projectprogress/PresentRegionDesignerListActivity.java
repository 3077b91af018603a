/*
 * Lets the user pick one designer for a project and hands the updated project from the server back
 * to the caller. onCreate reads the project id and area type from the intent, then loads designers
 * once with no department and no similar-order filter. The area popup and the similar-order toggle
 * change the shared QueryParams and reload the list, and each reload clears the current selection.
 * Tapping a row records that designer's user id, and the right-hand text view submits it,
 * returning the resulting ProjectBean with RESULT_OK.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.pojo.renovation.negotiation.Department;
import com.dorderia.renovation.pojo.renovation.negotiation.DesigenerListBean;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDesignerList;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.AcceptancePopwindowAdapter;
import com.dorderia.renovation.ui.renovation.negotiation.DesignerListAdapter;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 选择设计师名单
 */
public class PresentRegionDesignerListActivity extends BaseActivity {
    public static final int REQUEST_CODE = 10011;
    public final static String TYPE = "area_type";
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
    TextView mRightTv;
    @BindView(R.id.content_view)
    ListView mListView;
    @BindView(R.id.change_area)
    TextView mArea;
    @BindView(R.id.layout)
    View mLayout;
    @BindView(R.id.similar_order)
    TextView mSimilarOrder;
    @BindView(R.id.no_data)
    View mNoDataLayout;

    private DesignerListAdapter adapter;
    private List<ProjectDesignerList> designers;
    /**
     * A value of -1 means the intent carried no project id; loadDesigners then stops with a toast.
     */
    private int projectId = -1;
    /**
     * User id of the tapped designer, or -1 when nothing is chosen. Submission is refused at -1,
     * and every successful reload resets it.
     */
    private int selectedUserId = -1;
    /**
     * Set from the moment the area popup is built until an area is picked from it. Closing the
     * popup any other way leaves it set, and the next open reuses it.
     */
    private PopupWindow areaPopup;
    /**
     * Filled only by the first load. Later reloads keep this list, so the popup still offers every
     * area after a filter has narrowed the result.
     */
    private ArrayList<Department> departments;
    /**
     * The pending submission, kept so that a new submit can cancel the previous one.
     */
    private Subscription subscription;
    /**
     * Read from the TYPE extra, or -1 when absent; only 0 has a special meaning in this class.
     */
    private int areaType; //0: 区域固定，不可切换
    /**
     * One filter object shared by every reload: the initial load, area picks and the similar-order
     * toggle all change it in place.
     */
    private QueryParams queryParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_list);
        Intent intent = getIntent();
        projectId = intent.getIntExtra("SITE_PROJECT_ID_KEY", -1);
        areaType = intent.getIntExtra(TYPE, -1);

        queryParams = new QueryParams();
        initViews();
    }

    private void initViews() {
        this.mTitleTv.setText("设计师名单");
        this.mRightTv.setText("确定");
        this.mRightTv.setVisibility(View.VISIBLE);
        this.mRightTv.setTextColor(getResources().getColor(R.color.black42));
        initListView();
        queryParams.setSimilarOrder(false);
        queryParams.setDepartmentId(null);
        loadDesigners(queryParams, false);
    }

    /**
     * Mutable filter holder. departmentId is null on the first load and later holds the picked
     * area's id; similarOrder starts false.
     */
    class QueryParams {
        Integer departmentId;
        boolean similarOrder;

        public Integer getDepartmentId() {
            return departmentId;
        }

        public void setDepartmentId(Integer departmentId) {
            this.departmentId = departmentId;
        }

        public void setSimilarOrder(boolean similarOrder) {
            this.similarOrder = similarOrder;
        }
    }

    /**
     * Fetches designers grouped by department on an IO thread and handles the result on the main
     * thread. filterBySimilarity is false only for the first load from initViews. It decides
     * whether the department list is rebuilt from the response, not whether a filter is applied.
     */
    private void loadDesigners(QueryParams queryParams, final boolean filterBySimilarity) {
        if (projectId == -1) {
            Toaster.showLong(this, "获取设计师列表失败,请重试");
            return;
        }
        showProgressDialog();
        addSubscription(AppClient
                .getInstance()
                .getApiStores()
                .getDesignerListPre(AuthManager.getToken(mActivity), projectId, queryParams.getDepartmentId(), queryParams.similarOrder, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<DesigenerListBean>>() {
                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(List<DesigenerListBean> model) {
                        // A new list makes any old row index meaningless, so the highlighted row
                        // and the chosen user id are both cleared before the data is replaced.
                        adapter.setSelection(-1);
                        selectedUserId = -1;
                        if (model != null && model.size() > 0) {
                            mNoDataLayout.setVisibility(View.GONE);
                            // When the area is fixed, the label shows the first group's department
                            // in gray, and OnClick ignores taps on it.
                            if (areaType == 0) {
                                mArea.setText(model.get(0).getDepartment().getDepartmentName());
                                mArea.setTextColor(getResources().getColor(R.color.gray99));
                            }
                            if (!filterBySimilarity) {
                                departments = new ArrayList<>();
                            }
                            // Rows are flattened in response order. For two departments with 3 and
                            // 2 designers, the list has 5 entries, and positions 3 and 4 belong to
                            // the second department. A group with a null designer list adds
                            // nothing.
                            designers = new ArrayList<>();
                            for (DesigenerListBean deparmentalItem :
                                    model) {
                                if (!filterBySimilarity)
                                    departments.add(deparmentalItem.getDepartment());
                                List<ProjectDesignerList> modelD = deparmentalItem.getProjectDesignerList();
                                if (modelD != null) {
                                    designers.addAll(modelD);
                                }
                            }
                            adapter.setData(designers);
                            adapter.notifyDataSetChanged();
                        } else {
                            // A null or empty response clears the adapter and shows the no-data
                            // view. departments and designers keep their previous contents.
                            adapter.setData(null);
                            adapter.notifyDataSetChanged();
                            mNoDataLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }
                }));
    }

    /**
     * Builds, but does not show, a popup listing the given departments by name; OnClick shows it
     * anchored under the area label.
     */
    private void showAreaPopup(final ArrayList<Department> areas, final TextView areaName) {
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < areas.size(); i++) {
            names.add(areas.get(i).getDepartmentName());
        }
        View view = getLayoutInflater().inflate(R.layout.acceptance_content_popwindow, null, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_popwindow);
        AcceptancePopwindowAdapter adapter = new AcceptancePopwindowAdapter(mActivity, R.layout.acceptance_content_popwindow_list_item_layout);
        listView.setAdapter(adapter);
        adapter.setDatas(names);
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The picked area becomes the department filter while the similar-order flag is
                // kept. The reload passes true, so the narrowed result does not overwrite
                // departments.
                mArea.setText(names.get(position));
                queryParams.setDepartmentId(areas.get(position).getDepartmentId());
                loadDesigners(queryParams, true);
                areaPopup.dismiss();
                // Clearing the field makes the next open build a fresh popup.
                areaPopup = null;
            }

        });
        // The popup is 100 dp wide and as tall as its list.
        areaPopup = new PopupWindow(view, Utils.dipToPixels(this, 100), LinearLayout.LayoutParams.WRAP_CONTENT, false);
        areaPopup.setFocusable(true);
        areaPopup.setTouchable(true);
        areaPopup.update();
        // Whatever closes the popup, the area label loses its selected state, so the next tap
        // takes the opening branch in OnClick.
        areaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                areaName.setSelected(false);
            }
        });
        // A non-null background together with focusable lets the popup close on an outside touch
        // or a back press.
        areaPopup.setBackgroundDrawable(new ColorDrawable(0));
    }

    private void initListView() {
        adapter = new DesignerListAdapter(this);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes designers directly because the adapter holds that same
                // flattened list.
                adapter.setSelection(position);
                selectedUserId = designers.get(position).getUserId();
            }
        });
    }

    /**
     * Closes an existing popup or, if there is none, builds a new one; it never shows the popup
     * itself.
     */
    private void toggleAreaPopup(ArrayList<Department> areas, TextView areaName) {
        if (areaPopup != null) {
            areaPopup.dismiss();
        } else
            showAreaPopup(areas, areaName);
    }

    private void submitDesigner() {
        if (selectedUserId == -1) {
            Toaster.showLong(this, "选择设计师失败");
            return;
        }
        showProgressDialog();
        // The dialog cannot be cancelled, so the user waits until the submission finishes.
        progressDialog.setCancelable(false);

        // Keeps only one submission in flight by unsubscribing any earlier one before the new call
        // starts.
        if (this.subscription != null)
            subscription.unsubscribe();
        this.subscription = AppClient
                .getInstance()
                .getApiStores()
                .selectDesignerAfter(AuthManager.getToken(mActivity), projectId, selectedUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ProjectBean>() {
                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(ProjectBean model) {
                        // The caller receives the updated project under SITE_PROJECT_KEY with
                        // RESULT_OK, and this screen closes.
                        Intent intent = new Intent();
                        intent.putExtra("SITE_PROJECT_KEY", model);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showLong(PresentRegionDesignerListActivity.this, "选择设计师失败");
                    }
                });
        addSubscription(subscription);
    }

    @OnClick({R.id.back_rl, R.id.change_area, R.id.right_tv, R.id.similar_order})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.change_area:
                if (areaType == 0)
                    return;
                if (departments == null || departments.size() <= 0) {
                    Toaster.showLong(this, "无区域可选");
                    return;
                }
                // A selected label means the popup is open, so this tap closes it.
                if (mArea.isSelected()) {
                    toggleAreaPopup(departments, mArea);
                    mArea.setSelected(false);
                } else {
                    mArea.setSelected(true);
                    // toggleAreaPopup either builds the popup or, when one is left over from an
                    // earlier dismiss, only dismisses it. Either way areaPopup is non-null and is
                    // shown again below the label.
                    toggleAreaPopup(departments, mArea);
                    areaPopup.showAsDropDown(mArea, 0, 0);
                }
                break;
            case R.id.right_tv:
                submitDesigner();
                break;
            case R.id.similar_order:
                // Flips the label's selected state and the query flag together, then reloads with
                // the current department filter still applied.
                if (mSimilarOrder.isSelected()) {
                    mSimilarOrder.setSelected(false);
                    queryParams.setSimilarOrder(false);
                } else {
                    mSimilarOrder.setSelected(true);
                    queryParams.setSimilarOrder(true);
                }
                loadDesigners(queryParams, true);
                break;
        }
    }
}
