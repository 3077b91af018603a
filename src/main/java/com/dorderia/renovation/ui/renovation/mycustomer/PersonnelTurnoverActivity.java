/*
 * Screen for reassigning a project role. The user taps a role tag, picks people in ContactActivity
 * and types a reason, then saves. These steps fill selectedRole/selectedSign,
 * selectedUsers/userIdsJson and the reason field. Picking people is refused until a role is
 * chosen. Saving validates those three fields and calls changeProjectUser on the IO scheduler. On
 * success it returns the updated project to the caller, posts a refresh event for
 * UnderConstructionProjectActivity and closes.
 */
package com.dorderia.renovation.ui.renovation.mycustomer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.contacts.ContactActivity;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDetailsBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.RefreshUiEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.FlowLayout.FlowLayout;
import com.dorderia.renovation.widget.FlowLayout.TagAdapter;
import com.dorderia.renovation.widget.FlowLayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonnelTurnoverActivity extends BaseActivity {
  /**
   * Indexed by tag position, so its order must match allRoleNames; designerOnlyRoles holds just
   * the first name, so position 0 still maps to DESIGNER.
   */
  private static final String[] roleCodes = new String[]{"DESIGNER", "ASSISTANT_DESIGNER", "CLERK",
      "CUSTOMER_SERVICE_OFFICER", "PROJECT_MANAGER", "SQUAD_LEADER"};
  private static final String[] allRoleNames = new String[]{"设计师", "辅助设计师", "业务员", "客服专员", "项目经理", "班长"};
  private static final String[] designerOnlyRoles = new String[]{"设计师"};

  @BindView(R.id.flowlayout) TagFlowLayout flowlayout;
  @BindView(R.id.right_tv) TextView righTtv;
  @BindView(R.id.title_tv) TextView mTitleTv;
  @BindView(R.id.tv_personnel_select) TextView tv_personnel_select;
  @BindView(R.id.et_change_reason) EditText et_change_reason;

  /**
   * Request code checked in onActivityResult to recognise the contact picker's answer.
   */
  private final int contactRequestCode = 11;
  /**
   * Stays -1 until a tag is tapped, which blocks the person picker; positions 0 and 1 both map to
   * 1.
   */
  private int selectedSign = -1;//1设计师 2业务员 3客服专员 4项目经理 5班长
  private String selectedRole;
  private long projectId;
  /**
   * Set only after the picker returns a non-empty selection, and checked again before saving.
   */
  private String userIdsJson;
  private List<User> selectedUsers;
  /**
   * Defaults to the designer-only list; the tag set grows to all six roles only when the caller
   * passes hasSigned=true.
   */
  private String[] roleItems = designerOnlyRoles;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_personnel_turnover);
    mTitleTv.setText("人员变动");
    righTtv.setVisibility(View.VISIBLE);
    righTtv.setText("保存");
    // Read as an int extra and widened to long; if the extra is missing, -1 is sent to the server.
    this.projectId = getIntent().getIntExtra("projectId", -1);
    TagAdapter adapter;

    if (getIntent().getBooleanExtra("hasSigned", false)) {
      roleItems = allRoleNames;
    }
    adapter = new TagAdapter<String>(roleItems) {
      public View createTagView(FlowLayout parent, int position, String s) {
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        // Inflated against flowlayout for layout params but not attached, because the adapter
        // returns it for the layout to add.
        TextView textView = (TextView) layoutInflater.inflate(R.layout.personnel_turnover_tv,
            flowlayout, false);
        textView.setText(s);
        return textView;
      }

      @Override
      public View getView(FlowLayout parent, int position, String s) {
        return createTagView(parent, position, s);
      }
    };

    flowlayout.setAdapter(adapter);
    flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
      @Override
      public boolean onTagClick(View view, int position, FlowLayout parent) {
        // Tag positions index roleCodes directly, e.g. tapping the fourth tag (position 3) picks
        // CUSTOMER_SERVICE_OFFICER with sign 3.
        selectedRole = roleCodes[position];
        switch (position) {
          case 0:
            selectedSign = 1;
            break;
          case 1:
            selectedSign = 1;
            break;
          case 2:
            selectedSign = 2;
            break;
          case 3:
            selectedSign = 3;
            break;
          case 4:
            selectedSign = 4;
            break;
          case 5:
            selectedSign = 5;
            break;
        }
        return true;
      }
    });
  }

  @OnClick({R.id.back_rl, R.id.right_tv, R.id.tv_personnel_select}) void onBackClick(View view) {
    switch (view.getId()) {
      case R.id.back_rl:
        finish();
        break;
      case R.id.right_tv:
        submitChange();
        break;
      case R.id.tv_personnel_select:
        if (selectedSign == -1) {
          Toaster.showShort(mActivity, "先选择职位");
          return;
        }
        // The sign tells the contact screen which role the list is for; self-selection and
        // multi-select flags are passed with it.
        Intent intent = new Intent(mActivity, ContactActivity.class).putExtra("isSelected", true)
            .putExtra("isNoMe", true)
            .putExtra("isDouble", false)
            .putExtra("sign", selectedSign);
        // Sign 2 (CLERK) also forwards the customerSource extra this screen was started with.
        if (selectedSign == 2) {
          intent.putExtra("customerSource", getIntent().getStringExtra("customerSource"));
        }
        // The earlier picks go back to the contact screen so it can start from them.
        if (selectedUsers != null && selectedUsers.size() > 0) {
          intent.putExtra("userList", (Serializable) selectedUsers);
        }
        startActivityForResult(intent, contactRequestCode);
        break;
    }
  }

  private void submitChange() {
    // Checks run in order role, people, reason, and only the first missing item is reported.
    if (TextUtils.isEmpty(selectedRole)) {
      Toaster.showShort(mActivity, "请选择职位");
      return;
    }
    if (TextUtils.isEmpty(userIdsJson)) {
      Toaster.showShort(mActivity, "请选择人员");
      return;
    }
    String reason = et_change_reason.getText().toString();
    if (TextUtils.isEmpty(reason)) {
      Toaster.showShort(mActivity, "请填写理由");
      return;
    }
    showProgressDialog();
    Subscription subscription = AppClient.getInstance()
        .getApiStores()
        .changeProjectUser(selectedRole, projectId, userIdsJson, reason)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiCallback<ProjectDetailsBean>() {
          @Override public void onSuccess(ProjectDetailsBean model) {
            handleResult(model);
          }

          @Override public void onFailure(int code, String msg) {
            Toaster.showShort(mActivity, msg);
          }

          @Override public void onFinish() {
            dismissProgressDialog();
          }

          // The result is set only for a non-null model, but the refresh event, toast and finish
          // happen either way.
          void handleResult(ProjectDetailsBean model) {
            if (model != null) {
              Intent intent = new Intent();
              intent.putExtra("model", model);
              setResult(RESULT_OK, intent);
            }
            RxBus.get().post(new RefreshUiEvent(UnderConstructionProjectActivity.class.getName()));
            Toaster.showShort(mActivity, "修改成功");
            finish();
          }
        });
    // Handed to the activity's subscription list instead of being kept here.
    addSubscription(subscription);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled picker leaves the earlier selection and label untouched.
    if (resultCode != RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case contactRequestCode:
        // Replaced even when the returned list is empty, but the label and userIdsJson change only
        // for a non-empty list.
        selectedUsers = (List<User>) data.getSerializableExtra("userList");
        if (selectedUsers != null && selectedUsers.size() > 0) {
          // Each name is followed by a comma, e.g. users A and B give "人员选择  A,B,".
          StringBuilder names = new StringBuilder("人员选择  ");
          List<Integer> ids = new ArrayList<>();
          for (User user : selectedUsers) {
            // User ids arrive as strings and must be numeric; a non-numeric id throws
            // NumberFormatException here.
            ids.add(Integer.parseInt(user.getUserId()));
            names.append(user.getName()).append(",");
          }
          tv_personnel_select.setText(names.toString());
          // The server receives this id list as JSON produced by Convert.toJson.
          userIdsJson = Convert.toJson(ids);
        }
        break;
    }
  }
}
