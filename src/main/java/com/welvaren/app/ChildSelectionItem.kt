/*
 * Adds the child picker section to a lazy list. It shows a heading, then one of two things: a
 * button leading to profile management when there are no profiles, or a grid of profile display
 * names. The chosen name is kept in the caller's childName state as a plain string.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.welvaren.app.data.FamilyProfile

/**
 * childName is owned by the caller; this item only reads and writes its value, which holds a
 * display name or "" for no child.
 */
internal fun LazyListScope.childSelectionItem(
    children: List<FamilyProfile>,
    viewModel: WelvaRenViewModel,
    childName: MutableState<String>,
) {
    item {
        // Toggle: tapping the currently selected child clears the
        // selection (childName back to "").
        Text("Child", fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(8.dp))
        // Without any profiles, offer a way to the profiles screen instead of the picker.
        if (children.isEmpty()) {
            GlassOutlinedButton(
                onClick = viewModel::openProfiles,
                modifier = Modifier.fillMaxWidth(),
            ) { Text("Manage children") }
        } else {
            // Reading childName.value here makes the item recompose when it changes, so the grid
            // highlights whichever option equals the stored name.
            val selected = childName.value
            // The grid receives names rather than profiles, so the choice is stored as a display
            // name; for example, tapping "Mia" stores "Mia", and tapping it again stores "".
            CalendarButtonGrid(
                options = children.map { it.displayName },
                selected = selected,
                onSelect = { name ->
                    childName.value = if (childName.value == name) "" else name
                },
            )
        }
    }
}
