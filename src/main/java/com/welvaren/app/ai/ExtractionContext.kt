/*
 * Input to extraction: zone id, child names to match, and the reference epoch-millis time.
 */
package com.welvaren.app.ai

data class ExtractionContext(
    val timezone: String,
    val childNames: List<String>,
    val nowMillis: Long
)
