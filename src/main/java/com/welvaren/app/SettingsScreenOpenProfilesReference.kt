package com.welvaren.app

// Bound reference to WelvaRenViewModel.openProfiles, used as a click handler on the Settings screen.
internal fun SettingsScreenOpenProfilesReference(viewModel: WelvaRenViewModel): () -> Unit =
    viewModel::openProfiles
