/*
 * Hosts two tabs of achievement data in R.id.content_layout: a department fragment and a personal
 * fragment. onCreate reads the department id, name, type, sort type, time range and isSecond flag
 * from the intent. initFragments then reuses fragments restored by tag, or creates both and shows
 * the department one with the personal one hidden. New department fragments receive the intent
 * data as arguments only when isSecond is true. The radio group listener then switches which
 * fragment is visible with show/hide transactions.
 */
package com.dorderia.renovation.ui.renovation.fragment.achievement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.ui.BaseActivity;

/**
 * 业绩详情
 */
public class AchievementManagerActivity extends BaseActivity {

  @BindView(R.id.tab_back)
  ImageView iv_back;

  @BindView(R.id.radio_group)
  RadioGroup mRadioGroup;

  @BindView(R.id.rb_left)
  RadioButton rb_department;

  @BindView(R.id.rb_right)
  RadioButton rb_personal;

  /**
   * Recovered by class-name tag in initFragments; this is how instances restored after recreation
   * are found again.
   */
  private AchieveManagerDepartFragment departFragment;
  private AchievePersonalFragment personalFragment;

  private boolean tabSwitched;
  private Integer departmentId;
  private String departmentName;
  private String departmentType;
  private String sortType;
  private String startTime;
  private String endTime;
  /**
   * These keys are used both for the intent extras and for the arguments bundle built in
   * initFragments.
   */
  public static final String DEPARTMENTID = "DEPARTMENTID";
  public static final String DEPARTMENTNAME = "DEPARTMENTNAME";
  public static final String DEPARTMENTTYPE = "DEPARTMENTTYPE";
  public static final String SORTTYPE = "SORTTYPE";
  public static final String STARTTIME = "STARTTIME";
  public static final String ENDTIME = "ENDTIME";
  public static final String ISSECOND = "ISSECOND";
  /**
   * Decides whether a newly created department fragment receives the department data as arguments.
   */
  private boolean isSecond = false;

  /**
   * iv_chat_ui_group also routes here but matches no case, so its clicks do nothing.
   */
  @OnClick({ R.id.tab_back, R.id.iv_chat_ui_group })
  void onClick(View v) {
    switch (v.getId()) {
      case R.id.tab_back:
        finish();
        break;

      default:
        break;
    }
  }

  private void initFragments() {
    rb_department.setText("部门");
    rb_personal.setText("个人");
    // The tags are class names, matching the ones used in the add transaction below.
    departFragment = (AchieveManagerDepartFragment) getSupportFragmentManager()
        .findFragmentByTag(AchieveManagerDepartFragment.class.getName());
    personalFragment = (AchievePersonalFragment) getSupportFragmentManager()
        .findFragmentByTag(AchievePersonalFragment.class.getName());
    if (null != departFragment && null != personalFragment) {
      // Restored fragments keep their arguments and visibility; only the listener is rebound.
      bindRadioGroup();
      return;
    }
    departFragment = new AchieveManagerDepartFragment();
    personalFragment = new AchievePersonalFragment();
    if (null != departFragment && null != personalFragment) {
      // Only a second-level launch passes the department data on; otherwise the fragment gets no
      // arguments.
      if (isSecond) {
        Bundle bundle = new Bundle();
        bundle.putString(DEPARTMENTNAME, departmentName);
        // departmentId holds -1 when the intent carried no DEPARTMENTID, and that value is passed
        // on unchanged.
        bundle.putInt(DEPARTMENTID, departmentId);
        bundle.putString(DEPARTMENTTYPE, departmentType);
        bundle.putString(STARTTIME, startTime);
        bundle.putString(SORTTYPE, sortType);
        bundle.putString(ENDTIME, endTime);
        bundle.putBoolean(ISSECOND, true);
        departFragment.setArguments(bundle);
      }

      // Both fragments sit in the same container with the personal one hidden, so tab switches
      // only toggle visibility and each fragment keeps its state.
      getSupportFragmentManager().beginTransaction()
          .add(R.id.content_layout, departFragment, departFragment.getClass().getName())
          .add(R.id.content_layout, personalFragment, personalFragment.getClass().getName())
          .show(departFragment)
          .hide(personalFragment)
          .commit();
    }
    bindRadioGroup();
  }

  /**
   * Only rb_left and rb_right are handled; any other checked id leaves the visible fragment
   * unchanged.
   */
  private void bindRadioGroup() {
    mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_left) {
          showDepartmentTab();
        } else if (checkedId == R.id.rb_right) {
          showPersonalTab();
        }
      }
    });
  }

  private void showDepartmentTab() {
    tabSwitched = true;
    if (null != departFragment && null != personalFragment) {
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      ft.show(departFragment);
      ft.hide(personalFragment);
      ft.commit();
    }
  }

  private void showPersonalTab() {
    tabSwitched = true;
    if (null != departFragment && null != personalFragment) {
      FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
      ft.show(personalFragment);
      ft.hide(departFragment);
      ft.commit();
    }
  }

  /**
   * Starts the screen with no extras, so onCreate falls back to -1, null and false, and the
   * department fragment gets no arguments.
   */
  public static void toActivity(Context context) {
    Intent intent = new Intent(context, AchievementManagerActivity.class);
    context.startActivity(intent);
  }

  //根据部门Id显示业绩详情
  public static void toActivity(Context context, Integer departmentId, final String departmentName, String departmentType,
      String sortType, String startTime, String endTime, boolean isSecond) {
    // These keys must match the ones onCreate reads back.
    Intent intent = new Intent(context, AchievementManagerActivity.class);
    intent.putExtra(DEPARTMENTID, departmentId);
    intent.putExtra(DEPARTMENTNAME, departmentName);
    intent.putExtra(DEPARTMENTTYPE, departmentType);
    intent.putExtra(SORTTYPE, sortType);
    intent.putExtra(STARTTIME, startTime);
    intent.putExtra(ENDTIME, endTime);
    intent.putExtra(ISSECOND, isSecond);
    context.startActivity(intent);
  }


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_achievement_manager);
    if (getIntent() != null) {
      departmentId = getIntent().getIntExtra(DEPARTMENTID, -1);
      departmentName = getIntent().getStringExtra(DEPARTMENTNAME);
      departmentType = getIntent().getStringExtra(DEPARTMENTTYPE);
      sortType = getIntent().getStringExtra(SORTTYPE);
      startTime = getIntent().getStringExtra(STARTTIME);
      endTime = getIntent().getStringExtra(ENDTIME);
      isSecond = getIntent().getBooleanExtra(ISSECOND, false);
    }
    // Runs after the fields above are read, because initFragments copies them into the fragment
    // arguments.
    initFragments();
  }

  public void initListView() {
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
}
