/*
 * Maps five customer-source labels to enum constants and back: getValue returns the label stored
 * with each constant, and parseBy turns a label into its constant.
 */
package com.dorderia.renovation.pojo.myperformance;

public enum  CUSTOMER_SOURCE{

    MARKET("市场单"),
    ENGINEERING("工程回单"),
    DESIGN("设计回单"),
    CHANNEL("渠道单"),
    NATURE("自然单");

    private String value;

    CUSTOMER_SOURCE(String value) {
        this.value = value;
    }

    /**
     * 根据输入的参数返回相应的类型
     *
     * @param value 来源名称
     * @return 常量元素
     */
    public static CUSTOMER_SOURCE parseBy(String value) {
        CUSTOMER_SOURCE customer_source;
        // Matching uses exact string equality, so a label with extra spaces fails. A null value
        // makes the String switch throw NullPointerException before any case is tried.
        switch (value) {
            case "市场单":
                customer_source = MARKET;
                break;
            case "工程回单":
                customer_source = ENGINEERING;
                break;
            case "设计回单":
                customer_source = DESIGN;
                break;
            case "渠道单":
                customer_source = CHANNEL;
                break;
            case "自然单":
                customer_source = NATURE;
                break;
            default:
                throw new IllegalArgumentException("unsupported CUSTOMER_SOURCE value!");
        }
        return customer_source;
    }

    public String getValue() {
        return value;
    }
}
