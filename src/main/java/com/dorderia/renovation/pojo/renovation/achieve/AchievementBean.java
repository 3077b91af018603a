/*
 * Holds a department's name and type plus a list of ModulesTypes entries, and lets Android pass
 * the whole tree between components as a Parcel. writeToParcel flattens the two strings and then
 * the list, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.dorderia.renovation.pojo.renovation.achieve;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AchievementBean implements Parcelable {
	private String deptName;
	private String deptType;
	private List<ModulesTypes> modulesTypes;

	public AchievementBean() {
	}

	/**
	 * Reads must mirror writeToParcel's order; createTypedArrayList rebuilds each element through
	 * ModulesTypes.CREATOR and gives null when a null list was written.
	 */
	protected AchievementBean(Parcel in) {
		deptName = in.readString();
		deptType = in.readString();
		modulesTypes = in.createTypedArrayList(ModulesTypes.CREATOR);
	}

	public static final Creator<AchievementBean> CREATOR = new Creator<AchievementBean>() {
		@Override
		public AchievementBean createFromParcel(Parcel in) {
			return new AchievementBean(in);
		}

		@Override
		public AchievementBean[] newArray(int size) {
			return new AchievementBean[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public String getDeptName() {
		return deptName;
	}

	public String getDeptType() {
		return deptType;
	}

	public List<ModulesTypes> getModulesTypes() {
		return modulesTypes;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public void setDeptType(String deptType) {
		this.deptType = deptType;
	}

	public void setModulesTypes(List<ModulesTypes> modulesTypes) {
		this.modulesTypes = modulesTypes;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(deptName);
		dest.writeString(deptType);
		dest.writeTypedList(modulesTypes);
	}
}
