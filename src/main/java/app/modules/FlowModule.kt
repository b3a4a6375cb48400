package app.modules

import io.gallero.sdk.ui_v2.document.configuration.DocumentNativeConfiguration
import io.gallero.sdk.ui_v2.document.configuration.DocumentScanningFlow

/** What the document scanner flow's view models are made from: the flow's configurations. */
class FlowModule internal constructor(
    val configuration: DocumentScanningFlow,
    internal val nativeConfiguration: DocumentNativeConfiguration,
)
