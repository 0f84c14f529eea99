/*
 * String values stored in ReportRecord.syncState; PendingCreate is the default for new reports.
 */
package com.welvaren.app.data

object SyncState {
    const val Synced = "synced"
    const val PendingCreate = "pending_create"
    const val PendingUpdate = "pending_update"
    const val Conflict = "conflict"
}
