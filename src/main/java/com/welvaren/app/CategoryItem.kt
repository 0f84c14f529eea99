/*
 * Draws a labelled grid of selection buttons, one per entry in ExpenseCategory.values, and stores
 * the tapped entry in the caller's category state. A button shows as selected when its entry
 * equals the current state value, so changing the state from outside also moves the highlight.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.welvaren.app.data.ExpenseCategory

@Composable
internal fun LazyItemScope.CategoryItem(category: MutableState<String>) {
    Text("Category", fontWeight = FontWeight.SemiBold)
    Spacer(Modifier.height(8.dp))
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Two categories per row; a lone last item is padded with a spacer to keep its width.
        ExpenseCategory.values.chunked(2).forEach { rowCategories ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Top) {
                // Each button gets weight 1f, so the two buttons in a row split its width evenly.
                rowCategories.forEach { item ->
                    SelectionButton(
                        label = item,
                        selected = category.value == item,
                        modifier = Modifier.weight(1f)
                    ) { category.value = item }
                }
                // For example, five categories make rows of sizes 2, 2 and 1, and only the last
                // row gets this spacer.
                if (rowCategories.size == 1) Spacer(Modifier.weight(1f))
            }
        }
    }
}
