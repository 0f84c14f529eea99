package com.welvaren.app

import androidx.compose.runtime.Composable
import com.welvaren.app.data.*

// Placeholder until the screen group is written.
@Composable internal fun SecurityScreen(viewModel: WelvaRenViewModel, audits: List<AuditRecord>, captures: List<CaptureRecord>) {}
@Composable internal fun LockedScreen(viewModel: WelvaRenViewModel) {}
@Composable internal fun AuthScreen(viewModel: WelvaRenViewModel) {}
