/*
 * Draws a caregiver picker as one lazy-list item, with four buttons in two rows. Each button
 * writes a fixed label into the shared MutableState and shows as selected when the state matches
 * it; an empty string stands for no choice.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Holds no state of its own; every read and write goes through the passed-in caregiver state, so
 * its owner sees changes at once.
 */
internal class CaregiverSectionItem(
    private val caregiver: MutableState<String>
) {
    @Composable
    fun LazyItemScope.Content() {
        Text("2. Other parent / caregiver", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(8.dp))
        Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                // Weight 1f on both buttons splits the row width evenly.
                SelectionButton("Mom", caregiver.value == "Mom", Modifier.weight(1f)) { caregiver.value = "Mom" }
                SelectionButton("Dad", caregiver.value == "Dad", Modifier.weight(1f)) { caregiver.value = "Dad" }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                // Labels are compared exactly, so any other non-blank value leaves every button
                // unselected.
                SelectionButton("Other", caregiver.value == "Other", Modifier.weight(1f)) { caregiver.value = "Other" }
                // An empty value means no caregiver was chosen.
                SelectionButton("Not specified", caregiver.value.isBlank(), Modifier.weight(1f)) { caregiver.value = "" }
            }
        }
        Text("Edit parent details in Settings > Family profiles.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }
}
