/*
 * A fixed list of category labels offered for log entries.
 */
package com.welvaren.app.data

val sampleCategories = listOf(
    "Pickup",
    "Drop-off",
    "Overnight",
    "Late return",
    "Schedule change",
    "Denied time",
    "School",
    "Medical",
    "Message issue",
    "Other",
)
