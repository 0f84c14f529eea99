/*
 * Builds the "More" block of a lazy list: a bold heading, then a column of buttons 10 dp apart,
 * made of three rows of paired buttons, two full-width buttons and a taller button that leads to
 * the dashboard. Every button only forwards its click to the view model, either to a named start
 * or open action or to navigate with an AppScreen value. The class keeps no state beyond the view
 * model reference. Content is an extension on LazyItemScope, so it can only be called from inside
 * a lazy list item block.
 */
package com.welvaren.app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Article
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.FileUpload
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.MedicalServices
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.TextFields
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class MoreSectionItem(private val viewModel: WelvaRenViewModel) {
    @Composable
    @Suppress("unused")
    fun LazyItemScope.Content() {
            Text("More", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            // The 10 dp spacer gives the heading the same gap that spacedBy puts between the
            // buttons below it.
            Spacer(Modifier.height(10.dp))
            Column(
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Both buttons take weight 1f, so each gets half of the row width left after the
                // 10 dp gap. Modifier.weight can be used here only because these calls sit inside
                // the Row lambda.
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                    SecondaryActionButton("School event", Icons.Default.TextFields, Modifier.weight(1f)) { viewModel.startSchoolEvent() }
                    SecondaryActionButton("Parenting request", Icons.Default.Article, Modifier.weight(1f)) { viewModel.startParentingRequest() }
                }
                // This row uses the same half-and-half split: the expenses and calendar actions
                // each get a named view model call.
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                    SecondaryActionButton("Expenses", Icons.Default.AttachMoney, Modifier.weight(1f)) { viewModel.openExpenses() }
                    SecondaryActionButton("Calendar", Icons.Default.CalendarMonth, Modifier.weight(1f)) { viewModel.openCalendar() }
                }
                // These two buttons pass AppScreen values to navigate instead of calling a
                // dedicated view model action.
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
                    SecondaryActionButton("Upload files", Icons.Default.FileUpload, Modifier.weight(1f)) { viewModel.navigate(AppScreen.Import) }
                    SecondaryActionButton("Reports", Icons.Default.Description, Modifier.weight(1f)) { viewModel.navigate(AppScreen.Reports) }
                }
                // This button sits outside any Row and uses fillMaxWidth, so it spans the whole
                // column instead of taking half a row.
                SecondaryActionButton(
                    "Emergency / Medical ID",
                    Icons.Default.MedicalServices,
                    Modifier.fillMaxWidth()
                ) { viewModel.openEmergencyIdentification() }
                SecondaryActionButton("Settings", Icons.Default.Settings, Modifier.fillMaxWidth()) { viewModel.navigate(AppScreen.Settings) }
                // At 58 dp tall with bold text, this is the most prominent button in the block,
                // and it sends the user back to the dashboard.
                GlassButton(
                    onClick = { viewModel.navigate(AppScreen.Dashboard) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(58.dp)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                        // The content description is null because the "Dashboard" text next to the
                        // icon already names the action.
                        Icon(Icons.Default.Home, null, tint = MaterialTheme.colorScheme.onSurface, modifier = Modifier.size(18.dp))
                        Spacer(Modifier.width(6.dp))
                        Text("Dashboard", color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }

}
