package com.welvaren.app

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound function reference to WelvaRenViewModel.openProfiles.
private class OpenProfilesFunction(
    receiver: WelvaRenViewModel
) : FunctionReferenceImpl(
    0,
    receiver,
    WelvaRenViewModel::class.java,
    "openProfiles",
    "openProfiles()V",
    0
), Function0<Any?> {
    /**
     * Casts back the WelvaRenViewModel passed to the constructor and calls openProfiles on it.
     */
    override fun invoke() {
        (receiver as WelvaRenViewModel).openProfiles()
    }
}
