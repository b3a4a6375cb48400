/*
 * Wraps a key-event callback that reports whether the event was handled; by default it handles
 * nothing.
 */
package io.gallero.sdk.ui_v2.document.configuration

import android.view.KeyEvent

public class OnKeyCodeListener(
    public val onKeyCode: (KeyEvent) -> Boolean = { false }
) {
    internal companion object {
        fun ignoreKeyEvent(event: KeyEvent): Boolean = false
    }
}
