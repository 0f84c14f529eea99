/*
 * Room DAO giving a start-time-ordered Flow of all calendar events, plus lookup by id, insert,
 * update and delete.
 */
package com.welvaren.app.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface CalendarEventDao {
    @Query("SELECT * FROM calendar_events ORDER BY startsAtMillis ASC")
    fun observeAll(): Flow<List<CalendarEvent>>

    /**
     * Yields null when the id has no row.
     */
    @Query("SELECT * FROM calendar_events WHERE id = :id LIMIT 1")
    suspend fun findById(id: Long): CalendarEvent?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(event: CalendarEvent): Long

    /**
     * Delete matches only on the primary key id, so an event whose id has no row removes nothing.
     */
    @Delete
    suspend fun delete(event: CalendarEvent)

    /**
     * Overwrites every column of the row whose id matches.
     */
    @Update
    suspend fun update(event: CalendarEvent)
}
