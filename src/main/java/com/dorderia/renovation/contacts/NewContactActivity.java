/*
 * Hosts a contact picker with a colleague page and, unless the isDouble extra is false, a
 * department page, and keeps the merged selection of people. onCreate registers on RxBus and
 * EventBus, and setIntentData must run before initViews because the views and fragment arguments
 * read the flags and lists it fills. The pages report changes through EventBus tags. Direct picks
 * land in personsList and members of checked departments in departmentPersonsList. contactsList
 * holds their union by userId, shown in the counter label. Enter posts the result as a
 * CopyToPersonEvent on RxBus, while Back posts the companion adapter's selection and sets an
 * activity result.
 */
package com.dorderia.renovation.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.job.DepartmentBean;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.rxbus.RxBus;
import com.dorderia.renovation.rxbus.event.CopyToPersonEvent;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.utils.ContactsActivityManager;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.widget.ViewPagerIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewContactActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleTv;
	private ImageView backIv;

	String[] titles;
	private ViewPager viewPager;
	private ViewPagerIndicator indicator;
	List<Fragment> fragments;
	private RelativeLayout bottomLayout;
	private TextView choosedTv;
	private TextView enterTv;
	private FragmentAdapter fragmentAdapter;

	//标识是否能够多选
	boolean isSelected;
	//选择人时是否去除自己
	boolean isNoMe;
	//初始化已选部门
	List<DepartmentBean> selectedDepartments;
	//部分初始化话人
	List<DepartmentBean> departList;
	/**
	 * Key for the same flag both as a launch extra and as a fragment argument.
	 */
	public static final String IS_WORK = "IS_WORK";

	//全部人初始化话人
	List<User> personsList;
	//已经选中的人List
	List<User> contactsList;
	//部门待选的人List
	List<User> departmentPersonsList;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);
		// Paired with the unregistration in onDestroy; the @Subscriber methods below receive
		// nothing until EventBus.register has run.
		RxBus.get().register(this);
		EventBus.getDefault().register(this);
		// Runs asynchronously and its callbacks touch only AuthManager settings and the progress
		// dialog, so it does not depend on the intent data read next.
		loadUserInfo();
		setIntentData();
		initViews();
		// Tracked so that finishAllActivity from the Enter button reaches this instance as well.
		ContactsActivityManager.getAppManager().addActivity(this);
	}


	private void initViews() {
		titleTv = findViewById(R.id.title_tv);
		backIv = findViewById(R.id.back_iv);
		choosedTv = findViewById(R.id.choosed_tv);
		enterTv = findViewById(R.id.enter_tv);
		bottomLayout = findViewById(R.id.bottom_rl);
		viewPager = findViewById(R.id.vp);
		indicator = findViewById(R.id.contact_vpi);
		// Optional bundle whose PARENT_ID, selection flags and department name are forwarded to
		// the department page and whose IS_DEPARTMENT flag picks the starting page.
		Bundle parentBundle = getIntent().getBundleExtra("PARENT_BUNDLE");

		titleTv.setText("通讯录");
		// contactsList is never null after setIntentData, so the counter starts at the number of
		// people passed in.
		if (contactsList != null) {
			choosedTv.setText("已选择：" + contactsList.size() + "位同事");
		}

		backIv.setOnClickListener(this);
		enterTv.setOnClickListener(this);

		titles = new String[]{"同事", "部门"};

		// The bottom bar holding the counter and the Enter button is shown only in multi-select
		// mode.
		if (isSelected) {
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			bottomLayout.setVisibility(View.GONE);
		}

		// One bundle is shared by both pages; the department-only keys are added to it after the
		// companion page has already been given it.
		Bundle userBundle = new Bundle();
		userBundle.putBoolean("isSelected", isSelected);
		userBundle.putBoolean("isNoMe", isNoMe);
		userBundle.putBoolean(IS_WORK, isWork);
		userBundle.putInt("count", count);
		userBundle.putString("message", message);
		userBundle.putString("uid", uid);
		userBundle.putSerializable("userDetailList", (Serializable) personsList);

		fragments = new ArrayList<>();
		companionFragment = new NewCompanionFragment();
		companionFragment.setArguments(userBundle);
		fragments.add(companionFragment);

		if (isDouble) {
			departmentFragment = new NewDepartmentFragment();
			if (departList != null && departList.size() > 0) {
				userBundle.putSerializable("departList", (Serializable) departList);
				// Seeds selectedDepartments so Enter reports the passed-in departments even if the
				// department page never posts df_select.
				selectedDepartments = departList;
			}
			if (parentBundle != null) {
				userBundle.putInt("PARENT_ID", parentBundle.getInt("PARENT_ID"));
				userBundle.putBoolean("ISPARENTSELECT", parentBundle.getBoolean("ISPARENTSELECT"));
				userBundle.putBoolean("ISSELECTALLBTN", parentBundle.getBoolean("ISSELECTALLBTN"));
				userBundle.putString("DEPARTMENT_NAME", parentBundle.getString("DEPARTMENT_NAME"));
			}
			departmentFragment.setArguments(userBundle);
			fragments.add(departmentFragment);
		} else {
			// With a single page there is nothing to switch between, so the tab indicator is
			// hidden.
			indicator.setVisibility(View.GONE);
		}

		fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(fragmentAdapter);
		// IS_DEPARTMENT opens on index 1, the department page, which is only added when isDouble
		// is true.
		if (parentBundle != null && parentBundle.getBoolean("IS_DEPARTMENT", false)) {
			indicator.setViewPager(viewPager, 1);
		} else {
			indicator.setViewPager(viewPager, 0);
		}
		indicator.setOnPageChangeListener(new ViewPagerIndicator.PageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				// Hides the soft keyboard whenever the user switches pages.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(indicator.getWindowToken(), 0);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	private boolean isWork;
	NewCompanionFragment companionFragment;
	NewDepartmentFragment departmentFragment;
	String uid;

	/**
	 * isDouble defaults to true, so the department page is shown unless the caller passes false.
	 * The three user lists become empty lists when absent, so the EventBus handlers can clear and
	 * add without null checks.
	 */
	public void setIntentData() {
		Intent intent = getIntent();
		isSelected = intent.getBooleanExtra("isSelected", false);
		isNoMe = intent.getBooleanExtra("isNoMe", false);
		count = intent.getIntExtra("count", 0);
		message = intent.getStringExtra("message");
		userList = (List<User>) intent.getSerializableExtra("userList");
		departList = (List<DepartmentBean>) intent.getSerializableExtra("departList");
		isDouble = intent.getBooleanExtra("isDouble", true);
		isWork = intent.getBooleanExtra(IS_WORK, false);
		uid = intent.getStringExtra("uid");

		contactsList = (List<User>) intent.getSerializableExtra("contactsList");
		if (contactsList == null) {
			contactsList = new ArrayList<>();
		}
		departmentPersonsList = (List<User>) intent.getSerializableExtra("departmentPersonsList");
		if (departmentPersonsList == null) {
			departmentPersonsList = new ArrayList<>();
		}
		personsList = (List<User>) intent.getSerializableExtra("personsList");
		if (personsList == null) {
			personsList = new ArrayList<>();
		}
	}

	/**
	 * Writes the three selection lists under the same keys setIntentData reads, so a screen
	 * started with this intent restores the same selection.
	 */
	public void setNextNewContactIntentData(Intent intent) {
		//调去下一个页面
		intent.putExtra("contactsList", (Serializable) contactsList);
		intent.putExtra("departmentPersonsList", (Serializable) departmentPersonsList);
		intent.putExtra("personsList", (Serializable) personsList);

	}

	/**
	 * Replaces the direct picks with the colleague page's list, then merges department members
	 * back in. E.g. picks {A,B} with departmentPersonsList {B,C} give contactsList {A,B,C} and the
	 * label reads 3.
	 */
	@Subscriber(tag = "new_cf_select")
	private void getCFSelectList(List<User> selectList) {
		personsList.clear();
		personsList.addAll(selectList);
		contactsList.clear();
		contactsList.addAll(selectList);

		//加上departmentPersonsList中的数据
		addSelectedUsers(departmentPersonsList);
	}

	/**
	 * 从DepartmentFragment中获得数据
	 */
	@Subscriber(tag = "df_add_select")
	private void getDFAddSelectList(DepartmentBean tempSelectedDeparments) {
		// Adds members of the checked department to departmentPersonsList, skipping userIds
		// already there, so a person shared by two checked departments appears once.
		List<User> selectUsers = tempSelectedDeparments.getDepartmentMembers();
		boolean b = true;
		for (User user : selectUsers) {
			b = true;
			for (User departmentPerson : departmentPersonsList) {
				if (user.getUserId().equals(departmentPerson.getUserId())) {
					b = false;
					break;
				}
			}
			if (b) {
				departmentPersonsList.add(user);
			}
		}
		addSelectedUsers(departmentPersonsList);
	}

	/**
	 * Appends each user whose userId is not yet in contactsList after the existing entries, in
	 * personList order, then refreshes the counter.
	 */
	private void addSelectedUsers(List<User> personList) {
		boolean b;
		//检测重复人
		for (User user : personList) {
			b = false;
			for (User contacts : contactsList) {
				if (user.getUserId().equals(contacts.getUserId())) {
					b = true;
					break;
				}
			}
			if (!b) {
				contactsList.add(user);
			}
		}
		choosedTv.setText("已选择：" + contactsList.size() + "位同事");
	}

	@Subscriber(tag = "df_delete_select")
	private void getDFDeleteSelectList(DepartmentBean departmentBean) {
		List<User> departmentMembers = departmentBean.getDepartmentMembers();

		boolean exit;
		// Iterates over a copy because entries are removed from departmentPersonsList inside the
		// loop; removing from the list being iterated would throw ConcurrentModificationException.
		List<User> departmentPersonsListTemp = new ArrayList<>();
		departmentPersonsListTemp.addAll(departmentPersonsList);
		for (User user : departmentMembers) {
			for (User departmentPerson : departmentPersonsListTemp) {
				if (user.getUserId().equals(departmentPerson.getUserId())) {
					exit = false;
					if (personsList.size() == 0) {
						//如果已选中的持有人列表为空
					} else {
						//如果已选中的持有人列表和需要删除的人列表有重复部分
						for (User user1 : personsList) {
							if (user.getUserId().equals(user1.getUserId())) {
								exit = true;
								break;
							}
						}
					}
					// The member always leaves departmentPersonsList but stays in contactsList
					// when also a direct pick in personsList. E.g. unchecking a department {A,C}
					// with personsList {A} keeps A selected and drops C.
					if (exit) {
						departmentPersonsList.remove(departmentPerson);
					} else {
						departmentPersonsList.remove(departmentPerson);
						//从已经选中的人List中删除
						removeSelectedUser(user.getUserId());
					}
				}
			}
		}
		choosedTv.setText("已选择：" + contactsList.size() + "位同事");
	}

	private void removeSelectedUser(String userId) {
		// Uses a copy for the same reason as above, and removes every entry with the userId, not
		// only the first.
		List<User> tempSelectedDepartmentPersonsList = new ArrayList<>();
		tempSelectedDepartmentPersonsList.addAll(contactsList);
		for (User tempSelectedDepartmentPerson : tempSelectedDepartmentPersonsList) {
			if (tempSelectedDepartmentPerson.getUserId().equals(userId)) {
				contactsList.remove(tempSelectedDepartmentPerson);
			}
		}
	}

	/**
	 * 从DepartmentFragment来的
	 *
	 * @param departList
	 */
	@Subscriber(tag = "df_select")
	private void getDFSelectList(List<DepartmentBean> departList) {
		// Kept by reference only for the Enter button's CopyToPersonEvent.
		selectedDepartments = departList;
	}

	List<User> userList;
	int count;
	public String message = "";
	boolean isDouble;

	/**
	 * 设置人员列表适配器
	 *
	 * @param companionAdapter
	 */
	public void setCompanionAdapter(ContactsListViewAdapter companionAdapter) {
		this.companionAdapter = companionAdapter;
	}

	private ContactsListViewAdapter companionAdapter;

	public void setDataAdapter(NewDepartmentAdapter newDepartmentAdapter) {
		this.departmentAdapter = newDepartmentAdapter;
	}

	private NewDepartmentAdapter departmentAdapter;


	@Override
	public void onBackPressed() {
		// The result must be set before super.onBackPressed finishes the activity; a result set
		// after finishing is not delivered.
		finishWithResult();
		super.onBackPressed();
	}

	/**
	 * The companion adapter must already have been handed over through setCompanionAdapter before
	 * this runs; the department adapter is only handed over through setDataAdapter when a
	 * department page exists. CHILDLIST carries the adapter's full department list, not
	 * only the checked ones.
	 */
	private void finishWithResult() {
		// Subscribers of refreshCompanion get the colleague page's current selection even when the
		// screen is left without pressing Enter.
		EventBus.getDefault().post(companionAdapter.getSelectedList(), "refreshCompanion");
		Intent intent = new Intent();
		if (departmentAdapter != null) {
			intent.putExtra("CHILDLIST", (Serializable) departmentAdapter.getAllList());
		}
		// RESULT_OK is returned on every exit through here, with CHILDLIST as the only possible
		// extra.
		setResult(RESULT_OK, intent);
		ContactsActivityManager.getAppManager().finishActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_iv://返回上一个界面
				InputMethodManager imm = (InputMethodManager) getSystemService(
						Context.INPUT_METHOD_SERVICE);
				// Closes the keyboard before leaving so it does not stay over the previous screen.
				imm.hideSoftInputFromWindow(indicator.getWindowToken(), 0);
				finishWithResult();
				break;

			case R.id.enter_tv://完成
				if ((contactsList != null && contactsList.size() > 0)
						|| (selectedDepartments != null && selectedDepartments.size() > 0)) {
					// Sends the label text minus its four-character prefix 已选择：, e.g. "已选择：3位同事"
					// becomes "3位同事".
					RxBus.get().post(new CopyToPersonEvent(contactsList, selectedDepartments, choosedTv.getText().toString().substring(4)));
				} else {
					RxBus.get().post(new CopyToPersonEvent(contactsList, selectedDepartments, choosedTv.getText().toString().substring(4)));
				}
				// Closes every activity ContactsActivityManager tracks, including each instance
				// registered in onCreate.
				ContactsActivityManager.getAppManager().finishAllActivity();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters from both buses so no handler updates choosedTv after the views are gone.
		RxBus.get().unregister(this);
		EventBus.getDefault().unregister(this);
	}

	private void loadUserInfo() {
		// Fetches the current user with the stored token on an IO thread and handles the reply on
		// the main thread. Success stores the avatar and, when the user has a company, its
		// phone-number visibility setting.
		addSubscription(AppClient.getInstance().getApiStores().getUserInfo(AuthManager.getToken(mActivity))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiCallback() {
					@Override
					public void onSuccess(Object o) {
						User user = (User) o;
						dismissProgressDialog();
						if (null != user) {
							AuthManager.updateAvatar(NewContactActivity.this, user.getAvatar());

							if (null != user.getCompany()) {
								AuthManager.setShowPhoneNumber(NewContactActivity.this,
										user.getCompany().getShowPhoneNumber());
							}

						}
					}

					@Override
					public void onFailure(int code, String message) {
						Toaster.showShort(mActivity, message);
					}

					@Override
					public void onFinish() {
						// Also dismissed here so the dialog closes after a failure as well as
						// after success.
						dismissProgressDialog();
					}
				})
		);
	}
}
