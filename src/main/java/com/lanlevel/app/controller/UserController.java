package com.lanlevel.app.controller;

import android.text.TextUtils;

import com.quanenor.api.table.UserTable;

/**
 * Holds the signed-in user as the server last returned it.
 */
public class UserController {
    private static UserController instance;

    private UserTable user;

    public static UserController getInstance() {
        if (instance == null) {
            instance = new UserController();
        }
        return instance;
    }

    public UserTable getUser() {
        return user;
    }

    public void setUserTable(UserTable user) {
        this.user = user;
    }

    /**
     * True once a user with an id is loaded; a failed reply leaves an empty user, so false.
     */
    public boolean isUserReady() {
        return user != null && !TextUtils.isEmpty(user.id);
    }
}
