package com.welvaren.app

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * One dashboard entry: label, icon, tint and click handler, for the Dashboard screen's quick actions.
 */
internal data class DashboardAction(
    val label: String,
    val icon: ImageVector,
    val color: Color,
    val onClick: () -> Unit
)
