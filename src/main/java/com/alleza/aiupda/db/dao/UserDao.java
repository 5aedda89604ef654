/*
 * Handles login state. TokenLoginEntity rows record token logins with a lastTime, and UserEntity
 * rows carry an isLogin flag. The queries read the latest login per company and the user currently
 * flagged as logged in.
 */
package com.alleza.aiupda.db.dao;

import static androidx.room.OnConflictStrategy.IGNORE;
import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.alleza.aiupda.db.entity.TokenLoginEntity;
import com.alleza.aiupda.db.entity.UserEntity;
import com.alleza.aiupda.modules.login.bean.UserLoginBean;

@Dao
public interface UserDao {

    /**
     * For each companyGUID, the inner query finds the largest lastTime and keeps the rows that
     * have it. With several companies, or ties on lastTime, several rows result and only the first
     * is returned.
     */
    @Query("select a.userID ,a.companyID ,a.userName ,a.companyGUID ,a.cnName ,a.modules\n" +
            "from( select a.userID ,a.companyID ,a.userName ,a.companyGUID ,a.cnName ,a.modules ,a.lastTime from tokenloginentity a\n" +
            " ,(select max(lastTime) lastTime, companyGUID from tokenloginentity group by companyGUID) b\n" +
            " where a.companyGUID = b.companyGUID\n" +
            " and a.lastTime = b.lastTime) a")
    UserLoginBean getLastLoginInfo();

    /**
     * With more than one row flagged, limit 1 without ordering returns any one of them.
     */
    @Query("Select * from UserEntity where isLogin = 1 limit 1")
    LiveData<UserEntity> getLoginUser();

    /**
     * Only clears the flag; the row stays in UserEntity.
     */
    @Query("update UserEntity set isLogin = 0 where userID = :userID")
    void exit(String userID);

    @Insert(onConflict = REPLACE)
    void loginByToken(TokenLoginEntity entity);

    /**
     * IGNORE keeps an existing conflicting row, so this call does not update that user's fields,
     * including isLogin.
     */
    @Insert(onConflict = IGNORE)
    void login(UserEntity entity);
}
