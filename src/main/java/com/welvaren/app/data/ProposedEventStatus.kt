/*
 * String values stored in ProposedEvent.reviewStatus; Pending is the default for new rows.
 */
package com.welvaren.app.data

object ProposedEventStatus {
    const val Pending = "pending"
    const val Confirmed = "confirmed"
    const val Edited = "edited"
    const val Rejected = "rejected"
}
