// Part of the backend stand-in (standin.backend): the renovation part's routes: home
// banners and app grid, customers (projects) before and after signing, their pre-sale steps,
// design phases, contract and cost edits, payments, personnel, site inspections and node
// acceptance (schedules and performance: PerformanceRoutes). Records: banners, appModules, supplierClients,
// residentialQuarters, regions, layouts, styles, professions, projects, designPhases,
// designSchemePhases, paymentRecords, paymentRates, lives, acceptancePhases, acceptances,
// messages (stubs/data/renovation.json). A project row keeps the fields ProjectDetailsBean reads
// and its progress tags under tagObject; every change below is made on the rows.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

class RenovationRoutes {
    private static final String B = "api/business/project/";
    private static final String F = "api/front/achievement/";
    /** The attachment type the backend gives each multipart file field the app sends. */
    private static final Map<String, String> ATTACHMENT_TYPES = Map.of("customerInfoFiles[]", "CUSTOMER_INFO",
            "projectCostFiles[]", "PROJECT_COST", "supplementalFiles[]", "SUPPLEMENTAL_AGREEMENT",
            "promotionFiles[]", "PROMOTION_SUPPLEMENTAL_AGREEMENT", "imageFiles[]", "NORMAL", "costInfoFiles[]", "COST_INFO");

    static void register(Routes routes) {
        home(routes);
        customers(routes);
        preSale(routes);
        design(routes);
        contract(routes);
        siteLive(routes);
        acceptance(routes);
    }

    // ---------------------------------------------------------------- home grid
    private static void home(Routes routes) {
        // Banners of the company named in the X-COMPANY-ID header (sent as the form field too).
        routes.add("api/banner/company/findList.do", req -> {
            req.user();
            String companyId = req.header("X-COMPANY-ID");
            return Reply.ok(req.records().where("banners", "companyId", companyId));
        });
        // The user's saved grid: content is the JSON list of app numbers; none saved gives no content.
        routes.add("api/appstore/appmodule/findOne", req -> {
            JsonObject module = req.records().find("appModules", "userId", uid(req));
            return Reply.ok(module == null ? new JsonObject() : module);
        });
        routes.add("api/appstore/appmodule/save", req -> {
            String uid = uid(req);
            String content = req.param("content");
            try {
                JsonParser.parseString(content).getAsJsonArray();
            } catch (RuntimeException e) {
                return Reply.fail(0, req.records().message("apps.bad"));
            }
            JsonObject module = req.records().find("appModules", "userId", uid);
            if (module == null) {
                module = new JsonObject();
                module.addProperty("userId", Integer.parseInt(uid));
                req.records().insert("appModules", "appModuleId", module);
            }
            module.addProperty("content", content);
            return Reply.ok(module);
        });
        // The client companies of a supplier, optionally filtered by name.
        routes.add("api/account/company/getCompanyListBySupplier", req -> {
            req.user();
            JsonArray companies = new JsonArray();
            for (JsonObject link : req.records().where("supplierClients", "supplierId", req.param("supplierId"))) {
                JsonObject company = req.records().find("companies", "companyId", Records.text(link, "companyId"));
                if (company != null && contains(company, req.param("companyName"), "companyName")) {
                    companies.add(company.deepCopy());
                }
            }
            return Reply.ok(companies);
        });
    }

    // ---------------------------------------------------------------- customers
    private static void customers(Routes routes) {
        routes.add(B + "config/layout.do", req -> {
            String companyId = companyId(req);
            JsonArray layouts = new JsonArray();
            for (JsonObject layout : req.records().where("layouts", "companyId", companyId)) {
                if (!"0".equals(Records.text(layout, "parentLayoutId"))) continue;
                JsonObject view = layout.deepCopy();
                JsonArray subs = new JsonArray();
                for (JsonObject sub : req.records().where("layouts", "parentLayoutId", Records.text(layout, "layoutId"))) {
                    subs.add(sub.deepCopy());
                }
                view.add("subLayoutList", subs);
                layouts.add(view);
            }
            return Reply.ok(layouts);
        });
        routes.add(B + "config/style.do", req -> Reply.ok(req.records().where("styles", "companyId", companyId(req))));
        routes.add("api/account/user/profession/findList", req -> {
            req.user();
            return Reply.ok(req.records().table("professions"));
        });
        routes.add("api/commons/region/findTree.do", req -> {
            req.user();
            return Reply.ok(regionTree(req, "0"));
        });
        routes.add("api/commons/residentialquarters/findList", req -> {
            String companyId = companyId(req);
            if (blank(req.param("residentialQuartersNameLike"))) return Reply.fail(0, req.records().message("village.noName"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject village : req.records().where("residentialQuarters", "companyId", companyId)) {
                if (contains(village, req.param("residentialQuartersNameLike"), "residentialQuartersName")) rows.add(village);
            }
            return Reply.ok(rows);
        });
        routes.add(B + "before/newProject.do", req -> {
            JsonObject user = req.user();
            String name = req.param("customerName");
            String phone = req.param("contactPhoneNumber");
            if (blank(name) || blank(phone) || blank(req.param("layoutId")) || blank(req.param("area"))) {
                return Reply.fail(0, req.records().message("project.incomplete"));
            }
            for (JsonObject other : req.records().where("projects", "companyId", Records.text(user, "companyId"))) {
                if (phone.equals(Records.text(other, "contactPhoneNumber")) && !bool(other, "closed")) {
                    return Reply.fail(0, req.records().message("project.phoneTaken"));
                }
            }
            JsonObject project = new JsonObject();
            for (String field : Arrays.asList("customerName", "contactPhoneNumber", "residentialQuartersName",
                    "residentialQuartersId", "provinceRegionName", "provinceRegionId", "cityRegionName", "cityRegionId",
                    "areaRegionName", "areaRegionId", "detailedAddress", "building", "unit", "room", "layoutId",
                    "subLayoutId", "inputRemark", "customerSource")) {
                String value = req.param(field);
                if (value != null) project.addProperty(field, value);
            }
            project.addProperty("area", new BigDecimal(req.param("area")));
            project.add("companyId", user.get("companyId"));
            project.add("inputPersonnelId", user.get("userId"));
            project.add("inputPersonnelName", user.get("name"));
            project.add("inputPersonnelPosition", user.get("position"));
            project.add("inputPersonnelDepartmentId", user.get("departmentId"));
            project.addProperty("inputPersonnelDepartmentName", ShellRoutes.departmentName(req.records(), user));
            project.addProperty("entryTime", System.currentTimeMillis());
            project.addProperty("hasSigned", false);
            project.addProperty("closed", false);
            project.addProperty("whetherToPayTheDeposit", false);
            project.addProperty("projectStatus", "WAIT_DISTRIBUTION_DESIGNER");
            project.add("tagObject", ProgressRoutes.emptyTags());
            req.records().insert("projects", "projectId", project);
            fillNames(req, project);
            ProgressRoutes.addTag(project, "beforeTagList", "NEW_PROJECT", ProgressRoutes.person(req, user), true);
            JsonObject head = designHead(req, Records.text(user, "companyId"));
            if (head != null) addPending(project, "WAIT_DISTRIBUTION_DESIGNER", ProgressRoutes.person(req, head), head.get("userId").getAsInt());
            return Reply.ok(view(req, project));
        });
        // Before signing: the company's open unsigned projects.
        routes.add(B + "before/findList.do", req -> {
            String keyword = first(req.param("afterKeyword"), req.param("residentialQuartersNameLike"));
            String deposit = req.param("whetherToPayTheDeposit");
            List<JsonObject> rows = projects(req, keyword, "entryTime", "startEntryTime", "endEntryTime",
                    p -> !bool(p, "hasSigned") && !bool(p, "closed")
                            && (blank(deposit) || deposit.equals(String.valueOf(bool(p, "whetherToPayTheDeposit")))));
            return Reply.ok(views(req, rows));
        });
        // After signing, by construction phase; payFirstCost filters the not-started ones.
        routes.add(B + "after/findList", req -> {
            String phase = req.param("projectPhase");
            String paid = req.param("payFirstCost");
            List<JsonObject> rows = projects(req, req.param("afterKeyword"), "signingTime", "startSigningTime", "endSigningTime",
                    p -> bool(p, "hasSigned") && !bool(p, "settlementStatus")
                            && (blank(phase) || phase.equals(Records.text(p, "projectPhase")))
                            && (blank(paid) || paid.equals(String.valueOf(bool(p, "payFirstCost")))));
            return Reply.ok(views(req, rows));
        });
        routes.add(B + "after/findList.do", req -> {
            List<JsonObject> rows = projects(req, req.param("afterKeyword"), "signingTime", "startSigningTime", "endSigningTime",
                    p -> bool(p, "hasSigned") && !bool(p, "settlementStatus"));
            return Reply.ok(views(req, rows));
        });
        routes.add(B + "all/findList", req -> {
            String vip = req.param("vip");
            String postpone = req.param("postpone");
            List<JsonObject> rows = projects(req, req.param("afterKeyword"), "signingTime", "startSigningTime", "endSigningTime",
                    p -> (blank(vip) || vip.equals(String.valueOf(bool(p, "vip"))))
                            && (blank(postpone) || postpone.equals(String.valueOf(postponed(p)))));
            return Reply.ok(views(req, rows));
        });
        // The share of signed projects that are past their planned settlement time.
        routes.add(B + "all/postponeOccupy", req -> {
            List<JsonObject> signed = projects(req, req.param("afterKeyword"), "signingTime", "startSigningTime", "endSigningTime",
                    p -> bool(p, "hasSigned"));
            long late = signed.stream().filter(RenovationRoutes::postponed).count();
            return Reply.ok(signed.isEmpty() ? 0.0 : Math.round(late * 10000.0 / signed.size()) / 100.0);
        });
        routes.add(B + "completed/findList", req -> Reply.ok(views(req, projects(req, req.param("afterKeyword"),
                "settlementTime", "startArchiveTime", "endArchiveTime", p -> bool(p, "settlementStatus")))));
        routes.add(B + "completed/findList.do", req -> Reply.ok(views(req, projects(req, req.param("afterKeyword"),
                "settlementTime", "startArchiveTime", "endArchiveTime", p -> bool(p, "settlementStatus")))));
        routes.add(B + "all/findOne", req -> ProgressRoutes.onProject(req, p -> Reply.ok(view(req, p))));
        routes.add(B + "before/findOne.do", req -> ProgressRoutes.onProject(req, p -> Reply.ok(view(req, p))));
        routes.add(B + "before/updateCustomerInfo.do", req -> ProgressRoutes.onProject(req, p -> {
            if (bool(p, "hasSigned")) return Reply.fail(0, req.records().message("project.signed"));
            copy(req, p, "customerName", "contactPhoneNumber", "residentialQuartersId", "residentialQuartersName",
                    "provinceRegionId", "provinceRegionName", "cityRegionId", "cityRegionName", "areaRegionId",
                    "areaRegionName", "detailedAddress", "building", "unit", "room", "layoutId", "subLayoutId",
                    "inputRemark", "customerSource");
            if (!blank(req.param("area"))) p.addProperty("area", new BigDecimal(req.param("area")));
            fillNames(req, p);
            return Reply.ok(view(req, p));
        }));
        // Signed customers: the change is applied and kept in the project's update log.
        routes.add(B + "customerUpdateLog/applyAndUpdate", req -> ProgressRoutes.onProject(req, p -> {
            copy(req, p, "customerName", "contactPhoneNumber", "residentialQuartersId", "residentialQuartersName",
                    "provinceRegionId", "provinceRegionName", "cityRegionId", "cityRegionName", "areaRegionId",
                    "areaRegionName", "detailedAddress", "building", "unit", "room", "layoutId", "subLayoutId",
                    "customerDemand", "vipReason", "ageRange", "birthMonth", "birthDay", "professionId", "professionName",
                    "customerSource", "contractNumber", "inputRemark");
            if (!blank(req.param("area"))) p.addProperty("area", new BigDecimal(req.param("area")));
            if (!blank(req.param("styleId"))) p.addProperty("styleId", Integer.parseInt(req.param("styleId")));
            if (req.param("vip") != null) p.addProperty("vip", Boolean.parseBoolean(req.param("vip")));
            fillNames(req, p);
            logUpdate(req, p, "CUSTOMER_INFO");
            return Reply.ok(view(req, p));
        }));
        // Another user takes one of the project's roles; projectUserIds is the JSON list the picker gave.
        routes.add(B + "after/changeProjectUser", req -> ProgressRoutes.onProject(req, p -> {
            String[] fields = roleFields(first(req.param("projectUserChangeType"), ""));
            List<JsonObject> chosen = new ArrayList<>();
            String ids = first(req.param("projectUserIds"), "[]");
            for (JsonElement id : JsonParser.parseString(ids.startsWith("[") ? ids : "[" + ids + "]").getAsJsonArray()) {
                JsonObject u = req.records().find("users", "userId", id.getAsString());
                if (u == null) return Reply.fail(0, req.records().message("user.none"));
                chosen.add(u);
            }
            if (fields == null || chosen.isEmpty()) return Reply.fail(0, req.records().message("project.noUser"));
            if (blank(req.param("reason"))) return Reply.fail(0, req.records().message("reason.empty"));
            if (fields[0] == null) {
                List<String> names = new ArrayList<>();
                for (JsonObject u : chosen) names.add(Records.text(u, "name"));
                p.addProperty(fields[1], String.join(",", names));
            } else {
                p.add(fields[0], chosen.get(0).get("userId"));
                p.add(fields[1], chosen.get(0).get("name"));
            }
            logUpdate(req, p, "PROJECT_USER");
            return Reply.ok(view(req, p));
        }));
    }

    // ---------------------------------------------------------------- pre-sale steps
    private static void preSale(Routes routes) {
        // The designer takes the order he was given.
        routes.add(B + "before/comfirmeDesignerDistribution.do", req -> ProgressRoutes.onProject(req, p -> {
            JsonObject user = req.user();
            p.add("designerUserId", user.get("userId"));
            p.add("designerName", user.get("name"));
            p.addProperty("projectStatus", "DESIGNING");
            p.addProperty("needToDoUserId", 0);
            completePending(p, "WAIT_DESIGNER_CONFIRM");
            ProgressRoutes.addTag(p, "beforeTagList", "DESIGNER_CONFIRM", ProgressRoutes.person(req, user), true);
            // his design starts under a new scheme, whose phases the design step lists
            long scheme = 0;
            for (JsonObject other : req.records().table("projects")) {
                if (other.has("nowDesignSchemeId")) scheme = Math.max(scheme, other.get("nowDesignSchemeId").getAsLong());
            }
            p.addProperty("nowDesignSchemeId", scheme + 1);
            JsonObject designing = ProgressRoutes.person(req, user);
            designing.addProperty("designSchemeId", scheme + 1);
            ProgressRoutes.addTag(p, "beforeTagList", "DESIGNING", designing, false).addProperty("tagNeedTodoUserId", 0);
            return Reply.ok(view(req, p));
        }));
        // The designer turns the order down; it goes back to the design head to hand out again.
        routes.add(B + "before/refusedDesignerDistribution.do", req -> ProgressRoutes.onProject(req, p -> {
            if (blank(req.param("reason"))) return Reply.fail(0, req.records().message("reason.empty"));
            p.addProperty("projectStatus", "WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED");
            p.addProperty("distributionDesignerUserId", 0);
            completePending(p, "WAIT_DESIGNER_CONFIRM");
            ProgressRoutes.addTag(p, "beforeTagList", "DESIGNER_REFUSED", ProgressRoutes.reason(req), true);
            JsonObject head = designHead(req, companyId(req));
            if (head != null) {
                addPending(p, "WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED", ProgressRoutes.person(req, head), head.get("userId").getAsInt());
            }
            return Reply.ok(view(req, p));
        }));
        routes.add(B + "before/refuseApplyDesigner.do", req -> refuse(req, "WAIT_DISTRIBUTION_DESIGNER_WITH_REFUSED",
                "REFUSE_DISTRIBUTION_DESIGNER"));
        routes.add(B + "before/refuseApplyOtherRegionDesigner.do", req -> refuse(req,
                "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER_WITH_REFUSED", "REFUSE_ACROSS_REGION_DISTRIBUTION_DESIGNER"));
        // The colleague asked to sign turns it down; the designer may ask again.
        routes.add(B + "before/refuseSignContract.do", req -> refuse(req, "DESIGNING", "REFUSE_SIGN_CONTRACT_APPLY", p -> {
            completePending(p, "APPLY_SIGN_CONTRACT");
            p.remove("signContractName");
            p.addProperty("needToDoUserId", 0);
        }));
        routes.add(B + "before/changeDesigner.do", req -> ProgressRoutes.onProject(req, p -> {
            if (blank(req.param("reason"))) return Reply.fail(0, req.records().message("reason.empty"));
            p.addProperty("hasApplyChangeDesigner", true);
            p.addProperty("changeDesignerProjectStatus", "APPLY_CHANGE_DESIGNER");
            ProgressRoutes.addTag(p, "beforeTagList", "APPLY_CHANGE_DESIGNER", ProgressRoutes.reason(req), false);
            return Reply.ok(view(req, p));
        }));
        routes.add(B + "flyDeal/apply.do", req -> ProgressRoutes.onProject(req, p -> {
            if (blank(req.param("reason"))) return Reply.fail(0, req.records().message("reason.empty"));
            p.addProperty("hasApplyFlyDeal", true);
            p.addProperty("projectStatus", "APPLY_FLY_DEAL");
            ProgressRoutes.addTag(p, "beforeTagList", "APPLY_FLY_DEAL", ProgressRoutes.reason(req), false);
            return Reply.ok(view(req, p));
        }));
        routes.add(B + "flyDeal/agreed.do", req -> ProgressRoutes.onProject(req, p -> {
            p.addProperty("flyDeal", true);
            p.addProperty("projectStatus", "FLY_DEAL");
            completePending(p, "APPLY_FLY_DEAL");
            ProgressRoutes.addTag(p, "beforeTagList", "FLY_DEAL", ProgressRoutes.person(req, req.user()), true);
            return Reply.ok(view(req, p));
        }));
        // The heads of the company's other design departments, who may take a customer across regions.
        routes.add(B + "before/findAcrossTheRegionDistributionDesignerUserList.do", req -> {
            String mine = Records.text(req.user(), "departmentId");
            JsonArray rows = new JsonArray();
            for (JsonObject d : req.records().where("departments", "companyId", companyId(req))) {
                if (!"DESIGN".equals(Records.text(d, "departmentType")) || mine.equals(Records.text(d, "departmentId"))) continue;
                JsonObject head = req.records().find("users", "userId", Records.text(d, "departmentManagerId"));
                if (head != null && contains(head, req.param("nameLike"), "name")) rows.add(ShellRoutes.view(req.records(), head));
            }
            return Reply.ok(rows);
        });
        // The design head hands the customer to the chosen head of another region, whom the step then waits on.
        routes.add(B + "before/applyOtherRegionDesigner.do", req -> ProgressRoutes.onProject(req, p -> {
            JsonObject head = req.records().find("users", "userId", req.param("distributionDesignerUserId"));
            if (head == null) return Reply.fail(0, req.records().message("user.none"));
            JsonObject data = ProgressRoutes.person(req, req.user());
            ProgressRoutes.role(req, data, "distribution", head);
            p.addProperty("projectStatus", "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER");
            completePending(p, "WAIT_DISTRIBUTION_DESIGNER");
            addPending(p, "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER", data, head.get("userId").getAsInt());
            return Reply.ok(view(req, p));
        }));
        // Follow-ups of a signed project posted to an address the caller picks.
        routes.add(B + "after/applyOtherRegionDesigner.do", req -> ProgressRoutes.onProject(req, p -> {
            p.addProperty("projectStatus", "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER");
            ProgressRoutes.close(p, "WAIT_DISTRIBUTION_DESIGNER");
            return steps(req, p);
        }));
        routes.add(B + "after/comfirmeProjectManager.do", req -> ProgressRoutes.onProject(req, p -> {
            JsonObject user = req.user();
            p.add("projectManagerUserId", user.get("userId"));
            p.add("projectManagerName", user.get("name"));
            p.addProperty("projectStatus", "WAIT_SETUP_SCHEDULE");
            ProgressRoutes.close(p, "WAIT_PROJECT_MANAGER_CONFIRM");
            ProgressRoutes.addTag(p, "afterTagList", "PROJECT_MANAGER_CONFIRM", ProgressRoutes.person(req, user), true);
            ProgressRoutes.addTag(p, "WAIT_SETUP_SCHEDULE", ProgressRoutes.person(req, user), false, user.get("userId").getAsInt());
            return steps(req, p);
        }));
        routes.add(B + "after/comfirmeDesignerDistribution.do", req -> ProgressRoutes.onProject(req, p -> {
            JsonObject user = req.user();
            p.add("designerUserId", user.get("userId"));
            p.add("designerName", user.get("name"));
            p.addProperty("projectStatus", "DESIGNING");
            ProgressRoutes.close(p, "WAIT_DESIGNER_CONFIRM");
            return steps(req, p);
        }));
        // Colleagues the designer may ask to sign, and those who may take the signed project's work sheet.
        routes.add(B + "before/findSignContractUserList.do", RenovationRoutes::colleagues);
        routes.add(B + "before/findWorkSheetProcessUserList.do", RenovationRoutes::colleagues);
        // The designer asks a colleague to sign the contract; the step waits on that colleague.
        routes.add(B + "before/applySignContract.do", req -> ProgressRoutes.onProject(req, p -> {
            JsonObject signer = req.records().find("users", "userId", req.param("signContractUserId"));
            if (signer == null) return Reply.fail(0, req.records().message("user.none"));
            JsonObject data = ProgressRoutes.person(req, req.user());
            ProgressRoutes.role(req, data, "manager", signer);
            p.add("signContractName", signer.get("name"));
            p.addProperty("projectStatus", "APPLY_SIGN_CONTRACT");
            addPending(p, "APPLY_SIGN_CONTRACT", data, signer.get("userId").getAsInt());
            return Reply.ok(view(req, p));
        }));
        // The deposit check passes once the deposit is paid.
        routes.add(B + "before/validataTheDeposit", req -> ProgressRoutes.onProject(req, p -> bool(p, "whetherToPayTheDeposit")
                ? Reply.ok("") : Reply.fail(0, req.records().message("project.noDeposit"))));
        // Designers of the company to pick from, grouped by department, each with his orders taken
        // this month, his deposit orders not signed yet and his projects like this one (in its
        // district, and its estate when sameResidentialQuartersHash asks); sameAreaId or
        // sameResidentialQuartersHash keeps only those with such projects.
        routes.add(B + "before/findDesignerList.do", req -> ProgressRoutes.onProject(req, p -> {
            String companyId = companyId(req);
            String departmentId = req.param("departmentId");
            boolean sameEstate = asked(req.param("sameResidentialQuartersHash"));
            boolean similarOnly = asked(req.param("sameAreaId")) || sameEstate;
            long monthStart = LocalDate.now().withDayOfMonth(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            JsonArray groups = new JsonArray();
            for (JsonObject department : req.records().where("departments", "companyId", companyId)) {
                if (!"DESIGN".equals(Records.text(department, "departmentType"))) continue;
                if (!blank(departmentId) && !departmentId.equals(Records.text(department, "departmentId"))) continue;
                JsonArray designers = new JsonArray();
                for (JsonObject u : req.records().where("users", "departmentId", Records.text(department, "departmentId"))) {
                    String uid = Records.text(u, "userId");
                    int thisMonth = 0, deposits = 0, similar = 0;
                    for (JsonObject other : req.records().where("projects", "designerUserId", uid)) {
                        if (takenAt(other, uid) >= monthStart) thisMonth++;
                        if (bool(other, "whetherToPayTheDeposit") && !bool(other, "hasSigned") && !bool(other, "closed")) deposits++;
                        if (other != p && same(p, other, "areaRegionId") && (!sameEstate || same(p, other, "residentialQuartersName"))) similar++;
                    }
                    if (similarOnly && similar == 0) continue;
                    JsonObject designer = new JsonObject();
                    designer.add("userId", u.get("userId"));
                    designer.add("name", u.get("name"));
                    designer.add("avatar", u.get("avatar"));
                    designer.add("position", u.get("position"));
                    designer.add("department", departmentView(department));
                    JsonObject entry = new JsonObject();
                    entry.add("user", designer);
                    entry.add("userId", u.get("userId"));
                    entry.addProperty("currentMonthOrderNum", thisMonth);
                    entry.addProperty("remainingOrderNum", deposits);
                    entry.addProperty("sameOrderNum", similar);
                    designers.add(entry);
                }
                if (designers.size() == 0) continue;
                JsonObject group = new JsonObject();
                group.add("department", departmentView(department));
                group.add("departmentId", department.get("departmentId"));
                group.add("projectDesignerList", designers);
                groups.add(group);
            }
            return Reply.ok(groups);
        }));
        routes.add(B + "before/selectDesigner.do", req -> ProgressRoutes.onProject(req, p -> {
            JsonObject designer = req.records().find("users", "userId", req.param("designerId"));
            if (designer == null) return Reply.fail(0, req.records().message("user.none"));
            p.add("distributionDesignerUserId", designer.get("userId"));
            p.add("nowDistributionDesignerUserId", designer.get("userId"));
            p.addProperty("projectStatus", "WAIT_DESIGNER_CONFIRM");
            completePending(p, "WAIT_DISTRIBUTION_DESIGNER");
            completePending(p, "WAIT_ACROSS_REGION_DISTRIBUTION_DESIGNER");
            addPending(p, "WAIT_DESIGNER_CONFIRM", ProgressRoutes.person(req, designer), designer.get("userId").getAsInt());
            return Reply.ok(view(req, p));
        }));
        routes.add(B + "before/selectingDesigner.do", req -> ProgressRoutes.onProject(req, p -> {
            p.addProperty("hasSelectingDesignerTag", true);
            return Reply.ok(view(req, p));
        }));
        routes.add(B + "paymentrate/findOne", req -> {
            JsonObject rate = req.records().find("paymentRates", "companyId", companyId(req));
            return rate == null ? Reply.fail(0, req.records().message("rate.none")) : Reply.ok(rate);
        });
        // Signing: the contract fields come as a form; the project becomes signed and waits for its staff.
        routes.add(B + "before/signContract.do", req -> ProgressRoutes.onProject(req, p -> {
            if (blank(req.param("contractNumber")) && blank(req.param("signingAmount"))) {
                return Reply.fail(0, req.records().message("contract.incomplete"));
            }
            for (String field : req.paramNames()) {
                if (field.equals("token") || field.equals("projectId") || req.params(field).size() != 1) continue;
                p.addProperty(field, req.param(field));
            }
            p.addProperty("hasSigned", true);
            p.addProperty("signingTime", System.currentTimeMillis());
            p.addProperty("projectPhase", "NOT_IN_SERVICE");
            p.addProperty("projectStatus", "SELECT_STAFF");
            p.addProperty("needToDoUserId", 0);
            fillNames(req, p);
            storeFiles(req, p, "attachmentList");
            completePending(p, "APPLY_SIGN_CONTRACT");
            ProgressRoutes.addTag(p, "beforeTagList", "SIGN_CONTRACT", ProgressRoutes.person(req, req.user()), true);
            // the colleague chosen to take the work sheet dispatches its staff
            JsonObject worker = ProgressRoutes.user(req, req.param("workSheetProcessUserId"));
            if (worker != null) ProgressRoutes.addTag(p, "SELECT_STAFF", ProgressRoutes.person(req, worker), false, worker.get("userId").getAsInt());
            return Reply.ok(view(req, p));
        }));
        routes.add("api/work/weblog/weblog/findOneForProject.do", req -> Reply.fail(0, ""));
    }

    // ---------------------------------------------------------------- design phases
    private static void design(Routes routes) {
        routes.add(B + "config/designPhase.do", req -> Reply.ok(req.records().where("designPhases", "companyId", companyId(req))));
        routes.add(B + "designScheme/findPhaseList.do", req -> {
            req.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject phase : req.records().where("designSchemePhases", "projectId", req.param("projectId"))) {
                String scheme = req.param("designSchemeId");
                if (blank(scheme) || scheme.equals(Records.text(phase, "designSchemeId"))) rows.add(phase);
            }
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("createTime").getAsLong()).reversed());
            return Reply.ok(req.records().page(rows, req));
        });
        routes.add(B + "designScheme/addDesignSchemePhase.do", req -> ProgressRoutes.onProject(req, p -> {
            JsonObject phaseConfig = req.records().find("designPhases", "designPhaseId", req.param("designPhaseId"));
            if (phaseConfig == null) return Reply.fail(0, req.records().message("design.noPhase"));
            JsonObject phase = new JsonObject();
            phase.add("projectId", p.get("projectId"));
            String scheme = first(req.param("designSchemeId"), Records.text(p, "nowDesignSchemeId"));
            phase.addProperty("designSchemeId", blank(scheme) ? 0 : Integer.parseInt(scheme));
            phase.add("designPhaseId", phaseConfig.get("designPhaseId"));
            phase.add("designPhaseName", phaseConfig.get("designPhaseName"));
            phase.addProperty("designPhaseRemark", first(req.param("designPhaseRemark"), ""));
            phase.addProperty("createTime", System.currentTimeMillis());
            req.records().insert("designSchemePhases", "designSchemePhaseId", phase);
            JsonArray images = new JsonArray();
            for (Req.Upload upload : req.files()) {
                String path = req.store(upload);
                JsonObject image = new JsonObject();
                image.add("designSchemePhaseId", phase.get("designSchemePhaseId"));
                image.addProperty("originalImageUrl", path);
                image.addProperty("watermarkImageUrl", path);
                image.addProperty("thumbnailUrl", path);
                image.addProperty("videoFile", upload.contentType != null && upload.contentType.startsWith("video"));
                images.add(image);
            }
            phase.add("designSchemePhaseImageList", images);
            return Reply.ok(phase);
        }));
    }

    // ---------------------------------------------------------------- contract, cost, payments
    private static void contract(Routes routes) {
        routes.add(B + "customerUpdateLog/updateContract", req -> ProgressRoutes.onProject(req, p -> {
            if (req.param("contractRemark") != null) p.addProperty("contractRemark", req.param("contractRemark"));
            dropAttachments(p, req.param("attachmentIds"));
            storeFiles(req, p, "attachmentList");
            logUpdate(req, p, "CONTRACT");
            return Reply.ok(view(req, p));
        }));
        routes.add(B + "customerUpdateLog/updateCost", req -> ProgressRoutes.onProject(req, p -> {
            for (String field : req.paramNames()) {
                if (field.equals("token") || field.equals("projectId") || field.equals("attachmentIds")) continue;
                p.addProperty(field, req.param(field));
            }
            dropAttachments(p, req.param("attachmentIds"));
            storeFiles(req, p, "attachmentList");
            logUpdate(req, p, "COST");
            return Reply.ok(view(req, p));
        }));
        routes.add(B + "paymentrecord/findList", req -> {
            req.user();
            List<JsonObject> rows = new ArrayList<>(req.records().where("paymentRecords", "projectId", req.param("projectId")));
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("paymentTime").getAsLong()).reversed());
            return Reply.ok(req.records().page(rows, req));
        });
        routes.add(B + "paymentrecord/save", req -> ProgressRoutes.onProject(req, p -> payment(req, new JsonObject(), p)));
        routes.add(B + "paymentrecord/update", req -> {
            JsonObject record = req.records().find("paymentRecords", "paymentRecordId", req.param("paymentRecordId"));
            if (record == null) return Reply.fail(0, req.records().message("payment.none"));
            JsonObject p = req.records().find("projects", "projectId", Records.text(record, "projectId"));
            return payment(req, record, p);
        });
        routes.add(B + "paymentrecord/delete", req -> {
            req.user();
            JsonObject record = req.records().find("paymentRecords", "paymentRecordId", req.param("paymentRecordId"));
            if (record == null) return Reply.fail(0, req.records().message("payment.none"));
            req.records().delete("paymentRecords", "paymentRecordId", req.param("paymentRecordId"));
            return Reply.ok(record);
        });
    }

    // ---------------------------------------------------------------- site inspections
    private static void siteLive(Routes routes) {
        // Signed projects of the company with how many inspections each has had.
        routes.add(B + "live/findProjectList.do", req -> {
            List<JsonObject> rows = projects(req, req.param("afterKeyword"), "signingTime", null, null,
                    p -> bool(p, "hasSigned"));
            List<JsonObject> entries = new ArrayList<>();
            for (JsonObject p : rows) {
                JsonObject entry = new JsonObject();
                entry.add("projectId", p.get("projectId"));
                entry.addProperty("liveNum", req.records().where("lives", "projectId", Records.text(p, "projectId")).size());
                entry.add("project", view(req, p));
                entries.add(entry);
            }
            return Reply.ok(req.records().page(entries, req));
        });
        routes.add(B + "live/findLiveList.do", req -> {
            req.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject live : req.records().where("lives", "projectId", req.param("projectId"))) {
                JsonObject view = live.deepCopy();
                view.add("user", ShellRoutes.userView(req, Records.text(live, "userId")));
                rows.add(view);
            }
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("createLiveTime").getAsLong()).reversed());
            return Reply.ok(req.records().page(rows, req));
        });
        // A new inspection: remark, place and up to 9 photos.
        routes.add(B + "live/save.do", req -> ProgressRoutes.onProject(req, p -> {
            JsonObject user = req.user();
            if (req.files().isEmpty()) return Reply.fail(0, req.records().message("live.noImage"));
            if (req.files().size() > 9) return Reply.fail(0, req.records().message("live.tooMany"));
            JsonObject live = new JsonObject();
            live.add("projectId", p.get("projectId"));
            live.add("userId", user.get("userId"));
            live.addProperty("content", first(req.param("content"), ""));
            live.addProperty("location", first(req.param("location"), ""));
            live.addProperty("longitude", ProblemRoutes.number(req.param("longitude")));
            live.addProperty("latitude", ProblemRoutes.number(req.param("latitude")));
            live.addProperty("createLiveTime", System.currentTimeMillis());
            live.add("liveImageList", images(req));
            req.records().insert("lives", "liveId", live);
            JsonObject view = live.deepCopy();
            view.add("user", ShellRoutes.userView(req, Records.text(live, "userId")));
            return Reply.ok(view);
        }));
    }

    // ---------------------------------------------------------------- node acceptance
    private static void acceptance(Routes routes) {
        routes.add(B + "config/acceptancePhase.do", req -> Reply.ok(req.records().where("acceptancePhases", "companyId", companyId(req))));
        // Signed projects with their latest acceptance; needTodo when the user still has to answer it.
        routes.add(B + "acceptance/findProjectList.do", req -> {
            String uid = uid(req);
            List<JsonObject> rows = projects(req, req.param("keyword"), "signingTime", null, null, p -> bool(p, "hasSigned"));
            List<JsonObject> entries = new ArrayList<>();
            for (JsonObject p : rows) {
                JsonObject entry = new JsonObject();
                entry.add("project", view(req, p));
                JsonObject last = null;
                for (JsonObject a : req.records().where("acceptances", "projectId", Records.text(p, "projectId"))) {
                    if (last == null || a.get("createTime").getAsLong() > last.get("createTime").getAsLong()) last = a;
                }
                boolean todo = false;
                // A project with no acceptance yet carries an empty one (no phase name).
                entry.add("lastAcceptance", new JsonObject());
                if (last != null) {
                    entry.add("lastAcceptance", acceptanceView(req, last, uid));
                    todo = "NOT_OPERATING".equals(userStatus(last, uid));
                }
                entry.addProperty("needTodo", todo);
                entries.add(entry);
            }
            return Reply.ok(req.records().page(entries, req));
        });
        routes.add(B + "acceptance/findAcceptanceList.do", req -> {
            String uid = uid(req);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : req.records().where("acceptances", "projectId", req.param("projectId"))) {
                rows.add(acceptanceView(req, a, uid));
            }
            rows.sort(Comparator.comparingLong((JsonObject r) -> r.get("createTime").getAsLong()).reversed());
            return Reply.ok(req.records().page(rows, req));
        });
        routes.add(B + "acceptance/findOne.do", req -> acceptanceOf(req, a -> Reply.ok(acceptanceView(req, a, uid(req)))));
        // An invitation to the project's designer, project manager and customer service.
        routes.add(B + "acceptance/createAcceptance.do", req -> ProgressRoutes.onProject(req, p -> {
            JsonObject user = req.user();
            JsonObject phase = req.records().find("acceptancePhases", "acceptancePhaseId", req.param("acceptancePhaseId"));
            if (phase == null) return Reply.fail(0, req.records().message("acceptance.noPhase"));
            JsonObject a = new JsonObject();
            a.add("projectId", p.get("projectId"));
            a.add("acceptancePhaseId", phase.get("acceptancePhaseId"));
            a.add("acceptancePhaseName", phase.get("acceptancePhaseName"));
            a.addProperty("acceptanceRemark", first(req.param("acceptanceRemark"), ""));
            a.addProperty("acceptanceTime", Long.parseLong(first(req.param("acceptanceTime"), "0")));
            a.addProperty("createTime", System.currentTimeMillis());
            a.add("createUserId", user.get("userId"));
            a.addProperty("acceptanceStatus", "TO_BE_CONFIRMED");
            JsonArray invited = new JsonArray();
            for (String[] role : new String[][]{{"designerUserId", "DESIGNER"}, {"projectManagerUserId", "PROJECT_MANAGER"},
                    {"customerServiceCommissionerUserId", "CUSTOMER_SERVICE"}, {"supervisionUserId", "SUPERVISION"}}) {
                String id = Records.text(p, role[0]);
                if (blank(id) || "0".equals(id) || id.equals(Records.text(user, "userId"))) continue;
                JsonObject invite = new JsonObject();
                invite.addProperty("userId", Integer.parseInt(id));
                invite.addProperty("projectUserType", role[1]);
                invite.addProperty("acceptStatus", "NOT_OPERATING");
                invited.add(invite);
            }
            a.add("users", invited);
            a.add("logs", new JsonArray());
            req.records().insert("acceptances", "acceptanceId", a);
            ProgressRoutes.addTag(p, "acceptanceTagList", "ACCEPTANCE", ProgressRoutes.person(req, user), false);
            for (JsonElement invite : invited) {
                MessageRoutes.pushProject(4201, p, invite.getAsJsonObject().get("userId").getAsLong(), a.get("acceptanceId").getAsLong());
            }
            return Reply.ok(acceptanceView(req, a, Records.text(user, "userId")));
        }));
        routes.add(B + "acceptance/acceptInvitation.do", req -> acceptanceOf(req, a -> answer(req, a, "ACCEPT", null)));
        routes.add(B + "acceptance/refusedInvite.do", req -> acceptanceOf(req, a -> {
            String reason = req.param("refusalReasons");
            if (blank(reason)) return Reply.fail(0, req.records().message("reason.empty"));
            return answer(req, a, "REFUSED", reason);
        }));
        routes.add(B + "acceptance/addPassLog.do", req -> acceptanceLog(req, "PASS"));
        routes.add(B + "acceptance/addFailureLog.do", req -> acceptanceLog(req, "FAILURE"));
    }

    // ================================================================ helpers
    private static String uid(Req req) {
        return Records.text(req.user(), "userId");
    }

    private static String companyId(Req req) {
        return Records.text(req.user(), "companyId");
    }

    /**
     * The company's projects passing the filter: keyword in the customer, estate, phone or project
     * name; departmentIdList (the filter's JSON list of ids) among the entering departments; the
     * time field within the range; the posted region ids. Newest first.
     */
    private static List<JsonObject> projects(Req req, String keyword, String timeField, String fromParam, String toParam,
                                             Predicate<JsonObject> filter) {
        String companyId = companyId(req);
        String departments = first(req.param("departmentIdList"), "").replaceAll("[\\[\\] ]", "");
        long from = fromParam == null ? Long.MIN_VALUE : time(req.param(fromParam), Long.MIN_VALUE);
        long to = toParam == null ? Long.MAX_VALUE : time(req.param(toParam), Long.MAX_VALUE);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : req.records().where("projects", "companyId", companyId)) {
            if (!filter.test(p)) continue;
            if (!contains(p, keyword, "customerName", "residentialQuartersName", "contactPhoneNumber", "projectName")) continue;
            if (!blank(departments) && !Arrays.asList(departments.split(",")).contains(Records.text(p, "inputPersonnelDepartmentId"))) continue;
            long t = p.has(timeField) ? p.get(timeField).getAsLong() : 0;
            if (t < from || t > to) continue;
            boolean regionOk = true;
            for (String region : Arrays.asList("provinceRegionId", "cityRegionId", "areaRegionId")) {
                String want = req.param(region);
                if (!blank(want) && !want.equals(Records.text(p, region))) regionOk = false;
            }
            if (regionOk) rows.add(p);
        }
        rows.sort(Comparator.comparingLong((JsonObject p) -> p.get("projectId").getAsLong()).reversed());
        return rows;
    }

    /** The signed-in user's colleagues, those whose name holds nameLike when it is given. */
    private static Reply colleagues(Req req) {
        String me = uid(req);
        JsonArray rows = new JsonArray();
        for (JsonObject u : req.records().where("users", "companyId", companyId(req))) {
            if (!me.equals(Records.text(u, "userId")) && contains(u, req.param("nameLike"), "name")) {
                rows.add(ShellRoutes.view(req.records(), u));
            }
        }
        return Reply.ok(rows);
    }

    private static JsonObject views(Req req, List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : rows) out.add(view(req, p));
        return req.records().page(out, req);
    }

    /** A project as the app reads it: the row with its staff shown as avatars. */
    private static JsonObject view(Req req, JsonObject p) {
        JsonObject view = p.deepCopy();
        JsonArray avatars = new JsonArray();
        for (String field : Arrays.asList("designerUserId", "projectManagerUserId")) {
            JsonObject u = req.records().find("users", "userId", Records.text(p, field));
            if (u == null) continue;
            JsonObject a = new JsonObject();
            a.add("userId", u.get("userId"));
            a.add("name", u.get("name"));
            a.add("position", u.get("position"));
            avatars.add(a);
        }
        view.add("showAvatarUsers", avatars);
        // a project with no appendices yet has an empty list, as the app reads it
        if (!view.has("attachmentList")) view.add("attachmentList", new JsonArray());
        // the app lists each timeline newest first (its first row carries the current mark); rows keep theirs oldest first
        if (view.has("tagObject")) {
            for (Map.Entry<String, JsonElement> list : view.getAsJsonObject("tagObject").entrySet()) {
                JsonArray oldest = list.getValue().getAsJsonArray(), newest = new JsonArray();
                for (int i = oldest.size() - 1; i >= 0; i--) newest.add(oldest.get(i));
                list.setValue(newest);
            }
        }
        return view;
    }

    /** A construction step's answer: the project with its construction timeline as the tag list. */
    private static Reply steps(Req req, JsonObject p) {
        JsonObject view = view(req, p);
        view.add("tagList", view.getAsJsonObject("tagObject").get("afterTagList"));
        return Reply.ok(view);
    }

    /** Project name (building and unit hold bare numbers, as typed: 9 and 1 give 碧水湾9栋1单元801)
     *  and the names of the layout, sub-layout and style the ids point at. */
    private static void fillNames(Req req, JsonObject p) {
        String building = Records.text(p, "building"), unit = Records.text(p, "unit");
        p.addProperty("projectName", first(Records.text(p, "residentialQuartersName"), "") + (blank(building) ? "" : building + "栋")
                + (blank(unit) ? "" : unit + "单元") + first(Records.text(p, "room"), ""));
        JsonObject layout = req.records().find("layouts", "layoutId", Records.text(p, "layoutId"));
        if (layout != null) p.add("layoutName", layout.get("layoutName"));
        JsonObject sub = req.records().find("layouts", "layoutId", Records.text(p, "subLayoutId"));
        p.addProperty("subLayoutName", sub == null ? "" : Records.text(sub, "layoutName"));
        JsonObject style = req.records().find("styles", "styleId", Records.text(p, "styleId"));
        if (style != null) p.add("styleName", style.get("styleName"));
    }

    private static Reply refuse(Req req, String status, String tag) {
        return refuse(req, status, tag, p -> { });
    }

    /** A refusal with its reason; answered closes the step that was refused. */
    private static Reply refuse(Req req, String status, String tag, Consumer<JsonObject> answered) {
        return ProgressRoutes.onProject(req, p -> {
            if (blank(req.param("reason"))) return Reply.fail(0, req.records().message("reason.empty"));
            answered.accept(p);
            p.addProperty("projectStatus", status);
            p.addProperty("distributionDesignerUserId", 0);
            ProgressRoutes.addTag(p, "beforeTagList", tag, ProgressRoutes.reason(req), true);
            return Reply.ok(view(req, p));
        });
    }

    /** Appends a step the user with this id still has to take (not complete); IM tells him. */
    private static void addPending(JsonObject p, String type, JsonObject data, int needTodoUserId) {
        ProgressRoutes.addTag(p, "beforeTagList", type, data, false).addProperty("tagNeedTodoUserId", needTodoUserId);
        p.addProperty("needToDoUserId", needTodoUserId);
        MessageRoutes.pushProject(4001, p, needTodoUserId, 0);
    }

    /** Marks the open pre-sale steps whose type starts with this prefix as done. */
    private static void completePending(JsonObject p, String typePrefix) {
        if (!p.has("tagObject")) return;
        for (JsonElement e : p.getAsJsonObject("tagObject").getAsJsonArray("beforeTagList")) {
            JsonObject tag = e.getAsJsonObject();
            if (Records.text(tag, "tagType").startsWith(typePrefix)) tag.addProperty("complete", true);
        }
    }

    /** The head of the company's top design department (else its first), who hands customers to designers. */
    private static JsonObject designHead(Req req, String companyId) {
        JsonObject design = null;
        for (JsonObject d : req.records().where("departments", "companyId", companyId)) {
            if (!"DESIGN".equals(Records.text(d, "departmentType"))) continue;
            boolean top = Records.text(d, "parentId") == null || "0".equals(Records.text(d, "parentId"));
            if (design == null || top) design = d;
            if (top) break;
        }
        return design == null ? null : req.records().find("users", "userId", Records.text(design, "departmentManagerId"));
    }

    private static void logUpdate(Req req, JsonObject p, String what) {
        JsonArray log = p.has("updateLogList") ? p.getAsJsonArray("updateLogList") : new JsonArray();
        JsonObject entry = ProgressRoutes.person(req, req.user());
        entry.addProperty("type", what);
        entry.addProperty("time", System.currentTimeMillis());
        log.add(entry);
        p.add("updateLogList", log);
    }

    private static void copy(Req req, JsonObject row, String... fields) {
        for (String field : fields) {
            String value = req.param(field);
            if (value != null) row.addProperty(field, value);
        }
    }

    /** Removes the attachments whose ids the posted JSON list names. */
    private static void dropAttachments(JsonObject p, String idsJson) {
        if (blank(idsJson) || !p.has("attachmentList") || !p.get("attachmentList").isJsonArray()) return;
        List<String> ids = new ArrayList<>();
        for (JsonElement id : JsonParser.parseString(idsJson).getAsJsonArray()) ids.add(id.getAsString());
        JsonArray kept = new JsonArray();
        for (JsonElement a : p.getAsJsonArray("attachmentList")) {
            if (!ids.contains(Records.text(a.getAsJsonObject(), "attachmentId"))) kept.add(a);
        }
        p.add("attachmentList", kept);
    }

    /** Keeps the uploaded files and adds them to the row's attachment list. */
    private static void storeFiles(Req req, JsonObject row, String field) {
        if (req.files().isEmpty()) return;
        JsonArray list = row.has(field) && row.get(field).isJsonArray() ? row.getAsJsonArray(field) : new JsonArray();
        for (JsonElement image : images(req)) list.add(image);
        row.add(field, list);
    }

    /**
     * The uploaded photos as stored, under each name the app reads them by: a payment's photo is
     * browsed by watermarkUrl, an inspection's or an acceptance record's by watermarkImageUrl.
     */
    private static JsonArray images(Req req) {
        JsonArray images = new JsonArray();
        for (Req.Upload upload : req.files()) {
            String path = req.store(upload);
            JsonObject image = new JsonObject();
            image.addProperty("attachmentType", ATTACHMENT_TYPES.getOrDefault(upload.field, upload.field));
            image.addProperty("originalUrl", path);
            image.addProperty("originalImageUrl", path);
            image.addProperty("watermarkImageUrl", path);
            image.addProperty("watermarkUrl", path);
            image.addProperty("thumbnailUrl", path);
            images.add(image);
        }
        return images;
    }

    private static Reply payment(Req req, JsonObject record, JsonObject p) {
        String amount = req.param("paymentAmount");
        if (blank(amount) || blank(req.param("paymentType"))) return Reply.fail(0, req.records().message("payment.incomplete"));
        record.add("projectId", p.get("projectId"));
        record.add("companyId", p.get("companyId"));
        record.addProperty("paymentType", req.param("paymentType"));
        record.addProperty("paymentAmount", new BigDecimal(amount));
        record.addProperty("paymentNote", first(req.param("paymentNote"), ""));
        record.addProperty("paymentTime", time(req.param("paymentTime"), System.currentTimeMillis()));
        JsonArray images = record.has("paymentRecordImages") ? record.getAsJsonArray("paymentRecordImages") : new JsonArray();
        for (JsonElement image : images(req)) images.add(image);
        record.add("paymentRecordImages", images);
        if (!record.has("paymentRecordId")) req.records().insert("paymentRecords", "paymentRecordId", record);
        return Reply.ok(record, req.records().message("payment.saved"));
    }

    private interface AcceptanceAction {
        Reply on(JsonObject acceptance);
    }

    private static Reply acceptanceOf(Req req, AcceptanceAction action) {
        req.user();
        JsonObject a = req.records().find("acceptances", "acceptanceId", req.param("acceptanceId"));
        return a == null ? Reply.fail(0, req.records().message("acceptance.none")) : action.on(a);
    }

    private static String userStatus(JsonObject a, String uid) {
        for (JsonElement e : a.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (uid.equals(Records.text(u, "userId"))) return Records.text(u, "acceptStatus");
        }
        return null;
    }

    /** An invited user answers; once every invited user accepted, the acceptance can be done. */
    private static Reply answer(Req req, JsonObject a, String status, String reason) {
        String uid = uid(req);
        JsonObject mine = null;
        for (JsonElement e : a.getAsJsonArray("users")) {
            if (uid.equals(Records.text(e.getAsJsonObject(), "userId"))) mine = e.getAsJsonObject();
        }
        if (mine == null || !"NOT_OPERATING".equals(Records.text(mine, "acceptStatus"))
                || !"TO_BE_CONFIRMED".equals(Records.text(a, "acceptanceStatus"))) {
            return Reply.fail(0, req.records().message("acceptance.notInvited"));
        }
        mine.addProperty("acceptStatus", status);
        mine.addProperty("operationTime", System.currentTimeMillis());
        if (reason != null) mine.addProperty("acceptanceRefusalReasons", reason);
        boolean allAccepted = true;
        for (JsonElement e : a.getAsJsonArray("users")) {
            if (!"ACCEPT".equals(Records.text(e.getAsJsonObject(), "acceptStatus"))) allAccepted = false;
        }
        if ("REFUSED".equals(status)) a.addProperty("acceptanceStatus", "REFUSEDED");
        else if (allAccepted) a.addProperty("acceptanceStatus", "TO_BE_ACCEPTANCE");
        return Reply.ok(acceptanceView(req, a, uid));
    }

    /** A pass or failure record with photos and place; the acceptance then ends with that result. */
    private static Reply acceptanceLog(Req req, String type) {
        return acceptanceOf(req, a -> {
            JsonObject user = req.user();
            JsonObject log = new JsonObject();
            log.addProperty("acceptanceLogType", type);
            log.addProperty("acceptanceLogRemark", first(req.param("acceptanceLogRemark"), first(req.param("remark"), "")));
            log.addProperty("createAcceptanceLogTime", System.currentTimeMillis());
            log.addProperty("location", first(req.param("location"), ""));
            log.addProperty("longitude", ProblemRoutes.number(req.param("longitude")));
            log.addProperty("latitude", ProblemRoutes.number(req.param("latitude")));
            log.add("userId", user.get("userId"));
            log.add("acceptanceLogImageList", images(req));
            a.getAsJsonArray("logs").add(log);
            a.addProperty("acceptanceStatus", "PASS".equals(type) ? "ACCEPTANCE_PASSED" : "ACCEPTANCE_FAILURE");
            return Reply.ok(acceptanceView(req, a, Records.text(user, "userId")));
        });
    }

    private static JsonObject acceptanceView(Req req, JsonObject a, String uid) {
        JsonObject view = new JsonObject();
        for (String field : Arrays.asList("acceptanceId", "projectId", "acceptancePhaseId", "acceptancePhaseName",
                "acceptanceRemark", "acceptanceStatus", "acceptanceTime", "createTime")) {
            if (a.has(field)) view.add(field, a.get(field));
        }
        view.add("createAcceptanceUser", ShellRoutes.userView(req, Records.text(a, "createUserId")));
        JsonArray users = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            u.add("acceptanceId", a.get("acceptanceId"));
            JsonObject full = ShellRoutes.userView(req, Records.text(u, "userId"));
            if (full != null) {
                u.add("user", full);
                u.add("name", full.get("name"));
                u.add("position", full.get("position"));
                JsonObject d = full.has("department") ? full.getAsJsonObject("department") : null;
                u.addProperty("departmentName", d == null ? "" : Records.text(d, "departmentName"));
            }
            users.add(u);
        }
        view.add("acceptanceUserList", users);
        JsonArray logs = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("logs")) {
            JsonObject log = e.getAsJsonObject().deepCopy();
            JsonObject full = ShellRoutes.userView(req, Records.text(log, "userId"));
            log.add("user", full);
            if (full != null) log.add("name", full.get("name"));
            logs.add(log);
        }
        view.add("acceptanceLogList", logs);
        String status = Records.text(a, "acceptanceStatus");
        view.addProperty("showAcceptButton", "TO_BE_CONFIRMED".equals(status) && "NOT_OPERATING".equals(userStatus(a, uid)));
        view.addProperty("showAcceptanceButton", "TO_BE_ACCEPTANCE".equals(status) && uid.equals(Records.text(a, "createUserId")));
        return view;
    }

    private static JsonObject departmentView(JsonObject d) {
        JsonObject view = new JsonObject();
        view.add("departmentId", d.get("departmentId"));
        view.add("departmentName", d.get("departmentName"));
        return view;
    }

    private static boolean asked(String flag) {
        return !blank(flag) && !"false".equals(flag);
    }

    private static boolean same(JsonObject p, JsonObject other, String field) {
        return Records.text(p, field) != null && Records.text(p, field).equals(Records.text(other, field));
    }

    /** When the designer was given or took the project: its latest (WAIT_)DESIGNER_CONFIRM step naming him. */
    private static long takenAt(JsonObject p, String uid) {
        long at = Long.MIN_VALUE;
        if (!p.has("tagObject") || !p.get("tagObject").isJsonObject()) return at;
        for (Map.Entry<String, JsonElement> list : p.getAsJsonObject("tagObject").entrySet()) {
            if (!list.getValue().isJsonArray()) continue;
            for (JsonElement e : list.getValue().getAsJsonArray()) {
                JsonObject tag = e.getAsJsonObject();
                if (String.valueOf(Records.text(tag, "tagType")).endsWith("DESIGNER_CONFIRM") && tag.get("data") != null
                        && tag.get("data").isJsonObject() && uid.equals(Records.text(tag.getAsJsonObject("data"), "userId"))) {
                    at = Math.max(at, tag.get("createTime").getAsLong());
                }
            }
        }
        return at;
    }

    /** The project's id and name fields a user-change type sets (no id field: a list of names). */
    private static String[] roleFields(String type) {
        switch (type) {
            case "DESIGNER": return new String[]{"designerUserId", "designerName"};
            case "ASSISTANT_DESIGNER": return new String[]{null, "assistDesignerNameList"};
            case "CLERK": return new String[]{"salesmanUserId", "salesmanName"};
            case "CUSTOMER_SERVICE_OFFICER": return new String[]{"customerServiceCommissionerUserId", "customerServiceCommissionerName"};
            case "PROJECT_MANAGER": return new String[]{"projectManagerUserId", "projectManagerName"};
            case "SQUAD_LEADER": return new String[]{"squadLeaderId", "squadLeaderName"};
            default: return null;
        }
    }

    private static boolean postponed(JsonObject p) {
        long plan = p.has("planSettlementTime") ? p.get("planSettlementTime").getAsLong() : 0;
        long done = p.has("settlementTime") ? p.get("settlementTime").getAsLong() : 0;
        return bool(p, "hasSigned") && plan > 0 && (done > 0 ? done > plan : System.currentTimeMillis() > plan);
    }

    private static JsonArray regionTree(Req req, String parentId) {
        JsonArray out = new JsonArray();
        for (JsonObject region : req.records().where("regions", "parentId", parentId)) {
            JsonObject view = new JsonObject();
            view.add("regionId", region.get("regionId"));
            view.add("regionName", region.get("regionName"));
            JsonArray subs = regionTree(req, Records.text(region, "regionId"));
            if (subs.size() > 0) view.add("subRegionList", subs);
            out.add(view);
        }
        return out;
    }

    private static boolean contains(JsonObject row, String part, String... fields) {
        return blank(part) || Records.contains(row, part, fields);
    }

    private static boolean bool(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value != null && !value.isJsonNull() && ("true".equals(value.getAsString()));
    }

    private static boolean blank(String s) {
        return !ProblemRoutes.present(s);
    }

    private static String first(String a, String b) {
        return blank(a) ? b : a;
    }

    /** Millis, "yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss"; blank or unreadable gives the fallback. */
    private static long time(String value, long fallback) {
        if (blank(value)) return fallback;
        if (value.matches("\\d{9,}")) return Long.parseLong(value);
        for (String pattern : Arrays.asList("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd")) {
            try {
                return new SimpleDateFormat(pattern).parse(value).getTime();
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return fallback;
    }
}
