/*
 * Shows one composable per value of viewModel.screen and gives each screen the current snapshot of
 * the lists it needs from the State holders the caller supplies. Screens that start camera, video,
 * file picker, location, notification or calendar work get callbacks built here and wrapped in
 * remember, so the screens themselves never touch launchers or permission checks. The MutableState
 * holders for pending photo, video, import type and exchange action are shared with the launch
 * helpers. Detail screens look up their record by an id selected in the view model and get null
 * when nothing matches.
 */
package com.welvaren.app

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Build
import android.provider.CalendarContract
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import com.welvaren.app.data.AuditRecord
import com.welvaren.app.data.CalendarEvent
import com.welvaren.app.data.CaptureRecord
import com.welvaren.app.data.ExchangeRecord
import com.welvaren.app.data.ExpenseRecord
import com.welvaren.app.data.FamilyProfile
import com.welvaren.app.data.LogEntry
import com.welvaren.app.data.ProposedEvent
import com.welvaren.app.data.ReportRecord
import java.io.File

/**
 * Every launcher and state holder comes in as a parameter, so registering them happens in the
 * caller. This function only reads .value during composition, which ties each screen's
 * recomposition to the list it shows.
 */
@Composable
internal fun WelvaRenAppScreenContent(
    viewModel: WelvaRenViewModel,
    context: Context,
    photoLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    videoLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    videoPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    importLauncher: ManagedActivityResultLauncher<String, Uri?>,
    locationPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    notificationPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    profilePhotoLauncher: ManagedActivityResultLauncher<String, Uri?>,
    captures: State<List<CaptureRecord>>,
    pendingPhotoType: MutableState<String>,
    pendingPhoto: MutableState<File?>,
    pendingVideo: MutableState<File?>,
    familyProfiles: State<List<FamilyProfile>>,
    entries: State<List<LogEntry>>,
    reports: State<List<ReportRecord>>,
    pendingImportType: MutableState<String?>,
    exchangeRecords: State<List<ExchangeRecord>>,
    latestLocation: MutableState<Location?>,
    pendingExchangeAction: MutableState<(() -> Unit)?>,
    audits: State<List<AuditRecord>>,
    calendarEvents: State<List<CalendarEvent>>,
    pendingProposals: State<List<ProposedEvent>>,
    expenses: State<List<ExpenseRecord>>
) {
    // The screen is read from the view model on every composition, so setting viewModel.screen
    // swaps the whole content for the new branch.
    when (viewModel.screen) {
        AppScreen.Auth -> AuthScreen(viewModel)
        AppScreen.Dashboard -> {
            // The lambda is rebuilt only when the context, view model or either launcher changes.
            // The pending holders are captured as objects, so the same holders are written on
            // every call. This branch and the Expenses branch call launchPhoto with the same
            // launchers and holders, and differ only in the type string.
            val takePhoto = remember(context, viewModel, photoLauncher, cameraPermissionLauncher) {
                {
                    launchPhoto(
                        context = context,
                        viewModel = viewModel,
                        photoLauncher = photoLauncher,
                        cameraPermissionLauncher = cameraPermissionLauncher,
                        pendingPhotoType = pendingPhotoType,
                        pendingPhoto = pendingPhoto,
                        type = "Photo"
                    )
                }
            }
            // Video capture writes only pendingVideo and takes no type tag, unlike launchPhoto.
            val takeVideo = remember(context, viewModel, videoLauncher, videoPermissionLauncher) {
                { launchVideo(context, viewModel, videoLauncher, videoPermissionLauncher, pendingVideo) }
            }
            // captures.value is read here, so a new capture list recomposes the dashboard.
            DashboardScreen(viewModel, captures.value, takePhoto, takeVideo)
        }
        AppScreen.VoiceCapture -> VoiceCaptureScreen(viewModel)
        AppScreen.TextEntry -> TextEntryScreen(viewModel, familyProfiles.value)
        AppScreen.Timeline -> TimelineScreen(viewModel, entries.value)
        AppScreen.Reports -> ReportsScreen(viewModel, reports.value)
        AppScreen.Import -> {
            val importAction = remember(importLauncher) {
                {
                    // This is set before the picker launches, so the tag already reads "Import"
                    // when the result comes back. The Expenses branch uses the same launcher with
                    // "Bank statement", and this string is what tells the two uses apart.
                    pendingImportType.value = "Import"
                    importLauncher.launch("*/*")
                }
            }
            ImportScreen(viewModel, importAction)
        }
        AppScreen.Exchange -> {
            // The five-argument lambda passes the screen's input on to recordExchange, together
            // with the location permission launcher and the latestLocation and
            // pendingExchangeAction holders. Keying remember on the view model, context and
            // launcher keeps one lambda instance across recompositions.
            ExchangeScreen(
                viewModel,
                exchangeRecords.value,
                remember(viewModel, context, locationPermissionLauncher) {
                    { exchangeType, caregiver, childName, customTitle, notes ->
                        recordExchange(
                            context,
                            locationPermissionLauncher,
                            viewModel,
                            latestLocation,
                            pendingExchangeAction,
                            exchangeType,
                            caregiver,
                            childName,
                            customTitle,
                            notes
                        )
                    }
                }
            )
        }
        AppScreen.Security -> SecurityScreen(viewModel, audits.value, captures.value)
        AppScreen.Settings -> SettingsScreen(viewModel)
        AppScreen.About -> AboutScreen(viewModel)
        AppScreen.Calendar -> CalendarScreen(viewModel, calendarEvents.value)
        AppScreen.EditCalendarEvent -> {
            // find returns null when selectedCalendarEventId matches no event in the current list,
            // and the edit screen then receives null.
            val event = calendarEvents.value.find { it.id == viewModel.selectedCalendarEventId }
            val requestNotificationPermission = remember(context, notificationPermissionLauncher) {
                {
                    // Notifications need a runtime permission from Android 13 on.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Below API 33 the callback does nothing.
                        val currentAccess = ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.POST_NOTIFICATIONS
                        )
                        // The request is made only while the permission is missing, so calling
                        // this again after it is granted shows no prompt.
                        if (currentAccess != PackageManager.PERMISSION_GRANTED) {
                            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        }
                    }
                }
            }
            // ACTION_INSERT on Events.CONTENT_URI opens a calendar app's new-event form, prefilled
            // with the epoch-millisecond start and end plus the title, notes and location. The
            // user still confirms the event there.
            val addToCalendar: (CalendarEvent) -> Unit = remember(context) {
                { calendarEvent: CalendarEvent ->
                    val intent = Intent(Intent.ACTION_INSERT)
                        .setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calendarEvent.startsAtMillis)
                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, calendarEvent.endsAtMillis)
                        .putExtra(CalendarContract.Events.TITLE, calendarEvent.title)
                        .putExtra(CalendarContract.Events.DESCRIPTION, calendarEvent.notes)
                        .putExtra(CalendarContract.Events.EVENT_LOCATION, calendarEvent.location)
                    // If no activity handles the intent, or starting it throws, runCatching
                    // swallows the error, so the tap does nothing instead of crashing.
                    runCatching { context.startActivity(intent) }
                }
            }
            EditCalendarEventScreen(viewModel, event, familyProfiles.value, requestNotificationPermission, addToCalendar)
        }
        AppScreen.CustomButtons -> CustomButtonsScreen(viewModel)
        AppScreen.FamilyIdentification -> FamilyIdentificationScreen(viewModel, familyProfiles.value)
        AppScreen.ProfilePhoto -> {
            // The photo screen and EditProfile share selectedProfileId, and either gets null when
            // no profile has that id.
            val profile = familyProfiles.value.find { it.id == viewModel.selectedProfileId }
            val pickPhoto = remember(profilePhotoLauncher) {
                { profilePhotoLauncher.launch("image/*") }
            }
            ProfilePhotoScreen(viewModel, profile, pickPhoto)
        }
        AppScreen.TranscriptDraft -> TranscriptDraftScreen(viewModel)
        AppScreen.ReviewQueue -> ReviewQueueScreen(viewModel, pendingProposals.value)
        AppScreen.EditProposal -> {
            // A proposal missing from pendingProposals reaches the edit screen as null.
            val proposal = pendingProposals.value.find { it.id == viewModel.selectedProposalId }
            EditProposalScreen(viewModel, proposal, familyProfiles.value)
        }
        AppScreen.EditExchange -> {
            // EditExchange and ExchangeLocation both resolve selectedExchangeId against the same
            // exchange list.
            val exchange = exchangeRecords.value.find { it.id == viewModel.selectedExchangeId }
            EditExchangeScreen(viewModel, exchange, familyProfiles.value)
        }
        AppScreen.ExchangeLocation -> {
            val exchange = exchangeRecords.value.find { it.id == viewModel.selectedExchangeId }
            ExchangeLocationScreen(viewModel, exchange)
        }
        AppScreen.Profiles -> ProfilesScreen(viewModel, familyProfiles.value)
        AppScreen.EditProfile -> {
            val profile = familyProfiles.value.find { it.id == viewModel.selectedProfileId }
            EditProfileScreen(viewModel, profile)
        }
        AppScreen.Expenses -> {
            // Receipt photos reuse the camera launchers and the pendingPhoto holder from the
            // dashboard. Only the "Receipt" type differs.
            val photoReceipt = remember(context, viewModel, photoLauncher, cameraPermissionLauncher) {
                {
                    launchPhoto(
                        context = context,
                        viewModel = viewModel,
                        photoLauncher = photoLauncher,
                        cameraPermissionLauncher = cameraPermissionLauncher,
                        pendingPhotoType = pendingPhotoType,
                        pendingPhoto = pendingPhoto,
                        type = "Receipt"
                    )
                }
            }
            val pickStatement = remember(importLauncher) {
                {
                    // This writes the shared pendingImportType holder before launching, just like
                    // the Import branch.
                    pendingImportType.value = "Bank statement"
                    importLauncher.launch("*/*")
                }
            }
            // The receipt and statement callbacks are passed in, so the expenses screen never
            // handles a launcher.
            ExpensesScreen(viewModel, expenses.value, familyProfiles.value, photoReceipt, pickStatement)
        }
        // The locked state gets only the view model and no data lists.
        AppScreen.Locked -> LockedScreen(viewModel)
    }
}
