package com.welvaren.app

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.welvaren.app.data.AuditRecord
import com.welvaren.app.data.CaptureRecord

/**
 * The audit log and the evidence captures, newest first as the DAOs give them, under the PIN,
 * lock, dark mode and sign-out actions.
 */
@Composable
internal fun SecurityScreen(viewModel: WelvaRenViewModel, audits: List<AuditRecord>, captures: List<CaptureRecord>) {
    val newPin = remember { mutableStateOf("") }
    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text("Security", style = MaterialTheme.typography.headlineSmall) }
        item { SecretField(newPin, "New PIN", KeyboardType.NumberPassword) }
        // saveSecurityPin keeps only the digits and refuses fewer than four; the app message tells which.
        item {
            GlassButton(onClick = { viewModel.saveSecurityPin(newPin.value) }, modifier = Modifier.fillMaxWidth()) {
                Text("Save PIN")
            }
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                GlassOutlinedButton(onClick = { viewModel.emergencyLock() }, modifier = Modifier.weight(1f)) { Text("Emergency lock") }
                SelectionButton("Dark mode", viewModel.darkMode, Modifier.weight(1f)) { viewModel.toggleDarkMode() }
            }
        }
        // In single-user mode logout stays on the Dashboard and says so in the app message.
        item {
            GlassOutlinedButton(onClick = { viewModel.logout() }, modifier = Modifier.fillMaxWidth()) { Text("Sign out") }
        }
        item { Text("Audit log", style = MaterialTheme.typography.titleMedium) }
        if (audits.isEmpty()) item { Text("No audit events yet.", style = MaterialTheme.typography.bodyMedium) }
        items(audits, key = { "audit ${it.id}" }) { audit ->
            Column {
                Text(viewModel.formatEntryTime(audit.createdAtMillis, viewModel.eventTimezone()), style = MaterialTheme.typography.labelMedium)
                Text(audit.eventType, style = MaterialTheme.typography.titleSmall)
                Text(audit.message, style = MaterialTheme.typography.bodyMedium)
            }
        }
        item { Text("Evidence", style = MaterialTheme.typography.titleMedium) }
        if (captures.isEmpty()) item { Text("No evidence captured yet.", style = MaterialTheme.typography.bodyMedium) }
        items(captures, key = { "capture ${it.id}" }) { capture ->
            Column {
                Text(capture.title, style = MaterialTheme.typography.titleSmall)
                // Quick captures have no file, so their size is null.
                val size = capture.byteSize?.let { "$it bytes" } ?: "no file"
                Text("${capture.type} · ${capture.status} · $size", style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

/**
 * Shown while viewModel.locked is set: the top bar hides Home and the view model ignores
 * navigation, so only these buttons lead away from it.
 */
@Composable
internal fun LockedScreen(viewModel: WelvaRenViewModel) {
    val pin = remember { mutableStateOf("") }
    // MainActivity is a FragmentActivity, which BiometricPrompt needs for its hidden fragment.
    val activity = LocalContext.current as FragmentActivity
    // Made once per activity: the constructor hands the callback to the prompt's view model, so a
    // prompt left open across a rotation still reaches it.
    val prompt = remember(activity, viewModel) {
        BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                viewModel.biometricUnlock()
            }
        })
    }
    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text("Locked", style = MaterialTheme.typography.headlineSmall) }
        item { Text("Enter your PIN or unlock with the device.", style = MaterialTheme.typography.bodyMedium) }
        item { SecretField(pin, "PIN", KeyboardType.NumberPassword) }
        // A wrong PIN leaves the app locked without a message.
        item {
            GlassButton(onClick = { viewModel.unlock(pin.value) }, modifier = Modifier.fillMaxWidth()) { Text("Unlock") }
        }
        // Fingerprint, face or the screen lock: whichever the device offers. Device credential
        // allowed means the prompt has no negative button of its own.
        item {
            GlassOutlinedButton(
                onClick = {
                    val info = BiometricPrompt.PromptInfo.Builder()
                        .setTitle("Unlock WelvaRen")
                        .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                        .build()
                    prompt.authenticate(info)
                },
                modifier = Modifier.fillMaxWidth()
            ) { Text("Unlock with device") }
        }
        // The ID screen opens while locked; closing it comes back here.
        item {
            GlassOutlinedButton(onClick = { viewModel.openEmergencyIdentification() }, modifier = Modifier.fillMaxWidth()) {
                Text("Emergency ID")
            }
        }
    }
}

/**
 * Sign in or register a local account, by viewModel.authMode. Single-user mode never opens this
 * screen on start.
 */
@Composable
internal fun AuthScreen(viewModel: WelvaRenViewModel) {
    val name = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val registering = viewModel.authMode == AuthMode.Register
    LazyColumn(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text(if (registering) "Create account" else "Sign in", style = MaterialTheme.typography.headlineSmall) }
        if (registering) item { AuthField(name, "Name") }
        item { AuthField(email, "Email", KeyboardType.Email) }
        item { SecretField(password, "Password", KeyboardType.Password) }
        if (viewModel.authMessage.isNotBlank()) {
            item { Text(viewModel.authMessage, color = MaterialTheme.colorScheme.error) }
        }
        item {
            GlassButton(
                onClick = {
                    if (registering) viewModel.register(name.value, email.value, password.value)
                    else viewModel.login(email.value, password.value)
                },
                modifier = Modifier.fillMaxWidth()
            ) { Text(if (registering) "Register" else "Login") }
        }
        // toggleAuthMode also clears the message.
        item {
            GlassOutlinedButton(onClick = { viewModel.toggleAuthMode() }, modifier = Modifier.fillMaxWidth()) {
                Text(if (registering) "Have an account? Login" else "New here? Register")
            }
        }
    }
}

/** A masked single-line field, for a PIN or a password. */
@Composable
private fun SecretField(value: MutableState<String>, label: String, keyboardType: KeyboardType) {
    OutlinedTextField(
        value = value.value,
        onValueChange = { value.value = it },
        label = { Text(label) },
        singleLine = true,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
private fun AuthField(value: MutableState<String>, label: String, keyboardType: KeyboardType = KeyboardType.Text) {
    OutlinedTextField(
        value = value.value,
        onValueChange = { value.value = it },
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        modifier = Modifier.fillMaxWidth()
    )
}
