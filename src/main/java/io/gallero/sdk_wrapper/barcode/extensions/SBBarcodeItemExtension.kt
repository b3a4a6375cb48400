/*
 * Builds a key by joining text and upcEanExtension, then an underscore and the format name: text
 * "123" with extension "45" gives "12345_" followed by that name.
 */
package io.gallero.sdk_wrapper.barcode.extensions

import io.gallero.sdk.barcode.BarcodeItem

fun BarcodeItem.uuid(): String = "${this.text}${this.upcEanExtension}_${this.format.name}"
