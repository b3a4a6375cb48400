package io.gallero.sdk.barcode

/**
 * Text and extension are joined by a space, e.g. "012345" and "12" give "012345 12". An empty
 * extension returns text unchanged.
 */
val BarcodeItem.textWithExtension: String get() = if (upcEanExtension.isNotEmpty()) "$text $upcEanExtension" else text
