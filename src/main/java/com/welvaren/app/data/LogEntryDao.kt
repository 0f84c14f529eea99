/*
 * Room access to log_entries: a live list query, plus lookup, insert and primary-key update.
 */
package com.welvaren.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/**
 * Access to the local log entry table.
 */
@Dao
interface LogEntryDao {
    /**
     * Rows with deletedAtMillis set stay hidden here but remain reachable through findById.
     */
    @Query("SELECT * FROM log_entries WHERE deletedAtMillis IS NULL ORDER BY createdAtMillis DESC")
    fun observeEntries(): Flow<List<LogEntry>>

    @Query("SELECT * FROM log_entries WHERE id = :id")
    suspend fun findById(id: Long): LogEntry?

    @Insert
    suspend fun insert(entry: LogEntry): Long

    @Update
    suspend fun update(entry: LogEntry)
}
