/*
 * Keys shared by newIntentInternal and create for the configuration bundle.
 */
package io.gallero.sdk.ui_v2.barcode.common

internal const val CUSTOM_CONFIGURATION_KEY = "CUSTOM_CONFIGURATION"

internal const val BARCODE_ITEM_MAPPER = "BARCODE_ITEM_MAPPER"
