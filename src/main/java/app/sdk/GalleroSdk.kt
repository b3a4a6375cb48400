package app.sdk

import license.GalleroSdkHolder

/** The SDK whose licence the flow's screens check. */
fun galleroSdk() = GalleroSdkHolder.instance
