package com.welvaren.app

import androidx.compose.runtime.Composable
import com.welvaren.app.data.*

// Placeholder until the screen group is written.
@Composable internal fun ProfilesScreen(viewModel: WelvaRenViewModel, profiles: List<FamilyProfile>) {}
@Composable internal fun EditProfileScreen(viewModel: WelvaRenViewModel, profile: FamilyProfile?) {}
@Composable internal fun ProfilePhotoScreen(viewModel: WelvaRenViewModel, profile: FamilyProfile?, pickPhoto: () -> Unit) {}
@Composable internal fun FamilyIdentificationScreen(viewModel: WelvaRenViewModel, profiles: List<FamilyProfile>) {}
@Composable internal fun SettingsScreen(viewModel: WelvaRenViewModel) {}
