/*
 * Wraps the view model's openCustomButtons call as a reusable no-argument callback.
 */
package com.welvaren.app

class SettingsScreenCustomButtonsAction(private val receiver: WelvaRenViewModel) : () -> Unit {
    override fun invoke(): Unit = receiver.openCustomButtons()
}
