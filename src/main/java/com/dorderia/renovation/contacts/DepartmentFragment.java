/*
 * Lists departments from the local user database, with a search header, an alphabet side bar and,
 * in selection mode, a limit on how many people may be chosen. init reads the arguments, builds
 * the views and adapter, then loads departments. Each department gets its members attached,
 * initials are collected for the bar, and departments named in departList are pre-marked. A
 * handler message then fills the adapter and posts its selected list under the "df_select" tag.
 * Row clicks either open a department's members or toggle selection. The limit counts selected
 * departments' members plus selectedCount, which "cf_select" events replace.
 */
package com.dorderia.renovation.contacts;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.contacts.StaffDB;
import com.dorderia.renovation.pojo.job.DepartmentBean;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.utils.ToastUtils;
import com.dorderia.renovation.utils.UserDBUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class DepartmentFragment extends BaseFragment {
    /**
     * Selection mode, from the "isSelected" argument.
     */
    boolean isSelected;
    boolean isNoMe;
    /**
     * Pre-selected departments from the arguments. The same list becomes the adapter's selected
     * list.
     */
    List<DepartmentBean> departList;
    /**
     * Zero means no limit on the number of people.
     */
    int maxCount;
    String message = "";
    /**
     * People already chosen individually. It starts at the size of userDetailList and is replaced
     * by each "cf_select" event.
     */
    int selectedCount;
    List<User> userDetailList;
    @BindView(R.id.alphabetscrollbar)
    AlphabetScrollBar m_asb;
    @BindView(R.id.pb_listvew)
    ContactsListView m_contactslist;
    @BindView(R.id.pb_letter_notice)
    TextView m_letterNotice;
    @BindView(R.id.pb_nocontacts_notice)
    TextView m_listEmptyText;
    private DepartmentAdapter adapter;
    private List<DepartmentBean> departments = new ArrayList<>();
    List<String> alphabetList;
    boolean loaded = true;
    EditText searchEdit;
    ImageView searchCancel;
    private View searchHeader;
    /**
     * what 0 shows the filled list and the bar, and what 1 shows the empty notice.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                m_asb.setmAlphabetList(alphabetList);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) m_asb.getLayoutParams();
                // The bar height is one text size per letter, e.g. 6 letters at text size 40 give
                // 240.
                params.height = m_asb.getTextSize() * alphabetList.size();
                m_asb.setLayoutParams(params);
                m_asb.invalidate();
                adapter.addAll(departments);
                // Posts the adapter's own selected list object, which getView keeps editing as
                // rows are bound.
                EventBus.getDefault().post(adapter.getSelectedList(), "df_select");
                m_listEmptyText.setVisibility(View.GONE);
                m_contactslist.setVisibility(View.VISIBLE);
                m_asb.setVisibility(View.VISIBLE);
            } else if (msg.what == 1) {
                m_listEmptyText.setVisibility(View.VISIBLE);
                m_contactslist.setVisibility(View.GONE);
                m_asb.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_contacts;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the "cf_select" subscriber lives as
        // long as the fragment.
        EventBus.getDefault().register(this);
        // Expects an arguments Bundle to be set on the fragment.
        Bundle args = getArguments();
        isSelected = args.getBoolean("isSelected", false);
        isNoMe = args.getBoolean("isNoMe", false);
        maxCount = args.getInt("count", 0);
        message = args.getString("message");
        userDetailList = (List<User>) args.getSerializable("userDetailList");
        departList = (List<DepartmentBean>) args.getSerializable("departList");
        selectedCount = userDetailList != null && userDetailList.size() > 0 ? userDetailList.size() : 0;
        // Views and adapter must exist before loading, because the handler uses them.
        initViews();
        loadDepartments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initViews() {
        m_asb.setOnTouchBarListener(new DepartmentFragment.LetterTouchListener());
        m_asb.setTextView(m_letterNotice);
        searchHeader = LayoutInflater.from(getContext()).inflate(R.layout.contact_search_item, null, false);
        // The header is added before setAdapter and takes list position 0. So item positions are
        // one higher than adapter positions, hence position - 1 below and i + 1 in the letter
        // listener.
        m_contactslist.addHeaderView(searchHeader);
        adapter = new DepartmentAdapter(getContext(), departList, isSelected, isNoMe);
        m_contactslist.setAdapter(adapter);
        m_contactslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Position 0 is the search header and does nothing.
                if (position > 0) {
                    if (!isSelected) {
                        // Outside selection mode, opens the department's members with its id as
                        // text.
                        ContactsActivity.toActivity(getContext(), adapter.getItem(position - 1).getDepartmentMembers(),
                                String.valueOf(adapter.getItem(position - 1).getDepartmentId()));
                    } else {
                        if (adapter.getItem(position - 1).getSelectType() == 1) {
                            adapter.getItem(position - 1).setSelectType(0);
                            adapter.notifyDataSetChanged();

                        } else {
                            // Sums members of the departments now in the selected list. With
                            // maxCount 10, 4 members already selected, selectedCount 3 and a
                            // clicked department of 5: 4 + 5 + 3 = 12, which is over 10, so the
                            // toast shows instead.
                            int count = 0;
                            for (DepartmentBean deductBean : adapter.getSelectedList()) {
                                count += deductBean.getDepartmentMemberNum();
                            }
                            if (maxCount == 0 || (count + adapter.getItem(position - 1).getDepartmentMemberNum() + selectedCount) <= maxCount) {
                                adapter.getItem(position - 1).setSelectType(1);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.toastShort(getContext(), "只能选择" + maxCount + "位" + message);
                            }
                        }
                        // Posted after every toggle attempt in selection mode, including a refused
                        // one.
                        EventBus.getDefault().post(adapter.getSelectedList(), "df_select");
                    }
                }

            }
        });
        searchEdit = (EditText) searchHeader.findViewById(R.id.search_edit);
        searchCancel = (ImageView) searchHeader.findViewById(R.id.search_cancel);
        searchEdit.setHint("搜索部门");
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //过滤
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    adapter.filterUser(s.toString().trim());
                    searchCancel.setVisibility(View.VISIBLE);
                } else {
                    searchCancel.setVisibility(View.GONE);
                    adapter.updateListView(adapter.getAllList());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires onTextChanged, which also restores the list. The
                // explicit restore covers a field that was already empty.
                if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                    searchEdit.setText("");
                }
                adapter.updateListView(adapter.getAllList());
            }
        });
    }
    //显示部门列表
    private void showDepartments(List<DepartmentBean> departmentList) {
        // No departments at all posts message 1 and skips both the alphabet and the selection
        // steps.
        if (null == departmentList || 0 == departmentList.size()) {
            uiHandler.sendEmptyMessage(1);
            return;
        }
        // An initial is added only when it differs from the last one added. Initials A, A, B, A
        // give [A, B, A], so unique letters depend on sorted input.
        alphabetList = new ArrayList<>();
        for (int i = 0; i < departmentList.size(); i++) {

            if (alphabetList.size() > 0) {
                if (!TextUtils.isEmpty(departmentList.get(i).getPY()) && !alphabetList.get(alphabetList.size() - 1).equals(departmentList.get(i).getPY().substring(0, 1).toUpperCase())) {
                    alphabetList.add(departmentList.get(i).getPY().substring(0, 1).toUpperCase());
                }
            } else {
                if (!TextUtils.isEmpty(departmentList.get(i).getPY())) {
                    alphabetList.add(departmentList.get(i).getPY().substring(0, 1).toUpperCase());
                }
            }
        }
        // n counts departments already marked. Once it reaches departList's size, the inner search
        // is skipped for the remaining rows.
        int n = 0;
        loop:
        for (int i = 0; i < departmentList.size(); i++) {
            if (isSelected && departList != null && departList.size() > 0) {
                if (n < departList.size()) {
                    for (DepartmentBean deductBean : departList) {
                        // Pre-selection matches by department name, the same key the adapter uses.
                        if (deductBean.getDepartmentName().equals(departmentList.get(i).getDepartmentName())) {
                            n++;

                            departmentList.get(i).setSelectType(1);
                            continue loop;
                        }
                    }
                }
            }
        }
        departments.clear();
        // The fragment keeps the same list object the handler then hands to adapter.addAll.
        departments = departmentList;
        uiHandler.sendEmptyMessage(0);
    }

    private void loadDepartments() {
        List<DepartmentBean> departmentList = UserDBUtils.getDepartments();
        if (departmentList != null) {
            for (int i = 0; i < departmentList.size(); i++) {
                // Each department's member list comes from the database by its id, and a row click
                // passes it on to ContactsActivity.
                departmentList.get(i).setDepartmentMembers(UserDBUtils.getUsersbyDpId(String.valueOf(departmentList.get(i).getDepartmentId())));
            }
        }
        showDepartments(departmentList);
    }

    /**
     * Scrolls to the first department whose PY initial matches the touched letter, ignoring case.
     * It searches the full list held by the fragment, not the filtered rows.
     */
    private class LetterTouchListener implements AlphabetScrollBar.OnTouchBarListener {

        @Override
        public void onTouch(String letter) {
            for (int i = 0; i < departments.size(); i++) {
                if (!TextUtils.isEmpty(departments.get(i).getPY()) && departments.get(i).getPY().substring(0, 1).compareToIgnoreCase(letter) == 0) {
                    m_contactslist.setSelection(i + 1);
                    break;
                }
            }
        }
    }

    /**
     * Replaces the count of individually chosen people with the size of the list posted under
     * "cf_select".
     */
    @Subscriber(tag = "cf_select")
    private void getCount(List<StaffDB> list) {
        selectedCount = list.size();
    }

}
