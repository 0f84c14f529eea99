/*
 * Holds the string constants that tag where an expense record came from.
 */
package com.welvaren.app.data

object ExpenseSource {
    const val Manual = "manual"
    const val BankImport = "bank_import"
}
