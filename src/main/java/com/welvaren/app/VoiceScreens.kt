package com.welvaren.app

import androidx.compose.runtime.Composable
import com.welvaren.app.data.*

// Placeholder until the screen group is written.
@Composable internal fun VoiceCaptureScreen(viewModel: WelvaRenViewModel) {}
@Composable internal fun TranscriptDraftScreen(viewModel: WelvaRenViewModel) {}
@Composable internal fun ReviewQueueScreen(viewModel: WelvaRenViewModel, proposals: List<ProposedEvent>) {}
@Composable internal fun EditProposalScreen(viewModel: WelvaRenViewModel, proposal: ProposedEvent?, profiles: List<FamilyProfile>) {}
