/*
 * Holds one sort entry for a company: an id and a name that stand for either a brand or a person
 * in charge, and the sort value to order them by. All fields are plain get/set pairs, defaulting
 * to 0 or null until set.
 */
package com.dorderia.renovation.ui.yingyong.fragment.bean;

public class BrandSortOrderBean {
    private int companyId;
    private int  principalTypeId; // 品牌id 或负责人id
    private String principalTypeName; // 品牌名 或负责人名
    private int sortOrder; // 品牌排序值

    public int getCompanyId() {
        return companyId;
    }

    public int getPrincipalTypeId() {
        return principalTypeId;
    }

    public String getPrincipalTypeName() {
        return principalTypeName;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setPrincipalTypeId(int principalTypeId) {
        this.principalTypeId = principalTypeId;
    }

    public void setPrincipalTypeName(String principalTypeName) {
        this.principalTypeName = principalTypeName;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
