/*
 * Keeps one lazily created, process-wide lookup table from workflow status code strings to their
 * Chinese display labels. The table is built once in the private constructor and reached only
 * through getInstance. Callers pass a status code to getTypeName and get back its label, or null
 * when the code is not in the table. The map is filled only during construction and never changed
 * afterwards, so every caller sees the same contents.
 */
package com.dorderia.renovation.utils;

import java.util.HashMap;

public class EnumUtils {
    /**
     * Filled only in the constructor; no method adds or removes entries after that, so lookups
     * never see a partly built table.
     */
    private final HashMap<String, String> typeNames;

    /**
     * Private so that the holder class is the only place an instance is made; every entry below is
     * inserted here, once, when the holder class is first initialised.
     */
    private EnumUtils() {
        this.typeNames = new HashMap<>();
        this.typeNames.put("NEW_PROJECT", "客户录入资料");
        this.typeNames.put("APPLY_DESIGNER", "申请设计师");
        this.typeNames.put("WAIT_DISTRIBUTION_DESIGNER", "等待分配设计师");
        // Codes carrying refusal or cannot-refuse suffixes reuse the label of their base status,
        // so several codes display as the same text and the label alone cannot tell them apart.
        this.typeNames.put("WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED", "等待分配设计师");
        this.typeNames.put("WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER", "等待跨区域分配设计师");
        this.typeNames.put("WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_REFUSED", "等待跨区域分配设计师");
        this.typeNames.put("SELECTING_DESIGNER", "选择设计师中");
        this.typeNames.put("SELECTED_DESIGNER", "选择设计师完成");
        this.typeNames.put("CHANGE_DESIGNER", "更换设计师");
        this.typeNames.put("WAIT_DESIGNER_CONFIRM", "等待已选择的设计师确认");
        this.typeNames.put("DESIGNER_REFUSED", "设计师拒绝接单");
        this.typeNames.put("DESIGNER_CONFIRM", "设计师确认接单");
        this.typeNames.put("DESIGNING", "设计中");
        this.typeNames.put("ADD_DESIGN_SCHEME_PHASE", "添加设计阶段");
        this.typeNames.put("APPLY_SIGN_CONTRACT", "申请签订合同");
        this.typeNames.put("SIGN_CONTRACT", "签订合同");
        this.typeNames.put("SELECT_STAFF", "选择成项目成员");
        this.typeNames.put("SELECTED_STAFF", "选择完成项目成员");
        this.typeNames.put("WAIT_RECOMMEND_PROJECT_MANAGER", "等待推荐项目经理");
        this.typeNames.put("RECOMMEND_PROJECT_MANAGER", "推荐项目经理");
        this.typeNames.put("WAIT_SELECT_PROJECT_MANAGER", "等待选择项目经理");
        this.typeNames.put("WAIT_SELECT_PROJECT_MANAGER_WITH_REFUSED", "等待选择项目经理");
        this.typeNames.put("SELECT_PROJECT_MANAGER", "选择项目经理");
        this.typeNames.put("WAIT_PROJECT_MANAGER_CONFIRM", "等待项目经理确认");
        this.typeNames.put("PROJECT_MANAGER_CONFIRM", "项目经理确认");
        this.typeNames.put("PROJECT_MANAGER_CONFIRM_REFUSED", "项目经理拒绝");
        this.typeNames.put("WAIT_SETUP_SCHEDULE", "等待设置施工进度计划表");
        this.typeNames.put("SETUP_SCHEDULE", "设置施工进度计划表");
        this.typeNames.put("UPDATE_SCHEDULE", "更新施工进度计划表");
        this.typeNames.put("IN_CONSTRUCTION", "施工中");
        this.typeNames.put("BE_COMPLETED", "竣工");
        this.typeNames.put("APPLY_CHANGE_DESIGNER", "申请变更设计师");
        this.typeNames.put("APPLY_CHANGE_PROJECTMANAGER", "申请变更项目经理");
        this.typeNames.put("APPLY_FLY_DEAL", "申请飞单");
        this.typeNames.put("FLY_DEAL", "飞单");
        this.typeNames.put("WEBLOG", "跟进日志");
        this.typeNames.put("ACCEPTANCE", "工程验收");
        this.typeNames.put("ONGOING", "进行中");
        this.typeNames.put("DEPOSIT", "定金");
        this.typeNames.put("SIGNED", "签单");
        this.typeNames.put("ARCHIVE", "归档");
        this.typeNames.put("SELECTED_ENGINEERING_MANAGER", "选择完成工程部经理");
        this.typeNames.put("SELECTED_ENGINNERING_MANAGER", "选择完成工程部经理");
        this.typeNames.put("WAIT_WORKSHEET_PROCESSING", "等待工程派单");
        this.typeNames.put("WORKSHEET_PROCESSED", "工程派单完成");
        this.typeNames.put("PROJECT_MANAGER_CONFIRMED", "项目经理确认完成");
        this.typeNames.put("REFUSE_DISTRIBUTION_DESIGNER", "拒绝分配设计师");
        this.typeNames.put("REFUSE_ACROSS_REGION_DISTRIBUTION_DESIGNER", "拒绝跨区域分配设计师");
        this.typeNames.put("WAIT_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE", "等待分配设计师");
        this.typeNames.put("WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED_AND_CANNOT_REFUSE", "等待分配设计师");
        this.typeNames.put("WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE", "等待跨区域分配设计师");
        this.typeNames.put("WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_REFUSED_AND_CANNOT_REFUSE", "等待跨区域分配设计师");

        // Material ordering and audit statuses and the closed state follow; putting an existing
        // key again would silently replace the earlier label, since a HashMap keeps one value per
        // key.
        this.typeNames.put("ORDER_PRINCIPAL_APPLY","订购主材申请");
        this.typeNames.put("WAIT_PRINCIPAL_AUDIT","等待主材审核");
        this.typeNames.put("REFUSE_PRINCIPAL_AUDIT","主材审核拒绝");
        this.typeNames.put("DEFEATED_PRINCIPAL_AUDIT","主材审核失败");
        this.typeNames.put("PRINCIPAL_AUDIT","主材审核通过");
        this.typeNames.put("CREATE_ASSIST_METERIAL_ORDER","新辅材订单");
        this.typeNames.put("CLOSED","项目已关闭");

    }

    /**
     * The JVM initialises SingletonHolder on the first call here, so the table is built lazily and
     * exactly once without explicit locking.
     */
    public static final EnumUtils getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Plain HashMap lookup: an unknown code or null yields null rather than an exception, so
     * callers that display the result must handle a missing label; for example, "DESIGNING"
     * returns its stored label and "UNKNOWN" returns null.
     */
    public String getTypeName(String type) {
        return this.typeNames.get(type);
    }

    /**
     * Initialization-on-demand holder: its static field is created when the class is first
     * touched, which happens only inside getInstance.
     */
    private static class SingletonHolder {
        private static final EnumUtils instance = new EnumUtils();

        private SingletonHolder() {
        }
    }
}
