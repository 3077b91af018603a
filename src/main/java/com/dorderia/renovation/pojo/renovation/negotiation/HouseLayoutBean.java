/*
 * Models a tree of house layouts in which each node has an id, name, company, sort position, its
 * parent's id and a list of child layouts of the same type. writeToParcel writes a node's scalar
 * fields and then its children through writeTypedList, which calls writeToParcel on each child, so
 * the whole subtree is flattened depth-first into one Parcel. The Parcel constructor reverses
 * this: it reads the scalars, then rebuilds the children with this class's own CREATOR.
 */
package com.dorderia.renovation.pojo.renovation.negotiation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HouseLayoutBean implements Parcelable {

    private int companyId;
    private int layoutId;
    private String layoutName;
    private int parentLayoutId;
    private int sortOrder;
    /**
     * The children of this node. Null and empty are both possible and stay distinct across a
     * Parcel round trip, because writeTypedList records the two cases differently.
     */
    private List<HouseLayoutBean> subLayoutList;

    protected HouseLayoutBean(Parcel in) {
        companyId = in.readInt();
        layoutId = in.readInt();
        layoutName = in.readString();
        parentLayoutId = in.readInt();
        sortOrder = in.readInt();
        // Rebuilds each child recursively with this class's CREATOR, so the recursion goes as deep
        // as the tree. A list written as null reads back as null.
        subLayoutList = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<HouseLayoutBean> CREATOR = new Creator<HouseLayoutBean>() {
        @Override
        public HouseLayoutBean createFromParcel(Parcel in) {
            return new HouseLayoutBean(in);
        }

        @Override
        public HouseLayoutBean[] newArray(int size) {
            return new HouseLayoutBean[size];
        }
    };

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    public int getParentLayoutId() {
        return parentLayoutId;
    }

    public void setParentLayoutId(int parentLayoutId) {
        this.parentLayoutId = parentLayoutId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public List<HouseLayoutBean> getSubLayoutList() {
        return subLayoutList;
    }

    public void setSubLayoutList(List<HouseLayoutBean> subLayoutList) {
        this.subLayoutList = subLayoutList;
    }

    public HouseLayoutBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(companyId);
        dest.writeInt(layoutId);
        dest.writeString(layoutName);
        dest.writeInt(parentLayoutId);
        dest.writeInt(sortOrder);
        // Children are written last, so each nested node's data follows its parent's scalars, in
        // the order the constructor reads them. No child list may lead back to an ancestor, or
        // this recursion would never end.
        dest.writeTypedList(subLayoutList);
    }
}
