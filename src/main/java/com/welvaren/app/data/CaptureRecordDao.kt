/*
 * Inserts a capture row and returns its new row id, and streams every row newest-first, emitting
 * again whenever the table changes.
 */
package com.welvaren.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface CaptureRecordDao {
    @Insert
    suspend fun insert(record: CaptureRecord): Long

    @Query("SELECT * FROM capture_records ORDER BY createdAtMillis DESC")
    fun observeRecent(): Flow<List<CaptureRecord>>
}
