// Part of the backend stand-in (standin.backend): the shell's routes: version check
// and apk download, login, SMS codes, company registration, forgotten and changed password, the
// signed-in user's and another user's info, avatar and qualification photos, colleagues and
// departments, feedback. Records: appVersions, apkFiles, users, companies, departments, cUsers,
// smsCodes, registrations, opinions, messages, settings (stubs/data/shell.json). SMS codes go to
// this process's log, not to a phone.
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.UUID;

class ShellRoutes {

    static void register(Routes routes) {
        // Splash, About and UpdateAppUtil post the package name and whether this is a test build.
        routes.add("getApkInfo.do", req -> {
            for (JsonObject version : req.records().where("appVersions", "packageName", req.param("packageName"))) {
                if (String.valueOf(req.param("testVersion")).equals(Records.text(version, "testVersion"))) {
                    return Reply.ok(version);
                }
            }
            return Reply.fail(0, req.records().message("version.none"));
        });
        // The phone number comes as username, the password as secretkey; a match starts a session.
        routes.add("api/account/user/nologin/apiLogin", req -> {
            JsonObject user = req.records().find("users", "username", req.param("username"));
            if (user == null || !String.valueOf(req.param("secretkey")).equals(Records.text(user, "password"))) {
                return Reply.fail(0, req.records().message("login.failed"));
            }
            String token = UUID.randomUUID().toString();
            user.addProperty("token", token);
            JsonObject view = view(req.records(), user);
            view.addProperty("token", token);
            return Reply.ok(view);
        });
        routes.add("api/account/user/logined/getInfo", req -> Reply.ok(view(req.records(), req.user())));
        routes.add("api/account/user/logined/getUserInfo", req -> {
            req.user();
            JsonObject other = req.records().find("users", "userId", req.param("userId"));
            // not staff: a customer (userType C), as the customer's profile has him
            JsonObject customer = other != null ? null : req.records().find("cUsers", "userId", req.param("userId"));
            if (customer != null) return Reply.ok(customer);
            return other == null ? Reply.fail(0, req.records().message("user.none"))
                    : Reply.ok(view(req.records(), other));
        });
        // The apk file the version record names, served from the upload host.
        routes.add("apk/renovation-2.1.3.apk", req -> {
            JsonObject file = req.records().find("apkFiles", "path", req.path);
            return file == null ? Reply.notFound(req.path)
                    : Reply.bytes("application/vnd.android.package-archive",
                    Records.text(file, "content").getBytes(StandardCharsets.UTF_8));
        });
        // Registration: the phone comes wrapped as GUID + base64 + GUID ("=" sent as "-").
        routes.add("api/commons/mobilePhoneCode/send", req -> {
            String phone = unwrapPhone(req.param("mobilePhone"));
            if (phone == null) return Reply.fail(0, req.records().message("phone.bad"));
            return Reply.ok(sendCode(req.records(), phone));
        });
        routes.add("api/account/company/register", req -> {
            String phone = req.param("username");
            if (!takeCode(req.records(), phone, req.param("code"))) {
                return Reply.fail(0, req.records().message("code.wrong"));
            }
            JsonObject row = new JsonObject();
            row.addProperty("username", phone);
            row.addProperty("name", req.param("name"));
            row.addProperty("companyName", req.param("companyName"));
            row.addProperty("password", req.param("secretkey"));
            row.addProperty("youYueType", req.param("youYueType"));
            JsonArray licence = new JsonArray();
            for (Req.Upload upload : req.files()) licence.add(req.store(upload));
            row.add("licenceImages", licence);
            row.addProperty("state", "PENDING");
            req.records().insert("registrations", "registrationId", row);
            return Reply.ok(null);
        });
        routes.add("api/account/user/nologin/sendMsmWithRetrievePassword", req -> {
            if (req.records().find("users", "username", req.param("username")) == null) {
                return Reply.fail(0, req.records().message("user.none"));
            }
            return Reply.ok(sendCode(req.records(), req.param("username")));
        });
        routes.add("api/account/user/nologin/retrievePassword", req -> {
            JsonObject user = req.records().find("users", "username", req.param("username"));
            if (user == null) return Reply.fail(0, req.records().message("user.none"));
            if (!String.valueOf(req.param("newSecretkey")).equals(req.param("confirmSecretkey"))) {
                return Reply.fail(0, req.records().message("password.mismatch"));
            }
            if (!takeCode(req.records(), req.param("username"), req.param("code"))) {
                return Reply.fail(0, req.records().message("code.wrong"));
            }
            user.addProperty("password", req.param("newSecretkey"));
            user.remove("token");
            return Reply.ok("");
        });
        routes.add("api/account/user/logined/updatePassword", req -> {
            JsonObject user = req.user();
            if (!String.valueOf(req.param("oldSecretkey")).equals(Records.text(user, "password"))) {
                return Reply.fail(0, req.records().message("password.old.wrong"));
            }
            if (!String.valueOf(req.param("newSecretkey")).equals(req.param("confirmSecretkey"))) {
                return Reply.fail(0, req.records().message("password.mismatch"));
            }
            user.addProperty("password", req.param("newSecretkey"));
            return Reply.ok("");
        });
        routes.add("api/account/user/logined/getCInfoByUserId", req -> {
            JsonObject cUser = req.records().find("cUsers", "userId", req.param("userId"));
            return cUser == null ? Reply.fail(0, req.records().message("user.none")) : Reply.ok(cUser);
        });
        routes.add("api/account/user/logined/updateAvatar", req -> {
            JsonObject user = req.user();
            if (req.files().isEmpty()) return Reply.fail(0, req.records().message("file.none"));
            user.addProperty("avatar", req.store(req.files().get(0)));
            return Reply.ok(view(req.records(), user));
        });
        // A user's picture by id (the app's lists of people): the avatar he uploaded, else none,
        // so the app shows its placeholder.
        routes.add("api/account/avatar", req -> {
            JsonObject user = req.records().find("users", "userId", req.param("userId"));
            Req.Upload avatar = user == null ? null : req.stored(Records.text(user, "avatar"));
            return avatar == null ? Reply.notFound(req.path) : Reply.bytes(avatar.contentType, avatar.bytes);
        });
        routes.add("api/account/userqualification/saveApp", req -> {
            JsonObject user = req.user();
            JsonArray list = user.getAsJsonArray("qualificationList");
            for (Req.Upload upload : req.files()) {
                String path = req.store(upload);
                JsonObject qualification = new JsonObject();
                qualification.addProperty("qualificationId", nextQualificationId(req.records()));
                qualification.addProperty("thumbnailUrl", path);
                qualification.addProperty("originalUrl", path);
                list.add(qualification);
            }
            return Reply.ok(view(req.records(), user));
        });
        routes.add("api/account/userqualification/delete", req -> {
            JsonObject user = req.user();
            JsonArray list = user.getAsJsonArray("qualificationList");
            for (int i = 0; i < list.size(); i++) {
                if (Records.text(list.get(i).getAsJsonObject(), "qualificationId").equals(req.param("qualificationId"))) {
                    list.remove(i);
                    return Reply.ok(view(req.records(), user));
                }
            }
            return Reply.fail(0, req.records().message("qualification.none"));
        });
        // Colleagues: the signed-in user's company, matched by name or phone when a filter is posted.
        routes.add("api/addressbook/findColleagues.do", req -> {
            JsonObject me = req.user();
            String like = req.param("usernameOrNameLike");
            JsonArray list = new JsonArray();
            for (JsonObject user : req.records().where("users", "companyId", Records.text(me, "companyId"))) {
                if (like == null || like.isEmpty() || Records.contains(user, like, "name", "username")) {
                    list.add(view(req.records(), user));
                }
            }
            return Reply.ok(list);
        });
        routes.add("api/addressbook/findDepartmentalOfficers.do", req -> {
            // The contacts pages ask for one level of the tree (they post a name filter, maybe empty,
            // and the parent's id); the Mine tab's sync posts neither and gets the flat list.
            if (req.param("departmentNameLike") != null || req.param("parentId") != null) {
                return MessageRoutes.departmentLevel(req);
            }
            JsonObject me = req.user();
            String like = req.param("departmentNameLike");
            JsonArray list = new JsonArray();
            for (JsonObject department : req.records().where("departments", "companyId", Records.text(me, "companyId"))) {
                if (like != null && !like.isEmpty() && !Records.contains(department, like, "departmentName")) continue;
                JsonObject row = department.deepCopy();
                JsonArray members = new JsonArray();
                for (JsonObject user : req.records().where("users", "departmentId", Records.text(department, "departmentId"))) {
                    members.add(view(req.records(), user));
                }
                row.add("departmentMembers", members);
                row.addProperty("departmentMemberNum", members.size());
                list.add(row);
            }
            return Reply.ok(list);
        });
        routes.add("api/business/platform/opinion/save.do", req -> {
            JsonObject user = req.user();
            String content = req.param("opinionContent");
            if (content == null || content.trim().isEmpty()) return Reply.fail(0, req.records().message("opinion.empty"));
            JsonObject row = new JsonObject();
            row.addProperty("opinionUserId", user.get("userId").getAsInt());
            row.addProperty("platformType", req.param("platformType"));
            row.addProperty("opinionType", req.param("opinionType"));
            row.addProperty("opinionContent", content);
            row.addProperty("opinionTime", System.currentTimeMillis());
            return Reply.ok(req.records().insert("opinions", "opinionId", row));
        });
    }

    /** A new code for this phone, kept in smsCodes and written to the log in place of a text message. */
    private static String sendCode(Records records, String phone) {
        String code = String.format("%06d", new Random().nextInt(1000000));
        JsonObject row = new JsonObject();
        row.addProperty("phone", phone);
        row.addProperty("code", code);
        records.table("smsCodes").add(row);
        System.out.println("backend stand-in: SMS to " + phone + ": " + code);
        return "";
    }

    /** True when code is the latest one sent to phone; a used code is gone. */
    private static boolean takeCode(Records records, String phone, String code) {
        List<JsonObject> sent = records.where("smsCodes", "phone", phone);
        if (phone == null || sent.isEmpty() || !Records.text(sent.get(sent.size() - 1), "code").equals(code)) {
            return false;
        }
        records.table("smsCodes").removeAll(sent);
        return true;
    }

    /** The phone number inside GUID + base64 + GUID, the two GUIDs being of one length. */
    static String unwrapPhone(String wrapped) {
        if (wrapped == null) return null;
        for (int k = 0; 2 * k < wrapped.length(); k++) {
            try {
                String phone = new String(Base64.getDecoder().decode(
                        wrapped.substring(k, wrapped.length() - k).replace('-', '=')), StandardCharsets.UTF_8);
                if (phone.matches("1\\d{10}")) return phone;
            } catch (IllegalArgumentException notBase64) {
                // try the next split
            }
        }
        return null;
    }

    private static int nextQualificationId(Records records) {
        int max = 0;
        for (JsonObject user : records.table("users")) {
            JsonArray list = user.getAsJsonArray("qualificationList");
            if (list == null) continue;
            for (JsonElement q : list) max = Math.max(max, q.getAsJsonObject().get("qualificationId").getAsInt());
        }
        return max + 1;
    }

    /** The user with this id as the app reads it (view); null when there is none. */
    static JsonObject userView(Req req, String userId) {
        JsonObject user = req.records().find("users", "userId", userId);
        return user == null ? null : view(req.records(), user);
    }

    /** The name of the user's department; empty when there is none. */
    static String departmentName(Records records, JsonObject user) {
        JsonObject department = records.find("departments", "departmentId", Records.text(user, "departmentId"));
        return department == null ? "" : Records.text(department, "departmentName");
    }

    /** A user as the app reads it: no password or token, with the company and department joined in. */
    static JsonObject view(Records records, JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        view.remove("token");
        JsonObject company = records.find("companies", "companyId", Records.text(user, "companyId"));
        if (company != null) view.add("company", company.deepCopy());
        JsonObject department = records.find("departments", "departmentId", Records.text(user, "departmentId"));
        if (department != null) view.add("department", department.deepCopy());
        return view;
    }
}
