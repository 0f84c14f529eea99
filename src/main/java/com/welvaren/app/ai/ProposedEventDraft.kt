/*
 * A single extracted event awaiting review, carrying its quote, original wording, epoch-millis
 * time, score and notes.
 */
package com.welvaren.app.ai

data class ProposedEventDraft(
    val eventType: String,
    val childName: String,
    val title: String,
    val notes: String,
    val sourceQuote: String,
    val originalWording: String,
    val interpretedAtMillis: Long,
    val confidenceScore: Double,
    val uncertaintyNotes: String,
    val correctionNotes: String
)
