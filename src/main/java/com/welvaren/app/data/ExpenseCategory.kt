/*
 * Fixed expense category strings, with values listing all nine in one fixed order.
 */
package com.welvaren.app.data

object ExpenseCategory {
    const val Groceries = "Groceries"
    const val Gas = "Gas"
    const val Activities = "Activities"
    const val Events = "Events"
    const val School = "School"
    const val Medical = "Medical"
    const val Clothing = "Clothing"
    const val Treats = "Treats / ice cream"
    const val Other = "Other"

    /**
     * Other is placed last, after the eight named categories.
     */
    val values = listOf(
        Groceries,
        Gas,
        Activities,
        Events,
        School,
        Medical,
        Clothing,
        Treats,
        Other,
    )
}
