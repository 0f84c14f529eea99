/*
 * Holds the stored role strings and maps each to a display label.
 */
package com.welvaren.app.data

/**
 * Profile role values and their display labels.
 */
object ProfileRole {
    const val User = "user"
    const val CoParent = "co_parent"
    const val Child = "child"
    const val Other = "other"

    val values = listOf(User, CoParent, Child, Other)

    /**
     * Unknown role strings are returned unchanged as their own label.
     */
    fun label(role: String): String = when (role) {
        User -> "User"
        CoParent -> "Co-parent"
        Child -> "Child"
        Other -> "Other"
        else -> role
    }
}
