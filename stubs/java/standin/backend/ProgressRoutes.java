// Part of the backend stand-in (standin.backend): project progress: the steps of a signed
// project on its progress timeline (staff, project manager, designer, reasons for refusing or
// changing), the construction plan, construction progress, completion data and complaints. A
// project row keeps its timeline under tagObject (lists of tags: tagType, complete,
// tagNeedTodoUserId, data), the same rows the renovation part answers the project detail from;
// each step below closes the open tag it answers and appends the tags that follow. Records:
// projects, users, departments, schedulePhases, schedules, constructionProgresses, completionData,
// complaints, principalTypes, principalBrands, principalDetails, suppliers (stubs/data/progress.json
// and the other parts' files).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class ProgressRoutes {
    private static final String A = "api/business/project/after/";
    private static final String B = "api/business/project/";

    static void register(Routes routes) {
        steps(routes);
        staff(routes);
        plan(routes);
        construction(routes);
        materials(routes);
    }

    // ---------------------------------------------------------------- reasons on the timeline
    private static void steps(Routes routes) {
        routes.add(A + "refusedProjectManager.do", req -> withReason(req, p -> {
            close(p, "WAIT_PROJECT_MANAGER_CONFIRM");
            addTag(p, "PROJECT_MANAGER_CONFIRM_REFUSED", reason(req), true, 0);
            p.addProperty("projectManagerUserId", 0);
            p.addProperty("projectStatus", "WAIT_SELECT_PROJECT_MANAGER_WITH_REFUSED");
            addTag(p, "WAIT_SELECT_PROJECT_MANAGER_WITH_REFUSED", engineeringManager(req, p), false, todo(engineeringManager(req, p)));
        }));
        routes.add(A + "refusedDesignerDistribution.do", req -> withReason(req, p -> {
            close(p, "WAIT_DESIGNER_CONFIRM");
            addTag(p, "DESIGNER_REFUSED", reason(req), true, 0);
            p.addProperty("distributionDesignerUserId", 0);
            p.addProperty("projectStatus", "WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED");
        }));
        routes.add(A + "refuseApplyOtherRegionDesigner.do", req -> withReason(req, p -> {
            close(p, "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER");
            addTag(p, "REFUSE_ACROSS_REGION_DISTRIBUTION_DESIGNER", reason(req), true, 0);
            p.addProperty("projectStatus", "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_REFUSED");
        }));
        routes.add(A + "changeDesigner.do", req -> withReason(req, p -> {
            p.addProperty("hasApplyChangeDesigner", true);
            addTag(p, "APPLY_CHANGE_DESIGNER", reason(req), false, 0);
        }));
        routes.add(A + "changeProjectManager.do", req -> withReason(req, p -> {
            p.addProperty("hasApplyChangeProjectManager", true);
            addTag(p, "CHANGE_PROJECT_MANAGER", reason(req), true, 0);
        }));
        routes.add("api/material/principal/refusePrincipalAudit.do", req -> withReason(req, p -> {
            close(p, "WAIT_PRINCIPAL_AUDIT");
            addTag(p, "REFUSE_PRINCIPAL_AUDIT", reason(req), true, 0);
        }));
        // The material auditors to ask (those allowed to operate main materials), by name.
        routes.add("api/material/principal/findPrincipalAuditor.do", req -> {
            JsonObject me = req.user();
            JsonArray rows = new JsonArray();
            for (JsonObject user : req.records().where("users", "companyId", Records.text(me, "companyId"))) {
                if (!ProblemRoutes.permitted(user, "principal_operate")) continue;
                String nameLike = req.param("nameLike");
                if (ProblemRoutes.present(nameLike) && !Records.text(user, "name").contains(nameLike)) continue;
                rows.add(ShellRoutes.view(req.records(), user));
            }
            return Reply.ok(rows);
        });
        // The project manager asks an auditor to check the project's main materials.
        routes.add("api/material/principal/waitPrincipalAudit.do", req -> onProject(req, p -> {
            JsonObject auditor = user(req, req.param("userId"));
            if (auditor == null) return Reply.fail(0, req.records().message("staff.none"));
            close(p, "ORDER_PRINCIPAL_APPLY");
            JsonObject data = person(req, req.user());
            role(req, data, "distribution", auditor);
            addTag(p, "WAIT_PRINCIPAL_AUDIT", data, false, auditor.get("userId").getAsInt());
            return Reply.ok(p);
        }));
        routes.add(B + "complaint/findOne.do", req -> {
            req.user();
            JsonObject complaint = req.records().find("complaints", "complaintId", req.param("complaintId"));
            return complaint == null ? Reply.fail(0, req.records().message("complaint.none")) : Reply.ok(complaint);
        });
    }

    // ---------------------------------------------------------------- who works on the project
    private static void staff(Routes routes) {
        // The company's people of one post, with how many projects each has under way.
        routes.add(A + "findProjectManagerList", req -> Reply.ok(staffList(req, "项目经理")));
        routes.add(A + "findCustomerServiceCommissionerList.do", req -> Reply.ok(staffList(req, "客服专员")));
        routes.add(A + "findSupervisionList.do", req -> Reply.ok(staffList(req, "监理")));
        // The engineering managers a project can be allotted to, a page at a time.
        routes.add(A + "findEngineeringManagerList.do", req -> Reply.ok(req.records().page(asList(staffList(req, "工程经理")), req).get("list")));
        // Dispatch: the project manager, customer service and supervisor at once.
        routes.add(A + "worksheetProcessing.do", req -> onProject(req, p -> {
            JsonObject manager = user(req, req.param("projectManagerUserId"));
            JsonObject service = user(req, req.param("customerServiceCommissionerUserId"));
            if (manager == null || service == null) return Reply.fail(0, req.records().message("staff.none"));
            JsonObject supervisor = user(req, req.param("supervisionUserId"));
            close(p, "SELECT_STAFF", "WAIT_WORKSHEET_PROCESSING");
            JsonObject data = person(req, req.user());
            role(req, data, "projectManager", manager);
            role(req, data, "customerServiceCommissioner", service);
            if (supervisor != null) role(req, data, "supervision", supervisor);
            addTag(p, "WORKSHEET_PROCESSED", data, true, 0);
            p.add("projectManagerUserId", manager.get("userId"));
            p.add("projectManagerName", manager.get("name"));
            p.add("customerServiceCommissionerUserId", service.get("userId"));
            p.add("customerServiceCommissionerName", service.get("name"));
            if (supervisor != null) {
                p.add("supervisionUserId", supervisor.get("userId"));
                p.add("supervisionName", supervisor.get("name"));
            }
            awaitManager(req, p, manager);
            return Reply.ok(p);
        }));
        // The project managers to choose from: those recommended for the project, else all.
        routes.add(A + "findProjectManagerList.do", req -> onProject(req, p -> {
            JsonArray recommended = p.has("recommendProjectManagerIds") ? p.getAsJsonArray("recommendProjectManagerIds") : null;
            JsonArray rows = new JsonArray();
            for (JsonElement e : staffList(req, "项目经理")) {
                JsonObject manager = e.getAsJsonObject();
                boolean isRecommended = false;
                if (recommended != null) {
                    for (JsonElement id : recommended) isRecommended |= id.getAsString().equals(Records.text(manager, "userId"));
                }
                JsonObject row = new JsonObject();
                row.add("userId", manager.get("userId"));
                if (isRecommended) row.add("projectId", p.get("projectId")); // the app badges a row with a project as recommended for it
                row.addProperty("check", isRecommended);
                JsonObject allot = new JsonObject();
                allot.add("onBuildingNum", manager.get("onBuildingNum"));
                allot.add("user", manager.get("user"));
                row.add("projectManager", allot);
                rows.add(row);
            }
            return Reply.ok(req.records().page(asList(rows), req).get("list"));
        }));
        routes.add(A + "selectProjectManager.do", req -> onProject(req, p -> {
            JsonObject manager = user(req, req.param("projectManagerUserId"));
            if (manager == null) return Reply.fail(0, req.records().message("staff.none"));
            close(p, "WAIT_SELECT_PROJECT_MANAGER", "WAIT_SELECT_PROJECT_MANAGER_WITH_REFUSED");
            JsonObject data = person(req, req.user());
            role(req, data, "projectManager", manager);
            addTag(p, "SELECT_PROJECT_MANAGER", data, true, 0);
            p.add("projectManagerUserId", manager.get("userId"));
            p.add("projectManagerName", manager.get("name"));
            awaitManager(req, p, manager);
            return Reply.ok(p);
        }));
        routes.add(A + "recommendProjectManager.do", req -> onProject(req, p -> {
            JsonArray ids = ProblemRoutes.array(req.param("recommendProjectManagerIdList"));
            if (ids.size() == 0) return Reply.fail(0, req.records().message("staff.none"));
            close(p, "WAIT_RECOMMEND_PROJECT_MANAGER");
            p.add("recommendProjectManagerIds", ids);
            JsonObject data = person(req, req.user());
            data.addProperty("num", ids.size());
            addTag(p, "RECOMMEND_PROJECT_MANAGER", data, true, 0);
            JsonObject manager = engineeringManager(req, p);
            p.addProperty("projectStatus", "WAIT_SELECT_PROJECT_MANAGER");
            addTag(p, "WAIT_SELECT_PROJECT_MANAGER", manager, false, todo(manager));
            return Reply.ok(p);
        }));
        // A designer for the signed project; he is then asked to take it.
        routes.add(A + "selectDesigner.do", req -> onProject(req, p -> {
            JsonObject designer = user(req, req.param("designerId"));
            if (designer == null) return Reply.fail(0, req.records().message("staff.none"));
            close(p, "WAIT_DISTRIBUTION_DESIGNER", "WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED",
                    "WAIT_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE", "WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED_AND_CANNOT_REFUSE",
                    "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER", "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_REFUSED",
                    "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_CANNOT_REFUSE",
                    "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_REFUSED_AND_CANNOT_REFUSE");
            JsonObject data = person(req, req.user());
            role(req, data, "designer", designer);
            addTag(p, "SELECTED_DESIGNER", data, true, 0);
            p.add("distributionDesignerUserId", designer.get("userId"));
            p.addProperty("projectStatus", "WAIT_DESIGNER_CONFIRM");
            addTag(p, "WAIT_DESIGNER_CONFIRM", person(req, designer), false, designer.get("userId").getAsInt());
            return Reply.ok(p);
        }));
    }

    // ---------------------------------------------------------------- construction plan
    private static void plan(Routes routes) {
        routes.add(B + "config/schedulePhase.do", req -> {
            List<JsonObject> phases = req.records().where("schedulePhases", "companyId", Records.text(req.user(), "companyId"));
            phases.sort(Comparator.comparingInt(ph -> ph.get("sortOrder").getAsInt()));
            return Reply.ok(phases);
        });
        // The plan of the project manager's term (version): its phases and the completion date.
        routes.add(B + "schedule/findOne.do", req -> onProject(req, p -> {
            String version = version(req, p);
            JsonObject plan = new JsonObject();
            plan.add("projectId", p.get("projectId"));
            plan.addProperty("scheduleVersionId", Integer.parseInt(version));
            plan.addProperty("completedTime", p.has("completedTime") ? p.get("completedTime").getAsLong() : 0);
            plan.addProperty("scheduleRemark", Records.text(p, "scheduleRemark"));
            plan.addProperty("complete", "BE_COMPLETED".equals(Records.text(p, "projectStatus")));
            plan.add("scheduleInfos", scheduleInfos(schedules(req, p, version)));
            return Reply.ok(plan);
        }));
        routes.add(B + "schedule/setSchedule.do", req -> onProject(req, p -> {
            Reply refused = savePlan(req, p);
            if (refused != null) return refused;
            close(p, "WAIT_SETUP_SCHEDULE");
            JsonObject data = person(req, req.user());
            data.addProperty("projectManagerVersion", Integer.parseInt(version(req, p)));
            addTag(p, "SETUPED_SCHEDULE", data, true, 0);
            p.addProperty("projectStatus", "IN_CONSTRUCTION");
            p.addProperty("onbuilding", true);
            addTag(p, "IN_CONSTRUCTION", data, false, req.user().get("userId").getAsInt());
            return Reply.ok(p);
        }));
        routes.add(B + "schedule/updateSchedule.do", req -> onProject(req, p -> {
            if (!ProblemRoutes.present(req.param("scheduleRemark"))) return Reply.fail(0, req.records().message("reason.empty"));
            Reply refused = savePlan(req, p);
            if (refused != null) return refused;
            p.addProperty("scheduleRemark", req.param("scheduleRemark"));
            JsonObject data = reason(req);
            data.addProperty("reason", req.param("scheduleRemark"));
            data.addProperty("projectManagerVersion", Integer.parseInt(version(req, p)));
            addTag(p, "UPDATE_SCHEDULE", data, true, 0);
            return Reply.ok(p);
        }));
    }

    /** Replaces the plan's phases with the posted ones (ids, dates) and keeps the completion date. */
    private static Reply savePlan(Req req, JsonObject p) {
        JsonArray infos = ProblemRoutes.array(req.param("scheduleInfos"));
        if (infos.size() == 0 || !ProblemRoutes.present(req.param("completedTime"))) {
            return Reply.fail(0, req.records().message("schedule.empty"));
        }
        String version = version(req, p);
        for (JsonObject old : schedules(req, p, version)) {
            req.records().delete("schedules", "scheduleId", Records.text(old, "scheduleId"));
        }
        for (JsonElement e : infos) {
            JsonObject info = e.getAsJsonObject();
            JsonObject phase = req.records().find("schedulePhases", "schedulePhaseId", Records.text(info, "schedulePhaseId"));
            JsonObject schedule = new JsonObject();
            schedule.add("projectId", p.get("projectId"));
            schedule.addProperty("projectManagerVersion", Integer.parseInt(version));
            schedule.add("schedulePhaseId", info.get("schedulePhaseId"));
            schedule.addProperty("scheduleName", phase == null ? "" : Records.text(phase, "schedulePhaseName"));
            schedule.addProperty("startTime", ProblemRoutes.time(Records.text(info, "scheduleStartTime"), false));
            schedule.addProperty("endTime", ProblemRoutes.time(Records.text(info, "scheduleEndTime"), false));
            schedule.addProperty("complete", false);
            req.records().insert("schedules", "scheduleId", schedule);
        }
        String completed = req.param("completedTime");
        p.addProperty("completedTime", completed.matches("\\d+") ? Long.parseLong(completed) : ProblemRoutes.time(completed, false));
        return null;
    }

    /** The plan's phases (schedules of the term) as the app reads them (scheduleInfos). */
    static JsonArray scheduleInfos(List<JsonObject> schedules) {
        JsonArray infos = new JsonArray();
        for (JsonObject schedule : schedules) {
            JsonObject info = new JsonObject();
            info.add("scheduleInfoId", schedule.get("scheduleId"));
            info.add("projectId", schedule.get("projectId"));
            info.add("schedulePhaseId", schedule.get("schedulePhaseId"));
            info.add("schedulePhaseName", schedule.get("scheduleName"));
            info.add("scheduleStartTime", schedule.get("startTime"));
            info.add("scheduleEndTime", schedule.get("endTime"));
            infos.add(info);
        }
        return infos;
    }

    /** The schedules of the project manager's term (version), earliest first. */
    static List<JsonObject> schedules(Req req, JsonObject p, String version) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject schedule : req.records().where("schedules", "projectId", Records.text(p, "projectId"))) {
            if (version.equals(Records.text(schedule, "projectManagerVersion"))) rows.add(schedule);
        }
        rows.sort(Comparator.comparingLong(s -> s.get("startTime").getAsLong()));
        return rows;
    }

    private static String version(Req req, JsonObject p) {
        String posted = req.param("projectManagerVersion");
        if (ProblemRoutes.present(posted) && !"0".equals(posted)) return posted;
        return p.has("projectManagerVersion") ? Records.text(p, "projectManagerVersion") : "1";
    }

    // ---------------------------------------------------------------- progress and completion
    private static void construction(Routes routes) {
        routes.add(B + "constructionSchedule/findList.do", req -> onProject(req, p -> {
            List<JsonObject> rows = req.records().where("constructionProgresses", "projectId", Records.text(p, "projectId"));
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("createConstructionScheduleTime").getAsLong()).reversed());
            return Reply.ok(rows);
        }));
        // A progress post of the project manager: its phase, remark and photos.
        routes.add(B + "constructionSchedule/save.do", req -> onProject(req, p -> {
            JsonObject phase = req.records().find("acceptancePhases", "acceptancePhaseId", req.param("acceptancePhaseId"));
            if (phase == null) return Reply.fail(0, req.records().message("phase.none"));
            JsonObject progress = new JsonObject();
            progress.add("projectId", p.get("projectId"));
            progress.add("acceptancePhaseId", phase.get("acceptancePhaseId"));
            progress.add("acceptancePhaseName", phase.get("acceptancePhaseName"));
            progress.addProperty("constructionScheduleRemark", req.param("constructionScheduleRemark"));
            progress.addProperty("createConstructionScheduleTime", System.currentTimeMillis());
            progress.add("constructionScheduleImageList", images(req));
            req.records().insert("constructionProgresses", "constructionScheduleId", progress);
            return Reply.ok(progress);
        }));
        // Completion: the project is finished with its archive text and files.
        routes.add(B + "completionData/completion.do", req -> onProject(req, p -> {
            saveCompletionData(req, p);
            close(p, "IN_CONSTRUCTION");
            addTag(p, "BE_COMPLETED", person(req, req.user()), true, 0);
            p.addProperty("projectStatus", "BE_COMPLETED");
            p.addProperty("onbuilding", false);
            return Reply.ok(p);
        }));
        routes.add(B + "completionData/addCompletionData.do", req -> onProject(req, p -> {
            saveCompletionData(req, p);
            return Reply.ok(p);
        }));
        routes.add(B + "completionData/findList.do", req -> onProject(req, p -> {
            List<JsonObject> rows = req.records().where("completionData", "projectId", Records.text(p, "projectId"));
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("createCompletionDataTime").getAsLong()).reversed());
            return Reply.ok(req.records().page(rows, req));
        }));
    }

    private static void saveCompletionData(Req req, JsonObject p) {
        JsonObject data = new JsonObject();
        data.add("projectId", p.get("projectId"));
        data.addProperty("completionInfo", req.param("completionInfo"));
        data.addProperty("createCompletionDataTime", System.currentTimeMillis());
        JsonArray files = new JsonArray();
        for (JsonElement e : images(req)) {
            JsonObject file = e.getAsJsonObject();
            boolean video = file.get("contentType").getAsString().startsWith("video");
            file.addProperty("videoFile", video);
            if (video) file.add("videoUrl", file.get("originalUrl"));
            files.add(file);
        }
        data.add("completionDataAttachmentList", files);
        req.records().insert("completionData", "completionDataId", data);
    }

    // ---------------------------------------------------------------- main materials of a project
    // Purchases are kept in principalDetails; those a project manager records (the "check" paths,
    // awaiting audit) carry check=true, the material clerk's check=false.
    private static void materials(Routes routes) {
        for (boolean check : new boolean[]{false, true}) {
            String suffix = check ? "Check" : "";
            String detail = check ? "api/principal/principaldetailcheck/" : "api/principal/principaldetail/";
            routes.add("api/principal/findPrincipalTypeList" + suffix, req -> onProject(req, p -> {
                JsonObject user = req.user();
                List<JsonObject> types = req.records().where("principalTypes", "companyId", Records.text(user, "companyId"));
                types.sort(Comparator.comparingInt(t -> t.get("sortOrder").getAsInt()));
                JsonArray rows = new JsonArray();
                for (JsonObject type : types) {
                    JsonObject row = type.deepCopy();
                    row.addProperty("finished", !details(req, p, check, Records.text(type, "principalTypeId"), null, null).isEmpty());
                    rows.add(row);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("operate", ProblemRoutes.permitted(user, check ? "project_projectManager_principal" : "principal_operate"));
                answer.add("principalTypes", rows);
                return Reply.ok(answer);
            }));
            routes.add("api/principal/findPrincipalBrandList" + suffix, req -> onProject(req, p -> {
                String typeId = req.param("principalTypeId");
                JsonArray brands = new JsonArray();
                for (JsonObject brand : req.records().where("principalBrands", "principalTypeId", typeId)) {
                    if (!Records.text(req.user(), "companyId").equals(Records.text(brand, "companyId"))) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("brandId", Records.text(brand, "brandId"));
                    row.add("brandName", brand.get("brandName"));
                    row.addProperty("supplierId", Records.text(brand, "supplierId"));
                    row.addProperty("projectId", Records.text(p, "projectId"));
                    row.addProperty("principalTypeId", typeId);
                    row.addProperty("finished", !details(req, p, check, typeId, Records.text(brand, "brandId"), true).isEmpty());
                    brands.add(row);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("existOther", !details(req, p, check, typeId, null, false).isEmpty());
                answer.add("principalBrands", brands);
                return Reply.ok(answer);
            }));
            routes.add(detail + "findList", req -> onProject(req, p ->
                    Reply.ok(details(req, p, check, req.param("principalTypeId"), req.param("brandId"), true))));
            routes.add(detail + "findNoCooperationList", req -> onProject(req, p ->
                    Reply.ok(details(req, p, check, req.param("principalTypeId"), null, false))));
            routes.add(detail + "saveCooperation", req -> saveDetail(req, check, true));
            routes.add(detail + "saveNoCooperation", req -> saveDetail(req, check, false));
            routes.add(detail + "updateCooperation", req -> updateDetail(req));
            routes.add(detail + "updateNoCooperation", req -> updateDetail(req));
            routes.add(detail + "delete", req -> {
                req.user();
                if (req.records().find("principalDetails", "principalDetailId", req.param("principalDetailId")) == null) {
                    return Reply.fail(0, req.records().message("principal.none"));
                }
                req.records().delete("principalDetails", "principalDetailId", req.param("principalDetailId"));
                return Reply.ok(null);
            });
            // The project's purchases: their total, the share bought from cooperating brands, each order.
            routes.add("api/principal/findPrincipalOrder" + suffix, req -> onProject(req, p -> {
                BigDecimal total = BigDecimal.ZERO, cooperating = BigDecimal.ZERO;
                JsonArray orders = new JsonArray();
                for (JsonObject d : details(req, p, check, null, null, null)) {
                    BigDecimal money = d.get("orderMoney").getAsBigDecimal();
                    total = total.add(money);
                    if (d.get("cooperation").getAsBoolean()) cooperating = cooperating.add(money);
                    JsonObject order = new JsonObject();
                    order.add("brandName", d.get("brandName"));
                    order.add("cooperation", d.get("cooperation"));
                    order.add("orderMoney", d.get("orderMoney"));
                    order.add("principalModel", d.get("principalModel"));
                    order.add("principalTypeName", d.get("principalTypeName"));
                    orders.add(order);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("orderCountMoney", total);
                answer.addProperty("yield", total.signum() == 0 ? BigDecimal.ZERO
                        : cooperating.multiply(BigDecimal.valueOf(100)).divide(total, 2, RoundingMode.HALF_UP));
                answer.add("orderDetails", orders);
                return Reply.ok(answer);
            }));
        }
    }

    /** A project's purchases of one kind (clerk or manager), by type, brand and cooperation. */
    private static List<JsonObject> details(Req req, JsonObject p, boolean check, String typeId, String brandId, Boolean cooperation) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : req.records().where("principalDetails", "projectId", Records.text(p, "projectId"))) {
            if (d.get("check").getAsBoolean() != check) continue;
            if (typeId != null && !typeId.equals(Records.text(d, "principalTypeId"))) continue;
            if (brandId != null && !brandId.equals(Records.text(d, "brandId"))) continue;
            if (cooperation != null && d.get("cooperation").getAsBoolean() != cooperation) continue;
            rows.add(d);
        }
        rows.sort(Comparator.comparingLong((JsonObject d) -> d.get("entryTime").getAsLong()).reversed());
        return rows;
    }

    private static Reply saveDetail(Req req, boolean check, boolean cooperation) {
        return onProject(req, p -> {
            JsonObject type = req.records().find("principalTypes", "principalTypeId", req.param("principalTypeId"));
            if (type == null) return Reply.fail(0, req.records().message("principal.none"));
            JsonObject d = new JsonObject();
            d.addProperty("principalDetailId", String.valueOf(System.nanoTime()));
            d.add("projectId", p.get("projectId"));
            d.add("companyId", p.get("companyId"));
            d.add("principalTypeId", type.get("principalTypeId"));
            d.add("principalTypeName", type.get("principalTypeName"));
            d.addProperty("check", check);
            d.addProperty("cooperation", cooperation);
            if (cooperation) {
                JsonObject brand = req.records().find("principalBrands", "brandId", req.param("brandId"));
                if (brand == null) return Reply.fail(0, req.records().message("principal.none"));
                JsonObject supplier = req.records().find("suppliers", "supplierId", Records.text(brand, "supplierId"));
                d.addProperty("brandId", brand.get("brandId").getAsInt());
                d.add("brandName", brand.get("brandName"));
                d.addProperty("supplierId", brand.get("supplierId").getAsInt());
                d.addProperty("supplierName", supplier == null ? "" : Records.text(supplier, "supplierName"));
            } else {
                d.addProperty("brandName", req.param("brandName"));
                d.addProperty("supplierName", req.param("supplierName"));
            }
            d.addProperty("principalModel", req.param("principalModel"));
            d.addProperty("orderMoney", new BigDecimal(req.param("orderMoney")));
            d.addProperty("entryTime", System.currentTimeMillis());
            d.add("principalDetailImages", images(req));
            req.records().table("principalDetails").add(d);
            return Reply.ok(d);
        });
    }

    /** Changes a purchase's model, amount (and an other brand's names), adding any new photos. */
    private static Reply updateDetail(Req req) {
        req.user();
        JsonObject d = req.records().find("principalDetails", "principalDetailId", req.param("principalDetailId"));
        if (d == null) return Reply.fail(0, req.records().message("principal.none"));
        if (req.param("principalModel") != null) d.addProperty("principalModel", req.param("principalModel"));
        if (req.param("orderMoney") != null) d.addProperty("orderMoney", new BigDecimal(req.param("orderMoney")));
        if (!d.get("cooperation").getAsBoolean()) {
            if (req.param("brandName") != null) d.addProperty("brandName", req.param("brandName"));
            if (req.param("supplierName") != null) d.addProperty("supplierName", req.param("supplierName"));
        }
        JsonArray photos = d.has("principalDetailImages") ? d.getAsJsonArray("principalDetailImages") : new JsonArray();
        photos.addAll(images(req));
        d.add("principalDetailImages", photos);
        return Reply.ok(d);
    }

    // ---------------------------------------------------------------- helpers

    interface Step {
        void on(JsonObject project);
    }

    interface ProjectAction {
        Reply on(JsonObject project);
    }

    /** Runs the action on the posted project of the user's company; an unknown one fails. */
    static Reply onProject(Req req, ProjectAction action) {
        JsonObject user = req.user();
        JsonObject p = req.records().find("projects", "projectId", req.param("projectId"));
        if (p == null || !Records.text(user, "companyId").equals(Records.text(p, "companyId"))) {
            return Reply.fail(0, req.records().message("project.none"));
        }
        return action.on(p);
    }

    /** A step that needs the posted reason. */
    private static Reply withReason(Req req, Step step) {
        return onProject(req, p -> {
            if (!ProblemRoutes.present(req.param("reason"))) return Reply.fail(0, req.records().message("reason.empty"));
            step.on(p);
            return Reply.ok(p);
        });
    }

    /** The project manager is asked to take the project. */
    private static void awaitManager(Req req, JsonObject p, JsonObject manager) {
        p.addProperty("projectStatus", "WAIT_PROJECT_MANAGER_CONFIRM");
        addTag(p, "WAIT_PROJECT_MANAGER_CONFIRM", person(req, manager), false, manager.get("userId").getAsInt());
    }

    /** Marks the project's open tags of these types done. */
    static void close(JsonObject p, String... types) {
        for (JsonElement list : tags(p).entrySet().stream().map(e -> e.getValue()).toArray(JsonElement[]::new)) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject tag = e.getAsJsonObject();
                for (String type : types) {
                    if (type.equals(Records.text(tag, "tagType"))) tag.addProperty("complete", true);
                }
            }
        }
    }

    /** A project's tagObject before its first step: the four tag lists, empty. */
    static JsonObject emptyTags() {
        JsonObject tags = new JsonObject();
        for (String list : new String[]{"beforeTagList", "afterTagList", "planTagList", "acceptanceTagList"}) {
            tags.add(list, new JsonArray());
        }
        return tags;
    }

    private static JsonObject tags(JsonObject p) {
        if (!p.has("tagObject") || !p.get("tagObject").isJsonObject()) p.add("tagObject", emptyTags());
        return p.getAsJsonObject("tagObject");
    }

    /** Appends a progress tag (newest last) to one of the project's tag lists; returns the tag. */
    static JsonObject addTag(JsonObject p, String list, String type, JsonObject data, boolean complete) {
        JsonObject tags = tags(p);
        if (!tags.has(list)) tags.add(list, new JsonArray());
        JsonObject tag = new JsonObject();
        tag.add("projectId", p.get("projectId"));
        tag.addProperty("tagType", type);
        tag.addProperty("createTime", System.currentTimeMillis());
        tag.addProperty("complete", complete);
        tag.add("data", data);
        tags.getAsJsonArray(list).add(tag);
        return tag;
    }

    /** Appends a step (newest last) to the project's construction timeline; IM tells the user it waits on. */
    static void addTag(JsonObject p, String type, JsonObject data, boolean complete, int todoUserId) {
        addTag(p, "afterTagList", type, data, complete).addProperty("tagNeedTodoUserId", todoUserId);
        if (!complete) MessageRoutes.pushProject(4101, p, todoUserId, 0);
    }

    static JsonObject user(Req req, String userId) {
        return ProblemRoutes.present(userId) ? req.records().find("users", "userId", userId) : null;
    }

    static JsonObject person(Req req, JsonObject user) {
        JsonObject data = new JsonObject();
        data.add("userId", user.get("userId"));
        data.add("name", user.get("name"));
        data.add("position", user.get("position"));
        data.addProperty("departmentName", ShellRoutes.departmentName(req.records(), user));
        return data;
    }

    static JsonObject reason(Req req) {
        JsonObject data = person(req, req.user());
        data.addProperty("reason", req.param("reason"));
        return data;
    }

    /** Adds a role's person to a tag's data: <role>UserId, <role>Name, ... */
    static void role(Req req, JsonObject data, String role, JsonObject user) {
        JsonObject person = person(req, user);
        data.add(role + "UserId", person.get("userId"));
        data.add(role + "Name", person.get("name"));
        data.add(role + "Position", person.get("position"));
        data.add(role + "DepartmentName", person.get("departmentName"));
    }

    /** The manager of the project's engineering department (the one who assigns its staff). */
    private static JsonObject engineeringManager(Req req, JsonObject p) {
        JsonObject department = req.records().find("departments", "departmentId", Records.text(p, "departmentId"));
        JsonObject manager = department == null ? null : user(req, Records.text(department, "departmentManagerId"));
        return manager == null ? new JsonObject() : person(req, manager);
    }

    private static int todo(JsonObject person) {
        return person.has("userId") ? person.get("userId").getAsInt() : 0;
    }

    /** The company's people holding this position, with their projects under way. */
    private static JsonArray staffList(Req req, String position) {
        JsonObject me = req.user();
        JsonArray rows = new JsonArray();
        for (JsonObject user : req.records().where("users", "companyId", Records.text(me, "companyId"))) {
            if (!position.equals(Records.text(user, "position"))) continue;
            int building = 0, total = 0;
            for (JsonObject p : req.records().where("projects", "companyId", Records.text(me, "companyId"))) {
                String id = Records.text(user, "userId");
                if (id.equals(Records.text(p, "projectManagerUserId")) || id.equals(Records.text(p, "supervisionUserId"))
                        || id.equals(Records.text(p, "customerServiceCommissionerUserId"))) {
                    total++;
                    if ("IN_CONSTRUCTION".equals(Records.text(p, "projectStatus"))) building++;
                }
            }
            JsonObject row = new JsonObject();
            row.add("userId", user.get("userId"));
            row.add("user", ShellRoutes.view(req.records(), user));
            row.addProperty("onBuildingNum", building);
            row.addProperty("nowProjectNum", total);
            row.addProperty("projectManagerNum", total);
            rows.add(row);
        }
        return rows;
    }

    private static List<JsonObject> asList(JsonArray rows) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement row : rows) list.add(row.getAsJsonObject());
        return list;
    }

    static JsonArray images(Req req) {
        JsonArray images = new JsonArray();
        for (Req.Upload upload : req.files()) {
            String path = req.store(upload);
            JsonObject image = new JsonObject();
            image.addProperty("contentType", upload.contentType);
            image.addProperty("attachmentType", upload.field);
            image.addProperty("originalUrl", path);
            image.addProperty("originalImageUrl", path);
            image.addProperty("watermarkImageUrl", path);
            image.addProperty("thumbnailUrl", path);
            images.add(image);
        }
        return images;
    }
}
