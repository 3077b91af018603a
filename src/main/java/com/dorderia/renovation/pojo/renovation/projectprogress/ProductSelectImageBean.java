/*
 * Carries a set of picked images between Android components: image file strings, GridImgBean items
 * and the local photo paths, plus whether the set may be edited. writeToParcel and the Parcel
 * constructor move the four fields in the same fixed order.
 */
package com.dorderia.renovation.pojo.renovation.projectprogress;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorderia.renovation.pojo.job.GridImgBean;

import java.util.ArrayList;
import java.util.List;

public class ProductSelectImageBean implements Parcelable {
    private List<String> imgFiles;
    /**
     * Parcelled with writeList, which records each element's type along with its value, so
     * GridImgBean's class loader is needed to read the elements back.
     */
    private List<GridImgBean> imgItems;
    /**
     * 本地拍照
     */
    private ArrayList<String> uriPaths;
    /**
     * 是否能编辑数据，若为true，则数据可删除，修改。为false，则不能操作
     */
    private boolean isCanEdit;

    public ProductSelectImageBean() {
    }


    /**
     * imgItems is created as an empty ArrayList before readList fills it, so after unparcelling it
     * is never null, while the two string lists come back null if they were written as null.
     */
    protected ProductSelectImageBean(Parcel in) {
        this.imgFiles = in.createStringArrayList();
        this.imgItems = new ArrayList<>();
        in.readList(this.imgItems, GridImgBean.class.getClassLoader());
        this.uriPaths = in.createStringArrayList();
        this.isCanEdit = in.readByte() != 0;
    }

    public List<String> getImgFiles() {
        return imgFiles;
    }

    public void setImgFiles(List<String> imgFiles) {
        this.imgFiles = imgFiles;
    }

    public List<GridImgBean> getImgItems() {
        return imgItems;
    }

    public void setImgItems(List<GridImgBean> imgItems) {
        this.imgItems = imgItems;
    }

    public ArrayList<String> getUriPaths() {
        return uriPaths;
    }

    public void setUriPaths(ArrayList<String> uriPaths) {
        this.uriPaths = uriPaths;
    }

    public static final Creator<ProductSelectImageBean> CREATOR = new Creator<ProductSelectImageBean>() {
        @Override
        public ProductSelectImageBean createFromParcel(Parcel in) {
            return new ProductSelectImageBean(in);
        }

        @Override
        public ProductSelectImageBean[] newArray(int size) {
            return new ProductSelectImageBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isCanEdit() {
        return isCanEdit;
    }

    public void setCanEdit(boolean canEdit) {
        isCanEdit = canEdit;
    }

    /**
     * The order is imgFiles, imgItems, uriPaths, then one byte for isCanEdit (1 for true, 0 for
     * false); the constructor reads the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.imgFiles);
        dest.writeList(this.imgItems);
        dest.writeStringList(this.uriPaths);
        dest.writeByte(this.isCanEdit ? (byte) 1 : (byte) 0);
    }
}
