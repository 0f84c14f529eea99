/*
 * Records a child exchange as two linked rows, a general log entry and an exchange record holding
 * the location fix, then audits it and shows a message. Both rows share one timestamp. The log
 * entry is inserted first because its returned id links the exchange record.
 */
package com.welvaren.app

import com.welvaren.app.data.ExchangeRecord
import com.welvaren.app.data.LogEntry

internal suspend fun WelvaRenViewModel.saveExchangeBody(
    customTitle: String,
    exchangeType: String,
    childName: String,
    otherParent: String,
    notes: String,
    latitude: Double?,
    longitude: Double?,
    accuracyMeters: Float?,
    locationProvider: String?
) {
    val now = System.currentTimeMillis()
    // A blank custom title falls back to the type: "Pickup" alone when the other parent is
    // "Unspecified", else "Pickup with Grandparent".
    val title = customTitle.trim().ifBlank {
        if (otherParent == "Unspecified") exchangeType else "$exchangeType with $otherParent"
    }
    // The newline is added only when a caregiver line comes before the notes, so notes on their
    // own have no leading break.
    val logNotes = buildString {
        if (otherParent != "Unspecified") append("Parent/caregiver: $otherParent")
        if (notes.isNotBlank()) {
            if (isNotEmpty()) append("\n")
            append(notes.trim())
        }
    }
    val logId = entryDao.insert(
        LogEntry(
            category = exchangeType,
            childName = childName.trim(),
            title = title,
            notes = logNotes,
            timestampMillis = now,
            timezone = eventTimezone(),
            createdAtMillis = now,
            createdTimezone = createdTimezone(),
            updatedAtMillis = now
        )
    )
    // The exchange record keeps the raw custom title, even when blank, rather than the derived
    // title.
    exchangeDao.insert(
        ExchangeRecord(
            logEntryId = logId,
            exchangeType = exchangeType,
            caregiver = otherParent,
            childName = childName.trim(),
            customTitle = customTitle.trim(),
            notes = notes.trim(),
            eventAtMillis = now,
            timezone = eventTimezone(),
            latitude = latitude,
            longitude = longitude,
            locationAccuracyMeters = accuracyMeters,
            locationProvider = locationProvider,
            createdAtMillis = now,
            updatedAtMillis = now
        )
    )
    audit("exchange_saved", "$exchangeType saved for $otherParent")
    appMessage = "$title saved."
}
