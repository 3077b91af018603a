/*
 * Carries one brand entry, with its brand, project, type and supplier identifiers as strings and
 * two flags, finished and isOther, and flattens it to a Parcel. writeToParcel mixes four leading
 * and trailing strings with two flag bytes, and the Parcel constructor mirrors that sequence
 * exactly; reordering one side alone would shift every later field. PrincipalBrandDataBean
 * rebuilds lists of these through CREATOR.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

public class PrincipalBrandListBean implements Parcelable {
    private String brandId;
    private String brandName;
    private boolean finished;
    private String projectId;
    private String principalTypeId;
    private String supplierId;
    /**
     * Its getter isOther() and setter setOther(boolean) leave out the field's "is" prefix, so
     * JavaBeans-style naming sees a boolean property called other.
     */
    private boolean isOther;


    /**
     * The no-arg constructor leaves every string null and both flags false.
     */
    public PrincipalBrandListBean() {
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getPrincipalTypeId() {
        return principalTypeId;
    }

    public void setPrincipalTypeId(String principalTypeId) {
        this.principalTypeId = principalTypeId;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public boolean isOther() {
        return isOther;
    }

    public void setOther(boolean other) {
        isOther = other;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.brandId);
        dest.writeString(this.brandName);
        // Booleans go in as one byte each, 1 for true and 0 for false.
        dest.writeByte(this.finished ? (byte) 1 : (byte) 0);
        dest.writeString(this.projectId);
        dest.writeString(this.principalTypeId);
        dest.writeString(this.supplierId);
        dest.writeByte(this.isOther ? (byte) 1 : (byte) 0);
    }

    protected PrincipalBrandListBean(Parcel in) {
        // Reads follow the write order one to one: string, string, byte, string, string, string,
        // byte. Reading any field out of turn would misalign all the fields after it.
        this.brandId = in.readString();
        this.brandName = in.readString();
        this.finished = in.readByte() != 0;
        this.projectId = in.readString();
        this.principalTypeId = in.readString();
        this.supplierId = in.readString();
        this.isOther = in.readByte() != 0;
    }

    /**
     * createTypedArrayList in PrincipalBrandDataBean calls createFromParcel once for each entry in
     * the list.
     */
    public static final Parcelable.Creator<PrincipalBrandListBean> CREATOR = new Parcelable.Creator<PrincipalBrandListBean>() {
        @Override
        public PrincipalBrandListBean createFromParcel(Parcel source) {
            return new PrincipalBrandListBean(source);
        }

        @Override
        public PrincipalBrandListBean[] newArray(int size) {
            return new PrincipalBrandListBean[size];
        }
    };
}
