/*
 * The user deserialized from a login response: ID, name, token and permission flags, each settable
 * with no checks.
 */
package com.alleza.aiupda.modules.login.bean;

import com.alleza.aiupda.base.SnbBean;

/**
 * The logged-in user as returned by the login calls. Field names follow the JSON keys.
 */
public class UserBean implements SnbBean {
    private String userID;
    private String userName;
    private String token;
    /**
     * TokenLoginEntity's constructor reads all four getters and adds the current time, so these
     * values are what a token login writes into the stored user row.
     */
    private ModulePermission permission;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public ModulePermission getPermission() {
        return permission;
    }

    public void setPermission(ModulePermission permission) {
        this.permission = permission;
    }
}
