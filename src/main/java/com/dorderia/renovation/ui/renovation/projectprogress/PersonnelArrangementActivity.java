/*
 * Shows a project's staff in fixed role slots built from a ProjectDetailsBean passed in the
 * launching intent, and lets permitted users open a staff-change screen. onCreate reads the bean.
 * initViews decides whether to show the right button, wires the adapter, and calls loadPersons,
 * which fills persons with one entry per role. Tapping an entry's details opens that person's info
 * when it has a user id. When the change screen returns RESULT_OK with a new bean, the list is
 * rebuilt from it.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDetailsBean;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.mine.fragment.activity.InfoActivity;
import com.dorderia.renovation.ui.renovation.adapter.PersonnelArrangementAdapter;
import com.dorderia.renovation.ui.renovation.mycustomer.PersonnelTurnoverActivity;

import java.util.ArrayList;
import java.util.List;

public class PersonnelArrangementActivity extends BaseActivity {


    public static final String PROJECT_BEAN = "PROJECT_BEAN";
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.right_tv)
     TextView righTtv;
    @BindView(R.id.person_list)
    ListView mListView;
    PersonnelArrangementAdapter adapter;
    private ProjectDetailsBean projectDetails;
    /**
     * Holds ten entries in role order after loadPersons. A role with no name is stored as null so
     * that positions keep matching roles.
     */
    private List<Person> persons = new ArrayList<>();

    private void initViews() {
        mTitleTv.setText("人员安排");
        // Without a bean nothing is set up: no adapter, no button and no list.
        if (projectDetails != null) {
            // Signed projects show the change button by account permission. Unsigned ones show it
            // only when the current user's id equals getNowDistributionDesignerUserId().
            if (projectDetails.isHasSigned()) {
                //判断权限信息
                boolean isRight = AuthManager.getProjectUpdateUserPermission(mActivity);
                if (isRight) {
                    righTtv.setVisibility(View.VISIBLE);
                    righTtv.setText("人员变动");
                }
            } else {
                int userId = AuthManager.getUid(mActivity);
                if (projectDetails.getNowDistributionDesignerUserId() == userId) {
                    righTtv.setVisibility(View.VISIBLE);
                    righTtv.setText("人员变动");
                }
            }
            adapter = new PersonnelArrangementAdapter(PersonnelArrangementActivity.this);
            mListView.setAdapter(adapter);
            adapter.setOnDetailsClickListener(new PersonnelArrangementAdapter.onDetailsClickListener() {
                @Override
                public void onDetailsClick(int position) {
                    // Entries without a user id, such as the assist designer slot, open nothing.
                    if (!TextUtils.isEmpty(persons.get(position).getUserId())){
                        InfoActivity.toActivity(PersonnelArrangementActivity.this,persons.get(position).getUserId());
                    }
                }
            });
            // Called after the adapter is created, since loadPersons ends by handing persons to
            // it.
            loadPersons();
        }

    }

    private void loadPersons() {
        if (projectDetails != null) {
            // Each block adds one slot: a Person when the name is non-empty, otherwise null. Ids
            // are turned into strings by joining with "" or by String.valueOf, so 15 becomes "15".
            if (!TextUtils.isEmpty(projectDetails.getInputPersonnelName())) {
                Person p = new Person();
                p.setName(projectDetails.getInputPersonnelName());
                p.setUserId(projectDetails.getInputPersonnelId() + "");
                persons.add(p);
            } else {
                persons.add(null);
            }

            if (!TextUtils.isEmpty(projectDetails.getDesignerName())) {
                Person p = new Person();
                p.setName(projectDetails.getDesignerName());
                p.setUserId(projectDetails.getDesignerUserId() + "");
                persons.add(p);
            } else {
                persons.add(null);
            }

            // The assist designer slot gets a name but no user id.
            if (!TextUtils.isEmpty(projectDetails.getAssistDesignerNameList())) {
                Person p = new Person();
                p.setName(projectDetails.getAssistDesignerNameList());
                persons.add(p);
            } else {
                persons.add(null);
            }

            if (!TextUtils.isEmpty(projectDetails.getDesignManagerName())) {
                Person p = new Person();
                p.setName(projectDetails.getDesignManagerName());
                p.setUserId(projectDetails.getDesignManagerUserId() + "");
                persons.add(p);
            } else {
                persons.add(null);
            }


            if (!TextUtils.isEmpty(projectDetails.getSalesmanName())) {
                Person p = new Person();
                p.setName(projectDetails.getSalesmanName());
                // These ids are stored as they are, without any conversion.
                p.setUserId(projectDetails.getSalesmanUserId());
                persons.add(p);
            } else {
                persons.add(null);
            }
            if (!TextUtils.isEmpty(projectDetails.getAssistSignManagerName())) {
                Person p = new Person();
                p.setName(projectDetails.getAssistSignManagerName());
                p.setUserId(projectDetails.getAssistSignManagerUserId());
                persons.add(p);
            } else {
                persons.add(null);
            }

            if (!TextUtils.isEmpty(projectDetails.getRegionalVicePresidentName())) {
                Person p = new Person();
                p.setName(projectDetails.getRegionalVicePresidentName());
                p.setUserId(projectDetails.getRegionalVicePresidentUserId() + "");
                persons.add(p);
            } else {
                persons.add(null);
            }

            if (!TextUtils.isEmpty(projectDetails.getCustomerServiceCommissionerName())) {
                Person p = new Person();
                p.setName(projectDetails.getCustomerServiceCommissionerName());
                p.setUserId(projectDetails.getCustomerServiceCommissionerUserId());
                persons.add(p);
            } else {
                persons.add(null);
            }

            // 项目经理
            if (!TextUtils.isEmpty(projectDetails.getProjectManagerName())) {
                Person p = new Person();
                p.setName(projectDetails.getProjectManagerName());
                p.setUserId(String.valueOf(projectDetails.getProjectManagerUserId()));
                persons.add(p);
            } else {
                persons.add(null);
            }

            if (!TextUtils.isEmpty(projectDetails.getSquadLeaderName())) {
                Person p = new Person();
                p.setName(projectDetails.getSquadLeaderName());
                p.setUserId(String.valueOf(projectDetails.getSquadLeaderId()));
                persons.add(p);
            } else {
                persons.add(null);
            }


            adapter.setData(persons);
        }

    }


    @OnClick({R.id.back_rl, R.id.right_tv})
    void onBackClick(View view) {
        switch (view.getId()) {
            case R.id.back_rl:
                finish();
                break;
            case R.id.right_tv:
                Intent intent = new Intent(mActivity, PersonnelTurnoverActivity.class);
                // Passes the project id, the signed flag and the customer source. The reply comes
                // back to onActivityResult under request code 1000.
                intent.putExtra("projectId", projectDetails.getProjectId());
                intent.putExtra("hasSigned", projectDetails.isHasSigned());
                intent.putExtra("customerSource", projectDetails.getCustomerSource());
                startActivityForResult(intent, 1000);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child returning RESULT_OK with data replaces
        // projectDetails with its "model" extra. persons is cleared first so loadPersons rebuilds
        // all ten slots instead of appending to them.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                projectDetails = data.getParcelableExtra("model");
                persons.clear();
                loadPersons();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnel_arrangement);
        // Must run before initViews, which does nothing when the bean is absent.
        projectDetails = (ProjectDetailsBean) getIntent().getParcelableExtra(PROJECT_BEAN);
        initViews();
    }

    /**
     * Display name and user id for one slot. The id is a string and may be null.
     */
    public class Person {
        private String name;
        private String userId;

        public String getName() {
            return name;
        }

        public String getUserId() {
            return userId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
