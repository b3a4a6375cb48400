/*
 * Turns a localization object into a map from field name to text by reflecting over its declared
 * String fields. It reads each field's value and keys it by the field's name.
 */
package io.gallero.sdk.ui_v2.document.configuration

internal fun DocumentScannerTextLocalization.mappedStrings(): Map<String, String> {
    val map: MutableMap<String, String> = mutableMapOf()

    DocumentScannerTextLocalization::class.java.declaredFields.forEach {
        // Access is opened only for the single read and closed again right after, for each field.
        it.isAccessible = true
        if (it.type == String::class.java) {
            map[it.name] = it[this] as String
        }
        it.isAccessible = false
    }

    return map
}

internal fun CroppingTextLocalization.mappedStrings(): Map<String, String> {
    val map: MutableMap<String, String> = mutableMapOf()

    CroppingTextLocalization::class.java.declaredFields.forEach {
        it.isAccessible = true
        if (it.type == String::class.java) {
            map[it.name] = it[this] as String
        }
        it.isAccessible = false
    }

    return map
}
