/*
 * Room table row for an event proposed from a voice log and extraction; new rows start in the
 * pending review state, with no review time and no confirmed log entry id.
 */
package com.welvaren.app.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Indexes on reviewStatus and voiceLogId let SQLite find rows by review state or by voice log
 * without scanning the whole table.
 */
@Entity(tableName = "proposed_events", indices = [Index("reviewStatus"), Index("voiceLogId")])
data class ProposedEvent(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val extractionId: Long,
    val voiceLogId: Long,
    val eventType: String,
    val childName: String,
    val title: String,
    val notes: String,
    val sourceQuote: String,
    val originalWording: String,
    val interpretedAtMillis: Long,
    val timezone: String,
    val confidenceScore: Double,
    val uncertaintyNotes: String,
    val correctionNotes: String,
    val reviewStatus: String = ProposedEventStatus.Pending,
    val reviewedAtMillis: Long? = null,
    val confirmedLogEntryId: Long? = null,
    val createdAtMillis: Long,
)
