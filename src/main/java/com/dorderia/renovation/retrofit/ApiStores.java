/*
 * Declares the client's HTTP API as a Retrofit interface. Annotated methods describe form-encoded
 * POSTs plus some GETs, and string constants hold absolute URLs and relative paths for requests
 * built outside these methods or passed into @Url parameters. Retrofit generates the
 * implementation. Each method returns an RxJava 1 Observable of HttpResponse around the typed
 * payload, and the request is sent when that Observable is subscribed. Paths without a scheme
 * resolve against the base URL the Retrofit instance was built with. Many methods send the session
 * token as an explicit form field, others send none, and two send a company id header.
 */
package com.dorderia.renovation.retrofit;

import com.dorderia.renovation.pojo.HttpResponse;
import com.dorderia.renovation.pojo.ResponseListData;
import com.dorderia.renovation.pojo.job.Announcement;
import com.dorderia.renovation.pojo.job.ApprovalBean;
import com.dorderia.renovation.pojo.job.CreateJournal.CreateJournalBean;
import com.dorderia.renovation.pojo.job.CreateNotice;
import com.dorderia.renovation.pojo.job.DepartmentBean;
import com.dorderia.renovation.pojo.job.JournalList;
import com.dorderia.renovation.pojo.job.MissionList;
import com.dorderia.renovation.pojo.job.NewDepartmentBean;
import com.dorderia.renovation.pojo.job.NoticeList;
import com.dorderia.renovation.pojo.job.ReplyList;
import com.dorderia.renovation.pojo.job.Suggest;
import com.dorderia.renovation.pojo.job.Task;
import com.dorderia.renovation.pojo.job.UnReadUsers;
import com.dorderia.renovation.pojo.job.User;
import com.dorderia.renovation.pojo.login.CompanyBean;
import com.dorderia.renovation.pojo.login.UserBean;
import com.dorderia.renovation.pojo.login.cinfo.CUser;
import com.dorderia.renovation.pojo.message.bean.GroupInfoBean;
import com.dorderia.renovation.pojo.myperformance.AchievementProjectModel;
import com.dorderia.renovation.pojo.myperformance.CustomerSourceBean;
import com.dorderia.renovation.pojo.myperformance.Department;
import com.dorderia.renovation.pojo.myperformance.DepartmentTypeRoleList;
import com.dorderia.renovation.pojo.myperformance.MyAchievementBean;
import com.dorderia.renovation.pojo.myperformance.MyAchievementSecondLevel;
import com.dorderia.renovation.pojo.myperformance.MyPerformanceChartBean;
import com.dorderia.renovation.pojo.myperformance.OrderTransformBean;
import com.dorderia.renovation.pojo.myperformance.PerformanceUserBean;
import com.dorderia.renovation.pojo.myperformance.ShowContentBean;
import com.dorderia.renovation.pojo.problemdeal.ComplaintTotalNumBean;
import com.dorderia.renovation.pojo.problemdeal.PersonSelectBean;
import com.dorderia.renovation.pojo.problemdeal.ProblemFollowBean;
import com.dorderia.renovation.pojo.problemdeal.ProblemRateBean;
import com.dorderia.renovation.pojo.problemdeal.ProblemStatisticsRankBean;
import com.dorderia.renovation.pojo.problemdeal.RoleBean;
import com.dorderia.renovation.pojo.problemdeal.UserAndDepartmentBean;
import com.dorderia.renovation.pojo.renovation.AcceptInvitationBean;
import com.dorderia.renovation.pojo.renovation.AcceptancePhaseBean;
import com.dorderia.renovation.pojo.renovation.BannerImgBean;
import com.dorderia.renovation.pojo.renovation.CompletionDataAttachmentListBean;
import com.dorderia.renovation.pojo.renovation.ConstructionProgressBean;
import com.dorderia.renovation.pojo.renovation.NodeAcceptanceBean;
import com.dorderia.renovation.pojo.renovation.PermissionUserBean;
import com.dorderia.renovation.pojo.renovation.ProjectBean;
import com.dorderia.renovation.pojo.renovation.RenovationAppBean;
import com.dorderia.renovation.pojo.renovation.SiteDetailBean;
import com.dorderia.renovation.pojo.renovation.SiteLiveBean;
import com.dorderia.renovation.pojo.renovation.achieve.AchievementBean;
import com.dorderia.renovation.pojo.renovation.achieve.PersonalAchieveBean;
import com.dorderia.renovation.pojo.renovation.achieve.PersonalAchievementBean;
import com.dorderia.renovation.pojo.renovation.auxiliary.ProjectStatisticListBean;
import com.dorderia.renovation.pojo.renovation.businessprincipal.BusinessPrincipalStatisticsBean;
import com.dorderia.renovation.pojo.renovation.businessprincipal.SupplierPrincipalStatisticsBean;
import com.dorderia.renovation.pojo.renovation.material.LineChartBean;
import com.dorderia.renovation.pojo.renovation.material.MaterialManagementBean;
import com.dorderia.renovation.pojo.renovation.material.PrincipalOrderInfoBean;
import com.dorderia.renovation.pojo.renovation.material.PrincipalStatisticsBean;
import com.dorderia.renovation.pojo.renovation.material.PrincipalTaskBean;
import com.dorderia.renovation.pojo.renovation.material.PrincipalUserBean;
import com.dorderia.renovation.pojo.renovation.material.SaleRanksBean;
import com.dorderia.renovation.pojo.renovation.mycustomer.PaymentRecordBean;
import com.dorderia.renovation.pojo.renovation.negotiation.CustomerJobBean;
import com.dorderia.renovation.pojo.renovation.negotiation.DecorationStyleBean;
import com.dorderia.renovation.pojo.renovation.negotiation.DesigenerListBean;
import com.dorderia.renovation.pojo.renovation.negotiation.DesignListBean;
import com.dorderia.renovation.pojo.renovation.negotiation.DesignPhaseBean;
import com.dorderia.renovation.pojo.renovation.negotiation.HouseLayoutBean;
import com.dorderia.renovation.pojo.renovation.negotiation.PaymentRate;
import com.dorderia.renovation.pojo.renovation.negotiation.ProjectDetailsBean;
import com.dorderia.renovation.pojo.renovation.negotiation.Provinces;
import com.dorderia.renovation.pojo.renovation.negotiation.VillageDetailsBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.AuxiliaryCategoryBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.AuxiliaryOrderInfoBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.ComplaintsBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.ConstructionScheduleStatisticsBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.EngineerManagerBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.GoodsBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.PlanListBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.PlanListChildBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.PrevGoodsLog;
import com.dorderia.renovation.pojo.renovation.projectprogress.PrincipalBrandDataBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.PrincipalDetailsBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.PrincipalOrdersBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.PrincipalTypeBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.ProblemHandlingBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.ProjectManagerBean;
import com.dorderia.renovation.pojo.renovation.projectprogress.ProjectStatisticsInfoBean;
import com.dorderia.renovation.pojo.yingyong.DeptSignStatistics;
import com.dorderia.renovation.pojo.yingyong.SalaryQuestionBean;
import com.dorderia.renovation.pojo.yingyong.SalaryTimeBean;
import com.dorderia.renovation.pojo.yingyong.SalarymanagementBean;
import com.dorderia.renovation.pojo.yingyong.UserSignStatistics;
import com.dorderia.renovation.ui.yingyong.fragment.bean.AttendanceSettingBean;
import com.dorderia.renovation.ui.yingyong.fragment.bean.BrandBean;
import com.dorderia.renovation.ui.yingyong.fragment.bean.BrandSortOrderBean;
import com.dorderia.renovation.ui.yingyong.fragment.bean.DepartmentStaff;
import com.dorderia.renovation.ui.yingyong.fragment.bean.DesignStatistics;
import com.dorderia.renovation.ui.yingyong.fragment.bean.DetailBean;
import com.dorderia.renovation.ui.yingyong.fragment.bean.EngineeringStatistics;
import com.dorderia.renovation.ui.yingyong.fragment.bean.FloatTendencyChart;
import com.dorderia.renovation.ui.yingyong.fragment.bean.IntTendencyChart;
import com.dorderia.renovation.ui.yingyong.fragment.bean.MarketStatistics;
import com.dorderia.renovation.ui.yingyong.fragment.bean.MaterialStatistics;
import com.dorderia.renovation.ui.yingyong.fragment.bean.StatisticsInfo;
import com.dorderia.renovation.ui.yingyong.fragment.bean.StatisticsListInfo;
import com.dorderia.renovation.ui.yingyong.fragment.request.StatisticsRequestBody;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiStores {
    String API_CREATE_SITE_CHECK_IMG_UPLOAD = "https://api.renovation.example/api/business/project/live/save.do";
    /**
     * Absolute URL for the assist refund save endpoint, under the same order prefix as
     * API_ADD_AUXILIARY_ORDER but in an assistRefund folder. No method in this interface targets
     * it, so any request to it is assembled by whatever code reads the constant.
     */
    String API_ORDER_ASSIST_REFUND = "https://api.renovation.example/api/order/assistRefund/save.do";
    //发布日志
    String API_CREATE_JOURNAL = "https://api.renovation.example/api/work/weblog/weblog/save.do";
    //发布日志发送图片
    String API_CREATE_JOURNAL_IMG_UPLOAD = "https://api.renovation.example/api/work/weblog/weblog/saveImage.do";
    //发布通知
    String API_CREATE_NOTICE = "https://api.renovation.example/api/work/notice/save.do";
    /**
     * Image companion to API_CREATE_NOTICE, with the same path prefix and saveImage.do in place of
     * save.do. commitCreateNotice carries images only as the noticeImages text field. This
     * separate URL is the one in the notice group that names an image endpoint.
     */
    String API_CREATE_NOTICE_IMG_UPLOAD = "https://api.renovation.example/api/work/notice/saveImage.do";
    //发布任务
    String API_CREATE_TASK = "https://api.renovation.example/api/work/task/task/save.do";
    //发布任务发送图片
    String API_CREATE_TASK_IMG_UPLOAD = "https://api.renovation.example/api/work/task/task/saveImage.do";
    //发布报销申请
    String API_CREATE_APPROVAL = "https://api.renovation.example/api/work/approval/approval/save.do";
    /**
     * Relative path with no leading slash. Retrofit resolves it against the full base URL, so with
     * a base ending in "/" the path is appended after the base path. A leading "/" would instead
     * replace the base path with this one. Unlike most constants here it has neither a host nor a
     * .do suffix.
     */
    String API_DOCUMENT_UPLOAD = "api/im/upload/file";
    /**
     * Same form as API_DOCUMENT_UPLOAD and under the same im upload prefix, differing only in its
     * last segment. Being relative, it follows whatever host the Retrofit base URL points to,
     * unlike the absolute upload URLs declared around it.
     */
    String API_IMAGE_UPLOAD = "api/im/upload/image";
    //上传升级资质
    String API_UPLOAD_QUALIFICATION = "https://api.renovation.example/api/account/userqualification/saveApp";
    //上传头像
    String API_UPLOAD_AVATAR = "https://api.renovation.example/api/account/user/logined/updateAvatar";
    /**
     * Prefix for downloadable files. The trailing "/" lets a caller append a stored key directly:
     * "docs/a.pdf" becomes this prefix followed by "docs/a.pdf", with exactly one slash between
     * them. Appending a key that already starts with "/" would produce a double slash.
     */
    String API_DOWNLOAD_DOMAIN = "https://uploads.renovation.example/";
    //正式头像获取地址
    String API_AVATAR_URL = "https://api.renovation.example/avatar.do?getUrl=true&userId=";
    //正式接口
    String API_URL = "https://api.renovation.example/";
    /**
     * Holds the same string as API_DOWNLOAD_DOMAIN and API_IMAGE_DOMAIN but is a separate
     * constant. Changing one of the three leaves the other two untouched, so code that reads this
     * name keeps its own host.
     */
    String API_IMAGE_DISPLAY_DOMAIN = "https://uploads.renovation.example/";
    /**
     * Third constant with the same value as API_DOWNLOAD_DOMAIN and API_IMAGE_DISPLAY_DOMAIN. It
     * also ends in "/", so keys are appended without a leading slash.
     */
    String API_IMAGE_DOMAIN = "https://uploads.renovation.example/";
    /**
     * Ends with "userId=", so the caller appends the id: user 42 yields a URL ending
     * "avatar?userId=42". Nothing here encodes the appended text, so it must already be URL-safe.
     * Unlike API_AVATAR_URL it targets api/account/avatar and carries no getUrl parameter.
     */
    String API_AVATAR = "https://api.renovation.example/api/account/avatar?userId=";
    /**
     * Built from API_URL plus the same relative path that register posts to, which gives an
     * absolute form of that endpoint. Both operands are constants, so the concatenation happens at
     * compile time, and changing API_URL changes this value with it.
     */
    String API_COMPANY_REGISTER = API_URL + "api/account/company/register";
    //版本升级URL
    String API_APP_UPDATE = "https://version.renovation-update.example/getApkInfo.do";
    /**
     * Scheme and host of API_APP_UPDATE with a trailing "/". That is the shape Retrofit demands of
     * a base URL: Retrofit.Builder rejects a base whose path does not end in "/". Relative paths
     * resolved against it land on the update host rather than the main API host.
     */
    String API_APP_UPDATE_BASEURL = "https://version.renovation-update.example/";
    /*========================项目进度接口 Start=================================*/
    //后市场-监理列表
    String API_PROJECT_STAFFALLOT_SUPERVISOR = "api/business/project/after/findSupervisionList.do";
    //后市场-客服专员列表
    String API_PROJECT_STAFFALLOT_CUSTOMER_SERVICE = "api/business/project/after/findCustomerServiceCommissionerList.do";
    //后市场-工程主管列表
    String API_PROJECT_STAFFALLOT_ENGINEER = "api/business/project/after/findEngineeringManagerList.do";
    //后市场-项目经理列表
    String API_PROJECT_STAFFALLOT_PROJECT_MANAGER = "api/business/project/after/findProjectManagerList";
    //后市场-进度-项目经理确认分配
    String API_PROJECT_MANAGER_CONFIRM_URL = "api/business/project/after/comfirmeProjectManager.do";
    //后市场-进度-项目经理拒绝分配
    String API_PROJECT_MANAGER_REFUSED_URL = "api/business/project/after/refusedProjectManager.do";
    //后市场-进度-信息展示
    String API_PROJECT_PROGRESS_URL = "api/business/project/after/findOne.do";
    //后市场-进度-项目经理更换
    String API_CHANGE_PROJECT_MANAGER_URL = "api/business/project/after/changeProjectManager.do";
    //后市场-进度-设计师更换
    String API_CHANGE_DESINGER_URL = "api/business/project/after/changeDesigner.do";
    //后市场-进度-申请跨区域分配设计师
    String API_CROSS_REGION_DISTRIBUTION_DESIGNER = "api/business/project/after/applyOtherRegionDesigner.do";
    //后市场-进度-可跨区域分配的设计师列表
    String API_GET_DISTRIBUTION_DESIGNER_PERSONALS = "api/business/project/after/findAcrossTheRegionDistributionDesignerUserList.do";
    //后市场-进度-可分配列表-选中的权限人
    String API_SET_DISTRIBUTION_DESIGNER_PERSONAL = "api/business/project/after/applyOtherRegionDesigner.do";
    //后市场-拒绝跨区域设计师申请
    String API_REFUSED_APPLY_OTHER_REGIONDESIGNER = "api/business/project/after/refuseApplyOtherRegionDesigner.do";
    //后市场-接单申请-设计师确认分配
    String API_DESIGNER_CONFIRM_ACCEPT_ORDER = "api/business/project/after/comfirmeDesignerDistribution.do";
    //后市场-接单申请-设计师拒绝分配
    String API_DESIGNER_REFUSED_ACCEPT_ORDER = "api/business/project/after/refusedDesignerDistribution.do";
    /*========================项目进度接口 End=================================*/
    /*========================完工项目接口 Start=================================*/
    //后市场-完工-完工项目详情
    String API_COMPLETE_CUSTOMER_DETAILS = "api/business/project/completed/findOne.do";
    //后市场-完工申请结算上传
    String API_CREATE_APPLY_SETTLEMENT_UPLOAD = API_URL + "api/business/project/completionData/completion.do";
    //后市场-完工资料追加上传
    String API_CREATE_APPLY_SETTLEMENT_UPLOAD_ADD = API_URL + "api/business/project/completionData/addCompletionData.do";
    /*========================完工项目接口 End=================================*/
    /*========================售后项目接口 Start=================================*/
    //后市场-售后项目详情
    String API_AFTER_CUSTOMER_DETAILS = "api/business/project/mine/findOne.do";
    /*========================售后项目接口 End=================================*/
    /*========================电子分享 Start=================================*/
    //后市场-电子分享-工程进度
    String API_CONSTRUCTION_SCHEDULE_SHARE = "https://web.renovation.example/projectShare.html?constructionScheduleId=";
    //后市场-电子分享-设计详情
    String API_DESIGN_SCHEME_PHASE_SHARE = "https://web.renovation.example/designShare.html?designSchemePhaseId=";
    //后市场-上传设计详情
    String API_DESIGN_SCHEME_PHASE_UPLOAD = API_URL + "api/business/project/designScheme/addDesignSchemePhase.do";
    //后市场-电子分享-工地巡检
    String API_SITE_LIVE_SHARE = "https://web.renovation.example/liveShare.html?liveId=";
    /*========================电子分享 End=================================*/

    //提交辅材订单
    String API_ADD_AUXILIARY_ORDER = "https://api.renovation.example/api/order/assist/save.do";
    //保存施工进度
    String API_ADD_CONSTRUCTION_SCHEDULE = "https://api.renovation.example/api/business/project/constructionSchedule/save.do";
    //保存材料管理
    String API_ADD_MATERIAL_MANAGEMENT = "https://api.renovation.example/api/material/principal/save.do";
    //增加收款记录
    String API_ADD_PAYMENT_RECORD_SAVE = "https://api.renovation.example/api/business/project/paymentrecord/save";
    //修改收款记录
    String API_ADD_PAYMENT_RECORD_UPDATE = "https://api.renovation.example/api/business/project/paymentrecord/update";
    //新增问题
    String API_ADD_PROBLEM_HANDLING = "https://api.renovation.example/api/problemhandling/problemhandling/save";
    /**
     * Absolute endpoint for changing a project's cost, in the customerUpdateLog folder that
     * customerBasicInfoUpdate posts its applyAndUpdate request to. Like that group it has no .do
     * suffix.
     */
    String API_PROJECT_COST_UPDATE = "https://api.renovation.example/api/business/project/customerUpdateLog/updateCost";
    /**
     * Contract counterpart of API_PROJECT_COST_UPDATE, differing only in the final segment,
     * updateContract. Both are absolute, so they ignore the Retrofit base URL.
     */
    String API_CONTRACT_UPDATE = "https://api.renovation.example/api/business/project/customerUpdateLog/updateContract";
    /*========================材料管理 Start=================================*/
    String API_GET_EXAMINE_PERSONS = "api/material/principal/findPrincipalAuditor.do";
    String API_SET_EXAMINE_PERSON = "api/material/principal/waitPrincipalAudit.do";
    String API_REFUSE_PRINCIPAL_AUDIT = "api/material/principal/refusePrincipalAudit.do";
    String API_MATERIAL_PRINCIPAL_FINDONE = "api/material/principal/findOne.do";
    String API_MATERIAL_PRINCIPAL_FINDVALIDONE = "api/material/principal/findValidOne.do";
    //协同供应商
    String API_SAVE_COOPERATION_PRINCIPAL = "https://api.renovation.example/api/principal/principaldetail/saveCooperation";
    //不协同供应商
    String API_SAVE_NO_COOPERATION_PRINCIPAL = "https://api.renovation.example/api/principal/principaldetail/saveNoCooperation";
    /**
     * Update counterpart of API_SAVE_COOPERATION_PRINCIPAL. Save and update, for cooperating and
     * non-cooperating suppliers, form four absolute URLs under principaldetail that differ only in
     * their last segment.
     */
    String API_UPDATE_COOPERATION_PRINCIPAL = "https://api.renovation.example/api/principal/principaldetail/updateCooperation";
    /**
     * Non-cooperating update URL, the fourth of the save/update set. Its _CHECK twin below points
     * at the principaldetailcheck folder instead.
     */
    String API_UPDATE_NO_COOPERATION_PRINCIPAL = "https://api.renovation.example/api/principal/principaldetail/updateNoCooperation";
    /**
     * Order detail lookup that sits directly under api/principal, not under principaldetail like
     * the save, update and delete URLs around it. Its check twin appends Check to the segment
     * instead of switching folders.
     */
    String API_FIND_PRINCIPAL_ORDER_DETAIL = "https://api.renovation.example/api/principal/findPrincipalOrder";
    String API_DELETE_PRINCIPAL_ORDER_DETAIL = "https://api.renovation.example/api/principal/principaldetail/delete";
    //获取品牌列表
    String API_PRINCIPAL_BRAND = "https://api.renovation.example/api/principal/findPrincipalBrandList";
    //协同公司列表
    String API_PRINCIPAL_LIST = "https://api.renovation.example/api/principal/principaldetail/findList";
    //非协同公司列表
    String API_PRINCIPAL_NO_COOPERATION_LIST = "https://api.renovation.example/api/principal/principaldetail/findNoCooperationList";
    //查找类型列表
    String API_PRINCIPAL_CATEGORY = "https://api.renovation.example/api/principal/findPrincipalTypeList";
    //供应商审核接口
    String API_SAVE_COOPERATION_PRINCIPAL_CHECK = "https://api.renovation.example/api/principal/principaldetailcheck/saveCooperation";
    String API_SAVE_NO_COOPERATION_PRINCIPAL_CHECK = "https://api.renovation.example/api/principal/principaldetailcheck/saveNoCooperation";
    /**
     * Check twin of API_UPDATE_COOPERATION_PRINCIPAL, differing from it only in the
     * principaldetailcheck folder name.
     */
    String API_UPDATE_COOPERATION_PRINCIPAL_CHECK = "https://api.renovation.example/api/principal/principaldetailcheck/updateCooperation";
    /**
     * Check twin of API_UPDATE_NO_COOPERATION_PRINCIPAL. Together with the three lines above it,
     * it completes the save/update matrix for the check folder.
     */
    String API_UPDATE_NO_COOPERATION_PRINCIPAL_CHECK = "https://api.renovation.example/api/principal/principaldetailcheck/updateNoCooperation";
    /**
     * Check variant of the order lookup. Unlike the folder-based twins, it stays under
     * api/principal and appends Check to findPrincipalOrder, mirroring how
     * API_FIND_PRINCIPAL_ORDER_DETAIL is placed.
     */
    String API_FIND_PRINCIPAL_ORDER_DETAIL_CHECK = "https://api.renovation.example/api/principal/findPrincipalOrderCheck";
    /**
     * Delete in the check folder, pairing with API_DELETE_PRINCIPAL_ORDER_DETAIL.
     * deletePrincipalFromDetailList sends the same token and principalDetailId whichever of the
     * two URLs it is given.
     */
    String API_DELETE_PRINCIPAL_ORDER_DETAIL_CHECK = "https://api.renovation.example/api/principal/principaldetailcheck/delete";
    /**
     * Brand list with a Check suffix. It fits getPrincipalBrandList, which posts token, projectId
     * and principalTypeId to whatever URL it is given.
     */
    String API_PRINCIPAL_BRAND_CHECK = "https://api.renovation.example/api/principal/findPrincipalBrandListCheck";
    String API_PRINCIPAL_LIST_CHECK = "https://api.renovation.example/api/principal/principaldetailcheck/findList";
    String API_PRINCIPAL_NO_COOPERATION_LIST_CHECK = "https://api.renovation.example/api/principal/principaldetailcheck/findNoCooperationList";
    /**
     * Type list with a Check suffix. It fits getPrincipalTypeList, which posts only token and
     * projectId to the given URL.
     */
    String API_PRINCIPAL_CATEGORY_CHECK = "https://api.renovation.example/api/principal/findPrincipalTypeListCheck";
    /*========================材料管理 End=================================*/

    //登录
    @FormUrlEncoded
    @POST("api/account/user/nologin/apiLogin")
    Observable<HttpResponse<UserBean>> login(@Field("username") String username,
                                             @Field("secretkey") String secret,
                                             @Field("uniqueCode") String uniqueCode);

    //获取用户信息
    @FormUrlEncoded
    @POST("api/account/user/logined/getInfo")
    Observable<HttpResponse<User>> getUserInfo(@Field("token") String token);

    //获取用户信息
    @FormUrlEncoded
    @POST("api/account/user/logined/getUserInfo")
    Observable<HttpResponse<User>> getUserInfoById(@Field("userId") String userId, @Field("token") String token);

    /*********************  banner 轮播图***************************************************/
    @FormUrlEncoded
    @POST("api/banner/company/findList.do")
    Observable<HttpResponse<List<BannerImgBean>>> getRenovationBanner(@Header("X-COMPANY-ID") Integer cId,
                                                                      @Field("token") String token);
    //日志详情
    @FormUrlEncoded
    @POST("api/work/weblog/weblog/findOne.do")
    Observable<HttpResponse<CreateJournalBean>> getWebLogDetails(@Field("token") String token,
                                                                 @Field("webLogId") String webLogId);

    /*********************  公告列表***************************************************/
    @FormUrlEncoded
    @POST("api/work/announcement/findList.do")
    Observable<HttpResponse<Announcement>> getAnnocementList(@Field("pageId") Integer pageId, @Field("keyWordLike") String keyWordLike,
                                                             @Field("startPublishTime") String startPublishTime, @Field("endPublishTime") String endPublishTime,
                                                             @Field("token") String token);


    /*********************  工作目标列表***************************************************/
    @FormUrlEncoded
    @POST("api/work/workobject/findList.do")
    Observable<HttpResponse<ResponseListData<WorkBaseBean>>> findWorkObjectList(@Field("token") String token,
                                                                                @Field("pageId") long pageId);

    /*********************  应用管理***************************************************/
    //获取
    @POST("api/appstore/appmodule/findOne")
    Observable<HttpResponse<RenovationAppBean>> getRenovationAppList();

    //保存
    @FormUrlEncoded
    @POST("api/appstore/appmodule/save")
    Observable<HttpResponse<RenovationAppBean>> saveRenovationAppList(@Field("content") String content);


    /**********************************  发布日志 ********************/
    //获取日志列表
    @FormUrlEncoded
    @POST("api/work/weblog/weblog/findList.do")
    Observable<HttpResponse<JournalList>> getJournalList(@Field("pageId") Integer pageId, @Field("webLogId") Integer webLogId,
                                                         @Field("kewWordLike") String keyWordLike, @Field("authorId") String authorId, @Field
                                                                 ("authorNameLike")
            String authorNameLike, @Field
                                                                 ("startPublishTime") String startPublishTime, @Field("endPublishTime") String
                                                                 endPublishTime,
                                                         @Field("projectId") Integer projectId, @Field("token") String token);

    //日志回复列表
    @FormUrlEncoded
    @POST("api/work/weblog/weblogreply/findList.do")
    Observable<HttpResponse<List<ReplyList>>> getJournalReplyList(@Field("webLogId") Integer webLogId, @Field("token") String token);

    //日志回复发布
    @FormUrlEncoded
    @POST("api/work/weblog/weblogreply/save.do")
    Observable<HttpResponse<CreateJournalBean>> commitJournalReply(@Field("webLogId") Integer webLogId, @Field
            ("parentWebLogReplyId") Integer
                                                                           parentWebLogReplyId,
                                                                   @Field("replyContent") String replyContent, @Field("token") String token);

    //日志发布内容
    @FormUrlEncoded
    @POST("api/work/weblog/weblog/save.do")
    Observable<HttpResponse<CreateJournalBean>> commitCreateJournal(@Field("todaySummary") String todaySummary, @Field("tomorrowPlan") String
            tomorrowPlan,
                                                                    @Field("projectId") String projectId, @Field("webLogImages")
                                                                            String webLogImages, @Field
                                                                            ("webLogCopyToUsers") String webLogCopyToUsers, @Field("token") String token);

    //删除日志
    @FormUrlEncoded
    @POST("api/work/weblog/weblog/delete.do")
    Observable<HttpResponse<String>> deleteJournal(@Field("webLogId") Integer webLogId, @Field("token") String token);

    //删除日志回复
    @FormUrlEncoded
    @POST("api/work/weblog/weblogreply/delete.do")
    Observable<HttpResponse<CreateJournalBean>> deleteJournalReply(@Field("webLogReplyId") Integer webLogReplyId, @Field("token") String token);

    /*************************  发布通知 *****************************/
    //获取通知列表
    @FormUrlEncoded
    @POST("api/work/notice/findList.do")
    Observable<HttpResponse<NoticeList>> getNoticeList(@Field("pageId") Integer pageId, @Field("keyWordLike") String keyWordLike,
                                                       @Field("startPublishTime") String startPublishTime, @Field("endPublishTime") String
                                                               endPublishTime,
                                                       @Field("token") String token);

    //发布通知内容
    @FormUrlEncoded
    @POST("api/work/notice/save.do")
    Observable<HttpResponse<CreateNotice>> commitCreateNotice(@Field("title") String title, @Field("content") String content,
                                                              @Field("noticeCopyToUsers") String noticeCopyToUsers, @Field("noticeImages") String
                                                                      noticeImages, @Field("token") String token);

    //删除通知
    @FormUrlEncoded
    @POST("api/work/notice/delete.do")
    Observable<HttpResponse<String>> deleteNotice(@Field("noticeId") Integer noticeId, @Field("token") String token);

    //通知设置已阅
    @FormUrlEncoded
    @POST("api/work/notice/setReaded.do")
    Observable<HttpResponse<String>> setNoticeReaded(@Field("noticeId") Integer noticeId, @Field("token") String token);

    //获取通知未阅读列表
    @FormUrlEncoded
    @POST("api/work/notice/findUnreadUser")
    Observable<HttpResponse<ResponseListData<UnReadUsers>>> findUnreadUser(@Field("noticeId") String noticeId,
                                                                           @Field("pageId") int pageId);

    /************************** 发布任务  *****************************************/
    //获取任务列表
    @FormUrlEncoded
    @POST("api/work/task/task/findList.do")
    Observable<HttpResponse<MissionList>> getMissionList(@Field("pageId") Integer pageId, @Field("taskId") Integer taskId,
                                                         @Field("authorId") Integer authorId,
                                                         @Field("authorNameLike") String authorNameLike, @Field("keyWordLike") String keyWordLike,
                                                         @Field("startPublishTime") String startPublishTime, @Field("endPublishTime") String
                                                               endPublishTime,
                                                         @Field("startEndTime") String startEndTime, @Field("endEndTime") String endEndTime,
                                                         @Field("taskStatus") Integer taskStatus, @Field("projectId") Integer projectId,
                                                         @Field("acceptanceId") Integer acceptanceId, @Field("token") String token);

    //删除任务
    @FormUrlEncoded
    @POST("api/work/task/task/delete.do")
    Observable<HttpResponse<String>> deleteTask(@Field("taskId") Integer taskId, @Field("token") String token);

    //发布任务内容
    @FormUrlEncoded
    @POST("api/work/task/task/save.do")
    Observable<HttpResponse<Task>> commitCreateTask(@Field("taskTopic") String taskTopic, @Field("taskContent") String taskContent,
                                                    @Field("endTime") String endTime, @Field("projectId") Integer projectId,
                                                    @Field("acceptanceId") String acceptanceId, @Field("taskUsers") String taskUsers,
                                                    @Field("taskImages") String taskImages, @Field("taskCopyToUsers") String taskCopyToUsers,
                                                    @Field("token") String token);

    //执行任务
    @FormUrlEncoded
    @POST("api/work/task/taskuserrecord/save.do")
    Observable<HttpResponse<Task>> execTask(@Field("taskId") Integer taskId, @Field("taskStatus") String taskStatus,
                                            @Field("token") String token);

    //任务回复内容
    @FormUrlEncoded
    @POST("api/work/task/taskreply/save.do")
    Observable<HttpResponse<Task>> commitTaskReply(@Field("taskId") Integer taskId, @Field("parentTaskReplyId") Integer parentTaskReplyId,
                                                   @Field("replyContent") String replyContent, @Field("token") String token);

    //删除任务回复
    @FormUrlEncoded
    @POST("api/work/task/taskreply/delete.do")
    Observable<HttpResponse<Task>> deleteTaskReply(@Field("taskReplyId") Integer taskReplyId, @Field("token") String token);

    //获取任务回复列表
    @FormUrlEncoded
    @POST("api/work/task/taskreply/findList.do")
    Observable<HttpResponse<List<ReplyList>>> getTaskReplyList(@Field("taskId") Integer taskId, @Field("token") String token);

    /********************************  发布报销申请  ******************************/
    //获取辅材品牌类别
    @FormUrlEncoded
    @POST("api/material/assist/category/findList.do")
    Observable<HttpResponse<List<AuxiliaryCategoryBean>>> getCategory(@Field("token") String token, @Field("parentId") Integer parentId);

    //获取辅材品牌和供应商
    @FormUrlEncoded
    @POST("api/material/assist/supplier/findAll.do")
    Observable<HttpResponse<List<AuxiliaryCategoryBean>>> getSupplier(@Field("token") String token, @Field("cateId") Integer cateId);

    //获取辅材物品列表
    @FormUrlEncoded
    @POST("api/material/assist/goods/findList.do")
    Observable<HttpResponse<ResponseListData<GoodsBean>>> getGoodsList(@Field("pageId") Integer pageId, @Field("token") String token,
                                                                       @Field("goodsNameLike") String goodsNameLike,
                                                                       @Field("cateId") Integer cateId,
                                                                       @Field("subCateId") Integer subCateId,
                                                                       @Field("supplierId") Integer supplierId);


    //获取同事列表
    @FormUrlEncoded
    @POST("api/addressbook/findColleagues.do")
    Observable<HttpResponse<List<User>>> getColleaguesList(@Field("usernameOrNameLike") String nameLike, @Field("token") String token);

    //意见反馈
    @FormUrlEncoded
    @POST("api/business/platform/opinion/save.do")
    Observable<HttpResponse<Suggest>> commitSuggest(@Field("platformType") String platformType,
                                                    @Field("opinionType") String opinionType,
                                                    @Field("opinionContent") String opinionContent,
                                                    @Field("token") String token);


    //获取报销申请列表
    @FormUrlEncoded
    @POST("api/work/approval/approval/findList.do")
    Observable<HttpResponse<ResponseListData<ApprovalBean>>> getApprovalList(@Field("pageId") Integer pageId,
                                                                             @Field("approvalId") Integer approvalId,
                                                                             @Field("authorId") Integer authorId,
                                                                             @Field("keyWordLike") String keyWordLike,
                                                                             @Field("approvalResult") String approvalResult,
                                                                             @Field("projectId") Integer projectId,
                                                                             @Field("token") String token);

    //报销申请回复列表
    @FormUrlEncoded
    @POST("api/work/approval/approvalreply/findList.do")
    Observable<HttpResponse<List<ReplyList>>> getApprovalReplyList(@Field("approvalId") Integer approvalId,
                                                                   @Field("token") String token);

    //报销订单回复内容
    @FormUrlEncoded
    @POST("api/work/approval/approvalreply/save.do")
    Observable<HttpResponse<ApprovalBean>> commitApprovalReply(@Field("approvalId") Integer approvalId,
                                                               @Field("parentApprovalReplyId") Integer parentApprovalReplyId,
                                                               @Field("replyContent") String replyContent, @Field("token") String token);

    //删除报销申请
    @FormUrlEncoded
    @POST("api/work/approval/approval/delete.do")
    Observable<HttpResponse<String>> deleteApproval(@Field("approvalId") Integer approvalId, @Field("token") String token);

    //删除报销申请回复
    @FormUrlEncoded
    @POST("api/work/approval/approvalreply/delete.do")
    Observable<HttpResponse<ApprovalBean>> deleteApprovalReply(@Field("approvalReplyId") Integer approvalReplyId,
                                                               @Field("token") String token);

    //报销申请意见
    @FormUrlEncoded
    @POST("api/work/approval/approvaluser/save.do")
    Observable<HttpResponse<ApprovalBean>> commitApprovalPoint(@Field("token") String token, @Field("approvalId") int approvalId,
                                                               @Field("approvalResult") String approvalResult,
                                                               @Field("pointing") String pointing);

    //报销申请抄送人
    @FormUrlEncoded
    @POST("api/work/approval/approvaluser/change.do")
    Observable<HttpResponse<ApprovalBean>> changeApproval(@Field("token") String token, @Field("approvalId") int approvalId,
                                                          @Field("approvalResult") String approvalResult, @Field("userIds") String userIds);


    /***********************   公司工地群聊  ******************************************/
    //获取工程群列表
    @FormUrlEncoded
    @POST("api/im/group/findListByProject")
    Observable<HttpResponse<ResponseListData<com.dorderia.renovation.pojo.message.bean.ProjectBean>>> getProjectList(@Field("token") String token, @Field("pageId") int pageId,
                                                                           @Field("pageSize") int pageSize, @Field("projectNameLike") String name);

    /**
     * Same path, fields and return type as getProjectList. Retrofit parses each method separately,
     * so the two send identical requests, and editing the annotations of one does not affect the
     * other.
     */
    @FormUrlEncoded
    @POST("api/im/group/findListByProject")
    Observable<HttpResponse<ResponseListData<com.dorderia.renovation.pojo.message.bean.ProjectBean>>> getMessageList(@Field("token") String token, @Field("pageId") int pageId,
                                                                           @Field("pageSize") int pageSize, @Field("projectNameLike") String name);

    /********************  获取跟群聊有关的  信息 **************************/
    //新获取群聊信息
    @FormUrlEncoded
    @POST("api/im/group/findOne")
    Observable<HttpResponse<GroupInfoBean>> getNewGroupInfo(@Field("token") String token, @Field("groupId") long groupid);

    //获取群聊信息
    @Deprecated
    @FormUrlEncoded
    @POST("api/group/findOne.do")
    Observable<HttpResponse<GroupInfoBean>> getGroupInfo(@Field("groupId") long groupid, @Field("token") String token);

    //根据项目获取群聊
    @FormUrlEncoded
    @POST("api/group/findOneByProject.do")
    Observable<HttpResponse<com.dorderia.renovation.pojo.message.bean.ProjectBean>> findOneByProject(@Field("token") String token, @Field("projectId") long projectId);

    //获取部门列表
    @FormUrlEncoded
    @POST("api/addressbook/findDepartmentalOfficers.do")
    Observable<HttpResponse<List<DepartmentBean>>> getDepartmentList(@Field("departmentNameLike") String nameLike,
                                                                     @Field("token") String token);

    //是否协同供应商
    @FormUrlEncoded
    @POST("api/sbc/judgeCooperation.do")
    Observable<HttpResponse<Boolean>> getCooperation(@Field("token") String token, @Field("brandName") String brandName, @Field
            ("supplierName") String supplierName);


    //获取新的组织结构
    @FormUrlEncoded
    @POST("api/addressbook/findDepartmentalOfficers.do")
    Observable<HttpResponse<NewDepartmentBean>> getNewDepartmentList(@Field("departmentNameLike") String nameLike,
                                                                     @Field("parentId") Long parentId, @Field("token") String token);


    /****************************** 工程流程款 ***************************/
    //获取工程流程款
    @FormUrlEncoded
    @POST("api/business/project/paymentrate/findOne")
    Observable<HttpResponse<PaymentRate>> findPaymentRate(@Field("projectId") int projectId);

    //收款记录 工程款管理删除
    @FormUrlEncoded
    @POST("api/business/project/paymentrecord/delete")
    Observable<HttpResponse<PaymentRecordBean>> paymentrecordDelete(@Field("paymentRecordId") int paymentRecordId);

    //收款记录 工程款管理列表
    @FormUrlEncoded
    @POST("api/business/project/paymentrecord/findList")
    Observable<HttpResponse<ResponseListData<PaymentRecordBean>>> paymentrecordFindList(@Field("projectId") String projectId);

    /*********************************  日志搜索 通知 公告等搜索 ************************/
    //关键字搜索工作目标
    @FormUrlEncoded
    @POST("api/work/workobject/findKeyWordList.do")
    Observable<HttpResponse<ResponseListData<WorkBaseBean>>> findKeyWordList(@Field("token") String token,
                                                                             @Field("keyWordLike") String keyWordLike,
                                                                             @Field("pageId") long pageId);

    /**********************  工作目标   未读点击事件的列表接口分开************************************/
    //获取未读 日志列表
    @FormUrlEncoded
    @POST("api/work/workobject/findWebLog")
    Observable<HttpResponse<JournalList>> getUnReadJournalList(@Field("pageId") Integer pageId, @Field("webLogId") Integer webLogId,
                                                               @Field("kewWordLike") String keyWordLike, @Field("authorId") String authorId,
                                                               @Field
                                                                       ("authorNameLike")
                                                                       String authorNameLike, @Field
                                                                       ("startPublishTime") String startPublishTime,
                                                               @Field("endPublishTime") String
                                                                       endPublishTime,
                                                               @Field("projectId") Integer projectId,
                                                               @Field("token") String token);

    //未读公告列表
    @FormUrlEncoded
    @POST("api/work/workobject/findNotice")
    Observable<HttpResponse<NoticeList>> getUnReadNoticeList(@Field("pageId") Integer pageId, @Field("keyWordLike") String keyWordLike,
                                                             @Field("startPublishTime") String startPublishTime, @Field("endPublishTime") String
                                                                     endPublishTime,
                                                             @Field("token") String token);


    //未读任务列表
    @FormUrlEncoded
    @POST("api/work/workobject/findTask")
    Observable<HttpResponse<MissionList>> getUnReadMissionList(@Field("pageId") Integer pageId, @Field("taskId") Integer taskId,
                                                               @Field("authorId") Integer authorId,
                                                               @Field("authorNameLike") String authorNameLike, @Field("keyWordLike") String keyWordLike,
                                                               @Field("startPublishTime") String startPublishTime, @Field("endPublishTime") String
                                                                       endPublishTime,
                                                               @Field("startEndTime") String startEndTime, @Field("endEndTime") String endEndTime,
                                                               @Field("taskStatus") Integer taskStatus, @Field("projectId") Integer projectId,
                                                               @Field("acceptanceId") Integer acceptanceId, @Field("token") String token);

    //获取未读审核列表
    @FormUrlEncoded
    @POST("api/work/workobject/findApproval")
    Observable<HttpResponse<ResponseListData<ApprovalBean>>> getUnReadApprovalList(@Field("pageId") Integer pageId,
                                                                                   @Field("approvalId") Integer approvalId,
                                                                                   @Field("authorId") Integer authorId,
                                                                                   @Field("keyWordLike") String keyWordLike,
                                                                                   @Field("approvalResult") String approvalResult,
                                                                                   @Field("projectId") Integer projectId,
                                                                                   @Field("token") String token);

    /************************  每日支出 供应商输入 *************************/
    //保存供应商
    @FormUrlEncoded
    @POST("api/problemhandling/problemhandling/saveSupplier")
    Observable<HttpResponse<List<PersonSelectBean>>> saveSupplier(@Field("supplierName") String supplierName);

    /*********************************   销售问题   *******************************/

    @FormUrlEncoded
    @POST("api/problemhandling/problemhandling/findNeedTodoNumber")
    Observable<HttpResponse<String>> findProblemhandlingTimeoutNumber(@Field("token") String token);

    //新增问题 获取问题来源
    @FormUrlEncoded
    @POST("api/problemhandling/source")
    Observable<HttpResponse<ArrayList<String>>> findProblemSource(@Field("token") String token);

    //新增问题 问题人和接单人
    @FormUrlEncoded
    @POST("api/problemhandling/problemhandling/getProblemSources")
    Observable<HttpResponse<List<PersonSelectBean>>> getProblemSources(@Field("projectId") String projectId);

    //新增问题 问题人和接单人
    @FormUrlEncoded
    @POST("api/problemhandling/problemhandling/getInvolvingPeoples")
    Observable<HttpResponse<List<PersonSelectBean>>> getInvolvingPeoples(@Field("projectId") String projectId, @Field("problemType") String
            problemType);

    //问题详情
    @FormUrlEncoded
    @POST("api/problemhandling/problemhandling/findOne")
    Observable<HttpResponse<ProblemHandlingBean>> getProblemHandlingOne(@Field("token") String token, @Field("problemId") Integer problemId);

    //处理意见
    @FormUrlEncoded
    @POST("api/problemhandling/problemhandling/processingInstructions")
    Observable<HttpResponse<Object>> processingInstructions(@Field("token") String token, @Field("dealedResult") String dealedResult,
                                                            @Field("involvingPeoples") String usersStr, @Field("problemId") Integer problemId);

    //工资问题处理
    @FormUrlEncoded
    @POST("api/salary/salaryquestion/update")
    Observable<HttpResponse<Object>> saveSalaryquestion(@Field("token") String token, @Field("salaryQuestionId")
            Integer problemId, @Field("processed") boolean processed);

    //增加跟进
    @FormUrlEncoded
    @POST("api/problemhandling/problemhandlinglog/save")
    Observable<HttpResponse<Object>> addProblemFollow(@Field("problemId") String problemId, @Field("logContent") String logContent);

    //删除跟进
    @FormUrlEncoded
    @POST("api/problemhandling/problemhandlinglog/delete")
    Observable<HttpResponse<Object>> deleteProblemFollow(@Field("problemHandlingLogId") String logId);

    //跟进列表
    @FormUrlEncoded
    @POST("api/problemhandling/problemhandlinglog/findList")
    Observable<HttpResponse<ResponseListData<ProblemFollowBean>>> getProblemFollowList(@Field("problemId") String problemId,
                                                                                       @Field("pageSize") String pageSize);

    //投诉次数统计
    @FormUrlEncoded
    @POST("api/problemhandling/statistics/findComplaintNum")
    Observable<HttpResponse<ComplaintTotalNumBean>> findComplaintNum(@Field("startTime") String startTime, @Field("endTime") String endTime,
                                                                     @Field("loginUserDepartmentId") String loginUserDepartmentId, @Field("loginUserId")
                                                                             String loginUserId);

    //问题解决率
    @FormUrlEncoded
    @POST("api/problemhandling/statistics/findProblemOccupy")
    Observable<HttpResponse<ProblemRateBean>> findProblemOccupy(@Field("startTime") String startTime, @Field("endTime") String endTime,
                                                                @Field("loginUserDepartmentId") String loginUserDepartmentId, @Field("loginUserId")
                                                                        String loginUserId);

    //问题统计图表
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<ProblemStatisticsRankBean>>> findProblemStatisticsRank(@Url String url, @Field("startTime") String startTime,
                                                                                        @Field("endTime") String endTime, @Field("loginUserDepartmentId")
            String loginUserDepartmentId, @Field("loginUserId") String loginUserId, @Field("roleId")
                                                                                                String roleId, @Field("roleType") String roleType);

    //销售问题
    @FormUrlEncoded
    @POST("api/problemhandling/problemhandling/findList")
    Observable<HttpResponse<ResponseListData<ProblemHandlingBean>>> getProblemHandlingList(@Field("token") String token, @Field("pageId") Integer
                                                                                                   pageId,
                                                                                           @Field("problemIds") String problemIds,
                                                                                           @Field("problemType") String problemType,
                                                                                           @Field("keyWordLike") String keyWordLike,
                                                                                           @Field("startReceptionTime") String startReceptionTime,
                                                                                           @Field("endReceptionTime") String endReceptionTime,
                                                                                           @Field("departmentId") String departmentId);

    //管理员问题处理：问题处理
    @FormUrlEncoded
    @POST("api/problemhandling/statistics/findProblemHandling")
    Observable<HttpResponse<ResponseListData<ProblemHandlingBean>>> getFinalProblemHandlingList(@Field("token") String token, @Field("pageId") Integer pageId,
                                                                                                @Field("problemType") String problemType,
                                                                                                @Field("startTime") String startTime,
                                                                                                @Field("endTime") String endTime,
                                                                                                @Field("loginUserDepartmentId") String loginUserDepartmentId,
                                                                                                @Field("loginUserId") String loginUserId,
                                                                                                @Field("supplierId") String supplierId,
                                                                                                @Field("keyWordLike") String keyWordLike,
                                                                                                @Field("dealed") String dealed);

    //查询角色
    @FormUrlEncoded
    @POST("api/problemhandling/statistics/findRole")
    Observable<HttpResponse<List<RoleBean>>> findRole(@Field("token") String token);

    //查询登录用户或部门
    @FormUrlEncoded
    @POST("api/problemhandling/statistics/findLoginUserOrDepartment")
    Observable<HttpResponse<List<UserAndDepartmentBean>>> findLoginUserOrDepartment(@Field("loginUserDepartmentId") String loginUserDepartmentId);



    /****************************** 验收 *********************************/
    //有验收通知
    @FormUrlEncoded
    @POST("api/business/project/acceptance/findNeedTodoProjectList.do")
    Observable<HttpResponse<ResponseListData<NodeAcceptanceBean>>> findNeedTodoProjectList(@Field("pageId") Integer pageId, @Field("token") String
            token);

    //验收通知
    @FormUrlEncoded
    @POST("api/business/project/acceptance/findProjectList.do")
    Observable<HttpResponse<ResponseListData<NodeAcceptanceBean>>> getNodeAcceptanceList(@Field("pageId") Integer pageId,
                                                                                         @Field("keyword") String keyword,
                                                                                         @Field("token") String token);

    //验收邀请列表
    @FormUrlEncoded
    @POST("api/business/project/acceptance/findAcceptanceList.do")
    Observable<HttpResponse<ResponseListData<AcceptInvitationBean>>> getAcceptanceProcessList(@Field("pageId") Integer pageId,
                                                                                              @Field("projectId") Integer projectId,
                                                                                              @Field("token") String token);

    //验收邀请详情
    @FormUrlEncoded
    @POST("api/business/project/acceptance/findOne.do")
    Observable<HttpResponse<AcceptInvitationBean>> getAcceptanceDetailList(@Field("acceptanceId") Integer acceptanceId,
                                                                            @Field("token") String token);

    //获取验收阶段
    @FormUrlEncoded
    @POST("api/business/project/config/acceptancePhase.do")
    Observable<HttpResponse<List<AcceptancePhaseBean>>> getAcceptancePhase(@Field("token") String token);

    @FormUrlEncoded
    @POST("api/business/project/acceptance/createAcceptance.do")
    Observable<HttpResponse<AcceptInvitationBean>> createNodeAcceptance(@Field("projectId") Integer projectId, @Field("acceptancePhaseId")
            Integer acceptancePhaseId,
                                                                         @Field("acceptanceTime") long acceptanceTime, @Field("acceptanceRemark")
                                                                                 String acceptanceRemark, @Field("token") String token);

    //接受验收
    @FormUrlEncoded
    @POST("api/business/project/acceptance/acceptInvitation.do")
    Observable<HttpResponse<AcceptInvitationBean>> acceptAcceptanceInvitation(@Field("acceptanceId") Integer acceptanceId, @Field("token") String
            token);

    //拒绝验收
    @FormUrlEncoded
    @POST("api/business/project/acceptance/refusedInvite.do")
    Observable<HttpResponse<AcceptInvitationBean>> refusedAcceptanceInvitation(@Field("acceptanceId") Integer acceptanceId,
                                                                                @Field("refusalReasons") String reasons,
                                                                                @Field("token") String token);

    /********************************  验收上传************************/
    //上传验收通过文档
    String API_ACCEPTANCE_PASS_IMG_UPLOAD = "https://api.renovation.example/api/business/project/acceptance/addPassLog.do";
    //上传验收不通过文档
    String API_ACCEPTANCE_FAIL_IMG_UPLOAD = "https://api.renovation.example/api/business/project/acceptance/addFailureLog.do";

    //获取辅材库存/订单记录
    @FormUrlEncoded
    @POST("api/order/assist/findGoodsLogStatisticsList.do")
    Observable<HttpResponse<ResponseListData<PrevGoodsLog>>> findGoodsLogStatisticsList(@Field("pageId") Integer pageId,
                                                                                        @Field("token") String token,
                                                                                        @Field("projectId") long projectId,
                                                                                        @Field("projectManagerUserId") long projectManagerUserId,
                                                                                        @Field("specId") int specId);

    /******************************  辅材订单列表/辅材管理 *******************************/
    //查询辅材订单列表
    @FormUrlEncoded
    @POST("api/order/assist/findSimpleOrderList.do")
    Observable<HttpResponse<ResponseListData<AuxiliaryOrderInfoBean>>> findSimpleOrderList(@Field("pageId") Integer pageId,
                                                                                           @Field("token") String token,
                                                                                           @Field("projectId") long projectId,
                                                                                           @Field("projectManagerUserId") long projectManagerUserId);

    //获取项目列表
    @FormUrlEncoded
    @POST("api/business/project/mine/findPList")
    Observable<HttpResponse<ResponseListData<ProjectBean>>> getMyProjects(@Field("token") String token,
                                                                           @Field("afterKeyword") String afterKeyword,
                                                                           @Field("pageId") int pageId);

    //获取项目详情数据
    @FormUrlEncoded
    @POST("api/business/project/completed/findOne.do")
    Observable<HttpResponse<ProjectBean>> getCompletedProjectDetailList(@Field("pageId") Integer pageId,
                                                                         @Field("projectId") Integer projectId,
                                                                         @Field("token") String token);

    //获取项目统计信息
    @FormUrlEncoded
    @POST("api/order/assist/projectStatistics.do")
    Observable<HttpResponse<ProjectStatisticListBean>> getProjectStatistics(@Field("token") String token,
                                                                            @Field("projectId") long projectId);

    //订单/退款 项目统计
    @FormUrlEncoded
    @POST("api/order/assist/projectStatisticsInfo.do")
    Observable<HttpResponse<ResponseListData<ProjectStatisticsInfoBean>>> getProjectStatisticsInfo(@Field("pageId") Integer pageId,
                                                                                                   @Field("token") String token,
                                                                                                   @Field("projectId") long projectId,
                                                                                                   @Field("projectManagerUserId")
                                                                                                           long projectManagerUserId);

    /******************************工程监管   *******************************/
    //获取已完工的工地
    @FormUrlEncoded
    @POST("api/business/project/completed/findList.do")
    Observable<HttpResponse<ResponseListData<ProjectBean>>> getCompletedProjectList(@Field("pageId") Integer pageId,
                                                                                     @Field("afterKeyword") String afterKeyword,
                                                                                     @Field("token") String token,
                                                                                     @Field("departmentIdList") String departmentIdList,
                                                                                     @Field("startArchiveTime") String startArchiveTime,
                                                                                     @Field("endArchiveTime") String endArchiveTime);

    //获取所有的投诉列表
    @FormUrlEncoded
    @POST("api/business/project/mine/findComplaintList.do")
    Observable<HttpResponse<ResponseListData<ProjectBean>>> getComplainSiteList(@Field("pageId") Integer pageId,
                                                                                 @Field("afterKeyword") String afterKeyword,
                                                                                 @Field("token") String token);

    //投诉详情
    @FormUrlEncoded
    @POST("api/business/project/complaint/findOne.do")
    Observable<HttpResponse<ComplaintsBean>> getComplaints(@Field("token") String token, @Field("complaintId") int complaintId);

    //获取所有的工地巡检项目
    @FormUrlEncoded
    @POST("api/business/project/live/findProjectList.do")
    Observable<HttpResponse<ResponseListData<SiteLiveBean<ProjectBean>>>> getSiteLiveList(@Field("pageId") Integer pageId,
                                                                                           @Field("afterKeyword") String afterKeyword,
                                                                                           @Field("token") String token);

    //根据项目ID获取对应的站点信息
    @FormUrlEncoded
    @POST("api/business/project/live/findLiveList.do")
    Observable<HttpResponse<ResponseListData<SiteDetailBean>>> getSiteDetailList(@Field("pageId") Integer pageId,
                                                                                  @Field("projectId") Integer projectId,
                                                                                  @Field("token") String token);

    //根据项目ID获取工程进度计划表
    @FormUrlEncoded
    @POST("api/business/project/constructionSchedule/findList.do")
    Observable<HttpResponse<List<ConstructionProgressBean>>> getConstructionSchedule(@Field("token") String token,
                                                                                     @Field("projectId") int projectId,
                                                                                     @Field("projectManagerVersion") int projectManagerVersion);

    /******************************   工程完工阶段   *******************************/
    //获取完工资料和账单
    @FormUrlEncoded
    @POST("api/business/project/completionData/findList.do")
    Observable<HttpResponse<ResponseListData<CompletionDataAttachmentListBean>>> getcompletionData(@Field("token") String token, @Field("pageId")
            Integer pageId,
                                                                                                    @Field("projectId") int projectId, @Field
                                                                                                            ("withAttachment") boolean withAttachment);

    /**
     * 公司注册
     */
    @FormUrlEncoded
    @POST("api/account/company/register")
    Observable<HttpResponse<User>> register(@Field("companyName") String companyName,
                                             @Field("name") String name,
                                             @Field("username") String username,
                                             @Field("code") String code,
                                             @Field("secretkey") String pwd);

    /**
     * 获取所有供应商
     */
    @FormUrlEncoded
    @POST("api/account/company/getCompanyListBySupplier")
    Observable<HttpResponse<List<CompanyBean>>> getCompanyListBySupplier
    (@Field("supplierId") int supplierId,
     @Field("companyName") String companyName);

    /******************************  采购单列表 *******************************/
    //获取品牌列表
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<PrincipalBrandDataBean>> getPrincipalBrandList(@Url String url,
                                                                           @Field("token") String token,
                                                                           @Field("projectId") String projectId,
                                                                           @Field("principalTypeId") String principalTypeId);

    //获取类型列表
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<PrincipalTypeBean>> getPrincipalTypeList(@Url String url,
                                                                     @Field("token") String token,
                                                                     @Field("projectId") String projectId);

    //获取供应商列表
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<PrincipalDetailsBean>>> getPrincipalDetailList(@Url String url,
                                                                                 @Field("token") String token,
                                                                                 @Field("projectId") String projectId,
                                                                                 @Field("principalTypeId") String principalTypeId,
                                                                                 @Field("brandId") String brandId,
                                                                                 @Field("supplierId") String supplierId);


    /**
     * Same as getPrincipalDetailList without the brandId and supplierId fields. The target comes
     * entirely from the url argument. An absolute value, such as API_PRINCIPAL_NO_COOPERATION_LIST
     * or its _CHECK twin, is used as is, and a relative one is resolved against the base URL.
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<PrincipalDetailsBean>>> getOtherPrincipalDetailList(@Url String url,
                                                                                      @Field("token") String token,
                                                                                      @Field("projectId") String projectId,
                                                                                      @Field("principalTypeId") String principalTypeId);

    //删除本地或协同供应商
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<Object>> deletePrincipalFromDetailList(@Url String url,
                                                                   @Field("token") String token,
                                                                   @Field("principalDetailId") String principalDetailId);


    //工单处理：指派人员
    @FormUrlEncoded
    @POST("api/business/project/after/worksheetProcessing.do")
    Observable<HttpResponse<ProjectBean>> selectStaff(@Field("token") String token,
                                                       @Field("projectId") int projectId,
                                                       @Field("supervisionUserId") Integer supervisionUserId,
                                                       @Field("customerServiceCommissionerUserId") int customerServiceCommissionerUserId,
                                                       @Field("projectManagerUserId") int projectManagerUserId);

    //推荐项目经理
    @FormUrlEncoded
    @POST("api/business/project/after/recommendProjectManager.do")
    Observable<HttpResponse<ProjectBean>> recommendProjectManager(@Field("token") String token,
                                                                   @Field("recommendProjectManagerIdList") String list,
                                                                   @Field("projectId") int projectId);

    //项目经理确认指派
    @FormUrlEncoded
    @POST("api/business/project/after/selectProjectManager.do")
    Observable<HttpResponse<ProjectBean>> allotProjectManager(@Field("token") String token,
                                                               @Field("projectManagerUserId") int managerId,
                                                               @Field("projectId") int projectId);

    //项目人员变更
    @FormUrlEncoded
    @POST("api/business/project/after/changeProjectUser")
    Observable<HttpResponse<ProjectDetailsBean>> changeProjectUser(@Field("projectUserChangeType") String projectUserChangeType,
                                                                    @Field("projectId") long projectId,
                                                                    @Field("projectUserIds") String projectUserIds,
                                                                    @Field("reason") String reason);

    //设计师设置变更
    @FormUrlEncoded
    @POST("api/business/project/before/changeDesigner.do")
    Observable<HttpResponse<ProjectDetailsBean>> changeDesignerPre(@Field("token") String token,
                                                                    @Field("projectId") int projectId,
                                                                    @Field("reason") String reason);

    //工程排期统计
    @FormUrlEncoded
    @POST("api/business/project/schedule/findSchedule")
    Observable<HttpResponse<ConstructionScheduleStatisticsBean>> getProjectScheduleListStatistics(@Field("projectId") int projectId,
                                                                                                  @Field("projectManagerVersion") int projectManagerVersion,
                                                                                                  @Field("scheduleVersionId") int scheduleVersionId);

    //工程排期列表
    @FormUrlEncoded
    @POST("api/business/project/schedule/findList.do")
    Observable<HttpResponse<ResponseListData<PlanListBean>>> getProjectScheduleList(@Field("projectId") int projectId,
                                                                                     @Field("projectManagerVersion") int projectManagerVersion);

    //每组工程plan详情
    @FormUrlEncoded
    @POST("api/business/project/schedule/findOne.do")
    Observable<HttpResponse<PlanListBean>> getConstructionScheduleList(@Field("token") String token,
                                                                        @Field("projectId") int projectId,
                                                                        @Field("projectManagerVersion") int projectManagerVersion);

    //第1，2阶段的计划项
    @FormUrlEncoded
    @POST("api/business/project/config/schedulePhase.do")
    Observable<HttpResponse<List<PlanListChildBean>>> getFirstConstructionScheduleList(@Field("token") String token);

    //完成工程排期
    @FormUrlEncoded
    @POST("api/business/project/schedule/setSchedule.do")
    Observable<HttpResponse<ProjectBean>> setConstructionSchedulePlan(@Field("token") String token,
                                                                       @Field("completedTime") long completedTime,
                                                                       @Field("scheduleInfos") String scheduleInfos,
                                                                       @Field("projectId") int projectId);

    //变更工程排期
    @FormUrlEncoded
    @POST("api/business/project/schedule/updateSchedule.do")
    Observable<HttpResponse<ProjectBean>> updateConstructionSchedulePlan(@Field("token") String token,
                                                                          @Field("completedTime") long completedTime,
                                                                          @Field("scheduleRemark") String scheduleRemark,
                                                                          @Field("scheduleInfos") String scheduleInfos,
                                                                          @Field("projectId") int projectId);

    //工地项目经理变更
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<ProjectBean>> projectScheduleChange(@Url String url,
                                                                 @Field("token") String token,
                                                                 @Field("reason") String reason,
                                                                 @Field("projectId") int projectId);

    //项目经理分配列表
    @FormUrlEncoded
    @POST("api/business/project/after/findProjectManagerList.do")
    Observable<HttpResponse<List<ProjectManagerBean>>> getProjectManagerAllotList(@Field("pageId") Integer pageId,
                                                                                   @Field("token") String token,
                                                                                   @Field("projectId") int projectId);

    //可进行选择的工程主管
    @FormUrlEncoded
    @POST("api/business/project/after/findEngineeringManagerList.do")
    Observable<HttpResponse<List<EngineerManagerBean>>> getEngineerManagerAllotList(@Field("pageId") Integer pageId, @Field("token") String token, @Field("projectId") int
            projectId);

    //获取工程主管列表
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<EngineerManagerBean>>> getEngineeringManagerList(@Url String url, @Field("pageId") Integer pageId,
                                                                                  @Field("token") String token);

    //进行工程主管分配
    @FormUrlEncoded
    @POST("api/business/project/after/selectEngineeringManager.do")
    Observable<HttpResponse<ProjectBean>> allotEngineerManager(@Field("token") String token,
                                                                @Field("engineeringManagerUserId") int engineeringManagerUserId,
                                                                @Field("projectId") int projectId);

    //后市场-搜索首页信息
    @FormUrlEncoded
    @POST("api/business/project/after/findNeedTodoList.do")
    Observable<HttpResponse<ResponseListData<ProjectBean>>> getAfterNeedTodoList(@Field("pageId") Integer pageId,
                                                                                  @Field("token") String token,
                                                                                  @Field("residentialQuartersNameLike") String
                                                                                          afterKeyword);

    //后市场-进度详情
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<ProjectDetailsBean>> getAfterProjectProcess(@Url String url,
                                                                         @Field("token") String token,
                                                                         @Field("projectId") int projectId);

    //后市场-进度接口
    @FormUrlEncoded
    @POST("api/business/project/after/findList.do")
    Observable<HttpResponse<ResponseListData<ProjectBean>>> getRenovationList(@Field("pageId") Integer pageId,
                                                                               @Field("afterKeyword") String afterKeyword,
                                                                               @Field("token") String token,
                                                                               @Field("departmentIdList") String departmentIdList,
                                                                               @Field("startSigningTime") String startSigningTime,
                                                                               @Field("endSigningTime") String endSigningTime);

    /**
     * 分享材料管理信息
     *
     * @param projectId
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<MaterialManagementBean>> getMaterialManagement(@Url String url,
                                                                           @Field("token") String token,
                                                                           @Field("projectId") int projectId);






    /*******************************************设计阶段*********************************/


    //设计阶段-获取阶段列表
    @FormUrlEncoded
    @POST("api/business/project/config/designPhase.do")
    Observable<HttpResponse<List<DesignPhaseBean>>> getDesignPhaseList(@Field("token") String token);

    //设计阶段-获取设计详情
    @FormUrlEncoded
    @POST("api/business/project/designScheme/findPhaseList.do")
    Observable<HttpResponse<ResponseListData<DesignListBean>>> getDesignPhaseDetails(@Field("pageId") Integer pageId,
                                                                                      @Field("token") String token,
                                                                                      @Field("projectId") int projectId,
                                                                                      @Field("designSchemeId") String designSchemeId);

    //设计阶段-选择设计师
    @FormUrlEncoded
    @POST("api/business/project/before/selectDesigner.do")
    Observable<HttpResponse<ProjectDetailsBean>> selectDesignerPre(@Field("token") String token,
                                                                    @Field("projectId") int projectId,
                                                                    @Field("designerId") int designerId);

    //后市场-选择设计师
    @FormUrlEncoded
    @POST("api/business/project/after/selectDesigner.do")
    Observable<HttpResponse<ProjectBean>> selectDesignerAfter(@Field("token") String token,
                                                               @Field("projectId") int projectId,
                                                               @Field("designerId") int designerId);

    /*******************************************签约单*********************************/
    //店长获取当前区域、分司设计师
    @FormUrlEncoded
    @POST("api/business/project/before/findDesignerList.do")
    Observable<HttpResponse<List<DesigenerListBean>>> getDesignerListPre(@Field("token") String token,
                                                                          @Field("projectId") int projectId,
                                                                          @Field("departmentId") Integer departmentId,
                                                                          @Field("sameAreaId") boolean sameAreaId,
                                                                          @Field("sameResidentialQuartersHash") boolean sameResidentialQuartersHash);


    //签约单：选择设计师
    @FormUrlEncoded
    @POST("api/business/project/before/selectingDesigner.do")
    Observable<HttpResponse<ProjectDetailsBean>> selectingDesigner(@Field("token") String token,
                                                                    @Field("projectId") int projectId);

    //签约单：申请设计师
    @FormUrlEncoded
    @POST("api/business/project/before/applyDesigner.do")
    Observable<HttpResponse<ProjectDetailsBean>> applyDesigner(@Field("token") String token,
                                                                @Field("projectId") int projectId);

    //拒绝设计师申请
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<ProjectDetailsBean>> refuseApplyDesigner(@Url String url,
                                                                      @Field("token") String token,
                                                                      @Field("projectId") int projectId,
                                                                      @Field("reason") String reason);

    //签约单：跨分司申请指派设计师
    @FormUrlEncoded
    @POST("api/business/project/before/applyOtherRegionDesigner.do")
    Observable<HttpResponse<ProjectDetailsBean>> applyOtherRegionDesignerPre(@Field("token") String token,
                                                                              @Field("projectId") int projectId);

    //签约单：设置签约申请人信息
    @FormUrlEncoded
    @POST("api/business/project/before/applySignContract.do")
    Observable<HttpResponse<ProjectDetailsBean>> applySignContract(@Field("token") String token, @Field("projectId") int projectId,
                                                                    @Field("signContractUserId") int id);

    //接受派单
    @FormUrlEncoded
    @POST("api/business/project/before/comfirmeDesignerDistribution.do")
    Observable<HttpResponse<ProjectDetailsBean>> orderTaking(@Field("token") String token,
                                                              @Field("projectId") int projectId);

    //退回派单
    @FormUrlEncoded
    @POST("api/business/project/before/refusedDesignerDistribution.do")
    Observable<HttpResponse<ProjectDetailsBean>> designerRefusedPre(@Field("token") String token,
                                                                     @Field("projectId") int projectId,
                                                                     @Field("reason") String reason);

    //签约单：判断定金是否已交
    @GET("api/business/project/before/validataTheDeposit")
    Observable<HttpResponse<Object>> validataTheDeposit(@Query("projectId") int projectId);

    //签约单：定金确认
    @FormUrlEncoded
    @POST("api/business/project/before/whetherToPayTheDeposit.do")
    Observable<HttpResponse<ProjectDetailsBean>> PayTheDeposit(@Field("token") String token,
                                                               @Field("projectId") int projectId,
                                                               @Field("deposit") String deposit);

    //获取所有未成交，签约单
    @FormUrlEncoded
    @POST("api/business/project/before/findList.do")
    Observable<HttpResponse<ResponseListData<ProjectDetailsBean>>> getNoSignProjectList(@Field("pageId") Integer pageId,
                                                                                         @Field("whetherToPayTheDeposit") String whetherToPayTheDeposit,
                                                                                         @Field("afterKeyword") String afterKeyword,
                                                                                         @Field("departmentIdList") String departmentIdList,
                                                                                         @Field("startEntryTime") String startEntryTime,
                                                                                         @Field("endEntryTime") String endEntryTime,
                                                                                         @FieldMap HashMap<String, String> fieldMap);

    //签约单待办列表
    @FormUrlEncoded
    @POST("api/business/project/before/findNeedTodoList.do")
    Observable<HttpResponse<ResponseListData<com.dorderia.renovation.pojo.renovation.negotiation.ProjectBean>>> getPreNeedTodoList(@Field("pageId") Integer pageId,
                                                                                                                                  @Field("token") String token,
                                                                                                                                  @Field("residentialQuartersNameLike") String residentialQuartersNameLike);

    //签约单列表
    @FormUrlEncoded
    @POST("api/business/project/before/findList.do")
    Observable<HttpResponse<ResponseListData<com.dorderia.renovation.pojo.renovation.negotiation.ProjectBean>>> getPreProjectList(@Field("pageId") Integer pageId,
                                                                                                                                 @Field("token") String token,
                                                                                                                                 @Field("residentialQuartersNameLike") String residentialQuartersNameLike,
                                                                                                                                 @Field("departmentIdList") String departmentIdList,
                                                                                                                                 @Field("startEntryTime") String startEntryTime,
                                                                                                                                 @Field("endEntryTime") String endEntryTime);

    //签约单提交详情
    @FormUrlEncoded
    @POST("api/business/project/before/findOne.do")
    Observable<HttpResponse<ProjectDetailsBean>> getPreProjectDetails(@Field("token") String token,
                                                                       @Field("projectId") int projectId);

    //添加签约单新增客户
    @FormUrlEncoded
    @POST("api/business/project/before/newProject.do")
    Observable<HttpResponse> createNewProject(@Field("token") String token,
                                              @Field("customerName") String customerName,
                                              @Field("contactPhoneNumber") String contactPhoneNumber,
                                              @Field("residentialQuartersName") String residentialQuartersName,
                                              @Field("residentialQuartersId") String residentialQuartersId,
                                              @Field("provinceRegionName") String provinceRegionName,
                                              @Field("provinceRegionId") String provinceRegionId,
                                              @Field("cityRegionName") String cityRegionName,
                                              @Field("cityRegionId") String cityRegionId,
                                              @Field("areaRegionName") String areaRegionName,
                                              @Field("areaRegionId") String areaRegionId,
                                              @Field("detailedAddress") String detailedAddress,
                                              @Field("building") String building,
                                              @Field("unit") String unit,
                                              @Field("room") String room,
                                              @Field("layoutId") String layoutId,
                                              @Field("subLayoutId") String subLayoutId,
                                              @Field("area") String area,
                                              @Field("inputRemark") String inputRemark,
                                              @Field("customerSource") String customerSource);

    /***************************************材料管理*****************************/

    //材料管理：设置审核人
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<ProjectBean>> setExaminePermissionPersonal(@Url String url,
                                                                        @Field("token") String token,
                                                                        @Field("projectId") int projectId,
                                                                        @Field("userId") int userId);

    //材料管理：权限人员
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<PermissionUserBean>>> getPermissionPersonal(@Url String url,
                                                                              @Field("token") String token,
                                                                              @Field("nameLike") String nameLike);

    //材料管理：审核通过
    @FormUrlEncoded
    @POST("api/material/principal/passPrincipalAudit.do")
    Observable<HttpResponse<ProjectBean>> passPrincipalAudit(@Field("token") String token, @Field("projectId") long projectId);

    //材料管理：退回设计师
    @FormUrlEncoded
    @POST("api/material/principal/defeatedPrincipalAudit.do")
    Observable<HttpResponse<ProjectBean>> defeatedPrincipalAudit(@Field("token") String token,
                                                                  @Field("projectId") long projectId,
                                                                  @Field("reason") String reason);

    /**
     * 材料管理总列表
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST("api/material/principal/findPrincipalOrderInfo.do")
    Observable<HttpResponse<List<PrincipalOrderInfoBean>>> findPrincipalOrderInfo(@Field("token") String token,
                                                                                  @Field("projectId") long projectId);

    /**
     * 材料百揽列表
     *
     * @param token
     * @return
     */
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<PrincipalOrdersBean>> findPrincipalOrders(@Url String url,
                                                                       @Field("token") String token,
                                                                       @Field("projectId") String projectId);

    /**
     * Fetches the configured decoration styles as a list. It takes only the token, so the result
     * does not depend on any project. A null token is skipped, leaving an empty form body.
     */
    @FormUrlEncoded
    @POST("api/business/project/config/style.do")
    Observable<HttpResponse<List<DecorationStyleBean>>> getDecorationStyle(@Field("token") String token);

    /**
     * Layout list, a sibling of style.do under the project config folder. Like getDecorationStyle,
     * it sends only the token and returns a plain list rather than a paged ResponseListData.
     */
    @FormUrlEncoded
    @POST("api/business/project/config/layout.do")
    Observable<HttpResponse<List<HouseLayoutBean>>> getHouseLayout(@Field("token") String token);

    /**
     * Returns the region tree parsed into a list of Provinces. The request body is only the token,
     * and a null token is dropped by Retrofit, leaving the form empty.
     */
    @FormUrlEncoded
    @POST("api/commons/region/findTree.do")
    Observable<HttpResponse<List<Provinces>>> getProvinces(@Field("token") String token);

    @FormUrlEncoded
    @POST
    Observable<HttpResponse<ProjectBean>> getPreProjectProcess(@Url String base,
                                                                @Field("token") String token,
                                                                @Field("projectId") int projectId);

    //设置跨区设计师权限人
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<ProjectBean>> setPermissionPersonal(@Url String base,
                                                                 @Field("token") String token,
                                                                 @Field("projectId") int projectId,
                                                                 @Field("distributionDesignerUserId") int distributionDesignerUserId);

    //项目详情
    @FormUrlEncoded
    @POST("api/business/project/all/findOne")
    Observable<HttpResponse<ProjectDetailsBean>> getSingleProjectDetail(@Field("projectId") int projectId);

    //闪电签
    @FormUrlEncoded
    @POST("api/business/project/flyDeal/apply.do")
    Observable<HttpResponse<ProjectDetailsBean>> applyFlyDeal(@Field("token") String token,
                                                               @Field("projectId") int projectId,
                                                               @Field("reason") String reason);

    //同意闪电签
    @FormUrlEncoded
    @POST("api/business/project/flyDeal/agreed.do")
    Observable<HttpResponse<ProjectDetailsBean>> agreeFlyDeal(@Field("token") String token,
                                                               @Field("projectId") int projectId);

    //修改签约单基本信息
    @FormUrlEncoded
    @POST("api/business/project/before/updateCustomerInfo.do")
    Observable<HttpResponse<ProjectDetailsBean>> updateCustomerInfo(@Field("token") String token,
                                                                     @Field("customerName") String customerName,//客户姓名
                                                                     @Field("contactPhoneNumber") String contactPhoneNumber,//联系人号码
                                                                     @Field("residentialQuartersId") String residentialQuartersId,//小区id
                                                                     @Field("residentialQuartersName") String residentialQuartersName,//小区名称
                                                                     @Field("provinceRegionId") String provinceRegionId,//省ID
                                                                     @Field("provinceRegionName") String provinceRegionName,//省名称
                                                                     @Field("cityRegionId") String cityRegionId,//市ID
                                                                     @Field("cityRegionName") String cityRegionName,//市名称
                                                                     @Field("areaRegionId") String areaRegionId,//区域ID
                                                                     @Field("areaRegionName") String areaRegionName,//区域名称
                                                                     @Field("detailedAddress") String detailedAddress,//详细地址
                                                                     @Field("building") String building,//楼栋
                                                                     @Field("unit") String unit,//单元
                                                                     @Field("room") String room,//房间
                                                                     @Field("layoutId") String layoutId,//总体布局ID
                                                                     @Field("subLayoutId") String subLayoutId,//子布局ID
                                                                     @Field("area") BigDecimal area,//面积
                                                                     @Field("inputRemark") String inputRemark,//信息备注
                                                                     @Field("customerSource") String customerSource,//客户来源
                                                                     @Field("projectId") int projectId);


    //申请修改客户基本信息
    @FormUrlEncoded
    @POST("api/business/project/customerUpdateLog/applyAndUpdate")
    Observable<HttpResponse<ProjectDetailsBean>> customerBasicInfoUpdate(@Field("projectId") int projectId,
                                                                          @Field("customerName") String customerName,
                                                                          @Field("contactPhoneNumber") String contactPhoneNumber,
                                                                          @Field("residentialQuartersId") String residentialQuartersId,
                                                                          @Field("residentialQuartersName") String residentialQuartersName,
                                                                          @Field("provinceRegionId") String provinceRegionId,
                                                                          @Field("provinceRegionName") String provinceRegionName,
                                                                          @Field("cityRegionId") String cityRegionId,
                                                                          @Field("cityRegionName") String cityRegionName,
                                                                          @Field("areaRegionId") String areaRegionId,
                                                                          @Field("areaRegionName") String areaRegionName,
                                                                          @Field("detailedAddress") String detailedAddress,
                                                                          @Field("building") String building,
                                                                          @Field("unit") String unit,
                                                                          @Field("room") String room,
                                                                          @Field("layoutId") String layoutId,
                                                                          @Field("subLayoutId") String subLayoutId,
                                                                          @Field("area") String area,
                                                                          @Field("styleId") String styleId,
                                                                          @Field("customerDemand") String customerDemand,
                                                                          @Field("vip") boolean vip,//是否VIP客户
                                                                          @Field("vipReason") String vipReason,//VIP客户理由
                                                                          @Field("ageRange") String ageRange,//客户年龄阶段
                                                                          @Field("birthMonth") String birthMonth,
                                                                          @Field("birthDay") String birthDay,
                                                                          @Field("professionId") String professionId,//客户职业id
                                                                          @Field("professionName") String professionName,//客户职业名称
                                                                          @Field("customerSource") String customerSource,
                                                                          @Field("contractNumber") String contractNumber,
                                                                          @Field("inputRemark") String inputRemark);

    //获取客户职业列表
    @FormUrlEncoded
    @POST("api/account/user/profession/findList")
    Observable<HttpResponse<List<CustomerJobBean>>> getOccupationList(@Field("token") String token);

    /******************************* 项目列表 *********************************/
    //已签约项目列表
    @FormUrlEncoded
    @POST("api/business/project/after/findList")
    Observable<HttpResponse<ResponseListData<ProjectDetailsBean>>> getSignProjectList(@Field("pageId") Integer pageId,
                                                                                       @Field("afterKeyword") String afterKeyword,
                                                                                       @Field("departmentIdList") String departmentIdList,
                                                                                       @Field("startSigningTime") String startSigningTime,
                                                                                       @Field("endSigningTime") String endSigningTime,
                                                                                       @Field("projectPhase") String projectPhase,
                                                                                       @Field("payFirstCost") String payFirstCost,
                                                                                       @FieldMap HashMap<String, String> fieldMap);

    //已结算项目列表
    @FormUrlEncoded
    @POST("api/business/project/completed/findList")
    Observable<HttpResponse<ResponseListData<ProjectDetailsBean>>> getSettledProjectList(@Field("pageId") Integer pageId,
                                                                                          @Field("afterKeyword") String afterKeyword,
                                                                                          @Field("departmentIdList") String departmentIdList,
                                                                                          @Field("startArchiveTime") String startArchiveTime,
                                                                                          @Field("endArchiveTime") String endArchiveTime,
                                                                                          @FieldMap HashMap<String, String> fieldMap);

    //VIP或延期项目列表
    @FormUrlEncoded
    @POST("api/business/project/all/findList")
    Observable<HttpResponse<ResponseListData<ProjectDetailsBean>>> getVipOrDelayProjectList(@Field("pageId") Integer pageId,
                                                                                             @Field("afterKeyword") String afterKeyword,
                                                                                             @Field("departmentIdList") String departmentIdList,
                                                                                             @Field("startSigningTime") String startSigningTime,
                                                                                             @Field("endSigningTime") String endSigningTime,
                                                                                             @Field("vip") String vip,
                                                                                             @Field("postpone") String postpone,
                                                                                             @FieldMap HashMap<String, String> fieldMap);

    //延期占比
    @FormUrlEncoded
    @POST("api/business/project/all/postponeOccupy")
    Observable<HttpResponse<Double>> getPostponeOccupy(@Field("startSigningTime") String startSigningTime,
                                                       @Field("endSigningTime") String endSigningTime,
                                                       @Field("afterKeyword") String afterKeyword,
                                                       @Field("departmentIdList") String departmentIdList,
                                                       @FieldMap HashMap<String, String> fieldMap);

    //合同相关人员列表
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<List<User>>> getContractStaffList(@Url String url, @FieldMap Map<String, Object> fieldMap);

    //获取小区列表
    @FormUrlEncoded
    @POST("api/commons/residentialquarters/findList")
    Observable<HttpResponse<List<VillageDetailsBean>>> getVillageList(@Field("residentialQuartersNameLike") String residentialQuartersNameLike);

    /******************************* 账号 *********************************/
    //找回密码
    @FormUrlEncoded
    @POST("api/account/user/nologin/retrievePassword")
    Observable<HttpResponse<String>> findPsw(@Field("username") String username,
                                             @Field("code") String code,
                                             @Field("newSecretkey") String newSecretkey,
                                             @Field("confirmSecretkey") String confirmSecretkey);

    //找回密码发送验证码
    @FormUrlEncoded
    @POST("api/account/user/nologin/sendMsmWithRetrievePassword")
    Observable<HttpResponse<String>> getPswRetrive(@Field("username") String username);

    //获取手机验证码
    @FormUrlEncoded
    @POST("api/commons/mobilePhoneCode/send")
    Observable<HttpResponse<String>> getPhoneCode(@Field("mobilePhone") String mobilePhone);

    //修改密码
    @FormUrlEncoded
    @POST("api/account/user/logined/updatePassword")
    Observable<HttpResponse<String>> modifyPsw(@Field("oldSecretkey") String oldSecretkey,
                                               @Field("newSecretkey") String newSecretkey,
                                               @Field("confirmSecretkey") String confirmSecretkey,
                                               @Field("token") String token);

    /**
     * Looks up by userId alone and sends no token field. By contrast, getUserInfoById posts both
     * userId and token to the same logined folder.
     */
    @FormUrlEncoded
    @POST("api/account/user/logined/getCInfoByUserId")
    Observable<HttpResponse<CUser>> getCInfoByUserId(@Field("userId") String userId);

    //获取权限列表
    @FormUrlEncoded
    @POST("api/account/user/logined/findPermissionList")
    Observable<HttpResponse<List<String>>> getPermissionList(@Field("token") String token);

    //删除资质
    @FormUrlEncoded
    @POST("api/account/userqualification/delete")
    Observable<HttpResponse<User>> deleQualification(@Field("qualificationId") Integer qualificationId,
                                                      @Field("token") String token);

    /******************************* 考勤 *********************************/
    //获取考勤设置
    @FormUrlEncoded
    @POST("api/application/attendance/sign/getAttendanceSetting")
    Observable<HttpResponse<AttendanceSettingBean>> getAttendanceSetting(@Field("token") String token);

    //签到
    @FormUrlEncoded
    @POST("api/application/attendance/sign/signIn.do")
    Observable<HttpResponse<Object>> signIn(@Field("token") String token,
                                            @Field("signWay") String signWay,
                                            @Field("signLatitude") Double signLatitude,
                                            @Field("signLongitude") Double signLongitude,
                                            @Field("signLocation") String signLocation);

    //签退
    @FormUrlEncoded
    @POST("api/application/attendance/sign/signOut.do")
    Observable<HttpResponse<Object>> signOut(@Field("token") String token,
                                             @Field("signWay") String signWay,
                                             @Field("signLatitude") Double signLatitude,
                                             @Field("signLongitude") Double signLongitude,
                                             @Field("signLocation") String signLocation);

    //部门考勤统计
    @FormUrlEncoded
    @POST("api/application/attendance/statistics/findDeptAttendanceStatistics")
    Observable<HttpResponse<List<DeptSignStatistics>>> findDeptAttendanceStatistics(@Field("token") String token,
                                                                                    @Field("departmentId") Integer departmentId,
                                                                                    @Field("signTime") String signTime);

    //个人考勤统计
    @FormUrlEncoded
    @POST("api/application/attendance/statistics/findUserAttendanceStatistics")
    Observable<HttpResponse<List<UserSignStatistics>>> findUserAttendanceStatistics(@Field("token") String token,
                                                                                    @Field("employeeId") Integer employeeId,
                                                                                    @Field("signTime") String signTime);

    /******************************* 工资 *********************************/
    @FormUrlEncoded
    @POST
    Observable<HttpResponse<SalarymanagementBean>> findNewSalary(@Url String url,
                                                                 @Field("token") String token,
                                                                 @Field("salaryId") Integer salaryId);

    //工资问题列表
    @FormUrlEncoded
    @POST("api/salary/salaryquestion/findList")
    Observable<HttpResponse<ResponseListData<SalaryQuestionBean>>> findSalaryQuestionList(@Field("token") String token,
                                                                                          @Field("salaryId") Integer salaryId,
                                                                                          @Field("startPublishTime") String startPublishTime,
                                                                                          @Field("endPublishTime") String endPublishTime,
                                                                                          @Field("pageId") int pageId,
                                                                                          @Field("pageSize") int pageSize);

    //工资时间列表
    @FormUrlEncoded
    @POST("api/salary/salary/findTimeList")
    Observable<HttpResponse<List<SalaryTimeBean>>> findSalaryTimeList(@Field("token") String token);

    /******************************* 业绩 *********************************/
    @FormUrlEncoded
    @POST("api/statistics/performance/getModules.do")
    Observable<HttpResponse<List<AchievementBean>>> getDepartmentModules(@Field("token") String token);

    /**
     * Department performance for a time range, sending token, startTime and endTime. Its element
     * type is the same PersonalAchievementBean as findMyPerformance and
     * getPersonAchievementDetail, so all three results parse into one model.
     */
    @FormUrlEncoded
    @POST("api/statistics/performance/findMyDepartmentPerformance.do")
    Observable<HttpResponse<List<PersonalAchievementBean>>> findMyDepartmentPerformance(@Field("token") String token,
                                                                                        @Field("startTime") String startTime,
                                                                                        @Field("endTime") String endTime);

    /**
     * Differs from findMyDepartmentPerformance only in its path. The fields and the list element
     * type are identical, so both calls produce the same kind of model.
     */
    @FormUrlEncoded
    @POST("api/statistics/performance/findMyPerformance.do")
    Observable<HttpResponse<List<PersonalAchievementBean>>> findMyPerformance(@Field("token") String token,
                                                                              @Field("startTime") String startTime,
                                                                              @Field("endTime") String endTime);

    /**
     * Performance for a chosen department. departmentId is a boxed Integer and is omitted from the
     * form when null. Unlike its siblings, the reply parses into PersonalAchieveBean rather than
     * PersonalAchievementBean.
     */
    @FormUrlEncoded
    @POST("api/statistics/performance/findPerformanceByDepartment.do")
    Observable<HttpResponse<List<PersonalAchieveBean>>> findPerformanceByDepartment(@Field("token") String token,
                                                                                    @Field("departmentId") Integer departmentId,
                                                                                    @Field("departmentType") String departmentType,
                                                                                    @Field("startTime") String startTime,
                                                                                    @Field("endTime") String endTime);

    /**
     * Performance for one employee over startTime to endTime, posted to
     * findPerformanceByEmployee.do. A null employeeId is dropped from the form, not sent as empty
     * text.
     */
    @FormUrlEncoded
    @POST("api/statistics/performance/findPerformanceByEmployee.do")
    Observable<HttpResponse<List<PersonalAchievementBean>>> getPersonAchievementDetail(@Field("token") String token,
                                                                                       @Field("employeeId") Integer employeeId,
                                                                                       @Field("startTime") String startTime,
                                                                                       @Field("endTime") String endTime);

    /**
     * GET whose query string is built from the map: each entry becomes a parameter using its
     * value's toString. Retrofit throws IllegalArgumentException for a null map, null key or null
     * value. Callers must therefore leave out absent filters rather than store nulls in the map.
     */
    @GET("api/front/achievement/main/findMyAchievement")
    Observable<HttpResponse<MyAchievementBean>> findMyAchievement(@QueryMap Map<String, Object> queryMap);

    /**
     * The payload is declared as a TreeMap with Integer keys, so iteration runs in ascending
     * numeric order. Keys 10, 2 and 1 iterate as 1, 2, 10, not in string order. The query map
     * follows the same non-null rule as findMyAchievement.
     */
    @GET("api/front/achievement/main/findMyAchievementLineChart")
    Observable<HttpResponse<TreeMap<Integer, List<MyPerformanceChartBean>>>> findMyAchievementLineChart(@QueryMap Map<String, Object> queryMap);

    /**
     * Same query map contract as findMyAchievement: non-null keys and values, each turned into a
     * query parameter. Returns the second-level breakdown as a list.
     */
    @GET("api/front/achievement/main/findMyAchievementSecondLevel")
    Observable<HttpResponse<List<MyAchievementSecondLevel>>> findMyAchievementSecondLevel(@QueryMap Map<String, Object> queryMap);

    /**
     * Area statistics from the achievement main group. It returns the same StatisticsInfo list
     * type as findHouseStatistics, so both charts can read one model.
     */
    @GET("api/front/achievement/main/findAreaStatistics")
    Observable<HttpResponse<List<StatisticsInfo>>> findAreaStatistics(@QueryMap Map<String, Object> queryMap);

    /**
     * House statistics counterpart of findAreaHouseStatistics, differing only in the path. The
     * query map must hold no nulls.
     */
    @GET("api/front/achievement/main/findHouseStatistics")
    Observable<HttpResponse<List<StatisticsInfo>>> findHouseStatistics(@QueryMap Map<String, Object> queryMap);

    /**
     * Customer source breakdown, parsed as a list of CustomerSourceBean. It takes the same kind of
     * query map as its neighbours.
     */
    @GET("api/front/achievement/main/findCustomerSource")
    Observable<HttpResponse<List<CustomerSourceBean>>> findCustomerSource(@QueryMap Map<String, Object> queryMap);

    /**
     * The payload is a bare Integer count rather than a model object. The filters arrive through
     * the query map like its siblings.
     */
    @GET("api/front/achievement/main/findOnBuildingNum")
    Observable<HttpResponse<Integer>> findOnBuildingNum(@QueryMap Map<String, Object> queryMap);

    @GET("api/front/achievement/main/findShowContent")
    Observable<HttpResponse<ShowContentBean>> findShowContent(@Query("searchUserId") int searchUserId);

    /**
     * Form POST with only nameLike. If it is null, Retrofit skips the field and the body is empty.
     */
    @FormUrlEncoded
    @POST("api/front/achievement/main/findStatisticsUser")
    Observable<HttpResponse<List<PerformanceUserBean>>> findStatisticsUser(@Field("nameLike") String nameLike);

    /**
     * Order conversion lookup, placed directly under api/front/achievement rather than in the main
     * folder. It takes a query map and returns OrderTransformBean.
     */
    @GET("api/front/achievement/findOrderConByDate")
    Observable<HttpResponse<OrderTransformBean>> findOrderConByDate(@QueryMap Map<String, Object> queryMap);

    /**
     * Project lookup by date range in the query map. Its AchievementProjectModel reply type is
     * shared with findResidByDate and findTopResidByDate.
     */
    @GET("api/front/achievement/findProjectByDate")
    Observable<HttpResponse<AchievementProjectModel>> findProjectByDate(@QueryMap Map<String, Object> queryMap);

    /**
     * Same query map and reply type as findProjectByDate, differing only in the findResidByDate
     * path.
     */
    @GET("api/front/achievement/findResidByDate")
    Observable<HttpResponse<AchievementProjectModel>> findResidByDate(@QueryMap Map<String, Object> queryMap);

    /**
     * The third endpoint returning AchievementProjectModel, differing from findResidByDate only by
     * the Top prefix in its path.
     */
    @GET("api/front/achievement/findTopResidByDate")
    Observable<HttpResponse<AchievementProjectModel>> findTopResidByDate(@QueryMap Map<String, Object> queryMap);

    @GET("api/account/roleDepartmentType/findRolsByDepartmentId")
    Observable<HttpResponse<List<DepartmentTypeRoleList>>> findRolsByDepartmentId(@Query("searchUserId") long searchUserId);

    /**
     * Top-level departments for a given departmentId, sent as a primitive long query parameter
     * that is always present.
     */
    @GET("api/account/department/findTopDepartments")
    Observable<HttpResponse<List<Department>>> findTopDepartments(@Query("departmentId") long departmentId);

    /******************************* 统计：部门人员 *********************************/
    @FormUrlEncoded
    @POST("api/addressbook/findDepartmentalOfficers.do")
    Observable<HttpResponse<List<DepartmentStaff>>> findDepartmentalOfficers(@Field("token") String token,
                                                                            @Field("departmentType") String departmentType);

    /**
     * Same fields and return type as findDepartmentalOfficers but posts to
     * findSubDeptAndOfficers.do. Note that the findDepartmentalOfficers.do path is also reused by
     * getDepartmentList and getNewDepartmentList with different fields and reply types.
     */
    @FormUrlEncoded
    @POST("api/addressbook/findSubDeptAndOfficers.do")
    Observable<HttpResponse<List<DepartmentStaff>>> findDepartmentalOfficersAsApplicationStast(@Field("token") String token,
                                                                                              @Field("departmentType") String departmentType);

    /******************************* 统计：市场 *********************************/
    @Deprecated
    @Headers("Content-Type: application/x-www-form-urlencoded;charset=UTF-8")
    @POST("api/statistics/marketstatistics/findMarketStatistics.do")
    Observable<HttpResponse<MarketStatistics>> findMarketStatisticsByDepartment(@Body StatisticsRequestBody body);

    /**
     * Form-encoded overload of findMarketStatisticsByDepartment. Java tells the two apart by
     * parameter list, and Retrofit reads each separately. This one lists each field, and boxed
     * Integer ids are omitted when null, so a call can filter by department, employee or neither.
     */
    @FormUrlEncoded
    @POST("api/statistics/marketstatistics/findMarketStatistics.do")
    Observable<HttpResponse<MarketStatistics>> findMarketStatisticsByDepartment(@Field("token") String token,
                                                                                @Field("departmentId") Integer departmentId,
                                                                                @Field("employeeId") Integer employeeId,
                                                                                @Field("startTime") String startTime,
                                                                                @Field("endTime") String endTime);

    /**
     * Market detail rows for the same filters plus tendencyChartType, which tells the server which
     * detail to list. It returns a list of DetailBean, a type shared with the design, engineering
     * and material detail calls.
     */
    @FormUrlEncoded
    @POST("api/statistics/marketstatistics/findMarketStatisticsDetail.do")
    Observable<HttpResponse<List<DetailBean>>> findMarketStatisticsDetail(@Field("token") String token,
                                                                          @Field("departmentId") Integer departmentId,
                                                                          @Field("employeeId") Integer employeeId,
                                                                          @Field("startTime") String startTime,
                                                                          @Field("endTime") String endTime,
                                                                          @Field("tendencyChartType") String tendencyChartType);

    /**
     * Area and house breakdown for market statistics. It takes the same five fields as the summary
     * call and parses into StatisticsListInfo.
     */
    @FormUrlEncoded
    @POST("api/statistics/marketstatistics/findAreaHouseStatistics.do")
    Observable<HttpResponse<StatisticsListInfo>> findAreaHouseStatistics(@Field("token") String token,
                                                                         @Field("departmentId") Integer departmentId,
                                                                         @Field("employeeId") Integer employeeId,
                                                                         @Field("startTime") String startTime,
                                                                         @Field("endTime") String endTime);

    /**
     * Trend chart for a year, sent as a boxed Integer and omitted when null. Its numbers parse
     * into FloatTendencyChart. findTendencyChartReturnInt hits the same endpoint with the same
     * fields, so the only difference is the model the converter fills.
     */
    @FormUrlEncoded
    @POST("api/statistics/marketstatistics/findTendecyChart.do")
    Observable<HttpResponse<FloatTendencyChart>> findTendencyChart(@Field("token") String token,
                                                                   @Field("departmentId") Integer departmentId,
                                                                   @Field("employeeId") Integer employeeId,
                                                                   @Field("year") Integer year,
                                                                   @Field("tendencyChartType") String tendencyChartType);

    /**
     * Identical request to findTendencyChart, but the reply parses into IntTendencyChart. The
     * caller picks whichever method's model matches the numbers its tendencyChartType yields.
     */
    @FormUrlEncoded
    @POST("api/statistics/marketstatistics/findTendecyChart.do")
    Observable<HttpResponse<IntTendencyChart>> findTendencyChartReturnInt(@Field("token") String token,
                                                                          @Field("departmentId") Integer departmentId,
                                                                          @Field("employeeId") Integer employeeId,
                                                                          @Field("year") Integer year,
                                                                          @Field("tendencyChartType") String tendencyChartType);

    /******************************* 统计：设计 *********************************/
    @FormUrlEncoded
    @POST("api/statistics/designstatistics/findDesignStatistics.do")
    Observable<HttpResponse<DesignStatistics>> findDesignStatisticsByDepartment(@Field("token") String token,
                                                                                @Field("departmentId") Integer departmentId,
                                                                                @Field("employeeId") Integer employeeId,
                                                                                @Field("startTime") String startTime,
                                                                                @Field("endTime") String endTime);

    /**
     * Design detail rows for the given filters and tendencyChartType. Only the path differs from
     * the market and material detail methods.
     */
    @FormUrlEncoded
    @POST("api/statistics/designstatistics/findDesignStatisticsDetail.do")
    Observable<HttpResponse<List<DetailBean>>> findDesignStatisticsDetail(@Field("token") String token,
                                                                          @Field("departmentId") Integer departmentId,
                                                                          @Field("employeeId") Integer employeeId,
                                                                          @Field("startTime") String startTime,
                                                                          @Field("endTime") String endTime,
                                                                          @Field("tendencyChartType") String tendencyChartType);

    /**
     * Posts to findAreaHouseCustomerSourceStatistics.do, so the design variant covers customer
     * source as well as area and house. It still parses into the same StatisticsListInfo as the
     * market version.
     */
    @FormUrlEncoded
    @POST("api/statistics/designstatistics/findAreaHouseCustomerSourceStatistics.do")
    Observable<HttpResponse<StatisticsListInfo>> findAreaHouseStatisticsDesign(@Field("token") String token,
                                                                               @Field("departmentId") Integer departmentId,
                                                                               @Field("employeeId") Integer employeeId,
                                                                               @Field("startTime") String startTime,
                                                                               @Field("endTime") String endTime);

    /**
     * Design trend chart parsed as floats. findTendencyChartDesignReturnInt sends the same request
     * with the same fields.
     */
    @FormUrlEncoded
    @POST("api/statistics/designstatistics/findTendecyChart.do")
    Observable<HttpResponse<FloatTendencyChart>> findTendencyChartDesign(@Field("token") String token,
                                                                         @Field("departmentId") Integer departmentId,
                                                                         @Field("employeeId") Integer employeeId,
                                                                         @Field("year") Integer year,
                                                                         @Field("tendencyChartType") String tendencyChartType);

    /**
     * Int-model twin of findTendencyChartDesign; the request is identical and only the reply type
     * differs.
     */
    @FormUrlEncoded
    @POST("api/statistics/designstatistics/findTendecyChart.do")
    Observable<HttpResponse<IntTendencyChart>> findTendencyChartDesignReturnInt(@Field("token") String token,
                                                                                @Field("departmentId") Integer departmentId,
                                                                                @Field("employeeId") Integer employeeId,
                                                                                @Field("year") Integer year,
                                                                                @Field("tendencyChartType") String tendencyChartType);

    /******************************* 统计：工程 *********************************/
    @FormUrlEncoded
    @POST("api/statistics/engineeringstatistics/findEngineeringFormStatistics.do")
    Observable<HttpResponse<EngineeringStatistics>> findEngineeringFormStatistics(@Field("token") String token,
                                                                                  @Field("departmentId") Integer departmentId,
                                                                                  @Field("employeeId") Integer employeeId,
                                                                                  @Field("startTime") String startTime,
                                                                                  @Field("endTime") String endTime);

    /**
     * Engineering detail rows for the given filters and tendencyChartType, returning the shared
     * DetailBean list.
     */
    @FormUrlEncoded
    @POST("api/statistics/engineeringstatistics/findEngineeringStatisticsDetail.do")
    Observable<HttpResponse<List<DetailBean>>> findEngineeringStatisticsDetail(@Field("token") String token,
                                                                               @Field("departmentId") Integer departmentId,
                                                                               @Field("employeeId") Integer employeeId,
                                                                               @Field("startTime") String startTime,
                                                                               @Field("endTime") String endTime,
                                                                               @Field("tendencyChartType") String tendencyChartType);

    /**
     * Engineering trend with a float model, keyed by tendencyChartType. The int twin below posts
     * to the same path.
     */
    @FormUrlEncoded
    @POST("api/statistics/engineeringstatistics/findEngineeringTendencyStatistics.do")
    Observable<HttpResponse<FloatTendencyChart>> findEngineeringTendencyStatistics(@Field("token") String token,
                                                                                   @Field("departmentId") Integer departmentId,
                                                                                   @Field("employeeId") Integer employeeId,
                                                                                   @Field("year") Integer year,
                                                                                   @Field("tendencyChartType") String tendencyChartType);

    /**
     * Same path as findEngineeringTendencyStatistics, but the last field is named
     * engineeringStatisticsSearchModule instead of tendencyChartType. The server therefore
     * receives a different form key from this method than from its float twin.
     */
    @FormUrlEncoded
    @POST("api/statistics/engineeringstatistics/findEngineeringTendencyStatistics.do")
    Observable<HttpResponse<IntTendencyChart>> findEngineeringTendencyStatisticsReturnInt(@Field("token") String token,
                                                                                          @Field("departmentId") Integer departmentId,
                                                                                          @Field("employeeId") Integer employeeId,
                                                                                          @Field("year") Integer year,
                                                                                          @Field("engineeringStatisticsSearchModule") String engineeringStatisticsSearchModule);

    /******************************* 统计：材料 *********************************/
    @FormUrlEncoded
    @POST("api/statistics/materialstatistics/findMaterialStatistics.do")
    Observable<HttpResponse<MaterialStatistics>> findMaterialStatistics(@Field("token") String token,
                                                                        @Field("departmentId") Integer departmentId,
                                                                        @Field("employeeId") Integer employeeId,
                                                                        @Field("startTime") String startTime,
                                                                        @Field("endTime") String endTime);

    /**
     * Posts the same path and fields as findMaterialStatistics and parses the same
     * MaterialStatistics model. The two names produce byte-for-byte the same request.
     */
    @FormUrlEncoded
    @POST("api/statistics/materialstatistics/findMaterialStatistics.do")
    Observable<HttpResponse<MaterialStatistics>> findMaterialStatisticsByDepartment(@Field("token") String token,
                                                                                    @Field("departmentId") Integer departmentId,
                                                                                    @Field("employeeId") Integer employeeId,
                                                                                    @Field("startTime") String startTime,
                                                                                    @Field("endTime") String endTime);

    /**
     * Material detail rows, keyed by tendencyChartType like the market, design and engineering
     * detail calls.
     */
    @FormUrlEncoded
    @POST("api/statistics/materialstatistics/findMaterialStatisticsDetail.do")
    Observable<HttpResponse<List<DetailBean>>> findMaterialStatisticsDetail(@Field("token") String token,
                                                                            @Field("departmentId") Integer departmentId,
                                                                            @Field("employeeId") Integer employeeId,
                                                                            @Field("startTime") String startTime,
                                                                            @Field("endTime") String endTime,
                                                                            @Field("tendencyChartType") String tendencyChartType);

    /**
     * Material analysis returning brands. showType selects the view, and principalTypeId, a boxed
     * Integer, narrows it to one material type; it is dropped from the form when null.
     */
    @FormUrlEncoded
    @POST("api/statistics/materialstatistics/findMaterialAnalysisStatistics.do")
    Observable<HttpResponse<List<BrandBean>>> findMaterialAnalysisStatistics(@Field("token") String token,
                                                                             @Field("departmentId") Integer departmentId,
                                                                             @Field("employeeId") Integer employeeId,
                                                                             @Field("startTime") String startTime,
                                                                             @Field("endTime") String endTime,
                                                                             @Field("showType") String showType,
                                                                             @Field("principalTypeId") Integer principalTypeId);

    /**
     * Material trend with a float model for the given year and chart type.
     * findMaterialTendencyStatisticsInt shares the endpoint.
     */
    @FormUrlEncoded
    @POST("api/statistics/materialstatistics/findTendecyChart.do")
    Observable<HttpResponse<FloatTendencyChart>> findMaterialTendencyStatistics(@Field("token") String token,
                                                                                @Field("departmentId") Integer departmentId,
                                                                                @Field("employeeId") Integer employeeId,
                                                                                @Field("year") Integer year,
                                                                                @Field("tendencyChartType") String tendencyChartType);

    /**
     * Int-model twin of findMaterialTendencyStatistics, with the same request and a different
     * reply type.
     */
    @FormUrlEncoded
    @POST("api/statistics/materialstatistics/findTendecyChart.do")
    Observable<HttpResponse<IntTendencyChart>> findMaterialTendencyStatisticsInt(@Field("token") String token,
                                                                                 @Field("departmentId") Integer departmentId,
                                                                                 @Field("employeeId") Integer employeeId,
                                                                                 @Field("year") Integer year,
                                                                                 @Field("tendencyChartType") String tendencyChartType);

    //材料品种列表
    @FormUrlEncoded
    @POST("api/material/principaltype/findList.do")
    Observable<HttpResponse<ResponseListData<BrandSortOrderBean>>> findPrincipalTypeList(@Field("token") String token);

    /******************************* 统计：主材 *********************************/
    @FormUrlEncoded
    @POST("api/principal/rolecompany/findRoles")
    Observable<HttpResponse<List<RoleBean>>> findPrincipalRoles(@Field("token") String token);

    /**
     * Same path as findPrincipalRoles, plus an X-COMPANY-ID header. companyId is a primitive int,
     * so the header is always sent, whereas getRenovationBanner's Integer header is omitted when
     * null.
     */
    @FormUrlEncoded
    @POST("api/principal/rolecompany/findRoles")
    Observable<HttpResponse<List<RoleBean>>> findBusinessPrincipalRoles(@Header("X-COMPANY-ID") int companyId,
                                                                        @Field("token") String token);

    /**
     * User search by nameLike only, with no token field. A null nameLike leaves the form body
     * empty.
     */
    @FormUrlEncoded
    @POST("api/principalstatistics/findUserList")
    Observable<HttpResponse<List<PrincipalUserBean>>> findPrincipalUserList(@Field("nameLike") String nameLike);

    /**
     * Statistics for a role within a user and department scope. The Long and Integer fields are
     * boxed, so any left null is skipped and the server sees only the filters that were set.
     */
    @FormUrlEncoded
    @POST("api/principalstatistics/findPrincipalStatistics")
    Observable<HttpResponse<PrincipalStatisticsBean>> findPrincipalStatistics(@Field("startTime") String startTime,
                                                                              @Field("endTime") String endTime,
                                                                              @Field("loginUserId") Long loginUserId,
                                                                              @Field("loginUserDepartmentId") Long loginUserDepartmentId,
                                                                              @Field("roleId") Integer roleId);

    /**
     * Narrower than findPrincipalStatistics: only the time range and loginUserId, parsed into the
     * same PrincipalStatisticsBean.
     */
    @FormUrlEncoded
    @POST("api/principalstatistics/findPrincipalStatisticsByUserId")
    Observable<HttpResponse<PrincipalStatisticsBean>> findPrincipalStatisticsByUserId(@Field("startTime") String startTime,
                                                                                      @Field("endTime") String endTime,
                                                                                      @Field("loginUserId") Long loginUserId);

    /**
     * Sale ranking with the same five fields as findPrincipalStatistics, returning a list of
     * SaleRanksBean. Several rank and detail calls below share that element type.
     */
    @FormUrlEncoded
    @POST("api/principalstatistics/findSaleRankByRoleId")
    Observable<HttpResponse<List<SaleRanksBean>>> findPrincipalSaleRankByRoleId(@Field("startTime") String startTime,
                                                                                @Field("endTime") String endTime,
                                                                                @Field("loginUserId") Long loginUserId,
                                                                                @Field("loginUserDepartmentId") Long loginUserDepartmentId,
                                                                                @Field("roleId") Integer roleId);

    /**
     * Line chart data keyed by string. Unlike findMyAchievementLineChart's TreeMap, the declared
     * type is a plain Map, so the code promises no key order. lineChartType selects the series on
     * the server.
     */
    @FormUrlEncoded
    @POST("api/principalstatistics/findDataToLineChart")
    Observable<HttpResponse<Map<String, List<LineChartBean>>>> findDataToLineChart(@Field("startTime") String startTime,
                                                                                   @Field("endTime") String endTime,
                                                                                   @Field("loginUserId") Long loginUserId,
                                                                                   @Field("loginUserDepartmentId") Long loginUserDepartmentId,
                                                                                   @Field("roleId") Integer roleId,
                                                                                   @Field("lineChartType") String lineChartType);

    /**
     * Task figures for a user and department over a time range. The reply uses PrincipalTaskBean,
     * also returned by findPrincipalSupplierStatistics and findPrincipalBusinessTask.
     */
    @FormUrlEncoded
    @POST("api/principalstatistics/findPrincipalTaskByUser")
    Observable<HttpResponse<PrincipalTaskBean>> findPrincipalTaskByUser(@Field("startTime") String startTime,
                                                                        @Field("endTime") String endTime,
                                                                        @Field("loginUserId") Long loginUserId,
                                                                        @Field("loginUserDepartmentId") Long loginUserDepartmentId);

    /**
     * Brand detail for a user. cooperation is a boxed Boolean: null omits the field, and true or
     * false are sent as "true" or "false".
     */
    @FormUrlEncoded
    @POST("api/principalstatistics/findBrandDetailByUser")
    Observable<HttpResponse<List<SaleRanksBean>>> findBrandDetailByUser(@Field("startTime") String startTime,
                                                                        @Field("endTime") String endTime,
                                                                        @Field("cooperation") Boolean cooperation,
                                                                        @Field("loginUserId") Long loginUserId,
                                                                        @Field("loginUserDepartmentId") Long loginUserDepartmentId);

    /**
     * Same fields as findBrandDetailByUser but grouped by principal type on the server, with the
     * same SaleRanksBean list as its reply.
     */
    @FormUrlEncoded
    @POST("api/principalstatistics/findPrincipalTypeDetailByUser")
    Observable<HttpResponse<List<SaleRanksBean>>> findPrincipalTypeDetailByUser(@Field("startTime") String startTime,
                                                                                @Field("endTime") String endTime,
                                                                                @Field("cooperation") Boolean cooperation,
                                                                                @Field("loginUserId") Long loginUserId,
                                                                                @Field("loginUserDepartmentId") Long loginUserDepartmentId);

    /**
     * Cooperation detail for a user, without the cooperation flag its brand and type siblings
     * send.
     */
    @FormUrlEncoded
    @POST("api/principalstatistics/findCooperationDetailByUser")
    Observable<HttpResponse<List<SaleRanksBean>>> findCooperationDetailByUser(@Field("startTime") String startTime,
                                                                              @Field("endTime") String endTime,
                                                                              @Field("loginUserId") Long loginUserId,
                                                                              @Field("loginUserDepartmentId") Long loginUserDepartmentId);

    /**
     * Project detail with the same four fields as findCooperationDetailByUser and the same reply
     * type.
     */
    @FormUrlEncoded
    @POST("api/principalstatistics/findProjectDetailByUser")
    Observable<HttpResponse<List<SaleRanksBean>>> findProjectDetailByUser(@Field("startTime") String startTime,
                                                                          @Field("endTime") String endTime,
                                                                          @Field("loginUserId") Long loginUserId,
                                                                          @Field("loginUserDepartmentId") Long loginUserDepartmentId);

    /******************************* 统计：供应商 *********************************/
    @FormUrlEncoded
    @POST("api/principalstatistics/supplierstatistics/findSupplierStatistics")
    Observable<HttpResponse<PrincipalTaskBean>> findPrincipalSupplierStatistics(@Field("startTime") String startTime,
                                                                                @Field("endTime") String endTime,
                                                                                @Field("brandId") Long brandId,
                                                                                @Field("principalTypeId") Long principalTypeId,
                                                                                @Field("cooperation") Boolean cooperation,
                                                                                @Field("loginUserId") Long loginUserId,
                                                                                @Field("loginUserDepartmentId") Long loginUserDepartmentId,
                                                                                @Field("roleId") Integer roleId);

    /**
     * Business task figures taking only the time range, with no user, department or role fields.
     * The reply is the same PrincipalTaskBean as the per-user call.
     */
    @FormUrlEncoded
    @POST("api/principalstatistics/supplierstatistics/findPrincipalTask")
    Observable<HttpResponse<PrincipalTaskBean>> findPrincipalBusinessTask(@Field("startTime") String startTime,
                                                                          @Field("endTime") String endTime);

    /**
     * Supplier-side sale ranking filtered by brand, type, cooperation and department, with no user
     * or role field. Each boxed value is omitted when null.
     */
    @FormUrlEncoded
    @POST("api/principalstatistics/supplierstatistics/findSaleRank")
    Observable<HttpResponse<List<SaleRanksBean>>> findPrincipalBusinessSaleRank(@Field("startTime") String startTime,
                                                                                @Field("endTime") String endTime,
                                                                                @Field("brandId") Long brandId,
                                                                                @Field("principalTypeId") Long principalTypeId,
                                                                                @Field("cooperation") Boolean cooperation,
                                                                                @Field("loginUserDepartmentId") Long loginUserDepartmentId);

    /**
     * Role-scoped ranking. It declares its fields in a different order from
     * findPrincipalBusinessSaleRank, but form fields are keyed by name, so only their order in the
     * body changes.
     */
    @FormUrlEncoded
    @POST("api/principalstatistics/supplierstatistics/findSaleRankByRoleId")
    Observable<HttpResponse<List<SaleRanksBean>>> findBusinessSaleRankByRoleId(@Field("startTime") String startTime,
                                                                               @Field("endTime") String endTime,
                                                                               @Field("roleId") Integer roleId,
                                                                               @Field("cooperation") Boolean cooperation,
                                                                               @Field("brandId") Long brandId,
                                                                               @Field("principalTypeId") Long principalTypeId,
                                                                               @Field("loginUserDepartmentId") Long loginUserDepartmentId);

    /**
     * Cooperation detail for the supplier side, sending only the time range.
     */
    @FormUrlEncoded
    @POST("api/principalstatistics/supplierstatistics/findCooperationDetail")
    Observable<HttpResponse<List<SaleRanksBean>>> findPrincipalCooperationDetail(@Field("startTime") String startTime,
                                                                                 @Field("endTime") String endTime);

    /**
     * Brand detail on the supplier side, optionally narrowed by cooperation and principalTypeId.
     * Both are omitted when null.
     */
    @FormUrlEncoded
    @POST("api/principalstatistics/supplierstatistics/findBrandDetail")
    Observable<HttpResponse<List<SaleRanksBean>>> findBusinessBrandDetail(@Field("startTime") String startTime,
                                                                          @Field("endTime") String endTime,
                                                                          @Field("cooperation") Boolean cooperation,
                                                                          @Field("principalTypeId") Long principalTypeId);

    /**
     * Type detail with the time range and an optional cooperation flag, returning the shared
     * SaleRanksBean list.
     */
    @FormUrlEncoded
    @POST("api/principalstatistics/supplierstatistics/findPrincipalTypeDetail")
    Observable<HttpResponse<List<SaleRanksBean>>> findBusinessPrincipalTypeDetail(@Field("startTime") String startTime,
                                                                                  @Field("endTime") String endTime,
                                                                                  @Field("cooperation") Boolean cooperation);

    /**
     * Supplier-side line chart taking every filter its siblings use plus lineChartType. The reply
     * is a string-keyed Map of LineChartBean lists, like findDataToLineChart.
     */
    @FormUrlEncoded
    @POST("api/principalstatistics/supplierstatistics/findDataToLineChart")
    Observable<HttpResponse<Map<String, List<LineChartBean>>>> findBDataToLineChart(@Field("startTime") String startTime,
                                                                                    @Field("endTime") String endTime,
                                                                                    @Field("loginUserId") Long loginUserId,
                                                                                    @Field("loginUserDepartmentId") Long loginUserDepartmentId,
                                                                                    @Field("cooperation") Boolean cooperation,
                                                                                    @Field("brandId") Long brandId,
                                                                                    @Field("principalTypeId") Long principalTypeId,
                                                                                    @Field("lineChartType") String lineChartType,
                                                                                    @Field("roleId") Integer roleId);

    /**
     * companyId is a primitive long, so it is always sent, while brandId and principalTypeId are
     * boxed and drop out when null. The reply is BusinessPrincipalStatisticsBean, a different
     * model from the two department and role variants below.
     */
    @FormUrlEncoded
    @POST("api/principalstatistics/supplierprincipalstatistics/findSupplierPrincipalStatistics")
    Observable<HttpResponse<BusinessPrincipalStatisticsBean>> findSupplierPrincipalStatistics(@Field("startTime") String startTime,
                                                                                              @Field("endTime") String endTime,
                                                                                              @Field("companyId") long companyId,
                                                                                              @Field("brandId") Integer brandId,
                                                                                              @Field("principalTypeId") Integer principalTypeId);

    /**
     * Department view for a supplier. Here companyId is a boxed Integer, unlike the primitive long
     * in findSupplierPrincipalStatistics, so a null company id is omitted rather than required.
     */
    @FormUrlEncoded
    @POST("api/principalstatistics/supplierprincipalstatistics/findSupplierPrincipalStatisticsByDepartment")
    Observable<HttpResponse<SupplierPrincipalStatisticsBean>> findSupplierPrincipalStatisticsByDepartment(@Field("startTime") String startTime,
                                                                                                          @Field("endTime") String endTime,
                                                                                                          @Field("companyId") Integer companyId,
                                                                                                          @Field("principalTypeId") Integer principalTypeId,
                                                                                                          @Field("brandId") Integer brandId,
                                                                                                          @Field("departmentId") Long departmentId);

    /**
     * Adds roleId to the department view's fields and parses into the same
     * SupplierPrincipalStatisticsBean.
     */
    @FormUrlEncoded
    @POST("api/principalstatistics/supplierprincipalstatistics/findSupplierPrincipalStatisticsByRole")
    Observable<HttpResponse<SupplierPrincipalStatisticsBean>> findSupplierPrincipalStatisticsByRole(@Field("startTime") String startTime,
                                                                                                    @Field("endTime") String endTime,
                                                                                                    @Field("companyId") Integer companyId,
                                                                                                    @Field("principalTypeId") Integer principalTypeId,
                                                                                                    @Field("brandId") Integer brandId,
                                                                                                    @Field("departmentId") Long departmentId,
                                                                                                    @Field("roleId") Integer roleId);

    /**
     * Line chart for supplier sales with the role-view filters plus lineChartType. The reply is a
     * string-keyed Map, with no key order promised by the declared type.
     */
    @FormUrlEncoded
    @POST("api/principalstatistics/supplierprincipalstatistics/findSupplierSaleByLineChart")
    Observable<HttpResponse<Map<String, List<LineChartBean>>>> findSupplierSaleByLineChart(@Field("startTime") String startTime,
                                                                                           @Field("endTime") String endTime,
                                                                                           @Field("lineChartType") String lineChartType,
                                                                                           @Field("companyId") Integer companyId,
                                                                                           @Field("principalTypeId") Integer principalTypeId,
                                                                                           @Field("brandId") Integer brandId,
                                                                                           @Field("departmentId") Long departmentId,
                                                                                           @Field("roleId") Integer roleId);
}
