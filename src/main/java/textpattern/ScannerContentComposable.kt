/*
 * Builds the scanner activity's screen content from three arguments: the configuration, a composer
 * and a flags integer. It returns Unit. It first works out the flags, then either takes the R()
 * branch or builds two callbacks. Each callback is kept in a composer slot and rebuilt when the
 * activity changed or the slot holds l_2.a. Both callbacks then go, with the fill element and the
 * configuration, to TextPatternScannerHost.showScannerScreen. A delivered result becomes the
 * activity's OK result, and a close request goes to onCancelScanning.
 */
package textpattern

import android.app.Activity
import android.content.Intent

import androidx.compose.foundation.layout.FillElement
import androidx.compose.runtime.l_2
import androidx.compose.runtime.m_2
import androidx.compose.runtime.r_2


import io.gallero.common.Result
import io.gallero.sdk.ui_v2.textpattern.TextPatternScannerActivity
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternScannerScreenConfiguration
import io.gallero.sdk.ui_v2.textpattern.configuration.TextPatternScannerUiResult

/**
 * Screen content of [TextPatternScannerActivity]: shows the text pattern scanner full size,
 * returns a successful result to the caller and forwards close requests to the activity.
 */
internal class ScannerContentComposable(val activity: TextPatternScannerActivity) : Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val configuration = p1 as TextPatternScannerScreenConfiguration
        val composer = p2 as m_2
        var changed = (p3 as Number).toInt()

        // When the low two bits are clear, the flags gain 4 or 2 from the composer's check of the
        // configuration; with changed = 0 and a true check, changed becomes 4.
        if ((changed and 6) == 0) {
            changed = changed or (if ((composer as r_2).f(configuration)) 4 else 2)
        }
        // Only flags whose 0x13 bits equal exactly 18 can reach R(), and only if A() also holds;
        // changed = 4 gives 4 and goes on to build the screen.
        if ((changed and 0x13) == 18 && (composer as r_2).A()) {
            composer.R()
        } else {
            val fill: FillElement = androidx.compose.foundation.layout.c_2.c
            val composerImpl = composer as r_2

            composerImpl.W(5004770)
            val textPatternScannerActivity = activity
            val activityChanged = composerImpl.h(textPatternScannerActivity)
            var resultValue = composerImpl.L()
            val empty = l_2.a
            // A new result callback is made only when h reports a different activity or the slot
            // held l_2.a; otherwise the stored lambda is reused, and it acts on the activity
            // captured when it was created.
            if (activityChanged || resultValue === empty) {
                // Hands the scanned result back to the caller and closes the screen.
                val onResult: (TextPatternScannerUiResult) -> Unit = { result ->
                    val intent = Intent()
                    intent.putExtra("rtuResult", result)
                    textPatternScannerActivity.setResult(Activity.RESULT_OK, intent)
                    textPatternScannerActivity.finish()
                }
                resultValue = onResult
                composerImpl.h0(resultValue)
            }
            val uiResultConsumer = resultValue as Function1<TextPatternScannerUiResult, Unit>
            composerImpl.p(false)

            composerImpl.W(5004770)
            val closeActivityChanged = composerImpl.h(textPatternScannerActivity)
            var closeValue = composerImpl.L()
            // The close callback follows the same rule under the same group key, so it also tracks
            // the current activity.
            if (closeActivityChanged || closeValue === empty) {
                val onClose: (Result.Failure) -> Unit = { closeReason ->
                    textPatternScannerActivity.onCancelScanning(closeReason)
                }
                closeValue = onClose
                composerImpl.h0(closeValue)
            }
            val closeScannerScreen = closeValue as Function1<Result.Failure, Unit>
            composerImpl.p(false)

            // The last argument shifts the configuration's flag bits up three into 0x70 and ORs in
            // 6, so changed = 4 gives 32 or 6 = 38; false is passed as the enabled argument.
            TextPatternScannerHost.showScannerScreen(
                fill,
                configuration,
                false,
                uiResultConsumer,
                closeScannerScreen,
                composerImpl,
                changed shl 3 and 0x70 or 6
            )
        }
        return Unit
    }
}
