package com.welvaren.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Log entry stored locally, with the bookkeeping fields used for syncing.
 */
@Entity(tableName = "log_entries")
data class LogEntry(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val serverId: String? = null,
    val timestampMillis: Long,
    val timezone: String,
    val eventTimeConfidence: String = "exact",
    val category: String,
    val childName: String,
    val title: String,
    val notes: String,
    val createdAtMillis: Long,
    val createdTimezone: String = timezone,
    val updatedAtMillis: Long,
    val deletedAtMillis: Long? = null,
    val syncState: String = "pending_create",
    val lastSyncedAtMillis: Long? = null,
    val startedAtMillis: Long? = null,
    val completedAtMillis: Long? = null,
)
