/*
 * Staff version of the two-tab achievement screen. It puts a staff department fragment and a
 * personal fragment in R.id.content_layout, shows the department one first, and switches between
 * them through the radio group. initFragments looks both up by class-name tag so restored
 * instances are reused, and creates and adds new ones only when neither tag is found. Neither
 * fragment receives arguments, and onCreate reads no extras.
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
import com.dorderia.renovation.pojo.message.bean.ProjectBean;
import com.dorderia.renovation.ui.BaseActivity;

/**
 * 业绩详情-员工
 */
public class AchievementStaffActivity extends BaseActivity {

  @BindView(R.id.tab_back)
  ImageView iv_back;

  @BindView(R.id.radio_group)
  RadioGroup mRadioGroup;

  @BindView(R.id.rb_left)
  RadioButton rb_department;

  @BindView(R.id.rb_right)
  RadioButton rb_personal;

  /**
   * Recovered by tag after recreation or created in initFragments; the tab methods act only when
   * both are set.
   */
  private AchieveStaffDepartFragment departFragment;
  private AchievePersonalFragment personalFragment;

  private boolean tabSwitched;

  /**
   * Only tab_back is handled; a click on iv_chat_ui_group falls through to the empty default.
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
    departFragment = (AchieveStaffDepartFragment) getSupportFragmentManager()
        .findFragmentByTag(AchieveStaffDepartFragment.class.getName());
    personalFragment = (AchievePersonalFragment) getSupportFragmentManager()
        .findFragmentByTag(AchievePersonalFragment.class.getName());
    // Fragments are created only when both lookups return null, which keeps restored ones from
    // being added twice. If exactly one is found, neither is created and the tab methods do
    // nothing.
    if (null == departFragment && null == personalFragment) {
      departFragment = new AchieveStaffDepartFragment();
      personalFragment = new AchievePersonalFragment();
      getSupportFragmentManager().beginTransaction()
          .add(R.id.content_layout, departFragment, departFragment.getClass().getName())
          .add(R.id.content_layout, personalFragment, personalFragment.getClass().getName())
          .show(departFragment)
          .hide(personalFragment)
          .commit();
    }
    // The listener is bound in both the fresh and the restored case.
    bindRadioGroup();
  }

  /**
   * rb_left shows the department fragment and rb_right the personal one; other ids are ignored.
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

  public static void toActivity(Context context) {
    Intent intent = new Intent(context, AchievementStaffActivity.class);
    context.startActivity(intent);
  }

  //根据工地显示业绩详情
  public static void toActivity(Context context, ProjectBean projectBean) {
    // The ProjectBean goes into the intent as an extra, which requires it to be Serializable or
    // Parcelable.
    Intent intent = new Intent(context, AchievementStaffActivity.class);
    intent.putExtra("key_project", projectBean);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // initFragments adds fragments into content_layout and sets the radio button labels, so the
    // layout is set first.
    setContentView(R.layout.activity_achievement_staff);
    initFragments();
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
