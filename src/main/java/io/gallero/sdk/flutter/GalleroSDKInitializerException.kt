package io.gallero.sdk.flutter

/** The SDK could not be initialized; [cause] tells why. */
class GalleroSDKInitializerException(message: String?, cause: Throwable?) : Exception(message, cause)
