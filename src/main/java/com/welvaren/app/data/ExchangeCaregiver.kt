/*
 * Stores the four caregiver strings and lists them in a fixed order.
 */
package com.welvaren.app.data

object ExchangeCaregiver {
    const val Mom = "Mom"
    const val Dad = "Dad"
    const val Other = "Other"
    const val Unspecified = "Unspecified"

    val values: List<String> = listOf(Mom, Dad, Other, Unspecified)
}
