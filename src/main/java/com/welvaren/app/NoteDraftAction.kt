/*
 * Wraps the note-draft start call as a zero-argument function, so it can be passed straight in as
 * a button's onClick.
 */
package com.welvaren.app

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

internal class NoteDraftAction(
    private val speechLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val viewModel: WelvaRenViewModel,
    private val notesDelegate: MutableState<String>
) : () -> Unit {
    /**
     * Forwards the three captured values to startNoteDraft.
     */
    override fun invoke() {
        startNoteDraft(speechLauncher, viewModel, notesDelegate)
    }
}
