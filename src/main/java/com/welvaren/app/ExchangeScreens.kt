package com.welvaren.app

import androidx.compose.runtime.Composable
import com.welvaren.app.data.*

// Placeholder until the screen group is written.
@Composable internal fun ExchangeScreen(viewModel: WelvaRenViewModel, exchanges: List<ExchangeRecord>, record: (String, String, String, String, String) -> Unit) {}
@Composable internal fun EditExchangeScreen(viewModel: WelvaRenViewModel, exchange: ExchangeRecord?, profiles: List<FamilyProfile>) {}
@Composable internal fun ExchangeLocationScreen(viewModel: WelvaRenViewModel, exchange: ExchangeRecord?) {}
@Composable internal fun CustomButtonsScreen(viewModel: WelvaRenViewModel) {}
internal fun startNoteDraft(speechLauncher: androidx.activity.compose.ManagedActivityResultLauncher<android.content.Intent, androidx.activity.result.ActivityResult>, viewModel: WelvaRenViewModel, notesDelegate: androidx.compose.runtime.MutableState<String>) {}
