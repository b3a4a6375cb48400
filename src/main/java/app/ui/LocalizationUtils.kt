/*
 * Resolves display strings through the localizables table of LocalColorResolver, for plain
 * strings, styled text and button text. LocalizationUtils offers static wrappers that take the
 * composer explicitly. The file also holds a millisecond clock and a throttleFirst operator that
 * passes one Unit event per time window.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import theme.LocalColorResolver
import io.gallero.sdk.ui_v2.common.ButtonConfiguration
import io.gallero.sdk.ui_v2.common.StyledText
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

fun nowMillis(): Long {
    // nanoTime is monotonic, so the result measures elapsed time only and is no epoch time;
    // 2_500_000 ns truncates to 2 ms.
    return System.nanoTime() / 1_000_000
}

// Text containing '?' is treated as a localization key; an unknown key yields the key itself.

@Composable
fun ButtonConfiguration.localizedButtonText(): String {
    val appConfiguration = LocalColorResolver.current
    // remember is keyed on text, so a later change to text recomputes the label.
    val localized = remember(text) {
        if (text.contains("?")) {
            // Every '?' is removed, so "?scan_title?" looks up "scan_title".
            val key = text.replace("?", "")
            appConfiguration.localizables.strings[key] ?: key
        } else {
            text
        }
    }
    return localized
}

@Composable
fun StyledText.localizedText(): String {
    val appConfiguration = LocalColorResolver.current
    // Unlike localizedButtonText, this is not remembered, so the lookup runs on each
    // recomposition.
    return if (text.contains("?")) {
        val key = text.replace("?", "")
        appConfiguration.localizables.strings[key] ?: key
    } else {
        text
    }
}

@Composable
fun String.localizedString(): String {
    val appConfiguration = LocalColorResolver.current
    return if (contains("?")) {
        val key = replace("?", "")
        appConfiguration.localizables.strings[key] ?: key
    } else {
        this
    }
}

/**
 * Without JvmName this function and the String extension above would clash on the JVM, both taking
 * one String.
 */
@Composable
@JvmName("localizedStringOf")
fun localizedString(text: String): String = text.localizedString()

/**
 * The same helpers for callers that pass the composer themselves: each runs the
 * composable above in the caller's composition.
 */
@Suppress("UNCHECKED_CAST")
object LocalizationUtils {
    // The lambdas are held as values so they can be invoked as plain functions with a composer and
    // a changed flag of 0 appended.
    private val string: @Composable (String) -> String = { it.localizedString() }
    private val styled: @Composable (StyledText) -> String = { it.localizedText() }

    fun nowMillis(): Long = app.ui.nowMillis()

    fun localizedString(text: String, composer: Composer): String =
        (string as (String, Composer, Int) -> String)(text, composer, 0)

    fun resolveString(text: String, composer: Composer): String = localizedString(text, composer)

    fun localizedButtonText(text: String, composer: Composer): String = localizedString(text, composer)

    fun localizedText(text: StyledText, composer: Composer): String =
        (styled as (StyledText, Composer, Int) -> String)(text, composer, 0)

    fun resolveText(text: StyledText, composer: Composer): String = localizedText(text, composer)

    @Composable
    fun localize(text: StyledText): String = text.localizedText()
}

/**
 * With 500 ms, events at 0, 200 and 600 ms pass at 0 and 600; the one at 200 is dropped, not
 * delayed.
 */
fun Flow<Unit>.throttleFirst(timeMillis: Long): Flow<Unit> {
    // Starts open so the first event passes immediately
    var gate = CompletableDeferred<Unit>().apply { complete(Unit) }
    val gated = filter { gate.isCompleted }
    return flow {
        // coroutineScope keeps the reopen jobs as children, so the flow completes only after the
        // last pending delay ends.
        coroutineScope {
            gated.collect { value ->
                gate = CompletableDeferred()
                emit(value)
                launch {
                    delay(timeMillis)
                    gate.complete(Unit)
                }
            }
        }
    }
}
