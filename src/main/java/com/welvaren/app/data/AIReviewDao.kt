/*
 * Room DAO for the review flow: it stores voice logs, transcripts, extractions and proposed
 * events, each insert returning the new row id. Proposed events can then be fetched, updated, and
 * watched while pending, newest first with higher id breaking ties.
 */
package com.welvaren.app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface AIReviewDao {
    /**
     * ABORT makes an insert whose primary key already exists throw rather than replace the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertVoiceLog(record: VoiceLog): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertTranscript(record: TranscriptRecord): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertExtraction(record: AIExtractionRecord): Long

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertProposedEvent(record: ProposedEvent): Long

    @Update
    suspend fun updateProposedEvent(record: ProposedEvent)

    /**
     * Returns null when no proposed event has this id.
     */
    @Query("SELECT * FROM proposed_events WHERE id = :id LIMIT 1")
    suspend fun findProposedEvent(id: Long): ProposedEvent?

    @Query("SELECT * FROM proposed_events WHERE reviewStatus = 'pending' ORDER BY createdAtMillis DESC, id DESC")
    fun observePendingEvents(): Flow<List<ProposedEvent>>
}
