/*
 * Builds one process-wide Room database over the user, module-parameter and regex tables, and
 * supplies the migrations that carry an installed file from any version between 1 and 14 up to
 * version 15. init must run before getSingleton, which throws until then. Callers reach the tables
 * through the DAO getters of the returned instance. Room runs the migrations in version order, and
 * each one changes the schema with plain SQL; when no chain of them covers the installed version,
 * Room drops and recreates the tables instead.
 */
package com.alleza.aiupda.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import blq.ssnb.snbutil.SnbLog;

import com.alleza.aiupda.db.dao.ModuleParamsDao;
import com.alleza.aiupda.db.dao.RegexDao;
import com.alleza.aiupda.db.dao.UserDao;
import com.alleza.aiupda.db.entity.ModuleParamsEntity;
import com.alleza.aiupda.db.entity.RegexEntity;
import com.alleza.aiupda.db.entity.UserEntity;

/**
 * The version here must equal the end version of the last migration and the version the open
 * helper checks. Raising it without adding a Migration for the new step sends every upgraded
 * device down the destructive fallback set in init.
 */
@Database(entities = {UserEntity.class, ModuleParamsEntity.class, RegexEntity.class}, version = 15, exportSchema = true)
public abstract class PdaDatabase extends RoomDatabase {
    // File name of the database on the device; changing it makes Room open a new, empty file
    // instead of the existing one.
    private static final String AIU_DB_NAME = "aiu_pda";
    // Volatile so that a thread passing the unlocked null test in init or getSingleton sees a
    // fully built instance written by another thread.
    private static volatile PdaDatabase mSingleton;

    public abstract UserDao getUserDao();

    public abstract ModuleParamsDao getModuleParamsDao();

    public abstract RegexDao getRegexDao();

    // Double-checked locking: the outer test skips the lock once the instance exists, and the
    // inner test stops two threads that both saw null from building two databases. Later calls do
    // nothing, whatever context they pass. The application context is kept so the database never
    // holds on to an Activity.
    public static void init(Context context) {
        if (mSingleton == null) {
            synchronized (PdaDatabase.class) {
                if (mSingleton == null) {
                    // Room chains the registered migrations by version, so a file at version 12
                    // runs 12→13, 13→14 and 14→15 in that order. If no chain reaches 15,
                    // fallbackToDestructiveMigration lets Room drop and recreate every table,
                    // losing all stored rows.
                    mSingleton = Room.databaseBuilder(context.getApplicationContext(), PdaDatabase.class, AIU_DB_NAME)
                            .addMigrations(mMigration_1_2).addMigrations(mMigration_2_3).addMigrations(mMigration_3_4)
                            .addMigrations(mMigration_4_5).addMigrations(mMigration_5_6).addMigrations(mMigration_6_7)
                            .addMigrations(mMigration_7_8).addMigrations(mMigration_8_9).addMigrations(mMigration_9_10)
                            .addMigrations(mMigration_10_11).addMigrations(mMigration_11_12).addMigrations(mMigration_12_13)
                            .addMigrations(mMigration_13_14).addMigrations(mMigration_14_15)
                            .fallbackToDestructiveMigration()
                            .addCallback(new Callback() {
                                // Logging only: onCreate fires when the file is first created, and
                                // onOpen fires each time the database is opened.
                                @Override
                                public void onCreate(@NonNull SupportSQLiteDatabase db) {
                                    super.onCreate(db);
                                    SnbLog.i(AIU_DB_NAME + ":创建数据库");
                                }

                                @Override
                                public void onOpen(@NonNull SupportSQLiteDatabase db) {
                                    super.onOpen(db);
                                    SnbLog.i(AIU_DB_NAME + ":打开数据库");
                                }
                            })
                            .build();
                }
            }
        }
    }

    // There is no lazy creation here because no Context is at hand; until init has run, this
    // throws a NullPointerException carrying the message below.
    public static PdaDatabase getSingleton() {
        if (mSingleton == null) {
            throw new NullPointerException("请先调用 AiuDatabase.init(Context context) 方法");
        }
        return mSingleton;
    }


    // Each ALTER TABLE adds a nullable INTEGER column, so existing rows read NULL for it; that
    // nullability is what the version-15 schema check expects for these columns.
    public static Migration mMigration_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("alter table UserEntity add  factoryPacking INTEGER");
            database.execSQL("alter table UserEntity add  productBind INTEGER");
        }
    };

    public static Migration mMigration_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("alter table UserEntity add  productBindOld INTEGER");
        }
    };

    // Creates the table in its version-4 shape; the params and value columns and the three-column
    // unique index arrive in the 5→6 step.
    public static Migration mMigration_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `ModuleParamsEntity` (`paramsID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userID` TEXT, `module` TEXT, `packageTopLimit` INTEGER NOT NULL, `isLockBarCode` INTEGER NOT NULL)");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ModuleParamsEntity_userID_module` ON `ModuleParamsEntity` (`userID`, `module`)");
        }
    };

    public static Migration mMigration_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `RegexEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER NOT NULL, `regex` TEXT)");
        }
    };
    // Moves uniqueness from (userID, module) to (userID, module, params) so one user can keep
    // several parameter rows per module; under the old index, a second row for user A in module M
    // would fail. Rows carried over from version 5 have NULL params, and SQLite treats NULLs in a
    // unique index as distinct, so those rows do not clash with each other.
    public static Migration mMigration_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("alter table ModuleParamsEntity add `params` TEXT ");
            database.execSQL("alter table ModuleParamsEntity add `value` TEXT ");
            database.execSQL("drop index index_ModuleParamsEntity_userID_module");
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_ModuleParamsEntity_userID_module_params` ON `ModuleParamsEntity` (`userID`, `module`, `params`)");
        }
    };

    public static Migration mMigration_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("alter table UserEntity add `afterPackageWeigh` INTEGER ");
            database.execSQL("alter table UserEntity add `afterAuthorize` INTEGER ");
        }
    };

    public static Migration mMigration_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("alter table UserEntity add `yunLongAuthorize` INTEGER ");
        }
    };


    public static Migration mMigration_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("alter table UserEntity add `afterSaleOutbound` INTEGER ");
        }
    };

    public static Migration mMigration_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("alter table UserEntity add `bigLinkBind` INTEGER ");
        }
    };
    public static Migration mMigration_10_11 = new Migration(10, 11) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("alter table UserEntity add `factoryPackingDeliver` INTEGER ");
        }
    };
    public static Migration mMigration_11_12 = new Migration(11, 12) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("alter table UserEntity add `codeInspection` INTEGER ");
        }
    };
    public static Migration mMigration_12_13 = new Migration(12, 13) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("alter table UserEntity add `uhfProductQuery` INTEGER ");
            database.execSQL("alter table UserEntity add `uhfFactoryPacking` INTEGER ");
        }
    };
    public static Migration mMigration_13_14 = new Migration(13, 14) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("alter table UserEntity add `uhfFactoryPackingMixed` INTEGER ");
        }
    };
    // Final step: its end version matches the @Database version, and the column it adds is checked
    // at open as a nullable INTEGER in the UserEntity column map.
    public static Migration mMigration_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("alter table UserEntity add `uhfRebind` INTEGER ");
        }
    };
}
