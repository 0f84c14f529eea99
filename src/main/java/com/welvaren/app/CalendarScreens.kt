package com.welvaren.app

import androidx.compose.runtime.Composable
import com.welvaren.app.data.*

// Placeholder until the screen group is written.
@Composable internal fun CalendarScreen(viewModel: WelvaRenViewModel, events: List<CalendarEvent>) {}
@Composable internal fun EditCalendarEventScreen(viewModel: WelvaRenViewModel, event: CalendarEvent?, profiles: List<FamilyProfile>, requestNotificationPermission: () -> Unit, addToCalendar: (CalendarEvent) -> Unit) {}
