/*
 * Backs a department list with three lists: allList as given to addAll, displayList as filtered
 * for display, and selectedList of checked departments. filterUser rebuilds displayList from
 * allList and updateListView redraws the list. When the list is checkable, getView binds each row
 * and syncs selectedList with the bean's selectType, matching by department name. Checkbox taps
 * are forwarded by position to an ICheckListener rather than changing state here, and rows get a
 * letter header from the first character of PY.
 */
package com.dorderia.renovation.contacts;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorderia.renovation.R;
import com.dorderia.renovation.pojo.job.DepartmentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门列表适配器
 *
 */
public class NewDepartmentAdapter extends BaseAdapter {

	private Context context;


	private LayoutInflater inflater;

	//全部数据
	private List<DepartmentBean> allList;

	//筛选后数据
	private List<DepartmentBean> displayList;

	//已勾选
	private List<DepartmentBean> selectedList;

	//是否显示选择框
	private boolean checkable;


	/**
	 * ICheckListener 接口回调
	 */
	public interface ICheckListener {
		/**
		 * Receives the position in displayList, which after filtering differs from the position in
		 * allList.
		 */
		void onCheckoutListener(int i);
	}

	public void addAll(List<DepartmentBean> list) {
		// allList and displayList then refer to the same list object, so later filters start from
		// this full list.
		allList = list;
		updateListView(list);
	}


	public NewDepartmentAdapter(Context context, List<DepartmentBean> selectedList, boolean checkable,
	                            boolean selectable, ICheckListener checkListener) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		// Starts empty so getCount returns 0 before addAll is called.
		this.displayList = new ArrayList<>();
		this.checkable = checkable;
		this.selectable = selectable;
		// A non-null list is kept and changed in place by getView, so the caller sees those
		// changes.
		this.selectedList = null == selectedList ? new ArrayList<DepartmentBean>() : selectedList;
		this.checkListener = checkListener;
	}


	public void updateListView(List<DepartmentBean> list) {
		displayList = list;
		notifyDataSetChanged();
	}


	/**
	 * 过滤部门方法
	 */
	public void filterUser(String filterStr) {
		List<DepartmentBean> returnList = new ArrayList<DepartmentBean>();
		// Falls back to displayList when addAll has never been called, in which case an already
		// filtered list is filtered again.
		List<DepartmentBean> source = null != allList ? allList : displayList;
		for (int i = 0; i < source.size(); i++) {
			// A department matches on its member count as text, on its PY or first spell ignoring
			// case, or on a case-sensitive substring of its name. E.g. filter "12" keeps a
			// department of 12 members, and an empty filter keeps all rows since indexOf("") is 0.
			if (isStrInString(String.valueOf(source.get(i).getDepartmentMemberNum()), filterStr)
					|| isStrInString(source.get(i).getPY(), filterStr)
					|| source.get(i).getDepartmentName().contains(filterStr)
					|| isStrInString(source.get(i).getFirstSpell(), filterStr)) {
				returnList.add(source.get(i));
			}
		}
		updateListView(returnList);
	}

	public boolean isStrInString(String str, String filterResource) {
		// Both sides are uppercased before indexOf, so the test ignores case.
		return str.toUpperCase().indexOf(filterResource.toUpperCase()) > -1;
	}

	//能否选择
	private boolean selectable;

	/**
	 * 获取全部数据
	 */
	public List<DepartmentBean> getAllList() {
		// Null until addAll has been called.
		return this.allList;
	}

	/**
	 * 获取勾选数据
	 */
	public List<DepartmentBean> getSelectedList() {
		return this.selectedList;
	}

	/**
	 * 获取过滤后数据
	 */
	public List<DepartmentBean> getFilterList() {
		return this.displayList;
	}

	@Override
	public int getCount() {
		return displayList.size();
	}

	@Override
	public DepartmentBean getItem(int position) {
		return displayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so it changes whenever the filter does.
		return position;
	}


	/**
	 * 获取每个item的样式
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder2 vh;
		// New rows cache their child views in a ViewHolder2 stored as the tag; recycled rows reuse
		// it instead of calling findViewById again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.vp_item, parent, false);
			vh = new ViewHolder2();
			vh.letterTag = (TextView) convertView.findViewById(R.id.pb_item_LetterTag);
			vh.checkBox = (CheckBox) convertView.findViewById(R.id.select_cb);
			vh.nameText = (TextView) convertView.findViewById(R.id.name_tv);
			vh.headImage = (ImageView) convertView.findViewById(R.id.head_iv);
			vh.contentLayout = convertView.findViewById(R.id.content_rl);
			vh.describeText = convertView.findViewById(R.id.describe_tv);
			vh.divider = convertView.findViewById(R.id.divider);
			vh.phoneIcon = (ImageView) convertView.findViewById(R.id.phone);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder2) convertView.getTag();
		}

		final DepartmentBean userMember = displayList.get(position);
		//显示名称
		vh.nameText.setText(userMember.getDepartmentName());
		vh.headImage.setImageResource(R.drawable.department_head_portrait);
		vh.describeText.setText(userMember.getDepartmentMemberNum() + "人");
		//默认是隐藏
		if (checkable) {
			vh.checkBox.setVisibility(View.VISIBLE);
			// selectedList changes only for rows that getView binds, so a department never
			// scrolled into view is neither added nor removed. Matching is by name, so two
			// departments with the same name count as one.
			if (1 != userMember.getSelectType()) {
				//未被选中，不显示，列表里删除
				vh.checkBox.setChecked(false);
				for (int i = 0; i < selectedList.size(); i++) {
					if (selectedList.get(i).getDepartmentName().equals(userMember.getDepartmentName())) {
						selectedList.remove(i);
						break;
					}
				}
			} else {
				//选中
				vh.checkBox.setChecked(true);
				if (selectedList.size() != 0) {
					boolean b = false;
					for (DepartmentBean departmentBean : selectedList) {
						if (departmentBean.getDepartmentName().equals(userMember.getDepartmentName())) {
							b = true;
						}
					}
					if (!b) {
						selectedList.add(userMember);
					}
				} else {
					selectedList.add(userMember);
				}
			}

			//点击选择按钮事件
			vh.checkBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The tap itself changes no bean or list here; the row's checked state is set
					// again from selectType the next time getView binds it.
					boolean isCheck = checkListener != null;
					if (isCheck) {
						checkListener.onCheckoutListener(position);
					}
				}
			});

		} else {
			vh.checkBox.setVisibility(View.GONE);
		}

		vh.phoneIcon.setVisibility(View.GONE);

		String firstSpell = "";
		if (!TextUtils.isEmpty(userMember.getPY())) {
			firstSpell = userMember.getPY().substring(0, 1).toUpperCase();
		}
		//设置相应位置静态索引tag的隐藏与可见
		if (position == 0) {
			vh.letterTag.setVisibility(View.VISIBLE);
			vh.letterTag.setText(firstSpell);
			vh.divider.setVisibility(View.GONE);
		} else if (position > 0) {
			String tempFirstSpell = "";
			if (!TextUtils.isEmpty(displayList.get(position - 1).getPY())) {
				tempFirstSpell = displayList.get(position - 1).getPY().substring(0, 1).toUpperCase();
			}
			if (firstSpell.equals(tempFirstSpell)) {
				vh.letterTag.setVisibility(View.GONE);
				vh.divider.setVisibility(View.VISIBLE);
			} else {
				vh.letterTag.setVisibility(View.VISIBLE);
				vh.letterTag.setText(firstSpell);
				vh.divider.setVisibility(View.GONE);
			}
		}
		return convertView;
	}


	/**
	 * ViewHolder2
	 */
	class ViewHolder2 {
		TextView letterTag;
		//选择按钮
		CheckBox checkBox;
		//头像
		ImageView headImage;
		//名字
		TextView nameText;
		//介绍
		TextView describeText;

		ImageView phoneIcon;
		//分割线
		View divider;
		//布局
		RelativeLayout contentLayout;
	}


	private ICheckListener checkListener;

}
