/*
 * Carries an audit result, the ids of the auditor and the designer, and a list of principal types,
 * each of which nests its brands, their suppliers and one detail record. Parceling recurses
 * through that tree: writeTypedList hands each PrincipalTypesBean to its own writeToParcel, which
 * writes its brand list and detail in turn. The constructor must read in the order the fields are
 * written (auditResult, auditorUserId, principalTypes, designerUserId), which is not the order
 * they are declared.
 */
package com.dorderia.renovation.pojo.renovation.material;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MaterialManagementBean implements Parcelable{
    public static final Creator<MaterialManagementBean> CREATOR = new Creator<MaterialManagementBean>() {
        @Override
        public MaterialManagementBean createFromParcel(Parcel source) {
            return new MaterialManagementBean(source);
        }

        @Override
        public MaterialManagementBean[] newArray(int size) {
            return new MaterialManagementBean[size];
        }
    };
    private String auditResult;
    private long auditorUserId;
    private List<PrincipalTypesBean> principalTypes;
    private long designerUserId;

    public MaterialManagementBean() {
    }

    public String getAuditResult() {
        return auditResult;
    }

    public long getAuditorUserId() {
        return auditorUserId;
    }

    public long getDesignerUserId() {
        return designerUserId;
    }

    public List<PrincipalTypesBean> getPrincipalTypes() {
        return principalTypes;
    }

    public void setAuditResult(String auditResult) {
        this.auditResult = auditResult;
    }

    public void setAuditorUserId(long auditorUserId) {
        this.auditorUserId = auditorUserId;
    }

    public void setDesignerUserId(long designerUserId) {
        this.designerUserId = designerUserId;
    }

    public void setPrincipalTypes(List<PrincipalTypesBean> principalTypes) {
        this.principalTypes = principalTypes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.auditResult);
        dest.writeLong(this.auditorUserId);
        // On reading, the list comes back as an ArrayList whatever List type was set, and a null
        // list comes back as null.
        dest.writeTypedList(this.principalTypes);
        dest.writeLong(this.designerUserId);
    }

    protected MaterialManagementBean(Parcel in) {
        this.auditResult = in.readString();
        this.auditorUserId = in.readLong();
        this.principalTypes = in.createTypedArrayList(PrincipalTypesBean.CREATOR);
        this.designerUserId = in.readLong();
    }
}
