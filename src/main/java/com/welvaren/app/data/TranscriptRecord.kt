/*
 * Room table row holding one transcript's text for a voice log, with its type and provider; the
 * voiceLogId index speeds lookups by voice log.
 */
package com.welvaren.app.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "transcripts", indices = [Index("voiceLogId")])
data class TranscriptRecord(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val voiceLogId: Long,
    val transcriptType: String,
    val content: String,
    val provider: String,
    val createdAtMillis: Long,
)
