/*
 * Lets a composable register a key-event handler under a string key in the register read from the
 * composition, and removes that handler when the composable leaves.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.view.KeyEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier

/**
 * Being a static local, providing a different register recomposes the whole subtree below the
 * provider, not only the readers.
 */
public val LocalKeyCodeProvider: ProvidableCompositionLocal<KeyCodeLocalRegister> = staticCompositionLocalOf {
    KeyCodeLocalRegister()
}

/**
 * Returns this same modifier unchanged; registering the handler is only a side effect of composing
 * the call.
 */
@Composable
public fun Modifier.registerKeyCodeHandler(
    key: String,
    onKeyCode: (KeyEvent) -> Boolean
): Modifier = apply {
    val register = LocalKeyCodeProvider.current
    // The handler stays registered under its key while this composable is in the composition
    DisposableEffect(key, onKeyCode) {
        // A change of key or handler disposes the old entry before this runs again. Any other
        // registration under the same key is overwritten here, and either one's disposal removes
        // the key.
        register.mappedStrings[key] = OnKeyCodeListener(onKeyCode)

        onDispose {
            register.mappedStrings.remove(key)
        }
    }
}
