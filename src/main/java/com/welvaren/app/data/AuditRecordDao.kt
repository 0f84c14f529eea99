/*
 * Room DAO that appends audit records and exposes them as a Flow that emits the list again, newest
 * first, whenever the table changes.
 */
package com.welvaren.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface AuditRecordDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(record: AuditRecord): Long

    @Query("SELECT * FROM audit_records ORDER BY createdAtMillis DESC")
    fun observeRecent(): Flow<List<AuditRecord>>
}
