/*
 * Turns one person's achievement record into the rows of a performance table. The department type
 * picks the categories: market, design, engineering, or a default sales set. Each row pairs a
 * category name with its value plus unit and its rank. add leaves out any category whose rank is
 * empty, and the order of the add calls is the order of the rows.
 */
package com.dorderia.renovation.utils;

import android.text.TextUtils;

import com.dorderia.renovation.pojo.renovation.achieve.AchieveBean;
import com.dorderia.renovation.pojo.renovation.achieve.PersonalAchieveBean;

import java.util.ArrayList;

/**
 * 业绩表: 按部门类型取出该部门考核的各项业绩(类别, 数值带单位, 排名)
 */
public class AchievementUtils {

    /**
     * 类别名称与业绩详情页 (NewAchievementDetailsActivity) 使用的一致; 没有排名的项不列出
     */
    public static ArrayList<AchieveBean> getAchieveBeanList(PersonalAchieveBean bean, String departmentType) {
        // Always returns a new list, never null; a null record gives an empty one.
        ArrayList<AchieveBean> list = new ArrayList<>();
        if (bean == null) {
            return list;
        }
        // The constant is compared first, so a null departmentType reaches the final else without
        // a NullPointerException.
        if ("MARKET".equals(departmentType)) {
            // Counts are concatenated directly, while amounts go through value, which turns null
            // into "0". For example, a null sign amount gives "0万".
            add(list, "客户导入", bean.getInput_value() + "单", bean.getInput_rank());
            add(list, "跟进客户", bean.getFollow_value() + "单", bean.getFollow_rank());
            add(list, "定金数量", bean.getDeposit_value() + "单", bean.getDeposit_rank());
            add(list, "签单数量", bean.getSign_value() + "单", bean.getSign_rank());
            add(list, "签单金额", value(bean.getSignAmount_value()) + "万", bean.getSignAmount_rank());
            add(list, "市场单", value(bean.getMarket_value()) + "单", bean.getMarket_rank());
        } else if ("DESIGN".equals(departmentType)) {
            add(list, "接单合计", value(bean.getReceive_value()) + "单", bean.getReceive_rank());
            add(list, "定金数量", bean.getDeposit_value() + "单", bean.getDeposit_rank());
            add(list, "签单数量", bean.getSign_value() + "单", bean.getSign_rank());
            add(list, "签单金额", value(bean.getSignAmount_value()) + "万", bean.getSignAmount_rank());
            add(list, "签单平米", value(bean.getSignSquareMeter_value()) + "㎡", bean.getSignSquareMeter_rank());
            add(list, "平米造价", value(bean.getSquareMeterCost_value()) + "元", bean.getSquareMeterCost_rank());
            add(list, "设计费", value(bean.getDesignFee_value()) + "元", bean.getDesignFee_rank());
            add(list, "签单产值", value(bean.getSignValue_value()) + "万", bean.getSignValue_rank());
            add(list, "平均单值", value(bean.getPerCost_value()) + "万", bean.getPerCost_rank());
            add(list, "设计回单", value(bean.getDesign_value()) + "单", bean.getDesign_rank());
        } else if ("ENGINEERING".equals(departmentType)) {
            add(list, "在建工地", bean.getOnbuilding_value() + "单", bean.getOnbuilding_rank());
            add(list, "接单合计", value(bean.getReceive_value()) + "单", bean.getReceive_rank());
            add(list, "工程直接费", value(bean.getDirectcost_value()) + "万", bean.getDirectcost_rank());
            add(list, "工程回单", value(bean.getEngineering_value()) + "单", bean.getEngineering_rank());
        } else {
            add(list, "签单数量", bean.getSign_value() + "单", bean.getSign_rank());
            add(list, "签单金额", value(bean.getSignAmount_value()) + "万", bean.getSignAmount_rank());
            add(list, "签单产值", value(bean.getSignValue_value()) + "万", bean.getSignValue_rank());
            add(list, "自然单", value(bean.getNature_value()) + "单", bean.getNature_rank());
            add(list, "渠道单", value(bean.getChannel_value()) + "单", bean.getChannel_rank());
        }
        return list;
    }

    /**
     * Null becomes "0"; anything else uses its toString, so a BigDecimal 12.50 gives "12.50".
     */
    private static String value(Object value) {
        return value == null ? "0" : value.toString();
    }

    /**
     * A null or empty rank (TextUtils.isEmpty) drops the row even when the value is present.
     */
    private static void add(ArrayList<AchieveBean> list, String type, String achieve, String rank) {
        if (TextUtils.isEmpty(rank)) {
            return;
        }
        AchieveBean achieveBean = new AchieveBean();
        achieveBean.setType(type);
        achieveBean.setAchieve(achieve);
        achieveBean.setRank(rank);
        list.add(achieveBean);
    }
}
