/*
 * Event carrying a list of users, stored by reference, so sender and subscribers share the same
 * list object.
 */
package com.dorderia.renovation.rxbus.event;

import com.dorderia.renovation.pojo.job.User;

import java.util.List;

public class ContactsEvent {

    private List<User> userList;

    public ContactsEvent(List<User> userList) {
        this.userList = userList;
    }

    public List<User> getUserList() {
        return userList;
    }

    public void setUserList(List<User> userList) {
        this.userList = userList;
    }
}
