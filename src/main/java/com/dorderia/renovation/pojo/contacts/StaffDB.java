/*
 * Stores one staff entry, an id and a name, as a LitePal record that can also go through Java
 * serialization.
 */
package com.dorderia.renovation.pojo.contacts;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * A member of a department in the local contacts database.
 */
public class StaffDB extends DataSupport implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A String id, unlike the int userId of UserBean, so comparing the two needs a conversion.
     */
    private String userId;
    private String name;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
