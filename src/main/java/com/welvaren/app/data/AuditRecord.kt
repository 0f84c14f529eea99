/*
 * Room entity for audit log entries; a new row starts with syncState pending_create unless another
 * state is given.
 */
package com.welvaren.app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "audit_records")
data class AuditRecord(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val eventType: String,
    val message: String,
    val createdAtMillis: Long,
    val syncState: String = "pending_create",
)
