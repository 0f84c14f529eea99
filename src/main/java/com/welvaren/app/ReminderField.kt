/*
 * Maps a reminder on/off flag and a minute count onto five preset choices shown by
 * CalendarButtonGrid. A chosen label is mapped back onto both states.
 */
package com.welvaren.app

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun LazyItemScope.ReminderField(
    reminderEnabled: MutableState<Boolean>,
    reminderMinutes: MutableState<Int>,
) {
    Text("Reminder", fontWeight = FontWeight.Bold)
    val options = listOf("None", "10 min", "30 min", "1 hour", "1 day")
    // While reminders are enabled, any minute count other than 10, 60 or 1440 (for example 45)
    // shows as 30 min.
    val selected = when {
        !reminderEnabled.value -> "None"
        reminderMinutes.value == 10 -> "10 min"
        reminderMinutes.value == 60 -> "1 hour"
        reminderMinutes.value == 1440 -> "1 day"
        else -> "30 min"
    }
    val onSelect = remember(reminderEnabled, reminderMinutes) { { option: String ->
        reminderEnabled.value = option != "None"
        // Choosing None also sets the minutes to 30 through the else branch.
        reminderMinutes.value = when (option) {
            "10 min" -> 10
            "1 hour" -> 60
            "1 day" -> 1440
            else -> 30
        }
    } }
    CalendarButtonGrid(options, selected, onSelect)
}
