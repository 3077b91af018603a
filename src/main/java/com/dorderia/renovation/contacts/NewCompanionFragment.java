/*
 * Shows users from the local database in a list with a search header and an alphabet side bar, and
 * in select mode lets a tap toggle a user's selection. init reads the launch arguments, registers
 * with EventBus, requests the call permission, builds the views and then loads users. setUsers
 * marks preselected users, drops excluded ones and signals the handler, which fills the adapter
 * and sizes the letter bar. Chosen users are kept in the static selectList and posted under
 * "new_cf_select". EventBus messages can replace that list or change the department member total
 * that counts toward maxCount.
 */
package com.dorderia.renovation.contacts;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.dorderia.renovation.utils.UserDBUtils;
import com.dorderia.renovation.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@SuppressWarnings("ALL")
public class NewCompanionFragment extends BaseFragment {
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
	private List<User> users = new ArrayList<>();
	String message = "";
	List<String> alphabetList = new ArrayList<>();
	List<User> preselectedUsers;
	List<DepartmentBean> departments;
	boolean excludeSelf, selectMode;
	/**
	 * The summed member count of the chosen departments, which is added to selectList's size when
	 * checking maxCount.
	 */
	int departmentMemberCount;
	/**
	 * A value of 0 disables the selection limit.
	 */
	int maxCount;
	private ContactsListViewAdapter contactsAdapter;
	private View searchHeaderView;
	/**
	 * This list is static, so all instances share it, and each init replaces it with a new list.
	 */
	public static List<User> selectList;
	String excludeUserId;

	/**
	 * This must run before loadUsers, because the handler writes into contactsAdapter.
	 */
	private void setupViews() {
		m_asb.setOnTouchBarListener(new LetterTouchListener());
		m_asb.setTextView(m_letterNotice);
		searchHeaderView = LayoutInflater.from(getContext()).inflate(
				R.layout.contact_search_item, null, false);
		// The search header takes list position 0, so adapter item n sits at list position n + 1.
		m_contactslist.addHeaderView(searchHeaderView);
		contactsAdapter = new ContactsListViewAdapter(getContext(), selectMode);
		contactsAdapter
				.setOnDlgCallListener(new ContactsListViewAdapter.onDlgCallListener() {
					@Override
					public void onCancelCall() {
					}

					@Override
					public void onSureCall(String phone) {
						// The permission is checked again at call time because the request made in
						// init may have been refused.
						if (mActivity.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE)
								== PackageManager.PERMISSION_GRANTED) {
							startCallActivity(phone);
						} else {
							failCallActivity();
						}
					}
				});
		m_contactslist.setAdapter(contactsAdapter);

		m_contactslist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
													int position, long id) {
						// Position 0 is the search header, and taps on it are ignored.
						if (position >= 1) {
							if (!selectMode) {
								return;
							}
							if (contactsAdapter.getItem(position - 1)
									.getSelectType() == 1) {
								contactsAdapter
										.getItem(position - 1).setSelectType(0);
								contactsAdapter.notifyDataSetChanged();
								for (int i = 0; i < selectList.size(); i++) {
									if (selectList.get(i).getUserId()
											.equals(contactsAdapter.getItem(position - 1)
													.getUserId())) {
										selectList.remove(i);
										break;
									}
								}
							} else {
								boolean isContain=false;
								// For example, with maxCount 5, 3 department members and 2
								// selected users, 2 + 3 >= 5, so the oldest selection is evicted
								// before the new one is added. An empty selectList never evicts.
								if(maxCount!=0&&selectList.size()>0&&selectList.size()
										+departmentMemberCount
										>=maxCount){
									// The oldest selected user is unmarked by user id in the
									// full list.
									String firstId = selectList.get(0).getUserId();
									for (User user : users) {
										if (user.getUserId().equals(firstId)) {
											user.setSelectType(0);
											break;
										}
									}
									selectList.remove(0);
								}

								contactsAdapter.getItem(position - 1)
										.setSelectType(1);
								contactsAdapter.notifyDataSetChanged();
								if (selectList.size() == 0) {
									selectList.add(contactsAdapter
											.getItem(position - 1));

								} else {
									// Membership is matched by user id, so the same user is not
									// added twice.
									for (int i = 0; i < selectList.size(); i++) {
										if (selectList.get(i).getUserId()
												.equals(contactsAdapter
														.getItem(position - 1)
														.getUserId())) {
											isContain=true;
											break;
										}
									}
									if(!isContain){
										selectList.add(contactsAdapter
												.getItem(position - 1));
									}
								}
							}
							// Listeners receive the whole current selection after each toggle.
							EventBus.getDefault().post(selectList, "new_cf_select");
						}
					}
				});

		searchEdit = (EditText) searchHeaderView
				.findViewById(R.id.search_edit);
		searchCancel = (ImageView) searchHeaderView
				.findViewById(R.id.search_cancel);

		searchEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Blank or whitespace-only text restores the full loaded list.
				if ("".equals(s.toString().trim())) {
					searchCancel.setVisibility(View.GONE);
					// Resetting to users shows the full loaded list again, including its selection
					// marks.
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
				// This restores the list even when the text was already empty and no text change
				// fires.
				contactsAdapter.setData(users);
			}
		});
		((NewContactActivity)mActivity).setCompanionAdapter(contactsAdapter);
	}

	/**
	 * 加载用户
	 */
	private void setUsers(List<User> users) {
		// An empty list makes the handler show the empty notice and hide the list and the letter
		// bar.
		if (users.size() == 0) {
			handler.sendEmptyMessage(1);
			return;
		}

		List<String> list = new ArrayList<>();
		User noMe = null;
		int index2 = -1;
		int count2 = 0;
		for (int i = 0; i < users.size(); i++) {
			// Each initial is compared only with the last one added, so duplicates collapse only
			// when they are adjacent. For example, Li, Liu, Wang gives L, W.
			if (list.size() > 0
					&& list.get(list.size() - 1).equals(users.get(i).getPY()
					.substring(0, 1).toUpperCase())) {

			} else {
				list.add(users.get(i).getPY().substring(0, 1).toUpperCase());
			}
			if (selectMode) {
				if (selectList != null && selectList.size() > 0) {
					// Once every selected user has been matched, count2 reaches the selection size
					// and the inner scan is skipped.
					if (count2 < selectList.size()) {
						for (int j = 0; j < selectList.size(); j++) {
							if (selectList.get(j).getUserId()
									.equals(users.get(i).getUserId())) {
								users.get(i).setSelectType(1);
							if(selectList.get(j).getItem()==0){
								selectList.get(j).setItem(i);
							}
								count2++;
								break;
							}
						}
					}
				}

				if (excludeSelf && users.get(i).getUserId()
						.equals(String.valueOf(AuthManager.getUid(getContext()))))

				{
					// If several rows match the current user, the last match is the one kept.
					index2 = i;

				}

				if (!TextUtils.isEmpty(excludeUserId)&&
						excludeUserId.equals(users.get(i).getUserId())) {

					noMe = users.get(i);
				}

			}

		}

		// Users are removed after the loop, so the indexes used inside the loop stay valid.
		if (selectMode && excludeSelf) {

			if (index2 != -1) {

				users.remove(index2);
			}
		}
		if (selectMode && !TextUtils.isEmpty(excludeUserId)) {
			if (noMe != null) {
				users.remove(noMe);
			}
		}

		// The item field is renumbered to each user's final position after the removals.
		for (int i = 0; i < users.size(); i++) {
			users.get(i).setItem(i);
		}
		this.alphabetList = list;
		this.users = users;
		// The UI update runs in handleMessage rather than here.
		handler.sendEmptyMessage(0);
	}


	private void loadUsers() {
		setUsers(UserDBUtils.getUsers());
	}

	/**
	 * 字母选择侦听器
	 */
	private class LetterTouchListener implements AlphabetScrollBar.OnTouchBarListener {
		@Override
		public void onTouch(String letter) {
			// The list jumps to the first user whose pinyin starts with the touched letter,
			// shifted by one for the header. If nothing matches, the list does not scroll.
			for (int i = 0; i < users.size(); i++) {
				if (!TextUtils.isEmpty(users.get(i).getPY())
						&& users.get(i).getPY().substring(0, 1)
						.compareToIgnoreCase(letter) == 0) {
					m_contactslist.setSelection(i + 1);
					return;
				}
			}
		}
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				m_asb.setmAlphabetList(alphabetList);
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) m_asb
						.getLayoutParams();
				// For example, a text size of 20 and 5 letters gives a bar height of 100.
				params.height = m_asb.getTextSize() * alphabetList
						.size();// 设置高度
				m_asb.setLayoutParams(params);
				m_asb.invalidate();
				contactsAdapter.addAll(users);
				// Posting here tells listeners about the preselected users once the list is shown.
				EventBus.getDefault().post(selectList, "new_cf_select");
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
	 * 统计所选部门的成员总数
	 *
	 * @param money_address
	 */
	@Subscriber(tag = "df_select")
		private void getCount(List<DepartmentBean> money_address) {
		// The total is replaced rather than added to. Departments with 4 and 6 members give 10.
		int i=0;
		for (DepartmentBean departmentBean : money_address) {
			i+=departmentBean.getDepartmentMemberNum();
		}
		departmentMemberCount=i;

	}

	/**
	 * 其他地方修改后人员后通知
	 *
	 * @param list
	 */
	@Subscriber(tag = "refreshCompanion")
	private void refreshCompanion(List<User> list) {
		// The shared list is cleared and refilled in place, so other holders of it see the new
		// contents. Every user is then unmarked and marked again by id.
		selectList.clear();
		selectList.addAll(list);
		for (User user : users) {
			user.setSelectType(0);
			for (User user2 : selectList) {
				if (user2.getUserId().equals(user.getUserId())) {
					user.setSelectType(1);
					break;
				}
			}
		}

		contactsAdapter.notifyDataSetChanged();
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.fragment_contacts;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		// Registration happens first so the subscribers can receive events from the moment the
		// fragment starts.
		EventBus.getDefault().register(this);
		Bundle args = getArguments();
		selectMode = args.getBoolean("isSelected", false);
		excludeSelf = args.getBoolean("isNoMe", false);
		maxCount = args.getInt("count", 0);
		message = args.getString("message");
		excludeUserId = args.getString("uid");
		preselectedUsers = (List<User>) args
				.getSerializable("userDetailList");
		departments = (List<DepartmentBean>) args
				.getSerializable("departList");
		// The total starts at 0 and adds each preselected department's member count.
		if (departments != null && departments.size() > 0) {
			for (DepartmentBean departmentBean : departments) {
				departmentMemberCount += departmentBean
						.getDepartmentMemberNum();
			}
		}
		selectList = new ArrayList<>();

		if (preselectedUsers != null && preselectedUsers.size() > 0) {
			selectList.addAll(preselectedUsers);
		}
		// Request code 100 matches the @PermissionFail handler on failCallActivity.
		PermissionGen.with(mActivity)
				.addRequestCode(100)
				.permissions(Manifest.permission.CALL_PHONE).request();
		setupViews();
		loadUsers();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering stops EventBus from calling a destroyed fragment.
		EventBus.getDefault().unregister(this);

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// The result is forwarded so PermissionGen can call the method annotated for request code
		// 100.
		PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	public void startCallActivity(String phone) {
		// ACTION_CALL dials straight away rather than opening the dialer, so it needs CALL_PHONE.
		Intent intent = new Intent(Intent.ACTION_CALL);
		Uri data = Uri.parse("tel:" + phone);
		intent.setData(data);
		startActivity(intent);
	}

	@PermissionFail(requestCode = 100)
	public void failCallActivity() {
		Utils.setPermissionDialog(mActivity,
				getString(R.string.permission_phone));
	}
}
