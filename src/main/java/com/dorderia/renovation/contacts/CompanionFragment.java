/*
 * Lists the colleagues stored in UserDBUtils, with a search header and a letter index bar. In
 * selection mode it toggles a user's selectType on each tap and posts a copy of the selected list
 * under "cf_select". Fragment arguments set the mode and its limits: a cap on total people that
 * includes department members, and a rolling cap that replaces the oldest pick. A "df_select"
 * event updates the department member count used by the cap. Outside selection mode, taps do
 * nothing here, and calls go through the adapter's dialog and the CALL_PHONE permission check.
 */
package com.dorderia.renovation.contacts;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.job.DepartmentBean;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.ui.BaseFragment;
import com.dorderia.renovation.utils.ToastUtils;
import com.dorderia.renovation.utils.UserDBUtils;
import com.dorderia.renovation.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 旧版选人页面的同事列表（ContactActivity、ApprovalContactActivity）。
 * 选择模式下每次点选后把已选同事列表以 "cf_select" 发出。
 */
public class CompanionFragment extends BaseFragment {
	@BindView(R.id.alphabetscrollbar)
	AlphabetScrollBar m_asb;
	@BindView(R.id.pb_letter_notice)
	TextView m_letterNotice;
	@BindView(R.id.pb_listvew)
	ContactsListView m_contactslist;
	@BindView(R.id.pb_nocontacts_notice)
	TextView m_listEmptyText;
	EditText searchEdit;
	ImageView searchCancel;
	private View searchHeaderView;
	private ContactsListViewAdapter contactsAdapter;
	private List<User> users = new ArrayList<>();
	/**
	 * The users picked so far, oldest first. onItemClick relies on that order when it drops index
	 * 0.
	 */
	private List<User> selectList = new ArrayList<>();
	boolean isSelected, isNoMe;
	//最多可选人数（含已选部门成员），0 为不限
	int maxCount;
	//单次最多选择几位同事，超出时替换最早选中的，-1 为不限
	int selectCount;
	/**
	 * Counts against maxCount together with selectList. It starts as the sum over the "departList"
	 * argument and is replaced by each "df_select" event.
	 */
	int departmentMemberCount;
	String message = "";
	String uid;

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.fragment_contacts;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// Registered here and unregistered in onDestroy, so that "df_select" events reach getCount
		// while the fragment lives.
		EventBus.getDefault().register(this);
		// Arguments are required: a fragment created without them fails on the first getBoolean.
		Bundle args = getArguments();
		isSelected = args.getBoolean("isSelected", false);
		isNoMe = args.getBoolean("isNoMe", false);
		maxCount = args.getInt("count", 0);
		message = args.getString("message");
		uid = args.getString("uid");
		selectCount = args.getInt("selectCount", -1);
		List<User> preselected = (List<User>) args.getSerializable("userDetailList");
		if (preselected != null) {
			selectList.addAll(preselected);
		}
		List<DepartmentBean> departList = (List<DepartmentBean>) args.getSerializable("departList");
		if (departList != null) {
			for (DepartmentBean departmentBean : departList) {
				departmentMemberCount += departmentBean.getDepartmentMemberNum();
			}
		}
		// Request code 100 ties this request to the @PermissionSuccess and @PermissionFail methods
		// below.
		PermissionGen.with(mActivity)
				.addRequestCode(100)
				.permissions(Manifest.permission.CALL_PHONE).request();
		// setupViews must run first, because setUsers fills contactsAdapter and sizes m_asb, and
		// both are only set up there.
		setupViews();
		setUsers(UserDBUtils.getUsers());
	}

	private void setupViews() {
		m_asb.setOnTouchBarListener(new AlphabetScrollBar.OnTouchBarListener() {
			@Override
			public void onTouch(String letter) {
				for (int i = 0; i < users.size(); i++) {
					if (!TextUtils.isEmpty(users.get(i).getPY())
							&& users.get(i).getPY().substring(0, 1).compareToIgnoreCase(letter) == 0) {
						// The +1 skips the search header at list position 0. The search scans the
						// unfiltered users list.
						m_contactslist.setSelection(i + 1);
						return;
					}
				}
			}
		});
		m_asb.setTextView(m_letterNotice);
		searchHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.contact_search_item, null, false);
		m_contactslist.addHeaderView(searchHeaderView);
		contactsAdapter = new ContactsListViewAdapter(getContext(), isSelected);
		contactsAdapter.setOnDlgCallListener(new ContactsListViewAdapter.onDlgCallListener() {
			@Override
			public void onSureCall(String phone) {
				startCallActivity(phone);
			}

			@Override
			public void onCancelCall() {
			}
		});
		m_contactslist.setAdapter(contactsAdapter);
		m_contactslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//第0项是搜索头
				if (position < 1 || !isSelected) {
					return;
				}
				// Adapter rows start after the header, so list position 1 is adapter item 0.
				User user = contactsAdapter.getItem(position - 1);
				if (user.getSelectType() == 1) {
					user.setSelectType(0);
					removeSelected(user.getUserId());
				} else {
					// Rolling cap: with selectCount 2 and A and B picked, tapping C drops A,
					// clears A's mark in users, and adds C. Because this branch takes priority,
					// maxCount is not checked when it applies.
					if (selectCount > 0 && selectList.size() >= selectCount) {
						User oldest = selectList.remove(0);
						for (User u : users) {
							if (u.getUserId().equals(oldest.getUserId())) {
								u.setSelectType(0);
							}
						}
					} else if (maxCount != 0 && selectList.size() + departmentMemberCount >= maxCount) {
						ToastUtils.toastShort(getContext(), "只能选择" + maxCount + "位" + message);
						return;
					}
					user.setSelectType(1);
					selectList.add(user);
				}
				contactsAdapter.notifyDataSetChanged();
				// A new ArrayList is posted, so subscribers do not hold the list this fragment
				// keeps changing.
				EventBus.getDefault().post(new ArrayList<>(selectList), "cf_select");
			}
		});
		searchEdit = (EditText) searchHeaderView.findViewById(R.id.search_edit);
		searchCancel = (ImageView) searchHeaderView.findViewById(R.id.search_cancel);
		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A blank or all-space query restores the full list; any other query is trimmed
				// before filtering.
				if ("".equals(s.toString().trim())) {
					searchCancel.setVisibility(View.GONE);
					contactsAdapter.setData(users);
				} else {
					contactsAdapter.filterUser(s.toString().trim());
					searchCancel.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		searchCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
					searchEdit.setText("");
				}
				// Clearing the text already restores the list through onTextChanged, and this call
				// does the same again when the text was already empty.
				contactsAdapter.setData(users);
			}
		});
	}

	/**
	 * Removes only the first entry with that id.
	 */
	private void removeSelected(String userId) {
		for (int i = 0; i < selectList.size(); i++) {
			if (selectList.get(i).getUserId().equals(userId)) {
				selectList.remove(i);
				break;
			}
		}
	}

	/**
	 * 标记已选同事、去掉自己和指定的人，再生成字母索引
	 */
	private void setUsers(List<User> userList) {
		List<User> shown = new ArrayList<>();
		String myId = AuthManager.getUid(getContext()) + "";
		for (User user : userList) {
			// In selection mode, the signed-in user is dropped when isNoMe is set, and so is the
			// "uid" argument's user when one is given.
			if (isSelected && isNoMe && myId.equals(user.getUserId())) {
				continue;
			}
			if (isSelected && !TextUtils.isEmpty(uid) && uid.equals(user.getUserId())) {
				continue;
			}
			// Marks are rebuilt from selectList by userId, so preselected users show as picked
			// even though they are different objects.
			user.setSelectType(0);
			for (User selected : selectList) {
				if (selected.getUserId().equals(user.getUserId())) {
					user.setSelectType(1);
					break;
				}
			}
			shown.add(user);
		}
		users = shown;
		// With nobody left, the empty notice replaces the list and the bar, and the adapter is
		// left unfilled.
		if (users.size() == 0) {
			m_listEmptyText.setVisibility(View.VISIBLE);
			m_contactslist.setVisibility(View.GONE);
			m_asb.setVisibility(View.GONE);
			return;
		}
		List<String> alphabetList = new ArrayList<>();
		for (User user : users) {
			if (TextUtils.isEmpty(user.getPY())) {
				continue;
			}
			String letter = user.getPY().substring(0, 1).toUpperCase();
			// Only a letter that differs from the previous entry is added. PY initials a, A, b
			// give [A, B], and a letter that reappears after another gets a second entry.
			if (alphabetList.size() == 0 || !alphabetList.get(alphabetList.size() - 1).equals(letter)) {
				alphabetList.add(letter);
			}
		}
		m_asb.setmAlphabetList(alphabetList);
		// The cast requires the bar's parent to be a FrameLayout. The height is one row per
		// letter, for example 5 letters at 48px give 240px.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) m_asb.getLayoutParams();
		params.height = m_asb.getTextSize() * alphabetList.size();
		m_asb.setLayoutParams(params);
		contactsAdapter.addAll(users);
		m_listEmptyText.setVisibility(View.GONE);
		m_contactslist.setVisibility(View.VISIBLE);
		m_asb.setVisibility(View.VISIBLE);
	}

	/**
	 * 部门页选中的部门成员数计入 count 上限
	 */
	@Subscriber(tag = "df_select")
	private void getCount(List<DepartmentBean> departments) {
		int count = 0;
		for (DepartmentBean departmentBean : departments) {
			count += departmentBean.getDepartmentMemberNum();
		}
		// Replaces the count rather than adding to it, so the latest department selection alone
		// counts toward maxCount.
		departmentMemberCount = count;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Hands the result to PermissionGen, which calls the method annotated with the matching
		// request code.
		PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@PermissionSuccess(requestCode = 100)
	public void startCallActivity(String phone) {
		Utils.callPhone(mActivity, phone);
	}

	@PermissionFail(requestCode = 100)
	public void failCallActivity() {
		Utils.setPermissionDialog(mActivity, getString(R.string.permission_phone));
	}
}
