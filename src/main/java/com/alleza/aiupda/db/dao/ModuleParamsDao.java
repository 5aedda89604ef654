/*
 * Reads and writes per-user, per-module parameter rows. Both writes use REPLACE, so a row that
 * conflicts with an existing one overwrites it. Both reads return LiveData that runs the query
 * again whenever the table changes.
 */
package com.alleza.aiupda.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.alleza.aiupda.db.entity.ModuleParamsEntity;

import java.util.List;

@Dao
public interface ModuleParamsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void updateModuleParams(ModuleParamsEntity params);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void updateModuleParams(List<ModuleParamsEntity> params);

    @Query("select * from moduleparamsentity where userID = :userID and module = :module")
    LiveData<List<ModuleParamsEntity>> getModuleParams(String userID, String module);


    /**
     * Matches one parameter by name. If several rows match, only the first is delivered, and the
     * LiveData emits null when none match.
     */
    @Query("select * from moduleparamsentity where userID = :userID and module = :module and params = :params")
    LiveData<ModuleParamsEntity> getModuleParams(String userID, String module, String params);
}
