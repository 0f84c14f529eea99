/*
 * Renders the children step of an edit form as one lazy-list item: a bold heading and a hint, then
 * either a shortcut to the profiles screen or a grid of toggle buttons. The selection is held in
 * the caller's MutableState as a set of display names, so each tap writes a new set, Compose
 * recomposes, and the caller reads the result.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.welvaren.app.data.FamilyProfile

/**
 * Holds no selection state of its own, and selection is keyed by displayName, so two children with
 * the same display name select and deselect together.
 */
internal class EditExchangeChildrenItem(
    private val children: List<FamilyProfile>,
    private val viewModel: WelvaRenViewModel,
    private val selectedChildren: MutableState<Set<String>>,
) {
    @Composable
    fun LazyItemScope.Content() {
        Text(
            "3. Children",
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            "Select one or more. Tap again to remove.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(Modifier.height(8.dp))

        // With no children there is nothing to toggle, so the section offers a shortcut to the
        // family profiles screen instead.
        if (children.isEmpty()) {
            GlassOutlinedButton(
                onClick = { viewModel.openProfiles() },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Add children in Me & My Kids →")
            }
        } else {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Two buttons per row; a lone button is padded with a spacer so it keeps half the width.
                children.chunked(2).forEach { rowChildren ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Giving each button weight 1f splits the row evenly between its entries.
                        rowChildren.forEach { child ->
                            SelectionButton(
                                label = child.displayName,
                                selected = selectedChildren.value.contains(child.displayName),
                                modifier = Modifier.weight(1f)
                            ) {
                                // The set is replaced rather than mutated, because only assigning
                                // a new value notifies Compose; from {"Ana"}, tapping Ana gives {}
                                // and tapping Ben gives {"Ana", "Ben"}.
                                selectedChildren.value =
                                    if (selectedChildren.value.contains(child.displayName)) {
                                        selectedChildren.value - child.displayName
                                    } else {
                                        selectedChildren.value + child.displayName
                                    }
                            }
                        }
                        // With three children, chunking gives [A, B] and [C], so only C's row gets
                        // this spacer.
                        if (rowChildren.size == 1) {
                            Spacer(Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }
}
