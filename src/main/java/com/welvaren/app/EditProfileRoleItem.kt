/*
 * Draws a heading and a two-by-two grid of selection buttons that choose a profile role, reading
 * and writing the caller-owned [role] state. Each button compares role.value with its own key to
 * decide whether it is shown selected, and writes that key when clicked. So exactly one button is
 * highlighted when the value is one of the four keys, and none otherwise.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Profile type picker shown as a list item of the edit-profile screen; each button
 * stores its role key in [role].
 */
@Composable
fun LazyItemScope.EditProfileRoleItem(
    role: MutableState<String>,
) {
    Text("Profile type", fontWeight = FontWeight.SemiBold)
    Spacer(Modifier.height(8.dp))
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Both buttons take weight 1f, so they split the row's width equally after the 8 dp gap;
        // the second row does the same, which keeps the two columns aligned.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Keys are lowercase and compared exactly, so a stored value such as "User" leaves
            // every button unselected.
            SelectionButton(
                label = "User",
                selected = role.value == "user",
                modifier = Modifier.weight(1f),
                onClick = { role.value = "user" },
            )
            SelectionButton(
                label = "Co-parent",
                selected = role.value == "co_parent",
                modifier = Modifier.weight(1f),
                onClick = { role.value = "co_parent" },
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            SelectionButton(
                label = "Child",
                selected = role.value == "child",
                modifier = Modifier.weight(1f),
                onClick = { role.value = "child" },
            )
            SelectionButton(
                label = "Other",
                selected = role.value == "other",
                modifier = Modifier.weight(1f),
                onClick = { role.value = "other" },
            )
        }
    }
}
