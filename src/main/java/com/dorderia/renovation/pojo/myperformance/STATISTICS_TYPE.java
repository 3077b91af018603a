/*
 * Lists thirteen statistics categories, each bound to a Chinese label held in value. getValue
 * gives the label out and parseBy maps a label back to its constant. Each of the thirteen case
 * strings equals its constant's label, so getValue followed by parseBy returns the same constant
 * for all of them.
 */
package com.dorderia.renovation.pojo.myperformance;

public enum STATISTICS_TYPE {
    // 只是用枚举的一种简化方法，其中单独一个值，对应枚举类的构造方法
    INPUT("录入客户"), MEET("见面客户"), DEPOSIT("定金客户"), SIGN("签单客户"), SIGNVALUE("签单产值"),
    PERCOST("平均单值"), MEANAREA("均单面积"), SQUAREMETERCOST("平米造价"), DESIGNFEE("设计费"),
    CUSTOMERSOURCE("客户来源"), DEPOSITCONVERSION("定金转化"), SIGNCONVERSION("签单转化"), ONBUILDING("在建工地");

    // 成员定义
    private String value;

    /**
     * 私有的构造方法
     *
     * @param value 中文名称
     */
    STATISTICS_TYPE(String value) {
        this.value = value;
    }

    /**
     * Matches the tag by exact string equality, so a tag with extra spaces or other wording
     * reaches the default branch. A null tag throws NullPointerException from the switch itself.
     * Example: parseBy("设计费") returns DESIGNFEE, whose getValue() returns "设计费" again.
     */
    public static STATISTICS_TYPE parseBy(String tag) {
        STATISTICS_TYPE result;
        switch (tag) {
            case "录入客户":
                result = INPUT;
                break;
            case "见面客户":
                result = MEET;
                break;
            case "定金客户":
                result = DEPOSIT;
                break;
            case "签单客户":
                result = SIGN;
                break;
            case "签单产值":
                result = SIGNVALUE;
                break;
            case "平均单值":
                result = PERCOST;
                break;
            case "均单面积":
                result = MEANAREA;
                break;
            case "平米造价":
                result = SQUAREMETERCOST;
                break;
            case "设计费":
                result = DESIGNFEE;
                break;
            case "客户来源":
                result = CUSTOMERSOURCE;
                break;
            case "定金转化":
                result = DEPOSITCONVERSION;
                break;
            case "签单转化":
                result = SIGNCONVERSION;
                break;
            case "在建工地":
                result = ONBUILDING;
                break;
            // Any tag without a case ends here with IllegalArgumentException. A newly added
            // constant needs its own case, or its label cannot be parsed.
            default:
                throw new IllegalArgumentException("unsupported CUSTOMER_SOURCE value!");
        }
        return result;
    }

    public String getValue() {
        return value;
    }
}
