package com.welvaren.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.welvaren.app.data.ExpenseCategory
import com.welvaren.app.data.ExpenseRecord
import com.welvaren.app.data.FamilyProfile
import com.welvaren.app.data.ProfileRole
import java.math.BigDecimal

/**
 * The expense form, the receipt draft (recognised text and suggested total), bank statement import
 * and the saved expenses, newest first as the view model gives them. The form keeps its values
 * after Save, so a refused amount can be corrected in place.
 */
@Composable
internal fun ExpensesScreen(
    viewModel: WelvaRenViewModel,
    expenses: List<ExpenseRecord>,
    profiles: List<FamilyProfile>,
    photoReceipt: () -> Unit,
    pickStatement: () -> Unit
) {
    val amount = remember { mutableStateOf("") }
    val category = remember { mutableStateOf(ExpenseCategory.Other) }
    val merchant = remember { mutableStateOf("") }
    val childProfileId = remember { mutableStateOf<Long?>(null) }
    val notes = remember { mutableStateOf("") }
    val children = profiles.filter { it.role == ProfileRole.Child }

    LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        item { Text("Expenses", style = MaterialTheme.typography.headlineSmall) }
        item { AmountFieldItem(amount) }
        item { CategoryItem(category) }
        item { MerchantField(merchant) }
        item { ChildPickerItem(children, viewModel, childProfileId) }
        item { NotesField(notes) }
        item {
            // saveExpense checks the amount; a refusal shows as the app message.
            GlassButton(
                onClick = { viewModel.saveExpense(amount.value, category.value, merchant.value, childProfileId.value, notes.value) },
                modifier = Modifier.fillMaxWidth().height(56.dp)
            ) { Text("Save expense") }
        }
        item {
            // The photo comes back to this screen; its recognised text arrives a little later.
            GlassOutlinedButton(onClick = photoReceipt, modifier = Modifier.fillMaxWidth()) { Text("Photo receipt") }
        }
        // Shown while a receipt waits to be linked to the next saved expense.
        if (viewModel.lastReceiptCaptureId != null || viewModel.receiptOcrText.isNotBlank()) {
            item { ReceiptDraftItem(viewModel, onUseSuggestion = { amount.value = it }) }
        }
        item {
            // The statement is copied and kept for review; its transactions are not read here. The
            // import screen says so while the picker is open, and the import returns to Expenses.
            GlassOutlinedButton(
                onClick = { viewModel.openBankStatementImport(); pickStatement() },
                modifier = Modifier.fillMaxWidth()
            ) { Text("Import bank statement") }
        }
        item { Text("Saved expenses", fontWeight = FontWeight.SemiBold) }
        if (expenses.isEmpty()) {
            item { Text("No expenses yet.", color = MaterialTheme.colorScheme.onSurfaceVariant) }
        }
        items(expenses, key = { it.id }) { expense -> ExpenseRow(expense) }
    }
}

/**
 * The receipt's recognised text and the suggested total, which the user may copy into the amount
 * field; clearing drops the draft, so the next expense is saved without the receipt.
 */
@Composable
private fun ReceiptDraftItem(viewModel: WelvaRenViewModel, onUseSuggestion: (String) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Receipt text", fontWeight = FontWeight.SemiBold)
        Text(viewModel.receiptOcrText, style = MaterialTheme.typography.bodySmall)
        val suggestion = viewModel.receiptAmountSuggestion
        if (suggestion.isNotBlank()) {
            Text("Suggested total: $$suggestion")
            GlassOutlinedButton(onClick = { onUseSuggestion(suggestion) }, modifier = Modifier.fillMaxWidth()) {
                Text("Use suggested total")
            }
        }
        GlassOutlinedButton(onClick = viewModel::clearReceiptDraft, modifier = Modifier.fillMaxWidth()) {
            Text("Clear receipt")
        }
    }
}

/** One saved expense: amount and currency, category and merchant, child, and a receipt mark. */
@Composable
private fun ExpenseRow(expense: ExpenseRecord) {
    Column {
        // Cents back to a two-decimal amount, e.g. 123450 shows as "1234.50 CAD".
        Text(
            "${BigDecimal.valueOf(expense.amountCents, 2).toPlainString()} ${expense.currency}",
            style = MaterialTheme.typography.titleMedium
        )
        Text(listOf(expense.category, expense.merchant).filter { it.isNotBlank() }.joinToString(" · "))
        if (expense.childName.isNotBlank()) Text("Child: ${expense.childName}")
        if (expense.receiptCaptureRecordId != null) {
            Text("with receipt", color = MaterialTheme.colorScheme.primary)
        }
    }
}
