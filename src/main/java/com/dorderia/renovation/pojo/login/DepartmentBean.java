/*
 * Holds one department record and lets it cross Android components as a Parcel or go through Java
 * serialization. writeToParcel writes the eight fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two must always
 * be edited together. The DEPARTMENT_TYPE_ constants list string values for departmentType, but
 * nothing here checks that a value set on it is one of them.
 */
package com.dorderia.renovation.pojo.login;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DepartmentBean implements Parcelable, Serializable {

	/**
	 * Fixed version id for Java serialization; changing it, or changing the fields incompatibly,
	 * makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 渠道安全员部门
	 */
	public static final String DEPARTMENT_TYPE_CHANNEL = "CHANNEL";
	/**
	 * 客户服务部门
	 */
	public static final String DEPARTMENT_TYPE_CUSTOMER_SERVICE = "CUSTOMER_SERVICE";
	/**
	 * 设计部
	 */
	public static final String DEPARTMENT_TYPE_DESIGN = "DESIGN";
	/**
	 * 工程部
	 */
	public static final String DEPARTMENT_TYPE_ENGINEERING = "ENGINEERING";
	/**
	 * 市场部
	 */
	public static final String DEPARTMENT_TYPE_MARKET = "MARKET";
	/**
	 * 其他
	 */
	public static final String DEPARTMENT_TYPE_OTHER = "OTHER";
	/**
	 * 大区副总经理部门
	 */
	public static final String DEPARTMENT_TYPE_REGIONAL_VICE_PRESIDENT = "REGIONAL_VICE_PRESIDENT";
	/**
	 * 督导部
	 */
	public static final String DEPARTMENT_TYPE_SUPERVISION = "SUPERVISION";

	private int companyId;

	private int departmentId;

	private int departmentManagerId;

	private String departmentName;

	private String departmentType;

	private int level1;

	private boolean onlyRead;

	private int parentId;

	/**
	 * Android finds this static field by the name CREATOR and uses it to rebuild instances and
	 * typed arrays from a Parcel.
	 */
	public static final Creator<DepartmentBean> CREATOR = new Creator<DepartmentBean>() {
		@Override
		public DepartmentBean createFromParcel(Parcel source) {
			return new DepartmentBean(source);
		}

		@Override
		public DepartmentBean[] newArray(int size) {
			return new DepartmentBean[size];
		}
	};

	/**
	 * Leaves the ints at 0, the strings null and onlyRead false until setters fill them.
	 */
	public DepartmentBean() {
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
	 * names, so swapping two int reads, such as companyId and departmentId, would silently swap
	 * their values rather than fail.
	 */
	protected DepartmentBean(Parcel in) {
		this.companyId = in.readInt();
		this.departmentId = in.readInt();
		this.departmentManagerId = in.readInt();
		this.departmentName = in.readString();
		this.departmentType = in.readString();
		this.level1 = in.readInt();
		// The boolean travels as one byte: any nonzero value reads back as true, which matches the
		// 1 or 0 written in writeToParcel.
		this.onlyRead = in.readByte() != 0;
		this.parentId = in.readInt();
	}

	public int getCompanyId() {
		return this.companyId;
	}

	public int getDepartmentId() {
		return this.departmentId;
	}

	public int getDepartmentManagerId() {
		return this.departmentManagerId;
	}

	public String getDepartmentName() {
		return this.departmentName;
	}

	public String getDepartmentType() {
		return this.departmentType;
	}

	public int getLevel1() {
		return this.level1;
	}

	public boolean getOnlyRead() {
		return this.onlyRead;
	}

	public int getParentId() {
		return this.parentId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public void setDepartmentId(int departmentId) {
		this.departmentId = departmentId;
	}

	public void setDepartmentManagerId(int departmentManagerId) {
		this.departmentManagerId = departmentManagerId;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public void setDepartmentType(String departmentType) {
		this.departmentType = departmentType;
	}

	public void setLevel1(int level1) {
		this.level1 = level1;
	}

	public void setOnlyRead(boolean onlyRead) {
		this.onlyRead = onlyRead;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the wire format; a new field needs a write here and a read at the
		// same position in the Parcel constructor.
		dest.writeInt(this.companyId);
		dest.writeInt(this.departmentId);
		dest.writeInt(this.departmentManagerId);
		// writeString accepts null, and readString gives null back, so a missing name or type
		// survives the round trip.
		dest.writeString(this.departmentName);
		dest.writeString(this.departmentType);
		dest.writeInt(this.level1);
		dest.writeByte(this.onlyRead ? (byte) 1 : (byte) 0);
		dest.writeInt(this.parentId);
	}

}
