/*
 * Lets the user create a node acceptance for a project passed in through the launching Intent.
 * onCreate shows the project name and a five-column grid of the project's people, then requests
 * the list of acceptance phases from the server. When the phases arrive, initPopupWindow builds a
 * dropdown whose item clicks set phaseId and the content label, while the time picker sets
 * selectedTime. The submit button requires both to be non-zero before submitAcceptance posts
 * projectId, phaseId, selectedTime and the trimmed remark. On a non-null reply the activity hands
 * that reply back to its caller with RESULT_OK and finishes.
 */
package com.dorderia.renovation.ui.renovation.projectacceptance;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.AcceptInvitationBean;
import com.dorderia.renovation.pojo.renovation.AcceptancePhaseBean;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.AcceptancePopwindowAdapter;
import com.dorderia.renovation.ui.renovation.adapter.AcceptanceRecyclerViewAdapter;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;
import com.dorderia.renovation.widget.ScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreateNodeAcceptanceActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView textViewTitle;
    @BindView(R.id.right_tv)
    TextView textViewRight;
    @BindView(R.id.iv_acceptance_content)
    ImageView mAcceptanceContent;
    @BindView(R.id.rl_acceptance_content)
    RelativeLayout mAcceptanceContentLayout;
    @BindView(R.id.rv_acceptance_personal)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_acceptance_content)
    TextView mTvAcceptanceContent;
    @BindView(R.id.tv_acceptance_time)
    TextView mTvAcceptanceTime;
    @BindView(R.id.et_node_acceptance_remark)
    EditText mAcceptanceRemark;
    @BindView(R.id.tv_project_name)
    TextView mTextViewprojectName;
    /**
     * Taken from the Intent's ProjectBean in initProjectInfo and sent with the submission.
     */
    private int projectId;
    private TimePickerView timePickerView;
    /**
     * Epoch milliseconds of the chosen acceptance time; 0 means no time has been picked yet, and
     * the submit check rejects that.
     */
    private long selectedTime;
    /**
     * Id of the chosen acceptance phase; 0 means none has been chosen yet, which blocks
     * submission.
     */
    private int phaseId;
    /**
     * Stays null until the phase list loads with at least one entry, so the content dropdown
     * cannot appear before then.
     */
    private PopupWindow popupWindow;

    /**
     * 初始化项目信息
     */
    private void initProjectInfo() {
        // The ProjectBean is read under "CREATE_NODE_ACCEPTANCE_KEY" and used without a null
        // check, so the launching Intent has to carry it.
        ProjectBean mProjectBean = getIntent().getParcelableExtra("CREATE_NODE_ACCEPTANCE_KEY");
        projectId = mProjectBean.getProjectId();
        mTextViewprojectName.setText(mProjectBean.getProjectName());
        // Span count 5 lays the people out five per row, filling rows top to bottom.
        GridLayoutManager linearLayoutManager = new ScrollGridLayoutManager(mActivity, 5);
        linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        AcceptanceRecyclerViewAdapter adapter = new AcceptanceRecyclerViewAdapter(mActivity, mProjectBean);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 提交数据
     *
     * @param remark
     */
    private void submitAcceptance(String remark) {
        // The dialog shown here is closed in the callback's onFinish.
        showProgressDialog();
        // The request runs on the io scheduler and reports on the main thread, so the callbacks
        // can touch views; addSubscription hands the subscription to BaseActivity.
        addSubscription(AppClient.getInstance().getApiStores()
                .createNodeAcceptance(projectId, phaseId, selectedTime, remark,
                        AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<AcceptInvitationBean>() {
                    @Override
                    public void onSuccess(AcceptInvitationBean acceptInvitationBean) {
                        handleCreateResult(acceptInvitationBean);
                    }

                    // A non-null reply goes back to the caller under "PARCELABLE_BEAN_KEY" with
                    // RESULT_OK before the screen closes; a null reply keeps the screen open and
                    // shows a commit-failure toast.
                    void handleCreateResult(AcceptInvitationBean bean){
                        if (bean != null) {
                            Intent intent = new Intent();
                            intent.putExtra("PARCELABLE_BEAN_KEY", bean);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Toaster.showShortCommitFail(mActivity);
                        }
                    };

                    @Override
                    public void onFailure(int code, String msg) {
                        // Shows the server or network message and leaves the form filled in so the
                        // user can submit again.
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_node_acceptance);
        textViewTitle.setText("新建节点验收");
        // The title bar's right text view becomes the submit button by being made visible and
        // given its label and colour.
        textViewRight.setVisibility(View.VISIBLE);
        textViewRight.setText("提交");
        textViewRight.setTextColor(Color.parseColor("#323232"));
        initProjectInfo();
        // Phases load asynchronously; until they arrive, tapping the content icon only toggles its
        // selected state.
        loadAcceptancePhases();
    }

    @OnClick({R.id.right_tv, R.id.back_rl, R.id.iv_acceptance_time, R.id.iv_acceptance_content})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                // The phase is checked before the time, so with neither chosen only the phase
                // prompt appears and nothing is sent.
                if (phaseId == 0) {
                    Toaster.showShort(mActivity, "选择验收内容");
                    return;
                }
                if (selectedTime == 0) {
                    Toaster.showShort(mActivity, "选择验收时间");
                    return;
                }
                // The remark is trimmed and may be empty; it is not required for submission.
                submitAcceptance(mAcceptanceRemark.getText().toString().trim());
                break;
            case R.id.iv_acceptance_time:
                showTimePicker();
                break;
            case R.id.iv_acceptance_content:
                doPopWindows();
                break;
        }
    }

    /**
     * 显示时间选择器
     */
    private void showTimePicker() {
        // Built on first use and reused afterwards; its starting time is the moment of that first
        // opening.
        if (timePickerView == null) {
            timePickerView = new TimePickerView(this, TimePickerView.Type.ALL);
            timePickerView.setTime(new Date());
            timePickerView.setCyclic(false);
            timePickerView.setCancelable(true);
            timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date) {
                    // The label shows the date formatted with FORMAT_YMD_HM_ZH, while the full
                    // millisecond value is kept for the request.
                    String selectTimeStr = TimeUtils.timeFormatData(date, TimeUtils.FORMAT_YMD_HM_ZH);
                    mTvAcceptanceTime.setText(selectTimeStr);
                    selectedTime = date.getTime();
                }
            });
        }
        timePickerView.show();
    }

    /**
     * Toggles the phase dropdown, using the content icon's selected state as the open flag.
     */
    void doPopWindows() {

        // When the icon is already selected, this tap closes the popup and clears the flag. The
        // dismiss listener also clears it, so an outside tap leaves the icon unselected as well.
        if (mAcceptanceContent.isSelected()) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            mAcceptanceContent.setSelected(false);
            return;
        } else {
            mAcceptanceContent.setSelected(true);
        }
        if (popupWindow != null) {
            // The x offset pushes the popup to the right. For example, with a screen 1080 px wide
            // and a popup 300 px wide, x = 1080 - 300 - 30 = 750. If the anchor starts at the left
            // screen edge, the popup's right edge then sits 30 px from the right side of the
            // screen.
            int x = Utils.getScreenWidth(mActivity) - popupWindow.getWidth() - 30;
            popupWindow.showAsDropDown(mAcceptanceContentLayout, x, 0);
        }
    }

    /**
     * 加载验收内容列表
     */
    private void loadAcceptancePhases() {
        // Requests the phases with the user's token. onFailure and onFinish do nothing, so after
        // an error the dropdown simply never becomes available.
        addSubscription(AppClient.getInstance().getApiStores()
                .getAcceptancePhase(AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<AcceptancePhaseBean>>() {
                    @Override
                    public void onSuccess(List<AcceptancePhaseBean> acceptancePhaseBeen) {
                        handlePhases(acceptancePhaseBeen);
                    }

                    void handlePhases(List<AcceptancePhaseBean> acceptancePhaseBeen){
                        // A null or empty list creates no popup, leaving popupWindow null.
                        if (acceptancePhaseBeen != null && acceptancePhaseBeen.size() > 0) {
                            initPopupWindow(acceptancePhaseBeen);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                }));
    }

    /**
     * datas and acceptancePhaseBeen share index positions, so the position of a clicked row maps
     * straight to its phase bean.
     */
    protected void initPopupWindow(final List<AcceptancePhaseBean> acceptancePhaseBeen) {

        final View popupWindowView = getLayoutInflater().inflate(R.layout.acceptance_content_popwindow, null, false);
        ListView listView = (ListView) popupWindowView.findViewById(R.id.lv_popwindow);
        final List<String> datas = new ArrayList<>();
        for (AcceptancePhaseBean bean : acceptancePhaseBeen) {
            datas.add(bean.getAcceptancePhaseName());
        }
        final AcceptancePopwindowAdapter popwindowAdapter = new AcceptancePopwindowAdapter(mActivity,
                R.layout.acceptance_content_popwindow_list_item_layout);
        listView.setAdapter(popwindowAdapter);
        popwindowAdapter.setDatas(datas);
        // Width is fixed at 100 dp and height wraps the content; the popup is created
        // non-focusable, and setFocusable(true) below changes that.
        popupWindow = new PopupWindow(popupWindowView, Utils.dipToPixels(this, 100), ViewGroup.LayoutParams.WRAP_CONTENT,
                false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mAcceptanceContent.setSelected(false);
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.update();
        // A background drawable, here fully transparent (colour 0), together with focusability
        // lets a touch outside the popup or the back key close it, which runs the dismiss
        // listener.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The popup is closed if it is visible, then the choice is recorded. For example,
                // position 2 sets the label to the third name and phaseId to the third bean's id.
                if (popupWindowView != null && popupWindowView.isShown()) {
                    popupWindow.dismiss();
                    mAcceptanceContent.setSelected(false);
                }
                mTvAcceptanceContent.setText(datas.get(position));
                phaseId =acceptancePhaseBeen.get(position).getAcceptancePhaseId();
            }
        });
    }
}
