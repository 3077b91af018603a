/*
 * Collects string constants in one interface, so every field is implicitly public, static and
 * final, and each is a compile-time constant copied into the classes that read it; after changing
 * a value, those classes must be rebuilt too. Most values spell out their own field name; the
 * exceptions are PROJECTMANAGERVERSION, ACCEPTANCE_DETAIL_ACCEPTANCE_ID_KEY,
 * ACCEPTANCE_DETAIL_PROJECT_ID_KEY, downloadDocumentKey and the two PROBLEM_DEAL_RESULT_TYPE
 * fields. The fields fall into groups: keys for passing objects, titles and ids, then status and
 * type codes for the commission flow, the design flow, commissioned tasks, site states and
 * messages. The codes are plain strings, so they must be matched with equals, not ==.
 */
package com.dorderia.renovation.utils;

public interface IntentKey {
    String PARCELABLE_BEAN_KEY = "PARCELABLE_BEAN_KEY";//自定义bean对象
    String TITLE_KEY="TITLE_KEY";//标题
    String DESIGN = "DESIGN";//设计费
    String PROJECT_COST = "PROJECT_COST";//增项项目费用
    String PROJECT_NAME = "PROJECT_NAME";//项目名称
    String ARCHIVE = "ARCHIVE";//文件柜
    String MARKET = "MARKET";//客户市场
    String DEPARTMENT = "DEPARTMENT";//客户市场
    String CUSTOMER_INFO = "CUSTOMER_INFO";//客户n客户信息
    /**
     * Unlike its neighbours, this value is lower camel case and differs from the field name, and
     * matching is case-sensitive, so the literal "PROJECTMANAGERVERSION" would not match it.
     */
    String PROJECTMANAGERVERSION = "projectManagerVersion";
    String FAILURE="FAILURE";//施工失败
    String NORMAL="NORMAL";//正常施工
    String CUSTOMER="CUSTOMER";//客户的详情
    String SITE_PROJECT_KEY="SITE_PROJECT_KEY";//工地列表
    String SITE_SITEDETAILBEAN_KEY="SITE_SITEDETAILBEAN_KEY";//工地详情
    String ACCEPT="ACCEPT";//施工阶段
    String SITE_PROJECT_ID_KEY="SITE_PROJECT_ID_KEY";//施工阶段

    String ACCEPTANCE_PROCESS_KEY="ACCEPTANCE_PROCESS_KEY";//施工流程
    String ACCEPTANCE_PROCESS_ACCEPTINVITATION_KEY="ACCEPTANCE_PROCESS_ACCEPTINVITATION_KEY";//施工流程 已开工
    /**
     * This value and the next are the same string, so where both are stored in one key-value
     * store, the second write replaces the first, and reading through either field returns
     * whichever was written last.
     */
    String ACCEPTANCE_DETAIL_ACCEPTANCE_ID_KEY="ACCEPTANCE_DETAIL_ID_KEY";//施工流程  验收detail 传递参数
    String ACCEPTANCE_DETAIL_PROJECT_ID_KEY="ACCEPTANCE_DETAIL_ID_KEY";//施工流程  验收detail 传递参数
    String PROJECT_MANAGER_ID_KEY="PROJECT_MANAGER_ID_KEY";//创建项目经理点类型
    String CREATE_NODE_ACCEPTANCE_KEY="CREATE_NODE_ACCEPTANCE_KEY";//创建新的节点验收传递参数page
    String NODE_ACCEPTANCE_KEY="NODE_ACCEPTANCE_KEY";//节点验收 详情 传递 施工 id
    String COMPLETE_PROJECT_KEY="COMPLETE_PROJECT_KEY"; // 项目id
    String SCHEDULE_PROGRESS_KEY="SCHEDULE_PROGRESS_KEY"; // 项目id

    /**委托流程  */
    String NEW_PROJECT                     = "NEW_PROJECT"                    ;   //新订单申请中
    String NOT_OPERATING                   = "NOT_OPERATING"                  ;   //无任务(默认)
    String TO_BE_CONFIRMED                 = "TO_BE_CONFIRMED"                ;   //待确认
    String SELECT_STAFF                    = "SELECT_STAFF"                   ;   //选择员工
    String DEFEATED                        = "DEFEATED"                       ;   //未成单(战败)
    String CHANGE                          = "CHANGE"                         ;   //项目变更
    String TO_BE_ACCEPTANCE                = "TO_BE_ACCEPTANCE"               ;   //待验收
    String ACCEPTANCE                      = "ACCEPTANCE"                     ;   //验收中
    String ACCEPTANCE_PASSED               = "ACCEPTANCE_PASSED"              ;   //验收通过
    String ACCEPTANCE_FAILURE              = "ACCEPTANCE_FAILURE"             ;   //验收不通过
    String BE_COMPLETED                    = "BE_COMPLETED"                   ;   //待完工
    String PROCESSED                       = "PROCESSED"                      ;   //已完工(成单)
    /**
     * REFUSED, REFUSEDED and DESIGNER_REFUSED all carry the note for refused but hold three
     * different strings, so a check for one of them does not match the other two.
     */
    String REFUSED                         = "REFUSED"                        ;   //已拒绝
    String REFUSEDED                       = "REFUSEDED"                      ;   //已拒绝

    String SUCCEED                         = "SUCCEED"                        ;   //成功
    String DESIGNING                       = "DESIGNING"                      ;   //设计中



    String SELECT_PROJECT_MANAGER          = "SELECT_PROJECT_MANAGER"         ;   //选择项目经理
    String RECOMMEND_PROJECT_MANAGER       = "RECOMMEND_PROJECT_MANAGER"      ;   //推荐项目经理
    String PROJECT_MANAGER_CONFIRM         = "PROJECT_MANAGER_CONFIRM"        ;   //项目经理设计费确认
    /**
     * PROJECT_MANAGER_CONFIRMED and PROJECT_MANAGER_CONFIRM_REFUSED have no note; their strings
     * differ from PROJECT_MANAGER_CONFIRM above and from WAIT_PROJECT_MANAGER_CONFIRM further
     * down.
     */
    String PROJECT_MANAGER_CONFIRMED       = "PROJECT_MANAGER_CONFIRMED"      ;
    String PROJECT_MANAGER_CONFIRM_REFUSED = "PROJECT_MANAGER_CONFIRM_REFUSED";
    String CHANGE_PROJECT_MANAGER          = "CHANGE_PROJECT_MANAGER"         ;   //更换项目经理

    String CHANGE_DESIGNER                 = "CHANGE_DESIGNER"                ;   //更换设计师
    /**
     * CHANGE_PROJECT_MANAGER and CHANGE_PROJECT_MANAGER_NEW are separate values with separate
     * notes, as are CHANGE_DESIGNER and CHANGE_DESIGNER_NEW; using one where the other is expected
     * matches nothing.
     */
    String CHANGE_PROJECT_MANAGER_NEW      = "CHANGE_PROJECT_MANAGER_NEW"     ;   //变更项目经理
    String CHANGE_DESIGNER_NEW             = "CHANGE_DESIGNER_NEW"            ;   //变更设计师
    String CHANGE_ASSISTANT_DESIGNER       = "CHANGE_ASSISTANT_DESIGNER"      ;   //更换助理设计师
    String CHANGE_CUSTOMER_SERVICE_COMMISSIONER = "CHANGE_CUSTOMER_SERVICE_COMMISSIONER"   ;   //更换客评
    String CHANGE_SQUADLEADER              = "CHANGE_SQUADLEADER"             ;   //更换施工队长
    String CHANGE_CLERK                    = "CHANGE_CLERK"                   ;   //更换文员

    String PRINCIPAL                       = "PRINCIPAL"                      ;
    String PRINCIPAL_AUDIT                 = "PRINCIPAL_AUDIT"                ;   //委托部负责人审批
    String REFUSE_PRINCIPAL_AUDIT          = "REFUSE_PRINCIPAL_AUDIT"         ;   //委托部负责人审批拒绝
    String ORDER_PRINCIPAL_APPLY           = "ORDER_PRINCIPAL_APPLY"          ;
    String SIGN_CONTRACT                   = "SIGN_CONTRACT"                  ;   //签订合同
    String APPLY_SIGN_CONTRACT             = "APPLY_SIGN_CONTRACT"            ;   //申请签订合同
    String UNDERREVIEW                     = "UNDERREVIEW"                    ;   //待审核
    String FLY_DEAL                        = "FLY_DEAL"                       ;   //飞单成交
    String APPLY_FLY_DEAL                  = "APPLY_FLY_DEAL"                 ;   //申请飞单成交
    String APPLY_CHANGE_DESIGNER           = "APPLY_CHANGE_DESIGNER"          ;   //申请变更设计师
    String APPLY_CHANGE_PROJECTMANAGER     = "APPLY_CHANGE_PROJECTMANAGER"    ;   //申请变更项目经理
    String APPLY_DESIGNER                  = "APPLY_DESIGNER"                 ;   //申请设计师




    /**
     * DRAFT_ID names a draft id, while ISDRAFT further down is the draft status; the two strings
     * differ.
     */
    String DRAFT_ID                        = "DRAFT_ID"                       ;   //草稿id

    /**设计流程  */
    String SINGLE_STAGE                    = "SINGLE_STAGE"                   ;   //单次出图(默认)
    String TWO_STAGE                       = "TWO_STAGE"                      ;   //两次出图

    String SINGLE_SPEC                     = "SINGLE_SPEC"                    ;   //单一规格（默认）
    String ENGINEERING                     = "ENGINEERING"                    ;   //工程
    String CUSTOMER_SERVICE                = "CUSTOMER_SERVICE"               ;   //客服
    String OTHER                           = "OTHER"                          ;   //其他
    String SIGN_OTHER_CLOSED               = "SIGN_OTHER_CLOSED"              ;   //客户已成单(其他)
    String TIMEOUT_CLOSED                  = "TIMEOUT_CLOSED"                 ;   //超时未处理关闭
    String DESIGNER_REFUSED                = "DESIGNER_REFUSED"               ;   //已拒绝


    String CREATE_ASSIST_METERIAL_ORDER    = "CREATE_ASSIST_METERIAL_ORDER"   ;   //生成水、电、瓦工订单
    String ADD_DESIGN_SCHEME_PHASE         = "ADD_DESIGN_SCHEME_PHASE"        ;   //新增阶段

    /******************委托任务状态>>>>>start****************/
    String ISDRAFT                         = "ISDRAFT"                        ;   //草稿
    String WAIT_RECOMMEND_PROJECT_MANAGER  = "WAIT_RECOMMEND_PROJECT_MANAGER" ;   //待招商部推荐项目经理
    String WAIT_SELECT_PROJECT_MANAGER     = "WAIT_SELECT_PROJECT_MANAGER"    ;   //待项目经理选择项目经理
    String WAIT_PROJECT_MANAGER_CONFIRM    = "WAIT_PROJECT_MANAGER_CONFIRM"   ;   //待项目经理确认设计费
    String SELECTING_DESIGNER              = "SELECTING_DESIGNER"             ;   //设计经理选择设计师中
    String WAIT_APPLY_DESIGNER             = "WAIT_APPLY_DESIGNER"            ;   //待申请设计师


    String SUPPLEMENTAL_AGREEMENT              = "SUPPLEMENTAL_AGREEMENT"                         ;    //客户跟进 下的补充协议
    String PROMOTION_SUPPLEMENTAL_AGREEMENT    = "PROMOTION_SUPPLEMENTAL_AGREEMENT"               ;    //补充协议



    /**工地状态  */
    String WAIT_SETUP_SCHEDULE="WAIT_SETUP_SCHEDULE"; //待设置计划
    String WAIT_PRINCIPAL_AUDIT="WAIT_PRINCIPAL_AUDIT";  //待委托部负责人审批
    String REFUSE_SIGN_CONTRACT_APPLY="REFUSE_SIGN_CONTRACT_APPLY";  //拒绝签约申请
    String DEFEATED_PRINCIPAL_AUDIT="DEFEATED_PRINCIPAL_AUDIT";  //负责人审批未成单
    String WAIT_DISTRIBUTION_DESIGNER="WAIT_DISTRIBUTION_DESIGNER";  //待分配设计师
    /**
     * This value and WAIT_DISTRIBUTION_DESIGNER share one note but are different strings; the
     * across-region fields, including the refused ones, form a set parallel to the plain ones.
     */
    String WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER="WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER";  //待分配设计师
    String REFUSE_DISTRIBUTION_DESIGNER="REFUSE_DISTRIBUTION_DESIGNER";  //拒绝分配设计师
    String REFUSE_ACROSS_REGION_DISTRIBUTION_DESIGNER="REFUSE_ACROSS_REGION_DISTRIBUTION_DESIGNER";  //拒绝分配设计师
    String IN_CONSTRUCTION="IN_CONSTRUCTION"; //施工中

    /**
     * Each value ending in _WITH_REFUSED, _WITH_CANNOT_REFUSE or _WITH_REFUSED_AND_CANNOT_REFUSE
     * begins with its base string, so a startsWith test on the base also matches these variants,
     * while equals does not.
     */
    String WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_REFUSED="WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_REFUSED";  //待分配设计师（有可拒绝日）
    String WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE="WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE";  //待分配设计师（无可拒绝日）
    String WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_REFUSED_AND_CANNOT_REFUSE="WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_REFUSED_AND_CANNOT_REFUSE";  //再次分配给同一个设计师（无可拒绝日）

    String WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED="WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED";  //待分配设计师（有可拒绝日）
    String WAIT_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE="WAIT_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE";  //再次分配给同一个设计师（有可拒绝日）
    String WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED_AND_CANNOT_REFUSE="WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED_AND_CANNOT_REFUSE";  //再次分配给同一个设计师（无可拒绝日）

    String WAIT_SELECT_PROJECT_MANAGER_WITH_REFUSED="WAIT_SELECT_PROJECT_MANAGER_WITH_REFUSED"; //待选择项目经理（有可拒绝日）
    String  WAIT_DESIGNER_CONFIRM    = "WAIT_DESIGNER_CONFIRM"; //待设计师确认






  /******************委托任务状态>>>>>end****************/

    //消息类型
    String  SELECTED_DESIGNER           = "SELECTED_DESIGNER"           ;//  未成单（已选择对方设计师）
    String SELECTED_STAFF              = "SELECTED_STAFF"              ;//未成单（已选择其他人员）
    String UPDATE_SCHEDULE         =  "UPDATE_SCHEDULE"        ; //项目经理更新计划
    String SELECTED_ENGINNERING_MANAGER = "SELECTED_ENGINNERING_MANAGER";//  未成单（已选择对方项目经理）
    String WEBLOG="WEBLOG";






    String DESIGNER_CONFIRM="DESIGNER_CONFIRM";// 设计师确认

    String  SETUPED_SCHEDULE        = "SETUPED_SCHEDULE"        ;//  计划（已上传）
    String WORKSHEET_PROCESSED     =  "WORKSHEET_PROCESSED"    ; //  设计任务（已处理）
    String WAIT_WORKSHEET_PROCESSING = "WAIT_WORKSHEET_PROCESSING";//   设计任务（待处理）
    String ROLE_KEY="ROLE_KEY";
    String REASON_KEY="REASON_KEY";

    /**
     * The field name and its value differ: the key stored is "FILE_INFO", so code using that
     * literal reaches the same entry as code using this field.
     */
    String downloadDocumentKey="FILE_INFO";//下载Key  文档详情 key
    String BANNER_KEY="BANNER_KEY";//banner key  营销banner 需要传递过去的key


    String CUSTOMER_UPDATE="CUSTOMER_UPDATE";
    /**
     * SETUP_SCHEDULE, SETUPED_SCHEDULE and WAIT_SETUP_SCHEDULE are three separate strings, and
     * only the last is declared in the site-state group.
     */
    String SETUP_SCHEDULE = "SETUP_SCHEDULE";

    String COMLAINT = "COMLAINT";
    String COST_INFO = "COST_INFO";
    /**
     * USER and PROBLEM_DEAL_RESULT_TYPE_USER hold the same string, as do DEPARTMENT and
     * PROBLEM_DEAL_RESULT_TYPE_DEPARTMENT, so a value equal to one field of a pair is equal to the
     * other, and the pair cannot be told apart by content.
     */
    String USER = "USER";
    String PROBLEM_DEAL_RESULT_TYPE_DEPARTMENT = "DEPARTMENT";
    String PROBLEM_DEAL_RESULT_TYPE_USER = "USER";

    }
