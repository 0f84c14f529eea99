/*
 * Wraps the view model's openEmergencyIdentification call as a no-argument click callback.
 */
package com.welvaren.app

class SettingsScreenEmergencyIdAction(private val receiver: WelvaRenViewModel) : () -> Unit {
    override fun invoke(): Unit = receiver.openEmergencyIdentification()
}
