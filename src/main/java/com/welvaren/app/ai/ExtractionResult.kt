/*
 * Output of extraction: provider and model labels, interpretation, cleaned text, drafted events.
 */
package com.welvaren.app.ai

data class ExtractionResult(
    val provider: String,
    val model: String,
    val interpretation: String,
    val cleanedTranscript: String,
    val proposals: List<ProposedEventDraft>
)
