/*
 * Implements RegexDao. Inserts and table clears run in transactions on the caller's thread, while
 * getRegex returns a LiveData that re-queries whenever regexentity changes. Observers are
 * therefore refreshed after a clearTable and again after the following insertRegex.
 */
package com.alleza.aiupda.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.alleza.aiupda.db.entity.RegexEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class RegexDao_Impl implements RegexDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RegexEntity> __insertionAdapterOfRegexEntity;

  private final SharedSQLiteStatement __preparedStmtOfClearTable;

  public RegexDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRegexEntity = new EntityInsertionAdapter<RegexEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL so the database assigns one. OR ABORT makes a conflicting row
        // throw, and because insertRegex wraps the whole list in one transaction, that conflict
        // rolls back every row of the call.
        return "INSERT OR ABORT INTO `RegexEntity` (`id`,`type`,`regex`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RegexEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getType());
        if (value.getRegex() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRegex());
        }
      }
    };
    // The delete statement is compiled once and reused. The acquire and release calls in
    // clearTable must stay paired so the statement can be handed out again.
    this.__preparedStmtOfClearTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from regexentity";
        return _query;
      }
    };
  }

  @Override
  public void insertRegex(List<RegexEntity> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRegexEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearTable() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTable.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, even when the delete throws.
      __preparedStmtOfClearTable.release(_stmt);
    }
  }

  @Override
  public LiveData<List<String>> getRegex(int regexType) {
    final String _sql = "Select regex from regexentity where type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, regexType);
    return __db.getInvalidationTracker().createLiveData(new String[]{"regexentity"}, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // Index 0 is valid because the query selects only the regex column.
            _item = _cursor.getString(0);
            _result.add(_item);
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
