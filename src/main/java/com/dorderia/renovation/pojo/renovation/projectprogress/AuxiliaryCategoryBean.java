/*
 * Describes a goods category with its parent ID, sort position and a list of SupplierList entries,
 * and carries it through a Parcel. writeToParcel writes five scalar fields and then the list, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order. The parcel
 * holds only the fields declared in this class.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 配套分类
 */
public class AuxiliaryCategoryBean extends SupplierBean implements Parcelable {
    private int cateId;//组ID
    private String cateName;//组名
    private int companyId;//企业ID
    private int parentId;//父级组ID
    private int sortOrder;//排序
    private List<SupplierList> supplierList;

    public AuxiliaryCategoryBean() {
    }

    protected AuxiliaryCategoryBean(Parcel in) {
        cateId = in.readInt();
        cateName = in.readString();
        companyId = in.readInt();
        parentId = in.readInt();
        sortOrder = in.readInt();
        // The list is created here before readList fills it, so a category restored from a parcel
        // always has a non-null supplierList; SupplierList's class loader lets the parcel rebuild
        // each element.
        supplierList = new ArrayList<>();
        in.readList(supplierList,SupplierList.class.getClassLoader());
    }

    public static final Creator<AuxiliaryCategoryBean> CREATOR = new Creator<AuxiliaryCategoryBean>() {
        @Override
        public AuxiliaryCategoryBean createFromParcel(Parcel in) {
            return new AuxiliaryCategoryBean(in);
        }

        @Override
        public AuxiliaryCategoryBean[] newArray(int size) {
            return new AuxiliaryCategoryBean[size];
        }
    };

    public int getCateId() {
        return cateId;
    }

    public String getCateName() {
        return cateName;
    }

    public int getCompanyId() {
        return companyId;
    }

    public int getParentId() {
        return parentId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public List<SupplierList> getSupplierList() {
        return supplierList;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSupplierList(List<SupplierList> supplierList) {
        this.supplierList = supplierList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cateId);
        dest.writeString(cateName);
        dest.writeInt(companyId);
        dest.writeInt(parentId);
        dest.writeInt(sortOrder);
        // writeList stores each element generically, which is why the reader passes a class
        // loader; the list goes last here to match the constructor, which also reads it last.
        dest.writeList(supplierList);
    }
}
