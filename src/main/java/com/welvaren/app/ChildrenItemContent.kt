/*
 * Shows the children section of a lazy list item with a heading, a hint, and then either a button
 * that opens profiles (when there are no children) or a grid of toggle buttons. The caller holds
 * the selection as a MutableState set of display names, and each toggle replaces that set. Two
 * children with the same display name therefore toggle together.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welvaren.app.data.FamilyProfile

@Composable
internal fun LazyItemScope.ChildrenItemContent(
    children: List<FamilyProfile>,
    viewModel: WelvaRenViewModel,
    selectedChildren: MutableState<Set<String>>,
) {
    Text("Children", fontWeight = FontWeight.Bold)
    Text(
        text = "Tap any child to include or remove them.",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
    if (children.isEmpty()) {
        // The bound reference is remembered with viewModel as its key, so the same click lambda is
        // reused across recompositions.
        val openProfiles = remember(viewModel) { viewModel::openProfiles }
        GlassOutlinedButton(openProfiles, Modifier.fillMaxWidth()) {
            Text("Add child in Children")
        }
    } else {
        // Two children per row; a lone child in the last row keeps half the width.
        children.chunked(2).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                row.forEach { child ->
                    val onToggle = remember(selectedChildren, child) { {
                        // Each toggle builds a new set and assigns it, so the state sees a changed
                        // value. For example, tapping Ana turns {Ana, Ben} into {Ben}.
                        selectedChildren.value = if (child.displayName in selectedChildren.value) {
                            selectedChildren.value - child.displayName
                        } else {
                            selectedChildren.value + child.displayName
                        }
                    } }
                    SelectionButton(
                        label = child.displayName,
                        selected = selectedChildren.value.contains(child.displayName),
                        modifier = Modifier.weight(1f),
                        onClick = onToggle,
                    )
                }
                // A spacer with the same weight fills the empty half, so a lone last child matches
                // the width of the children above it.
                if (row.size == 1) Spacer(Modifier.weight(1f))
            }
        }
    }
}
