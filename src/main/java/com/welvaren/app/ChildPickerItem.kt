/*
 * Renders the optional child selector inside a lazy list item: a heading, then either a button
 * that asks the view model to create a Child profile, or a grid of toggle buttons two per row. The
 * selection lives in the caller-owned childProfileId state, which holds a child's id or null for
 * none. Each button reads that state to show whether it is selected and writes it on tap.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.welvaren.app.data.FamilyProfile
import com.welvaren.app.data.ProfileRole

@Composable
internal fun LazyItemScope.ChildPickerItem(
    children: List<FamilyProfile>,
    viewModel: WelvaRenViewModel,
    childProfileId: MutableState<Long?>
) {
    Text("Child (optional)", fontWeight = FontWeight.SemiBold)
    Spacer(modifier = Modifier.height(8.dp))
    // With no children, nothing can be selected, so only the create button is offered.
    if (children.isEmpty()) {
        GlassOutlinedButton(
            onClick = { viewModel.createProfile(ProfileRole.Child) },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Add child profile")
        }
    } else {
        // Two selection buttons per row
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // chunked(2) splits, for example, five children into rows of 2, 2 and 1, and the last
            // row then gets the filler spacer.
            children.chunked(2).forEach { pair ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    pair.forEach { child ->
                        val isSelected = childProfileId.value == child.id
                        // Modifier.weight works here because this runs inside the Row's scope, and
                        // equal weights give the two buttons equal width.
                        SelectionButton(
                            child.displayName,
                            isSelected,
                            Modifier.weight(1f),
                            {
                                // Tapping the selected child clears the selection
                                childProfileId.value =
                                    if (childProfileId.value == child.id) null else child.id
                            }
                        )
                    }
                    // Keeps a lone button at half width
                    if (pair.size == 1) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}
