package io.gallero.sdk.flutter

/** The settings that Dart's `initialize` call passes to the SDK. */
data class SdkInitializationOptions(
    val licenseKey: String,
    val sdkConfig: Map<String, Any>?,
    val loggingEnabled: Boolean,
    val storageBaseDirectory: String?,
    val storageImageQuality: Int,
    val storageImageFormat: String?,
    val additionalSettings: Map<String, Any?>?,
)
