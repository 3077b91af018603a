/*
 * Reads and replaces cached departments and users in the LitePal database, finding rows by
 * departmentId or userId through a bound '?' argument.
 */
package com.dorderia.renovation.utils;

import com.dorderia.renovation.pojo.job.DepartmentBean;
import com.dorderia.renovation.pojo.job.User;

import java.util.List;

import org.litepal.crud.DataSupport;

public class UserDBUtils {
    public static DepartmentBean getDepartMentbyDpId(String id) {
        return DataSupport.where("departmentId = ?", id).findFirst(DepartmentBean.class);
    }

    public static List<DepartmentBean> getDepartments() {
        return DataSupport.findAll(DepartmentBean.class);
    }

    public static User getUserbyUid(String uid) {
        return DataSupport.where("userId = ?", uid).findFirst(User.class);
    }

    public static List<User> getUsers() {
        return DataSupport.findAll(User.class);
    }

    public static List<User> getUsersbyDpId(String dpId) {
        return DataSupport.where("departmentId = ?", dpId).find(User.class);
    }

    public static void saveDepartments(List<DepartmentBean> departmentBeans) {
        // The whole table is cleared before the save, so the list passed in becomes the complete
        // set of departments. An empty list leaves the table empty.
        DataSupport.deleteAll(DepartmentBean.class);
        DataSupport.saveAll(departmentBeans);
    }

    public static void saveUsers(List<User> users) {
        // The same replace-all rule applies to users.
        DataSupport.deleteAll(User.class);
        DataSupport.saveAll(users);
    }

}
