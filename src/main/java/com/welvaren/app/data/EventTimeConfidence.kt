/*
 * Holds the four stored strings for how certain an event's time is, plus display labels; label
 * returns any other string unchanged, and "exact" matches the migration default.
 */
package com.welvaren.app.data

object EventTimeConfidence {
    const val Exact = "exact"
    const val Approximate = "approximate"
    const val Unknown = "unknown"
    const val NeedsVerification = "needs_verification"

    val values: List<String> = listOf(Exact, Approximate, Unknown, NeedsVerification)

    fun label(value: String): String = when (value) {
        Exact -> "Exact"
        Approximate -> "Approximate"
        Unknown -> "Unknown"
        NeedsVerification -> "Needs verification"
        else -> value
    }
}
