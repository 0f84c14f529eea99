/*
 * Room entity for one calendar entry: millisecond start and end times with a timezone name, text
 * fields that default to empty, and a reminder that is off by default.
 */
package com.welvaren.app.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Index on startsAtMillis backs the DAO's start-time ordering.
 */
@Entity(tableName = "calendar_events", indices = [Index("startsAtMillis")])
data class CalendarEvent(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val eventType: String,
    val title: String,
    val notes: String = "",
    val location: String = "",
    val childNames: String = "",
    val startsAtMillis: Long,
    val endsAtMillis: Long,
    val timezone: String,
    val reminderMinutes: Int = 0,
    val reminderEnabled: Boolean = false,
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
)
