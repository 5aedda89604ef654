/*
 * Keeps the current user's id, name, token and permission in one shared UserBean, fed both by
 * login calls and by a database query for the logged-in user. Logins update the bean at once and
 * then write the user row on a background task. The database observer copies the stored row back
 * into the same bean and into mUserEntity, which exit uses to log that user out. Other code can
 * follow the logged-in user through registerObserver.
 */
package com.alleza.aiupda.globale;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import blq.ssnb.baseconfigure.splash.SqlTask;
import blq.ssnb.mvp.MvpCallBack;
import blq.ssnb.snbutil.SnbLog;

import com.alleza.aiupda.db.PdaDatabase;
import com.alleza.aiupda.db.PdaSqlTask;
import com.alleza.aiupda.db.dao.UserDao;
import com.alleza.aiupda.db.entity.TokenLoginEntity;
import com.alleza.aiupda.db.entity.UserEntity;
import com.alleza.aiupda.modules.login.bean.UserBean;
import com.alleza.aiupda.modules.login.bean.UserLoginBean;

/**
 * 用于管理用户信息
 */

public class UserManager {


    private final UserDao mUserDao;
    private LiveData<UserEntity> mUserInfo;

    private static UserManager single;

    private static final String TAG = "UserManager";

    public static UserManager getInstance() {
        if (single == null) {
            single = new UserManager();
        }
        return single;
    }


    private UserEntity mUserEntity;

    private UserManager() {
        SnbLog.getBuilder(TAG)
                .isOpen(true)
                .setTag(">>>>用户管理");
        mUserDao = PdaDatabase.getSingleton().getUserDao();
        mUserInfo = mUserDao.getLoginUser();
        // Runs for the life of the singleton; a null emission leaves the bean as it was but clears
        // mUserEntity, so exit then does nothing.
        mUserInfo.observeForever(userEntity -> {
            // Logs only when a user was already known, so the first load is not logged.
            if (mUserEntity != null && userEntity != null) {
                SnbLog.se(TAG, "获得用户信息" + userEntity.toString());
            }
            mUserEntity = userEntity;
            upUserBean(userEntity);
        });
    }


    public void loginByAccount(UserBean bean, String account, String password, boolean isRemember) {
        // The bean is updated before the database write so getToken works immediately, without
        // waiting for the task.
        upUserBean(bean);

        UserEntity entity = new UserEntity();
        entity.setUserID(bean.getUserID());
        entity.setUserName(bean.getUserName());
        entity.setToken(bean.getToken());
        entity.setPermission(bean.getPermission());
        entity.setAccount(account);
        // The password is kept only for the remember option, which puts it back on the login screen.
        entity.setPassword(isRemember ? password : null);
        entity.setRemember(isRemember);
        entity.setLogin(true);
        entity.setLoginTime(System.currentTimeMillis());
        new PdaSqlTask.Builder<Void, UserEntity>().action(userEntities -> {
            // The task receives the entity as its only argument, so index 0 is that entity.
            UserEntity loginEntity = userEntities[0];
            SnbLog.se(TAG, "账号密码登录");
            mUserDao.login(loginEntity);
            return null;
        }).execute(entity);
    }

    public void loginByToken(UserBean bean) {
        upUserBean(bean);
        new PdaSqlTask.Builder<Void, UserBean>().action(beans -> {
            UserBean loginBean = beans[0];
            SnbLog.se(TAG, "token登录");
            TokenLoginEntity entity = new TokenLoginEntity(loginBean);
            mUserDao.loginByToken(entity);
            return null;
        }).execute(bean);
    }

    public void exit() {
        // With no user loaded from the database, such as before the first query result, there is
        // nothing to log out and no task starts.
        if (mUserEntity != null) {
            new SqlTask<Void>(new SqlTask.VoidCallBack() {
                @Override
                public Void doAction() {
                    mUserDao.exit(mUserEntity.getUserID());
                    return null;
                }
            }).execute();
        }
    }


    public void getLastLoginInfo(MvpCallBack<UserLoginBean> back) {
        new PdaSqlTask.Builder<UserLoginBean, Void>()
                .action(vs -> mUserDao.getLastLoginInfo())
                .result(bean -> {
                    if (back != null) {
                        back.onSuccess(bean);
                    }

                }).execute();
    }



    /*        getter setter          */

    public String getToken() {
        // Returns an empty string instead of null when no token is known.
        if (mUserBean.getToken() != null) {
            return mUserBean.getToken();
        }
        return "";
    }


    /**
     * One instance for the whole process, updated field by field, so references handed out by
     * getUserBean see later changes.
     */
    private UserBean mUserBean = new UserBean();

    /**
     * 获得 用户信息 的Bean
     */
    public UserBean getUserBean() {
        return mUserBean;
    }

    private void upUserBean(UserBean bean) {
        // A null bean is ignored, so existing values are kept.
        if (bean == null) {
            return;
        }
        SnbLog.e("更新用户信息");
        mUserBean.setUserID(bean.getUserID());
        mUserBean.setUserName(bean.getUserName());
        mUserBean.setToken(bean.getToken());
        mUserBean.setPermission(bean.getPermission());

    }

    private void upUserBean(UserEntity entity) {
        // Same copy from a stored row; null leaves the bean unchanged.
        if (entity == null) {
            return;
        }
        mUserBean.setUserID(entity.getUserID());
        mUserBean.setUserName(entity.getUserName());
        mUserBean.setToken(entity.getToken());
        mUserBean.setPermission(entity.getPermission());

    }

    public void registerObserver(LifecycleOwner owner, Observer<UserEntity> observer) {
        // Bound to the owner's lifecycle, unlike the constructor's permanent observer; a null
        // observer is accepted and never called.
        mUserInfo.observe(owner, userEntity -> {
            if (observer != null) {
                observer.onChanged(userEntity);
            }
        });
    }
}
