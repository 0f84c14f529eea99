/*
 * Turns a transcript into a single review draft with keyword rules and no model call. Whitespace
 * is collapsed, and only the text after the last "actually" is kept. The event type comes from the
 * first keyword group that matches. Configured child names are matched as substrings, and
 * "yesterday" moves the time back one day. Confidence drops whenever a correction or uncertainty
 * note is produced.
 */
package com.welvaren.app.ai

import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit

class LocalDraftExtractionProvider : StructuredExtractionProvider {
    override val providerName = "local_draft"
    override val modelName = "rules_v1"

    override suspend fun extract(rawTranscript: String, context: ExtractionContext): ExtractionResult {
        val normalized = rawTranscript.trim().replace(Regex("\\s+"), " ")
        // Only the wording after the last spoken correction is used.
        val correctionParts = normalized.split(Regex("(?i)\\b(?:actually|no,? actually)\\b"))
        // With nothing after the last "actually", as in "pickup at five actually", the whole
        // normalized text is used instead.
        val effectiveText = correctionParts.last().trim().ifBlank { normalized }
        val correctionNotes = if (correctionParts.size > 1) "Earlier wording was superseded by a correction in the same transcript." else ""
        val lower = effectiveText.lowercase()
        // The checks run in order, so "drop off then pick up" gives Drop-off. Plain substring
        // tests also hit inside words, so "preschool" gives School.
        val eventType = when {
            "drop" in lower || "brought back" in lower || "returned" in lower -> "Drop-off"
            "pick" in lower -> "Pickup"
            "overnight" in lower || "tonight" in lower -> "Overnight"
            "school" in lower -> "School"
            "request" in lower -> "Parenting request"
            else -> "General"
        }
        // Several names can match and are joined with commas. The result is empty when none match,
        // which adds a note below.
        val matchedChildren = context.childNames.filter { it.isNotBlank() && it.lowercase() in lower }
        val child = matchedChildren.joinToString(", ")
        // Falls back to the device zone when the configured zone id is invalid.
        val zone = runCatching { ZoneId.of(context.timezone) }.getOrDefault(ZoneId.systemDefault())
        val now = Instant.ofEpochMilli(context.nowMillis).atZone(zone)
        // Only "yesterday" shifts the time, by one calendar day in the resolved zone. "today" and
        // "tonight" keep nowMillis.
        val interpretedAt = when {
            "yesterday" in lower -> now.minus(1, ChronoUnit.DAYS).toInstant().toEpochMilli()
            else -> context.nowMillis
        }
        val notes = buildList {
            if (child.isBlank()) add("Child name was not matched to configured children.")
            if (Regex("(?i)\\b(around|about|approximately|maybe)\\b").containsMatchIn(effectiveText)) add("The speaker used approximate wording.")
            if (Regex("(?i)\\b(yesterday|today|this morning|tonight)\\b").containsMatchIn(effectiveText)) add("Relative time needs user verification.")
        }.joinToString(" ")
        // Any note or correction gives 0.68, even for General. Otherwise General scores 0.55 and
        // every other type 0.82.
        val confidence = when {
            correctionNotes.isNotBlank() || notes.isNotBlank() -> 0.68
            eventType == "General" -> 0.55
            else -> 0.82
        }
        val draft = ProposedEventDraft(
            eventType = eventType,
            childName = child,
            title = if (eventType == "General") "Voice log event" else eventType,
            notes = effectiveText,
            sourceQuote = effectiveText,
            originalWording = normalized,
            interpretedAtMillis = interpretedAt,
            confidenceScore = confidence,
            uncertaintyNotes = notes,
            correctionNotes = correctionNotes
        )
        return ExtractionResult(providerName, modelName, "Created a review draft from the effective corrected wording.", effectiveText, listOf(draft))
    }
}
