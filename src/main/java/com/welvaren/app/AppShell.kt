package com.welvaren.app

import androidx.compose.runtime.Composable
import com.welvaren.app.data.*

// Placeholder until the screen group is written.
@Composable fun WelvaRenApp(viewModel: WelvaRenViewModel) {}
internal fun launchPhoto(context: android.content.Context, viewModel: WelvaRenViewModel, photoLauncher: androidx.activity.compose.ManagedActivityResultLauncher<android.net.Uri, Boolean>, cameraPermissionLauncher: androidx.activity.compose.ManagedActivityResultLauncher<String, Boolean>, pendingPhotoType: androidx.compose.runtime.MutableState<String>, pendingPhoto: androidx.compose.runtime.MutableState<java.io.File?>, type: String) {}
internal fun launchVideo(context: android.content.Context, viewModel: WelvaRenViewModel, videoLauncher: androidx.activity.compose.ManagedActivityResultLauncher<android.net.Uri, Boolean>, videoPermissionLauncher: androidx.activity.compose.ManagedActivityResultLauncher<String, Boolean>, pendingVideo: androidx.compose.runtime.MutableState<java.io.File?>) {}
internal fun recordExchange(context: android.content.Context, locationPermissionLauncher: androidx.activity.compose.ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>, viewModel: WelvaRenViewModel, latestLocation: androidx.compose.runtime.MutableState<android.location.Location?>, pendingExchangeAction: androidx.compose.runtime.MutableState<(() -> Unit)?>, exchangeType: String, caregiver: String, childName: String, customTitle: String, notes: String) {}
