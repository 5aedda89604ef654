/*
 * Room entity for users who have logged in on the device, keyed by userID. It keeps identity,
 * token, saved account and password, the remember and login flags, login time and embedded
 * permissions. Plain getters and setters let Room read and write each column. TokenLoginEntity
 * carries the subset that a token login refreshes and leaves account, password and both flags
 * unchanged.
 */
package com.alleza.aiupda.db.entity;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.alleza.aiupda.modules.login.bean.ModulePermission;

/**
 * One row per user who has logged in on this device. The permission flags are stored as their own
 * columns (embedded, no prefix).
 */
@Entity
public class UserEntity {
    @PrimaryKey
    @NonNull
    private String userID;
    private String userName;
    private String token;
    private String account;
    private String password;
    private boolean isRemember;
    private boolean isLogin;
    /**
     * When written through TokenLoginEntity, this is epoch milliseconds, because that class stamps
     * System.currentTimeMillis() in its constructor.
     */
    private long loginTime;
    @Embedded
    private ModulePermission permission;

    @NonNull
    public String getUserID() {
        return userID;
    }

    public void setUserID(@NonNull String userID) {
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

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isRemember() {
        return isRemember;
    }

    public void setRemember(boolean remember) {
        isRemember = remember;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public ModulePermission getPermission() {
        return permission;
    }

    public void setPermission(ModulePermission permission) {
        this.permission = permission;
    }
}
