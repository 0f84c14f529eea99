/*
 * Shows a full-width save button in a lazy list item; a tap sends one exchange record's current
 * form values to the view model.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welvaren.app.data.ExchangeRecord

/**
 * Each form field arrives as a MutableState holder, so the click reads whatever the user last
 * entered.
 */
@Composable
fun LazyItemScope.SaveExchangeItem(
    viewModel: WelvaRenViewModel,
    exchange: ExchangeRecord,
    exchangeType: MutableState<String>,
    caregiver: MutableState<String>,
    selectedChildren: MutableState<Set<String>>,
    status: MutableState<String>,
    customTitle: MutableState<String>,
    notes: MutableState<String>
) {
    // The lambda is remembered against the holders rather than their values, so typing does not
    // rebuild it. It still saves fresh text because it reads .value at tap time. Children are
    // sorted before joining, so {"Mia","Ana"} is always stored as "Ana, Mia" whatever the set
    // order.
    GlassButton(onClick = remember(viewModel, exchange, exchangeType, caregiver, selectedChildren, status, customTitle, notes) {
        { viewModel.updateExchange(exchange.id, exchangeType.value, caregiver.value, selectedChildren.value.sorted().joinToString(", "), status.value, customTitle.value, notes.value) }
    }, modifier = Modifier.fillMaxWidth().height(60.dp)) {
        Text("SAVE CHANGES", fontWeight = FontWeight.Black, fontSize = 14.sp, letterSpacing = 1.sp)
    }
}
