/*
 * Lowercase review state strings; ExpenseRecord defaults to Confirmed.
 */
package com.welvaren.app.data

object ExpenseReviewStatus {
    const val Confirmed = "confirmed"
    const val Pending = "pending"
    const val Rejected = "rejected"
}
