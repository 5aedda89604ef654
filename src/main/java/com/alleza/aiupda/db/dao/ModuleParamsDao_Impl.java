/*
 * Implements ModuleParamsDao on a RoomDatabase. Writes go through one shared insertion adapter
 * inside a transaction on the caller's thread. Reads bind their arguments into a pooled query that
 * a LiveData re-runs whenever Room's invalidation tracker reports a change to moduleparamsentity.
 * Each run maps the cursor's columns onto new ModuleParamsEntity objects through their setters, so
 * any write made through this DAO refreshes observers of both reads.
 */
package com.alleza.aiupda.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alleza.aiupda.db.entity.ModuleParamsEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ModuleParamsDao_Impl implements ModuleParamsDao {
  private final RoomDatabase __db;

  /**
   * Shared by both updateModuleParams overloads: the INSERT OR REPLACE text is built once, and
   * each entity is bound in turn.
   */
  private final EntityInsertionAdapter<ModuleParamsEntity> __insertionAdapterOfModuleParamsEntity;

  public ModuleParamsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfModuleParamsEntity = new EntityInsertionAdapter<ModuleParamsEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a paramsID of 0 into NULL, so 0 means "no id yet" rather than a real
        // id of 0. A nonzero id such as 7 targets that row, and a conflict there replaces it.
        return "INSERT OR REPLACE INTO `ModuleParamsEntity` (`paramsID`,`userID`,`module`,`params`,`value`,`packageTopLimit`,`isLockBarCode`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ModuleParamsEntity value) {
        stmt.bindLong(1, value.getParamsID());
        if (value.getUserID() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserID());
        }
        if (value.getModule() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getModule());
        }
        if (value.getParams() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParams());
        }
        if (value.getValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getValue());
        }
        stmt.bindLong(6, value.getPackageTopLimit());
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers turn any
        // nonzero value back into true.
        _tmp = value.isLockBarCode() ? 1 : 0;
        stmt.bindLong(7, _tmp);
      }
    };
  }

  @Override
  public void updateModuleParams(ModuleParamsEntity params) {
    // The try/finally always ends the transaction, but it commits only if insert returned without
    // throwing. A failed insert therefore leaves the table unchanged.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfModuleParamsEntity.insert(params);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateModuleParams(List<ModuleParamsEntity> params) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction: if any entity's insert throws, none of the
      // list is committed.
      __insertionAdapterOfModuleParamsEntity.insert(params);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<ModuleParamsEntity>> getModuleParams(String userID, String module) {
    final String _sql = "select * from moduleparamsentity where userID = ? and module = ?";
    // Taken from a shared pool with room for 2 arguments and handed back only in finalize, because
    // the LiveData may re-run this same bound statement many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds SQL NULL, and "userID = NULL" is never true in SQL. A null userID or
    // module therefore yields an empty list, not the rows whose column is null.
    if (userID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userID);
    }
    _argIndex = 2;
    if (module == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, module);
    }
    // Watching moduleparamsentity makes every write to that table re-run call(). The false
    // argument means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"moduleparamsentity"}, false, new Callable<List<ModuleParamsEntity>>() {
      @Override
      public List<ModuleParamsEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run; getColumnIndexOrThrow throws if
          // the result lacks any of them.
          final int _cursorIndexOfParamsID = CursorUtil.getColumnIndexOrThrow(_cursor, "paramsID");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfModule = CursorUtil.getColumnIndexOrThrow(_cursor, "module");
          final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfPackageTopLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "packageTopLimit");
          final int _cursorIndexOfIsLockBarCode = CursorUtil.getColumnIndexOrThrow(_cursor, "isLockBarCode");
          // Sized from the row count so the list does not need to grow while it is filled.
          final List<ModuleParamsEntity> _result = new ArrayList<ModuleParamsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ModuleParamsEntity _item;
            _item = new ModuleParamsEntity();
            final int _tmpParamsID;
            _tmpParamsID = _cursor.getInt(_cursorIndexOfParamsID);
            _item.setParamsID(_tmpParamsID);
            final String _tmpUserID;
            _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
            _item.setUserID(_tmpUserID);
            final String _tmpModule;
            _tmpModule = _cursor.getString(_cursorIndexOfModule);
            _item.setModule(_tmpModule);
            final String _tmpParams;
            _tmpParams = _cursor.getString(_cursorIndexOfParams);
            _item.setParams(_tmpParams);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            final int _tmpPackageTopLimit;
            _tmpPackageTopLimit = _cursor.getInt(_cursorIndexOfPackageTopLimit);
            _item.setPackageTopLimit(_tmpPackageTopLimit);
            final boolean _tmpIsLockBarCode;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLockBarCode);
            // Any nonzero stored value, such as 1 or 2, reads back as true.
            _tmpIsLockBarCode = _tmp != 0;
            _item.setLockBarCode(_tmpIsLockBarCode);
            // value last: the deprecated setters above also write value.
            _item.setValue(_tmpValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor in finally frees it even when mapping throws. The statement itself
          // stays acquired for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled statement only when this callback is garbage-collected, so it stays
        // bound for as long as the LiveData can use it.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<ModuleParamsEntity> getModuleParams(String userID, String module, String params) {
    final String _sql = "select * from moduleparamsentity where userID = ? and module = ? and params = ?";
    // Same pooled-statement pattern as the list query, with 3 arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userID);
    }
    _argIndex = 2;
    if (module == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, module);
    }
    _argIndex = 3;
    // As with the other arguments, a null params never matches, so the LiveData then emits null.
    if (params == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, params);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"moduleparamsentity"}, false, new Callable<ModuleParamsEntity>() {
      @Override
      public ModuleParamsEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfParamsID = CursorUtil.getColumnIndexOrThrow(_cursor, "paramsID");
          final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
          final int _cursorIndexOfModule = CursorUtil.getColumnIndexOrThrow(_cursor, "module");
          final int _cursorIndexOfParams = CursorUtil.getColumnIndexOrThrow(_cursor, "params");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfPackageTopLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "packageTopLimit");
          final int _cursorIndexOfIsLockBarCode = CursorUtil.getColumnIndexOrThrow(_cursor, "isLockBarCode");
          final ModuleParamsEntity _result;
          // Only the first row is mapped: if 2 rows share userID, module and params, the second is
          // ignored. With no rows, null is emitted.
          if(_cursor.moveToFirst()) {
            _result = new ModuleParamsEntity();
            final int _tmpParamsID;
            _tmpParamsID = _cursor.getInt(_cursorIndexOfParamsID);
            _result.setParamsID(_tmpParamsID);
            final String _tmpUserID;
            _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
            _result.setUserID(_tmpUserID);
            final String _tmpModule;
            _tmpModule = _cursor.getString(_cursorIndexOfModule);
            _result.setModule(_tmpModule);
            final String _tmpParams;
            _tmpParams = _cursor.getString(_cursorIndexOfParams);
            _result.setParams(_tmpParams);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            final int _tmpPackageTopLimit;
            _tmpPackageTopLimit = _cursor.getInt(_cursorIndexOfPackageTopLimit);
            _result.setPackageTopLimit(_tmpPackageTopLimit);
            final boolean _tmpIsLockBarCode;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLockBarCode);
            _tmpIsLockBarCode = _tmp != 0;
            _result.setLockBarCode(_tmpIsLockBarCode);
            // value last: the deprecated setters above also write value.
            _result.setValue(_tmpValue);
          } else {
            _result = null;
          }
          return _result;
        } finally {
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
