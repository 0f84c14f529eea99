/*
 * Contract for turning a transcript plus context into labelled extraction results.
 */
package com.welvaren.app.ai

interface StructuredExtractionProvider {
    val providerName: String
    val modelName: String
    suspend fun extract(rawTranscript: String, context: ExtractionContext): ExtractionResult
}
