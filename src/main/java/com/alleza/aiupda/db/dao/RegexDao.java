/*
 * Stores regular-expression strings grouped by an integer type and reads them back per type.
 */
package com.alleza.aiupda.db.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.alleza.aiupda.db.entity.RegexEntity;

import java.util.List;

@Dao
public interface RegexDao {

    /**
     * ABORT makes a key or unique conflict fail the call instead of overwriting the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertRegex(List<RegexEntity> entities);


    /**
     * Selects only the regex column, so callers receive plain strings.
     */
    @Query("Select regex from regexentity where type = :regexType")
    LiveData<List<String>> getRegex(int regexType);


    @Query("delete from regexentity")
    void clearTable();
}
