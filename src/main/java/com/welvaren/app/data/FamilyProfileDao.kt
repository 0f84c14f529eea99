/*
 * Room data-access interface for family profiles, offering a live list plus count, lookup, insert
 * and update calls.
 */
package com.welvaren.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface FamilyProfileDao {
    /**
     * The Flow emits a fresh list whenever the table changes, with the most recently updated
     * profile first.
     */
    @Query("SELECT * FROM family_profiles ORDER BY updatedAtMillis DESC")
    fun observeAll(): Flow<List<FamilyProfile>>

    @Query("SELECT COUNT(*) FROM family_profiles")
    suspend fun count(): Int

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM family_profiles WHERE id = :id")
    suspend fun findById(id: Long): FamilyProfile?

    @Insert
    suspend fun insert(profile: FamilyProfile): Long

    /**
     * Matches the row by primary key, so the profile must carry an id that is already stored.
     */
    @Update
    suspend fun update(profile: FamilyProfile)
}
