/*
 * Stores and reads the signed-in user's row in the Room table UserEntity through one RoomDatabase.
 * login writes a whole row with insert-or-replace. loginByToken rewrites the identity, token,
 * login time and 27 permission flags of the row whose userID matches. exit clears isLogin for one
 * userID. Both reads pick the row with the greatest loginTime: getLastLoginInfo returns a small
 * bean once, and getLoginUser returns LiveData that requeries whenever the table changes.
 * ModulePermission is flattened into 27 integer columns of 1 or 0 and rebuilt on read, with a null
 * permission stored as all-NULL columns and read back as null.
 */
package com.alleza.aiupda.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alleza.aiupda.db.entity.TokenLoginEntity;
import com.alleza.aiupda.db.entity.UserEntity;
import com.alleza.aiupda.modules.login.bean.ModulePermission;
import com.alleza.aiupda.modules.login.bean.UserLoginBean;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  // Database shared by both adapters, the exit statement and both queries; every write begins and
  // ends its transaction on this object.
  private final RoomDatabase __db;

  // Holds the insert statement for login; its bind fills 35 placeholders in the same order as the
  // column list.
  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  // Takes a TokenLoginEntity but writes to the UserEntity table; its statement has 32
  // placeholders, which are 31 SET values plus the userID used in the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<TokenLoginEntity> __updateAdapterOfTokenLoginEntityAsUserEntity;

  // One exit statement reused across calls; each use must pair acquire with release, which exit
  // does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfExit;

  // Only builds the adapters and the shared statement; no SQL runs until one of the DAO methods is
  // called.
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that conflicts with an existing row on a unique or primary
        // key replaces that row instead of failing, so every stored column is overwritten,
        // including password and isRemember.
        return "INSERT OR REPLACE INTO `UserEntity` (`userID`,`userName`,`token`,`account`,`password`,`isRemember`,`isLogin`,`loginTime`,`authorizeAgain`,`productBindOld`,`afterPackageWeigh`,`packageWeigh`,`factoryPacking`,`factoryPackingDeliver`,`inboundInspection`,`productBind`,`bigLinkBind`,`huaweiProductBind`,`repack`,`authorize`,`codeScan`,`outboundInspection`,`afterAuthorize`,`yunLongAuthorize`,`afterSaleOutbound`,`returnStorage`,`scrapOut`,`expiredQuery`,`expirationDate`,`codeInspection`,`yongAiExhibitionSale`,`uhfProductQuery`,`uhfRebind`,`uhfFactoryPacking`,`uhfFactoryPackingMixed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        if (value.getUserID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserID());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        if (value.getToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getToken());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAccount());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPassword());
        }
        // SQLite has no boolean type, so each flag is stored as an integer, e.g. isRemember true
        // becomes 1 and false becomes 0.
        final int _tmp;
        _tmp = value.isRemember() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isLogin() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        // loginTime is a primitive and is bound directly; both read queries sort on this column to
        // find the current user.
        stmt.bindLong(8, value.getLoginTime());
        final ModulePermission _tmpPermission = value.getPermission();
        // With a permission object, each flag goes to the position matching its column, e.g.
        // isAuthorizeAgain to 9 (authorizeAgain) and isUhfFactoryPackingMixed to 35, 27 flags in
        // all.
        if (_tmpPermission != null) {
          final int _tmp_2;
          _tmp_2 = _tmpPermission.isAuthorizeAgain() ? 1 : 0;
          stmt.bindLong(9, _tmp_2);
          final int _tmp_3;
          _tmp_3 = _tmpPermission.isProductBindOld() ? 1 : 0;
          stmt.bindLong(10, _tmp_3);
          final int _tmp_4;
          _tmp_4 = _tmpPermission.isAfterPackageWeigh() ? 1 : 0;
          stmt.bindLong(11, _tmp_4);
          final int _tmp_5;
          _tmp_5 = _tmpPermission.isPackageWeigh() ? 1 : 0;
          stmt.bindLong(12, _tmp_5);
          final int _tmp_6;
          _tmp_6 = _tmpPermission.isFactoryPacking() ? 1 : 0;
          stmt.bindLong(13, _tmp_6);
          final int _tmp_7;
          _tmp_7 = _tmpPermission.isFactoryPackingDeliver() ? 1 : 0;
          stmt.bindLong(14, _tmp_7);
          final int _tmp_8;
          _tmp_8 = _tmpPermission.isInboundInspection() ? 1 : 0;
          stmt.bindLong(15, _tmp_8);
          final int _tmp_9;
          _tmp_9 = _tmpPermission.isProductBind() ? 1 : 0;
          stmt.bindLong(16, _tmp_9);
          final int _tmp_10;
          _tmp_10 = _tmpPermission.isBigLinkBind() ? 1 : 0;
          stmt.bindLong(17, _tmp_10);
          final int _tmp_11;
          _tmp_11 = _tmpPermission.isHuaweiProductBind() ? 1 : 0;
          stmt.bindLong(18, _tmp_11);
          final int _tmp_12;
          _tmp_12 = _tmpPermission.isRepack() ? 1 : 0;
          stmt.bindLong(19, _tmp_12);
          final int _tmp_13;
          _tmp_13 = _tmpPermission.isAuthorize() ? 1 : 0;
          stmt.bindLong(20, _tmp_13);
          final int _tmp_14;
          _tmp_14 = _tmpPermission.isCodeScan() ? 1 : 0;
          stmt.bindLong(21, _tmp_14);
          final int _tmp_15;
          _tmp_15 = _tmpPermission.isOutboundInspection() ? 1 : 0;
          stmt.bindLong(22, _tmp_15);
          final int _tmp_16;
          _tmp_16 = _tmpPermission.isAfterAuthorize() ? 1 : 0;
          stmt.bindLong(23, _tmp_16);
          final int _tmp_17;
          _tmp_17 = _tmpPermission.isYunLongAuthorize() ? 1 : 0;
          stmt.bindLong(24, _tmp_17);
          final int _tmp_18;
          _tmp_18 = _tmpPermission.isAfterSaleOutbound() ? 1 : 0;
          stmt.bindLong(25, _tmp_18);
          final int _tmp_19;
          _tmp_19 = _tmpPermission.isReturnStorage() ? 1 : 0;
          stmt.bindLong(26, _tmp_19);
          final int _tmp_20;
          _tmp_20 = _tmpPermission.isScrapOut() ? 1 : 0;
          stmt.bindLong(27, _tmp_20);
          final int _tmp_21;
          _tmp_21 = _tmpPermission.isExpiredQuery() ? 1 : 0;
          stmt.bindLong(28, _tmp_21);
          final int _tmp_22;
          _tmp_22 = _tmpPermission.isExpirationDate() ? 1 : 0;
          stmt.bindLong(29, _tmp_22);
          final int _tmp_23;
          _tmp_23 = _tmpPermission.isCodeInspection() ? 1 : 0;
          stmt.bindLong(30, _tmp_23);
          final int _tmp_24;
          _tmp_24 = _tmpPermission.isYongAiExhibitionSale() ? 1 : 0;
          stmt.bindLong(31, _tmp_24);
          final int _tmp_25;
          _tmp_25 = _tmpPermission.isUhfProductQuery() ? 1 : 0;
          stmt.bindLong(32, _tmp_25);
          final int _tmp_26;
          _tmp_26 = _tmpPermission.isUhfRebind() ? 1 : 0;
          stmt.bindLong(33, _tmp_26);
          final int _tmp_27;
          _tmp_27 = _tmpPermission.isUhfFactoryPacking() ? 1 : 0;
          stmt.bindLong(34, _tmp_27);
          final int _tmp_28;
          _tmp_28 = _tmpPermission.isUhfFactoryPackingMixed() ? 1 : 0;
          stmt.bindLong(35, _tmp_28);
        } else {
          // A null permission turns all 27 flag columns into NULL, so every placeholder still gets
          // a value; getLoginUser reads an all-NULL set back as a null permission.
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
        }
      }
    };
    this.__updateAdapterOfTokenLoginEntityAsUserEntity = new EntityDeletionOrUpdateAdapter<TokenLoginEntity>(__db) {
      @Override
      public String createQuery() {
        // The SET list leaves out account, password, isRemember and isLogin, so those keep their
        // stored values. OR ABORT makes a constraint conflict raise an error instead of replacing
        // anything. If no row has the given userID, nothing changes and no error is raised.
        return "UPDATE OR ABORT `UserEntity` SET `userID` = ?,`userName` = ?,`token` = ?,`loginTime` = ?,`authorizeAgain` = ?,`productBindOld` = ?,`afterPackageWeigh` = ?,`packageWeigh` = ?,`factoryPacking` = ?,`factoryPackingDeliver` = ?,`inboundInspection` = ?,`productBind` = ?,`bigLinkBind` = ?,`huaweiProductBind` = ?,`repack` = ?,`authorize` = ?,`codeScan` = ?,`outboundInspection` = ?,`afterAuthorize` = ?,`yunLongAuthorize` = ?,`afterSaleOutbound` = ?,`returnStorage` = ?,`scrapOut` = ?,`expiredQuery` = ?,`expirationDate` = ?,`codeInspection` = ?,`yongAiExhibitionSale` = ?,`uhfProductQuery` = ?,`uhfRebind` = ?,`uhfFactoryPacking` = ?,`uhfFactoryPackingMixed` = ? WHERE `userID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TokenLoginEntity value) {
        if (value.getUserID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserID());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserName());
        }
        if (value.getToken() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getToken());
        }
        // Writing a fresh loginTime makes this row sort first in both read queries.
        stmt.bindLong(4, value.getLoginTime());
        final ModulePermission _tmpPermission = value.getPermission();
        // Flag positions here are 4 lower than in the insert because four columns are missing from
        // the SET list, e.g. authorizeAgain is 5 here but 9 there, and uhfFactoryPackingMixed is
        // 31 here but 35 there.
        if (_tmpPermission != null) {
          final int _tmp;
          _tmp = _tmpPermission.isAuthorizeAgain() ? 1 : 0;
          stmt.bindLong(5, _tmp);
          final int _tmp_1;
          _tmp_1 = _tmpPermission.isProductBindOld() ? 1 : 0;
          stmt.bindLong(6, _tmp_1);
          final int _tmp_2;
          _tmp_2 = _tmpPermission.isAfterPackageWeigh() ? 1 : 0;
          stmt.bindLong(7, _tmp_2);
          final int _tmp_3;
          _tmp_3 = _tmpPermission.isPackageWeigh() ? 1 : 0;
          stmt.bindLong(8, _tmp_3);
          final int _tmp_4;
          _tmp_4 = _tmpPermission.isFactoryPacking() ? 1 : 0;
          stmt.bindLong(9, _tmp_4);
          final int _tmp_5;
          _tmp_5 = _tmpPermission.isFactoryPackingDeliver() ? 1 : 0;
          stmt.bindLong(10, _tmp_5);
          final int _tmp_6;
          _tmp_6 = _tmpPermission.isInboundInspection() ? 1 : 0;
          stmt.bindLong(11, _tmp_6);
          final int _tmp_7;
          _tmp_7 = _tmpPermission.isProductBind() ? 1 : 0;
          stmt.bindLong(12, _tmp_7);
          final int _tmp_8;
          _tmp_8 = _tmpPermission.isBigLinkBind() ? 1 : 0;
          stmt.bindLong(13, _tmp_8);
          final int _tmp_9;
          _tmp_9 = _tmpPermission.isHuaweiProductBind() ? 1 : 0;
          stmt.bindLong(14, _tmp_9);
          final int _tmp_10;
          _tmp_10 = _tmpPermission.isRepack() ? 1 : 0;
          stmt.bindLong(15, _tmp_10);
          final int _tmp_11;
          _tmp_11 = _tmpPermission.isAuthorize() ? 1 : 0;
          stmt.bindLong(16, _tmp_11);
          final int _tmp_12;
          _tmp_12 = _tmpPermission.isCodeScan() ? 1 : 0;
          stmt.bindLong(17, _tmp_12);
          final int _tmp_13;
          _tmp_13 = _tmpPermission.isOutboundInspection() ? 1 : 0;
          stmt.bindLong(18, _tmp_13);
          final int _tmp_14;
          _tmp_14 = _tmpPermission.isAfterAuthorize() ? 1 : 0;
          stmt.bindLong(19, _tmp_14);
          final int _tmp_15;
          _tmp_15 = _tmpPermission.isYunLongAuthorize() ? 1 : 0;
          stmt.bindLong(20, _tmp_15);
          final int _tmp_16;
          _tmp_16 = _tmpPermission.isAfterSaleOutbound() ? 1 : 0;
          stmt.bindLong(21, _tmp_16);
          final int _tmp_17;
          _tmp_17 = _tmpPermission.isReturnStorage() ? 1 : 0;
          stmt.bindLong(22, _tmp_17);
          final int _tmp_18;
          _tmp_18 = _tmpPermission.isScrapOut() ? 1 : 0;
          stmt.bindLong(23, _tmp_18);
          final int _tmp_19;
          _tmp_19 = _tmpPermission.isExpiredQuery() ? 1 : 0;
          stmt.bindLong(24, _tmp_19);
          final int _tmp_20;
          _tmp_20 = _tmpPermission.isExpirationDate() ? 1 : 0;
          stmt.bindLong(25, _tmp_20);
          final int _tmp_21;
          _tmp_21 = _tmpPermission.isCodeInspection() ? 1 : 0;
          stmt.bindLong(26, _tmp_21);
          final int _tmp_22;
          _tmp_22 = _tmpPermission.isYongAiExhibitionSale() ? 1 : 0;
          stmt.bindLong(27, _tmp_22);
          final int _tmp_23;
          _tmp_23 = _tmpPermission.isUhfProductQuery() ? 1 : 0;
          stmt.bindLong(28, _tmp_23);
          final int _tmp_24;
          _tmp_24 = _tmpPermission.isUhfRebind() ? 1 : 0;
          stmt.bindLong(29, _tmp_24);
          final int _tmp_25;
          _tmp_25 = _tmpPermission.isUhfFactoryPacking() ? 1 : 0;
          stmt.bindLong(30, _tmp_25);
          final int _tmp_26;
          _tmp_26 = _tmpPermission.isUhfFactoryPackingMixed() ? 1 : 0;
          stmt.bindLong(31, _tmp_26);
        } else {
          // A null permission clears all 27 flag columns of the matched row to NULL.
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
        }
        // userID is bound twice, once as the new value at position 1 and once as the match key at
        // 32, so the key itself does not change. A null userID matches no row, because NULL = NULL
        // is not true in SQL.
        if (value.getUserID() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getUserID());
        }
      }
    };
    this.__preparedStmtOfExit = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only isLogin of the matching row changes; the token and everything else stay in place.
        // SQLite table names are case-insensitive, so userentity names the same table as
        // UserEntity.
        final String _query = "update userentity set isLogin = 0 where userID = ?";
        return _query;
      }
    };
  }

  @Override
  public void login(final UserEntity user) {
    // Room check that rejects this blocking call when it is made from inside a suspending
    // transaction; each write method starts with it.
    __db.assertNotSuspendingTransaction();
    // endTransaction in finally commits only if setTransactionSuccessful was reached, so an insert
    // that throws is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserEntity.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void loginByToken(final TokenLoginEntity user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows updated, but that count is dropped here, so callers
      // cannot tell whether any userID matched.
      __updateAdapterOfTokenLoginEntityAsUserEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void exit(final String loginUserID) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding and given back in finally after the transaction
    // ends, so it can be reused even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfExit.acquire();
    int _argIndex = 1;
    // A null ID binds NULL, and the comparison userID = NULL matches no row, so exit then changes
    // nothing.
    if (loginUserID == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, loginUserID);
    }
    __db.beginTransaction();
    try {
      // The count of changed rows is ignored; zero matches is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfExit.release(_stmt);
    }
  }

  @Override
  public UserLoginBean getLastLoginInfo() {
    // Returns the row with the largest loginTime; when two rows share that time, SQL leaves the
    // choice between them open. Only five columns are read, and no permission or ID is included.
    final String _sql = "select token,account,password,isRemember,isLogin from userentity order by loginTime desc limit 1";
    // Zero arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs on the calling thread and blocks until the cursor is ready.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws if the result lacks a named column, so renaming a column without changing the query
      // string fails here at run time.
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfIsRemember = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemember");
      final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
      final UserLoginBean _result;
      // An empty table yields no first row and the method returns null, so callers must check for
      // that.
      if (_cursor.moveToFirst()) {
        _result = new UserLoginBean();
        _result.setToken(_cursor.getString(_cursorIndexOfToken));
        _result.setAccount(_cursor.getString(_cursorIndexOfAccount));
        _result.setPassword(_cursor.getString(_cursorIndexOfPassword));
        final boolean _tmpIsRemember;
        final int _tmp;
        // Any nonzero integer reads as true, e.g. 1 becomes true and 0 becomes false, matching how
        // the write paths store flags.
        _tmp = _cursor.getInt(_cursorIndexOfIsRemember);
        _tmpIsRemember = _tmp != 0;
        _result.setRemember(_tmpIsRemember);
        final boolean _tmpIsLogin;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLogin);
        _tmpIsLogin = _tmp_1 != 0;
        _result.setLogin(_tmpIsLogin);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on every path, including when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<UserEntity> getLoginUser() {
    // Same ordering as getLastLoginInfo, but every column is read so the full UserEntity with its
    // permission flags can be rebuilt.
    final String _sql = "select * from userentity order by loginTime desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches the userentity table. After any write that invalidates it (login,
    // loginByToken or exit), the Callable runs again off the main thread and the observer gets the
    // current latest-login row, or null when the table is empty.
    return __db.getInvalidationTracker().createLiveData(new String[]{"userentity"}, false, new Callable<UserEntity>() {
      @Override
      public UserEntity call() throws Exception {
        // Each run reuses the same _statement. For that reason the statement is not released after
        // a run but only when the Callable is finalized.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfIsRemember = CursorUtil.getColumnIndexOrThrow(_cursor, "isRemember");
          final int _cursorIndexOfIsLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
          final int _cursorIndexOfLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "loginTime");
          final int _cursorIndexOfAuthorizeAgain = CursorUtil.getColumnIndexOrThrow(_cursor, "authorizeAgain");
          final int _cursorIndexOfProductBindOld = CursorUtil.getColumnIndexOrThrow(_cursor, "productBindOld");
          final int _cursorIndexOfAfterPackageWeigh = CursorUtil.getColumnIndexOrThrow(_cursor, "afterPackageWeigh");
          final int _cursorIndexOfPackageWeigh = CursorUtil.getColumnIndexOrThrow(_cursor, "packageWeigh");
          final int _cursorIndexOfFactoryPacking = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryPacking");
          final int _cursorIndexOfFactoryPackingDeliver = CursorUtil.getColumnIndexOrThrow(_cursor, "factoryPackingDeliver");
          final int _cursorIndexOfInboundInspection = CursorUtil.getColumnIndexOrThrow(_cursor, "inboundInspection");
          final int _cursorIndexOfProductBind = CursorUtil.getColumnIndexOrThrow(_cursor, "productBind");
          final int _cursorIndexOfBigLinkBind = CursorUtil.getColumnIndexOrThrow(_cursor, "bigLinkBind");
          final int _cursorIndexOfHuaweiProductBind = CursorUtil.getColumnIndexOrThrow(_cursor, "huaweiProductBind");
          final int _cursorIndexOfRepack = CursorUtil.getColumnIndexOrThrow(_cursor, "repack");
          final int _cursorIndexOfAuthorize = CursorUtil.getColumnIndexOrThrow(_cursor, "authorize");
          final int _cursorIndexOfCodeScan = CursorUtil.getColumnIndexOrThrow(_cursor, "codeScan");
          final int _cursorIndexOfOutboundInspection = CursorUtil.getColumnIndexOrThrow(_cursor, "outboundInspection");
          final int _cursorIndexOfAfterAuthorize = CursorUtil.getColumnIndexOrThrow(_cursor, "afterAuthorize");
          final int _cursorIndexOfYunLongAuthorize = CursorUtil.getColumnIndexOrThrow(_cursor, "yunLongAuthorize");
          final int _cursorIndexOfAfterSaleOutbound = CursorUtil.getColumnIndexOrThrow(_cursor, "afterSaleOutbound");
          final int _cursorIndexOfReturnStorage = CursorUtil.getColumnIndexOrThrow(_cursor, "returnStorage");
          final int _cursorIndexOfScrapOut = CursorUtil.getColumnIndexOrThrow(_cursor, "scrapOut");
          final int _cursorIndexOfExpiredQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "expiredQuery");
          final int _cursorIndexOfExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationDate");
          final int _cursorIndexOfCodeInspection = CursorUtil.getColumnIndexOrThrow(_cursor, "codeInspection");
          final int _cursorIndexOfYongAiExhibitionSale = CursorUtil.getColumnIndexOrThrow(_cursor, "yongAiExhibitionSale");
          final int _cursorIndexOfUhfProductQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "uhfProductQuery");
          final int _cursorIndexOfUhfRebind = CursorUtil.getColumnIndexOrThrow(_cursor, "uhfRebind");
          final int _cursorIndexOfUhfFactoryPacking = CursorUtil.getColumnIndexOrThrow(_cursor, "uhfFactoryPacking");
          final int _cursorIndexOfUhfFactoryPackingMixed = CursorUtil.getColumnIndexOrThrow(_cursor, "uhfFactoryPackingMixed");
          final UserEntity _result;
          if(_cursor.moveToFirst()) {
            final ModulePermission _tmpPermission;
            // A ModulePermission is built only when at least one of the 27 flag columns is not
            // NULL. An all-NULL set, as written for a null permission, comes back as a null
            // permission, mirroring the write paths.
            if (! (_cursor.isNull(_cursorIndexOfAuthorizeAgain) && _cursor.isNull(_cursorIndexOfProductBindOld) && _cursor.isNull(_cursorIndexOfAfterPackageWeigh) && _cursor.isNull(_cursorIndexOfPackageWeigh) && _cursor.isNull(_cursorIndexOfFactoryPacking) && _cursor.isNull(_cursorIndexOfFactoryPackingDeliver) && _cursor.isNull(_cursorIndexOfInboundInspection) && _cursor.isNull(_cursorIndexOfProductBind) && _cursor.isNull(_cursorIndexOfBigLinkBind) && _cursor.isNull(_cursorIndexOfHuaweiProductBind) && _cursor.isNull(_cursorIndexOfRepack) && _cursor.isNull(_cursorIndexOfAuthorize) && _cursor.isNull(_cursorIndexOfCodeScan) && _cursor.isNull(_cursorIndexOfOutboundInspection) && _cursor.isNull(_cursorIndexOfAfterAuthorize) && _cursor.isNull(_cursorIndexOfYunLongAuthorize) && _cursor.isNull(_cursorIndexOfAfterSaleOutbound) && _cursor.isNull(_cursorIndexOfReturnStorage) && _cursor.isNull(_cursorIndexOfScrapOut) && _cursor.isNull(_cursorIndexOfExpiredQuery) && _cursor.isNull(_cursorIndexOfExpirationDate) && _cursor.isNull(_cursorIndexOfCodeInspection) && _cursor.isNull(_cursorIndexOfYongAiExhibitionSale) && _cursor.isNull(_cursorIndexOfUhfProductQuery) && _cursor.isNull(_cursorIndexOfUhfRebind) && _cursor.isNull(_cursorIndexOfUhfFactoryPacking) && _cursor.isNull(_cursorIndexOfUhfFactoryPackingMixed))) {
              _tmpPermission = new ModulePermission();
              // Each flag becomes true for any nonzero stored value, e.g. 1 gives true and 0 gives
              // false.
              _tmpPermission.setAuthorizeAgain(_cursor.getInt(_cursorIndexOfAuthorizeAgain) != 0);
              _tmpPermission.setProductBindOld(_cursor.getInt(_cursorIndexOfProductBindOld) != 0);
              _tmpPermission.setAfterPackageWeigh(_cursor.getInt(_cursorIndexOfAfterPackageWeigh) != 0);
              _tmpPermission.setPackageWeigh(_cursor.getInt(_cursorIndexOfPackageWeigh) != 0);
              _tmpPermission.setFactoryPacking(_cursor.getInt(_cursorIndexOfFactoryPacking) != 0);
              _tmpPermission.setFactoryPackingDeliver(_cursor.getInt(_cursorIndexOfFactoryPackingDeliver) != 0);
              _tmpPermission.setInboundInspection(_cursor.getInt(_cursorIndexOfInboundInspection) != 0);
              _tmpPermission.setProductBind(_cursor.getInt(_cursorIndexOfProductBind) != 0);
              _tmpPermission.setBigLinkBind(_cursor.getInt(_cursorIndexOfBigLinkBind) != 0);
              _tmpPermission.setHuaweiProductBind(_cursor.getInt(_cursorIndexOfHuaweiProductBind) != 0);
              _tmpPermission.setRepack(_cursor.getInt(_cursorIndexOfRepack) != 0);
              _tmpPermission.setAuthorize(_cursor.getInt(_cursorIndexOfAuthorize) != 0);
              _tmpPermission.setCodeScan(_cursor.getInt(_cursorIndexOfCodeScan) != 0);
              _tmpPermission.setOutboundInspection(_cursor.getInt(_cursorIndexOfOutboundInspection) != 0);
              _tmpPermission.setAfterAuthorize(_cursor.getInt(_cursorIndexOfAfterAuthorize) != 0);
              _tmpPermission.setYunLongAuthorize(_cursor.getInt(_cursorIndexOfYunLongAuthorize) != 0);
              _tmpPermission.setAfterSaleOutbound(_cursor.getInt(_cursorIndexOfAfterSaleOutbound) != 0);
              _tmpPermission.setReturnStorage(_cursor.getInt(_cursorIndexOfReturnStorage) != 0);
              _tmpPermission.setScrapOut(_cursor.getInt(_cursorIndexOfScrapOut) != 0);
              _tmpPermission.setExpiredQuery(_cursor.getInt(_cursorIndexOfExpiredQuery) != 0);
              _tmpPermission.setExpirationDate(_cursor.getInt(_cursorIndexOfExpirationDate) != 0);
              _tmpPermission.setCodeInspection(_cursor.getInt(_cursorIndexOfCodeInspection) != 0);
              _tmpPermission.setYongAiExhibitionSale(_cursor.getInt(_cursorIndexOfYongAiExhibitionSale) != 0);
              _tmpPermission.setUhfProductQuery(_cursor.getInt(_cursorIndexOfUhfProductQuery) != 0);
              _tmpPermission.setUhfRebind(_cursor.getInt(_cursorIndexOfUhfRebind) != 0);
              _tmpPermission.setUhfFactoryPacking(_cursor.getInt(_cursorIndexOfUhfFactoryPacking) != 0);
              _tmpPermission.setUhfFactoryPackingMixed(_cursor.getInt(_cursorIndexOfUhfFactoryPackingMixed) != 0);
            } else {
              _tmpPermission = null;
            }
            // The entity is filled only after the permission is decided, and setPermission at the
            // end may pass null.
            _result = new UserEntity();
            _result.setUserID(_cursor.getString(_cursorIndexOfUserID));
            _result.setUserName(_cursor.getString(_cursorIndexOfUserName));
            _result.setToken(_cursor.getString(_cursorIndexOfToken));
            _result.setAccount(_cursor.getString(_cursorIndexOfAccount));
            _result.setPassword(_cursor.getString(_cursorIndexOfPassword));
            final boolean _tmpIsRemember;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRemember);
            _tmpIsRemember = _tmp != 0;
            _result.setRemember(_tmpIsRemember);
            final boolean _tmpIsLogin;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLogin);
            _tmpIsLogin = _tmp_1 != 0;
            _result.setLogin(_tmpIsLogin);
            // loginTime is read as a long to match the bindLong used when it was written.
            _result.setLoginTime(_cursor.getLong(_cursorIndexOfLoginTime));
            _result.setPermission(_tmpPermission);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed per run; the statement stays alive for later invalidation
          // reruns.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
