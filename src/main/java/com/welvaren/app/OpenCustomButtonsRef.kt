/*
 * Wraps the view model's openCustomButtons call as a no-argument function value.
 */
package com.welvaren.app

private class OpenCustomButtonsRef(
    private val receiver: WelvaRenViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.openCustomButtons()
    }
}
