/*
 * Saves an expense in whole cents, with an optional child profile and the current receipt draft
 * attached, then audits it and clears the draft.
 */
package com.welvaren.app

import com.welvaren.app.data.ExpenseCategory
import com.welvaren.app.data.ExpenseRecord
import java.math.BigDecimal
import java.math.RoundingMode

internal suspend fun WelvaRenViewModel.saveExpenseBody(
    profileId: Long?,
    amount: BigDecimal,
    category: String,
    merchant: String,
    notes: String
) {
    val now = System.currentTimeMillis()
    // An absent or unknown profile leaves childProfileId null and childName empty.
    val profile = profileId?.let { profileDao.findById(it) }
    // Half-up rounding turns 12.345 into 1235 cents, and longValueExact throws if the result is
    // outside Long range. A category not in ExpenseCategory.values is stored as "Other".
    expenseDao.insert(
        ExpenseRecord(
            // Stored as whole cents.
            amountCents = amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact(),
            category = category.takeIf { it in ExpenseCategory.values } ?: "Other",
            merchant = merchant.trim(),
            childProfileId = profile?.id,
            childName = profile?.displayName.orEmpty(),
            notes = notes.trim(),
            receiptCaptureRecordId = lastReceiptCaptureId,
            receiptOcrText = receiptOcrText,
            spentAtMillis = now,
            createdAtMillis = now,
            updatedAtMillis = now
        )
    )
    audit(
        "expense_saved",
        "${amount.toPlainString()} CAD ${category.lowercase()} expense saved"
    )
    // The receipt suffix is decided before clearReceiptDraft runs.
    appMessage =
        "Expense saved${if (lastReceiptCaptureId != null) " with receipt" else ""}."
    clearReceiptDraft()
}
