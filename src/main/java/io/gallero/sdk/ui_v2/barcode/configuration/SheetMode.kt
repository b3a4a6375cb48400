/*
 * Picks how the sheet is shown, and is read from and written to JSON by constant name.
 */
package io.gallero.sdk.ui_v2.barcode.configuration

enum class SheetMode {
    BUTTON,
    COLLAPSED_SHEET;
    
    fun toJson(): String = name
    
    companion object {
        @JvmStatic
        fun fromJson(json: String): SheetMode = valueOf(json)
    }
}
