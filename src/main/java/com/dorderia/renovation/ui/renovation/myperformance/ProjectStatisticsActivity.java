/*
 * Shows a ranking of signed orders grouped either by residential community or by project, with one
 * summary figure above the list. The activity keeps the query map params plus the current scope
 * and dataRight. The nested filter fragment lets the user pick both through a two-column popup and
 * reports the chosen labels back. The activity maps those labels to enums, turns them into an
 * orderBy key and refetches. onFetchRanking picks the endpoint by scope, and RankingCallback fills
 * the summary and replaces or extends the RankAdapter rows, which read scope and dataRight again
 * when binding.
 */
package com.dorderia.renovation.ui.renovation.myperformance;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.myperformance.AchievementProjectModel;
import com.dorderia.renovation.retrofit.AppClient;
import com.dorderia.renovation.utils.Utils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 项目统计页面
 */
public class ProjectStatisticsActivity extends AbstractSecondaryPageActivity {

	/**
	 * 项目统计的两种维度
	 */
	enum StatisticsScope {
		/**
		 * Each scope carries the data options its right popup column offers: community offers all
		 * four in enum order, while project offers only amount and cost, so the project popup
		 * shows two entries.
		 */
		community("小区", Arrays.asList(DATA_RIGHT.values())),
		project("项目", Arrays.asList(DATA_RIGHT.amount, DATA_RIGHT.cost));

		private String label;
		private List<DATA_RIGHT> rightOptions;

		StatisticsScope(String label, List<DATA_RIGHT> rightOptions) {
			this.label = label;
			this.rightOptions = rightOptions;
		}

		/**
		 * Maps a label shown in the popup back to its scope; any unknown label falls back to
		 * community.
		 */
		public static StatisticsScope fromLabel(String label) {
			switch (label) {
				case "小区":
					return community;
				case "项目":
					return project;
				default:
					return community;
			}
		}
	}

	/**
	 * 项目统计的4种数据<br>
	 *
	 * <b>签单金额:</b><br>
	 * orderBySigningAmountSum<br>
	 *
	 * <b>签单数量:</b><br>
	 * orderBySignNum<br>
	 *
	 * <b>平均单值:</b><br>
	 * orderBySigningAmountAvg<br>
	 *
	 * <b>平米造价:</b><br>
	 * orderBySigningAmountAreaAvg<br>
	 */
	public enum DATA_RIGHT {
		/**
		 * orderByKey is the value sent as the orderBy query parameter, except in the one case
		 * putOrderBy overrides.
		 */
		amount("签单金额", "orderBySigningAmountSum"),
		sum("签单数量", "orderBySignNum"),
		price("平均单值", "orderBySigningAmountAvg"),
		cost("平米造价", "orderBySigningAmountAreaAvg");

		private String label;
		private String orderByKey;

		DATA_RIGHT(String label, String orderByKey) {
			this.label = label;
			this.orderByKey = orderByKey;
		}

		/**
		 * Reverse lookup by label; any unmatched text falls back to amount.
		 */
		public static DATA_RIGHT findByText(String text) {
			switch (text) {
				case "签单金额":
					return amount;
				case "签单数量":
					return sum;
				case "平均单值":
					return price;
				case "平米造价":
					return cost;
				default:
					return amount;
			}
		}
	}

	TextView overviewValue;
	TextView overviewUnit;

	RankAdapter rankAdapter;

	/**
	 * scope and dataRight hold the current filter; the fetch path, the summary and every bound row
	 * read them, so they must be updated before a refetch.
	 */
	StatisticsScope scope;
	DATA_RIGHT dataRight;

	private ProjectStatisticsFilterFragment filterFragment;

	/**
	 * 加载项目统计数据时用到的查询参数
	 */
	private HashMap<String, Object> params = new HashMap<>();

	/**
	 * 传入的Intent-extra:
	 * <ol>
	 *     <li>user_id: 账号id</li>
	 *     <li>user_department_id: 部门id</li>
	 *     <li>project_statistics: 初始统计数据</li>
	 * </ol>
	 * @param savedInstanceState 可能为null
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A missing user or department extra is sent as -1.
		params.put("searchUserId", getIntent().getIntExtra("user_id", -1));
		params.put("searchDepartmentId", getIntent().getIntExtra("user_department_id", -1));
		// scope and dataRight are set before super.onCreate because initFilter and
		// onCreateRankAdapter dereference them; a missing project_statistics extra leaves amount
		// selected.
		scope = StatisticsScope.community;
		dataRight = (DATA_RIGHT) getIntent().getSerializableExtra("project_statistics");
		if (dataRight == null)
			dataRight = DATA_RIGHT.amount;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTitle() {
		super.initTitle();
		righTtv.setVisibility(View.GONE);
		mTitleTv.setText("项目统计");
	}

	@Override
	protected List<String> onCreateFilterExtras() {
		return null;
	}

	/**
	 * Project rankings sorted by amount send orderBySigningAmount instead of the Sum key, and
	 * every other combination sends the enum's own key, so scope must already hold its new value
	 * when this runs.
	 */
	private void putOrderBy(DATA_RIGHT right) {
		if (scope == StatisticsScope.project && right == DATA_RIGHT.amount)
			params.put("orderBy", "orderBySigningAmount");
		else
			params.put("orderBy", right.orderByKey);
	}

	public static class ProjectStatisticsFilterFragment extends Fragment {
		public interface Callback {
			void onFilterTextSelect(String key, String text);
		}

		private View.OnClickListener itemClickListener;
		private StatisticsScope scope;
		private TextView filterTitle;
		private TextView selectedLeftView, selectedRightView;

		private String selectedLeftText, selectedRightText;
		private DATA_RIGHT selectedDataRight;


		private LinearLayout leftContainer;
		private LinearLayout rightContainer;
		private PopupWindow popupWindow;

		private Callback callback;

		/**
		 * Moves the highlight from the previous view, which may be null, to the current one and
		 * returns the new selection for the caller to store.
		 */
		private TextView selectView(TextView preSelected, TextView current) {
			if (preSelected != null)
				preSelected.setSelected(false);
			current.setSelected(true);
			return current;
		}

		/**
		 * 将弹窗内展示小区/项目的控件绑定数据并设置点击事件
		 */
		private void bindLeftItems() {
			// Assumes leftContainer has at least one child per scope, in enum order; the child
			// matching the initial scope is highlighted and its text becomes the committed left
			// text.
			StatisticsScope[] scopes = StatisticsScope.values();
			for (int i = 0; i < scopes.length; i++) {
				TextView child = (TextView) leftContainer.getChildAt(i);
				child.setText(scopes[i].label);
				child.setOnClickListener(itemClickListener);
				if (scope == scopes[i]) {
					selectedLeftView = child;
					selectedLeftView.setSelected(true);
					selectedLeftText = selectedLeftView.getText().toString();
				}
			}
		}

		/**
		 * 显示筛选项弹窗
		 */
		private void showPopup(TextView anchor) {
			// The popup and its views are built once on first show and reused afterwards, so later
			// openings keep the last highlight.
			if (popupWindow == null) {
				// 首次显示则加载布局、实例化View
				View content = LayoutInflater.from(getContext()).inflate(R.layout.popup_window_filter_for_project_analytic, null);
				popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
				leftContainer = content.findViewById(R.id.ll_left_container);
				rightContainer = content.findViewById(R.id.ll_right_container);
				bindLeftItems();
				bindDefaultRightItems();
				
				popupWindow.setTouchable(true);
				popupWindow.setOutsideTouchable(true);
				// A background drawable together with outside touchable lets a tap outside close
				// the popup, which runs the dismiss listener below.
				popupWindow.setBackgroundDrawable(new ColorDrawable());
				popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// 弹窗关闭时标题图标从向上变成向下
						setArrowState(filterTitle, false);
					}
				});
			}
			popupWindow.showAsDropDown(anchor);
		}

		/**
		 * 修改标题(非弹窗内)的向上或者向下的图标
		 */
		private void setArrowState(TextView title, boolean isExpand) {
			title.setCompoundDrawablesWithIntrinsicBounds(0, 0, isExpand ? R.drawable.up : R.drawable.down, 0);
		}

		/**
		 * 将指定的统计范围对应的数据项的文字及点击事件设置到右侧
		 */
		private void bindRightItems(StatisticsScope scope) {
			// Children beyond the scope's options are blanked, lose their click listener and
			// become INVISIBLE rather than GONE, so the column keeps its height; with project, the
			// third and fourth children are hidden.
			for (int i = 0; i < rightContainer.getChildCount(); i++) {
				TextView child = (TextView) rightContainer.getChildAt(i);
				boolean hasData = i < scope.rightOptions.size();
				child.setText(hasData ? scope.rightOptions.get(i).label : "");
				child.setOnClickListener(hasData ? itemClickListener : null);
				child.setVisibility(hasData ? View.VISIBLE : View.INVISIBLE);
			}
		}

		/**
		 * 设置标题文字
		 *
		 * @param key    范围标题
		 * @param text   值
		 */
		private void updateTitle(String key, String text) {
			filterTitle.setText(key + "-" + text);
		}

		private void bindDefaultRightItems() {
			// Fills the right column from the community options whatever the initial scope, and
			// highlights the child equal to selectedDataRight.
			List<DATA_RIGHT> items = StatisticsScope.community.rightOptions;
			for (int i = 0; i < items.size(); i++) {
				TextView child = (TextView) rightContainer.getChildAt(i);
				child.setText(items.get(i).label);
				child.setOnClickListener(itemClickListener);
				if (selectedDataRight == items.get(i)) {
					selectedRightView = child;
					selectedRightView.setSelected(true);
					selectedRightText = selectedRightView.getText().toString();
				}
			}
		}

		private void onItemClicked(TextView view) {
			// Left clicks only rebind the right column and move the left highlight; nothing is
			// reported until a right item is clicked, which also closes the popup.
			switch (view.getId()) {
				case R.id.tv_popup_filter_left_1: // 点击了选择小区
					bindRightItems(StatisticsScope.community);
					selectedLeftView = selectView(selectedLeftView, view);
					updateRightSelection(view);
					break;
				case R.id.tv_popup_filter_left_2: // 点击了选择项目
					bindRightItems(StatisticsScope.project);
					selectedLeftView = selectView(selectedLeftView, view);
					updateRightSelection(view);
					break;
				case R.id.tv_popup_filter_right_1:
				case R.id.tv_popup_filter_right_2:
				case R.id.tv_popup_filter_right_3:
				case R.id.tv_popup_filter_right_4:
					selectedRightView = selectView(selectedRightView, view);
					popupWindow.dismiss();
					// The committed texts and the title change only when a callback is set.
					if (callback != null) {
						selectedLeftText = selectedLeftView.getText().toString();
						selectedRightText = selectedRightView.getText().toString();
						updateTitle(selectedLeftText, selectedRightText);
						callback.onFilterTextSelect(selectedLeftText, selectedRightText);
					}
					break;
			}
		}

		private void updateRightSelection(TextView view) {
			// Keeps the right highlight only while the left item just clicked matches the last
			// committed left text: with 小区 committed, clicking 项目 clears it and clicking 小区 again
			// restores it.
			boolean isSingleSelect = view.getText().toString().equals(selectedLeftText);
			selectedRightView.setSelected(isSingleSelect);
		}

		/**
		 * @param scope1 初始要显示的统计范围
		 * @param dataRight2 初始要显示的统计数据
		 */
		public void initFilter(StatisticsScope scope1, DATA_RIGHT dataRight2) {
			// Must be called before onCreateView, which reads both values to build the title.
			this.scope = scope1;
			selectedDataRight = dataRight2;
		}

		@Nullable
		@Override
		public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
			View root = inflater.inflate(R.layout.fragment_my_performance_project_statistics_filter, container, false);
			filterTitle = root.findViewById(R.id.tv_project_statistics_filter);
			// The title joins the scope label and the data label with a hyphen, e.g. 小区-签单金额.
			updateTitle(scope.label, selectedDataRight.label);
			filterTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setArrowState(filterTitle, true);
					showPopup(filterTitle);
				}
			});
			// The shared item listener is created here, before any popup exists, because showPopup
			// binds it to the popup children.
			itemClickListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClicked((TextView) v);
				}
			};
			return root;
		}

		/**
		 * 设置筛选项点击时的回调
		 */
		public void setCallback(Callback callback2) {
			this.callback = callback2;
		}
	}

	@Override
	protected void initFilter(Bundle savedInstanceState) {
		// After a restore, the fragment manager already holds the fragment under this tag, so it
		// is looked up instead of created; either way it receives the current filter and a new
		// callback before the replace.
		filterFragment = savedInstanceState == null ? new ProjectStatisticsFilterFragment() : (ProjectStatisticsFilterFragment) getSupportFragmentManager().findFragmentByTag("internalFilterFragment");
		filterFragment.initFilter(scope, dataRight);
		filterFragment.setCallback(new ProjectStatisticsFilterFragment.Callback() {
			@Override
			public void onFilterTextSelect(String leftText, String rightText) {
				// The header column shows the chosen data label. The labels are converted back to
				// enums and the order key is rebuilt before the refresh, so the request already
				// uses the new filter.
				rankAdapter.setHeaderTexts(getIntent().getStringExtra("query_department_name"), rightText);
				scope = StatisticsScope.fromLabel(leftText);
				dataRight = DATA_RIGHT.findByText(rightText);
				putOrderBy(dataRight);
				onFetchRanking(true);
			}
		});
		// Sets the initial orderBy so the first fetch is sorted by the starting data option.
		putOrderBy(dataRight);
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.fl_filter_container, filterFragment, "internalFilterFragment")
				.commit();
	}

	@Override
	protected FilterFragment.Callback onCreateFilterCallback() {
		return null;
	}

	@Override
	protected void onFetchSummary() {
	}

	@Override
	protected void generateBarChartData(Intent data) {
	}

	@Override
	protected RecyclerView.Adapter onCreateRankAdapter() {
		rankAdapter = new RankAdapter();
		String text = dataRight.label;
		rankAdapter.setHeaderTexts(getIntent().getStringExtra("query_department_name"), text);
		return rankAdapter;
	}

	@Override
	protected OverviewFragment.Callback onCreateOverviewCallback() {
		return (startDate, endDate) -> {
			// An empty or null date removes the key, so the query is no longer bounded on that
			// side; each change reloads from the start.
			putOrRemoveParam("startTime", startDate);
			putOrRemoveParam("endTime", endDate);
			onFetchRanking(true);
		};
	}

	private void putOrRemoveParam(String key, String value) {
		if (TextUtils.isEmpty(value)) {
			params.remove(key);
		} else {
			params.put(key, value);
		}
	}

	@Override
	protected View onCreateOverviewExtraView() {
		View layout = LayoutInflater.from(this).inflate(R.layout.overview_extra_layout_3, null);
		overviewValue = layout.findViewById(R.id.tv_overview_extra_layout_3_value);
		overviewUnit = layout.findViewById(R.id.tv_overview_extra_layout_3_unit);
		return layout;
	}

	@Override
	protected void onFetchRanking(boolean refreshing) {
		showProgressDialog();
		// The request runs on the io scheduler and delivers on the main thread, where
		// RankingCallback touches views; scope chooses between the community and project
		// endpoints, which both receive the same params.
		addSubscription(
				(scope == StatisticsScope.community ?
						AppClient.getInstance().getApiStores().findResidByDate(params) : // 小区
						AppClient.getInstance().getApiStores().findProjectByDate(params)) // 项目
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new RankingCallback(this, refreshing))
		);
	}

	/**
	 * Handles one ranking response. refreshing chooses between replacing the list and appending
	 * to it.
	 */
	static class RankingCallback extends AbstractSecondaryPageActivity.FetchCallback {
		final ProjectStatisticsActivity activity;
		final boolean refreshing;

		/**
		 * activity.super() supplies the enclosing instance that the inner FetchCallback superclass
		 * needs, since this nested class is static.
		 */
		RankingCallback(
				ProjectStatisticsActivity activity, boolean refreshing) {activity.super();
			this.activity = activity;
			this.refreshing = refreshing;}

		@Override public void onSuccess(Object o) {
			final AchievementProjectModel p = (AchievementProjectModel) o;
			handleAchievement(p);
		}

		public void handleAchievement(AchievementProjectModel p) {
			// Any null level in the response leaves the summary and the list unchanged.
			if (p == null || p.getAchievementProjectModels() == null || p
					.getAchievementProjectModels()
					.getList() == null)
				return;
			// These placeholders remain for combinations with no case below, such as project with
			// price or sum.
			String unit = "-";
			String value = "--";
			switch (activity.scope) {
				case community:
					switch (activity.dataRight) {
						case amount:
							// Amounts are divided by 10000 before formatting, so a total of
							// 1234567 becomes 123.4567 and is shown with the str_wan unit; cost
							// values are shown undivided with str_yuan.
							value = Utils.getTwo(p.getResidSigningAmountTotal() / 10000.0F);
							unit = activity.getString(R.string.str_wan);
							break;
						case cost:
							value = Utils.getTwo(p.getResidSigningAmountAreaAvgTotal());
							unit = activity.getString(R.string.str_yuan);
							break;
						case price:
							value = Utils.getTwo(p.getResidSigningAmountAvgTotal() / 10000.0F);
							unit = activity.getString(R.string.str_wan);
							break;
						case sum:
							value = String.valueOf(p.getResidSigningCountTotal());
							unit = activity.getString(R.string.str_order);
							break;
					}
					break;
				case project:
					switch (activity.dataRight) {
						case amount:
							value = Utils.getTwo(p.getProjectSigningAmountTotal() / 10000.0F);
							unit = activity.getString(R.string.str_wan);
							break;
						case cost:
							value = Utils.getTwo(p.getProjectSigningAmountAvgTotal());
							unit = activity.getString(R.string.str_yuan);
							break;
					}
					break;
			}
			activity.overviewValue.setText(value);
			activity.overviewUnit.setText(unit);
			// A refresh replaces the rows; otherwise the new page is appended.
			if (refreshing) {
				activity.rankAdapter.setItems(
						p.getAchievementProjectModels()
								.getList());
			} else {
				activity.rankAdapter.appendItems(
						p.getAchievementProjectModels()
								.getList());
			}
		}
	}

	class RankAdapter extends HeaderedListAdapter {

		private String headerTitle;
		private String headerValue;

		/**
		 * Rows read the activity's current scope and dataRight at bind time, so a filter change
		 * affects rows bound after it.
		 */
		class ProjectItemHolder extends com.dorderia.renovation.ui.renovation.myperformance.RankItemHolder {
			ProjectItemHolder(View itemView) {
				super(itemView);
			}

			public void bindModel(AchievementProjectModel.AchievementProjectModelsBean.ProjectModel bean) {
				RankListFragment.RankBadgeHelper.setRankBadge(indicatorView, bean.getRank());
				final boolean isCommunity = scope == StatisticsScope.community;
				descTopView.setText(isCommunity ? bean.getResidentialQuartersName() : bean.getProjectName());
				// Community rows hide the designer line; project rows show the department and the
				// designer name separated by two spaces.
				descBottomView.setVisibility(isCommunity ? View.GONE : View.VISIBLE);
				descBottomView.setText(bean.getDesignerDepartmentName() + "  " + bean.getDesignerName());
				String unit = "万";
				String value = "--";
				switch (dataRight) {
					case amount:
						// For amount, community rows use the summed amount and project rows the
						// single signing amount.
						value = Utils.getTwo(scope == StatisticsScope.community ? bean.getSigningAmountSum() : bean.getSigningAmount());
						unit = "万";
						break;
					case cost:
						value = Utils.getTwo(bean.getSigningAmountAreaAvg());
						unit = "元";
						break;
					case price:
						value = Utils.getTwo(bean.getSigningAmountAvg());
						unit = "万";
						break;
					case sum:
						value = String.valueOf(bean.getSignNum());
						unit = "单";
						break;
				}
				bindValue(value, unit);
			}
		}

		public ProjectItemHolder createHolder(ViewGroup parent, int viewType) {
			// viewType 1 inflates the header layout; any other type inflates the normal row.
			View item = viewType == 1 ?
					LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_header_1, parent, false) :
					LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rank_1, parent, false);
			return new ProjectItemHolder(item);
		}

		public void bindHolder(ProjectItemHolder holder, int position) {
			// Position 0 is the header row, so only later positions are cast to ProjectModel.
			if (position == 0) {
				// 绑定表头
				((TextView)holder.itemView.findViewById(R.id.tv_title)).setText(headerTitle);
				((TextView)holder.itemView.findViewById(R.id.tv_col_3)).setText(headerValue);
			} else {
				holder.bindModel((AchievementProjectModel.AchievementProjectModelsBean.ProjectModel) getItem(position));
			}
		}

		/**
		 * 设置表头文字，自动引发刷新
		 */
		final void setHeaderTexts(String title, String value) {
			headerTitle = title;
			headerValue = value;
			// Only row 0 is redrawn, leaving the data rows untouched.
			notifyItemChanged(0);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindHolder((ProjectItemHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createHolder(parent, viewType);
		}
	}
}
