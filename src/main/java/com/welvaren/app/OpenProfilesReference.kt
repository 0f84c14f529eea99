/*
 * Acts as a zero-argument function bound to one view model: invoking it casts the stored receiver
 * back and calls openProfiles.
 */
package com.welvaren.app

import kotlin.jvm.internal.FunctionReferenceImpl

private class OpenProfilesReference(
    receiver: WelvaRenViewModel,
) : FunctionReferenceImpl(0, receiver, WelvaRenViewModel::class.java, "openProfiles", "openProfiles()V", 0),
    Function0<Any?> {
    override fun invoke() {
        (this.receiver as WelvaRenViewModel).openProfiles()
    }
}
