package com.welvaren.app

import androidx.compose.runtime.Composable
import com.welvaren.app.data.*

// Placeholder until the screen group is written.
@Composable internal fun DashboardScreen(viewModel: WelvaRenViewModel, captures: List<CaptureRecord>, takePhoto: () -> Unit, takeVideo: () -> Unit) {}
@Composable internal fun TextEntryScreen(viewModel: WelvaRenViewModel, profiles: List<FamilyProfile>) {}
@Composable internal fun TimelineScreen(viewModel: WelvaRenViewModel, entries: List<LogEntry>) {}
@Composable internal fun ReportsScreen(viewModel: WelvaRenViewModel, reports: List<ReportRecord>) {}
@Composable internal fun ImportScreen(viewModel: WelvaRenViewModel, importAction: () -> Unit) {}
@Composable internal fun AboutScreen(viewModel: WelvaRenViewModel) {}
