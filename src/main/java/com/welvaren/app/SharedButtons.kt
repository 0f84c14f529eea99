package com.welvaren.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/**
 * The app's primary action: a filled, rounded button; content is laid out in a row.
 */
@Composable
internal fun GlassButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled, shape = RoundedCornerShape(16.dp), content = content)
}

/**
 * The secondary action: the same shape as [GlassButton], outlined.
 */
@Composable
internal fun GlassOutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    OutlinedButton(onClick = onClick, modifier = modifier, shape = RoundedCornerShape(16.dp), content = content)
}

/**
 * One choice of a picker: filled when selected, outlined otherwise; the selection is also exposed
 * to accessibility services.
 */
@Composable
internal fun SelectionButton(
    label: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    val marked = modifier.semantics { this.selected = selected }
    if (selected) GlassButton(onClick, marked) { Text(label) } else GlassOutlinedButton(onClick, marked) { Text(label) }
}

/**
 * An outlined shortcut with a leading icon, as in the Dashboard's More section.
 */
@Composable
internal fun SecondaryActionButton(label: String, icon: ImageVector, modifier: Modifier = Modifier, onClick: () -> Unit) {
    GlassOutlinedButton(onClick, modifier.height(54.dp)) {
        Icon(icon, null, Modifier.size(18.dp))
        Spacer(Modifier.width(6.dp))
        Text(label)
    }
}

/**
 * Two [SelectionButton]s per row; a lone last button keeps half the width.
 */
@Composable
internal fun CalendarButtonGrid(options: List<String>, selected: String, onSelect: (String) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        options.chunked(2).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                row.forEach { option -> SelectionButton(option, selected == option, Modifier.weight(1f)) { onSelect(option) } }
                if (row.size == 1) Spacer(Modifier.weight(1f))
            }
        }
    }
}

internal val noteDraftButtonContent: @Composable RowScope.() -> Unit = { Text("Draft note from speech") }
internal val statusActionButtonContent: @Composable RowScope.() -> Unit = { Text("Add custom buttons in Settings") }
internal val notesFieldLabel: @Composable () -> Unit = { Text("Notes") }
internal val customTitleFieldLabel: @Composable () -> Unit = { Text("Custom title (optional)") }
