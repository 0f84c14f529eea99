package com.welvaren.app

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound function reference to WelvaRenViewModel.openProfiles.
internal class OpenProfilesReference(receiver: Any?) : kotlin.jvm.internal.FunctionReferenceImpl(
    0,
    receiver,
    WelvaRenViewModel::class.java,
    "openProfiles",
    "openProfiles()V",
    0
), Function0<Unit> {
    /**
     * Invoking with a receiver that is not a WelvaRenViewModel throws ClassCastException.
     */
    override fun invoke() {
        (receiver as WelvaRenViewModel).openProfiles()
    }
}
