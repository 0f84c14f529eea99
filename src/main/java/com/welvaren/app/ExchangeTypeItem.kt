/*
 * Shows a numbered heading and three full-width selection buttons that read and write one shared
 * string state, so the chosen exchange kind is whatever string was stored last.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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

// List item of the exchange editor that lets the user pick the kind of exchange.
@Composable
internal fun LazyItemScope.ExchangeTypeItem(exchangeType: MutableState<String>) {
    Text(
        "1. What happened?",
        style = MaterialTheme.typography.titleMedium,
        fontWeight = FontWeight.Bold,
    )
    Spacer(Modifier.height(8.dp))
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start,
    ) {
        // Each button counts as selected only when the state equals its exact string, so a value
        // that matches none of the three, such as a blank one, leaves all of them unselected.
        SelectionButton(
            "I picked up", exchangeType.value == "Pickup", Modifier.fillMaxWidth()
        ) {
            // Writing the shared state makes the readers above recompose, which moves the
            // selection to the pressed button.
            exchangeType.value = "Pickup"
        }
        SelectionButton(
            "I dropped off", exchangeType.value == "Drop-off", Modifier.fillMaxWidth()
        ) {
            exchangeType.value = "Drop-off"
        }
        SelectionButton(
            "Child swap", exchangeType.value == "Child swap", Modifier.fillMaxWidth()
        ) {
            // Here the stored value equals the label, while the first two buttons store strings
            // that differ from their labels.
            exchangeType.value = "Child swap"
        }
    }
}
