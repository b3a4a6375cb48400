/*
 * Request codes that tag scanner launches so that their results can be matched.
 */
package io.gallero.sdk_wrapper.barcode.rtuui

internal object SBRtuUiRequestCodes {
    const val BARCODE_SCANNER = 280302
}
