/*
 * Carries three strings describing one module, its name, type and unit name, as an element that
 * AchievementBean parcels inside its list. writeToParcel writes the strings in field order and the
 * Parcel constructor reads them back in the same order.
 */
package com.dorderia.renovation.pojo.renovation.achieve;

import android.os.Parcel;
import android.os.Parcelable;

public class ModulesTypes implements Parcelable {
	private String moduleName;
	private String moduleType;
	private String unitName;

	public ModulesTypes() {
	}

	/**
	 * Parcel data has no field tags, so swapping any two reads here without the same change in
	 * writeToParcel would put values in the wrong fields.
	 */
	protected ModulesTypes(Parcel in) {
		moduleName = in.readString();
		moduleType = in.readString();
		unitName = in.readString();
	}

	public static final Creator<ModulesTypes> CREATOR = new Creator<ModulesTypes>() {
		@Override
		public ModulesTypes createFromParcel(Parcel in) {
			return new ModulesTypes(in);
		}

		@Override
		public ModulesTypes[] newArray(int size) {
			return new ModulesTypes[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public String getModuleName() {
		return moduleName;
	}

	public String getModuleType() {
		return moduleType;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public void setModuleType(String moduleType) {
		this.moduleType = moduleType;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(moduleName);
		dest.writeString(moduleType);
		dest.writeString(unitName);
	}
}
