/*
 * Room access to exchange_records, exposing a live list that joins each record to its log entry,
 * plus lookups by id, inserts and updates.
 */
package com.welvaren.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ExchangeRecordDao {
    /**
     * The inner join drops records with no matching log entry; sorting falls back from completion
     * to start to record creation time, newest first.
     */
    @Query(
        """
        SELECT exchange_records.*
        FROM exchange_records
        JOIN log_entries ON log_entries.id = exchange_records.logEntryId
        ORDER BY COALESCE(log_entries.completedAtMillis, log_entries.startedAtMillis, exchange_records.createdAtMillis) DESC
        """,
    )
    fun observeAll(): Flow<List<ExchangeRecord>>

    @Query("SELECT * FROM exchange_records WHERE id = :id LIMIT 1")
    suspend fun findById(id: Long): ExchangeRecord?

    @Insert
    suspend fun insert(record: ExchangeRecord): Long

    @Update
    suspend fun update(record: ExchangeRecord)
}
