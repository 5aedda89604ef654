package com.alleza.aiupda.db.entity;

import androidx.room.Embedded;

import com.alleza.aiupda.modules.login.bean.ModulePermission;
import com.alleza.aiupda.modules.login.bean.UserBean;

/**
 * The columns of a UserEntity row that a token login refreshes (user data, token, permissions and
 * login time); account, password and the remember/login flags are left as they are.
 */
public class TokenLoginEntity {
    private String userID;
    private String userName;
    private String token;
    private long loginTime;
    @Embedded
    private ModulePermission permission;

    public TokenLoginEntity(UserBean bean) {
        this.userID = bean.getUserID();
        this.userName = bean.getUserName();
        this.token = bean.getToken();
        this.permission = bean.getPermission();
        this.loginTime = System.currentTimeMillis();
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public ModulePermission getPermission() {
        return permission;
    }
}
