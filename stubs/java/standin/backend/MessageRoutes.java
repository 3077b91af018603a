// Part of the backend stand-in (standin.backend): the contacts and message part's routes: the
// department tree level by level, project chat groups, a group's members, chat image
// and file uploads, the work reminders' lists and the IM push of a new notice, task, journal or
// approval, the renovation reminders' to-do lists and the IM push of a project step waiting on a
// user. Records: projects, groups, groupUsers (also read by the IM stand-in), departments and users
// (stubs/data/message.json joined with the other parts' seeds).
package standin.backend;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.im.ImServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiPredicate;

class MessageRoutes {

    static void register(Routes routes) {
        workRoutes(routes);
        renovationRemindRoutes(routes);
        // Project chat groups of the signed-in user (a member of one of the project's groups).
        routes.add("api/im/group/findListByProject", req -> {
            String me = Records.text(req.user(), "userId");
            String like = req.param("projectNameLike");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject project : req.records().table("projects")) {
                if (like != null && !like.isEmpty() && !Records.contains(project, like, "projectName")) continue;
                JsonArray groups = new JsonArray();
                boolean member = false;
                for (JsonObject group : req.records().where("groups", "projectId", Records.text(project, "projectId"))) {
                    groups.add(group.deepCopy());
                    for (JsonObject groupUser : req.records().where("groupUsers", "groupId", Records.text(group, "groupId"))) {
                        member |= me.equals(Records.text(groupUser, "userId"));
                    }
                }
                if (!member) continue;
                JsonObject row = project.deepCopy();
                row.add("groupList", groups);
                rows.add(row);
            }
            return Reply.ok(req.records().page(rows, req));
        });
        // One group and its members.
        routes.add("api/im/group/findOne", req -> {
            req.user();
            JsonObject group = req.records().find("groups", "groupId", req.param("groupId"));
            if (group == null) return Reply.fail(0, req.records().message("group.none"));
            JsonObject info = new JsonObject();
            info.add("groupId", group.get("groupId"));
            JsonArray users = new JsonArray();
            for (JsonObject groupUser : req.records().where("groupUsers", "groupId", req.param("groupId"))) {
                users.add(groupUser.deepCopy());
            }
            info.add("groupUsers", users);
            return Reply.ok(info);
        });
        // Chat photos: kept on the upload host; the thumbnail is the same file.
        routes.add("api/im/upload/image", req -> {
            if (req.files().isEmpty()) return Reply.fail(0, req.records().message("file.none"));
            String path = req.store(req.files().get(0));
            JsonObject image = new JsonObject();
            image.addProperty("url", path);
            image.addProperty("thumbnail", path);
            return Reply.ok(image);
        });
        // Chat voice messages and documents.
        routes.add("api/im/upload/file", req -> {
            if (req.files().isEmpty()) return Reply.fail(0, req.records().message("file.none"));
            Req.Upload upload = req.files().get(0);
            JsonObject document = new JsonObject();
            document.addProperty("url", req.store(upload));
            document.addProperty("contentType", upload.contentType);
            return Reply.ok(document);
        });
    }

    /**
     * The work reminder the IM server pushes to the people a new notice, task, journal or approval
     * is for (3031, 3041, 3051, 3061): its id, a title and the item's first text.
     */
    static void pushWork(JsonArray userIds, int id, String title, JsonObject item, String idField, String textField) {
        List<Long> to = new ArrayList<>();
        for (JsonElement userId : userIds) {
            if (!to.contains(userId.getAsLong()) && !userId.getAsString().equals(Records.text(item, "authorId"))) {
                to.add(userId.getAsLong());
            }
        }
        JSONObject frame = new JSONObject();
        frame.put("id", id);
        frame.put("pushTitle", title);
        frame.put("pushMessage", Records.text(item, textField));
        frame.put("sendTime", System.currentTimeMillis());
        frame.put(idField, item.get(idField).getAsInt());
        ImServer.push(to, frame);
    }

    /**
     * The project reminder the IM server pushes to the user a project now waits on: 4001 a customer
     * in talks handed to him, 4101 a step of a signed project, 4201 an invitation to an acceptance
     * (acceptanceId); the project, its status and a text ("remind.<id>" in messages).
     */
    static void pushProject(int id, JsonObject project, long userId, long acceptanceId) {
        if (userId <= 0) return;
        JSONObject frame = new JSONObject();
        frame.put("id", id);
        frame.put("toUserId", userId);
        frame.put("projectId", project.get("projectId").getAsLong());
        frame.put("projectStatus", Records.text(project, "projectStatus"));
        frame.put("message", Records.text(project, "projectName") + "：" + BackendServer.records().message("remind." + id));
        frame.put("sendTime", System.currentTimeMillis());
        if (acceptanceId > 0) frame.put("acceptanceId", acceptanceId);
        ImServer.push(Collections.singletonList(userId), frame);
    }

    /** Rows listing userId in any of these id arrays. */
    private static boolean listed(JsonObject row, String userId, String... fields) {
        for (String field : fields) {
            if (row.has(field) && row.get(field).isJsonArray()) {
                for (JsonElement id : row.getAsJsonArray(field)) {
                    if (userId.equals(id.getAsString())) return true;
                }
            }
        }
        return false;
    }

    /** The work reminders' lists: what still waits for the signed-in user, newest first. */
    private static void workRoutes(Routes routes) {
        // Notices sent to me that I have not read.
        routes.add("api/work/workobject/findNotice", req -> {
            String uid = Records.text(req.user(), "userId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject notice : JobRoutes.newestFirst(req.records().table("notices"))) {
                if (listed(notice, uid, "copyToUserIds") && !listed(notice, uid, "readUserIds")) {
                    rows.add(JobRoutes.noticeView(req, notice));
                }
            }
            return Reply.ok(req.records().page(rows, req));
        });
        // Tasks I execute and have not finished.
        routes.add("api/work/workobject/findTask", req -> {
            String uid = Records.text(req.user(), "userId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject task : JobRoutes.newestFirst(req.records().table("tasks"))) {
                if (!listed(task, uid, "taskUserIds")) continue;
                boolean finished = false;
                for (JsonElement record : task.getAsJsonArray("records")) {
                    finished |= uid.equals(Records.text(record.getAsJsonObject(), "userId"))
                            && "FINISHED".equals(Records.text(record.getAsJsonObject(), "taskStatus"));
                }
                if (!finished) rows.add(JobRoutes.taskView(req, task));
            }
            return Reply.ok(req.records().page(rows, req));
        });
        // Journals copied to me.
        routes.add("api/work/workobject/findWebLog", req -> {
            String uid = Records.text(req.user(), "userId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject journal : JobRoutes.newestFirst(req.records().table("journals"))) {
                if (listed(journal, uid, "copyToUserIds")) rows.add(JobRoutes.journalView(req, journal));
            }
            return Reply.ok(req.records().page(rows, req));
        });
        // Approvals waiting for my decision.
        routes.add("api/work/workobject/findApproval", req -> {
            String uid = Records.text(req.user(), "userId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject approval : JobRoutes.newestFirst(req.records().table("approvals"))) {
                for (JsonElement e : approval.getAsJsonArray("approvalUsers")) {
                    JsonObject entry = e.getAsJsonObject();
                    if (uid.equals(Records.text(entry, "userId")) && "UNDERREVIEW".equals(Records.text(entry, "approvalResult"))) {
                        rows.add(JobRoutes.approvalView(req, approval));
                        break;
                    }
                }
            }
            return Reply.ok(req.records().page(rows, req));
        });
    }

    /** Whether the user is one of these people on the project. */
    private static boolean onProject(JsonObject project, String userId, String... fields) {
        for (String field : fields) {
            if (userId.equals(Records.text(project, field))) return true;
        }
        return false;
    }

    /** The company's projects in the posted estate (residentialQuartersNameLike) that wait for the signed-in user. */
    private static Reply needTodo(Req req, BiPredicate<JsonObject, String> waiting) {
        JsonObject me = req.user();
        String uid = Records.text(me, "userId");
        String like = req.param("residentialQuartersNameLike");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : req.records().where("projects", "companyId", Records.text(me, "companyId"))) {
            if (waiting.test(p, uid)
                    && (like == null || like.isEmpty() || String.valueOf(Records.text(p, "residentialQuartersName")).contains(like))) {
                rows.add(p);
            }
        }
        return Reply.ok(req.records().page(rows, req));
    }

    /**
     * The renovation reminders' lists of the signed-in user's company: orders in talks waiting for the
     * user's step, signed projects of the user's not yet archived, and projects whose latest
     * acceptance waits for the user's answer.
     */
    private static void renovationRemindRoutes(Routes routes) {
        routes.add("api/business/project/before/findNeedTodoList.do", req -> needTodo(req, (p, uid) ->
                !"true".equals(Records.text(p, "hasSigned")) && !"true".equals(Records.text(p, "closed"))
                        && uid.equals(Records.text(p, "needToDoUserId"))));
        routes.add("api/business/project/after/findNeedTodoList.do", req -> needTodo(req, (p, uid) ->
                "true".equals(Records.text(p, "hasSigned")) && !"ARCHIVE".equals(Records.text(p, "projectStatus"))
                        && onProject(p, uid, "inputPersonnelId", "designerUserId", "projectManagerUserId",
                        "supervisionUserId", "customerServiceCommissionerUserId")));
        routes.add("api/business/project/acceptance/findNeedTodoProjectList.do", req -> {
            JsonObject me = req.user();
            String uid = Records.text(me, "userId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : req.records().where("projects", "companyId", Records.text(me, "companyId"))) {
                JsonObject last = null;
                for (JsonObject a : req.records().where("acceptances", "projectId", Records.text(p, "projectId"))) {
                    if (last == null || a.get("createTime").getAsLong() > last.get("createTime").getAsLong()) last = a;
                }
                boolean waiting = false;
                if (last != null && last.has("users")) {
                    for (JsonElement u : last.getAsJsonArray("users")) {
                        waiting |= uid.equals(Records.text(u.getAsJsonObject(), "userId"))
                                && "NOT_OPERATING".equals(Records.text(u.getAsJsonObject(), "acceptStatus"));
                    }
                }
                if (waiting) {
                    JsonObject entry = new JsonObject();
                    entry.add("project", p.deepCopy());
                    entry.add("lastAcceptance", last.deepCopy());
                    entry.addProperty("needTodo", true);
                    rows.add(entry);
                }
            }
            return Reply.ok(req.records().page(rows, req));
        });
    }

    /**
     * One level of the department tree (NewDepartmentBean): the departments under parentId (the top
     * level when none is posted), each with its own members and whether it has sub-departments, and
     * the head counts of the level: everyone, designers, marketers and department managers.
     */
    static Reply departmentLevel(Req req) {
        JsonObject me = req.user();
        Records records = req.records();
        String parentId = req.param("parentId");
        String like = req.param("departmentNameLike");
        List<JsonObject> company = records.where("departments", "companyId", Records.text(me, "companyId"));
        JsonArray departments = new JsonArray();
        int all = 0, designer = 0, marketer = 0, manager = 0;
        for (JsonObject department : company) {
            String parent = Records.text(department, "parentId");
            boolean inLevel = parentId == null || parentId.isEmpty()
                    ? parent == null || "0".equals(parent) : parentId.equals(parent);
            if (!inLevel || (like != null && !like.isEmpty() && !Records.contains(department, like, "departmentName"))) continue;
            JsonObject row = department.deepCopy();
            JsonArray members = new JsonArray();
            for (JsonObject user : records.where("users", "departmentId", Records.text(department, "departmentId"))) {
                members.add(ShellRoutes.view(records, user));
            }
            row.add("departmentMembers", members);
            List<JsonObject> subtree = subtree(company, department);
            int count = 0;
            for (JsonObject part : subtree) {
                int size = records.where("users", "departmentId", Records.text(part, "departmentId")).size();
                count += size;
                String type = Records.text(part, "departmentType");
                if ("DESIGN".equals(type)) designer += size;
                if ("MARKET".equals(type)) marketer += size;
                if (Records.text(part, "departmentManagerId") != null
                        && records.find("users", "userId", Records.text(part, "departmentManagerId")) != null) manager++;
            }
            row.addProperty("departmentMemberNum", count);
            row.addProperty("childrenDepartment", subtree.size() > 1);
            all += count;
            departments.add(row);
        }
        JsonObject level = new JsonObject();
        level.add("departments", departments);
        level.addProperty("all", all);
        level.addProperty("designer", designer);
        level.addProperty("marketer", marketer);
        level.addProperty("manager", manager);
        return Reply.ok(level);
    }

    /** The department and every department below it. */
    private static List<JsonObject> subtree(List<JsonObject> company, JsonObject root) {
        List<JsonObject> found = new ArrayList<>();
        found.add(root);
        for (int i = 0; i < found.size(); i++) {
            String id = Records.text(found.get(i), "departmentId");
            for (JsonObject department : company) {
                if (id.equals(Records.text(department, "parentId"))) found.add(department);
            }
        }
        return found;
    }
}
