/*
 * Draws the status section: a heading, a hint, the view model's exchange statuses as a two-column
 * grid of single-choice buttons, and a button that leads to the custom button settings. The chosen
 * status is kept as a string in a MutableState supplied by the caller. An empty string there means
 * no status is selected.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class StatusItemContent(
    private val viewModel: WelvaRenViewModel,
    private val statusDelegate: MutableState<String>
) {
    @Composable
    operator fun invoke(section: LazyItemScope) {
        Text("4. Status", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Text(
            "Choose one, tap it again to clear it, or add custom buttons in Settings.",
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(Modifier.height(8.dp))
        // Splits the statuses into rows of two, so five statuses give the rows [a, b], [c, d] and
        // [e].
        viewModel.exchangeStatuses.chunked(2).forEach { rowStatuses ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                rowStatuses.forEach { status ->
                    // Tapping the selected status again clears the selection.
                    val onClick = remember(statusDelegate, status) {
                        { statusDelegate.value = if (statusDelegate.value == status) "" else status }
                    }
                    SelectionButton(
                        label = status,
                        selected = statusDelegate.value == status,
                        modifier = Modifier.weight(1f),
                        onClick = onClick
                    )
                }
                // A lone status in the last row gets a weighted spacer beside it, so it keeps half
                // the row's width instead of stretching across the whole row.
                if (rowStatuses.size == 1) Spacer(Modifier.weight(1f))
            }
            Spacer(Modifier.height(8.dp))
        }

        GlassOutlinedButton(
            viewModel::openCustomButtons,
            modifier = Modifier.fillMaxWidth(),
            content = statusActionButtonContent
        )

    }
}
