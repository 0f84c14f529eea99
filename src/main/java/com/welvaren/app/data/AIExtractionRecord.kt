/*
 * Room entity storing one AI interpretation per row, tied by id to a voice log and transcript,
 * with lookups by voiceLogId indexed.
 */
package com.welvaren.app.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "ai_extractions", indices = [Index("voiceLogId")])
data class AIExtractionRecord(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val voiceLogId: Long,
    val rawTranscriptId: Long,
    val provider: String,
    val model: String,
    val interpretation: String,
    val createdAtMillis: Long,
)
