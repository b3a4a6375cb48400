/*
 * Adapts DocumentDataExtractorActivity to the composable render function. When invoked with a
 * screen configuration, a composer and a changed mask, it builds two DocumentDataResultCallback
 * objects bound to the activity: kind 0 for a finished result and kind 1 for a cancellation. Each
 * callback is stored through the composer. It then calls render with a fill modifier, enabled set
 * to false and both callbacks; when the skip test passes, it calls R() instead.
 */
package app.documentdata.ui

import androidx.compose.foundation.layout.FillElement
import androidx.compose.runtime.W_2
import androidx.compose.runtime.l_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2
import io.gallero.common.Result
import io.gallero.sdk.ui_v2.documentdata.DocumentDataExtractorActivity
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorScreenConfiguration
import io.gallero.sdk.ui_v2.documentdata.configuration.DocumentDataExtractorUiResult

internal class DocumentDataExtractorContent(
    private val activity: DocumentDataExtractorActivity
) :
    Function3<DocumentDataExtractorScreenConfiguration, m_2, Int, Unit> {
    override operator fun invoke(
        configuration: DocumentDataExtractorScreenConfiguration,
        composer: m_2,
        changed: Int
    ) {
        val flags: Int
        // When the low two bits of changed are zero, f(configuration) decides whether 4 or 2 is
        // added. For example, changed 0 with f false gives flags 2.
        if ((changed and 6) == 0) {
            flags = (if ((composer as r_2).f(configuration)) 4 else 2) or changed
        } else {
            flags = changed
        }
        // With flags 2, flags and 19 is 2, not 18, so the body runs. A() is only consulted when
        // those bits equal 18.
        if ((flags and 19) != 18 || !(composer as r_2).A()) {
            val fillModifier: FillElement = androidx.compose.foundation.layout.c_2.c
            val composerImpl = composer as r_2
            composerImpl.W(5004770)
            val finishChanged: Boolean = composerImpl.h(activity)
            var onFinish: Any? = composerImpl.L()
            val empty: W_2 = l_2.a
            // A new callback is built only when h(activity) is true or L() returned l_2.a;
            // otherwise the stored object is reused.
            if (finishChanged || onFinish === empty) {
                onFinish = DocumentDataResultCallback(activity, 0)
                composerImpl.h0(onFinish)
            }
            @Suppress("UNCHECKED_CAST")
            val finishCallback = onFinish as (DocumentDataExtractorUiResult) -> Unit
            composerImpl.p(false)
            composerImpl.W(5004770)
            val cancelChanged: Boolean = composerImpl.h(activity)
            var onCancel: Any? = composerImpl.L()
            if (cancelChanged || onCancel === empty) {
                onCancel = DocumentDataResultCallback(activity, 1)
                composerImpl.h0(onCancel)
            }
            @Suppress("UNCHECKED_CAST")
            val cancelCallback = onCancel as (Result.Failure) -> Unit
            composerImpl.p(false)
            // The configuration bits are shifted left by three into the slot render tests with 48,
            // and 6 is set so render skips its own modifier check. For example, flags 4 gives 32
            // or 6 = 38.
            render(
                fillModifier,
                configuration,
                false,
                finishCallback,
                cancelCallback,
                composerImpl,
                (flags shl 3) and 112 or 6
            )
            return
        }
        (composer as r_2).R()
    }
}
