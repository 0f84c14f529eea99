package com.welvaren.app.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * One recorded audio source awaiting transcript review; captureRecordId points at its capture row
 * by value only.
 */
@Entity(tableName = "voice_logs", indices = [Index("captureRecordId")])
data class VoiceLog(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val captureRecordId: Long,
    val audioUri: String,
    val status: String = "awaiting_transcript",
    val createdAtMillis: Long,
    val updatedAtMillis: Long,
)
