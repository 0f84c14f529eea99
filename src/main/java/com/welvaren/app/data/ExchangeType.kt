/*
 * Stored exchange type strings, and a lookup that turns each one into a first-person label.
 */
package com.welvaren.app.data

object ExchangeType {
    const val Pickup = "Pickup"
    const val DropOff = "Drop-off"
    const val ChildSwap = "Child swap"

    val values = listOf(Pickup, DropOff, ChildSwap)

    /**
     * Any value outside the three known types is returned unchanged.
     */
    fun firstPersonLabel(value: String): String = when (value) {
        Pickup -> "I picked up"
        DropOff -> "I dropped off"
        ChildSwap -> "We swapped children"
        else -> value
    }
}
