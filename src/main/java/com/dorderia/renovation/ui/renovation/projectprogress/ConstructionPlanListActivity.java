/*
 * Shows and edits a site project's construction schedule: one row per phase with start and end
 * dates, then a completion-date row and a footer for a modification reason. initViews reads the
 * launch extras and picks a mode. With readOnly set, a template phase list is loaded and saved
 * through submitNewPlan. Otherwise the stored plan is loaded, and the right button must be tapped
 * once to enter editing before it saves through submitModifiedPlan with a required reason. Dates
 * picked in showTimePicker are written into the shared planList and completedTime, which both
 * submit paths read.
 */
package com.dorderia.renovation.ui.renovation.projectprogress;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorderia.renovation.R;
import com.dorderia.renovation.app.AuthManager;
import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.PlanListBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.PlanListChildBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.PlanListChildServerBean;
import com.dorderia.renovation.retrofit.ApiCallback;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.ui.BaseActivity;
import com.dorderia.renovation.ui.renovation.adapter.ConstructionPlanListAdapter;
import com.dorderia.renovation.utils.Convert;
import com.dorderia.renovation.utils.TimeUtils;
import com.dorderia.renovation.utils.Toaster;
import com.dorderia.renovation.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ConstructionPlanListActivity extends BaseActivity {

	@BindView(R.id.title_tv) TextView mTitleTv;
	@BindView(R.id.right_tv) TextView mRightTv;

	private int projectManagerVersion;
	private ConstructionPlanListAdapter adapter;
	private List<PlanListChildBean> planList;
	/**
	 * Rebuilt on every submit from planList, holding each phase's id and its dates formatted as
	 * text for the JSON body.
	 */
	private List<PlanListChildServerBean> serverPlanList = new ArrayList<>();

	private int siteProjectId;
	private int projectManagerId;
	private long completedTime;
	public static final String PROJECT_STATUS_KEY = "PROJECT_STATUS_KEY";
	private String projectStatus;

	/**
	 * Set inside the submit flatMap on the io thread and read in onFailure on the main thread, so
	 * the failure toast can tell an unfilled plan from a server error.
	 */
	private boolean planIncomplete;

	private EditText modifyReason;
	private View footerView;
	private View footer;

	@BindView(R.id.plan_list) ListView mListView;
	private TextView completeTimeView;
	private TextView completeTitleView;
	/**
	 * Date pickers open only while this is false; it turns false on entering edit mode or at once
	 * in readOnly mode.
	 */
	private boolean editable = true;
	private boolean readOnly;

	private void initViews() {
		Intent intent = getIntent();
		projectManagerId = intent.getIntExtra("PROJECT_MANAGER_ID_KEY", 0);
		siteProjectId = intent.getIntExtra("SITE_PROJECT_ID_KEY", 0);
		projectManagerVersion = intent.getIntExtra("projectManagerVersion", 0);

		// readOnly decides both the initial load (template list versus stored plan) and which
		// submit method the right button calls.
		readOnly = intent.getBooleanExtra("TITLE_KEY", false);
		projectStatus = intent.getStringExtra(PROJECT_STATUS_KEY);
		if (readOnly) {
			// The save button appears only for the project's manager, and only while the project
			// is neither completed nor archived.
			if (AuthManager.getUid(mActivity) == projectManagerId && !"BE_COMPLETED".equals(projectStatus)
					&& !"ARCHIVE".equals(projectStatus)) {
				mRightTv.setVisibility(View.VISIBLE);
				mRightTv.setTextColor(getResources().getColor(R.color.black42));
			}
			editable = false;
			mRightTv.setText("保存");
			loadFirstPlan();
		} else {
			mRightTv.setText("编辑");
			loadPlan();
		}
		mTitleTv.setText("施工计划表");

		// The completion-date row is added as a footer before the reason footer, so it always sits
		// directly under the last phase row.
		footerView = View.inflate(this, R.layout.activity_construction_planlist_footer, null);
		View view = View.inflate(this, R.layout.activity_construction_planlist_complete_item, null);
		completeTimeView = (TextView) view.findViewById(R.id.complete_time);
		completeTitleView = (TextView) view.findViewById(R.id.project_complete_title);

		footer = footerView.findViewById(R.id.footer);
		modifyReason = (EditText) footerView.findViewById(R.id.modify_reason);
		adapter = new ConstructionPlanListAdapter(this);
		mListView.addFooterView(view);
		mListView.addFooterView(footerView);
		mListView.setAdapter(adapter);
		// The reason footer stays hidden until the right button switches the screen into edit
		// mode.
		footer.setVisibility(View.GONE);

		adapter.setTimeListener(new ConstructionPlanListAdapter.OnTimeSetListener() {
			@Override public void onStartTimeClick(int position) {
				if (editable) return;
				showTimePicker(position, true);
			}

			@Override public void onEndTimeClick(int position) {
				if (editable) return;
				showTimePicker(position, false);
			}
		});
		completeTimeView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				if (editable) return;
				// The completion date can be changed only in readOnly mode; in the other mode it
				// stays as loaded.
				if (!readOnly) {
					return;
				}
				showTimePicker(-1, false);
			}
		});
	}

	/**
	 * Opens a date dialog on today's date; position -1 targets completedTime, and any other value
	 * targets that planList row's start or end date. The picker range is January 1 of the year 20
	 * years back to January 1 of the year 20 years ahead, so for year Y it runs from Y-20 to Y+20.
	 */
	private void showTimePicker(final int position, final boolean isStart) {
		final DatePicker datePicker =
				(DatePicker) LayoutInflater.from(this).inflate(R.layout.date_picker, null, false);
		final Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		datePicker.init(year, month, day, null);

		// These set calls also change the calendar reused on confirm, but its time of day still
		// comes from getInstance, so stored times carry the moment the dialog opened.
		calendar.set(year - 20, 0, 1);
		datePicker.setMinDate(calendar.getTimeInMillis());
		calendar.set(year + 20, 0, 1);
		datePicker.setMaxDate(calendar.getTimeInMillis());

		new android.app.AlertDialog.Builder(this).setView(datePicker)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override @SuppressLint("SimpleDateFormat") public void onClick(DialogInterface dialogInterface, int i) {
						calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
						long time = calendar.getTimeInMillis();
						// A -1 position sets only the completion date and its label, without
						// checking it against any phase dates.
						if (position == -1) {
							completedTime = time;
							completeTimeView.setTextColor(getResources().getColor(R.color.black42));
							completeTimeView.setText(TimeUtils.timeFormatData(time, TimeUtils.FORMAT_yMD));
						} else {
							if (planList != null) {
								PlanListChildBean bean = planList.get(position);
								if (isStart) {
									long endTime = bean.getScheduleEndTime();
									// A start date is checked only when an end date exists. It is
									// compared by year, then month, then day, so a start on the
									// same day as the end is accepted. For example, a start on the
									// 5th against an end on the 3rd of the same month is rejected
									// with a toast.
									if (endTime != 0) {
										Calendar endCalendar = Calendar.getInstance();
										endCalendar.setTime(new Date(endTime));
										int startYear = calendar.get(Calendar.YEAR);
										int endYear = endCalendar.get(Calendar.YEAR);
										if (startYear < endYear) {
											bean.setScheduleStartTime(time);
										} else if (startYear == endYear) {
											int startMonth = calendar.get(Calendar.MONTH);
											int endMonth = endCalendar.get(Calendar.MONTH);
											if (startMonth < endMonth) {
												bean.setScheduleStartTime(time);
											} else if (startMonth == endMonth) {
												int startDay = calendar.get(Calendar.DAY_OF_MONTH);
												int endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
												if (startDay <= endDay) {
													bean.setScheduleStartTime(time);
												} else {
													Toaster.showShort(mActivity, "开始时间不能大于结束时间");
												}
											} else {
												Toaster.showShort(mActivity, "开始时间不能大于结束时间");
											}
										} else {
											Toaster.showShort(mActivity, "开始时间不能大于结束时间");
										}
									} else {
										bean.setScheduleStartTime(time);
									}
								} else {
									long startTime = bean.getScheduleStartTime();
									// The end date is compared in milliseconds against the start.
									// With no start set (0), any end date passes.
									if (time - startTime >= 0) {
										bean.setScheduleEndTime(time);
									} else {
										Toaster.showShort(mActivity, "结束时间不能小于开始时间");
									}
								}
								// Refreshing the adapter redraws the row with the new date, or
								// with the unchanged date after a rejection toast.
								adapter.notifyDataSetChanged();
							}
						}
					}
				})
				.show();
	}

	/**
	 * Requires a non-empty plan and a completion date before the dialog is shown; the reason has
	 * already been checked non-empty by onClick.
	 */
	private void submitModifiedPlan(final String reason) {
		if (planList == null || planList.size() <= 0 || completedTime == 0) {
			Toaster.showShort(mActivity, "请填写施工计划表");
			return;
		}
		showProgressDialog();
		progressDialog.setCancelable(false);
		addSubscription(Observable.just(planList)
				.flatMap(new Func1<List<PlanListChildBean>, Observable<HttpResponse<ProjectBean>>>() {
					@Override public Observable<HttpResponse<ProjectBean>> call(List<PlanListChildBean> planList) {
						// 每次提交重新生成，避免重复提交时累积上次的数据
						serverPlanList.clear();
						for (PlanListChildBean plan : planList) {
							// One phase missing either date stops the build and returns null
							// instead of a request, so nothing is sent for a partly filled plan.
							if (plan == null || plan.getScheduleStartTime() == 0 || plan.getScheduleEndTime() == 0) {
								planIncomplete = true;
								return null;
							}

							PlanListChildServerBean schedule = new PlanListChildServerBean();
							schedule.setSchedulePhaseId(plan.getSchedulePhaseId());
							schedule.setScheduleStartTime(
									TimeUtils.timeFormatData(plan.getScheduleStartTime(), TimeUtils.FORMAT_YMD));
							schedule.setScheduleEndTime(
									TimeUtils.timeFormatData(plan.getScheduleEndTime(), TimeUtils.FORMAT_YMD));
							serverPlanList.add(schedule);
						}
						planIncomplete = false;
						// The phase list is sent as a JSON string parameter, together with the
						// completion time in milliseconds and the reason.
						String json = Convert.toJson(serverPlanList);
						return AppClient.getInstance()
								.getApiStores()
								.updateConstructionSchedulePlan(AuthManager.getToken(mActivity), completedTime, reason,
										json, siteProjectId);
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiCallback<ProjectBean>() {
					@Override public void onSuccess(ProjectBean m) {
						handleResult(m);
					}

					// A non-null project is returned to the caller under SITE_PROJECT_KEY with
					// RESULT_OK before the screen finishes; a null body only shows a toast.
					public void handleResult(ProjectBean projectBean) {
						if (projectBean != null) {
							Intent intent = new Intent();
							intent.putExtra("SITE_PROJECT_KEY", projectBean);
							setResult(RESULT_OK, intent);
							finish();
							Toaster.showShort(mActivity, "保存成功!");
						} else {
							Toaster.showShort(mActivity, "保存失败!");
						}
					}

					@Override public void onFailure(int code, String msg) {
						// planIncomplete is checked here so the message asks the user to fill in
						// the plan, not the server text.
						Toaster.showShort(mActivity, planIncomplete ? "请填写施工计划表" : msg);
					}

					@Override public void onFinish() {
						dismissProgressDialog();
					}
				}));
	}

	/**
	 * Checks only the completion date up front; unfilled phase dates are caught per row inside the
	 * flatMap.
	 */
	private void submitNewPlan() {
		if (completedTime == 0) {
			Toaster.showShort(mActivity, "请填写竣工时间");
			return;
		}

		showProgressDialog();
		progressDialog.setCancelable(false);
		addSubscription(Observable.just(planList)
				.flatMap(new Func1<List<PlanListChildBean>, Observable<HttpResponse<ProjectBean>>>() {
					@Override public Observable<HttpResponse<ProjectBean>> call(List<PlanListChildBean> planList) {
						// 每次提交重新生成，避免重复提交时累积上次的数据
						serverPlanList.clear();
						for (PlanListChildBean plan : planList) {
							if (plan == null || plan.getScheduleStartTime() == 0 || plan.getScheduleEndTime() == 0) {
								planIncomplete = true;
								return null;
							}

							PlanListChildServerBean schedule = new PlanListChildServerBean();
							schedule.setSchedulePhaseId(plan.getSchedulePhaseId());
							schedule.setScheduleStartTime(
									TimeUtils.timeFormatData(plan.getScheduleStartTime(), TimeUtils.FORMAT_YMD));
							schedule.setScheduleEndTime(
									TimeUtils.timeFormatData(plan.getScheduleEndTime(), TimeUtils.FORMAT_YMD));
							serverPlanList.add(schedule);
						}
						planIncomplete = false;

						// With no phases the plan parameter is sent as null rather than an empty
						// JSON array.
						String json = serverPlanList != null && !serverPlanList.isEmpty() ? Convert.toJson(serverPlanList)
								: null;
						return AppClient.getInstance()
								.getApiStores()
								.setConstructionSchedulePlan(AuthManager.getToken(mActivity), completedTime, json,
										siteProjectId);
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiCallback<ProjectBean>() {
					@Override public void onSuccess(ProjectBean m) {
						handleResult(m);
					}

					public void handleResult(ProjectBean projectBean) {
						if (projectBean != null) {
							Intent intent = new Intent();
							intent.putExtra("SITE_PROJECT_KEY", projectBean);
							setResult(RESULT_OK, intent);
							finish();
							Toaster.showShort(mActivity, "保存成功!");
						} else {
							Toaster.showShort(mActivity, "保存失败!");
						}
					}

					@Override public void onFailure(int code, String msg) {
						Toaster.showShort(mActivity, planIncomplete ? "请填写施工计划表" : msg);
					}

					@Override public void onFinish() {
						dismissProgressDialog();
					}
				}));
	}

	/**
	 * Loads the stored plan for siteProjectId at projectManagerVersion, then fills the completion
	 * row and the list.
	 */
	private void loadPlan() {
		showProgressDialog();
		addSubscription(AppClient.getInstance()
				.getApiStores()
				.getConstructionScheduleList(AuthManager.getToken(mActivity), siteProjectId, projectManagerVersion)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiCallback<PlanListBean>() {
					@Override public void onSuccess(PlanListBean m) {
						handleResult(m);
					}

					public void handleResult(PlanListBean planListBean) {
						if (planListBean != null) {
							// 是否是项目经理, 计划是否完成, 项目是否竣工或归档
							if (AuthManager.getUid(mActivity) == projectManagerId && !planListBean.isComplete()
									&& !"BE_COMPLETED".equals(projectStatus) && !"ARCHIVE".equals(projectStatus)) {
								mRightTv.setVisibility(View.VISIBLE);
								mRightTv.setTextColor(getResources().getColor(R.color.black42));
							}
							// The completion date is displayed even if it is 0; submit later
							// rejects a 0 value.
							completedTime = planListBean.getCompletedTime();
							completeTimeView.setTextColor(getResources().getColor(R.color.black42));
							completeTimeView.setText(TimeUtils.timeFormatData(completedTime, TimeUtils.FORMAT_yMD));

							ArrayList<PlanListChildBean> scheduleInfos = planListBean.getScheduleInfos();
							// An empty or missing schedule leaves planList null, which makes
							// submitModifiedPlan refuse to save.
							if (scheduleInfos != null && scheduleInfos.size() > 0) {
								planList = scheduleInfos;
								adapter.setDatas(scheduleInfos);
								// The completion row is numbered after the phases, so five phases
								// label it 6.
								completeTitleView.setText(scheduleInfos.size() + 1 + " 工程完工");
							}
						} else {
							Toaster.showShortLoadFail(mActivity);
						}
					}

					@Override public void onFailure(int code, String msg) {
						Toaster.showShort(mActivity, msg);
					}

					@Override public void onFinish() {
						dismissProgressDialog();
					}
				}));
	}

	/**
	 * Fetches the phase template used when a plan is created for the first time; it needs only the
	 * token.
	 */
	private void loadFirstPlan() {
		showProgressDialog();
		addSubscription(AppClient.getInstance()
				.getApiStores()
				.getFirstConstructionScheduleList(AuthManager.getToken(mActivity))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ApiCallback<List<PlanListChildBean>>() {
					@Override public void onSuccess(List<PlanListChildBean> m) {
						handleResult(m);
					}

					public void handleResult(List<PlanListChildBean> planListChildBeen) {
						// A null list leaves planList unset; an empty list still numbers the
						// completion row as 1.
						if (planListChildBeen != null) {
							planList = planListChildBeen;
							adapter.setDatas(planListChildBeen);
							completeTitleView.setText(planListChildBeen.size() + 1 + " 工程完工");
						}
					}

					@Override public void onFailure(int code, String msg) {
						Toaster.showShort(mActivity, msg);
					}

					@Override public void onFinish() {
						dismissProgressDialog();
					}
				}));
	}

	/**
	 * Back hides the keyboard and finishes without saving.
	 */
	@OnClick({ R.id.back_rl, R.id.right_tv }) void onClick(View view) {
		switch (view.getId()) {
			case R.id.back_rl:
				Utils.hideSoftInput(mActivity);
				finish();
				break;
			case R.id.right_tv:
				if (!readOnly) {
					// In the stored-plan mode the first tap only enters edit mode and returns
					// early, so the keyboard is left open. Later taps require a non-empty trimmed
					// reason before submitting.
					if (editable) {

						mRightTv.setText("保存");
						footer.setVisibility(View.VISIBLE);
						editable = false;
						return;
					} else {
						String reason = modifyReason.getText().toString().trim();
						if (TextUtils.isEmpty(reason)) {
							Toaster.showShort(mActivity, "请填写修改理由");
							return;
						}
						submitModifiedPlan(reason);
					}
				} else {
					submitNewPlan();
				}
				// The keyboard is hidden after a submit starts, not after it completes.
				Utils.hideSoftInput(mActivity);
				break;
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_construction_planlist);
		initViews();
		// Calendar read and write permissions are requested on every create under code 100. The
		// annotated handlers below match that code.
		PermissionGen.with(this)
				.addRequestCode(100)
				.permissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
				.request();
	}

	@Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}

	/**
	 * A granted permission does nothing further here.
	 */
	@PermissionSuccess(requestCode = 100) public void startMapActivity() {

	}

	@PermissionFail(requestCode = 100) public void failStartMapActivity() {
		Toast.makeText(mActivity, "日历权限获取失败", Toast.LENGTH_SHORT).show();
	}
}
