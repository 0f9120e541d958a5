package mask

/**
 * One symbol a text mask may show in place of a hidden character ([ui.anim.maskSymbols] lists them).
 */
class MaskSymbol(val symbol: String)
