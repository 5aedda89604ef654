/*
 * Implements the abstract database by telling Room how to open, create, wipe, check and track the
 * three tables. createOpenHelper wraps a delegate whose hooks Room calls while opening the file.
 * createAllTables runs for a new file, and the registered migrations or dropAllTables run for an
 * older version. onValidateSchema then compares the live tables with the expected version-15
 * layout, and onOpen hands the connection to the invalidation tracker and the registered
 * callbacks. Each DAO getter builds its DAO once per database object and returns that same
 * instance afterwards.
 */
package com.alleza.aiupda.db;

import android.annotation.SuppressLint;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.alleza.aiupda.db.dao.ModuleParamsDao;
import com.alleza.aiupda.db.dao.ModuleParamsDao_Impl;
import com.alleza.aiupda.db.dao.RegexDao;
import com.alleza.aiupda.db.dao.RegexDao_Impl;
import com.alleza.aiupda.db.dao.UserDao;
import com.alleza.aiupda.db.dao.UserDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressLint("RestrictedApi")
public final class PdaDatabase_Impl extends PdaDatabase {
  /**
   * Each DAO field starts null and is filled once by its getter; volatile lets the unlocked
   * fast-path read in the getter see a finished object.
   */
  private volatile UserDao _userDao;

  private volatile ModuleParamsDao _moduleParamsDao;

  private volatile RegexDao _regexDao;

  /**
   * Room calls this while building the database; it only assembles the helper, and no connection
   * is opened until one is first requested.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate carries version 15, which must equal the @Database version. The two strings
    // after it are the identity hash and legacy hash. RoomOpenHelper compares them with the value
    // stored in room_master_table to decide whether the file's schema matches this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(15) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Runs only for a brand-new file and creates the version-15 layout directly, skipping
        // every migration. It must therefore produce the same columns, types and nullability that
        // the migrations leave behind, since both kinds of file pass through the same
        // onValidateSchema check.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserEntity` (`userID` TEXT NOT NULL, `userName` TEXT, `token` TEXT, `account` TEXT, `password` TEXT, `isRemember` INTEGER NOT NULL, `isLogin` INTEGER NOT NULL, `loginTime` INTEGER NOT NULL, `authorizeAgain` INTEGER, `productBindOld` INTEGER, `afterPackageWeigh` INTEGER, `packageWeigh` INTEGER, `factoryPacking` INTEGER, `factoryPackingDeliver` INTEGER, `inboundInspection` INTEGER, `productBind` INTEGER, `bigLinkBind` INTEGER, `huaweiProductBind` INTEGER, `repack` INTEGER, `authorize` INTEGER, `codeScan` INTEGER, `outboundInspection` INTEGER, `afterAuthorize` INTEGER, `yunLongAuthorize` INTEGER, `afterSaleOutbound` INTEGER, `returnStorage` INTEGER, `scrapOut` INTEGER, `expiredQuery` INTEGER, `expirationDate` INTEGER, `codeInspection` INTEGER, `yongAiExhibitionSale` INTEGER, `uhfProductQuery` INTEGER, `uhfRebind` INTEGER, `uhfFactoryPacking` INTEGER, `uhfFactoryPackingMixed` INTEGER, PRIMARY KEY(`userID`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ModuleParamsEntity` (`paramsID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userID` TEXT, `module` TEXT, `params` TEXT, `value` TEXT, `packageTopLimit` INTEGER NOT NULL, `isLockBarCode` INTEGER NOT NULL)");
        // The index name is part of what validation compares, so it must stay equal to the one
        // built in the 5→6 migration.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ModuleParamsEntity_userID_module_params` ON `ModuleParamsEntity` (`userID`, `module`, `params`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `RegexEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `regex` TEXT)");
        // Room's bookkeeping table: the single row with id 42 holds the identity hash, and INSERT
        // OR REPLACE keeps it to one row if this runs again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cbb87fa79829bb4a18068eb4c9b791f2')");
      }

      // Used when Room rebuilds the file destructively. It drops only the three entity tables,
      // leaving room_master_table, then notifies each callback through onDestructiveMigration.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `UserEntity`");
        db.execSQL("DROP TABLE IF EXISTS `ModuleParamsEntity`");
        db.execSQL("DROP TABLE IF EXISTS `RegexEntity`");
        // mCallbacks holds the callbacks passed to the builder and stays null when none were
        // added, hence the check here and in the hooks below.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Called after createAllTables on a new file; forwarding it here is what lets the logging
      // callback in PdaDatabase report creation.
      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Keeps the open connection on the database object and sets up the invalidation tracker on
        // it, then forwards the open to every callback in registration order.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before the migration steps and removes any full-text-search sync triggers Room placed
      // in the file.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      // Room calls this after the migration steps. It builds the expected TableInfo for each table
      // in turn and compares it with what SQLite reports. At the first mismatch it returns an
      // expected-versus-found message, which Room turns into an exception, so a file whose shape
      // differs from the entities is not opened.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Capacity 35 matches the number of UserEntity columns put below; adding a column means
        // adding a put here as well as in createAllTables and in a migration.
        final HashMap<String, TableInfo.Column> _columnsUserEntity = new HashMap<String, TableInfo.Column>(35);
        // Column arguments are the name, SQLite type, NOT NULL flag, primary-key position (0 when
        // not part of the key), default value, and where the definition came from. Here, userID is
        // NOT NULL and sits at position 1 of the primary key.
        _columnsUserEntity.put("userID", new TableInfo.Column("userID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("userName", new TableInfo.Column("userName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("token", new TableInfo.Column("token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("account", new TableInfo.Column("account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("isRemember", new TableInfo.Column("isRemember", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("isLogin", new TableInfo.Column("isLogin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("loginTime", new TableInfo.Column("loginTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("authorizeAgain", new TableInfo.Column("authorizeAgain", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("productBindOld", new TableInfo.Column("productBindOld", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("afterPackageWeigh", new TableInfo.Column("afterPackageWeigh", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("packageWeigh", new TableInfo.Column("packageWeigh", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("factoryPacking", new TableInfo.Column("factoryPacking", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("factoryPackingDeliver", new TableInfo.Column("factoryPackingDeliver", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("inboundInspection", new TableInfo.Column("inboundInspection", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("productBind", new TableInfo.Column("productBind", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("bigLinkBind", new TableInfo.Column("bigLinkBind", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("huaweiProductBind", new TableInfo.Column("huaweiProductBind", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("repack", new TableInfo.Column("repack", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("authorize", new TableInfo.Column("authorize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("codeScan", new TableInfo.Column("codeScan", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("outboundInspection", new TableInfo.Column("outboundInspection", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("afterAuthorize", new TableInfo.Column("afterAuthorize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("yunLongAuthorize", new TableInfo.Column("yunLongAuthorize", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("afterSaleOutbound", new TableInfo.Column("afterSaleOutbound", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("returnStorage", new TableInfo.Column("returnStorage", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("scrapOut", new TableInfo.Column("scrapOut", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("expiredQuery", new TableInfo.Column("expiredQuery", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("expirationDate", new TableInfo.Column("expirationDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("codeInspection", new TableInfo.Column("codeInspection", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("yongAiExhibitionSale", new TableInfo.Column("yongAiExhibitionSale", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("uhfProductQuery", new TableInfo.Column("uhfProductQuery", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // uhfRebind is expected as a nullable INTEGER, matching the plain ADD in the 14→15
        // migration; declaring it NOT NULL here would make every upgraded file fail this check.
        _columnsUserEntity.put("uhfRebind", new TableInfo.Column("uhfRebind", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("uhfFactoryPacking", new TableInfo.Column("uhfFactoryPacking", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserEntity.put("uhfFactoryPackingMixed", new TableInfo.Column("uhfFactoryPackingMixed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserEntity = new HashSet<TableInfo.ForeignKey>(0);
        // UserEntity has no foreign keys or indexes, so empty sets are compared against what
        // TableInfo.read finds.
        final HashSet<TableInfo.Index> _indicesUserEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserEntity = new TableInfo("UserEntity", _columnsUserEntity, _foreignKeysUserEntity, _indicesUserEntity);
        final TableInfo _existingUserEntity = TableInfo.read(db, "UserEntity");
        // TableInfo equality covers the name, columns, foreign keys and indexes, so any extra,
        // missing or differently typed column makes this branch return a failure.
        if (! _infoUserEntity.equals(_existingUserEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "UserEntity(com.alleza.aiupda.db.entity.UserEntity).\n"
                  + " Expected:\n" + _infoUserEntity + "\n"
                  + " Found:\n" + _existingUserEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsModuleParamsEntity = new HashMap<String, TableInfo.Column>(7);
        _columnsModuleParamsEntity.put("paramsID", new TableInfo.Column("paramsID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleParamsEntity.put("userID", new TableInfo.Column("userID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleParamsEntity.put("module", new TableInfo.Column("module", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleParamsEntity.put("params", new TableInfo.Column("params", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleParamsEntity.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleParamsEntity.put("packageTopLimit", new TableInfo.Column("packageTopLimit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsModuleParamsEntity.put("isLockBarCode", new TableInfo.Column("isLockBarCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysModuleParamsEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesModuleParamsEntity = new HashSet<TableInfo.Index>(1);
        // The unique flag and the column order userID, module, params are both compared, so the
        // index created in the 5→6 migration must use this exact name and order.
        _indicesModuleParamsEntity.add(new TableInfo.Index("index_ModuleParamsEntity_userID_module_params", true, Arrays.asList("userID", "module", "params")));
        final TableInfo _infoModuleParamsEntity = new TableInfo("ModuleParamsEntity", _columnsModuleParamsEntity, _foreignKeysModuleParamsEntity, _indicesModuleParamsEntity);
        final TableInfo _existingModuleParamsEntity = TableInfo.read(db, "ModuleParamsEntity");
        if (! _infoModuleParamsEntity.equals(_existingModuleParamsEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ModuleParamsEntity(com.alleza.aiupda.db.entity.ModuleParamsEntity).\n"
                  + " Expected:\n" + _infoModuleParamsEntity + "\n"
                  + " Found:\n" + _existingModuleParamsEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsRegexEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsRegexEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegexEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegexEntity.put("regex", new TableInfo.Column("regex", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRegexEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRegexEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRegexEntity = new TableInfo("RegexEntity", _columnsRegexEntity, _foreignKeysRegexEntity, _indicesRegexEntity);
        final TableInfo _existingRegexEntity = TableInfo.read(db, "RegexEntity");
        if (! _infoRegexEntity.equals(_existingRegexEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "RegexEntity(com.alleza.aiupda.db.entity.RegexEntity).\n"
                  + " Expected:\n" + _infoRegexEntity + "\n"
                  + " Found:\n" + _existingRegexEntity);
        }
        // Reached only when all three tables match, letting Room finish opening the file.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "cbb87fa79829bb4a18068eb4c9b791f2", "0f70086ca338241b3e0eeb6a7a7032e4");
    // Hands the file name from the Room configuration and the callback above to the configured
    // SQLite helper factory, which builds the actual open helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Watches only the three entity tables for changes; there are no FTS shadow tables or views to
   * map, so both maps are empty.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "UserEntity","ModuleParamsEntity","RegexEntity");
  }

  /**
   * Deletes every row of the three tables in one transaction, then checkpoints the write-ahead log
   * and vacuums to shrink the file. It must not run on the main thread, where assertNotMainThread
   * throws unless main-thread queries were allowed on the builder.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the database object's own transaction methods, so the deletes commit together: if any
      // DELETE throws, none of the three tables is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UserEntity`");
      _db.execSQL("DELETE FROM `ModuleParamsEntity`");
      // A plain DELETE leaves SQLite's AUTOINCREMENT counters in place, so new paramsID and id
      // values continue above the highest ever used.
      _db.execSQL("DELETE FROM `RegexEntity`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block always ends the transaction, rolling it back if setTransactionSuccessful
      // was not reached, and still runs the checkpoint.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when this call was made within an
      // outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation: after the first call, the volatile read returns the existing DAO
   * without locking, and the synchronized block ensures only one UserDao_Impl is built per
   * database object. The other two getters follow the same pattern.
   */
  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public ModuleParamsDao getModuleParamsDao() {
    if (_moduleParamsDao != null) {
      return _moduleParamsDao;
    } else {
      synchronized(this) {
        if(_moduleParamsDao == null) {
          _moduleParamsDao = new ModuleParamsDao_Impl(this);
        }
        return _moduleParamsDao;
      }
    }
  }

  @Override
  public RegexDao getRegexDao() {
    if (_regexDao != null) {
      return _regexDao;
    } else {
      synchronized(this) {
        if(_regexDao == null) {
          _regexDao = new RegexDao_Impl(this);
        }
        return _regexDao;
      }
    }
  }
}
