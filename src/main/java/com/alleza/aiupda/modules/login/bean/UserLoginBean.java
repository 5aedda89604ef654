/*
 * Flat holder with getters and setters for one stored login; unlike UserEntity, it has no user ID,
 * name, permissions or login time.
 */
package com.alleza.aiupda.modules.login.bean;

/**
 * The last login as read back from the local database: saved account, password, token and the
 * remember/login flags.
 */
public class UserLoginBean {
    private String token;
    private String account;
    private String password;
    /**
     * Both flags default to false, so a bean whose flags are never set reads as neither remembered
     * nor logged in.
     */
    private boolean isRemember;
    private boolean isLogin;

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
}
