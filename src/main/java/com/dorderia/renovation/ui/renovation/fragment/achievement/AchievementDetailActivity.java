/*
 * Shows one person's achievement details for a time range. toActivity puts the user id, start
 * time, end time and name into the intent, and onCreate sets the layout. initView then reads those
 * extras into fields and fills the header, and loadAchievementDetail fetches the data on an IO
 * thread and handles the reply on the main thread. showTableData draws the first list entry as a
 * rank badge plus one table row per category. An empty list or a failed request hides the table
 * and shows the empty-data view instead.
 */
package com.dorderia.renovation.ui.renovation.fragment.achievement;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.achieve.AchieveBean;
import com.dorderia.renovation.pojo.renovation.achieve.PersonalAchieveBean;
import com.dorderia.renovation.pojo.renovation.achieve.PersonalAchievementBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.AchievementUtils;
import com.dorderia.renovation.utils.ImageLoader;
import com.dorderia.renovation.utils.Toaster;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 业绩详情
 */
public class AchievementDetailActivity extends BaseActivity {

  @BindView(R.id.back_rl)
  RelativeLayout back_rl;
  @BindView(R.id.title_tv)
  TextView title_tv;
  @BindView(R.id.head_iv)
  ImageView head_iv;
  @BindView(R.id.name_tv)
  TextView name_tv;
  @BindView(R.id.job_tv)
  TextView job_tv;
  @BindView(R.id.grade_num_tv)
  TextView grade_num_tv;
  @BindView(R.id.area_table_layout)
  LinearLayout area_table_layout;
  @BindView(R.id.data_null)
  View data_null;
  /**
   * Starts at -1, the same fallback initView uses when the intent has no UID.
   */
  private Integer userId = -1;
  private String startTime = "";
  private String endTime = "";
  /**
   * Badges for ranks 1, 2 and 3, indexed by rank minus one; for example, rank 3 selects num_three.
   */
  private static final int[] rankIcons = { R.drawable.num_one, R.drawable.num_two, R.drawable.num_three };
  /**
   * Set in initView and used by showTableData to inflate rows, so initView has to run before any
   * result is drawn.
   */
  private LayoutInflater inflater = null;

  /**
   * Requests the detail for the current userId and time range, so initView must already have set
   * those fields. The progress dialog opened here is closed in onFinish, and the subscription goes
   * to BaseActivity's addSubscription.
   */
  private void loadAchievementDetail() {
    showProgressDialog();
    addSubscription(AppClient.getInstance()
        .getApiStores()
        .getPersonAchievementDetail(AuthManager.getToken(mActivity), userId, startTime, endTime)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiCallback<List<PersonalAchievementBean>>() {
          @Override
          public void onSuccess(List<PersonalAchievementBean> personalAchievementBeans) {
            showList(personalAchievementBeans);
          }

          // Only the first element is displayed; a null or empty list shows a toast and swaps the
          // table for the empty-data view.
          public void showList(List<PersonalAchievementBean> bean) {
            if (null != bean && bean.size() > 0) {
              showTableData(bean.get(0));
            } else {
              Toaster.showShort(mActivity, "暂无业绩");
              area_table_layout.setVisibility(View.GONE);
              data_null.setVisibility(View.VISIBLE);
            }
          }

          @Override
          public void onFailure(int code, String msg) {
            // Uses the same empty state as a missing result, with the server's message shown as
            // the toast.
            area_table_layout.setVisibility(View.GONE);
            data_null.setVisibility(View.VISIBLE);
            Toaster.showShort(mActivity, msg);
          }

          @Override
          public void onFinish() {
            // Closes the dialog that loadAchievementDetail opened before the request.
            dismissProgressDialog();
          }
        }));
  }

  /**
   * The extra keys written here must match the ones initView reads back.
   */
  public static void toActivity(Context context, Integer userId, String startTime, String endTime, String name) {
    Intent intent = new Intent(context, AchievementDetailActivity.class);
    intent.putExtra("UID", userId);
    intent.putExtra("STARTTIME", startTime);
    intent.putExtra("ENDTIME", endTime);
    intent.putExtra("NAME", name);
    context.startActivity(intent);
  }

  /**
   * Only the back area is bound, and a click on it closes the screen.
   */
  @OnClick({ R.id.back_rl })
  void onClick(View v) {
    switch (v.getId()) {
      case R.id.back_rl:
        finish();
        break;
      default:
    }
  }

  /**
   * Copies the extras from toActivity into the fields the request uses; a missing UID gives -1 and
   * missing strings give null.
   */
  public void initView() {
    title_tv.setText("业绩详情");
    Intent intent = getIntent();
    userId = intent.getIntExtra("UID", -1);
    startTime = intent.getStringExtra("STARTTIME");
    endTime = intent.getStringExtra("ENDTIME");
    String name = intent.getStringExtra("NAME");
    inflater = mActivity.getLayoutInflater();
    // Loads the avatar into head_iv as a circle, keyed by the user id from the intent.
    ImageLoader.getInstance()
        .displayCircleImage(mActivity, "https://api.renovation.example/api/account/avatar?userId=" + getIntent().getIntExtra("UID",
            0), head_iv);
    name_tv.setText(name);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.achieve_detail_activity);
    // initView must come before loadAchievementDetail, because the request reads userId, startTime
    // and endTime, which initView sets.
    initView();
    loadAchievementDetail();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  /**
   * Fills the header and table from one result. The title line appears only when it is non-empty,
   * the overall rank becomes an icon or text, and one row is inflated for each entry
   * AchievementUtils builds for the bean's department type.
   */
  public void showTableData(PersonalAchievementBean bean) {
    PersonalAchieveBean achieveBean = bean.getMap();
    String zhiWei = achieveBean.getTitle();
    if (!TextUtils.isEmpty(zhiWei)) {
      job_tv.setVisibility(View.VISIBLE);
      job_tv.setText("职位:" + zhiWei);
    }
    // all_rank arrives as a string. Ranks below 4 put the icon to the left of grade_num_tv, and
    // higher ranks show as text, so 7 becomes NO.7.
    int allRank = Integer.parseInt(achieveBean.getAll_rank());
    if (allRank < 4) {
      Drawable left = getResources().getDrawable(rankIcons[allRank - 1]);
      // A compound drawable only shows with explicit bounds; its minimum size is used here.
      left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
      grade_num_tv.setCompoundDrawables(left, null, null, null);
    } else {
      grade_num_tv.setText("NO." + allRank);
    }
    // This loop never removes child 0, because removal starts at index 1, so that child stays
    // above the rows added below.
    int count = area_table_layout.getChildCount();
    for (int i = 1; i < count; i++) {
      area_table_layout.removeViewAt(i);
    }
    List<AchieveBean> achieveBeanList = AchievementUtils.getAchieveBeanList(achieveBean, bean.getDepartmentType());
    for (AchieveBean item : achieveBeanList) {
      // The row is inflated with the table as parent but not attached, so its layout params apply;
      // addView at the end attaches it.
      View row = inflater.inflate(R.layout.table_achieve_item_row, area_table_layout, false);
      TextView work_category = (TextView) row.findViewById(R.id.tv_category);
      TextView achieve = (TextView) row.findViewById(R.id.tv_money);
      TextView rank = (TextView) row.findViewById(R.id.tv_number);
      ImageView grade = (ImageView) row.findViewById(R.id.iv_achieve);
      work_category.setText(item.getType());
      achieve.setText(item.getAchieve());
      // A rank from 1 to 3 hides the number text and shows the matching icon. A higher rank hides
      // the icon and shows "NO." plus the rank, so 12 gives NO.12.
      int rankNumber = Integer.parseInt(item.getRank());
      if (rankNumber < 4) {
        rank.setVisibility(View.GONE);
        grade.setImageResource(rankIcons[rankNumber - 1]);
      } else {
        grade.setVisibility(View.GONE);
        rank.setText("NO." + item.getRank());
      }
      area_table_layout.addView(row);
    }
  }
}
