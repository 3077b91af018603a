/*
 * Hosts a ranking list in a pull-to-refresh container whose adapter and refresh listener are
 * supplied by the owner, and draws rank badges for rows. setRankAdapter and setOnRefreshListener
 * must be called before onViewCreated, which attaches both. Setting either one later does not
 * reach an already-created view. finishRefreshing ends both the refresh and load-more states and
 * does nothing before the view exists.
 */
package com.dorderia.renovation.ui.renovation.myperformance;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.widget.BottomRefreshView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

/**
 * 排行列表页面
 */
public final class RankListFragment extends Fragment {

	private RecyclerView rankRecycler;
	private TwinklingRefreshLayout refreshLayout;
	private RecyclerView.Adapter rankAdapter;
	private RefreshListenerAdapter refreshListener;

	/**
	 * 结束刷新及加载更多
	 */
	public void finishRefreshing() {
		// refreshLayout stays null until onCreateView, so earlier calls are ignored.
		if (refreshLayout != null) {
			refreshLayout.finishRefreshing();
			refreshLayout.finishLoadmore();
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_rank_list, container, false);
		rankRecycler = rootView.findViewById(R.id.rv_rank_list);
		refreshLayout = rootView.findViewById(R.id.refresh_view);
		return rootView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(view.getContext(), OrientationHelper.VERTICAL);
		Drawable drawable = getResources().getDrawable(android.R.drawable.divider_horizontal_dark);
		dividerItemDecoration.setDrawable(drawable);
		rankRecycler.addItemDecoration(dividerItemDecoration);
		rankRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
		rankRecycler.setAdapter(rankAdapter);
		refreshLayout.setFloatRefresh(false);
		refreshLayout.setEnableOverScroll(false);
		// Load-more is turned off, so only pull-down refresh is enabled even though a bottom view
		// is installed below.
		refreshLayout.setEnableLoadmore(false); // 禁用加载更多
		ProgressLayout headerView = new ProgressLayout(getContext());
		headerView.setColorSchemeResources(R.color.redf55b6a);
		refreshLayout.setHeaderView(headerView); // 刷新样式
		BottomRefreshView bottomRefreshView = new BottomRefreshView(view.getContext());
		refreshLayout.setBottomView(bottomRefreshView);
		refreshLayout.setOnRefreshListener(refreshListener);
	}

	public void setOnRefreshListener(RefreshListenerAdapter refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void setRankAdapter(RecyclerView.Adapter rankAdapter) {
		this.rankAdapter = rankAdapter;
	}

	static class RankBadgeHelper {
		/**
		 * Ranks 1 to 3 get an image background with empty text. Any other rank, including 0 or a
		 * negative value, shows NO. followed by the number, e.g. NO.7. Background 0 removes a
		 * badge left over from a recycled row.
		 */
		static void setRankBadge(TextView textView, int rank) {
			String indicatorText;
			switch (rank) {
				case 1:
					indicatorText = "";
					textView.setBackgroundResource(R.drawable.principal_statistics_no1);
					break;
				case 2:
					indicatorText = "";
					textView.setBackgroundResource(R.drawable.principal_statistics_no2);
					break;
				case 3:
					indicatorText = "";
					textView.setBackgroundResource(R.drawable.principal_statistics_no3);
					break;
				default:
					indicatorText = "NO." + rank;
					textView.setBackgroundResource(0);
					break;
			}
			textView.setText(indicatorText);
		}
	}

}
