/*
 * A read-only row of material analysis: a brand, category or supplier name, its sales amount as a
 * BigDecimal and its order count.
 */
package com.dorderia.renovation.ui.yingyong.fragment.bean;

import java.math.BigDecimal;

/**
 * 材料分析的一行: 品牌(或品类、供应商)、销售额、订单数
 */
public class BrandBean {
    private String brandName;
    private BigDecimal salesAmount;
    private int orderNum;

    public String getBrandName() {
        return brandName;
    }

    public BigDecimal getSalesAmount() {
        return salesAmount;
    }

    public int getOrderNum() {
        return orderNum;
    }
}
