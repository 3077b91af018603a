// Part of the backend stand-in (standin.backend): the applications' routes: sign in and
// out, attendance statistics, payslips and salary feedback, and the market / design / engineering /
// material statistics. Records: attendanceSettings, signRecords, salaries, salaryQuestions,
// statFacts, principalTypes, messages (stubs/data/apps.json). Statistics are sums over the facts of
// the asked department type, company, department or employee and date range.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers request handlers on a Routes table. Each handler reads the signed-in user and the
 * parameters from Req, reads or changes the shared record store through req.records(), and answers
 * with Reply.ok or Reply.fail(0, message). The attendance handlers look up the company's
 * attendance setting and at most one sign record per user per day. The statistics handlers filter
 * statFacts through facts(), then fold them with sum and rate into named figures. register must
 * run on the Routes instance before any of these paths can be served.
 */
class AppsRoutes {
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");
    private static final String[] MONTHS = {"january", "february", "march", "april", "may", "june", "july",
            "august", "september", "october", "november", "december"};
    private static final String[] WEEKDAYS = {"一", "二", "三", "四", "五", "六", "日"};

    static void register(Routes routes) {
        // ---- sign in and out, within the company's range of its set point
        routes.add("api/application/attendance/sign/getAttendanceSetting", req -> {
            JsonObject setting = setting(req, req.user());
            return setting == null ? Reply.fail(0, req.records().message("sign.noSetting")) : Reply.ok(setting);
        });
        routes.add("api/application/attendance/sign/signIn.do", req -> sign(req, "signInTime"));
        routes.add("api/application/attendance/sign/signOut.do", req -> sign(req, "signOutTime"));

        // ---- attendance: one employee's month, a department's month
        routes.add("api/application/attendance/statistics/findUserAttendanceStatistics", req -> {
            req.user();
            String employeeId = req.param("employeeId");
            JsonArray days = new JsonArray();
            for (LocalDate day : monthDays(req.param("signTime"))) {
                JsonObject record = signRecord(req, employeeId, day);
                JsonObject row = new JsonObject();
                row.addProperty("dayOfMonth", String.format("%02d", day.getDayOfMonth()));
                row.addProperty("dayOfWeek", WEEKDAYS[day.getDayOfWeek().getValue() - 1]);
                row.addProperty("needSign", workday(day));
                String in = record == null ? null : Records.text(record, "signInTime");
                String out = record == null ? null : Records.text(record, "signOutTime");
                row.addProperty("signInTime", in);
                row.addProperty("signOutTime", out);
                // Worked hours are the minutes between the two times over 60, to one decimal:
                // 09:00 in and 18:30 out gives 570 minutes, which is 9.5. A day missing either
                // time gives "0.0".
                row.addProperty("manHour", in == null || out == null ? "0.0" : String.valueOf(
                        BigDecimal.valueOf(java.time.Duration.between(LocalTime.parse(in, HM), LocalTime.parse(out, HM)).toMinutes())
                                .divide(BigDecimal.valueOf(60), 1, RoundingMode.HALF_UP)));
                days.add(row);
            }
            return Reply.ok(days);
        });
        // The department itself first, then its employees, then its sub-departments.
        routes.add("api/application/attendance/statistics/findDeptAttendanceStatistics", req -> {
            JsonObject user = req.user();
            String departmentId = req.param("departmentId");
            // A missing or negative departmentId falls back to the caller's own department.
            if (departmentId == null || Integer.parseInt(departmentId) < 0) departmentId = Records.text(user, "departmentId");
            JsonObject department = req.records().find("departments", "departmentId", departmentId);
            if (department == null) return Reply.fail(0, req.records().message("department.none"));
            List<LocalDate> days = monthDays(req.param("signTime"));
            JsonArray rows = new JsonArray();
            rows.add(deptRow(req, department, days));
            for (JsonObject member : req.records().where("users", "departmentId", departmentId)) {
                JsonObject row = counts(req, List.of(member), days);
                row.addProperty("resultType", "EMPLOYEE");
                row.addProperty("objectId", member.get("userId").getAsInt());
                row.addProperty("name", Records.text(member, "name"));
                row.addProperty("departmentName", Records.text(department, "departmentName"));
                rows.add(row);
            }
            for (JsonObject sub : req.records().where("departments", "parentId", departmentId)) {
                rows.add(deptRow(req, sub, days));
            }
            return Reply.ok(rows);
        });

        // ---- payslips and salary feedback
        routes.add("api/salary/salary/findNewOne", req -> {
            String uid = Records.text(req.user(), "userId");
            List<JsonObject> mine = req.records().where("salaries", "userId", uid);
            mine.sort(Comparator.comparingLong((JsonObject s) -> s.get("payTime").getAsLong()).reversed());
            return mine.isEmpty() ? Reply.fail(0, req.records().message("salary.none")) : Reply.ok(mine.get(0));
        });
        routes.add("api/salary/salary/findOne", req -> {
            String uid = Records.text(req.user(), "userId");
            JsonObject salary = req.records().find("salaries", "salaryId", req.param("salaryId"));
            return salary == null || !uid.equals(Records.text(salary, "userId"))
                    ? Reply.fail(0, req.records().message("salary.none")) : Reply.ok(salary);
        });
        routes.add("api/salary/salary/findTimeList", req -> {
            JsonArray times = new JsonArray();
            List<JsonObject> mine = req.records().where("salaries", "userId", Records.text(req.user(), "userId"));
            mine.sort(Comparator.comparingLong((JsonObject s) -> s.get("payTime").getAsLong()).reversed());
            for (JsonObject salary : mine) {
                JsonObject time = new JsonObject();
                time.add("salaryId", salary.get("salaryId"));
                time.add("payTime", salary.get("payTime"));
                times.add(time);
            }
            return Reply.ok(times);
        });
        routes.add("api/salary/salaryquestion/save", req -> {
            JsonObject user = req.user();
            String description = req.param("description");
            if ((description == null || description.trim().isEmpty()) && req.files().isEmpty()) {
                return Reply.fail(0, req.records().message("question.empty"));
            }
            JsonObject question = new JsonObject();
            question.addProperty("salaryId", req.intParam("salaryId", -1));
            question.add("userId", user.get("userId"));
            question.add("companyId", user.get("companyId"));
            question.add("departmentId", user.get("departmentId"));
            question.addProperty("departmentName", ShellRoutes.departmentName(req.records(), user));
            question.addProperty("name", Records.text(user, "name"));
            question.addProperty("position", Records.text(user, "position"));
            question.addProperty("description", description == null ? "" : description);
            question.addProperty("processed", false);
            question.addProperty("publishTime", System.currentTimeMillis());
            JsonArray images = new JsonArray();
            for (Req.Upload upload : req.files()) {
                String path = req.store(upload);
                JsonObject image = new JsonObject();
                image.addProperty("originalImageUrl", path);
                image.addProperty("watermarkImageUrl", path);
                image.addProperty("thumbnailUrl", path);
                image.addProperty("videoFile", false);
                images.add(image);
            }
            question.add("salaryQuestionImages", images);
            req.records().insert("salaryQuestions", "salaryQuestionId", question);
            return Reply.ok(question);
        });
        // The company's questions published in the range, newest first.
        routes.add("api/salary/salaryquestion/findList", req -> {
            String companyId = Records.text(req.user(), "companyId");
            long from = day(req.param("startPublishTime"), 0);
            long to = day(req.param("endPublishTime"), 1);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject q : req.records().where("salaryQuestions", "companyId", companyId)) {
                long t = q.get("publishTime").getAsLong();
                if (t >= from && t < to && (req.param("salaryId") == null || req.param("salaryId").equals(Records.text(q, "salaryId")))) {
                    rows.add(q);
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject q) -> q.get("publishTime").getAsLong()).reversed());
            return Reply.ok(req.records().page(rows, req));
        });
        routes.add("api/salary/salaryquestion/update", req -> {
            JsonObject user = req.user();
            JsonObject question = req.records().find("salaryQuestions", "salaryQuestionId", req.param("salaryQuestionId"));
            if (question == null || !Records.text(user, "companyId").equals(Records.text(question, "companyId"))) {
                return Reply.fail(0, req.records().message("question.none"));
            }
            question.addProperty("processed", Boolean.parseBoolean(req.param("processed")));
            return Reply.ok(question);
        });

        // ---- statistics
        routes.add("api/addressbook/findSubDeptAndOfficers.do", AppsRoutes::departmentStaff);
        routes.add("api/material/principaltype/findList.do", req -> {
            String companyId = Records.text(req.user(), "companyId");
            List<JsonObject> types = req.records().where("principalTypes", "companyId", companyId);
            types.sort(Comparator.comparingInt((JsonObject t) -> t.get("sortOrder").getAsInt()));
            return Reply.ok(req.records().page(types, req));
        });
        statistics(routes, "marketstatistics", "MARKET", "findMarketStatistics.do", "findMarketStatisticsDetail.do",
                "findAreaHouseStatistics.do", "findTendecyChart.do");
        statistics(routes, "designstatistics", "DESIGN", "findDesignStatistics.do", "findDesignStatisticsDetail.do",
                "findAreaHouseCustomerSourceStatistics.do", "findTendecyChart.do");
        statistics(routes, "engineeringstatistics", "ENGINEERING", "findEngineeringFormStatistics.do",
                "findEngineeringStatisticsDetail.do", null, "findEngineeringTendencyStatistics.do");
        statistics(routes, "materialstatistics", "MATERIAL", "findMaterialStatistics.do", "findMaterialStatisticsDetail.do",
                null, "findTendecyChart.do");
        // Sales of the principal materials grouped by brand, category or supplier.
        routes.add("api/statistics/materialstatistics/findMaterialAnalysisStatistics.do", req -> {
            String key = "CATEGORY".equals(req.param("showType")) ? "category"
                    : "SUPPLIER".equals(req.param("showType")) ? "supplier" : "brandName";
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject fact : facts(req, "MATERIAL", true)) {
                if (req.param("principalTypeId") != null && !req.param("principalTypeId").equals(Records.text(fact, "principalTypeId"))) continue;
                JsonObject group = groups.computeIfAbsent(Records.text(fact, key), name -> {
                    JsonObject g = new JsonObject();
                    g.addProperty("brandName", name);
                    g.addProperty("salesAmount", BigDecimal.ZERO);
                    g.addProperty("orderNum", 0);
                    return g;
                });
                group.addProperty("salesAmount", group.get("salesAmount").getAsBigDecimal().add(value(fact, "PRINCIPALORDERMONEY")));
                group.addProperty("orderNum", group.get("orderNum").getAsInt() + 1);
            }
            return Reply.ok(new ArrayList<>(groups.values()));
        });
    }

    // ---- sign in / out

    private static JsonObject setting(Req req, JsonObject user) {
        return req.records().find("attendanceSettings", "companyId", Records.text(user, "companyId"));
    }

    private static Reply sign(Req req, String field) {
        JsonObject user = req.user();
        JsonObject setting = setting(req, user);
        if (setting == null) return Reply.fail(0, req.records().message("sign.noSetting"));
        String lat = req.param("signLatitude");
        String lng = req.param("signLongitude");
        if (lat == null || lng == null) return Reply.fail(0, req.records().message("sign.noLocation"));
        double distance = metres(Double.parseDouble(lat), Double.parseDouble(lng),
                setting.get("signLatitude").getAsDouble(), setting.get("signLongitude").getAsDouble());
        // distance is in metres from metres(), and errorRange is compared against it as metres.
        if (distance > setting.get("errorRange").getAsInt()) return Reply.fail(0, req.records().message("sign.outOfRange"));
        LocalDateTime now = LocalDateTime.now();
        JsonObject record = signRecord(req, Records.text(user, "userId"), now.toLocalDate());
        if (record == null) {
            record = new JsonObject();
            record.add("userId", user.get("userId"));
            record.addProperty("date", now.toLocalDate().toString());
            req.records().insert("signRecords", "signRecordId", record);
        }
        // Only a second sign-in is refused; a later sign-out overwrites the earlier sign-out time
        // and location.
        if ("signInTime".equals(field) && record.has("signInTime")) return Reply.fail(0, req.records().message("sign.already"));
        record.addProperty(field, now.format(HM));
        record.addProperty(field.replace("Time", "Location"), req.param("signLocation"));
        return Reply.ok(record);
    }

    private static JsonObject signRecord(Req req, String userId, LocalDate day) {
        for (JsonObject record : req.records().where("signRecords", "userId", userId)) {
            if (day.toString().equals(dateOf(record))) return record;
        }
        return null;
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The days of the asked month ("yyyy-MM-01"), up to today in the current month. */
    private static List<LocalDate> monthDays(String signTime) {
        YearMonth month = signTime == null || signTime.isEmpty() ? YearMonth.now() : YearMonth.parse(signTime.substring(0, 7));
        LocalDate last = month.atEndOfMonth();
        if (month.equals(YearMonth.now())) last = LocalDate.now();
        List<LocalDate> days = new ArrayList<>();
        for (LocalDate d = month.atDay(1); !d.isAfter(last); d = d.plusDays(1)) days.add(d);
        return days;
    }

    private static boolean workday(LocalDate day) {
        return day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY;
    }

    private static JsonObject deptRow(Req req, JsonObject department, List<LocalDate> days) {
        List<JsonObject> members = new ArrayList<>();
        collectMembers(req, Records.text(department, "departmentId"), members);
        JsonObject row = counts(req, members, days);
        row.addProperty("resultType", "DEPARTMENT");
        row.add("objectId", department.get("departmentId"));
        row.addProperty("name", Records.text(department, "departmentName"));
        row.addProperty("departmentName", Records.text(department, "departmentName"));
        return row;
    }

    private static void collectMembers(Req req, String departmentId, List<JsonObject> into) {
        into.addAll(req.records().where("users", "departmentId", departmentId));
        for (JsonObject sub : req.records().where("departments", "parentId", departmentId)) {
            collectMembers(req, Records.text(sub, "departmentId"), into);
        }
    }

    /** Late (in after the setting's start), early (out before its end), missing in, missing out, on workdays. */
    private static JsonObject counts(Req req, List<JsonObject> users, List<LocalDate> days) {
        int late = 0, early = 0, noIn = 0, noOut = 0;
        for (JsonObject user : users) {
            JsonObject setting = setting(req, user);
            LocalTime start = LocalTime.parse(setting == null ? "09:00" : Records.text(setting, "workStart"), HM);
            LocalTime end = LocalTime.parse(setting == null ? "18:00" : Records.text(setting, "workEnd"), HM);
            for (LocalDate day : days) {
                if (!workday(day)) continue;
                JsonObject record = signRecord(req, Records.text(user, "userId"), day);
                String in = record == null ? null : Records.text(record, "signInTime");
                String out = record == null ? null : Records.text(record, "signOutTime");
                if (in == null) noIn++;
                else if (LocalTime.parse(in, HM).isAfter(start)) late++;
                if (out == null) {
                    // A missing sign-out on today is not counted, since the working day may not be
                    // over yet.
                    if (!day.equals(LocalDate.now())) noOut++;
                } else if (LocalTime.parse(out, HM).isBefore(end)) early++;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("lateNum", late);
        row.addProperty("earlyNum", early);
        row.addProperty("noSignInNum", noIn);
        row.addProperty("noSignOutNum", noOut);
        return row;
    }

    // ---- statistics

    /**
     * The departments of the asked type with their members. A department manager or the founder
     * sees every such department of the company; anyone else only themselves in their own.
     */
    private static Reply departmentStaff(Req req) {
        JsonObject user = req.user();
        String uid = Records.text(user, "userId");
        boolean all = user.has("founder") && user.get("founder").getAsBoolean();
        List<JsonObject> departments = new ArrayList<>();
        for (JsonObject d : req.records().where("departments", "companyId", Records.text(user, "companyId"))) {
            if (req.param("departmentType") == null || req.param("departmentType").equals(Records.text(d, "departmentType"))) {
                departments.add(d);
                all |= uid.equals(Records.text(d, "departmentManagerId"));
            }
        }
        JsonArray result = new JsonArray();
        for (JsonObject d : departments) {
            boolean own = Records.text(d, "departmentId").equals(Records.text(user, "departmentId"));
            if (!all && !own) continue;
            JsonObject row = new JsonObject();
            row.add("departmentId", d.get("departmentId"));
            row.addProperty("departmentName", Records.text(d, "departmentName"));
            JsonArray members = new JsonArray();
            for (JsonObject member : req.records().where("users", "departmentId", Records.text(d, "departmentId"))) {
                if (!all && !uid.equals(Records.text(member, "userId"))) continue;
                JsonObject staff = new JsonObject();
                staff.add("userId", member.get("userId"));
                staff.addProperty("name", Records.text(member, "name"));
                members.add(staff);
            }
            row.add("departmentMembers", members);
            result.add(row);
        }
        return Reply.ok(result);
    }

    /** The form, detail, area/house and trend routes of one statistics page. */
    private static void statistics(Routes routes, String dir, String type, String form, String detail, String areaHouse, String trend) {
        String base = "api/statistics/" + dir + "/";
        routes.add(base + form, req -> Reply.ok(figures(type, facts(req, type, true))));
        routes.add(base + detail, req -> {
            String measure = req.param("tendencyChartType");
            Map<String, BigDecimal> byEmployee = new LinkedHashMap<>();
            for (JsonObject fact : facts(req, type, true)) {
                byEmployee.merge(Records.text(fact, "employeeId"), value(fact, field(measure)), BigDecimal::add);
            }
            JsonArray rows = new JsonArray();
            for (Map.Entry<String, BigDecimal> e : byEmployee.entrySet()) {
                JsonObject employee = req.records().find("users", "userId", e.getKey());
                if (employee == null || e.getValue().signum() == 0) continue;
                JsonObject row = new JsonObject();
                row.addProperty("typeName", Records.text(employee, "name"));
                row.addProperty("describe", e.getValue().stripTrailingZeros().toPlainString());
                row.addProperty("position", Records.text(employee, "position"));
                row.addProperty("avatar", e.getKey());
                rows.add(row);
            }
            return Reply.ok(rows);
        });
        if (areaHouse != null) {
            routes.add(base + areaHouse, req -> {
                List<JsonObject> facts = facts(req, type, true);
                JsonObject lists = new JsonObject();
                lists.add("AREA", shares(facts, "area"));
                lists.add("HOUSE", shares(facts, "house"));
                lists.add("CUSTOMERSOURCE", shares(facts, "customerSource"));
                return Reply.ok(lists);
            });
        }
        // One figure a month of the asked year; rates are worked out from the month's sums.
        routes.add(base + trend, req -> {
            String measure = req.param("tendencyChartType");
            if (measure == null) measure = req.param("engineeringStatisticsSearchModule");
            int year = req.intParam("year", LocalDate.now().getYear());
            List<JsonObject> facts = facts(req, type, false);
            JsonObject chart = new JsonObject();
            for (int m = 1; m <= 12; m++) {
                List<JsonObject> month = new ArrayList<>();
                for (JsonObject fact : facts) {
                    LocalDate d = LocalDate.parse(dateOf(fact));
                    if (d.getYear() == year && d.getMonthValue() == m) month.add(fact);
                }
                JsonElement figure = figures(type, month).get(property(type, measure));
                chart.add(MONTHS[m - 1], figure == null || figure.isJsonNull() ? new com.google.gson.JsonPrimitive(0) : figure);
            }
            chart.addProperty("tendencyChartType", measure);
            return Reply.ok(chart);
        });
    }

    /** The facts of the user's company and the asked type, department, employee and (when dated) range. */
    private static List<JsonObject> facts(Req req, String type, boolean dated) {
        String companyId = Records.text(req.user(), "companyId");
        String from = req.param("startTime");
        String to = req.param("endTime");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject fact : req.records().where("statFacts", "departmentType", type)) {
            if (!companyId.equals(Records.text(fact, "companyId"))) continue;
            if (present(req.param("departmentId")) && !req.param("departmentId").equals(Records.text(fact, "departmentId"))) continue;
            if (present(req.param("employeeId")) && !req.param("employeeId").equals(Records.text(fact, "employeeId"))) continue;
            String date = dateOf(fact);
            if (dated && present(from) && date.compareTo(from) < 0) continue;
            if (dated && present(to) && date.compareTo(to) > 0) continue;
            rows.add(fact);
        }
        return rows;
    }

    /** The figures of one page as its bean reads them. */
    private static JsonObject figures(String type, List<JsonObject> facts) {
        JsonObject f = new JsonObject();
        switch (type) {
            case "MARKET":
            case "DESIGN": {
                BigDecimal base = sum(facts, "MARKET".equals(type) ? "CUSTOMERIMPORTNUM" : "ORDERRECEIVINGNUM");
                BigDecimal deposit = sum(facts, "DEPOSITNUM");
                BigDecimal signing = sum(facts, "SIGNINGNUM");
                BigDecimal amount = sum(facts, "SIGNINGAMOUNT");
                f.addProperty("customerImportNum", sum(facts, "CUSTOMERIMPORTNUM").intValue());
                f.addProperty("depositNum", deposit.intValue());
                f.addProperty("signingNum", signing.intValue());
                f.addProperty("signingAmount", amount);
                f.addProperty("depositConversionRate", rate(deposit, base));
                f.addProperty("signingConversionRate", rate(signing, base));
                if ("DESIGN".equals(type)) {
                    BigDecimal squareMeters = sum(facts, "SIGNSQUAREMETER");
                    f.addProperty("orderReceivingNum", base.intValue());
                    f.addProperty("signSquareMeter", squareMeters);
                    f.addProperty("squareMeterCost", squareMeters.signum() == 0 ? BigDecimal.ZERO
                            : amount.divide(squareMeters, 2, RoundingMode.HALF_UP));
                }
                break;
            }
            case "ENGINEERING": {
                BigDecimal onBuilding = sum(facts, "ONBUILDINGNUM");
                BigDecimal extension = sum(facts, "EXTENSIONSITENUM");
                BigDecimal complaint = sum(facts, "COMPLAINTSITENUM");
                f.addProperty("onbuildingNum", onBuilding.intValue());
                f.addProperty("receiveNum", sum(facts, "ORDERRECEIVINGNUM").intValue());
                f.addProperty("engineeringDirectCost", sum(facts, "ENGINEERINGDIRECTCOST"));
                f.addProperty("extensionSiteNum", extension.intValue());
                f.addProperty("complaintSiteNum", complaint.intValue());
                f.addProperty("extensionRate", rate(extension, onBuilding));
                f.addProperty("complaintRate", rate(complaint, onBuilding));
                break;
            }
            default: {
                f.addProperty("orderMoney", sum(facts, "PRINCIPALORDERMONEY"));
                f.addProperty("num", sum(facts, "COOPERATIONNUM").intValue());
            }
        }
        return f;
    }

    /** The bean property a trend type reads (its figure of the month). */
    private static String property(String type, String measure) {
        if (measure == null) return "";
        switch (measure) {
            case "CUSTOMERIMPORTNUM": return "customerImportNum";
            case "ORDERRECEIVINGNUM": return "ENGINEERING".equals(type) ? "receiveNum" : "orderReceivingNum";
            case "DEPOSITNUM": return "depositNum";
            case "SIGNINGNUM": return "signingNum";
            case "SIGNINGAMOUNT": return "signingAmount";
            case "DEPOSITCONVERSIONRATE": return "depositConversionRate";
            case "SIGNINGCONVERSIONRATE": return "signingConversionRate";
            case "SIGNSQUAREMETER": return "signSquareMeter";
            case "SQUAREMETERCOST": return "squareMeterCost";
            case "ONBUILDINGNUM": return "onbuildingNum";
            case "ENGINEERINGDIRECTCOST": return "engineeringDirectCost";
            case "EXTENSIONSITENUM": return "extensionSiteNum";
            case "COMPLAINTSITENUM": return "complaintSiteNum";
            case "EXTENSIONRATE": return "extensionRate";
            case "COMPLSINTRATE": return "complaintRate";
            case "PRINCIPALORDERMONEY": return "orderMoney";
            case "COOPERATIONNUM": return "num";
            default: return measure;
        }
    }

    /** The fact field a detail list sums (a rate lists the counts it is made of). */
    private static String field(String measure) {
        if (measure == null) return "";
        switch (measure) {
            case "DEPOSITCONVERSIONRATE": return "DEPOSITNUM";
            case "SIGNINGCONVERSIONRATE": return "SIGNINGNUM";
            case "SQUAREMETERCOST": return "SIGNINGAMOUNT";
            case "EXTENSIONRATE": return "EXTENSIONSITENUM";
            case "COMPLSINTRATE": return "COMPLAINTSITENUM";
            default: return measure;
        }
    }

    /** Count and share of the facts by one label (area band, house type, customer source). */
    private static JsonArray shares(List<JsonObject> facts, String label) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        int total = 0;
        for (JsonObject fact : facts) {
            String name = Records.text(fact, label);
            if (name == null) continue;
            counts.merge(name, 1, Integer::sum);
            total++;
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject info = new JsonObject();
            info.addProperty("typeName", e.getKey());
            info.addProperty("num", e.getValue());
            info.addProperty("occupy", rate(BigDecimal.valueOf(e.getValue()), BigDecimal.valueOf(total)));
            list.add(info);
        }
        return list;
    }

    private static BigDecimal sum(List<JsonObject> facts, String field) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject fact : facts) sum = sum.add(value(fact, field));
        return sum;
    }

    private static BigDecimal value(JsonObject fact, String field) {
        JsonElement v = fact.get(field);
        return v == null || v.isJsonNull() ? BigDecimal.ZERO : v.getAsBigDecimal();
    }

    /** A share in percent with two decimals; 0 when nothing to divide by. */
    private static double rate(BigDecimal part, BigDecimal whole) {
        // For example, part 3 and whole 8 give 300 / 8 = 37.50, returned as 37.5; a zero whole
        // gives 0 rather than a division error.
        return whole.signum() == 0 ? 0 : part.multiply(BigDecimal.valueOf(100)).divide(whole, 2, RoundingMode.HALF_UP).doubleValue();
    }

    /** A record's day: its "date", or today less its "daysAgo" (seed records that stay recent). */
    private static String dateOf(JsonObject row) {
        String date = Records.text(row, "date");
        // A seed row with "daysAgo" 2 and no "date" is dated two days before today on every call.
        // A row with neither field fails here on the null element.
        return date != null ? date : LocalDate.now().minusDays(row.get("daysAgo").getAsLong()).toString();
    }

    private static boolean present(String value) {
        return value != null && !value.isEmpty();
    }

    /** Milliseconds at the start of a "yyyy-MM-dd" day (plus days); none given is open-ended. */
    private static long day(String value, int plusDays) {
        // With no start, from is Long.MIN_VALUE, and with no end, to is Long.MAX_VALUE, so the
        // range test in findList passes for every question. An end day is moved one day on, so the
        // whole end day falls inside the exclusive upper bound.
        if (!present(value)) return plusDays == 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
        return LocalDate.parse(value.substring(0, 10)).plusDays(plusDays)
                .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}
