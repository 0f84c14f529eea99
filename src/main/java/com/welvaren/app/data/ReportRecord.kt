/*
 * Room table row for a report kept in step with a server; serverId defaults to null, syncState to
 * PendingCreate, and there is no last sync time yet.
 */
package com.welvaren.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "report_records")
data class ReportRecord(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val serverId: String? = null,
    val reportType: String,
    val title: String,
    val status: String,
    val body: String = "",
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
    val syncState: String = SyncState.PendingCreate,
    val lastSyncedAtMillis: Long? = null,
)
