/*
 * Shows one level of a department tree. It loads the child departments of a parent id from the
 * API, copies them into new beans with pinyin spellings, sorts them and lists them under a header
 * that holds a search box, totals and, in work mode, a select-all row. init reads the arguments,
 * builds the views and starts getDepartmentLists; the result passes through updateDepartments and
 * then the handler, which fills the adapter and the letter bar. Selection changes are posted on
 * EventBus under "df_add_select", "df_delete_select" and "df_select". Tapping a department that
 * has children opens the next level for a result, and the child list it returns updates the tapped
 * department and the ContactDataBaseEntity store.
 */
package com.dorderia.renovation.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.job.DepartmentBean;
import com.dorderia.renovation.pojo.job.NewDepartmentBean;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.utils.PinyinUtils;
import com.dorderia.renovation.utils.Toaster;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.simple.eventbus.EventBus;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 逐层罗列部门
 */

public class NewOnlyDepartmentFragment extends BaseFragment {
    /**
     * Keys for the bundle put under PARENT_BUNDLE when the next level is opened; this fragment
     * reads PARENT_ID, DEPARTMENT_NAME, ISPARENTSELECT and ISSELECTALLBTN back from its own
     * arguments, and CHILDLIST is the key of the result list in onActivityResult.
     */
    public static final String PARENT_ID = "PARENT_ID";
    public static final String IS_DEPARTMENT = "IS_DEPARTMENT";
    public static final String DEPARTMENT_NAME = "DEPARTMENT_NAME";
    public static final String PARENT_BUNDLE = "PARENT_BUNDLE";
    public static final String CHILDLIST="CHILDLIST";
    public static final String ISPARENTSELECT="ISPARENTSELECT";
    public static final String ISSELECTALLBTN="ISSELECTALLBTN";

    @BindView(R.id.alphabetscrollbar)
    AlphabetScrollBar m_asb;
    @BindView(R.id.pb_letter_notice)
    TextView m_letterNotice;
    @BindView(R.id.pb_listvew)
    ContactsListView m_contactslist;
    @BindView(R.id.pb_nocontacts_notice)
    TextView m_listEmptyText;

    /* 是否可选择部门 */
    private boolean isWork;

    /**
     * Backs the letter-bar lookup; updateDepartments replaces it with the sorted result list, so
     * index i here is list row i + 1 below the header.
     */
    private List<DepartmentBean> departmentItems = new ArrayList<>();
    private NewDepartmentAdapter adapter;

    private View headerView;

    private ImageView selectAllBtn;
    private RelativeLayout selectAllLayout;

    /* 部门员工总数 */
    private TextView personsTotalText;
    /* 对应岗位人数 */
    private TextView positionCountText;

    // 首字母的集合
    List<String> alphabetList;

    /**
     * Departments passed in under "departList"; given to the adapter and, when isSelected is on,
     * matched by name in updateDepartments to pre-mark rows.
     */
    List<DepartmentBean> departmentList;

    EditText searchEdit;

    ImageView searchCancelBtn;

    List<User> userList;
    int count;
    boolean isSelected;
    boolean isNoMe;
    /* 部门人员列表数据 */
    private NewDepartmentBean departmentData;
    String message = "";

    /**
     * Last tapped department that has children; onActivityResult changes this bean, so a result is
     * applied to whichever department was tapped last.
     */
    private DepartmentBean selectedDepartment;
    private List<DepartmentBean> childList;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.fragment_contacts;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        Bundle extras = getArguments();

        // isSelected turns on name-based pre-marking in updateDepartments and is passed to the
        // adapter and on to the next level.
        isSelected = extras.getBoolean("isSelected", false);
        isNoMe = extras.getBoolean("isNoMe", false);
        count = extras.getInt("count", 0);
        message = extras.getString("message");

        isWork = extras.getBoolean("IS_WORK", false);

        // Unchecked casts of serialized extras; each is null when its key is absent.
        userList = (List<User>) extras.getSerializable("userDetailList");
        departmentList = (List<DepartmentBean>) extras.getSerializable("departList");

        initViews();
        /* 获取数据,初始化组织架构 */
        int parentId = extras.getInt(PARENT_ID, -1);
        // A missing PARENT_ID gives -1, which getDepartmentLists sends as a null parent, so the
        // top level is loaded with an empty filter.
        getDepartmentLists("", parentId);
    }

    private void initViews() {
        // Dismissed by the subscriber's onCompleted or onError in getDepartmentLists.
        showProgressDialog();
        m_asb.setOnTouchBarListener(new LetterTouchListener());
        m_asb.setTextView(m_letterNotice);

        headerView = LayoutInflater.from(getContext()).inflate(R.layout.contact_new_search_item, null, false);
        // The header is added before setAdapter, so row 0 of the list is the header and adapter
        // item n sits at list position n + 1.
        m_contactslist.addHeaderView(headerView);

        // The check callback uses position directly as an adapter index, flips selectType between
        // 1 and 0, posts the matching add or delete event and then recomputes the select-all
        // button.
        adapter = new NewDepartmentAdapter(getContext(), departmentList, isSelected, isNoMe, new NewDepartmentAdapter.ICheckListener() {
            @Override
            public void onCheckoutListener(int position) {
                DepartmentBean departmentBean = adapter.getItem(position);
                if (departmentBean.getSelectType() == 1) {
                    departmentBean.setSelectType(0);
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(departmentBean, "df_delete_select");
                } else {
                    departmentBean.setSelectType(1);
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(departmentBean, "df_add_select");
                }
                updateSelectAllState();
            }
        });
        m_contactslist.setAdapter(adapter);

        TextView namedepart = (TextView) headerView.findViewById(R.id.tv_department_name);
        /* 逐层员工罗列btn,全选btn*/
        selectAllBtn = (ImageView) headerView.findViewById(R.id.iv_select_all);
        // Starts from the parent level's select-all state, carried in ISSELECTALLBTN.
        selectAllBtn.setSelected(getArguments().getBoolean(ISSELECTALLBTN));
        selectAllLayout = (RelativeLayout) headerView.findViewById(R.id.rl_select_all);
        /* 员工总数 */
        personsTotalText = (TextView) headerView.findViewById(R.id.tv_persons_total);
        /* 对应岗位人数*/
        positionCountText = (TextView) headerView.findViewById(R.id.tv_position_person_count);
        // Work mode shows the select-all row; otherwise the header shows the department name, or
        // "全部" when none was passed.
        if (isWork) {
            /* 逐层员工罗列 */
            selectAllLayout.setVisibility(View.VISIBLE);
            selectAllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Acts only on the rows the current search filter shows; the button's state
                    // before the click decides the direction, and the button is flipped only after
                    // every row has been changed and posted.
                    List<DepartmentBean> departmentList = adapter.getFilterList();
                    for (DepartmentBean bean : departmentList) {
                        if (selectAllBtn.isSelected()) {
                            bean.setSelectType(0);
                            EventBus.getDefault().post(bean, "df_delete_select");
                        } else {
                            bean.setSelectType(1);
                            EventBus.getDefault().post(bean, "df_add_select");
                        }
                    }
                    adapter.notifyDataSetChanged();
                    selectAllBtn.setSelected(!selectAllBtn.isSelected());
                }
            });
        } else {
            String departmentName = getArguments().getString(DEPARTMENT_NAME);
            namedepart.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(departmentName))
                namedepart.setText(departmentName);
            else
                namedepart.setText("全部");
        }

        /* 通讯录部门,点击某一 部门项触发的事件 */
        m_contactslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the search header, so it is ignored and later positions are
                // shifted back by one.
                if (position > 0) {
                    /* 当前列表选中的部门 */
                    selectedDepartment = adapter.getItem(position - 1);
                    /* 对应的Item是否有子项部门 */
                    if (selectedDepartment.isChildrenDepartment()) {

                        Intent intent = new Intent(mActivity, nextLevelActivity());
                        Bundle parentBundle = new Bundle();
                        /* 下级节点部门id */
                        parentBundle.putInt(PARENT_ID, selectedDepartment.getDepartmentId());
                        /* 区别部门还是职位 */
                        parentBundle.putBoolean(IS_DEPARTMENT, true);
                        /* 部门名称 */
                        parentBundle.putString(DEPARTMENT_NAME, selectedDepartment.getDepartmentName());

                        // True for any selectType other than 0; the next level then marks every
                        // child selected while loading.
                        parentBundle.putBoolean(ISPARENTSELECT,selectedDepartment.getSelectType()==0?false:true);

                        parentBundle.putBoolean(ISSELECTALLBTN,selectAllBtn.isSelected());

                        intent.putExtra(PARENT_BUNDLE, parentBundle);
                        intent.putExtra("isSelected", isSelected);
                        intent.putExtra("IS_WORK", isWork);
                        setNextIntentData(intent);
                        // onActivityResult checks only the result code, not this request code
                        // 1000.
                        startActivityForResult(intent, 1000);

                    } else {
                        // In work mode a leaf department does nothing on tap; it is selected
                        // through its check instead.
                        if (!isWork)
                            ContactsActivity.toActivity(getContext(),
                                    selectedDepartment.getDepartmentMembers(),
                                    String.valueOf(adapter.getItem(position - 1).getDepartmentId()),
                                    selectedDepartment.getDepartmentName());
                    }
                }
            }
        });


        searchEdit = (EditText) headerView.findViewById(R.id.search_edit);
        searchCancelBtn = (ImageView) headerView.findViewById(R.id.search_cancel);
        searchEdit.setHint("搜索部门");
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any trimmed non-empty text filters the adapter; in work mode the select-all row
                // is hidden when no row matches, so it cannot act on an empty list.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    adapter.filterUser(s.toString().trim());
                    searchCancelBtn.setVisibility(View.VISIBLE);
                    if (isWork) {
                        if (adapter.getCount() == 0) {
                            selectAllLayout.setVisibility(View.GONE);
                        } else {
                            selectAllLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    searchCancelBtn.setVisibility(View.GONE);
                    adapter.updateListView(adapter.getAllList());
                    if (isWork) {
                        selectAllLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also runs the empty branch of onTextChanged, which restores
                // the full list and hides this button.
                if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                    searchEdit.setText("");
                }
                adapter.updateListView(adapter.getAllList());
            }
        });
        // Gives the adapter to the hosting activity.
        handOverAdapter(adapter);
    }

    /* 下一级部门所在的页面 */
    protected Class<?> nextLevelActivity() {
        // Overridable; the default opens another NewDepartmentContactActivity for the next level.
        return NewDepartmentContactActivity.class;
    }

    /* 把已选人员带到下一级页面 */
    protected void setNextIntentData(Intent intent) {
        ((NewDepartmentContactActivity) mActivity).setNextNewContactIntentData(intent);
    }

    /* 把部门适配器交给所在页面,返回时回传全部部门 */
    protected void handOverAdapter(NewDepartmentAdapter adapter) {
        ((NewDepartmentContactActivity) mActivity).setDataAdapter(adapter);
    }

    /**
     * what 0 pushes departmentItems into the letter bar and the adapter, what 1 shows the empty
     * notice; updateDepartments sends exactly one of them per load.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                //绘制首字母指示
                m_asb.setmAlphabetList(alphabetList);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) m_asb.getLayoutParams();
                // The bar is sized to fit its letters, e.g. 5 letters at text size 30 give a
                // height of 150.
                layoutParams.height = m_asb.getTextSize() * alphabetList.size();
                m_asb.setLayoutParams(layoutParams);
                m_asb.invalidate();
                // After the rows are added, the adapter's selected list is posted under
                // "df_select" so listeners see the pre-marked departments.
                adapter.addAll(departmentItems);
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

    /**
     * The response is mapped on the io thread and delivered on the main thread; map returns null
     * when the call fails, the data is null or there are no departments, and onNext then shows the
     * empty notice.
     */
    public void getDepartmentLists(@Nullable String strFilter, long parentId) {
        addSubscription(AppClient.getInstance().getApiStores()
                .getNewDepartmentList(strFilter, parentId==-1 ? null : parentId, AuthManager.getToken(getContext()))
                .map(new Func1<HttpResponse<NewDepartmentBean>, List<DepartmentBean>>() {
                    @Override
                    public List<DepartmentBean> call(HttpResponse<NewDepartmentBean> data) {
                        List<DepartmentBean> itemList = null;
                        if (data != null && data.isStatus()) {
                            /* 注入数据 */
                            departmentData = data.getData();
                            if (departmentData != null) {
                                List<DepartmentBean> departmentGroup = departmentData.getDepartments();
                                if (departmentGroup != null && departmentGroup.size() > 0) {
                                    itemList = new ArrayList<>();
                                    boolean allSelected = true;
                                    // Set when the tapped parent at the previous level was
                                    // selected; every child is then marked selected without a
                                    // store lookup.
                                    boolean isParentSelected=getArguments().getBoolean(ISPARENTSELECT);
                                    for (int i = 0; i < departmentGroup.size(); i++) {
                                        DepartmentBean departmentBean = departmentGroup.get(i);
                                        // Each API bean is copied into a new bean that also gets
                                        // FirstSpell and PY from the name; PY drives sorting, the
                                        // letter bar and letter jumps.
                                        DepartmentBean departmentBeantemp = new DepartmentBean();

                                        departmentBeantemp.setDepartmentName(departmentBean.getDepartmentName());
                                        departmentBeantemp.setDepartmentMemberNum(departmentBean.getDepartmentMemberNum());
                                        departmentBeantemp.setDepartmentType(departmentBean.getDepartmentType());
                                        departmentBeantemp.setDepartmentMembers(departmentBean.getDepartmentMembers());
                                        departmentBeantemp.setDepartmentId(departmentBean.getDepartmentId());
                                        departmentBeantemp.setFirstSpell(PinyinUtils.getFirstSpell(departmentBean.getDepartmentName()));
                                        departmentBeantemp.setPY(PinyinUtils.getPingYin(departmentBean.getDepartmentName()));
                                        departmentBeantemp.setParentId(departmentBean.getParentId());
                                        departmentBeantemp.setChildrenDepartment(departmentBean.isChildrenDepartment());

                                        if (isWork) {
                                            if (isParentSelected) {
                                                departmentBeantemp.setSelectType(1);
                                            } else {
                                                // Without a selected parent, a child counts as
                                                // selected only if the store has a row for its id
                                                // and children flag, e.g. (12, "true"); any child
                                                // without one clears allSelected.
                                                List<ContactDataBaseEntity> contact = ContactDataBaseEntity.getContact(departmentBean.getDepartmentId(), String.valueOf(departmentBeantemp.isChildrenDepartment()));
                                                if (contact != null && contact.size() > 0) {
                                                    departmentBeantemp.setSelectType(1);
                                                } else {
                                                    allSelected = false;
                                                }
                                            }
                                        }
                                        itemList.add(departmentBeantemp);
                                    }
                                    if (isWork && allSelected) {
                                        if (!isParentSelected) {
                                            for (DepartmentBean bean : itemList) {
                                                bean.setSelectType(0);
                                            }
                                        }
                                    }
                                    // Sorting by PY puts each initial letter in one run, which
                                    // updateDepartments needs to build the letter list once per
                                    // letter.
                                    Collections.sort(itemList, new ComparatorDepartmentPY());
                                }
                            }
                        }
                        return itemList;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DepartmentBean>>() {
                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        e.printStackTrace();
                        Toaster.showOnError(e, mActivity);
                    }

                    @Override
                    public void onNext(List<DepartmentBean> departmentBeen) {
                        if (departmentBeen != null) {
                            // A selected parent forces the select-all button on, matching the
                            // children marked in map.
                            if(getArguments().getBoolean(ISPARENTSELECT)){
                                selectAllBtn.setSelected(true);
                            }
                            // departmentData is set earlier in map, so it holds this response's
                            // totals here.
                            personsTotalText.setText("共"+departmentData.getAll()+"人");
                            updateDepartments(departmentBeen);
                            // Fills the contacts_position_person format with the designer,
                            // marketer and manager counts, in that order.
                            String perposPersonCount = String.format(getString(R.string.contacts_position_person)
                                    , departmentData.getDesigner()
                                    , departmentData.getMarketer()
                                    , departmentData.getManager());
                            positionCountText.setText(perposPersonCount);
                        } else {
                            m_listEmptyText.setVisibility(View.VISIBLE);
                            m_contactslist.setVisibility(View.GONE);
                            m_asb.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    /**
     * 部门名称排序规则
     */
    public class ComparatorDepartmentPY implements Comparator<DepartmentBean> {
        @Override
        public int compare(DepartmentBean decpartBean, DepartmentBean decpartBean1) {
            // Compares full pinyin ignoring case, e.g. "caiwubu" sorts before "Renshibu".
            return decpartBean.getPY().compareToIgnoreCase(decpartBean1.getPY());
        }
    }

    /**
     * 生成首字母摘要,标记已选部门,并刷新列表
     *
     * @param contacts
     */
    private void updateDepartments(List<DepartmentBean> contacts) {

        // An empty result shows the notice through message 1 and leaves departmentItems unchanged.
        if (contacts == null || contacts.size() == 0) {
            handler.sendEmptyMessage(1);
            return;
        }

        alphabetList = new ArrayList<>();//首字母摘要
        int selectCount = 0;

        for (int i = 0; i < contacts.size(); i++) {

            // Adds the upper-case first letter of PY when PY is non-empty and differs from the
            // last letter added; on the sorted list "caiwu", "chanpin", "renshi" this gives C and
            // R.
            if (alphabetList.size() > 0 ? !TextUtils.isEmpty(contacts.get(i).getPY()) && !alphabetList.get(alphabetList.size() - 1).equals(contacts.get(i).getPY().substring(0, 1).toUpperCase()) : !TextUtils.isEmpty(contacts.get(i).getPY())) {
                alphabetList.add(contacts.get(i).getPY().substring(0, 1).toUpperCase());
            }

            if (isSelected) {
                // selectCount stops the name scan once as many rows have matched as departmentList
                // holds, e.g. after 2 matches for a list of 2.
                if (departmentList != null && departmentList.size() > 0 && selectCount < departmentList.size()) {
                    for (int j = 0; j < departmentList.size(); j++) {
                        if (departmentList.get(j).getDepartmentName().equals(contacts.get(i).getDepartmentName())) {
                            selectCount = selectCount + 1;
                            contacts.get(i).setSelectType(1);
                            break;
                        }
                    }
                }
            }
        }
        //每次获取数据先清空原数据
        departmentItems.clear();
        // departmentItems now refers to the list passed in, the same list the handler adds to the
        // adapter.
        departmentItems = contacts;
        handler.sendEmptyMessage(0);

    }

    private class LetterTouchListener implements AlphabetScrollBar.OnTouchBarListener {

        @Override
        public void onTouch(String letter) {
            // Jumps to the first row whose PY starts with the touched letter, ignoring case; i + 1
            // skips the header row.
            for (int i = 0; i < departmentItems.size(); i++) {
                if (!TextUtils.isEmpty(departmentItems.get(i).getPY()) && departmentItems.get(i).getPY().substring(0, 1).compareToIgnoreCase(letter) == 0) {
                    m_contactslist.setSelection(i + 1);
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in init.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The button is on only when every row of the full list, not just the filtered rows, has a
     * selectType other than 0; an empty list also turns it on.
     */
    private void updateSelectAllState() {
        boolean isSelectAll = true;
        List<DepartmentBean> departmentList = adapter.getAllList();
        for (DepartmentBean bean : departmentList) {
            if (bean.getSelectType() == 0) {
                isSelectAll = false;
                break;
            }
        }
        if (isSelectAll) {
            selectAllBtn.setSelected(true);
        } else {
            selectAllBtn.setSelected(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /* 下一级部门的选中状态 */
        if (resultCode == Activity.RESULT_OK) {
           // The next level returns its children under CHILDLIST.
           childList= (List<DepartmentBean>) data.getSerializableExtra(CHILDLIST);
           if(childList!=null){
               /* 当前所点击的部门设置为全选状态 */
               selectedDepartment.setSelectType(1);
               // The tapped department was set to 1 just above and drops to 0 on any unselected
               // child, so it stays selected only if all children are; selected children are saved
               // to the store and the others deleted, e.g. 3 children with 1 unselected leave the
               // parent at 0, 2 rows saved and 1 deleted.
               for(DepartmentBean temp:childList){
                   if(temp.getSelectType()==1){
                       ContactDataBaseEntity newEntityContact=new ContactDataBaseEntity();
                       newEntityContact.setSelectId(temp.getDepartmentId());
                       newEntityContact.setIsSelect(String.valueOf(temp.isChildrenDepartment()));
                       newEntityContact.saveContact();
                   }else{
                       selectedDepartment.setSelectType(0);
                       ContactDataBaseEntity.deleteContacts(temp.getDepartmentId(),String.valueOf(temp.isChildrenDepartment()));
                   }
               }
               // Refreshes the tapped row and recomputes the select-all button from the new state.
               adapter.notifyDataSetChanged();
               updateSelectAllState();
           }
        }
    }
}
