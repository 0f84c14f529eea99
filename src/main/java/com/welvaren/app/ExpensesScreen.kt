package com.welvaren.app

import androidx.compose.runtime.Composable
import com.welvaren.app.data.*

// Placeholder until the screen group is written.
@Composable internal fun ExpensesScreen(viewModel: WelvaRenViewModel, expenses: List<ExpenseRecord>, profiles: List<FamilyProfile>, photoReceipt: () -> Unit, pickStatement: () -> Unit) {}
