/*
 * Room access to report_records as a live list of every report, newest first, plus an insert that
 * replaces any row with the same id.
 */
package com.welvaren.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ReportRecordDao {
    @Query("SELECT * FROM report_records ORDER BY createdAtMillis DESC")
    fun observeReports(): Flow<List<ReportRecord>>

    /**
     * An id of 0 lets Room generate the key; the returned Long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(record: ReportRecord): Long
}
