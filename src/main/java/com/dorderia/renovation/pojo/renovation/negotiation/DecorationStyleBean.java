/*
 * Carries one decoration style (id, name, company and sort position) and flattens it into a Parcel
 * for passing between Android components. writeToParcel writes four fields, which the Parcel
 * constructor, reached through CREATOR, reads back in the same order. The public no-argument
 * constructor and setters let callers build an instance without a Parcel.
 */
package com.dorderia.renovation.pojo.renovation.negotiation;

import android.os.Parcel;
import android.os.Parcelable;

public class DecorationStyleBean implements  Parcelable {

    private int companyId;
    private int sortOrder;
    private int styleId;
    private String styleName;

    /**
     * Reads companyId, sortOrder, styleId and styleName in the order writeToParcel wrote them.
     * Because three ints come first, swapping any two on one side would silently exchange their
     * values instead of failing.
     */
    protected DecorationStyleBean(Parcel in) {
        companyId = in.readInt();
        sortOrder = in.readInt();
        styleId = in.readInt();
        styleName = in.readString();
    }

    public static final Creator<DecorationStyleBean> CREATOR = new Creator<DecorationStyleBean>() {
        @Override
        public DecorationStyleBean createFromParcel(Parcel in) {
            return new DecorationStyleBean(in);
        }

        @Override
        public DecorationStyleBean[] newArray(int size) {
            return new DecorationStyleBean[size];
        }
    };

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getStyleId() {
        return styleId;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public String getStyleName() {
        return styleName;
    }

    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public DecorationStyleBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(companyId);
        dest.writeInt(sortOrder);
        dest.writeInt(styleId);
        dest.writeString(styleName);
    }
}
