/*
 * Draws the notes section of a lazy list: a heading, a button that starts a note draft, a
 * multi-line notes field and a custom title field. Both fields read from and write back to
 * MutableState holders supplied by the caller, so their text lives outside this composable. The
 * draft button's action captures the same notes holder that the notes field displays.
 */
package com.welvaren.app

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class NotesItemContent(
    private val speechLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val notesDelegate: MutableState<String>,
    private val viewModel: WelvaRenViewModel,
    private val customTitleDelegate: MutableState<String>
) {
    @Composable
    operator fun invoke(section: LazyItemScope) {
        Text("5. Notes", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Spacer(Modifier.height(8.dp))
        // Keyed on the three values the action captures, so the same NoteDraftAction is reused
        // across recompositions and rebuilt only when one of them changes.
        val write = remember(speechLauncher, notesDelegate, viewModel) {
            NoteDraftAction(speechLauncher, viewModel, notesDelegate)
        }
        GlassOutlinedButton(
            onClick = write,
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp),
            content = noteDraftButtonContent
        )

        Spacer(Modifier.height(8.dp))
        // The field is controlled: it shows only notesDelegate.value, so without this write-back
        // the typed characters would not appear.
        val onNotesChange = remember(notesDelegate) {
            { value: String -> notesDelegate.value = value }
        }
        OutlinedTextField(
            value = notesDelegate.value,
            onValueChange = onNotesChange,
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp),
            label = notesFieldLabel
        )

        // The title field uses the same pattern, with one remembered lambda for each state holder.
        val onTitleChange = remember(customTitleDelegate) {
            { value: String -> customTitleDelegate.value = value }
        }
        OutlinedTextField(
            value = customTitleDelegate.value,
            onValueChange = onTitleChange,
            modifier = Modifier.fillMaxWidth(),
            label = customTitleFieldLabel
        )

    }
}
