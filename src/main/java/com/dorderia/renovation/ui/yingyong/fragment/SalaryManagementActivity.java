/*
 * Shows one salary record for the signed-in user and lets them switch between pay periods.
 * onCreate starts two requests: loadSalary fetches the newest record, and loadSalaryTimes fetches
 * the list of pay dates. Each request delivers its result on the main thread to showSalary or
 * showSalaryTimes. showSalary fills the header, the allowance and withhold rows and the shared
 * salaryId. Choosing a date in the picker built by showDatePicker reloads a single record by its
 * id, and the two feedback buttons pass the current salaryId on.
 */
package com.dorderia.renovation.ui.yingyong.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.yingyong.AllowanceList;
import com.dorderia.renovation.pojo.yingyong.SalaryTimeBean;
import com.dorderia.renovation.pojo.yingyong.SalarymanagementBean;
import com.dorderia.renovation.pojo.yingyong.WithholdList;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.SharePreferencesUtils;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import sj.keyboard.widget.BadgeView;

/**
 * 类描述：工资管理页面
 */
public class SalaryManagementActivity extends BaseActivity {


    @BindView(R.id.badgeView)
    BadgeView badgeView;
    @BindView(R.id.tv_username)
    TextView tvUsername; // 用户名
    @BindView(R.id.iv_head_image)
    ImageView tvHeadImage; // 头像
    @BindView(R.id.tv_pos)
    TextView tvPosition; // 岗位
    @BindView(R.id.tv_date_selector)
    TextView tvSelectorDate; // 日期
    @BindView(R.id.tv_salary)
    TextView tvSalary; // 总工资
    @BindView(R.id.real_wages_num)
    TextView realWagesNum; // 实发工资
    @BindView(R.id.tv_time)
    TextView tvTime; // 发薪时间
    @BindView(R.id.base_pay_layout)
    LinearLayout basePayLayout; // 基本工资布局
    @BindView(R.id.real_wages_layout)
    LinearLayout realWagesLayout; // 实发工资布局

    /**
     * Id of the record on screen; stays 0 until a record loads or a date is picked, so the
     * feedback buttons pass 0 before then.
     */
    private int salaryId;

    /**
     * Null until a non-empty date list has loaded; onDateButtonClick relies on that null to fetch
     * the list again on demand.
     */
    private OptionsPickerView pickerView;
    private LayoutInflater inflater = null;

    public static void toActivity(Context context) {
        Intent intent = new Intent(context, SalaryManagementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_management);
        // The badge is read from preferences before putSalaryNoticeNumber1 writes 0 below, so it
        // still shows the stored count.
        badgeView.setBadgeCount(SharePreferencesUtils.getSalaryNoticeNumber(mActivity));
        inflater = mActivity.getLayoutInflater();
        // A null id asks for the newest record; only the picker passes a real id.
        loadSalary("api/salary/salary/findNewOne", null);
        // Passing false builds the picker in the background with no progress dialog and without
        // opening it.
        loadSalaryTimes(false);
        SharePreferencesUtils.putSalaryNoticeNumber1(mActivity, 0);
    }

    /**
     * The url chooses the endpoint and salaryId is sent with it. Both outcomes are shown on the
     * main thread, and onFinish closes the dialog opened here.
     */
    private void loadSalary(String url, Integer salaryId) {
        showProgressDialog();

        addSubscription(AppClient.getInstance().getApiStores().findNewSalary(
                url,
                AuthManager.getToken(mActivity),
                salaryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<SalarymanagementBean>() {
                    @Override
                    public void onSuccess(SalarymanagementBean model) {
                        showSalary(model);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        dismissProgressDialog();
                    }
                })
        );
    }

    /**
     * showDialog ties together three things: the progress dialog, dismissing it in onFinish, and
     * opening the picker once the dates arrive. A user tap passes true; the silent preload passes
     * false.
     */
    private void loadSalaryTimes(boolean showDialog) {
        if (showDialog) {
            showProgressDialog();
        }

        addSubscription(AppClient.getInstance().getApiStores().findSalaryTimeList(
                AuthManager.getToken(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<SalaryTimeBean>>() {
                    @Override
                    public void onSuccess(List<SalaryTimeBean> model) {
                        showSalaryTimes(model);
                        // pickerView can still be null here when the server returned no dates,
                        // because showSalaryTimes then skips building it.
                        if (showDialog && pickerView != null) {
                            pickerView.show();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Toaster.showShort(mActivity, msg);
                    }

                    @Override
                    public void onFinish() {
                        if (showDialog) {
                            dismissProgressDialog();
                        }

                    }
                })
        );
    }


    /**
     * A null bean leaves every view as it was. A null or empty allowance or withhold list empties
     * that layout.
     */
    private void showSalary(SalarymanagementBean bean) {
        if (bean != null) {

            if (bean.getAllowanceList() != null && bean.getAllowanceList().size() > 0) {
                showBasePay(bean.getAllowanceList());// 基本工资
            } else {
                showBasePay(new ArrayList<AllowanceList>());
            }

            if (bean.getWithholdList() != null && bean.getWithholdList().size() > 0) {
                showWithholds(bean.getWithholdList());// 扣款列表
            } else {
                showWithholds(new ArrayList<WithholdList>());
            }


            // The avatar is fetched by the record's user id, not the signed-in user's.
            ImageLoader.getInstance().displayCircleImage(
                    mActivity,
                    "https://api.example/api/account/avatar?userId=" + bean.getUserId(),
                    tvHeadImage);

            // An empty name or position keeps the previous text rather than blanking it.
            if (!TextUtils.isEmpty(bean.getName())) {
                tvUsername.setText(bean.getName());
            }

            if (!TextUtils.isEmpty(bean.getPosition())) {
                tvPosition.setText(bean.getPosition());
            }

            // A missing pay shows 0.00 instead of the text null.
            if (bean.getPay() != null) {
                tvSalary.setText("" + bean.getPay());
            } else {
                tvSalary.setText("0.00");
            }

            tvTime.setText(TimeUtils.timeFormatData(bean.getPayTime(), TimeUtils.FORMAT_YMD_HM));
            // After a picker choice this overwrites the date set in onOptionsSelect with the
            // loaded record's own pay date.
            tvSelectorDate.setText(TimeUtils.timeFormatData(bean.getPayTime(), TimeUtils.FORMAT_YMD));

            // Later feedback clicks use this id, so it always follows the last record shown.
            salaryId = bean.getSalaryId();
        }
    }

    private void showBasePay(List<AllowanceList> list) {
        // The rows are cleared first, so a reload replaces the old rows instead of adding to them.
        basePayLayout.removeAllViews();
        double payTotle = 0;
        for (int i = 0; i < list.size(); i++) {
            View view = inflater.inflate(R.layout.activity_salary_management_item, basePayLayout, false);
            ((TextView) view.findViewById(R.id.tv_title)).setText(list.get(i).getSalaryEachName());
            ((TextView) view.findViewById(R.id.tv_salary)).setText(list.get(i).getMoney() + "");
            // realWagesNum is the sum of the allowance amounts only: 3000.0 and 500.5 give 3500.5,
            // and an empty list gives 0.0. Withholds do not change it.
            payTotle += list.get(i).getMoney();
            basePayLayout.addView(view);
        }
        realWagesNum.setText(payTotle + "");
    }

    private void showWithholds(List<WithholdList> list) {
        // This also clears old rows; each withhold shows its amount with a leading minus sign, so
        // 200.0 appears as -200.0.
        realWagesLayout.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            View view = inflater.inflate(R.layout.activity_salary_management_item, realWagesLayout, false);
            ((TextView) view.findViewById(R.id.tv_title)).setText(list.get(i).getSalaryEachName());
            ((TextView) view.findViewById(R.id.tv_salary)).setText("-" + list.get(i).getMoney());
            realWagesLayout.addView(view);
        }
    }

    private void showDatePicker(final List<SalaryTimeBean> list) {

        // mList has the same order as list, so the picker index options1 picks both the label and
        // the record.
        final ArrayList<String> mList = new ArrayList<>();
        for (SalaryTimeBean bean : list) {
            mList.add(TimeUtils.timeFormatData(bean.getPayTime(), TimeUtils.FORMAT_YMD));
        }

        // A new picker replaces any earlier one each time the date list loads.
        pickerView = new OptionsPickerView(this);
        pickerView.setPicker(mList);
        pickerView.setCyclic(false);
        pickerView.setCancelable(true);
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // salaryId and the date label change before the request, so they show the chosen
                // period even if loading it fails.
                salaryId = list.get(options1).getSalaryId();
                tvSelectorDate.setText(mList.get(options1));
                loadSalary("api/salary/salary/findOne", salaryId);
            }
        });

    }

    private void showSalaryTimes(List<SalaryTimeBean> list) {
        // A null or empty list leaves pickerView as it was.
        if (list != null && list.size() > 0) {
            showDatePicker(list);
        }
    }


    // 返回按钮
    @OnClick(R.id.back_iv)
    void onBackButtonClick() {
        finish();
    }

    @OnClick({R.id.iv_message, R.id.badgeView})
    void onMessageButtonClick() {
        // The badge is cleared on screen and in preferences before leaving, so it stays at zero on
        // return.
        badgeView.setBadgeCount(0);
        SharePreferencesUtils.putSalaryNoticeNumber(mActivity, 0);
        // The feedback screen gets the displayed date text, which may be the picker label or the
        // loaded pay date.
        SalaryFeedbackActivity.toActivity(this, salaryId, tvSelectorDate.getText().toString().trim());
    }

    @OnClick(R.id.tv_problem) // 有问题吗点击
    void onFeedbackButtonClick() {
        // Passes the current salaryId, which is 0 if nothing has loaded yet.
        SalaryAddFeedbackActivity.toActivity(this, salaryId);
    }

    @OnClick(R.id.rl_date_selector)
    void onDateButtonClick() {
        // Reuses a built picker; otherwise it loads the dates with a dialog and opens the picker
        // when they arrive.
        if (pickerView != null) {
            pickerView.show();
        } else {
            loadSalaryTimes(true);
        }
    }
}
