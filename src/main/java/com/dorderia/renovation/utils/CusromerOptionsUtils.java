/*
 * Turns the house layout list into the two parallel lists that a two-level picker reads.
 */
package com.dorderia.renovation.utils;

import com.dorderia.renovation.pojo.renovation.negotiation.HouseLayoutBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户资料的选项数据
 */
public class CusromerOptionsUtils {

    /**
     * 户型选择器的数据: 第0项为户型名称, 第1项为每个户型的子户型名称(与户型顺序一致;
     * 没有子户型时为一个空名称)
     */
    public static ArrayList<Object> initHouseLayout(List<HouseLayoutBean> layouts) {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<ArrayList<String>> subNames = new ArrayList<>();
        // A null list yields two empty lists rather than null.
        if (layouts != null) {
            for (HouseLayoutBean layout : layouts) {
                names.add(layout.getLayoutName());
                ArrayList<String> children = new ArrayList<>();
                if (layout.getSubLayoutList() != null) {
                    for (HouseLayoutBean sub : layout.getSubLayoutList()) {
                        children.add(sub.getLayoutName());
                    }
                }
                // The placeholder keeps each child list non-empty, so index i in both lists still
                // refers to layout i. For example, [A(a1,a2), B()] gives names [A, B] and children
                // [[a1, a2], [""]].
                if (children.isEmpty()) {
                    children.add("");
                }
                subNames.add(children);
            }
        }
        ArrayList<Object> options = new ArrayList<>();
        options.add(names);
        options.add(subNames);
        return options;
    }
}
