/*
 * Hosts the app's root composable, which collects the view model's flows into state, registers
 * every activity-result launcher the screens need, and draws a themed frame with a header and app
 * message above WelvaRenAppScreenContent. Photo and video capture go through launchPhoto and
 * launchVideo, which check the camera permission first. If it is missing, they launch the
 * permission request instead, and that request's callback calls the same helper again, so a
 * capture always runs as permission first and then camera. recordExchange wraps the save in a
 * closure that either runs at once or waits in pendingExchangeAction until the location permission
 * answer comes back. Pending capture files and types live in state owned by WelvaRenApp and are
 * cleared when the camera answers.
 */
package com.welvaren.app

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.File

/**
 * The whole app: theme, app message, back to the Dashboard, the activity-result launchers the
 * screens use, and the screen that viewModel.screen names.
 */
@Composable
fun WelvaRenApp(viewModel: WelvaRenViewModel) {
    // Captured by the launcher callbacks and the widget effect, which hand it to the capture and
    // exchange helpers.
    val context = LocalContext.current
    // Each flow becomes a State that is passed on whole to WelvaRenAppScreenContent, so the
    // screens read .value there and recompose when it changes.
    val captures = viewModel.captures.collectAsState()
    val familyProfiles = viewModel.familyProfiles.collectAsState()
    val entries = viewModel.entries.collectAsState()
    val reports = viewModel.reports.collectAsState()
    val exchangeRecords = viewModel.exchangeRecords.collectAsState()
    val audits = viewModel.auditRecords.collectAsState()
    val calendarEvents = viewModel.calendarEvents.collectAsState()
    val pendingProposals = viewModel.pendingProposedEvents.collectAsState()
    val expenses = viewModel.expenses.collectAsState()
    // Saved with the activity: it may be recreated (say, rotated) while the camera app is open.
    val pendingPhotoType = rememberSaveable { mutableStateOf("Photo") }
    val pendingPhoto = rememberSaveable { mutableStateOf<File?>(null) }
    val pendingVideo = rememberSaveable { mutableStateOf<File?>(null) }
    val pendingImportType = rememberSaveable { mutableStateOf<String?>(null) }
    // Set by the save closure in recordExchange. Being plain remember, it starts empty again when
    // the activity is recreated.
    val latestLocation = remember { mutableStateOf<Location?>(null) }
    // Holds at most one deferred exchange save, because a new recordExchange call without
    // permission replaces the earlier one.
    val pendingExchangeAction = remember { mutableStateOf<(() -> Unit)?>(null) }

    // A photo or video is saved only when the camera app reports success; the file was made first.
    val photoLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        pendingPhoto.value?.let { if (saved) viewModel.saveMediaCapture(it, pendingPhotoType.value, "image/jpeg") }
        // Cleared whether or not the camera saved, so a later result cannot save this file again.
        pendingPhoto.value = null
    }
    val videoLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CaptureVideo()) { saved ->
        pendingVideo.value?.let { if (saved) viewModel.saveMediaCapture(it, "Video", "video/mp4") }
        pendingVideo.value = null
    }
    // Once the camera is allowed, the capture that asked for it starts again.
    lateinit var cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>
    // The variable is lateinit because its callback passes this same launcher back into
    // launchPhoto, which needs a reference before the assignment completes.
    cameraPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) launchPhoto(context, viewModel, photoLauncher, cameraPermissionLauncher, pendingPhotoType, pendingPhoto, pendingPhotoType.value)
    }
    // Separate from the photo permission launcher so that a grant resumes video rather than photo.
    lateinit var videoPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>
    videoPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) launchVideo(context, viewModel, videoLauncher, videoPermissionLauncher, pendingVideo)
    }
    // A null uri (the picker was cancelled) imports nothing. The type falls back to "Import" when
    // no screen set pendingImportType first.
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { viewModel.importFile(it, pendingImportType.value ?: "Import") }
        pendingImportType.value = null
    }
    // Granted or refused, the waiting exchange is saved; recordExchange reads what was allowed.
    val locationPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        pendingExchangeAction.value?.invoke()
        pendingExchangeAction.value = null
    }
    // The result is ignored. The request only prompts the user, and nothing waits on the answer.
    val notificationPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }
    // A cancelled pick returns null and leaves the profile photo unchanged.
    val profilePhotoLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { viewModel.saveProfilePhoto(it) }
    }

    // The photo widget opens the Dashboard with a pending action: the camera starts once.
    LaunchedEffect(viewModel.pendingWidgetAction) {
        // The effect reruns whenever pendingWidgetAction changes. Only "photo" starts a capture,
        // always as type "Photo", and every other value does nothing.
        if (viewModel.pendingWidgetAction == "photo") {
            launchPhoto(context, viewModel, photoLauncher, cameraPermissionLauncher, pendingPhotoType, pendingPhoto, "Photo")
            // Called after the launch so the action is consumed even when the launch only asked
            // for the camera permission.
            viewModel.consumeWidgetAction()
        }
    }
    // Back leads to the Dashboard from any other screen. On the Dashboard the handler is disabled
    // and back falls through to the activity.
    BackHandler(enabled = viewModel.screen != AppScreen.Dashboard) { viewModel.backHome() }

    // The colour scheme is picked from darkMode on each composition, so a toggle restyles the
    // whole tree.
    MaterialTheme(colorScheme = if (viewModel.darkMode) darkColorScheme() else lightColorScheme()) {
        Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
            Column(Modifier.fillMaxSize().padding(16.dp)) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text("WelvaRen", style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
                    // The Home button is hidden on the Dashboard and while the view model reports
                    // locked.
                    if (viewModel.screen != AppScreen.Dashboard && !viewModel.locked) {
                        TextButton(onClick = { viewModel.backHome() }) { Text("Home") }
                    }
                }
                // A blank message hides the row entirely; Dismiss calls clearMessage.
                if (viewModel.appMessage.isNotBlank()) {
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Text(viewModel.appMessage, color = MaterialTheme.colorScheme.primary, modifier = Modifier.weight(1f))
                        TextButton(onClick = { viewModel.clearMessage() }) { Text("Dismiss") }
                    }
                }
                WelvaRenAppScreenContent(
                    viewModel, context, photoLauncher, cameraPermissionLauncher, videoLauncher, videoPermissionLauncher,
                    importLauncher, locationPermissionLauncher, notificationPermissionLauncher, profilePhotoLauncher,
                    captures, pendingPhotoType, pendingPhoto, pendingVideo, familyProfiles, entries, reports,
                    pendingImportType, exchangeRecords, latestLocation, pendingExchangeAction, audits, calendarEvents,
                    pendingProposals, expenses
                )
            }
        }
    }
}

/**
 * Asks for the camera first; with it, makes the capture file and hands its FileProvider uri to the
 * camera app. The type ("Photo" or "Receipt") names the capture when it is saved.
 */
internal fun launchPhoto(
    context: Context,
    viewModel: WelvaRenViewModel,
    photoLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    pendingPhotoType: MutableState<String>,
    pendingPhoto: MutableState<File?>,
    type: String
) {
    // The type is stored before the permission check so the permission callback can resume with
    // pendingPhotoType.value.
    pendingPhotoType.value = type
    if (!hasPermission(context, Manifest.permission.CAMERA)) {
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        return
    }
    // The file is made before launching so the camera app has a target to write into. pendingPhoto
    // lets the result callback find it again.
    val file = viewModel.createMediaFile(type, "jpg")
    pendingPhoto.value = file
    photoLauncher.launch(captureUri(context, file))
}

/**
 * Works like launchPhoto without a type: every video is made and saved as "Video".
 */
internal fun launchVideo(
    context: Context,
    viewModel: WelvaRenViewModel,
    videoLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    videoPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    pendingVideo: MutableState<File?>
) {
    if (!hasPermission(context, Manifest.permission.CAMERA)) {
        videoPermissionLauncher.launch(Manifest.permission.CAMERA)
        return
    }
    val file = viewModel.createMediaFile("Video", "mp4")
    pendingVideo.value = file
    videoLauncher.launch(captureUri(context, file))
}

/**
 * Saves the exchange with the last known location when location is allowed. Without it, the save
 * waits in pendingExchangeAction until the permission answer, and then runs with or without one.
 */
internal fun recordExchange(
    context: Context,
    locationPermissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    viewModel: WelvaRenViewModel,
    latestLocation: MutableState<Location?>,
    pendingExchangeAction: MutableState<(() -> Unit)?>,
    exchangeType: String,
    caregiver: String,
    childName: String,
    customTitle: String,
    notes: String
) {
    // The location is read when save runs, not when the closure is built. A deferred save
    // therefore sees whatever permission the user just chose.
    val save = {
        val location = lastKnownLocation(context)
        latestLocation.value = location
        viewModel.saveExchange(
            exchangeType, caregiver, childName, customTitle, notes,
            location?.latitude, location?.longitude, location?.accuracy, location?.provider
        )
    }
    // Either fine or coarse location counts, as hasLocationPermission checks.
    if (hasLocationPermission(context)) {
        save()
    } else {
        // The launcher's callback runs this closure once and then clears it.
        pendingExchangeAction.value = save
        locationPermissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
    }
}

private fun hasPermission(context: Context, permission: String) =
    ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

private fun hasLocationPermission(context: Context) =
    hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) || hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)

/**
 * The authority is the package name plus ".fileprovider", and it must match a FileProvider
 * declared under that authority for getUriForFile to succeed.
 */
private fun captureUri(context: Context, file: File): Uri =
    FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)

/** The newest fix any enabled provider holds; null without permission or without a fix. */
@SuppressLint("MissingPermission")
private fun lastKnownLocation(context: Context): Location? {
    // This check also backs the MissingPermission suppression on the calls below.
    if (!hasLocationPermission(context)) return null
    val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // getProviders(true) lists only enabled providers, and providers without a fix are dropped.
    // The newest time wins: a gps fix at time 1000 and a network fix at 2000 return the network
    // one. No fixes gives null.
    return manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
}
