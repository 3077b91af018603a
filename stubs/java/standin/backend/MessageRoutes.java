// Part of the backend stand-in (standin.backend): the contacts and message part's routes (issues 9
// and 10): the department tree level by level, project chat groups, a group's members, chat image
// and file uploads. Records: projects, groups, groupUsers (also read by the IM stand-in),
// departments and users (stubs/data/message.json joined with the other parts' seeds).
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class MessageRoutes {

    static void register(Routes routes) {
        // Project chat groups of the signed-in user (a member of one of the project's groups).
        routes.add("api/im/group/findListByProject", req -> {
            String me = Records.text(req.user(), "userId");
            String like = req.param("projectNameLike");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject project : req.records().table("projects")) {
                if (like != null && !like.isEmpty() && !contains(project, "projectName", like)) continue;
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
            if (!inLevel || (like != null && !like.isEmpty() && !contains(department, "departmentName", like))) continue;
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

    private static boolean contains(JsonObject row, String field, String part) {
        String value = Records.text(row, field);
        return value != null && value.contains(part);
    }
}
