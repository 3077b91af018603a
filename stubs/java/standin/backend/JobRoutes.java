// Part of the backend stand-in (standin.backend): the work tab's routes: notices, tasks,
// journals, approvals, their replies, announcements, work search and the project picker.
// Records: notices, tasks, taskReplies, journals, journalReplies, approvals, approvalReplies,
// announcements, projects, messages (stubs/data/job.json). A row keeps ids (authorId, copyToUserIds,
// ...); the answer joins in the users and counts the app reads.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class JobRoutes {

    static void register(Routes routes) {
        // ---- notices: shown to the author and to everyone it was sent to
        routes.add("api/work/notice/findList.do", req -> {
            String uid = Records.text(req.user(), "userId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject notice : newestFirst(req.records().table("notices"))) {
                if (visible(notice, uid, "copyToUserIds") && matches(req, notice, "title", "content")) rows.add(notice);
            }
            return Reply.ok(page(req, rows, JobRoutes::noticeView));
        });
        routes.add("api/work/notice/setReaded.do", req -> {
            String uid = Records.text(req.user(), "userId");
            JsonObject notice = req.records().find("notices", "noticeId", req.param("noticeId"));
            if (notice == null) return Reply.fail(0, req.records().message("work.none"));
            addId(notice, "readUserIds", uid);
            return Reply.ok("");
        });
        routes.add("api/work/notice/findUnreadUser", req -> {
            JsonObject notice = req.records().find("notices", "noticeId", req.param("noticeId"));
            if (notice == null) return Reply.fail(0, req.records().message("work.none"));
            List<JsonObject> unread = new ArrayList<>();
            for (String id : unreadIds(notice)) {
                JsonObject user = req.records().find("users", "userId", id);
                if (user != null) unread.add(ShellRoutes.view(req.records(), user));
            }
            return Reply.ok(req.records().page(unread, req));
        });
        routes.add("api/work/notice/save.do", req -> {
            JsonObject notice = new JsonObject();
            notice.addProperty("authorId", Records.text(req.user(), "userId"));
            notice.addProperty("title", text(req.param("title")));
            notice.addProperty("content", text(req.param("content")));
            notice.addProperty("publishTime", System.currentTimeMillis());
            notice.add("copyToUserIds", userIds(req.param("noticeCopyToUsers")));
            notice.add("readUserIds", new JsonArray());
            notice.add("noticeImages", images(req, "noticeImageId"));
            req.records().insert("notices", "noticeId", notice);
            MessageRoutes.pushWork(notice.getAsJsonArray("copyToUserIds"), 3031, "通知", notice, "noticeId", "title");
            return Reply.ok(noticeView(req, notice));
        });
        routes.add("api/work/notice/delete.do", req -> deleteOwn(req, "notices", "noticeId"));

        // ---- tasks: shown to the author, the executors and the copied users
        routes.add("api/work/task/task/findList.do", req -> {
            String uid = Records.text(req.user(), "userId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject task : newestFirst(req.records().table("tasks"))) {
                if (visible(task, uid, "taskUserIds", "copyToUserIds")
                        && (req.param("taskStatus") == null || req.param("taskStatus").equals(taskStatus(task)))
                        && matches(req, task, "taskTopic", "taskContent")) {
                    rows.add(task);
                }
            }
            return Reply.ok(page(req, rows, JobRoutes::taskView));
        });
        routes.add("api/work/task/task/save.do", req -> {
            JsonArray executors = userIds(req.param("taskUsers"));
            if (executors.size() == 0) return Reply.fail(0, req.records().message("task.noExecutor"));
            JsonObject task = new JsonObject();
            task.addProperty("authorId", Records.text(req.user(), "userId"));
            task.addProperty("taskTopic", text(req.param("taskTopic")));
            task.addProperty("taskContent", text(req.param("taskContent")));
            task.addProperty("endTime", time(req.param("endTime")));
            task.addProperty("publishTime", System.currentTimeMillis());
            task.add("taskUserIds", executors);
            task.add("copyToUserIds", userIds(req.param("taskCopyToUsers")));
            task.add("taskImages", images(req, "taskImageId"));
            task.add("records", new JsonArray());
            req.records().insert("tasks", "taskId", task);
            MessageRoutes.pushWork(executors, 3041, "任务", task, "taskId", "taskTopic");
            return Reply.ok(taskView(req, task));
        });
        routes.add("api/work/task/task/delete.do", req -> deleteOwn(req, "tasks", "taskId"));
        // An executor starts (EXECUTING) or finishes (FINISHED) their part of the task.
        routes.add("api/work/task/taskuserrecord/save.do", req -> {
            JsonObject user = req.user();
            String uid = Records.text(user, "userId");
            JsonObject task = req.records().find("tasks", "taskId", req.param("taskId"));
            if (task == null) return Reply.fail(0, req.records().message("work.none"));
            if (!ids(task, "taskUserIds").contains(uid)) return Reply.fail(0, req.records().message("task.notExecutor"));
            JsonObject record = null;
            for (JsonElement r : task.getAsJsonArray("records")) {
                if (uid.equals(Records.text(r.getAsJsonObject(), "userId"))) record = r.getAsJsonObject();
            }
            if (record == null) {
                record = new JsonObject();
                record.addProperty("userId", Integer.parseInt(uid));
                record.addProperty("name", Records.text(user, "name"));
                record.addProperty("taskId", task.get("taskId").getAsInt());
                task.getAsJsonArray("records").add(record);
            }
            record.addProperty("taskStatus", req.param("taskStatus"));
            record.addProperty("recordTime", System.currentTimeMillis());
            return Reply.ok(taskView(req, task));
        });
        replyRoutes(routes, "api/work/task/taskreply/", "taskReplies", "taskReplyId", "tasks", "taskId",
                "parentTaskReplyId", "oneLevelTaskReplyId", JobRoutes::taskView);

        // ---- journals: shown to the author and the copied users
        routes.add("api/work/weblog/weblog/findList.do", req -> {
            String uid = Records.text(req.user(), "userId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject journal : newestFirst(req.records().table("journals"))) {
                if (visible(journal, uid, "copyToUserIds") && (req.param("projectId") == null || req.param("projectId").equals(Records.text(journal, "projectId")))) {
                    rows.add(journal);
                }
            }
            return Reply.ok(page(req, rows, JobRoutes::journalView));
        });
        routes.add("api/work/weblog/weblog/findOne.do", req -> {
            req.user();
            JsonObject journal = req.records().find("journals", "webLogId", req.param("webLogId"));
            return journal == null ? Reply.fail(0, req.records().message("work.none")) : Reply.ok(journalView(req, journal));
        });
        routes.add("api/work/weblog/weblog/save.do", req -> {
            JsonObject journal = new JsonObject();
            journal.addProperty("authorId", Records.text(req.user(), "userId"));
            journal.addProperty("todaySummary", text(req.param("todaySummary")));
            journal.addProperty("tomorrowPlan", text(req.param("tomorrowPlan")));
            String projectId = req.param("projectId");
            if (projectId != null && !projectId.isEmpty()) journal.addProperty("projectId", Integer.parseInt(projectId));
            journal.addProperty("publishTime", System.currentTimeMillis());
            journal.add("copyToUserIds", userIds(req.param("webLogCopyToUsers")));
            journal.add("webLogImages", images(req, "webLogImageId"));
            req.records().insert("journals", "webLogId", journal);
            MessageRoutes.pushWork(journal.getAsJsonArray("copyToUserIds"), 3051, "日志", journal, "webLogId", "todaySummary");
            return Reply.ok(journalView(req, journal));
        });
        routes.add("api/work/weblog/weblog/delete.do", req -> deleteOwn(req, "journals", "webLogId"));
        replyRoutes(routes, "api/work/weblog/weblogreply/", "journalReplies", "webLogReplyId", "journals", "webLogId",
                "parentWebLogReplyId", "oneLevelWebLogReplyId", JobRoutes::journalView);

        // ---- approvals: shown to the author, the approvers and the copied users
        routes.add("api/work/approval/approval/findList.do", req -> {
            String uid = Records.text(req.user(), "userId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject approval : newestFirst(req.records().table("approvals"))) {
                if (approvalVisible(approval, uid) && (req.param("approvalResult") == null || req.param("approvalResult").equals(approvalResult(approval)))
                        && matches(req, approval, "content")) {
                    rows.add(approval);
                }
            }
            return Reply.ok(page(req, rows, JobRoutes::approvalView));
        });
        routes.add("api/work/approval/approval/save.do", req -> {
            JsonArray approvers = userIds(req.param("approvalUsers"));
            if (approvers.size() == 0) return Reply.fail(0, req.records().message("approval.noApprover"));
            JsonObject approval = new JsonObject();
            approval.addProperty("authorId", Records.text(req.user(), "userId"));
            approval.addProperty("content", text(req.param("content")));
            String projectId = req.param("projectId");
            if (projectId != null && !projectId.isEmpty()) approval.addProperty("projectId", Integer.parseInt(projectId));
            approval.addProperty("publishTime", System.currentTimeMillis());
            JsonArray users = new JsonArray();
            for (JsonElement id : approvers) users.add(approver(id.getAsString()));
            approval.add("approvalUsers", users);
            approval.add("copyToUserIds", userIds(req.param("approvalCopyToUsers")));
            approval.add("approvalImages", images(req, "noticeImageId"));
            req.records().insert("approvals", "approvalId", approval);
            MessageRoutes.pushWork(approvers, 3061, "审批", approval, "approvalId", "content");
            return Reply.ok(approvalView(req, approval));
        });
        routes.add("api/work/approval/approval/delete.do", req -> deleteOwn(req, "approvals", "approvalId"));
        // The signed-in approver agrees (SUCCEED) or refuses (DEFEATED) with an instruction.
        routes.add("api/work/approval/approvaluser/save.do", req -> {
            JsonObject approval = req.records().find("approvals", "approvalId", req.param("approvalId"));
            if (approval == null) return Reply.fail(0, req.records().message("work.none"));
            JsonObject entry = pendingEntry(approval, Records.text(req.user(), "userId"));
            if (entry == null) return Reply.fail(0, req.records().message("approval.notApprover"));
            entry.addProperty("approvalResult", req.param("approvalResult"));
            entry.addProperty("pointing", text(req.param("pointing")));
            entry.addProperty("approvalTime", System.currentTimeMillis());
            return Reply.ok(approvalView(req, approval));
        });
        // The signed-in approver hands the approval on to the posted users ("[3,7]").
        routes.add("api/work/approval/approvaluser/change.do", req -> {
            JsonObject approval = req.records().find("approvals", "approvalId", req.param("approvalId"));
            if (approval == null) return Reply.fail(0, req.records().message("work.none"));
            JsonObject entry = pendingEntry(approval, Records.text(req.user(), "userId"));
            if (entry == null) return Reply.fail(0, req.records().message("approval.notApprover"));
            JsonArray newIds = userIds(req.param("userIds"));
            if (newIds.size() == 0) return Reply.fail(0, req.records().message("approval.noApprover"));
            entry.addProperty("approvalResult", "CHANGE");
            entry.addProperty("approvalTime", System.currentTimeMillis());
            for (JsonElement id : newIds) approval.getAsJsonArray("approvalUsers").add(approver(id.getAsString()));
            return Reply.ok(approvalView(req, approval));
        });
        replyRoutes(routes, "api/work/approval/approvalreply/", "approvalReplies", "approvalReplyId", "approvals", "approvalId",
                "parentApprovalReplyId", "oneLevelApprovalReplyId", JobRoutes::approvalView);

        // ---- announcements, work search, project picker
        routes.add("api/work/announcement/findList.do", req -> {
            req.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject row : newestFirst(req.records().table("announcements"))) {
                if (matches(req, row, "title", "content")) rows.add(row);
            }
            return Reply.ok(page(req, rows, (r, a) -> typed(a.deepCopy(), "ANNOUNCEMENT")));
        });
        routes.add("api/work/workobject/findKeyWordList.do", req -> {
            String uid = Records.text(req.user(), "userId");
            String key = req.param("keyWordLike");
            List<JsonObject> hits = new ArrayList<>();
            if (key != null && !key.isEmpty()) {
                for (JsonObject row : req.records().table("tasks")) {
                    if (visible(row, uid, "taskUserIds", "copyToUserIds") && Records.contains(row, key, "taskTopic", "taskContent")) hits.add(taskView(req, row));
                }
                for (JsonObject row : req.records().table("notices")) {
                    if (visible(row, uid, "copyToUserIds") && Records.contains(row, key, "title", "content")) hits.add(noticeView(req, row));
                }
                for (JsonObject row : req.records().table("journals")) {
                    if (visible(row, uid, "copyToUserIds") && Records.contains(row, key, "todaySummary", "tomorrowPlan")) hits.add(journalView(req, row));
                }
                for (JsonObject row : req.records().table("approvals")) {
                    if (approvalVisible(row, uid) && Records.contains(row, key, "content")) hits.add(approvalView(req, row));
                }
                for (JsonObject row : req.records().table("announcements")) {
                    if (Records.contains(row, key, "title", "content")) hits.add(typed(row.deepCopy(), "ANNOUNCEMENT"));
                }
            }
            hits.sort(Comparator.comparingLong((JsonObject o) -> o.get("publishTime").getAsLong()).reversed());
            return Reply.ok(req.records().page(hits, req));
        });
        routes.add("api/business/project/mine/findPList", req -> {
            String uid = Records.text(req.user(), "userId");
            String key = req.param("afterKeyword");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject project : req.records().table("projects")) {
                boolean mine = uid.equals(Records.text(project, "designerUserId")) || uid.equals(Records.text(project, "inputPersonnelId"))
                        || uid.equals(Records.text(project, "projectManagerUserId"));
                if (mine && (key == null || key.isEmpty() || Records.contains(project, key, "projectName", "customerName", "residentialQuartersName"))) {
                    rows.add(project);
                }
            }
            return Reply.ok(req.records().page(rows, req));
        });
    }

    interface View {
        JsonObject of(Req req, JsonObject row);
    }

    /**
     * findList, save and delete of the replies under one kind of item. A reply to a reply keeps
     * the first-level reply it hangs under (oneLevel) and the user it answers (toUser).
     */
    private static void replyRoutes(Routes routes, String base, String table, String idField, String itemTable,
                                    String itemIdField, String parentField, String oneLevelField, View itemView) {
        routes.add(base + "findList.do", req -> {
            req.user();
            List<JsonObject> all = req.records().where(table, itemIdField, req.param(itemIdField));
            JsonArray tops = new JsonArray();
            for (JsonObject reply : all) {
                if (reply.has(oneLevelField)) continue;
                JsonObject top = replyView(req, reply);
                JsonArray children = new JsonArray();
                for (JsonObject child : all) {
                    if (Records.text(reply, idField).equals(Records.text(child, oneLevelField))) {
                        children.add(replyView(req, child));
                    }
                }
                top.add("childrenReply", children);
                tops.add(top);
            }
            return Reply.ok(tops);
        });
        routes.add(base + "save.do", req -> {
            JsonObject user = req.user();
            JsonObject item = req.records().find(itemTable, itemIdField, req.param(itemIdField));
            if (item == null) return Reply.fail(0, req.records().message("work.none"));
            String content = req.param("replyContent");
            if (content == null || content.trim().isEmpty()) return Reply.fail(0, req.records().message("reply.empty"));
            JsonObject reply = new JsonObject();
            reply.addProperty(itemIdField, item.get(itemIdField).getAsInt());
            reply.addProperty("sendUserId", user.get("userId").getAsInt());
            reply.addProperty("replyContent", content);
            reply.addProperty("createTime", System.currentTimeMillis());
            String parentId = req.param(parentField);
            if (parentId != null && !parentId.isEmpty()) {
                JsonObject parent = req.records().find(table, idField, parentId);
                if (parent == null) return Reply.fail(0, req.records().message("reply.none"));
                reply.addProperty(parentField, parent.get(idField).getAsInt());
                reply.addProperty(oneLevelField, parent.has(oneLevelField)
                        ? parent.get(oneLevelField).getAsInt() : parent.get(idField).getAsInt());
                reply.addProperty("toUserId", parent.get("sendUserId").getAsInt());
            }
            req.records().insert(table, idField, reply);
            return Reply.ok(itemView.of(req, item));
        });
        // Only the sender deletes a reply; a first-level reply takes its replies with it.
        routes.add(base + "delete.do", req -> {
            String uid = Records.text(req.user(), "userId");
            JsonObject reply = req.records().find(table, idField, req.param(idField));
            if (reply == null) return Reply.fail(0, req.records().message("reply.none"));
            if (!uid.equals(Records.text(reply, "sendUserId"))) return Reply.fail(0, req.records().message("work.notAuthor"));
            String id = Records.text(reply, idField);
            req.records().delete(table, idField, id);
            for (JsonObject child : req.records().where(table, oneLevelField, id)) {
                req.records().delete(table, idField, Records.text(child, idField));
            }
            JsonObject item = req.records().find(itemTable, itemIdField, Records.text(reply, itemIdField));
            return Reply.ok(item == null ? null : itemView.of(req, item));
        });
    }

    private static JsonObject replyView(Req req, JsonObject reply) {
        JsonObject view = reply.deepCopy();
        JsonObject sender = req.records().find("users", "userId", Records.text(reply, "sendUserId"));
        if (sender != null) {
            view.add("sendUser", ShellRoutes.view(req.records(), sender));
            view.addProperty("sendUserName", Records.text(sender, "name"));
        }
        JsonObject to = req.records().find("users", "userId", Records.text(reply, "toUserId"));
        if (to != null) view.addProperty("toUserName", Records.text(to, "name"));
        return view;
    }

    private static Reply deleteOwn(Req req, String table, String idField) {
        String uid = Records.text(req.user(), "userId");
        JsonObject row = req.records().find(table, idField, req.param(idField));
        if (row == null) return Reply.fail(0, req.records().message("work.none"));
        if (!uid.equals(Records.text(row, "authorId"))) return Reply.fail(0, req.records().message("work.notAuthor"));
        req.records().delete(table, idField, req.param(idField));
        return Reply.ok("");
    }

    // ---- views: the rows as the app's beans read them

    static JsonObject noticeView(Req req, JsonObject notice) {
        String uid = Records.text(req.user(), "userId");
        JsonObject view = typed(notice.deepCopy(), "NOTICE");
        view.add("user", ShellRoutes.userView(req, Records.text(notice, "authorId")));
        view.addProperty("readed", uid.equals(Records.text(notice, "authorId")) || ids(notice, "readUserIds").contains(uid));
        view.addProperty("unreadNum", unreadIds(notice).size());
        view.addProperty("copyToRange", names(req, ids(notice, "copyToUserIds")));
        return view;
    }

    static JsonObject taskView(Req req, JsonObject task) {
        JsonObject view = typed(task.deepCopy(), "TASK");
        view.add("author", ShellRoutes.userView(req, Records.text(task, "authorId")));
        view.addProperty("taskStatus", taskStatus(task));
        JsonArray taskUsers = new JsonArray();
        for (String id : ids(task, "taskUserIds")) taskUsers.add(link(req, "taskId", task, id));
        view.add("taskUsers", taskUsers);
        JsonArray copyTo = new JsonArray();
        for (String id : ids(task, "copyToUserIds")) copyTo.add(link(req, "taskId", task, id));
        view.add("taskCopyToUsers", copyTo);
        JsonArray executing = new JsonArray();
        JsonArray finished = new JsonArray();
        for (JsonElement r : task.getAsJsonArray("records")) {
            String status = Records.text(r.getAsJsonObject(), "taskStatus");
            if ("EXECUTING".equals(status)) executing.add(r.getAsJsonObject().get("userId"));
            if ("FINISHED".equals(status)) finished.add(r.getAsJsonObject().get("userId"));
        }
        view.add("taskUserRecords", task.getAsJsonArray("records").deepCopy());
        view.add("executingList", executing);
        view.add("finishedList", finished);
        view.addProperty("replyNum", req.records().where("taskReplies", "taskId", Records.text(task, "taskId")).size());
        return view;
    }

    static JsonObject journalView(Req req, JsonObject journal) {
        JsonObject view = typed(journal.deepCopy(), "WEBLOG");
        view.add("author", ShellRoutes.userView(req, Records.text(journal, "authorId")));
        JsonArray copyTo = new JsonArray();
        for (String id : ids(journal, "copyToUserIds")) copyTo.add(link(req, "webLogId", journal, id));
        view.add("webLogCopyToUsers", copyTo);
        JsonObject project = req.records().find("projects", "projectId", Records.text(journal, "projectId"));
        if (project != null) {
            view.add("project", project.deepCopy());
            view.addProperty("projectName", Records.text(project, "projectName"));
        }
        view.addProperty("replyNum", req.records().where("journalReplies", "webLogId", Records.text(journal, "webLogId")).size());
        return view;
    }

    static JsonObject approvalView(Req req, JsonObject approval) {
        JsonObject view = typed(approval.deepCopy(), "APPROVAL");
        view.add("author", ShellRoutes.userView(req, Records.text(approval, "authorId")));
        view.addProperty("approvalResult", approvalResult(approval));
        JsonArray users = new JsonArray();
        for (JsonElement entry : approval.getAsJsonArray("approvalUsers")) {
            JsonObject user = entry.getAsJsonObject().deepCopy();
            user.addProperty("approvalId", approval.get("approvalId").getAsInt());
            user.add("user", ShellRoutes.userView(req, Records.text(user, "userId")));
            users.add(user);
        }
        view.add("approvalUsers", users);
        JsonArray copyTo = new JsonArray();
        for (String id : ids(approval, "copyToUserIds")) copyTo.add(link(req, "approvalId", approval, id));
        view.add("approvalCopyToUsers", copyTo);
        JsonObject project = req.records().find("projects", "projectId", Records.text(approval, "projectId"));
        if (project != null) view.add("project", project.deepCopy());
        view.addProperty("replyNum", req.records().where("approvalReplies", "approvalId", Records.text(approval, "approvalId")).size());
        return view;
    }

    /**
     * A task is finished when every executor has finished, executing once every executor has
     * started, and waiting before that.
     */
    static String taskStatus(JsonObject task) {
        List<String> executors = ids(task, "taskUserIds");
        int started = 0, finished = 0;
        for (JsonElement r : task.getAsJsonArray("records")) {
            String status = Records.text(r.getAsJsonObject(), "taskStatus");
            if (executors.contains(Records.text(r.getAsJsonObject(), "userId"))) {
                started++;
                if ("FINISHED".equals(status)) finished++;
            }
        }
        if (!executors.isEmpty() && finished == executors.size()) return "FINISHED";
        if (!executors.isEmpty() && started == executors.size()) return "EXECUTING";
        return "UNEXECUTE";
    }

    /**
     * Refused by anyone: DEFEATED; agreed by every approver still in charge: SUCCEED; someone has
     * acted: PROCESSED; nobody yet: UNDERREVIEW.
     */
    static String approvalResult(JsonObject approval) {
        int pending = 0, acted = 0;
        for (JsonElement e : approval.getAsJsonArray("approvalUsers")) {
            String result = Records.text(e.getAsJsonObject(), "approvalResult");
            if ("DEFEATED".equals(result)) return "DEFEATED";
            if ("UNDERREVIEW".equals(result)) pending++;
            else acted++;
        }
        if (pending == 0) return "SUCCEED";
        return acted > 0 ? "PROCESSED" : "UNDERREVIEW";
    }

    private static JsonObject pendingEntry(JsonObject approval, String uid) {
        for (JsonElement e : approval.getAsJsonArray("approvalUsers")) {
            JsonObject entry = e.getAsJsonObject();
            if (uid.equals(Records.text(entry, "userId")) && "UNDERREVIEW".equals(Records.text(entry, "approvalResult"))) {
                return entry;
            }
        }
        return null;
    }

    private static JsonObject approver(String userId) {
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", Integer.parseInt(userId));
        entry.addProperty("approvalResult", "UNDERREVIEW");
        return entry;
    }

    // ---- helpers

    /** One page of views (list, count, pageSize); only the rows on the page are joined. */
    private static JsonObject page(Req req, List<JsonObject> rows, View view) {
        JsonObject page = req.records().page(rows, req);
        JsonArray list = new JsonArray();
        for (JsonElement row : page.getAsJsonArray("list")) list.add(view.of(req, row.getAsJsonObject()));
        page.add("list", list);
        return page;
    }

    private static JsonObject typed(JsonObject view, String type) {
        view.addProperty("workObjectType", type);
        return view;
    }

    /** {itemId, userId, user}: a TaskUser, TaskCopyToUser, WebLogCopyToUser or ApprovalCopyToUsersBean. */
    private static JsonObject link(Req req, String itemIdField, JsonObject item, String userId) {
        JsonObject link = new JsonObject();
        link.add(itemIdField, item.get(itemIdField));
        link.addProperty("userId", Integer.parseInt(userId));
        link.add("user", ShellRoutes.userView(req, userId));
        return link;
    }

    private static String names(Req req, List<String> userIds) {
        StringBuilder sb = new StringBuilder();
        for (String id : userIds) {
            JsonObject user = req.records().find("users", "userId", id);
            if (user != null) sb.append(sb.length() > 0 ? "、" : "").append(Records.text(user, "name"));
        }
        return sb.toString();
    }

    private static List<String> unreadIds(JsonObject notice) {
        List<String> unread = new ArrayList<>(ids(notice, "copyToUserIds"));
        unread.removeAll(ids(notice, "readUserIds"));
        unread.remove(Records.text(notice, "authorId"));
        return unread;
    }

    private static List<String> ids(JsonObject row, String field) {
        List<String> ids = new ArrayList<>();
        if (row.has(field) && row.get(field).isJsonArray()) {
            for (JsonElement e : row.getAsJsonArray(field)) ids.add(e.getAsString());
        }
        return ids;
    }

    private static void addId(JsonObject row, String field, String id) {
        if (!row.has(field)) row.add(field, new JsonArray());
        if (!ids(row, field).contains(id)) row.getAsJsonArray(field).add(Integer.parseInt(id));
    }

    /** The user ids of a posted list: [{"userId":"3"},...] or [3,7]; none for empty or absent. */
    static JsonArray userIds(String posted) {
        JsonArray ids = new JsonArray();
        if (posted == null || posted.trim().isEmpty() || "null".equals(posted.trim())) return ids;
        for (JsonElement e : JsonParser.parseString(posted).getAsJsonArray()) {
            String id = e.isJsonObject() ? Records.text(e.getAsJsonObject(), "userId") : e.getAsString();
            if (id != null && !ids.contains(new JsonPrimitive(Integer.parseInt(id)))) ids.add(Integer.parseInt(id));
        }
        return ids;
    }

    /** The multipart images ("imageFiles[]"), kept by the upload store, as the app's image beans. */
    private static JsonArray images(Req req, String idField) {
        JsonArray images = new JsonArray();
        int n = 0;
        for (Req.Upload upload : req.files()) {
            String path = req.store(upload);
            JsonObject image = new JsonObject();
            image.addProperty(idField, ++n);
            image.addProperty("originalImageUrl", path);
            image.addProperty("watermarkImageUrl", path);
            image.addProperty("thumbnailUrl", path);
            image.addProperty("videoFile", false);
            images.add(image);
        }
        return images;
    }

    /** The author sees an item, and so does every user listed in one of the fields. */
    private static boolean visible(JsonObject row, String uid, String... idFields) {
        if (uid.equals(Records.text(row, "authorId"))) return true;
        for (String field : idFields) {
            if (ids(row, field).contains(uid)) return true;
        }
        return false;
    }

    private static boolean approvalVisible(JsonObject approval, String uid) {
        if (visible(approval, uid, "copyToUserIds")) return true;
        for (JsonElement approver : approval.getAsJsonArray("approvalUsers")) {
            if (uid.equals(Records.text(approver.getAsJsonObject(), "userId"))) return true;
        }
        return false;
    }

    private static boolean matches(Req req, JsonObject row, String... fields) {
        String key = req.param("keyWordLike");
        return key == null || key.isEmpty() || Records.contains(row, key, fields);
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingLong((JsonObject o) -> o.get("publishTime").getAsLong()).reversed());
        return sorted;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /** "yyyy-MM-dd HH:mm:ss" (or a number of milliseconds) as milliseconds; 0 when absent. */
    private static long time(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        if (value.matches("\\d+")) return Long.parseLong(value);
        try {
            return new SimpleDateFormat(value.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm").parse(value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
