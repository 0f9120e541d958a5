/*
 * Symbols passed to the masking code. The first is an asterisk preceded by a backslash.
 */
package ui.anim

import mask.MaskSymbol

val maskSymbols: List<MaskSymbol> = listOf(
    MaskSymbol(symbol = "\\*"),
    MaskSymbol(symbol = "●"),
)
