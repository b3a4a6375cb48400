package io.gallero.sdk_wrapper.enums

/**
 * The SDK the wrapper serves: DS, the document SDK, or BS, the barcode SDK.
 */
internal enum class SBSDKType {
    DS, BS
}
