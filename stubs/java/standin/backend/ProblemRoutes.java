// Part of the backend stand-in (standin.backend): problem handling: the problem lists,
// reporting a problem with its media, detail, handling instruction, follow-ups and the complaint
// statistics. Records: problems, problemLogs, problemSourceNames, problemRoles, suppliers, projects,
// users, departments (stubs/data/progress.json and the other parts' files). A problem's people
// (involvingPeoples, problemSources) are kept as object ids and named from users, cUsers (a
// customer) or suppliers when answered; times may be seeded as days ago.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class ProblemRoutes {
    static final long DAY = 24L * 3600 * 1000;
    private static final String PP = "api/problemhandling/problemhandling/";
    private static final String PL = "api/problemhandling/problemhandlinglog/";
    private static final String PT = "api/problemhandling/statistics/";
    private static final String OPERATE = "project_problemHandling_operate";

    static void register(Routes routes) {
        // ---- lists: one problem type at a time, by keyword, responsible department and dates
        routes.add(PP + "findList", req -> {
            JsonObject user = req.user();
            Set<String> departments = departmentsOf(req, req.param("departmentId"));
            long from = time(req.param("startReceptionTime"), false);
            long to = time(req.param("endReceptionTime"), true);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject problem : companyProblems(req, user)) {
                if (!matches(req.param("problemType"), problem, "problemType")) continue;
                if (present(req.param("keyWordLike")) && !mentions(req, problem, req.param("keyWordLike"))) continue;
                long at = receptionTime(problem);
                if (at < from || at >= to) continue;
                if (departments != null && !involvesDepartment(req, problem, departments)) continue;
                rows.add(problem);
            }
            return Reply.ok(page(req, user, rows));
        });
        // The names offered as a problem's source.
        routes.add("api/problemhandling/source", req -> {
            List<JsonObject> names = req.records().where("problemSourceNames", "companyId", Records.text(req.user(), "companyId"));
            names.sort(Comparator.comparingInt(n -> n.get("sortOrder").getAsInt()));
            JsonArray answer = new JsonArray();
            for (JsonObject name : names) answer.add(name.get("name"));
            return Reply.ok(answer);
        });
        // Who may have raised a problem on a project: its staff.
        routes.add(PP + "getProblemSources", req -> {
            req.user();
            JsonObject project = req.records().find("projects", "projectId", req.param("projectId"));
            return project == null ? Reply.fail(0, req.records().message("project.none")) : Reply.ok(people(req, staff(project, null)));
        });
        // Who or what a problem of this type may involve: the staff of that side, or the materials.
        routes.add(PP + "getInvolvingPeoples", req -> {
            JsonObject user = req.user();
            JsonObject project = req.records().find("projects", "projectId", req.param("projectId"));
            if (project == null) return Reply.fail(0, req.records().message("project.none"));
            if ("PRINCIPAL".equals(req.param("problemType"))) return Reply.ok(suppliers(req, user));
            return Reply.ok(people(req, staff(project, req.param("problemType"))));
        });
        // A material named by the user joins the company's materials; answers the whole list.
        routes.add(PP + "saveSupplier", req -> {
            JsonObject user = req.user();
            String name = req.param("supplierName");
            if (!present(name)) return Reply.fail(0, req.records().message("supplier.empty"));
            boolean known = false;
            for (JsonObject supplier : req.records().where("suppliers", "companyId", Records.text(user, "companyId"))) {
                known |= name.trim().equals(Records.text(supplier, "supplierName"));
            }
            if (!known) {
                JsonObject supplier = new JsonObject();
                supplier.add("companyId", user.get("companyId"));
                supplier.addProperty("supplierName", name.trim());
                req.records().insert("suppliers", "supplierId", supplier);
            }
            return Reply.ok(suppliers(req, user));
        });
        // Report: text, type, source, people, photos or videos and a voice note (multipart).
        routes.add(PP + "save", req -> {
            JsonObject user = req.user();
            if (!present(req.param("content"))) return Reply.fail(0, req.records().message("problem.empty"));
            JsonObject project = req.records().find("projects", "projectId", req.param("projectId"));
            if (project == null) return Reply.fail(0, req.records().message("project.none"));
            JsonObject problem = new JsonObject();
            problem.add("companyId", user.get("companyId"));
            problem.add("projectId", project.get("projectId"));
            problem.addProperty("problemType", req.param("problemType"));
            problem.addProperty("content", req.param("content"));
            problem.addProperty("problemSource", req.param("problemSource"));
            problem.add("entryUserId", user.get("userId"));
            problem.addProperty("receptionTime", System.currentTimeMillis());
            problem.addProperty("dealed", false);
            String involvingType = "PRINCIPAL".equals(req.param("problemType")) ? "PRINCIPAL" : "USER";
            JsonArray involving = new JsonArray();
            for (JsonElement e : array(req.param("involvingPeoples"))) {
                JsonObject person = new JsonObject();
                person.addProperty("objectId", e.getAsJsonObject().get("objectId").getAsInt());
                person.addProperty("involvingType", involvingType);
                involving.add(person);
            }
            problem.add("involvingPeoples", involving);
            JsonArray sources = new JsonArray();
            for (JsonElement e : array(req.param("problemSources"))) {
                JsonObject source = new JsonObject();
                source.addProperty("objectId", e.getAsJsonObject().get("userId").getAsInt());
                sources.add(source);
            }
            problem.add("problemSources", sources);
            JsonArray images = new JsonArray();
            JsonArray audios = new JsonArray();
            for (Req.Upload upload : req.files()) {
                String path = req.store(upload);
                JsonObject media = new JsonObject();
                media.addProperty("contentType", upload.contentType);
                media.addProperty("originalUrl", path);
                media.addProperty("thumbnailUrl", path);
                media.addProperty("watermarkUrl", path);
                (upload.field.startsWith("audio") ? audios : images).add(media);
            }
            problem.add("problemImages", images);
            problem.add("problemAudios", audios);
            req.records().insert("problems", "problemId", problem);
            return Reply.ok(true);
        });
        routes.add(PP + "findOne", req -> {
            JsonObject user = req.user();
            JsonObject problem = req.records().find("problems", "problemId", req.param("problemId"));
            return problem == null ? Reply.fail(0, req.records().message("problem.none")) : Reply.ok(view(req, user, problem));
        });
        // Handling: the instruction, and the involved people it confirms.
        routes.add(PP + "processingInstructions", req -> {
            JsonObject user = req.user();
            JsonObject problem = req.records().find("problems", "problemId", req.param("problemId"));
            if (problem == null) return Reply.fail(0, req.records().message("problem.none"));
            if (!canOperate(user)) return Reply.fail(0, req.records().message("problem.noRight"));
            if (problem.get("dealed").getAsBoolean()) return Reply.fail(0, req.records().message("problem.dealed"));
            Set<String> confirmed = new HashSet<>();
            for (JsonElement e : array(req.param("involvingPeoples"))) {
                confirmed.add(e.getAsJsonObject().get("objectId").getAsString());
            }
            JsonArray kept = new JsonArray();
            for (JsonElement person : problem.getAsJsonArray("involvingPeoples")) {
                if (confirmed.contains(person.getAsJsonObject().get("objectId").getAsString())) kept.add(person);
            }
            problem.add("involvingPeoples", kept);
            problem.addProperty("dealed", true);
            problem.addProperty("dealedResult", req.param("dealedResult"));
            problem.addProperty("dealedTime", System.currentTimeMillis());
            problem.add("dealedUserId", user.get("userId"));
            return Reply.ok(null);
        });

        // ---- follow-ups
        routes.add(PL + "findList", req -> {
            req.user();
            List<JsonObject> logs = new ArrayList<>();
            for (JsonObject log : req.records().where("problemLogs", "problemId", req.param("problemId"))) {
                JsonObject row = log.deepCopy();
                row.addProperty("createTime", time(log, "createTime", "createDaysAgo"));
                row.addProperty("updateTime", row.get("createTime").getAsLong());
                JsonObject author = req.records().find("users", "userId", Records.text(log, "userId"));
                row.addProperty("name", author == null ? "" : Records.text(author, "name"));
                logs.add(row);
            }
            logs.sort(Comparator.comparingLong((JsonObject l) -> l.get("createTime").getAsLong()).reversed());
            return Reply.ok(req.records().page(logs, req));
        });
        routes.add(PL + "save", req -> {
            JsonObject user = req.user();
            if (req.records().find("problems", "problemId", req.param("problemId")) == null) {
                return Reply.fail(0, req.records().message("problem.none"));
            }
            JsonObject log = new JsonObject();
            log.addProperty("problemId", Integer.parseInt(req.param("problemId")));
            log.add("userId", user.get("userId"));
            log.addProperty("logContent", req.param("logContent"));
            log.addProperty("createTime", System.currentTimeMillis());
            req.records().insert("problemLogs", "problemHandlingLogId", log);
            return Reply.ok(null);
        });
        routes.add(PL + "delete", req -> {
            JsonObject user = req.user();
            JsonObject log = req.records().find("problemLogs", "problemHandlingLogId", req.param("problemHandlingLogId"));
            if (log == null) return Reply.fail(0, req.records().message("problemLog.none"));
            if (!Records.text(user, "userId").equals(Records.text(log, "userId"))) {
                return Reply.fail(0, req.records().message("problemLog.notOwn"));
            }
            req.records().delete("problemLogs", "problemHandlingLogId", req.param("problemHandlingLogId"));
            return Reply.ok(null);
        });

        // ---- statistics over the problems received in the range, for a department (with its
        // sub-departments), a person, or the whole company
        routes.add(PT + "findComplaintNum", req -> {
            JsonObject user = req.user();
            JsonObject total = new JsonObject();
            total.addProperty("num", scope(req, user).size());
            total.addProperty("name", scopeName(req, user));
            return Reply.ok(total);
        });
        routes.add(PT + "findProblemOccupy", req -> {
            JsonObject user = req.user();
            List<JsonObject> problems = scope(req, user);
            JsonArray types = new JsonArray();
            for (String type : new String[]{"DESIGN", "ENGINEERING", "PRINCIPAL", "OTHER"}) {
                int num = 0;
                for (JsonObject p : problems) if (type.equals(Records.text(p, "problemType"))) num++;
                if (num == 0) continue;
                JsonObject row = new JsonObject();
                row.addProperty("problemType", type);
                row.addProperty("num", num);
                row.addProperty("occupy", percent(num, problems.size()));
                types.add(row);
            }
            Set<String> complained = new HashSet<>();
            for (JsonObject p : problems) complained.add(Records.text(p, "projectId"));
            int signed = 0, signedComplained = 0, building = 0, buildingComplained = 0;
            for (JsonObject project : req.records().where("projects", "companyId", Records.text(user, "companyId"))) {
                boolean hit = complained.contains(Records.text(project, "projectId"));
                if (project.has("hasSigned") && project.get("hasSigned").getAsBoolean()) {
                    signed++;
                    if (hit) signedComplained++;
                }
                if ("IN_CONSTRUCTION".equals(Records.text(project, "projectStatus"))) {
                    building++;
                    if (hit) buildingComplained++;
                }
            }
            JsonObject complaint = new JsonObject();
            complaint.addProperty("signOccupy", percent(signedComplained, signed));
            complaint.addProperty("onbuildingOccupy", percent(buildingComplained, building));
            JsonObject answer = new JsonObject();
            answer.add("typeOccupys", types);
            answer.add("complaintOccupy", complaint);
            return Reply.ok(answer);
        });
        routes.add(PT + "findRole", req -> {
            List<JsonObject> roles = req.records().where("problemRoles", "companyId", Records.text(req.user(), "companyId"));
            roles.sort(Comparator.comparingInt(r -> r.get("sortOrder").getAsInt()));
            return Reply.ok(roles);
        });
        // One level of the organisation: the department's sub-departments, then its people.
        routes.add(PT + "findLoginUserOrDepartment", req -> {
            JsonObject user = req.user();
            String departmentId = req.param("loginUserDepartmentId");
            JsonArray rows = new JsonArray();
            for (JsonObject department : req.records().where("departments", "companyId", Records.text(user, "companyId"))) {
                String parent = Records.text(department, "parentId");
                if (present(departmentId) ? departmentId.equals(parent) : "0".equals(parent)) {
                    rows.add(unit(department.get("departmentId").getAsInt(), Records.text(department, "departmentName"), "DEPARTMENT"));
                }
            }
            if (present(departmentId)) {
                for (JsonObject member : req.records().where("users", "departmentId", departmentId)) {
                    rows.add(unit(member.get("userId").getAsInt(), Records.text(member, "name"), "USER"));
                }
            }
            return Reply.ok(rows);
        });
        // Departments: the sub-departments of the one asked (the top level when none), then its
        // own people.
        routes.add(PT + "findDepartmentStatistics", req -> {
            JsonObject user = req.user();
            List<JsonObject> problems = scope(req, user);
            String departmentId = req.param("loginUserDepartmentId");
            if (!present(departmentId) || "-1".equals(departmentId)) departmentId = null;
            List<JsonObject> ranks = new ArrayList<>();
            for (JsonObject department : req.records().where("departments", "companyId", Records.text(user, "companyId"))) {
                String parent = Records.text(department, "parentId");
                if (departmentId == null ? "0".equals(parent) : departmentId.equals(parent)) {
                    Set<String> tree = subtree(req, Records.text(department, "departmentId"));
                    int num = 0;
                    for (JsonObject p : problems) if (involvesDepartment(req, p, tree)) num++;
                    ranks.add(rank(department.get("departmentId").getAsInt(), Records.text(department, "departmentName"), "DEPARTMENT", num, problems.size()));
                }
            }
            if (departmentId != null) {
                for (JsonObject member : req.records().where("users", "departmentId", departmentId)) {
                    ranks.add(rank(member.get("userId").getAsInt(), Records.text(member, "name"), "USER",
                            involving(problems, "USER", Records.text(member, "userId")), problems.size()));
                }
            }
            return Reply.ok(ranked(ranks));
        });
        // A post: its people, or for a department post the departments of its kind.
        routes.add(PT + "findPositionStatistics", req -> {
            JsonObject user = req.user();
            List<JsonObject> problems = scope(req, user);
            JsonObject role = req.records().find("problemRoles", "roleId", req.param("roleId"));
            List<JsonObject> ranks = new ArrayList<>();
            if (role != null && "DEPARTMENT".equals(Records.text(role, "roleType"))) {
                for (JsonObject department : req.records().where("departments", "companyId", Records.text(user, "companyId"))) {
                    if (!Records.text(role, "departmentType").equals(Records.text(department, "departmentType"))) continue;
                    Set<String> tree = subtree(req, Records.text(department, "departmentId"));
                    int num = 0;
                    for (JsonObject p : problems) if (involvesDepartment(req, p, tree)) num++;
                    ranks.add(rank(department.get("departmentId").getAsInt(), Records.text(department, "departmentName"), "DEPARTMENT", num, problems.size()));
                }
            } else if (role != null) {
                for (JsonElement id : role.getAsJsonArray("userIds")) {
                    JsonObject member = req.records().find("users", "userId", id.getAsString());
                    if (member != null) {
                        ranks.add(rank(id.getAsInt(), Records.text(member, "name"), "USER",
                                involving(problems, "USER", id.getAsString()), problems.size()));
                    }
                }
            }
            return Reply.ok(ranked(ranks));
        });
        // Materials, by the main-material problems that name them.
        routes.add(PT + "findPrincipalStatistics", req -> {
            JsonObject user = req.user();
            List<JsonObject> problems = scope(req, user);
            List<JsonObject> ranks = new ArrayList<>();
            for (JsonObject supplier : req.records().where("suppliers", "companyId", Records.text(user, "companyId"))) {
                int num = involving(problems, "PRINCIPAL", Records.text(supplier, "supplierId"));
                if (num > 0) {
                    ranks.add(rank(supplier.get("supplierId").getAsInt(), Records.text(supplier, "supplierName"), "PRINCIPAL", num, problems.size()));
                }
            }
            return Reply.ok(ranked(ranks));
        });
        // The problems behind a figure, by type, material, name and handled state.
        routes.add(PT + "findProblemHandling", req -> {
            JsonObject user = req.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject problem : scope(req, user)) {
                if (!matches(req.param("problemType"), problem, "problemType")) continue;
                if (present(req.param("supplierId")) && involving(List.of(problem), "PRINCIPAL", req.param("supplierId")) == 0) continue;
                if (present(req.param("keyWordLike")) && !mentions(req, problem, req.param("keyWordLike"))) continue;
                if (present(req.param("dealed")) && !req.param("dealed").equals(Records.text(problem, "dealed"))) continue;
                rows.add(problem);
            }
            return Reply.ok(page(req, user, rows));
        });
    }

    // ---- answers

    private static JsonObject page(Req req, JsonObject user, List<JsonObject> problems) {
        problems.sort(Comparator.comparingLong(ProblemRoutes::receptionTime).reversed());
        JsonObject page = req.records().page(problems, req);
        JsonArray views = new JsonArray();
        for (JsonElement row : page.getAsJsonArray("list")) views.add(view(req, user, row.getAsJsonObject()));
        page.add("list", views);
        return page;
    }

    /** A problem as the app reads it: with its project, entry person, days and named people. */
    static JsonObject view(Req req, JsonObject user, JsonObject problem) {
        JsonObject row = problem.deepCopy();
        JsonObject project = req.records().find("projects", "projectId", Records.text(problem, "projectId"));
        if (project != null) {
            for (String field : new String[]{"projectName", "customerName", "contactPhoneNumber", "layoutName", "subLayoutName",
                    "area", "styleName", "signingTime", "contractNumber", "hasSigned", "archiveStatus"}) {
                if (project.has(field)) row.add(field, project.get(field));
            }
        }
        JsonObject entry = req.records().find("users", "userId", Records.text(problem, "entryUserId"));
        row.addProperty("entryName", entry == null ? "" : Records.text(entry, "name"));
        row.addProperty("entryPosition", entry == null ? "" : Records.text(entry, "position"));
        long received = receptionTime(problem);
        boolean dealed = problem.get("dealed").getAsBoolean();
        row.addProperty("receptionTime", received);
        row.addProperty("receptionDay", dealed ? 0 : (System.currentTimeMillis() - received) / DAY + 1);
        if (dealed) row.addProperty("dealedTime", time(problem, "dealedTime", "dealedDaysAgo"));
        String uid = Records.text(user, "userId");
        boolean involved = uid.equals(Records.text(problem, "entryUserId"));
        JsonArray people = new JsonArray();
        for (JsonElement e : problem.getAsJsonArray("involvingPeoples")) {
            JsonObject person = named(req, e.getAsJsonObject(), Records.text(e.getAsJsonObject(), "involvingType"));
            person.addProperty("problemId", problem.get("problemId").getAsInt());
            involved |= "USER".equals(Records.text(person, "involvingType")) && uid.equals(Records.text(person, "objectId"));
            people.add(person);
        }
        row.add("involvingPeoples", people);
        JsonArray sources = new JsonArray();
        for (JsonElement e : problem.getAsJsonArray("problemSources")) {
            JsonObject source = named(req, e.getAsJsonObject(), "USER");
            source.addProperty("problemId", problem.get("problemId").getAsInt());
            sources.add(source);
        }
        row.add("problemSources", sources);
        row.addProperty("btnOperate", !dealed && canOperate(user));
        row.addProperty("labelVisible", involved);
        return row;
    }

    private static JsonObject named(Req req, JsonObject person, String type) {
        JsonObject row = person.deepCopy();
        String id = Records.text(person, "objectId");
        row.addProperty("involvingType", type);
        row.addProperty("involvingPeopleId", Integer.parseInt(id));
        row.addProperty("userId", Integer.parseInt(id));
        if ("PRINCIPAL".equals(type)) {
            JsonObject supplier = req.records().find("suppliers", "supplierId", id);
            row.addProperty("name", supplier == null ? "" : Records.text(supplier, "supplierName"));
        } else {
            JsonObject user = req.records().find("users", "userId", id);
            if (user == null) user = req.records().find("cUsers", "userId", id); // a customer (a complaint's source)
            row.addProperty("name", user == null ? "" : Records.text(user, "name"));
            row.addProperty("avatar", user == null ? "" : Records.text(user, "avatar"));
        }
        return row;
    }

    /** The project's staff ids: all of them, or those on the side of the problem type. */
    private static List<String> staff(JsonObject project, String problemType) {
        String[] fields = "DESIGN".equals(problemType) ? new String[]{"designerUserId"}
                : "ENGINEERING".equals(problemType) ? new String[]{"projectManagerUserId", "supervisionUserId"}
                : new String[]{"designerUserId", "projectManagerUserId", "supervisionUserId", "customerServiceCommissionerUserId"};
        List<String> ids = new ArrayList<>();
        for (String field : fields) {
            String id = Records.text(project, field);
            if (id != null && !ids.contains(id)) ids.add(id);
        }
        return ids;
    }

    private static JsonArray people(Req req, List<String> userIds) {
        JsonArray answer = new JsonArray();
        for (String id : userIds) {
            JsonObject user = req.records().find("users", "userId", id);
            if (user == null) continue;
            JsonObject person = new JsonObject();
            person.add("userId", user.get("userId"));
            person.addProperty("name", Records.text(user, "name"));
            person.addProperty("position", Records.text(user, "position"));
            answer.add(person);
        }
        return answer;
    }

    private static JsonArray suppliers(Req req, JsonObject user) {
        JsonArray answer = new JsonArray();
        for (JsonObject supplier : req.records().where("suppliers", "companyId", Records.text(user, "companyId"))) {
            JsonObject row = new JsonObject();
            row.add("userId", supplier.get("supplierId"));
            row.addProperty("name", Records.text(supplier, "supplierName"));
            answer.add(row);
        }
        return answer;
    }

    private static JsonObject unit(int id, String name, String type) {
        JsonObject row = new JsonObject();
        row.addProperty("objectId", id);
        row.addProperty("name", name);
        row.addProperty("resultType", type);
        return row;
    }

    private static JsonObject rank(int id, String name, String type, int num, int total) {
        JsonObject row = unit(id, name, type);
        row.addProperty("complaintNum", num);
        row.addProperty("occupy", percent(num, total));
        return row;
    }

    /** Most complaints first, numbered from 1. */
    private static List<JsonObject> ranked(List<JsonObject> ranks) {
        ranks.sort(Comparator.comparingInt((JsonObject r) -> r.get("complaintNum").getAsInt()).reversed());
        for (int i = 0; i < ranks.size(); i++) ranks.get(i).addProperty("rank", i + 1);
        return ranks;
    }

    // ---- the problems a statistic covers

    private static List<JsonObject> companyProblems(Req req, JsonObject user) {
        return req.records().where("problems", "companyId", Records.text(user, "companyId"));
    }

    private static List<JsonObject> scope(Req req, JsonObject user) {
        long from = time(req.param("startTime"), false);
        long to = time(req.param("endTime"), true);
        String departmentId = req.param("loginUserDepartmentId");
        Set<String> tree = present(departmentId) && !"-1".equals(departmentId) ? subtree(req, departmentId) : null;
        String userId = req.param("loginUserId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject problem : companyProblems(req, user)) {
            long at = receptionTime(problem);
            if (at < from || at >= to) continue;
            if (tree != null && !involvesDepartment(req, problem, tree)) continue;
            if (present(userId) && involving(List.of(problem), "USER", userId) == 0) continue;
            rows.add(problem);
        }
        return rows;
    }

    private static String scopeName(Req req, JsonObject user) {
        if (present(req.param("loginUserId"))) {
            JsonObject person = req.records().find("users", "userId", req.param("loginUserId"));
            if (person != null) return Records.text(person, "name");
        }
        if (present(req.param("loginUserDepartmentId"))) {
            JsonObject department = req.records().find("departments", "departmentId", req.param("loginUserDepartmentId"));
            if (department != null) return Records.text(department, "departmentName");
        }
        JsonObject company = req.records().find("companies", "companyId", Records.text(user, "companyId"));
        return company == null ? "" : Records.text(company, "companyName");
    }

    private static int involving(List<JsonObject> problems, String type, String objectId) {
        int num = 0;
        for (JsonObject problem : problems) {
            for (JsonElement e : problem.getAsJsonArray("involvingPeoples")) {
                JsonObject person = e.getAsJsonObject();
                if (type.equals(Records.text(person, "involvingType")) && objectId.equals(Records.text(person, "objectId"))) {
                    num++;
                    break;
                }
            }
        }
        return num;
    }

    private static boolean involvesDepartment(Req req, JsonObject problem, Set<String> departments) {
        for (JsonElement e : problem.getAsJsonArray("involvingPeoples")) {
            JsonObject person = e.getAsJsonObject();
            if (!"USER".equals(Records.text(person, "involvingType"))) continue;
            JsonObject user = req.records().find("users", "userId", Records.text(person, "objectId"));
            if (user != null && departments.contains(Records.text(user, "departmentId"))) return true;
        }
        return false;
    }

    /** A department and every department under it. */
    static Set<String> subtree(Req req, String departmentId) {
        Set<String> ids = new HashSet<>();
        List<String> queue = new ArrayList<>(List.of(departmentId));
        while (!queue.isEmpty()) {
            String id = queue.remove(0);
            if (!ids.add(id)) continue;
            for (JsonObject child : req.records().where("departments", "parentId", id)) {
                queue.add(Records.text(child, "departmentId"));
            }
        }
        return ids;
    }

    /** The departments (with their sub-departments) of a posted JSON array of ids; null for none. */
    private static Set<String> departmentsOf(Req req, String json) {
        if (!present(json)) return null;
        Set<String> ids = new HashSet<>();
        for (JsonElement id : array(json)) ids.addAll(subtree(req, id.getAsString()));
        return ids;
    }

    private static boolean mentions(Req req, JsonObject problem, String keyword) {
        JsonObject project = req.records().find("projects", "projectId", Records.text(problem, "projectId"));
        for (String text : new String[]{Records.text(problem, "content"),
                project == null ? null : Records.text(project, "projectName"),
                project == null ? null : Records.text(project, "customerName")}) {
            if (text != null && text.contains(keyword.trim())) return true;
        }
        return false;
    }

    // ---- values

    static boolean canOperate(JsonObject user) {
        return permitted(user, OPERATE);
    }

    /** Whether the user's permissionsList holds the permission. */
    static boolean permitted(JsonObject user, String permission) {
        JsonElement permissions = user.get("permissionsList");
        if (permissions == null || !permissions.isJsonArray()) return false;
        for (JsonElement p : permissions.getAsJsonArray()) if (permission.equals(p.getAsString())) return true;
        return false;
    }

    private static boolean matches(String wanted, JsonObject row, String field) {
        return !present(wanted) || wanted.equals(Records.text(row, field));
    }

    static boolean present(String value) {
        return value != null && !value.trim().isEmpty() && !"null".equals(value);
    }

    /** A posted number; blank or unreadable gives 0. */
    static double number(String text) {
        try {
            return present(text) ? Double.parseDouble(text) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonArray array(String json) {
        return present(json) ? JsonParser.parseString(json).getAsJsonArray() : new JsonArray();
    }

    static double percent(int part, int whole) {
        return whole == 0 ? 0 : BigDecimal.valueOf(part * 100L).divide(BigDecimal.valueOf(whole), 1, RoundingMode.HALF_UP).doubleValue();
    }

    private static long receptionTime(JsonObject problem) {
        return time(problem, "receptionTime", "receptionDaysAgo");
    }

    /** A stored time, or one seeded as a number of days before now. */
    static long time(JsonObject row, String field, String daysAgoField) {
        if (row.has(field) && !row.get(field).isJsonNull()) return row.get(field).getAsLong();
        return System.currentTimeMillis() - (row.has(daysAgoField) ? row.get(daysAgoField).getAsLong() : 0) * DAY;
    }

    /**
     * A posted date ("2024-01-05", "2024.01.05", optionally with a time) as epoch millis; a bare
     * end date counts to the end of its day. No date gives no bound.
     */
    static long time(String value, boolean end) {
        if (!present(value)) return end ? Long.MAX_VALUE : Long.MIN_VALUE;
        String text = value.trim().replace('.', '-').replace('/', '-');
        ZoneId zone = ZoneId.systemDefault();
        if (text.length() > 10) {
            LocalDateTime at = LocalDateTime.parse(text.length() == 16 ? text + ":00" : text, DateTimeFormatter.ofPattern("yyyy-M-d H:m:s"));
            return at.atZone(zone).toInstant().toEpochMilli() + (end ? 1000 : 0);
        }
        LocalDate day = LocalDate.parse(text, DateTimeFormatter.ofPattern("yyyy-M-d"));
        return (end ? day.plusDays(1) : day).atStartOfDay(zone).toInstant().toEpochMilli();
    }
}
