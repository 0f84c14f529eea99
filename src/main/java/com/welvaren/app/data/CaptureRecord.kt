/*
 * Room row for the capture_records table; id 0 lets Room assign the key on insert, and new rows
 * start with syncState pending_create.
 */
package com.welvaren.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "capture_records")
data class CaptureRecord(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val serverId: String? = null,
    val type: String,
    val title: String,
    val status: String,
    val localUri: String? = null,
    val mimeType: String? = null,
    val byteSize: Long? = null,
    val notes: String = "",
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
    val syncState: String = "pending_create",
    val lastSyncedAtMillis: Long? = null,
)
