// Part of the backend stand-in (standin.backend): the construction schedule, archived project
// detail and performance figures. The schedule list and its chart read the plan rows (schedules) of
// a project manager's term; the archived detail gives the project's whole timeline; the performance
// figures are counted from the projects of the user asked for (searchUserId), or of the department
// that user manages with its sub-departments, within the posted dates. Records: projects, users,
// departments, schedules, performanceViews (dashboard parts per department type), performanceRoles,
// performancePlans (stubs/data/performance.json and the other parts' files).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

class PerformanceRoutes {
    private static final String B = "api/business/project/";
    private static final String F = "api/front/achievement/";
    private static final List<String> SOURCES = Arrays.asList("MARKET", "ENGINEERING", "DESIGN", "CHANNEL", "NATURE");

    static void register(Routes routes) {
        schedule(routes);
        completed(routes);
        dashboard(routes);
        rankings(routes);
    }

    // ---------------------------------------------------------------- construction schedule
    private static void schedule(Routes routes) {
        // The plan of the term: its remark row comes from the latest plan change, then the phases.
        routes.add(B + "schedule/findList.do", req -> ProgressRoutes.onProject(req, p -> {
            String version = version(req, p);
            List<JsonObject> phases = ProgressRoutes.schedules(req, p, version);
            List<JsonObject> plans = new ArrayList<>();
            if (!phases.isEmpty()) {
                JsonObject plan = new JsonObject();
                plan.add("projectId", p.get("projectId"));
                plan.addProperty("scheduleVersionId", Integer.parseInt(version));
                plan.addProperty("scheduleRemark", text(p, "scheduleRemark"));
                plan.addProperty("createScheduleTime", lastPlanChange(p, version));
                plan.addProperty("completedTime", p.has("completedTime") ? p.get("completedTime").getAsLong() : 0);
                plan.add("scheduleInfos", ProgressRoutes.scheduleInfos(phases));
                plans.add(plan);
            }
            return Reply.ok(req.records().page(plans, req));
        }));
        // The plan drawn as a chart: one bar per phase over the plan's days, done phases darker.
        routes.add(B + "schedule/findSchedule", req -> ProgressRoutes.onProject(req, p -> {
            List<JsonObject> phases = ProgressRoutes.schedules(req, p, version(req, p));
            if (phases.isEmpty()) return Reply.fail(0, req.records().message("schedule.none"));
            long start = phases.get(0).get("startTime").getAsLong();
            long end = p.has("completedTime") ? p.get("completedTime").getAsLong() : 0;
            for (JsonObject s : phases) end = Math.max(end, s.get("endTime").getAsLong());
            JsonObject chart = new JsonObject();
            chart.addProperty("startTime", start);
            chart.addProperty("endTime", end);
            chart.addProperty("originalUrl", req.store(new Req.Upload("chart",
                    "schedule-" + text(p, "projectId") + ".png", "image/png", chart(phases, start, end))));
            return Reply.ok(chart);
        }));
    }

    private static byte[] chart(List<JsonObject> phases, long start, long end) {
        int width = 400, row = 30;
        BufferedImage image = new BufferedImage(width, row * phases.size() + 10, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        double scale = (width - 20) / (double) Math.max(1, end - start);
        for (int i = 0; i < phases.size(); i++) {
            JsonObject s = phases.get(i);
            int x = 10 + (int) ((s.get("startTime").getAsLong() - start) * scale);
            int w = Math.max(2, (int) ((s.get("endTime").getAsLong() - s.get("startTime").getAsLong()) * scale));
            g.setColor(bool(s, "complete") ? new Color(0x2E7D32) : new Color(0x90CAF9));
            g.fillRect(x, 10 + i * row, w, row - 10);
        }
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return png.toByteArray();
    }

    private static String version(Req req, JsonObject p) {
        String posted = req.param("projectManagerVersion");
        if (ProblemRoutes.present(posted) && !"0".equals(posted) && !"-1".equals(posted)) return posted;
        return p.has("projectManagerVersion") ? text(p, "projectManagerVersion") : "1";
    }

    /** When the term's plan was last set up or changed (its newest schedule tag). */
    private static long lastPlanChange(JsonObject p, String version) {
        long last = 0;
        for (JsonObject tag : tags(p)) {
            String type = text(tag, "tagType");
            JsonObject data = tag.has("data") && tag.get("data").isJsonObject() ? tag.getAsJsonObject("data") : new JsonObject();
            if (("SETUPED_SCHEDULE".equals(type) || "UPDATE_SCHEDULE".equals(type))
                    && version.equals(text(data, "projectManagerVersion"))) {
                last = Math.max(last, tag.get("createTime").getAsLong());
            }
        }
        return last;
    }

    // ---------------------------------------------------------------- archived projects
    private static void completed(Routes routes) {
        // The project with its whole timeline (every tag list), newest first.
        routes.add(B + "completed/findOne.do", req -> ProgressRoutes.onProject(req, p -> {
            JsonObject view = p.deepCopy();
            List<JsonObject> timeline = tags(p);
            timeline.sort(Comparator.comparingLong((JsonObject t) -> t.get("createTime").getAsLong()).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject t : timeline) list.add(t.deepCopy());
            view.add("tagList", list);
            return Reply.ok(view);
        }));
    }

    private static List<JsonObject> tags(JsonObject p) {
        List<JsonObject> all = new ArrayList<>();
        if (!p.has("tagObject") || !p.get("tagObject").isJsonObject()) return all;
        for (Map.Entry<String, JsonElement> list : p.getAsJsonObject("tagObject").entrySet()) {
            if (!list.getValue().isJsonArray()) continue;
            for (JsonElement tag : list.getValue().getAsJsonArray()) all.add(tag.getAsJsonObject());
        }
        return all;
    }

    // ---------------------------------------------------------------- performance dashboard
    private static void dashboard(Routes routes) {
        // Which parts the dashboard shows, by the department type of the user asked for.
        routes.add(F + "main/findShowContent", req -> {
            Scope s = new Scope(req);
            for (JsonObject view : req.records().where("performanceViews", "companyId", s.companyId)) {
                if (s.departmentType.equals(text(view, "departmentType"))) return Reply.ok(view);
            }
            return Reply.fail(0, req.records().message("performance.none"));
        });
        routes.add(F + "main/findMyAchievement", req -> {
            Scope s = new Scope(req);
            Figures f = new Figures(s.projects(req), range(req));
            JsonObject a = new JsonObject();
            a.addProperty("type", s.department != null ? "DEPT" : "USER");
            a.addProperty("objectId", Integer.parseInt(s.department != null ? s.departmentId : s.userId));
            a.addProperty("name", s.department != null ? text(s.department, "departmentName") : text(s.user, "name"));
            a.addProperty("title", text(s.ownDepartment, "departmentName"));
            a.addProperty("titleWeight", weight(req, s.user));
            a.addProperty("input_value", (int) f.value("INPUT", null));
            a.addProperty("meet_value", (int) f.value("MEET", null));
            a.addProperty("deposit_value", (int) f.value("DEPOSIT", null));
            a.addProperty("sign_value", (int) f.value("SIGN", null));
            a.addProperty("signValue_value", f.value("SIGNVALUE", null));
            a.addProperty("perCost_value", f.value("PERCOST", null));
            a.addProperty("meanArea_value", f.value("MEANAREA", null));
            a.addProperty("squareMeterCost_value", f.value("SQUAREMETERCOST", null));
            a.addProperty("designFee_value", f.value("DESIGNFEE", null));
            double plan = plan(req, s, range(req));
            a.addProperty("plannedAmount", plan);
            a.addProperty("occupy", plan <= 0 ? -1 : round(f.value("SIGNVALUE", null) * 100 / plan));
            int rank = rankAmongPeers(req, s);
            a.addProperty("all_rank", String.valueOf(rank));
            a.addProperty("all_rank_value", rank);
            return Reply.ok(a);
        });
        routes.add(F + "main/findCustomerSource", req -> {
            Figures f = new Figures(new Scope(req).projects(req), range(req));
            JsonArray rows = new JsonArray();
            for (String source : SOURCES) {
                JsonObject row = new JsonObject();
                row.addProperty("typeName", source);
                double n = f.value("CUSTOMERSOURCE", source);
                row.addProperty("num", (int) n);
                row.addProperty("occupy", f.ofEntered(n));
                rows.add(row);
            }
            return Reply.ok(rows);
        });
        routes.add(F + "findOrderConByDate", req -> {
            // Days from entry to deposit and to signing, and the shares of entered customers that got there.
            Figures f = new Figures(new Scope(req).projects(req), range(req));
            JsonObject c = new JsonObject();
            c.addProperty("depositCount", f.value("DEPOSITCONVERSION", null));
            c.addProperty("depositCon", f.ofEntered(f.value("DEPOSIT", null)));
            c.addProperty("signingCount", f.value("SIGNCONVERSION", null));
            c.addProperty("signingCon", f.ofEntered(f.value("SIGN", null)));
            return Reply.ok(c);
        });
        routes.add(F + "main/findOnBuildingNum", req ->
                Reply.ok((int) new Figures(new Scope(req).projects(req), range(req)).value("ONBUILDING", null)));
        routes.add(F + "main/findHouseStatistics", req -> Reply.ok(share(req, "layoutName")));
        routes.add(F + "main/findAreaStatistics", req -> Reply.ok(share(req, "areaRegionName")));
        // The estates that lead by signed amount, signed count, average order and price per m².
        routes.add(F + "findTopResidByDate", req -> {
            List<JsonObject> estates = estates(new Scope(req).projects(req), range(req));
            JsonArray top = new JsonArray();
            if (!estates.isEmpty()) {
                for (String key : Arrays.asList("signingAmountSum", "signNum", "signingAmountAvg", "signingAmountAreaAvg")) {
                    estates.sort(Comparator.comparingDouble((JsonObject e) -> e.get(key).getAsDouble()).reversed());
                    top.add(estates.get(0).deepCopy());
                }
            }
            return Reply.ok(model(top, top.size(), estates, signed(new Scope(req).projects(req), range(req))));
        });
        routes.add(F + "findResidByDate", req -> {
            List<JsonObject> estates = estates(new Scope(req).projects(req), range(req));
            return Reply.ok(ranked(req, estates, signed(new Scope(req).projects(req), range(req))));
        });
        routes.add(F + "findProjectByDate", req -> {
            List<JsonObject> rows = new ArrayList<>();
            List<JsonObject> signed = signed(new Scope(req).projects(req), range(req));
            for (JsonObject p : signed) {
                JsonObject row = new JsonObject();
                row.add("projectName", p.get("projectName"));
                row.add("residentialQuartersName", p.get("residentialQuartersName"));
                row.add("designerName", p.get("designerName"));
                JsonObject designer = req.records().find("users", "userId", text(p, "designerUserId"));
                JsonObject d = designer == null ? null : req.records().find("departments", "departmentId", text(designer, "departmentId"));
                row.addProperty("designerDepartmentName", d == null ? "" : text(d, "departmentName"));
                row.addProperty("signingAmount", round(amount(p) / 10000));
                row.addProperty("signingAmountAreaAvg", area(p) == 0 ? 0 : round(amount(p) / area(p)));
                row.addProperty("areaSum", area(p));
                rows.add(row);
            }
            return Reply.ok(ranked(req, rows, signed));
        });
    }

    /** Rows ranked by the posted orderBy (a field name after "orderBy"), paged. */
    private static JsonObject ranked(Req req, List<JsonObject> rows, List<JsonObject> signed) {
        String orderBy = req.param("orderBy");
        String key = orderBy == null ? "signingAmountSum" : Character.toLowerCase(orderBy.charAt(7)) + orderBy.substring(8);
        rows.sort(Comparator.comparingDouble((JsonObject r) -> r.has(key) ? r.get(key).getAsDouble() : 0).reversed());
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("rank", i + 1);
        JsonObject page = req.records().page(rows, req);
        JsonArray list = page.getAsJsonArray("list");
        return model(list, rows.size(), rows, signed);
    }

    private static JsonObject model(JsonArray list, int count, List<JsonObject> estates, List<JsonObject> signed) {
        JsonObject models = new JsonObject();
        models.add("list", list);
        models.addProperty("count", count);
        models.addProperty("pageSize", list.size());
        JsonObject m = new JsonObject();
        m.add("achievementProjectModels", models);
        double amount = 0, area = 0;
        for (JsonObject p : signed) {
            amount += amount(p);
            area += area(p);
        }
        m.addProperty("residSigningAmountTotal", amount);
        m.addProperty("residSigningCountTotal", signed.size());
        m.addProperty("residSigningAmountAvgTotal", estates.isEmpty() ? 0 : round(amount / estates.size()));
        m.addProperty("residSigningAmountAreaAvgTotal", area == 0 ? 0 : round(amount / area));
        m.addProperty("projectSigningAmountTotal", amount);
        m.addProperty("projectSigningAmountAvgTotal", area == 0 ? 0 : round(amount / area));
        return m;
    }

    /** The signed projects grouped by estate, amounts in 万 and the price per m² in yuan. */
    private static List<JsonObject> estates(List<JsonObject> projects, long[] range) {
        Map<String, List<JsonObject>> byEstate = new LinkedHashMap<>();
        for (JsonObject p : signed(projects, range)) {
            byEstate.computeIfAbsent(text(p, "residentialQuartersName"), k -> new ArrayList<>()).add(p);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byEstate.entrySet()) {
            double amount = 0, area = 0;
            for (JsonObject p : e.getValue()) {
                amount += amount(p);
                area += area(p);
            }
            JsonObject row = new JsonObject();
            row.addProperty("residentialQuartersName", e.getKey());
            row.addProperty("signNum", e.getValue().size());
            row.addProperty("signingAmountSum", round(amount / 10000));
            row.addProperty("signingAmountAvg", round(amount / 10000 / e.getValue().size()));
            row.addProperty("signingAmountAreaAvg", area == 0 ? 0 : round(amount / area));
            row.addProperty("areaSum", area);
            rows.add(row);
        }
        return rows;
    }

    private static List<JsonObject> signed(List<JsonObject> projects, long[] range) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : projects) {
            if (bool(p, "hasSigned") && within(p, "signingTime", range)) rows.add(p);
        }
        return rows;
    }

    /** The entered projects counted by a field, with each value's share of them. */
    private static JsonArray share(Req req, String field) {
        long[] range = range(req);
        Map<String, Integer> counts = new LinkedHashMap<>();
        int total = 0;
        for (JsonObject p : new Scope(req).projects(req)) {
            if (!within(p, "entryTime", range) || !ProblemRoutes.present(text(p, field))) continue;
            counts.merge(text(p, field), 1, Integer::sum);
            total++;
        }
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("typeName", e.getKey());
            row.addProperty("num", e.getValue());
            row.addProperty("occupy", round(e.getValue() * 100.0 / total));
            rows.add(row);
        }
        return rows;
    }

    // ---------------------------------------------------------------- rankings, filters, charts
    private static void rankings(Routes routes) {
        routes.add(F + "main/findStatisticsUser", req -> {
            String companyId = text(req.user(), "companyId");
            String like = req.param("nameLike");
            JsonArray users = new JsonArray();
            for (JsonObject u : req.records().where("users", "companyId", companyId)) {
                if (like != null && !text(u, "name").contains(like)) continue;
                JsonObject row = new JsonObject();
                row.add("userId", u.get("userId"));
                row.add("name", u.get("name"));
                row.add("departmentId", u.get("departmentId"));
                JsonObject d = req.records().find("departments", "departmentId", text(u, "departmentId"));
                row.addProperty("departmentName", d == null ? "" : text(d, "departmentName"));
                users.add(row);
            }
            return Reply.ok(users);
        });
        // The department types within the user's reach, each with the company's roles of that type.
        routes.add("api/account/roleDepartmentType/findRolsByDepartmentId", req -> {
            Scope s = new Scope(req);
            Set<String> types = new HashSet<>();
            for (JsonObject d : s.departments(req)) types.add(text(d, "departmentType"));
            JsonArray rows = new JsonArray();
            for (String type : Arrays.asList("DESIGN", "MARKET", "ENGINEERING")) {
                if (!types.contains(type)) continue;
                JsonObject row = new JsonObject();
                row.addProperty("departmentType", type);
                row.addProperty("departmentTypeName", req.records().message("departmentType." + type));
                JsonArray roles = new JsonArray();
                for (JsonObject role : req.records().where("performanceRoles", "companyId", s.companyId)) {
                    if (type.equals(text(role, "departmentType"))) roles.add(role.deepCopy());
                }
                row.add("userRoleDeptype", roles);
                rows.add(row);
            }
            return Reply.ok(rows);
        });
        // The sub-departments of a department (the top ones for none).
        routes.add("api/account/department/findTopDepartments", req -> {
            String companyId = text(req.user(), "companyId");
            String parent = req.intParam("departmentId", 0) > 0 ? req.param("departmentId") : "0";
            JsonArray rows = new JsonArray();
            for (JsonObject d : req.records().where("departments", "companyId", companyId)) {
                if (!parent.equals(text(d, "parentId"))) continue;
                JsonObject row = d.deepCopy();
                row.addProperty("childrenDepartment", !children(req, text(d, "departmentId")).isEmpty());
                rows.add(row);
            }
            return Reply.ok(rows);
        });
        // One level of a ranking: the sub-departments of the department asked for (or of the
        // user's own) and the people directly in it, by the posted statistic; with a role picked,
        // the people of that role in it and in every department below it.
        routes.add(F + "main/findMyAchievementSecondLevel", req -> {
            Scope s = new Scope(req);
            String root = ProblemRoutes.present(req.param("departmentId")) ? req.param("departmentId")
                    : s.department != null ? s.departmentId : text(s.user, "departmentId");
            String type = req.param("departmentType");
            String role = req.param("roleId");
            String statistic = req.param("statisticsType");
            String source = req.param("customerSource");
            long[] range = range(req);
            int level = depth(req, root);
            List<JsonObject> rows = new ArrayList<>();
            if (!ProblemRoutes.present(role)) {
                for (JsonObject d : children(req, root)) {
                    if (ProblemRoutes.present(type) && !type.equals(text(d, "departmentType"))) continue;
                    List<String> people = members(req, text(d, "departmentId"));
                    JsonObject manager = req.records().find("users", "userId", text(d, "departmentManagerId"));
                    rows.add(level("DEPT", text(d, "departmentId"), text(d, "departmentName"), text(d, "departmentManagerName"),
                            manager == null ? 0 : weight(req, manager), level,
                            new Figures(projectsOf(req, s.companyId, people), range), statistic, source));
                }
            }
            List<JsonObject> users = req.records().where("users", "departmentId", root);
            if (ProblemRoutes.present(role)) {
                users = new ArrayList<>();
                for (String id : members(req, root)) users.add(req.records().find("users", "userId", id));
            }
            for (JsonObject u : users) {
                if (ProblemRoutes.present(role) && !role.equals(text(u, "roleId"))) continue;
                rows.add(level("USER", text(u, "userId"), text(u, "name"), text(u, "position"), weight(req, u), level,
                        new Figures(projectsOf(req, s.companyId, Arrays.asList(text(u, "userId"))), range), statistic, source));
            }
            rows.sort(Comparator.comparingDouble((JsonObject r) -> r.get("num").getAsDouble()).reversed());
            for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("rank", String.valueOf(i + 1));
            return Reply.ok(rows);
        });
        // The statistic per month, quarter, half year or year of each asked year.
        routes.add(F + "main/findMyAchievementLineChart", req -> {
            Scope s = new Scope(req);
            List<JsonObject> projects = s.projects(req);
            String timeType = ProblemRoutes.present(req.param("timeType")) ? req.param("timeType") : "MONTH";
            int months = "QUARTER".equals(timeType) ? 3 : "HALF_A_YEAR".equals(timeType) ? 6 : "YEAR".equals(timeType) ? 12 : 1;
            ZoneId zone = ZoneId.systemDefault();
            TreeMap<Integer, JsonArray> chart = new TreeMap<>();
            Matcher years = Pattern.compile("\\d{4}").matcher(String.valueOf(req.params("years")));
            while (years.find()) {
                int year = Integer.parseInt(years.group());
                JsonArray periods = new JsonArray();
                for (int i = 0; i < 12 / months; i++) {
                    LocalDate from = LocalDate.of(year, 1 + i * months, 1);
                    long start = from.atStartOfDay(zone).toInstant().toEpochMilli();
                    long end = from.plusMonths(months).atStartOfDay(zone).toInstant().toEpochMilli() - 1;
                    JsonObject period = new JsonObject();
                    period.addProperty("sortOrder", i + 1);
                    period.addProperty("startTime", start);
                    period.addProperty("endTime", end);
                    period.addProperty("num", new Figures(projects, new long[]{start, end})
                            .value(req.param("statisticsType"), req.param("customerSource")));
                    periods.add(period);
                }
                chart.put(year, periods);
            }
            JsonObject out = new JsonObject();
            chart.forEach((year, periods) -> out.add(String.valueOf(year), periods));
            return Reply.ok(out);
        });
    }

    private static JsonObject level(String type, String id, String name, String title, int titleWeight, int level,
                                    Figures f, String statistic, String source) {
        double num = f.value(statistic, source);
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        row.addProperty("objectId", Integer.parseInt(id));
        row.addProperty("name", name);
        row.addProperty("title", title);
        row.addProperty("titleWeight", titleWeight);
        row.addProperty("level", level);
        row.addProperty("num", num);
        // Under a customer source, the share of the row's entered customers that came from it (客户来源).
        if ("CUSTOMERSOURCE".equals(statistic)) row.addProperty("occupy", f.ofEntered(num));
        row.addProperty("show", true);
        return row;
    }

    // ---------------------------------------------------------------- figures
    /** Whose figures are asked for: a department manager speaks for the department and those below. */
    private static final class Scope {
        final JsonObject user;
        final String userId;
        final String companyId;
        final JsonObject ownDepartment;
        final JsonObject department;
        final String departmentId;
        final String departmentType;

        Scope(Req req) {
            JsonObject me = req.user();
            JsonObject asked = req.records().find("users", "userId", req.param("searchUserId"));
            user = asked != null && text(me, "companyId").equals(text(asked, "companyId")) ? asked : me;
            userId = text(user, "userId");
            companyId = text(user, "companyId");
            JsonObject own = req.records().find("departments", "departmentId", text(user, "departmentId"));
            ownDepartment = own == null ? new JsonObject() : own;
            department = userId.equals(text(ownDepartment, "departmentManagerId")) ? ownDepartment : null;
            departmentId = department == null ? null : text(department, "departmentId");
            departmentType = String.valueOf(text(ownDepartment, "departmentType"));
        }

        List<JsonObject> departments(Req req) {
            List<JsonObject> all = new ArrayList<>();
            if (department == null) {
                all.add(ownDepartment);
                return all;
            }
            all.add(department);
            for (int i = 0; i < all.size(); i++) all.addAll(children(req, text(all.get(i), "departmentId")));
            return all;
        }

        List<JsonObject> projects(Req req) {
            return projectsOf(req, companyId, department == null ? Arrays.asList(userId) : members(req, departmentId));
        }
    }

    private static List<JsonObject> children(Req req, String departmentId) {
        return req.records().where("departments", "parentId", departmentId);
    }

    /** The people of a department and of every department below it. */
    private static List<String> members(Req req, String departmentId) {
        List<String> people = new ArrayList<>();
        List<String> departments = new ArrayList<>(Arrays.asList(departmentId));
        for (int i = 0; i < departments.size(); i++) {
            for (JsonObject u : req.records().where("users", "departmentId", departments.get(i))) people.add(text(u, "userId"));
            for (JsonObject d : children(req, departments.get(i))) departments.add(text(d, "departmentId"));
        }
        return people;
    }

    private static int depth(Req req, String departmentId) {
        int depth = 0;
        JsonObject d = req.records().find("departments", "departmentId", departmentId);
        while (d != null && depth < 20) {
            depth++;
            d = req.records().find("departments", "departmentId", text(d, "parentId"));
        }
        return depth;
    }

    /** The company's projects that these people entered, design or manage. */
    private static List<JsonObject> projectsOf(Req req, String companyId, List<String> people) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : req.records().where("projects", "companyId", companyId)) {
            for (String field : Arrays.asList("inputPersonnelId", "designerUserId", "projectManagerUserId")) {
                if (people.contains(text(p, field))) {
                    rows.add(p);
                    break;
                }
            }
        }
        return rows;
    }

    /** The statistics of a set of projects within a time range. */
    private static final class Figures {
        final List<JsonObject> entered = new ArrayList<>();
        final List<JsonObject> signed;
        final List<JsonObject> all;

        Figures(List<JsonObject> projects, long[] range) {
            all = projects;
            for (JsonObject p : projects) if (within(p, "entryTime", range)) entered.add(p);
            signed = signed(projects, range);
        }

        /** These customers as a share (%) of those entered; 0 when none was. */
        double ofEntered(double n) {
            return entered.isEmpty() ? 0 : round(n * 100 / entered.size());
        }

        double value(String statistic, String source) {
            double amount = sum(signed, PerformanceRoutes::amount), area = sum(signed, PerformanceRoutes::area);
            switch (String.valueOf(statistic)) {
                case "INPUT":
                    return entered.size();
                case "MEET":
                    return entered.stream().filter(p -> ProblemRoutes.present(text(p, "designerUserId"))).count();
                case "DEPOSIT":
                    return entered.stream().filter(p -> bool(p, "whetherToPayTheDeposit")).count();
                case "SIGN":
                    return signed.size();
                case "SIGNVALUE":
                    return round(amount / 10000);
                case "PERCOST":
                    return signed.isEmpty() ? 0 : round(amount / 10000 / signed.size());
                case "MEANAREA":
                    return signed.isEmpty() ? 0 : round(area / signed.size());
                case "SQUAREMETERCOST":
                    return area == 0 ? 0 : round(amount / area);
                case "DESIGNFEE":
                    return round(sum(signed, p -> ProblemRoutes.number(text(p, "designFee"))) / 10000);
                case "DEPOSITCONVERSION":
                    return days(entered, "depositTime");
                case "SIGNCONVERSION":
                    return days(signed, "signingTime");
                case "ONBUILDING":
                    return all.stream().filter(p -> bool(p, "onbuilding")).count();
                case "CUSTOMERSOURCE":
                    return entered.stream().filter(p -> String.valueOf(source).equals(text(p, "customerSource"))).count();
                default:
                    return 0;
            }
        }
    }

    /** The average days from entry to the time in the field, over the projects that have it. */
    private static double days(List<JsonObject> projects, String field) {
        double sum = 0;
        int n = 0;
        for (JsonObject p : projects) {
            if (!p.has(field) || !p.has("entryTime")) continue;
            sum += (p.get(field).getAsLong() - p.get("entryTime").getAsLong()) / 86400000.0;
            n++;
        }
        return n == 0 ? 0 : round(sum / n);
    }

    /** The planned signed amount (万) of the department or person for plans lying in the range; -1 for none. */
    private static double plan(Req req, Scope s, long[] range) {
        double sum = 0;
        boolean any = false;
        for (JsonObject plan : req.records().table("performancePlans")) {
            boolean mine = s.department != null ? s.departmentId.equals(text(plan, "departmentId")) : s.userId.equals(text(plan, "userId"));
            if (!mine || ProblemRoutes.time(text(plan, "startTime"), false) < range[0]
                    || ProblemRoutes.time(text(plan, "endTime"), true) - 1 > range[1]) continue;
            sum += ProblemRoutes.number(text(plan, "amount"));
            any = true;
        }
        return any ? sum : -1;
    }

    /** Place by signed amount among the departments beside the user's (or the people of the user's department). */
    private static int rankAmongPeers(Req req, Scope s) {
        long[] range = range(req);
        double mine = new Figures(s.projects(req), range).value("SIGNVALUE", null);
        int rank = 1;
        if (s.department != null) {
            for (JsonObject d : req.records().where("departments", "parentId", text(s.department, "parentId"))) {
                if (!s.companyId.equals(text(d, "companyId")) || s.departmentId.equals(text(d, "departmentId"))
                        || !s.departmentType.equals(text(d, "departmentType"))) continue;
                if (new Figures(projectsOf(req, s.companyId, members(req, text(d, "departmentId"))), range).value("SIGNVALUE", null) > mine) rank++;
            }
        } else {
            for (JsonObject u : req.records().where("users", "departmentId", text(s.user, "departmentId"))) {
                if (s.userId.equals(text(u, "userId"))) continue;
                if (new Figures(projectsOf(req, s.companyId, Arrays.asList(text(u, "userId"))), range).value("SIGNVALUE", null) > mine) rank++;
            }
        }
        return rank;
    }

    private static int weight(Req req, JsonObject user) {
        JsonObject role = req.records().find("performanceRoles", "roleId", text(user, "roleId"));
        return role == null ? 0 : role.get("weight").getAsInt();
    }

    // ---------------------------------------------------------------- helpers
    /** The posted startTime..endTime (days, inclusive) as millis. */
    private static long[] range(Req req) {
        return new long[]{ProblemRoutes.time(req.param("startTime"), false), ProblemRoutes.time(req.param("endTime"), true) - 1};
    }

    private static boolean within(JsonObject p, String field, long[] range) {
        if (!p.has(field) || p.get(field).isJsonNull()) return false;
        long t = p.get(field).getAsLong();
        return t >= range[0] && t <= range[1];
    }

    private static double amount(JsonObject p) {
        return ProblemRoutes.number(text(p, "signingAmount"));
    }

    private static double area(JsonObject p) {
        return ProblemRoutes.number(text(p, "area"));
    }

    private static double sum(List<JsonObject> rows, Function<JsonObject, Double> value) {
        double sum = 0;
        for (JsonObject p : rows) sum += value.apply(p);
        return sum;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static boolean bool(JsonObject row, String field) {
        return "true".equals(text(row, field));
    }

    private static String text(JsonObject row, String field) {
        return Records.text(row, field);
    }
}
