// Part of the backend stand-in (standin.backend): main-material sales statistics: the
// sales of a decoration company's staff (credited to each project's designer), by department,
// post, person, brand, material type, cooperation and project, their trend by month, and the
// same figures for the brands (business) and for a supplier's clients. A sale is a confirmed
// purchase (principalDetails, check=false) of a signed project; every signed project is expected
// to buy each of the company's material types (the target), and a bought type counts as done.
// Purchases are entered in yuan; the amounts these statistics answer are in 万 (yuan / 10000).
// Records: principalDetails, principalTypes, principalBrands, principalRoles, projects, users,
// departments, suppliers (supplierCompanyId: the supplier company behind a client's supplier).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

class PrincipalRoutes {
    private static final String S = "api/principalstatistics/";

    static void register(Routes routes) {
        // A supplier asks for the posts of the client company named in the X-COMPANY-ID header.
        routes.add("api/principal/rolecompany/findRoles", req -> {
            String companyId = req.header("X-COMPANY-ID");
            List<JsonObject> roles = req.records().where("principalRoles", "companyId", ProblemRoutes.present(companyId) ? companyId : company(req));
            roles.sort(Comparator.comparingInt(r -> r.get("sortOrder").getAsInt()));
            return Reply.ok(roles);
        });
        routes.add(S + "findUserList", req -> {
            JsonArray rows = new JsonArray();
            for (JsonObject user : req.records().where("users", "companyId", company(req))) {
                String name = Records.text(user, "name");
                if (ProblemRoutes.present(req.param("nameLike")) && !name.contains(req.param("nameLike"))) continue;
                JsonObject row = new JsonObject();
                row.add("userId", user.get("userId"));
                row.addProperty("name", name);
                row.add("departmentId", user.get("departmentId"));
                row.addProperty("departmentName", ShellRoutes.departmentName(req.records(), user));
                rows.add(row);
            }
            return Reply.ok(rows);
        });
        // The figures of a department (its sub-departments and people ranked), a post or a person.
        routes.add(S + "findPrincipalStatistics", req -> {
            Scope scope = scope(req, req.param("loginUserId"), req.param("loginUserDepartmentId"), req.param("roleId"));
            JsonObject answer = new JsonObject();
            answer.add("principalTask", task(req, scope, scope.name));
            answer.add("saleRanks", ranks(req, children(req, scope), total(req, scope)));
            return Reply.ok(answer);
        });
        routes.add(S + "findPrincipalStatisticsByUserId", req -> {
            Scope scope = scope(req, req.param("loginUserId"), null, null);
            JsonObject answer = new JsonObject();
            answer.add("principalTask", task(req, scope, scope.name));
            answer.add("saleRanks", ranks(req, List.of(scope), total(req, scope)));
            return Reply.ok(answer);
        });
        routes.add(S + "findDataToLineChart", req -> Reply.ok(trend(req,
                scope(req, req.param("loginUserId"), req.param("loginUserDepartmentId"), req.param("roleId")), s -> true, PrincipalRoutes::types)));
        routes.add(S + "findPrincipalTaskByUser", req -> Reply.ok(task(req,
                scope(req, req.param("loginUserId"), req.param("loginUserDepartmentId"), null), null)));
        // One person's or department's sales split by brand, type, cooperation or project.
        routes.add(S + "findBrandDetailByUser", req -> Reply.ok(split(req, userScope(req), BRAND, cooperation(req))));
        routes.add(S + "findPrincipalTypeDetailByUser", req -> Reply.ok(split(req, userScope(req), PRINCIPALTYPE, cooperation(req))));
        routes.add(S + "findCooperationDetailByUser", req -> Reply.ok(split(req, userScope(req), COOPERATION, s -> true)));
        routes.add(S + "findProjectDetailByUser", req -> Reply.ok(split(req, userScope(req),
                new Split(s -> Records.text(s, "projectName"), "projectId", null), s -> true)));

        // ---- the brands' side (business): the company's sales by brand and type
        String B = S + "supplierstatistics/";
        // Named: a department page titles itself "brand or type-department" from it.
        routes.add(B + "findSupplierStatistics", req -> {
            Scope scope = scope(req, req.param("loginUserId"), req.param("loginUserDepartmentId"), req.param("roleId")).filtered(business(req));
            return Reply.ok(task(req, scope, scope.name));
        });
        routes.add(B + "findPrincipalTask", req -> Reply.ok(task(req, scope(req, null, null, null), null)));
        routes.add(B + "findSaleRank", req -> {
            Scope scope = scope(req, null, req.param("loginUserDepartmentId"), null).filtered(business(req));
            return Reply.ok(ranks(req, children(req, scope), total(req, scope)));
        });
        routes.add(B + "findSaleRankByRoleId", req -> {
            Scope scope = scope(req, null, req.param("loginUserDepartmentId"), req.param("roleId")).filtered(business(req));
            return Reply.ok(ranks(req, children(req, scope), total(req, scope)));
        });
        // 商家销售 drills down: cooperation (合作商 or not) -> brand or type -> departments -> people.
        routes.add(B + "findCooperationDetail", req -> Reply.ok(split(req, scope(req, null, null, null), COOPERATION, s -> true)));
        routes.add(B + "findBrandDetail", req -> Reply.ok(split(req, scope(req, null, null, null), BRAND, business(req))));
        routes.add(B + "findPrincipalTypeDetail", req -> Reply.ok(split(req, scope(req, null, null, null), PRINCIPALTYPE, business(req))));
        // 商家销售's totals count orders (orderNum), so its trend does too.
        routes.add(B + "findDataToLineChart", req -> Reply.ok(trend(req,
                scope(req, req.param("loginUserId"), req.param("loginUserDepartmentId"), req.param("roleId")), business(req), List::size)));

        // ---- a supplier company's view: its products' sales at the client company chosen on the home
        // screen, by product line (supplier, brand, type), then by the client's departments and posts
        String C = S + "supplierprincipalstatistics/";
        routes.add(C + "findSupplierPrincipalStatistics", req -> {
            Scope scope = clientScope(req, null, null);
            Map<String, List<JsonObject>> lines = new LinkedHashMap<>();
            for (JsonObject s : sales(req, scope, scope.from, scope.to)) {
                lines.computeIfAbsent(Records.text(s, "supplierId") + "/" + Records.text(s, "brandId") + "/"
                        + Records.text(s, "principalTypeId"), k -> new ArrayList<>()).add(s);
            }
            List<JsonObject> rows = new ArrayList<>();
            JsonArray perLine = new JsonArray();
            for (List<JsonObject> line : lines.values()) {
                JsonObject first = line.get(0);
                JsonObject row = supplierSale(Records.text(first, "brandName"), line, first);
                row.addProperty("title", Records.text(first, "principalTypeName"));
                row.addProperty("resultType", "BRAND");
                rows.add(row);
                Scope lineScope = clientScope(req, null, null).filtered(s -> Objects.equals(Records.text(first, "supplierId"), Records.text(s, "supplierId"))
                        && Objects.equals(Records.text(first, "brandId"), Records.text(s, "brandId"))
                        && Objects.equals(Records.text(first, "principalTypeId"), Records.text(s, "principalTypeId")));
                perLine.add(supplierFigures(req, lineScope, Records.text(first, "brandName"), first));
            }
            JsonObject company = req.records().find("companies", "companyId", company(req));
            JsonObject answer = new JsonObject();
            answer.add("supplierSale", supplierSale(company == null ? "" : Records.text(company, "companyName"),
                    sales(req, scope, scope.from, scope.to), null));
            answer.add("supplierSaleRanks", supplierRanked(rows));
            answer.add("supplierPrincipalStatistics", perLine);
            return Reply.ok(answer);
        });
        routes.add(C + "findSupplierPrincipalStatisticsByDepartment", req -> {
            Scope scope = clientScope(req, req.param("departmentId"), null);
            return Reply.ok(supplierFigures(req, scope, scope.name, null));
        });
        routes.add(C + "findSupplierPrincipalStatisticsByRole", req -> {
            Scope scope = clientScope(req, req.param("departmentId"), req.param("roleId"));
            return Reply.ok(supplierFigures(req, scope, scope.name, null));
        });
        // A supplier's totals count orders, so its trend does too.
        routes.add(C + "findSupplierSaleByLineChart", req -> Reply.ok(trend(req, clientScope(req, req.param("departmentId"), req.param("roleId")), s -> true, List::size)));
    }

    /** Whose sales a figure covers: designers (user ids), named, within the posted dates. */
    private static class Scope {
        String companyId;
        String name;
        int objectId;
        String resultType;
        String departmentId;
        String roleId;
        Set<String> designers = new HashSet<>();
        Predicate<JsonObject> filter = s -> true;
        long from;
        long to;

        Scope filtered(Predicate<JsonObject> more) {
            Predicate<JsonObject> before = filter;
            filter = s -> before.test(s) && more.test(s);
            return this;
        }
    }

    private static String company(Req req) {
        return Records.text(req.user(), "companyId");
    }

    private static Scope scope(Req req, String userId, String departmentId, String roleId) {
        return scopeOf(req, company(req), userId, departmentId, roleId);
    }

    private static Scope scopeOf(Req req, String companyId, String userId, String departmentId, String roleId) {
        Scope scope = new Scope();
        scope.companyId = companyId;
        scope.from = ProblemRoutes.time(req.param("startTime"), false);
        scope.to = ProblemRoutes.time(req.param("endTime"), true);
        if (ProblemRoutes.present(userId)) {
            JsonObject user = req.records().find("users", "userId", userId);
            scope.designers.add(userId);
            scope.name = user == null ? "" : Records.text(user, "name");
            scope.objectId = Integer.parseInt(userId);
            scope.resultType = "USER";
            return scope;
        }
        scope.roleId = ProblemRoutes.present(roleId) ? roleId : null;
        JsonObject role = scope.roleId == null ? null : req.records().find("principalRoles", "roleId", roleId);
        if (ProblemRoutes.present(departmentId)) {
            scope.departmentId = departmentId;
            JsonObject d = req.records().find("departments", "departmentId", departmentId);
            scope.name = d == null ? "" : Records.text(d, "departmentName");
            scope.objectId = Integer.parseInt(departmentId);
            scope.resultType = "DEPARTMENT";
        } else {
            JsonObject company = req.records().find("companies", "companyId", companyId);
            scope.name = company == null ? "" : Records.text(company, "companyName");
            scope.resultType = "COMPANY";
        }
        if (role != null) scope.name = Records.text(role, "roleName");
        Set<String> tree = scope.departmentId == null ? null : ProblemRoutes.subtree(req, scope.departmentId);
        for (JsonObject user : req.records().where("users", "companyId", companyId)) {
            if (tree != null && !tree.contains(Records.text(user, "departmentId"))) continue;
            if (role != null && !hasRole(role, user)) continue;
            scope.designers.add(Records.text(user, "userId"));
        }
        return scope;
    }

    /** A client company's figures for the supplier company signed in (the sales of its suppliers there). */
    private static Scope clientScope(Req req, String departmentId, String roleId) {
        String supplierCompany = company(req);
        Scope scope = scopeOf(req, req.param("companyId"), null, departmentId, roleId);
        Set<String> suppliers = new HashSet<>();
        for (JsonObject supplier : req.records().where("suppliers", "supplierCompanyId", supplierCompany)) {
            suppliers.add(Records.text(supplier, "supplierId"));
        }
        return scope.filtered(s -> suppliers.contains(Records.text(s, "supplierId"))).filtered(business(req));
    }

    /** A scope's sale (named) and its parts ranked, each row carrying the product line it is of. */
    private static JsonObject supplierFigures(Req req, Scope scope, String name, JsonObject line) {
        List<JsonObject> rows = new ArrayList<>();
        for (Scope part : children(req, scope)) {
            JsonObject row = supplierSale(part.name, sales(req, part, part.from, part.to), line);
            row.addProperty("objectId", part.objectId);
            row.addProperty("resultType", part.resultType);
            int weight = 0;
            for (JsonObject role : req.records().where("principalRoles", "companyId", part.companyId)) {
                for (String id : part.designers) {
                    if (hasRole(role, req.records().find("users", "userId", id))) weight = Math.max(weight, role.get("weight").getAsInt());
                }
            }
            row.addProperty("titleWeight", weight);
            titled(req, part, row);
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("supplierSale", supplierSale(name, sales(req, scope, scope.from, scope.to), line));
        answer.add("supplierSaleRanks", supplierRanked(rows));
        return answer;
    }

    /** Sales, orders and the average order of these sales, with the line's supplier, brand and type ids. */
    private static JsonObject supplierSale(String name, List<JsonObject> sales, JsonObject line) {
        JsonObject sale = new JsonObject();
        sale.addProperty("name", name);
        sale.addProperty("saleMoney", wan(sum(sales)));
        sale.addProperty("orderNum", sales.size());
        sale.addProperty("perCost", perCost(sales));
        sale.addProperty("show", true);
        for (String id : new String[]{"supplierId", "brandId", "principalTypeId"}) {
            if (line != null && line.has(id)) sale.add(id, line.get(id));
        }
        return sale;
    }

    /** Each row's share and rank by sales, by orders and by average order, listed by sales. */
    private static JsonArray supplierRanked(List<JsonObject> rows) {
        String[][] metrics = {{"saleMoney", "saleOccupy", "saleRank"}, {"orderNum", "orderOccupy", "orderRank"}, {"perCost", "perCostOccupy", "perCostRank"}};
        for (String[] m : metrics) {
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject r : rows) total = total.add(r.get(m[0]).getAsBigDecimal());
            rows.sort(Comparator.comparing((JsonObject r) -> r.get(m[0]).getAsBigDecimal()).reversed());
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).addProperty(m[1], rate(rows.get(i).get(m[0]).getAsBigDecimal(), total));
                rows.get(i).addProperty(m[2], i + 1);
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("saleRank").getAsInt()));
        JsonArray answer = new JsonArray();
        for (JsonObject r : rows) answer.add(r);
        return answer;
    }

    private static boolean hasRole(JsonObject role, JsonObject user) {
        if (!role.has("userIds")) return false;
        for (JsonElement id : role.getAsJsonArray("userIds")) if (id.getAsString().equals(Records.text(user, "userId"))) return true;
        return false;
    }

    private static Scope userScope(Req req) {
        return scope(req, req.param("loginUserId"), req.param("loginUserDepartmentId"), null);
    }

    /** The brand, type and cooperation asked for (absent ones match all). */
    private static Predicate<JsonObject> business(Req req) {
        String brandId = req.param("brandId");
        String typeId = req.param("principalTypeId");
        return cooperation(req).and(s -> (!ProblemRoutes.present(brandId) || brandId.equals(Records.text(s, "brandId")))
                && (!ProblemRoutes.present(typeId) || typeId.equals(Records.text(s, "principalTypeId"))));
    }

    private static Predicate<JsonObject> cooperation(Req req) {
        String cooperation = req.param("cooperation");
        return s -> !ProblemRoutes.present(cooperation) || cooperation.equals(Records.text(s, "cooperation"));
    }

    /** The signed projects of the scope's designers. */
    private static List<JsonObject> projects(Req req, Scope scope) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : req.records().where("projects", "companyId", scope.companyId)) {
            if (p.has("hasSigned") && p.get("hasSigned").getAsBoolean() && scope.designers.contains(Records.text(p, "designerUserId"))) {
                rows.add(p);
            }
        }
        return rows;
    }

    /** The confirmed purchases of those projects in the date range, with their project's name. */
    private static List<JsonObject> sales(Req req, Scope scope, long from, long to) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : projects(req, scope)) {
            for (JsonObject d : req.records().where("principalDetails", "projectId", Records.text(p, "projectId"))) {
                long at = d.get("entryTime").getAsLong();
                if (d.get("check").getAsBoolean() || at < from || at >= to || !scope.filter.test(d)) continue;
                JsonObject sale = d.deepCopy();
                sale.add("projectName", p.get("projectName"));
                rows.add(sale);
            }
        }
        return rows;
    }

    private static BigDecimal total(Req req, Scope scope) {
        return sum(sales(req, scopeOf(req, scope.companyId, null, null, null).filtered(scope.filter), scope.from, scope.to));
    }

    /** The order money of these sales, in yuan as entered. */
    private static BigDecimal sum(List<JsonObject> sales) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject s : sales) total = total.add(s.get("orderMoney").getAsBigDecimal());
        return total;
    }

    /** The average order of these sales, in 万. */
    private static BigDecimal perCost(List<JsonObject> sales) {
        return sales.isEmpty() ? wan(BigDecimal.ZERO) : wan(sum(sales).divide(BigDecimal.valueOf(sales.size()), 2, RoundingMode.HALF_UP));
    }

    /** The material types bought (a project's type counts once) in these sales. */
    private static int types(List<JsonObject> sales) {
        Set<String> done = new HashSet<>();
        for (JsonObject s : sales) done.add(Records.text(s, "projectId") + "/" + Records.text(s, "principalTypeId"));
        return done.size();
    }

    /** Yuan in 万, as the statistics screens show amounts (21000 + 6400 yuan: 2.74). */
    private static BigDecimal wan(BigDecimal yuan) {
        return yuan.divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP);
    }

    /** Target (types to buy), done (types bought), sales, orders and the rate achieved. */
    private static JsonObject task(Req req, Scope scope, String name) {
        List<JsonObject> sales = sales(req, scope, scope.from, scope.to);
        int types = req.records().where("principalTypes", "companyId", scope.companyId).size();
        int target = projects(req, scope).size() * types;
        int done = types(sales);
        JsonObject task = new JsonObject();
        if (name != null) task.addProperty("name", name);
        task.addProperty("targetNum", target);
        task.addProperty("completeNum", done);
        task.addProperty("orderNum", sales.size());
        task.addProperty("saleMoney", wan(sum(sales)));
        task.addProperty("yieldRate", rate(BigDecimal.valueOf(done), BigDecimal.valueOf(target)));
        task.addProperty("occupy", rate(sum(sales), total(req, scope)));
        return task;
    }

    /** The parts a scope is made of: a department's sub-departments and people, a post's people. */
    private static List<Scope> children(Req req, Scope scope) {
        List<Scope> parts = new ArrayList<>();
        if ("USER".equals(scope.resultType)) {
            parts.add(scope);
            return parts;
        }
        if (scope.roleId == null) {
            for (JsonObject d : req.records().where("departments", "companyId", scope.companyId)) {
                String parent = Records.text(d, "parentId");
                if (scope.departmentId == null ? "0".equals(parent) : scope.departmentId.equals(parent)) {
                    parts.add(scopeOf(req, scope.companyId, null, Records.text(d, "departmentId"), null).filtered(scope.filter));
                }
            }
        }
        for (String id : scope.designers) {
            JsonObject user = req.records().find("users", "userId", id);
            if (scope.roleId != null || scope.departmentId != null && scope.departmentId.equals(Records.text(user, "departmentId"))) {
                parts.add(scopeOf(req, scope.companyId, id, null, null).filtered(scope.filter));
            }
        }
        return parts;
    }

    /** One row per part, ranked by sales and by types bought. */
    private static JsonArray ranks(Req req, List<Scope> parts, BigDecimal total) {
        List<JsonObject> rows = new ArrayList<>();
        for (Scope part : parts) {
            JsonObject row = task(req, part, part.name);
            row.addProperty("objectId", part.objectId);
            row.addProperty("resultType", part.resultType);
            row.addProperty("occupy", rate(sum(sales(req, part, part.from, part.to)), total));
            titled(req, part, row);
            rows.add(row);
        }
        return ranked(rows);
    }

    /** A person's row carries the person's position (title), shown under the name. */
    private static void titled(Req req, Scope part, JsonObject row) {
        if ("USER".equals(part.resultType)) {
            row.addProperty("title", Records.text(req.records().find("users", "userId", String.valueOf(part.objectId)), "position"));
        }
    }

    /** How sales are split: the row name of a sale, the field its row's objectId comes from and the rows' resultType. */
    private static class Split {
        final Function<JsonObject, String> key;
        final String idField;
        final String resultType;

        Split(Function<JsonObject, String> key, String idField, String resultType) {
            this.key = key;
            this.idField = idField;
            this.resultType = resultType;
        }
    }

    // The app marks cooperation only for the row named 合作商.
    private static final Split COOPERATION = new Split(s -> s.get("cooperation").getAsBoolean() ? "合作商" : "非合作商", null, "COOPERATION");
    private static final Split BRAND = new Split(s -> Records.text(s, "brandName"), "brandId", "BRAND");
    private static final Split PRINCIPALTYPE = new Split(s -> Records.text(s, "principalTypeName"), "principalTypeId", "PRINCIPALTYPE");

    /** The scope's sales grouped by a key (brand, type, ...), largest first; shares of money (occupy) and of orders (yieldRate). */
    private static JsonArray split(Req req, Scope scope, Split split, Predicate<JsonObject> filter) {
        List<JsonObject> sales = sales(req, scope, scope.from, scope.to);
        BigDecimal total = sum(sales);
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject s : sales) if (filter.test(s)) groups.computeIfAbsent(split.key.apply(s), k -> new ArrayList<>()).add(s);
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
            JsonObject first = g.getValue().get(0);
            JsonObject row = new JsonObject();
            row.addProperty("name", g.getKey());
            if (split.idField != null && first.has(split.idField)) row.add("objectId", first.get(split.idField));
            if (split.resultType != null) row.addProperty("resultType", split.resultType);
            row.addProperty("saleMoney", wan(sum(g.getValue())));
            row.addProperty("completeNum", g.getValue().size());
            row.addProperty("orderNum", g.getValue().size());
            row.addProperty("occupy", rate(sum(g.getValue()), total));
            row.addProperty("yieldRate", rate(BigDecimal.valueOf(g.getValue().size()), BigDecimal.valueOf(sales.size())));
            rows.add(row);
        }
        return ranked(rows);
    }

    /** Ranked by types bought (completeRank) and by sales (saleRank), listed by sales. */
    private static JsonArray ranked(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("completeNum").getAsInt()).reversed());
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("completeRank", i + 1);
        rows.sort(Comparator.comparing((JsonObject r) -> r.get("saleMoney").getAsBigDecimal()).reversed());
        JsonArray answer = new JsonArray();
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("saleRank", i + 1);
            answer.add(rows.get(i));
        }
        return answer;
    }

    /**
     * Sales, the count the totals give (主材销售's types bought, or orders) and the average order per
     * month of the range (NOW), and a year (YEARONYEARBASIS) or a period (CHAIN) before.
     */
    private static JsonObject trend(Req req, Scope scope, Predicate<JsonObject> filter, Function<List<JsonObject>, Integer> count) {
        scope.filtered(filter);
        ZoneId zone = ZoneId.systemDefault();
        LocalDate start = LocalDate.ofInstant(java.time.Instant.ofEpochMilli(Math.max(scope.from, 0)), zone);
        // The range's last day: its end is the start of the day after.
        LocalDate end = LocalDate.ofInstant(java.time.Instant.ofEpochMilli(Math.min(scope.to - 1, System.currentTimeMillis())), zone);
        JsonObject answer = new JsonObject();
        answer.add("NOW", months(req, scope, start, end, 0, count));
        String type = req.param("lineChartType");
        if ("YEARONYEARBASIS".equals(type)) answer.add(type, months(req, scope, start, end, 12, count));
        if ("CHAIN".equals(type)) answer.add(type, months(req, scope, start, end,
                (int) java.time.temporal.ChronoUnit.MONTHS.between(start.withDayOfMonth(1), end.withDayOfMonth(1)) + 1, count));
        return answer;
    }

    /** A point per month of start..end (days), each the part of its month inside that range, monthsBack months earlier. */
    private static JsonArray months(Req req, Scope scope, LocalDate start, LocalDate end, int monthsBack, Function<List<JsonObject>, Integer> count) {
        JsonArray points = new JsonArray();
        ZoneId zone = ZoneId.systemDefault();
        int order = 0;
        for (LocalDate m = start.withDayOfMonth(1); !m.isAfter(end); m = m.plusMonths(1)) {
            LocalDate from = (m.isBefore(start) ? start : m).minusMonths(monthsBack);
            LocalDate to = (m.plusMonths(1).isAfter(end) ? end.plusDays(1) : m.plusMonths(1)).minusMonths(monthsBack);
            long a = from.atStartOfDay(zone).toInstant().toEpochMilli();
            long b = to.atStartOfDay(zone).toInstant().toEpochMilli();
            List<JsonObject> sales = sales(req, scope, a, b);
            JsonObject point = new JsonObject();
            point.addProperty("startTime", a);
            point.addProperty("endTime", b - 1);
            point.addProperty("saleMoney", wan(sum(sales)).doubleValue());
            point.addProperty("completeNum", count.apply(sales));
            point.addProperty("perCost", perCost(sales).doubleValue());
            point.addProperty("sortOrder", order++);
            points.add(point);
        }
        return points;
    }

    private static BigDecimal rate(BigDecimal part, BigDecimal whole) {
        return whole.signum() == 0 ? BigDecimal.ZERO : part.multiply(BigDecimal.valueOf(100)).divide(whole, 2, RoundingMode.HALF_UP);
    }
}
