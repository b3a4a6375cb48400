/*
 * Groups a document scan screen's argument Bundle, its DocumentScanViewModel and the
 * DocumentScanningFlow, and exposes each of these three as a plain Java field.
 */
package app.providers

import android.os.Bundle
import app.zalrorel.DocumentScanViewModel
import io.gallero.sdk.ui_v2.document.configuration.DocumentNativeConfiguration
import io.gallero.sdk.ui_v2.document.configuration.DocumentScanningFlow

internal class DocumentScreenArgs(@JvmField val arguments: Bundle, @JvmField val baseViewModel: DocumentScanViewModel, @JvmField val configuration: DocumentScanningFlow, nativeConfiguration: DocumentNativeConfiguration)
