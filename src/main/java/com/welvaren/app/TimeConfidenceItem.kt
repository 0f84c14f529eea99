/*
 * Renders a single-choice picker for event time confidence. It shows a heading, then every
 * EventTimeConfidence value as a selection button, two to a row. The chosen value is written to
 * the caller's timeConfidence state.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.welvaren.app.data.EventTimeConfidence

/**
 * Emits Text, Spacer and Column with no wrapping layout, so the caller's parent layout decides how
 * they stack.
 */
@Composable
internal fun TimeConfidenceItem(
    timeConfidence: MutableState<String>,
) {
    Text(
        "Event time confidence",
        fontWeight = FontWeight.SemiBold,
    )
    Spacer(Modifier.height(8.dp))
    // chunked(2) yields rows of two and a shorter last row for odd counts; five values give rows
    // of 2, 2 and 1.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Two selection buttons per row
        EventTimeConfidence.values.chunked(2).forEach { rowItems ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Modifier.weight is available because this runs inside the Row's scope, giving
                // each button in a row an equal share of its width.
                rowItems.forEach { item ->
                    val label = EventTimeConfidence.label(item)
                    // Unlike the child picker, tapping the selected button again keeps it
                    // selected. The state stores the raw item, and label() supplies only the shown
                    // text.
                    SelectionButton(
                        label = label,
                        selected = timeConfidence.value == item,
                        modifier = Modifier.weight(1f),
                        onClick = { timeConfidence.value = item },
                    )
                }
            }
        }
    }
}
