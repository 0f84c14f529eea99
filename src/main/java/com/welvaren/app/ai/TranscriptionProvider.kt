/*
 * Contract for suspending conversion of an audio file path into text.
 */
package com.welvaren.app.ai

interface TranscriptionProvider {
    val providerName: String
    suspend fun transcribe(audioPath: String): String
}
